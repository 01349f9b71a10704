/*
 * Stand-in for com.google.android.gms.maps.SupportMapFragment of Google Play services Maps. The
 * served library draws its map through Google Play services and Google's map tiles, which no run
 * here has (MapsInitializer fails without them and no map is ever ready), so the maps library gives
 * way to a plain stand-in: the fragment holds one GoogleMap, a map that keeps what the app puts on
 * it (markers, lines, the camera) and draws nothing, and getMapAsync hands it to the callback on
 * the main thread, as the real fragment does once its map is ready. Its view is a plain view whose
 * click is a tap on the map.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        view.setOnClickListener(v -> map.tapped());
        return view;
    }
}
