package com.pritano.business.controller;

import android.content.SharedPreferences;

/**
 * Getters and setters that read and write boolean, int, float and string preference values
 * for receipt, printing, delivery popup and dine-in settings.
 */
public class SessionManager {
    // Shared Preferences Preferences
    SharedPreferences preferences;

    // Editor for Shared preferences
    public SharedPreferences.Editor editor;

    /**
     * Each setter writes through the shared editor and calls apply(), which updates the in-memory
     * store at once and writes to disk later. A getter called straight after a setter sees the new
     * value. Both fields must be set, with the editor taken from this same preferences object,
     * before any call. Otherwise the calls throw NullPointerException, or reads and writes go to
     * different stores.
     */
    public void setEposAddCustomAddressEnabled(boolean EposAddCustomAddressEnabled) {
        // The key string is the stored name. Renaming it loses the value on existing installs, and
        // the getter falls back to its default.
        editor.putBoolean("EposAddCustomAddressEnabled", EposAddCustomAddressEnabled);
        // The editor is public and shared, so this apply() also writes any other edits still
        // pending on it.
        editor.apply();
    }
    public boolean getEposAddCustomAddressEnabled() {
        // Unset reads as false. Defaults differ from key to key, so check each getter's second
        // argument before relying on "unset".
        return preferences.getBoolean("EposAddCustomAddressEnabled", false);
    }

    /**
     * The new-order button skips the delivery type popup unless this has been set.
     */
    public void setShowDeliveryTypePopupOnNewOrderBtnEnabled(boolean ShowDeliveryTypePopupOnNewOrderBtnEnabled) {
        editor.putBoolean("ShowDeliveryTypePopupOnNewOrderBtnEnabled", ShowDeliveryTypePopupOnNewOrderBtnEnabled);
        editor.apply();
    }
    public boolean getShowDeliveryTypePopupOnNewOrderBtnEnabled() {
        return preferences.getBoolean("ShowDeliveryTypePopupOnNewOrderBtnEnabled", false);
    }

    /**
     * These three flags are independent, one per order type (delivery, pickup, walk-in), and each
     * defaults to false.
     */
    public void setDeliveryPopupOnNewOrderDeliveryCustomerDetailEnabled(boolean DeliveryPopupOnNewOrderDeliveryCustomerDetailEnabled) {
        editor.putBoolean("DeliveryPopupOnNewOrderDeliveryCustomerDetailEnabled", DeliveryPopupOnNewOrderDeliveryCustomerDetailEnabled);
        editor.apply();
    }
    public boolean getDeliveryPopupOnNewOrderDeliveryCustomerDetailEnabled() {
        return preferences.getBoolean("DeliveryPopupOnNewOrderDeliveryCustomerDetailEnabled", false);
    }
    public void setDeliveryPopupOnNewOrderPickupCustomerDetailEnabled(boolean DeliveryPopupOnNewOrderPickupCustomerDetailEnabled) {
        editor.putBoolean("DeliveryPopupOnNewOrderPickupCustomerDetailEnabled", DeliveryPopupOnNewOrderPickupCustomerDetailEnabled);
        editor.apply();
    }
    public boolean getDeliveryPopupOnNewOrderPickupCustomerDetailEnabled() {
        return preferences.getBoolean("DeliveryPopupOnNewOrderPickupCustomerDetailEnabled", false);
    }
    public void setDeliveryPopupOnNewOrderWalkInCustomerDetailEnabled(boolean DeliveryPopupOnNewOrderWalkInCustomerDetailEnabled) {
        editor.putBoolean("DeliveryPopupOnNewOrderWalkInCustomerDetailEnabled", DeliveryPopupOnNewOrderWalkInCustomerDetailEnabled);
        editor.apply();
    }
    public boolean getDeliveryPopupOnNewOrderWalkInCustomerDetailEnabled() {
        return preferences.getBoolean("DeliveryPopupOnNewOrderWalkInCustomerDetailEnabled", false);
    }

