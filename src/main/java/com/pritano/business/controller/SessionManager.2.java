package com.pritano.business.controller;
import android.content.SharedPreferences;

/**
 * Getters and setters for receipt, printing and checkout preferences stored in shared preferences.
 */
public class SessionManager {
    /**
     * Every getter reads through this field, so it must be assigned before any method here is
     * called, or the call throws a NullPointerException.
     */
    SharedPreferences preferences;
    /**
     * All setters share this one editor. Each apply() commits every pending change on it,
     * including puts queued elsewhere and not yet applied.
     */
    public SharedPreferences.Editor editor;

    /**
     * False when the key has never been written. A value stored under this key as another type
     * makes getBoolean throw ClassCastException instead of returning the default.
     */
    public boolean getKitchenReceiptPrintIncrementOrderItemSizeOnly() {
        return preferences.getBoolean("KitchenReceiptPrintIncrementOrderItemSizeOnly", false);
    }

    /**
     * apply() updates the in-memory map at once, so the matching getter sees the new value
     * straight away, while the write to disk happens in the background. Any failure of that write
     * is not reported.
     */
    public void setKitchenReceiptPrintBrandNameEnabled(boolean KitchenReceiptPrintBrandNameEnabled) {
        // Key strings are persisted. Renaming one orphans the value already saved on devices, and
        // the getter falls back to its default.
        editor.putBoolean("KitchenReceiptPrintBrandNameEnabled", KitchenReceiptPrintBrandNameEnabled);
        editor.apply();
    }

    public boolean getKitchenReceiptPrintBrandNameEnabled() {
        return preferences.getBoolean("KitchenReceiptPrintBrandNameEnabled", false);
    }

    /**
     * Passing null removes the key, so the getter then returns the built-in default text instead
     * of null.
     */
    public void setEposRecieptOrderPaidText(String EposRecieptOrderPaidText) {
        // The key keeps the spelling "Reciept". Getter and setter must use the identical string,
        // so correct it in both or in neither.
        editor.putString("EposRecieptOrderPaidText", EposRecieptOrderPaidText);
        editor.apply();
    }

    public String getEposRecieptOrderPaidText() {
        // The default is used until a value is first saved, and again after a null is saved.
        return preferences.getString("EposRecieptOrderPaidText", "ORDER HAS BEEN PAID");
    }

    public void setEposRecieptOrderNotPaidText(String EposRecieptOrderNotPaidText) {
        editor.putString("EposRecieptOrderNotPaidText", EposRecieptOrderNotPaidText);
        editor.apply();
    }

    public String getEposRecieptOrderNotPaidText() {
        // Shown when the key is absent or was cleared with null.
        return preferences.getString("EposRecieptOrderNotPaidText", "ORDER NOT PAID");
    }

    public void setEposReceiptPrintBrandImageEnabled(boolean EposReceiptPrintBrandImageEnabled) {
        editor.putBoolean("EposReceiptPrintBrandImageEnabled", EposReceiptPrintBrandImageEnabled);
        editor.apply();
    }

    public boolean getEposReceiptPrintBrandImageEnabled() {
        return preferences.getBoolean("EposReceiptPrintBrandImageEnabled", false);
    }

    /**
     * A null here removes the key, so the getter returns its default string.
     */
    public void setEposReceiptPrintBrandImageUrl(String EposReceiptPrintBrandImageUrl) {
        editor.putString("EposReceiptPrintBrandImageUrl", EposReceiptPrintBrandImageUrl);
        editor.apply();
    }

    public String getEposReceiptPrintBrandImageUrl() {
        return preferences.getString("EposReceiptPrintBrandImageUrl", "NOT PAID");
    }

    /**
     * No range check is done. Zero or negative counts are stored and returned exactly as given.
     */
    public void setEposDineInNumberOfPrintCopiesOnTableCheckout(int EposDineInNumberOfPrintCopiesOnTableCheckout) {
        editor.putInt("EposDineInNumberOfPrintCopiesOnTableCheckout", EposDineInNumberOfPrintCopiesOnTableCheckout);
        editor.apply();
    }

