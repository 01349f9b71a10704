package com.pritano.business.controller;

import android.content.SharedPreferences;

/**
 * Typed getter and setter pairs over one SharedPreferences file. Each setting is stored under a
 * key string equal to its name. A setter and its getter must use the identical literal, or the
 * getter only ever returns its default. No setter checks its argument; whatever is passed is
 * stored as is.
 */
public class SessionManager {
    /**
     * Must be assigned before any getter runs; every getter dereferences it, so a null field
     * throws NullPointerException. For a setter's value to reach the matching getter, editor must
     * belong to this same preferences file.
     */
    SharedPreferences preferences;

    // SessionManager shared preferences and settings
    public SharedPreferences.Editor editor;

    /**
     * Defaults to true, so guest count is printed on dine-in local receipts until a false value is
     * stored under this key.
     */
    public boolean getDineInOrderLocalReceiptPrintGuestCount() {
        // getBoolean throws ClassCastException if the key holds a value of another type, so a key
        // name must never be reused for an int or a String.
        return preferences.getBoolean("DineInOrderLocalReceiptPrintGuestCount", true);
    }

    // Uses "On"/"Off" setting
    public void setOrderReceiptPrintMarkersAndNotesBelowItem(boolean OrderReceiptPrintMarkersAndNotesBelowItem) {
        // Save the preference into shared preferences
        editor.putBoolean("OrderReceiptPrintMarkersAndNotesBelowItem", OrderReceiptPrintMarkersAndNotesBelowItem);
        // apply() updates the in-memory values at once, so the getter sees the change on its next
        // call. The disk write happens in the background and reports no failure, so a process kill
        // before the flush can lose the value. Because the editor is shared, any puts left pending
        // by other callers are applied here too.
        editor.apply();
    }

    // Get is OrderReceiptPrintMarkersAndNotesBelowItem enabled or not
    public boolean getOrderReceiptPrintMarkersAndNotesBelowItem() {
        // Defaults to false. Changing a default alters behaviour on every device that never saved
        // this key.
        return preferences.getBoolean("OrderReceiptPrintMarkersAndNotesBelowItem", false);
    }

    // Local Receipt Print layout
    // Uses "On"/"Off" setting
    public void setDineInLocalReceiptPrintMarkersAndNotesBelowItem(boolean DineInLocalReceiptPrintMarkersAndNotesBelowItem) {
        // Save the preference into shared preferences
        editor.putBoolean("DineInLocalReceiptPrintMarkersAndNotesBelowItem", DineInLocalReceiptPrintMarkersAndNotesBelowItem);
        editor.apply();
    }

    // Get is DineInLocalReceiptPrintMarkersAndNotesBelowItem enabled or not
    public boolean getDineInLocalReceiptPrintMarkersAndNotesBelowItem() {
        return preferences.getBoolean("DineInLocalReceiptPrintMarkersAndNotesBelowItem", false);
    }

    // Uses "On"/"Off" setting
    // Print the new order receipt on auto refresh in orders
    public void setPrintOrderReceiptOnAutoRefresh(boolean PrintOrderReceiptOnAutoRefresh) {
        // Save the preference into shared preferences
        editor.putBoolean("PrintOrderReceiptOnAutoRefresh", PrintOrderReceiptOnAutoRefresh);
        editor.apply();
    }

    // Get is PrintOrderReceiptOnAutoRefresh enabled or not
    public boolean getPrintOrderReceiptOnAutoRefresh() {
        // Defaults to true, so new orders print on auto refresh until the setting is turned off.
        return preferences.getBoolean("PrintOrderReceiptOnAutoRefresh", true);
    }

    /**
     * Zero or negative spans are stored and returned unchanged. Any range guard belongs to the
     * caller.
     */
    public void setPhoneOrderCategorySpan(int PhoneOrderCategorySpan) {
        // Save the preference into shared preferences
        editor.putInt("PhoneOrderCategorySpan", PhoneOrderCategorySpan);
        editor.apply();
    }