    public void setDineInTableOrderSingleFinishFlowOnCheckout(boolean DineInTableOrderSingleFinishFlowOnCheckout) {
        editor.putBoolean("DineInTableOrderSingleFinishFlowOnCheckout", DineInTableOrderSingleFinishFlowOnCheckout);
        editor.apply();
    }
    public boolean getDineInTableOrderSingleFinishFlowOnCheckout() {
        // Unlike most flags here, unset reads as true, so the single finish flow is on until
        // explicitly turned off.
        return preferences.getBoolean("DineInTableOrderSingleFinishFlowOnCheckout", true);
    }
    public void setEposDineInPrintOnPaymentPopupCheckoutEnabled(boolean EposDineInPrintOnPaymentPopupCheckoutEnabled) {
        editor.putBoolean("EposDineInPrintOnPaymentPopupCheckoutEnabled", EposDineInPrintOnPaymentPopupCheckoutEnabled);
        editor.apply();
    }
    public boolean getEposDineInPrintOnPaymentPopupCheckoutEnabled() {
        return preferences.getBoolean("EposDineInPrintOnPaymentPopupCheckoutEnabled", false);
    }
    public void setEposDineInPrintCopiesOnPaymentPopupCheckout(int EposDineInPrintCopiesOnPaymentPopupCheckout) {
        // No range check: 0 or negative counts are stored as given and returned unchanged.
        editor.putInt("EposDineInPrintCopiesOnPaymentPopupCheckout", EposDineInPrintCopiesOnPaymentPopupCheckout);
        editor.apply();
    }
    public int getEposDineInPrintCopiesOnPaymentPopupCheckout() {
        // Unset reads as one copy.
        return preferences.getInt("EposDineInPrintCopiesOnPaymentPopupCheckout", 1);
    }
    // Always stored and reported as disabled, whatever value is passed
    public void setEposDineInOrderStayOnCheckoutAfterSplitPaymentPopup(boolean EposDineInOrderStayOnCheckoutAfterSplitPaymentPopup) {
        editor.putBoolean("EposDineInOrderStayOnCheckoutAfterSplitPaymentPopup", false);
        editor.apply();
    }
    public boolean getEposDineInOrderStayOnCheckoutAfterSplitPaymentPopup() {
        return false;
    }