    public int getEposDineInNumberOfPrintCopiesOnTableCheckout() {
        // Defaults to 1 copy when nothing has been saved.
        return preferences.getInt("EposDineInNumberOfPrintCopiesOnTableCheckout", 1);
    }

    public void setEposDineInNumberOfPrintCopiesOnGrayTable(int EposDineInNumberOfPrintCopiesOnGrayTable) {
        editor.putInt("EposDineInNumberOfPrintCopiesOnGrayTable", EposDineInNumberOfPrintCopiesOnGrayTable);
        editor.apply();
    }

    public int getEposDineInNumberOfPrintCopiesOnGrayTable() {
        // Defaults to 1 copy, independent of the table-checkout count.
        return preferences.getInt("EposDineInNumberOfPrintCopiesOnGrayTable", 1);
    }

    public void setKitchenReceiptPrintBrandPhoneEnabled(boolean KitchenReceiptPrintBrandPhoneEnabled) {
        editor.putBoolean("KitchenReceiptPrintBrandPhoneEnabled", KitchenReceiptPrintBrandPhoneEnabled);
        editor.apply();
    }

    public boolean getKitchenReceiptPrintBrandPhoneEnabled() {
        return preferences.getBoolean("KitchenReceiptPrintBrandPhoneEnabled", false);
    }

    /**
     * The key starts with a lowercase "is", unlike the other keys. Any code reading it directly
     * must match that exact casing.
     */
    public void setIsCashDrawerEnabled(boolean isCashDrawerEnabled) {
        editor.putBoolean("isCashDrawerEnabled", isCashDrawerEnabled);
        editor.apply();
    }

    public boolean getIsCashDrawerEnabled() {
        return preferences.getBoolean("isCashDrawerEnabled", false);
    }

    public void setShowPaymentFiltersOnEposOrders(boolean ShowPaymentFiltersOnEposOrders) {
        editor.putBoolean("ShowPaymentFiltersOnEposOrders", ShowPaymentFiltersOnEposOrders);
        editor.apply();
    }

    public boolean getShowPaymentFiltersOnEposOrders() {
        // Unlike most display flags here, this defaults to true, so filters show on a fresh
        // install.
        return preferences.getBoolean("ShowPaymentFiltersOnEposOrders", true);
    }

    public void setShowAllEposOrdersInSeparateMiddleSection(boolean ShowAllEposOrdersInSeparateMiddleSection) {
        editor.putBoolean("ShowAllEposOrdersInSeparateMiddleSection", ShowAllEposOrdersInSeparateMiddleSection);
        editor.apply();
    }

    public boolean getShowAllEposOrdersInSeparateMiddleSection() {
        return preferences.getBoolean("ShowAllEposOrdersInSeparateMiddleSection", false);
    }

    public void setDineInTableOrdersOnlyShowActiveTables(boolean DineInTableOrdersOnlyShowActiveTables) {
        editor.putBoolean("DineInTableOrdersOnlyShowActiveTables", DineInTableOrdersOnlyShowActiveTables);
        editor.apply();
    }

    public boolean getDineInTableOrdersOnlyShowActiveTables() {
        return preferences.getBoolean("DineInTableOrdersOnlyShowActiveTables", false);
    }

    /**
     * The matching getter sits further down and defaults to true. Until this setter is called,
     * kitchen receipt prices count as enabled.
     */
    public void setDineInLocalKitchenReceiptPricesEnabled(boolean DineInLocalKitchenReceiptPricesEnabled) {
        editor.putBoolean("DineInLocalKitchenReceiptPricesEnabled", DineInLocalKitchenReceiptPricesEnabled);
        editor.apply();
    }

    /**
     * The booking receipt flags all default to true, so every section prints until it is turned
     * off.
     */
    public boolean getBookingReceiptBrandNameEnabled() {
        return preferences.getBoolean("BookingReceiptBrandNameEnabled", true);
    }

    public void setBookingReceiptBrandNameEnabled(boolean BookingReceiptBrandNameEnabled) {
        editor.putBoolean("BookingReceiptBrandNameEnabled", BookingReceiptBrandNameEnabled);
        editor.apply();
    }

