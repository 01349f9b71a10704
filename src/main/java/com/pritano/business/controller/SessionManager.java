package com.pritano.business.controller;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pritano.business.helper.Helper;
import com.pritano.business.view.Landing;

import java.util.HashMap;

/**
 * Reads and writes the saved preferences for the login session, the brand,
 * the point-of-sale layout, and order-history settings.
 */
public class SessionManager {

    /**
     * Every getter and setter pair must use the same key string. Renaming a key in only one of
     * them makes values saved under the old key unreadable, and the getter falls back to its
     * default.
     */
    Context getContext;
    SharedPreferences preferences;
    /**
     * One editor is created per instance and shared by every setter. Each apply() also writes any
     * other puts still pending on this editor, not just the one made in that setter.
     */
    public SharedPreferences.Editor editor;

    /**
     * Redirects to Landing only when callerClassName is exactly "Login" and isLoggedIn() returns
     * true. Because of short-circuiting, callerClassName is read only when isLoggedIn() is true.
     */
    public SessionManager(Context getContext, String callerClassName) {
        this.getContext = getContext;
        preferences = PreferenceManager.getDefaultSharedPreferences(this.getContext);
        editor = preferences.edit();
        // Nothing has been put on the editor yet, so this apply() stages no values.
        editor.apply();
        if (isLoggedIn() && callerClassName.equals("Login")) {
            // Stays empty if the lookup below throws, so the log line then shows the username as
            // empty quotes.
            String emailOfLoggedInUser = "";
            // A failed email lookup is logged and does not stop the redirect.
            try {
                emailOfLoggedInUser = checkEmailOfLoggedInUser();
            } catch (Exception e) {
                e.printStackTrace();
                Helper.appendLogText("SessionManager - Constructor - getting the logged in user Email - catch (Exception e) " + Helper.getStackTrace(e));
            }
            Helper.appendLogText("SessionManager - User found \"LOGGED IN\" already, with following username -> \"" + emailOfLoggedInUser + "\"");
            Helper.appendLogText("Redirected to the \"Landing Activity\" directly.");
            Intent i = new Intent(this.getContext, Landing.class);
            //Start Landing in a new task and clear the existing one, so Back does not return here
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The constructor still returns normally after starting Landing. The caller keeps
            // running its own code unless it stops itself.
            this.getContext.startActivity(i);
        }
    }

    /**
     * Sets both the flag and the email in one apply(), so the two are written together.
     */
    public void createLoginSession(String email){
        editor.putBoolean("isLoggedIn", true);
        editor.putString("Email", email);
        //commit changes to shared preferences
        editor.apply();
    }

    /**
     * Besides the brand id, this also marks the session as logged in, even if createLoginSession
     * was never called. setBranchId, setBrandName and setBrandLogo do the same.
     */
    public void setBrandId(int brandId) {
        editor.putBoolean("isLoggedIn", true);
        editor.putInt("BrandId", brandId);
        //commit changes to shared preferences
        editor.apply();
    }

    /**
     * Returns 0 when no brand id has been saved. A stored 0 cannot be told apart from "never set".
     */
    public int getBrandId() {
        return preferences.getInt("BrandId", 0);
    }

    /**
     * Also marks the session as logged in, the same as setBrandId.
     */
    public void setBranchId(int brandBranchId) {
        editor.putBoolean("isLoggedIn", true);
        editor.putInt("BranchId", brandBranchId);
        //commit changes to shared preferences
        editor.apply();
    }

    public void setStandardLoyaltyOfferId(int StandardLoyaltyOfferId){
        editor.putInt("StandardLoyaltyOfferId", StandardLoyaltyOfferId);
        //commit changes to shared preferences
        editor.apply();
    }

    public void setExclusiveLoyaltyOfferId(int ExclusiveLoyaltyOfferId){
        editor.putInt("ExclusiveLoyaltyOfferId", ExclusiveLoyaltyOfferId);
        //commit changes to shared preferences
        editor.apply();
    }