    // Get PhoneOrderCategorySpan
    public int getPhoneOrderCategorySpan() {
        // Returns 2 when nothing has been saved.
        return preferences.getInt("PhoneOrderCategorySpan", 2);
    }

    // Uses "On"/"Off" setting
    public void setEposShowOrderOverallNotes(boolean EposShowOrderOverallNotes) {
        // Save the preference into shared preferences
        editor.putBoolean("EposShowOrderOverallNotes", EposShowOrderOverallNotes);
        editor.apply();
    }

    // Get is EposShowOrderOverallNotes enabled or not
    public boolean getEposShowOrderOverallNotes() {
        // Defaults to true.
        return preferences.getBoolean("EposShowOrderOverallNotes", true);
    }

    /**
     * Passing null removes the key, so the getter falls back to "Walk-In" again. An empty string
     * is stored and returned as empty.
     */
    public void setDeliveryPopupWalkInTileText(String DeliveryPopupWalkInTileText) {
        // Save the preference into shared preferences
        editor.putString("DeliveryPopupWalkInTileText", DeliveryPopupWalkInTileText);
        editor.apply();
    }

    // Get DeliveryPopupWalkInTileText
    public String getDeliveryPopupWalkInTileText() {
        // Returns "Walk-In" when the key is absent or was removed by a null write.
        return preferences.getString("DeliveryPopupWalkInTileText", "Walk-In");
    }

    // Uses "On"/"Off" setting
    public void setPhoneOrderAddManualDiscountByLists(boolean PhoneOrderAddManualDiscountByLists) {
        // Save the preference into shared preferences
        editor.putBoolean("PhoneOrderAddManualDiscountByLists", PhoneOrderAddManualDiscountByLists);
        editor.apply();
    }

    // Get is PhoneOrderAddManualDiscountByLists enabled or not
    public boolean getPhoneOrderAddManualDiscountByLists() {
        // Defaults to false.
        return preferences.getBoolean("PhoneOrderAddManualDiscountByLists", false);
    }

    // Uses "On"/"Off" setting
    public void setOrderDetailShowAddTimePopupWithList(boolean OrderDetailShowAddTimePopupWithList) {
        // Save the preference into shared preferences
        editor.putBoolean("OrderDetailShowAddTimePopupWithList", OrderDetailShowAddTimePopupWithList);
        editor.apply();
    }

    // Get is OrderDetailShowAddTimePopupWithList enabled or not
    public boolean getOrderDetailShowAddTimePopupWithList() {
        // Defaults to false. The interval string below is stored independently and is kept even
        // while this flag is off.
        return preferences.getBoolean("OrderDetailShowAddTimePopupWithList", false);
    }

    /**
     * The string is stored verbatim; its format is not checked here, so any parsing and its errors
     * belong to the reader.
     */
    public void setOrderDetailAddTimePopupIntervalsListString(String OrderDetailAddTimePopupIntervalsListString) {
        // Save the preference into shared preferences
        editor.putString("OrderDetailAddTimePopupIntervalsListString", OrderDetailAddTimePopupIntervalsListString);
        editor.apply();
    }

    // Get OrderDetailAddTimePopupIntervalsListString
    public String getOrderDetailAddTimePopupIntervalsListString() {
        // Returns an empty string, not null, when nothing has been saved or the key was removed by
        // a null write.
        return preferences.getString("OrderDetailAddTimePopupIntervalsListString", "");
    }

    // Uses "On"/"Off" setting
    public void setDineInShowTableCapacityOnRestaurant(boolean DineInShowTableCapacityOnRestaurant) {
        // Save the preference into shared preferences
        editor.putBoolean("DineInShowTableCapacityOnRestaurant", DineInShowTableCapacityOnRestaurant);
        editor.apply();
    }

    // Get is DineInShowTableCapacityOnRestaurant enabled or not
    public boolean getDineInShowTableCapacityOnRestaurant() {
        // Defaults to true.
        return preferences.getBoolean("DineInShowTableCapacityOnRestaurant", true);
    }

