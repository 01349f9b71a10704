package com.pritano.business.controller;
import android.content.SharedPreferences;

/**
 * Typed wrapper over one SharedPreferences file. Each getter reads one fixed key and returns a
 * built-in default while that key is absent. Each setter writes that key through the shared editor
 * and applies it at once. The key strings are what persist on the device, so renaming one orphans
 * every value already saved under the old name.
 */
public class SessionManager {
    /**
     * Never assigned in this class. It must be set before any getter runs, otherwise every read
     * throws NullPointerException.
     */
    SharedPreferences preferences;

    /**
     * Shared by all setters. apply() commits every pending change on this editor, including puts
     * left unapplied by other callers. It should come from the same preferences instance the
     * getters read, or a write will not show up in later reads.
     */
    public SharedPreferences.Editor editor;

    /**
     * Reads a flag that defaults to false. A value written under this exact key by any caller is
     * returned.
     */
    public boolean getOrderReceiptShowPlaceTimeInAsapOrder() {
        return preferences.getBoolean("OrderReceiptShowPlaceTimeInAsapOrder", false);
    }

    /**
     * apply() updates the in-memory map at once and writes to disk in the background, so the
     * getter sees the new value immediately. A crash before the write finishes can lose it.
     */
    public void setOrderReceiptShowPrintTimeInPreOrder(boolean OrderReceiptShowPrintTimeInPreOrder) {
        editor.putBoolean("OrderReceiptShowPrintTimeInPreOrder", OrderReceiptShowPrintTimeInPreOrder);
        editor.apply();
    }

    public boolean getOrderReceiptShowPrintTimeInPreOrder() {
        return preferences.getBoolean("OrderReceiptShowPrintTimeInPreOrder", false);
    }

    public void setPhoneOrderCustomerPopupFirstNameOptional(boolean PhoneOrderCustomerPopupFirstNameOptional) {
        editor.putBoolean("PhoneOrderCustomerPopupFirstNameOptional", PhoneOrderCustomerPopupFirstNameOptional);
        editor.apply();
    }

    public boolean getPhoneOrderCustomerPopupFirstNameOptional() {
        return preferences.getBoolean("PhoneOrderCustomerPopupFirstNameOptional", false);
    }

    public void setNewDeliveryOrderCustomerPopupShowFirstName(boolean NewDeliveryOrderCustomerPopupShowFirstName) {
        editor.putBoolean("NewDeliveryOrderCustomerPopupShowFirstName", NewDeliveryOrderCustomerPopupShowFirstName);
        editor.apply();
    }

    /**
     * Defaults to true. The default only covers a missing key, so a stored false stays false.
     */
    public boolean getNewDeliveryOrderCustomerPopupShowFirstName() {
        return preferences.getBoolean("NewDeliveryOrderCustomerPopupShowFirstName", true);
    }

    public void setNewPickupOrderCustomerPopupShowFirstName(boolean NewPickupOrderCustomerPopupShowFirstName) {
        editor.putBoolean("NewPickupOrderCustomerPopupShowFirstName", NewPickupOrderCustomerPopupShowFirstName);
        editor.apply();
    }

    public boolean getNewPickupOrderCustomerPopupShowFirstName() {
        return preferences.getBoolean("NewPickupOrderCustomerPopupShowFirstName", true);
    }

    public void setNewWalkInOrderCustomerPopupShowFirstName(boolean NewWalkInOrderCustomerPopupShowFirstName) {
        editor.putBoolean("NewWalkInOrderCustomerPopupShowFirstName", NewWalkInOrderCustomerPopupShowFirstName);
        editor.apply();
    }

    public boolean getNewWalkInOrderCustomerPopupShowFirstName() {
        return preferences.getBoolean("NewWalkInOrderCustomerPopupShowFirstName", true);
    }

    /**
     * Stored as an int, so the matching getter must keep using getInt. Reading this key with
     * another typed getter throws ClassCastException.
     */
    public void setOrderReceiptPrintSectionTextSize(int OrderReceiptPrintSectionTextSize) {
        editor.putInt("OrderReceiptPrintSectionTextSize", OrderReceiptPrintSectionTextSize);
        editor.apply();
    }