    public void setOrderReceiptOrderPlaceTimeInCustomerSectionEnabled(boolean OrderReceiptOrderPlaceTimeInCustomerSectionEnabled) {
        editor.putBoolean("OrderReceiptOrderPlaceTimeInCustomerSectionEnabled", OrderReceiptOrderPlaceTimeInCustomerSectionEnabled);
        editor.apply();
    }
    /**
     * The customer section shows the order place time and the email unless these are turned off.
     */
    public boolean getOrderReceiptOrderPlaceTimeInCustomerSectionEnabled() {
        return preferences.getBoolean("OrderReceiptOrderPlaceTimeInCustomerSectionEnabled", true);
    }
    public void setOrderReceiptEmailInCustomerSectionEnabled(boolean OrderReceiptEmailInCustomerSectionEnabled) {
        editor.putBoolean("OrderReceiptEmailInCustomerSectionEnabled", OrderReceiptEmailInCustomerSectionEnabled);
        editor.apply();
    }
    public boolean getOrderReceiptEmailInCustomerSectionEnabled() {
        return preferences.getBoolean("OrderReceiptEmailInCustomerSectionEnabled", true);
    }
    public void setOrderReceiptOrderGeneralInfoBelowCustomerSectionEnabled(boolean OrderReceiptOrderGeneralInfoBelowCustomerSectionEnabled) {
        editor.putBoolean("OrderReceiptOrderGeneralInfoBelowCustomerSectionEnabled", OrderReceiptOrderGeneralInfoBelowCustomerSectionEnabled);
        editor.apply();
    }
    public boolean getOrderReceiptOrderGeneralInfoBelowCustomerSectionEnabled() {
        return preferences.getBoolean("OrderReceiptOrderGeneralInfoBelowCustomerSectionEnabled", false);
    }
    public void setDineInLocalReceiptOrderGeneralInfoBelowItemsEnabled(boolean DineInLocalReceiptOrderGeneralInfoBelowItemsEnabled) {
        editor.putBoolean("DineInLocalReceiptOrderGeneralInfoBelowItemsEnabled", DineInLocalReceiptOrderGeneralInfoBelowItemsEnabled);
        editor.apply();
    }
    public boolean getDineInLocalReceiptOrderGeneralInfoBelowItemsEnabled() {
        return preferences.getBoolean("DineInLocalReceiptOrderGeneralInfoBelowItemsEnabled", false);
    }
    public void setOrderReceiptIncludeFixedVatAmount(boolean OrderReceiptIncludeFixedVatAmount) {
        editor.putBoolean("OrderReceiptIncludeFixedVatAmount", OrderReceiptIncludeFixedVatAmount);
        editor.apply();
    }
    public boolean getOrderReceiptIncludeFixedVatAmount() {
        return preferences.getBoolean("OrderReceiptIncludeFixedVatAmount", false);
    }
    public void setDineInFinalReceiptIncludeFixedVatAmount(boolean DineInFinalReceiptIncludeFixedVatAmount) {
        editor.putBoolean("DineInFinalReceiptIncludeFixedVatAmount", DineInFinalReceiptIncludeFixedVatAmount);
        editor.apply();
    }
    public boolean getDineInFinalReceiptIncludeFixedVatAmount() {
        return preferences.getBoolean("DineInFinalReceiptIncludeFixedVatAmount", false);
    }
    public void setOrderBillingSectionText(String OrderBillingSectionText) {
        // Passing null removes the key, so the getter then returns the empty string.
        editor.putString("OrderBillingSectionText", OrderBillingSectionText);
        editor.apply();
    }
    public String getOrderBillingSectionText() {
        // Unset reads as the empty string, never null.
        return preferences.getString("OrderBillingSectionText", "");
    }
    public void setBrandVatChargesIncluded(boolean BrandVatChargesIncluded) {
        editor.putBoolean("BrandVatChargesIncluded", BrandVatChargesIncluded);
        editor.apply();
    }
    public boolean getBrandVatChargesIncluded() {
        return preferences.getBoolean("BrandVatChargesIncluded", false);
    }
    /**
     * Stored as a float, so precision narrows. For example, 0.1 reads back as 0.10000000149011612.
     */
    public void setBrandVatChargesOrder(double BrandVatChargesOrder) {
        // The key must keep one type. Reading a float key with getInt or getBoolean throws
        // ClassCastException on installs that already hold it.
        editor.putFloat("BrandVatChargesOrder", (float) BrandVatChargesOrder);
        editor.apply();
    }
    public double getBrandVatChargesOrder() {
        // Unset reads as 0, widened from float to double.
        return preferences.getFloat("BrandVatChargesOrder", 0);
    }
    public void setShowOldSplitPaymentPopup(boolean ShowOldSplitPaymentPopup) {
        editor.putBoolean("ShowOldSplitPaymentPopup", ShowOldSplitPaymentPopup);
        editor.apply();
    }
    public boolean getShowOldSplitPaymentPopup() {
        // Unset reads as true, so the old split payment popup is shown by default.
        return preferences.getBoolean("ShowOldSplitPaymentPopup", true);
    }