    /**
     * Booking receipt sizes default to 30 for the brand name, 26 for the address and 23 for every
     * other field. Any int is accepted and stored unchanged.
     */
    public int getBookingReceiptBrandNameSize() {
        return preferences.getInt("BookingReceiptBrandNameSize", 30);
    }

    public void setBookingReceiptBrandNameSize(int BookingReceiptBrandNameSize) {
        editor.putInt("BookingReceiptBrandNameSize", BookingReceiptBrandNameSize);
        editor.apply();
    }

    public boolean getBookingReceiptBrandAddressEnabled() {
        return preferences.getBoolean("BookingReceiptBrandAddressEnabled", true);
    }

    public void setBookingReceiptBrandAddressEnabled(boolean BookingReceiptBrandAddressEnabled) {
        editor.putBoolean("BookingReceiptBrandAddressEnabled", BookingReceiptBrandAddressEnabled);
        editor.apply();
    }

    public int getBookingReceiptBrandAddressSize() {
        // 26 when unset, one step between the brand name (30) and the body fields (23).
        return preferences.getInt("BookingReceiptBrandAddressSize", 26);
    }

    public void setBookingReceiptBrandAddressSize(int BookingReceiptBrandAddressSize) {
        editor.putInt("BookingReceiptBrandAddressSize", BookingReceiptBrandAddressSize);
        editor.apply();
    }

    public boolean getBookingReceiptBookingNumberEnabled() {
        return preferences.getBoolean("BookingReceiptBookingNumberEnabled", true);
    }

    public void setBookingReceiptBookingNumberEnabled(boolean BookingReceiptBookingNumberEnabled) {
        editor.putBoolean("BookingReceiptBookingNumberEnabled", BookingReceiptBookingNumberEnabled);
        editor.apply();
    }

    public int getBookingReceiptBookingNumberSize() {
        return preferences.getInt("BookingReceiptBookingNumberSize", 23);
    }

    public void setBookingReceiptBookingNumberSize(int BookingReceiptBookingNumberSize) {
        editor.putInt("BookingReceiptBookingNumberSize", BookingReceiptBookingNumberSize);
        editor.apply();
    }

    public boolean getBookingReceiptBookingStatusEnabled() {
        return preferences.getBoolean("BookingReceiptBookingStatusEnabled", true);
    }

    public void setBookingReceiptBookingStatusEnabled(boolean BookingReceiptBookingStatusEnabled) {
        editor.putBoolean("BookingReceiptBookingStatusEnabled", BookingReceiptBookingStatusEnabled);
        editor.apply();
    }

    public int getBookingReceiptBookingStatusSize() {
        return preferences.getInt("BookingReceiptBookingStatusSize", 23);
    }

    public void setBookingReceiptBookingStatusSize(int BookingReceiptBookingStatusSize) {
        editor.putInt("BookingReceiptBookingStatusSize", BookingReceiptBookingStatusSize);
        editor.apply();
    }

    public boolean getBookingReceiptBookingTimeEnabled() {
        return preferences.getBoolean("BookingReceiptBookingTimeEnabled", true);
    }

    public void setBookingReceiptBookingTimeEnabled(boolean BookingReceiptBookingTimeEnabled) {
        editor.putBoolean("BookingReceiptBookingTimeEnabled", BookingReceiptBookingTimeEnabled);
        editor.apply();
    }

    public int getBookingReceiptBookingTimeSize() {
        return preferences.getInt("BookingReceiptBookingTimeSize", 23);
    }

    public void setBookingReceiptBookingTimeSize(int BookingReceiptBookingTimeSize) {
        editor.putInt("BookingReceiptBookingTimeSize", BookingReceiptBookingTimeSize);
        editor.apply();
    }

    public boolean getBookingReceiptBookingGuestsEnabled() {
        return preferences.getBoolean("BookingReceiptBookingGuestsEnabled", true);
    }

    public void setBookingReceiptBookingGuestsEnabled(boolean BookingReceiptBookingGuestsEnabled) {
        editor.putBoolean("BookingReceiptBookingGuestsEnabled", BookingReceiptBookingGuestsEnabled);
        editor.apply();
    }

