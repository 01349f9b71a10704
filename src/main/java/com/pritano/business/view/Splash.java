/*
 * Launch screen that sets up logging and picks the screen orientation, then waits two seconds on a
 * background thread before opening Login. Helper is given the application context before its timer
 * is started. A session without an access token is cleared first, so Login starts from empty
 * session data. The splash finishes itself when paused, so it does not stay behind Login.
 */
package com.pritano.business.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.WindowManager;

import com.google.android.gms.analytics.Tracker;
import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.view.account.Login;

public class Splash extends Activity {
    private SessionManager session;
    private Tracker mTracker;
    final String className = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);

        // The keep-screen-on flag holds the display on during the delay.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Helper helper = new Helper();
        helper.setContext(getApplicationContext());
        session = new SessionManager(getApplicationContext(), className);
        helper.setTimer();
        Helper.appendLogText("\n*******App Started*******\n\n"+
                "* Splash screen - onCreate(). \n"+
                "* Splash screen - onCreate() - SessionManager initialized. \n"+
                "* Splash screen - onCreate() - Helper().setTimer() called to start the auto logging service.");
        try {
            // Tablets follow the device sensor and can rotate, while other devices are held in
            // portrait. Any exception from the check is logged with its stack trace, and the
            // orientation is left unchanged.
            if(new Helper().isTablet(this)){
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                Helper.appendLogText("Splash screen - onCreate() - Device is tablet, setting the orientation as SCREEN_ORIENTATION_SENSOR");
            } else {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                Helper.appendLogText("Splash screen - onCreate() - Device is not tablet, setting the orientation as SCREEN_ORIENTATION_PORTRAIT");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Helper.appendLogText("Splash screen - onCreate() - Exception while checking orientation " + Helper.getStackTrace(e));
        }
        // creating a thread that sleeps after the splash screen is loaded.
        Thread splashThread = new Thread(){
            @Override
            public void run(){
                super.run();
                try {
                    // The delay runs off the main thread so the splash layout stays drawn; an
                    // interrupt only cuts the wait short, because the finally block still runs.
                    sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }finally {
                    //checking if user is logged in
                    if(session.getTokenResult().get("access_token") == null){
                        //clear all session data
                        session.editor.clear();
                        session.editor.apply();
                    }
                    // Login opens in both cases, including after an interrupt.
                    Intent intent = new Intent(Splash.this, Login.class);
                    startActivity(intent);
                }
            }
        };
        splashThread.start();
    }



    /*
     * To resize the image on the splash screen.
     * @param: image, the drawable image that needs to be resized
     * @return: the drawable image
     */
    private Drawable resize(Drawable image) {
        Bitmap b = ((BitmapDrawable)image).getBitmap();
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(b, (int)(b.getWidth()*0.7), (int)(b.getHeight()*0.7), false);
        return new BitmapDrawable(getResources(), resizedBitmap);
    }

    /*
     * Finishes the splash screen as soon as it is paused.
     */
    @Override
    protected void onPause(){
        super.onPause();
        finish();
    }

}