    /**
     * Returns 17 until a value is stored. Any stored int comes back unchanged, with no range check
     * here, so a zero or negative size passes straight to callers.
     */
    public int getOrderReceiptPrintSectionTextSize() {
        return preferences.getInt("OrderReceiptPrintSectionTextSize", 17);
    }

    /**
     * The key keeps the "is" prefix while the method drops it. Changing the string would lose
     * saved values.
     */
    public void setFlavourHasRecipe(boolean isFlavourHasRecipe) {
        editor.putBoolean("isFlavourHasRecipe", isFlavourHasRecipe);
        editor.apply();
    }

    /**
     * Defaults to true, so a fresh install treats the flag as on until false is explicitly stored.
     */
    public boolean isFlavourHasRecipe() {
        return preferences.getBoolean("isFlavourHasRecipe", true);
    }

    public void setFlavourHasProduct(boolean isFlavourHasProduct) {
        editor.putBoolean("isFlavourHasProduct", isFlavourHasProduct);
        editor.apply();
    }

    public boolean isFlavourHasProduct() {
        return preferences.getBoolean("isFlavourHasProduct", true);
    }

    public void setPrintAllBookingEnabled(boolean PrintAllBookingEnabled) {
        editor.putBoolean("PrintAllBookingEnabled", PrintAllBookingEnabled);
        editor.apply();
    }

    public boolean getPrintAllBookingEnabled() {
        return preferences.getBoolean("PrintAllBookingEnabled", false);
    }

    /**
     * Passing null removes the key, so the getter returns the empty default again.
     */
    public void setBrandBranchAddress(String BrandBranchAddress) {
        editor.putString("BrandBranchAddress", BrandBranchAddress);
        editor.apply();
    }

    /**
     * Defaults to an empty string rather than null, so callers can use the result without a null
     * check.
     */
    public String getBrandBranchAddress() {
        return preferences.getString("BrandBranchAddress", "");
    }

    /**
     * getFloat returns a primitive that is boxed here, so the result is never null. An unset
     * location reads as 0, the same as a stored 0.
     */
    public Float getBrandBranchLongitude() {
        return preferences.getFloat("BrandBranchLongitude", 0);
    }

    /**
     * The Float argument is unboxed for putFloat, so passing null throws NullPointerException
     * before anything is written.
     */
    public void setBrandBranchLongitude(Float BrandBranchLongitude) {
        editor.putFloat("BrandBranchLongitude", BrandBranchLongitude);
        editor.apply();
    }

    /**
     * Like the longitude, this is never null and reads as 0 until set.
     */
    public Float getBrandBranchLatitude() {
        return preferences.getFloat("BrandBranchLatitude", 0);
    }

    /**
     * Passing null throws on unboxing, as in setBrandBranchLongitude.
     */
    public void setBrandBranchLatitude(Float BrandBranchLatitude) {
        editor.putFloat("BrandBranchLatitude", BrandBranchLatitude);
        editor.apply();
    }

    /**
     * Defaults to null, unlike the other string getters which default to an empty or fixed string.
     * Callers must null-check the result. The stored key is "Route", not "MapRoute".
     */
    public String getMapRoute() {
        return preferences.getString("Route", null);
    }

    /**
     * Passing null to putString removes the key, so the next read falls back to the null default.
     */
    public void setMapRoute(String Route) {
        editor.putString("Route", Route);
        editor.apply();
    }

    public String getGoogleMapsKey() {
        // Returns an empty string until a key is stored. Callers should treat empty as not
        // configured.
        return preferences.getString("GoogleMapsKey", "");
    }

    /**
     * Passing null removes the stored value. The next read then returns the empty default.
     */
    public void setGoogleMapsKey(String GoogleMapsKey) {
        editor.putString("GoogleMapsKey", GoogleMapsKey);
        editor.apply();
    }

    public void setDashboardPinAuthenticationEnabled(boolean DashboardPinAuthenticationEnabled) {
        editor.putBoolean("DashboardPinAuthenticationEnabled", DashboardPinAuthenticationEnabled);
        editor.apply();
    }

    public boolean getDashboardPinAuthenticationEnabled() {
        // Defaults to false, so PIN checks on the dashboard are off until explicitly enabled.
        return preferences.getBoolean("DashboardPinAuthenticationEnabled", false);
    }

