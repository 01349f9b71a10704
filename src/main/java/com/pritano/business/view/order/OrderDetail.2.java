package com.pritano.business.view.order;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.directions.route.RoutingListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.order.OrderDetailAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.AbstractRoutingLocal;
import com.pritano.business.helper.Helper;
import com.pritano.business.helper.RoutingLocal;
import com.pritano.business.model.OrderModels.OrderDeliveryGoogleMap;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.net.URL;
import java.util.List;

/**
 * Screen for one order's detail. It binds the order views, moves the order between statuses
 * through the action buttons, and requests a driving route on the map. It also receives callbacks
 * from the item adapter, the tables adapter, the map and the routing request.
 */
public class OrderDetail extends MainDrawerActivity implements OrderDetailAdapter.IOrderDetailListener, OnMapReadyCallback, CreateOrderTablesAdapter.TablesListener, RoutingListener {

    /**
     * Static, so every instance shares it and it outlives this screen. The split-bill button
     * treats a blank value as "no order detail loaded".
     */
    public static String orderDetailJsonString = "";
    private String dineInBtnImage = "https://cdn.example/images/business/order/dinein.png";
    private NetworkManager networkManager;
    private String paymentType;
    private String tag;
    private int orderId;
    ProgressBar ordersProgressBar;
    private RecyclerView orderProductRecyclerView, orderRecipeRecyclerView;
    private LinearLayout totalMainLayout, itemsTotalMainLayout, customerOrderCountMainlayout, bookingMainLayout, serviceTotalMainLayout, cupAmountMainLayout, voucherMainLayout, postageAndPackagingTotalMainLayout, tipAmountMainLayout, carrierBagChargeMainLayout, vatAmountMainLayout, fixedVatAmountMainLayout, subTotalMainLayout, giftTotalMainLayout, promoTotalMainLayout, discountTotalMainLayout, refundMainLayout,
            customerNotesMainLayout, ipAddressLayout;
    private TextView total, noOrders, totalTextView, usedPromoNameTextView, itemsTotalTextView, voucherTotalTextView, bookingTotalTextView, serviceTotalTextView, cupAmountTextView, postagePackingTotalTextView, tipAmountTextView, carrierBagChargeTextView, vatAmountTextView, fixedVatAmountLabel, fixedVatAmountTextView, subTotalTextView, giftTotalLabelTextView,
            giftTotalTextView, promoTotalTextView, discountTotalTextView, refundTextView, orderIdTv, orderCountCounterTextView, customerNotesTv;
    private ImageView backButton, toggleBtn, printBtn, customerEmailIcon, firstOrderLabel, addTimeImg;
    private TextView customerNameTv, customerEmailTv, customerNumberTv, splitBillButton, orderTime, tablesTextView;
    private TextView deliveryTypeTv, deliveryScheduleTv, deliveryAddressTv, restaurantNameTv, sourceTv, discountLabelTv, mapShowBtn;
    private TextView accountNoTv;
    private TextView ipAddressTv;
    private TextView processBtn, cardButton, refundBtn, amendOrderBtn, rejectOrderBtn, reverseToProcessingBtn, splitPaymentBtn;
    private SessionManager session;
    private RelativeLayout tableAllocationTab, tableReAllocationTab;
    private ImageView dineInTabImageView;
    private GoogleMap mMap;
    private ProgressBar printProgressBar;
    private OrderDeliveryGoogleMap orderDeliveryGoogleMap;
    private String orderDeliveryAddress;
    private String OrderDeliveryTime;
    private BitmapDescriptor descriptorSourceImage, descriptorDestImage;
    private TextView remainingTimeTV;
    private Chronometer chronometer;

