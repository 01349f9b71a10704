package com.pritano.business.controller;

import android.content.SharedPreferences;

/**
 * Getters and setters for the app's stored receipt, printer, order and booking
 * settings, which are read and written through the shared preferences and
 * editor fields declared below.
 */
public class SessionManager {

    /**
     * Every setter writes through this editor and then calls apply(). The editor must be assigned
     * before any setter runs, or the call throws a NullPointerException. A value set here is read
     * back by the getters only if the editor was obtained from the same SharedPreferences as the
     * preferences field.
     */
    public SharedPreferences.Editor editor;
    /**
     * Every getter reads through this field, so it must be assigned before the first get. Each
     * getter passes a default that is returned when the key has never been written.
     */
    SharedPreferences preferences;

    /**
     * Returns 0 both when nothing is stored under "MaxOrderId" and when 0 was stored, so callers
     * cannot tell the two apart. No method in this class writes this key.
     */
    public int getMaxOrderId() {
        return preferences.getInt("MaxOrderId", 0);
    }

    /**
     * Each setter applies its own edit. The in-memory value is visible to getters at once, while
     * the disk write happens in the background and reports no failure. Two setters called in a row
     * are not saved as one atomic change.
     */
    public void setOrderListSize(int orderListSize) {
        editor.putInt("OrderListSize", orderListSize);
        editor.apply();
    }

    /**
     * Reads the same "OrderListSize" key written above. Getter and setter must keep the identical
     * key string, or the getter falls back to 0.
     */
    public int getOrderListSize() {
        return preferences.getInt("OrderListSize", 0);
    }

    public String getPrinterSettingsPrinter1Label() {
        return preferences.getString("PrinterSettingsPrinter1Label", "Printer 1");
    }

    /**
     * Passing null to putString removes the key, so the getter then returns the default "Printer
     * 1" rather than null.
     */
    public void setPrinterSettingsPrinter1Label(String PrinterSettingsPrinter1Label) {
        editor.putString("PrinterSettingsPrinter1Label", PrinterSettingsPrinter1Label);
        editor.apply();
    }

    public String getPrinterSettingsPrinter2Label() {
        return preferences.getString("PrinterSettingsPrinter2Label", "Printer 2");
    }

    public void setPrinterSettingsPrinter2Label(String PrinterSettingsPrinter2Label) {
        editor.putString("PrinterSettingsPrinter2Label", PrinterSettingsPrinter2Label);
        editor.apply();
    }

    public void setKitchenReceiptPrintVatEnabled(boolean KitchenReceiptPrintVatEnabled) {
        editor.putBoolean("KitchenReceiptPrintVatEnabled", KitchenReceiptPrintVatEnabled);
        editor.apply();
    }

    /**
     * Kitchen receipts print VAT, order status and customer info unless turned off, because these
     * three getters default to true. The EPOS customer-info flag further down defaults to false.
     */
    public boolean getKitchenReceiptPrintVatEnabled() {
        return preferences.getBoolean("KitchenReceiptPrintVatEnabled", true);
    }

    public void setKitchenReceiptPrintOrderStatusEnabled(boolean KitchenReceiptPrintOrderStatusEnabled) {
        editor.putBoolean("KitchenReceiptPrintOrderStatusEnabled", KitchenReceiptPrintOrderStatusEnabled);
        editor.apply();
    }

    public boolean getKitchenReceiptPrintOrderStatusEnabled() {
        return preferences.getBoolean("KitchenReceiptPrintOrderStatusEnabled", true);
    }

    public void setKitchenReceiptPrintCustomerInfoEnabled(boolean KitchenReceiptPrintCustomerInfoEnabled) {
        editor.putBoolean("KitchenReceiptPrintCustomerInfoEnabled", KitchenReceiptPrintCustomerInfoEnabled);
        editor.apply();
    }

    public boolean getKitchenReceiptPrintCustomerInfoEnabled() {
        return preferences.getBoolean("KitchenReceiptPrintCustomerInfoEnabled", true);
    }

    public void setKitchenReceiptPrintOrderNumberOnTopEnabled(boolean KitchenReceiptPrintOrderNumberOnTopEnabled) {
        editor.putBoolean("KitchenReceiptPrintOrderNumberOnTopEnabled", KitchenReceiptPrintOrderNumberOnTopEnabled);
        editor.apply();
    }

