/*
 * Stand-in for com.google.android.gms.maps.SupportMapFragment of Google Play services Maps. The
 * served library draws its map through Google Play services and Google's map tiles, which no run
 * here has (MapsInitializer fails without them and no map is ever ready), so the maps library gives
 * way to a plain stand-in: the fragment holds one GoogleMap, a map that keeps what the app puts on
 * it (markers, lines, the camera) and draws nothing, and getMapAsync hands it to the callback on
 * the main thread, as the real fragment does once its map is ready.
 */
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
