/*
 * Runs the checkout screen of a phone order. onCreate resets the shared voucher fields, and
 * initialization reads the customer and order type from the intent, wires the buttons, starts the
 * promo fetch and loads the cart from CreateOrderLocalDB. Cart edits, promo choices and a return
 * from GiftAndPromo all lead back to calculateTotals, which fills the amount fields that the bill
 * text, the finish button, the order body and the receipt read. Charge rules, minimum spends and
 * due times come from static values on PhoneOrderLanding, and print options come from static
 * values on Order. placeOrder validates, sends buildOrderObject to the server, and on a 200 reply
 * prints through printReceipt and then clears everything with clearCartAndClose.
 */
package com.pritano.business.view.PhoneOrder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.pritano.business.DatabaseHandler.CreateOrderLocalDB;
import com.pritano.business.DatabaseHandler.PrintOrderLocalDB;
import com.pritano.business.DatabaseHandler.PrintSettingLocalDB;
import com.pritano.business.DatabaseHandler.PrintSettingTwoLocDb;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.CartItemsAdapter;
import com.pritano.business.adaptors.PhoneOrder.CheckoutPromoAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Beep;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.CreateOrderLocalDBModel;
import com.pritano.business.model.DiscountModels.DiscountDays;
import com.pritano.business.model.EpsonPrintCommandModel;
import com.pritano.business.model.OrderConfigModels.OderConfig;
import com.pritano.business.model.OrderConfigModels.Postcode;
import com.pritano.business.model.OrderItemReceiptModel;
import com.pritano.business.model.OrderReceiptModel;
import com.pritano.business.model.PhoneOrderGiftVoucherModels.GiftVoucherModel;
import com.pritano.business.model.PrinterSetingsLocalDB.PrinterSettingModel;
import com.pritano.business.model.PromoModels.PromoModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.services.Printer.Communication;
import com.pritano.business.services.Printer.ModelCapability;
import com.pritano.business.services.Printer.MyEpsonManager;
import com.pritano.business.services.Printer.PrinterSettings;
import com.pritano.business.services.Printer.functions.PrinterFunctions;
import com.pritano.business.services.Printer.localizereceipts.ILocalizeKitchenReceipts;
import com.pritano.business.services.Printer.localizereceipts.ILocalizeReceipts;
import com.pritano.business.view.MainDrawerActivity;
import com.pritano.business.view.order.Order;
import com.starmicronics.starioextension.StarIoExt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Last step of a phone order. It shows the cart that CreateOrder left in the local database with
 * its totals, lets the user apply a promo or a gift voucher and pick cash or card, posts the order,
 * prints the receipt, empties the cart and tells CreateOrder to close through closeActivityFlag.
 */
public class CheckoutPhoneOrder extends MainDrawerActivity implements CartItemsAdapter.ICartListener, CheckoutPromoAdapter.ICheckoutPromoListener {

    /**
     * Passed to SessionManager as this screen's tag when the session is created.
     */
    final String className = getClass().getSimpleName();

    /**
     * Set once the order is placed. CreateOrder reads it in onResume, finishes itself and clears it.
     */
    public static boolean closeActivityFlag = false;
    /**
     * Written by GiftAndPromo: the balance of the applied gift voucher and the voucher itself, or
     * 0 and null when none is applied. This screen clears both when it opens and after the order.
     */
    public static double voucherAmount = 0d;
    public static GiftVoucherModel voucherModel = null;

    private SessionManager session;
    private NetworkManager networkManager;
    /**
     * Holds the cart rows CreateOrder stored. This screen reads them, changes quantities or
     * deletes rows, and empties the whole cart once the order is stored.
     */
    private CreateOrderLocalDB localDatabase;
    /**
     * Printer 1 and printer 2 settings for the brand are read from these two stores in
     * printReceipt. A null result means no printer is saved in that slot.
     */
    private PrintSettingLocalDB printSettingLocalDB;
    private PrintSettingTwoLocDb print2SettingLocalDB;
    /**
     * Ids of orders already recorded as printed; the print callback adds or removes the placed
     * order's id here.
     */
    private PrintOrderLocalDB printOrderLocalDB;

    /**
     * The starting intent's extras. Later methods read the customer, address, coordinates and
     * order count from it. initialization closes the screen when it is null, so the rest of the
     * screen can rely on it being set.
     */
    private Bundle intentBundleExtras;
    /**
     * Compared against "Delivery", "Pickup", "DineIn" and "WalkIn" throughout. Any other value
     * takes each switch's default: no service charge, an OrderPickup section, and "WalkIn" as the
     * payment delivery type.
     */
    private String deliveryType = "";
    private String tableString = "";
    /**
     * The chosen tables as JSON array text, "[]" when none came with the intent. It is parsed into
     * TableList of the dine-in section of the order body.
     */
    private String tableJsonArrayString = "";
    /**
     * Sent as GuestCount for dine-in orders and passed to the receipt; 0 when the intent has none.
     */
    private int tableCapacity = 0;
    /**
     * True when OrderDetail opened this screen to change an existing order. It switches the finish
     * button text, the endpoint and method, whether the order prints, and which printers the
     * session settings pick.
     */
    private boolean isEditPhoneOrder = false;
    /**
     * The id of the order being edited. The update endpoint is used only when this is above 0;
     * otherwise the order is posted as new.
     */
    private int orderIdFromOrderDetail = 0;
    /**
     * Decides IsGuestCustomer, which promos qualify and how the receipt names the customer.
     */
    private int customerId = 0;

    /**
     * Replaced by loadCart on every reload. The totals, the order body and the receipt items all
     * iterate this list, so they always follow the last reload.
     */
    private List<CreateOrderLocalDBModel> localDBModelList = new ArrayList<>();
    private CartItemsAdapter cartItemsAdapter;

    /**
     * The promos this order may use. The same list object is handed to the apply listener, so it
     * is refilled in place and never replaced.
     */
    private final ArrayList<PromoModel> promoModelArrayList = new ArrayList<>();
    /**
     * The promo now applied, or null. calculateTotals clears it when the items total falls below
     * its minimum, and opening the promo list clears it too.
     */
    private PromoModel selectedPromoModel = null;

    /**
     * Results of calculateTotals, in pounds. They keep their last computed values until it runs
     * again, and placeOrder, buildOrderObject and prepareOrderReceiptModel read them as they
     * stand.
     */
    private double itemTotal = 0.0;
    private double promoDiscount = 0.0;
    private double deliveryCharges = 0.0;
    private double serviceCharges = 0.0;
    private double carrierBagCharges = 0.0;
    /**
     * The part of the bill the gift voucher pays: the voucher balance capped at the bill, or 0
     * without a voucher.
     */
    private double appliedVoucherAmount = 0.0;
    /**
     * What is left to pay after promo and voucher, rounded up to a whole pound when the session's
     * round-up setting is on.
     */
    private double totalBill = 0.0;

    /**
     * "Cash" or "Card", as the order screens name them; empty until the user picks one.
     */
    private String paymentType = "";

    private TextView backButton;
    private TextView customerNameTV;
    private TextView customerPhoneTV;
    private TextView deliveryTypeTV;
    private TextView cartCounterTextView;
    private RecyclerView cartItemsRecyclerView;
    private TextView billTV;
    private TextView promoLabelTV;
    private TextView promoDiscountTV;
    private TextView totalTV;
    private LinearLayout voucherTilesLayout;
    private TextView giftVoucherTile;
    private TextView promoVoucherTile;
    private LinearLayout promoListLayout;
    private TextView promoListLabel;
    private EditText promoCodeEditText;
    private TextView promoCodeSubmitButton;
    private TextView promoListCloseButton;
    private ProgressBar promoProgressBar;
    private RecyclerView promoRecyclerView;
    private TextView promoErrorTV;
    private TextView cashPaymentButton;
    private TextView cardPaymentButton;
    private TextView finishButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session and the local stores are created before initialization, which reads the
        // session settings and loads the cart.
        session = new SessionManager(getApplicationContext(), className);
        networkManager = NetworkManager.getInstance(this);
        printSettingLocalDB = PrintSettingLocalDB.getInstance(this);
        print2SettingLocalDB = PrintSettingTwoLocDb.getInstance(this);
        printOrderLocalDB = PrintOrderLocalDB.getInstance(this);
        localDatabase = CreateOrderLocalDB.getInstance(this);

        // Sets the layout inside the drawer. The findViewById calls in initialization depend on
        // this having run first.
        onCreateDrawer(savedInstanceState, R.layout.activity_checkout_phone_order);

        // Keeps the screen on while the checkout is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // A checkout starts without a voucher; GiftAndPromo sets one only through its Apply button.
        voucherAmount = 0d;
        voucherModel = null;