    public boolean getKitchenReceiptPrintOrderNumberOnTopEnabled() {
        // Unlike the kitchen flags above, order-number-on-top is off until set.
        return preferences.getBoolean("KitchenReceiptPrintOrderNumberOnTopEnabled", false);
    }

    public void setMainReceiptPrintAddressEnabled(boolean MainReceiptPrintAddressEnabled) {
        editor.putBoolean("MainReceiptPrintAddressEnabled", MainReceiptPrintAddressEnabled);
        editor.apply();
    }

    public boolean getMainReceiptPrintAddressEnabled() {
        return preferences.getBoolean("MainReceiptPrintAddressEnabled", false);
    }

    public void setKitchenReceiptPrintAddressEnabled(boolean KitchenReceiptPrintAddressEnabled) {
        editor.putBoolean("KitchenReceiptPrintAddressEnabled", KitchenReceiptPrintAddressEnabled);
        editor.apply();
    }

    public boolean getKitchenReceiptPrintAddressEnabled() {
        return preferences.getBoolean("KitchenReceiptPrintAddressEnabled", false);
    }

    public void setReceiptAsapText(String ReceiptAsapText) {
        editor.putString("ReceiptAsapText", ReceiptAsapText);
        editor.apply();
    }

    public String getReceiptAsapText() {
        return preferences.getString("ReceiptAsapText", "ASAP");
    }

    public void setMainReceiptPrintBrandImageEnabled(boolean MainReceiptPrintBrandImageEnabled) {
        editor.putBoolean("MainReceiptPrintBrandImageEnabled", MainReceiptPrintBrandImageEnabled);
        editor.apply();
    }

    public boolean getMainReceiptPrintBrandImageEnabled() {
        return preferences.getBoolean("MainReceiptPrintBrandImageEnabled", false);
    }

    public void setKitchenReceiptPrintBrandImageEnabled(boolean KitchenReceiptPrintBrandImageEnabled) {
        editor.putBoolean("KitchenReceiptPrintBrandImageEnabled", KitchenReceiptPrintBrandImageEnabled);
        editor.apply();
    }

    public boolean getKitchenReceiptPrintBrandImageEnabled() {
        return preferences.getBoolean("KitchenReceiptPrintBrandImageEnabled", false);
    }

    public void setMainReceiptPrintOrderNumberOnTopEnabled(boolean MainReceiptPrintOrderNumberOnTopEnabled) {
        editor.putBoolean("MainReceiptPrintOrderNumberOnTopEnabled", MainReceiptPrintOrderNumberOnTopEnabled);
        editor.apply();
    }

    public boolean getMainReceiptPrintOrderNumberOnTopEnabled() {
        return preferences.getBoolean("MainReceiptPrintOrderNumberOnTopEnabled", false);
    }

    public void setMainReceiptBrandWebsiteAddress(String MainReceiptBrandWebsiteAddress) {
        editor.putString("MainReceiptBrandWebsiteAddress", MainReceiptBrandWebsiteAddress);
        editor.apply();
    }

    public String getMainReceiptBrandWebsiteAddress() {
        // Returns an empty string when nothing has been stored, never null unless null was stored
        // some other way.
        return preferences.getString("MainReceiptBrandWebsiteAddress", "");
    }

    public void setKitchenReceiptBrandWebsiteAddress(String KitchenReceiptBrandWebsiteAddress) {
        editor.putString("KitchenReceiptBrandWebsiteAddress", KitchenReceiptBrandWebsiteAddress);
        editor.apply();
    }

    public String getKitchenReceiptBrandWebsiteAddress() {
        return preferences.getString("KitchenReceiptBrandWebsiteAddress", "");
    }

    public void setMainReceiptPrintOrderSectionEnabled(boolean MainReceiptPrintOrderSectionEnabled) {
        editor.putBoolean("MainReceiptPrintOrderSectionEnabled", MainReceiptPrintOrderSectionEnabled);
        editor.apply();
    }

    public boolean getMainReceiptPrintOrderSectionEnabled() {
        // The order section and the order-item section default to visible on both the main and the
        // kitchen receipt.
        return preferences.getBoolean("MainReceiptPrintOrderSectionEnabled", true);
    }

