/*
 * Holds string constants: two printer brand labels, names of activities, a voucher print class and
 * two services, plus a single-method callback interface. None of the values is computed; each is a
 * fixed literal.
 */
package com.pritano.business.services;

public class MyEpsonConstants {


    public static final String EPSON_TEXT = "epson";
    public static final String STAR_TEXT = "star";
    /**
     * The activity name values are written differently: some end in "Activity" and some do not. A
     * value must match the exact text it is compared with, so it cannot be renamed on its own.
     */
    public static final String ACTIVITY_NAME_CREATE_ORDER = "CreateOrder";
    public static final String ACTIVITY_NAME_ORDER = "Order";
    public static final String ACTIVITY_NAME_ORDER_DETAIL = "OrderDetail";
    public static final String ACTIVITY_NAME_ORDER_SPLIT = "OrderSplitByItemsActivity";
    public static final String ACTIVITY_NAME_BOOKING_MAIN = "BookingMainActivity";
    public static final String ACTIVITY_NAME_BOOKING_DETAIL = "BookingDetailActivity";
    public static final String ACTIVITY_NAME_CHECKOUT_PHONE_ORDER = "CheckoutPhoneOrder";
    public static final String ACTIVITY_NAME_SALES_DASHBOARD = "SalesDashboard";
    public static final String CLASS_NAME_VOUCHER_PRINT = "Vouchers";


    public static final String SERVICE_NAME_FIREBASE = "FirebaseMessagingService";
    public static final String SERVICE_NAME_SYNC_AUTO_PRINT = "SyncAutoPrintingOrders";


    /**
     * Single hook with no arguments and no return value. An implementer is notified by a call to
     * onEpsonPostPrint.
     */
    public interface IEpsonCallbackListener {
        void onEpsonPostPrint();
    }
}
