/*
 * Stand-in for com.google.android.gms.analytics.Tracker of Google Analytics v4 (not served: the
 * class lives in play-services-analytics-impl). The app only declares Tracker fields and never
 * obtains a tracker or calls one, so the type has no members.
 */
package com.google.android.gms.analytics;

public class Tracker {

    private Tracker() {
    }
}