    public void setKitchenReceiptPrintOrderSectionEnabled(boolean KitchenReceiptPrintOrderSectionEnabled) {
        editor.putBoolean("KitchenReceiptPrintOrderSectionEnabled", KitchenReceiptPrintOrderSectionEnabled);
        editor.apply();
    }

    public boolean getKitchenReceiptPrintOrderSectionEnabled() {
        return preferences.getBoolean("KitchenReceiptPrintOrderSectionEnabled", true);
    }

    public void setMainReceiptMakeOrderItemSectionVisible(boolean MainReceiptMakeOrderItemSectionVisible) {
        editor.putBoolean("MainReceiptMakeOrderItemSectionVisible", MainReceiptMakeOrderItemSectionVisible);
        editor.apply();
    }

    public boolean getMainReceiptMakeOrderItemSectionVisible() {
        return preferences.getBoolean("MainReceiptMakeOrderItemSectionVisible", true);
    }

    public void setKitchenReceiptMakeOrderItemSectionVisible(boolean KitchenReceiptMakeOrderItemSectionVisible) {
        editor.putBoolean("KitchenReceiptMakeOrderItemSectionVisible", KitchenReceiptMakeOrderItemSectionVisible);
        editor.apply();
    }

    public boolean getKitchenReceiptMakeOrderItemSectionVisible() {
        return preferences.getBoolean("KitchenReceiptMakeOrderItemSectionVisible", true);
    }

    /**
     * The key keeps the spelling "Reciept". Stored text is found only under this exact string, so
     * renaming it would make the getter return the default again.
     */
    public void setRecieptOrderPartialRefundText(String RecieptOrderPartialRefundText) {
        editor.putString("RecieptOrderPartialRefundText", RecieptOrderPartialRefundText);
        editor.apply();
    }

    /**
     * Defaults to "Order Partially Refunded" while unset or after null is stored.
     */
    public String getRecieptOrderPartialRefundText() {
        return preferences.getString("RecieptOrderPartialRefundText", "Order Partially Refunded");
    }

    public void setRecieptOrderFullRefundText(String RecieptOrderFullRefundText) {
        editor.putString("RecieptOrderFullRefundText", RecieptOrderFullRefundText);
        editor.apply();
    }

    public String getRecieptOrderFullRefundText() {
        return preferences.getString("RecieptOrderFullRefundText", "Order Fully Refunded");
    }

    public void setShowWebSourceOrderCountSectionOnSalesDashboard(boolean ShowWebSourceOrderCountSectionOnSalesDashboard) {
        editor.putBoolean("ShowWebSourceOrderCountSectionOnSalesDashboard", ShowWebSourceOrderCountSectionOnSalesDashboard);
        editor.apply();
    }

    public boolean getShowWebSourceOrderCountSectionOnSalesDashboard() {
        return preferences.getBoolean("ShowWebSourceOrderCountSectionOnSalesDashboard", false);
    }

    public void setEposReceiptPrintCustomerInfoEnabled(boolean EposReceiptPrintCustomerInfoEnabled) {
        editor.putBoolean("EposReceiptPrintCustomerInfoEnabled", EposReceiptPrintCustomerInfoEnabled);
        editor.apply();
    }

    public boolean getEposReceiptPrintCustomerInfoEnabled() {
        return preferences.getBoolean("EposReceiptPrintCustomerInfoEnabled", false);
    }

    public void setEposReceiptPrintThankYouNoteEnabled(boolean EposReceiptPrintThankYouNoteEnabled) {
        editor.putBoolean("EposReceiptPrintThankYouNoteEnabled", EposReceiptPrintThankYouNoteEnabled);
        editor.apply();
    }

    public boolean getEposReceiptPrintThankYouNoteEnabled() {
        return preferences.getBoolean("EposReceiptPrintThankYouNoteEnabled", false);
    }

    public void setPrintReceiptOnGrayTableEnabled(boolean PrintReceiptOnGrayTableEnabled) {
        editor.putBoolean("PrintReceiptOnGrayTableEnabled", PrintReceiptOnGrayTableEnabled);
        editor.apply();
    }