    /**
     * The print, start and update buttons each have a flag for printer one and printer two. All
     * six default to true, so both printers print until a flag is cleared.
     */
    public void setDineInLocalReceiptPrintButtonPrintOnPrinterOne(boolean DineInLocalReceiptPrintButtonPrintOnPrinterOne) {
        editor.putBoolean("DineInLocalReceiptPrintButtonPrintOnPrinterOne", DineInLocalReceiptPrintButtonPrintOnPrinterOne);
        editor.apply();
    }
    public boolean getDineInLocalReceiptPrintButtonPrintOnPrinterOne() {
        return preferences.getBoolean("DineInLocalReceiptPrintButtonPrintOnPrinterOne", true);
    }
    public void setDineInLocalReceiptPrintButtonPrintOnPrinterTwo(boolean DineInLocalReceiptPrintButtonPrintOnPrinterTwo) {
        editor.putBoolean("DineInLocalReceiptPrintButtonPrintOnPrinterTwo", DineInLocalReceiptPrintButtonPrintOnPrinterTwo);
        editor.apply();
    }
    public boolean getDineInLocalReceiptPrintButtonPrintOnPrinterTwo() {
        return preferences.getBoolean("DineInLocalReceiptPrintButtonPrintOnPrinterTwo", true);
    }
    public void setDineInLocalReceiptStartButtonPrintOnPrinterOne(boolean DineInLocalReceiptStartButtonPrintOnPrinterOne) {
        editor.putBoolean("DineInLocalReceiptStartButtonPrintOnPrinterOne", DineInLocalReceiptStartButtonPrintOnPrinterOne);
        editor.apply();
    }
    public boolean getDineInLocalReceiptStartButtonPrintOnPrinterOne() {
        return preferences.getBoolean("DineInLocalReceiptStartButtonPrintOnPrinterOne", true);
    }
    public void setDineInLocalReceiptStartButtonPrintOnPrinterTwo(boolean DineInLocalReceiptStartButtonPrintOnPrinterTwo) {
        editor.putBoolean("DineInLocalReceiptStartButtonPrintOnPrinterTwo", DineInLocalReceiptStartButtonPrintOnPrinterTwo);
        editor.apply();
    }
    public boolean getDineInLocalReceiptStartButtonPrintOnPrinterTwo() {
        return preferences.getBoolean("DineInLocalReceiptStartButtonPrintOnPrinterTwo", true);
    }
    public void setDineInLocalReceiptUpdateButtonPrintOnPrinterOne(boolean DineInLocalReceiptUpdateButtonPrintOnPrinterOne) {
        editor.putBoolean("DineInLocalReceiptUpdateButtonPrintOnPrinterOne", DineInLocalReceiptUpdateButtonPrintOnPrinterOne);
        editor.apply();
    }
    public boolean getDineInLocalReceiptUpdateButtonPrintOnPrinterOne() {
        return preferences.getBoolean("DineInLocalReceiptUpdateButtonPrintOnPrinterOne", true);
    }
    public void setDineInLocalReceiptUpdateButtonPrintOnPrinterTwo(boolean DineInLocalReceiptUpdateButtonPrintOnPrinterTwo) {
        editor.putBoolean("DineInLocalReceiptUpdateButtonPrintOnPrinterTwo", DineInLocalReceiptUpdateButtonPrintOnPrinterTwo);
        editor.apply();
    }
    public boolean getDineInLocalReceiptUpdateButtonPrintOnPrinterTwo() {
        return preferences.getBoolean("DineInLocalReceiptUpdateButtonPrintOnPrinterTwo", true);
    }
    /**
     * One flag per order type: paypal, delivery, collection and dine-in. All default to true, so
     * the sales dashboard prints every type unless turned off.
     */
    public void setSalesDashboardReceiptPrintPaypalOrder(boolean SalesDashboardReceiptPrintPaypalOrder) {
        editor.putBoolean("SalesDashboardReceiptPrintPaypalOrder", SalesDashboardReceiptPrintPaypalOrder);
        editor.apply();
    }
    public boolean getSalesDashboardReceiptPrintPaypalOrder() {
        return preferences.getBoolean("SalesDashboardReceiptPrintPaypalOrder", true);
    }
    public void setSalesDashboardReceiptPrintDeliveryOrder(boolean SalesDashboardReceiptPrintDeliveryOrder) {
        editor.putBoolean("SalesDashboardReceiptPrintDeliveryOrder", SalesDashboardReceiptPrintDeliveryOrder);
        editor.apply();
    }
    public boolean getSalesDashboardReceiptPrintDeliveryOrder() {
        return preferences.getBoolean("SalesDashboardReceiptPrintDeliveryOrder", true);
    }
    public void setSalesDashboardReceiptPrintCollectionOrder(boolean SalesDashboardReceiptPrintCollectionOrder) {
        editor.putBoolean("SalesDashboardReceiptPrintCollectionOrder", SalesDashboardReceiptPrintCollectionOrder);
        editor.apply();
    }
    public boolean getSalesDashboardReceiptPrintCollectionOrder() {
        return preferences.getBoolean("SalesDashboardReceiptPrintCollectionOrder", true);
    }
    public void setSalesDashboardReceiptPrintDineInOrder(boolean SalesDashboardReceiptPrintDineInOrder) {
        editor.putBoolean("SalesDashboardReceiptPrintDineInOrder", SalesDashboardReceiptPrintDineInOrder);
        editor.apply();
    }
    public boolean getSalesDashboardReceiptPrintDineInOrder() {
        return preferences.getBoolean("SalesDashboardReceiptPrintDineInOrder", true);
    }
    /**
     * Unset reads as false, so the extras grid popup is not shown for phone orders by default.
     */
    public void setPhoneOrderShowExtrasGridPopup(boolean PhoneOrderShowExtrasGridPopup) {
        editor.putBoolean("PhoneOrderShowExtrasGridPopup", PhoneOrderShowExtrasGridPopup);
        editor.apply();
    }
    public boolean getPhoneOrderShowExtrasGridPopup() {
        return preferences.getBoolean("PhoneOrderShowExtrasGridPopup", false);
    }
    /**
     * Unset reads as true for the delivery, pickup and walk-in tiles. The dine-in tile, further
     * down, defaults to false.
     */
    public void setDeliveryPopupShowDeliveryTile(boolean DeliveryPopupShowDeliveryTile) {
        editor.putBoolean("DeliveryPopupShowDeliveryTile", DeliveryPopupShowDeliveryTile);
        editor.apply();
    }
    public boolean getDeliveryPopupShowDeliveryTile() {
        return preferences.getBoolean("DeliveryPopupShowDeliveryTile", true);
    }
    public void setDeliveryPopupShowPickupTile(boolean DeliveryPopupShowPickupTile) {
        editor.putBoolean("DeliveryPopupShowPickupTile", DeliveryPopupShowPickupTile);
        editor.apply();
    }
    public boolean getDeliveryPopupShowPickupTile() {
        return preferences.getBoolean("DeliveryPopupShowPickupTile", true);
    }public void setDeliveryPopupShowWalkInTile(boolean DeliveryPopupShowWalkInTile) {
        editor.putBoolean("DeliveryPopupShowWalkInTile", DeliveryPopupShowWalkInTile);
        editor.apply();
    }
    public boolean getDeliveryPopupShowWalkInTile() {
        return preferences.getBoolean("DeliveryPopupShowWalkInTile", true);
    }
    public void setDeliveryPopupShowDineInTile(boolean DeliveryPopupShowDineInTile) {
        editor.putBoolean("DeliveryPopupShowDineInTile", DeliveryPopupShowDineInTile);
        editor.apply();
    }
    /**
     * Unlike the other tile flags, the dine-in tile is hidden when unset.
     */
    public boolean getDeliveryPopupShowDineInTile() {
        return preferences.getBoolean("DeliveryPopupShowDineInTile", false);
    }
    public void setEditExistingPhoneOrder(boolean EditExistingPhoneOrder) {
        editor.putBoolean("EditExistingPhoneOrder", EditExistingPhoneOrder);
        editor.apply();
    }
    /**
     * Unset reads as false.
     */
    public boolean getEditExistingPhoneOrder() {
        return preferences.getBoolean("EditExistingPhoneOrder", false);
    }