    public void setTillPinAuthenticationEnabled(boolean TillPinAuthenticationEnabled) {
        editor.putBoolean("TillPinAuthenticationEnabled", TillPinAuthenticationEnabled);
        editor.apply();
    }

    public boolean getTillPinAuthenticationEnabled() {
        // Defaults to false, matching the dashboard flag.
        return preferences.getBoolean("TillPinAuthenticationEnabled", false);
    }

    public void setShowFreeTimeOnReservationTableEnabled(boolean ShowFreeTimeOnReservationTableEnabled) {
        editor.putBoolean("ShowFreeTimeOnReservationTableEnabled", ShowFreeTimeOnReservationTableEnabled);
        editor.apply();
    }

    public boolean getShowFreeTimeOnReservationTableEnabled() {
        return preferences.getBoolean("ShowFreeTimeOnReservationTableEnabled", false);
    }

    public void setKitchenReceiptOverridePrintTimeWithSchedule(boolean KitchenReceiptOverridePrintTimeWithSchedule) {
        editor.putBoolean("KitchenReceiptOverridePrintTimeWithSchedule", KitchenReceiptOverridePrintTimeWithSchedule);
        editor.apply();
    }

    public boolean getKitchenReceiptOverridePrintTimeWithSchedule() {
        return preferences.getBoolean("KitchenReceiptOverridePrintTimeWithSchedule", false);
    }

    public void setShowBillingSectionOnlyForDineFinalReceipt(boolean ShowBillingSectionOnlyForDineFinalReceipt) {
        editor.putBoolean("ShowBillingSectionOnlyForDineFinalReceipt", ShowBillingSectionOnlyForDineFinalReceipt);
        editor.apply();
    }

    public boolean getShowBillingSectionOnlyForDineFinalReceipt() {
        return preferences.getBoolean("ShowBillingSectionOnlyForDineFinalReceipt", false);
    }

    public void setOrderReceiptTableNumberTextSize(int OrderReceiptTableNumberTextSize) {
        editor.putInt("OrderReceiptTableNumberTextSize", OrderReceiptTableNumberTextSize);
        editor.apply();
    }

    /**
     * Returns 25 until set. As with the section text size, no bounds are enforced.
     */
    public int getOrderReceiptTableNumberTextSize() {
        return preferences.getInt("OrderReceiptTableNumberTextSize", 25);
    }

    public void setPhoneOrderEmptyCartOnDeliveryTabChange(boolean PhoneOrderEmptyCartOnDeliveryTabChange) {
        editor.putBoolean("PhoneOrderEmptyCartOnDeliveryTabChange", PhoneOrderEmptyCartOnDeliveryTabChange);
        editor.apply();
    }

    public boolean getPhoneOrderEmptyCartOnDeliveryTabChange() {
        // Defaults to true, one of the few behaviour toggles that start enabled.
        return preferences.getBoolean("PhoneOrderEmptyCartOnDeliveryTabChange", true);
    }

    public void setOrderBillingSectionTextSecond(String OrderBillingSectionTextSecond) {
        editor.putString("OrderBillingSectionTextSecond", OrderBillingSectionTextSecond);
        editor.apply();
    }

    public String getOrderBillingSectionTextSecond() {
        // Empty until set. An empty string is also what a stored empty value returns, so the two
        // cases cannot be told apart.
        return preferences.getString("OrderBillingSectionTextSecond", "");
    }

    public void setShowBillingSectionSecondOnlyForDineFinalReceipt(boolean ShowBillingSectionSecondOnlyForDineFinalReceipt) {
        editor.putBoolean("ShowBillingSectionSecondOnlyForDineFinalReceipt", ShowBillingSectionSecondOnlyForDineFinalReceipt);
        editor.apply();
    }

    public boolean getShowBillingSectionSecondOnlyForDineFinalReceipt() {
        return preferences.getBoolean("ShowBillingSectionSecondOnlyForDineFinalReceipt", false);
    }

    public void setOrderScheduleShowFirstPartOnly(boolean OrderScheduleShowFirstPartOnly) {
        editor.putBoolean("OrderScheduleShowFirstPartOnly", OrderScheduleShowFirstPartOnly);
        editor.apply();
    }

    public boolean getOrderScheduleShowFirstPartOnly() {
        return preferences.getBoolean("OrderScheduleShowFirstPartOnly", false);
    }

