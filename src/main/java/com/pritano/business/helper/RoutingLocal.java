package com.pritano.business.helper;

import android.location.Location;

import com.directions.route.Route;
import com.directions.route.RouteException;
import com.directions.route.RoutingListener;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's route builder for the delivery maps (MapsDetail, OrderDetail).
 *
 * It does NOT call Google's Directions service. The route it reports is the straight line from
 * the origin to the destination: two points, its distance the great-circle distance between
 * them (Location.distanceBetween), its duration that distance at the travel mode's plain average
 * speed, its bounds the box around the two ends. There is one such route, so the shortest index
 * is 0 and alternativeRoutes() changes nothing; key() is Google's API key, which is not needed.
 *
 * An end given as text (words joined by "+", as the screens pass it) is a point only when it is a
 * "lat,lng" pair: turning an address into a point is Google's geocoding, which is not called
 * either. An end that is not a point leaves fewer than two points, and the listener gets
 * onRoutingFailure, as it does when Google finds no route.
 */
public class RoutingLocal extends AbstractRoutingLocal {

    /* "51.5,-0.12" as typed, or "51.5+-0.12" after the screens turned spaces and commas into "+". */
    private static final Pattern LAT_LNG = Pattern.compile("^\\s*(-?\\d{1,2}(?:\\.\\d+)?)[\\s,+]+(-?\\d{1,3}(?:\\.\\d+)?)\\s*$");

    private final TravelMode travelMode;
    private final LatLng originLatLng;
    private final String originText;
    private final String destinationText;

    private RoutingLocal(Builder builder) {
        super(builder.listener);
        this.travelMode = builder.travelMode;
        this.originLatLng = builder.originLatLng;
        this.originText = builder.originText;
        this.destinationText = builder.destinationText;
    }

    @Override
    protected ArrayList<Route> findRoutes() throws RouteException {
        Waypoint origin = originLatLng != null ? new Waypoint(originLatLng, coordinatesText(originLatLng)) : place(originText);
        Waypoint destination = place(destinationText);
        if (origin == null || destination == null) {
            throw new RouteException("\"" + (origin == null ? originText : destinationText)
                    + "\" is not a lat,lng point, so the route has fewer than two points");
        }

        float[] distance = new float[1];
        Location.distanceBetween(origin.latLng.latitude, origin.latLng.longitude,
                destination.latLng.latitude, destination.latLng.longitude, distance);
        int distanceMetres = Math.round(distance[0]);
        int durationSeconds = Math.round(distanceMetres / (travelMode.getSpeedKmPerHour() / 3.6f));

        Route route = new Route();
        route.setName(origin.text + " to " + destination.text);
        route.setEndAddressText(destination.text);
        route.setDistanceValue(distanceMetres);
        route.setDistanceText(distanceText(distanceMetres));
        route.setDurationValue(durationSeconds);
        route.setDurationText(durationText(durationSeconds));
        route.addPoints(Arrays.asList(origin.latLng, destination.latLng));
        route.setLatLgnBounds(
                new LatLng(Math.max(origin.latLng.latitude, destination.latLng.latitude),
                        Math.max(origin.latLng.longitude, destination.latLng.longitude)),
                new LatLng(Math.min(origin.latLng.latitude, destination.latLng.latitude),
                        Math.min(origin.latLng.longitude, destination.latLng.longitude)));

        ArrayList<Route> routes = new ArrayList<>();
        routes.add(route);
        return routes;
    }

    /**
     * A text end: the point of a "lat,lng" pair, read as the text gives it; null for any other
     * text.
     */
    private static Waypoint place(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = LAT_LNG.matcher(text);
        if (!matcher.matches()) {
            return null;
        }
        return new Waypoint(new LatLng(Double.parseDouble(matcher.group(1)), Double.parseDouble(matcher.group(2))),
                text.replace('+', ' ').trim());
    }

    private static String coordinatesText(LatLng latLng) {
        return String.format(Locale.US, "%.6f,%.6f", latLng.latitude, latLng.longitude);
    }

    /* As the Directions service words it: "850 m", "12.4 km". */
    private static String distanceText(int metres) {
        return metres < 1000 ? metres + " m" : String.format(Locale.US, "%.1f km", metres / 1000f);
    }

    /* As the Directions service words it: "1 min", "25 mins", "1 hour 5 mins", "2 hours 1 min". */
    private static String durationText(int seconds) {
        int minutes = Math.max(1, Math.round(seconds / 60f));
        int hours = minutes / 60;
        minutes = minutes % 60;
        String minutesText = minutes + (minutes == 1 ? " min" : " mins");
        if (hours == 0) {
            return minutesText;
        }
        String hoursText = hours + (hours == 1 ? " hour" : " hours");
        return minutes == 0 ? hoursText : hoursText + " " + minutesText;
    }

    /* One placed end of the route: where it is and how it reads. */
    private static class Waypoint {
        final LatLng latLng;
        final String text;

        Waypoint(LatLng latLng, String text) {
            this.latLng = latLng;
            this.text = text;
        }
    }

    public static class Builder {

        private TravelMode travelMode = TravelMode.DRIVING;
        private RoutingListener listener;
        private LatLng originLatLng;
        private String originText;
        private String destinationText;

        public Builder travelMode(TravelMode travelMode) {
            this.travelMode = travelMode;
            return this;
        }

        public Builder withListener(RoutingListener listener) {
            this.listener = listener;
            return this;
        }

        /* A straight line has no alternatives; the flag is accepted and there is one route. */
        public Builder alternativeRoutes(boolean alternativeRoutes) {
            return this;
        }

        /**
         * Route from origin (a point) to destination (address text); the destination comes
         * first, as the screens call it.
         */
        public Builder waypoints(String destination, LatLng origin) {
            this.originLatLng = origin;
            this.originText = null;
            this.destinationText = destination;
            return this;
        }

        /** Route from origin to destination, both address text. */
        public Builder strWaypoints(String origin, String destination) {
            this.originLatLng = null;
            this.originText = origin;
            this.destinationText = destination;
            return this;
        }

        /* Google's API key; no Google service is called, so it is not kept. */
        public Builder key(String key) {
            return this;
        }

        public RoutingLocal build() {
            return new RoutingLocal(this);
        }
    }
}
