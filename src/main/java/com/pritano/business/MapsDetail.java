/*
 * Lets the user choose a driving route between a source and a destination on a map, then sends the
 * chosen end points to the server as the order's address details. Session flags pick the search
 * mode: Places autocomplete fragments give a coordinate source and an address-text destination,
 * while plain search views take postcodes, look up addresses and list them in a popup. Both modes
 * end in findRoutes, which starts an asynchronous RoutingLocal request; its callbacks draw the
 * routes through drawRouting, or hide the set button when no route is found. Shared fields such as
 * source, strSource, strDestination, sourceMarker and destMarker carry state between these
 * callbacks and the lifecycle methods. A route list stored in the session as JSON is drawn as soon
 * as the map is ready, and that stored copy is cleared when the screen closes through the back
 * button or a save.
 */
package com.pritano.business;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.directions.route.Route;
import com.directions.route.RouteException;
import com.directions.route.RoutingListener;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.maps.android.ui.IconGenerator;
import com.pritano.business.adaptors.PhoneOrder.AddressAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.AbstractRoutingLocal;
import com.pritano.business.helper.Helper;
import com.pritano.business.helper.RoutingLocal;
import com.pritano.business.model.AddressModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts at once as the map callback, the routing listener, both my-location listeners and the
 * address list's selection callback, so every asynchronous result arrives in this activity and
 * works on its fields.
 */