    public void setDineInOrderReceiptPrintDineInOrderLabel(boolean DineInOrderReceiptPrintDineInOrderLabel) {
        editor.putBoolean("DineInOrderReceiptPrintDineInOrderLabel", DineInOrderReceiptPrintDineInOrderLabel);
        editor.apply();
    }

    public boolean getDineInOrderReceiptPrintDineInOrderLabel() {
        return preferences.getBoolean("DineInOrderReceiptPrintDineInOrderLabel", true);
    }

    public void setOrderReceiptPrintLabelContactNA(boolean OrderReceiptPrintLabelContactNA) {
        editor.putBoolean("OrderReceiptPrintLabelContactNA", OrderReceiptPrintLabelContactNA);
        editor.apply();
    }

    public boolean getOrderReceiptPrintLabelContactNA() {
        return preferences.getBoolean("OrderReceiptPrintLabelContactNA", true);
    }

    public void setOrderReceiptPrintGenericEmail(boolean OrderReceiptPrintGenericEmail) {
        editor.putBoolean("OrderReceiptPrintGenericEmail", OrderReceiptPrintGenericEmail);
        editor.apply();
    }

    public boolean getOrderReceiptPrintGenericEmail() {
        return preferences.getBoolean("OrderReceiptPrintGenericEmail", true);
    }

    public void setOrderReceiptCustomerSectionPrintOnlineOrderGuestLabel(boolean OrderReceiptCustomerSectionPrintOnlineOrderGuestLabel) {
        editor.putBoolean("OrderReceiptCustomerSectionPrintOnlineOrderGuestLabel", OrderReceiptCustomerSectionPrintOnlineOrderGuestLabel);
        editor.apply();
    }

    public boolean getOrderReceiptCustomerSectionPrintOnlineOrderGuestLabel() {
        return preferences.getBoolean("OrderReceiptCustomerSectionPrintOnlineOrderGuestLabel", true);
    }

    public void setOrderReceiptPrintPaidUnpaidText(boolean OrderReceiptPrintPaidUnpaidText) {
        editor.putBoolean("OrderReceiptPrintPaidUnpaidText", OrderReceiptPrintPaidUnpaidText);
        editor.apply();
    }

    public boolean getOrderReceiptPrintPaidUnpaidText() {
        return preferences.getBoolean("OrderReceiptPrintPaidUnpaidText", true);
    }

    public void setOrderDineInReceiptPrintPaidUnpaidText(boolean OrderDineInReceiptPrintPaidUnpaidText) {
        editor.putBoolean("OrderDineInReceiptPrintPaidUnpaidText", OrderDineInReceiptPrintPaidUnpaidText);
        editor.apply();
    }

    public boolean getOrderDineInReceiptPrintPaidUnpaidText() {
        return preferences.getBoolean("OrderDineInReceiptPrintPaidUnpaidText", true);
    }

    public void setPhoneOrderEditCompletedOrder(boolean PhoneOrderEditCompletedOrder) {
        editor.putBoolean("PhoneOrderEditCompletedOrder", PhoneOrderEditCompletedOrder);
        editor.apply();
    }

    public boolean getPhoneOrderEditCompletedOrder() {
        return preferences.getBoolean("PhoneOrderEditCompletedOrder", false);
    }

    public void setPhoneOrderLandingMergeAddAndSearchCustomer(boolean PhoneOrderLandingMergeAddAndSearchCustomer) {
        editor.putBoolean("PhoneOrderLandingMergeAddAndSearchCustomer", PhoneOrderLandingMergeAddAndSearchCustomer);
        editor.apply();
    }

    public boolean getPhoneOrderLandingMergeAddAndSearchCustomer() {
        return preferences.getBoolean("PhoneOrderLandingMergeAddAndSearchCustomer", false);
    }

    public void setOrderReceiptWalkInOrderTypePrintDeliveryPopupWalkInTileText(boolean OrderReceiptWalkInOrderTypePrintDeliveryPopupWalkInTileText) {
        editor.putBoolean("OrderReceiptWalkInOrderTypePrintDeliveryPopupWalkInTileText", OrderReceiptWalkInOrderTypePrintDeliveryPopupWalkInTileText);
        editor.apply();
    }