    // New delivery order customer popup
    // Uses "On"/"Off" setting
    public void setNewDeliveryOrderCustomerPopupShowLastName(boolean NewDeliveryOrderCustomerPopupShowLastName) {
        // Save the preference into shared preferences
        editor.putBoolean("NewDeliveryOrderCustomerPopupShowLastName", NewDeliveryOrderCustomerPopupShowLastName);
        editor.apply();
    }

    // Get is NewDeliveryOrderCustomerPopupShowLastName enabled or not
    public boolean getNewDeliveryOrderCustomerPopupShowLastName() {
        // Delivery, pickup and walk-in each have their own last name, phone and email flags, nine
        // keys in all, and all default to true. Changing one order type leaves the other two
        // untouched.
        return preferences.getBoolean("NewDeliveryOrderCustomerPopupShowLastName", true);
    }

    // Uses "On"/"Off" setting
    public void setNewDeliveryOrderCustomerPopupShowPhone(boolean NewDeliveryOrderCustomerPopupShowPhone) {
        // Save the preference into shared preferences
        editor.putBoolean("NewDeliveryOrderCustomerPopupShowPhone", NewDeliveryOrderCustomerPopupShowPhone);
        editor.apply();
    }

    // Get is NewDeliveryOrderCustomerPopupShowPhone enabled or not
    public boolean getNewDeliveryOrderCustomerPopupShowPhone() {
        return preferences.getBoolean("NewDeliveryOrderCustomerPopupShowPhone", true);
    }

    // Uses "On"/"Off" setting
    public void setNewDeliveryOrderCustomerPopupShowEmail(boolean NewDeliveryOrderCustomerPopupShowEmail) {
        // Save the preference into shared preferences
        editor.putBoolean("NewDeliveryOrderCustomerPopupShowEmail", NewDeliveryOrderCustomerPopupShowEmail);
        editor.apply();
    }

    // Get is NewDeliveryOrderCustomerPopupShowEmail enabled or not
    public boolean getNewDeliveryOrderCustomerPopupShowEmail() {
        return preferences.getBoolean("NewDeliveryOrderCustomerPopupShowEmail", true);
    }

    // New pickup order customer popup
    // Uses "On"/"Off" setting
    public void setNewPickupOrderCustomerPopupShowLastName(boolean NewPickupOrderCustomerPopupShowLastName) {
        // Save the preference into shared preferences
        editor.putBoolean("NewPickupOrderCustomerPopupShowLastName", NewPickupOrderCustomerPopupShowLastName);
        editor.apply();
    }

    // Get is NewPickupOrderCustomerPopupShowLastName enabled or not
    public boolean getNewPickupOrderCustomerPopupShowLastName() {
        return preferences.getBoolean("NewPickupOrderCustomerPopupShowLastName", true);
    }

    // Uses "On"/"Off" setting
    public void setNewPickupOrderCustomerPopupShowPhone(boolean NewPickupOrderCustomerPopupShowPhone) {
        // Save the preference into shared preferences
        editor.putBoolean("NewPickupOrderCustomerPopupShowPhone", NewPickupOrderCustomerPopupShowPhone);
        editor.apply();
    }

    // Get is NewPickupOrderCustomerPopupShowPhone enabled or not
    public boolean getNewPickupOrderCustomerPopupShowPhone() {
        return preferences.getBoolean("NewPickupOrderCustomerPopupShowPhone", true);
    }

    // Uses "On"/"Off" setting
    public void setNewPickupOrderCustomerPopupShowEmail(boolean NewPickupOrderCustomerPopupShowEmail) {
        // Save the preference into shared preferences
        editor.putBoolean("NewPickupOrderCustomerPopupShowEmail", NewPickupOrderCustomerPopupShowEmail);
        editor.apply();
    }

    // Get is NewPickupOrderCustomerPopupShowEmail enabled or not
    public boolean getNewPickupOrderCustomerPopupShowEmail() {
        return preferences.getBoolean("NewPickupOrderCustomerPopupShowEmail", true);
    }

    // New walk-in order customer popup
    // Uses "On"/"Off" setting
    public void setNewWalkInOrderCustomerPopupShowLastName(boolean NewWalkInOrderCustomerPopupShowLastName) {
        // Save the preference into shared preferences
        editor.putBoolean("NewWalkInOrderCustomerPopupShowLastName", NewWalkInOrderCustomerPopupShowLastName);
        editor.apply();
    }

