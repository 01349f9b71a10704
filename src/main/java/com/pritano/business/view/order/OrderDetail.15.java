package com.pritano.business.view.order;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.directions.route.RoutingListener;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.order.OrderDetailAdapter;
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
 * Order detail screen. It implements the order-detail adapter, map-ready, table and routing
 * callbacks, and it can load one order by id and print its receipt.
 */
public class OrderDetail extends MainDrawerActivity implements OrderDetailAdapter.IOrderDetailListener, OnMapReadyCallback, CreateOrderTablesAdapter.TablesListener, RoutingListener {

    private int guestCount = 0;
    private double totalPrice = 0.00;
    private double giftTotalAmount = 0.00;
    private double postageAndPackagingTotal = 0.00;
    private double tipAmount = 0.00;
    private double carrierBagCharges = 0.00;
    private double vatAmount = 0.00;
    private double fixedVatAmount = 0.00;
    private double fixedVatPercentage = 0.00;
    private double serviceChargesTotal = 0.00;
    private double cupAmount = 0.00;
    private double discountAmountTotal = 0.00;
    private double promoDiscountTotal = 0.00;
    private double customerLoyaltyPoints = 0.00;
    private double customerWalletBalance = 0.00;
    private double itemTotal = 0.00;
    private double subTotal = 0.00;
    private double voucherAmount = 0.00;
    private double bookingAmount = 0.00;

    private String usedPromoName = "";

    private String customerNotes;
    private String customerAddressDescription;
    private String postcode;

    private SessionManager session;
    private NetworkManager networkManager;

    private String discountPercentageLabel = "";
    private String customerEmail = null;
    private String customerContact = null;
    private String customerName = null;
    private String account = "";
    private String restaurant = "";
    private String giftAmountLabel = "";
    private String paymentDeliveryType;
    private String paymentType;
    private String orderDeliverySchedule;
    private String orderDeliveryAddress;
    private String orderPlaceTime;

    private List<OrderItemReceiptModel> orderItemReceiptModels = new ArrayList<>();

    private ProgressBar printProgressBar;

    private OrderDataModel orderDetailMapper;

    private OrderReceiptModel orderReceiptModel = new OrderReceiptModel();

    /**
     * These print settings are copied from Order's static values when the activity is created, so
     * later changes there are not seen by these fields. The Order values passed straight into the
     * receipt model below are read at print time.
     */
    private boolean isAutoPrint = Order.isAutoPrint;
    private boolean isPrintOrderStatus = Order.isPrintOrderStatus;
    private boolean isPrintCheckboxesWithItems = Order.isPrintCheckboxesWithItems;
    private boolean isPrintBusinessPhone = Order.isPrintBusinessPhone;
    private boolean isPrintVatNum = Order.isPrintVatNum;
    private String brandVatNumber = Order.brandVatNumber;
    private boolean isOrderAsap = false;
    private boolean isReceiptTopClipperSpace = Order.isReceiptTopClipperSpace;
    private boolean isPrintOrderItemsTotal = Order.isPrintOrderItemsTotal;
    private boolean isPrintOrderSubTotal = Order.isPrintOrderSubTotal;
    private boolean isPrintOrderTip = Order.isPrintOrderTip;
    private boolean isPrintCarrierBagCharges = Order.isPrintCarrierBagCharges;

    private boolean isGuest = false;
    private int previousOrderCount = 0;
    private int printTextIncrementValue = Order.printTextIncrementValue;
    private int kitchenPrintTextIncrementValue = Order.kitchenPrintTextIncrementValue;
    private boolean isPartialRefund, isFullRefund;
    private double refundAmount = 0.0;
    private boolean isCardOverCounter = false;