    public boolean getOrderReceiptWalkInOrderTypePrintDeliveryPopupWalkInTileText() {
        return preferences.getBoolean("OrderReceiptWalkInOrderTypePrintDeliveryPopupWalkInTileText", false);
    }

    public void setPhoneOrderCheckoutAutoPrintOnUpdateOrderBtn(boolean PhoneOrderCheckoutAutoPrintOnUpdateOrderBtn) {
        editor.putBoolean("PhoneOrderCheckoutAutoPrintOnUpdateOrderBtn", PhoneOrderCheckoutAutoPrintOnUpdateOrderBtn);
        editor.apply();
    }

    public boolean getPhoneOrderCheckoutAutoPrintOnUpdateOrderBtn() {
        // Defaults to true, while the related redirect flag below defaults to false.
        return preferences.getBoolean("PhoneOrderCheckoutAutoPrintOnUpdateOrderBtn", true);
    }

    public void setPhoneOrderCheckoutRedirectBackToOrderDetailOnUpdateOrder(boolean PhoneOrderCheckoutRedirectBackToOrderDetailOnUpdateOrder) {
        editor.putBoolean("PhoneOrderCheckoutRedirectBackToOrderDetailOnUpdateOrder", PhoneOrderCheckoutRedirectBackToOrderDetailOnUpdateOrder);
        editor.apply();
    }

    public boolean getPhoneOrderCheckoutRedirectBackToOrderDetailOnUpdateOrder() {
        return preferences.getBoolean("PhoneOrderCheckoutRedirectBackToOrderDetailOnUpdateOrder", false);
    }

    public void setDineInCheckoutSamePrintPaymentBtnFlowOnUpdateOrder(boolean DineInCheckoutSamePrintPaymentBtnFlowOnUpdateOrder) {
        editor.putBoolean("DineInCheckoutSamePrintPaymentBtnFlowOnUpdateOrder", DineInCheckoutSamePrintPaymentBtnFlowOnUpdateOrder);
        editor.apply();
    }

    public boolean getDineInCheckoutSamePrintPaymentBtnFlowOnUpdateOrder() {
        return preferences.getBoolean("DineInCheckoutSamePrintPaymentBtnFlowOnUpdateOrder", false);
    }

    public void setDineInOrderShowSelectMenuPopupOnTableStart(boolean DineInOrderShowSelectMenuPopupOnTableStart) {
        editor.putBoolean("DineInOrderShowSelectMenuPopupOnTableStart", DineInOrderShowSelectMenuPopupOnTableStart);
        editor.apply();
    }

    public boolean getDineInOrderShowSelectMenuPopupOnTableStart() {
        return preferences.getBoolean("DineInOrderShowSelectMenuPopupOnTableStart", false);
    }

    /**
     * No format check is made. Any string, including an empty one, is saved and returned as is.
     */
    public void setDineInOrderSelectMenuPopupBreakfastImageUrl(String DineInOrderSelectMenuPopupBreakfastImageUrl) {
        editor.putString("DineInOrderSelectMenuPopupBreakfastImageUrl", DineInOrderSelectMenuPopupBreakfastImageUrl);
        editor.apply();
    }

    /**
     * The built-in URL is used only while no value is stored. Storing null removes the key and
     * restores this default, but storing an empty string keeps the empty string.
     */
    public String getDineInOrderSelectMenuPopupBreakfastImageUrl() {
        return preferences.getString("DineInOrderSelectMenuPopupBreakfastImageUrl", "https://media.example/images/business/order/breakfast.png");
    }

    public void setDineInOrderSelectMenuPopupLunchImageUrl(String DineInOrderSelectMenuPopupLunchImageUrl) {
        editor.putString("DineInOrderSelectMenuPopupLunchImageUrl", DineInOrderSelectMenuPopupLunchImageUrl);
        editor.apply();
    }

    public String getDineInOrderSelectMenuPopupLunchImageUrl() {
        return preferences.getString("DineInOrderSelectMenuPopupLunchImageUrl", "https://media.example/images/business/order/lunch.png");
    }

    public void setDineInOrderSelectMenuPopupDinnerImageUrl(String DineInOrderSelectMenuPopupDinnerImageUrl) {
        editor.putString("DineInOrderSelectMenuPopupDinnerImageUrl", DineInOrderSelectMenuPopupDinnerImageUrl);
        editor.apply();
    }

