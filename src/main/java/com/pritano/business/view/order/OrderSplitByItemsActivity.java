/*
 * Splits one order into several printed bills, either by moving individual cart items into
 * receipts or by dividing the whole order evenly across a guest count. The order is parsed from
 * the JSON held in OrderDetail.orderDetailJsonString into a cart of OrderItemReceiptModel rows.
 * Taps in the cart adapter move a row into the receipt at receiptSelectedPosition, and removals
 * reported by the receipt adapters move rows back to the front of the cart. Printing builds one
 * OrderReceiptModel per bill, with order-level charges divided equally, and sends it to one or two
 * configured printers, either through Communication with a callback or by queuing an Epson command
 * whose outcome arrives as an EPSON_POST_PRINT broadcast. While printing runs, enableButtons locks
 * the controls and shows the waiting panel; a successful last bill, or the Epson broadcast, clears
 * the shared JSON and closes the screen.
 */
package com.pritano.business.view.order;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritano.business.DatabaseHandler.PrintOrderLocalDB;
import com.pritano.business.DatabaseHandler.PrintSettingLocalDB;
import com.pritano.business.DatabaseHandler.PrintSettingTwoLocDb;
import com.pritano.business.R;
import com.pritano.business.adaptors.order.SplitOrderCartAdapter;
import com.pritano.business.adaptors.order.SplitOrderReceiptsAdapter;
import com.pritano.business.adaptors.order.SplitOrderReceiptsChildAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.EpsonPrintCommandModel;
import com.pritano.business.model.OrderItemReceiptModel;
import com.pritano.business.model.OrderModels.OrderDataModel;
import com.pritano.business.model.OrderModels.OrderDelivery;
import com.pritano.business.model.OrderModels.OrderDineIn;
import com.pritano.business.model.OrderModels.OrderEatIn;
import com.pritano.business.model.OrderModels.OrderPayment;
import com.pritano.business.model.OrderModels.OrderPaymentInfoModel;
import com.pritano.business.model.OrderModels.OrderPickup;
import com.pritano.business.model.OrderModels.OrderProductModel;
import com.pritano.business.model.OrderModels.OrderRecipeModel;
import com.pritano.business.model.OrderModels.SplitOrderReceiptsMainModel;
import com.pritano.business.model.OrderReceiptModel;
import com.pritano.business.model.PrinterSetingsLocalDB.PrinterSettingModel;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.services.Printer.Communication;
import com.pritano.business.services.Printer.ModelCapability;
import com.pritano.business.services.Printer.MyEpsonManager;
import com.pritano.business.services.Printer.PrinterSettings;
import com.pritano.business.services.Printer.functions.PrinterFunctions;
import com.pritano.business.services.Printer.localizereceipts.ILocalizeReceipts;
import com.pritano.business.view.MainDrawerActivity;
import com.starmicronics.starioextension.StarIoExt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * Receives callbacks from the cart adapter, and through the listeners it hands to the receipts
 * adapter, callbacks for whole receipts and for single items inside them. The cart list, the
 * receipts list and receiptSelectedPosition are the shared state that every one of these callbacks
 * edits. Each edit is followed by building a fresh adapter over the edited list, so the lists, not
 * the adapters, are the source of truth.
 */