public class MapsDetail extends AppCompatActivity implements OnMapReadyCallback,
        RoutingListener, GoogleMap.OnMyLocationButtonClickListener,
        GoogleMap.OnMyLocationClickListener, AddressAdapter.AddressInterface {

    /**
     * Postcode lookup dropdown; kept in a field so an open one can be dismissed before a new
     * lookup shows another, and so getAddress can close it after a pick.
     */
    private PopupWindow popupAddress;
    /**
     * Rebuilt from scratch on every lookup, so it only ever holds the most recent response's
     * addresses.
     */
    private ArrayList<AddressModel> addresses;
    /**
     * The string "source" means the popup belongs to the source search view; any other value is
     * treated as the destination by getAddress and showAddressPopup.
     */
    private String caller;

    /**
     * Null until onMapReady runs; the drawing and routing callbacks all rely on it being set by
     * then.
     */
    private GoogleMap mMap;
    private LinearLayout backButton;
    private TextView setBtn;

    private LinearLayout searchContainer;
    private SearchView sourceSearchView;
    private SearchView destSearchView;
    private TextView searchFindBtn;

    /**
     * Address text for each end, used as the search-bar route inputs and written back into
     * whichever search widgets exist in onResume and onMapReady.
     */
    private String strSource;
    private String strDestination;

    /**
     * Start coordinate for the Places-mode route; set by a source place selection, the stored
     * route's first point, the "source" intent extra or the device's last location.
     */
    private LatLng source;
    private LatLng latLngDestination;

    private FusedLocationProviderClient fusedLocationClient;

    private SessionManager session;
    private HashMap<String, String> merchantSession;

    final String className = this.getClass().getSimpleName();
    /**
     * Separate request codes let onRequestPermissionsResult tell the coarse request from the fine
     * one and chain them.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;
    private static final int COARSE_LOCATION_PERMISSION_REQUEST_CODE = 2;

    private NetworkManager networkManager;

    /**
     * Defaults to 0 when the intent lacks "OrderDeliveryId"; it is appended to the update URL when
     * the route is saved.
     */
    private Integer orderId;

    /**
     * Looked up only in Google search mode and null otherwise; the code uses
     * Places.isInitialized() as the sign that these exist.
     */
    AutocompleteSupportFragment sourceAutocompleteFragment;
    AutocompleteSupportFragment destinationAutocompleteFragment;

    /**
     * Kept as options rather than placed markers because mMap.clear() removes everything, and the
     * other end's marker must be re-added afterwards from these options.
     */
    private MarkerOptions sourceMarker;
    private MarkerOptions destMarker;
    /**
     * Written by the icon download thread and read on the main thread; volatile makes a finished
     * download visible to the marker code without locking.
     */
    private volatile BitmapDescriptor descriptorSourceImage;
    private volatile BitmapDescriptor descriptorDestImage;

    private AutoCompleteTextView sourceAutoCompleteTV;
    private Intent resultIntent = new Intent();

    /**
     * Lines from the latest drawRouting call, which the polyline click listener walks to recolour
     * them; null until the first draw.
     */
    private List<Polyline> polylines = null;

    /**
     * Sets up services and intent data first, then the icon download, the map fragment and the
     * search mode; one catch wraps it all, so an exception part way leaves later setup undone but
     * keeps the activity open.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            Log.wtf("MapsDetails","onCreate Called");

            setContentView(R.layout.activity_maps_detail);

            session = new SessionManager(getApplicationContext(), className);
            networkManager = NetworkManager.getInstance(this);
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);


            // A missing extra gives 0 rather than an exception.
            orderId = getIntent().getIntExtra("OrderDeliveryId", 0);

            backButton = findViewById(R.id.mapsDetailBackBtn);
            searchFindBtn = findViewById(R.id.mapsDetailSearchBarFindBtn);
            searchContainer = findViewById(R.id.mapsSearchContainer);

            // Clearing the session route stops a later opening of this screen from redrawing it,
            // and Places is released before the activity finishes.
            backButton.setOnClickListener(v -> {
                session.setMapRoute(null);
                Places.deinitialize();
                finish();
            });

            // permitAll switches off the platform's default network-on-main-thread check for the
            // main thread.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().
                        permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }

            // Icons are fetched from session URLs on a background thread and scaled to 70x70 px.
            // An IOException leaves the descriptor null, and every marker then falls back to the
            // default blue (source) or red (destination) hue, as does a marker placed before its
            // icon has arrived.
            new Thread(() -> {
                try {
                    // Both downloads share one try block, so a failure on the source icon also
                    // skips the destination icon.
                    URL url = new URL(session.getGoogleMapsSourceMarkerIcon());
                    InputStream in = url.openConnection().getInputStream();
                    Bitmap image = BitmapFactory.decodeStream(in);
                    in.close();
                    // decodeStream returns null for data that is not an image, and
                    // createScaledBitmap then throws, which the RuntimeException branch catches.
                    descriptorSourceImage = BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(image, 70, 70, true));

                    url = new URL(session.getGoogleMapsDestinationMarkerIcon());
                    in = url.openConnection().getInputStream();
                    image = BitmapFactory.decodeStream(in);
                    in.close();
                    descriptorDestImage = BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(image, 70, 70, true));
                } catch (IOException | RuntimeException e) {
                    Log.wtf("Marker Icon Image error", e);
                }
            }).start();

            // Initialises the Maps SDK before the map fragment is created and added below.
            MapsInitializer.initialize(this);

            // The fragment is built in code and added to the container; getMapAsync later calls
            // onMapReady on the main thread, so nothing here may touch mMap.
            SupportMapFragment mapFragment = new SupportMapFragment();

            getSupportFragmentManager().beginTransaction().
                    add(R.id.mapsDetailMapContainer, mapFragment).commit();

            mapFragment.getMapAsync(this);

            // Default Find action uses the coordinate source; the search-bar branch below replaces
            // this listener with the text version.
            searchFindBtn.setOnClickListener(v -> findRoutes(source, strDestination));

            // With the search bar disabled neither branch runs and nothing here changes the
            // visibility of the search container or the Find button.
            if (session.getGoogleMapsSearchBarEnabled()) {
                if (session.getGoogleMapsLocationSearchByGoogle()) {

                    searchContainer.setVisibility(View.VISIBLE);
                    searchFindBtn.setVisibility(View.VISIBLE);

                    // After this call Places.isInitialized() is true, which the rest of the
                    // activity reads as "autocomplete mode".
                    Places.initialize(getApplicationContext(), session.getGoogleMapsKey());

                    Places.createClient(this);

                    sourceAutocompleteFragment = (AutocompleteSupportFragment)
                            getSupportFragmentManager().findFragmentById(R.id.sourceAutocomplete_fragment);

                    destinationAutocompleteFragment = (AutocompleteSupportFragment)
                            getSupportFragmentManager().findFragmentById(R.id.destinationAutocomplete_fragment);


                    ((EditText) sourceAutocompleteFragment.getView().findViewById(R.id.places_autocomplete_search_input)).setTextSize(13);
                    ((EditText) destinationAutocompleteFragment.getView().findViewById(R.id.places_autocomplete_search_input)).setTextSize(13);

                    sourceAutocompleteFragment.setHint(session.getGoogleMapsSearchHintSource());
                    destinationAutocompleteFragment.setHint(session.getGoogleMapsSearchHintDestination());

                    // Requests only coordinates and address, the two fields the selection
                    // listeners in onMapReady read.
                    sourceAutocompleteFragment.setPlaceFields(Arrays.asList(
                            Place.Field.LAT_LNG,
                            Place.Field.ADDRESS));
                    // Limits both fragments' predictions to the "UK" country code.
                    sourceAutocompleteFragment.setCountries("UK");

                    destinationAutocompleteFragment.setPlaceFields(Arrays.asList(Place.Field.LAT_LNG, Place.Field.ADDRESS));
                    destinationAutocompleteFragment.setCountries("UK");

                } else {

                    // Search-bar mode: postcodes are typed into search views, looked up by
                    // getAddresses and picked from a popup, and routing uses address text at both
                    // ends.
                    LinearLayout sourceSearchLayout = findViewById(R.id.sourceLayout);
                    LinearLayout destSearchLayout = findViewById(R.id.destinationLayout);

                    ImageView sourceSearchIcon = findViewById(R.id.sourceSearchIcon);
                    ImageView destSearchIcon = findViewById(R.id.destSearchIcon);

                    // Replaces the coordinate-based listener set above, so in this mode Find
                    // routes from strSource text rather than the source coordinate.
                    searchFindBtn.setOnClickListener(v -> {
                        Log.wtf("strFindRoutes calling", strSource + " " + strDestination);
                        findRoutes(strSource, strDestination);
                    });

                    // Hides the layouts with ids sourceLayout and destinationLayout while the
                    // search views and the icon row are shown.
                    sourceSearchLayout.setVisibility(View.GONE);
                    destSearchLayout.setVisibility(View.GONE);

                    searchContainer.setVisibility(View.VISIBLE);

                    Log.wtf("Google Search is off", ":--->" + session.getGoogleMapsSearchBarEnabled() + session.getGoogleMapsLocationSearchByGoogle());

                    sourceSearchView = findViewById(R.id.mapsDetailSourceSearchBar);
                    destSearchView = findViewById(R.id.mapsDetailDestSearchBar);
                    LinearLayout iconContainer = findViewById(R.id.iconsContainer);

                    iconContainer.setVisibility(View.VISIBLE);
                    sourceSearchView.setVisibility(View.VISIBLE);
                    destSearchView.setVisibility(View.VISIBLE);
                    searchFindBtn.setVisibility(View.VISIBLE);

                    sourceSearchIcon.setOnClickListener(v -> {
                        // Normalises the typed postcode before lookup by trimming, dropping
                        // newlines and spaces and upper-casing it, for example " ab1 2cd" becomes
                        // "AB12CD".
                        getAddresses("source", sourceSearchView.getQuery().toString().trim().replace("\n", "").replace(" ", "").toUpperCase());
                        hideKeyboard(this);
                    });

                    destSearchIcon.setOnClickListener(v -> {
                        getAddresses("destination", destSearchView.getQuery().toString().trim().replace("\n", "").replace(" ", "").toUpperCase());
                        hideKeyboard(this);
                    });

                    sourceSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String query) {
                            // Only a submit stores the text; typing without submitting leaves
                            // strSource unchanged. Returning false leaves the view's own submit
                            // handling in place.
                            strSource = query;
                            return false;
                        }

                        @Override
                        public boolean onQueryTextChange(String newText) {
                            return false;
                        }
                    });

                    destSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String query) {
                            strDestination = query;
                            return false;
                        }

                        @Override
                        public boolean onQueryTextChange(String newText) {
                            return false;
                        }
                    });


                }
                Log.wtf("Google Search ? is off", ":--->" + session.getGoogleMapsSearchBarEnabled() + session.getGoogleMapsLocationSearchByGoogle());


            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the stored address text back into the inputs when the activity returns, since onStop
     * deinitialises Places. A non-null source fragment marks Google mode, so only that mode
     * initialises Places again; in search-bar mode Places stays off and the search views receive
     * the text instead.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.wtf("MapsDetails","onresume Called" + " "+Places.isInitialized());
        if (!Places.isInitialized() && sourceAutocompleteFragment != null)
            Places.initialize(getApplicationContext(), session.getGoogleMapsKey());
        if (Places.isInitialized())
        {
            sourceAutocompleteFragment.setText(strSource);
            destinationAutocompleteFragment.setText(strDestination);
        }
        else if(sourceSearchView!=null && destSearchView!=null){
            sourceSearchView.setQuery(strSource,false);
            destSearchView.setQuery(strDestination,false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Places is deinitialised on every stop; onResume initialises it again in Google mode.
        Places.deinitialize();
    }

    /**
     * Runs once the map exists: asks for permissions, sets the map type, wires the place
     * listeners, then takes the first matching start state of three, in order: a stored session
     * route, a "source" coordinate extra, or only a destination string. onRequestPermissionsResult
     * calls it again, so each step has to work when repeated.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        try {
            mMap = googleMap;

            // Asks for at most one missing permission; the my-location layer below is enabled only
            // if fine location is already granted at this moment.
            requestLocation();

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                mMap.setMyLocationEnabled(true);
                mMap.setOnMyLocationButtonClickListener(this);
                mMap.setOnMyLocationClickListener(this);
            }

            // Helper turns the session's view type into the GoogleMap map type constant.
            mMap.setMapType(Helper.getMapTypeHashMap(session.getGoogleMapsViewType()));

            if (Places.isInitialized()) {

                sourceAutocompleteFragment.setOnPlaceSelectedListener(
                        new PlaceSelectionListener() {
                            @Override
                            public void onPlaceSelected(Place place) {
                                try {
                                    // Clearing removes the old source marker and any drawn routes,
                                    // so the kept destination marker is put back before the new
                                    // source is added.
                                    mMap.clear();
                                    if (destMarker != null) {
                                        mMap.addMarker(destMarker);
                                    }

                                    // The coordinate stored here is what the default Find listener
                                    // sends to findRoutes.
                                    source = place.getLatLng();
                                    strSource = place.getAddress();
                                    sourceMarker = new MarkerOptions().position(source).title(session.getGoogleMapsSourceLabel())
                                            .icon(descriptorSourceImage != null ? descriptorSourceImage : BitmapDescriptorFactory
                                                    .defaultMarker(BitmapDescriptorFactory.HUE_BLUE));
                                    mMap.addMarker(sourceMarker);
                                    Log.wtf("Places API", "Place: " + place.getLatLng() + ", " + place.getAddress());
                                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(source, 13));
                                    sourceAutocompleteFragment.setText(place.getAddress());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.wtf("MapsDetail -> onMapReady -> sourcePlaceSelectionListener -> ExceptionMessage -> ", e.getMessage());
                                }

                            }

                            @Override
                            public void onError(Status status) {
                                Log.i("Places API", "An error occurred: " + status);
                            }
                        });

                destinationAutocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
                    @Override
                    public void onPlaceSelected(Place place) {
                        try {
                            // As with the source, the clear wipes routes and markers and the kept
                            // source marker is re-added. Only the address text of the destination
                            // is kept, because routing takes the destination as text.
                            mMap.clear();
                            if (sourceMarker != null) {
                                mMap.addMarker(sourceMarker);
                            }
                            strDestination = place.getAddress();
                            destMarker = new MarkerOptions().position(place.getLatLng()).title(session.getGoogleMapsDestinationLabel())
                                    .icon(descriptorDestImage != null ? descriptorDestImage : BitmapDescriptorFactory
                                            .defaultMarker(BitmapDescriptorFactory.HUE_RED));
                            mMap.addMarker(destMarker);
                            Log.wtf("Places API", "Place: " + place.getLatLng() + ", " + place.getAddress());
                            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(place.getLatLng(), 13));
                            destinationAutocompleteFragment.setText(place.getAddress());
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.wtf("MapsDetail -> onMapReady -> destinationPlaceSelectionListener -> ExceptionMessage -> ", e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Status status) {
                        Log.wtf("Places API", "An error occurred: " + status);
                    }
                });


            }

            // The stored value is a JSON list of Route objects; Gson rebuilds it through the
            // TypeToken so the element type survives erasure.
            if (session.getMapRoute() != null) {

                Log.wtf("MapsDetail: result Passed Json-------->", session.getMapRoute());
                Gson gson = new Gson();
                Type listType = new TypeToken<ArrayList<Route>>() {
                }.getType();
                ArrayList<Route> route = gson.fromJson(session.getMapRoute(), listType);
                source = route.get(0).getPoints().get(0);

                // Keeps only the text before the first " to " in the route name, for example "12
                // High St to 5 Low Rd" gives "12 High St"; a name without " to " stays unchanged.
                strSource = route.get(0).getName().replaceAll("^(.*?) to .*", "$1");
                strDestination = route.get(0).getEndAddressText();

                //Calculation to exceed distance limit
                if ((route.get(getIntent().getIntExtra("shortestRouteIndex", 0)).getDistanceValue() / 1609.34) >
                        session.getGoogleMapsDistanceLimit().floatValue()) {
                    Toast.makeText(this, "Destination too far away.", Toast.LENGTH_SHORT).show();
                    return;
                }

                drawRouting(route, getIntent().getIntExtra("shortestRouteIndex", 0));
                if (Places.isInitialized()) {
                    sourceAutocompleteFragment.setText(strSource);
                    destinationAutocompleteFragment.setText(strDestination);
                }
                else if(sourceSearchView!=null && destSearchView!=null){
                    sourceSearchView.setQuery(strSource,false);
                    destSearchView.setQuery(strDestination,false);
                }

            } else if ((source = getIntent().getParcelableExtra("source")) != null) {

                Log.wtf("MapsDetail Only Valid Source -------->", getIntent().
                        getParcelableExtra("source").toString());
                // In this branch the source text shown is the brand branch address from the
                // session, not text derived from the coordinate.
                strSource = session.getBrandBranchAddress();
                if (Places.isInitialized())
                    sourceAutocompleteFragment.setText(session.getBrandBranchAddress());
                else if(sourceSearchView!=null)
                    sourceSearchView.setQuery(strSource,false);
                sourceMarker = new MarkerOptions().position(source).title(session.getGoogleMapsSourceLabel())
                        .icon(descriptorSourceImage != null ? descriptorSourceImage : BitmapDescriptorFactory
                                .defaultMarker(BitmapDescriptorFactory.HUE_BLUE));

                mMap.addMarker(sourceMarker);
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(source, 13));

            } else {

                // Neither a route nor a source is available: only the destination text from the
                // intent is shown, the camera moves to a fixed point at zoom 7, and source stays
                // null, so a Find in Places mode asks for a source.
                strDestination = getIntent().getStringExtra("strDestination");
                if (Places.isInitialized())
                    destinationAutocompleteFragment.setText(strDestination);
                else if(destSearchView!=null)
                    destSearchView.setQuery(strDestination,false);
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(54.237933, -2.36967), 7));

            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("MapsDetail -> onMapReady -> Outer ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Asks for at most one permission per call, coarse before fine; after coarse is granted,
     * onRequestPermissionsResult calls it again so fine is asked next. Returns true only when both
     * are already held, and the callers in this class ignore the result.
     */
    private boolean requestLocation() {

        try {
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // request permission
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        COARSE_LOCATION_PERMISSION_REQUEST_CODE);
                return false;
            }

            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // request permission
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        LOCATION_PERMISSION_REQUEST_CODE);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("MapsDetail -> requestLocation -> ExceptionMessage -> ", e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Hides the set button so no earlier route can be saved after a failed search; whatever is
     * already on the map stays.
     */
    @Override
    public void onRoutingFailure(RouteException e) {

        try {
            setBtn = findViewById(R.id.idMapsDetailSetBtn);
            setBtn.setVisibility(View.GONE);
            Toast.makeText(this, "No route found for the given destination", Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.wtf("MapsDetail -> onRoutingFailure -> ExceptionMessage -> ", ex.getMessage());
        }
    }

    @Override
    public void onRoutingStart() {
    }

    /**
     * RoutingLocal delivers every returned route with the index of the shortest. The method checks
     * the distance limit, redraws, fills the autocomplete texts and arms the set button to save
     * the result.
     */
    @Override
    public void onRoutingSuccess(ArrayList<Route> route, int shortestRouteIndex) {

        try {
            //Calculation to exceed distance limit
            if ((route.get(shortestRouteIndex).getDistanceValue() / 1609.34) > session.getGoogleMapsDistanceLimit().floatValue()) {
                // Same miles check as in onMapReady, for example 32187 m / 1609.34 ≈ 20.0 miles.
                // On rejection the earlier drawing stays on the map and the set button is hidden.
                setBtn = findViewById(R.id.idMapsDetailSetBtn);
                setBtn.setVisibility(View.GONE);
                Toast.makeText(this, "Destination too far away.", Toast.LENGTH_SHORT).show();
                return;
            }

            // drawRouting only adds to the map, so old routes and markers are removed first.
            mMap.clear();

            drawRouting(route, shortestRouteIndex);
            if (Places.isInitialized()) {
                // Only autocomplete mode gets its text refreshed here; in search-bar mode the
                // views keep the text that was typed or picked.
                sourceAutocompleteFragment.setText(route.get(0).getName().replaceAll("^(.*?) to .*", "$1"));
                destinationAutocompleteFragment.setText(route.get(0).getEndAddressText());
            }

            setBtn = findViewById(R.id.idMapsDetailSetBtn);
            setBtn.setVisibility(View.VISIBLE);
            // Each successful routing replaces this listener, so the button always saves the most
            // recent route list.
            setBtn.setOnClickListener(v -> {
                try {

                    // The saved coordinates are the first and last points of the first route in
                    // the list; k is its point count.
                    int k = route.get(0).getPoints().size();

                    JSONObject mainObj = new JSONObject();
                    mainObj.put("DestinationLongitude", route.get(0).getPoints().get(k - 1).longitude);
                    mainObj.put("DestinationLatitude", route.get(0).getPoints().get(k - 1).latitude);
                    mainObj.put("SourceLongitude", route.get(0).getPoints().get(0).longitude);
                    mainObj.put("SourceLatitude", route.get(0).getPoints().get(0).latitude);
                    mainObj.put("GoogleMapAddress", route.get(0).getEndAddressText());

                    Log.wtf("MapsDetail -> mainObj -> ", mainObj.toString());

                    // The order id is appended to the path; with the default 0 the path ends in
                    // "/0".
                    String url = "/api/Order/updateOrderAddressDetails/" + orderId;

                    // Sent as a PUT; the response's Info.Status decides what happens next.
                    networkManager.jsonObjectRequest(mainObj, url, Request.Method.PUT, new NetworkCallback() {
                        @Override
                        public void onSuccess(String result) {
                            try {

                                //----0 : Getting Info Object
                                JSONObject jsonRootObject = new JSONObject(result);
                                JSONObject infoObject = jsonRootObject.getJSONObject("Info");

                                // 201 shows the message, clears the stored route and closes; 400
                                // shows the message and stays open; any other status does nothing.
                                if (infoObject.getInt("Status") == 201) {

                                    //----0.1 : Getting Info Object's Properties
                                    String message = infoObject.getString("Message");
                                    Toast.makeText(MapsDetail.this, message, Toast.LENGTH_SHORT).show();
                                    session.setMapRoute(null);
                                    Places.deinitialize();
                                    finish();
                                } else if (infoObject.getInt("Status") == 400) {
                                    //----1 : Getting Info Object's Properties
                                    String message = infoObject.getString("Message");
                                    Toast.makeText(MapsDetail.this, message, Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(VolleyError volleyError) {
                            try {
                                volleyError.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(MapsDetail.this, "Error: something went wrong, please try again later", Toast.LENGTH_SHORT).show();
                            }
                            Toast.makeText(MapsDetail.this, "Error: something went wrong, please try again later", Toast.LENGTH_SHORT).show();
                        }
                    });


                    // The activity stays open until the response arrives; only a 201 answer
                    // clears the stored route and closes it.
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf("Maps Detail -> update address details -> ExceptionMessage -> ", e.getMessage());
                    // A failure while building the request body clears the stored route and closes
                    // the screen just as a success would.
                    Toast.makeText(this, "Unable to Update Address Details, please try again.", Toast.LENGTH_SHORT).show();
                    session.setMapRoute(null);
                    Places.deinitialize();
                    finish();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.wtf("MapsDetail -> onRoutingSuccess -> ExceptionMessage -> ", ex.getMessage());
        }
    }

    @Override
    public void onRoutingCancelled() {
    }

    //Used for googlemaps places api
    public void findRoutes(LatLng start, String end) {
        try {
            if (start == null)
                Toast.makeText(this, "Enter Source Location", Toast.LENGTH_LONG).show();
            else if (end == null) {
                Toast.makeText(this, "Enter Destination Location", Toast.LENGTH_LONG).show();
            } else {
                // Stored so later redraws, onResume and the my-location button reuse these inputs.
                source = start;
                strDestination = end;
                String endStringFormatted = end.replaceAll("[ ,]+", "+");
                RoutingLocal routing = new RoutingLocal.Builder()
                        .travelMode(AbstractRoutingLocal.TravelMode.DRIVING)
                        .withListener(this)
                        .alternativeRoutes(session.getGoogleMapsAlternativeRouteEnabled())
                        .waypoints(endStringFormatted, source)
                        .key(session.getGoogleMapsKey())
                        .build();
                // The request runs asynchronously and its result comes back to this activity's
                // onRouting callbacks through withListener(this).
                routing.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("MapsDetails -> setActivity -> ExceptionMessage -> ", e.getMessage());
        }
    }

    //Used for search bar
    public void findRoutes(String start, String end) {
        try {
            if (start == null)
                Toast.makeText(this, "Enter Source Location", Toast.LENGTH_LONG).show();
            else if (end == null) {
                Toast.makeText(this, "Enter Destination Location", Toast.LENGTH_LONG).show();
            } else {
                strSource = start;
                strDestination = end;
                String endStringFormatted = end.replaceAll("[ ,]+", "+");
                String startStringFormatted = start.replaceAll("[ ,]+", "+");
                RoutingLocal routing = new RoutingLocal.Builder()
                        .travelMode(AbstractRoutingLocal.TravelMode.DRIVING)
                        .withListener(this)
                        .alternativeRoutes(session.getGoogleMapsAlternativeRouteEnabled())
                        .strWaypoints(startStringFormatted, endStringFormatted)
                        .key(session.getGoogleMapsKey())
                        .build();
                routing.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("MapsDetails -> setActivity -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Draws each route as a 12 px polyline, the one at shortestRouteIndex in the primary colour at
     * z-index 1 and the others in the session's alternative colour at 0, each with a duration and
     * distance label at its middle point. The source and destination markers go on the first and
     * last points of the last route drawn, and the camera fits the shortest route's bounds.
     */
    private void drawRouting(ArrayList<Route> route, int shortestRouteIndex) {

        try {
            // Emptying the list does not remove lines from the map; callers clear the map first
            // when a fresh drawing is wanted.
            if (polylines != null) {
                polylines.clear();
            }

            PolylineOptions polyOptions = new PolylineOptions().width(12);
            LatLng polylineStartLatLng = null;
            LatLng polylineEndLatLng = null;

            IconGenerator iconFactory = new IconGenerator(this);

            polylines = new ArrayList<>();
            //add route(s) to the map using polyline
            for (int i = 0; i < route.size(); i++) {

                if (i == shortestRouteIndex) {
                    polyOptions.color(getResources().getColor(R.color.colorPrimary));
                    polyOptions.zIndex(1);
                } else {
                    polyOptions.color(Color.parseColor(session.getGoogleMapsAlternativeRouteColor()));
                    polyOptions.zIndex(0);
                }
                polyOptions.addAll(route.get(i).getPoints());
                Polyline polyline = mMap.addPolyline(polyOptions);
                polyline.setClickable(true);

                polylineStartLatLng = polyline.getPoints().get(0);
                int k = polyline.getPoints().size();
                // Middle index is (k - 1) / 2, for example 9 points give index 4 and 10 points
                // also give index 4.
                LatLng polylineMid = polyline.getPoints().get((k - 1) / 2);
                polylineEndLatLng = polyline.getPoints().get(k - 1);

                polylines.add(polyline);

                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(iconFactory
                        .makeIcon(route.get(i).getDurationText() + "\n" +
                                route.get(i).getDistanceText())));
                markerOptions.position(polylineMid).anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());
                // The "info" tag marks these label markers so the click listener below can tell
                // them from the source and destination markers.
                mMap.addMarker(markerOptions).setTag("info");

                // Set on every loop pass, but each call replaces the previous listener, so one
                // listener ends up active.
                mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    public boolean onMarkerClick(Marker marker) {
                        Object info = null;
                        try {
                            info = marker.getTag();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.wtf("MapsDetail -> drawRouting -> onMarkerClick -> ExceptionMessage -> ", e.getMessage());
                            return false;
                        }

                        // consume clicks on the route info markers
                        if (info == "info") {
                            return true;
                        } else
                            return false;
                    }
                });

                // addAll appends, so fresh options are needed for each route; reusing them would
                // chain the previous route's points into the next line.
                polyOptions = new PolylineOptions().width(12);
            }
            sourceMarker = new MarkerOptions().position(polylineStartLatLng).title(session.getGoogleMapsSourceLabel())
                    .icon(descriptorSourceImage != null ? descriptorSourceImage : BitmapDescriptorFactory
                            .defaultMarker(BitmapDescriptorFactory.HUE_BLUE));
            mMap.addMarker(sourceMarker);

            destMarker = new MarkerOptions().position(polylineEndLatLng).title(session.getGoogleMapsDestinationLabel())
                    .icon(descriptorDestImage != null ? descriptorDestImage : BitmapDescriptorFactory
                            .defaultMarker(BitmapDescriptorFactory.HUE_RED));
            mMap.addMarker(destMarker);

            // Fits the shortest route's bounds into a 600 by 600 px area with 1 px padding.
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(route.get(shortestRouteIndex).getLatLgnBounds(), 600, 600, 1);
            mMap.animateCamera(cu);

            // Clicking a line gives it the primary colour and top z-index and resets all others;
            // this changes only the display, not shortestRouteIndex or what the set button saves.
            mMap.setOnPolylineClickListener(new GoogleMap.OnPolylineClickListener() {
                @Override
                public void onPolylineClick(Polyline polyline) {
                    try {
                        //handle click actions here
                        for (Polyline otherlines : polylines) {
                            if (otherlines.equals(polyline)) {
                                otherlines.setColor(getResources().getColor(R.color.colorPrimary));
                                otherlines.setZIndex(1);
                            } else {
                                otherlines.setColor(Color.parseColor(session.getGoogleMapsAlternativeRouteColor()));
                                otherlines.setZIndex(0);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("MapsDetail -> drawRouting ->onPolylineClick -> ExceptionMessage -> ", e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("MapsDetail -> drawRouting -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Uses the device's last known position as the new route start and sends it with the current
     * destination text through the coordinate findRoutes. Without fine permission it only requests
     * it; a null location shows a toast instead of routing.
     */
    @Override
    public boolean onMyLocationButtonClick() {

        try {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                // request permission
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        LOCATION_PERMISSION_REQUEST_CODE);
                return false;
            }

            fusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    try {
                        if (location != null) {
                            double latitude = location.getLatitude();
                            double longitude = location.getLongitude();

                            // This local hides the field of the same name; findRoutes writes the
                            // field itself.
                            LatLng source = new LatLng(latitude, longitude);
                            findRoutes(source, strDestination);
                        } else {
                            Toast.makeText(MapsDetail.this, "Location not available", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("MapsDetail -> onMyLocationButtonClick -> ExceptionMessage -> ", e.getMessage());
                    }
                }
            });

            // Return false so that we don't consume the event and the default behavior still occurs
            // (the camera animates to the user's current position).
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("MapsDetail -> onMyLocationButtonClick -> Outer ExceptionMessage -> ", e.getMessage());
            return false;
        }
    }

    @Override
    public void onMyLocationClick(Location location) {
    }

    /**
     * Chains the two requests: a granted coarse result calls requestLocation, which then asks for
     * fine location. grantResults is empty when the request is interrupted, which counts as a
     * denial here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {

        try {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode == COARSE_LOCATION_PERMISSION_REQUEST_CODE) {
                if (grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestLocation();
                } else {
                    Toast.makeText(this, "Coarse Location permission denied", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
                if (grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Reruns the whole onMapReady: it enables the my-location layer, registers the
                    // place listeners again and redraws any session route or source marker on a
                    // cleared map.
                    mMap.clear();
                    // mMap is set before requestLocation first runs from onMapReady, so it is
                    // available when this result arrives.
                    onMapReady(mMap);
                } else {
                    Toast.makeText(this, "Fine Location permission denied", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.wtf("MapsDetail -> onRequestPermissionsResult -> ExceptionMessage -> ", ex.getMessage());
        }
    }

    /**
     * Posts the brand id and the normalised postcode to the address lookup, builds AddressModel
     * entries from the response and shows them in a popup under the search view that caller names.
     * Results arrive asynchronously through the callback below.
     */
    private void getAddresses(String caller, String postcode) {
        try {

            addresses = new ArrayList<>();

            Log.wtf("AddEditCustomer -> ", "brandId --> " + session.getBrandId());
            Log.wtf("AddEditCustomer -> ", "finalPostcode without removing spaces -> " + postcode);
            // 1 : Making object to be passed into API
            JSONObject object = new JSONObject();
            try {
                object.put("BrandId", session.getBrandId());
                object.put("Postcode", postcode);
                object.put("ProductOrderDetail", new JSONArray());
                object.put("RecipeOrderDetail", new JSONArray());
            } catch (JSONException e) {
                e.printStackTrace();
                Helper.showSnackBar(findViewById(R.id.mapsDetail), "Unable to make object. Please try again.",
                        "DISMISS", getResources().getColor(R.color.white),
                        getResources().getColor(R.color.redColor));
                return;
            }

            String url = "/api/CustomerAddress/getAddress";

            Log.wtf("AddEditCustomer -> getAddresses -> : /api -> url -> ", url);
            Log.wtf("AddEditCustomer -> getAddresses -> : /api -> object -> ", object.toString());

            networkManager.jsonObjectRequest(object, url, Request.Method.POST, new NetworkCallback() {
                @Override
                public void onSuccess(String response) {

                    addresses = new ArrayList<>();
                    Log.wtf("AddEditCustomer -> getAddresses -> API response -> ", response);
                    try {

                        JSONObject jObj = new JSONObject(response);
                        JSONObject infoObj = jObj.getJSONObject("Info");

                        if (infoObj.getInt("Status") == 200) {

                            JSONArray data = jObj.getJSONArray("addresses");

                            addresses = new ArrayList<>();

                            for (int i = 0; i < data.length(); i++) {

                                JSONObject object = data.getJSONObject(i);
                                // Strips list punctuation from the formatted address, for example
                                // ["12 High St","","Leeds"] becomes 12 High St,Leeds: the empty
                                // entry goes first, then quotes, then brackets.
                                String address = object.getString("formatted_address")
                                        .replace("\"\",", "").replace("\"", "").replace("[", "").replace("]", "");

                                Log.wtf("AddEditCustomer -> getAddresses -> onSuccess -> address -> ", address);

                                AddressModel addressModel = new AddressModel();

                                // Postcode, latitude and longitude come from the root object, so
                                // every address in one response shares the same coordinates.
                                addressModel.setPostcode(jObj.getString("postcode"));
                                addressModel.setLatitude(jObj.getDouble("latitude"));
                                addressModel.setLongitude(jObj.getDouble("longitude"));

                                addressModel.setCity(object.getString("town_or_city"));
                                addressModel.setCountry(object.getString("country"));
                                addressModel.setAddress(address);

                                addresses.add(addressModel);
                            }

                            if (addresses.size() > 0) {
                                try {
                                    // An earlier popup is dismissed before the new one opens so
                                    // two lists never overlap.
                                    if (popupAddress != null) {
                                        if (popupAddress.isShowing()) {
                                            popupAddress.dismiss();
                                        }
                                    }
                                    showAddressPopup(caller, addresses);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    Log.wtf("MapsDetail -> getAddresses -> ", " catch (Exception e) -> " + ex.getMessage());
                                }
                            } else {

                                // With no results, the query of the view that started the lookup
                                // is reset to a single space.
                                if (caller.equals("source")){
                                    sourceSearchView.setQuery(" ",false);
                                }else {
                                    destSearchView.setQuery(" ",false);
                                }


                                Helper.showSnackBar(findViewById(R.id.mapsDetail),
                                        "No addresses found for this postcode., please try another postcode.", "DISMISS",
                                        getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                                Log.wtf("MapsDetail -> getAddresses -> ", "onSuccess -> addresses.size() == 0");
                            }


                        } else if (infoObj.getInt("Status") == 400) {
                            try {

                                String message = infoObj.getString("Message");
                                if (message != null && !message.trim().isEmpty())
                                    Helper.showSnackBar(findViewById(R.id.mapsDetail), message, "DISMISS",
                                            getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));


                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.wtf("MapsDetail -> getAddresses -> ", "infoObj.getInt(\"Status\") == 400 -> catch (Exception e) -> " + e.getMessage());
                            }
                        } else
                            Log.wtf("MapsDetail -> getAddresses -> ", "infoObj.getInt(\"Status\") == not 200 and not 400");

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("MapsDetail -> getAddresses -> volleyError: ", e.fillInStackTrace());
                        Log.wtf("MapsDetail -> getAddresses -> ", "onSuccess -> catch (Exception e) -> " + e.getMessage());
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    volleyError.printStackTrace();
                    Log.wtf("MapsDetail -> getAddresses -> ", "onError(VolleyError volleyError) -> " + volleyError.getMessage());

                    // Only a 401 response body is parsed and shown; other error statuses are only
                    // logged.
                    NetworkResponse networkResponse = volleyError.networkResponse;
                    if (networkResponse != null && networkResponse.data != null) {
                        switch (networkResponse.statusCode) {

                            case 401:
                                String json = new String(networkResponse.data);

                                try {
                                    JSONObject obj = new JSONObject(json);
                                    Toast.makeText(getApplicationContext(), obj.getString("Message"), Toast.LENGTH_LONG).show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("MapsDetail -> getAddresses -> ", "catch (Exception e) -> " + e.getMessage());
        }
    }

    /**
     * Shows the addresses in a non-focusable dropdown that outside touches close, below the search
     * view that caller names. Its width is taken from the source search view's parent for both
     * callers.
     */
    private void showAddressPopup(String caller, ArrayList<AddressModel> addressModelArrayList) {
        try {

            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View inflatedView = inflater.inflate(R.layout.pop_recyclerview, null, false);

            this.caller = caller;

            popupAddress = new PopupWindow(this);
            popupAddress.setContentView(inflatedView);


            View actionView = (View) sourceSearchView.getParent();
            popupAddress.setWidth(actionView.getWidth());
            popupAddress.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

            popupAddress.setFocusable(false);
            // make it outside touchable to dismiss the popup window
            popupAddress.setOutsideTouchable(true);

            popupAddress.setBackgroundDrawable(new BitmapDrawable());

            // The gravity overload of showAsDropDown exists only from KitKat on; older versions
            // get an x offset of the inflated view's width minus the popup width.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (caller.equals("source")) {
                    popupAddress.showAsDropDown(sourceSearchView, 0, 0, Gravity.END);
                }else {
                    popupAddress.showAsDropDown(destSearchView, 0, 0, Gravity.END);
                }
            } else {
                if (caller.equals("source")) {
                    popupAddress.showAsDropDown(sourceSearchView, inflatedView.getWidth() - popupAddress.getWidth(), 0);
                }else {
                    popupAddress.showAsDropDown(destSearchView, inflatedView.getWidth() - popupAddress.getWidth(), 0);
                }
            }

            // The list is filled after the popup is shown; the adapter receives this activity as
            // its AddressInterface, so a tap on an address calls getAddress.
            RecyclerView listView = inflatedView.findViewById(R.id.idPopupDropdownrecyclerView);
            LinearLayout mainLayout = inflatedView.findViewById(R.id.idPopupDropdownMainLayout);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    popupAddress.getWidth(),
                    popupAddress.getHeight()
            );

            // Leaves a 100 px bottom margin below the list layout.
            params.setMargins(0, 0, 0, 100);
            mainLayout.setLayoutParams(params);

            // vertical layout manager
            LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            listView.setLayoutManager(verticalLayoutManager);

            AddressAdapter addressAdapter = new AddressAdapter(this, addressModelArrayList, this);
            listView.setAdapter(addressAdapter);


        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("AddEditCustomer -> showAddressPopup -> ", "catch (Exception e) -> " + e.getMessage());
        }

    }

    /**
     * Called by the adapter when an address is tapped. The stored caller picks the field; setQuery
     * with false does not submit, so the string field is set directly here. The popup is then
     * closed.
     */
    @Override
    public void getAddress(AddressModel address) {

        if (caller.equals("source")) {
            sourceSearchView.setQuery(address.getAddress(), false);
            strSource = address.getAddress();
        }
        else {
            destSearchView.setQuery(address.getAddress(), false);
            strDestination = address.getAddress();
        }

        popupAddress.dismiss();
    }

    /**
     * With no focused view, getCurrentFocus() returns null and the resulting exception is caught,
     * so the keyboard is left as it is.
     */
    private void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