    public void setStudentLoyaltyOfferId(int StudentLoyaltyOfferId){
        editor.putInt("StudentLoyaltyOfferId", StudentLoyaltyOfferId);
        //commit changes to shared preferences
        editor.apply();
    }

    public void setMembershipLoyaltyOfferId(int MembershipLoyaltyOfferId){
        editor.putInt("MembershipLoyaltyOfferId", MembershipLoyaltyOfferId);
        //commit changes to shared preferences
        editor.apply();
    }

    /**
     * Always returns a new map with exactly these four keys, named the same as their preference
     * keys. Any id that was never saved comes back as 0.
     */
    public HashMap<String, Integer> getLoyaltyOffersId() {
        HashMap<String, Integer> loyaltyOffersId = new HashMap<>();
        loyaltyOffersId.put("StandardLoyaltyOfferId", preferences.getInt("StandardLoyaltyOfferId", 0));
        loyaltyOffersId.put("ExclusiveLoyaltyOfferId", preferences.getInt("ExclusiveLoyaltyOfferId", 0));
        loyaltyOffersId.put("StudentLoyaltyOfferId", preferences.getInt("StudentLoyaltyOfferId", 0));
        loyaltyOffersId.put("MembershipLoyaltyOfferId", preferences.getInt("MembershipLoyaltyOfferId", 0));
        return loyaltyOffersId;
    }

    /**
     * Also marks the session as logged in, the same as setBrandId.
     */
    public void setBrandName(String brandName) {
        editor.putBoolean("isLoggedIn", true);
        editor.putString("BrandName", brandName);
        //commit changes to shared preferences
        editor.apply();
    }

    /**
     * Also marks the session as logged in. The URL is stored as given, without checks.
     */
    public void setBrandLogo(String logoUrl) {
        editor.putBoolean("isLoggedIn", true);
        editor.putString("BrandLogoUrl", logoUrl);
        //commit changes to shared preferences
        editor.apply();
    }

    public void setBrandFlavor(String brandFlavor) {
        editor.putString("BrandFlavor", brandFlavor);
        //commit changes to shared preferences
        editor.apply();
    }

    /**
     * Returns an empty string when no flavor has been saved.
     */
    public String getBrandFlavor() {
        return preferences.getString("BrandFlavor", "");
    }



    public void setAcceptOrdersByDefault(boolean AcceptOrdersByDefault) {
        editor.putBoolean("AcceptOrdersByDefault", AcceptOrdersByDefault);
        //commit changes to shared preferences
        editor.apply();
    }

    /**
     * Off by default, so orders are not accepted automatically until this is set.
     */
    public boolean getAcceptOrdersByDefault() {
        return preferences.getBoolean("AcceptOrdersByDefault", false);
    }

    public void setEposRoundUpTotalBill(boolean EposRoundUpTotalBill) {
        editor.putBoolean("EposRoundUpTotalBill", EposRoundUpTotalBill);
        //commit changes to shared preferences
        editor.apply();
    }

    public boolean getEposRoundUpTotalBill() {
        return preferences.getBoolean("EposRoundUpTotalBill", false);
    }

    public void setEposCollectionServiceChargesEnabled(boolean EposCollectionServiceChargesEnabled) {
        editor.putBoolean("EposCollectionServiceChargesEnabled", EposCollectionServiceChargesEnabled);
        //commit changes to shared preferences
        editor.apply();
    }

    /**
     * Unlike most flags here, this one defaults to true. Service charges stay on for collection
     * until it is explicitly set to false. The delivery and walk-in flags below behave the same
     * way.
     */
    public boolean getEposCollectionServiceChargesEnabled() {
        return preferences.getBoolean("EposCollectionServiceChargesEnabled", true);
    }

    public void setEposDeliveryServiceChargesEnabled(boolean EposDeliveryServiceChargesEnabled) {
        editor.putBoolean("EposDeliveryServiceChargesEnabled", EposDeliveryServiceChargesEnabled);
        //commit changes to shared preferences
        editor.apply();
    }

    /**
     * Defaults to true, the same as the collection flag.
     */
    public boolean getEposDeliveryServiceChargesEnabled() {
        return preferences.getBoolean("EposDeliveryServiceChargesEnabled", true);
    }

