package com.pritano.business.view.order;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.order.OrderAdapter;
import com.pritano.business.adaptors.order.TableOrdersAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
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
import com.pritano.business.model.OrderReceiptModel;
import com.pritano.business.model.TableModels.ReservedTableModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The receipt settings below are static. They are shared by every instance and read each time a
 * receipt model is built, so changing one affects every receipt built afterwards.
 */
public class Order extends MainDrawerActivity implements View.OnClickListener, OrderAdapter.IMethodPrinterListener, TableOrdersAdapter.OrdersTablesListener, CreateOrderTablesAdapter.TablesListener {
    private String orderDeliverySchedule, orderDeliveryAddress, orderPlaceTime, customerEmail, customerContact, customerName, customerNotes, paymentDeliveryType, paymentType, postcode;
    private SessionManager session;
    private NetworkManager networkManager;
    private double totalPrice = 0.0;
    private double giftTotalAmount = 0.0;
    private double postageAndPackagingTotal = 0.0;
    private double tipAmount = 0.0;
    private double carrierBagCharges = 0.0;
    private double vatAmount = 0.0;
    private double serviceChargesTotal = 0.0;
    private double cupAmount = 0.0;
    private double discountAmountTotal = 0.0;
    private double promoDiscountTotal = 0.0;
    private double customerLoyaltyPoints = 0.0;
    private double customerWalletBalance = 0.0;
    private double itemTotal = 0.0;
    private double subTotal = 0.0;
    private double voucherAmount = 0.0;
    private double refundAmount = 0.0;
    private double bookingAmount = 0;
    private boolean isFullRefund;
    private boolean isPartialRefund;
    public static int mobileKitchenPrintTextIncrementValue;
    public static boolean isFutureOrderPrint = false;
    public static boolean isCompleteOrderPrint = false;
    public static boolean isPrintOrderStatus = true;
    public static boolean isPrintCheckboxesWithItems = true;
    public static boolean isOrderAsap = false;
    public static boolean isPrintBusinessPhone = true;
    public static boolean isPrintVatNum = false;
    public static boolean isReceiptTopClipperSpace = false;
    public static boolean isPrintOrderItemsTotal = true;
    public static boolean isPrintOrderSubTotal = true;
    public static boolean isPrintOrderTip = true;
    public static boolean isPrintCarrierBagCharges = true;
    public static boolean isGuest = false;
    public static boolean isGeneralReceiptItemsPrintSizeSmall = false;
    public static boolean isCustomerSectionPrintAtTop = false;
    public static boolean showPaymentStatusKitchenReceipt = false;
    private Helper helper;
    public static int printTextIncrementValue = 0;
    public static int previousOrderCount = 0;
    public static int kitchenPrintTextIncrementValue = 0;
    public static int mobilePrintTextIncrementValue = 0;
    public static String brandVatNumber = "";
    private String usedPromoName = "";
    public static boolean isAutoPrint;