     public void setDineInFinalReceiptPrintPaidTextOnCheckout(boolean DineInFinalReceiptPrintPaidTextOnCheckout) {
        editor.putBoolean("DineInFinalReceiptPrintPaidTextOnCheckout", DineInFinalReceiptPrintPaidTextOnCheckout);
        editor.apply();
    }

    public boolean getDineInFinalReceiptPrintPaidTextOnCheckout() {
        return preferences.getBoolean("DineInFinalReceiptPrintPaidTextOnCheckout", false);
    }

    /**
     * Unset reads as true, so the guest label is printed unless turned off.
     */
    public void setOrderReceiptCustomerSectionPrintGuestLabel(boolean OrderReceiptCustomerSectionPrintGuestLabel) {
        editor.putBoolean("OrderReceiptCustomerSectionPrintGuestLabel", OrderReceiptCustomerSectionPrintGuestLabel);
        editor.apply();
    }

    public boolean getOrderReceiptCustomerSectionPrintGuestLabel() {
        return preferences.getBoolean("OrderReceiptCustomerSectionPrintGuestLabel", true);
    }

    public void setOrderReceiptPrintOnSplitPopupOrderCompletionInOrderDetail(boolean OrderReceiptPrintOnSplitPopupOrderCompletionInOrderDetail) {
        editor.putBoolean("OrderReceiptPrintOnSplitPopupOrderCompletionInOrderDetail", OrderReceiptPrintOnSplitPopupOrderCompletionInOrderDetail);
        editor.apply();
    }