    // Get is NewWalkInOrderCustomerPopupShowLastName enabled or not
    public boolean getNewWalkInOrderCustomerPopupShowLastName() {
        return preferences.getBoolean("NewWalkInOrderCustomerPopupShowLastName", true);
    }

    // Uses "On"/"Off" setting
    public void setNewWalkInOrderCustomerPopupShowPhone(boolean NewWalkInOrderCustomerPopupShowPhone) {
        // Save the preference into shared preferences
        editor.putBoolean("NewWalkInOrderCustomerPopupShowPhone", NewWalkInOrderCustomerPopupShowPhone);
        editor.apply();
    }

    // Get is NewWalkInOrderCustomerPopupShowPhone enabled or not
    public boolean getNewWalkInOrderCustomerPopupShowPhone() {
        return preferences.getBoolean("NewWalkInOrderCustomerPopupShowPhone", true);
    }

    // Uses "On"/"Off" setting
    public void setNewWalkInOrderCustomerPopupShowEmail(boolean NewWalkInOrderCustomerPopupShowEmail) {
        // Save the preference into shared preferences
        editor.putBoolean("NewWalkInOrderCustomerPopupShowEmail", NewWalkInOrderCustomerPopupShowEmail);
        editor.apply();
    }

    // Get is NewWalkInOrderCustomerPopupShowEmail enabled or not
    public boolean getNewWalkInOrderCustomerPopupShowEmail() {
        return preferences.getBoolean("NewWalkInOrderCustomerPopupShowEmail", true);
    }

    // New delivery order customer popup
    // Uses "On"/"Off" setting
    public void setDeliveryPopupPrePostcodeValidationEnabled(boolean DeliveryPopupPrePostcodeValidationEnabled) {
        // Save the preference into shared preferences
        editor.putBoolean("DeliveryPopupPrePostcodeValidationEnabled", DeliveryPopupPrePostcodeValidationEnabled);
        editor.apply();
    }

    // Get is DeliveryPopupPrePostcodeValidationEnabled enabled or not
    public boolean getDeliveryPopupPrePostcodeValidationEnabled() {
        // Defaults to false.
        return preferences.getBoolean("DeliveryPopupPrePostcodeValidationEnabled", false);
    }

    // Uses "On"/"Off" setting
    public void setPhoneOrderReverseCartItemsEnabled(boolean PhoneOrderReverseCartItemsEnabled) {
        // Save the preference into shared preferences
        editor.putBoolean("PhoneOrderReverseCartItemsEnabled", PhoneOrderReverseCartItemsEnabled);
        editor.apply();
    }

    // Get is PhoneOrderReverseCartItemsEnabled enabled or not
    public boolean getPhoneOrderReverseCartItemsEnabled() {
        // Defaults to true.
        return preferences.getBoolean("PhoneOrderReverseCartItemsEnabled", true);
    }

    public void setOrderReceiptOptionTextSize(int OrderReceiptOptionTextSize) {
        // Save the preference into shared preferences
        editor.putInt("OrderReceiptOptionTextSize", OrderReceiptOptionTextSize);
        editor.apply();
    }

    // Get OrderReceiptOptionTextSize
    public int getOrderReceiptOptionTextSize() {
        // Text size defaults: options 19, notes 19, slot 20, online customer name 19, paid label
        // 23. Each is an independent key with no bounds check.
        return preferences.getInt("OrderReceiptOptionTextSize", 19);
    }

    public void setOrderReceiptNotesTextSize(int OrderReceiptNotesTextSize) {
        // Save the preference into shared preferences
        editor.putInt("OrderReceiptNotesTextSize", OrderReceiptNotesTextSize);
        editor.apply();
    }

    // Get OrderReceiptNotesTextSize
    public int getOrderReceiptNotesTextSize() {
        return preferences.getInt("OrderReceiptNotesTextSize", 19);
    }