    public boolean getPrintReceiptOnGrayTableEnabled() {
        return preferences.getBoolean("PrintReceiptOnGrayTableEnabled", false);
    }

    public void setEposReceiptPrintThankYouNote(String EposReceiptPrintThankYouNote) {
        editor.putString("EposReceiptPrintThankYouNote", EposReceiptPrintThankYouNote);
        editor.apply();
    }

    public String getEposReceiptPrintThankYouNote() {
        return preferences.getString("EposReceiptPrintThankYouNote", "Thank You!");
    }

    public void setSalesReceiptPrintWebSourceOrderCount(boolean SalesReceiptPrintWebSourceOrderCount) {
        editor.putBoolean("SalesReceiptPrintWebSourceOrderCount", SalesReceiptPrintWebSourceOrderCount);
        editor.apply();
    }

    public boolean getSalesReceiptPrintWebSourceOrderCount() {
        return preferences.getBoolean("SalesReceiptPrintWebSourceOrderCount", false);
    }

    public void setShowWebSourceOnOrderDetailScreen(boolean ShowWebSourceOnOrderDetailScreen) {
        editor.putBoolean("ShowWebSourceOnOrderDetailScreen", ShowWebSourceOnOrderDetailScreen);
        editor.apply();
    }

    public boolean getShowWebSourceOnOrderDetailScreen() {
        return preferences.getBoolean("ShowWebSourceOnOrderDetailScreen", false);
    }

    public void setIsStartDineInOrderWithBookingEnabled(boolean IsStartDineInOrderWithBookingEnabled) {
        editor.putBoolean("IsStartDineInOrderWithBookingEnabled", IsStartDineInOrderWithBookingEnabled);
        editor.apply();
    }

    public boolean getIsStartDineInOrderWithBookingEnabled() {
        return preferences.getBoolean("IsStartDineInOrderWithBookingEnabled", false);
    }

    public void setIsBookingDepositEditableEnabled(boolean IsBookingDepositEditableEnabled) {
        editor.putBoolean("IsBookingDepositEditableEnabled", IsBookingDepositEditableEnabled);
        editor.apply();
    }

    public boolean getIsBookingDepositEditableEnabled() {
        return preferences.getBoolean("IsBookingDepositEditableEnabled", false);
    }

    public void setHistoryRedirectionOnOrdersEnabled(boolean HistoryRedirectionOnOrdersEnabled) {
        editor.putBoolean("HistoryRedirectionOnOrdersEnabled", HistoryRedirectionOnOrdersEnabled);
        editor.apply();
    }

    public boolean getHistoryRedirectionOnOrdersEnabled() {
        return preferences.getBoolean("HistoryRedirectionOnOrdersEnabled", false);
    }

    public void setEposOrderDefaultFilterText(String EposOrderDefaultFilterText) {
        editor.putString("EposOrderDefaultFilterText", EposOrderDefaultFilterText);
        editor.apply();
    }

    public String getEposOrderDefaultFilterText() {
        // Defaults to the literal "all" when no filter has been saved.
        return preferences.getString("EposOrderDefaultFilterText", "all");
    }

    public void setEposRequestForPaymentEnabled(boolean EposRequestForPaymentEnabled) {
        editor.putBoolean("EposRequestForPaymentEnabled", EposRequestForPaymentEnabled);
        editor.apply();
    }

    public boolean getEposRequestForPaymentEnabled() {
        return preferences.getBoolean("EposRequestForPaymentEnabled", false);
    }

    public void setSimpleOrderingAccountNoEnabled(boolean SimpleOrderingAccountNoEnabled) {
        editor.putBoolean("SimpleOrderingAccountNoEnabled", SimpleOrderingAccountNoEnabled);
        editor.apply();
    }

    public boolean getSimpleOrderingAccountNoEnabled() {
        return preferences.getBoolean("SimpleOrderingAccountNoEnabled", false);
    }

    public void setSimpleOrderingRestaurantNameEnabled(boolean SimpleOrderingRestaurantNameEnabled) {
        editor.putBoolean("SimpleOrderingRestaurantNameEnabled", SimpleOrderingRestaurantNameEnabled);
        editor.apply();
    }