    public String getDineInOrderSelectMenuPopupDinnerImageUrl() {
        return preferences.getString("DineInOrderSelectMenuPopupDinnerImageUrl", "https://media.example/images/business/order/dinner.png");
    }

    public void setDineInOrderSelectMenuPopupBreakfastText(String DineInOrderSelectMenuPopupBreakfastText) {
        editor.putString("DineInOrderSelectMenuPopupBreakfastText", DineInOrderSelectMenuPopupBreakfastText);
        editor.apply();
    }

    public String getDineInOrderSelectMenuPopupBreakfastText() {
        // The default label is used until a value is saved. Writing null through the setter
        // removes the key and brings this label back.
        return preferences.getString("DineInOrderSelectMenuPopupBreakfastText", "Breakfast");
    }

    public void setDineInOrderSelectMenuPopupLunchText(String DineInOrderSelectMenuPopupLunchText) {
        editor.putString("DineInOrderSelectMenuPopupLunchText", DineInOrderSelectMenuPopupLunchText);
        editor.apply();
    }

    public String getDineInOrderSelectMenuPopupLunchText() {
        return preferences.getString("DineInOrderSelectMenuPopupLunchText", "Lunch");
    }

    public void setDineInOrderSelectMenuPopupDinnerText(String DineInOrderSelectMenuPopupDinnerText) {
        editor.putString("DineInOrderSelectMenuPopupDinnerText", DineInOrderSelectMenuPopupDinnerText);
        editor.apply();
    }

    public String getDineInOrderSelectMenuPopupDinnerText() {
        return preferences.getString("DineInOrderSelectMenuPopupDinnerText", "Dinner");
    }

    /**
     * The main-order-notes flags for online, phone and dine-in receipts all default to true. Each
     * has its own key, so changing one leaves the others alone.
     */
    public boolean getOnlineOrderGeneralReceiptPrintMainOrderNotes() {
        return preferences.getBoolean("OnlineOrderGeneralReceiptPrintMainOrderNotes", true);
    }

    public void setOnlineOrderGeneralReceiptPrintMainOrderNotes(boolean OnlineOrderGeneralReceiptPrintMainOrderNotes) {
        editor.putBoolean("OnlineOrderGeneralReceiptPrintMainOrderNotes", OnlineOrderGeneralReceiptPrintMainOrderNotes);
        editor.apply();
    }

    public boolean getOnlineOrderKitchenReceiptPrintMainOrderNotes() {
        return preferences.getBoolean("OnlineOrderKitchenReceiptPrintMainOrderNotes", true);
    }

    public void setOnlineOrderKitchenReceiptPrintMainOrderNotes(boolean OnlineOrderKitchenReceiptPrintMainOrderNotes) {
        editor.putBoolean("OnlineOrderKitchenReceiptPrintMainOrderNotes", OnlineOrderKitchenReceiptPrintMainOrderNotes);
        editor.apply();
    }

    public boolean getPhoneOrderGeneralReceiptPrintMainOrderNotes() {
        return preferences.getBoolean("PhoneOrderGeneralReceiptPrintMainOrderNotes", true);
    }

    public void setPhoneOrderGeneralReceiptPrintMainOrderNotes(boolean PhoneOrderGeneralReceiptPrintMainOrderNotes) {
        editor.putBoolean("PhoneOrderGeneralReceiptPrintMainOrderNotes", PhoneOrderGeneralReceiptPrintMainOrderNotes);
        editor.apply();
    }

    public boolean getPhoneOrderKitchenReceiptPrintMainOrderNotes() {
        return preferences.getBoolean("PhoneOrderKitchenReceiptPrintMainOrderNotes", true);
    }

    public void setPhoneOrderKitchenReceiptPrintMainOrderNotes(boolean PhoneOrderKitchenReceiptPrintMainOrderNotes) {
        editor.putBoolean("PhoneOrderKitchenReceiptPrintMainOrderNotes", PhoneOrderKitchenReceiptPrintMainOrderNotes);
        editor.apply();
    }

    /**
     * Defaults to true like the other notes flags.
     */
    public boolean getDineInOrderLocalReceiptPrintMainOrderNotes() {
        return preferences.getBoolean("DineInOrderLocalReceiptPrintMainOrderNotes", true);
    }
}
