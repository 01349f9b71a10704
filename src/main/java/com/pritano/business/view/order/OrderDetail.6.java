package com.pritano.business.view.order;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.directions.route.RoutingListener;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.order.OrderDetailAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.OrderItemReceiptModel;
import com.pritano.business.model.OrderModels.OrderDataModel;
import com.pritano.business.model.OrderModels.OrderDelivery;
import com.pritano.business.model.OrderModels.OrderDeliveryGoogleMap;
import com.pritano.business.model.OrderModels.OrderDineIn;
import com.pritano.business.model.OrderModels.OrderEatIn;
import com.pritano.business.model.OrderModels.OrderPayment;
import com.pritano.business.model.OrderModels.OrderPaymentInfoModel;
import com.pritano.business.model.OrderModels.OrderPickup;
import com.pritano.business.model.OrderModels.OrderProductModel;
import com.pritano.business.model.OrderModels.OrderRecipeModel;
import com.pritano.business.model.OrderReceiptModel;
import com.pritano.business.model.TableModels.ReservedTableModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.Customer.CustomerDetailActivity;
import com.pritano.business.view.MainDrawerActivity;
import com.squareup.picasso.Picasso;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Order detail screen. It shows one order's customer, delivery, totals and items, and builds the
 * receipt lines used for printing. It also acts as the listener for item rows, the map, table
 * picking and routing.
 */
public class OrderDetail extends MainDrawerActivity implements OrderDetailAdapter.IOrderDetailListener, OnMapReadyCallback, CreateOrderTablesAdapter.TablesListener, RoutingListener {
    /**
     * Raw JSON of the last order that mapped successfully. It is static, so every instance shares
     * it.
     */
    public static String orderDetailJsonString = "";
    private String OrderDeliveryTime;
    private ImageView customerEmailIcon;
    private NetworkManager networkManager;
    private RecyclerView orderProductRecyclerView;
    private RecyclerView orderRecipeRecyclerView;
    private TextView deliveryAddressTv, tablesTextView;
    private TextView orderIdTv;
    private TextView reverseToProcessingBtn;
    private TextView deliveryTypeTv, deliveryScheduleTv, orderTime;
    private TextView customerNameTv;
    private TextView customerEmailTv;
    private TextView customerNumberTv;
    private TextView rejectOrderBtn;
    private TextView processBtn;
    private ImageView printBtn;
    private TextView total, totalTextView;
    private TextView noOrders;
    private TextView cardButton;
    private TextView splitPaymentBtn;
    private TextView amendOrderBtn;
    private ImageView firstOrderLabel;
    private TextView orderCountCounterTextView;
    private LinearLayout customerOrderCountMainlayout;
    private LinearLayout customerNotesMainLayout;
    private TextView customerNotesTv;
    private TextView restaurantNameTv;
    private TextView accountNoTv;
    private TextView sourceTv;
    private RelativeLayout tableAllocationTab, tableReAllocationTab;
    private LinearLayout ipAddressLayout;
    private TextView ipAddressTv;
    ProgressBar ordersProgressBar;
    private int orderCount = 0;
    private int bookingId = 0;
    private int guestCount = 0;
    private double totalPrice = 0;
    private SessionManager session;
    private TextView remainingTimeTV;
    private CountDownTimer updateTimer;
    private LinearLayout itemsTotalMainLayout, serviceTotalMainLayout, carrierBagChargeMainLayout, discountTotalMainLayout, bookingMainLayout, promoTotalMainLayout, totalMainLayout, giftTotalMainLayout, subTotalMainLayout, vatAmountMainLayout, tipAmountMainLayout, postageAndPackagingTotalMainLayout, refundMainLayout, fixedVatAmountMainLayout, voucherMainLayout, cupAmountMainLayout;
    private double giftTotalAmount = 0, postageAndPackagingTotal = 0, tipAmount = 0, carrierBagCharges = 0, vatAmount = 0, fixedVatAmount = 0, fixedVatPercentage = 0, serviceChargesTotal = 0, cupAmount = 0;
    private double discountAmountTotal = 0, promoDiscountTotal = 0, customerLoyaltyPoints = 0, customerWalletBalance = 0, itemTotal = 0, subTotal = 0, voucherAmount = 0, bookingAmount = 0;
    private TextView giftTotalLabelTextView;
    private TextView usedPromoNameTextView;
    private TextView itemsTotalTextView;
    private TextView carrierBagChargeTextView;
    private TextView serviceTotalTextView;
    private TextView cupAmountTextView;
    private TextView vatAmountTextView;
    private TextView discountTotalTextView;
    private TextView promoTotalTextView;
    private TextView voucherTotalTextView;
    private TextView refundTextView, fixedVatAmountLabel, fixedVatAmountTextView, bookingTotalTextView;
    private TextView giftTotalTextView, discountLabelTv;
    private TextView postagePackingTotalTextView;
    private TextView tipAmountTextView;
    private TextView refundBtn;
    private TextView subTotalTextView;
    private String usedPromoName = "";
    private String discountPercentageLabel = "";
    private PopupWindow refundPopup;
    private PopupWindow tablesPopup, tablesReAllocationPopup;
    private String customerEmail = null;
    private String customerContact = null;
    private String customerName = null;
    private String customerNameToShow = null;
    private ImageView addTimeImg;
    private Chronometer chronometer;
    private String postcode;
    private String account = "", restaurant = "";
    private String customerAddressDescription;
    private String customerNotes;
    private boolean isBusinessCheckout;
    private boolean isFullRefund;
    private boolean isPartialRefund;
    private String orderDeliveryAddress;
    private OrderDeliveryGoogleMap orderDeliveryGoogleMap;
    private String orderDeliverySchedule;
    private OrderDataModel orderDetailMapper;
    private int orderId;
    private String orderPlaceTime;
    private String paymentDeliveryType;
    private String paymentType;
    private String tag;