    public void setEposWalkInServiceChargesEnabled(boolean EposWalkInServiceChargesEnabled) {
        editor.putBoolean("EposWalkInServiceChargesEnabled", EposWalkInServiceChargesEnabled);
        //commit changes to shared preferences
        editor.apply();
    }

    /**
     * Defaults to true, the same as the collection flag.
     */
    public boolean getEposWalkInServiceChargesEnabled() {
        return preferences.getBoolean("EposWalkInServiceChargesEnabled", true);
    }

    public void setEposDineInServiceChargesByPercentageEnabled(boolean EposDineInServiceChargesByPercentageEnabled) {
        editor.putBoolean("EposDineInServiceChargesByPercentageEnabled", EposDineInServiceChargesByPercentageEnabled);
        //commit changes to shared preferences
        editor.apply();
    }

    public boolean getEposDineInServiceChargesByPercentageEnabled() {
        return preferences.getBoolean("EposDineInServiceChargesByPercentageEnabled", false);
    }

    public void setMobileKitchenReceiptSize(int MobileKitchenReceiptSize) {
        editor.putInt("MobileKitchenReceiptSize", MobileKitchenReceiptSize);
        //commit changes to shared preferences
        editor.apply();
    }

    /**
     * Defaults to 0 when never set. Callers need to handle 0 as "no size chosen".
     */
    public int getMobileKitchenReceiptSize() {
        return preferences.getInt("MobileKitchenReceiptSize", 0);
    }

    public void setMobileReceiptSize(int MobileReceiptSize) {
        editor.putInt("MobileReceiptSize", MobileReceiptSize);
        //commit changes to shared preferences
        editor.apply();
    }

    /**
     * Defaults to 0 when never set, the same as the kitchen receipt size.
     */
    public int getMobileReceiptSize() {
        return preferences.getInt("MobileReceiptSize", 0);
    }

    public void setDineInTableOrderTableSwitchingEnabled(boolean DineInTableOrderTableSwitchingEnabled) {
        editor.putBoolean("DineInTableOrderTableSwitchingEnabled", DineInTableOrderTableSwitchingEnabled);
        //commit changes to shared preferences
        editor.apply();
    }

    /**
     * Table switching and table joining both default to true. The hold-before-checkout flags
     * default to false.
     */
    public boolean getDineInTableOrderTableSwitchingEnabled() {
        return preferences.getBoolean("DineInTableOrderTableSwitchingEnabled", true);
    }

    public void setDineInTableOrderTableJoiningEnabled(boolean DineInTableOrderTableJoiningEnabled) {
        editor.putBoolean("DineInTableOrderTableJoiningEnabled", DineInTableOrderTableJoiningEnabled);
        //commit changes to shared preferences
        editor.apply();
    }

    public boolean getDineInTableOrderTableJoiningEnabled() {
        return preferences.getBoolean("DineInTableOrderTableJoiningEnabled", true);
    }

    public void setDineInTableOrderHoldBeforeCheckoutEnabled(boolean DineInTableOrderHoldBeforeCheckoutEnabled) {
        editor.putBoolean("DineInTableOrderHoldBeforeCheckoutEnabled", DineInTableOrderHoldBeforeCheckoutEnabled);
        //commit changes to shared preferences
        editor.apply();
    }

    public boolean getDineInTableOrderHoldBeforeCheckoutEnabled() {
        return preferences.getBoolean("DineInTableOrderHoldBeforeCheckoutEnabled", false);
    }

    public void setDineInTableOrderHoldBeforeCheckoutPrintEnabled(boolean DineInTableOrderHoldBeforeCheckoutPrintEnabled) {
        editor.putBoolean("DineInTableOrderHoldBeforeCheckoutPrintEnabled", DineInTableOrderHoldBeforeCheckoutPrintEnabled);
        //commit changes to shared preferences
        editor.apply();
    }