    public boolean getSimpleOrderingRestaurantNameEnabled() {
        return preferences.getBoolean("SimpleOrderingRestaurantNameEnabled", false);
    }

    public void setEditExistingTableOrder(boolean EditExistingTableOrder) {
        editor.putBoolean("EditExistingTableOrder", EditExistingTableOrder);
        editor.apply();
    }

    public boolean getEditExistingTableOrder() {
        return preferences.getBoolean("EditExistingTableOrder", false);
    }

    public void setCustomerDeliveryDayEnabled(boolean CustomerDeliveryDayEnabled) {
        editor.putBoolean("CustomerDeliveryDayEnabled", CustomerDeliveryDayEnabled);
        editor.apply();
    }

    public boolean getCustomerDeliveryDayEnabled() {
        return preferences.getBoolean("CustomerDeliveryDayEnabled", false);
    }

    /**
     * Stored as an int. Reading this key with a getter of another type, or having it written with
     * another type elsewhere, makes SharedPreferences throw ClassCastException.
     */
    public void setReservationConfigId(int ReservationConfigId) {
        editor.putInt("ReservationConfigId", ReservationConfigId);
        editor.apply();
    }

    public int getReservationConfigId() {
        // Returns 0 when no configuration id has been stored, the same as an explicit 0.
        return preferences.getInt("ReservationConfigId", 0);
    }

    /**
     * The height is stored as given, with no range check, so zero or negative values are kept and
     * returned.
     */
    public void setDineInLocalReceiptBrandImageHeight(int DineInLocalReceiptBrandImageHeight) {
        editor.putInt("DineInLocalReceiptBrandImageHeight", DineInLocalReceiptBrandImageHeight);
        editor.apply();
    }

    public int getDineInLocalReceiptBrandImageHeight() {
        // The dine-in, main and kitchen brand image heights each default to 200 independently.
        // Setting one does not change the others.
        return preferences.getInt("DineInLocalReceiptBrandImageHeight", 200);
    }

    public void setMainReceiptBrandImageHeight(int MainReceiptBrandImageHeight) {
        editor.putInt("MainReceiptBrandImageHeight", MainReceiptBrandImageHeight);
        editor.apply();
    }

    public int getMainReceiptBrandImageHeight() {
        return preferences.getInt("MainReceiptBrandImageHeight", 200);
    }

    public void setKitchenReceiptBrandImageHeight(int KitchenReceiptBrandImageHeight) {
        editor.putInt("KitchenReceiptBrandImageHeight", KitchenReceiptBrandImageHeight);
        editor.apply();
    }

    public int getKitchenReceiptBrandImageHeight() {
        return preferences.getInt("KitchenReceiptBrandImageHeight", 200);
    }

    public void setSyncOrderPrintIdsTimer(int SyncOrderPrintIdsTimer) {
        editor.putInt("SyncOrderPrintIdsTimer", SyncOrderPrintIdsTimer);
        editor.apply();
    }

    public int getSyncOrderPrintIdsTimer() {
        // Defaults to 0 when unset. No unit or lower bound is enforced here.
        return preferences.getInt("SyncOrderPrintIdsTimer", 0);
    }

    public void setReceiptGiftAmountLabelDynamicEnabled(boolean ReceiptGiftAmountLabelDynamicEnabled) {
        editor.putBoolean("ReceiptGiftAmountLabelDynamicEnabled", ReceiptGiftAmountLabelDynamicEnabled);
        editor.apply();
    }

    public boolean getReceiptGiftAmountLabelDynamicEnabled() {
        return preferences.getBoolean("ReceiptGiftAmountLabelDynamicEnabled", false);
    }

    /**
     * Label used when the dynamic gift-amount label flag is in use. Its default matches the
     * sign-up text below, but the two are separate keys, so changing one leaves the other at its
     * own value.
     */
    public void setReceiptGiftAmountLabelTextWithOneOrder(String ReceiptGiftAmountLabelTextWithOneOrder) {
        editor.putString("ReceiptGiftAmountLabelTextWithOneOrder", ReceiptGiftAmountLabelTextWithOneOrder);
        editor.apply();
    }

    public String getReceiptGiftAmountLabelTextWithOneOrder() {
        return preferences.getString("ReceiptGiftAmountLabelTextWithOneOrder", "Sign Up Reward");
    }

