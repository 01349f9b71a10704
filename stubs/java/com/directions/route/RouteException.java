/*
 * Stand-in for com.directions.route.RouteException of Google-Directions-Android (not served): why
 * no route could be found, as given to RoutingListener.onRoutingFailure.
 */
package com.directions.route;

public class RouteException extends Exception {

    public RouteException(String message) {
        super(message);
    }
}