    // Fetches the order's details, builds the receipt model and prints it unless the order
    // is for a later day while future order printing is off.
    private void getOrderDetailForPrinting(final int orderIdForPrintingData, final String tagForPrintingData, final ProgressBar progressBar,
                                           final boolean isFromSplitPopup,
                                           final boolean isCashDrawerEnabled,
                                           final boolean isFromReleaseTable,
                                           final boolean isFromPrintBtn,
                                           final boolean isFromCompletedBtn) {
        final ProgressDialog progressDialog;
        // The last two arguments make the dialog impossible for the user to cancel, so every exit
        // path has to dismiss it itself.
        progressDialog = ProgressDialog.show(Order.this, "Hang On.", "Wait getting order detail.", false, false);
        // The total is cleared before the request, so it reads 0 until this order's bill arrives.
        totalPrice = 0.0;
        final String urlEndPoint = "/api/Order/getCustomerOrderDetailByOrderId_v1/" + orderIdForPrintingData;

        Helper.appendLogText("Orders - getOrderDetailForPrinting() called - For order# " + orderIdForPrintingData + "\nAPI called with url -> " + urlEndPoint);
        networkManager.getRequest(urlEndPoint, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                Helper.appendLogText("Orders - getOrderDetailForPrinting() - order# " + orderIdForPrintingData + " - onSuccess()");
                try {
                    // The dialog is dismissed first, before any parsing, so it is closed on every
                    // success path, including the early returns below.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    OrderDataModel orderDetailMapper;
                    OrderPaymentInfoModel orderPaymentInfoMapper;
                    OrderPayment orderPaymentModel;
                    OrderDelivery orderDeliveryModel;
                    OrderPickup orderPickupModel;
                    OrderDineIn orderDineInModel;
                    com.pritano.business.model.OrderModels.Order orderModel;
                    ArrayList<OrderRecipeModel> orderRecipeDataMapper;
                    List<ReservedTableModel> tableDetails;
                    ArrayList<OrderProductModel> orderProductDataMapper;

                    OrderReceiptModel orderReceiptModel = new OrderReceiptModel();
                    List<OrderItemReceiptModel> orderItemReceiptModels = new ArrayList<>();
                    JSONObject obj = new JSONObject(result);
                    JSONObject infoObj = obj.getJSONObject("Info");
                    Log.wtf("order", result);
                    String tablesFinalReceiptString = "";
                    int guestCount = 0;

                    // A response without an Info object or a Status value throws into the outer
                    // catch.
                    if (infoObj.getInt("Status") == 200) {
                        Helper.appendLogText("Orders - getOrderDetailForPrinting() - order# " + orderIdForPrintingData + " - onSuccess() - Status 200");
                        Helper.appendLogText("Orders - getOrderDetailForPrinting() - order# " + orderIdForPrintingData + " - onSuccess() - Status 200 \n***Starting Mapping and creating all the Data/Models required to be passed in printer***");
                        ObjectMapper objectMapper = new ObjectMapper();
                        Log.wtf("Items", obj.toString());
                        // The whole response, Info included, is mapped a second time, with Jackson
                        // into OrderDataModel.
                        orderDetailMapper = objectMapper.readValue(obj.toString(), OrderDataModel.class);
                        orderPaymentInfoMapper = orderDetailMapper.getOrderAndPaymentInfo();
                        orderPaymentModel = orderPaymentInfoMapper.getOrderPayment();
                        orderDeliveryModel = orderPaymentInfoMapper.getOrderDelivery();
                        orderPickupModel = orderPaymentInfoMapper.getOrderPickup();
                        orderDineInModel = orderPaymentInfoMapper.getOrderDineIn();
                        OrderEatIn orderEatInModel = orderPaymentInfoMapper.getOrderEatIn();
                        orderModel = orderPaymentInfoMapper.getOrder();
                        orderProductDataMapper = orderDetailMapper.getProductData();
                        orderRecipeDataMapper = orderDetailMapper.getRecipeData();

                        // totalPrice is the bill exactly as stored, with nothing added or removed.
                        totalPrice = orderPaymentModel.getOrderPaymentBill();
                        // itemTotal takes the added charges back out of the bill and adds back
                        // what was deducted. With bill 20.00, promo 2.00, discount 1.00, service
                        // 1.50, tip 2.00, carrier bag 0.10 and every other amount 0, it is 20 + 2
                        // + 1 - 1.50 - 2 - 0.10 = 19.40.
                        itemTotal = orderPaymentModel.getOrderPaymentBill() + orderPaymentModel.getPromoDiscountAmount() + orderPaymentModel.getDiscountAmount() + orderPaymentModel.getGiftAmountBill()
                                - orderPaymentModel.getPostageAndPackages() - orderPaymentModel.getServiceCharges() - orderPaymentModel.getAdditionalCupAmount() - orderPaymentModel.getTipAmount()
                                - orderPaymentModel.getCarrierBagCharges() - orderPaymentModel.getVatAmount() + orderPaymentModel.getGiftCardChargeAmount() + orderPaymentModel.getReservationDeposit();

                        serviceChargesTotal = orderPaymentModel.getServiceCharges();
                        cupAmount = orderPaymentModel.getAdditionalCupAmount();
                        postageAndPackagingTotal = orderPaymentModel.getPostageAndPackages();
                        tipAmount = orderPaymentModel.getTipAmount();
                        carrierBagCharges = orderPaymentModel.getCarrierBagCharges();
                        vatAmount = orderPaymentModel.getVatAmount();
                        double fixedVatAmount = orderPaymentModel.getFixedVatAmount();
                        voucherAmount = orderPaymentModel.getGiftCardChargeAmount();

                        // subTotal adds back the same deductions as itemTotal but keeps the
                        // charges. So subTotal minus itemTotal is always postage, service, cup,
                        // tip, bag and VAT added together. With the numbers above, subTotal is
                        // 23.00, which is 3.60 above itemTotal.
                        subTotal = orderPaymentModel.getOrderPaymentBill() + orderPaymentModel.getGiftAmountBill() + orderPaymentModel.getPromoDiscountAmount() + orderPaymentModel.getDiscountAmount()
                                + orderPaymentModel.getGiftCardChargeAmount() + orderPaymentModel.getReservationDeposit();
                        giftTotalAmount = orderPaymentModel.getGiftAmountBill();
                        promoDiscountTotal = orderPaymentModel.getPromoDiscountAmount();
                        discountAmountTotal = orderPaymentModel.getDiscountAmount();
                        customerLoyaltyPoints = orderModel.getCustomerLoyaltyPoints();
                        customerWalletBalance = orderModel.getCustomerWalletBalance();
                        usedPromoName = orderPaymentModel.getPromoCodeUsed();
                        customerNotes = orderModel.getNotes();
                        // The literal text "null" is treated the same as a missing postcode.
                        // orderDeliveryModel is dereferenced here for every delivery type, so a
                        // null delivery block lands in the outer catch and nothing prints.
                        postcode = (orderDeliveryModel.getPostcode() != null && !orderDeliveryModel.getPostcode().trim().isEmpty() && !orderDeliveryModel.getPostcode().trim().equals("null")) ? orderDeliveryModel.getPostcode().toUpperCase() : "";
                        isOrderAsap = orderModel.getIsAsap();
                        double eposCardAmount = orderPaymentModel.getePOS_CardAmount();
                        double eposCashAmount = orderPaymentModel.getePOS_CashAmount();
                        double onlineCardAmount = orderPaymentModel.getOnline_CardAmount();
                        double onlineCashAmount = orderPaymentModel.getOnline_CashAmount();
                        boolean isBusinessCheckout = orderModel.getBusinessCheckout();
                        refundAmount = orderPaymentModel.getOrderRefundedAmount();
                        isPartialRefund = orderPaymentModel.getPartialRefund();
                        isFullRefund = orderPaymentModel.getFullRefund();
                        bookingAmount = orderPaymentModel.getReservationDeposit();
                        String discountPercentage = orderPaymentModel.getDiscountPercentage();
                        String customerAddressDescription = orderModel.getCustomerAddressDescription();

                        // Home, Store/WalkIn and EatIn each read their own schedule block. Any
                        // other type is handled as dine-in. A null delivery type throws into the
                        // outer catch.
                        if (orderPaymentModel.getOrderPaymentDeliveryType().equals("Home")) {
                            Log.wtf("orderDeliveryModel", "this is the schedule ---> " + orderDeliveryModel.getOrderDeliverySchedule());
                            orderDeliverySchedule = orderDeliveryModel.getOrderDeliverySchedule();
                            orderDeliveryAddress = orderDeliveryModel.getOrderDeliveryAddress();
                        } else if (orderPaymentModel.getOrderPaymentDeliveryType().equals("Store")
                                || orderPaymentModel.getOrderPaymentDeliveryType().equals("WalkIn")) {
                            orderDeliverySchedule = orderPickupModel.getOrderPickupSchedule();
                        } else if (orderPaymentModel.getOrderPaymentDeliveryType().equals("EatIn")) {
                            orderDeliverySchedule = orderEatInModel.getOrderEatInSchedule();
                        } else {
                            orderDeliverySchedule = orderDineInModel.getOrderDineInSchedule();
                            tableDetails = orderDineInModel.getTableDetails();
                            // This builds the table list for the receipt. Each table shows its
                            // name when the name is not empty, otherwise its id; entries are
                            // joined by ", " and the list ends with ".". Tables "A1" and an
                            // unnamed table 7 give "A1, 7.". If the loop throws, the partial text
                            // is kept and guestCount stays 0.
                            if (tableDetails != null) {
                                try {
                                    for (int k = 0; k < orderDineInModel.getTableDetails().size(); k++) {
                                        int tableIdString = orderDineInModel.getTableDetails().get(k).getTableId();
                                        String tableNameString = orderDineInModel.getTableDetails().get(k).getTableName().trim();
                                        tablesFinalReceiptString += (orderDineInModel.getTableDetails().get(k).getTableName().isEmpty()) ? tableIdString : tableNameString;
                                        tablesFinalReceiptString += (k == orderDineInModel.getTableDetails().size() - 1) ? "." : ", ";
                                    }
                                    guestCount = orderDineInModel.getGuestCount();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Customer details are filled only when the order has at least one product
                        // or recipe. The two branches set the same fields.
                        if (orderProductDataMapper.size() != 0) {
                            orderPlaceTime = orderModel.getOrderPlaceTime();
                            customerEmail = orderModel.getCustomerEmail();
                            customerContact = orderModel.getCustomerMobile();
                            customerName = Helper.getCustomerFinalName(orderModel.getCustomerFirstName().trim(), orderModel.getCustomerLastName().trim(), orderModel.getIsGuestCustomer(), orderModel.getBusinessCheckout());
                            isGuest = orderModel.getIsGuestCustomer();
                            previousOrderCount = orderPaymentInfoMapper.getCustomer().getOrderCount();
                        } else if (orderRecipeDataMapper.size() != 0) {
                            orderPlaceTime = orderModel.getOrderPlaceTime();
                            customerEmail = orderModel.getCustomerEmail();
                            customerContact = orderModel.getCustomerMobile();
                            customerName = Helper.getCustomerFinalName(orderModel.getCustomerFirstName().trim(), orderModel.getCustomerLastName().trim(), orderModel.getIsGuestCustomer(), orderModel.getBusinessCheckout());
                            isGuest = orderModel.getIsGuestCustomer();
                            previousOrderCount = orderPaymentInfoMapper.getCustomer().getOrderCount();
                        }

                        paymentDeliveryType = orderPaymentModel.getOrderPaymentDeliveryType();
                        paymentType = orderPaymentModel.getOrderPaymentType();
                        boolean isCardOverCounter;
                        try {
                            // getCardOverCounter may return null, and null counts as false.
                            isCardOverCounter = (orderPaymentModel.getCardOverCounter() != null) ? orderPaymentModel.getCardOverCounter() : false;
                        } catch (Exception e) {
                            e.printStackTrace();
                            isCardOverCounter = false;
                        }

                        String accountNo = "";
                        String restaurantName = "";

                        if (orderPaymentInfoMapper.getCustomer() != null) {
                            // A null account number or restaurant name prints as empty text. A
                            // null customer leaves both empty.
                            accountNo = (orderPaymentInfoMapper.getCustomer().getAccountNumber() != null) ? orderPaymentInfoMapper.getCustomer().getAccountNumber().trim() : "";
                            restaurantName = (orderPaymentInfoMapper.getCustomer().getRestaurantName() != null) ? orderPaymentInfoMapper.getCustomer().getRestaurantName().trim() : "";
                        }

                        // Each product becomes one receipt line. Blank extras stay null. Extras
                        // that are not valid JSON throw into the outer catch and stop the whole
                        // print.
                        for (int i = 0; i < orderProductDataMapper.size(); i++) {
                            JSONArray extraArrayProduct = null;
                            if (orderProductDataMapper.get(i).getOrderDetail().getOrderProductExtraDetails() != null && !orderProductDataMapper.get(i).getOrderDetail().getOrderProductExtraDetails().trim().isEmpty()) {
                                String extrasProduct;
                                extrasProduct = orderProductDataMapper.get(i).getOrderDetail().getOrderProductExtraDetails();
                                extraArrayProduct = new JSONArray(extrasProduct);
                            }

                            String productTitle = orderProductDataMapper.get(i).getProduct().getProductTitle();
                            String productSection = orderProductDataMapper.get(i).getProduct().getSection();
                            double productQuantity = orderProductDataMapper.get(i).getOrderDetail().getOrderDetailQuantity();
                            // The line total is the stored price times the quantity: 4.50 with
                            // quantity 2 gives 9.00.
                            double productTotalPrice = orderProductDataMapper.get(i).getOrderDetail().getOrderProductTotalPrice() * orderProductDataMapper.get(i).getOrderDetail().getOrderDetailQuantity();
                            int productCategoryId = orderProductDataMapper.get(i).getProduct().getCategoryId();

                            // Products carry no printer code, markers or notes. They are always
                            // flagged for both front and kitchen printing, with all three ordering
                            // values 0.
                            OrderItemReceiptModel orderItemReceiptModel = new OrderItemReceiptModel("Product",
                                    productTitle, productSection, productQuantity, productTotalPrice, extraArrayProduct, null, null, "", true, true, true, true, productCategoryId,
                                    0, 0, 0);
                            orderItemReceiptModels.add(orderItemReceiptModel);
                        }

                        for (int j = 0; j < orderRecipeDataMapper.size(); j++) {
                            JSONArray extraArrayRecipe = null, markerArrayRecipe = null, notesArrayRecipe = null;

                            // The preference is read once per recipe, inside the loop, rather than
                            // once per order.
                            boolean isOrderReceiptPrintMarkersAndNotesBelowItem = session.getOrderReceiptPrintMarkersAndNotesBelowItem();
                            if (isOrderReceiptPrintMarkersAndNotesBelowItem) // Keeps extras, markers and notes apart when the preference is set; otherwise they are merged into the extras
                            {
                                // In this mode, a malformed string stops parsing of the parts
                                // after it for this recipe, but the recipe line is still added.
                                try {
                                    if (orderRecipeDataMapper.get(j).getOrderRecipe().getOrderRecipeExtraDetails() != null && !orderRecipeDataMapper.get(j).getOrderRecipe().getOrderRecipeExtraDetails().trim().isEmpty()) {
                                        String extrasRecipe;
                                        extrasRecipe = orderRecipeDataMapper.get(j).getOrderRecipe().getOrderRecipeExtraDetails();
                                        extraArrayRecipe = new JSONArray(extrasRecipe);
                                    }
                                    if (orderRecipeDataMapper.get(j).getOrderRecipe().getOrderRecipeMarkerDetail() != null && !orderRecipeDataMapper.get(j).getOrderRecipe().getOrderRecipeMarkerDetail().trim().isEmpty()) {
                                        String extrasRecipe;
                                        extrasRecipe = orderRecipeDataMapper.get(j).getOrderRecipe().getOrderRecipeMarkerDetail();
                                        markerArrayRecipe = new JSONArray(extrasRecipe);
                                    }
                                    if (orderRecipeDataMapper.get(j).getOrderRecipe().getOrderRecipeNotesDetail() != null && !orderRecipeDataMapper.get(j).getOrderRecipe().getOrderRecipeNotesDetail().trim().isEmpty()) {
                                        String extrasRecipe;
                                        extrasRecipe = orderRecipeDataMapper.get(j).getOrderRecipe().getOrderRecipeNotesDetail();
                                        notesArrayRecipe = new JSONArray(extrasRecipe);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Here extras start as an empty array so that markers and notes
                                // can be appended to it. markerArrayRecipe and notesArrayRecipe
                                // stay null in this mode. A bad marker or notes string is skipped
                                // on its own, and the other parts are kept.
                                try {
                                    if (orderRecipeDataMapper.get(j).getOrderRecipe().getOrderRecipeExtraDetails() != null && !orderRecipeDataMapper.get(j).getOrderRecipe().getOrderRecipeExtraDetails().trim().isEmpty()) {
                                        String extrasRecipe = "";
                                        extrasRecipe = orderRecipeDataMapper.get(j).getOrderRecipe().getOrderRecipeExtraDetails();
                                        extraArrayRecipe = new JSONArray(extrasRecipe);
                                    } else {
                                        extraArrayRecipe = new JSONArray();
                                    }
                                    if (orderRecipeDataMapper.get(j).getOrderRecipe().getOrderRecipeMarkerDetail() != null && !orderRecipeDataMapper.get(j).getOrderRecipe().getOrderRecipeMarkerDetail().trim().isEmpty()) {
                                        try {
                                            String markerRecipe;
                                            markerRecipe = orderRecipeDataMapper.get(j).getOrderRecipe().getOrderRecipeMarkerDetail();
                                            JSONArray myMarkers = new JSONArray(markerRecipe);

                                            for (int markersIndex = 0; markersIndex < myMarkers.length(); markersIndex++) {
                                                extraArrayRecipe.put(myMarkers.get(markersIndex));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (orderRecipeDataMapper.get(j).getOrderRecipe().getOrderRecipeNotesDetail() != null && !orderRecipeDataMapper.get(j).getOrderRecipe().getOrderRecipeNotesDetail().trim().isEmpty()) {
                                        try {
                                            String notesRecipe;
                                            notesRecipe = orderRecipeDataMapper.get(j).getOrderRecipe().getOrderRecipeNotesDetail();
                                            JSONArray myNotes = new JSONArray(notesRecipe);

                                            for (int notesIndex = 0; notesIndex < myNotes.length(); notesIndex++) {
                                                extraArrayRecipe.put(myNotes.get(notesIndex));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            String recipeTitle = orderRecipeDataMapper.get(j).getRecipe().getRecipeTitle();
                            String recipeSection = orderRecipeDataMapper.get(j).getRecipe().getSection();
                            double recipeQuantity = orderRecipeDataMapper.get(j).getOrderRecipe().getOrderRecipeQuantity();
                            // The same rule as for products applies: the stored price times the
                            // quantity.
                            double recipeTotalPrice = orderRecipeDataMapper.get(j).getOrderRecipe().getOrderRecipeTotalPrice() * orderRecipeDataMapper.get(j).getOrderRecipe().getOrderRecipeQuantity();
                            String printerCode = orderRecipeDataMapper.get(j).getRecipe().getPrinterCode();
                            // The front and kitchen print flags, both for the recipe and for its
                            // category, are passed to the receipt as they come.
                            boolean isFrontPrint = orderRecipeDataMapper.get(j).getRecipe().getFrontPrint();
                            boolean isKitchenPrint = orderRecipeDataMapper.get(j).getRecipe().getKitchenPrint();
                            boolean isFrontPrintCategory = orderRecipeDataMapper.get(j).getRecipe().getFrontPrintCategory();
                            boolean isKitchenPrintCategory = orderRecipeDataMapper.get(j).getRecipe().getKitchenPrintCategory();
                            int recipeCategoryId = orderRecipeDataMapper.get(j).getRecipe().getCategoryId();
                            int printDisplayOrder = orderRecipeDataMapper.get(j).getRecipe().getPrintDisplayOrder();
                            int categoryDisplayOrder = orderRecipeDataMapper.get(j).getRecipe().getCategoryDisplayOrder();
                            int recipeOrder = orderRecipeDataMapper.get(j).getRecipe().getRecipeOrder();

                            OrderItemReceiptModel orderItemReceiptModel = new OrderItemReceiptModel("Recipe",
                                    recipeTitle, recipeSection, recipeQuantity, recipeTotalPrice, extraArrayRecipe, markerArrayRecipe, notesArrayRecipe, printerCode,
                                    isFrontPrint, isKitchenPrint, isFrontPrintCategory, isKitchenPrintCategory, recipeCategoryId,
                                    printDisplayOrder, categoryDisplayOrder, recipeOrder);
                            orderItemReceiptModels.add(orderItemReceiptModel);
                        }

                        String getOrderGiftAmountBillLabel = helper.getOrderGiftAmountBillLabel(session, orderPaymentInfoMapper);
                        double fixedVatPercentage = 0;
                        try {
                            // A null fixed VAT percentage is passed to the receipt as 0.
                            fixedVatPercentage = (orderPaymentModel.getFixedVatPercentage() == null) ? 0 : orderPaymentModel.getFixedVatPercentage();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        // The constructor is positional and takes many literal false flags, so the
                        // argument order must match it exactly. The "T" between date and time is
                        // replaced by a space before formatting.
                        orderReceiptModel = new OrderReceiptModel(orderItemReceiptModels, customerName, customerEmail, customerContact, paymentDeliveryType, Helper.formatDateTime(orderPlaceTime.replace("T", " ")),
                                paymentType, orderDeliverySchedule, orderDeliveryAddress, orderIdForPrintingData, totalPrice, giftTotalAmount,
                                tagForPrintingData, postageAndPackagingTotal, tipAmount, carrierBagCharges, vatAmount, serviceChargesTotal, discountAmountTotal, promoDiscountTotal,
                                customerLoyaltyPoints, customerWalletBalance, itemTotal, subTotal, customerNotes, postcode, isAutoPrint, isPrintOrderStatus,
                                isPrintCheckboxesWithItems, printTextIncrementValue, isOrderAsap, isPrintBusinessPhone, isPrintVatNum, brandVatNumber,
                                isReceiptTopClipperSpace, isPrintOrderItemsTotal, isPrintOrderSubTotal, isPrintOrderTip, isPrintCarrierBagCharges,
                                isCompleteOrderPrint, isGuest, previousOrderCount, isGeneralReceiptItemsPrintSizeSmall, isCustomerSectionPrintAtTop,
                                showPaymentStatusKitchenReceipt, kitchenPrintTextIncrementValue, tablesFinalReceiptString, voucherAmount, eposCardAmount, eposCashAmount,
                                isBusinessCheckout, refundAmount, isPartialRefund, isFullRefund, bookingAmount, mobilePrintTextIncrementValue, mobileKitchenPrintTextIncrementValue, guestCount,
                                false, accountNo, restaurantName, getOrderGiftAmountBillLabel, cupAmount, fixedVatAmount, false, fixedVatPercentage, isCardOverCounter,
                                discountPercentage, usedPromoName, isFromReleaseTable, false, false, false, false, false, false, isFromPrintBtn,
                                isFromCompletedBtn, false, false, false, false, customerAddressDescription, onlineCardAmount, onlineCashAmount);
                        Helper.appendLogText("Orders - getOrderDetailForPrinting() - order# " + orderIdForPrintingData + " - onSuccess() - Status 200 \n***All Data/Models ready to be sent to printer***");
                    } else if (infoObj.getInt("Status") == 404) {
                        Helper.appendLogText("Orders - getOrderDetailForPrinting() - order# " + orderIdForPrintingData + " - onSuccess() - Status 404");
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        Toast.makeText(getApplicationContext(), "Order does not exist.", Toast.LENGTH_SHORT).show();
                        try {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    } else {
                        // Any status other than 200 or 404 ends here with nothing printed.
                        return;
                    }

                    try {
                        Helper.appendLogText("Orders - getOrderDetailForPrinting() - order# " + orderIdForPrintingData + " - onSuccess() - Status 200 \nNow starting to comparing dates for future order print checks");
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
                        // setDefault changes the default time zone for the whole process, not just
                        // this method, so every later use of the default zone in the app works in
                        // Europe/London. It runs before Calendar.getInstance, so "today" below is
                        // the London day.
                        TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
                        Date currentTime = Calendar.getInstance().getTime();
                        // Only hours, minutes and seconds are cleared, not milliseconds. The
                        // parsed delivery time has none, so for a same-day order equals() usually
                        // fails and the order prints through before() instead.
                        currentTime.setHours(0);
                        currentTime.setMinutes(0);
                        currentTime.setSeconds(0);
                        // A null or unparseable delivery time throws into the catch below, so the
                        // receipt is built but never printed.
                        Date deliveryTime = sdf.parse(orderModel.getDeliveryTime());
                        deliveryTime.setHours(0);
                        deliveryTime.setMinutes(0);
                        deliveryTime.setSeconds(0);

                        // With future printing on, every order prints whatever its date. With it
                        // off, only orders whose delivery day is today or earlier print. A later
                        // day ends here with nothing printed and nothing logged, and the progress
                        // bar is left as it is.
                        if (isFutureOrderPrint) {
                            Helper.appendLogText("Orders - getOrderDetailForPrinting() - order# " + orderIdForPrintingData + " - onSuccess() - Status 200 \nFuture order printing is ENABLED.");
                            Helper.appendLogText("Orders - getOrderDetailForPrinting() - order# " + orderIdForPrintingData + " - onSuccess() - Status 200 \nInitiating printReceipt() method now.");
                            printReceipt(orderReceiptModel, progressBar, isFromSplitPopup, isCashDrawerEnabled, isFromPrintBtn, isFromCompletedBtn);
                        } else {
                            Helper.appendLogText("Orders - getOrderDetailForPrinting() - order# " + orderIdForPrintingData + " - onSuccess() - Status 200 \nFuture order printing is DISABLED.");

                            if (deliveryTime.equals(currentTime) || deliveryTime.before(currentTime)) {
                                Helper.appendLogText("Orders - getOrderDetailForPrinting() - order# " + orderIdForPrintingData + " - onSuccess() - Status 200 \nInitiating printReceipt() method now.");
                                printReceipt(orderReceiptModel, progressBar, isFromSplitPopup, isCashDrawerEnabled, isFromPrintBtn, isFromCompletedBtn);
                            }
                        }
                    } catch (Exception e) {
                        Helper.appendLogText("Orders - getOrderDetailForPrinting() - order# " + orderIdForPrintingData + " - Exception while c " + Helper.getStackTrace(e));
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    Helper.appendLogText("Orders - getOrderDetailForPrinting() - order# " + orderIdForPrintingData + " - Exception while comparing dates for future order print checks" + Helper.getStackTrace(e));
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    e.printStackTrace();
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                Helper.appendLogText("Orders - getOrderDetailForPrinting() - order# " + orderIdForPrintingData + " - onError(VolleyError error) - Network Error.");
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                Log.wtf("Error", "OrderDetail -> getOrderDetailForPrinting -> onError -> " + error.getLocalizedMessage());
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