public class OrderSplitByItemsActivity extends MainDrawerActivity implements SplitOrderCartAdapter.ICartListener,
        SplitOrderReceiptsAdapter.IReceiptsListener,SplitOrderReceiptsChildAdapter.IReceiptsChildListener {

    final String className = getClass().getSimpleName();
    private SessionManager session;
    private HashMap<String, String> merchantSession;
    private OrderDataModel orderDetailMapper;
    private int orderId;
    private NetworkManager networkManager;
    private LinearLayout leftSectionMainLayout, splitByCoverMainLayout,
            waitingForPrintLayout, rightSectionMainLayout, cartPrintMainLayout, receiptsNotFoundLayout,
            resetAllBtn;
    private RecyclerView receiptsMainRecyclerView, cartItemsRecyclerView;
    /**
     * Kept as a field so that the scroll listener can read the first visible cart row, and
     * setCartAdapter can scroll back to that row after it swaps in a new adapter.
     */
    private GridLayoutManager cartLayoutManager = new GridLayoutManager(this, 1, RecyclerView.VERTICAL, false);
    private TextView splitByCoverPresetButton2, splitByCoverPresetButton3, splitByCoverPresetButton4,
            splitByCoverPresetButton5, splitByCoverPresetButton6, splitByCoverPresetButton7, splitByCoverPresetButton8,
            splitByCoverPresetButton9, splitByCoverPresetButton10,
            addNewReceiptBtn, splitByCoverButton, printReceiptsBtn, removeEmptyReceiptsBtn,
            splitByCoverPrintButton, splitByCoverCancelButton;
    private EditText splitByCoverGuestsET;

    private String OrderDeliveryTime;
    private PrintSettingLocalDB printSettingLocalDB;
    private PrintSettingTwoLocDb print2SettingLocalDB;
    private PrintOrderLocalDB printOrderLocalDB;
    /**
     * These print options are copied from the static Order fields when the instance is created. A
     * later change to Order while this screen is open does not reach the bills it prints. Other
     * Order options, such as Order.isCompleteOrderPrint, are read live inside the
     * OrderReceiptModel calls below.
     */
    private int numberOfCopies = Order.numberOfCopies;
    private boolean isAutoPrint = Order.isAutoPrint;
    private boolean isPrintOrderStatus = Order.isPrintOrderStatus;
    private boolean isPrintCheckboxesWithItems = Order.isPrintCheckboxesWithItems;
    private boolean isPrintKitchenReceipt = Order.isPrintKitchenReceipt;
    private boolean isRejectPaidOrders = Order.isRejectPaidOrders;
    private boolean isPrintBusinessPhone = Order.isPrintBusinessPhone;
    private boolean isPrintVatNum = Order.isPrintVatNum;
    private String brandVatNumber = Order.brandVatNumber;
    /**
     * Overwritten from the parsed order each time a print method runs, then passed into every
     * OrderReceiptModel built for that print.
     */
    private boolean isOrderAsap = false;
    private boolean isReceiptTopClipperSpace = Order.isReceiptTopClipperSpace;

    private boolean isPrintOrderItemsTotal = Order.isPrintOrderItemsTotal;
    private boolean isPrintOrderSubTotal = Order.isPrintOrderSubTotal;
    private boolean isPrintOrderTip = Order.isPrintOrderTip;
    private boolean isPrintCarrierBagCharges = Order.isPrintCarrierBagCharges;
    private boolean showUpdateTimeOnSlot = Order.showUpdateTimeOnSlot;
    /**
     * Like isOrderAsap, these two are refreshed from the parsed order at the start of each print,
     * before any bill is built.
     */
    private boolean isGuest = false;
    private int previousOrderCount = 0;
    private int printTextIncrementValue = Order.printTextIncrementValue;
    private int kitchenPrintTextIncrementValue = Order.kitchenPrintTextIncrementValue;

    private SplitOrderCartAdapter cartAdapter;
    private SplitOrderReceiptsAdapter receiptsAdapter;
    /**
     * First visible cart row, recorded whenever the cart's scroll state changes and restored after
     * each adapter swap. It is reset to 0 on every load.
     */
    private int cartRecyclerViewLastPosition = 0;
    private String brandName = "";

    private OrderReceiptModel orderReceiptModel = new OrderReceiptModel();
    /**
     * The cart: items not yet assigned to any receipt. Each move adds a row to one list and
     * removes it from the other, so the cart plus all receipts together hold the rows loaded by
     * getOrderDetail.
     */
    private List<OrderItemReceiptModel> orderItemReceiptModels = new ArrayList<>();
    /**
     * One entry per bill being built, each holding its own item list. Empty entries are allowed
     * until removeEmptyReceipts drops them.
     */
    private List<SplitOrderReceiptsMainModel> splitOrderReceiptsMainModels = new ArrayList<>();
    /**
     * Index of the receipt that tapped cart items go into, and from which receipt items are
     * removed; -1 means none is selected. It is static and public, so it is shared by every
     * instance and visible outside this class. getOrderDetail sets it back to -1 on every load.
     */
    public static int receiptSelectedPosition = -1;
    /**
     * Number of cart items when the order was loaded, which is also the most receipts
     * addNewReceipt will allow. It stays -1 before the first load, which makes addNewReceipt
     * refuse any receipt.
     */
    private int initialCartSize = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        // Read once from the session map and passed to each receipts adapter built in
        // setReceiptAdapter.
        brandName = merchantSession.get("BrandName");
        networkManager = NetworkManager.getInstance(this);
        // The layout given here holds every view that initialization looks up by id, so this call
        // has to come before initialization().
        onCreateDrawer(savedInstanceState, R.layout.activity_order_split_by_items);

        /* Keep screen on */
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        printSettingLocalDB = PrintSettingLocalDB.getInstance(getApplicationContext());
        print2SettingLocalDB = PrintSettingTwoLocDb.getInstance(getApplicationContext());
        printOrderLocalDB = PrintOrderLocalDB.getInstance(this);
        initialization();
        // OrderId arrives as a string extra and is parsed after initialization has already loaded
        // the cart. It is read only when bills are printed, so loading does not depend on it. An
        // absent or non-numeric extra makes parseInt throw.
        orderId = Integer.parseInt(getIntent().getStringExtra("OrderId"));
        OrderDeliveryTime = getIntent().getStringExtra("OrderDeliveryTime");
    }

    private void initialization() {
        splitByCoverPresetButton2 = (TextView) findViewById(R.id.idSplitBillLeftSectionSplitByCoverBt2);
        splitByCoverPresetButton3 = (TextView) findViewById(R.id.idSplitBillLeftSectionSplitByCoverBt3);
        splitByCoverPresetButton4 = (TextView) findViewById(R.id.idSplitBillLeftSectionSplitByCoverBt4);
        splitByCoverPresetButton5 = (TextView) findViewById(R.id.idSplitBillLeftSectionSplitByCoverBt5);
        splitByCoverPresetButton6 = (TextView) findViewById(R.id.idSplitBillLeftSectionSplitByCoverBt6);
        splitByCoverPresetButton7 = (TextView) findViewById(R.id.idSplitBillLeftSectionSplitByCoverBt7);
        splitByCoverPresetButton8 = (TextView) findViewById(R.id.idSplitBillLeftSectionSplitByCoverBt8);
        splitByCoverPresetButton9 = (TextView) findViewById(R.id.idSplitBillLeftSectionSplitByCoverBt9);
        splitByCoverPresetButton10 = (TextView) findViewById(R.id.idSplitBillLeftSectionSplitByCoverBt10);

        addNewReceiptBtn = (TextView) findViewById(R.id.idSplitBillAddNewButton);
        splitByCoverButton = (TextView) findViewById(R.id.idSplitBillSplitByCoverButton);
        printReceiptsBtn = (TextView) findViewById(R.id.idSplitBillPrintButton);
        resetAllBtn = (LinearLayout) findViewById(R.id.idSplitBillResetButton);
        removeEmptyReceiptsBtn = (TextView) findViewById(R.id.idSplitBillRemoveEmptyReceiptsButton);
        splitByCoverPrintButton = (TextView) findViewById(R.id.idSplitBillSplitByCoverPrintButton);
        splitByCoverCancelButton = (TextView) findViewById(R.id.idSplitBillSplitByCoverCancelButton);
        splitByCoverGuestsET = (EditText) findViewById(R.id.idSplitBillLeftSectionSplitByCoverGuestsET);

        leftSectionMainLayout = (LinearLayout) findViewById(R.id.idSplitBillLeftSectionMainLayout);
        splitByCoverMainLayout = (LinearLayout) findViewById(R.id.idSplitBillLeftSectionSplitByCoverMainLayout);
        receiptsNotFoundLayout = (LinearLayout) findViewById(R.id.idSplitBillLeftSectionNotFoundMainLayout);
        // No receipts exist until the user adds one, so the not-found panel starts visible and the
        // waiting panel starts hidden.
        receiptsNotFoundLayout.setVisibility(View.VISIBLE);
        waitingForPrintLayout = (LinearLayout) findViewById(R.id.idSplitBillLeftSectionWaitingMainLayout);
        waitingForPrintLayout.setVisibility(View.GONE);

        rightSectionMainLayout = (LinearLayout) findViewById(R.id.idSplitBillRightSectionMainLayout);
        cartPrintMainLayout = (LinearLayout) findViewById(R.id.idSplitBillCartPrintMainLayout);


        receiptsMainRecyclerView = (RecyclerView) findViewById(R.id.idSplitBillReceiptsMainRecyclerView);
        // Receipt cards scroll sideways in a single row, while the cart below is a single vertical
        // column.
        receiptsMainRecyclerView.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        receiptsMainRecyclerView.setHasFixedSize(false);

        cartItemsRecyclerView = (RecyclerView) findViewById(R.id.idSplitBillCartItemsRecyclerView);
        cartItemsRecyclerView.setLayoutManager(cartLayoutManager);
        cartItemsRecyclerView.setHasFixedSize(false);
        // Records the cart's first visible row on each scroll-state change. Every cart edit
        // replaces the adapter, which would otherwise jump the list back to the top.
        cartItemsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                cartRecyclerViewLastPosition = cartLayoutManager.findFirstVisibleItemPosition();
            }
        });

        // The first load builds the cart from the shared JSON and attaches the two print
        // listeners.
        getOrderDetail();

        // Reset reloads the order: getOrderDetail rebuilds the cart from the JSON and clears
        // receipts and the selection. With an empty list, setReceiptAdapter only shows the
        // not-found panel. Any parse failure inside getOrderDetail is caught there and closes the
        // screen, so this catch sees only other errors.
        resetAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    getOrderDetail();
                    splitOrderReceiptsMainModels = new ArrayList<>();
                    setReceiptAdapter(splitOrderReceiptsMainModels);
                    showSnackBar("Reset done.", 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    showSnackBar("Unable to reset, please try again.", 3);
                }
            }
        });

        removeEmptyReceiptsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeEmptyReceipts();
            }
        });

        addNewReceiptBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNewReceipt();
            }
        });

        // Reset is clicked first, while it is still enabled. getOrderDetail hides the cover panel,
        // so the panel has to be made visible after the reset. Reset is then disabled and the
        // receipt buttons hidden, so the full cart stays in place, because the cover print totals
        // every cart item.
        splitByCoverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetAllBtn.performClick();
                resetAllBtn.setEnabled(false);
                addNewReceiptBtn.setVisibility(View.GONE);
                removeEmptyReceiptsBtn.setVisibility(View.GONE);
                splitByCoverButton.setVisibility(View.GONE);
                splitByCoverMainLayout.setVisibility(View.VISIBLE);
                receiptsNotFoundLayout.setVisibility(View.GONE);
            }
        });
        // Undoes the cover mode. Reset is enabled again before it is clicked, and the click
        // reloads the cart and receipts and hides the cover panel through getOrderDetail. The
        // cleared guest field means a later cover print starts blank.
        splitByCoverCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(OrderSplitByItemsActivity.this);
                addNewReceiptBtn.setVisibility(View.VISIBLE);
                removeEmptyReceiptsBtn.setVisibility(View.VISIBLE);
                splitByCoverButton.setVisibility(View.VISIBLE);
                splitByCoverMainLayout.setVisibility(View.GONE);
                splitByCoverGuestsET.setText("");
                resetAllBtn.setEnabled(true);
                resetAllBtn.performClick();
            }
        });

        // Each preset button copies its own label into the guests field, so the label text is the
        // number printAllCoverReceipts will parse. A label that is not a whole number would fail
        // there.
        splitByCoverPresetButton2.setOnClickListener((v -> {
            splitByCoverGuestsET.setText(splitByCoverPresetButton2.getText().toString());
        }));
        splitByCoverPresetButton3.setOnClickListener((v -> {
            splitByCoverGuestsET.setText(splitByCoverPresetButton3.getText().toString());
        }));
        splitByCoverPresetButton4.setOnClickListener((v -> {
            splitByCoverGuestsET.setText(splitByCoverPresetButton4.getText().toString());
        }));
        splitByCoverPresetButton5.setOnClickListener((v -> {
            splitByCoverGuestsET.setText(splitByCoverPresetButton5.getText().toString());
        }));
        splitByCoverPresetButton6.setOnClickListener((v -> {
            splitByCoverGuestsET.setText(splitByCoverPresetButton6.getText().toString());
        }));
        splitByCoverPresetButton7.setOnClickListener((v -> {
            splitByCoverGuestsET.setText(splitByCoverPresetButton7.getText().toString());
        }));
        splitByCoverPresetButton8.setOnClickListener((v -> {
            splitByCoverGuestsET.setText(splitByCoverPresetButton8.getText().toString());
        }));
        splitByCoverPresetButton9.setOnClickListener((v -> {
            splitByCoverGuestsET.setText(splitByCoverPresetButton9.getText().toString());
        }));
        splitByCoverPresetButton10.setOnClickListener((v -> {
            splitByCoverGuestsET.setText(splitByCoverPresetButton10.getText().toString());
        }));

    }


    /**
     * Drops every receipt whose item list is empty. An empty receipt has no items, so nothing
     * needs to go back to the cart.
     */
    private void removeEmptyReceipts() {
        try {
            // When there are no receipts at all, the warning is shown. When receipts exist but
            // none is empty, no message appears at all.
            if (!splitOrderReceiptsMainModels.isEmpty()) {
                boolean checker = true, isItemRemoved = false;
                // Each pass scans from index 0, removes the first empty receipt it finds and
                // starts over. The pass that reaches the last index clears checker. Trace [empty
                // A, B, empty C]: pass 1 removes A; pass 2 sees B, then C at the last index,
                // clears checker and removes C. A removal below the last index leaves at least one
                // receipt, so the loop cannot keep running on an empty list.
                while (checker) {
                    for (int i = 0; i < splitOrderReceiptsMainModels.size(); i++) {
                        if (i == splitOrderReceiptsMainModels.size() - 1)
                            checker = false;
                        if (splitOrderReceiptsMainModels.get(i).getOrderItemReceiptModels().isEmpty()) {
                            splitOrderReceiptsMainModels.remove(i);
                            isItemRemoved = true;
                            break;
                        }
                    }
                }
                // Selection moves to the first receipt. If every receipt was removed, the index is
                // 0 on an empty list, but getItemFromCart checks for an empty list before using
                // it.
                if (isItemRemoved) {
                    receiptSelectedPosition = 0;
                    setReceiptAdapter(splitOrderReceiptsMainModels);
                    showSnackBar("All empty receipts are now removed.", 1);
                }
            } else
                showSnackBar("There are no empty receipts to be removed.", 2);
        } catch (Exception e) {
            e.printStackTrace();
            showSnackBar("Unable to remove empty receipts, please try again.", 3);
        }
    }

    /**
     * Appends an empty receipt and makes it the selected one, so the next tapped cart item lands
     * in it.
     */
    private void addNewReceipt() {
        try {
            // At most one receipt per loaded cart item. For example, 3 items allow 3 receipts and
            // a fourth is refused with the warning. Before any load, initialCartSize is -1, so
            // every attempt is refused.
            if (splitOrderReceiptsMainModels.size() < initialCartSize) {
                List<OrderItemReceiptModel> orderItemReceiptModelList = new ArrayList<>();
                SplitOrderReceiptsMainModel receiptsMainModel = new SplitOrderReceiptsMainModel(orderItemReceiptModelList, 0);
                splitOrderReceiptsMainModels.add(receiptsMainModel);
                // The first receipt gets index 0. Later receipts are selected and scrolled into
                // view only once a receipts adapter exists.
                if (splitOrderReceiptsMainModels.size() == 1) {
                    receiptSelectedPosition = 0;
                } else if (receiptsAdapter != null && receiptsMainRecyclerView != null
                        && !splitOrderReceiptsMainModels.isEmpty()) {
                    receiptsMainRecyclerView.scrollToPosition(splitOrderReceiptsMainModels.size() - 1);
                    receiptSelectedPosition = splitOrderReceiptsMainModels.size() - 1;
                }
                // A new adapter is built over the same list, so the new card and the selection
                // show up together.
                setReceiptAdapter(splitOrderReceiptsMainModels);
                showSnackBar("New Receipt added.", 1);
            } else
                showSnackBar("Maximum number of receipts reached, cannot be greater then number of cart items.", 2);
        } catch (Exception e) {
            e.printStackTrace();
            showSnackBar("Unable to add new receipt, please try again.", 3);
        }
    }

    /**
     * A non-empty cart is shown with the add-receipt button. An empty cart hides that button and
     * shows the print panel instead, which is how the user reaches printing once every item is
     * assigned.
     */
    private void setCartAdapter(List<OrderItemReceiptModel> orderItemReceiptModels) {
        if (!orderItemReceiptModels.isEmpty()) {
            cartPrintMainLayout.setVisibility(View.GONE);
            addNewReceiptBtn.setVisibility(View.VISIBLE);
            cartAdapter = new SplitOrderCartAdapter(this, orderItemReceiptModels, this);
            cartItemsRecyclerView.setAdapter(cartAdapter);
            // Restores the row recorded by the scroll listener, because the new adapter starts at
            // the top.
            cartItemsRecyclerView.scrollToPosition(cartRecyclerViewLastPosition);
        } else {
            cartPrintMainLayout.setVisibility(View.VISIBLE);
            addNewReceiptBtn.setVisibility(View.GONE);
        }
    }

    /**
     * The activity is passed as both the receipts listener and the child listener, so removals of
     * whole receipts and of single items both come back here. An empty list only shows the
     * not-found panel and leaves the RecyclerView's current adapter in place.
     */
    private void setReceiptAdapter(List<SplitOrderReceiptsMainModel> splitOrderReceiptsMainModels) {
        if (!splitOrderReceiptsMainModels.isEmpty()) {
            receiptsNotFoundLayout.setVisibility(View.GONE);
            receiptsAdapter = new SplitOrderReceiptsAdapter(this, splitOrderReceiptsMainModels,
                    this, brandName, this);
            receiptsMainRecyclerView.setAdapter(receiptsAdapter);
        } else {
            receiptsNotFoundLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds all split state from the shared order JSON: it resets the UI and fields, parses the
     * order, turns every product and recipe into a cart row, and re-attaches the print listeners.
     * Any failure outside the per-recipe guards is caught at the end, shows a toast and closes the
     * screen.
     */
    private void getOrderDetail() {
        // Leaves cover mode and unlocks the normal controls before loading, so a reset always
        // returns to item splitting.
        splitByCoverMainLayout.setVisibility(View.GONE);
        enableButtons(true, false);
        orderDetailMapper = new OrderDataModel();
        orderReceiptModel = new OrderReceiptModel();
        orderItemReceiptModels = new ArrayList<>();
        splitOrderReceiptsMainModels = new ArrayList<>();
        // No receipt exists after a load, so the selection goes back to none, and the scroll
        // position goes back to the top.
        receiptSelectedPosition = -1;
        cartRecyclerViewLastPosition = 0;

        try {
            ObjectMapper Obj = new ObjectMapper();

            Log.wtf("OrderSplitByItemsActivity -> ", "OrderDetail.orderDetailJsonString -> " + OrderDetail.orderDetailJsonString);

            // The static string must hold the order JSON. A blank or invalid value makes readValue
            // throw into the outer catch, which closes the screen.
            orderDetailMapper = Obj.readValue(OrderDetail.orderDetailJsonString, OrderDataModel.class);

            ArrayList<OrderProductModel> orderProductDataMapper = orderDetailMapper.getProductData();

            ArrayList<OrderRecipeModel> orderRecipeDataMapper = orderDetailMapper.getRecipeData();

            // Products become cart rows of type "Product". They carry only extras: markers and
            // notes are null, the printer code is blank, and all four print flags are true.
            for (int i = 0; i < orderProductDataMapper.size(); i++) {
                JSONArray extrasArrayProduct = null;
                // Extras are parsed only when the stored string is non-blank, so a product without
                // extras gets null. An invalid extras string is not guarded here and ends in the
                // outer catch.
                if (orderProductDataMapper.get(i).getOrderDetail().getOrderProductExtraDetails() != null &&
                        !orderProductDataMapper.get(i).getOrderDetail().getOrderProductExtraDetails().trim().isEmpty()) {
                    extrasArrayProduct = new JSONArray(orderProductDataMapper.get(i).getOrderDetail().getOrderProductExtraDetails());
                }

                // The row price is the stored total price times the quantity. For example, 4.50
                // with quantity 2 gives 9.00, and the bill subtotals later add these row prices.
                OrderItemReceiptModel orderItemReceiptModel = new OrderItemReceiptModel("Product",
                        orderProductDataMapper.get(i).getProduct().getProductTitle(), orderProductDataMapper.get(i).getProduct().getSection(),
                        orderProductDataMapper.get(i).getOrderDetail().getOrderDetailQuantity(), orderProductDataMapper.get(i).getOrderDetail().getOrderProductTotalPrice()
                        * orderProductDataMapper.get(i).getOrderDetail().getOrderDetailQuantity(), extrasArrayProduct, null, null
                        , "", true, true, true, true
                        , orderProductDataMapper.get(i).getProduct().getCategoryId(), 0, 0, 0);
                orderItemReceiptModels.add(orderItemReceiptModel);
            }

            // Recipes become cart rows of type "Recipe", and their markers and notes are handled
            // according to the session setting below.
            for (int i = 0; i < orderRecipeDataMapper.size(); i++) {
                JSONArray extrasArrayRecipe = null;
                JSONArray markersArrayRecipe = null;
                JSONArray notesArrayRecipe = null;
                // When markers and notes are printed below the item, they are kept as three
                // separate arrays, and each stays null when its string is blank. A parse failure
                // here keeps whatever arrays were already built and moves on to the next step.
                if (session.getOrderReceiptPrintMarkersAndNotesBelowItem()) {
                    try {
                        if (orderRecipeDataMapper.get(i).getOrderRecipe().getOrderRecipeExtraDetails() != null &&
                                !orderRecipeDataMapper.get(i).getOrderRecipe().getOrderRecipeExtraDetails().trim().isEmpty()) {
                            extrasArrayRecipe = new JSONArray(orderRecipeDataMapper.get(i).getOrderRecipe().getOrderRecipeExtraDetails());
                        }

                        if (orderRecipeDataMapper.get(i).getOrderRecipe().getOrderRecipeMarkerDetail() != null &&
                                !orderRecipeDataMapper.get(i).getOrderRecipe().getOrderRecipeMarkerDetail().trim().isEmpty()) {
                            markersArrayRecipe = new JSONArray(orderRecipeDataMapper.get(i).getOrderRecipe().getOrderRecipeMarkerDetail());
                        }

                        if (orderRecipeDataMapper.get(i).getOrderRecipe().getOrderRecipeNotesDetail() != null &&
                                !orderRecipeDataMapper.get(i).getOrderRecipe().getOrderRecipeNotesDetail().trim().isEmpty()) {
                            notesArrayRecipe = new JSONArray(orderRecipeDataMapper.get(i).getOrderRecipe().getOrderRecipeNotesDetail());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // Otherwise, markers and notes are appended onto the extras array, and the
                    // separate arrays stay null. For example, extras ["a"], markers ["m"] and
                    // notes ["n"] give extras ["a","m","n"]. Blank extras start an empty array so
                    // there is something to append to.
                    try {
                        if (orderRecipeDataMapper.get(i).getOrderRecipe().getOrderRecipeExtraDetails() != null &&
                                !orderRecipeDataMapper.get(i).getOrderRecipe().getOrderRecipeExtraDetails().trim().isEmpty()) {
                            extrasArrayRecipe = new JSONArray(orderRecipeDataMapper.get(i).getOrderRecipe().getOrderRecipeExtraDetails());
                        } else {
                            extrasArrayRecipe = new JSONArray();
                        }

                        if (orderRecipeDataMapper.get(i).getOrderRecipe().getOrderRecipeMarkerDetail() != null &&
                                !orderRecipeDataMapper.get(i).getOrderRecipe().getOrderRecipeMarkerDetail().trim().isEmpty()) {
                            // Markers and notes are each parsed in their own try, so invalid notes
                            // do not undo markers already appended.
                            try {
                                JSONArray markers =
                                        new JSONArray(orderRecipeDataMapper.get(i).getOrderRecipe().getOrderRecipeMarkerDetail());
                                for (int k = 0; k < markers.length(); k++) {
                                    extrasArrayRecipe.put(markers.get(k));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (orderRecipeDataMapper.get(i).getOrderRecipe().getOrderRecipeNotesDetail() != null &&
                                !orderRecipeDataMapper.get(i).getOrderRecipe().getOrderRecipeNotesDetail().trim().isEmpty()) {
                            try {
                                JSONArray notes =
                                        new JSONArray(orderRecipeDataMapper.get(i).getOrderRecipe().getOrderRecipeNotesDetail());
                                for (int k = 0; k < notes.length(); k++) {
                                    extrasArrayRecipe.put(notes.get(k));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The quantity is truncated with intValue before it multiplies the price, so 2.0
                // gives 2. Recipe rows also carry printer code, print flags, category and display
                // orders from the recipe.
                OrderItemReceiptModel orderItemReceiptModel = new OrderItemReceiptModel("Recipe",
                        orderRecipeDataMapper.get(i).getRecipe().getRecipeTitle(), orderRecipeDataMapper.get(i).getRecipe().getSection(),
                        orderRecipeDataMapper.get(i).getOrderRecipe().getOrderRecipeQuantity().intValue(),
                        orderRecipeDataMapper.get(i).getOrderRecipe().getOrderRecipeTotalPrice()
                                * orderRecipeDataMapper.get(i).getOrderRecipe().getOrderRecipeQuantity().intValue(), extrasArrayRecipe
                        , markersArrayRecipe, notesArrayRecipe
                        , orderRecipeDataMapper.get(i).getRecipe().getPrinterCode()
                        , orderRecipeDataMapper.get(i).getRecipe().getFrontPrint(), orderRecipeDataMapper.get(i).getRecipe().getKitchenPrint()
                        , orderRecipeDataMapper.get(i).getRecipe().getFrontPrintCategory(), orderRecipeDataMapper.get(i).getRecipe().getKitchenPrintCategory()
                        , orderRecipeDataMapper.get(i).getRecipe().getCategoryId(), orderRecipeDataMapper.get(i).getRecipe().getPrintDisplayOrder(),
                        orderRecipeDataMapper.get(i).getRecipe().getCategoryDisplayOrder(), orderRecipeDataMapper.get(i).getRecipe().getRecipeOrder());
                orderItemReceiptModels.add(orderItemReceiptModel);
            }

            // finish() does not stop this method. The code below still runs with an empty cart,
            // sets initialCartSize to 0 and shows the print panel.
            if (orderItemReceiptModels.isEmpty()) {
                finish();
                Toast.makeText(OrderSplitByItemsActivity.this, "No Cart Items Found, Please try again.", Toast.LENGTH_SHORT).show();
            }

            // Captured before any item moves, so it is the full item count for this load and caps
            // the number of receipts.
            initialCartSize = orderItemReceiptModels.size();
            setCartAdapter(orderItemReceiptModels);

            // Listeners are attached again on every load. The handlers read the orderDetailMapper
            // field when clicked, so they always use the latest parsed order.
            printReceiptsBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    printAllReceipts(orderDetailMapper);
                }
            });

            splitByCoverPrintButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    printAllCoverReceipts(orderDetailMapper);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(OrderSplitByItemsActivity.this, "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Prints the same order as N equal bills, where N comes from the guests field. Every bill
     * lists all cart items, and the subtotal and each order-level charge are divided by N.
     */
    private void printAllCoverReceipts(OrderDataModel orderDetailMapper) {
        try {
            hideKeyboard(OrderSplitByItemsActivity.this);
            // A blank field silently unlocks the cover controls and returns. A value of 0 or less
            // shows a warning. Non-numeric text makes parseInt throw into the outer catch, which
            // shows the print error.
            if (splitByCoverGuestsET != null) {
                if (splitByCoverGuestsET.getText()
                        .toString().replace(" ", "").trim().isEmpty()) {
                    enableButtons(true, true);
                    return;
                } else {
                    if (Integer.parseInt(splitByCoverGuestsET.getText()
                            .toString().trim()) <= 0) {
                        showSnackBar("Guests cannot be entered as 0. please enter other number.", 2);
                        return;
                    }
                }
            } else {
                enableButtons(true, true);
                return;
            }

            OrderPaymentInfoModel orderPaymentInfoMapper = orderDetailMapper.getOrderAndPaymentInfo();
            OrderPayment orderPaymentModel = orderPaymentInfoMapper.getOrderPayment();

            OrderDelivery orderDeliveryModel = orderPaymentInfoMapper.getOrderDelivery();
            OrderPickup orderPickupModel = orderPaymentInfoMapper.getOrderPickup();
            OrderDineIn orderDineInModel = orderPaymentInfoMapper.getOrderDineIn();
            OrderEatIn orderEatInModel = orderPaymentInfoMapper.getOrderEatIn();

            com.pritano.business.model.OrderModels.Order orderModel = orderPaymentInfoMapper.getOrder();

            String  orderDeliveryAddress = "";

            String orderDeliveryTime = "";
            String tables = "";
            int guestCount = 0;

            // The delivery type picks which schedule is printed: Home uses the delivery schedule
            // and address, Store and WalkIn use the pickup schedule, and EatIn uses the eat-in
            // schedule. Any other type is treated as dine-in and also gets tables and a guest
            // count.
            if (orderPaymentModel.getOrderPaymentDeliveryType().equals("Home")) {
                orderDeliveryTime = orderDeliveryModel.getOrderDeliverySchedule();
                orderDeliveryAddress = orderDeliveryModel.getOrderDeliveryAddress();
            } else if (orderPaymentModel.getOrderPaymentDeliveryType().equals("Store")
                    || orderPaymentModel.getOrderPaymentDeliveryType().equals("WalkIn")) {
                orderDeliveryTime = orderPickupModel.getOrderPickupSchedule();
            } else if (orderPaymentModel.getOrderPaymentDeliveryType().equals("EatIn")) {
                orderDeliveryTime = orderEatInModel.getOrderEatInSchedule();
            } else {
                orderDeliveryTime = orderDineInModel.getOrderDineInSchedule();
                if (orderDineInModel.getTableDetails() != null) {
                    try {
                        // Builds a comma list of tables, using the table id when the name is empty
                        // and ending with a period. For example, table 4 with no name and table 7
                        // named Patio give "4, Patio.".
                        for (int i = 0; i < orderDineInModel.getTableDetails().size(); i++) {
                            int tableId = orderDineInModel.getTableDetails().get(i).getTableId();
                            String tableName = orderDineInModel.getTableDetails().get(i).getTableName().trim();
                            tables = tables + (orderDineInModel.getTableDetails().get(i).getTableName().isEmpty() ? tableId : tableName) +
                                    (i == orderDineInModel.getTableDetails().size()-1 ? "." : ", ");
                        }
                        // The guest count is set only for dine-in orders with table details. Every
                        // other type prints 0.
                        guestCount = orderDineInModel.getGuestCount();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
            // Parsed again after the checks above, so here it is known to be a positive whole
            // number.
            int receiptCount = Integer.parseInt(splitByCoverGuestsET.getText()
                    .toString().trim());
            int orderDetailId = orderId;
            String customerFirstName = Helper.getCustomerFinalName(orderModel.getCustomerFirstName().trim(),
                    orderModel.getCustomerLastName().trim(),
                    orderModel.getIsGuestCustomer(),
                    orderModel.getBusinessCheckout());

            String orderEmail = orderModel.getCustomerEmail();
            String orderMobile = orderModel.getCustomerMobile();
            String orderDeliveryType = orderPaymentModel.getOrderPaymentDeliveryType();
            String orderPaymentTime = orderModel.getOrderPlaceTime();

            String orderPaymentType = orderPaymentModel.getOrderPaymentType();
            boolean isCardOverCounter = false;
            try {
                // A null card-over-counter flag counts as false.
                isCardOverCounter = orderPaymentModel.getCardOverCounter() != null ? orderPaymentModel.getCardOverCounter() : false;
            } catch (Exception e) {
                e.printStackTrace();
            }

            String orderStatus = orderModel.getOrderStatus();
            String orderNote = orderModel.getNotes();
            // A postcode counts only when it is non-null, non-blank and not the literal text
            // "null". It is printed in upper case.
            boolean isPostcodePresent = orderDeliveryModel.getPostcode() != null && !orderDeliveryModel.getPostcode().trim().isEmpty()
                    && !orderDeliveryModel.getPostcode().trim().equals("null") ? true : false;

            final String orderPostcode = isPostcodePresent ? orderDeliveryModel.getPostcode().toUpperCase() : "";

            this.isGuest = orderModel.getIsGuestCustomer();
            this.previousOrderCount = orderPaymentInfoMapper.getCustomer() != null ? orderPaymentInfoMapper.getCustomer().getOrderCount() : 0;
            this.isOrderAsap = orderModel.getIsAsap();

            // Each order-level amount is divided evenly across the bills. For example, a delivery
            // charge of 6.00 over 3 bills puts 2.00 on each.
            double orderGiftAmountValue = orderPaymentModel.getGiftAmountBill() / receiptCount;
            double orderDeliveryAmount = orderPaymentModel.getPostageAndPackages() / receiptCount;
            double orderTipAmount = orderPaymentModel.getTipAmount() / receiptCount;
            double orderCarrierBagChargesValue = orderPaymentModel.getCarrierBagCharges() / receiptCount;
            double orderVatAmount = orderPaymentModel.getVatAmount() / receiptCount;
            double orderFixedVatAmount = orderPaymentModel.getFixedVatAmount() / receiptCount;
            double orderServiceCharges = orderPaymentModel.getServiceCharges() / receiptCount;
            double orderCupAmount = orderPaymentModel.getAdditionalCupAmount() / receiptCount;
            double orderDiscount = orderPaymentModel.getDiscountAmount() / receiptCount;
            double orderPromoDiscount = orderPaymentModel.getPromoDiscountAmount() / receiptCount;
            // Loyalty points and wallet balance describe the customer, not the bill, so every bill
            // shows the full values.
            double loyaltyPointValue = orderModel.getCustomerLoyaltyPoints();
            double walletBalance = orderModel.getCustomerWalletBalance();
            double orderVoucherCode = orderPaymentModel.getGiftCardChargeAmount() / receiptCount;
            double orderRefundAmount = orderPaymentModel.getOrderRefundedAmount() / receiptCount;
            // Card and cash split amounts are not derived here, so every bill passes zeros for
            // them.
            double amtEposCard = 0;
            double amtOnlineCard = 0;
            double amtEposCash = 0;
            double amtOnlineCash = 0;
            boolean isBusinessCheckout = false;
            boolean isPartialRefund = orderPaymentModel.getPartialRefund();
            boolean isFullRefund = orderPaymentModel.getFullRefund();
            double orderBookingAmount = orderPaymentModel.getReservationDeposit() / receiptCount;
            String giftAmountBillLabel = new Helper().getOrderGiftAmountBillLabel(session, orderPaymentInfoMapper);
            String discountPercentageLabel = orderPaymentModel.getDiscountPercentage();
            String usedPromoCodeLabel = orderPaymentModel.getPromoCodeUsed();
            String customerAddressDesc = orderModel.getCustomerAddressDescription();
            String customerAccountNum = orderPaymentInfoMapper.getCustomer() != null ?
                    (orderPaymentInfoMapper.getCustomer().getAccountNumber() != null ?
                            orderPaymentInfoMapper.getCustomer().getAccountNumber().trim() : "") : "";
            String restaurantName = orderPaymentInfoMapper.getCustomer() != null ?
                    (orderPaymentInfoMapper.getCustomer().getRestaurantName() != null ?
                            orderPaymentInfoMapper.getCustomer().getRestaurantName().trim() : "") : "";

            // Locks the cover controls and swaps the cover panel for the waiting panel until the
            // printer callbacks unlock them.
            enableButtons(false, true);

            double itemPrice, orderTotalPriceWithoutVat, orderFixedVatPercentageValue;
            double orderSubTotalValue = 0;
            // Sums the whole cart, which is full in cover mode because entering cover mode reset
            // the cart.
            for (int p = 0; p < orderItemReceiptModels.size(); p++) {
                orderSubTotalValue = orderSubTotalValue + orderItemReceiptModels.get(p).getItemPrice();
            }

            if (receiptCount <= 0) {
                showSnackBar("Guests cannot be entered as 0. please enter other number.", 2);
                return;
            }

            // Example: items totalling 30.00 over 3 guests give a subtotal of 10.00 on each bill.
            orderSubTotalValue = orderSubTotalValue / receiptCount;

            for (int i = 0; i < receiptCount; i++) {
                // Bill total = subtotal share + delivery, tip, bag, VAT, service and cup shares −
                // gift, discount, promo and voucher shares. For example, 10.00 + 1.00 delivery −
                // 0.50 discount gives 10.50.
                itemPrice = orderSubTotalValue +
                        (orderDeliveryAmount + orderTipAmount + orderCarrierBagChargesValue + orderVatAmount + orderServiceCharges + orderCupAmount)
                        - (orderGiftAmountValue + orderDiscount + orderPromoDiscount + orderVoucherCode);
                // Adds the four deduction shares back onto the bill total. In the example above,
                // 10.50 + 0.50 gives 11.00.
                orderTotalPriceWithoutVat =
                        (itemPrice + orderGiftAmountValue + orderPromoDiscount + orderDiscount + orderVoucherCode);
                orderFixedVatPercentageValue = 0.0;
                try {
                    // A null fixed VAT percentage prints as 0.0.
                    orderFixedVatPercentageValue = orderPaymentModel.getFixedVatPercentage() == null ? 0.0 :
                            orderPaymentModel.getFixedVatPercentage();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // All cover bills are identical except for the "(Bill n)" suffix on the customer
                // name, which numbers them from 1.
                OrderReceiptModel orderReceiptModel = new OrderReceiptModel(orderItemReceiptModels, customerFirstName + " (Bill "  + (i + 1) + ")",
                        orderEmail, orderMobile, orderDeliveryType,
                        new Helper().formatDateTime(orderPaymentTime.replace("T", " ")),
                        orderPaymentType, orderDeliveryTime, orderDeliveryAddress, orderDetailId, itemPrice,
                        orderGiftAmountValue, orderStatus, orderDeliveryAmount, orderTipAmount, orderCarrierBagChargesValue,
                        orderVatAmount, orderServiceCharges, orderDiscount, orderPromoDiscount, loyaltyPointValue,
                        walletBalance, orderSubTotalValue, orderTotalPriceWithoutVat, orderNote, orderPostcode,
                        isAutoPrint, isPrintOrderStatus, isPrintCheckboxesWithItems, printTextIncrementValue,
                        isOrderAsap, isPrintBusinessPhone, isPrintVatNum, brandVatNumber, isReceiptTopClipperSpace,
                        isPrintOrderItemsTotal, isPrintOrderSubTotal, isPrintOrderTip, isPrintCarrierBagCharges, Order.isCompleteOrderPrint,
                        isGuest, previousOrderCount, Order.isGeneralReceiptItemsPrintSizeSmall, Order.isCustomerSectionPrintAtTop,
                        Order.showPaymentStatusKitchenReceipt, kitchenPrintTextIncrementValue, tables, orderVoucherCode,
                        amtEposCard, amtEposCash, isBusinessCheckout, orderRefundAmount, isPartialRefund, isFullRefund,
                        orderBookingAmount, Order.mobilePrintTextIncrementValue, Order.mobileKitchenPrintTextIncrementValue, guestCount, false,
                        customerAccountNum, restaurantName, giftAmountBillLabel, orderCupAmount, orderFixedVatAmount, false, orderFixedVatPercentageValue,
                        isCardOverCounter, discountPercentageLabel, usedPromoCodeLabel, false, false, false
                        , false, false, false, true, false
                        ,false, false, false, false, false, customerAddressDesc, amtOnlineCard, amtOnlineCash);
                // Only the final bill is flagged as last, so only its success closes the screen
                // and only its callback unlocks the controls.
                printReceipt(orderReceiptModel, i == receiptCount - 1, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            enableButtons(true, true);
            showSnackBar("Unable to print receipts, please try again.", 3);
        }
    }

    /**
     * Prints one bill per non-empty receipt. Each bill's subtotal is the sum of its own items,
     * while order-level charges are split equally across the receipts. Items still in the cart are
     * not printed.
     */
    private void printAllReceipts(OrderDataModel orderDetailMapper) {
        try {
            // performClick runs removeEmptyReceipts right away, so empty receipts are gone before
            // they are counted below. removeEmptyReceipts catches its own errors.
            removeEmptyReceiptsBtn.performClick();
        } catch (Exception e) {
            e.printStackTrace();
            showSnackBar("Please remove all empty receipts first to continue.", 2);
            return;
        }

        try {
            // With nothing left to print, the controls are unlocked and the method returns.
            if (splitOrderReceiptsMainModels.isEmpty()) {
                enableButtons(true, false);
                return;
            }

            OrderPaymentInfoModel orderPaymentInfoMapper = orderDetailMapper.getOrderAndPaymentInfo();
            OrderPayment orderPaymentModel = orderPaymentInfoMapper.getOrderPayment();

            OrderDelivery orderDeliveryModel = orderPaymentInfoMapper.getOrderDelivery();
            OrderPickup orderPickupModel = orderPaymentInfoMapper.getOrderPickup();
            OrderDineIn orderDineInModel = orderPaymentInfoMapper.getOrderDineIn();
            OrderEatIn orderEatInModel = orderPaymentInfoMapper.getOrderEatIn();

            com.pritano.business.model.OrderModels.Order orderModel = orderPaymentInfoMapper.getOrder();

            String  orderDeliveryAddress = "";

            String orderDeliveryTime = "";
            String tables = "";
            int guestCount = 0;

            if (orderPaymentModel.getOrderPaymentDeliveryType().equals("Home")) {
                orderDeliveryTime = orderDeliveryModel.getOrderDeliverySchedule();
                orderDeliveryAddress = orderDeliveryModel.getOrderDeliveryAddress();
            } else if (orderPaymentModel.getOrderPaymentDeliveryType().equals("Store")
                    || orderPaymentModel.getOrderPaymentDeliveryType().equals("WalkIn")) {
                orderDeliveryTime = orderPickupModel.getOrderPickupSchedule();
            } else if (orderPaymentModel.getOrderPaymentDeliveryType().equals("EatIn")) {
                orderDeliveryTime = orderEatInModel.getOrderEatInSchedule();
            } else {
                orderDeliveryTime = orderDineInModel.getOrderDineInSchedule();
                if (orderDineInModel.getTableDetails() != null) {
                    try {
                        for (int i = 0; i < orderDineInModel.getTableDetails().size(); i++) {
                            int tableId = orderDineInModel.getTableDetails().get(i).getTableId();
                            String tableName = orderDineInModel.getTableDetails().get(i).getTableName().trim();
                            tables = tables + (orderDineInModel.getTableDetails().get(i).getTableName().isEmpty() ? tableId : tableName) +
                                    (i == orderDineInModel.getTableDetails().size() - 1 ? "." : ", ");
                        }
                        guestCount = orderDineInModel.getGuestCount();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            // Counted after empty receipts were removed, so the charges are divided only among
            // bills that have items.
            int receiptCount = splitOrderReceiptsMainModels.size();
            int orderDetailId = orderId;
            String customerFirstName = Helper.getCustomerFinalName(orderModel.getCustomerFirstName().trim(),
                    orderModel.getCustomerLastName().trim(),
                    orderModel.getIsGuestCustomer(),
                    orderModel.getBusinessCheckout());

            String orderEmail = orderModel.getCustomerEmail();
            String orderMobile = orderModel.getCustomerMobile();
            String orderDeliveryType = orderPaymentModel.getOrderPaymentDeliveryType();
            String orderPaymentTime = orderModel.getOrderPlaceTime();

            String orderPaymentType = orderPaymentModel.getOrderPaymentType();
            boolean isCardOverCounter = false;
            try {
                isCardOverCounter = orderPaymentModel.getCardOverCounter() != null ? orderPaymentModel.getCardOverCounter() : false;
            } catch (Exception e) {
                e.printStackTrace();
            }

            String orderStatus = orderModel.getOrderStatus();
            String orderNote = orderModel.getNotes();
            boolean isPostcodePresent = orderDeliveryModel.getPostcode() != null && !orderDeliveryModel.getPostcode().trim().isEmpty()
                    && !orderDeliveryModel.getPostcode().trim().equals("null") ? true : false;

            final String orderPostcode = isPostcodePresent ? orderDeliveryModel.getPostcode().toUpperCase() : "";

            this.isGuest = orderModel.getIsGuestCustomer();
            this.previousOrderCount = orderPaymentInfoMapper.getCustomer() != null ? orderPaymentInfoMapper.getCustomer().getOrderCount() : 0;
            this.isOrderAsap = orderModel.getIsAsap();

            double orderGiftAmountValue = orderPaymentModel.getGiftAmountBill() / receiptCount;
            double orderDeliveryAmount = orderPaymentModel.getPostageAndPackages() / receiptCount;
            double orderTipAmount = orderPaymentModel.getTipAmount() / receiptCount;
            double orderCarrierBagChargesValue = orderPaymentModel.getCarrierBagCharges() / receiptCount;
            double orderVatAmount = orderPaymentModel.getVatAmount() / receiptCount;
            double orderFixedVatAmount = orderPaymentModel.getFixedVatAmount() / receiptCount;
            double orderServiceCharges = orderPaymentModel.getServiceCharges() / receiptCount;
            double orderCupAmount = orderPaymentModel.getAdditionalCupAmount() / receiptCount;
            double orderDiscount = orderPaymentModel.getDiscountAmount() / receiptCount;
            double orderPromoDiscount = orderPaymentModel.getPromoDiscountAmount() / receiptCount;
            double loyaltyPointValue = orderModel.getCustomerLoyaltyPoints();
            double walletBalance = orderModel.getCustomerWalletBalance();
            double orderVoucherCode = orderPaymentModel.getGiftCardChargeAmount() / receiptCount;
            double orderRefundAmount = orderPaymentModel.getOrderRefundedAmount() / receiptCount;
            double amtEposCard = 0;
            double amtOnlineCard = 0;
            double amtEposCash = 0;
            double amtOnlineCash = 0;
            boolean isBusinessCheckout = false;
            boolean isPartialRefund = orderPaymentModel.getPartialRefund();
            boolean isFullRefund = orderPaymentModel.getFullRefund();
            double orderBookingAmount = orderPaymentModel.getReservationDeposit() / receiptCount;
            String giftAmountBillLabel = new Helper().getOrderGiftAmountBillLabel(session, orderPaymentInfoMapper);
            String discountPercentageLabel = orderPaymentModel.getDiscountPercentage();
            String usedPromoCodeLabel = orderPaymentModel.getPromoCodeUsed();
            String customerAddressDesc = orderModel.getCustomerAddressDescription();
            String customerAccountNum = orderPaymentInfoMapper.getCustomer() != null ?
                    (orderPaymentInfoMapper.getCustomer().getAccountNumber() != null ?
                            orderPaymentInfoMapper.getCustomer().getAccountNumber().trim() : "") : "";
            String restaurantName = orderPaymentInfoMapper.getCustomer() != null ?
                    (orderPaymentInfoMapper.getCustomer().getRestaurantName() != null ?
                            orderPaymentInfoMapper.getCustomer().getRestaurantName().trim() : "") : "";

            // Locks the item-split controls and shows the waiting panel until the printer
            // callbacks unlock them.
            enableButtons(false, false);

            double itemPrice, orderTotalPriceWithoutVat, orderFixedVatPercentageValue;

            for (int i = 0; i < splitOrderReceiptsMainModels.size(); i++) {
                // Each receipt's subtotal is the sum of its own row prices. For example, receipts
                // holding items of 12.00 and 8.00 get subtotals of 12.00 and 8.00.
                double orderSubTotalValue = 0;
                for (int j = 0; j < splitOrderReceiptsMainModels.get(i).getOrderItemReceiptModels().size(); j++) {
                    orderSubTotalValue = orderSubTotalValue + splitOrderReceiptsMainModels.get(i).getOrderItemReceiptModels().get(j).getItemPrice();
                }

                // Uses the same formula as the cover print. With a delivery charge of 4.00 split
                // over those two receipts, the bills come to 14.00 and 10.00.
                itemPrice = orderSubTotalValue +
                        (orderDeliveryAmount + orderTipAmount + orderCarrierBagChargesValue + orderVatAmount + orderServiceCharges + orderCupAmount)
                        - (orderGiftAmountValue + orderDiscount + orderPromoDiscount + orderVoucherCode);
                orderTotalPriceWithoutVat =
                        (itemPrice + orderGiftAmountValue + orderPromoDiscount + orderDiscount + orderVoucherCode);
                orderFixedVatPercentageValue = 0.0;
                try {
                    orderFixedVatPercentageValue = orderPaymentModel.getFixedVatPercentage() == null ? 0.0 :
                            orderPaymentModel.getFixedVatPercentage();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                OrderReceiptModel orderReceiptModel = new OrderReceiptModel(splitOrderReceiptsMainModels.get(i).getOrderItemReceiptModels(), customerFirstName + " (Bill "  + (i + 1) + ")",
                        orderEmail, orderMobile, orderDeliveryType,
                        new Helper().formatDateTime(orderPaymentTime.replace("T", " ")),
                        orderPaymentType, orderDeliveryTime, orderDeliveryAddress, orderDetailId, itemPrice,
                        orderGiftAmountValue, orderStatus, orderDeliveryAmount, orderTipAmount, orderCarrierBagChargesValue,
                        orderVatAmount, orderServiceCharges, orderDiscount, orderPromoDiscount, loyaltyPointValue,
                        walletBalance, orderSubTotalValue, orderTotalPriceWithoutVat, orderNote, orderPostcode,
                        isAutoPrint, isPrintOrderStatus, isPrintCheckboxesWithItems, printTextIncrementValue,
                        isOrderAsap, isPrintBusinessPhone, isPrintVatNum, brandVatNumber, isReceiptTopClipperSpace,
                        isPrintOrderItemsTotal, isPrintOrderSubTotal, isPrintOrderTip, isPrintCarrierBagCharges, Order.isCompleteOrderPrint,
                        isGuest, previousOrderCount, Order.isGeneralReceiptItemsPrintSizeSmall, Order.isCustomerSectionPrintAtTop,
                        Order.showPaymentStatusKitchenReceipt, kitchenPrintTextIncrementValue, tables, orderVoucherCode,
                        amtEposCard, amtEposCash, isBusinessCheckout, orderRefundAmount, isPartialRefund, isFullRefund,
                        orderBookingAmount, Order.mobilePrintTextIncrementValue, Order.mobileKitchenPrintTextIncrementValue, guestCount, false,
                        customerAccountNum, restaurantName, giftAmountBillLabel, orderCupAmount, orderFixedVatAmount, false, orderFixedVatPercentageValue,
                        isCardOverCounter, discountPercentageLabel, usedPromoCodeLabel, false, false, false
                        , false, false, false, true, false
                        ,false, false, false, false, false, customerAddressDesc, amtOnlineCard, amtOnlineCash);
                // Only the last receipt is flagged as last, so only its success clears the shared
                // JSON and closes the screen.
                printReceipt(orderReceiptModel, i == splitOrderReceiptsMainModels.size() - 1, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            enableButtons(true, false);
            showSnackBar("Unable to print receipts, please try again.", 3);
        }
    }

    /**
     * Sends one bill to printer 1 and then to printer 2, using the settings stored for the brand.
     * When both printers are configured, the session decides which of them get split receipts.
     * When only one is configured, both permissions are true.
     */
    private void printReceipt(OrderReceiptModel orderReceiptModel, boolean isLastCopy, boolean isCoverReceipt) {
        boolean isBothPrinterAttached = false;
        try {
            // Both printer records must exist for the two-printer flag. A lookup failure leaves
            // the flag false.
            PrinterSettingModel printerSetting = printSettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
            PrinterSettingModel printer2Setting = print2SettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
            isBothPrinterAttached = (printerSetting != null && printer2Setting != null) ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Tells the receipt layout whether two printers are attached before any data is built
            // from it.
            orderReceiptModel.setBothPrinterAttached(isBothPrinterAttached);
            MyEpsonManager myEpsonManager;

            PrinterSettings printerSetting1 = null;
            PrinterSettingModel printerSettingModel1 = printSettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
            myEpsonManager = MyEpsonManager.getInstance();

            // With a single printer these default to true, so the session choices apply only when
            // both printers are set up.
            boolean canPrintOnPrinter1 = isBothPrinterAttached ? session.getOrderSplitReceiptPrintOnPrinterOne() : true;
            boolean canPrintOnPrinter2 = isBothPrinterAttached ? session.getOrderSplitReceiptPrintOnPrinterTwo() : true;

            /* CASE 01 - PRINTING ON PRINTER 01 */
            if (printerSettingModel1 != null && canPrintOnPrinter1) {
                // Printer 1 prints only when it has a stored record and is allowed to. Its printer
                // number is set on the bill so the callback can tell which printer it came from.
                try {
                    /* Get saved printer 1 settings to print orders again. */
                    printerSetting1 = printerSettingModel1.getPrinterSettings();
                    StarIoExt.Emulation emulation = ModelCapability.getEmulation(printerSetting1.getModelIndex());
                    int paperSize = printerSetting1.getPaperSize();

                    /*I want to identify from my call back to which printer attached to this order.*/
                    orderReceiptModel.setCurrentAttachedPrinterNum(1);

                    // The receipt layout is built for the stored paper size, and the raster data
                    // is produced only when the layout returns an image.
                    ILocalizeReceipts localizeReceipts = ILocalizeReceipts
                            .createLocalizeReceipts(0, paperSize,
                                    this, orderReceiptModel);

                    if (localizeReceipts.create3inchRasterReceiptImage() != null) {
                        byte[] commands = PrinterFunctions.createRasterReceiptData(emulation, localizeReceipts, getResources(), Order.isPrinterBuzzer, Order.numberOfBuzzerBeepInSecondsValue, false, isBothPrinterAttached, 1);

                        // A printer-settings value of "epson" sends the bill through
                        // MyEpsonManager's queue, and its result comes back as the
                        // EPSON_POST_PRINT broadcast. Any other value sends raw commands through
                        // Communication with myCallBack.
                        if (printerSettingModel1.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")) {
                            EpsonPrintCommandModel epsonPrintCommandModel;
                            Bitmap bitmapReceipt = localizeReceipts.create3inchRasterReceiptImage();
                            Helper.appendLogText("OrderSplitByItemsActivity - printReceipt() Printer 1 - EPSON printer Bitmap Created");
                            epsonPrintCommandModel = new EpsonPrintCommandModel(printerSetting1, bitmapReceipt,
                                    orderReceiptModel, null, OrderSplitByItemsActivity.this,
                                    "OrderSplitByItemsActivity", isLastCopy, 1, R.id.idOrderSplitActivity, false, isBothPrinterAttached);
                            myEpsonManager.addCommandObject(epsonPrintCommandModel);
                        } else {
                            // The two values are timeouts in milliseconds, as the inline comments
                            // mark. The callback gets printer number 1 and the bill's last and
                            // cover flags.
                            Communication.sendCommands(this, commands, printerSetting1.getPortName(), printerSetting1.getPortSettings(),
                                    10000,  /* 10000mS!!! */
                                    30000,  /* 30000mS!!! */
                                    OrderSplitByItemsActivity.this,
                                    myCallBack(orderReceiptModel, isLastCopy, 1, isCoverReceipt), true);
                        }
                    }
                } catch (Exception e) {
                    // A failure on printer 1 unlocks the controls but still lets printer 2 be
                    // tried below.
                    e.printStackTrace();
                    enableButtons(true, isCoverReceipt);
                }
            }

            /* CASE 02 - PRINTING ON PRINTER 02 */
            PrinterSettingModel printerSettingModel2 = print2SettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());

            // Printer 2's settings are used when a printer 2 record exists, otherwise printer 1's
            // settings with printer number 1.
            PrinterSettings printerSetting = null;
            int currentPrinterNum = 1;
            if (printerSettingModel2 != null) {
                /* Get saved printer 2 settings to print orders again. */
                printerSetting = printerSettingModel2.getPrinterSettings();
                currentPrinterNum = 2;
            } else if (printerSettingModel1 != null) {
                /* Get saved printer 1 settings to print orders again. */
                printerSetting = printerSettingModel1.getPrinterSettings();
                currentPrinterNum = 1;
            }

            // The data is built for whichever settings were chosen above, but the send steps below
            // run only when printer 2 has its own record.
            if (printerSetting != null && canPrintOnPrinter2) {
                try {
                    StarIoExt.Emulation emulation = ModelCapability.getEmulation(printerSetting.getModelIndex());
                    int paperSize = printerSetting.getPaperSize();

                    /*I want to identify from my call back to which printer attached to this order.*/
                    orderReceiptModel.setCurrentAttachedPrinterNum(currentPrinterNum);

                    ILocalizeReceipts localizeReceipts = ILocalizeReceipts
                            .createLocalizeReceipts(0, paperSize,
                                    this, orderReceiptModel);

                    // The raster data is built before the image check, using the chosen printer
                    // number.
                    byte[] commands = PrinterFunctions.createRasterReceiptData(emulation, localizeReceipts, getResources(), Order.isPrinterBuzzer, Order.numberOfBuzzerBeepInSecondsValue, false, isBothPrinterAttached, currentPrinterNum);
                    if (localizeReceipts.create3inchRasterReceiptImage() != null) {
                        // The printer 2 paths mirror the printer 1 paths above: an Epson queue
                        // entry, or a Communication send whose callback reports printer 2.
                        if (printerSettingModel2 != null) {
                            if (printerSettingModel2.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")) {
                                EpsonPrintCommandModel epsonPrintCommandModel;
                                Bitmap bitmapReceipt = localizeReceipts.create3inchRasterReceiptImage();
                                Helper.appendLogText("OrderSplitByItemsActivity - printReceipt() Printer 2 - EPSON printer Bitmap Created");
                                epsonPrintCommandModel = new EpsonPrintCommandModel(printerSetting, bitmapReceipt,
                                        orderReceiptModel, null, OrderSplitByItemsActivity.this,
                                        "OrderSplitByItemsActivity", isLastCopy, currentPrinterNum, R.id.idOrderSplitActivity, false, isBothPrinterAttached);
                                myEpsonManager.addCommandObject(epsonPrintCommandModel);
                            } else {
                                Communication.sendCommands(this, commands,
                                        printerSetting.getPortName(), printerSetting.getPortSettings(),
                                        10000,  /* 10000mS!!! */
                                        30000,  /* 30000mS!!! */
                                        OrderSplitByItemsActivity.this,
                                        myCallBack(orderReceiptModel, isLastCopy, 2, isCoverReceipt), true);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    enableButtons(true, isCoverReceipt);
                }
            }

            // With no printer configured, the controls are unlocked and a snackbar offers a link
            // to the settings screen.
            if (printerSettingModel2 == null && printerSettingModel1 == null) {
                enableButtons(true, isCoverReceipt);
                Helper.showClickableSnackBar(findViewById(R.id.idOrderSplitActivity), "Printers Are Not Configured.",
                        "Settings", getResources().getColor(R.color.white),
                        getResources().getColor(R.color.redColor), this);
            }

        } catch (Exception e) {
            e.printStackTrace();
            enableButtons(true, isCoverReceipt);
        }
    }

    /**
     * Builds the Communication callback for one bill on one printer. It records print success per
     * order id, shows a warning on failure, and decides whether to close the screen or keep the
     * controls locked.
     */
    private Communication.SendCallback myCallBack(OrderReceiptModel orderReceiptModel, boolean isLastPrint, int currentAttachedPrinterNum, boolean isCoverReceipt) {
        return new Communication.SendCallback() {
            @Override
            public void onStatus(Communication.CommunicationResult result) {
                try {
                    // Success is recognised by comparing the result's message text with
                    // "Success!".
                    if (Communication.getCommunicationResultMessage(result).equals("Success!")) {
                        // Every bill of a split carries the same order id, so only the first
                        // success adds the local record and marks the order as printed on the
                        // server.
                        boolean isAlreadyExists = printOrderLocalDB.checkExistingOrderId(orderReceiptModel.getOrderId());
                        if (!isAlreadyExists) {
                            boolean isPrintInserted = printOrderLocalDB.addOrderID(orderReceiptModel.getOrderId());
                            if (isPrintInserted) {
                                Helper helper = new Helper();
                                helper.updateOrderPrintStatus(OrderSplitByItemsActivity.this, session.getBrandId(),
                                        orderReceiptModel.getOrderId(), true);
                            }
                        }

                        // The last bill's success clears the shared JSON and closes the screen.
                        if (isLastPrint) {
                            OrderDetail.orderDetailJsonString = "";
                            finish();
                        }
                    } else {
                        // A failure removes an existing local print record for the order and marks
                        // it as not printed on the server, then warns about the printer
                        // connection.
                        boolean isAlreadyExists = printOrderLocalDB.checkExistingOrderId(orderReceiptModel.getOrderId());
                        if (isAlreadyExists) {
                            boolean isPrintRemoved = printOrderLocalDB.removeOrderID(orderReceiptModel.getOrderId());
                            if (isPrintRemoved) {
                                Helper helper = new Helper();
                                helper.updateOrderPrintStatus(OrderSplitByItemsActivity.this, session.getBrandId(),
                                        orderReceiptModel.getOrderId(), false);
                            }
                        }

                        Helper.showSnackBar(findViewById(R.id.idOrderSplitActivity),
                                "Unable to print some receipts, please check printer connection.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.ColorMustard));
                    }

                    // Only the last bill unlocks the controls. Earlier bills keep them locked
                    // while the rest are still being sent.
                    if (isLastPrint) {
                        enableButtons(true, isCoverReceipt);
                    } else {
                        enableButtons(false, isCoverReceipt);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    enableButtons(true, isCoverReceipt);
                }
            }
        };
    }

    /**
     * Cover mode toggles the cover print, cancel and reset buttons, and swaps the waiting panel
     * with the cover panel. Item mode toggles the five split buttons and shows or hides the
     * waiting panel over the screen.
     */
    private void enableButtons(boolean isEnable, boolean isCoverReceipts) {
        if (isCoverReceipts) {
            splitByCoverPrintButton.setEnabled(isEnable);
            splitByCoverCancelButton.setEnabled(isEnable);
            resetAllBtn.setEnabled(isEnable);

            if (!isEnable) {
                waitingForPrintLayout.setVisibility(View.VISIBLE);
                splitByCoverMainLayout.setVisibility(View.GONE);
            } else {
                waitingForPrintLayout.setVisibility(View.GONE);
                splitByCoverMainLayout.setVisibility(View.VISIBLE);
            }

        } else {
            resetAllBtn.setEnabled(isEnable);
            removeEmptyReceiptsBtn.setEnabled(isEnable);
            printReceiptsBtn.setEnabled(isEnable);
            addNewReceiptBtn.setEnabled(isEnable);
            splitByCoverButton.setEnabled(isEnable);

            if (!isEnable) {
                waitingForPrintLayout.setVisibility(View.VISIBLE);
            } else {
                waitingForPrintLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Moves a tapped cart row into the selected receipt. The row is added to the receipt first and
     * then removed from the cart at the adapter's position, so the position must still match the
     * cart list.
     */
    @Override
    public void getItemFromCart(int cartItemPosition, OrderItemReceiptModel orderItemReceiptModels) {
        try {
            // Without any receipt, or with no selection, nothing moves and the user is asked to
            // add a receipt.
            if (splitOrderReceiptsMainModels.isEmpty() || receiptSelectedPosition < 0) {
                showSnackBar("Please add a receipt and then move items.", 2);
                return;
            }

            // The receipt adapter is rebuilt and scrolled so that the receipt that just received
            // the item stays in view.
            splitOrderReceiptsMainModels.get(receiptSelectedPosition).
                    getOrderItemReceiptModels().add(orderItemReceiptModels);
            setReceiptAdapter(splitOrderReceiptsMainModels);
            receiptsMainRecyclerView.scrollToPosition(receiptSelectedPosition);

            // After the removal, a now empty cart switches to the print panel and announces that
            // every item has been moved.
            if (!this.orderItemReceiptModels.isEmpty()) {
                cartPrintMainLayout.setVisibility(View.GONE);
                addNewReceiptBtn.setVisibility(View.VISIBLE);
                this.orderItemReceiptModels.remove(cartItemPosition);
                cartAdapter = new SplitOrderCartAdapter(this, this.orderItemReceiptModels, this);
                cartItemsRecyclerView.setAdapter(cartAdapter);
                cartItemsRecyclerView.scrollToPosition(cartRecyclerViewLastPosition);
                if (this.orderItemReceiptModels.isEmpty()) {
                    showSnackBar("All items are now moved to receipts.", 1);
                    cartPrintMainLayout.setVisibility(View.VISIBLE);
                    addNewReceiptBtn.setVisibility(View.GONE);
                }
            } else {
                cartPrintMainLayout.setVisibility(View.VISIBLE);
                addNewReceiptBtn.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This callback changes no state. The code here reads the selection only from
     * receiptSelectedPosition.
     */
    @Override
    public void getSelectedReceiptFromReceiptAdapter(int position, SplitOrderReceiptsMainModel orderReceiptsMainModels) {

    }

    /**
     * Returns all of a removed receipt's items to the front of the cart, then drops the receipt at
     * the adapter's position.
     */
    @Override
    public void removeReceiptFromReceiptAdapter(int position, SplitOrderReceiptsMainModel orderReceiptsMainModels) {
        try {
            if (!splitOrderReceiptsMainModels.isEmpty()) {
                // Items go back in at index 0, so returned items appear at the top of the cart in
                // the receipt's order.
                this.orderItemReceiptModels.addAll(0, orderReceiptsMainModels.getOrderItemReceiptModels());
                setCartAdapter(this.orderItemReceiptModels);
                splitOrderReceiptsMainModels.remove(position);
                setReceiptAdapter(splitOrderReceiptsMainModels);
                // After a removal, selection falls back to the first remaining receipt, or to none
                // when no receipt is left.
                if (splitOrderReceiptsMainModels.isEmpty()) {
                    receiptSelectedPosition = -1;
                } else {
                    receiptSelectedPosition = 0;
                }
                showSnackBar("Receipt " + (position + 1) + " removed", 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * This callback changes no state either.
     */
    @Override
    public void getSelectedChildFromReceiptChildAdapter(int parentPosition, OrderItemReceiptModel orderItemReceiptModels) {

    }

    /**
     * Moves one item from the selected receipt back to the top of the cart. parentPosition is used
     * as the item's index inside the currently selected receipt's list.
     */
    @Override
    public void removeChildFromReceiptChildAdapter(int parentPosition, OrderItemReceiptModel orderItemReceiptModels) {
        try {
            this.orderItemReceiptModels.add(0, orderItemReceiptModels);
            setCartAdapter(this.orderItemReceiptModels);
            // The item is removed from the receipt at receiptSelectedPosition, so the receipt that
            // is selected decides which list loses the item.
            splitOrderReceiptsMainModels.get(receiptSelectedPosition).getOrderItemReceiptModels().remove(parentPosition);
            setReceiptAdapter(splitOrderReceiptsMainModels);
            receiptsMainRecyclerView.scrollToPosition(receiptSelectedPosition);
            showSnackBar("Item moved back in the cart.", 2);
        } catch (Exception e) {
            e.printStackTrace();
            showSnackBar("Unable tp move item back into cart, please try again", 3);
        }
    }

    /**
     * The type picks the colour: 1 green for success, 2 mustard for warnings, 3 red for errors,
     * and any other value black text on dark yellow. If the snackbar cannot be shown, a toast
     * carries the message instead.
     */
    private void showSnackBar(String message, int type) {
        try {
            switch (type) {
                case 1:
                    Helper.
                            showSnackBarShortTime(findViewById(R.id.idOrderSplitActivity), message,
                                    "DISMISS", getResources().getColor(R.color.white),
                                    getResources().getColor(R.color.colorGreen));
                    break;
                case 2:
                    Helper.
                            showSnackBarShortTime(findViewById(R.id.idOrderSplitActivity), message,
                                    "DISMISS", getResources().getColor(R.color.white),
                                    getResources().getColor(R.color.ColorMustard));
                    break;
                case 3:
                    Helper.
                            showSnackBarShortTime(findViewById(R.id.idOrderSplitActivity), message,
                                    "DISMISS", getResources().getColor(R.color.white),
                                    getResources().getColor(R.color.redColor));
                    break;
                default:
                    Helper.
                            showSnackBarShortTime(findViewById(R.id.idOrderSplitActivity), message,
                                    "DISMISS", getResources().getColor(R.color.black),
                                    getResources().getColor(R.color.yellowDarkColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * When no view has focus, getCurrentFocus returns null. The resulting exception is caught, and
     * the keyboard is left as it is.
     */
    private void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Back navigation is handed to the drawer base class's onBackPressedAnyWhere.
     */
    @Override
    public void onBackPressed() {
        onBackPressedAnyWhere();
    }

    /**
     * Reacts only to broadcasts whose Activity_Name extra names this screen, which is the name
     * passed into each EpsonPrintCommandModel. It clears the shared JSON, closes the screen and
     * unlocks both sets of controls.
     */
    public BroadcastReceiver myEpsonPostPrintReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String refreshName = intent.getExtras().getString("Activity_Name");
            Log.wtf("myEpsonPostPrintReceiver BroadcastReceiver -> ", " Activity refreshName -> " + refreshName);
            Helper.appendLogText("OrderSplitByItemsActivity - Broadcast Received from myEpsonPostPrintReceiver to refresh printed orders only.");
            if (refreshName != null) {
                if (refreshName.equals("OrderSplitByItemsActivity")) {
                    Helper.appendLogText("OrderSplitByItemsActivity - Broadcast Received from MyEpsonManager - Refreshing Screen");
                    OrderDetail.orderDetailJsonString = "";
                    finish();
                    enableButtons(true, true);
                    enableButtons(true, false);
                }
            }
        }
    };

    /**
     * The receiver is registered only while the screen is in the foreground, so Epson results sent
     * while it is paused are not received here. A failed registration is only logged.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            registerReceiver(myEpsonPostPrintReceiver, new IntentFilter("EPSON_POST_PRINT"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters the receiver registered in onResume. An error, for example when the receiver was
     * never registered, is only logged.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            unregisterReceiver(myEpsonPostPrintReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