    public boolean getOrderReceiptPrintOnSplitPopupOrderCompletionInOrderDetail() {
        return preferences.getBoolean("OrderReceiptPrintOnSplitPopupOrderCompletionInOrderDetail", false);
    }

    /**
     * Unset reads as false.
     */
    public void setCompleteOrderOnOrderDetailSplitPopup(boolean CompleteOrderOnOrderDetailSplitPopup) {
        editor.putBoolean("CompleteOrderOnOrderDetailSplitPopup", CompleteOrderOnOrderDetailSplitPopup);
        editor.apply();
    }

    public boolean getCompleteOrderOnOrderDetailSplitPopup() {
        return preferences.getBoolean("CompleteOrderOnOrderDetailSplitPopup", false);
    }

    /**
     * Stored as an int, with no range check, like the dine-in copies count.
     */
    public void setOrderReceiptPrintCopiesOnSplitPopupOrderCompletionInOrderDetail(int OrderReceiptPrintCopiesOnSplitPopupOrderCompletionInOrderDetail) {
        editor.putInt("OrderReceiptPrintCopiesOnSplitPopupOrderCompletionInOrderDetail", OrderReceiptPrintCopiesOnSplitPopupOrderCompletionInOrderDetail);
        editor.apply();
    }

    public int getOrderReceiptPrintCopiesOnSplitPopupOrderCompletionInOrderDetail() {
        // Unset reads as one copy.
        return preferences.getInt("OrderReceiptPrintCopiesOnSplitPopupOrderCompletionInOrderDetail", 1);
    }

    public void setOrderReceiptPrintPaymentTypeWithPaymentStatus(boolean OrderReceiptPrintPaymentTypeWithPaymentStatus) {
        editor.putBoolean("OrderReceiptPrintPaymentTypeWithPaymentStatus", OrderReceiptPrintPaymentTypeWithPaymentStatus);
        editor.apply();
    }

    public boolean getOrderReceiptPrintPaymentTypeWithPaymentStatus() {
        return preferences.getBoolean("OrderReceiptPrintPaymentTypeWithPaymentStatus", false);
    }

    /**
     * The hold table button and release table on payment both default to false.
     */
    public void setDineInOrderHoldTableButtonOnCreateOrder(boolean DineInOrderHoldTableButtonOnCreateOrder) {
        editor.putBoolean("DineInOrderHoldTableButtonOnCreateOrder", DineInOrderHoldTableButtonOnCreateOrder);
        editor.apply();
    }

    public boolean getDineInOrderHoldTableButtonOnCreateOrder() {
        return preferences.getBoolean("DineInOrderHoldTableButtonOnCreateOrder", false);
    }

    public void setDineInOrderReleaseTableOnCheckoutPaymentEnabled(boolean DineInOrderReleaseTableOnCheckoutPaymentEnabled) {
        editor.putBoolean("DineInOrderReleaseTableOnCheckoutPaymentEnabled", DineInOrderReleaseTableOnCheckoutPaymentEnabled);
        editor.apply();
    }

    public boolean getDineInOrderReleaseTableOnCheckoutPaymentEnabled() {
        return preferences.getBoolean("DineInOrderReleaseTableOnCheckoutPaymentEnabled", false);
    }

    public void setDineInOrderFinalReceiptPrintGuestCount(boolean DineInOrderFinalReceiptPrintGuestCount) {
        editor.putBoolean("DineInOrderFinalReceiptPrintGuestCount", DineInOrderFinalReceiptPrintGuestCount);
        editor.apply();
    }

    /**
     * Unset reads as true, so the final receipt prints the guest count by default.
     */
    public boolean getDineInOrderFinalReceiptPrintGuestCount() {
        return preferences.getBoolean("DineInOrderFinalReceiptPrintGuestCount", true);
    }

    /**
     * This writes its own key. It is separate from the final receipt guest count key, so setting
     * one never changes the other.
     */
    public void setDineInOrderLocalReceiptPrintGuestCount(boolean DineInOrderLocalReceiptPrintGuestCount) {
        editor.putBoolean("DineInOrderLocalReceiptPrintGuestCount", DineInOrderLocalReceiptPrintGuestCount);
        editor.apply();
    }
}