    public boolean getDineInTableOrderHoldBeforeCheckoutPrintEnabled() {
        return preferences.getBoolean("DineInTableOrderHoldBeforeCheckoutPrintEnabled", false);
    }

    public void setOrderRefundEnabled(boolean OrderRefundEnabled) {
        editor.putBoolean("OrderRefundEnabled", OrderRefundEnabled);
        //commit changes to shared preferences
        editor.apply();
    }

    public boolean getOrderRefundEnabled() {
        return preferences.getBoolean("OrderRefundEnabled", false);
    }

    public void setOrderHistoryRemoveAllCashOrdersEnabled(boolean OrderHistoryRemoveAllCashOrdersEnabled) {
        editor.putBoolean("OrderHistoryRemoveAllCashOrdersEnabled", OrderHistoryRemoveAllCashOrdersEnabled);
        //commit changes to shared preferences
        editor.apply();
    }

    /**
     * Both order-history removal options default to true. PIN authentication and multi-selection
     * removal default to false.
     */
    public boolean getOrderHistoryRemoveAllCashOrdersEnabled() {
        return preferences.getBoolean("OrderHistoryRemoveAllCashOrdersEnabled", true);
    }

    public void setOrderHistoryRemoveSingleOrderEnabled(boolean OrderHistoryRemoveSingleOrderEnabled) {
        editor.putBoolean("OrderHistoryRemoveSingleOrderEnabled", OrderHistoryRemoveSingleOrderEnabled);
        //commit changes to shared preferences
        editor.apply();
    }

    public boolean getOrderHistoryRemoveSingleOrderEnabled() {
        return preferences.getBoolean("OrderHistoryRemoveSingleOrderEnabled", true);
    }

    public void setOrderHistoryPinAuthenticationEnabled(boolean OrderHistoryPinAuthenticationEnabled) {
        editor.putBoolean("OrderHistoryPinAuthenticationEnabled", OrderHistoryPinAuthenticationEnabled);
        //commit changes to shared preferences
        editor.apply();
    }

    public boolean getOrderHistoryPinAuthenticationEnabled() {
        return preferences.getBoolean("OrderHistoryPinAuthenticationEnabled", false);
    }

    public void setOrderHistoryRemoveByMultiSelectionEnabled(boolean OrderHistoryRemoveByMultiSelectionEnabled) {
        editor.putBoolean("OrderHistoryRemoveByMultiSelectionEnabled", OrderHistoryRemoveByMultiSelectionEnabled);
        //commit changes to shared preferences
        editor.apply();
    }

    public boolean getOrderHistoryRemoveByMultiSelectionEnabled() {
        return preferences.getBoolean("OrderHistoryRemoveByMultiSelectionEnabled", false);
    }

    public String getMasterPin() {
        return preferences.getString("MasterPin", "");
    }

    public void setMasterPin(String MasterPin) {
        editor.putString("MasterPin", MasterPin);
        //commit changes to shared preferences
        editor.apply();
    }

    public String getAssistantPin() {
        return preferences.getString("AssistantPin", "");
    }

    public void setAssistantPin(String AssistantPin) {
        editor.putString("AssistantPin", AssistantPin);
        //commit changes to shared preferences
        editor.apply();
    }

    /**
     * Defaults to 0 when never set. The value is stored as a plain int with no range check.
     */
    public int getOrderHistoryAdminPinTimer() {
        return preferences.getInt("OrderHistoryAdminPinTimer", 0);
    }

    public void setOrderHistoryAdminPinTimer(int OrderHistoryAdminPinTimer) {
        editor.putInt("OrderHistoryAdminPinTimer", OrderHistoryAdminPinTimer);
        //commit changes to shared preferences
        editor.apply();
    }

    public void setOrderHistoryPinAuthenticationByRedirection(boolean OrderHistoryPinAuthenticationByRedirection) {
        editor.putBoolean("OrderHistoryPinAuthenticationByRedirection", OrderHistoryPinAuthenticationByRedirection);
        //commit changes to shared preferences
        editor.apply();
    }

    public boolean getOrderHistoryPinAuthenticationByRedirection() {
        return preferences.getBoolean("OrderHistoryPinAuthenticationByRedirection", false);
    }

