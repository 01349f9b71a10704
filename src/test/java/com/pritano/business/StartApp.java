package com.pritano.business;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start (not a test: Surefire's default names do not match it). Runs the app under
 * Robolectric against the backend stand-in: launches the manifest's launcher activity, runs the
 * main looper past the splash delay, follows each activity that is started, and prints the screen
 * it reached. Command: mvn -B test -Dtest=StartApp
 */
public class StartApp extends BackendTest {

    @Test
    public void start() throws Exception {
        Application app = (Application) context;
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        while (intent != null) {
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            System.out.println("Started " + screen.getClass().getSimpleName());
            long end = System.currentTimeMillis() + 5_000;
            idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null || System.currentTimeMillis() > end);
            intent = shadowOf(app).getNextStartedActivity();
        }
        System.out.println("\n=== " + screen.getClass().getSimpleName() + " ===\n" + visibleTexts(screen));
    }
}