    // Fetches an order's details, builds the receipt model and sends it to the printer
    private void getOrderDetailForPrinting(final int orderIdForPrintingData, final String tagForPrintingData, final boolean isFromPaymentUpdate, final boolean isCashDrawerEnabled) {



        // isFromPaymentUpdate and isCashDrawerEnabled are passed on to printReceipt unchanged.
        if(printProgressBar != null){
            printProgressBar.setVisibility(View.VISIBLE);
        }

        final ProgressDialog progressDialog = ProgressDialog.show(OrderDetail.this,
                "Please wait.", "Getting data for printing.....",false,false);
        // totalPrice is a field shared across calls, and it is zeroed before each request.
        totalPrice = 0;

        String urlEndPoint = "/api/Order/getCustomerOrderDetailByOrderId_v1/";
        urlEndPoint = urlEndPoint + orderIdForPrintingData;
        Helper.appendLogText("OrderDetail - getOrderDetailForPrinting() called - For order# "+orderIdForPrintingData+"\n"+"API called with url -> "+urlEndPoint);
        networkManager.getRequest(urlEndPoint, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                Helper.appendLogText("OrderDetail - getOrderDetailForPrinting() - order# "+orderIdForPrintingData+" - onSuccess()");
                // The dialog is closed as soon as any successful response arrives, so the later
                // dismiss calls only act if it is still showing.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    OrderDataModel orderDetailMapper = new OrderDataModel();
                    // These locals shadow the fields of the same names. The receipt model built
                    // and printed below is the local one, the fields are left untouched, and the
                    // item list starts empty on every call.
                    OrderReceiptModel orderReceiptModel = new OrderReceiptModel();
                    List<OrderItemReceiptModel> orderItemReceiptModels = new ArrayList<>();
                    JSONObject obj = new JSONObject(result);
                    JSONObject infoObj = obj.getJSONObject("Info");
                    Log.wtf("order", result);
                    // Status is read from the Info object in the response body. Only 200 and 404
                    // are handled.
                    if (infoObj.getInt("Status") == 200) {
                        Helper.appendLogText("OrderDetail - getOrderDetailForPrinting() - order# "+orderIdForPrintingData+" - onSuccess() - Status 200");
                        Helper.appendLogText("OrdOrderDetailers - getOrderDetailForPrinting() - order# "+orderIdForPrintingData+" - onSuccess() - Status 200 \n***Starting Mapping and creating all the Data/Models required to be passed in printer***");
                        ObjectMapper objectMapper = new ObjectMapper();
                        // The whole response, Info included, is mapped to OrderDataModel.
                        orderDetailMapper = objectMapper.readValue(obj.toString(), OrderDataModel.class);
                        OrderPaymentInfoModel orderInfoModel = orderDetailMapper.getOrderAndPaymentInfo();
                        OrderPayment orderPayment = orderInfoModel.getOrderPayment();
                        OrderDelivery orderDelivery = orderInfoModel.getOrderDelivery();
                        OrderPickup orderPickupDetail = orderInfoModel.getOrderPickup();
                        OrderDineIn orderDineIn = orderInfoModel.getOrderDineIn();
                        OrderEatIn orderEatIn = orderInfoModel.getOrderEatIn();
                        com.pritano.business.model.OrderModels.Order orderDataModel = orderInfoModel.getOrder();
                        ArrayList<OrderProductModel> productList = orderDetailMapper.getProductData();
                        ArrayList<OrderRecipeModel> recipeList = orderDetailMapper.getRecipeData();
                        totalPrice = orderPayment.getOrderPaymentBill();

                        // The item total is rebuilt from the final bill. Promo, discount, gift
                        // amount, voucher and booking deposit are added back, and packaging,
                        // service, cup, tip, carrier bag and VAT charges are taken off. For
                        // example, a bill of 20.00 with promo 2.00, discount 1.00, gift 0.50,
                        // packaging 2.50, service 1.00, cup 0.20, tip 1.50, bag 0.10 and no VAT,
                        // voucher or deposit gives 23.50 − 5.30 = 18.20.
                        itemTotal = orderPayment.getOrderPaymentBill() + orderPayment.getPromoDiscountAmount() + orderPayment.getDiscountAmount()
                                + orderPayment.getGiftAmountBill() - orderPayment.getPostageAndPackages() - orderPayment.getServiceCharges()
                                - orderPayment.getAdditionalCupAmount() - orderPayment.getTipAmount() - orderPayment.getCarrierBagCharges()
                                - orderPayment.getVatAmount() + orderPayment.getGiftCardChargeAmount() + orderPayment.getReservationDeposit();

                        serviceChargesTotal = orderPayment.getServiceCharges();
                        cupAmount = orderPayment.getAdditionalCupAmount();
                        postageAndPackagingTotal = orderPayment.getPostageAndPackages();
                        tipAmount = orderPayment.getTipAmount();
                        carrierBagCharges = orderPayment.getCarrierBagCharges();
                        vatAmount = orderPayment.getVatAmount();
                        fixedVatAmount = orderPayment.getFixedVatAmount();
                        voucherAmount = orderPayment.getGiftCardChargeAmount();
                        // The subtotal adds back the same reductions as itemTotal but keeps the
                        // charges in. With the figures above it is 20.00 + 0.50 + 2.00 + 1.00 =
                        // 23.50, which is itemTotal plus the 5.30 of charges.
                        subTotal = orderPayment.getOrderPaymentBill() + orderPayment.getGiftAmountBill() + orderPayment.getPromoDiscountAmount() + orderPayment.getDiscountAmount() + orderPayment.getGiftCardChargeAmount() + orderPayment.getReservationDeposit();
                        giftTotalAmount = orderPayment.getGiftAmountBill();
                        promoDiscountTotal = orderPayment.getPromoDiscountAmount();
                        discountAmountTotal = orderPayment.getDiscountAmount();
                        customerLoyaltyPoints = orderDataModel.getCustomerLoyaltyPoints();
                        customerWalletBalance = orderDataModel.getCustomerWalletBalance();
                        usedPromoName = orderPayment.getPromoCodeUsed();
                        customerNotes = orderDataModel.getNotes();
                        // A null, blank or literal "null" postcode prints as empty; any other
                        // value is upper-cased as it stands.
                        postcode = (orderDelivery.getPostcode() != null && !orderDelivery.getPostcode().trim().isEmpty() && !orderDelivery.getPostcode().trim().equals("null")) ? orderDelivery.getPostcode().toUpperCase() : "";
                        isOrderAsap = orderDataModel.getIsAsap();
                        refundAmount = orderPayment.getOrderRefundedAmount();
                        isPartialRefund = orderPayment.getPartialRefund();
                        isFullRefund = orderPayment.getFullRefund();
                        bookingAmount = orderPayment.getReservationDeposit();
                        Helper helper = new Helper();
                        giftAmountLabel = helper.getOrderGiftAmountBillLabel(session,orderInfoModel);
                        discountPercentageLabel = orderPayment.getDiscountPercentage();
                        customerAddressDescription = orderDataModel.getCustomerAddressDescription();
                        String tables = "";

                        //get delivery date
                        if (orderPayment.getOrderPaymentDeliveryType().equals("Home")) {
                            Log.wtf("Order Detail getOrderDetailForPrinting -> orderDeliveryModel","this is the schedule ---> "+orderDelivery.getOrderDeliverySchedule());
                            String orderDeliverySchedule = orderDelivery.getOrderDeliverySchedule();
                            String orderDeliveryAddress = orderDelivery.getOrderDeliveryAddress();
                            // The locals above shadow the fields, hence the explicit
                            // OrderDetail.this. Only Home orders set the address; other order
                            // types leave the field as an earlier call left it.
                            OrderDetail.this.orderDeliverySchedule = orderDeliverySchedule;
                            OrderDetail.this.orderDeliveryAddress = orderDeliveryAddress;

                        } else if (orderPayment.getOrderPaymentDeliveryType().equals("Store") || orderPayment.getOrderPaymentDeliveryType().equals("WalkIn")) {
                            String orderPickupDate = orderPickupDetail.getOrderPickupSchedule();
                            orderDeliverySchedule = orderPickupDate;

                        } else if (orderPayment.getOrderPaymentDeliveryType().equals("EatIn")) {
                            String orderEatInDate = orderEatIn.getOrderEatInSchedule();
                            orderDeliverySchedule = orderEatInDate;
                        } else {
                            String orderDineInSchedule = orderDineIn.getOrderDineInSchedule();
                            orderDeliverySchedule = orderDineInSchedule;
                            List<ReservedTableModel> tableDetailList = orderDineIn.getTableDetails();
                            if (tableDetailList != null) {
                                try {
                                    for (int b = 0; b < orderDineIn.getTableDetails().size(); b++) {
                                        int id = tableDetailList.get(b).getTableId();
                                        String label = tableDetailList.get(b).getTableName().trim();

                                        // Table labels are joined with ", " and the last one ends
                                        // with ".". An empty name falls back to the numeric id, so
                                        // names "A1" and "" with id 7 give "A1, 7.".
                                        tables = tables + (tableDetailList.get(b).getTableName().isEmpty() ? id : label) + (b == orderDineIn.getTableDetails().size() - 1 ? "." : ", ");
                                    }

                                    // guestCount is updated only for dine-in orders with a table
                                    // list; otherwise it keeps its previous value.
                                    guestCount = orderDineIn.getGuestCount();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }

                        //set customer info to use while sending to receipt model
                        if(productList.size() !=0){
                            orderPlaceTime = orderDataModel.getOrderPlaceTime();
                            customerEmail = orderDataModel.getCustomerEmail();
                            customerContact = orderDataModel.getCustomerMobile();
                            String customerFirstNameLastName = Helper.getCustomerFinalName(orderDataModel.getCustomerFirstName().trim(), orderDataModel.getCustomerLastName().trim(), orderDataModel.getIsGuestCustomer(),
                                    orderDataModel.getBusinessCheckout());
                            customerName = customerFirstNameLastName;
                            isGuest = orderDataModel.getIsGuestCustomer();
                            previousOrderCount = orderInfoModel.getCustomer().getOrderCount();
                        }else if( recipeList.size() !=0){
                            orderPlaceTime = orderDataModel.getOrderPlaceTime();
                            customerEmail = orderDataModel.getCustomerEmail();
                            customerContact = orderDataModel.getCustomerMobile();
                            String customerFirstNameLastName = Helper.getCustomerFinalName(orderDataModel.getCustomerFirstName().trim(), orderDataModel.getCustomerLastName().trim(), orderDataModel.getIsGuestCustomer(),
                                    orderDataModel.getBusinessCheckout());
                            customerName = customerFirstNameLastName;
                            isGuest = orderDataModel.getIsGuestCustomer();
                            previousOrderCount = orderInfoModel.getCustomer().getOrderCount();
                        }

                        paymentDeliveryType = orderPayment.getOrderPaymentDeliveryType();
                        paymentType = orderPayment.getOrderPaymentType();

                        try{
                            // A missing card-over-counter flag, or any failure reading it, counts
                            // as false.
                            if(orderPayment.getCardOverCounter()!=null){
                                isCardOverCounter =orderPayment.getCardOverCounter();
                            }else{
                                isCardOverCounter = false;
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            isCardOverCounter = false;
                        }

                        if (orderInfoModel.getCustomer() != null) {
                            account = orderInfoModel.getCustomer().getAccountNumber() != null ? orderInfoModel.getCustomer().getAccountNumber().trim() : "";
                            restaurant = orderInfoModel.getCustomer().getRestaurantName() != null ? orderInfoModel.getCustomer().getRestaurantName().trim() : "";
                        }
                        for (int i = 0; i < productList.size(); i++) {
                            JSONArray extraArrayProduct = null;

                            //Getting extras for product
                            if (productList.get(i).getOrderDetail().getOrderProductExtraDetails() != null && !productList.get(i).getOrderDetail().getOrderProductExtraDetails().trim().isEmpty()) {
                                String extras = productList.get(i).getOrderDetail().getOrderProductExtraDetails();
                                extraArrayProduct = new JSONArray(extras);
                            }
                            String Section = productList.get(i).getProduct().getSection();
                            String title = productList.get(i).getProduct().getProductTitle();
                            double quantity = productList.get(i).getOrderDetail().getOrderDetailQuantity();
                            double price = productList.get(i).getOrderDetail().getOrderProductTotalPrice();
                            // The product line price is the quantity times the per-line total
                            // price, for example 2 × 3.50 = 7.00.
                            double priceForAllQuantity = productList.get(i).getOrderDetail().getOrderDetailQuantity()*price;
                            int productCategoryId = productList.get(i).getProduct().getCategoryId();
                            // Product lines always get an empty printer code, all four print flags
                            // set to true and display orders of 0.
                            OrderItemReceiptModel itemReceiptModel = new OrderItemReceiptModel("Product",title,Section,quantity, priceForAllQuantity, extraArrayProduct, null, null, "", true, true, true, true, productCategoryId,0,0,0);
                            orderItemReceiptModels.add(itemReceiptModel);
                        }

                        for (int j = 0; j < recipeList.size(); j++) {
                            JSONArray extraArrayRecipe = null;
                            JSONArray markerArrayRecipe = null;
                            JSONArray notesArrayRecipe = null;


                            // This setting is read for each recipe. It decides whether markers and
                            // notes go to the receipt as their own arrays or are appended to the
                            // extras.
                            boolean printExtrasHeadingSeparately = session.getOrderReceiptPrintMarkersAndNotesBelowItem();


                            // this will now fetch all items and its details, markers and notes seperately.
                            if(printExtrasHeadingSeparately){
                                // One try covers all three parses, so a malformed extras string
                                // also leaves the markers and notes null.
                                try {
                                    if (recipeList.get(j).getOrderRecipe().getOrderRecipeExtraDetails() != null && !recipeList.get(j).getOrderRecipe().getOrderRecipeExtraDetails().trim().isEmpty()) {
                                        String extras = recipeList.get(j).getOrderRecipe().getOrderRecipeExtraDetails();
                                        extraArrayRecipe = new JSONArray(extras);
                                    }
                                    if (recipeList.get(j).getOrderRecipe().getOrderRecipeMarkerDetail() != null && !recipeList.get(j).getOrderRecipe().getOrderRecipeMarkerDetail().trim().isEmpty()) {
                                        String markers = recipeList.get(j).getOrderRecipe().getOrderRecipeMarkerDetail();
                                        markerArrayRecipe = new JSONArray(markers);
                                    }

                                    if (recipeList.get(j).getOrderRecipe().getOrderRecipeNotesDetail() != null && !recipeList.get(j).getOrderRecipe().getOrderRecipeNotesDetail().trim().isEmpty()) {
                                        String notes = recipeList.get(j).getOrderRecipe().getOrderRecipeNotesDetail();
                                        notesArrayRecipe = new JSONArray(notes);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }else{
                                // Extras start as an empty array in this mode so markers and notes
                                // can be appended even when the recipe has no extras.
                                // markerArrayRecipe and notesArrayRecipe stay null here.
                                try {
                                    if (recipeList.get(j).getOrderRecipe().getOrderRecipeExtraDetails() != null && !recipeList.get(j).getOrderRecipe().getOrderRecipeExtraDetails().trim().isEmpty()) {
                                        String extras = recipeList.get(j).getOrderRecipe().getOrderRecipeExtraDetails();
                                        extraArrayRecipe = new JSONArray(extras);
                                    } else {
                                        extraArrayRecipe = new JSONArray();
                                    }
                                    // Add marker data to the end of extra data
                                    if (recipeList.get(j).getOrderRecipe().getOrderRecipeMarkerDetail() != null && !recipeList.get(j).getOrderRecipe().getOrderRecipeMarkerDetail().trim().isEmpty()) {
                                        // A malformed marker list is skipped on its own without
                                        // losing the extras or the notes.
                                        try {
                                            String markers = recipeList.get(j).getOrderRecipe().getOrderRecipeMarkerDetail();
                                            JSONArray myMarkers = new JSONArray(markers);
                                            for (int m = 0; m < myMarkers.length(); m++) {
                                                extraArrayRecipe.put(myMarkers.get(m));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Add note data to the end of extra data
                                    if (recipeList.get(j).getOrderRecipe().getOrderRecipeNotesDetail() != null && !recipeList.get(j).getOrderRecipe().getOrderRecipeNotesDetail().trim().isEmpty()) {
                                        try {
                                            String notes = recipeList.get(j).getOrderRecipe().getOrderRecipeNotesDetail();
                                            JSONArray myNotes = new JSONArray(notes);
                                            for (int m = 0; m < myNotes.length(); m++) {
                                                extraArrayRecipe.put(myNotes.get(m));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                            String recipeTitle = recipeList.get(j).getRecipe().getRecipeTitle();
                            String Section = recipeList.get(j).getRecipe().getSection();
                            // Quantity is cut to a whole number with intValue, and the line price
                            // is the unit total times that whole quantity, for example 3 × 4.20 =
                            // 12.60.
                            double QuantityNum = recipeList.get(j).getOrderRecipe().getOrderRecipeQuantity().intValue();
                            double recipeTotalPrice = recipeList.get(j).getOrderRecipe().getOrderRecipeTotalPrice()*recipeList.get(j).getOrderRecipe().getOrderRecipeQuantity().intValue();
                            String printerCode = recipeList.get(j).getRecipe().getPrinterCode();
                            boolean shouldRecipePrintPrinter = recipeList.get(j).getRecipe().getFrontPrint();
                            boolean shouldRecipePrintKitchen = recipeList.get(j).getRecipe().getKitchenPrint();
                            boolean frontCategoryPrint = recipeList.get(j).getRecipe().getFrontPrintCategory();
                            boolean kitchenCategoryPrint = recipeList.get(j).getRecipe().getKitchenPrintCategory();
                            int categoryId = recipeList.get(j).getRecipe().getCategoryId();
                            int printDisplayOrder = recipeList.get(j).getRecipe().getPrintDisplayOrder();
                            int categoryDisplayOrder = recipeList.get(j).getRecipe().getCategoryDisplayOrder();
                            int recipeOrder = recipeList.get(j).getRecipe().getRecipeOrder();

                            OrderItemReceiptModel itemReceiptModel = new OrderItemReceiptModel("Recipe", recipeTitle, Section, QuantityNum, recipeTotalPrice, extraArrayRecipe, markerArrayRecipe, notesArrayRecipe, printerCode,shouldRecipePrintPrinter, shouldRecipePrintKitchen,frontCategoryPrint,kitchenCategoryPrint,categoryId,printDisplayOrder,categoryDisplayOrder,recipeOrder);
                            orderItemReceiptModels.add(itemReceiptModel);
                        }

                        fixedVatPercentage = 0.0;
                        try {
                            // A null fixed VAT percentage is printed as 0.
                            fixedVatPercentage = orderPayment.getFixedVatPercentage()!=null ? orderPayment.getFixedVatPercentage() : 0.00;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // orderPlaceTime has its 'T' replaced by a space before formatting. The
                        // two flags built from isFromPaymentUpdate always hold opposite values.
                        orderReceiptModel = new OrderReceiptModel(orderItemReceiptModels, customerName, customerEmail,
                                customerContact, paymentDeliveryType, new Helper().formatDateTime(orderPlaceTime.replace("T", " ")), paymentType, orderDeliverySchedule,
                                orderDeliveryAddress, orderIdForPrintingData, totalPrice, giftTotalAmount, tagForPrintingData, postageAndPackagingTotal,
                                tipAmount, carrierBagCharges, vatAmount, serviceChargesTotal, discountAmountTotal, promoDiscountTotal, customerLoyaltyPoints,
                                customerWalletBalance, itemTotal, subTotal, customerNotes, postcode, isAutoPrint,
                                isPrintOrderStatus, isPrintCheckboxesWithItems, printTextIncrementValue, isOrderAsap, isPrintBusinessPhone, isPrintVatNum,
                                brandVatNumber, isReceiptTopClipperSpace, isPrintOrderItemsTotal, isPrintOrderSubTotal, isPrintOrderTip, isPrintCarrierBagCharges,
                                Order.isCompleteOrderPrint,isGuest, previousOrderCount ,Order.isGeneralReceiptItemsPrintSizeSmall,
                                Order.isCustomerSectionPrintAtTop,Order.showPaymentStatusKitchenReceipt,kitchenPrintTextIncrementValue,tables,
                                voucherAmount,orderPayment.getePOS_CardAmount(),orderPayment.getePOS_CashAmount(),
                                orderDataModel.getBusinessCheckout(), refundAmount,isPartialRefund,isFullRefund,bookingAmount,
                                Order.mobilePrintTextIncrementValue,Order.mobileKitchenPrintTextIncrementValue,guestCount,false,
                                account, restaurant, giftAmountLabel,cupAmount,fixedVatAmount, false, fixedVatPercentage, isCardOverCounter,discountPercentageLabel,
                                usedPromoName,false,false,false,false,false,false,false,false,false,false,!isFromPaymentUpdate,isFromPaymentUpdate,false,customerAddressDescription,orderPayment.getOnline_CardAmount(),orderPayment.getOnline_CashAmount());
                        Helper.appendLogText("OrderDetail - getOrderDetailForPrinting() - order# "+orderIdForPrintingData+" - onSuccess() - Status 200 \n***All Data/Models ready to be sent to printer***");


                        try{
                            Helper.appendLogText("OrderDetail - getOrderDetailForPrinting() - order# "+orderIdForPrintingData+" - onSuccess() - Status 200 \nNow starting to comparing dates for future order print checks");
                            // unless future order printing is enabled, print only orders due today or earlier
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
                            TimeZone tz = TimeZone.getTimeZone("Europe/London");
                            // setDefault changes the default time zone for the whole process, so
                            // every later date call in the app runs in UK time, not only this
                            // check.
                            TimeZone.setDefault(tz);
                            Date todayDate = Calendar.getInstance().getTime();
                            // Hours, minutes and seconds are zeroed on both dates, so the time of
                            // day of the delivery does not decide the check; a delivery later
                            // today still counts as today or earlier.
                            todayDate.setHours(0);
                            todayDate.setMinutes(0);
                            todayDate.setSeconds(0);
                            // The delivery time must match yyyy-MM-dd'T'HH:mm:ss. If parsing
                            // fails, the catch below skips printing, but the activity still
                            // finishes.
                            Date bookingDate = sdf.parse(orderDataModel.getDeliveryTime());
                            bookingDate.setHours(0);
                            bookingDate.setMinutes(0);
                            bookingDate.setSeconds(0);

                            // With future printing disabled, an order due after today is built but
                            // not printed.
                            if(!Order.isFutureOrderPrint){
                                Helper.appendLogText("OrderDetail - getOrderDetailForPrinting() - order# "+orderIdForPrintingData+" - onSuccess() - Status 200 \nFuture order printing is DISABLED.");
                                if(bookingDate.equals(todayDate) || bookingDate.before(todayDate)){
                                    Helper.appendLogText("OrderDetail - getOrderDetailForPrinting() - order# "+orderIdForPrintingData+" - onSuccess() - Status 200 \nInitiating printReceipt() method now.");
                                    printReceipt(orderReceiptModel,isFromPaymentUpdate,isCashDrawerEnabled);
                                }
                            }else{
                                Helper.appendLogText("OrderDetail - getOrderDetailForPrinting() - order# "+orderIdForPrintingData+" - onSuccess() - Status 200 \nFuture order printing is ENABLED.");
                                Helper.appendLogText("OrderDetail - getOrderDetailForPrinting() - order# "+orderIdForPrintingData+" - onSuccess() - Status 200 \nInitiating printReceipt() method now.");

                                printReceipt(orderReceiptModel,isFromPaymentUpdate,isCashDrawerEnabled);
                            }
                        }catch (Exception e){
                            Helper.appendLogText("OrderDetail - getOrderDetailForPrinting() - order# "+orderIdForPrintingData+" - Exception while c "+ Helper.getStackTrace(e));
                            e.printStackTrace();
                            if(printProgressBar != null){
                                printProgressBar.setVisibility(View.GONE);
                            }
                        }
                        // This runs for every Status 200 response, whether the receipt was
                        // printed, skipped as a future order, or the date check threw.
                        finish();
                    } else if (infoObj.getInt("Status") == 404) {
                        Helper.appendLogText("OrderDetail - getOrderDetailForPrinting() - order# "+orderIdForPrintingData+" - onSuccess() - Status 404");
                        if(printProgressBar != null){
                            printProgressBar.setVisibility(View.GONE);
                        }
                        Toast.makeText(getApplicationContext(), "Order does not exist.", Toast.LENGTH_SHORT).show();
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }
                } catch (Exception e) {
                    Helper.appendLogText("OrderDetail - getOrderDetailForPrinting() - order# "+orderIdForPrintingData+" - Exception while comparing dates for future order print checks"+ Helper.getStackTrace(e));
                    e.printStackTrace();
                    if(printProgressBar != null){
                        printProgressBar.setVisibility(View.GONE);
                    }
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                Helper.appendLogText("OrderDetail - getOrderDetailForPrinting() - order# "+orderIdForPrintingData+" - onError(VolleyError error) - Network Error.");
                if(printProgressBar != null){
                    printProgressBar.setVisibility(View.GONE);
                }
                Log.wtf("Error", "OrderDetail -> getOrderDetailForPrinting -> onError -> " + error.getLocalizedMessage());
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

    }

}