    public void setOrderReceiptSlotTextSize(int OrderReceiptSlotTextSize) {
        // Save the preference into shared preferences
        editor.putInt("OrderReceiptSlotTextSize", OrderReceiptSlotTextSize);
        editor.apply();
    }

    // Get OrderReceiptSlotTextSize
    public int getOrderReceiptSlotTextSize() {
        // Defaults to 20, one more than the option and notes sizes.
        return preferences.getInt("OrderReceiptSlotTextSize", 20);
    }

    // Online orders settings
    public void setOnlineOrderReceiptCustomerNameTextSize(int OnlineOrderReceiptCustomerNameTextSize) {
        // Save the preference into shared preferences
        editor.putInt("OnlineOrderReceiptCustomerNameTextSize", OnlineOrderReceiptCustomerNameTextSize);
        editor.apply();
    }

    // Get OnlineOrderReceiptCustomerNameTextSize
    public int getOnlineOrderReceiptCustomerNameTextSize() {
        return preferences.getInt("OnlineOrderReceiptCustomerNameTextSize", 19);
    }

    public void setPhoneOrderBrandSectionSpan(int PhoneOrderBrandSectionSpan) {
        // Save the preference into shared preferences
        editor.putInt("PhoneOrderBrandSectionSpan", PhoneOrderBrandSectionSpan);
        editor.apply();
    }

    // Get PhoneOrderBrandSectionSpan
    public int getPhoneOrderBrandSectionSpan() {
        // Returns 1 when unset. Like the other spans, it is not checked against the category or
        // recipe spans.
        return preferences.getInt("PhoneOrderBrandSectionSpan", 1);
    }

    // Local Receipt Print Custom Section Title
    public void setDineInLocalReceiptCustomItemPrintSectionName(String DineInLocalReceiptCustomItemPrintSectionName) {
        // Save the preference into shared preferences
        editor.putString("DineInLocalReceiptCustomItemPrintSectionName", DineInLocalReceiptCustomItemPrintSectionName);
        editor.apply();
    }

    // Get DineInLocalReceiptCustomItemPrintSectionName
    public String getDineInLocalReceiptCustomItemPrintSectionName() {
        // Returns "Custom" when unset. A null write resets it to that label.
        return preferences.getString("DineInLocalReceiptCustomItemPrintSectionName", "Custom");
    }

    // Print Custom item section location in print
    public void setDineInLocalReceiptCustomItemPrintSectionDisplayOrder(int DineInLocalReceiptCustomItemPrintSectionDisplayOrder) {
        // Save the preference into shared preferences
        editor.putInt("DineInLocalReceiptCustomItemPrintSectionDisplayOrder", DineInLocalReceiptCustomItemPrintSectionDisplayOrder);
        editor.apply();
    }

    // Get DineInLocalReceiptCustomItemPrintSectionDisplayOrder
    public int getDineInLocalReceiptCustomItemPrintSectionDisplayOrder() {
        // Returns 0 when unset. The value is stored as given, so negative or duplicate positions
        // are not prevented here.
        return preferences.getInt("DineInLocalReceiptCustomItemPrintSectionDisplayOrder", 0);
    }

    // Uses "On"/"Off" setting
    public void setOrderReceiptShowDiscountPercentageInDiscountLabel(boolean OrderReceiptShowDiscountPercentageInDiscountLabel) {
        // Save the preference into shared preferences
        editor.putBoolean("OrderReceiptShowDiscountPercentageInDiscountLabel", OrderReceiptShowDiscountPercentageInDiscountLabel);
        editor.apply();
    }

    // Get is OrderReceiptShowDiscountPercentageInDiscountLabel enabled or not
    public boolean getOrderReceiptShowDiscountPercentageInDiscountLabel() {
        // Defaults to false.
        return preferences.getBoolean("OrderReceiptShowDiscountPercentageInDiscountLabel", false);
    }

    // Uses "On"/"Off" setting
    public void setPhoneOrderShowSectionsInBottom(boolean PhoneOrderShowSectionsInBottom) {
        // Save the preference into shared preferences
        editor.putBoolean("PhoneOrderShowSectionsInBottom", PhoneOrderShowSectionsInBottom);
        editor.apply();
    }

