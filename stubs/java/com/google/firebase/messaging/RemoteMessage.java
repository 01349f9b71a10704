/*
 * Stand-in for com.google.firebase.messaging.RemoteMessage of Firebase Cloud Messaging
 * (firebase-messaging: Google's push host is not here): a received push message, made from the extras bundle it
 * arrives in. The app reads only its data payload.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        Map<String, String> payload = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // The message's own fields (sender, type, collapse key and the google./gcm. keys) are
            // not part of the data payload.
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                    && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                payload.put(key, (String) value);
            }
        }
        data = Collections.unmodifiableMap(payload);
    }

    /** The data payload: key to value. */
    public Map<String, String> getData() {
        return data;
    }
}
