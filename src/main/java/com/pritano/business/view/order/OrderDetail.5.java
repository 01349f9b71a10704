package com.pritano.business.view.order;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.directions.route.RoutingListener;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.snackbar.Snackbar;
import com.pritano.business.DatabaseHandler.PrintOrderLocalDB;
import com.pritano.business.MapsDetail;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.order.OrderDetailAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.OrderModels.OrderDeliveryGoogleMap;
import com.pritano.business.model.OrderReceiptModel;
import com.pritano.business.services.Printer.Communication;
import com.pritano.business.view.MainDrawerActivity;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Shows one order with print handling and an optional delivery map. Each print result is recorded
 * in the local printed-orders database and reported to the server.
 */
public class OrderDetail extends MainDrawerActivity implements OrderDetailAdapter.IOrderDetailListener, OnMapReadyCallback, CreateOrderTablesAdapter.TablesListener, RoutingListener {

    private int orderId;
    protected LatLng source = null;
    private String orderDeliveryAddress;
    private OrderReceiptModel orderReceiptModel = new OrderReceiptModel();
    private PrintOrderLocalDB printOrderLocalDB;
    private SessionManager session;
    private ProgressBar printProgressBar;
    private ProgressDialog mProgressDialog;
    private OrderDeliveryGoogleMap orderDeliveryGoogleMap;
    private TextView mapShowBtn;
    private int printerNumber = 0;