    public void setEposSectionWidthSize(int EposSectionWidthSize) {
        editor.putInt("EposSectionWidthSize", EposSectionWidthSize);
        //commit changes to shared preferences
        editor.apply();
    }

    /**
     * Section tiles have three layouts, each with its own defaults. For example, standard is 230
     * wide, 86 high with text 13; large is 220 by 152 with text 18; mobile is 150 by 72 with text
     * 12.
     */
    public int getEposSectionWidthSize() {
        return preferences.getInt("EposSectionWidthSize", 230);
    }

    public void setEposSectionHeightSize(int EposSectionHeightSize) {
        editor.putInt("EposSectionHeightSize", EposSectionHeightSize);
        //commit changes to shared preferences
        editor.apply();
    }

    public int getEposSectionHeightSize() {
        return preferences.getInt("EposSectionHeightSize", 86);
    }

    public void setEposSectionTextSize(int EposSectionTextSize) {
        editor.putInt("EposSectionTextSize", EposSectionTextSize);
        //commit changes to shared preferences
        editor.apply();
    }

    public int getEposSectionTextSize() {
        return preferences.getInt("EposSectionTextSize", 13);
    }

    public void setLargeEposSectionWidthSize(int LargeEposSectionWidthSize) {
        editor.putInt("LargeEposSectionWidthSize", LargeEposSectionWidthSize);
        //commit changes to shared preferences
        editor.apply();
    }

    /**
     * The large layout's default width of 220 is smaller than the standard 230, even though its
     * height and text are bigger.
     */
    public int getLargeEposSectionWidthSize() {
        return preferences.getInt("LargeEposSectionWidthSize", 220);
    }

    public void setLargeEposSectionHeightSize(int LargeEposSectionHeightSize) {
        editor.putInt("LargeEposSectionHeightSize", LargeEposSectionHeightSize);
        //commit changes to shared preferences
        editor.apply();
    }

    public int getLargeEposSectionHeightSize() {
        return preferences.getInt("LargeEposSectionHeightSize", 152);
    }

    public void setLargeEposSectionTextSize(int LargeEposSectionTextSize) {
        editor.putInt("LargeEposSectionTextSize", LargeEposSectionTextSize);
        //commit changes to shared preferences
        editor.apply();
    }

    public int getLargeEposSectionTextSize() {
        return preferences.getInt("LargeEposSectionTextSize", 18);
    }

    public void setMobileEposSectionWidthSize(int MobileEposSectionWidthSize) {
        editor.putInt("MobileEposSectionWidthSize", MobileEposSectionWidthSize);
        //commit changes to shared preferences
        editor.apply();
    }

    public int getMobileEposSectionWidthSize() {
        return preferences.getInt("MobileEposSectionWidthSize", 150);
    }

    public void setMobileEposSectionHeightSize(int MobileEposSectionHeightSize) {
        editor.putInt("MobileEposSectionHeightSize", MobileEposSectionHeightSize);
        //commit changes to shared preferences
        editor.apply();
    }

    public int getMobileEposSectionHeightSize() {
        return preferences.getInt("MobileEposSectionHeightSize", 72);
    }

    public void setMobileEposSectionTextSize(int MobileEposSectionTextSize) {
        editor.putInt("MobileEposSectionTextSize", MobileEposSectionTextSize);
        //commit changes to shared preferences
        editor.apply();
    }

    public int getMobileEposSectionTextSize() {
        return preferences.getInt("MobileEposSectionTextSize", 12);
    }

    /**
     * Colours are stored as the strings passed in. Nothing here checks their format, so a bad
     * value is only noticed where it is used.
     */
    public void setEposSectionSelectedBackgroundColor(String EposSectionSelectedBackgroundColor) {
        editor.putString("EposSectionSelectedBackgroundColor", EposSectionSelectedBackgroundColor);
        //commit changes to shared preferences
        editor.apply();
    }

    public String getEposSectionSelectedBackgroundColor() {
        // The default selected-section background is the same value as the default order-notes
        // button background.
        return preferences.getString("EposSectionSelectedBackgroundColor", "#96394E");
    }