    /**
     * Shares its default "Loyalty Reward" with the loyalty text getter, but is stored under its
     * own key.
     */
    public void setReceiptGiftAmountLabelTextWithMultipleOrder(String ReceiptGiftAmountLabelTextWithMultipleOrder) {
        editor.putString("ReceiptGiftAmountLabelTextWithMultipleOrder", ReceiptGiftAmountLabelTextWithMultipleOrder);
        editor.apply();
    }

    public String getReceiptGiftAmountLabelTextWithMultipleOrder() {
        return preferences.getString("ReceiptGiftAmountLabelTextWithMultipleOrder", "Loyalty Reward");
    }

    public void setReceiptGiftAmountLabelSignUpText(String ReceiptGiftAmountLabelSignUpText) {
        editor.putString("ReceiptGiftAmountLabelSignUpText", ReceiptGiftAmountLabelSignUpText);
        editor.apply();
    }

    public String getReceiptGiftAmountLabelSignUpText() {
        return preferences.getString("ReceiptGiftAmountLabelSignUpText", "Sign Up Reward");
    }

    public void setReceiptGiftAmountLabelLoyaltyText(String ReceiptGiftAmountLabelLoyaltyText) {
        editor.putString("ReceiptGiftAmountLabelLoyaltyText", ReceiptGiftAmountLabelLoyaltyText);
        editor.apply();
    }

    public String getReceiptGiftAmountLabelLoyaltyText() {
        return preferences.getString("ReceiptGiftAmountLabelLoyaltyText", "Loyalty Reward");
    }

    public void setReceiptGiftAmountLabelTopUpText(String ReceiptGiftAmountLabelTopUpText) {
        editor.putString("ReceiptGiftAmountLabelTopUpText", ReceiptGiftAmountLabelTopUpText);
        editor.apply();
    }

    public String getReceiptGiftAmountLabelTopUpText() {
        return preferences.getString("ReceiptGiftAmountLabelTopUpText", "Top Up Discount");
    }

    public void setReceiptGiftAmountLabelGiftCardText(String ReceiptGiftAmountLabelGiftCardText) {
        editor.putString("ReceiptGiftAmountLabelGiftCardText", ReceiptGiftAmountLabelGiftCardText);
        editor.apply();
    }

    public String getReceiptGiftAmountLabelGiftCardText() {
        return preferences.getString("ReceiptGiftAmountLabelGiftCardText", "Gift Card Discount");
    }

    public void setEposReceiptOrderPaypalPaidText(String EposReceiptOrderPaypalPaidText) {
        editor.putString("EposReceiptOrderPaypalPaidText", EposReceiptOrderPaypalPaidText);
        editor.apply();
    }

    public String getEposReceiptOrderPaypalPaidText() {
        // Defaults to "Order paid by PayPal" when unset.
        return preferences.getString("EposReceiptOrderPaypalPaidText", "Order paid by PayPal");
    }

    public void setCompleteAllOrdersEnabled(boolean CompleteAllOrdersEnabled) {
        editor.putBoolean("CompleteAllOrdersEnabled", CompleteAllOrdersEnabled);
        editor.apply();
    }

    public boolean getCompleteAllOrdersEnabled() {
        // The all-orders and all-EPOS-orders completion flags are stored under separate keys and
        // both default to false.
        return preferences.getBoolean("CompleteAllOrdersEnabled", false);
    }

    public void setCompleteAllEposOrdersEnabled(boolean CompleteAllEposOrdersEnabled) {
        editor.putBoolean("CompleteAllEposOrdersEnabled", CompleteAllEposOrdersEnabled);
        editor.apply();
    }

    public boolean getCompleteAllEposOrdersEnabled() {
        return preferences.getBoolean("CompleteAllEposOrdersEnabled", false);
    }

    public void setEposAddCustomPostcodeEnabled(boolean EposAddCustomPostcodeEnabled) {
        editor.putBoolean("EposAddCustomPostcodeEnabled", EposAddCustomPostcodeEnabled);
        editor.apply();
    }

    public boolean getEposAddCustomPostcodeEnabled() {
        return preferences.getBoolean("EposAddCustomPostcodeEnabled", false);
    }


}