    /**
     * Binds every view and click handler, and hides the optional total rows and buttons. The whole
     * body is one try block. If any step throws, the steps after it are skipped and the exception
     * is only logged.
     */
    private void initialization() {
        try {
            networkManager = NetworkManager.getInstance(this);
            customerOrderCountMainlayout = findViewById(R.id.idOrderDetailCustomerOrderCountMainLayout);
            orderCountCounterTextView = findViewById(R.id.idOrderDetailCustomerOrderCountCounterTextView);
            firstOrderLabel = findViewById(R.id.idOrderDetailCustomerOrderCountFirstOrderLabel);

            ordersProgressBar = findViewById(R.id.idOrderDetailProgressBar);
            // The progress bar is shown from the start, and the "no order" text is hidden.
            ordersProgressBar.setVisibility(View.VISIBLE);
            printProgressBar = findViewById(R.id.idOrderDetailPrintProgressBar);
            // This is the only lookup checked for null, so a layout without a print progress bar
            // does not throw here.
            if (printProgressBar != null) {
                printProgressBar.setVisibility(View.GONE);
            }

            noOrders = findViewById(R.id.idOrderDetailNoOrderDetail);
            noOrders.setVisibility(View.GONE);

            // "Tag" decides what the process button does when clicked.
            tag = getIntent().getStringExtra("Tag");
            LinearLayoutManager productVerticalLayoutManager = new LinearLayoutManager(OrderDetail.this, RecyclerView.VERTICAL, false);
            LinearLayoutManager recipeVerticalLayoutManager = new LinearLayoutManager(OrderDetail.this, RecyclerView.VERTICAL, false);
            LinearLayoutManager supplimentVerticalLayoutManager = new LinearLayoutManager(OrderDetail.this, RecyclerView.VERTICAL, false);
            orderProductRecyclerView = findViewById(R.id.idOrderDetailProductRecyclerView);
            orderProductRecyclerView.setLayoutManager(productVerticalLayoutManager);
            orderRecipeRecyclerView = findViewById(R.id.idOrderDetailRecipeRecyclerView);
            orderRecipeRecyclerView.setLayoutManager(recipeVerticalLayoutManager);

            totalMainLayout = findViewById(R.id.idOrderDetailFinalTotalMainLayout);
            total = findViewById(R.id.idOrderDetailTotal);
            totalTextView = findViewById(R.id.idOrderDetailTotalTextView);

            itemsTotalMainLayout = findViewById(R.id.idOrderDetailItemsTotalMainLayout);
            // Each charge, discount and refund row starts hidden.
            itemsTotalMainLayout.setVisibility(View.GONE);
            voucherMainLayout = findViewById(R.id.idOrderDetailVoucherTotalMainLayout);
            voucherMainLayout.setVisibility(View.GONE);
            bookingMainLayout = findViewById(R.id.idOrderDetailBookingTotalMainLayout);
            bookingMainLayout.setVisibility(View.GONE);
            serviceTotalMainLayout = findViewById(R.id.idOrderDetailServiceTotalMainLayout);
            serviceTotalMainLayout.setVisibility(View.GONE);
            cupAmountMainLayout = findViewById(R.id.idOrderDetailCupAmountMainLayout);
            cupAmountMainLayout.setVisibility(View.GONE);
            postageAndPackagingTotalMainLayout = findViewById(R.id.idOrderDetailPostagePackingTotalMainLayout);
            postageAndPackagingTotalMainLayout.setVisibility(View.GONE);
            tipAmountMainLayout = findViewById(R.id.idOrderDetailTipAmountMainLayout);
            tipAmountMainLayout.setVisibility(View.GONE);
            carrierBagChargeMainLayout = findViewById(R.id.idOrderDetailCarrierBagChargeMainLayout);
            carrierBagChargeMainLayout.setVisibility(View.GONE);
            vatAmountMainLayout = findViewById(R.id.idOrderDetailVatAmountMainLayout);
            vatAmountMainLayout.setVisibility(View.GONE);
            fixedVatAmountMainLayout = findViewById(R.id.idOrderDetailFixedVatAmountMainLayout);
            fixedVatAmountMainLayout.setVisibility(View.GONE);
            subTotalMainLayout = findViewById(R.id.idOrderDetailSubTotalTotalMainLayout);
            subTotalMainLayout.setVisibility(View.GONE);
            giftTotalMainLayout = findViewById(R.id.idOrderDetailGiftTotalMainLayout);
            giftTotalMainLayout.setVisibility(View.GONE);
            promoTotalMainLayout = findViewById(R.id.idOrderDetailPromoTotalMainLayout);
            promoTotalMainLayout.setVisibility(View.GONE);
            discountTotalMainLayout = findViewById(R.id.idOrderDetailDiscountTotalMainLayout);
            discountTotalMainLayout.setVisibility(View.GONE);
            refundMainLayout = findViewById(R.id.idOrderDetailRefundMainLayout);
            refundMainLayout.setVisibility(View.GONE);
            refundTextView = findViewById(R.id.idOrderDetailRefund);

            itemsTotalTextView = findViewById(R.id.idOrderDetailItemsAmount);
            voucherTotalTextView = findViewById(R.id.idOrderDetailVoucherAmount);
            bookingTotalTextView = findViewById(R.id.idOrderDetailBookingAmount);
            serviceTotalTextView = findViewById(R.id.idOrderDetailServiceAmount);
            cupAmountTextView = findViewById(R.id.idOrderDetailCupAmount);
            postagePackingTotalTextView = findViewById(R.id.idOrderDetailPostagePackingAmount);
            tipAmountTextView = findViewById(R.id.idOrderDetailTipAmount);
            carrierBagChargeTextView = findViewById(R.id.idOrderDetailCarrierBagCharge);
            vatAmountTextView = findViewById(R.id.idOrderDetailVatAmount);
            fixedVatAmountLabel = findViewById(R.id.idOrderDetailFixedVatAmountLabel);
            fixedVatAmountTextView = findViewById(R.id.idOrderDetailFixedVatAmount);
            subTotalTextView = findViewById(R.id.idOrderDetailSubTotalAmount);
            giftTotalLabelTextView = findViewById(R.id.idOrderDetailGiftAmountLabel);
            giftTotalTextView = findViewById(R.id.idOrderDetailGiftAmount);
            promoTotalTextView = findViewById(R.id.idOrderDetailPromoAmount);
            usedPromoNameTextView = findViewById(R.id.idOrderDetailPromoCode);
            discountTotalTextView = findViewById(R.id.idOrderDetailDiscountAmount);


            backButton = findViewById(R.id.idOrderDetailBackBtn);

            cardButton = findViewById(R.id.idOrderDetailCardBtn);
            cardButton.setVisibility(View.GONE);

            splitPaymentBtn = findViewById(R.id.idOrderDetailPaymentBtn);
            splitPaymentBtn.setVisibility(View.GONE);

            remainingTimeTV = findViewById(R.id.idOrdersRemainingTimeTV);
            chronometer = findViewById(R.id.idOrdersPassedTimeChronoMeter);
            sourceTv = findViewById(R.id.idOrderDetailSourceText);
            restaurantNameTv = findViewById(R.id.idOrderDetailRestaurantText);
            accountNoTv = findViewById(R.id.idOrderDetailAccountText);
            discountLabelTv = findViewById(R.id.idOrderDetailDiscountLabel);
            mapShowBtn = findViewById(R.id.orderDetailMapShowBtn);
            tablesTextView = findViewById(R.id.idOrderDetailTables);
            tablesTextView.setVisibility(View.GONE);
            tableAllocationTab = findViewById(R.id.idCreateOrderAssignTableButton);
            dineInTabImageView = findViewById(R.id.idCreateOrderAssignTableButtonImage);
            tableReAllocationTab = findViewById(R.id.idCreateOrderReAssignTableButton);
            tableReAllocationTab.setVisibility(View.GONE);

            // This has its own try block, so a failed image load cannot skip the rest of
            // initialization.
            try {
                Picasso.with(this).load(dineInBtnImage)
                        .placeholder(R.drawable.img_loading_icon)
                        .error(R.drawable.img_error_icon)
                        .into(dineInTabImageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            backButton.setOnClickListener(view -> {
                Helper.appendLogText("OrderDetail - Device Back Button Clicked.");
                finish();
            });

            processBtn = findViewById(R.id.idOrderDetailProcessBtn);
            splitBillButton = findViewById(R.id.idOrderDetailSplitBillBtn);
            splitBillButton.setVisibility(View.GONE);
            // A disabled button ignores clicks. No status update can come from the process, card
            // or print buttons until each one is enabled again.
            processBtn.setEnabled(false);

            // The current list tag sets the next status. Requested and Rejected go to Accepted,
            // Accepted and DineIn go to Completed, and Completed goes to Archived. Any other tag
            // makes the click do nothing. All of these updates are sent as "NOT_CARD".
            processBtn.setOnClickListener(view -> {
                if (tag.equals("Requested")) {
                    updateStatus("Accepted", paymentType, "NOT_CARD", false);
                    Helper.appendLogText("OrderDetail - Confirm Button Clicked");
                } else if (tag.equals("Accepted")) {
                    updateStatus("Completed", paymentType, "NOT_CARD", false);
                    Helper.appendLogText("OrderDetail - Complete Button Clicked");
                } else if (tag.equals("Rejected")) {
                    updateStatus("Accepted", paymentType, "NOT_CARD", false);
                    Helper.appendLogText("OrderDetail - Confirm Button Clicked");
                } else if (tag.equals("Completed")) {
                    updateStatus("Archived", paymentType, "NOT_CARD", false);
                    Helper.appendLogText("OrderDetail - Archive Button Clicked");
                } else if (tag.equals("DineIn")) {
                    updateStatus("Completed", paymentType, "NOT_CARD", false);
                    Helper.appendLogText("OrderDetail - Complete Button Clicked");
                }
            });

            cardButton.setEnabled(false);
            // The card button always completes the order with payment mode "CARD", whatever the
            // current tag is.
            cardButton.setOnClickListener(view -> {
                updateStatus("Completed", paymentType, "CARD", false);
                Helper.appendLogText("OrderDetail - Complete by CARD Button Clicked");
            });

            customerNameTv = findViewById(R.id.idOrderDetailCustomerName);
            customerEmailTv = findViewById(R.id.idOrderDetailCustomerEmail);
            customerEmailIcon = findViewById(R.id.idOrderDetailEmailBtn);
            customerEmailIcon.setVisibility(View.GONE);
            customerNumberTv = findViewById(R.id.idOrderDetailCustomerNumber);
            orderIdTv = findViewById(R.id.idOrderDetailOrderId);
            customerNotesTv = findViewById(R.id.idOrderDetailCustomerNotes);
            customerNotesMainLayout = findViewById(R.id.idOrderDetailCustomerNotesMainLayout);
            toggleBtn = findViewById(R.id.idToggleBtn);
            toggleBtn.setOnClickListener(view -> {
                openDrawerAnyWhere();
                Helper.appendLogText("OrderDetail - Side Menu Button Clicked");
            });
            deliveryTypeTv = findViewById(R.id.idOrderDetailDeliveryType);
            deliveryAddressTv = findViewById(R.id.idOrderDetailDeliveryAddress);
            deliveryScheduleTv = findViewById(R.id.idOrderDetailSchedule);
            orderTime = findViewById(R.id.idOrderDetailOrderTime);
            ipAddressLayout = findViewById(R.id.idOrderDetailOrderIpAddressLayout);
            ipAddressTv = findViewById(R.id.idOrderDetailOrderIpAddress);

            LinearLayout footerLayout = findViewById(R.id.idOrderDetailFooter);

            rejectOrderBtn = findViewById(R.id.idOrderDetailRejectOrderBtn);
            reverseToProcessingBtn = findViewById(R.id.idOrderDetailReverseToProcessing);
            rejectOrderBtn.setVisibility(View.GONE);
            reverseToProcessingBtn.setVisibility(View.GONE);

            addTimeImg = findViewById(R.id.idOrderDetailAddTimeImg);

            addTimeImg.setOnClickListener(view -> {
                // The list popup is used only when the session turns it on and the stored interval
                // string parses to a non-empty list. A null or empty list gives a toast and no
                // popup. With the setting off, the plain add-time popup is shown instead.
                if (session.getOrderDetailShowAddTimePopupWithList()) {
                    List<Integer> timeIntervalList = new Helper().stringToIntegerList(session.getOrderDetailAddTimePopupIntervalsListString());
                    if (timeIntervalList != null && !timeIntervalList.isEmpty()) {
                        showAddTimeListPopup();
                    } else {
                        Toast.makeText(this, "Couldn't get complete data, please try again.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    showAddTimePopup();
                }
                Helper.appendLogText("OrderDetail - Add Time Button Clicked");
            });

            // Reverse and reject both go through a confirmation dialog first, keyed "Update" and
            // "Reject". No status changes directly on click.
            reverseToProcessingBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAlertDialogPopup("Update");
                    Helper.appendLogText("OrderDetail - Reverse Button Clicked");
                }
            });

            rejectOrderBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAlertDialogPopup("Reject");
                    Helper.appendLogText("OrderDetail - Reject Button Clicked");
                }
            });

