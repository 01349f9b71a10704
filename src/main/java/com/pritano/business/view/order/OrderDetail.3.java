package com.pritano.business.view.order;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.directions.route.Route;
import com.directions.route.RouteException;
import com.directions.route.RoutingListener;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.pritano.business.DatabaseHandler.PrintSettingLocalDB;
import com.pritano.business.DatabaseHandler.PrintSettingTwoLocDb;
import com.pritano.business.MapsDetail;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.order.OrderDetailAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.OrderModels.OrderDeliveryGoogleMap;
import com.pritano.business.model.PrinterSetingsLocalDB.PrinterSettingModel;
import com.pritano.business.services.Printer.ModelCapability;
import com.pritano.business.view.MainDrawerActivity;
import com.starmicronics.stario.PortInfo;
import java.util.ArrayList;
import java.util.List;

public class OrderDetail extends MainDrawerActivity implements OrderDetailAdapter.IOrderDetailListener, OnMapReadyCallback, CreateOrderTablesAdapter.TablesListener, RoutingListener {
    private PrintSettingTwoLocDb print2SettingLocalDB;
    private PrintSettingLocalDB printSettingLocalDB;
    //For Maps API
    protected LatLng source = null;
    protected String destination = null;
    // For deliveryType
    private OrderDeliveryGoogleMap orderDeliveryGoogleMap;
    private TextView mapShowBtn;
    private BitmapDescriptor descriptorSourceImage;
    private BitmapDescriptor descriptorDestImage;
    private SessionManager session;
    private GoogleMap mMap;
    private List<Polyline> polylines = null;
    // for printing
    private int printerNumber = 0;