    public int getBookingReceiptBookingGuestsSize() {
        return preferences.getInt("BookingReceiptBookingGuestsSize", 23);
    }

    public void setBookingReceiptBookingGuestsSize(int BookingReceiptBookingGuestsSize) {
        editor.putInt("BookingReceiptBookingGuestsSize", BookingReceiptBookingGuestsSize);
        editor.apply();
    }

    public boolean getBookingReceiptBookingDepositEnabled() {
        return preferences.getBoolean("BookingReceiptBookingDepositEnabled", true);
    }

    public void setBookingReceiptBookingDepositEnabled(boolean BookingReceiptBookingDepositEnabled) {
        editor.putBoolean("BookingReceiptBookingDepositEnabled", BookingReceiptBookingDepositEnabled);
        editor.apply();
    }

    public int getBookingReceiptBookingDepositSize() {
        return preferences.getInt("BookingReceiptBookingDepositSize", 23);
    }

    public void setBookingReceiptBookingDepositSize(int BookingReceiptBookingDepositSize) {
        editor.putInt("BookingReceiptBookingDepositSize", BookingReceiptBookingDepositSize);
        editor.apply();
    }

    public boolean getBookingReceiptCustomerNameEnabled() {
        return preferences.getBoolean("BookingReceiptCustomerNameEnabled", true);
    }

    public void setBookingReceiptCustomerNameEnabled(boolean BookingReceiptCustomerNameEnabled) {
        editor.putBoolean("BookingReceiptCustomerNameEnabled", BookingReceiptCustomerNameEnabled);
        editor.apply();
    }

    public int getBookingReceiptCustomerNameSize() {
        return preferences.getInt("BookingReceiptCustomerNameSize", 23);
    }

    public void setBookingReceiptCustomerNameSize(int BookingReceiptCustomerNameSize) {
        editor.putInt("BookingReceiptCustomerNameSize", BookingReceiptCustomerNameSize);
        editor.apply();
    }

    public boolean getBookingReceiptCustomerContactEnabled() {
        return preferences.getBoolean("BookingReceiptCustomerContactEnabled", true);
    }

    public void setBookingReceiptCustomerContactEnabled(boolean BookingReceiptCustomerContactEnabled) {
        editor.putBoolean("BookingReceiptCustomerContactEnabled", BookingReceiptCustomerContactEnabled);
        editor.apply();
    }

    public int getBookingReceiptCustomerContactSize() {
        return preferences.getInt("BookingReceiptCustomerContactSize", 23);
    }

    public void setBookingReceiptCustomerContactSize(int BookingReceiptCustomerContactSize) {
        editor.putInt("BookingReceiptCustomerContactSize", BookingReceiptCustomerContactSize);
        editor.apply();
    }

    public boolean getBookingReceiptCustomerEmailEnabled() {
        return preferences.getBoolean("BookingReceiptCustomerEmailEnabled", true);
    }

    public void setBookingReceiptCustomerEmailEnabled(boolean BookingReceiptCustomerEmailEnabled) {
        editor.putBoolean("BookingReceiptCustomerEmailEnabled", BookingReceiptCustomerEmailEnabled);
        editor.apply();
    }

    public int getBookingReceiptCustomerEmailSize() {
        return preferences.getInt("BookingReceiptCustomerEmailSize", 23);
    }

    public void setBookingReceiptCustomerEmailSize(int BookingReceiptCustomerEmailSize) {
        editor.putInt("BookingReceiptCustomerEmailSize", BookingReceiptCustomerEmailSize);
        editor.apply();
    }

    /**
     * The checkbox flag has no size setting, unlike the other booking receipt sections.
     */
    public boolean getBookingReceiptCheckboxEnabled() {
        return preferences.getBoolean("BookingReceiptCheckboxEnabled", true);
    }

    public void setBookingReceiptCheckboxEnabled(boolean BookingReceiptCheckboxEnabled) {
        editor.putBoolean("BookingReceiptCheckboxEnabled", BookingReceiptCheckboxEnabled);
        editor.apply();
    }

