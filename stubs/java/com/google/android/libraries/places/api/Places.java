/*
 * Stand-in for com.google.android.libraries.places.api.Places of the Google Places SDK (the served
 * versions lack AutocompleteSupportFragment): whether Places is set up for the app. Nothing is
 * asked of Google's servers, so the API key is only checked, not kept.
 */
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {

    private static boolean initialized;

    private Places() {
    }

    public static synchronized void initialize(Context context, String apiKey) {
        if (context == null) {
            throw new NullPointerException("Context must not be null.");
        }
        if (apiKey == null || apiKey.trim().isEmpty()) {
            throw new IllegalArgumentException("API Key must not be null or empty.");
        }
        initialized = true;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static synchronized void deinitialize() {
        initialized = false;
    }

    /** Checks that Places is set up, as a client needs it to be; the app keeps no client. */
    public static void createClient(Context context) {
        if (context == null) {
            throw new NullPointerException("Context must not be null.");
        }
        if (!isInitialized()) {
            throw new IllegalStateException("Places must be initialized first.");
        }
    }
}