    // Get is PhoneOrderShowSectionsInBottom enabled or not
    public boolean getPhoneOrderShowSectionsInBottom() {
        return preferences.getBoolean("PhoneOrderShowSectionsInBottom", false);
    }

    /**
     * Three independent width, height and text size triples: plain 230/150/16, Large 220/120/12
     * and Mobile 150/90/10 by default. Saving one value never updates the others.
     */
    public void setEposRecipeWidthSize(int EposRecipeWidthSize) {
        // Save the preference into shared preferences
        editor.putInt("EposRecipeWidthSize", EposRecipeWidthSize);
        editor.apply();
    }

    // Get EposRecipeWidthSize
    public int getEposRecipeWidthSize() {
        // Returns 230 when unset.
        return preferences.getInt("EposRecipeWidthSize", 230);
    }

    public void setEposRecipeHeightSize(int EposRecipeHeightSize) {
        // Save the preference into shared preferences
        editor.putInt("EposRecipeHeightSize", EposRecipeHeightSize);
        editor.apply();
    }

    // Get EposRecipeHeightSize
    public int getEposRecipeHeightSize() {
        // Returns 150 when unset.
        return preferences.getInt("EposRecipeHeightSize", 150);
    }

    public void setEposRecipeTextSize(int EposRecipeTextSize) {
        // Save the preference into shared preferences
        editor.putInt("EposRecipeTextSize", EposRecipeTextSize);
        editor.apply();
    }

    // Get EposRecipeTextSize
    public int getEposRecipeTextSize() {
        // Returns 16 when unset.
        return preferences.getInt("EposRecipeTextSize", 16);
    }

    public void setLargeEposRecipeWidthSize(int LargeEposRecipeWidthSize) {
        // Save the preference into shared preferences
        editor.putInt("LargeEposRecipeWidthSize", LargeEposRecipeWidthSize);
        editor.apply();
    }

    // Get LargeEposRecipeWidthSize
    public int getLargeEposRecipeWidthSize() {
        // Returns 220 when unset, which is below the plain width default of 230.
        return preferences.getInt("LargeEposRecipeWidthSize", 220);
    }

    public void setLargeEposRecipeHeightSize(int LargeEposRecipeHeightSize) {
        // Save the preference into shared preferences
        editor.putInt("LargeEposRecipeHeightSize", LargeEposRecipeHeightSize);
        editor.apply();
    }

    // Get LargeEposRecipeHeightSize
    public int getLargeEposRecipeHeightSize() {
        // Returns 120 when unset.
        return preferences.getInt("LargeEposRecipeHeightSize", 120);
    }

    public void setLargeEposRecipeTextSize(int LargeEposRecipeTextSize) {
        // Save the preference into shared preferences
        editor.putInt("LargeEposRecipeTextSize", LargeEposRecipeTextSize);
        editor.apply();
    }

    // Get LargeEposRecipeTextSize
    public int getLargeEposRecipeTextSize() {
        // Returns 12 when unset.
        return preferences.getInt("LargeEposRecipeTextSize", 12);
    }

    public void setMobileEposRecipeWidthSize(int MobileEposRecipeWidthSize) {
        // Save the preference into shared preferences
        editor.putInt("MobileEposRecipeWidthSize", MobileEposRecipeWidthSize);
        editor.apply();
    }

    // Get MobileEposRecipeWidthSize
    public int getMobileEposRecipeWidthSize() {
        // Returns 150 when unset.
        return preferences.getInt("MobileEposRecipeWidthSize", 150);
    }

    public void setMobileEposRecipeHeightSize(int MobileEposRecipeHeightSize) {
        // Save the preference into shared preferences
        editor.putInt("MobileEposRecipeHeightSize", MobileEposRecipeHeightSize);
        editor.apply();
    }

    // Get MobileEposRecipeHeightSize
    public int getMobileEposRecipeHeightSize() {
        // Returns 90 when unset.
        return preferences.getInt("MobileEposRecipeHeightSize", 90);
    }