    public boolean getBookingReceiptNotesEnabled() {
        return preferences.getBoolean("BookingReceiptNotesEnabled", true);
    }

    public void setBookingReceiptNotesEnabled(boolean BookingReceiptNotesEnabled) {
        editor.putBoolean("BookingReceiptNotesEnabled", BookingReceiptNotesEnabled);
        editor.apply();
    }

    public int getBookingReceiptNotesSize() {
        return preferences.getInt("BookingReceiptNotesSize", 23);
    }

    public void setBookingReceiptNotesSize(int BookingReceiptNotesSize) {
        editor.putInt("BookingReceiptNotesSize", BookingReceiptNotesSize);
        editor.apply();
    }

    public boolean getBookingReceiptFiltersEnabled() {
        return preferences.getBoolean("BookingReceiptFiltersEnabled", true);
    }

    public void setBookingReceiptFiltersEnabled(boolean BookingReceiptFiltersEnabled) {
        editor.putBoolean("BookingReceiptFiltersEnabled", BookingReceiptFiltersEnabled);
        editor.apply();
    }

    public int getBookingReceiptFiltersSize() {
        return preferences.getInt("BookingReceiptFiltersSize", 23);
    }

    public void setBookingReceiptFiltersSize(int BookingReceiptFiltersSize) {
        editor.putInt("BookingReceiptFiltersSize", BookingReceiptFiltersSize);
        editor.apply();
    }

    /**
     * The default is true, while most kitchen receipt flags above default to false.
     */
    public boolean getDineInLocalKitchenReceiptPricesEnabled() {
        return preferences.getBoolean("DineInLocalKitchenReceiptPricesEnabled", true);
    }

    /**
     * This and the three "OnUpdation" options below are stored on their own. Nothing here ties
     * them to getDineInTableOrderUpdatePrintOnUpdationEnabled, so callers must check that flag
     * themselves.
     */
    public void setDineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedItems(boolean DineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedItems) {
        editor.putBoolean("DineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedItems", DineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedItems);
        editor.apply();
    }

    public boolean getDineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedItems() {
        return preferences.getBoolean("DineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedItems", true);
    }

    public void setDineInTableOrderUpdatePrintOnUpdationIncludeRemovedItems(boolean DineInTableOrderUpdatePrintOnUpdationIncludeRemovedItems) {
        editor.putBoolean("DineInTableOrderUpdatePrintOnUpdationIncludeRemovedItems", DineInTableOrderUpdatePrintOnUpdationIncludeRemovedItems);
        editor.apply();
    }

    public boolean getDineInTableOrderUpdatePrintOnUpdationIncludeRemovedItems() {
        // Only the removed-items option defaults to false. The other "OnUpdation" options default
        // to true.
        return preferences.getBoolean("DineInTableOrderUpdatePrintOnUpdationIncludeRemovedItems", false);
    }

    public void setDineInTableOrderUpdatePrintOnUpdationIncludeUpdatedItems(boolean DineInTableOrderUpdatePrintOnUpdationIncludeUpdatedItems) {
        editor.putBoolean("DineInTableOrderUpdatePrintOnUpdationIncludeUpdatedItems", DineInTableOrderUpdatePrintOnUpdationIncludeUpdatedItems);
        editor.apply();
    }

    public boolean getDineInTableOrderUpdatePrintOnUpdationIncludeUpdatedItems() {
        return preferences.getBoolean("DineInTableOrderUpdatePrintOnUpdationIncludeUpdatedItems", true);
    }

    public void setDineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedQuantity(boolean DineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedQuantity) {
        editor.putBoolean("DineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedQuantity", DineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedQuantity);
        editor.apply();
    }

    public boolean getDineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedQuantity() {
        return preferences.getBoolean("DineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedQuantity", true);
    }

    // Payments
    public void setPhoneOrderCheckoutShowSplitPaymentPopUp(boolean PhoneOrderCheckoutShowSplitPaymentPopUp) {
        // The split-payment pop-up defaults to true for phone order, dine-in and order detail
        // checkout, but to false for the gray table.
        editor.putBoolean("PhoneOrderCheckoutShowSplitPaymentPopUp", PhoneOrderCheckoutShowSplitPaymentPopUp);
        editor.apply();
    }

