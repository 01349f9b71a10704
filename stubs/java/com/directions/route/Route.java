/*
 * Stand-in for com.directions.route.Route of Google-Directions-Android (not served): one route
 * found by a route search: its name, end address, distance and duration (as value and text), the
 * points of its line and the bounds around them. Plain fields, so the app can store a route list
 * with Gson and read it back.
 */
package com.directions.route;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class Route {

    private String name;
    private String endAddressText;
    private int distanceValue;
    private String distanceText;
    private int durationValue;
    private String durationText;
    private List<LatLng> points = new ArrayList<>();
    private LatLngBounds latLgnBounds;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEndAddressText() {
        return endAddressText;
    }

    public void setEndAddressText(String endAddressText) {
        this.endAddressText = endAddressText;
    }

    /** Metres. */
    public int getDistanceValue() {
        return distanceValue;
    }

    public void setDistanceValue(int distanceValue) {
        this.distanceValue = distanceValue;
    }

    public String getDistanceText() {
        return distanceText;
    }

    public void setDistanceText(String distanceText) {
        this.distanceText = distanceText;
    }

    /** Seconds. */
    public void setDurationValue(int durationValue) {
        this.durationValue = durationValue;
    }

    public String getDurationText() {
        return durationText;
    }

    public void setDurationText(String durationText) {
        this.durationText = durationText;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void addPoints(List<LatLng> points) {
        this.points.addAll(points);
    }

    public LatLngBounds getLatLgnBounds() {
        return latLgnBounds;
    }

    public void setLatLgnBounds(LatLng northeast, LatLng southwest) {
        this.latLgnBounds = new LatLngBounds(southwest, northeast);
    }
}