    public void setMobileEposRecipeTextSize(int MobileEposRecipeTextSize) {
        // Save the preference into shared preferences
        editor.putInt("MobileEposRecipeTextSize", MobileEposRecipeTextSize);
        editor.apply();
    }

    // Get MobileEposRecipeTextSize
    public int getMobileEposRecipeTextSize() {
        // Returns 10 when unset.
        return preferences.getInt("MobileEposRecipeTextSize", 10);
    }

    public void setPhoneOrderRecipeSpan(int PhoneOrderRecipeSpan) {
        // Save the preference into shared preferences
        editor.putInt("PhoneOrderRecipeSpan", PhoneOrderRecipeSpan);
        editor.apply();
    }

    // Get PhoneOrderRecipeSpan
    public int getPhoneOrderRecipeSpan() {
        // Returns 4 when unset.
        return preferences.getInt("PhoneOrderRecipeSpan", 4);
    }

    // Uses "On"/"Off" setting
    public void setShowSmallSunmiItemOnOrders(boolean ShowSmallSunmiItemOnOrders) {
        // Save the preference into shared preferences
        editor.putBoolean("ShowSmallSunmiItemOnOrders", ShowSmallSunmiItemOnOrders);
        editor.apply();
    }

    // Get is ShowSmallSunmiItemOnOrders enabled or not
    public boolean getShowSmallSunmiItemOnOrders() {
        // Defaults to false.
        return preferences.getBoolean("ShowSmallSunmiItemOnOrders", false);
    }

    // Checkout Apply Promo or Gift Voucher
    // Uses "On"/"Off" setting
    public void setPhoneOrderCheckoutApplyPromoVoucherEnable(boolean PhoneOrderCheckoutApplyPromoVoucherEnable) {
        // Save the preference into shared preferences
        editor.putBoolean("PhoneOrderCheckoutApplyPromoVoucherEnable", PhoneOrderCheckoutApplyPromoVoucherEnable);
        editor.apply();
    }

    // Get is PhoneOrderCheckoutApplyPromoVoucherEnable enabled or not
    public boolean getPhoneOrderCheckoutApplyPromoVoucherEnable() {
        // Defaults to false. The four voucher label texts below are still stored and returned
        // while this is off.
        return preferences.getBoolean("PhoneOrderCheckoutApplyPromoVoucherEnable", false);
    }

    public void setPhoneOrderCheckoutApplyVoucherBtnText(String PhoneOrderCheckoutApplyVoucherBtnText) {
        // Save the preference into shared preferences
        editor.putString("PhoneOrderCheckoutApplyVoucherBtnText", PhoneOrderCheckoutApplyVoucherBtnText);
        editor.apply();
    }

    // Get PhoneOrderCheckoutApplyVoucherBtnText
    public String getPhoneOrderCheckoutApplyVoucherBtnText() {
        // Returns "Apply Promo" when unset. A null write restores this label.
        return preferences.getString("PhoneOrderCheckoutApplyVoucherBtnText", "Apply Promo");
    }

    public void setPhoneOrderCheckoutApplyGiftVoucherTileText(String PhoneOrderCheckoutApplyGiftVoucherTileText) {
        // Save the preference into shared preferences
        editor.putString("PhoneOrderCheckoutApplyGiftVoucherTileText", PhoneOrderCheckoutApplyGiftVoucherTileText);
        editor.apply();
    }

    // Get PhoneOrderCheckoutApplyGiftVoucherTileText
    public String getPhoneOrderCheckoutApplyGiftVoucherTileText() {
        // Returns "Apply Gift Voucher" when unset.
        return preferences.getString("PhoneOrderCheckoutApplyGiftVoucherTileText", "Apply Gift Voucher");
    }

    public void setPhoneOrderCheckoutApplyCustomerSpecificVoucherTileText(String PhoneOrderCheckoutApplyCustomerSpecificVoucherTileText) {
        // Save the preference into shared preferences
        editor.putString("PhoneOrderCheckoutApplyCustomerSpecificVoucherTileText", PhoneOrderCheckoutApplyCustomerSpecificVoucherTileText);
        editor.apply();
    }