    public void setEposSectionSelectedTextColor(String EposSectionSelectedTextColor) {
        editor.putString("EposSectionSelectedTextColor", EposSectionSelectedTextColor);
        //commit changes to shared preferences
        editor.apply();
    }

    public String getEposSectionSelectedTextColor() {
        return preferences.getString("EposSectionSelectedTextColor", "#FFFFFF");
    }

    public void setEposCategoryWidthSize(int EposCategoryWidthSize) {
        editor.putInt("EposCategoryWidthSize", EposCategoryWidthSize);
        //commit changes to shared preferences
        editor.apply();
    }

    /**
     * Category tiles follow the same three-layout pattern as sections. For example, standard is
     * 230 by 35 with text 12; large is 220 by 43 with text 10; mobile is 200 by 43 with text 9.
     */
    public int getEposCategoryWidthSize() {
        return preferences.getInt("EposCategoryWidthSize", 230);
    }

    public void setEposCategoryHeightSize(int EposCategoryHeightSize) {
        editor.putInt("EposCategoryHeightSize", EposCategoryHeightSize);
        //commit changes to shared preferences
        editor.apply();
    }

    public int getEposCategoryHeightSize() {
        return preferences.getInt("EposCategoryHeightSize", 35);
    }

    public void setEposCategoryTextSize(int EposCategoryTextSize) {
        editor.putInt("EposCategoryTextSize", EposCategoryTextSize);
        //commit changes to shared preferences
        editor.apply();
    }

    public int getEposCategoryTextSize() {
        return preferences.getInt("EposCategoryTextSize", 12);
    }

    public void setLargeEposCategoryWidthSize(int LargeEposCategoryWidthSize) {
        editor.putInt("LargeEposCategoryWidthSize", LargeEposCategoryWidthSize);
        //commit changes to shared preferences
        editor.apply();
    }

    public int getLargeEposCategoryWidthSize() {
        return preferences.getInt("LargeEposCategoryWidthSize", 220);
    }

    public void setLargeEposCategoryHeightSize(int LargeEposCategoryHeightSize) {
        editor.putInt("LargeEposCategoryHeightSize", LargeEposCategoryHeightSize);
        //commit changes to shared preferences
        editor.apply();
    }

    public int getLargeEposCategoryHeightSize() {
        return preferences.getInt("LargeEposCategoryHeightSize", 43);
    }

    public void setLargeEposCategoryTextSize(int LargeEposCategoryTextSize) {
        editor.putInt("LargeEposCategoryTextSize", LargeEposCategoryTextSize);
        //commit changes to shared preferences
        editor.apply();
    }

    /**
     * The large category text default of 10 is smaller than the standard 12, unlike the section
     * defaults.
     */
    public int getLargeEposCategoryTextSize() {
        return preferences.getInt("LargeEposCategoryTextSize", 10);
    }



    public void setMobileEposCategoryWidthSize(int MobileEposCategoryWidthSize) {
        editor.putInt("MobileEposCategoryWidthSize", MobileEposCategoryWidthSize);
        //commit changes to shared preferences
        editor.apply();
    }

    public int getMobileEposCategoryWidthSize() {
        return preferences.getInt("MobileEposCategoryWidthSize", 200);
    }

    public void setMobileEposCategoryHeightSize(int MobileEposCategoryHeightSize) {
        editor.putInt("MobileEposCategoryHeightSize", MobileEposCategoryHeightSize);
        //commit changes to shared preferences
        editor.apply();
    }

    public int getMobileEposCategoryHeightSize() {
        return preferences.getInt("MobileEposCategoryHeightSize", 43);
    }

    public void setMobileEposCategoryTextSize(int MobileEposCategoryTextSize) {
        editor.putInt("MobileEposCategoryTextSize", MobileEposCategoryTextSize);
        //commit changes to shared preferences
        editor.apply();
    }

    public int getMobileEposCategoryTextSize() {
        return preferences.getInt("MobileEposCategoryTextSize", 9);
    }



