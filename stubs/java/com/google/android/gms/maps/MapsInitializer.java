/*
 * Stand-in for com.google.android.gms.maps.MapsInitializer of Google Play services Maps (see
 * SupportMapFragment for why the maps library gives way to a stand-in): there is nothing to set
 * up, so initialize answers success (ConnectionResult.SUCCESS, 0).
 */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static synchronized int initialize(Context context) {
        return 0;
    }
}
