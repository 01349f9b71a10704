/*
 * Stand-in for com.epson.epos2.discovery.Discovery of the Epson ePOS2 SDK (not served): the search
 * for Epson devices. A printer is a device that no run here has, and the real search sends
 * broadcasts on the network, which no run here may do: this search sends nothing and finds no
 * device, so the listener is never called. It keeps the real one's rules: one search at a time,
 * parameters checked, stop ends the running search.
 */
package com.epson.epos2.discovery;

import android.content.Context;

import com.epson.epos2.Epos2Exception;

public class Discovery {

    /* The listener of the running search; null while no search runs. */
    private static DiscoveryListener runningListener;

    private Discovery() {
    }

    public static synchronized void start(Context context, FilterOption filter, DiscoveryListener listener)
            throws Epos2Exception {
        if (context == null || filter == null || listener == null || !filter.isValid()) {
            throw new Epos2Exception(Epos2Exception.ERR_PARAM);
        }
        if (runningListener != null) {
            throw new Epos2Exception(Epos2Exception.ERR_ILLEGAL);
        }
        runningListener = listener;
    }

    /** Ends the running search; with no search running there is nothing to end. */
    public static synchronized void stop() throws Epos2Exception {
        runningListener = null;
    }
}