    public void setEposCategorySelectedBackgroundColor(String EposCategorySelectedBackgroundColor) {
        editor.putString("EposCategorySelectedBackgroundColor", EposCategorySelectedBackgroundColor);
        //commit changes to shared preferences
        editor.apply();
    }

    public String getEposCategorySelectedBackgroundColor() {
        return preferences.getString("EposCategorySelectedBackgroundColor", "#2292D0");
    }

    public void setEposCategorySelectedTextColor(String EposCategorySelectedTextColor) {
        editor.putString("EposCategorySelectedTextColor", EposCategorySelectedTextColor);
        //commit changes to shared preferences
        editor.apply();
    }

    public String getEposCategorySelectedTextColor() {
        return preferences.getString("EposCategorySelectedTextColor", "#FFFFFF");
    }


    public void setEposAddCustomDishButtonBackgroundColor(String EposAddCustomDishButtonBackgroundColor) {
        editor.putString("EposAddCustomDishButtonBackgroundColor", EposAddCustomDishButtonBackgroundColor);
        //commit changes to shared preferences
        editor.apply();
    }

    public String getEposAddCustomDishButtonBackgroundColor() {
        return preferences.getString("EposAddCustomDishButtonBackgroundColor", "#559B3B");
    }

    public void setEposAddCustomDishButtonTextColor(String EposAddCustomDishButtonTextColor) {
        editor.putString("EposAddCustomDishButtonTextColor", EposAddCustomDishButtonTextColor);
        //commit changes to shared preferences
        editor.apply();
    }

    public String getEposAddCustomDishButtonTextColor() {
        return preferences.getString("EposAddCustomDishButtonTextColor", "#FFFFFF");
    }

    public void setEposOrderNotesButtonBackgroundColor(String EposOrderNotesButtonBackgroundColor) {
        editor.putString("EposOrderNotesButtonBackgroundColor", EposOrderNotesButtonBackgroundColor);
        //commit changes to shared preferences
        editor.apply();
    }

    public String getEposOrderNotesButtonBackgroundColor() {
        return preferences.getString("EposOrderNotesButtonBackgroundColor", "#96394E");
    }

    public void setEposOrderNotesButtonTextColor(String EposOrderNotesButtonTextColor) {
        editor.putString("EposOrderNotesButtonTextColor", EposOrderNotesButtonTextColor);
        //commit changes to shared preferences
        editor.apply();
    }

    public String getEposOrderNotesButtonTextColor() {
        return preferences.getString("EposOrderNotesButtonTextColor", "#FFFFFF");
    }



    public void setLoyaltyOfflineDataSyncEnabled(boolean LoyaltyOfflineDataSyncEnabled) {
        editor.putBoolean("LoyaltyOfflineDataSyncEnabled", LoyaltyOfflineDataSyncEnabled);
        //commit changes to shared preferences
        editor.apply();
    }

    /**
     * Off by default.
     */
    public boolean getLoyaltyOfflineDataSyncEnabled() {
        return preferences.getBoolean("LoyaltyOfflineDataSyncEnabled", false);
    }



    public void setKitchenReceiptPrintNotesAtVeryBottom(boolean KitchenReceiptPrintNotesAtVeryBottom) {
        editor.putBoolean("KitchenReceiptPrintNotesAtVeryBottom", KitchenReceiptPrintNotesAtVeryBottom);
        //commit changes to shared preferences
        editor.apply();
    }

    /**
     * Off by default.
     */
    public boolean getKitchenReceiptPrintNotesAtVeryBottom() {
        return preferences.getBoolean("KitchenReceiptPrintNotesAtVeryBottom", false);
    }

    public void setKitchenReceiptPrintIncrementOrderItemSizeOnly(boolean KitchenReceiptPrintIncrementOrderItemSizeOnly) {
        editor.putBoolean("KitchenReceiptPrintIncrementOrderItemSizeOnly", KitchenReceiptPrintIncrementOrderItemSizeOnly);
        //commit changes to shared preferences
        editor.apply();
    }

}