            printBtn = findViewById(R.id.idOrderDetailPrintBtn);
            printBtn.setEnabled(false);
            printBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The log line below runs after printReceipt returns, so it records the order
                    // id once printing has been started.
                    printReceipt();
                    Helper.appendLogText("OrderDetail - Print Button Clicked");
                    Helper.appendLogText("OrderDetail - order# " + orderId + "\nInitiating printReceipt() method now.");
                }
            });

            refundBtn = findViewById(R.id.idOrderDetailRefundBtn);
            refundBtn.setVisibility(View.GONE);
			
            amendOrderBtn = findViewById(R.id.idOrderDetailAmendOrder);
            amendOrderBtn.setVisibility(View.GONE);


        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("OrderDetail -> initialization -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * The button is shown only when the caller enables it, the session allows split bills, and the
     * device is in landscape. In any other case it is hidden. The click listener is set again on
     * each enabled call.
     */
    private void enableSplitBill(boolean enable) {
        if (enable && session.getSplitBill() && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            splitBillButton.setVisibility(View.VISIBLE);
            splitBillButton.setOnClickListener(view -> {
                // Trimming and then removing spaces means a detail string of only whitespace
                // counts as empty. In that case the user gets a toast instead of the split screen.
                if (!orderDetailJsonString.trim().replace(" ", "").isEmpty()) {
                    // The order id is passed as a String extra, not as an int.
                    startActivity(new Intent(OrderDetail.this, OrderSplitByItemsActivity.class)
                            .putExtra("OrderId", String.valueOf(orderId))
                            .putExtra("OrderDeliveryTime", OrderDeliveryTime));
                } else {
                    Toast.makeText(this, "Unable to find order detail please refresh page and try again.", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            splitBillButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {

            mMap = googleMap;
            // Rotate, zoom, scroll and map type all come from session settings on each map load.
            // Nothing here hard-codes them.
            mMap.getUiSettings().setRotateGesturesEnabled(session.getGoogleMapsRotateEnabled());
            mMap.getUiSettings().setZoomGesturesEnabled(session.getGoogleMapsZoomEnabled());
            mMap.getUiSettings().setScrollGesturesEnabled(session.getGoogleMapsScrollEnabled());
            mMap.setMapType(Helper.getMapTypeHashMap(session.getGoogleMapsViewType()));

            try {

                // The destination icon is fetched only if the source icon decodes to a bitmap. An
                // IOException on either fetch leaves both descriptors as they were, and the route
                // is still requested below.
                URL url = new URL(session.getGoogleMapsSourceMarkerIcon());
                Bitmap sourceImageBitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream());

                if (sourceImageBitmap != null) {

                    // Both marker icons are scaled to 65 x 65 pixels, whatever size they are
                    // downloaded at.
                    descriptorSourceImage = BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(sourceImageBitmap, 65, 65, true));

                    url = new URL(session.getGoogleMapsDestinationMarkerIcon());
                    Bitmap destinationImageBitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream());

                    descriptorDestImage = BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(destinationImageBitmap, 65, 65, true));
                }

            } catch (IOException e) {
                // Only logged. The route lookup below still runs, with whatever marker descriptors
                // already exist.
                Log.wtf("Marker Icon Image error", e);
            }

            source = getSourceLatLng();
            // The map-specific address is preferred. The plain delivery address is used only when
            // that one is empty.
            destination = orderDeliveryGoogleMap.getGoogleMapAddress().isEmpty() ? orderDeliveryAddress : orderDeliveryGoogleMap.getGoogleMapAddress();
            Findroutes(source, destination);
            Log.wtf("OrderDetail: Source Coordinates Sent to Findroutes------> ", source.toString());
            Log.wtf("OrderDetail: Customer Address Sent to Findroutes------> ", destination);
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("OrderDetail -> onMapReady -> ExceptionMessage -> ", e.getMessage());
        }

    }

    /**
     * These are set in onMapReady before Findroutes is called. They stay null until the map is
     * ready.
     */
    protected LatLng source = null;
    protected String destination = null;

    public void Findroutes(LatLng Start, String End) {
        try {
            // If either end is missing, a toast is shown and no route request is made.
            if (Start == null || End == null) {
                Toast.makeText(OrderDetail.this, "Unable to get location", Toast.LENGTH_LONG).show();
            } else {
                // Runs of spaces and commas collapse into one "+". For example "12 High St,
                // London" becomes "12+High+St+London", so the address can be passed as a single
                // waypoint string.
                String endStringFormatted = End.replaceAll("[ ,]+", "+");
                RoutingLocal routing;
                // The destination string goes first in waypoints and the start coordinate second.
                // Alternative routes and the API key both come from the session.
                routing = new RoutingLocal.Builder()
                        .travelMode(AbstractRoutingLocal.TravelMode.DRIVING)
                        .withListener(this).alternativeRoutes(session.getGoogleMapsAlternativeRouteEnabled())
                        .waypoints(endStringFormatted, Start)
                        .key(session.getGoogleMapsKey())
                        .build();
                // The result arrives through the RoutingListener callbacks on this activity, not
                // as a return value.
                routing.execute();

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("OrderDetail -> Findroutes -> ExceptionMessage -> ", e.getMessage());
        }
    }


}