    public boolean getPhoneOrderCheckoutShowSplitPaymentPopUp() {
        return preferences.getBoolean("PhoneOrderCheckoutShowSplitPaymentPopUp", true);
    }

    public void setDineInOrderCheckoutShowSplitPaymentPopUp(boolean DineInOrderCheckoutShowSplitPaymentPopUp) {
        editor.putBoolean("DineInOrderCheckoutShowSplitPaymentPopUp", DineInOrderCheckoutShowSplitPaymentPopUp);
        editor.apply();
    }

    public boolean getDineInOrderCheckoutShowSplitPaymentPopUp() {
        return preferences.getBoolean("DineInOrderCheckoutShowSplitPaymentPopUp", true);
    }

    public void setOrderDetailCheckoutShowSplitPaymentPopUp(boolean OrderDetailCheckoutShowSplitPaymentPopUp) {
        editor.putBoolean("OrderDetailCheckoutShowSplitPaymentPopUp", OrderDetailCheckoutShowSplitPaymentPopUp);
        editor.apply();
    }

    public boolean getOrderDetailCheckoutShowSplitPaymentPopUp() {
        return preferences.getBoolean("OrderDetailCheckoutShowSplitPaymentPopUp", true);
    }

    public void setRestaurantGrayTableShowSplitPaymentPopUp(boolean RestaurantGrayTableShowSplitPaymentPopUp) {
        editor.putBoolean("RestaurantGrayTableShowSplitPaymentPopUp", RestaurantGrayTableShowSplitPaymentPopUp);
        editor.apply();
    }

    public boolean getRestaurantGrayTableShowSplitPaymentPopUp() {
        // False when unset, which differs from the other checkout pop-up defaults.
        return preferences.getBoolean("RestaurantGrayTableShowSplitPaymentPopUp", false);
    }

    public void setSyncOrderPrintIdsEnabled(boolean SyncOrderPrintIdsEnabled) {
        editor.putBoolean("SyncOrderPrintIdsEnabled", SyncOrderPrintIdsEnabled);
        editor.apply();
    }

    public boolean getSyncOrderPrintIdsEnabled() {
        // Off by default until explicitly enabled.
        return preferences.getBoolean("SyncOrderPrintIdsEnabled", false);
    }

    public void setBookingsManualGuestEntryEnabled(boolean BookingsManualGuestEntryEnabled) {
        editor.putBoolean("BookingsManualGuestEntryEnabled", BookingsManualGuestEntryEnabled);
        editor.apply();
    }

    public boolean getBookingsManualGuestEntryEnabled() {
        // Off by default until explicitly enabled.
        return preferences.getBoolean("BookingsManualGuestEntryEnabled", false);
    }

    /**
     * The parameter name carries an "a" prefix, but the stored key does not.
     */
    public void setDineInTableOrderStartTimeLiveCounterEnabled(boolean aDineInTableOrderStartTimeLiveCounterEnabled) {
        editor.putBoolean("DineInTableOrderStartTimeLiveCounterEnabled", aDineInTableOrderStartTimeLiveCounterEnabled);
        editor.apply();
    }

    public boolean getDineInTableOrderStartTimeLiveCounterEnabled() {
        // On by default until explicitly disabled.
        return preferences.getBoolean("DineInTableOrderStartTimeLiveCounterEnabled", true);
    }

    public void setDineInTableOrderUpdatePrintOnUpdationEnabled(boolean aDineInTableOrderUpdatePrintOnUpdationEnabled) {
        editor.putBoolean("DineInTableOrderUpdatePrintOnUpdationEnabled", aDineInTableOrderUpdatePrintOnUpdationEnabled);
        editor.apply();
    }

    public boolean getDineInTableOrderUpdatePrintOnUpdationEnabled() {
        // On by default, so update prints happen on a fresh install until this is set to false.
        return preferences.getBoolean("DineInTableOrderUpdatePrintOnUpdationEnabled", true);
    }
}