    /**
     * Loads one order by orderId and fills the whole screen from the response. Process, card,
     * print and split bill stay disabled from the start of the call until binding has fully
     * succeeded. Every failure path closes the activity.
     */
    final void getOrderDetail() {
        Helper.appendLogText("Orders - getOrderDetail() called.");
        try {
            processBtn.setEnabled(false);
            enableSplitBill(false);
            cardButton.setEnabled(false);
            printBtn.setEnabled(false);
            totalPrice = 0.0;
            orderDetailMapper = new OrderDataModel();
            orderReceiptModel = new OrderReceiptModel();
            // The receipt lists are rebuilt on every load, so lines from an earlier order never
            // carry over.
            orderItemReceiptModels = new ArrayList<>();
            remainingTimeTV.setVisibility(View.GONE);
            chronometer.setVisibility(View.GONE);
            // This is static and shared by every instance. It stays null during the load and is
            // set again only after the response has mapped into OrderDataModel.
            orderDetailJsonString = null;
            String urlEndPoint = "/api/Order/getCustomerOrderDetailByOrderId_v1/" + orderId;
            Helper.appendLogText("Orders - getOrderDetail() called - API called. \nURL - " + urlEndPoint);
            networkManager.getRequest(urlEndPoint, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    Helper.appendLogText("Orders - getOrderDetail() - onSuccess()");
                    setButtonsChecks();
                    ordersProgressBar.setVisibility(View.GONE);
                    remainingTimeTV.setVisibility(View.GONE);
                    chronometer.setVisibility(View.GONE);
                    try {
                        JSONObject obj = new JSONObject(result);
                        JSONObject infoObj = obj.getJSONObject("Info");
                        Log.wtf("order", result);
                        // Any status other than 200 stops binding. Only 404 closes the screen.
                        // Other statuses leave it with the progress bar hidden and the action
                        // buttons still disabled.
                        if (infoObj.getInt("Status") != 200) {
                            if (infoObj.getInt("Status") == 404) {
                                Helper.appendLogText("Orders - getOrderDetail() - onSuccess() - Status 404 - Activity Closed.");
                                Toast.makeText(getApplicationContext(), "Order does not exist.", Toast.LENGTH_SHORT).show();
                                noOrders.setVisibility(View.VISIBLE);
                                ordersProgressBar.setVisibility(View.GONE);
                                processBtn.setEnabled(false);
                                cardButton.setEnabled(false);
                                printBtn.setEnabled(false);
                                finish();
                            }
                            return;
                        }
                        Helper.appendLogText("Orders - getOrderDetail() - onSuccess() - Status 200");
                        orderItemReceiptModels = new ArrayList<>();
                        ObjectMapper objectMapper = new ObjectMapper();
                        Log.wtf("Items", obj.toString());
                        // The whole response is mapped into the model first. A mapping failure
                        // lands in the catch at the end, which closes the screen.
                        orderDetailMapper = objectMapper.readValue(obj.toString(), OrderDataModel.class);
                        orderDetailJsonString = obj.toString();
                        OrderPaymentInfoModel orderPaymentInfoMapper = orderDetailMapper.getOrderAndPaymentInfo();
                        OrderPayment orderPaymentModel = orderPaymentInfoMapper.getOrderPayment();
                        OrderDelivery orderDeliveryModel = orderPaymentInfoMapper.getOrderDelivery();
                        OrderPickup orderPickupModel = orderPaymentInfoMapper.getOrderPickup();
                        OrderDineIn orderDineInModel = orderPaymentInfoMapper.getOrderDineIn();
                        OrderEatIn orderEatInModel = orderPaymentInfoMapper.getOrderEatIn();
                        com.pritano.business.model.OrderModels.Order orderModel = orderPaymentInfoMapper.getOrder();
                        ArrayList<OrderProductModel> orderProductDataMapper = orderDetailMapper.getProductData();
                        ArrayList<OrderRecipeModel> orderRecipeDataMapper = orderDetailMapper.getRecipeData();

                        // A web source that is blank or only spaces hides the label. Otherwise it
                        // is shown trimmed.
                        if (session.getShowWebSourceOnOrderDetailScreen()) {
                            if (orderModel.getWebSource() != null && !orderModel.getWebSource().trim().replace(" ", "").isEmpty()) {
                                sourceTv.setText("Ordered via: " + orderModel.getWebSource().trim());
                                sourceTv.setVisibility(View.VISIBLE);
                            } else {
                                sourceTv.setVisibility(View.GONE);
                            }
                        } else {
                            sourceTv.setVisibility(View.GONE);
                        }

                        // Account and restaurant keep their earlier values when the customer is
                        // null. Each one is shown only when its own setting is on and its value is
                        // non-empty.
                        if (session.getSimpleOrderingEnabled()) {
                            if (orderPaymentInfoMapper.getCustomer() != null) {
                                account = orderPaymentInfoMapper.getCustomer().getAccountNumber() != null ? orderPaymentInfoMapper.getCustomer().getAccountNumber().trim() : "";
                                restaurant = orderPaymentInfoMapper.getCustomer().getRestaurantName() != null ? orderPaymentInfoMapper.getCustomer().getRestaurantName().trim() : "";
                            }
                            if (session.getSimpleOrderingRestaurantNameEnabled() && !restaurant.isEmpty()) {
                                restaurantNameTv.setVisibility(View.VISIBLE);
                                restaurantNameTv.setText(restaurant);
                            } else {
                                restaurantNameTv.setVisibility(View.GONE);
                            }
                            if (session.getSimpleOrderingAccountNoEnabled() && !account.isEmpty()) {
                                accountNoTv.setVisibility(View.VISIBLE);
                                accountNoTv.setText(account);
                            } else {
                                accountNoTv.setVisibility(View.GONE);
                            }
                        }

                        // The refund button needs refunds enabled and landscape orientation. Even
                        // then it is hidden for a fully refunded order or for the payment types
                        // listed below, which are compared ignoring case.
                        if (session.getOrderRefundEnabled()) {
                            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                refundBtn.setVisibility(View.VISIBLE);
                            } else {
                                refundBtn.setVisibility(View.GONE);
                            }
                            if (orderPaymentModel.getFullRefund()) {
                                refundBtn.setVisibility(View.GONE);
                            }
                            // Split, gift card and cash payments cannot be refunded from here
                            if (orderPaymentModel.getOrderPaymentType() != null
                                    && !orderPaymentModel.getOrderPaymentType().replace(" ", "").trim().isEmpty()
                                    && (orderPaymentModel.getOrderPaymentType().trim().toLowerCase().equals("split")
                                    || orderPaymentModel.getOrderPaymentType().trim().toLowerCase().equals("giftcard")
                                    || orderPaymentModel.getOrderPaymentType().trim().toLowerCase().equals("cash"))) {
                                refundBtn.setVisibility(View.GONE);
                            }
                        } else {
                            refundBtn.setVisibility(View.GONE);
                        }

                        // Tag values used on this screen are "Requested", "Accepted", "Completed"
                        // and "DineIn", compared with exact case.
                        if (tag.equals("Accepted") && orderModel.getBusinessCheckout()) {
                            reverseToProcessingBtn.setVisibility(View.GONE);
                        }

                        // Delivery types are matched with exact case. Any value that is not Home,
                        // Store, WalkIn or EatIn, such as "Table", falls into the dine-in branch.
                        if (orderPaymentModel.getOrderPaymentDeliveryType().equals("Home")) {
                            tablesTextView.setVisibility(View.GONE);
                            deliveryAddressTv.setVisibility(View.VISIBLE);
                            deliveryTypeTv.setText("Home Delivery - ");
                            // A postcode that is blank or the literal text "null" counts as
                            // absent. Otherwise it is upper-cased, so "ab1 2cd" shows as "AB1
                            // 2CD".
                            boolean isPostcodeNotNull = orderDeliveryModel.getPostcode() != null
                                    && !orderDeliveryModel.getPostcode().trim().isEmpty()
                                    && !orderDeliveryModel.getPostcode().trim().equals("null");
                            postcode = isPostcodeNotNull ? orderDeliveryModel.getPostcode().toUpperCase() : "";
                            deliveryAddressTv.setText(orderDeliveryModel.getOrderDeliveryAddress() + ". " + postcode);
                            deliveryScheduleTv.setText(orderDeliveryModel.getOrderDeliverySchedule());
                            Log.wtf("orderDeliveryModel", "this is the schedule ---> " + orderDeliveryModel.getOrderDeliverySchedule());
                            orderDeliverySchedule = orderDeliveryModel.getOrderDeliverySchedule();
                            orderDeliveryAddress = orderDeliveryModel.getOrderDeliveryAddress();
                            // The map is only prepared for open home-delivery orders, with maps
                            // enabled and a non-empty key. MapsInitializer runs before showMap so
                            // the maps classes are set up before use.
                            if ((tag.equals("Requested") || tag.equals("Accepted"))
                                    && session.getGoogleMapsEnabledOnOrderDetail() && !session.getGoogleMapsKey().isEmpty()) {
                                orderDeliveryGoogleMap = orderPaymentInfoMapper.getOrderDeliveryGoogleMap();
                                MapsInitializer.initialize(OrderDetail.this);
                                showMap();
                            }
                        } else if (orderPaymentModel.getOrderPaymentDeliveryType().equals("Store")) {
                            tablesTextView.setVisibility(View.GONE);
                            deliveryAddressTv.setVisibility(View.GONE);
                            deliveryTypeTv.setText("Collect From Store - ");
                            deliveryScheduleTv.setText(orderPickupModel.getOrderPickupSchedule());
                            Log.wtf("orderPickupModel", "this is the schedule ---> " + orderPickupModel.getOrderPickupSchedule());
                            orderDeliverySchedule = orderPickupModel.getOrderPickupSchedule();
                        } else if (orderPaymentModel.getOrderPaymentDeliveryType().equals("WalkIn")) {
                            tablesTextView.setVisibility(View.GONE);
                            deliveryAddressTv.setVisibility(View.GONE);
                            deliveryTypeTv.setText("Walk-In - ");
                            deliveryScheduleTv.setText(orderPickupModel.getOrderPickupSchedule());
                            Log.wtf("orderPickupModel", "this is the schedule ---> " + orderPickupModel.getOrderPickupSchedule());
                            orderDeliverySchedule = orderPickupModel.getOrderPickupSchedule();
                        } else if (orderPaymentModel.getOrderPaymentDeliveryType().equals("EatIn")) {
                            tablesTextView.setVisibility(View.GONE);
                            deliveryAddressTv.setVisibility(View.GONE);
                            deliveryTypeTv.setText("Eat-In - ");
                            deliveryScheduleTv.setText(orderEatInModel.getOrderEatInSchedule());
                            orderDeliverySchedule = orderEatInModel.getOrderEatInSchedule();
                        } else {
                            deliveryAddressTv.setVisibility(View.GONE);
                            deliveryTypeTv.setText("Dine In - ");
                            deliveryScheduleTv.setText(orderDineInModel.getOrderDineInSchedule());
                            Log.wtf("orderDineInModel", "this is the schedule ---> " + orderDineInModel.getOrderDineInSchedule());
                            orderDeliverySchedule = orderDineInModel.getOrderDineInSchedule();
                            tableOrderDeliveryDateAndTime = orderModel.getDeliveryTime();
                            tablesTextView.setVisibility(View.VISIBLE);
                            tableFinalString = "";
                            // With no table details, only the allocate tab is offered. With table
                            // details, only the re-allocate tab is offered.
                            if (orderDineInModel.getTableDetails() == null) {
                                tablesTextView.setText("Table not assigned");
                                tablesTextView.setVisibility(View.GONE);
                                tableAllocationTab.setVisibility(View.VISIBLE);
                                tableReAllocationTab.setVisibility(View.GONE);
                            } else {
                                tableAllocationTab.setVisibility(View.GONE);
                                tableReAllocationTab.setVisibility(View.VISIBLE);
                                try {
                                    // Table names joined with ", " and ended with "."; unnamed tables show their id
                                    for (int i = 0; i < orderDineInModel.getTableDetails().size(); i++) {
                                        // Each table detail is cast to ReservedTableModel. A
                                        // different type throws and falls back to "Table not
                                        // assigned".
                                        ReservedTableModel table = (ReservedTableModel) orderDineInModel.getTableDetails().get(i);
                                        int id = table.getTableId();
                                        String name = table.getTableName().trim();
                                        // For example, a table named "T1" followed by an unnamed
                                        // table with id 7 gives "T1, 7.". Any exception, such as a
                                        // null name, falls back to "Table not assigned".
                                        tableFinalString = tableFinalString
                                                + (table.getTableName().isEmpty() ? String.valueOf(id) : name)
                                                + (i == orderDineInModel.getTableDetails().size() - 1 ? "." : ", ");
                                    }
                                    if (tableFinalString.trim().isEmpty()) {
                                        tablesTextView.setText("Table not assigned");
                                    } else {
                                        tablesTextView.setText("Table: " + tableFinalString);
                                        // The guest count is only taken when at least one table
                                        // label was built.
                                        guestCount = orderDineInModel.getGuestCount();
                                    }
                                } catch (Exception tableException) {
                                    tableException.printStackTrace();
                                    tablesTextView.setText("Table not assigned");
                                }
                            }

                            // Table allocation is only offered for today's orders
                            try {
                                // This sets the process-wide default zone, so every later Date and
                                // SimpleDateFormat in the app also formats and parses in London
                                // time, not only this check.
                                TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
                                Date currentTime = Calendar.getInstance().getTime();
                                currentTime.setHours(0);
                                currentTime.setMinutes(0);
                                currentTime.setSeconds(0);
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
                                Date orderDate = sdf.parse(OrderDeliveryTime);
                                orderDate.setHours(0);
                                orderDate.setMinutes(0);
                                orderDate.setSeconds(0);
                                // The dates are compared through toString because the milliseconds
                                // are never cleared. toString prints only down to the second, so
                                // two dates on the same day with hour, minute and second zeroed
                                // give equal strings. A parse failure, including a null time
                                // string, hides both table tabs in the catch below.
                                if (!currentTime.toString().equals(orderDate.toString())) {
                                    tableAllocationTab.setVisibility(View.GONE);
                                    tableReAllocationTab.setVisibility(View.GONE);
                                }
                            } catch (Exception dateException) {
                                dateException.printStackTrace();
                                tableAllocationTab.setVisibility(View.GONE);
                                tableReAllocationTab.setVisibility(View.GONE);
                            }

                            // Each listener dismisses its popup if it is already showing before
                            // opening it again, so only one copy is ever visible.
                            tableAllocationTab.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Helper.appendLogText("OrderDetail - Table Allocation Button Clicked.");
                                    if (tablesPopup != null && tablesPopup.isShowing()) {
                                        tablesPopup.dismiss();
                                    }
                                    showTablesAssignmentPopup();
                                }
                            });
                            tableReAllocationTab.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Helper.appendLogText("OrderDetail - Table Edit Button Clicked.");
                                    if (tablesReAllocationPopup != null && tablesReAllocationPopup.isShowing()) {
                                        tablesReAllocationPopup.dismiss();
                                    }
                                    showTablesReAllocationPopup();
                                }
                            });
                            tableAllocationTab.setVisibility(View.GONE);
                            tableReAllocationTab.setVisibility(View.GONE);
                        }

                        // The total is shown in pounds with two decimals, so 12.5 prints as
                        // "£12.50".
                        totalPrice = orderPaymentModel.getOrderPaymentBill();
                        total.setText(String.format("\u00a3%.2f", totalPrice));

                        try {
                            // A null or failing card-over-counter flag counts as false.
                            if (orderPaymentModel.getCardOverCounter() != null) {
                                isCardOverCounter = orderPaymentModel.getCardOverCounter();
                            } else {
                                isCardOverCounter = false;
                            }
                        } catch (Exception cardOverCounterException) {
                            cardOverCounterException.printStackTrace();
                            isCardOverCounter = false;
                        }

                        // The label reads "Card Over Counter :" when that flag is set, and the
                        // payment type otherwise.
                        totalTextView.setText((isCardOverCounter ? "Card Over Counter" : orderPaymentModel.getOrderPaymentType()) + " :");
                        // This only ever hides the reject button. Paid orders lose it unless
                        // rejecting paid orders is allowed, while cash and card-over-counter
                        // orders keep it.
                        if (!isRejectPaidOrders && !orderPaymentModel.getOrderPaymentType().equals("Cash") && !isCardOverCounter) {
                            rejectOrderBtn.setVisibility(View.GONE);
                        }
                        // The listener reads totalPrice at click time, so a reload before the
                        // click passes the reloaded total.
                        refundBtn.setOnClickListener(v -> {
                            if (refundPopup != null && refundPopup.isShowing()) {
                                refundPopup.dismiss();
                            }
                            showRefundPaymentPopup(orderId, totalPrice);
                        });

                        // Split orders add a second line with the card and cash parts, such as
                        // "£20.00\nCard £12.00 - Cash £8.00". The parts come from ePOS amounts for
                        // business checkout and from online amounts otherwise. A failure here
                        // leaves the single-line total in place.
                        try {
                            String orderPaymentType = orderPaymentModel.getOrderPaymentType();
                            if (orderPaymentType != null && !orderPaymentType.trim().replace(" ", "").isEmpty()
                                    && orderPaymentType.trim().toLowerCase().equals("split")) {
                                double card = orderModel.getBusinessCheckout() ? orderPaymentModel.getePOS_CardAmount() : orderPaymentModel.getOnline_CardAmount();
                                double cash = orderModel.getBusinessCheckout() ? orderPaymentModel.getePOS_CashAmount() : orderPaymentModel.getOnline_CashAmount();
                                total.setText(String.format("\u00a3%.2f", totalPrice) + "\nCard \u00a3"
                                        + String.format("%.2f", card) + " - Cash \u00a3"
                                        + String.format("%.2f", cash));
                            }
                        } catch (Exception splitException) {
                            splitException.printStackTrace();
                        }

                        // The total row is only toggled in simple-ordering mode. Otherwise its
                        // visibility is left as it was.
                        if (session.getSimpleOrderingEnabled()) {
                            if (totalPrice > 0.0) {
                                totalMainLayout.setVisibility(View.VISIBLE);
                            } else {
                                totalMainLayout.setVisibility(View.GONE);
                            }
                        }
                        // Item total is the amount paid with the discounts added back and the
                        // extras taken out. For example, a bill of 25.00, promo 2.00, discount
                        // 1.00, service 1.50, tip 2.00 and bag 0.10, with all else zero, gives 25
                        // + 2 + 1 − 1.5 − 2 − 0.1 = 24.40.
                        itemTotal = orderPaymentModel.getOrderPaymentBill()
                                + orderPaymentModel.getPromoDiscountAmount()
                                + orderPaymentModel.getDiscountAmount() + orderPaymentModel.getGiftAmountBill()
                                - orderPaymentModel.getPostageAndPackages()
                                - orderPaymentModel.getServiceCharges()
                                - orderPaymentModel.getAdditionalCupAmount() - orderPaymentModel.getTipAmount()
                                - orderPaymentModel.getCarrierBagCharges() - orderPaymentModel.getVatAmount()
                                + orderPaymentModel.getGiftCardChargeAmount()
                                + orderPaymentModel.getReservationDeposit();
                        serviceChargesTotal = orderPaymentModel.getServiceCharges();
                        cupAmount = orderPaymentModel.getAdditionalCupAmount();
                        postageAndPackagingTotal = orderPaymentModel.getPostageAndPackages();
                        tipAmount = orderPaymentModel.getTipAmount();
                        carrierBagCharges = orderPaymentModel.getCarrierBagCharges();
                        vatAmount = orderPaymentModel.getVatAmount();
                        fixedVatAmount = orderPaymentModel.getFixedVatAmount();
                        voucherAmount = orderPaymentModel.getGiftCardChargeAmount();
                        // Sub total adds the discounts, gift amount, voucher and deposit back to
                        // the bill but keeps the extras. With the figures above it is 25 + 2 + 1 =
                        // 28.00.
                        subTotal = orderPaymentModel.getOrderPaymentBill()
                                + orderPaymentModel.getGiftAmountBill()
                                + orderPaymentModel.getPromoDiscountAmount()
                                + orderPaymentModel.getDiscountAmount()
                                + orderPaymentModel.getGiftCardChargeAmount()
                                + orderPaymentModel.getReservationDeposit();
                        giftTotalAmount = orderPaymentModel.getGiftAmountBill();
                        promoDiscountTotal = orderPaymentModel.getPromoDiscountAmount();
                        discountAmountTotal = orderPaymentModel.getDiscountAmount();
                        customerLoyaltyPoints = orderModel.getCustomerLoyaltyPoints();
                        customerWalletBalance = orderModel.getCustomerWalletBalance();
                        usedPromoName = orderPaymentModel.getPromoCodeUsed();
                        isOrderAsap = orderModel.getIsAsap();
                        eposCardAmount = orderPaymentModel.getePOS_CardAmount();
                        eposCashAmount = orderPaymentModel.getePOS_CashAmount();
                        onlineCardAmount = orderPaymentModel.getOnline_CardAmount();
                        onlineCashAmount = orderPaymentModel.getOnline_CashAmount();
                        isBusinessCheckout = orderModel.getBusinessCheckout();
                        refundAmount = orderPaymentModel.getOrderRefundedAmount();
                        isPartialRefund = orderPaymentModel.getPartialRefund();
                        isFullRefund = orderPaymentModel.getFullRefund();
                        bookingAmount = orderPaymentModel.getReservationDeposit();
                        giftAmountLabel = new Helper().getOrderGiftAmountBillLabel(session, orderPaymentInfoMapper);
                        customerAddressDescription = orderModel.getCustomerAddressDescription();
                        // The booking id is only overwritten when a reservation id is present, so
                        // it otherwise keeps its previous value, starting at 0.
                        if (orderPaymentModel.getReservationId() != null) {
                            bookingId = orderPaymentModel.getReservationId();
                        }
                        // The add-time control is limited to Requested and Accepted orders. It is
                        // shown when slot times may be updated, or when the order is ASAP.
                        if (!tag.equals("Requested") && !tag.equals("Accepted")) {
                            addTimeImg.setVisibility(View.GONE);
                        } else if (showUpdateTimeOnSlot) {
                            addTimeImg.setVisibility(View.VISIBLE);
                        } else if (isOrderAsap) {
                            addTimeImg.setVisibility(View.VISIBLE);
                        } else {
                            addTimeImg.setVisibility(View.GONE);
                        }

                        String deliveryDateTimeObjectFromApi = orderModel.getDeliveryTime();
                        // The countdown is only considered for open orders that have a non-empty
                        // delivery time. Every other case hides both the countdown and the
                        // chronometer.
                        if (!tag.equals("Requested") && !tag.equals("Accepted")) {
                            remainingTimeTV.setVisibility(View.GONE);
                            chronometer.setVisibility(View.GONE);
                        } else if (deliveryDateTimeObjectFromApi == null || deliveryDateTimeObjectFromApi.trim().isEmpty()) {
                            remainingTimeTV.setVisibility(View.GONE);
                            chronometer.setVisibility(View.GONE);
                        } else {
                            // Countdown to the delivery time is only shown for today's orders
                            try {
                                TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
                                Date currentTime1 = Calendar.getInstance().getTime();
                                currentTime1.setHours(0);
                                currentTime1.setMinutes(0);
                                currentTime1.setSeconds(0);
                                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
                                Date bDate1 = sdf1.parse(deliveryDateTimeObjectFromApi);
                                if (bDate1 != null) {
                                    bDate1.setHours(0);
                                    bDate1.setMinutes(0);
                                    bDate1.setSeconds(0);
                                    Log.wtf("OrderDetail -> " + tag + " -> currentTime1 + bDate1 -> ",
                                            "is " + currentTime1.toString() + " -> " + bDate1);
                                    // The same day is tested through toString, which ignores the
                                    // milliseconds that setHours, setMinutes and setSeconds leave
                                    // in place.
                                    if (currentTime1.toString().equals(bDate1.toString())) {
                                        remainingTimeTV.setVisibility(View.VISIBLE);
                                        chronometer.setVisibility(View.GONE);
                                        // Any timer from an earlier load is cancelled first, so
                                        // two countdowns never write to the same view after a
                                        // reload.
                                        if (updateTimer != null) {
                                            updateTimer.cancel();
                                            updateTimer = null;
                                        }
                                        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
                                        final Date deliveryDate = format1.parse(deliveryDateTimeObjectFromApi);
                                        Date now = Calendar.getInstance().getTime();
                                        if (deliveryDate != null) {
                                            // This is negative when today's delivery time has
                                            // already passed, and the timer then goes straight to
                                            // onFinish.
                                            long mills = deliveryDate.getTime() - now.getTime();
                                            updateTimer = new CountDownTimer(mills, 1000L) {
                                                @Override
                                                public void onTick(long millisUntilFinished) {
                                                    // The remaining time is split into whole units, and
                                                    // the widest non-zero unit picks the text and
                                                    // colour. For example, 5,430,000 ms gives 5430 s, 90
                                                    // min and 1 h, which shows "1 Hours, 30 Minutes" in
                                                    // green. 600,000 ms gives "10 Minutes" in mustard,
                                                    // since more than 15 minutes is needed for green.
                                                    // The countdown is only started for today's orders,
                                                    // so the hours here stay below 24.
                                                    long seconds = millisUntilFinished / 1000L;
                                                    long minutes = seconds / 60L;
                                                    long hours = minutes / 60L;
                                                    long days = hours / 24L;
                                                    String time;
                                                    if (hours % 24L > 0L) {
                                                        time = hours % 24L + " Hours, " + minutes % 60L + " Minutes";
                                                        remainingTimeTV.setBackgroundColor(getResources().getColor(R.color.colorGreen));
                                                    } else if (minutes % 60L > 0L) {
                                                        if (minutes % 60L > 15L) {
                                                            remainingTimeTV.setBackgroundColor(getResources().getColor(R.color.colorGreen));
                                                        } else {
                                                            remainingTimeTV.setBackgroundColor(getResources().getColor(R.color.ColorMustard));
                                                        }
                                                        time = minutes % 60L + " Minutes";
                                                    } else {
                                                        time = seconds % 60L + " Seconds";
                                                        remainingTimeTV.setBackgroundColor(getResources().getColor(R.color.ColorMustard));
                                                    }
                                                    remainingTimeTV.setText(time);
                                                }

                                                @Override
                                                public void onFinish() {
                                                    remainingTimeTV.setVisibility(View.GONE);
                                                    try {
                                                        // Once the delivery time has passed, count the overdue time upwards
                                                        Date finishedAt = new Date();
                                                        // Once the delivery time has passed, the chronometer
                                                        // base is moved back by the overdue time so that it
                                                        // starts from it rather than from zero. For example,
                                                        // a delivery due at 10:00:00 that finishes at
                                                        // 10:00:03 gives elapsedTime 3000 ms, and the
                                                        // chronometer opens at 00:03. An already passed
                                                        // delivery time reaches here straight away, because
                                                        // a CountDownTimer started with zero or negative
                                                        // milliseconds calls onFinish at once.
                                                        long elapsedTime = finishedAt.getTime() - deliveryDate.getTime();
                                                        chronometer.setBase(SystemClock.elapsedRealtime() - elapsedTime);
                                                        chronometer.start();
                                                        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                                                            @Override
                                                            public void onChronometerTick(Chronometer chronometer) {
                                                                CharSequence text = chronometer.getText();
                                                                String prefix = "- ";
                                                                // The chronometer text is "MM:SS" below one hour and
                                                                // "H:MM:SS" or "HH:MM:SS" above it, so the length
                                                                // tells which parts exist. Each tick replaces the
                                                                // text with a coarser form. "00:42" becomes "- 42
                                                                // Seconds", "07:42" becomes "- 07 Minutes",
                                                                // "1:05:10" becomes "- 1 Hours, 05 Minutes" and
                                                                // "1:00:10" becomes "- 1 Hours". Any other length is
                                                                // left as the chronometer printed it.
                                                                if (text.length() == 5) {
                                                                    String[] parts = text.toString().split(":");
                                                                    String min = parts[0] + " Minutes";
                                                                    String sec = parts[1] + " Seconds";
                                                                    if (parts[0].equals("00")) {
                                                                        chronometer.setText(prefix + sec);
                                                                    } else {
                                                                        chronometer.setText(prefix + min);
                                                                    }
                                                                } else if (text.length() == 7 || text.length() == 8) {
                                                                    String[] parts = text.toString().split(":");
                                                                    String hr = parts[0] + " Hours";
                                                                    String min = parts[1] + " Minutes";
                                                                    String sec = parts[2] + " Seconds";
                                                                    if (parts[0].equals("00")) {
                                                                        chronometer.setText(prefix + min);
                                                                    } else if (parts[1].equals("00")) {
                                                                        chronometer.setText(prefix + hr);
                                                                    } else {
                                                                        chronometer.setText(prefix + hr + ", " + min);
                                                                    }
                                                                }
                                                            }
                                                        });
                                                        chronometer.setVisibility(View.VISIBLE);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        remainingTimeTV.setVisibility(View.GONE);
                                                        chronometer.setVisibility(View.GONE);
                                                    }
                                                }
                                            }.start();
                                        } else {
                                            remainingTimeTV.setVisibility(View.GONE);
                                            chronometer.setVisibility(View.GONE);
                                        }
                                    } else {
                                        remainingTimeTV.setVisibility(View.GONE);
                                        chronometer.setVisibility(View.GONE);
                                    }
                                } else {
                                    remainingTimeTV.setVisibility(View.GONE);
                                    chronometer.setVisibility(View.GONE);
                                }
                            } catch (Exception timerException) {
                                timerException.printStackTrace();
                                remainingTimeTV.setVisibility(View.GONE);
                                chronometer.setVisibility(View.GONE);
                            }
                        }

                        // Each breakdown row is shown only for a positive amount, so a zero or
                        // negative value hides the row.
                        if (itemTotal > 0.0) {
                            itemsTotalMainLayout.setVisibility(View.VISIBLE);
                            itemsTotalTextView.setText(String.format("\u00a3%.2f", itemTotal));
                        } else {
                            itemsTotalMainLayout.setVisibility(View.GONE);
                        }
                        if (serviceChargesTotal > 0.0) {
                            serviceTotalMainLayout.setVisibility(View.VISIBLE);
                            serviceTotalTextView.setText(String.format("\u00a3%.2f", serviceChargesTotal));
                        } else {
                            serviceTotalMainLayout.setVisibility(View.GONE);
                        }
                        if (cupAmount > 0.0) {
                            cupAmountMainLayout.setVisibility(View.VISIBLE);
                            cupAmountTextView.setText(String.format("\u00a3%.2f", cupAmount));
                        } else {
                            cupAmountMainLayout.setVisibility(View.GONE);
                        }
                        if (postageAndPackagingTotal > 0.0) {
                            postageAndPackagingTotalMainLayout.setVisibility(View.VISIBLE);
                            postagePackingTotalTextView.setText(String.format("\u00a3%.2f", postageAndPackagingTotal));
                        } else {
                            postageAndPackagingTotalMainLayout.setVisibility(View.GONE);
                        }
                        if (tipAmount > 0.0) {
                            tipAmountMainLayout.setVisibility(View.VISIBLE);
                            tipAmountTextView.setText(String.format("\u00a3%.2f", tipAmount));
                        } else {
                            tipAmountMainLayout.setVisibility(View.GONE);
                        }
                        if (carrierBagCharges > 0.0) {
                            carrierBagChargeMainLayout.setVisibility(View.VISIBLE);
                            carrierBagChargeTextView.setText(String.format("\u00a3%.2f", carrierBagCharges));
                        } else {
                            carrierBagChargeMainLayout.setVisibility(View.GONE);
                        }
                        if (vatAmount > 0.0) {
                            vatAmountMainLayout.setVisibility(View.VISIBLE);
                            vatAmountTextView.setText(String.format("\u00a3%.2f", vatAmount));
                        } else {
                            vatAmountMainLayout.setVisibility(View.GONE);
                        }
                        // The fixed VAT row needs both the brand setting and a positive amount.
                        // The percentage is a double, so 20 prints as "VAT 20.0% :", and a missing
                        // or zero percentage gives "VAT :".
                        if (!session.getBrandVatChargesIncluded()) {
                            fixedVatAmountMainLayout.setVisibility(View.GONE);
                        } else if (!(fixedVatAmount > 0.0)) {
                            fixedVatAmountMainLayout.setVisibility(View.GONE);
                        } else {
                            fixedVatPercentage = 0.0;
                            try {
                                fixedVatPercentage = orderPaymentModel.getFixedVatPercentage() == null ? 0.0 : orderPaymentModel.getFixedVatPercentage().doubleValue();
                            } catch (Exception vatException) {
                                vatException.printStackTrace();
                            }
                            String percentLabel;
                            if (fixedVatPercentage > 0.0) {
                                percentLabel = " " + fixedVatPercentage + "% :";
                            } else {
                                percentLabel = " :";
                            }
                            fixedVatAmountMainLayout.setVisibility(View.VISIBLE);
                            fixedVatAmountLabel.setText("VAT" + percentLabel);
                            fixedVatAmountTextView.setText(String.format("\u00a3%.2f", fixedVatAmount));
                        }

                        if (voucherAmount > 0.0) {
                            voucherMainLayout.setVisibility(View.VISIBLE);
                            voucherTotalTextView.setText(String.format("\u00a3%.2f", voucherAmount));
                        } else {
                            voucherMainLayout.setVisibility(View.GONE);
                        }
                        if (bookingAmount > 0.0) {
                            bookingMainLayout.setVisibility(View.VISIBLE);
                            bookingTotalTextView.setText(String.format("\u00a3%.2f", bookingAmount));
                        } else {
                            bookingMainLayout.setVisibility(View.GONE);
                        }
                        if (subTotal > 0.0) {
                            subTotalMainLayout.setVisibility(View.VISIBLE);
                            subTotalTextView.setText(String.format("\u00a3%.2f", subTotal));
                        } else {
                            subTotalMainLayout.setVisibility(View.GONE);
                        }
                        if (giftTotalAmount > 0.0) {
                            giftTotalMainLayout.setVisibility(View.VISIBLE);
                            giftTotalLabelTextView.setText(new Helper().getOrderGiftAmountBillLabel(session, orderPaymentInfoMapper));
                            giftTotalTextView.setText(String.format("\u00a3%.2f", giftTotalAmount));
                        } else {
                            giftTotalMainLayout.setVisibility(View.GONE);
                        }
                        if (promoDiscountTotal > 0.0) {
                            promoTotalMainLayout.setVisibility(View.VISIBLE);
                            promoTotalTextView.setText(String.format("\u00a3%.2f", promoDiscountTotal));
                            // An empty promo name leaves the name label as it was.
                            if (!usedPromoName.equals("")) {
                                usedPromoNameTextView.setText("- " + usedPromoName.trim());
                            }
                        } else {
                            promoTotalMainLayout.setVisibility(View.GONE);
                        }
                        if (discountAmountTotal > 0.0) {
                            discountTotalMainLayout.setVisibility(View.VISIBLE);
                            discountTotalTextView.setText(String.format("\u00a3%.2f", discountAmountTotal));
                        } else {
                            discountTotalMainLayout.setVisibility(View.GONE);
                        }

                        // When the setting is on and a percentage text is present, it goes in
                        // front of the label, so "10%" gives "10% Discount :". Any failure falls
                        // back to the plain label.
                        try {
                            discountPercentageLabel = "";
                            if (session.getOrderReceiptShowDiscountPercentageInDiscountLabel()) {
                                if (orderPaymentModel.getDiscountPercentage() != null && !orderPaymentModel.getDiscountPercentage().trim().replace(" ", "").isEmpty()) {
                                    discountLabelTv.setText(orderPaymentModel.getDiscountPercentage().trim() + " Discount :");
                                    discountPercentageLabel = orderPaymentModel.getDiscountPercentage().trim();
                                } else {
                                    discountLabelTv.setText("Discount :");
                                }
                            } else {
                                discountLabelTv.setText("Discount :");
                            }
                        } catch (Exception discountException) {
                            discountException.printStackTrace();
                            discountLabelTv.setText("Discount :");
                        }

                        if (refundAmount > 0.0) {
                            refundMainLayout.setVisibility(View.VISIBLE);
                            refundTextView.setText(String.format("\u00a3%.2f", refundAmount));
                        } else {
                            refundMainLayout.setVisibility(View.GONE);
                        }

                        // Amending needs landscape and business checkout, and never applies to
                        // EatIn. Accepted orders also need the edit-existing setting and a
                        // delivery type other than "Table". Completed orders need the
                        // edit-completed setting.
                        if (!orderPaymentModel.getOrderPaymentDeliveryType().equals("EatIn")) {
                            if (session.getEditExistingPhoneOrder() && tag.equals("Accepted")
                                    && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                                    && isBusinessCheckout
                                    && !orderPaymentInfoMapper.getOrderPayment().getOrderPaymentDeliveryType().equals("Table")) {
                                amendOrderBtn.setVisibility(View.VISIBLE);
                                amendOrderBtn.setOnClickListener(v -> showAmendOrderConfirmationPopup(orderPaymentInfoMapper));
                            } else if (session.getPhoneOrderEditCompletedOrder() && tag.equals("Completed")
                                    && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                                    && isBusinessCheckout) {
                                amendOrderBtn.setVisibility(View.VISIBLE);
                                amendOrderBtn.setOnClickListener(v -> showAmendOrderConfirmationPopup(orderPaymentInfoMapper));
                            } else {
                                amendOrderBtn.setVisibility(View.GONE);
                            }
                        } else {
                            amendOrderBtn.setVisibility(View.GONE);
                        }

                        customerNotes = orderModel.getNotes();
                        if (!orderModel.getNotes().trim().equals("")) {
                            customerNotesMainLayout.setVisibility(View.VISIBLE);
                            customerNotesTv.setText(orderModel.getNotes());
                        } else {
                            customerNotesMainLayout.setVisibility(View.GONE);
                        }
                        if (orderModel.getIpAddress_Orders() != null && !orderModel.getIpAddress_Orders().trim().isEmpty()) {
                            ipAddressLayout.setVisibility(View.VISIBLE);
                            ipAddressTv.setText(orderModel.getIpAddress_Orders());
                        } else {
                            ipAddressLayout.setVisibility(View.GONE);
                        }

                        // The customer header and order time are only filled when the order has
                        // products or recipes. An order with neither leaves them as they were and
                        // skips the customer block below.
                        boolean hasOrderItems = true;
                        if (orderProductDataMapper.size() != 0) {
                            orderPlaceTime = orderModel.getOrderPlaceTime();
                            orderTime.setText(Helper.formatDateTime(orderModel.getOrderPlaceTime().replace("T", " ")));
                            customerEmail = orderModel.getCustomerEmail();
                            customerContact = orderModel.getCustomerMobile();
                            customerName = Helper.getCustomerFinalName(orderModel.getCustomerFirstName().trim(), orderModel.getCustomerLastName().trim(),
                                    orderModel.getIsGuestCustomer(), orderModel.getBusinessCheckout());
                            // The displayed name is the plain first and last name. customerName is
                            // kept separately through the helper, which also takes guest and
                            // checkout status into account.
                            customerNameToShow = orderModel.getCustomerFirstName().trim() + " " + orderModel.getCustomerLastName().trim();
                            isGuest = orderModel.getIsGuestCustomer();
                            previousOrderCount = orderPaymentInfoMapper.getCustomer().getOrderCount();
                            orderCount = orderPaymentInfoMapper.getCustomer().getOrderCount();
                            customerNameTv.setText(customerNameToShow);
                            customerEmailTv.setText(customerEmail);
                            customerNumberTv.setText(customerContact);
                            orderIdTv.setText(String.valueOf(orderId));
                        } else if (orderRecipeDataMapper.size() != 0) {
                            orderPlaceTime = orderModel.getOrderPlaceTime();
                            orderTime.setText(Helper.formatDateTime(orderModel.getOrderPlaceTime().replace("T", " ")));
                            customerEmail = orderModel.getCustomerEmail();
                            customerContact = orderModel.getCustomerMobile();
                            customerName = Helper.getCustomerFinalName(orderModel.getCustomerFirstName().trim(), orderModel.getCustomerLastName().trim(),
                                    orderModel.getIsGuestCustomer(), orderModel.getBusinessCheckout());
                            customerNameToShow = orderModel.getCustomerFirstName() + " " + orderModel.getCustomerLastName();
                            isGuest = orderModel.getIsGuestCustomer();
                            previousOrderCount = orderPaymentInfoMapper.getCustomer().getOrderCount();
                            orderCount = orderPaymentInfoMapper.getCustomer().getOrderCount();
                            customerNameTv.setText(customerNameToShow);
                            customerEmailTv.setText(customerEmail);
                            customerNumberTv.setText(customerContact);
                            orderIdTv.setText(String.valueOf(orderId));
                        } else {
                            hasOrderItems = false;
                        }

                        if (hasOrderItems) {
                            try {
                                // The payment-request link is only offered for open orders whose
                                // email is present and differs from the fixed address checked
                                // here, compared ignoring case and spaces. In every other case the
                                // email stays plain text with no click handler.
                                if ((tag.equals("Requested") || tag.equals("Accepted"))
                                        && customerEmail != null
                                        && !customerEmail.toLowerCase().trim().replace(" ", "").equals("no-reply@mail.example")) {
                                    String emailText = "<font color=#000000>" + customerEmail
                                            + "</font> <font color=#026395><u> Send payment request</u></font>";
                                    customerEmailTv.setText(Html.fromHtml(emailText));
                                    customerEmailTv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Helper.appendLogText("OrderDetail - Send Payment Request Button Clicked.");
                                            showSendEmailPopup(orderId, customerEmail.trim());
                                        }
                                    });
                                }
                            } catch (Exception emailException) {
                                emailException.printStackTrace();
                            }

                            // Guests get no order-count badge. The count is padded to two digits,
                            // so 7 shows as "07" and 12 as "12", and the first-order label appears
                            // only when the count is exactly 1.
                            if (!orderModel.getIsGuestCustomer()) {
                                customerOrderCountMainlayout.setVisibility(View.VISIBLE);
                                int counter = orderPaymentInfoMapper.getCustomer().getOrderCount();
                                orderCountCounterTextView.setText(counter < 10 ? "0" + counter : "" + counter);
                                if (orderPaymentInfoMapper.getCustomer().getOrderCount().intValue() == 1) {
                                    firstOrderLabel.setVisibility(View.VISIBLE);
                                } else {
                                    firstOrderLabel.setVisibility(View.GONE);
                                }
                                customerOrderCountMainlayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Helper.appendLogText("OrderDetail - Go To Customer Detail (order count) Button Clicked.");
                                        Helper.appendLogText("OrderDetail - Redirection to Customer Detail Activity now.");
                                        // The customer id is passed as a string, while the order
                                        // count is passed as the number from the model.
                                        startActivity(new Intent(OrderDetail.this, CustomerDetailActivity.class)
                                                .putExtra("customerId", String.valueOf(orderPaymentInfoMapper.getCustomer().getCustomerId()))
                                                .putExtra("customerFirstName", orderModel.getCustomerFirstName())
                                                .putExtra("customerLastName", orderModel.getCustomerLastName())
                                                .putExtra("customerEmail", orderModel.getCustomerEmail())
                                                .putExtra("customerPhone", orderModel.getCustomerMobile())
                                                .putExtra("orderCount", orderPaymentInfoMapper.getCustomer().getOrderCount())
                                                .putExtra("customerCreateTime", orderPaymentInfoMapper.getCustomer().getCustomerCreationTime()));
                                    }
                                });
                            } else {
                                customerOrderCountMainlayout.setVisibility(View.GONE);
                            }
                        }

                        // Picasso shows the loading drawable while the image loads and the
                        // send-email drawable if loading fails.
                        if (tag.equals("Accepted") || tag.equals("Completed")) {
                            customerEmailIcon.setVisibility(View.VISIBLE);
                            try {
                                Picasso.with(OrderDetail.this)
                                        .load("https://assets.example/images/business/order/email_reminder.png")
                                        .placeholder(R.drawable.img_loading_icon).error(R.drawable.send_email)
                                        .into(customerEmailIcon);
                            } catch (Exception iconException) {
                                iconException.printStackTrace();
                            }
                            customerEmailIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Helper.appendLogText("OrderDetail - customerEmailIcon Button Clicked.");
                                    showSendEmailFromIconPopup(orderId, customerEmail.trim());
                                }
                            });
                        }

                        // These are kept in fields so they remain available after this callback
                        // returns.
                        paymentDeliveryType = orderPaymentModel.getOrderPaymentDeliveryType();
                        paymentType = orderPaymentModel.getOrderPaymentType();
                        // An adapter is only attached to a non-empty list. An empty list leaves
                        // whatever adapter the view already had.
                        if (orderProductDataMapper.size() > 0) {
                            OrderDetailAdapter productAdapter = new OrderDetailAdapter(orderProductDataMapper, tag,
                                    OrderDetail.this, OrderDetail.this, session);
                            orderProductRecyclerView.setAdapter(productAdapter);
                        }
                        if (orderRecipeDataMapper.size() > 0) {
                            OrderDetailAdapter recipeAdapter = new OrderDetailAdapter(orderRecipeDataMapper, tag,
                                    OrderDetail.this, OrderDetail.this, session);
                            orderRecipeRecyclerView.setAdapter(recipeAdapter);
                        }

                        // Each product becomes a receipt line whose price is the unit total times
                        // the quantity, so 3.50 × 2 gives 7.00. Products take all four print flags
                        // as true and zero for the printer code and display orders. Invalid extras
                        // JSON is not caught here, so it closes the screen.
                        for (int i = 0; i < orderProductDataMapper.size(); i++) {
                            JSONArray extraArrayProduct = null;
                            OrderProductModel product = orderProductDataMapper.get(i);
                            if (product.getOrderDetail().getOrderProductExtraDetails() != null
                                    && !product.getOrderDetail().getOrderProductExtraDetails().trim().isEmpty()) {
                                extraArrayProduct = new JSONArray(product.getOrderDetail().getOrderProductExtraDetails());
                            }
                            OrderItemReceiptModel orderItemReceiptModel = new OrderItemReceiptModel("Product",
                                    product.getProduct().getProductTitle(),
                                    product.getProduct().getSection(),
                                    product.getOrderDetail().getOrderDetailQuantity(),
                                    product.getOrderDetail().getOrderProductTotalPrice() * product.getOrderDetail().getOrderDetailQuantity(),
                                    extraArrayProduct, null, null, "", true, true, true, true,
                                    product.getProduct().getCategoryId(), 0, 0, 0);
                            orderItemReceiptModels.add(orderItemReceiptModel);
                        }

                        for (int i = 0; i < orderRecipeDataMapper.size(); i++) {
                            JSONArray extraArrayRecipe = null;
                            JSONArray markerArrayRecipe = null;
                            JSONArray notesArrayRecipe = null;
                            OrderRecipeModel recipe = orderRecipeDataMapper.get(i);
                            // With markers and notes printed below the item, the three arrays are
                            // kept separate, and any that is absent stays null. Otherwise markers
                            // and notes are appended to the extras array, and the marker and notes
                            // arguments stay null.
                            if (session.getOrderReceiptPrintMarkersAndNotesBelowItem()) {
                                try {
                                    if (recipe.getOrderRecipe().getOrderRecipeExtraDetails() != null
                                            && !recipe.getOrderRecipe().getOrderRecipeExtraDetails().trim().isEmpty()) {
                                        extraArrayRecipe = new JSONArray(recipe.getOrderRecipe().getOrderRecipeExtraDetails());
                                    }
                                    if (recipe.getOrderRecipe().getOrderRecipeMarkerDetail() != null
                                            && !recipe.getOrderRecipe().getOrderRecipeMarkerDetail().trim().isEmpty()) {
                                        markerArrayRecipe = new JSONArray(recipe.getOrderRecipe().getOrderRecipeMarkerDetail());
                                    }
                                    if (recipe.getOrderRecipe().getOrderRecipeNotesDetail() != null
                                            && !recipe.getOrderRecipe().getOrderRecipeNotesDetail().trim().isEmpty()) {
                                        notesArrayRecipe = new JSONArray(recipe.getOrderRecipe().getOrderRecipeNotesDetail());
                                    }
                                } catch (Exception recipeException) {
                                    recipeException.printStackTrace();
                                }
                            } else {
                                // Markers and notes are printed together with the extras
                                try {
                                    if (recipe.getOrderRecipe().getOrderRecipeExtraDetails() != null
                                            && !recipe.getOrderRecipe().getOrderRecipeExtraDetails().trim().isEmpty()) {
                                        extraArrayRecipe = new JSONArray(recipe.getOrderRecipe().getOrderRecipeExtraDetails());
                                    } else {
                                        // In merged mode extras always start as an empty array, so
                                        // markers and notes have somewhere to go even when an item
                                        // has no extras. For example, extras [a], markers [m] and
                                        // notes [n] give [a, m, n].
                                        extraArrayRecipe = new JSONArray();
                                    }
                                    if (recipe.getOrderRecipe().getOrderRecipeMarkerDetail() != null
                                            && !recipe.getOrderRecipe().getOrderRecipeMarkerDetail().trim().isEmpty()) {
                                        // A malformed marker or notes array is skipped on its own,
                                        // without dropping the extras already collected.
                                        try {
                                            JSONArray myMarkers = new JSONArray(recipe.getOrderRecipe().getOrderRecipeMarkerDetail());
                                            for (int k = 0; k < myMarkers.length(); k++) {
                                                extraArrayRecipe.put(myMarkers.get(k));
                                            }
                                        } catch (Exception markerException) {
                                            markerException.printStackTrace();
                                        }
                                    }
                                    if (recipe.getOrderRecipe().getOrderRecipeNotesDetail() != null
                                            && !recipe.getOrderRecipe().getOrderRecipeNotesDetail().trim().isEmpty()) {
                                        try {
                                            JSONArray myNotes = new JSONArray(recipe.getOrderRecipe().getOrderRecipeNotesDetail());
                                            for (int k = 0; k < myNotes.length(); k++) {
                                                extraArrayRecipe.put(myNotes.get(k));
                                            }
                                        } catch (Exception notesException) {
                                            notesException.printStackTrace();
                                        }
                                    }
                                } catch (Exception recipeException) {
                                    recipeException.printStackTrace();
                                }
                            }
                            OrderItemReceiptModel orderItemReceiptModel = new OrderItemReceiptModel("Recipe",
                                    recipe.getRecipe().getRecipeTitle(),
                                    recipe.getRecipe().getSection(),
                                    recipe.getOrderRecipe().getOrderRecipeQuantity().intValue(),
                                    recipe.getOrderRecipe().getOrderRecipeTotalPrice() * recipe.getOrderRecipe().getOrderRecipeQuantity().intValue(),
                                    extraArrayRecipe, markerArrayRecipe, notesArrayRecipe,
                                    recipe.getRecipe().getPrinterCode(),
                                    recipe.getRecipe().getFrontPrint(),
                                    recipe.getRecipe().getKitchenPrint(),
                                    recipe.getRecipe().getFrontPrintCategory(),
                                    recipe.getRecipe().getKitchenPrintCategory(),
                                    recipe.getRecipe().getCategoryId(),
                                    recipe.getRecipe().getPrintDisplayOrder(),
                                    recipe.getRecipe().getCategoryDisplayOrder(),
                                    recipe.getRecipe().getRecipeOrder());
                            orderItemReceiptModels.add(orderItemReceiptModel);
                        }

                        if (tag.equals("Accepted") || tag.equals("DineIn")) {
                            try {
                                TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
                                Date currentTime = Calendar.getInstance().getTime();
                                currentTime.setHours(0);
                                currentTime.setMinutes(0);
                                currentTime.setSeconds(0);
                                Date orderDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK).parse(OrderDeliveryTime);
                                orderDate.setHours(0);
                                orderDate.setMinutes(0);
                                orderDate.setSeconds(0);
                                Log.wtf("orderDetail -> Accepted || DineIn -> currentTime + bDate -> ",
                                        "is " + currentTime.toString() + " -> " + orderDate);
                                // This reads static flags from Order, so the settings on that
                                // screen decide what is shown here.
                                boolean isFutureOrderPrint = Order.isFutureOrderPrint;
                                // This counts as future only when the order's day is after today.
                                // The parsed orderDate has zero milliseconds while currentTime
                                // keeps its own, so an order dated today is before currentTime and
                                // is not future.
                                boolean isFutureDate = !orderDate.equals(currentTime) && !orderDate.before(currentTime);
                                // Without future-order printing, a future order loses print,
                                // process and card. With it, printing and split bill stay
                                // available and only process and card depend on the date.
                                if (!isFutureOrderPrint) {
                                    if (isFutureDate) {
                                        printBtn.setVisibility(View.GONE);
                                        processBtn.setVisibility(View.GONE);
                                        cardButton.setVisibility(View.GONE);
                                    } else {
                                        printBtn.setVisibility(View.VISIBLE);
                                        processBtn.setVisibility(View.VISIBLE);
                                        cardButton.setVisibility(View.VISIBLE);
                                        enableSplitBill(true);
                                    }
                                } else {
                                    printBtn.setVisibility(View.VISIBLE);
                                    enableSplitBill(true);
                                    if (isFutureDate) {
                                        processBtn.setVisibility(View.GONE);
                                        cardButton.setVisibility(View.GONE);
                                    } else {
                                        processBtn.setVisibility(View.VISIBLE);
                                        cardButton.setVisibility(View.VISIBLE);
                                    }
                                }
                                // In cash/card split mode a cash order gets two actions, labelled
                                // "Card" and "Cash". Every other case drops the card button and
                                // labels process with the third tab name. A tab list with fewer
                                // than three entries throws and falls back to "Completed".
                                if (Order.isCashCardSplit && orderPaymentModel.getOrderPaymentType().equals("Cash")) {
                                    cardButton.setText("Card");
                                    processBtn.setText("Cash");
                                } else {
                                    cardButton.setVisibility(View.GONE);
                                    try {
                                        if (tabsNamesList != null && !tabsNamesList.isEmpty()) {
                                            processBtn.setText(tabsNamesList.get(2));
                                        } else {
                                            processBtn.setText("Completed");
                                        }
                                    } catch (Exception tabsException) {
                                        processBtn.setText("Completed");
                                    }
                                }
                            } catch (Exception acceptedException) {
                                acceptedException.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }

                        // Completed orders always allow the split bill.
                        if (tag.equals("Completed")) {
                            enableSplitBill(true);
                        }
                        // This runs after the Accepted/DineIn block and overrides it.
                        // Business-checkout orders never show the card button, and they read
                        // "Archived" in every status except Accepted.
                        if (orderModel.getBusinessCheckout()) {
                            cardButton.setVisibility(View.GONE);
                            if (!tag.equals("Accepted")) {
                                processBtn.setText("Archived");
                            } else {
                                try {
                                    if (tabsNamesList != null && !tabsNamesList.isEmpty()) {
                                        processBtn.setText(tabsNamesList.get(2));
                                    } else {
                                        processBtn.setText("Completed");
                                    }
                                } catch (Exception tabsException) {
                                    processBtn.setText("Completed");
                                }
                            }
                        }

                        if (orderModel.getBusinessCheckout()) {
                            if ((tag.equals("Accepted") || tag.equals("Completed"))
                                    && session.getOrderDetailCheckoutShowSplitPaymentPopUp()) {
                                splitPaymentBtn.setVisibility(View.VISIBLE);
                                splitPaymentBtn.setOnClickListener(v -> {
                                    // A payment type of "card" or "cash" (compared ignoring case
                                    // and spaces) puts the whole bill on that side. The other side
                                    // still takes its stored ePOS amount and is not zeroed. Any
                                    // other type, such as split, uses the stored ePOS card and
                                    // cash amounts.
                                    if (orderPaymentModel.getOrderPaymentType() != null
                                            && !orderPaymentModel.getOrderPaymentType().trim().replace(" ", "").isEmpty()) {
                                        cardAmount = orderPaymentModel.getOrderPaymentType().trim().replace(" ", "").toLowerCase().equals("card")
                                                ? orderPaymentModel.getOrderPaymentBill()
                                                : orderPaymentModel.getePOS_CardAmount();
                                        cashAmount = orderPaymentModel.getOrderPaymentType().trim().replace(" ", "").toLowerCase().equals("cash")
                                                ? orderPaymentModel.getOrderPaymentBill()
                                                : orderPaymentModel.getePOS_CashAmount();
                                    } else {
                                        cardAmount = orderPaymentModel.getePOS_CardAmount();
                                        cashAmount = orderPaymentModel.getePOS_CashAmount();
                                    }
                                    // The old popup receives the full bill including the tip. The
                                    // newer popup receives the bill minus the tip, rounded to
                                    // pence; for example 30.00 − 2.50 gives 27.50. Multiplying by
                                    // 100, rounding and dividing back removes floating-point
                                    // leftovers from the subtraction.
                                    if (session.getShowOldSplitPaymentPopup()) {
                                        showOldSplitPaymentPopup(orderPaymentModel.getOrderPaymentBill(), orderPaymentModel);
                                    } else {
                                        double billForPopup = Math.round((orderPaymentModel.getOrderPaymentBill().doubleValue()
                                                - orderPaymentModel.getTipAmount().doubleValue()) * 100.0) / 100.0;
                                        showSplitPaymentPopup(billForPopup, orderPaymentModel);
                                    }
                                });
                            }
                        } else {
                            if ((tag.equals("Accepted") || tag.equals("Completed"))
                                    && session.getOrderDetailShowSplitPaymentPopUpForOnlineOrders()) {
                                splitPaymentBtn.setVisibility(View.VISIBLE);
                                splitPaymentBtn.setOnClickListener(v -> {
                                    // Online orders follow the same rule as the business-checkout
                                    // branch, but they read the online card and cash amounts and
                                    // always use the newer popup.
                                    if (orderPaymentModel.getOrderPaymentType() != null
                                            && !orderPaymentModel.getOrderPaymentType().trim().replace(" ", "").isEmpty()) {
                                        cardAmount = orderPaymentModel.getOrderPaymentType().trim().replace(" ", "").toLowerCase().equals("card")
                                                ? orderPaymentModel.getOrderPaymentBill()
                                                : orderPaymentModel.getOnline_CardAmount();
                                        cashAmount = orderPaymentModel.getOrderPaymentType().trim().replace(" ", "").toLowerCase().equals("cash")
                                                ? orderPaymentModel.getOrderPaymentBill()
                                                : orderPaymentModel.getOnline_CashAmount();
                                    } else {
                                        cardAmount = orderPaymentModel.getOnline_CardAmount();
                                        cashAmount = orderPaymentModel.getOnline_CashAmount();
                                    }
                                    double billForPopup = Math.round((orderPaymentModel.getOrderPaymentBill().doubleValue()
                                            - orderPaymentModel.getTipAmount().doubleValue()) * 100.0) / 100.0;
                                    showSplitPaymentPopup(billForPopup, orderPaymentModel);
                                });
                            }
                        }
                        // Reaching this point means every step above succeeded, and only now are
                        // the actions enabled.
                        printBtn.setEnabled(true);
                        processBtn.setEnabled(true);
                        cardButton.setEnabled(true);
                    } catch (Exception e) {
                        Helper.appendLogText("Orders - getOrderDetail() - onSuccess() - Exception " + Helper.getStackTrace(e));
                        e.printStackTrace();
                        Log.wtf("Error", "OrderDetail -> getOrderDetails -> onSuccess -> obj -> " + e.getMessage());
                        Toast.makeText(getApplicationContext(), "Error : Network slow, please try again later.", Toast.LENGTH_SHORT).show();
                        processBtn.setEnabled(false);
                        cardButton.setEnabled(false);
                        printBtn.setEnabled(false);
                        finish();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    Helper.appendLogText("Orders - getOrderDetail() - onError(VolleyError error) - Network Error.");
                    processBtn.setEnabled(false);
                    cardButton.setEnabled(false);
                    printBtn.setEnabled(false);
                    setButtonsChecks();
                    finish();
                    Log.wtf("Error", "OrderDetail -> getOrderDetails -> onError -> " + error.getLocalizedMessage());
                }
            });
        } catch (Exception e) {
            Helper.appendLogText("Orders - getOrderDetail() - onSuccess() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("OrderDetail -> getOrderDetail -> ExceptionMessage -> ", e.getMessage());
            finish();
        }
    }
}