    // Get PhoneOrderCheckoutApplyCustomerSpecificVoucherTileText
    public String getPhoneOrderCheckoutApplyCustomerSpecificVoucherTileText() {
        // Returns "Apply Special Voucher" when unset.
        return preferences.getString("PhoneOrderCheckoutApplyCustomerSpecificVoucherTileText", "Apply Special Voucher");
    }

    public void setPhoneOrderCheckoutApplyPromoVoucherTileText(String PhoneOrderCheckoutApplyPromoVoucherTileText) {
        // Save the preference into shared preferences
        editor.putString("PhoneOrderCheckoutApplyPromoVoucherTileText", PhoneOrderCheckoutApplyPromoVoucherTileText);
        editor.apply();
    }

    // Get PhoneOrderCheckoutApplyPromoVoucherTileText
    public String getPhoneOrderCheckoutApplyPromoVoucherTileText() {
        // Returns "Apply Promo Voucher" when unset.
        return preferences.getString("PhoneOrderCheckoutApplyPromoVoucherTileText", "Apply Promo Voucher");
    }

    // Uses "On"/"Off" setting
    public void setOrderReceiptBillingSectionLabelAlignRight(boolean OrderReceiptBillingSectionLabelAlignRight) {
        // Save the preference into shared preferences
        editor.putBoolean("OrderReceiptBillingSectionLabelAlignRight", OrderReceiptBillingSectionLabelAlignRight);
        editor.apply();
    }

    // Get is OrderReceiptBillingSectionLabelAlignRight enabled or not
    public boolean getOrderReceiptBillingSectionLabelAlignRight() {
        // Defaults to false.
        return preferences.getBoolean("OrderReceiptBillingSectionLabelAlignRight", false);
    }

    public void setOrderReceiptPaidLabelTextSize(int OrderReceiptPaidLabelTextSize) {
        // Save the preference into shared preferences
        editor.putInt("OrderReceiptPaidLabelTextSize", OrderReceiptPaidLabelTextSize);
        editor.apply();
    }

    // Get OrderReceiptPaidLabelTextSize
    public int getOrderReceiptPaidLabelTextSize() {
        // Returns 23 when unset, the largest of the receipt text size defaults.
        return preferences.getInt("OrderReceiptPaidLabelTextSize", 23);
    }

    // Uses "On"/"Off" setting
    public void setOrderReceiptRemoveOrderNumber(boolean OrderReceiptRemoveOrderNumber) {
        // Save the preference into shared preferences
        editor.putBoolean("OrderReceiptRemoveOrderNumber", OrderReceiptRemoveOrderNumber);
        editor.apply();
    }

    // Get is OrderReceiptRemoveOrderNumber enabled or not
    public boolean getOrderReceiptRemoveOrderNumber() {
        // Defaults to false, so the order number stays on receipts until this is set to true.
        return preferences.getBoolean("OrderReceiptRemoveOrderNumber", false);
    }

    // Uses "On"/"Off" setting
    public void setOrderReceiptPrintSectionAlignLeft(boolean OrderReceiptPrintSectionAlignLeft) {
        // Save the preference into shared preferences
        editor.putBoolean("OrderReceiptPrintSectionAlignLeft", OrderReceiptPrintSectionAlignLeft);
        editor.apply();
    }

    // Get is OrderReceiptPrintSectionAlignLeft enabled or not
    public boolean getOrderReceiptPrintSectionAlignLeft() {
        // Defaults to false.
        return preferences.getBoolean("OrderReceiptPrintSectionAlignLeft", false);
    }

    // Uses "On"/"Off" setting
    public void setOrderReceiptShowPlaceTimeInAsapOrder(boolean OrderReceiptShowPlaceTimeInAsapOrder) {
        // Save the preference into shared preferences
        editor.putBoolean("OrderReceiptShowPlaceTimeInAsapOrder", OrderReceiptShowPlaceTimeInAsapOrder);
        // Same shared editor and background write as the other setters; a write failure is not
        // reported to the caller.
        editor.apply();
    }

}
