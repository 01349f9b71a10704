/*
 * Stand-in for com.google.android.libraries.places.widget.AutocompleteSupportFragment of the
 * Google Places SDK (the served versions lack it): a fragment with one text field
 * (id places_autocomplete_search_input, found by name in the app's resources). No prediction is
 * asked of Google's servers: the text the user types and confirms (the keyboard's search, done or
 * enter key) is the picked place. The listener gets it as a Place with that address when ADDRESS
 * is among the place fields, and with the device Geocoder's position for it (in the region of the
 * first country set, null when the Geocoder knows none) when LAT_LNG is. Confirming an empty
 * field reports RESULT_CANCELED, and confirming before Places is initialized a developer error.
 */
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class AutocompleteSupportFragment extends Fragment {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private EditText input;
    private CharSequence text;
    private CharSequence hint;
    private List<Place.Field> placeFields = new ArrayList<>();
    private List<String> countries = new ArrayList<>();
    private PlaceSelectionListener listener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);

        input = new EditText(context);
        int id = context.getResources().getIdentifier("places_autocomplete_search_input", "id", context.getPackageName());
        if (id != 0) {
            input.setId(id);
        }
        input.setSingleLine(true);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setText(text);
        input.setHint(hint);
        input.setOnEditorActionListener((view, actionId, event) -> {
            boolean enterKey = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || enterKey) {
                confirm(view.getText().toString());
                return true;
            }
            return false;
        });
        root.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return root;
    }

    @Override
    public void onDestroyView() {
        if (input != null) {
            text = input.getText().toString();
        }
        input = null;
        super.onDestroyView();
    }

    public void setText(CharSequence text) {
        this.text = text;
        if (input != null) {
            input.setText(text);
        }
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        if (input != null) {
            input.setHint(hint);
        }
    }

    public void setPlaceFields(List<Place.Field> placeFields) {
        this.placeFields = new ArrayList<>(placeFields);
    }

    public void setCountries(String... countries) {
        this.countries = new ArrayList<>(Arrays.asList(countries));
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    /** The user confirmed the typed text: it becomes the picked place. */
    private void confirm(String typed) {
        final PlaceSelectionListener target = listener;
        if (target == null) {
            return;
        }
        final String address = typed.trim();
        if (address.isEmpty()) {
            target.onError(Status.RESULT_CANCELED);
            return;
        }
        if (!Places.isInitialized()) {
            target.onError(new Status(CommonStatusCodes.DEVELOPER_ERROR, "Places must be initialized first."));
            return;
        }
        final String placeAddress = placeFields.contains(Place.Field.ADDRESS) ? address : null;
        if (!placeFields.contains(Place.Field.LAT_LNG) || getContext() == null || !Geocoder.isPresent()) {
            target.onPlaceSelected(new Place(placeAddress, null));
            return;
        }

        Locale region = countries.isEmpty() ? Locale.getDefault() : new Locale("", countries.get(0));
        Geocoder geocoder = new Geocoder(getContext().getApplicationContext(), region);
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocationName(address, 1, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(@NonNull List<Address> addresses) {
                    deliver(target, placeAddress, addresses);
                }

                @Override
                public void onError(@Nullable String errorMessage) {
                    deliver(target, placeAddress, null);
                }
            });
        } else {
            new Thread(() -> {
                List<Address> addresses = null;
                try {
                    addresses = geocoder.getFromLocationName(address, 1);
                } catch (IOException | IllegalArgumentException e) {
                    // no position for it
                }
                deliver(target, placeAddress, addresses);
            }).start();
        }
    }

    /** Hands the place to the listener on the main thread. */
    private void deliver(PlaceSelectionListener target, String placeAddress, List<Address> addresses) {
        LatLng latLng = null;
        if (addresses != null && !addresses.isEmpty()) {
            latLng = new LatLng(addresses.get(0).getLatitude(), addresses.get(0).getLongitude());
        }
        Place place = new Place(placeAddress, latLng);
        mainHandler.post(() -> target.onPlaceSelected(place));
    }
}