    @Override
    public void onRoutingFailure(RouteException e) {
        try {
            // Retries once with the stored Google Maps address. destination then equals it, so a
            // second failure for the same address falls to the else branch instead of looping.
            if (!orderDeliveryGoogleMap.getGoogleMapAddress().isEmpty()
                    && !orderDeliveryGoogleMap.getGoogleMapAddress().equals(destination)) {
                destination = orderDeliveryGoogleMap.getGoogleMapAddress();
                Findroutes(source, destination);
            } else {
                // No usable route: hide the embedded map. The button shows only when detail
                // redirection is enabled in the session.
                final View parentLayout = findViewById(android.R.id.content);
                Snackbar snackbar = Snackbar.make(parentLayout, "No route found for the given address", Snackbar.LENGTH_LONG);
                snackbar.show();
                FrameLayout orderDetailMapContainer = findViewById(R.id.orderDetailMapContainer);
                orderDetailMapContainer.setVisibility(View.GONE);
                mapShowBtn.setVisibility(session.getGoogleMapsDetailRedirectionEnabled() ? View.VISIBLE : View.GONE);
                mapShowBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent detailIntent = new Intent(OrderDetail.this, MapsDetail.class);
                        detailIntent.putExtra("source", source);
                        detailIntent.putExtra("OrderDeliveryId", orderDeliveryGoogleMap.getOrderDeliveryId());
                        startActivity(detailIntent);
                    }
                });
            }
        } catch (Exception exc) {
            // Any exception here, including a null address, is only logged, so the screen stays as
            // it was.
            exc.printStackTrace();
            Log.wtf("OrderDetail -> OnRoutingFailure", exc.getMessage());
        }
    }

    @Override
    public void onRoutingStart() {


    }

    @Override
    public void onRoutingSuccess(final ArrayList<Route> route, final int shortestRouteIndex) {

        try {
            //getting distance in miles
            double distanceKM = route.get(shortestRouteIndex).getDistanceValue() / 1609.34;
            //Checking whether distance is coming within the limit
            if (distanceKM > session.getGoogleMapsDistanceLimit()) {
                // Over the limit: hide the map but always show the button, whatever the
                // redirection setting.
                final View parentLayout = findViewById(android.R.id.content);
                Snackbar snackbar = Snackbar.make(parentLayout, "Distance Limit Exceeded", Snackbar.LENGTH_LONG);
                snackbar.show();
                FrameLayout orderDetailMapContainer = findViewById(R.id.orderDetailMapContainer);
                orderDetailMapContainer.setVisibility(View.GONE);
                mapShowBtn.setVisibility(View.VISIBLE);
                mapShowBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent detailIntent = new Intent(OrderDetail.this, MapsDetail.class);
                        detailIntent.putExtra("source", source);
                        detailIntent.putExtra("OrderDeliveryId", orderDeliveryGoogleMap.getOrderDeliveryId());
                        startActivity(detailIntent);
                    }
                });
            } else {
                // This looks up the button by id into a local variable; the mapShowBtn field is
                // not used in this branch.
                TextView mapShowBtn = findViewById(R.id.orderDetailMapShowBtn);
                mapShowBtn.setVisibility(View.GONE);
                if (polylines != null) {
                    polylines.clear();
                }
                PolylineOptions polyOptions = new PolylineOptions();
                LatLng polylineStartLatLng = null;
                LatLng polylineEndLatLng = null;


                // The list is rebuilt on every success and only ever holds the shortest route's
                // polyline.
                polylines = new ArrayList<>();
                //add route(s) to the map using polyline
                for (int i = 0; i < route.size(); i++) {
                    // Only the shortest route is drawn; the other routes are skipped.
                    if (i == shortestRouteIndex) {
                        polyOptions.color(getResources().getColor(R.color.colorPrimary));
                        polyOptions.width(12);
                        polyOptions.addAll(route.get(shortestRouteIndex).getPoints());
                        Polyline polyline = mMap.addPolyline(polyOptions);
                        // Markers go on the first and last points of the drawn line. An empty
                        // point list throws here, and the outer catch swallows it before any
                        // marker is added.
                        polylineStartLatLng = polyline.getPoints().get(0);
                        int k = polyline.getPoints().size();
                        polylineEndLatLng = polyline.getPoints().get(k - 1);
                        polylines.add(polyline);

                    }

                }

                //Add Marker on route starting position
                MarkerOptions startMarker = new MarkerOptions();
                startMarker.position(polylineStartLatLng);
                startMarker.title(session.getGoogleMapsSourceLabel());
                // Falls back to the default blue marker when no custom source icon is set.
                startMarker.icon(descriptorSourceImage != null ? descriptorSourceImage : BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));
                mMap.addMarker(startMarker);

                //Add Marker on route ending position
                MarkerOptions endMarker = new MarkerOptions();
                endMarker.position(polylineEndLatLng);
                endMarker.title(session.getGoogleMapsDestinationLabel());
                endMarker.icon(descriptorDestImage != null || descriptorDestImage != null ? descriptorDestImage : BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
                mMap.addMarker(endMarker);
                // Fits the camera to the shortest route's bounds with 80 px padding.
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(route.get(shortestRouteIndex).getLatLgnBounds(), 80);
                mMap.moveCamera(cu);

                if (session.getGoogleMapsDetailRedirectionEnabled()) {
                    mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                        @Override
                        public void onMapClick(LatLng latLng) {
                            try {
                                // The whole route list is stored in the session as JSON. Only the
                                // index and delivery id go in the intent, so MapsDetail has to
                                // read the route back from the session.
                                Gson gson = new Gson();
                                String jsonElement = gson.toJson(route);
                                session.setMapRoute(jsonElement);
                                Log.wtf("OrderDetail: Maps Route Response Json", session.getMapRoute());
                                startActivity(new Intent(OrderDetail.this, MapsDetail.class)
                                        .putExtra("shortestRouteIndex", shortestRouteIndex)
                                        .putExtra("OrderDeliveryId", orderDeliveryGoogleMap.getOrderDeliveryId())
                                );
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.wtf("OrderDetail: Exception in onMapClick", e.getMessage());
                            }


                        }
                    });
                }
            }
        } catch (Exception e) {
            // Failures while drawing are logged and swallowed, and the map keeps whatever was
            // already added.
            e.printStackTrace();
            Log.wtf("OrderDetail -> onRoutingSucess", e.getMessage());
        }
    }

    @Override
    public void onRoutingCancelled() {

    }

    //saving the discovered printer's settings for the selected printer slot
    private void registerPrinter(PortInfo port) {
        try {
            String portName = "";
            int brand = session.getBrandId();
            int modelNumber = 2;
            portName = port.getPortName();
            // Any port whose name contains "USB" is stored under the single name "USB:".
            if (port.getPortName().contains("USB")) {
                portName = "USB:";
            }
            // The model number is fixed at 2, so port settings always come from that model's
            // capability entry.
            String portSettings = ModelCapability.getPortSettings(modelNumber);
            String macAddress = port.getMacAddress();
            String modelName = port.getModelName();
            com.pritano.business.services.Printer.PrinterSettings printerSettings = new com.pritano.business.services.Printer.PrinterSettings(modelNumber, portName, portSettings, macAddress, modelName, true, 576);
            // printerNumber picks the local store: 1 or 2 writes a slot, and any other value,
            // including the initial 0, saves nothing.
            PrinterSettingModel printerSettingModel = new PrinterSettingModel(brand, "pref_key_printer_settings_json", "pref_key_allreceipts_settings", 0, printerSettings);
            switch (printerNumber) {
                case 1:
                    // Upsert keyed by brand id, so each brand keeps at most one settings row per
                    // slot.
                    if (!printSettingLocalDB.checkExistingPrinterSettings(session.getBrandId())) {
                        printSettingLocalDB.addPrinterSettings(printerSettingModel);
                    } else {
                        printSettingLocalDB.updatePrinterSettings(session.getBrandId(), printerSettingModel);
                    }
                    break;
                case 2:
                    if (!print2SettingLocalDB.checkExistingPrinterSettings(session.getBrandId())) {
                        print2SettingLocalDB.addPrinterSettings(printerSettingModel);
                    } else {
                        print2SettingLocalDB.updatePrinterSettings(session.getBrandId(), printerSettingModel);
                    }
                    break;
            }
        } catch (Exception e) {
            // Database or port errors are only logged, and the caller is not told the save failed.
            e.printStackTrace();
            Log.wtf("OrderDetail -> registerPrinter -> ExceptionMessage -> ", e.getMessage());
        }
    }

    private void showSnackBar(String msg, int color) {
        Helper.showSnackBar(findViewById(R.id.idOrderDetailMainLayout), msg, "DISMISS", getResources().getColor(R.color.white), getResources().getColor(color));
    }


}