    // | Handles print errors and or success
    private Communication.SendCallback myCallBack1(final boolean isLastCopy, final int printerNum) {
        return new Communication.SendCallback() {
            @Override
            public void onStatus(Communication.CommunicationResult communicationResult) {
                Helper.appendLogText("OrderDetail - myCallBack() - onStatus(communicationResult)) called - For order# "+orderReceiptModel.getOrderId());
                try {
                    // The progress bar is hidden after the final copy and kept visible while
                    // further copies remain. The dialog below is dismissed after every copy either
                    // way.
                    if (isLastCopy) {
                        if (printProgressBar != null)
                            printProgressBar.setVisibility(View.GONE);
                    } else {
                        if (printProgressBar != null)
                            printProgressBar.setVisibility(View.VISIBLE);
                    }
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                    Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# "+orderReceiptModel.getOrderId()+"\n" +
                            "communicationResult -> " + communicationResult.getResult().toString() );
                    // Only the exact message "Success!" counts as printed; any other result text,
                    // including a differently worded success, takes the failure path below.
                    if (Communication.getCommunicationResultMessage(communicationResult).equals("Success!")) {
                        Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# "+orderReceiptModel.getOrderId()+"\n" +
                                "\n******\"ORDER# "+orderReceiptModel.getOrderId()+" \" PRINTED SUCCESSFULLY******" );
                        boolean isAddedAlready = printOrderLocalDB.checkExistingOrderId(
                                orderReceiptModel.getOrderId()
                        );
                        Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# "+orderReceiptModel.getOrderId()+"\n" +
                                "Checking if ORDER ID "+orderReceiptModel.getOrderId()+" already exists in local DB of printed orders" );
                        // The order id is inserted only once. A second successful copy finds it
                        // already present and does not repeat the server update.
                        if (!isAddedAlready) {
                            boolean isInserted = printOrderLocalDB.addOrderID(
                                    orderReceiptModel.getOrderId());
                            // The server print status is set to true only when the local insert
                            // reports success, which keeps the two stores in step.
                            if (isInserted){
                                new Helper().updateOrderPrintStatus(OrderDetail.this,session.getBrandId(),orderReceiptModel.getOrderId(),true);
                            }
                            Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# "+orderReceiptModel.getOrderId()+"\n" +
                                    "ORDER ID "+orderId+" is successfully ADDED in local DB of printed orders" );
                        }else {
                            Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# "+orderReceiptModel.getOrderId()+"\n" +
                                    "ORDER ID "+orderReceiptModel.getOrderId()+" already exists in local DB of printed orders" );
                        }
                    } else {
                        showSnackBar(Communication.getCommunicationResultMessage(communicationResult),R.color.redColor);

                        boolean isAddedAlready = printOrderLocalDB.checkExistingOrderId(
                                orderReceiptModel.getOrderId()
                        );
                        Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# "+orderReceiptModel.getOrderId()+"\n" +
                                "ORDER ID "+orderReceiptModel.getOrderId()+" was unable to be printed on printer : "+printerNum+"\n" +
                                "So if this order id is already in local DB of printed orders - it will be removed \n"+
                                "Checking if ORDER ID "+orderReceiptModel.getOrderId()+" already exists in local DB of printed orders"
                        );
                        // On failure, the id is removed only if it was recorded earlier. The
                        // server status is set back to false only when that removal actually
                        // succeeds.
                        if (isAddedAlready){
                            Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# "+orderReceiptModel.getOrderId()+"\n" +
                                    "ORDER ID "+orderReceiptModel.getOrderId()+" already exists in local DB of printed orders"  );
                            boolean isDeleted = printOrderLocalDB.removeOrderID(
                                    orderReceiptModel.getOrderId()
                            );
                            Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# "+orderReceiptModel.getOrderId()+"\n" +
                                    "REMOVING ORDER ID "+orderReceiptModel.getOrderId()+" from local DB of printed orders");
                            if (isDeleted) {
                                new Helper().updateOrderPrintStatus(OrderDetail.this,session.getBrandId(),orderReceiptModel.getOrderId(),false);
                                Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# "+orderReceiptModel.getOrderId()+"\n" +
                                        "ORDER ID "+orderReceiptModel.getOrderId()+" is successfully REMOVED from local DB of printed orders");
                            } else {
                                Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# "+orderReceiptModel.getOrderId()+"\n" +
                                        "ORDER ID "+orderReceiptModel.getOrderId()+" was UNABLE to be REMOVED from local DB of printed orders");
                            }
                        } else {
                            Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# "+orderReceiptModel.getOrderId()+"\n" +
                                    "ORDER ID "+orderReceiptModel.getOrderId()+" NOT exists in local DB of printed orders");
                        }

                        Helper.showPrinterAlertNotification(orderReceiptModel, printerNum, OrderDetail.this);
                        // This stays empty if formatting fails, and the time suffix is then left
                        // out of the log text.
                        String printDateTime = "";
                        try {
                            // Get System date/time
                            Date time = Calendar.getInstance().getTime();
                            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aaa, d MMM yyyy", Locale.UK);
                            printDateTime = sdf.format(time);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# "+orderReceiptModel.getOrderId()+"\n" +
                                "User is now shown a Reg Snack bar on screen bottom with message \"" +
                                "Order# " + orderReceiptModel.getOrderId() + " was unable to print on printer "+printerNumber +
                                ((!printDateTime.isEmpty()) ? "at " + printDateTime : ""));
                    }
                } catch (Exception e) {
                    // Hides the bar on an unexpected error, so it is not left spinning when no
                    // later copy arrives to hide it.
                    if (printProgressBar != null)
                        printProgressBar.setVisibility(View.GONE);
                    Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# "+orderReceiptModel.getOrderId()+"\n" +
                            "Main try catch block - Exception "+Helper.getStackTrace(e))  ;
                    e.printStackTrace();
                    Log.wtf("OrderDetail -> Communication.SendCallback  -> ExceptionMessage -> ", e.getMessage());
                }

            }
        };
    }

    // | Show Google map data
    private void showMap() {
        try {
            // The map fragment is added only when some valid source exists. Otherwise the user is
            // offered a redirect to MapsDetail, shown only if the session enables it.
            if (isSourceValid()) {//Checking if source is valid
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.orderDetailMapContainer);
                frameLayout.setVisibility(View.VISIBLE);
                //google map fragment
                SupportMapFragment mapFragment = new SupportMapFragment();
                // The fragment is attached before getMapAsync, and onMapReady on this activity
                // receives the map.
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(frameLayout.getId(), mapFragment)
                        .commit();
                mapFragment.getMapAsync(this);
            } else {
                mapShowBtn.setVisibility(session.getGoogleMapsDetailRedirectionEnabled()? View.VISIBLE : View.GONE);
                Snackbar snackbar = Snackbar
                        .make(findViewById(android.R.id.content), "Source not set or valid", Snackbar.LENGTH_LONG);
                snackbar.show();
                mapShowBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(OrderDetail.this, MapsDetail.class);
                        // This reads orderDeliveryGoogleMap when the button is clicked, so that
                        // field must be set by then.
                        intent.putExtra("OrderDeliveryId", orderDeliveryGoogleMap.getOrderDeliveryId());
                        intent.putExtra("strDestination", orderDeliveryAddress);
                        startActivity(intent);

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("OrderDetail -> showMap ->", e.getMessage());
        }
    }


    // | Checks if source is valid or not
    private boolean isSourceValid() {
        boolean isValid = false;
        boolean isValidSession = false;
        boolean isValidOrderDetail = false;
        try {
            // A coordinate pair is rejected when both parts are exactly zero (compared as float)
            // or either lies outside latitude -90..90 or longitude -180..180. For example, (0, 0)
            // and (91, 5) fail, while (0, 12.5) passes because only the both-zero pair is
            // excluded. NaN also fails, since every comparison with it is false.
            isValidSession = !((session.getBrandBranchLatitude().floatValue() == 0 && session.getBrandBranchLongitude().floatValue() == 0) || !(session.getBrandBranchLatitude() >= -90) || !(session.getBrandBranchLatitude() <= 90) || !(session.getBrandBranchLongitude() >= -180) || !(session.getBrandBranchLongitude() <= 180));
            isValidOrderDetail = !((orderDeliveryGoogleMap.getSourceLatitude().floatValue() == 0 && orderDeliveryGoogleMap.getSourceLongitude().floatValue() == 0) || !(orderDeliveryGoogleMap.getSourceLatitude() >= -90) || !(orderDeliveryGoogleMap.getSourceLatitude() <= 90) || !(orderDeliveryGoogleMap.getSourceLongitude() >= -180) || !(orderDeliveryGoogleMap.getSourceLongitude() <= 180));
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("OrderDetail -> isSourceValid -> ", e.getMessage());
            return isValid;
        }

        // The source counts as valid if either the branch location or the order's own source
        // passes. Any exception while reading them, such as unboxing a null coordinate, makes the
        // source invalid.
        isValid = isValidSession || isValidOrderDetail;
        return isValid;
    }

    // | Get source lat and lng
    private LatLng getSourceLatLng() {
        LatLng srcLatLng = null;
        try {
            boolean isValidSession = !((session.getBrandBranchLatitude().floatValue() == 0 && session.getBrandBranchLongitude().floatValue() == 0) || !(session.getBrandBranchLatitude() >= -90) || !(session.getBrandBranchLatitude() <= 90) || !(session.getBrandBranchLongitude() >= -180) || !(session.getBrandBranchLongitude() <= 180));
            boolean isValidOrderDetail = !((orderDeliveryGoogleMap.getSourceLatitude().floatValue() == 0 && orderDeliveryGoogleMap.getSourceLongitude().floatValue() == 0) || !(orderDeliveryGoogleMap.getSourceLatitude() >= -90) || !(orderDeliveryGoogleMap.getSourceLatitude() <= 90) || !(orderDeliveryGoogleMap.getSourceLongitude() >= -180) || !(orderDeliveryGoogleMap.getSourceLongitude() <= 180));
            // The order's source wins over the branch location. The branch is used as the fallback
            // without checking its range here, so this should only be called after isSourceValid
            // has returned true.
            if (isValidOrderDetail)//Check This first that is if -orderDetail has source then first set that
                srcLatLng = new LatLng(orderDeliveryGoogleMap.getSourceLatitude(), orderDeliveryGoogleMap.getSourceLongitude());
            else
                srcLatLng = new LatLng(session.getBrandBranchLatitude(), session.getBrandBranchLongitude());

        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("OrderDetail -> getSourceLatLng", e.getMessage());
        }
        // Null is returned when reading the coordinates throws, so callers must handle a missing
        // source.
        return srcLatLng;
    }
}
