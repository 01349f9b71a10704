/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessaging of Firebase Cloud Messaging
 * (firebase-messaging; the served library needs a FirebaseApp and Google's push host). getToken()
 * completes with this installation's registration token: made once, on first request, as a random
 * UUID and kept in the stand-in's own shared preferences, so the same installation always gets
 * the same token and a fresh one gets a new token.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {

    private static final String PREFERENCES = "com.google.firebase.messaging.stand_in";
    private static final String TOKEN = "token";

    private static FirebaseMessaging instance;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /** A task that completes with the installation's token; it fails when there is no app context. */
    public Task<String> getToken() {
        Context context;
        try {
            // The real library takes its context from the default FirebaseApp; the stand-in takes
            // the running application's, looked up on each call so it never holds a stale one.
            context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return Tasks.forException(e);
        }
        if (context == null) {
            return Tasks.forException(new IllegalStateException("No application context to keep the token in"));
        }
        synchronized (FirebaseMessaging.class) {
            SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
            String token = preferences.getString(TOKEN, null);
            if (token == null) {
                token = UUID.randomUUID().toString();
                preferences.edit().putString(TOKEN, token).commit();
            }
            return Tasks.forResult(token);
        }
    }
}
