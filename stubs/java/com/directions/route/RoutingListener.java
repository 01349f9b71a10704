/*
 * Stand-in for com.directions.route.RoutingListener of Google-Directions-Android (not served):
 * told when a route search starts, finds routes (with the index of the shortest), fails or is
 * cancelled. The route search itself is the app's own helper.RoutingLocal.
 */
package com.directions.route;

import java.util.ArrayList;

public interface RoutingListener {

    void onRoutingFailure(RouteException e);

    void onRoutingStart();

    void onRoutingSuccess(ArrayList<Route> route, int shortestRouteIndex);

    void onRoutingCancelled();
}
