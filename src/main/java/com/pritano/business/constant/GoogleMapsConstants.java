/*
 * Holds the string keys that name Google Maps settings: view type, the zoom, rotate and scroll
 * gestures, source and destination labels and marker icons, alternative routes, the search bar and
 * its hints, the distance limit, detail redirection, and whether the map appears on order detail.
 * It contains constants only, and its private constructor blocks instantiation.
 */
package com.pritano.business.constant;

public final class GoogleMapsConstants {
    public static final String KEY_GOOGLE_MAPS_VIEW_TYPE = "GoogleMapsViewType";
    public static final String KEY_GOOGLE_MAPS_ZOOM_ENABLED = "GoogleMapsZoomEnabled";
    public static final String KEY_GOOGLE_MAPS_ROTATE_ENABLED = "GoogleMapsRotateEnabled";
    public static final String KEY_GOOGLE_MAPS_SCROLL_ENABLED = "GoogleMapsScrollEnabled";
    public static final String KEY_GOOGLE_MAPS_SOURCE_LABEL = "GoogleMapsSourceLabel";
    public static final String KEY_GOOGLE_MAPS_DESTINATION_LABEL =
            "GoogleMapsDestinationLabel";

    public static final String KEY_GOOGLE_MAPS_SOURCE_MARKER_ICON =
            "GoogleMapsSourceMarkerIcon";
    public static final String KEY_GOOGLE_MAPS_DESTINATION_MARKER_ICON =
            "GoogleMapsDestinationMarkerIcon";
    public static final String KEY_GOOGLE_MAPS_ALTERNATIVE_ROUTE_COLOR =
            "GoogleMapsAlternativeRouteColor";
    public static final String KEY_GOOGLE_MAPS_SEARCH_BAR_ENABLED =
            "GoogleMapsSearchBarEnabled";
    public static final String KEY_GOOGLE_MAPS_ALTERNATIVE_ROUTE_ENABLED =
            "GoogleMapsAlternativeRouteEnabled";
    public static final String KEY_GOOGLE_MAPS_LOCATION_SEARCH_BY_GOOGLE =
            "GoogleMapsLocationSearchByGoogle";
    public static final String KEY_GOOGLE_MAPS_DETAIL_REDIRECTION_ENABLED =
            "GoogleMapsDetailRedirectionEnabled";
    public static final String KEY_GOOGLE_MAPS_DISTANCE_LIMIT =
            "GoogleMapsDistanceLimit";
    public static final String KEY_GOOGLE_MAPS_SEARCH_HINT_SOURCE =
            "GoogleMapsSearchHintSource";
    public static final String KEY_GOOGLE_MAPS_SEARCH_HINT_DESTINATION =
            "GoogleMapsSearchHintDestination";
    /**
     * The key's value, "GoogleMapsEnabledOnOrderDetail", orders its words differently from the
     * constant's name, so always refer to the constant rather than a string built from the name.
     */
    public static final String KEY_GOOGLE_MAPS_ENABLED_ORDER_DETAIL =
            "GoogleMapsEnabledOnOrderDetail";

    private GoogleMapsConstants() {
        // Prevent this class from being instantiated
    }
}