        initialization();
    }

    private void initialization() {
        backButton = findViewById(R.id.idCheckoutPhoneOrderBackButton);
        customerNameTV = findViewById(R.id.idCreateOrderCustomerName);
        customerPhoneTV = findViewById(R.id.idCreateOrderCustomerPhone);
        deliveryTypeTV = findViewById(R.id.idCheckoutPhoneOrderDeliveryTypeTV);
        cartCounterTextView = findViewById(R.id.idCreateOrderCartCounterTextView);
        cartItemsRecyclerView = findViewById(R.id.idCreateOrderCartItemsRecyclerView);
        billTV = findViewById(R.id.idCheckoutPhoneOrderBillTV);
        promoLabelTV = findViewById(R.id.idCheckoutPhoneOrderPromoLabelTV);
        promoDiscountTV = findViewById(R.id.idCheckoutPhoneOrderPromoDiscountTV);
        totalTV = findViewById(R.id.idCheckoutPhoneOrderTotalTV);
        voucherTilesLayout = findViewById(R.id.idPhoneOrderApplyGiftOrPromoMainLayout);
        giftVoucherTile = findViewById(R.id.idCheckoutPhoneOrderGiftVoucherTile);
        promoVoucherTile = findViewById(R.id.idCheckoutPhoneOrderPromoVoucherTile);
        promoListLayout = findViewById(R.id.idCheckoutPhoneOrderPromoListLayout);
        promoListLabel = findViewById(R.id.idPhoneOrderEnterGiftOrPromoLabel);
        promoCodeEditText = findViewById(R.id.idPhoneOrderEnterGiftOrPromoCodeEditText);
        promoCodeSubmitButton = findViewById(R.id.idPhoneOrderEnterGiftOrPromoCodeCheckButton);
        promoListCloseButton = findViewById(R.id.idPhoneOrderEnterGiftOrPromoCodeBackButton);
        promoProgressBar = findViewById(R.id.idPhoneOrderEnterGiftOrPromoCodeProgressBar);
        promoRecyclerView = findViewById(R.id.idCheckoutPhoneOrderPromoRecyclerView);
        promoErrorTV = findViewById(R.id.idCheckoutPhoneOrderPromoErrorTV);
        cashPaymentButton = findViewById(R.id.idCheckoutPhoneOrderCashButton);
        cardPaymentButton = findViewById(R.id.idCheckoutPhoneOrderCardButton);
        finishButton = findViewById(R.id.idCheckoutPhoneOrderFinishButton);

        // The cart list scrolls vertically and the promo list horizontally.
        cartItemsRecyclerView.setHasFixedSize(false);
        cartItemsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        promoRecyclerView.setHasFixedSize(false);
        promoRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // The promo list, its error text and its spinner start hidden. The tile layout is shown or
        // hidden below, from the session setting.
        promoListLayout.setVisibility(View.GONE);
        promoErrorTV.setVisibility(View.GONE);
        promoProgressBar.setVisibility(View.GONE);

        try {
            intentBundleExtras = getIntent().getExtras();
            deliveryType = getIntent().getStringExtra("DeliveryType");
            // getStringExtra gives null for a missing key, so the table text defaults to "" and
            // the table array to "[]".
            tableString = getIntent().getStringExtra("TableString") == null ? "" : getIntent().getStringExtra("TableString");
            tableJsonArrayString = getIntent().getStringExtra("TableJSONArray") == null ? "[]" : getIntent().getStringExtra("TableJSONArray");
            tableCapacity = getIntent().getIntExtra("TableCapacity", 0);

            // Without a delivery type the order cannot be placed, so the screen closes.
            if (intentBundleExtras == null || deliveryType == null || deliveryType.trim().isEmpty()) {
                Log.wtf("CheckoutPhoneOrder -> initialization -> ", "delivery type or extras missing, closing activity");
                Toast.makeText(this, "Unable to get order type, please try again.", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            // Bundle.getInt gives 0 for a missing key, so 0 is a guest.
            customerId = intentBundleExtras.getInt("CustomerId");
            // A missing key reads as false or 0, so an intent without these extras is treated as a
            // new order.
            isEditPhoneOrder = intentBundleExtras.getBoolean("Edit_Phone_Order_From_OrderDetail");
            orderIdFromOrderDetail = intentBundleExtras.getInt("OrderIdFromOrderDetail");

            // A blank first name shows "Not Provided" even when a last name was passed. A missing
            // last name leaves a trailing space after the first name.
            String firstName = intentBundleExtras.getString("CustomerFirstName");
            String lastName = intentBundleExtras.getString("CustomerLastName");
            if (firstName != null && !firstName.trim().isEmpty()) {
                customerNameTV.setText(firstName.trim() + " " + (lastName == null ? "" : lastName.trim()));
            } else {
                customerNameTV.setText("Not Provided");
            }
            String mobile = intentBundleExtras.getString("CustomerMobile");
            customerPhoneTV.setText(mobile == null ? "" : mobile.trim());

            // The header line for each order type. DineIn shows the table when one was picked,
            // WalkIn shows the session's tile text, and an unknown type is shown as it came.
            switch (deliveryType) {
                case "Delivery":
                    deliveryTypeTV.setText("Delivery\n" + getDeliveryAddress());
                    break;
                case "Pickup":
                    deliveryTypeTV.setText("Collection");
                    break;
                case "DineIn":
                    deliveryTypeTV.setText(tableString.trim().isEmpty() ? "Dine In Order" : "Dine In - Table : " + tableString);
                    break;
                case "WalkIn":
                    deliveryTypeTV.setText(session.getDeliveryPopupWalkInTileText());
                    break;
                default:
                    deliveryTypeTV.setText(deliveryType);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("CheckoutPhoneOrder -> initialization -> ", "unable to read intent extras -> " + e.getMessage());
            Toast.makeText(this, "Unable to get order data, please try again.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        backButton.setOnClickListener(v -> onBackPressedAnyWhere());

        // Both buttons start with the plain border; setPaymentType marks the chosen one.
        cashPaymentButton.setOnClickListener(v -> setPaymentType("Cash"));
        cardPaymentButton.setOnClickListener(v -> setPaymentType("Card"));
        cashPaymentButton.setBackgroundResource(R.drawable.square_border_25);
        cardPaymentButton.setBackgroundResource(R.drawable.square_border_25);

        // Promos and gift vouchers are offered only when the session setting is on.
        if (session.getPhoneOrderCheckoutApplyPromoVoucherEnable()) {
            voucherTilesLayout.setVisibility(View.VISIBLE);
            giftVoucherTile.setText(session.getPhoneOrderCheckoutApplyGiftVoucherTileText());
            promoVoucherTile.setText(session.getPhoneOrderCheckoutApplyPromoVoucherTileText());
            promoListLabel.setText(session.getPhoneOrderCheckoutApplyPromoVoucherTileText());
            promoCodeSubmitButton.setText(session.getPhoneOrderCheckoutApplyVoucherBtnText());

            // GiftAndPromo returns here through onResume, which recomputes the totals with
            // whatever voucher it left in the static fields.
            giftVoucherTile.setOnClickListener(v -> startActivity(new Intent(CheckoutPhoneOrder.this, GiftAndPromo.class)));

            // The listener is handed the same promoModelArrayList object, so promos that
            // getPromoCodes loads later are seen through it.
            promoVoucherTile.setOnClickListener(new CheckoutVoucherApplyListener(this, voucherTilesLayout, promoListLayout,
                    promoLabelTV, promoDiscountTV, totalTV, promoModelArrayList, promoErrorTV, promoRecyclerView));

            promoCodeSubmitButton.setOnClickListener(new CheckoutVoucherSubmitListener(this, voucherTilesLayout, promoListLayout,
                    promoLabelTV, promoDiscountTV, totalTV, promoRecyclerView, promoCodeEditText, promoErrorTV));

            promoListCloseButton.setOnClickListener(v -> {
                hideKeyboard(CheckoutPhoneOrder.this);
                promoErrorTV.setVisibility(View.GONE);
                promoListLayout.setVisibility(View.GONE);
                voucherTilesLayout.setVisibility(View.VISIBLE);
            });

            // Promos are fetched once, when the screen opens, and only while the promo setting is
            // on.
            getPromoCodes();
        } else {
            voucherTilesLayout.setVisibility(View.GONE);
        }

        // placeOrder checks the cart, the minimum spend and the payment choice before anything is
        // sent.
        finishButton.setOnClickListener(v -> placeOrder());

        // The cart loads last, so the first totals already see the order type and the extras read
        // above.
        loadCart();
    }

    /**
     * The delivery address as the order stores it: address, then postcode.
     */
    private String getDeliveryAddress() {
        // Example: address " A " and postcode " ab1 2cd " give "A, AB1 2CD". An empty address
        // gives only the postcode, and both empty give "".
        String address = intentBundleExtras.getString("CustomerAddress_Address");
        String postcode = intentBundleExtras.getString("CustomerAddress_Postcode");
        address = address == null ? "" : address.trim();
        postcode = postcode == null ? "" : postcode.trim().toUpperCase();
        if (address.isEmpty()) {
            return postcode;
        }
        return postcode.isEmpty() ? address : address + ", " + postcode;
    }

    private void setPaymentType(String type) {
        // Only "Cash" and "Card" reach here. The matching button gets sqaure_border_green and the
        // other the plain border, so one button is marked at a time. The totals do not depend on
        // the payment type, so nothing is recalculated.
        paymentType = type;
        cashPaymentButton.setBackgroundResource(type.equals("Cash") ? R.drawable.sqaure_border_green : R.drawable.square_border_25);
        cardPaymentButton.setBackgroundResource(type.equals("Card") ? R.drawable.sqaure_border_green : R.drawable.square_border_25);
        Log.wtf("CheckoutPhoneOrder -> setPaymentType -> ", "payment type -> " + paymentType);
    }

    /**
     * Reads the cart again from the local database and redraws it with its totals. An empty cart
     * leaves nothing to check out, so the screen closes and CreateOrder shows its empty cart.
     */
    private void loadCart() {
        try {
            // The fresh list replaces the previous one, so rows deleted or changed in the database
            // show at once.
            localDBModelList = localDatabase.getAllItems();
            Log.wtf("CheckoutPhoneOrder -> loadCart() -> ", "Total number of items in cart -> " + localDBModelList.size());

            if (localDBModelList.isEmpty()) {
                Toast.makeText(this, "Cart is empty.", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            // Counts cart rows, not quantities: two rows of 3 each show "2 items".
            cartCounterTextView.setText(localDBModelList.size() == 1 ? "1 item" : localDBModelList.size() + " items");

            // The old adapter is cleared, and a new one is built on the new list rather than
            // updated in place.
            if (cartItemsAdapter != null) {
                cartItemsAdapter.clearAdapter();
            }
            // false keeps the rows in checkout mode: extras collapse and only quantity and delete
            // can be changed.
            cartItemsAdapter = new CartItemsAdapter(CheckoutPhoneOrder.this, localDBModelList, CheckoutPhoneOrder.this, false);
            cartItemsRecyclerView.setAdapter(cartItemsAdapter);

            // Totals follow each reload, so a quantity change or a delete reprices the bill and
            // can drop the promo.
            calculateTotals();
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("CheckoutPhoneOrder -> loadCart() -> ", "Exception -> " + e.getMessage());
        }
    }

    /**
     * Works out every amount of the bill and shows it. The items total is unit price times
     * quantity for each line, as CreateOrder's grand total. Charges are added, then the promo is
     * taken off and the gift voucher pays what is left, up to its balance.
     */
    private void calculateTotals() {
        // Reset before summing, because this method runs again after every cart, promo or voucher
        // change. Example: rows at 4.50 × 2 and 3.00 × 1 give 12.00.
        itemTotal = 0.0;
        for (CreateOrderLocalDBModel model : localDBModelList) {
            itemTotal += model.getTotalPrice() * model.getItemQuantity();
        }

        // A promo whose minimum the cart no longer reaches is dropped.
        if (selectedPromoModel != null && selectedPromoModel.getMinOrderAmount() != null && itemTotal < selectedPromoModel.getMinOrderAmount()) {
            Log.wtf("CheckoutPhoneOrder -> calculateTotals() -> ", "promo removed, cart below minimum -> " + selectedPromoModel.getPromoCode());
            selectedPromoModel = null;
            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCheckoutPhoneOrderActivity), "Promo removed, cart total is below its minimum order amount.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.ColorMustard));
        }
        // Computed after the minimum check, so a promo dropped there gives a discount of 0.
        promoDiscount = getPromoDiscount(selectedPromoModel, itemTotal);

        // All three charges read itemTotal, so they must follow its sum: the free-delivery
        // threshold, the below-minimum charge, the dine-in percentage and the bag count all depend
        // on it.
        deliveryCharges = getDeliveryCharges();
        serviceCharges = getServiceCharges();
        carrierBagCharges = getCarrierBagCharges();

        // Example: items 20.00, delivery 2.50, bags 0.10 and a promo of 2.00 give 20.60. A voucher
        // with a balance of 25.00 then pays all 20.60 and leaves 0. One with a balance of 5.00
        // pays 5.00 and leaves 15.60.
        double billBeforeVoucher = itemTotal + deliveryCharges + serviceCharges + carrierBagCharges - promoDiscount;
        // Clamped at 0 so the voucher share below is never negative.
        if (billBeforeVoucher < 0) {
            billBeforeVoucher = 0.0;
        }
        // The voucher counts only while voucherModel is set. A leftover voucherAmount with no
        // model pays nothing.
        appliedVoucherAmount = voucherModel != null ? Math.min(voucherAmount, billBeforeVoucher) : 0.0;
        totalBill = billBeforeVoucher - appliedVoucherAmount;

        // Rounding up comes after the voucher, so 15.60 becomes 16.00 while the voucher share
        // stays as computed.
        if (session.getEposRoundUpTotalBill()) {
            totalBill = Math.ceil(totalBill);
        }

        Log.wtf("CheckoutPhoneOrder -> calculateTotals() -> ", "items -> " + itemTotal + ", delivery -> " + deliveryCharges + ", service -> " + serviceCharges
                + ", bags -> " + carrierBagCharges + ", promo -> " + promoDiscount + ", voucher -> " + appliedVoucherAmount + ", total -> " + totalBill);

        // One line per amount; charges and the voucher show only when there are any.
        StringBuilder bill = new StringBuilder(String.format("Sub Total: £%.2f", itemTotal));
        appendBillLine(bill, "Delivery Charges", deliveryCharges);
        appendBillLine(bill, "Service Charges", serviceCharges);
        appendBillLine(bill, "Carrier Bag Charges", carrierBagCharges);
        // The voucher line shows only when a voucher is set and pays something, with its code in
        // brackets when the gift card has one.
        if (voucherModel != null && appliedVoucherAmount > 0) {
            String code = voucherModel.getGiftCard() != null && voucherModel.getGiftCard().getCode() != null ? " (" + voucherModel.getGiftCard().getCode().trim() + ")" : "";
            bill.append(String.format("\nGift Voucher%s: -£%.2f", code, appliedVoucherAmount));
        }
        billTV.setText(bill.toString());

        // The promo row, the total and the finish button are refreshed from the amounts just
        // computed.
        showPromoAndTotal(promoLabelTV, promoDiscountTV, totalTV);
    }

    private void appendBillLine(StringBuilder bill, String label, double amount) {
        // Zero or negative amounts add no line. A positive one adds a new line such as "Delivery
        // Charges: £2.50".
        if (amount > 0) {
            bill.append(String.format("\n%s: £%.2f", label, amount));
        }
    }

    /**
     * Receives the views to write into, so callers can pass the views they were given. Here they
     * are this screen's promo and total views.
     */
    private void showPromoAndTotal(TextView promoLabel, TextView promoAmount, TextView total) {
        if (selectedPromoModel != null) {
            promoLabel.setText("Promo (" + (selectedPromoModel.getPromoCode() == null ? "" : selectedPromoModel.getPromoCode().trim()) + ")");
            promoAmount.setText(String.format("-£%.2f", promoDiscount));
        } else {
            promoLabel.setText("Promo");
            promoAmount.setText("£0.00");
        }
        total.setText(String.format("Total: £%.2f", totalBill));
        // The finish button carries the total, e.g. "Finish £15.60", or "Update Order £15.60" when
        // an order is being edited.
        finishButton.setText((isEditPhoneOrder ? "Update Order " : "Finish ") + String.format("£%.2f", totalBill));
    }

    /**
     * A "Cash" promo takes its amount off, any other type a percentage of the items total, capped
     * by MaxDiscountValue when that is above 0. The discount never exceeds the items total.
     */
    private double getPromoDiscount(PromoModel promoModel, double itemsTotal) {
        if (promoModel == null || promoModel.getDiscount() == null) {
            return 0.0;
        }
        double discount;
        // Example of a percentage promo: 10 on items of 80.00 gives 8.00, and a MaxDiscountValue
        // of 5 cuts it to 5.00. A Cash promo of 15 on items of 12.00 is cut to 12.00 by the last
        // line.
        if ("Cash".equals(promoModel.getTypeTitle())) {
            discount = promoModel.getDiscount();
        } else {
            discount = itemsTotal * promoModel.getDiscount() / 100.0;
            if (promoModel.getMaxDiscountValue() != null && promoModel.getMaxDiscountValue() > 0 && discount > promoModel.getMaxDiscountValue()) {
                discount = promoModel.getMaxDiscountValue();
            }
        }
        // The lower bound also turns a negative discount into 0.
        return Math.max(0.0, Math.min(discount, itemsTotal));
    }

    /**
     * Delivery orders pay the charge of the order config's postcode entry that matches the
     * customer's postcode: nothing at or above FreeChargesAbove, ChargesBelowMinimumOrderAmount
     * below MinimumOrderAmount, DeliveryCharges otherwise. With no matching entry there is no
     * charge.
     */
    private double getDeliveryCharges() {
        try {
            // The order config PhoneOrderLanding holds statically. Without it, without postcode
            // entries, or for any type other than Delivery, there is no charge.
            OderConfig oderConfig = PhoneOrderLanding.oderConfig;
            if (!"Delivery".equals(deliveryType) || oderConfig == null || oderConfig.getPostcodeConfig() == null
                    || oderConfig.getPostcodeConfig().getPostcodes() == null) {
                return 0.0;
            }
            String postcode = intentBundleExtras.getString("CustomerAddress_Postcode");
            if (postcode == null || postcode.trim().isEmpty()) {
                return 0.0;
            }
            // Upper-cased so it can be compared with the upper-cased suffixes. The prefix check
            // below ignores case anyway.
            postcode = postcode.trim().toUpperCase();
            // "AB1 2CD" splits at the space; without one the last three characters are the inward part.
            String outward;
            String inward;
            if (postcode.contains(" ")) {
                outward = postcode.substring(0, postcode.indexOf(" ")).trim();
                inward = postcode.substring(postcode.indexOf(" ") + 1).replace(" ", "");
            } else if (postcode.length() > 3) {
                outward = postcode.substring(0, postcode.length() - 3);
                inward = postcode.substring(postcode.length() - 3);
            } else {
                outward = postcode;
                inward = "";
            }

            Postcode matched = null;
            int matchedSuffixLength = -1;
            for (Postcode entry : oderConfig.getPostcodeConfig().getPostcodes()) {
                // Entries marked inactive, or without a prefix, are skipped. An entry whose
                // IsActive is null still counts.
                if (Boolean.FALSE.equals(entry.getIsActive()) || entry.getPostcodePrefix() == null) {
                    continue;
                }
                // The prefix must equal the whole outward code, ignoring case, so an "AB1" entry
                // does not match "AB12".
                if (!entry.getPostcodePrefix().trim().equalsIgnoreCase(outward)) {
                    continue;
                }
                // A missing suffix becomes "", which every inward code starts with, so such an
                // entry serves as the fallback for its prefix.
                String suffix = entry.getPostcodeSuffix() == null ? "" : entry.getPostcodeSuffix().trim().toUpperCase();
                // The most specific entry wins, so "AB1 2" beats "AB1".
                if (inward.startsWith(suffix) && suffix.length() > matchedSuffixLength) {
                    // Only a strictly longer suffix replaces the match, so of two equally specific
                    // entries the first in the list wins.
                    matched = entry;
                    matchedSuffixLength = suffix.length();
                }
            }
            if (matched == null) {
                Log.wtf("CheckoutPhoneOrder -> getDeliveryCharges() -> ", "no postcode entry for -> " + postcode);
                return 0.0;
            }
            // Checks run in this order: free delivery, then the below-minimum charge, then the
            // standard charge. Example with FreeChargesAbove 30 and MinimumOrderAmount 15: items
            // of 35 pay 0, items of 10 pay ChargesBelowMinimumOrderAmount, and items of 20 pay
            // DeliveryCharges.
            if (matched.getFreeChargesAbove() != null && matched.getFreeChargesAbove() > 0 && itemTotal >= matched.getFreeChargesAbove()) {
                return 0.0;
            }
            // A below-minimum entry without its own charge falls through to DeliveryCharges.
            if (matched.getMinimumOrderAmount() != null && matched.getMinimumOrderAmount() > 0 && itemTotal < matched.getMinimumOrderAmount()
                    && matched.getChargesBelowMinimumOrderAmount() != null) {
                return matched.getChargesBelowMinimumOrderAmount();
            }
            return matched.getDeliveryCharges() == null ? 0.0 : matched.getDeliveryCharges();
        } catch (Exception e) {
            e.printStackTrace();
            return 0.0;
        }
    }

    /**
     * The order config's service charge for the order type, when the session turns it on for
     * that type. Dine-in charges a percentage of the items total when the session says so.
     */
    private double getServiceCharges() {
        try {
            OderConfig oderConfig = PhoneOrderLanding.oderConfig;
            if (oderConfig == null) {
                return 0.0;
            }
            Double charges = null;
            // A type that is switched off in the session, or that this switch does not list,
            // leaves charges null, which gives 0.
            switch (deliveryType) {
                case "Delivery":
                    charges = session.getEposDeliveryServiceChargesEnabled() ? oderConfig.getDeliveryServiceCharges() : null;
                    break;
                case "Pickup":
                    charges = session.getEposCollectionServiceChargesEnabled() ? oderConfig.getCollectionServiceCharges() : null;
                    break;
                case "WalkIn":
                    charges = session.getEposWalkInServiceChargesEnabled() ? oderConfig.getWalkInServiceCharges() : null;
                    break;
                case "DineIn":
                    if (oderConfig.getDineInServiceCharges() != null) {
                        // Dine-in has no on/off setting here, only the percentage one. Example:
                        // DineInServiceCharges 10 with percentage on and items of 40 gives 4.00;
                        // with percentage off it gives a flat 10.00.
                        charges = session.getEposDineInServiceChargesByPercentageEnabled() ?
                                itemTotal * oderConfig.getDineInServiceCharges() / 100.0 : oderConfig.getDineInServiceCharges();
                    }
                    break;
            }
            // A negative configured charge is treated as no charge.
            return charges == null || charges < 0 ? 0.0 : charges;
        } catch (Exception e) {
            e.printStackTrace();
            return 0.0;
        }
    }

    /**
     * Take-away orders pay the carrier bag charge once per BagChargesCartTotalDivider of items
     * total, rounded up (one bag when there is no divider). Dine-in orders need no bags.
     */
    private double getCarrierBagCharges() {
        try {
            OderConfig oderConfig = PhoneOrderLanding.oderConfig;
            // No bags without a positive bag charge or with an empty cart; dine-in has its own
            // reason in the doc above.
            if (oderConfig == null || "DineIn".equals(deliveryType) || oderConfig.getCarrierBagCharges() == null
                    || oderConfig.getCarrierBagCharges() <= 0 || itemTotal <= 0) {
                return 0.0;
            }
            double bags = 1;
            if (oderConfig.getBagChargesCartTotalDivider() != null && oderConfig.getBagChargesCartTotalDivider() > 0) {
                // Example: divider 20, items 45.00 and a charge of 0.10 give ceil(2.25) = 3 bags,
                // so 0.30. Items of exactly 40.00 give 2 bags.
                bags = Math.ceil(itemTotal / oderConfig.getBagChargesCartTotalDivider());
            }
            return bags * oderConfig.getCarrierBagCharges();
        } catch (Exception e) {
            e.printStackTrace();
            return 0.0;
        }
    }

    /**
     * Fetches the brand's promos the way the promo screens do, and keeps the ones this order may
     * use.
     */
    private void getPromoCodes() {
        Helper.appendLogText("CheckoutPhoneOrder - getPromoCodes() called.");
        // The spinner stays until either callback runs.
        promoProgressBar.setVisibility(View.VISIBLE);

        String url = "/api/Promotion/getPromotions/" + session.getBrandId();
        Helper.appendLogText("CheckoutPhoneOrder - getPromoCodes() - API Called. \nURL -> " + url);

        // A GET with no body. The reply arrives later, so the promo list can still be empty when
        // the user first opens it.
        networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                promoProgressBar.setVisibility(View.GONE);
                try {
                    JSONObject object = new JSONObject(result);
                    // Only an Info.Status of 200 changes the list; any other status leaves the
                    // previous promos as they were.
                    if (object.getJSONObject("Info").getInt("Status") == 200) {
                        Helper.appendLogText("CheckoutPhoneOrder - getPromoCodes() - onSuccess() - Status 200");
                        JSONArray data = object.getJSONArray("Data");
                        ObjectMapper objectMapper = new ObjectMapper();
                        TypeFactory typeFactory = objectMapper.getTypeFactory();
                        CollectionType collectionType = typeFactory.constructCollectionType(List.class, PromoModel.class);
                        // Jackson maps the Data array to PromoModel objects. A mapping failure is
                        // caught below before the list is cleared, so the old promos stay.
                        List<PromoModel> allPromos = objectMapper.readValue(data.toString(), collectionType);

                        promoModelArrayList.clear();
                        for (PromoModel promoModel : allPromos) {
                            // Only promos that pass isPromoAvailable for this customer, order type
                            // and day are kept.
                            if (isPromoAvailable(promoModel)) {
                                promoModelArrayList.add(promoModel);
                            }
                        }
                        Log.wtf("CheckoutPhoneOrder -> getPromoCodes -> ", "promos for this order -> " + promoModelArrayList.size() + " of " + allPromos.size());
                        // The list may already be open on the same list object; show what arrived.
                        if (promoRecyclerView.getAdapter() != null) {
                            promoRecyclerView.getAdapter().notifyDataSetChanged();
                            promoErrorTV.setVisibility(promoModelArrayList.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    } else {
                        Helper.appendLogText("CheckoutPhoneOrder - getPromoCodes() - onSuccess() - Status NOT 200");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Helper.appendLogText("CheckoutPhoneOrder - getPromoCodes() - Exception " + Helper.getStackTrace(e));
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                volleyError.printStackTrace();
                promoProgressBar.setVisibility(View.GONE);
                Helper.appendLogText("CheckoutPhoneOrder - getPromoCodes() - onError(VolleyError volleyError) - Network Error.");
            }
        });
    }

    /**
     * An active promo that is not tied to one customer, offered for this order type (Module
     * "All"/"Delivery"/"Pickup", none meaning "All", ForWalkIn, ForDineIn), for this kind of
     * customer, on today's weekday, and, for a first-order promo, only to a customer without orders.
     */
    private boolean isPromoAvailable(PromoModel promoModel) {
        // Status must be true. A promo tied to one customer is never offered here.
        if (!Boolean.TRUE.equals(promoModel.getStatus()) || Boolean.TRUE.equals(promoModel.getCustomerSpecificPromotion())) {
            return false;
        }
        String module = promoModel.getModule() == null ? "All" : promoModel.getModule();
        // Delivery and Pickup go by Module; WalkIn and DineIn go by their own flags, which must be
        // true. Any other order type passes this check.
        switch (deliveryType) {
            case "Delivery":
                if (!module.equals("All") && !module.equals("Delivery")) return false;
                break;
            case "Pickup":
                if (!module.equals("All") && !module.equals("Pickup")) return false;
                break;
            case "WalkIn":
                if (!Boolean.TRUE.equals(promoModel.getForWalkIn())) return false;
                break;
            case "DineIn":
                if (!Boolean.TRUE.equals(promoModel.getForDineIn())) return false;
                break;
        }
        // Guests need GuestAllowed to be true. Registered customers are refused only when
        // RegisteredCustomerAllowed is false, so null lets them through.
        if (customerId == 0 ? !Boolean.TRUE.equals(promoModel.getGuestAllowed()) : Boolean.FALSE.equals(promoModel.getRegisteredCustomerAllowed())) {
            return false;
        }
        // OrderCount reads as 0 when the extra is missing, so a first-order promo stays on offer
        // then.
        if (Boolean.TRUE.equals(promoModel.getFirstOrderPromotion()) && intentBundleExtras.getInt("OrderCount") > 0) {
            return false;
        }
        DiscountDays days = promoModel.getDiscountDays();
        if (days != null) {
            Boolean today = null;
            // Uses the device's weekday. A day left null counts as allowed, and only false blocks
            // the promo.
            switch (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
                case Calendar.MONDAY: today = days.getMonday(); break;
                case Calendar.TUESDAY: today = days.getTuesday(); break;
                case Calendar.WEDNESDAY: today = days.getWednesday(); break;
                case Calendar.THURSDAY: today = days.getThursday(); break;
                case Calendar.FRIDAY: today = days.getFriday(); break;
                case Calendar.SATURDAY: today = days.getSaturday(); break;
                case Calendar.SUNDAY: today = days.getSunday(); break;
            }
            return !Boolean.FALSE.equals(today);
        }
        return true;
    }

    /**
     * Opens the promo list in place of the voucher tiles. Opening it drops the promo applied
     * before, so the promo row and the total show the bill without it until one is picked.
     */
    public void handleApplyVoucherClick(LinearLayout tilesLayout, LinearLayout listLayout, TextView promoLabel,
                                        TextView promoAmount, TextView total, ArrayList<PromoModel> items,
                                        TextView errorText, RecyclerView recycler, View v) {
        try {
            Log.wtf("CheckoutPhoneOrder -> handleApplyVoucherClick -> ", "promos -> " + items.size());
            selectedPromoModel = null;
            calculateTotals();
            showPromoAndTotal(promoLabel, promoAmount, total);

            // A new CheckoutPromoAdapter is built on every opening over the shared promo list,
            // with this screen as context and promo listener; its last argument is null.
            recycler.setAdapter(new CheckoutPromoAdapter(items, CheckoutPhoneOrder.this, CheckoutPhoneOrder.this, null));
            // An empty list shows the message at once. getPromoCodes shows or hides it again if
            // promos arrive while the list is open.
            if (items.isEmpty()) {
                errorText.setVisibility(View.VISIBLE);
                errorText.setText("No promo available for this order.");
            } else {
                errorText.setVisibility(View.GONE);
            }
            // The code field starts empty each time the list opens.
            promoCodeEditText.setText("");
            tilesLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("CheckoutPhoneOrder -> handleApplyVoucherClick -> ", "Exception -> " + e.getMessage());
        }
    }

    /**
     * Applies the promo whose code was typed (case and spaces ignored). On success the list
     * closes and the tiles come back; otherwise the reason shows and the list stays open.
     */
    public void handleVoucherSubmitClick(LinearLayout tilesLayout, LinearLayout listLayout, TextView promoLabel,
                                         TextView promoAmount, TextView total, RecyclerView recycler,
                                         EditText codeText, TextView errorText, View v) {
        hideKeyboard(CheckoutPhoneOrder.this);
        try {
            // All spaces are removed before matching, so " sum mer 10 " finds the promo SUMMER10.
            String code = codeText.getText().toString().replace(" ", "").trim();
            if (code.isEmpty()) {
                errorText.setVisibility(View.VISIBLE);
                errorText.setText("Please enter the promo code and then press " + session.getPhoneOrderCheckoutApplyVoucherBtnText() + ".");
                return;
            }
            PromoModel found = null;
            // Only promos already kept by isPromoAvailable can be found, and the first match in
            // list order wins.
            for (PromoModel promoModel : promoModelArrayList) {
                if (promoModel.getPromoCode() != null && promoModel.getPromoCode().replace(" ", "").trim().equalsIgnoreCase(code)) {
                    found = promoModel;
                    break;
                }
            }
            if (found == null) {
                errorText.setVisibility(View.VISIBLE);
                errorText.setText("Promo code " + code + " is not valid for this order.");
                return;
            }
            // applyPromo can still refuse the promo for its minimum order amount; the list then
            // stays open with that message.
            if (applyPromo(found, promoLabel, promoAmount, total, errorText)) {
                // The found promo is marked in the list only when the adapter is a
                // CheckoutPromoAdapter, which handleApplyVoucherClick sets.
                if (recycler.getAdapter() instanceof CheckoutPromoAdapter) {
                    ((CheckoutPromoAdapter) recycler.getAdapter()).setSelected(found);
                }
                codeText.setText("");
                listLayout.setVisibility(View.GONE);
                tilesLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("CheckoutPhoneOrder -> handleVoucherSubmitClick -> ", "Exception -> " + e.getMessage());
        }
    }

    @Override
    public void onPromoSelected(PromoModel promoModel) {
        // A promo tapped in the list is applied with the screen's own views. Unlike a typed code,
        // the list is not closed here.
        applyPromo(promoModel, promoLabelTV, promoDiscountTV, totalTV, promoErrorTV);
    }

    /**
     * A promo applies only when the items total reaches its minimum order amount.
     */
    private boolean applyPromo(PromoModel promoModel, TextView promoLabel, TextView promoAmount, TextView total, TextView errorText) {
        // Example: minimum 20.00 and items of 15.00 show "Minimum order amount for this promo is
        // £20.00." and leave selectedPromoModel unchanged.
        if (promoModel.getMinOrderAmount() != null && itemTotal < promoModel.getMinOrderAmount()) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(String.format("Minimum order amount for this promo is £%.2f.", promoModel.getMinOrderAmount()));
            return false;
        }
        // Set before calculateTotals, which reads it for the discount.
        selectedPromoModel = promoModel;
        calculateTotals();
        // calculateTotals already refreshed the screen's own views; this repeats it for the views
        // that were passed in.
        showPromoAndTotal(promoLabel, promoAmount, total);
        errorText.setVisibility(View.GONE);
        Log.wtf("CheckoutPhoneOrder -> applyPromo -> ", "promo applied -> " + promoModel.getPromoCode() + " discount -> " + promoDiscount);
        return true;
    }

    //Handling ICartListener
    @Override
    public void updateQuantity(int id, int orderId, double qty, String categoryTitle, String extras, String markers, String notes, int position) {
        try {
            boolean isUpdated = localDatabase.updateQuantity(id, orderId, categoryTitle, qty, extras, markers, notes);
            Log.wtf("CheckoutPhoneOrder - > cart -> ", "updateQuantity -> " + isUpdated);
            // The cart reloads only after a successful update. That reload recomputes the totals
            // and can drop a promo whose minimum is no longer reached.
            if (isUpdated) {
                loadCart();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteOrder(int id, int orderId, int position, String categoryTitle, String extras, String markers, String notes) {
        try {
            boolean isDeleted = localDatabase.deleteRow(id, orderId, categoryTitle, extras, markers, notes);
            Log.wtf("CheckoutPhoneOrder - > cart -> ", "deleteOrder -> " + isDeleted);
            // Deleting the last row makes loadCart close the screen, since the cart is then empty.
            if (isDeleted) {
                loadCart();
                Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCheckoutPhoneOrderActivity), "Item removed from cart.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.itemRemovedColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Markers, notes, half, free and price edits belong to CreateOrder's cart; the checkout rows
    // never offer them, so a call here only points the user back.
    @Override
    public void updateMarkers(int id, int orderId, int position, CreateOrderLocalDBModel mOrder) {
        showEditInCreateOrderMessage();
    }

    @Override
    public void updateNotes(int id, int orderId, int position, CreateOrderLocalDBModel mOrder) {
        showEditInCreateOrderMessage();
    }

    @Override
    public void updateRecipeToHalf(int id, int orderId, int position, CreateOrderLocalDBModel mOrder) {
        showEditInCreateOrderMessage();
    }

    @Override
    public void updateRecipePrice(int id, int orderId, int position, CreateOrderLocalDBModel mOrder) {
        showEditInCreateOrderMessage();
    }

    @Override
    public void updateRecipeToFree(int id, int orderId, int position, CreateOrderLocalDBModel mOrder) {
        showEditInCreateOrderMessage();
    }

    /**
     * The same hint for every option the checkout rows do not edit.
     */
    private void showEditInCreateOrderMessage() {
        Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCheckoutPhoneOrderActivity), "Go back to the order to change this item.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.ColorMustard));
    }

    /**
     * Checks the minimum spend and the payment type, then posts the order: a new order to
     * /api/Order/addPhoneOrder, an order edited from OrderDetail to /api/Order/updatePhoneOrder/{id}.
     */
    private void placeOrder() {
        try {
            // Checked again here, although loadCart closes the screen on an empty cart.
            if (localDBModelList.isEmpty()) {
                Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCheckoutPhoneOrderActivity), "Cart is empty.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.ColorMustard));
                return;
            }
            // The same minimum spends as CreateOrder's checkout button, checked again because the
            // cart can change here.
            if (deliveryType.equals("Delivery") && itemTotal < PhoneOrderLanding.minimumDeliveryOrderAmount) {
                Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCheckoutPhoneOrderActivity), "Minimum spend for home delivery order is £" + PhoneOrderLanding.minimumDeliveryOrderAmount + ". Add more item in cart to continue.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.ColorMustard));
                return;
            } else if (deliveryType.equals("Pickup") && itemTotal < PhoneOrderLanding.minimumCollectionOrderAmount) {
                Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCheckoutPhoneOrderActivity), "Minimum spend for collection order is £" + PhoneOrderLanding.minimumCollectionOrderAmount + ". Add more item in cart to continue.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.ColorMustard));
                return;
            } else if (deliveryType.equals("WalkIn") && itemTotal < PhoneOrderLanding.minWalkInOrderAmount) {
                Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCheckoutPhoneOrderActivity), "Minimum spend for walk-in order is £" + PhoneOrderLanding.minWalkInOrderAmount + ". Add more item in cart to continue.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.ColorMustard));
                return;
            }
            // A bill the gift voucher pays in full needs no cash or card.
            if (totalBill > 0 && paymentType.isEmpty()) {
                Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCheckoutPhoneOrderActivity), "Please select cash or card payment.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.ColorMustard));
                return;
            }

            // The body is built from the amounts as they stand, so it matches what the finish
            // button shows.
            final JSONObject object = buildOrderObject();
            final String url;
            final int method;
            // An edit without a positive order id is posted as a new order.
            if (isEditPhoneOrder && orderIdFromOrderDetail > 0) {
                url = "/api/Order/updatePhoneOrder/" + orderIdFromOrderDetail;
                method = Request.Method.PUT;
            } else {
                url = "/api/Order/addPhoneOrder";
                method = Request.Method.POST;
            }
            Log.wtf("CheckoutPhoneOrder -> placeOrder -> ", "url -> " + url + " object -> " + object);
            Helper.appendLogText("CheckoutPhoneOrder - placeOrder() - API Called. \nURL -> " + url);

            // The dialog cannot be cancelled, so the user waits for the reply. show() is wrapped
            // so a failure to show it does not stop the request.
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.setMessage(isEditPhoneOrder ? "Hang On, updating your order..." : "Hang On, placing your order...");
            try {
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Disabled until the reply comes, so another tap cannot send a second request. Each
            // failure path below turns it back on; only a 200 reply leaves it off, and that closes
            // the screen.
            finishButton.setEnabled(false);

            networkManager.jsonObjectRequest(object, url, method, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        JSONObject resp = new JSONObject(result);
                        JSONObject info = resp.getJSONObject("Info");
                        if (info.getInt("Status") == 200) {
                            // The OrderId in Data is the number shown in the toast and printed on
                            // the receipt; an edit's reply is read the same way.
                            int orderId = resp.getJSONObject("Data").getInt("OrderId");
                            Helper.appendLogText("CheckoutPhoneOrder - placeOrder() - onSuccess() - Status 200 - order# " + orderId);
                            Toast.makeText(CheckoutPhoneOrder.this, (isEditPhoneOrder ? "Order updated. Order# " : "Order placed. Order# ") + orderId, Toast.LENGTH_SHORT).show();

                            // An update prints only when the session asks for it.
                            if (!isEditPhoneOrder || session.getPhoneOrderCheckoutAutoPrintOnUpdateOrderBtn()) {
                                // Printing runs before clearCartAndClose, which empties
                                // CreateOrder.completeNotesString that the receipt model reads.
                                printReceipt(prepareOrderReceiptModel(orderId));
                            }
                            clearCartAndClose();
                        } else {
                            finishButton.setEnabled(true);
                            // The server's message is shown when it has one; otherwise a generic
                            // text is used.
                            String message = info.optString("Message", "");
                            Helper.appendLogText("CheckoutPhoneOrder - placeOrder() - onSuccess() - Status NOT 200 - " + message);
                            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCheckoutPhoneOrderActivity),
                                    message.trim().isEmpty() ? "Status NOT 200 - Something went wrong please try again after sometime." : message,
                                    "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        finishButton.setEnabled(true);
                        Helper.appendLogText("CheckoutPhoneOrder - placeOrder() - Exception " + Helper.getStackTrace(e));
                        Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCheckoutPhoneOrderActivity), "Something went wrong, please try again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    error.printStackTrace();
                    try {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finishButton.setEnabled(true);
                    Helper.appendLogText("CheckoutPhoneOrder - placeOrder() - onError(VolleyError error) - Network Error.");
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCheckoutPhoneOrderActivity), "Network Error : please check your internet connection and try again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            finishButton.setEnabled(true);
            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCheckoutPhoneOrderActivity), "Unable to place order, please try again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        }
    }

    /**
     * "Home", "Store", "Table" or "WalkIn": the OrderPaymentDeliveryType the order screens read.
     */
    private String getOrderPaymentDeliveryType() {
        switch (deliveryType) {
            case "Delivery":
                return "Home";
            case "Pickup":
                return "Store";
            case "DineIn":
                return "Table";
            // Every type not listed above, WalkIn included, maps to "WalkIn".
            default:
                return "WalkIn";
        }
    }

    /**
     * A bill the gift voucher pays in full is a "GiftCard" payment; otherwise the cash or card
     * the user picked ("Cash" when a promo left nothing to pay and none was picked).
     */
    private String getFinalPaymentType() {
        // Example: bill 20.00 with a voucher balance of 25.00 leaves a total of 0 with 20.00 paid
        // by voucher, so "GiftCard". A promo that brings the total to 0 without a voucher gives
        // the picked type, or "Cash" when none was picked.
        if (totalBill <= 0 && appliedVoucherAmount > 0) {
            return "GiftCard";
        }
        return paymentType.isEmpty() ? "Cash" : paymentType;
    }

    /**
     * An ASAP order: due now plus the minimum time of its type (none for dine-in).
     */
    private String getScheduleTime(SimpleDateFormat sdf) {
        // Adds the static minimum times from PhoneOrderLanding, in minutes. DineIn and unknown
        // types get the current time.
        Calendar calendar = Calendar.getInstance();
        switch (deliveryType) {
            case "Delivery":
                calendar.add(Calendar.MINUTE, PhoneOrderLanding.minimumDeliveryTime);
                break;
            case "Pickup":
                calendar.add(Calendar.MINUTE, PhoneOrderLanding.minimumCollectionTime);
                break;
            case "WalkIn":
                calendar.add(Calendar.MINUTE, PhoneOrderLanding.minWalkInTime);
                break;
        }
        // The caller's formatter decides the text: a "T" pattern for the order body and
        // "yyyy-MM-dd HH:mm:ss" for the receipt.
        return sdf.format(calendar.getTime());
    }

    /**
     * The order body. Its sections and keys are the ones the order screens read back
     * (OrderModels: Order, OrderPayment, OrderDelivery/OrderPickup/OrderDineIn, and one
     * RecipeOrderDetail entry per cart line with its OrderRecipe and Recipe values).
     */
    private JSONObject buildOrderObject() throws Exception {
        // Place and due time use one pattern in the UK locale. For example, with
        // minimumDeliveryTime 45 a delivery is due 45 minutes after it is placed.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
        String placeTime = sdf.format(Calendar.getInstance().getTime());
        String scheduleTime = getScheduleTime(sdf);
        String finalPaymentType = getFinalPaymentType();

        JSONObject object = new JSONObject();
        object.put("BrandId", session.getBrandId());
        // 0 marks a new order; an edit sends the id of the order it changes.
        object.put("OrderId", isEditPhoneOrder ? orderIdFromOrderDetail : 0);

        JSONObject order = new JSONObject();
        order.put("FK_CustomerId", customerId);
        // Guest status follows customerId alone, so a customer id of 0 is always sent as a guest.
        order.put("IsGuestCustomer", customerId == 0);
        order.put("CustomerFirstName", nullToEmpty(intentBundleExtras.getString("CustomerFirstName")));
        order.put("CustomerLastName", nullToEmpty(intentBundleExtras.getString("CustomerLastName")));
        order.put("CustomerEmail", nullToEmpty(intentBundleExtras.getString("CustomerEmail")));
        order.put("CustomerMobile", nullToEmpty(intentBundleExtras.getString("CustomerMobile")));
        // Address and postcode go only with delivery orders; other types send empty strings. The
        // address description is sent for every type.
        order.put("CustomerAddress", deliveryType.equals("Delivery") ? nullToEmpty(intentBundleExtras.getString("CustomerAddress_Address")) : "");
        order.put("CustomerPostcode", deliveryType.equals("Delivery") ? nullToEmpty(intentBundleExtras.getString("CustomerAddress_Postcode")) : "");
        order.put("CustomerAddressDescription", nullToEmpty(intentBundleExtras.getString("CustomerAddress_AddressDescription")));
        order.put("Notes", CreateOrder.completeNotesString == null ? "" : CreateOrder.completeNotesString.trim());
        order.put("OrderPlaceTime", placeTime);
        order.put("DeliveryTime", scheduleTime);
        // Every order from this screen is ASAP, already accepted and sourced as EPOS.
        order.put("IsAsap", true);
        order.put("OrderStatus", "Accepted");
        order.put("WebSource", "EPOS");
        object.put("Order", order);

        JSONObject orderPayment = new JSONObject();
        // Amounts are rounded to pence with round2. totalBill already includes any whole-pound
        // rounding.
        orderPayment.put("OrderPaymentBill", round2(totalBill));
        orderPayment.put("OrderPaymentType", finalPaymentType);
        orderPayment.put("OrderPaymentDeliveryType", getOrderPaymentDeliveryType());
        orderPayment.put("OrderPaymentStatus", "Pending");
        orderPayment.put("PostageAndPackages", round2(deliveryCharges));
        orderPayment.put("ServiceCharges", round2(serviceCharges));
        orderPayment.put("CarrierBagCharges", round2(carrierBagCharges));
        // Sent as fixed zeros: this screen sets no plain discount, tip or VAT.
        orderPayment.put("DiscountAmount", 0.0);
        orderPayment.put("PromoDiscountAmount", round2(promoDiscount));
        orderPayment.put("PromoCodeUsed", selectedPromoModel != null && selectedPromoModel.getPromoCode() != null ? selectedPromoModel.getPromoCode().trim() : "");
        // JSONObject.NULL sends an explicit null when there is no promo id or gift card id.
        orderPayment.put("PromotionId", selectedPromoModel != null && selectedPromoModel.getPromotionId() != null ? selectedPromoModel.getPromotionId() : JSONObject.NULL);
        orderPayment.put("GiftCardChargeAmount", round2(appliedVoucherAmount));
        orderPayment.put("IsGiftCardUsed", appliedVoucherAmount > 0);
        orderPayment.put("GiftCardId", appliedVoucherAmount > 0 && voucherModel != null && voucherModel.getId() != null ? voucherModel.getId() : JSONObject.NULL);
        // Only the field matching the final payment type carries the bill. A "GiftCard" payment
        // sends 0 in both.
        orderPayment.put("EPOS_CashAmount", finalPaymentType.equals("Cash") ? round2(totalBill) : 0.0);
        orderPayment.put("EPOS_CardAmount", finalPaymentType.equals("Card") ? round2(totalBill) : 0.0);
        orderPayment.put("TipAmount", 0.0);
        orderPayment.put("VatAmount", 0.0);
        object.put("OrderPayment", orderPayment);

        // Delivery and DineIn get their own section; Pickup, WalkIn and any other type get
        // OrderPickup.
        switch (deliveryType) {
            case "Delivery":
                JSONObject orderDelivery = new JSONObject();
                orderDelivery.put("OrderDeliveryAddress", getDeliveryAddress());
                orderDelivery.put("OrderDeliverySchedule", scheduleTime);
                orderDelivery.put("Postcode", nullToEmpty(intentBundleExtras.getString("CustomerAddress_Postcode")).trim().toUpperCase());
                // getDouble gives 0.0 for a missing key, so an address without coordinates sends 0
                // for both.
                orderDelivery.put("Latitude", intentBundleExtras.getDouble("CustomerAddress_Latitude"));
                orderDelivery.put("Longitude", intentBundleExtras.getDouble("CustomerAddress_Longitude"));
                object.put("OrderDelivery", orderDelivery);
                break;
            case "DineIn":
                JSONObject orderDineIn = new JSONObject();
                orderDineIn.put("OrderDineInSchedule", scheduleTime);
                orderDineIn.put("GuestCount", tableCapacity);
                // The table text must be a JSON array. Malformed text throws here, and
                // placeOrder's catch reports that the order could not be placed.
                orderDineIn.put("TableList", new JSONArray(tableJsonArrayString.trim().isEmpty() ? "[]" : tableJsonArrayString));
                orderDineIn.put("MenuOption", nullToEmpty(intentBundleExtras.getString("Table_Model_SelectedMenuType")));
                object.put("OrderDineIn", orderDineIn);
                break;
            default:
                JSONObject orderPickup = new JSONObject();
                orderPickup.put("OrderPickupSchedule", scheduleTime);
                object.put("OrderPickup", orderPickup);
                break;
        }

        // Each cart line as CreateOrder stored it; loadPhoneOrderItem reads the same values back
        // when an order is edited. A custom dish keeps RecipeId -1.
        JSONArray recipeOrderDetail = new JSONArray();
        for (CreateOrderLocalDBModel model : localDBModelList) {
            JSONObject line = new JSONObject();
            line.put("RecipeId", model.getOrderID());
            line.put("RecipeTitle", nullToEmpty(model.getProductTitle()));
            line.put("CategoryTitle", nullToEmpty(model.getProductCategory()));
            line.put("CategoryId", model.getCategoryId());
            line.put("RecipeImage", nullToEmpty(model.getProductImage()));
            // intValue() drops any fraction of the stored quantity.
            line.put("OrderRecipeQuantity", model.getItemQuantity().intValue());
            // The stored price per unit, not multiplied by quantity; the items total and the
            // receipt line do that multiplication.
            line.put("OrderRecipeTotalPrice", round2(model.getTotalPrice()));
            line.put("OrderRecipeExtraDetails", nullToEmpty(model.getOrderExtras()));
            line.put("OrderRecipeMarkerDetail", nullToEmpty(model.getOrderMarkers()));
            line.put("OrderRecipeNotesDetail", nullToEmpty(model.getOrderNotes()));
            // The cart stores these flags as numbers; only 1 becomes true.
            line.put("IsOrderHalf", model.getIsOrderHalf() == 1);
            line.put("IsOrderFree", model.getIsOrderFree() == 1);
            line.put("PrinterCode", nullToEmpty(model.getAbbreviation()));
            line.put("Section", nullToEmpty(model.getPrinterSectionName()));
            line.put("PrintDisplayOrder", model.getPrinterSectionDisplayOrder());
            line.put("FrontPrint", model.getFrontPrint() == 1);
            line.put("KitchenPrint", model.getKitchenPrint() == 1);
            line.put("FrontPrintCategory", model.getFrontPrintCategory() == 1);
            line.put("KitchenPrintCategory", model.getKitchenPrintCategory() == 1);
            line.put("CategoryDisplayOrder", model.getCategoryDisplayOrder());
            line.put("RecipeOrder", model.getRecipeDisplayOrder());
            recipeOrderDetail.put(line);
        }
        object.put("RecipeOrderDetail", recipeOrderDetail);
        return object;
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    private static double round2(double value) {
        // Math.round rounds to the nearest cent. Example: 15.604 × 100 = 1560.4, which rounds to
        // 1560 and gives 15.60.
        return Math.round(value * 100.0) / 100.0;
    }

    /**
     * The receipt of the placed order, built from the cart and the amounts of this screen the
     * way the order screens build it from a fetched order.
     */
    private OrderReceiptModel prepareOrderReceiptModel(int orderId) {
        List<OrderItemReceiptModel> orderItemReceiptModels = new ArrayList<>();

        // A copy is sorted, so the cart list keeps its own order. Lines are ordered by printer
        // section display order, and Collections.sort keeps rows with equal keys in cart order.
        List<CreateOrderLocalDBModel> printList = new ArrayList<>(localDBModelList);
        Collections.sort(printList, new Comparator<CreateOrderLocalDBModel>() {
            public int compare(CreateOrderLocalDBModel obj1, CreateOrderLocalDBModel obj2) {
                return Integer.valueOf(obj1.getPrinterSectionDisplayOrder()).compareTo(obj2.getPrinterSectionDisplayOrder());
            }
        });

        // The session setting decides whether markers and notes stay separate on the receipt or
        // are merged into the extras.
        boolean isMarkersAndNotesBelowItem = session.getOrderReceiptPrintMarkersAndNotesBelowItem();
        for (CreateOrderLocalDBModel model : printList) {
            JSONArray extrasArray = null;
            JSONArray markersArray = null;
            JSONArray notesArray = null;
            // Below-item mode keeps extras, markers and notes apart; otherwise all three print as
            // extras. A blank or malformed part is left out.
            try {
                if (isMarkersAndNotesBelowItem) {
                    extrasArray = parseArray(model.getOrderExtras());
                    markersArray = parseArray(model.getOrderMarkers());
                    notesArray = parseArray(model.getOrderNotes());
                } else {
                    extrasArray = new JSONArray();
                    for (String part : new String[]{model.getOrderExtras(), model.getOrderMarkers(), model.getOrderNotes()}) {
                        JSONArray partArray = parseArray(part);
                        if (partArray != null) {
                            for (int i = 0; i < partArray.length(); i++) {
                                extrasArray.put(partArray.get(i));
                            }
                        }
                    }
                    // An empty merged list becomes null, the same as a row with no extras.
                    if (extrasArray.length() == 0) {
                        extrasArray = null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The line amount is unit price × quantity, e.g. 4.50 × 2 = 9.00.
            orderItemReceiptModels.add(new OrderItemReceiptModel("Recipe",
                    nullToEmpty(model.getProductTitle()),
                    nullToEmpty(model.getPrinterSectionName()).trim(),
                    model.getItemQuantity(),
                    model.getTotalPrice() * model.getItemQuantity(),
                    extrasArray, markersArray, notesArray,
                    nullToEmpty(model.getAbbreviation()),
                    model.getFrontPrint() == 1, model.getKitchenPrint() == 1,
                    model.getFrontPrintCategory() == 1, model.getKitchenPrintCategory() == 1,
                    model.getCategoryId(), model.getPrinterSectionDisplayOrder(),
                    model.getCategoryDisplayOrder(), model.getRecipeDisplayOrder()));
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
        // Both times go through Helper.formatDateTime. The due time is computed again here, so it
        // can differ from the body's by the moments that have passed since.
        String placeTime = Helper.formatDateTime(sdf.format(Calendar.getInstance().getTime()));
        String scheduleTime = Helper.formatDateTime(getScheduleTime(sdf));

        boolean isGuest = customerId == 0;
        String customerName = Helper.getCustomerFinalName(nullToEmpty(intentBundleExtras.getString("CustomerFirstName")).trim(),
                nullToEmpty(intentBundleExtras.getString("CustomerLastName")).trim(), isGuest, false);
        String finalPaymentType = getFinalPaymentType();
        String promoCode = selectedPromoModel != null && selectedPromoModel.getPromoCode() != null ? selectedPromoModel.getPromoCode().trim() : "";
        // The receipt's sub total is the bill before promo and voucher, as the order screens print it.
        double subTotal = totalBill + promoDiscount + appliedVoucherAmount;

        // Example for the sub total: a total of 15.60 with a promo of 2.00 and a voucher of 5.00
        // gives 22.60. The cash and card amounts follow the final payment type as in the order
        // body, and Order's static print settings fill the print options.
        return new OrderReceiptModel(orderItemReceiptModels, customerName,
                nullToEmpty(intentBundleExtras.getString("CustomerEmail")),
                nullToEmpty(intentBundleExtras.getString("CustomerMobile")),
                getOrderPaymentDeliveryType(), placeTime, finalPaymentType, scheduleTime,
                deliveryType.equals("Delivery") ? getDeliveryAddress() : "", orderId, totalBill,
                0.0, "Accepted", deliveryCharges, 0.0, carrierBagCharges,
                0.0, serviceCharges, 0.0, promoDiscount, 0.0,
                0.0, itemTotal, subTotal, CreateOrder.completeNotesString == null ? "" : CreateOrder.completeNotesString.trim(),
                deliveryType.equals("Delivery") ? nullToEmpty(intentBundleExtras.getString("CustomerAddress_Postcode")).trim().toUpperCase() : "",
                Order.isAutoPrint, Order.isPrintOrderStatus, Order.isPrintCheckboxesWithItems, Order.printTextIncrementValue,
                true, Order.isPrintBusinessPhone, Order.isPrintVatNum, Order.brandVatNumber, Order.isReceiptTopClipperSpace,
                Order.isPrintOrderItemsTotal, Order.isPrintOrderSubTotal, Order.isPrintOrderTip, Order.isPrintCarrierBagCharges, Order.isCompleteOrderPrint,
                isGuest, intentBundleExtras.getInt("OrderCount"), Order.isGeneralReceiptItemsPrintSizeSmall, Order.isCustomerSectionPrintAtTop,
                Order.showPaymentStatusKitchenReceipt, Order.kitchenPrintTextIncrementValue, tableString, appliedVoucherAmount,
                finalPaymentType.equals("Card") ? totalBill : 0.0, finalPaymentType.equals("Cash") ? totalBill : 0.0, false, 0.0, false, false,
                0.0, Order.mobilePrintTextIncrementValue, Order.mobileKitchenPrintTextIncrementValue, tableCapacity,
                true, "", "", "Gift Amount", 0.0, 0.0, false, 0.0,
                false, "", promoCode,
                false, false, false, false, false, false, false, false, false, false, false, false, isEditPhoneOrder,
                nullToEmpty(intentBundleExtras.getString("CustomerAddress_AddressDescription")), 0.0, 0.0);
    }

    /**
     * Null, blank or malformed text all give null rather than an empty array, so callers treat all
     * three as having no entries.
     */
    private JSONArray parseArray(String value) {
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        try {
            return new JSONArray(value.trim());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Prints like the order screens: the general receipt on printer 1, and on printer 2 the
     * kitchen receipt when kitchen copies are on, otherwise the general one again. With one
     * printer it takes the general receipt and, when kitchen copies are on, the kitchen one.
     * Which printers print follows the checkout finish or update button settings when both are
     * attached. Epson printers go through MyEpsonManager, the others through Communication.
     */
    private void printReceipt(OrderReceiptModel orderReceiptModel) {
        Helper.appendLogText("CheckoutPhoneOrder - printReceipt() called - For order# " + orderReceiptModel.getOrderId());
        try {
            PrinterSettingModel printerSettingModel1 = printSettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
            PrinterSettingModel printerSettingModel2 = print2SettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
            boolean isBothPrinterAttached = printerSettingModel1 != null && printerSettingModel2 != null;
            // Set before any receipt is drawn from this model.
            orderReceiptModel.setBothPrinterAttached(isBothPrinterAttached);

            if (printerSettingModel1 == null && printerSettingModel2 == null) {
                Helper.appendLogText("CheckoutPhoneOrder - printReceipt() - no printer configured, nothing printed.");
                return;
            }

            // With one printer both flags stay true, so the finish and update button settings
            // matter only when both printers are attached.
            boolean printOnPrinter1 = true;
            boolean printOnPrinter2 = true;
            if (isBothPrinterAttached) {
                printOnPrinter1 = isEditPhoneOrder ? session.getCheckoutUpdateBtnPrintOnPrinterOne() : session.getCheckoutFinishBtnPrintOnPrinterOne();
                printOnPrinter2 = isEditPhoneOrder ? session.getCheckoutUpdateBtnPrintOnPrinterTwo() : session.getCheckoutFinishBtnPrintOnPrinterTwo();
            }

            MyEpsonManager myEpsonManager = MyEpsonManager.getInstance();
            // Copy counts come from Order's static settings.
            int generalCopies = Order.numberOfCopies;
            int kitchenCopies = Order.numberOfKitchenCopies;

            // printer 1: general receipt
            if (printerSettingModel1 != null && printOnPrinter1) {
                // Each printer has its own try, so a failure on printer 1 still lets printer 2
                // print.
                try {
                    sendReceipt(printerSettingModel1, 1, orderReceiptModel, false, generalCopies, isBothPrinterAttached, myEpsonManager);
                    // Printer 1 prints the kitchen receipt itself only when there is no printer 2.
                    if (printerSettingModel2 == null && Order.isPrintKitchenReceipt) {
                        sendReceipt(printerSettingModel1, 1, orderReceiptModel, true, kitchenCopies, isBothPrinterAttached, myEpsonManager);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Helper.appendLogText("CheckoutPhoneOrder - printReceipt() - Printer 1 - Exception " + Helper.getStackTrace(e));
                }
            }

            // printer 2: kitchen receipt, or the general one when kitchen copies are off or it is
            // the only printer
            if (printerSettingModel2 != null && printOnPrinter2) {
                try {
                    // Printer 2 on its own behaves like printer 1 on its own: the general receipt,
                    // then the kitchen receipt when that is on.
                    if (printerSettingModel1 == null) {
                        sendReceipt(printerSettingModel2, 2, orderReceiptModel, false, generalCopies, isBothPrinterAttached, myEpsonManager);
                        if (Order.isPrintKitchenReceipt) {
                            sendReceipt(printerSettingModel2, 2, orderReceiptModel, true, kitchenCopies, isBothPrinterAttached, myEpsonManager);
                        }
                    } else {
                        // With both printers attached, printer 2 gets one receipt: kitchen with
                        // kitchen copies when that setting is on, otherwise general with general
                        // copies. This holds whatever printOnPrinter1 is.
                        sendReceipt(printerSettingModel2, 2, orderReceiptModel, Order.isPrintKitchenReceipt,
                                Order.isPrintKitchenReceipt ? kitchenCopies : generalCopies, isBothPrinterAttached, myEpsonManager);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Helper.appendLogText("CheckoutPhoneOrder - printReceipt() - Printer 2 - Exception " + Helper.getStackTrace(e));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Helper.appendLogText("CheckoutPhoneOrder - printReceipt() - Exception " + Helper.getStackTrace(e));
        }
    }

    private void sendReceipt(PrinterSettingModel printerSettingModel, int printerNum, OrderReceiptModel orderReceiptModel,
                             boolean isKitchenReceipt, int copies, boolean isBothPrinterAttached, MyEpsonManager myEpsonManager) {
        PrinterSettings printerSettings = printerSettingModel.getPrinterSettings();
        // The emulation comes from the saved model index and the paper width from the saved
        // settings; both are passed to the receipt drawing and the raster commands.
        StarIoExt.Emulation emulation = ModelCapability.getEmulation(printerSettings.getModelIndex());
        int paperSize = printerSettings.getPaperSize();
        // Set before the receipt is drawn, so the drawing sees which printer it is for.
        orderReceiptModel.setCurrentAttachedPrinterNum(printerNum);

        Bitmap bitmap;
        byte[] commands;
        // Each branch draws the bitmap and builds the raster bytes from one localize object. The
        // bitmap goes to Epson printers and the bytes to the others.
        if (isKitchenReceipt) {
            ILocalizeKitchenReceipts localizeKitchenReceipts = ILocalizeKitchenReceipts.localizeKitchenReceipts(0, paperSize, this, orderReceiptModel);
            bitmap = localizeKitchenReceipts.create3inchRasterReceiptImage();
            commands = PrinterFunctions.createRasterReceiptData(emulation, localizeKitchenReceipts, getResources(),
                    Order.isPrinterBuzzer, Order.numberOfBuzzerBeepInSecondsValue, isBothPrinterAttached, printerNum);
        } else {
            ILocalizeReceipts localizeReceipts = ILocalizeReceipts.createLocalizeReceipts(0, paperSize, this, orderReceiptModel);
            bitmap = localizeReceipts.create3inchRasterReceiptImage();
            commands = PrinterFunctions.createRasterReceiptData(emulation, localizeReceipts, getResources(),
                    Order.isPrinterBuzzer, Order.numberOfBuzzerBeepInSecondsValue, false, isBothPrinterAttached, printerNum);
        }
        if (bitmap == null) {
            Helper.appendLogText("CheckoutPhoneOrder - printReceipt() Printer " + printerNum + " - printer Bitmap is NULL");
            return;
        }

        // The saved kind "epson" chooses the route.
        if (printerSettingModel.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")) {
            Helper.appendLogText("CheckoutPhoneOrder - printReceipt() Printer " + printerNum + " - EPSON printer Bitmap Created");
            // One command object is queued on the shared MyEpsonManager per copy. The flag i >=
            // copies - 1 is true only for the last copy: with 3 copies, only for i = 2. A copy
            // count of 0 queues nothing.
            for (int i = 0; i < copies; i++) {
                myEpsonManager.addCommandObject(new EpsonPrintCommandModel(printerSettings, bitmap,
                        orderReceiptModel, null, this, "CheckoutPhoneOrder", i >= copies - 1, printerNum,
                        R.id.idCheckoutPhoneOrderActivity, false, isBothPrinterAttached));
            }
        } else {
            // Each copy is a separate send of the same bytes to the saved port, and each reports
            // through a new callback, so each copy updates the print record on its own.
            for (int i = 0; i < copies; i++) {
                Helper.appendLogText("CheckoutPhoneOrder - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + printerNum + " - Command sent - copy number : " + i);
                Communication.sendCommands(this, commands, printerSettings.getPortName(), printerSettings.getPortSettings(),
                        10000, 30000, this, myCallBack(orderReceiptModel, printerNum), true);
            }
        }
    }

    /**
     * Records the printed order as MyEpsonManager does for this screen's Epson jobs: a success
     * adds it to the printed orders and reports it printed, a failure removes it and reports it
     * unprinted.
     */
    private Communication.SendCallback myCallBack(final OrderReceiptModel orderReceiptModel, final int printerNum) {
        // The application context keeps the toasts and the status update working after this screen
        // finishes, which happens right after printing starts.
        final Context context = getApplicationContext();
        return new Communication.SendCallback() {
            @Override
            public void onStatus(Communication.CommunicationResult communicationResult) {
                try {
                    Helper helper = new Helper();
                    // Success is recognised only by the exact message "Success!".
                    if (Communication.getCommunicationResultMessage(communicationResult).equals("Success!")) {
                        Helper.appendLogText("CheckoutPhoneOrder - myCallBack() - order# " + orderReceiptModel.getOrderId() + " PRINTED SUCCESSFULLY on printer " + printerNum);
                        // The id is recorded only if it is not there yet, so several copies or
                        // printers update the server status once.
                        if (!printOrderLocalDB.checkExistingOrderId(orderReceiptModel.getOrderId())) {
                            if (printOrderLocalDB.addOrderID(orderReceiptModel.getOrderId())) {
                                helper.updateOrderPrintStatus(context, session.getBrandId(), orderReceiptModel.getOrderId(), true);
                            }
                        }
                        Toast.makeText(context, "Success! Receipt Printed.", Toast.LENGTH_SHORT).show();
                    } else {
                        Helper.appendLogText("CheckoutPhoneOrder - myCallBack() - order# " + orderReceiptModel.getOrderId() + " was unable to print on printer " + printerNum);
                        // A failure after an earlier success removes the record and reports the
                        // order unprinted, so the last result that arrives decides.
                        if (printOrderLocalDB.checkExistingOrderId(orderReceiptModel.getOrderId())) {
                            if (printOrderLocalDB.removeOrderID(orderReceiptModel.getOrderId())) {
                                helper.updateOrderPrintStatus(context, session.getBrandId(), orderReceiptModel.getOrderId(), false);
                            }
                        }
                        Toast.makeText(context, Communication.getCommunicationResultMessage(communicationResult) + " Check printer connection.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * The order is stored: the cart and the order notes are cleared, the voucher is dropped, and
     * CreateOrder is told to close before this screen finishes.
     */
    private void clearCartAndClose() {
        try {
            // A failure to clear the database is only logged; the notes, the voucher and the flag
            // are still reset and the screen still closes.
            boolean isCartCleaned = localDatabase.deleteOrdersData();
            Log.wtf("CheckoutPhoneOrder -> clearCartAndClose() -> ", "is cart cleaned ? -> " + isCartCleaned);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CreateOrder.completeNotesString = "";
        voucherAmount = 0d;
        voucherModel = null;
        closeActivityFlag = true;
        finish();
    }

    private void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus() is null when no view has focus; the exception that follows is
            // caught and nothing happens.
            inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from GiftAndPromo: its voucher, or none, is in the static fields now.
        try {
            // Only a loaded cart is repriced. On first start onCreate has already computed the
            // totals, so this repeats them once.
            if (localDBModelList != null && !localDBModelList.isEmpty()) {
                calculateTotals();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through onBackPressedAnyWhere, the same as the screen's back button.
        onBackPressedAnyWhere();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        try {
            // Any touch stops the order and reservation alerts and drops their player references.
            // Each has its own try, so one failing does not skip the other.
            Beep.stopOrdersBeep();
            Beep.mediaPlayer1 = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Beep.stopReservationsBeep();
            Beep.mediaPlayer2 = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.wtf("CheckoutPhoneOrder ->  + onUserInteraction() method -> ", "called");
    }
}
