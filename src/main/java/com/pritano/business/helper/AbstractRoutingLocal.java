package com.pritano.business.helper;

import android.os.AsyncTask;

import com.directions.route.Route;
import com.directions.route.RouteException;
import com.directions.route.RoutingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's route builder: runs the route search off the main thread and reports to the
 * RoutingListeners on the main thread, in the order the routing library does: onRoutingStart,
 * then onRoutingSuccess with the routes and the index of the shortest one, or onRoutingFailure
 * with the RouteException; onRoutingCancelled when the task is cancelled. What a route is comes
 * from the subclass (RoutingLocal).
 */
public abstract class AbstractRoutingLocal extends AsyncTask<Void, Void, ArrayList<Route>> {

    /**
     * How the route is travelled; each mode carries the plain average speed (km/h) used for the
     * route's duration.
     */
    public enum TravelMode {
        BIKING(15),
        DRIVING(40),
        WALKING(5),
        TRANSIT(25);

        private final int speedKmPerHour;

        TravelMode(int speedKmPerHour) {
            this.speedKmPerHour = speedKmPerHour;
        }

        public int getSpeedKmPerHour() {
            return speedKmPerHour;
        }
    }

    private final List<RoutingListener> listeners = new ArrayList<>();

    /* Set by doInBackground when no route could be made; reported in onPostExecute. */
    private RouteException failure;

    protected AbstractRoutingLocal(RoutingListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Finds the routes; throws RouteException when there is none. Runs on a background thread.
     */
    protected abstract ArrayList<Route> findRoutes() throws RouteException;

    @Override
    protected void onPreExecute() {
        for (RoutingListener listener : listeners) {
            listener.onRoutingStart();
        }
    }

    @Override
    protected ArrayList<Route> doInBackground(Void... voids) {
        try {
            return findRoutes();
        } catch (RouteException e) {
            failure = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<Route> routes) {
        if (routes == null) {
            for (RoutingListener listener : listeners) {
                listener.onRoutingFailure(failure);
            }
            return;
        }

        int shortestRouteIndex = 0;
        for (int i = 1; i < routes.size(); i++) {
            if (routes.get(i).getDistanceValue() < routes.get(shortestRouteIndex).getDistanceValue()) {
                shortestRouteIndex = i;
            }
        }
        for (RoutingListener listener : listeners) {
            listener.onRoutingSuccess(routes, shortestRouteIndex);
        }
    }

    @Override
    protected void onCancelled() {
        for (RoutingListener listener : listeners) {
            listener.onRoutingCancelled();
        }
    }
}
