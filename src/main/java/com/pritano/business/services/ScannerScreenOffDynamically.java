/*
 * Finishes the hosting activity after a delay read from the session, for example to close a
 * scanner screen. The constructor parses the setting. startCheckingTask posts a one-shot task
 * after that interval, and stopCheckingTask removes it. The context must be an Activity for the
 * finish call.
 */
package com.pritano.business.services;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.pritano.business.controller.SessionManager;

import java.util.HashMap;

public class ScannerScreenOffDynamically {

    final String className = this.getClass().getSimpleName();
    Handler mHandler = new Handler();
    private Context context;
    private HashMap<String, String> brandSession;
    private SessionManager session;
    /**
     * Static, so the value is shared by every instance, and an unrecognized unit leaves whatever
     * value an earlier instance set.
     */
    private static int INTERVAL;

    public ScannerScreenOffDynamically(Context context) {
        this.context = context;
        this.session = new SessionManager(this.context, className);
        this.brandSession = session.getUserInfo();
        this.setInterval();
    }

    Runnable mHandlerTask = new Runnable() {
        @Override
        public void run() {
            checkScreenOnInterval();

        }
    };

    private void checkScreenOnInterval() {
        ((Activity) context).finish();
        stopCheckingTask();
    }


    private void setInterval() {
        // The setting must read "<number> <unit>" with unit sec, min or hour. For example, "30
        // sec" gives 30000 ms and "2 min" gives 120000 ms.
        String[] separated = session.getScannerScreenOffInterval().split(" ");
        switch (separated[1]) {
            case "sec":
                this.INTERVAL = Integer.valueOf(separated[0]) * 1000;
                break;
            case "min":
                this.INTERVAL = Integer.valueOf(separated[0]) * 60000;
                break;
            case "hour":
                this.INTERVAL = Integer.valueOf(separated[0]) * 3600000;
                break;
        }
    }


    public void startCheckingTask() {

        Log.wtf("Scanner Task", "Start");

        // Posts once; calling this again without stopping queues another run of the same task.
        mHandler.postDelayed(mHandlerTask, INTERVAL);

    }

    public void stopCheckingTask() {

        Log.wtf("Scanner Task", "Stop");

        mHandler.removeCallbacks(mHandlerTask);
    }

}
