/*
 * Keeps the login session, brand details and a large set of point-of-sale, receipt, layout and
 * notification settings in the app's default SharedPreferences, with one key per value. Each
 * setter stages values on the single shared editor and calls apply(), which updates the in-memory
 * store at once and writes to disk in the background, so a getter called straight after sees the
 * change. Most getters read one key and return a fixed fallback when it was never written, so that
 * fallback is the live setting until a setter runs. Building the object with caller "Login" while
 * isLoggedIn is stored true logs the saved email and opens Landing.
 */
package com.pritano.business.controller;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pritano.business.helper.Helper;
import com.pritano.business.model.LandingTemplateModels.MarketingAutomationTemplate;
import com.pritano.business.view.Landing;

import java.util.HashMap;

/**
 * Reads and writes the saved preferences for the login session, the brand,
 * the point-of-sale layout, and order-history settings.
 */
public class SessionManager {

    /**
     * Context used to open the default preferences and, from the constructor, to start the Landing
     * activity; it is held for the whole life of the object.
     */
    Context getContext;
    /**
     * Every getter reads straight from this store, so a value staged by any setter and applied is
     * visible here at once, without a reload.
     */
    SharedPreferences preferences;
    /**
     * One editor per instance, reused by every setter; because it is public, anything other code
     * puts on it is also written by the next apply() any setter makes.
     */
    public SharedPreferences.Editor editor;

    /**
     * callerClassName matters only for the auto-redirect check below and is compared as an exact,
     * case-sensitive string.
     */
    public SessionManager(Context getContext, String callerClassName) {
        this.getContext = getContext;
        // getDefaultSharedPreferences gives the package's default preferences file, so every
        // SessionManager instance reads and writes the same set of keys.
        preferences = PreferenceManager.getDefaultSharedPreferences(this.getContext);
        // The editor created here is the only one this object uses; each apply() writes out
        // everything staged on it so far, not just the latest put.
        editor = preferences.edit();
        // No put has been made yet at this point, so this apply() writes nothing and the editor
        // simply starts with no pending changes.
        editor.apply();
        // Both conditions must hold for the redirect: a saved isLoggedIn of true and a caller
        // passing exactly "Login". Because && short-circuits, callerClassName is dereferenced only
        // when logged in, so a null name throws only in that case.
        if (isLoggedIn() && callerClassName.equals("Login")) {
            String emailOfLoggedInUser = "";
            try {
                // checkEmailOfLoggedInUser only reads the stored Email key; the try block keeps
                // any failure there from stopping the redirect, leaving the email as an empty
                // string.
                emailOfLoggedInUser = checkEmailOfLoggedInUser();
            } catch (Exception e) {
                e.printStackTrace();
                // The failure and its stack trace go to the app log through Helper; execution then
                // falls through to the same logging and redirect as the normal path.
                Helper.appendLogText("SessionManager - Constructor - getting the logged in user Email - catch (Exception e) " + Helper.getStackTrace(e));
            }
            // Logged before the redirect so the log shows which stored account sent the user to
            // Landing; a null stored email is printed as the word null.
            Helper.appendLogText("SessionManager - User found \"LOGGED IN\" already, with following username -> \"" + emailOfLoggedInUser + "\"");
            Helper.appendLogText("Redirected to the \"Landing Activity\" directly.");
            // Landing is started from whatever Context was passed in, not necessarily an Activity,
            // which is why the new-task flag below is needed.
            Intent i = new Intent(this.getContext, Landing.class);
            //Start Landing in a new task and clear the existing one, so Back does not return here
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // startActivity returns at once, so the constructor still completes and the caller's
            // own code keeps running after the redirect is queued.
            this.getContext.startActivity(i);
        }
    }

    /**
     * Records who logged in and raises the login flag in one edit; the constructor redirect and
     * isLoggedIn both depend on what is written here.
     */
    public void createLoginSession(String email){
        // The flag and the email are staged together and applied in one step, so in memory they
        // change at the same moment.
        editor.putBoolean("isLoggedIn", true);
        // checkEmailOfLoggedInUser and getUserInfo both read this key; passing null removes any
        // earlier email, as putString with null does on Android.
        editor.putString("Email", email);
        //commit changes to shared preferences
        editor.apply();
    }

    public void setBrandId(int brandId) {
        // Saving a brand id also marks the session logged in, so a brand id alone is enough for a
        // later Login caller to be redirected to Landing by the constructor.
        editor.putBoolean("isLoggedIn", true);
        editor.putInt("BrandId", brandId);
        //commit changes to shared preferences
        editor.apply();
    }

    public int getBrandId() {
        // Returns 0 when no brand id was ever saved; getUserInfo reads the same key and reports
        // that case as the string "0".
        return preferences.getInt("BrandId", 0);
    }

    public void setBranchId(int brandBranchId) {
        // Like setBrandId, this forces isLoggedIn to true; the branch id is read back only through
        // getUserInfo, as no dedicated getter exists in this class.
        editor.putBoolean("isLoggedIn", true);
        editor.putInt("BranchId", brandBranchId);
        //commit changes to shared preferences
        editor.apply();
    }

    /**
     * Stored under StandardLoyaltyOfferId and read back only through getLoyaltyOffersId, which
     * reports 0 when it was never saved.
     */
    public void setStandardLoyaltyOfferId(int StandardLoyaltyOfferId){
        editor.putInt("StandardLoyaltyOfferId", StandardLoyaltyOfferId);
        //commit changes to shared preferences
        editor.apply();
    }

    /**
     * Exclusive offer id; it shares the single read path and the 0 fallback of the standard offer
     * id.
     */
    public void setExclusiveLoyaltyOfferId(int ExclusiveLoyaltyOfferId){
        editor.putInt("ExclusiveLoyaltyOfferId", ExclusiveLoyaltyOfferId);
        //commit changes to shared preferences
        editor.apply();
    }

    /**
     * Student offer id; getLoyaltyOffersId is its only reader in this class.
     */
    public void setStudentLoyaltyOfferId(int StudentLoyaltyOfferId){
        editor.putInt("StudentLoyaltyOfferId", StudentLoyaltyOfferId);
        //commit changes to shared preferences
        editor.apply();
    }

    /**
     * Membership offer id, the fourth of the ids that getLoyaltyOffersId gathers into one map.
     */
    public void setMembershipLoyaltyOfferId(int MembershipLoyaltyOfferId){
        editor.putInt("MembershipLoyaltyOfferId", MembershipLoyaltyOfferId);
        //commit changes to shared preferences
        editor.apply();
    }

    public HashMap<String, Integer> getLoyaltyOffersId() {
        // A new map is built on each call, so changing it never touches stored values. Any id
        // never saved reads as 0: after only setStudentLoyaltyOfferId(7), the map holds Standard
        // 0, Exclusive 0, Student 7 and Membership 0.
        HashMap<String, Integer> loyaltyOffersId = new HashMap<>();
        loyaltyOffersId.put("StandardLoyaltyOfferId", preferences.getInt("StandardLoyaltyOfferId", 0));
        loyaltyOffersId.put("ExclusiveLoyaltyOfferId", preferences.getInt("ExclusiveLoyaltyOfferId", 0));
        loyaltyOffersId.put("StudentLoyaltyOfferId", preferences.getInt("StudentLoyaltyOfferId", 0));
        loyaltyOffersId.put("MembershipLoyaltyOfferId", preferences.getInt("MembershipLoyaltyOfferId", 0));
        return loyaltyOffersId;
    }

    /**
     * Storing the brand name also forces isLoggedIn to true; the name is read back only through
     * getUserInfo, which gives null if it was never saved.
     */
    public void setBrandName(String brandName) {
        editor.putBoolean("isLoggedIn", true);
        editor.putString("BrandName", brandName);
        //commit changes to shared preferences
        editor.apply();
    }

    /**
     * Saves the logo address under BrandLogoUrl and, like the other brand setters, forces
     * isLoggedIn to true; the address text is not checked in any way.
     */
    public void setBrandLogo(String logoUrl) {
        editor.putBoolean("isLoggedIn", true);
        editor.putString("BrandLogoUrl", logoUrl);
        //commit changes to shared preferences
        editor.apply();
    }

    /**
     * Changes the flavor without touching isLoggedIn, unlike setBrandName and setBrandLogo.
     */
    public void setBrandFlavor(String brandFlavor) {
        editor.putString("BrandFlavor", brandFlavor);
        //commit changes to shared preferences
        editor.apply();
    }

    public String getBrandFlavor() {
        // An unset flavor reads as an empty string here and in getUserInfo, so callers cannot tell
        // "never saved" from a saved empty flavor.
        return preferences.getString("BrandFlavor", "");
    }



    /**
     * Kept as a plain flag; until this is first called, getAcceptOrdersByDefault reports false.
     */
    public void setAcceptOrdersByDefault(boolean AcceptOrdersByDefault) {
        editor.putBoolean("AcceptOrdersByDefault", AcceptOrdersByDefault);
        //commit changes to shared preferences
        editor.apply();
    }

    public boolean getAcceptOrdersByDefault() {
        // Reads false until a value is saved, so the setting starts off.
        return preferences.getBoolean("AcceptOrdersByDefault", false);
    }

    public void setEposRoundUpTotalBill(boolean EposRoundUpTotalBill) {
        editor.putBoolean("EposRoundUpTotalBill", EposRoundUpTotalBill);
        //commit changes to shared preferences
        editor.apply();
    }

    public boolean getEposRoundUpTotalBill() {
        // Off by default; no rounding is done here, this only reports the saved choice.
        return preferences.getBoolean("EposRoundUpTotalBill", false);
    }

    /**
     * The collection, delivery and walk-in service charge flags are separate keys, so turning one
     * off leaves the other two at their own values.
     */
    public void setEposCollectionServiceChargesEnabled(boolean EposCollectionServiceChargesEnabled) {
        editor.putBoolean("EposCollectionServiceChargesEnabled", EposCollectionServiceChargesEnabled);
        //commit changes to shared preferences
        editor.apply();
    }

    public boolean getEposCollectionServiceChargesEnabled() {
        // Defaults to true, unlike most flags here, so collection service charges read as on until
        // false is saved.
        return preferences.getBoolean("EposCollectionServiceChargesEnabled", true);
    }

    public void setEposDeliveryServiceChargesEnabled(boolean EposDeliveryServiceChargesEnabled) {
        editor.putBoolean("EposDeliveryServiceChargesEnabled", EposDeliveryServiceChargesEnabled);
        //commit changes to shared preferences
        editor.apply();
    }

    public boolean getEposDeliveryServiceChargesEnabled() {
        // Also defaults to true; a saved false for collection does not affect this delivery key.
        return preferences.getBoolean("EposDeliveryServiceChargesEnabled", true);
    }

    public void setEposWalkInServiceChargesEnabled(boolean EposWalkInServiceChargesEnabled) {
        editor.putBoolean("EposWalkInServiceChargesEnabled", EposWalkInServiceChargesEnabled);
        //commit changes to shared preferences
        editor.apply();
    }

    public boolean getEposWalkInServiceChargesEnabled() {
        // Walk-in charges likewise read as on until a value is stored.
        return preferences.getBoolean("EposWalkInServiceChargesEnabled", true);
    }

    /**
     * Dine-in has only this by-percentage flag in this class, not an on/off flag like the other
     * three order types.
     */
    public void setEposDineInServiceChargesByPercentageEnabled(boolean EposDineInServiceChargesByPercentageEnabled) {
        editor.putBoolean("EposDineInServiceChargesByPercentageEnabled", EposDineInServiceChargesByPercentageEnabled);
        //commit changes to shared preferences
        editor.apply();
    }

    public boolean getEposDineInServiceChargesByPercentageEnabled() {
        // Percentage-based dine-in charges read as off until enabled.
        return preferences.getBoolean("EposDineInServiceChargesByPercentageEnabled", false);
    }

    public void setMobileKitchenReceiptSize(int MobileKitchenReceiptSize) {
        editor.putInt("MobileKitchenReceiptSize", MobileKitchenReceiptSize);
        //commit changes to shared preferences
        editor.apply();
    }

    public int getMobileKitchenReceiptSize() {
        // Returns 0 until a kitchen receipt size is saved; this class gives 0 no special meaning,
        // so callers decide what it stands for.
        return preferences.getInt("MobileKitchenReceiptSize", 0);
    }

    public void setMobileReceiptSize(int MobileReceiptSize) {
        editor.putInt("MobileReceiptSize", MobileReceiptSize);
        //commit changes to shared preferences
        editor.apply();
    }

    public int getMobileReceiptSize() {
        // Same 0 fallback as the kitchen receipt size, but under its own key, so the two sizes are
        // set separately.
        return preferences.getInt("MobileReceiptSize", 0);
    }

    public void setDineInTableOrderTableSwitchingEnabled(boolean DineInTableOrderTableSwitchingEnabled) {
        editor.putBoolean("DineInTableOrderTableSwitchingEnabled", DineInTableOrderTableSwitchingEnabled);
        //commit changes to shared preferences
        editor.apply();
    }

    public boolean getDineInTableOrderTableSwitchingEnabled() {
        // Table switching reads as allowed until false is saved.
        return preferences.getBoolean("DineInTableOrderTableSwitchingEnabled", true);
    }

    public void setDineInTableOrderTableJoiningEnabled(boolean DineInTableOrderTableJoiningEnabled) {
        editor.putBoolean("DineInTableOrderTableJoiningEnabled", DineInTableOrderTableJoiningEnabled);
        //commit changes to shared preferences
        editor.apply();
    }

    public boolean getDineInTableOrderTableJoiningEnabled() {
        // Table joining also defaults to true, independent of the switching flag.
        return preferences.getBoolean("DineInTableOrderTableJoiningEnabled", true);
    }

    public void setDineInTableOrderHoldBeforeCheckoutEnabled(boolean DineInTableOrderHoldBeforeCheckoutEnabled) {
        editor.putBoolean("DineInTableOrderHoldBeforeCheckoutEnabled", DineInTableOrderHoldBeforeCheckoutEnabled);
        //commit changes to shared preferences
        editor.apply();
    }

    public boolean getDineInTableOrderHoldBeforeCheckoutEnabled() {
        // Holding a table order before checkout is off until enabled.
        return preferences.getBoolean("DineInTableOrderHoldBeforeCheckoutEnabled", false);
    }

    public void setDineInTableOrderHoldBeforeCheckoutPrintEnabled(boolean DineInTableOrderHoldBeforeCheckoutPrintEnabled) {
        editor.putBoolean("DineInTableOrderHoldBeforeCheckoutPrintEnabled", DineInTableOrderHoldBeforeCheckoutPrintEnabled);
        //commit changes to shared preferences
        editor.apply();
    }

    public boolean getDineInTableOrderHoldBeforeCheckoutPrintEnabled() {
        // The print step tied to hold-before-checkout has its own key and defaults to off,
        // whatever the hold flag itself says.
        return preferences.getBoolean("DineInTableOrderHoldBeforeCheckoutPrintEnabled", false);
    }

    public void setOrderRefundEnabled(boolean OrderRefundEnabled) {
        editor.putBoolean("OrderRefundEnabled", OrderRefundEnabled);
        //commit changes to shared preferences
        editor.apply();
    }

    public boolean getOrderRefundEnabled() {
        // Refunds read as disabled until true is stored.
        return preferences.getBoolean("OrderRefundEnabled", false);
    }

    public void setOrderHistoryRemoveAllCashOrdersEnabled(boolean OrderHistoryRemoveAllCashOrdersEnabled) {
        editor.putBoolean("OrderHistoryRemoveAllCashOrdersEnabled", OrderHistoryRemoveAllCashOrdersEnabled);
        //commit changes to shared preferences
        editor.apply();
    }

    public boolean getOrderHistoryRemoveAllCashOrdersEnabled() {
        // Removing all cash orders from history reads as allowed until false is saved.
        return preferences.getBoolean("OrderHistoryRemoveAllCashOrdersEnabled", true);
    }

    public void setOrderHistoryRemoveSingleOrderEnabled(boolean OrderHistoryRemoveSingleOrderEnabled) {
        editor.putBoolean("OrderHistoryRemoveSingleOrderEnabled", OrderHistoryRemoveSingleOrderEnabled);
        //commit changes to shared preferences
        editor.apply();
    }

    public boolean getOrderHistoryRemoveSingleOrderEnabled() {
        // Single-order removal also defaults to true.
        return preferences.getBoolean("OrderHistoryRemoveSingleOrderEnabled", true);
    }

    public void setOrderHistoryPinAuthenticationEnabled(boolean OrderHistoryPinAuthenticationEnabled) {
        editor.putBoolean("OrderHistoryPinAuthenticationEnabled", OrderHistoryPinAuthenticationEnabled);
        //commit changes to shared preferences
        editor.apply();
    }

    public boolean getOrderHistoryPinAuthenticationEnabled() {
        // PIN checking for order history is off by default; the PINs it would use are kept under
        // MasterPin and AssistantPin.
        return preferences.getBoolean("OrderHistoryPinAuthenticationEnabled", false);
    }

    public void setOrderHistoryRemoveByMultiSelectionEnabled(boolean OrderHistoryRemoveByMultiSelectionEnabled) {
        editor.putBoolean("OrderHistoryRemoveByMultiSelectionEnabled", OrderHistoryRemoveByMultiSelectionEnabled);
        //commit changes to shared preferences
        editor.apply();
    }

    public boolean getOrderHistoryRemoveByMultiSelectionEnabled() {
        // Multi-selection removal defaults to false, unlike the other two removal flags above,
        // which default to true.
        return preferences.getBoolean("OrderHistoryRemoveByMultiSelectionEnabled", false);
    }

    public String getMasterPin() {
        // Returns the stored master PIN text exactly as saved, with no trimming or format check.
        return preferences.getString("MasterPin", "");
    }

    public void setMasterPin(String MasterPin) {
        // A null PIN removes the key, after which getMasterPin falls back to its default.
        editor.putString("MasterPin", MasterPin);
        //commit changes to shared preferences
        editor.apply();
    }

    public String getAssistantPin() {
        // Stored and returned apart from the master PIN; setting one never changes the other.
        return preferences.getString("AssistantPin", "");
    }

    public void setAssistantPin(String AssistantPin) {
        editor.putString("AssistantPin", AssistantPin);
        //commit changes to shared preferences
        editor.apply();
    }

    public int getOrderHistoryAdminPinTimer() {
        // Returns 0 until a timer value is saved; the unit is not fixed by this class.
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
        // Redirect-based PIN authentication reads false until enabled.
        return preferences.getBoolean("OrderHistoryPinAuthenticationByRedirection", false);
    }

    /**
     * Standard, large and mobile layouts each have their own width, height and text-size keys for
     * sections, categories and recipes, so a value saved for one screen size never carries over to
     * another.
     */
    public void setEposSectionWidthSize(int EposSectionWidthSize) {
        editor.putInt("EposSectionWidthSize", EposSectionWidthSize);
        //commit changes to shared preferences
        editor.apply();
    }

    public int getEposSectionWidthSize() {
        // Falls back to 230 when unset; the large and mobile section widths fall back to 220 and
        // 150.
        return preferences.getInt("EposSectionWidthSize", 230);
    }

    public void setEposSectionHeightSize(int EposSectionHeightSize) {
        editor.putInt("EposSectionHeightSize", EposSectionHeightSize);
        //commit changes to shared preferences
        editor.apply();
    }

    public int getEposSectionHeightSize() {
        // Falls back to 86; compare 152 for the large and 72 for the mobile section heights.
        return preferences.getInt("EposSectionHeightSize", 86);
    }

    public void setEposSectionTextSize(int EposSectionTextSize) {
        editor.putInt("EposSectionTextSize", EposSectionTextSize);
        //commit changes to shared preferences
        editor.apply();
    }

    public int getEposSectionTextSize() {
        // Falls back to 13; the large and mobile section text sizes fall back to 18 and 12.
        return preferences.getInt("EposSectionTextSize", 13);
    }

    public void setLargeEposSectionWidthSize(int LargeEposSectionWidthSize) {
        editor.putInt("LargeEposSectionWidthSize", LargeEposSectionWidthSize);
        //commit changes to shared preferences
        editor.apply();
    }

    public int getLargeEposSectionWidthSize() {
        // Large section width falls back to 220, slightly below the standard 230.
        return preferences.getInt("LargeEposSectionWidthSize", 220);
    }

    public void setLargeEposSectionHeightSize(int LargeEposSectionHeightSize) {
        editor.putInt("LargeEposSectionHeightSize", LargeEposSectionHeightSize);
        //commit changes to shared preferences
        editor.apply();
    }

    public int getLargeEposSectionHeightSize() {
        // Large section height falls back to 152, the tallest of the three section heights.
        return preferences.getInt("LargeEposSectionHeightSize", 152);
    }

    public void setLargeEposSectionTextSize(int LargeEposSectionTextSize) {
        editor.putInt("LargeEposSectionTextSize", LargeEposSectionTextSize);
        //commit changes to shared preferences
        editor.apply();
    }

    public int getLargeEposSectionTextSize() {
        // Large section text falls back to 18, the largest of the three section text sizes.
        return preferences.getInt("LargeEposSectionTextSize", 18);
    }

    public void setMobileEposSectionWidthSize(int MobileEposSectionWidthSize) {
        editor.putInt("MobileEposSectionWidthSize", MobileEposSectionWidthSize);
        //commit changes to shared preferences
        editor.apply();
    }

    public int getMobileEposSectionWidthSize() {
        // Mobile section width falls back to 150, the narrowest section width.
        return preferences.getInt("MobileEposSectionWidthSize", 150);
    }

    public void setMobileEposSectionHeightSize(int MobileEposSectionHeightSize) {
        editor.putInt("MobileEposSectionHeightSize", MobileEposSectionHeightSize);
        //commit changes to shared preferences
        editor.apply();
    }

    public int getMobileEposSectionHeightSize() {
        // Mobile section height falls back to 72.
        return preferences.getInt("MobileEposSectionHeightSize", 72);
    }

    public void setMobileEposSectionTextSize(int MobileEposSectionTextSize) {
        editor.putInt("MobileEposSectionTextSize", MobileEposSectionTextSize);
        //commit changes to shared preferences
        editor.apply();
    }

    public int getMobileEposSectionTextSize() {
        // Mobile section text falls back to 12.
        return preferences.getInt("MobileEposSectionTextSize", 12);
    }

    /**
     * The colour is stored as text as given; nothing checks that it is a valid colour code, so a
     * badly formed string comes back unchanged from the getter.
     */
    public void setEposSectionSelectedBackgroundColor(String EposSectionSelectedBackgroundColor) {
        editor.putString("EposSectionSelectedBackgroundColor", EposSectionSelectedBackgroundColor);
        //commit changes to shared preferences
        editor.apply();
    }

    public String getEposSectionSelectedBackgroundColor() {
        // Falls back to a fixed colour code; the order-notes button background uses the same code
        // under its own key, so changing one leaves the other alone.
        return preferences.getString("EposSectionSelectedBackgroundColor", "#96394E");
    }

    public void setEposSectionSelectedTextColor(String EposSectionSelectedTextColor) {
        editor.putString("EposSectionSelectedTextColor", EposSectionSelectedTextColor);
        //commit changes to shared preferences
        editor.apply();
    }

    public String getEposSectionSelectedTextColor() {
        // Selected section text falls back to the same code used by the other text-colour getters
        // in this class.
        return preferences.getString("EposSectionSelectedTextColor", "#FFFFFF");
    }

    public void setEposCategoryWidthSize(int EposCategoryWidthSize) {
        editor.putInt("EposCategoryWidthSize", EposCategoryWidthSize);
        //commit changes to shared preferences
        editor.apply();
    }

    public int getEposCategoryWidthSize() {
        // Category width falls back to 230, matching the standard section width.
        return preferences.getInt("EposCategoryWidthSize", 230);
    }

    public void setEposCategoryHeightSize(int EposCategoryHeightSize) {
        editor.putInt("EposCategoryHeightSize", EposCategoryHeightSize);
        //commit changes to shared preferences
        editor.apply();
    }

    public int getEposCategoryHeightSize() {
        // Category height falls back to 35, much shorter than the 86 of a standard section.
        return preferences.getInt("EposCategoryHeightSize", 35);
    }

    public void setEposCategoryTextSize(int EposCategoryTextSize) {
        editor.putInt("EposCategoryTextSize", EposCategoryTextSize);
        //commit changes to shared preferences
        editor.apply();
    }

    public int getEposCategoryTextSize() {
        // Category text falls back to 12.
        return preferences.getInt("EposCategoryTextSize", 12);
    }

    public void setLargeEposCategoryWidthSize(int LargeEposCategoryWidthSize) {
        editor.putInt("LargeEposCategoryWidthSize", LargeEposCategoryWidthSize);
        //commit changes to shared preferences
        editor.apply();
    }

    public int getLargeEposCategoryWidthSize() {
        // Large category width falls back to 220, like the large section width.
        return preferences.getInt("LargeEposCategoryWidthSize", 220);
    }

    public void setLargeEposCategoryHeightSize(int LargeEposCategoryHeightSize) {
        editor.putInt("LargeEposCategoryHeightSize", LargeEposCategoryHeightSize);
        //commit changes to shared preferences
        editor.apply();
    }

    public int getLargeEposCategoryHeightSize() {
        // Large category height falls back to 43.
        return preferences.getInt("LargeEposCategoryHeightSize", 43);
    }

    public void setLargeEposCategoryTextSize(int LargeEposCategoryTextSize) {
        editor.putInt("LargeEposCategoryTextSize", LargeEposCategoryTextSize);
        //commit changes to shared preferences
        editor.apply();
    }

    public int getLargeEposCategoryTextSize() {
        // Large category text falls back to 10, smaller than the standard category's 12, so the
        // large layout does not use bigger text for every element.
        return preferences.getInt("LargeEposCategoryTextSize", 10);
    }



    public void setMobileEposCategoryWidthSize(int MobileEposCategoryWidthSize) {
        editor.putInt("MobileEposCategoryWidthSize", MobileEposCategoryWidthSize);
        //commit changes to shared preferences
        editor.apply();
    }

    public int getMobileEposCategoryWidthSize() {
        // Mobile category width falls back to 200, wider than the 150 mobile section width.
        return preferences.getInt("MobileEposCategoryWidthSize", 200);
    }

    public void setMobileEposCategoryHeightSize(int MobileEposCategoryHeightSize) {
        editor.putInt("MobileEposCategoryHeightSize", MobileEposCategoryHeightSize);
        //commit changes to shared preferences
        editor.apply();
    }

    public int getMobileEposCategoryHeightSize() {
        // Mobile category height falls back to 43, the same as the large layout.
        return preferences.getInt("MobileEposCategoryHeightSize", 43);
    }

    public void setMobileEposCategoryTextSize(int MobileEposCategoryTextSize) {
        editor.putInt("MobileEposCategoryTextSize", MobileEposCategoryTextSize);
        //commit changes to shared preferences
        editor.apply();
    }

    public int getMobileEposCategoryTextSize() {
        // Mobile category text falls back to 9, the smallest text fallback in the category group.
        return preferences.getInt("MobileEposCategoryTextSize", 9);
    }



    public void setEposCategorySelectedBackgroundColor(String EposCategorySelectedBackgroundColor) {
        editor.putString("EposCategorySelectedBackgroundColor", EposCategorySelectedBackgroundColor);
        //commit changes to shared preferences
        editor.apply();
    }

    public String getEposCategorySelectedBackgroundColor() {
        // Selected category background has its own fallback code, separate from the selected
        // section background.
        return preferences.getString("EposCategorySelectedBackgroundColor", "#2292D0");
    }

    public void setEposCategorySelectedTextColor(String EposCategorySelectedTextColor) {
        editor.putString("EposCategorySelectedTextColor", EposCategorySelectedTextColor);
        //commit changes to shared preferences
        editor.apply();
    }

    public String getEposCategorySelectedTextColor() {
        // Selected category text shares its fallback code with the selected section text, but the
        // keys differ.
        return preferences.getString("EposCategorySelectedTextColor", "#FFFFFF");
    }


    public void setEposAddCustomDishButtonBackgroundColor(String EposAddCustomDishButtonBackgroundColor) {
        editor.putString("EposAddCustomDishButtonBackgroundColor", EposAddCustomDishButtonBackgroundColor);
        //commit changes to shared preferences
        editor.apply();
    }

    public String getEposAddCustomDishButtonBackgroundColor() {
        // Custom dish button background falls back to its own code; its text colour is kept under
        // a separate key below.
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
        // Order notes background falls back to the same code as the selected section background.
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

    public boolean getLoyaltyOfflineDataSyncEnabled() {
        // Offline loyalty data sync is off until true is saved.
        return preferences.getBoolean("LoyaltyOfflineDataSyncEnabled", false);
    }



    public void setKitchenReceiptPrintNotesAtVeryBottom(boolean KitchenReceiptPrintNotesAtVeryBottom) {
        editor.putBoolean("KitchenReceiptPrintNotesAtVeryBottom", KitchenReceiptPrintNotesAtVeryBottom);
        //commit changes to shared preferences
        editor.apply();
    }

    public boolean getKitchenReceiptPrintNotesAtVeryBottom() {
        // Printing notes at the very bottom of the kitchen receipt is off by default.
        return preferences.getBoolean("KitchenReceiptPrintNotesAtVeryBottom", false);
    }

    public void setKitchenReceiptPrintIncrementOrderItemSizeOnly(boolean KitchenReceiptPrintIncrementOrderItemSizeOnly) {
        editor.putBoolean("KitchenReceiptPrintIncrementOrderItemSizeOnly", KitchenReceiptPrintIncrementOrderItemSizeOnly);
        //commit changes to shared preferences
        editor.apply();
    }

    public boolean getKitchenReceiptPrintIncrementOrderItemSizeOnly() {
        // Off by default.
        return preferences.getBoolean("KitchenReceiptPrintIncrementOrderItemSizeOnly", false);
    }

    public void setKitchenReceiptPrintBrandNameEnabled(boolean KitchenReceiptPrintBrandNameEnabled) {
        editor.putBoolean("KitchenReceiptPrintBrandNameEnabled", KitchenReceiptPrintBrandNameEnabled);
        editor.apply();
    }

    public boolean getKitchenReceiptPrintBrandNameEnabled() {
        // Brand name on the kitchen receipt is off by default; the brand phone flag further down
        // is a separate key.
        return preferences.getBoolean("KitchenReceiptPrintBrandNameEnabled", false);
    }

    public void setEposRecieptOrderPaidText(String EposRecieptOrderPaidText) {
        // The key keeps the spelling Reciept; changing the key string would leave earlier saved
        // text unread and the getter would return its fallback instead.
        editor.putString("EposRecieptOrderPaidText", EposRecieptOrderPaidText);
        editor.apply();
    }

    public String getEposRecieptOrderPaidText() {
        // Falls back to the same text as getPaidText, but the two use separate keys, so saving one
        // does not change the other.
        return preferences.getString("EposRecieptOrderPaidText", "ORDER HAS BEEN PAID");
    }

    public void setEposRecieptOrderNotPaidText(String EposRecieptOrderNotPaidText) {
        editor.putString("EposRecieptOrderNotPaidText", EposRecieptOrderNotPaidText);
        editor.apply();
    }

    public String getEposRecieptOrderNotPaidText() {
        // Falls back to the same text as getUnPaidText, again under a separate key.
        return preferences.getString("EposRecieptOrderNotPaidText", "ORDER NOT PAID");
    }

    public void setEposReceiptPrintBrandImageEnabled(boolean EposReceiptPrintBrandImageEnabled) {
        editor.putBoolean("EposReceiptPrintBrandImageEnabled", EposReceiptPrintBrandImageEnabled);
        editor.apply();
    }

    public boolean getEposReceiptPrintBrandImageEnabled() {
        // Brand image printing on the EPOS receipt is off by default; its image address is kept
        // under the next key.
        return preferences.getBoolean("EposReceiptPrintBrandImageEnabled", false);
    }

    public void setEposReceiptPrintBrandImageUrl(String EposReceiptPrintBrandImageUrl) {
        editor.putString("EposReceiptPrintBrandImageUrl", EposReceiptPrintBrandImageUrl);
        editor.apply();
    }

    public String getEposReceiptPrintBrandImageUrl() {
        // Empty when no image address was saved.
        return preferences.getString("EposReceiptPrintBrandImageUrl", "");
    }

    public void setEposDineInNumberOfPrintCopiesOnTableCheckout(int EposDineInNumberOfPrintCopiesOnTableCheckout) {
        editor.putInt("EposDineInNumberOfPrintCopiesOnTableCheckout", EposDineInNumberOfPrintCopiesOnTableCheckout);
        editor.apply();
    }

    public int getEposDineInNumberOfPrintCopiesOnTableCheckout() {
        // Defaults to one copy for table checkout until another count is saved; the count is
        // returned as stored, with no lower bound.
        return preferences.getInt("EposDineInNumberOfPrintCopiesOnTableCheckout", 1);
    }

    public void setEposDineInNumberOfPrintCopiesOnGrayTable(int EposDineInNumberOfPrintCopiesOnGrayTable) {
        editor.putInt("EposDineInNumberOfPrintCopiesOnGrayTable", EposDineInNumberOfPrintCopiesOnGrayTable);
        editor.apply();
    }

    public int getEposDineInNumberOfPrintCopiesOnGrayTable() {
        // Gray-table print copies also default to 1, under their own key.
        return preferences.getInt("EposDineInNumberOfPrintCopiesOnGrayTable", 1);
    }

    public void setKitchenReceiptPrintBrandPhoneEnabled(boolean KitchenReceiptPrintBrandPhoneEnabled) {
        editor.putBoolean("KitchenReceiptPrintBrandPhoneEnabled", KitchenReceiptPrintBrandPhoneEnabled);
        editor.apply();
    }

    public boolean getKitchenReceiptPrintBrandPhoneEnabled() {
        // Brand phone on the kitchen receipt is off by default.
        return preferences.getBoolean("KitchenReceiptPrintBrandPhoneEnabled", false);
    }

    public void setIsCashDrawerEnabled(boolean isCashDrawerEnabled) {
        editor.putBoolean("isCashDrawerEnabled", isCashDrawerEnabled);
        editor.apply();
    }

    public boolean getIsCashDrawerEnabled() {
        // The key begins with a lower-case is, unlike most keys here; it must stay as written for
        // saved values to be found.
        return preferences.getBoolean("isCashDrawerEnabled", false);
    }

    public void setShowPaymentFiltersOnEposOrders(boolean ShowPaymentFiltersOnEposOrders) {
        editor.putBoolean("ShowPaymentFiltersOnEposOrders", ShowPaymentFiltersOnEposOrders);
        editor.apply();
    }

    public boolean getShowPaymentFiltersOnEposOrders() {
        // Payment filters on EPOS orders read as shown until false is saved.
        return preferences.getBoolean("ShowPaymentFiltersOnEposOrders", true);
    }

    public void setShowAllEposOrdersInSeparateMiddleSection(boolean ShowAllEposOrdersInSeparateMiddleSection) {
        editor.putBoolean("ShowAllEposOrdersInSeparateMiddleSection", ShowAllEposOrdersInSeparateMiddleSection);
        editor.apply();
    }

    public boolean getShowAllEposOrdersInSeparateMiddleSection() {
        // Showing all EPOS orders in a separate middle section is off by default.
        return preferences.getBoolean("ShowAllEposOrdersInSeparateMiddleSection", false);
    }

    public void setDineInTableOrdersOnlyShowActiveTables(boolean DineInTableOrdersOnlyShowActiveTables) {
        editor.putBoolean("DineInTableOrdersOnlyShowActiveTables", DineInTableOrdersOnlyShowActiveTables);
        editor.apply();
    }

    public boolean getDineInTableOrdersOnlyShowActiveTables() {
        // Showing only active tables is off by default.
        return preferences.getBoolean("DineInTableOrdersOnlyShowActiveTables", false);
    }

    /**
     * The matching getter sits further down and defaults to true.
     */
    public void setDineInLocalKitchenReceiptPricesEnabled(boolean DineInLocalKitchenReceiptPricesEnabled) {
        editor.putBoolean("DineInLocalKitchenReceiptPricesEnabled", DineInLocalKitchenReceiptPricesEnabled);
        editor.apply();
    }

    public boolean getBookingReceiptBrandNameEnabled() {
        // The booking receipt settings below come in pairs of an enabled flag, defaulting to true,
        // and a size. Every size falls back to 23 except brand name (30) and brand address (26).
        return preferences.getBoolean("BookingReceiptBrandNameEnabled", true);
    }

    public void setBookingReceiptBrandNameEnabled(boolean BookingReceiptBrandNameEnabled) {
        editor.putBoolean("BookingReceiptBrandNameEnabled", BookingReceiptBrandNameEnabled);
        editor.apply();
    }

    public int getBookingReceiptBrandNameSize() {
        // Brand name size falls back to 30, the largest booking receipt size.
        return preferences.getInt("BookingReceiptBrandNameSize", 30);
    }

    public void setBookingReceiptBrandNameSize(int BookingReceiptBrandNameSize) {
        editor.putInt("BookingReceiptBrandNameSize", BookingReceiptBrandNameSize);
        editor.apply();
    }

    public boolean getBookingReceiptBrandAddressEnabled() {
        // Brand address reads as shown until false is saved.
        return preferences.getBoolean("BookingReceiptBrandAddressEnabled", true);
    }

    public void setBookingReceiptBrandAddressEnabled(boolean BookingReceiptBrandAddressEnabled) {
        editor.putBoolean("BookingReceiptBrandAddressEnabled", BookingReceiptBrandAddressEnabled);
        editor.apply();
    }

    public int getBookingReceiptBrandAddressSize() {
        // Address size falls back to 26.
        return preferences.getInt("BookingReceiptBrandAddressSize", 26);
    }

    public void setBookingReceiptBrandAddressSize(int BookingReceiptBrandAddressSize) {
        editor.putInt("BookingReceiptBrandAddressSize", BookingReceiptBrandAddressSize);
        editor.apply();
    }

    public boolean getBookingReceiptBookingNumberEnabled() {
        // Booking number reads as shown by default.
        return preferences.getBoolean("BookingReceiptBookingNumberEnabled", true);
    }

    public void setBookingReceiptBookingNumberEnabled(boolean BookingReceiptBookingNumberEnabled) {
        editor.putBoolean("BookingReceiptBookingNumberEnabled", BookingReceiptBookingNumberEnabled);
        editor.apply();
    }

    public int getBookingReceiptBookingNumberSize() {
        // Booking number size falls back to 23, the common booking field fallback.
        return preferences.getInt("BookingReceiptBookingNumberSize", 23);
    }

    public void setBookingReceiptBookingNumberSize(int BookingReceiptBookingNumberSize) {
        editor.putInt("BookingReceiptBookingNumberSize", BookingReceiptBookingNumberSize);
        editor.apply();
    }

    public boolean getBookingReceiptBookingStatusEnabled() {
        // Booking status is shown by default; its size is read from a separate key.
        return preferences.getBoolean("BookingReceiptBookingStatusEnabled", true);
    }

    public void setBookingReceiptBookingStatusEnabled(boolean BookingReceiptBookingStatusEnabled) {
        editor.putBoolean("BookingReceiptBookingStatusEnabled", BookingReceiptBookingStatusEnabled);
        editor.apply();
    }

    public int getBookingReceiptBookingStatusSize() {
        // Saving a size does not turn the status field on; the enabled flag is read separately.
        return preferences.getInt("BookingReceiptBookingStatusSize", 23);
    }

    public void setBookingReceiptBookingStatusSize(int BookingReceiptBookingStatusSize) {
        editor.putInt("BookingReceiptBookingStatusSize", BookingReceiptBookingStatusSize);
        editor.apply();
    }

    public boolean getBookingReceiptBookingTimeEnabled() {
        // Booking time is shown by default.
        return preferences.getBoolean("BookingReceiptBookingTimeEnabled", true);
    }

    public void setBookingReceiptBookingTimeEnabled(boolean BookingReceiptBookingTimeEnabled) {
        editor.putBoolean("BookingReceiptBookingTimeEnabled", BookingReceiptBookingTimeEnabled);
        editor.apply();
    }

    public int getBookingReceiptBookingTimeSize() {
        // Time size falls back to 23.
        return preferences.getInt("BookingReceiptBookingTimeSize", 23);
    }

    public void setBookingReceiptBookingTimeSize(int BookingReceiptBookingTimeSize) {
        editor.putInt("BookingReceiptBookingTimeSize", BookingReceiptBookingTimeSize);
        editor.apply();
    }

    public boolean getBookingReceiptBookingGuestsEnabled() {
        // Guest count is shown by default.
        return preferences.getBoolean("BookingReceiptBookingGuestsEnabled", true);
    }

    public void setBookingReceiptBookingGuestsEnabled(boolean BookingReceiptBookingGuestsEnabled) {
        editor.putBoolean("BookingReceiptBookingGuestsEnabled", BookingReceiptBookingGuestsEnabled);
        editor.apply();
    }

    public int getBookingReceiptBookingGuestsSize() {
        // Guests size falls back to 23.
        return preferences.getInt("BookingReceiptBookingGuestsSize", 23);
    }

    public void setBookingReceiptBookingGuestsSize(int BookingReceiptBookingGuestsSize) {
        editor.putInt("BookingReceiptBookingGuestsSize", BookingReceiptBookingGuestsSize);
        editor.apply();
    }

    public boolean getBookingReceiptBookingDepositEnabled() {
        // Deposit is shown by default.
        return preferences.getBoolean("BookingReceiptBookingDepositEnabled", true);
    }

    public void setBookingReceiptBookingDepositEnabled(boolean BookingReceiptBookingDepositEnabled) {
        editor.putBoolean("BookingReceiptBookingDepositEnabled", BookingReceiptBookingDepositEnabled);
        editor.apply();
    }

    public int getBookingReceiptBookingDepositSize() {
        // Deposit size falls back to 23, whatever the deposit flag is set to.
        return preferences.getInt("BookingReceiptBookingDepositSize", 23);
    }

    public void setBookingReceiptBookingDepositSize(int BookingReceiptBookingDepositSize) {
        editor.putInt("BookingReceiptBookingDepositSize", BookingReceiptBookingDepositSize);
        editor.apply();
    }

    public boolean getBookingReceiptCustomerNameEnabled() {
        // Customer name is shown by default.
        return preferences.getBoolean("BookingReceiptCustomerNameEnabled", true);
    }

    public void setBookingReceiptCustomerNameEnabled(boolean BookingReceiptCustomerNameEnabled) {
        editor.putBoolean("BookingReceiptCustomerNameEnabled", BookingReceiptCustomerNameEnabled);
        editor.apply();
    }

    public int getBookingReceiptCustomerNameSize() {
        // Customer name size falls back to 23.
        return preferences.getInt("BookingReceiptCustomerNameSize", 23);
    }

    public void setBookingReceiptCustomerNameSize(int BookingReceiptCustomerNameSize) {
        editor.putInt("BookingReceiptCustomerNameSize", BookingReceiptCustomerNameSize);
        editor.apply();
    }

    public boolean getBookingReceiptCustomerContactEnabled() {
        // Customer contact is shown by default.
        return preferences.getBoolean("BookingReceiptCustomerContactEnabled", true);
    }

    public void setBookingReceiptCustomerContactEnabled(boolean BookingReceiptCustomerContactEnabled) {
        editor.putBoolean("BookingReceiptCustomerContactEnabled", BookingReceiptCustomerContactEnabled);
        editor.apply();
    }

    public int getBookingReceiptCustomerContactSize() {
        // Contact size falls back to 23.
        return preferences.getInt("BookingReceiptCustomerContactSize", 23);
    }

    public void setBookingReceiptCustomerContactSize(int BookingReceiptCustomerContactSize) {
        editor.putInt("BookingReceiptCustomerContactSize", BookingReceiptCustomerContactSize);
        editor.apply();
    }

    public boolean getBookingReceiptCustomerEmailEnabled() {
        // Customer email is shown by default.
        return preferences.getBoolean("BookingReceiptCustomerEmailEnabled", true);
    }

    public void setBookingReceiptCustomerEmailEnabled(boolean BookingReceiptCustomerEmailEnabled) {
        editor.putBoolean("BookingReceiptCustomerEmailEnabled", BookingReceiptCustomerEmailEnabled);
        editor.apply();
    }

    public int getBookingReceiptCustomerEmailSize() {
        // Email size falls back to 23.
        return preferences.getInt("BookingReceiptCustomerEmailSize", 23);
    }

    public void setBookingReceiptCustomerEmailSize(int BookingReceiptCustomerEmailSize) {
        editor.putInt("BookingReceiptCustomerEmailSize", BookingReceiptCustomerEmailSize);
        editor.apply();
    }

    public boolean getBookingReceiptCheckboxEnabled() {
        // The checkbox flag has no matching size setting in this class.
        return preferences.getBoolean("BookingReceiptCheckboxEnabled", true);
    }

    public void setBookingReceiptCheckboxEnabled(boolean BookingReceiptCheckboxEnabled) {
        editor.putBoolean("BookingReceiptCheckboxEnabled", BookingReceiptCheckboxEnabled);
        editor.apply();
    }

    public boolean getBookingReceiptNotesEnabled() {
        // Booking notes are shown by default.
        return preferences.getBoolean("BookingReceiptNotesEnabled", true);
    }

    public void setBookingReceiptNotesEnabled(boolean BookingReceiptNotesEnabled) {
        editor.putBoolean("BookingReceiptNotesEnabled", BookingReceiptNotesEnabled);
        editor.apply();
    }

    public int getBookingReceiptNotesSize() {
        // Notes size falls back to 23.
        return preferences.getInt("BookingReceiptNotesSize", 23);
    }

    public void setBookingReceiptNotesSize(int BookingReceiptNotesSize) {
        editor.putInt("BookingReceiptNotesSize", BookingReceiptNotesSize);
        editor.apply();
    }

    public boolean getBookingReceiptFiltersEnabled() {
        // Filters are shown by default.
        return preferences.getBoolean("BookingReceiptFiltersEnabled", true);
    }

    public void setBookingReceiptFiltersEnabled(boolean BookingReceiptFiltersEnabled) {
        editor.putBoolean("BookingReceiptFiltersEnabled", BookingReceiptFiltersEnabled);
        editor.apply();
    }

    public int getBookingReceiptFiltersSize() {
        // Filters size falls back to 23, the last of the booking receipt sizes.
        return preferences.getInt("BookingReceiptFiltersSize", 23);
    }

    public void setBookingReceiptFiltersSize(int BookingReceiptFiltersSize) {
        editor.putInt("BookingReceiptFiltersSize", BookingReceiptFiltersSize);
        editor.apply();
    }

    public boolean getDineInLocalKitchenReceiptPricesEnabled() {
        // Defaults to true; setDineInLocalKitchenReceiptPricesEnabled, earlier in the class,
        // writes this key.
        return preferences.getBoolean("DineInLocalKitchenReceiptPricesEnabled", true);
    }

    public void setDineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedItems(boolean DineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedItems) {
        editor.putBoolean("DineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedItems", DineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedItems);
        editor.apply();
    }

    public boolean getDineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedItems() {
        // The update-print options default as follows: only updated items on, include removed
        // items off, include updated items on, only updated quantity on.
        return preferences.getBoolean("DineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedItems", true);
    }

    public void setDineInTableOrderUpdatePrintOnUpdationIncludeRemovedItems(boolean DineInTableOrderUpdatePrintOnUpdationIncludeRemovedItems) {
        editor.putBoolean("DineInTableOrderUpdatePrintOnUpdationIncludeRemovedItems", DineInTableOrderUpdatePrintOnUpdationIncludeRemovedItems);
        editor.apply();
    }

    public boolean getDineInTableOrderUpdatePrintOnUpdationIncludeRemovedItems() {
        // Removed items are left out of update prints until this is set to true.
        return preferences.getBoolean("DineInTableOrderUpdatePrintOnUpdationIncludeRemovedItems", false);
    }

    public void setDineInTableOrderUpdatePrintOnUpdationIncludeUpdatedItems(boolean DineInTableOrderUpdatePrintOnUpdationIncludeUpdatedItems) {
        editor.putBoolean("DineInTableOrderUpdatePrintOnUpdationIncludeUpdatedItems", DineInTableOrderUpdatePrintOnUpdationIncludeUpdatedItems);
        editor.apply();
    }

    public boolean getDineInTableOrderUpdatePrintOnUpdationIncludeUpdatedItems() {
        // Updated items read as included by default.
        return preferences.getBoolean("DineInTableOrderUpdatePrintOnUpdationIncludeUpdatedItems", true);
    }

    public void setDineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedQuantity(boolean DineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedQuantity) {
        editor.putBoolean("DineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedQuantity", DineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedQuantity);
        editor.apply();
    }

    public boolean getDineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedQuantity() {
        // Printing only the changed quantity reads as on by default.
        return preferences.getBoolean("DineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedQuantity", true);
    }

    // Payments
    public void setPhoneOrderCheckoutShowSplitPaymentPopUp(boolean PhoneOrderCheckoutShowSplitPaymentPopUp) {
        editor.putBoolean("PhoneOrderCheckoutShowSplitPaymentPopUp", PhoneOrderCheckoutShowSplitPaymentPopUp);
        editor.apply();
    }

    public boolean getPhoneOrderCheckoutShowSplitPaymentPopUp() {
        // Split payment popups for phone, dine-in and order-detail checkout default to shown; the
        // gray-table popup defaults to hidden.
        return preferences.getBoolean("PhoneOrderCheckoutShowSplitPaymentPopUp", true);
    }

    public void setDineInOrderCheckoutShowSplitPaymentPopUp(boolean DineInOrderCheckoutShowSplitPaymentPopUp) {
        editor.putBoolean("DineInOrderCheckoutShowSplitPaymentPopUp", DineInOrderCheckoutShowSplitPaymentPopUp);
        editor.apply();
    }

    public boolean getDineInOrderCheckoutShowSplitPaymentPopUp() {
        // Dine-in checkout split popup reads true until false is saved.
        return preferences.getBoolean("DineInOrderCheckoutShowSplitPaymentPopUp", true);
    }

    public void setOrderDetailCheckoutShowSplitPaymentPopUp(boolean OrderDetailCheckoutShowSplitPaymentPopUp) {
        editor.putBoolean("OrderDetailCheckoutShowSplitPaymentPopUp", OrderDetailCheckoutShowSplitPaymentPopUp);
        editor.apply();
    }

    public boolean getOrderDetailCheckoutShowSplitPaymentPopUp() {
        // Order detail checkout split popup also defaults to true; the online-order variant near
        // the end of the class defaults to false.
        return preferences.getBoolean("OrderDetailCheckoutShowSplitPaymentPopUp", true);
    }

    public void setRestaurantGrayTableShowSplitPaymentPopUp(boolean RestaurantGrayTableShowSplitPaymentPopUp) {
        editor.putBoolean("RestaurantGrayTableShowSplitPaymentPopUp", RestaurantGrayTableShowSplitPaymentPopUp);
        editor.apply();
    }

    public boolean getRestaurantGrayTableShowSplitPaymentPopUp() {
        // The gray-table split popup is the only one of these four that defaults to false.
        return preferences.getBoolean("RestaurantGrayTableShowSplitPaymentPopUp", false);
    }

    public void setSyncOrderPrintIdsEnabled(boolean SyncOrderPrintIdsEnabled) {
        editor.putBoolean("SyncOrderPrintIdsEnabled", SyncOrderPrintIdsEnabled);
        editor.apply();
    }

    public boolean getSyncOrderPrintIdsEnabled() {
        // Syncing order print ids is off by default; its timer setting defaults to 0.
        return preferences.getBoolean("SyncOrderPrintIdsEnabled", false);
    }

    public void setBookingsManualGuestEntryEnabled(boolean BookingsManualGuestEntryEnabled) {
        editor.putBoolean("BookingsManualGuestEntryEnabled", BookingsManualGuestEntryEnabled);
        editor.apply();
    }

    public boolean getBookingsManualGuestEntryEnabled() {
        // Manual guest entry for bookings is off by default.
        return preferences.getBoolean("BookingsManualGuestEntryEnabled", false);
    }

    public void setDineInTableOrderStartTimeLiveCounterEnabled(boolean aDineInTableOrderStartTimeLiveCounterEnabled) {
        editor.putBoolean("DineInTableOrderStartTimeLiveCounterEnabled", aDineInTableOrderStartTimeLiveCounterEnabled);
        editor.apply();
    }

    public boolean getDineInTableOrderStartTimeLiveCounterEnabled() {
        // The live start-time counter reads as on by default.
        return preferences.getBoolean("DineInTableOrderStartTimeLiveCounterEnabled", true);
    }

    public void setDineInTableOrderUpdatePrintOnUpdationEnabled(boolean aDineInTableOrderUpdatePrintOnUpdationEnabled) {
        editor.putBoolean("DineInTableOrderUpdatePrintOnUpdationEnabled", aDineInTableOrderUpdatePrintOnUpdationEnabled);
        editor.apply();
    }

    public boolean getDineInTableOrderUpdatePrintOnUpdationEnabled() {
        // Printing on update is on by default; the four update-print options above refine what
        // gets printed.
        return preferences.getBoolean("DineInTableOrderUpdatePrintOnUpdationEnabled", true);
    }

    public void setDineInTableOrderManualCapacityPopUpEnabled(boolean DineInTableOrderManualCapacityPopUpEnabled) {
        editor.putBoolean("DineInTableOrderManualCapacityPopUpEnabled", DineInTableOrderManualCapacityPopUpEnabled);
        // commit changes
        editor.apply();
    }
    public boolean getDineInTableOrderManualCapacityPopUpEnabled() {
        // Manual capacity popup reads as on until false is saved.
        return preferences.getBoolean("DineInTableOrderManualCapacityPopUpEnabled", true);
    }

    public void setPrintSingleOptionWithTitle(boolean PrintSingleOptionWithTitle) {
        editor.putBoolean("PrintSingleOptionWithTitle", PrintSingleOptionWithTitle);
        // commit changes
        editor.apply();
    }
    public boolean getPrintSingleOptionWithTitle() {
        // Defaults to true; PrintSingleOptionBeforeItemTitle is a separate key that also defaults
        // to true.
        return preferences.getBoolean("PrintSingleOptionWithTitle", true);
    }

    public void setShowDeliveryAndPaymentFiltersOnOrders(boolean ShowDeliveryAndPaymentFiltersOnOrders) {
        editor.putBoolean("ShowDeliveryAndPaymentFiltersOnOrders", ShowDeliveryAndPaymentFiltersOnOrders);
        // commit changes
        editor.apply();
    }
    public boolean getShowDeliveryAndPaymentFiltersOnOrders() {
        // Delivery and payment filters on orders are hidden by default.
        return preferences.getBoolean("ShowDeliveryAndPaymentFiltersOnOrders", false);
    }

    public void setOrdersDeliveryTypeFilter(String OrdersDeliveryTypeFilter) {
        editor.putString("OrdersDeliveryTypeFilter", OrdersDeliveryTypeFilter);
        // commit changes
        editor.apply();
    }
    public String getOrdersDeliveryTypeFilter() {
        // Falls back to the literal text all; any other saved text is returned as is for the
        // caller to match.
        return preferences.getString("OrdersDeliveryTypeFilter", "all");
    }

    public void setOrdersPaymentTypeFilter(String OrdersPaymentTypeFilter) {
        editor.putString("OrdersPaymentTypeFilter", OrdersPaymentTypeFilter);
        // commit changes
        editor.apply();
    }
    public String getOrdersPaymentTypeFilter() {
        // Payment-type filter also falls back to all, kept apart from the EPOS payment filter
        // below.
        return preferences.getString("OrdersPaymentTypeFilter", "all");
    }
    public void setEposOrdersPaymentTypeFilter(String EposOrdersPaymentTypeFilter) {
        editor.putString("EposOrdersPaymentTypeFilter", EposOrdersPaymentTypeFilter);
        // commit changes
        editor.apply();
    }
    public String getEposOrdersPaymentTypeFilter() {
        // EPOS payment filter falls back to all under its own key.
        return preferences.getString("EposOrdersPaymentTypeFilter", "all");
    }
    public void setKitchenPrintTextIncrement(int KitchenPrintTextIncrement) {
        editor.putInt("KitchenPrintTextIncrement", KitchenPrintTextIncrement);
        // commit changes
        editor.apply();
    }
    public int getKitchenPrintTextIncrement() {
        // Returns 0 until a kitchen print text increment is saved.
        return preferences.getInt("KitchenPrintTextIncrement", 0);
    }

    public void setSettingsPrintBusinessPhone(boolean SettingsPrintBusinessPhone) {
        editor.putBoolean("SettingsPrintBusinessPhone", SettingsPrintBusinessPhone);
        // commit changes
        editor.apply();
    }
    public boolean getSettingsPrintBusinessPhone() {
        // Business phone printing is off by default.
        return preferences.getBoolean("SettingsPrintBusinessPhone", false);
    }

    public void setSettingsPrintVatNum(boolean SettingsPrintVatNum) {
        editor.putBoolean("SettingsPrintVatNum", SettingsPrintVatNum);
        // commit changes
        editor.apply();
    }
    public boolean getSettingsPrintVatNum() {
        // VAT number printing is off by default; the number itself is stored under
        // SettingsBrandVatNum.
        return preferences.getBoolean("SettingsPrintVatNum", false);
    }

    public void setSettingsPrintCheckboxesWithItems(boolean SettingsPrintCheckboxesWithItems) {
        editor.putBoolean("SettingsPrintCheckboxesWithItems", SettingsPrintCheckboxesWithItems);
        // commit changes
        editor.apply();
    }
    public boolean getSettingsPrintCheckboxesWithItems() {
        // Checkboxes beside items are off by default.
        return preferences.getBoolean("SettingsPrintCheckboxesWithItems", false);
    }

    public void setSettingsPrintTopClipperSpace(boolean SettingsPrintTopClipperSpace) {
        editor.putBoolean("SettingsPrintTopClipperSpace", SettingsPrintTopClipperSpace);
        // commit changes
        editor.apply();
    }
    public boolean getSettingsPrintTopClipperSpace() {
        // Top clipper space is off by default.
        return preferences.getBoolean("SettingsPrintTopClipperSpace", false);
    }

    public void setSettingsBrandVatNum(String SettingsBrandVatNum) {
        editor.putString("SettingsBrandVatNum", SettingsBrandVatNum);
        // commit changes
        editor.apply();
    }
    public String getSettingsBrandVatNum() {
        // Empty until a VAT number is saved; the text is stored without any format check.
        return preferences.getString("SettingsBrandVatNum", "");
    }

    public void setSchedulePrefix(String schedulePrefix) {
        editor.putString("SchedulePrefix", schedulePrefix);
        editor.apply();
    }
    public String getSchedulePrefix() {
        // Schedule prefix falls back to an empty string.
        return preferences.getString("SchedulePrefix", "");
    }

    public void setRedirectToOrderSetting(boolean schedulePrefix) {
        // The boolean passed in is what gets stored under RedirectToOrderSetting.
        editor.putBoolean("RedirectToOrderSetting", schedulePrefix);
        editor.apply();
    }
    public boolean getRedirectToOrderSetting() {
        // Reads false until a redirect choice is saved.
        return preferences.getBoolean("RedirectToOrderSetting", false);
    }

    public void setRedirectToBookingSetting(boolean schedulePrefix) {
        // Same pattern as the order redirect, stored under RedirectToBookingSetting.
        editor.putBoolean("RedirectToBookingSetting", schedulePrefix);
        editor.apply();
    }
    public boolean getRedirectToBookingSetting() {
        // Booking-settings redirect reads false by default.
        return preferences.getBoolean("RedirectToBookingSetting", false);
    }

    public void setPaidText(String paidText) {
        editor.putString("PaidText", paidText);
        editor.apply();
    }

    public String getPaidText() {
        // Falls back to the same text as getEposRecieptOrderPaidText but under a separate key.
        return preferences.getString("PaidText","ORDER HAS BEEN PAID");
    }

    public void setUnPaidText(String unPaidText) {
        editor.putString("UnPaidText", unPaidText);
        editor.apply();
    }
    public String getUnPaidText() {
        // Falls back to the same text as getEposRecieptOrderNotPaidText, under its own key.
        return preferences.getString("UnPaidText","ORDER NOT PAID");
    }

    public void setPrintSingleOptionBeforeItemTitle(boolean printSingleOptionBeforeItemTitle) {
        editor.putBoolean("PrintSingleOptionBeforeItemTitle", printSingleOptionBeforeItemTitle);
        editor.apply();
    }
    public boolean getPrintSingleOptionBeforeItemTitle() {
        // Reads true until false is saved.
        return preferences.getBoolean("PrintSingleOptionBeforeItemTitle", true);
    }

    public void setSplitBill(boolean isSplitBill) {
        editor.putBoolean("SplitBill", isSplitBill);
        editor.apply();
    }
    public boolean getSplitBill() {
        // Split bill is off by default.
        return preferences.getBoolean("SplitBill", false);
    }

    public void setBookingRedirectionEnabledOnEPOSFullView(boolean BookingRedirectionEnabledOnEPOSFullView) {
        editor.putBoolean("BookingRedirectionEnabledOnEPOSFullView", BookingRedirectionEnabledOnEPOSFullView);
        editor.apply();
    }
    public boolean getBookingRedirectionEnabledOnEPOSFullView() {
        // Booking redirection on the full EPOS view reads as on by default.
        return preferences.getBoolean("BookingRedirectionEnabledOnEPOSFullView", true);
    }

    public void setCustomLogsEnabled(boolean isCustomLogsEnabled) {
        editor.putBoolean("CustomLogsEnabled", isCustomLogsEnabled);
        editor.apply();
    }
    public boolean getCustomLogsEnabled() {
        // Custom logs read as enabled until false is saved.
        return preferences.getBoolean("CustomLogsEnabled", true);
    }

    public void setCustomLogsTimeSpan(int customLogsTimeSpan) {
        editor.putInt("CustomLogsTimeSpan", customLogsTimeSpan);
        editor.apply();
    }
    public int getCustomLogsTimeSpan() {
        // Log time span falls back to 15; the unit is set by callers, not here.
        return preferences.getInt("CustomLogsTimeSpan", 15);
    }

    public void setKitchenReceiptPrintTotalBill(boolean KitchenReceiptPrintTotalBill) {
        editor.putBoolean("KitchenReceiptPrintTotalBill", KitchenReceiptPrintTotalBill);
        editor.apply();
    }
    public boolean getKitchenReceiptPrintTotalBill() {
        // Total bill on the kitchen receipt is off by default.
        return preferences.getBoolean("KitchenReceiptPrintTotalBill", false);
    }

    public void setTableOrdersRefreshTime(int TableOrdersRefreshTime) {
        editor.putInt("TableOrdersRefreshTime", TableOrdersRefreshTime);
        editor.apply();
    }
    public int getTableOrdersRefreshTime() {
        // Table order refresh falls back to 5, the same as the EPOS order refresh below, though
        // each has its own key.
        return preferences.getInt("TableOrdersRefreshTime", 5);
    }


    public void setEposOrdersRefreshTime(int EposOrdersRefreshTime) {
        editor.putInt("EposOrdersRefreshTime", EposOrdersRefreshTime);
        editor.apply();
    }
    public int getEposOrdersRefreshTime() {
        // EPOS order refresh falls back to 5.
        return preferences.getInt("EposOrdersRefreshTime", 5);
    }

    /**
     * Takes a map with Day, From and To entries and stores each under a key of that bare name in
     * the shared preferences file.
     */
    public void setCustomLogsBlockPreference(HashMap<String, String> customLogsBlockPreference) {

        // A missing map entry gives null, and putString with null removes the stored key, so
        // getCustomLogsBlockPreference then reports an empty string for it.
        editor.putString("Day", customLogsBlockPreference.get("Day"));
        editor.putString("From", customLogsBlockPreference.get("From"));
        editor.putString("To", customLogsBlockPreference.get("To"));
        // commit changes
        editor.apply();
    }
    public HashMap<String,String> getCustomLogsBlockPreference() {
        // A fresh map every call; any of the three fields never saved comes back as an empty
        // string, never null.
        HashMap<String,String>customLogsBlockPreference =new HashMap<>();
        customLogsBlockPreference.put("Day", preferences.getString("Day", ""));
        customLogsBlockPreference.put("From", preferences.getString("From", ""));
        customLogsBlockPreference.put("To", preferences.getString("To", ""));
        return customLogsBlockPreference;
    }

    public void setSimpleOrderingEnabled(boolean simpleOrderingEnabled) {
        editor.putBoolean("SimpleOrderingEnabled", simpleOrderingEnabled);
        editor.apply();
    }
    public boolean getSimpleOrderingEnabled() {
        // Simple ordering is off by default.
        return preferences.getBoolean("SimpleOrderingEnabled", false);
    }

    public void setPhoneOrderEnabled(boolean phoneOrderEnabled) {
        editor.putBoolean("PhoneOrderEnabled", phoneOrderEnabled);
        editor.apply();
    }
    public boolean getPhoneOrderEnabled() {
        // Phone ordering is off by default.
        return preferences.getBoolean("PhoneOrderEnabled", false);
    }

    public void setEPOSOrderConfigApiResult(String EPOSOrderConfigApiResult) {
        // Holds a raw API response as text; the getter returns null until one is first saved, so
        // callers can tell a missing cache from an empty one.
        editor.putString("EPOSOrderConfigApiResult", EPOSOrderConfigApiResult);
        editor.apply();
    }
    public String getEPOSOrderConfigApiResult() {
        // Null means nothing was cached yet.
        return preferences.getString("EPOSOrderConfigApiResult", null);
    }

    public void setEPOSMenuCacheApiResult(String EPOSMenuCacheApiResult) {
        editor.putString("EPOSMenuCacheApiResult", EPOSMenuCacheApiResult);
        editor.apply();
    }
    public String getEPOSMenuCacheApiResult() {
        // Menu cache reads null until first saved.
        return preferences.getString("EPOSMenuCacheApiResult", null);
    }

    public void setOrderSettingsCacheApiResult(String OrderSettingsCacheApiResult) {
        editor.putString("OrderSettingsCacheApiResult", OrderSettingsCacheApiResult);
        editor.apply();
    }
    public String getOrderSettingsCacheApiResult() {
        // Order settings cache reads null until first saved.
        return preferences.getString("OrderSettingsCacheApiResult", null);
    }

    public void setBookingSettingsCacheApiResult(String BookingSettingsCacheApiResult) {
        // Its getter is placed after the customer list methods but reads this same key.
        editor.putString("BookingSettingsCacheApiResult", BookingSettingsCacheApiResult);
        editor.apply();
    }
    public String getAllRegisteredCustomersListApiResult() {
        // Customer list cache reads null until first saved.
        return preferences.getString("AllRegisteredCustomersListApiResult", null);
    }
    public void setAllRegisteredCustomersListApiResult(String AllRegisteredCustomersListApiResult) {
        editor.putString("AllRegisteredCustomersListApiResult", AllRegisteredCustomersListApiResult);
        editor.apply();
    }
    public String getBookingSettingsCacheApiResult() {
        // Booking settings cache reads null until first saved.
        return preferences.getString("BookingSettingsCacheApiResult", null);
    }

    public void setLandingTemplateCacheApiResult(String LandingTemplateCacheApiResult) {
        editor.putString("LandingTemplateCacheApiResult", LandingTemplateCacheApiResult);
        editor.apply();
    }
    public String getLandingTemplateCacheApiResult() {
        // Landing template cache reads null until first saved.
        return preferences.getString("LandingTemplateCacheApiResult", null);
    }

    public void clearLogText() {
        // Removing the key makes getLogText return an empty string again.
        editor.remove("LogText");
        editor.apply();
    }
    /**
     * Appends to the single stored log string rather than replacing it, so each call rewrites the
     * whole accumulated text.
     */
    public void setLogText(String logText) {
        try {
            String previousText = "";
            try {
                // getLogText reads with an empty fallback; the inner catch lets the append go
                // ahead with an empty starting text if that read fails.
                previousText = getLogText();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // No separator is added: saving A then B stores AB, so callers must include their own
            // line breaks. A null logText makes concat throw, which the outer catch turns into
            // clearing the whole log.
            String finalText = previousText.concat(logText);
            editor.putString("LogText", finalText);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the whole stored log is removed instead of keeping a partial value.
            clearLogText();
        }
    }

    public String getLogText() {
        // Empty string until the first log text is saved or after clearLogText.
        return preferences.getString("LogText", "");
    }

    public void setBrandSettingId(int id) {
        editor.putInt("BrandSettingId", id);
        editor.apply();
    }
    public int getBrandSettingId() {
        // Brand setting id falls back to 0.
        return preferences.getInt("BrandSettingId", 0);
    }

    /**
     * Writes the same BrandBranchAddress key as setBrandBranchAddress but also forces isLoggedIn
     * to true; unset reads differ, null in getUserInfo and empty in getBrandBranchAddress.
     */
    public void setStoreAddress(String address){
        editor.putBoolean("isLoggedIn", true);
        editor.putString("BrandBranchAddress", address);
        editor.apply();
    }
    /**
     * Contact is read back only through getUserInfo, and saving it also marks the session logged
     * in.
     */
    public void setStoreContact(String contact){
        editor.putBoolean("isLoggedIn", true);
        editor.putString("BrandBranchContact", contact);
        editor.apply();
    }

    public void setBeepTime(int btime){
        editor.putInt("BeepTime", btime);
        editor.apply();
    }

    public int getBeepTime(){
        // Beep time falls back to 5; getSpinnerPos looks this value up in the spinner's list.
        return preferences.getInt("BeepTime", 5);
    }

    public void setCheckInBy(String type){
        editor.putString("CheckInBy", type);
        editor.apply();
    }

    public String getCheckInBy(){
        // Check-in mode falls back to the text Units.
        return preferences.getString("CheckInBy", "Units");
    }

    /**
     * Once saved, this position overrides the beep-time lookup in getSpinnerPos, even if the beep
     * time is changed later.
     */
    public void setSpinnerPos(int pos){
        editor.putInt("SpinnerPosition", pos);
        editor.apply();
    }

    /**
     * The position of the stored beep time in beepValues is only a fallback, and a saved
     * SpinnerPosition always takes precedence. For example, with {"5","10","15"} and a beep time
     * of 10 the fallback is 1. With no match or an empty array it is 0, and if the value appears
     * more than once the last index wins.
     */
    public int getSpinnerPos(String[] beepValues){
        int value = getBeepTime();
        int pos = 0;
        for (int i = 0; i < beepValues.length; i++) {
            // Integer.valueOf throws NumberFormatException for an entry such as "5s" or null, and
            // nothing here catches it, so every entry must be plain integer text.
            if (Integer.valueOf(beepValues[i]).equals(value)) {
                pos =  i;
            }
        }

        return preferences.getInt("SpinnerPosition", pos);
    }

    public void setOrderNotifications(boolean isOrderNotifications) {
        editor.putBoolean("OrderNotifications", isOrderNotifications);
        editor.apply();
    }
    public boolean getOrderNotifications() {
        // Order notifications read as on until false is saved.
        return preferences.getBoolean("OrderNotifications", true);
    }

    public void setBookingNotifications(boolean isBookingNotifications) {
        editor.putBoolean("BookingNotifications", isBookingNotifications);
        editor.apply();
    }
    public boolean getBookingNotifications() {
        // Booking notifications also default to on.
        return preferences.getBoolean("BookingNotifications", true);
    }

    public HashMap<String, String> getUserInfo(){
        // A fresh map of strings each call. Unset values differ by key: Email, BrandName,
        // BrandLogoUrl, address and contact give null, BrandFlavor gives an empty string, and the
        // two ids give "0".
        HashMap<String, String> user = new HashMap<>();
        // user email id
        user.put("Email", preferences.getString("Email", null));
        // brand flavor
        user.put("BrandFlavor", preferences.getString("BrandFlavor", ""));
        // brand id
        user.put("BrandId", String.valueOf(preferences.getInt("BrandId", 0)));
        // branch id
        user.put("BranchId", String.valueOf(preferences.getInt("BranchId", 0)));
        // brand name
        user.put("BrandName", preferences.getString("BrandName", null));
        // brand logo URL
        user.put("BrandLogoUrl", preferences.getString("BrandLogoUrl", null));
        // user branch address
        user.put("BrandBranchAddress", preferences.getString("BrandBranchAddress", null));
        // user branch contact
        user.put("BrandBranchContact", preferences.getString("BrandBranchContact", null));
        return user;
    }


    public void setIsDineInAutoUpdateVerificationEnabled(boolean DineInAutoUpdateVerificationEnabled) {
        editor.putBoolean("DineInAutoUpdateVerificationEnabled", DineInAutoUpdateVerificationEnabled);
        editor.apply();
    }
    public boolean getIsDineInAutoUpdateVerificationEnabled() {
        // Auto-update verification reads true until disabled.
        return preferences.getBoolean("DineInAutoUpdateVerificationEnabled", true);
    }
    public void setIsPhoneOrderRecipesInListWithoutGrid(boolean isTrue) {
        editor.putBoolean("IsPhoneOrderRecipesInListWithoutGrid", isTrue);
        editor.apply();
    }
    public boolean getIsPhoneOrderRecipesInListWithoutGrid() {
        // List view without grid for phone order recipes is off by default.
        return preferences.getBoolean("IsPhoneOrderRecipesInListWithoutGrid", false);
    }
    public void setIsDineInOrdersInListWithoutGrid(boolean isTrue) {
        editor.putBoolean("IsDineInOrdersInListWithoutGrid", isTrue);
        editor.apply();
    }
    public boolean getIsDineInOrdersInListWithoutGrid() {
        // List view without grid for dine-in orders is off by default.
        return preferences.getBoolean("IsDineInOrdersInListWithoutGrid", false);
    }
    public void setIsDineInSectionHidden(boolean isTrue) {
        editor.putBoolean("IsDineInSectionHidden", isTrue);
        editor.apply();
    }
    public boolean getIsDineInSectionHidden() {
        // The dine-in section reads as hidden by default here, while the Restaurant variant below
        // defaults to shown.
        return preferences.getBoolean("IsDineInSectionHidden", true);
    }
    public void setIsDineInSectionFullScreen(boolean isTrue) {
        editor.putBoolean("IsDineInSectionFullScreen", isTrue);
        editor.apply();
    }
    public boolean getIsDineInSectionFullScreen() {
        // Full screen dine-in section is off by default.
        return preferences.getBoolean("IsDineInSectionFullScreen", false);
    }
    public void setRestaurantIsDineInSectionHidden(boolean isTrue) {
        editor.putBoolean("RestaurantIsDineInSectionHidden", isTrue);
        editor.apply();
    }
    public boolean getRestaurantIsDineInSectionHidden() {
        // The Restaurant variants reverse the plain ones: hidden defaults to false and full screen
        // to true.
        return preferences.getBoolean("RestaurantIsDineInSectionHidden", false);
    }
    public void setRestaurantIsDineInSectionFullScreen(boolean isTrue) {
        editor.putBoolean("RestaurantIsDineInSectionFullScreen", isTrue);
        editor.apply();
    }
    public boolean getRestaurantIsDineInSectionFullScreen() {
        // Restaurant full screen reads as on until false is saved.
        return preferences.getBoolean("RestaurantIsDineInSectionFullScreen", true);
    }

    public void setIsCustomerInfoRequired(boolean isChecked){
        // Stored under IsCustomerInfo, a shorter key than the method name; the getter reads the
        // same key.
        editor.putBoolean("IsCustomerInfo", isChecked);
        editor.apply();
    }

    public boolean getIsCustomerInfoRequired() {
        // Customer info reads as not required by default.
        return preferences.getBoolean("IsCustomerInfo", false);
    }

    public void setAutoRedirectFromCheckIn(boolean isChecked){
        editor.putBoolean("AutoRedirectFromCheckIn", isChecked);
        editor.apply();
    }

    public boolean getAutoRedirectFromCheckIn() {
        // Auto redirect from check-in is off by default.
        return preferences.getBoolean("AutoRedirectFromCheckIn", false);
    }

    public void setAutoRedirectFromRedemption(boolean isChecked){
        editor.putBoolean("AutoRedirectFromRedemption", isChecked);
        editor.apply();
    }

    public boolean getAutoRedirectFromRedemption() {
        // Auto redirect from redemption is off by default.
        return preferences.getBoolean("AutoRedirectFromRedemption", false);
    }

    public float getMaxValue() {
        // Upper redeem bound falls back to 100 when setValue has never run.
        return preferences.getFloat("maxValue",100);
    }

    public void setValue(double minRedeemValue, double maxRedeemValue){
        // Saving redeem bounds also marks the session logged in, like the brand setters.
        editor.putBoolean("isLoggedIn", true);
        // Both bounds are narrowed to float, so 0.1 is stored as about 0.10000000149; the two are
        // stored as passed, and their relative order is left to callers.
        editor.putFloat("minValue", (float) minRedeemValue);
        editor.putFloat("maxValue",(float) maxRedeemValue);
        editor.apply();
    }

    public float getMinValue(){
        // Lower redeem bound falls back to 0.01.
        return preferences.getFloat("minValue", 0.01f);
    }

    public boolean isLoggedIn(){
        // Reads false when never saved; several setters above write true, and no method in this
        // class writes false.
        return preferences.getBoolean("isLoggedIn", false);
    }

    public String checkEmailOfLoggedInUser() {
        // Returns null, not an empty string, when no email was saved.
        return preferences.getString("Email", null);
    }

    public int getCameraValue() {
        // Camera choice falls back to 0.
        return preferences.getInt("CameraValue", 0);
    }

    public void setCameraValue(int cameraValue) {
        // Stored as given; no range check is made on the value.
        editor.putInt("CameraValue",cameraValue);
        // commit changes
        editor.apply();
    }
    public void setCameraVisibleOnScannerScreen(boolean isVisible) {
        editor.putBoolean("CameraVisibleOnScannerScreen", isVisible);
        // commit changes
        editor.apply();
    }
    public boolean getCameraVisibleOnScannerScreen() {
        // Camera on the scanner screen reads as visible until false is saved.
        return preferences.getBoolean("CameraVisibleOnScannerScreen", true);
    }
    public void setScannerScreenOffInterval(String interval) {
        editor.putString("ScannerScreenOffInterval", interval);
        // commit changes
        editor.apply();
    }

    public String getScannerScreenOffInterval() {
        // The interval is kept as display text with a 30 min fallback; turning it into a duration
        // is left to callers.
        return preferences.getString("ScannerScreenOffInterval", "30 min");
    }


    /**
     * Expects String values under access_token, token_type, refresh_token and userName; other map
     * entries are ignored.
     */
    public void setTokenResult(HashMap<String, Object> tokenInfo){

        // Each value is cast to String, so a non-string entry throws ClassCastException; puts made
        // before it stay staged on the shared editor and go out with the next apply(). A missing
        // entry removes that key.
        editor.putString("access_token", (String) tokenInfo.get("access_token"));
        editor.putString("token_type",(String) tokenInfo.get("token_type"));
        editor.putString("refresh_token",(String) tokenInfo.get("refresh_token"));
        editor.putString("userName",(String) tokenInfo.get("userName"));
        // commit changes
        editor.apply();
    }
    public HashMap<String,Object> getTokenResult() {
        // A fresh map whose values are null for any token field never saved.
        HashMap<String,Object>tokenInfo =new HashMap<>();
        tokenInfo.put("access_token", preferences.getString("access_token", null));
        tokenInfo.put("token_type", preferences.getString("token_type", null));
        tokenInfo.put("refresh_token", preferences.getString("refresh_token", null));
        tokenInfo.put("userName", preferences.getString("userName", null));
        return tokenInfo;
    }

    public boolean getRefreshStatus() {
        // Refresh status reads false until saved.
        return preferences.getBoolean("RefreshStatus", false);
    }
    public void setRefreshStatus(boolean status) {
        editor.putBoolean("RefreshStatus", status);
        // commit changes
        editor.apply();
    }

    public boolean isOneClickBookingEnabled() {
        // One-click booking is off by default.
        return preferences.getBoolean("isOneClickBookingEnabled", false);
    }
    public void setOneClickBookingEnabled(boolean status) {
        editor.putBoolean("isOneClickBookingEnabled", status);
        // commit changes
        editor.apply();
    }

    public boolean isOneClickBookingOnRestaurantEnabled() {
        // The restaurant variant of one-click booking is a separate key, also off by default.
        return preferences.getBoolean("isOneClickBookingOnRestaurantEnabled", false);
    }

    public void setOneClickBookingOnRestaurantEnabled(boolean status) {
        editor.putBoolean("isOneClickBookingOnRestaurantEnabled", status);
        // commit changes
        editor.apply();
    }

    public void setMaxOrderId(int orderId) {
        // The id is stored as given; nothing here compares it with the earlier stored value.
        editor.putInt("MaxOrderId", orderId);
        editor.apply();
    }

    public int getMaxOrderId() {
        // Highest stored order id falls back to 0.
        return preferences.getInt("MaxOrderId", 0);
    }

    public void setOrderListSize(int orderListSize) {
        editor.putInt("OrderListSize", orderListSize);
        editor.apply();
    }

    public int getOrderListSize() {
        // Order list size falls back to 0.
        return preferences.getInt("OrderListSize", 0);
    }

    public String getPrinterSettingsPrinter1Label() {
        // Printer labels fall back to Printer 1 and Printer 2.
        return preferences.getString("PrinterSettingsPrinter1Label", "Printer 1");
    }

    public void setPrinterSettingsPrinter1Label(String PrinterSettingsPrinter1Label) {
        editor.putString("PrinterSettingsPrinter1Label", PrinterSettingsPrinter1Label);
        editor.apply();
    }

    public String getPrinterSettingsPrinter2Label() {
        // Second printer label falls back to Printer 2.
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

    public boolean getKitchenReceiptPrintVatEnabled() {
        // VAT, order status and customer info on kitchen receipts all default to true.
        return preferences.getBoolean("KitchenReceiptPrintVatEnabled", true);
    }

    public void setKitchenReceiptPrintOrderStatusEnabled(boolean KitchenReceiptPrintOrderStatusEnabled) {
        editor.putBoolean("KitchenReceiptPrintOrderStatusEnabled", KitchenReceiptPrintOrderStatusEnabled);
        editor.apply();
    }

    public boolean getKitchenReceiptPrintOrderStatusEnabled() {
        // Order status on the kitchen receipt reads true by default.
        return preferences.getBoolean("KitchenReceiptPrintOrderStatusEnabled", true);
    }

    public void setKitchenReceiptPrintCustomerInfoEnabled(boolean KitchenReceiptPrintCustomerInfoEnabled) {
        editor.putBoolean("KitchenReceiptPrintCustomerInfoEnabled", KitchenReceiptPrintCustomerInfoEnabled);
        editor.apply();
    }

    public boolean getKitchenReceiptPrintCustomerInfoEnabled() {
        // Customer info on the kitchen receipt reads true by default.
        return preferences.getBoolean("KitchenReceiptPrintCustomerInfoEnabled", true);
    }

    public void setKitchenReceiptPrintOrderNumberOnTopEnabled(boolean KitchenReceiptPrintOrderNumberOnTopEnabled) {
        editor.putBoolean("KitchenReceiptPrintOrderNumberOnTopEnabled", KitchenReceiptPrintOrderNumberOnTopEnabled);
        editor.apply();
    }

    public boolean getKitchenReceiptPrintOrderNumberOnTopEnabled() {
        // Order number on top of the kitchen receipt is off by default.
        return preferences.getBoolean("KitchenReceiptPrintOrderNumberOnTopEnabled", false);
    }

    public void setMainReceiptPrintAddressEnabled(boolean MainReceiptPrintAddressEnabled) {
        editor.putBoolean("MainReceiptPrintAddressEnabled", MainReceiptPrintAddressEnabled);
        editor.apply();
    }

    public boolean getMainReceiptPrintAddressEnabled() {
        // Address on the main receipt is off by default; the kitchen receipt has its own address
        // flag.
        return preferences.getBoolean("MainReceiptPrintAddressEnabled", false);
    }

    public void setKitchenReceiptPrintAddressEnabled(boolean KitchenReceiptPrintAddressEnabled) {
        editor.putBoolean("KitchenReceiptPrintAddressEnabled", KitchenReceiptPrintAddressEnabled);
        editor.apply();
    }

    public boolean getKitchenReceiptPrintAddressEnabled() {
        // Address on the kitchen receipt is off by default.
        return preferences.getBoolean("KitchenReceiptPrintAddressEnabled", false);
    }

    public void setReceiptAsapText(String ReceiptAsapText) {
        editor.putString("ReceiptAsapText", ReceiptAsapText);
        editor.apply();
    }

    public String getReceiptAsapText() {
        // ASAP label falls back to the text ASAP.
        return preferences.getString("ReceiptAsapText", "ASAP");
    }

    public void setMainReceiptPrintBrandImageEnabled(boolean MainReceiptPrintBrandImageEnabled) {
        editor.putBoolean("MainReceiptPrintBrandImageEnabled", MainReceiptPrintBrandImageEnabled);
        editor.apply();
    }

    public boolean getMainReceiptPrintBrandImageEnabled() {
        // Brand image on the main receipt is off by default.
        return preferences.getBoolean("MainReceiptPrintBrandImageEnabled", false);
    }

    public void setKitchenReceiptPrintBrandImageEnabled(boolean KitchenReceiptPrintBrandImageEnabled) {
        editor.putBoolean("KitchenReceiptPrintBrandImageEnabled", KitchenReceiptPrintBrandImageEnabled);
        editor.apply();
    }

    public boolean getKitchenReceiptPrintBrandImageEnabled() {
        // Brand image on the kitchen receipt is off by default; its height has a separate key.
        return preferences.getBoolean("KitchenReceiptPrintBrandImageEnabled", false);
    }

    public void setMainReceiptPrintOrderNumberOnTopEnabled(boolean MainReceiptPrintOrderNumberOnTopEnabled) {
        editor.putBoolean("MainReceiptPrintOrderNumberOnTopEnabled", MainReceiptPrintOrderNumberOnTopEnabled);
        editor.apply();
    }

    public boolean getMainReceiptPrintOrderNumberOnTopEnabled() {
        // Order number on top of the main receipt is off by default.
        return preferences.getBoolean("MainReceiptPrintOrderNumberOnTopEnabled", false);
    }

    public void setMainReceiptBrandWebsiteAddress(String MainReceiptBrandWebsiteAddress) {
        editor.putString("MainReceiptBrandWebsiteAddress", MainReceiptBrandWebsiteAddress);
        editor.apply();
    }

    public String getMainReceiptBrandWebsiteAddress() {
        // Main receipt website address is empty until saved.
        return preferences.getString("MainReceiptBrandWebsiteAddress", "");
    }

    public void setKitchenReceiptBrandWebsiteAddress(String KitchenReceiptBrandWebsiteAddress) {
        editor.putString("KitchenReceiptBrandWebsiteAddress", KitchenReceiptBrandWebsiteAddress);
        editor.apply();
    }

    public String getKitchenReceiptBrandWebsiteAddress() {
        // Kitchen receipt website address is empty until saved.
        return preferences.getString("KitchenReceiptBrandWebsiteAddress", "");
    }

    public void setMainReceiptPrintOrderSectionEnabled(boolean MainReceiptPrintOrderSectionEnabled) {
        editor.putBoolean("MainReceiptPrintOrderSectionEnabled", MainReceiptPrintOrderSectionEnabled);
        editor.apply();
    }

    public boolean getMainReceiptPrintOrderSectionEnabled() {
        // Order section on the main receipt reads as shown by default.
        return preferences.getBoolean("MainReceiptPrintOrderSectionEnabled", true);
    }

    public void setKitchenReceiptPrintOrderSectionEnabled(boolean KitchenReceiptPrintOrderSectionEnabled) {
        editor.putBoolean("KitchenReceiptPrintOrderSectionEnabled", KitchenReceiptPrintOrderSectionEnabled);
        editor.apply();
    }

    public boolean getKitchenReceiptPrintOrderSectionEnabled() {
        // Order section on the kitchen receipt reads as shown by default.
        return preferences.getBoolean("KitchenReceiptPrintOrderSectionEnabled", true);
    }

    public void setMainReceiptMakeOrderItemSectionVisible(boolean MainReceiptMakeOrderItemSectionVisible) {
        editor.putBoolean("MainReceiptMakeOrderItemSectionVisible", MainReceiptMakeOrderItemSectionVisible);
        editor.apply();
    }

    public boolean getMainReceiptMakeOrderItemSectionVisible() {
        // Order item section on the main receipt is visible by default.
        return preferences.getBoolean("MainReceiptMakeOrderItemSectionVisible", true);
    }

    public void setKitchenReceiptMakeOrderItemSectionVisible(boolean KitchenReceiptMakeOrderItemSectionVisible) {
        editor.putBoolean("KitchenReceiptMakeOrderItemSectionVisible", KitchenReceiptMakeOrderItemSectionVisible);
        editor.apply();
    }

    public boolean getKitchenReceiptMakeOrderItemSectionVisible() {
        // Order item section on the kitchen receipt is visible by default.
        return preferences.getBoolean("KitchenReceiptMakeOrderItemSectionVisible", true);
    }

    public void setRecieptOrderPartialRefundText(String RecieptOrderPartialRefundText) {
        // The key keeps the spelling Reciept, like the other receipt text keys; changing the
        // string would lose saved text.
        editor.putString("RecieptOrderPartialRefundText", RecieptOrderPartialRefundText);
        editor.apply();
    }

    public String getRecieptOrderPartialRefundText() {
        // Partial refund label falls back to a fixed phrase.
        return preferences.getString("RecieptOrderPartialRefundText", "Order Partially Refunded");
    }

    public void setRecieptOrderFullRefundText(String RecieptOrderFullRefundText) {
        editor.putString("RecieptOrderFullRefundText", RecieptOrderFullRefundText);
        editor.apply();
    }

    public String getRecieptOrderFullRefundText() {
        // Full refund label falls back to a fixed phrase.
        return preferences.getString("RecieptOrderFullRefundText", "Order Fully Refunded");
    }

    public void setShowWebSourceOrderCountSectionOnSalesDashboard(boolean ShowWebSourceOrderCountSectionOnSalesDashboard) {
        editor.putBoolean("ShowWebSourceOrderCountSectionOnSalesDashboard", ShowWebSourceOrderCountSectionOnSalesDashboard);
        editor.apply();
    }

    public boolean getShowWebSourceOrderCountSectionOnSalesDashboard() {
        // Web source count on the sales dashboard is hidden by default.
        return preferences.getBoolean("ShowWebSourceOrderCountSectionOnSalesDashboard", false);
    }

    public void setEposReceiptPrintCustomerInfoEnabled(boolean EposReceiptPrintCustomerInfoEnabled) {
        editor.putBoolean("EposReceiptPrintCustomerInfoEnabled", EposReceiptPrintCustomerInfoEnabled);
        editor.apply();
    }

    public boolean getEposReceiptPrintCustomerInfoEnabled() {
        // Customer info on the EPOS receipt is off by default.
        return preferences.getBoolean("EposReceiptPrintCustomerInfoEnabled", false);
    }

    public void setEposReceiptPrintThankYouNoteEnabled(boolean EposReceiptPrintThankYouNoteEnabled) {
        editor.putBoolean("EposReceiptPrintThankYouNoteEnabled", EposReceiptPrintThankYouNoteEnabled);
        editor.apply();
    }

    public boolean getEposReceiptPrintThankYouNoteEnabled() {
        // Thank-you note printing is off by default, even though the note text itself has a
        // fallback.
        return preferences.getBoolean("EposReceiptPrintThankYouNoteEnabled", false);
    }

    public void setPrintReceiptOnGrayTableEnabled(boolean PrintReceiptOnGrayTableEnabled) {
        editor.putBoolean("PrintReceiptOnGrayTableEnabled", PrintReceiptOnGrayTableEnabled);
        editor.apply();
    }

    public boolean getPrintReceiptOnGrayTableEnabled() {
        // Receipt printing on gray tables is off by default.
        return preferences.getBoolean("PrintReceiptOnGrayTableEnabled", false);
    }

    public void setEposReceiptPrintThankYouNote(String EposReceiptPrintThankYouNote) {
        editor.putString("EposReceiptPrintThankYouNote", EposReceiptPrintThankYouNote);
        editor.apply();
    }

    public String getEposReceiptPrintThankYouNote() {
        // Thank-you note text falls back to Thank You!.
        return preferences.getString("EposReceiptPrintThankYouNote", "Thank You!");
    }

    public void setSalesReceiptPrintWebSourceOrderCount(boolean SalesReceiptPrintWebSourceOrderCount) {
        editor.putBoolean("SalesReceiptPrintWebSourceOrderCount", SalesReceiptPrintWebSourceOrderCount);
        editor.apply();
    }

    public boolean getSalesReceiptPrintWebSourceOrderCount() {
        // Web source order count on the sales receipt is off by default.
        return preferences.getBoolean("SalesReceiptPrintWebSourceOrderCount", false);
    }

    public void setShowWebSourceOnOrderDetailScreen(boolean ShowWebSourceOnOrderDetailScreen) {
        editor.putBoolean("ShowWebSourceOnOrderDetailScreen", ShowWebSourceOnOrderDetailScreen);
        editor.apply();
    }

    public boolean getShowWebSourceOnOrderDetailScreen() {
        // Web source on the order detail screen is hidden by default.
        return preferences.getBoolean("ShowWebSourceOnOrderDetailScreen", false);
    }

    public void setIsStartDineInOrderWithBookingEnabled(boolean IsStartDineInOrderWithBookingEnabled) {
        editor.putBoolean("IsStartDineInOrderWithBookingEnabled", IsStartDineInOrderWithBookingEnabled);
        editor.apply();
    }

    public boolean getIsStartDineInOrderWithBookingEnabled() {
        // Starting a dine-in order from a booking is off by default.
        return preferences.getBoolean("IsStartDineInOrderWithBookingEnabled", false);
    }

    public void setIsBookingDepositEditableEnabled(boolean IsBookingDepositEditableEnabled) {
        editor.putBoolean("IsBookingDepositEditableEnabled", IsBookingDepositEditableEnabled);
        editor.apply();
    }

    public boolean getIsBookingDepositEditableEnabled() {
        // Editable booking deposit is off by default.
        return preferences.getBoolean("IsBookingDepositEditableEnabled", false);
    }

    public void setHistoryRedirectionOnOrdersEnabled(boolean HistoryRedirectionOnOrdersEnabled) {
        editor.putBoolean("HistoryRedirectionOnOrdersEnabled", HistoryRedirectionOnOrdersEnabled);
        editor.apply();
    }

    public boolean getHistoryRedirectionOnOrdersEnabled() {
        // History redirection on orders is off by default.
        return preferences.getBoolean("HistoryRedirectionOnOrdersEnabled", false);
    }

    public void setEposOrderDefaultFilterText(String EposOrderDefaultFilterText) {
        editor.putString("EposOrderDefaultFilterText", EposOrderDefaultFilterText);
        editor.apply();
    }

    public String getEposOrderDefaultFilterText() {
        // Default filter text falls back to all, the same literal as the other filter fallbacks.
        return preferences.getString("EposOrderDefaultFilterText", "all");
    }

    public void setEposRequestForPaymentEnabled(boolean EposRequestForPaymentEnabled) {
        editor.putBoolean("EposRequestForPaymentEnabled", EposRequestForPaymentEnabled);
        editor.apply();
    }

    public boolean getEposRequestForPaymentEnabled() {
        // Request for payment is off by default.
        return preferences.getBoolean("EposRequestForPaymentEnabled", false);
    }

    public void setSimpleOrderingAccountNoEnabled(boolean SimpleOrderingAccountNoEnabled) {
        editor.putBoolean("SimpleOrderingAccountNoEnabled", SimpleOrderingAccountNoEnabled);
        editor.apply();
    }

    public boolean getSimpleOrderingAccountNoEnabled() {
        // Account number in simple ordering is off by default.
        return preferences.getBoolean("SimpleOrderingAccountNoEnabled", false);
    }

    public void setSimpleOrderingRestaurantNameEnabled(boolean SimpleOrderingRestaurantNameEnabled) {
        editor.putBoolean("SimpleOrderingRestaurantNameEnabled", SimpleOrderingRestaurantNameEnabled);
        editor.apply();
    }

    public boolean getSimpleOrderingRestaurantNameEnabled() {
        // Restaurant name in simple ordering is off by default.
        return preferences.getBoolean("SimpleOrderingRestaurantNameEnabled", false);
    }

    public void setEditExistingTableOrder(boolean EditExistingTableOrder) {
        editor.putBoolean("EditExistingTableOrder", EditExistingTableOrder);
        editor.apply();
    }

    public boolean getEditExistingTableOrder() {
        // Editing an existing table order reads false until saved.
        return preferences.getBoolean("EditExistingTableOrder", false);
    }

    public void setCustomerDeliveryDayEnabled(boolean CustomerDeliveryDayEnabled) {
        editor.putBoolean("CustomerDeliveryDayEnabled", CustomerDeliveryDayEnabled);
        editor.apply();
    }

    public boolean getCustomerDeliveryDayEnabled() {
        // Customer delivery day is off by default.
        return preferences.getBoolean("CustomerDeliveryDayEnabled", false);
    }

    public void setReservationConfigId(int ReservationConfigId) {
        editor.putInt("ReservationConfigId", ReservationConfigId);
        editor.apply();
    }

    public int getReservationConfigId() {
        // Reservation config id falls back to 0.
        return preferences.getInt("ReservationConfigId", 0);
    }

    public void setDineInLocalReceiptBrandImageHeight(int DineInLocalReceiptBrandImageHeight) {
        editor.putInt("DineInLocalReceiptBrandImageHeight", DineInLocalReceiptBrandImageHeight);
        editor.apply();
    }

    public int getDineInLocalReceiptBrandImageHeight() {
        // Local dine-in receipt brand image height falls back to 200, the same as the main and
        // kitchen receipt heights.
        return preferences.getInt("DineInLocalReceiptBrandImageHeight", 200);
    }

    public void setMainReceiptBrandImageHeight(int MainReceiptBrandImageHeight) {
        editor.putInt("MainReceiptBrandImageHeight", MainReceiptBrandImageHeight);
        editor.apply();
    }

    public int getMainReceiptBrandImageHeight() {
        // Main receipt brand image height falls back to 200.
        return preferences.getInt("MainReceiptBrandImageHeight", 200);
    }

    public void setKitchenReceiptBrandImageHeight(int KitchenReceiptBrandImageHeight) {
        editor.putInt("KitchenReceiptBrandImageHeight", KitchenReceiptBrandImageHeight);
        editor.apply();
    }

    public int getKitchenReceiptBrandImageHeight() {
        // Kitchen receipt brand image height falls back to 200.
        return preferences.getInt("KitchenReceiptBrandImageHeight", 200);
    }

    public void setSyncOrderPrintIdsTimer(int SyncOrderPrintIdsTimer) {
        editor.putInt("SyncOrderPrintIdsTimer", SyncOrderPrintIdsTimer);
        editor.apply();
    }

    public int getSyncOrderPrintIdsTimer() {
        // Print id sync timer falls back to 0; its on/off flag is a separate key.
        return preferences.getInt("SyncOrderPrintIdsTimer", 0);
    }

    public void setReceiptGiftAmountLabelDynamicEnabled(boolean ReceiptGiftAmountLabelDynamicEnabled) {
        editor.putBoolean("ReceiptGiftAmountLabelDynamicEnabled", ReceiptGiftAmountLabelDynamicEnabled);
        editor.apply();
    }

    public boolean getReceiptGiftAmountLabelDynamicEnabled() {
        // Dynamic gift amount label is off by default.
        return preferences.getBoolean("ReceiptGiftAmountLabelDynamicEnabled", false);
    }

    public void setReceiptGiftAmountLabelTextWithOneOrder(String ReceiptGiftAmountLabelTextWithOneOrder) {
        editor.putString("ReceiptGiftAmountLabelTextWithOneOrder", ReceiptGiftAmountLabelTextWithOneOrder);
        editor.apply();
    }

    public String getReceiptGiftAmountLabelTextWithOneOrder() {
        // Falls back to the same phrase as getReceiptGiftAmountLabelSignUpText, but the keys
        // differ, so each label is changed on its own.
        return preferences.getString("ReceiptGiftAmountLabelTextWithOneOrder", "Sign Up Reward");
    }

    public void setReceiptGiftAmountLabelTextWithMultipleOrder(String ReceiptGiftAmountLabelTextWithMultipleOrder) {
        editor.putString("ReceiptGiftAmountLabelTextWithMultipleOrder", ReceiptGiftAmountLabelTextWithMultipleOrder);
        editor.apply();
    }

    public String getReceiptGiftAmountLabelTextWithMultipleOrder() {
        // Falls back to the same phrase as getReceiptGiftAmountLabelLoyaltyText, under a separate
        // key.
        return preferences.getString("ReceiptGiftAmountLabelTextWithMultipleOrder", "Loyalty Reward");
    }

    public void setReceiptGiftAmountLabelSignUpText(String ReceiptGiftAmountLabelSignUpText) {
        editor.putString("ReceiptGiftAmountLabelSignUpText", ReceiptGiftAmountLabelSignUpText);
        editor.apply();
    }

    public String getReceiptGiftAmountLabelSignUpText() {
        // Sign-up label falls back to a fixed phrase.
        return preferences.getString("ReceiptGiftAmountLabelSignUpText", "Sign Up Reward");
    }

    public void setReceiptGiftAmountLabelLoyaltyText(String ReceiptGiftAmountLabelLoyaltyText) {
        editor.putString("ReceiptGiftAmountLabelLoyaltyText", ReceiptGiftAmountLabelLoyaltyText);
        editor.apply();
    }

    public String getReceiptGiftAmountLabelLoyaltyText() {
        // Loyalty label falls back to a fixed phrase.
        return preferences.getString("ReceiptGiftAmountLabelLoyaltyText", "Loyalty Reward");
    }

    public void setReceiptGiftAmountLabelTopUpText(String ReceiptGiftAmountLabelTopUpText) {
        editor.putString("ReceiptGiftAmountLabelTopUpText", ReceiptGiftAmountLabelTopUpText);
        editor.apply();
    }

    public String getReceiptGiftAmountLabelTopUpText() {
        // Top-up label falls back to a fixed phrase.
        return preferences.getString("ReceiptGiftAmountLabelTopUpText", "Top Up Discount");
    }

    public void setReceiptGiftAmountLabelGiftCardText(String ReceiptGiftAmountLabelGiftCardText) {
        editor.putString("ReceiptGiftAmountLabelGiftCardText", ReceiptGiftAmountLabelGiftCardText);
        editor.apply();
    }

    public String getReceiptGiftAmountLabelGiftCardText() {
        // Gift card label falls back to a fixed phrase.
        return preferences.getString("ReceiptGiftAmountLabelGiftCardText", "Gift Card Discount");
    }

    public void setEposReceiptOrderPaypalPaidText(String EposReceiptOrderPaypalPaidText) {
        editor.putString("EposReceiptOrderPaypalPaidText", EposReceiptOrderPaypalPaidText);
        editor.apply();
    }

    public String getEposReceiptOrderPaypalPaidText() {
        return preferences.getString("EposReceiptOrderPaypalPaidText", "Order paid by PayPal");
    }

    public void setCompleteAllOrdersEnabled(boolean CompleteAllOrdersEnabled) {
        editor.putBoolean("CompleteAllOrdersEnabled", CompleteAllOrdersEnabled);
        editor.apply();
    }

    public boolean getCompleteAllOrdersEnabled() {
        // Completing all orders is off by default; the EPOS variant is a separate key.
        return preferences.getBoolean("CompleteAllOrdersEnabled", false);
    }

    public void setCompleteAllEposOrdersEnabled(boolean CompleteAllEposOrdersEnabled) {
        editor.putBoolean("CompleteAllEposOrdersEnabled", CompleteAllEposOrdersEnabled);
        editor.apply();
    }

    public boolean getCompleteAllEposOrdersEnabled() {
        // Completing all EPOS orders is off by default.
        return preferences.getBoolean("CompleteAllEposOrdersEnabled", false);
    }

    public void setEposAddCustomPostcodeEnabled(boolean EposAddCustomPostcodeEnabled) {
        editor.putBoolean("EposAddCustomPostcodeEnabled", EposAddCustomPostcodeEnabled);
        editor.apply();
    }

    public boolean getEposAddCustomPostcodeEnabled() {
        // Custom postcode entry is off by default.
        return preferences.getBoolean("EposAddCustomPostcodeEnabled", false);
    }

    public void setEposAddCustomAddressEnabled(boolean EposAddCustomAddressEnabled) {
        editor.putBoolean("EposAddCustomAddressEnabled", EposAddCustomAddressEnabled);
        editor.apply();
    }
    public boolean getEposAddCustomAddressEnabled() {
        // Custom address entry is off by default.
        return preferences.getBoolean("EposAddCustomAddressEnabled", false);
    }

    public void setShowDeliveryTypePopupOnNewOrderBtnEnabled(boolean ShowDeliveryTypePopupOnNewOrderBtnEnabled) {
        editor.putBoolean("ShowDeliveryTypePopupOnNewOrderBtnEnabled", ShowDeliveryTypePopupOnNewOrderBtnEnabled);
        editor.apply();
    }
    public boolean getShowDeliveryTypePopupOnNewOrderBtnEnabled() {
        // The delivery-type popup on the new order button is off by default.
        return preferences.getBoolean("ShowDeliveryTypePopupOnNewOrderBtnEnabled", false);
    }

    public void setDeliveryPopupOnNewOrderDeliveryCustomerDetailEnabled(boolean DeliveryPopupOnNewOrderDeliveryCustomerDetailEnabled) {
        editor.putBoolean("DeliveryPopupOnNewOrderDeliveryCustomerDetailEnabled", DeliveryPopupOnNewOrderDeliveryCustomerDetailEnabled);
        editor.apply();
    }
    public boolean getDeliveryPopupOnNewOrderDeliveryCustomerDetailEnabled() {
        // Customer detail in the delivery popup for delivery orders is off by default.
        return preferences.getBoolean("DeliveryPopupOnNewOrderDeliveryCustomerDetailEnabled", false);
    }
    public void setDeliveryPopupOnNewOrderPickupCustomerDetailEnabled(boolean DeliveryPopupOnNewOrderPickupCustomerDetailEnabled) {
        editor.putBoolean("DeliveryPopupOnNewOrderPickupCustomerDetailEnabled", DeliveryPopupOnNewOrderPickupCustomerDetailEnabled);
        editor.apply();
    }
    public boolean getDeliveryPopupOnNewOrderPickupCustomerDetailEnabled() {
        // Same for pickup orders, under its own key.
        return preferences.getBoolean("DeliveryPopupOnNewOrderPickupCustomerDetailEnabled", false);
    }
    public void setDeliveryPopupOnNewOrderWalkInCustomerDetailEnabled(boolean DeliveryPopupOnNewOrderWalkInCustomerDetailEnabled) {
        editor.putBoolean("DeliveryPopupOnNewOrderWalkInCustomerDetailEnabled", DeliveryPopupOnNewOrderWalkInCustomerDetailEnabled);
        editor.apply();
    }
    public boolean getDeliveryPopupOnNewOrderWalkInCustomerDetailEnabled() {
        // Same for walk-in orders, under its own key.
        return preferences.getBoolean("DeliveryPopupOnNewOrderWalkInCustomerDetailEnabled", false);
    }

    public void setDineInTableOrderSingleFinishFlowOnCheckout(boolean DineInTableOrderSingleFinishFlowOnCheckout) {
        editor.putBoolean("DineInTableOrderSingleFinishFlowOnCheckout", DineInTableOrderSingleFinishFlowOnCheckout);
        editor.apply();
    }
    public boolean getDineInTableOrderSingleFinishFlowOnCheckout() {
        // Single finish flow on checkout reads true by default.
        return preferences.getBoolean("DineInTableOrderSingleFinishFlowOnCheckout", true);
    }
    public void setEposDineInPrintOnPaymentPopupCheckoutEnabled(boolean EposDineInPrintOnPaymentPopupCheckoutEnabled) {
        editor.putBoolean("EposDineInPrintOnPaymentPopupCheckoutEnabled", EposDineInPrintOnPaymentPopupCheckoutEnabled);
        editor.apply();
    }
    public boolean getEposDineInPrintOnPaymentPopupCheckoutEnabled() {
        // Printing from the payment popup at checkout is off by default; its copy count is a
        // separate key.
        return preferences.getBoolean("EposDineInPrintOnPaymentPopupCheckoutEnabled", false);
    }
    public void setEposDineInPrintCopiesOnPaymentPopupCheckout(int EposDineInPrintCopiesOnPaymentPopupCheckout) {
        editor.putInt("EposDineInPrintCopiesOnPaymentPopupCheckout", EposDineInPrintCopiesOnPaymentPopupCheckout);
        editor.apply();
    }
    public int getEposDineInPrintCopiesOnPaymentPopupCheckout() {
        // Copies printed from the payment popup fall back to 1.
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
    public boolean getOrderReceiptOrderPlaceTimeInCustomerSectionEnabled() {
        // Place time in the customer section reads as shown by default.
        return preferences.getBoolean("OrderReceiptOrderPlaceTimeInCustomerSectionEnabled", true);
    }
    public void setOrderReceiptEmailInCustomerSectionEnabled(boolean OrderReceiptEmailInCustomerSectionEnabled) {
        editor.putBoolean("OrderReceiptEmailInCustomerSectionEnabled", OrderReceiptEmailInCustomerSectionEnabled);
        editor.apply();
    }
    public boolean getOrderReceiptEmailInCustomerSectionEnabled() {
        // Email in the customer section reads as shown by default.
        return preferences.getBoolean("OrderReceiptEmailInCustomerSectionEnabled", true);
    }
    public void setOrderReceiptOrderGeneralInfoBelowCustomerSectionEnabled(boolean OrderReceiptOrderGeneralInfoBelowCustomerSectionEnabled) {
        editor.putBoolean("OrderReceiptOrderGeneralInfoBelowCustomerSectionEnabled", OrderReceiptOrderGeneralInfoBelowCustomerSectionEnabled);
        editor.apply();
    }
    public boolean getOrderReceiptOrderGeneralInfoBelowCustomerSectionEnabled() {
        // General info below the customer section is off by default.
        return preferences.getBoolean("OrderReceiptOrderGeneralInfoBelowCustomerSectionEnabled", false);
    }
    public void setDineInLocalReceiptOrderGeneralInfoBelowItemsEnabled(boolean DineInLocalReceiptOrderGeneralInfoBelowItemsEnabled) {
        editor.putBoolean("DineInLocalReceiptOrderGeneralInfoBelowItemsEnabled", DineInLocalReceiptOrderGeneralInfoBelowItemsEnabled);
        editor.apply();
    }
    public boolean getDineInLocalReceiptOrderGeneralInfoBelowItemsEnabled() {
        // General info below items on the local receipt is off by default.
        return preferences.getBoolean("DineInLocalReceiptOrderGeneralInfoBelowItemsEnabled", false);
    }
    public void setOrderReceiptIncludeFixedVatAmount(boolean OrderReceiptIncludeFixedVatAmount) {
        editor.putBoolean("OrderReceiptIncludeFixedVatAmount", OrderReceiptIncludeFixedVatAmount);
        editor.apply();
    }
    public boolean getOrderReceiptIncludeFixedVatAmount() {
        // Fixed VAT amount on order receipts is off by default.
        return preferences.getBoolean("OrderReceiptIncludeFixedVatAmount", false);
    }
    public void setDineInFinalReceiptIncludeFixedVatAmount(boolean DineInFinalReceiptIncludeFixedVatAmount) {
        editor.putBoolean("DineInFinalReceiptIncludeFixedVatAmount", DineInFinalReceiptIncludeFixedVatAmount);
        editor.apply();
    }
    public boolean getDineInFinalReceiptIncludeFixedVatAmount() {
        // Fixed VAT amount on the final dine-in receipt is off by default.
        return preferences.getBoolean("DineInFinalReceiptIncludeFixedVatAmount", false);
    }
    public void setOrderBillingSectionText(String OrderBillingSectionText) {
        editor.putString("OrderBillingSectionText", OrderBillingSectionText);
        editor.apply();
    }
    public String getOrderBillingSectionText() {
        // Billing section text is empty until saved; a second billing text has its own key further
        // down.
        return preferences.getString("OrderBillingSectionText", "");
    }
    public void setBrandVatChargesIncluded(boolean BrandVatChargesIncluded) {
        editor.putBoolean("BrandVatChargesIncluded", BrandVatChargesIncluded);
        editor.apply();
    }
    public boolean getBrandVatChargesIncluded() {
        // VAT included in charges reads false by default.
        return preferences.getBoolean("BrandVatChargesIncluded", false);
    }
    public void setBrandVatChargesOrder(double BrandVatChargesOrder) {
        // The rate is narrowed to float: 17.5 survives exactly, while 0.1 reads back as about
        // 0.10000000149 because the getter widens the stored float to double.
        editor.putFloat("BrandVatChargesOrder", (float) BrandVatChargesOrder);
        editor.apply();
    }
    public double getBrandVatChargesOrder() {
        // Falls back to 0 when no rate was saved.
        return preferences.getFloat("BrandVatChargesOrder", 0);
    }
    public void setShowOldSplitPaymentPopup(boolean ShowOldSplitPaymentPopup) {
        editor.putBoolean("ShowOldSplitPaymentPopup", ShowOldSplitPaymentPopup);
        editor.apply();
    }
    public boolean getShowOldSplitPaymentPopup() {
        // The older split payment popup reads as on by default.
        return preferences.getBoolean("ShowOldSplitPaymentPopup", true);
    }

    public void setDineInLocalReceiptPrintButtonPrintOnPrinterOne(boolean DineInLocalReceiptPrintButtonPrintOnPrinterOne) {
        editor.putBoolean("DineInLocalReceiptPrintButtonPrintOnPrinterOne", DineInLocalReceiptPrintButtonPrintOnPrinterOne);
        editor.apply();
    }
    public boolean getDineInLocalReceiptPrintButtonPrintOnPrinterOne() {
        // The print, start and update buttons each route to printer one and printer two through
        // separate flags, all of which default to true.
        return preferences.getBoolean("DineInLocalReceiptPrintButtonPrintOnPrinterOne", true);
    }
    public void setDineInLocalReceiptPrintButtonPrintOnPrinterTwo(boolean DineInLocalReceiptPrintButtonPrintOnPrinterTwo) {
        editor.putBoolean("DineInLocalReceiptPrintButtonPrintOnPrinterTwo", DineInLocalReceiptPrintButtonPrintOnPrinterTwo);
        editor.apply();
    }
    public boolean getDineInLocalReceiptPrintButtonPrintOnPrinterTwo() {
        // Print button on printer two reads true by default.
        return preferences.getBoolean("DineInLocalReceiptPrintButtonPrintOnPrinterTwo", true);
    }
    public void setDineInLocalReceiptStartButtonPrintOnPrinterOne(boolean DineInLocalReceiptStartButtonPrintOnPrinterOne) {
        editor.putBoolean("DineInLocalReceiptStartButtonPrintOnPrinterOne", DineInLocalReceiptStartButtonPrintOnPrinterOne);
        editor.apply();
    }
    public boolean getDineInLocalReceiptStartButtonPrintOnPrinterOne() {
        // Start button on printer one reads true by default.
        return preferences.getBoolean("DineInLocalReceiptStartButtonPrintOnPrinterOne", true);
    }
    public void setDineInLocalReceiptStartButtonPrintOnPrinterTwo(boolean DineInLocalReceiptStartButtonPrintOnPrinterTwo) {
        editor.putBoolean("DineInLocalReceiptStartButtonPrintOnPrinterTwo", DineInLocalReceiptStartButtonPrintOnPrinterTwo);
        editor.apply();
    }
    public boolean getDineInLocalReceiptStartButtonPrintOnPrinterTwo() {
        // Start button on printer two reads true by default.
        return preferences.getBoolean("DineInLocalReceiptStartButtonPrintOnPrinterTwo", true);
    }
    public void setDineInLocalReceiptUpdateButtonPrintOnPrinterOne(boolean DineInLocalReceiptUpdateButtonPrintOnPrinterOne) {
        editor.putBoolean("DineInLocalReceiptUpdateButtonPrintOnPrinterOne", DineInLocalReceiptUpdateButtonPrintOnPrinterOne);
        editor.apply();
    }
    public boolean getDineInLocalReceiptUpdateButtonPrintOnPrinterOne() {
        // Update button on printer one reads true by default.
        return preferences.getBoolean("DineInLocalReceiptUpdateButtonPrintOnPrinterOne", true);
    }
    public void setDineInLocalReceiptUpdateButtonPrintOnPrinterTwo(boolean DineInLocalReceiptUpdateButtonPrintOnPrinterTwo) {
        editor.putBoolean("DineInLocalReceiptUpdateButtonPrintOnPrinterTwo", DineInLocalReceiptUpdateButtonPrintOnPrinterTwo);
        editor.apply();
    }
    public boolean getDineInLocalReceiptUpdateButtonPrintOnPrinterTwo() {
        // Update button on printer two reads true by default.
        return preferences.getBoolean("DineInLocalReceiptUpdateButtonPrintOnPrinterTwo", true);
    }
    public void setSalesDashboardReceiptPrintPaypalOrder(boolean SalesDashboardReceiptPrintPaypalOrder) {
        editor.putBoolean("SalesDashboardReceiptPrintPaypalOrder", SalesDashboardReceiptPrintPaypalOrder);
        editor.apply();
    }
    public boolean getSalesDashboardReceiptPrintPaypalOrder() {
        // All four order types on the sales dashboard receipt read as included by default.
        return preferences.getBoolean("SalesDashboardReceiptPrintPaypalOrder", true);
    }
    public void setSalesDashboardReceiptPrintDeliveryOrder(boolean SalesDashboardReceiptPrintDeliveryOrder) {
        editor.putBoolean("SalesDashboardReceiptPrintDeliveryOrder", SalesDashboardReceiptPrintDeliveryOrder);
        editor.apply();
    }
    public boolean getSalesDashboardReceiptPrintDeliveryOrder() {
        // Delivery orders read as included by default.
        return preferences.getBoolean("SalesDashboardReceiptPrintDeliveryOrder", true);
    }
    public void setSalesDashboardReceiptPrintCollectionOrder(boolean SalesDashboardReceiptPrintCollectionOrder) {
        editor.putBoolean("SalesDashboardReceiptPrintCollectionOrder", SalesDashboardReceiptPrintCollectionOrder);
        editor.apply();
    }
    public boolean getSalesDashboardReceiptPrintCollectionOrder() {
        // Collection orders read as included by default.
        return preferences.getBoolean("SalesDashboardReceiptPrintCollectionOrder", true);
    }
    public void setSalesDashboardReceiptPrintDineInOrder(boolean SalesDashboardReceiptPrintDineInOrder) {
        editor.putBoolean("SalesDashboardReceiptPrintDineInOrder", SalesDashboardReceiptPrintDineInOrder);
        editor.apply();
    }
    public boolean getSalesDashboardReceiptPrintDineInOrder() {
        // Dine-in orders read as included by default.
        return preferences.getBoolean("SalesDashboardReceiptPrintDineInOrder", true);
    }
    public void setPhoneOrderShowExtrasGridPopup(boolean PhoneOrderShowExtrasGridPopup) {
        editor.putBoolean("PhoneOrderShowExtrasGridPopup", PhoneOrderShowExtrasGridPopup);
        editor.apply();
    }
    public boolean getPhoneOrderShowExtrasGridPopup() {
        // Extras grid popup for phone orders is off by default.
        return preferences.getBoolean("PhoneOrderShowExtrasGridPopup", false);
    }
    public void setDeliveryPopupShowDeliveryTile(boolean DeliveryPopupShowDeliveryTile) {
        editor.putBoolean("DeliveryPopupShowDeliveryTile", DeliveryPopupShowDeliveryTile);
        editor.apply();
    }
    public boolean getDeliveryPopupShowDeliveryTile() {
        // Delivery, pickup and walk-in tiles show by default; the dine-in tile does not.
        return preferences.getBoolean("DeliveryPopupShowDeliveryTile", true);
    }
    public void setDeliveryPopupShowPickupTile(boolean DeliveryPopupShowPickupTile) {
        editor.putBoolean("DeliveryPopupShowPickupTile", DeliveryPopupShowPickupTile);
        editor.apply();
    }
    public boolean getDeliveryPopupShowPickupTile() {
        // Pickup tile shows by default.
        return preferences.getBoolean("DeliveryPopupShowPickupTile", true);
    }public void setDeliveryPopupShowWalkInTile(boolean DeliveryPopupShowWalkInTile) {
        editor.putBoolean("DeliveryPopupShowWalkInTile", DeliveryPopupShowWalkInTile);
        editor.apply();
    }
    public boolean getDeliveryPopupShowWalkInTile() {
        // Walk-in tile shows by default; its label text is kept under DeliveryPopupWalkInTileText.
        return preferences.getBoolean("DeliveryPopupShowWalkInTile", true);
    }
    public void setDeliveryPopupShowDineInTile(boolean DeliveryPopupShowDineInTile) {
        editor.putBoolean("DeliveryPopupShowDineInTile", DeliveryPopupShowDineInTile);
        editor.apply();
    }
    public boolean getDeliveryPopupShowDineInTile() {
        // The dine-in tile is the only tile that defaults to hidden.
        return preferences.getBoolean("DeliveryPopupShowDineInTile", false);
    }
    public void setEditExistingPhoneOrder(boolean EditExistingPhoneOrder) {
        editor.putBoolean("EditExistingPhoneOrder", EditExistingPhoneOrder);
        editor.apply();
    }
    public boolean getEditExistingPhoneOrder() {
        // Editing an existing phone order is off by default.
        return preferences.getBoolean("EditExistingPhoneOrder", false);
    }

     public void setDineInFinalReceiptPrintPaidTextOnCheckout(boolean DineInFinalReceiptPrintPaidTextOnCheckout) {
        editor.putBoolean("DineInFinalReceiptPrintPaidTextOnCheckout", DineInFinalReceiptPrintPaidTextOnCheckout);
        editor.apply();
    }

    public boolean getDineInFinalReceiptPrintPaidTextOnCheckout() {
        // Paid text on the final dine-in receipt at checkout is off by default.
        return preferences.getBoolean("DineInFinalReceiptPrintPaidTextOnCheckout", false);
    }

    public void setOrderReceiptCustomerSectionPrintGuestLabel(boolean OrderReceiptCustomerSectionPrintGuestLabel) {
        editor.putBoolean("OrderReceiptCustomerSectionPrintGuestLabel", OrderReceiptCustomerSectionPrintGuestLabel);
        editor.apply();
    }

    public boolean getOrderReceiptCustomerSectionPrintGuestLabel() {
        // Guest label in the customer section reads true by default.
        return preferences.getBoolean("OrderReceiptCustomerSectionPrintGuestLabel", true);
    }

    public void setOrderReceiptPrintOnSplitPopupOrderCompletionInOrderDetail(boolean OrderReceiptPrintOnSplitPopupOrderCompletionInOrderDetail) {
        editor.putBoolean("OrderReceiptPrintOnSplitPopupOrderCompletionInOrderDetail", OrderReceiptPrintOnSplitPopupOrderCompletionInOrderDetail);
        editor.apply();
    }

    public boolean getOrderReceiptPrintOnSplitPopupOrderCompletionInOrderDetail() {
        // Printing on split popup completion in order detail is off by default; its copy count
        // falls back to 1.
        return preferences.getBoolean("OrderReceiptPrintOnSplitPopupOrderCompletionInOrderDetail", false);
    }

    public void setCompleteOrderOnOrderDetailSplitPopup(boolean CompleteOrderOnOrderDetailSplitPopup) {
        editor.putBoolean("CompleteOrderOnOrderDetailSplitPopup", CompleteOrderOnOrderDetailSplitPopup);
        editor.apply();
    }

    public boolean getCompleteOrderOnOrderDetailSplitPopup() {
        // Completing the order from the order detail split popup is off by default.
        return preferences.getBoolean("CompleteOrderOnOrderDetailSplitPopup", false);
    }

    public void setOrderReceiptPrintCopiesOnSplitPopupOrderCompletionInOrderDetail(int OrderReceiptPrintCopiesOnSplitPopupOrderCompletionInOrderDetail) {
        editor.putInt("OrderReceiptPrintCopiesOnSplitPopupOrderCompletionInOrderDetail", OrderReceiptPrintCopiesOnSplitPopupOrderCompletionInOrderDetail);
        editor.apply();
    }

    public int getOrderReceiptPrintCopiesOnSplitPopupOrderCompletionInOrderDetail() {
        // Copies on split popup completion fall back to 1.
        return preferences.getInt("OrderReceiptPrintCopiesOnSplitPopupOrderCompletionInOrderDetail", 1);
    }

    public void setOrderReceiptPrintPaymentTypeWithPaymentStatus(boolean OrderReceiptPrintPaymentTypeWithPaymentStatus) {
        editor.putBoolean("OrderReceiptPrintPaymentTypeWithPaymentStatus", OrderReceiptPrintPaymentTypeWithPaymentStatus);
        editor.apply();
    }

    public boolean getOrderReceiptPrintPaymentTypeWithPaymentStatus() {
        // Payment type beside payment status is off by default.
        return preferences.getBoolean("OrderReceiptPrintPaymentTypeWithPaymentStatus", false);
    }

    public void setDineInOrderHoldTableButtonOnCreateOrder(boolean DineInOrderHoldTableButtonOnCreateOrder) {
        editor.putBoolean("DineInOrderHoldTableButtonOnCreateOrder", DineInOrderHoldTableButtonOnCreateOrder);
        editor.apply();
    }

    public boolean getDineInOrderHoldTableButtonOnCreateOrder() {
        // Hold table button on create order is off by default.
        return preferences.getBoolean("DineInOrderHoldTableButtonOnCreateOrder", false);
    }

    public void setDineInOrderReleaseTableOnCheckoutPaymentEnabled(boolean DineInOrderReleaseTableOnCheckoutPaymentEnabled) {
        editor.putBoolean("DineInOrderReleaseTableOnCheckoutPaymentEnabled", DineInOrderReleaseTableOnCheckoutPaymentEnabled);
        editor.apply();
    }

    public boolean getDineInOrderReleaseTableOnCheckoutPaymentEnabled() {
        // Releasing the table on checkout payment is off by default.
        return preferences.getBoolean("DineInOrderReleaseTableOnCheckoutPaymentEnabled", false);
    }

    public void setDineInOrderFinalReceiptPrintGuestCount(boolean DineInOrderFinalReceiptPrintGuestCount) {
        editor.putBoolean("DineInOrderFinalReceiptPrintGuestCount", DineInOrderFinalReceiptPrintGuestCount);
        editor.apply();
    }

    public boolean getDineInOrderFinalReceiptPrintGuestCount() {
        // Guest count on the final dine-in receipt reads true by default.
        return preferences.getBoolean("DineInOrderFinalReceiptPrintGuestCount", true);
    }

    public void setDineInOrderLocalReceiptPrintGuestCount(boolean DineInOrderLocalReceiptPrintGuestCount) {
        editor.putBoolean("DineInOrderLocalReceiptPrintGuestCount", DineInOrderLocalReceiptPrintGuestCount);
        editor.apply();
    }

    public boolean getDineInOrderLocalReceiptPrintGuestCount() {
        // Guest count on the local dine-in receipt reads true by default.
        return preferences.getBoolean("DineInOrderLocalReceiptPrintGuestCount", true);
    }

    // Uses "On"/"Off" setting
    public void setOrderReceiptPrintMarkersAndNotesBelowItem(boolean OrderReceiptPrintMarkersAndNotesBelowItem) {
        // Save the preference into shared preferences
        editor.putBoolean("OrderReceiptPrintMarkersAndNotesBelowItem", OrderReceiptPrintMarkersAndNotesBelowItem);
        editor.apply();
    }

    // Get is OrderReceiptPrintMarkersAndNotesBelowItem enabled or not
    public boolean getOrderReceiptPrintMarkersAndNotesBelowItem() {
        // Off until true is saved; the local dine-in receipt has its own copy of this setting.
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
        // Off by default, separate from the order receipt setting of the same kind.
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
        // On by default, so new orders found on refresh print unless this is turned off.
        return preferences.getBoolean("PrintOrderReceiptOnAutoRefresh", true);
    }

    public void setPhoneOrderCategorySpan(int PhoneOrderCategorySpan) {
        // Save the preference into shared preferences
        editor.putInt("PhoneOrderCategorySpan", PhoneOrderCategorySpan);
        editor.apply();
    }

    // Get PhoneOrderCategorySpan
    public int getPhoneOrderCategorySpan() {
        // Category span falls back to 2; the brand section span falls back to 1 and the recipe
        // span to 4.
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
        // Overall order notes read as shown by default.
        return preferences.getBoolean("EposShowOrderOverallNotes", true);
    }

    public void setDeliveryPopupWalkInTileText(String DeliveryPopupWalkInTileText) {
        // Save the preference into shared preferences
        editor.putString("DeliveryPopupWalkInTileText", DeliveryPopupWalkInTileText);
        editor.apply();
    }

    // Get DeliveryPopupWalkInTileText
    public String getDeliveryPopupWalkInTileText() {
        // Walk-in tile label falls back to Walk-In; the walk-in receipt option further down can
        // print this same text.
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
        // Manual discount by lists is off by default.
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
        // Add-time popup with a list is off by default.
        return preferences.getBoolean("OrderDetailShowAddTimePopupWithList", false);
    }

    public void setOrderDetailAddTimePopupIntervalsListString(String OrderDetailAddTimePopupIntervalsListString) {
        // Save the preference into shared preferences
        editor.putString("OrderDetailAddTimePopupIntervalsListString", OrderDetailAddTimePopupIntervalsListString);
        editor.apply();
    }

    // Get OrderDetailAddTimePopupIntervalsListString
    public String getOrderDetailAddTimePopupIntervalsListString() {
        // The interval list is kept as one string, empty until saved; splitting it into intervals
        // is left to callers.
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
        // Table capacity on the restaurant view reads as shown by default.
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
        // Last name, phone and email in the new-order customer popups default to shown for
        // delivery, pickup and walk-in alike.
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
        // Phone in the delivery popup reads as shown by default.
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
        // Email in the delivery popup reads as shown by default.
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
        // Last name in the pickup popup reads as shown by default.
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
        // Phone in the pickup popup reads as shown by default.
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
        // Email in the pickup popup reads as shown by default.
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
        // Last name in the walk-in popup reads as shown by default.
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
        // Phone in the walk-in popup reads as shown by default.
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
        // Email in the walk-in popup reads as shown by default.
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
        // Postcode validation before the delivery popup is off by default.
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
        // Reversed cart item order reads as on by default.
        return preferences.getBoolean("PhoneOrderReverseCartItemsEnabled", true);
    }

    public void setOrderReceiptOptionTextSize(int OrderReceiptOptionTextSize) {
        // Save the preference into shared preferences
        editor.putInt("OrderReceiptOptionTextSize", OrderReceiptOptionTextSize);
        editor.apply();
    }

    // Get OrderReceiptOptionTextSize
    public int getOrderReceiptOptionTextSize() {
        // Option text size falls back to 19, the same as notes text size.
        return preferences.getInt("OrderReceiptOptionTextSize", 19);
    }

    public void setOrderReceiptNotesTextSize(int OrderReceiptNotesTextSize) {
        // Save the preference into shared preferences
        editor.putInt("OrderReceiptNotesTextSize", OrderReceiptNotesTextSize);
        editor.apply();
    }

    // Get OrderReceiptNotesTextSize
    public int getOrderReceiptNotesTextSize() {
        // Notes text size falls back to 19.
        return preferences.getInt("OrderReceiptNotesTextSize", 19);
    }

    public void setOrderReceiptSlotTextSize(int OrderReceiptSlotTextSize) {
        // Save the preference into shared preferences
        editor.putInt("OrderReceiptSlotTextSize", OrderReceiptSlotTextSize);
        editor.apply();
    }

    // Get OrderReceiptSlotTextSize
    public int getOrderReceiptSlotTextSize() {
        // Slot text size falls back to 20.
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
        // Online order customer name text size falls back to 19.
        return preferences.getInt("OnlineOrderReceiptCustomerNameTextSize", 19);
    }

    public void setPhoneOrderBrandSectionSpan(int PhoneOrderBrandSectionSpan) {
        // Save the preference into shared preferences
        editor.putInt("PhoneOrderBrandSectionSpan", PhoneOrderBrandSectionSpan);
        editor.apply();
    }

    // Get PhoneOrderBrandSectionSpan
    public int getPhoneOrderBrandSectionSpan() {
        // Brand section span falls back to 1.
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
        // Custom item section name falls back to Custom.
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
        // Display order of the custom item section falls back to 0.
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
        // Discount percentage in the discount label is off by default.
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
        // Sections at the bottom for phone orders are off by default.
        return preferences.getBoolean("PhoneOrderShowSectionsInBottom", false);
    }

    public void setEposRecipeWidthSize(int EposRecipeWidthSize) {
        // Save the preference into shared preferences
        editor.putInt("EposRecipeWidthSize", EposRecipeWidthSize);
        editor.apply();
    }

    // Get EposRecipeWidthSize
    public int getEposRecipeWidthSize() {
        // Recipe width falls back to 230; the large and mobile recipe widths fall back to 220 and
        // 150, matching the section widths.
        return preferences.getInt("EposRecipeWidthSize", 230);
    }

    public void setEposRecipeHeightSize(int EposRecipeHeightSize) {
        // Save the preference into shared preferences
        editor.putInt("EposRecipeHeightSize", EposRecipeHeightSize);
        editor.apply();
    }

    // Get EposRecipeHeightSize
    public int getEposRecipeHeightSize() {
        // Recipe height falls back to 150; compare 120 for large and 90 for mobile.
        return preferences.getInt("EposRecipeHeightSize", 150);
    }

    public void setEposRecipeTextSize(int EposRecipeTextSize) {
        // Save the preference into shared preferences
        editor.putInt("EposRecipeTextSize", EposRecipeTextSize);
        editor.apply();
    }

    // Get EposRecipeTextSize
    public int getEposRecipeTextSize() {
        // Recipe text falls back to 16.
        return preferences.getInt("EposRecipeTextSize", 16);
    }

    public void setLargeEposRecipeWidthSize(int LargeEposRecipeWidthSize) {
        // Save the preference into shared preferences
        editor.putInt("LargeEposRecipeWidthSize", LargeEposRecipeWidthSize);
        editor.apply();
    }

    // Get LargeEposRecipeWidthSize
    public int getLargeEposRecipeWidthSize() {
        // Large recipe width falls back to 220.
        return preferences.getInt("LargeEposRecipeWidthSize", 220);
    }

    public void setLargeEposRecipeHeightSize(int LargeEposRecipeHeightSize) {
        // Save the preference into shared preferences
        editor.putInt("LargeEposRecipeHeightSize", LargeEposRecipeHeightSize);
        editor.apply();
    }

    // Get LargeEposRecipeHeightSize
    public int getLargeEposRecipeHeightSize() {
        // Large recipe height falls back to 120, shorter than the standard 150.
        return preferences.getInt("LargeEposRecipeHeightSize", 120);
    }

    public void setLargeEposRecipeTextSize(int LargeEposRecipeTextSize) {
        // Save the preference into shared preferences
        editor.putInt("LargeEposRecipeTextSize", LargeEposRecipeTextSize);
        editor.apply();
    }

    // Get LargeEposRecipeTextSize
    public int getLargeEposRecipeTextSize() {
        // Large recipe text falls back to 12, smaller than the standard 16.
        return preferences.getInt("LargeEposRecipeTextSize", 12);
    }

    public void setMobileEposRecipeWidthSize(int MobileEposRecipeWidthSize) {
        // Save the preference into shared preferences
        editor.putInt("MobileEposRecipeWidthSize", MobileEposRecipeWidthSize);
        editor.apply();
    }

    // Get MobileEposRecipeWidthSize
    public int getMobileEposRecipeWidthSize() {
        // Mobile recipe width falls back to 150.
        return preferences.getInt("MobileEposRecipeWidthSize", 150);
    }

    public void setMobileEposRecipeHeightSize(int MobileEposRecipeHeightSize) {
        // Save the preference into shared preferences
        editor.putInt("MobileEposRecipeHeightSize", MobileEposRecipeHeightSize);
        editor.apply();
    }

    // Get MobileEposRecipeHeightSize
    public int getMobileEposRecipeHeightSize() {
        // Mobile recipe height falls back to 90.
        return preferences.getInt("MobileEposRecipeHeightSize", 90);
    }

    public void setMobileEposRecipeTextSize(int MobileEposRecipeTextSize) {
        // Save the preference into shared preferences
        editor.putInt("MobileEposRecipeTextSize", MobileEposRecipeTextSize);
        editor.apply();
    }

    // Get MobileEposRecipeTextSize
    public int getMobileEposRecipeTextSize() {
        // Mobile recipe text falls back to 10.
        return preferences.getInt("MobileEposRecipeTextSize", 10);
    }

    public void setPhoneOrderRecipeSpan(int PhoneOrderRecipeSpan) {
        // Save the preference into shared preferences
        editor.putInt("PhoneOrderRecipeSpan", PhoneOrderRecipeSpan);
        editor.apply();
    }

    // Get PhoneOrderRecipeSpan
    public int getPhoneOrderRecipeSpan() {
        // Recipe span falls back to 4, the widest of the three phone order spans.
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
        // Applying a promo or gift voucher at phone order checkout is off by default.
        return preferences.getBoolean("PhoneOrderCheckoutApplyPromoVoucherEnable", false);
    }

    public void setPhoneOrderCheckoutApplyVoucherBtnText(String PhoneOrderCheckoutApplyVoucherBtnText) {
        // Save the preference into shared preferences
        editor.putString("PhoneOrderCheckoutApplyVoucherBtnText", PhoneOrderCheckoutApplyVoucherBtnText);
        editor.apply();
    }

    // Get PhoneOrderCheckoutApplyVoucherBtnText
    public String getPhoneOrderCheckoutApplyVoucherBtnText() {
        // Voucher button text falls back to a fixed phrase.
        return preferences.getString("PhoneOrderCheckoutApplyVoucherBtnText", "Apply Promo");
    }

    public void setPhoneOrderCheckoutApplyGiftVoucherTileText(String PhoneOrderCheckoutApplyGiftVoucherTileText) {
        // Save the preference into shared preferences
        editor.putString("PhoneOrderCheckoutApplyGiftVoucherTileText", PhoneOrderCheckoutApplyGiftVoucherTileText);
        editor.apply();
    }

    // Get PhoneOrderCheckoutApplyGiftVoucherTileText
    public String getPhoneOrderCheckoutApplyGiftVoucherTileText() {
        // Gift voucher tile text falls back to a fixed phrase.
        return preferences.getString("PhoneOrderCheckoutApplyGiftVoucherTileText", "Apply Gift Voucher");
    }

    public void setPhoneOrderCheckoutApplyCustomerSpecificVoucherTileText(String PhoneOrderCheckoutApplyCustomerSpecificVoucherTileText) {
        // Save the preference into shared preferences
        editor.putString("PhoneOrderCheckoutApplyCustomerSpecificVoucherTileText", PhoneOrderCheckoutApplyCustomerSpecificVoucherTileText);
        editor.apply();
    }

    // Get PhoneOrderCheckoutApplyCustomerSpecificVoucherTileText
    public String getPhoneOrderCheckoutApplyCustomerSpecificVoucherTileText() {
        // Customer-specific voucher tile text falls back to a fixed phrase.
        return preferences.getString("PhoneOrderCheckoutApplyCustomerSpecificVoucherTileText", "Apply Special Voucher");
    }

    public void setPhoneOrderCheckoutApplyPromoVoucherTileText(String PhoneOrderCheckoutApplyPromoVoucherTileText) {
        // Save the preference into shared preferences
        editor.putString("PhoneOrderCheckoutApplyPromoVoucherTileText", PhoneOrderCheckoutApplyPromoVoucherTileText);
        editor.apply();
    }

    // Get PhoneOrderCheckoutApplyPromoVoucherTileText
    public String getPhoneOrderCheckoutApplyPromoVoucherTileText() {
        // Promo voucher tile text falls back to a fixed phrase, distinct from the button text
        // above.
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
        // Right-aligned billing labels are off by default.
        return preferences.getBoolean("OrderReceiptBillingSectionLabelAlignRight", false);
    }

    public void setOrderReceiptPaidLabelTextSize(int OrderReceiptPaidLabelTextSize) {
        // Save the preference into shared preferences
        editor.putInt("OrderReceiptPaidLabelTextSize", OrderReceiptPaidLabelTextSize);
        editor.apply();
    }

    // Get OrderReceiptPaidLabelTextSize
    public int getOrderReceiptPaidLabelTextSize() {
        // Paid label text size falls back to 23.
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
        // Removing the order number is off by default.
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
        // Left-aligned print section is off by default.
        return preferences.getBoolean("OrderReceiptPrintSectionAlignLeft", false);
    }

    // Uses "On"/"Off" setting
    public void setOrderReceiptShowPlaceTimeInAsapOrder(boolean OrderReceiptShowPlaceTimeInAsapOrder) {
        // Save the preference into shared preferences
        editor.putBoolean("OrderReceiptShowPlaceTimeInAsapOrder", OrderReceiptShowPlaceTimeInAsapOrder);
        editor.apply();
    }

    public boolean getOrderReceiptShowPlaceTimeInAsapOrder() {
        // Place time on ASAP orders is off by default.
        return preferences.getBoolean("OrderReceiptShowPlaceTimeInAsapOrder", false);
    }

    public void setOrderReceiptShowPrintTimeInPreOrder(boolean OrderReceiptShowPrintTimeInPreOrder) {
        editor.putBoolean("OrderReceiptShowPrintTimeInPreOrder", OrderReceiptShowPrintTimeInPreOrder);
        editor.apply();
    }

    public boolean getOrderReceiptShowPrintTimeInPreOrder() {
        // Print time on pre-orders is off by default.
        return preferences.getBoolean("OrderReceiptShowPrintTimeInPreOrder", false);
    }

    public void setPhoneOrderCustomerPopupFirstNameOptional(boolean PhoneOrderCustomerPopupFirstNameOptional) {
        editor.putBoolean("PhoneOrderCustomerPopupFirstNameOptional", PhoneOrderCustomerPopupFirstNameOptional);
        editor.apply();
    }

    public boolean getPhoneOrderCustomerPopupFirstNameOptional() {
        // Optional first name in the phone order customer popup is off by default, so the first
        // name reads as required.
        return preferences.getBoolean("PhoneOrderCustomerPopupFirstNameOptional", false);
    }

    public void setNewDeliveryOrderCustomerPopupShowFirstName(boolean NewDeliveryOrderCustomerPopupShowFirstName) {
        editor.putBoolean("NewDeliveryOrderCustomerPopupShowFirstName", NewDeliveryOrderCustomerPopupShowFirstName);
        editor.apply();
    }

    public boolean getNewDeliveryOrderCustomerPopupShowFirstName() {
        // First name in the delivery popup reads as shown by default, matching the last name,
        // phone and email defaults.
        return preferences.getBoolean("NewDeliveryOrderCustomerPopupShowFirstName", true);
    }

    public void setNewPickupOrderCustomerPopupShowFirstName(boolean NewPickupOrderCustomerPopupShowFirstName) {
        editor.putBoolean("NewPickupOrderCustomerPopupShowFirstName", NewPickupOrderCustomerPopupShowFirstName);
        editor.apply();
    }

    public boolean getNewPickupOrderCustomerPopupShowFirstName() {
        // First name in the pickup popup reads as shown by default.
        return preferences.getBoolean("NewPickupOrderCustomerPopupShowFirstName", true);
    }

    public void setNewWalkInOrderCustomerPopupShowFirstName(boolean NewWalkInOrderCustomerPopupShowFirstName) {
        editor.putBoolean("NewWalkInOrderCustomerPopupShowFirstName", NewWalkInOrderCustomerPopupShowFirstName);
        editor.apply();
    }

    public boolean getNewWalkInOrderCustomerPopupShowFirstName() {
        // First name in the walk-in popup reads as shown by default.
        return preferences.getBoolean("NewWalkInOrderCustomerPopupShowFirstName", true);
    }

    public void setOrderReceiptPrintSectionTextSize(int OrderReceiptPrintSectionTextSize) {
        editor.putInt("OrderReceiptPrintSectionTextSize", OrderReceiptPrintSectionTextSize);
        editor.apply();
    }

    public int getOrderReceiptPrintSectionTextSize() {
        // Print section text size falls back to 17.
        return preferences.getInt("OrderReceiptPrintSectionTextSize", 17);
    }

    public void setFlavourHasRecipe(boolean isFlavourHasRecipe) {
        editor.putBoolean("isFlavourHasRecipe", isFlavourHasRecipe);
        editor.apply();
    }

    public boolean isFlavourHasRecipe() {
        // Reads true by default, so a flavor counts as having recipes until false is saved.
        return preferences.getBoolean("isFlavourHasRecipe", true);
    }

    public void setFlavourHasProduct(boolean isFlavourHasProduct) {
        editor.putBoolean("isFlavourHasProduct", isFlavourHasProduct);
        editor.apply();
    }

    public boolean isFlavourHasProduct() {
        // Products likewise read true by default.
        return preferences.getBoolean("isFlavourHasProduct", true);
    }

    public void setPrintAllBookingEnabled(boolean PrintAllBookingEnabled) {
        editor.putBoolean("PrintAllBookingEnabled", PrintAllBookingEnabled);
        editor.apply();
    }

    public boolean getPrintAllBookingEnabled() {
        // Printing all bookings is off by default.
        return preferences.getBoolean("PrintAllBookingEnabled", false);
    }

    /**
     * Shares the BrandBranchAddress key with setStoreAddress but, unlike it, leaves isLoggedIn
     * untouched.
     */
    public void setBrandBranchAddress(String BrandBranchAddress) {
        editor.putString("BrandBranchAddress", BrandBranchAddress);
        editor.apply();
    }

    public String getBrandBranchAddress() {
        // Empty string when unset, whereas getUserInfo reports the same missing key as null.
        return preferences.getString("BrandBranchAddress", "");
    }

    public Float getBrandBranchLongitude() {
        // Returns a boxed Float, 0 when unset.
        return preferences.getFloat("BrandBranchLongitude", 0);
    }

    public void setBrandBranchLongitude(Float BrandBranchLongitude) {
        // The argument is unboxed by putFloat, so passing null throws NullPointerException.
        editor.putFloat("BrandBranchLongitude", BrandBranchLongitude);
        editor.apply();
    }

    public Float getBrandBranchLatitude() {
        // Latitude falls back to 0 and is returned boxed.
        return preferences.getFloat("BrandBranchLatitude", 0);
    }

    public void setBrandBranchLatitude(Float BrandBranchLatitude) {
        // Same unboxing rule as the longitude setter: null throws NullPointerException.
        editor.putFloat("BrandBranchLatitude", BrandBranchLatitude);
        editor.apply();
    }

    public String getMapRoute() {
        // The route text falls back to null, not an empty string.
        return preferences.getString("Route", null);
    }

    public void setMapRoute(String Route) {
        editor.putString("Route", Route);
        editor.apply();
    }

    public String getGoogleMapsKey() {
        // Empty when no maps key was saved.
        return preferences.getString("GoogleMapsKey", "");
    }

    public void setGoogleMapsKey(String GoogleMapsKey) {
        editor.putString("GoogleMapsKey", GoogleMapsKey);
        editor.apply();
    }

    public void setDashboardPinAuthenticationEnabled(boolean DashboardPinAuthenticationEnabled) {
        editor.putBoolean("DashboardPinAuthenticationEnabled", DashboardPinAuthenticationEnabled);
        editor.apply();
    }

    public boolean getDashboardPinAuthenticationEnabled() {
        // Dashboard PIN authentication is off by default.
        return preferences.getBoolean("DashboardPinAuthenticationEnabled", false);
    }

    public void setTillPinAuthenticationEnabled(boolean TillPinAuthenticationEnabled) {
        editor.putBoolean("TillPinAuthenticationEnabled", TillPinAuthenticationEnabled);
        editor.apply();
    }

    public boolean getTillPinAuthenticationEnabled() {
        // Till PIN authentication is off by default.
        return preferences.getBoolean("TillPinAuthenticationEnabled", false);
    }

    public void setShowFreeTimeOnReservationTableEnabled(boolean ShowFreeTimeOnReservationTableEnabled) {
        editor.putBoolean("ShowFreeTimeOnReservationTableEnabled", ShowFreeTimeOnReservationTableEnabled);
        editor.apply();
    }

    public boolean getShowFreeTimeOnReservationTableEnabled() {
        // Free time on reservation tables is hidden by default.
        return preferences.getBoolean("ShowFreeTimeOnReservationTableEnabled", false);
    }

    public void setKitchenReceiptOverridePrintTimeWithSchedule(boolean KitchenReceiptOverridePrintTimeWithSchedule) {
        editor.putBoolean("KitchenReceiptOverridePrintTimeWithSchedule", KitchenReceiptOverridePrintTimeWithSchedule);
        editor.apply();
    }

    public boolean getKitchenReceiptOverridePrintTimeWithSchedule() {
        // Overriding kitchen print time with the schedule is off by default.
        return preferences.getBoolean("KitchenReceiptOverridePrintTimeWithSchedule", false);
    }

    public void setShowBillingSectionOnlyForDineFinalReceipt(boolean ShowBillingSectionOnlyForDineFinalReceipt) {
        editor.putBoolean("ShowBillingSectionOnlyForDineFinalReceipt", ShowBillingSectionOnlyForDineFinalReceipt);
        editor.apply();
    }

    public boolean getShowBillingSectionOnlyForDineFinalReceipt() {
        // First billing section on all receipts by default; true limits it to the final dine-in
        // receipt.
        return preferences.getBoolean("ShowBillingSectionOnlyForDineFinalReceipt", false);
    }

    public void setOrderReceiptTableNumberTextSize(int OrderReceiptTableNumberTextSize) {
        editor.putInt("OrderReceiptTableNumberTextSize", OrderReceiptTableNumberTextSize);
        editor.apply();
    }

    public int getOrderReceiptTableNumberTextSize() {
        // Table number text size falls back to 25.
        return preferences.getInt("OrderReceiptTableNumberTextSize", 25);
    }

    public void setPhoneOrderEmptyCartOnDeliveryTabChange(boolean PhoneOrderEmptyCartOnDeliveryTabChange) {
        editor.putBoolean("PhoneOrderEmptyCartOnDeliveryTabChange", PhoneOrderEmptyCartOnDeliveryTabChange);
        editor.apply();
    }

    public boolean getPhoneOrderEmptyCartOnDeliveryTabChange() {
        // Emptying the cart on delivery tab change reads as on by default.
        return preferences.getBoolean("PhoneOrderEmptyCartOnDeliveryTabChange", true);
    }

    public void setOrderBillingSectionTextSecond(String OrderBillingSectionTextSecond) {
        editor.putString("OrderBillingSectionTextSecond", OrderBillingSectionTextSecond);
        editor.apply();
    }

    public String getOrderBillingSectionTextSecond() {
        // Second billing section text is empty until saved.
        return preferences.getString("OrderBillingSectionTextSecond", "");
    }

    public void setShowBillingSectionSecondOnlyForDineFinalReceipt(boolean ShowBillingSectionSecondOnlyForDineFinalReceipt) {
        editor.putBoolean("ShowBillingSectionSecondOnlyForDineFinalReceipt", ShowBillingSectionSecondOnlyForDineFinalReceipt);
        editor.apply();
    }

    public boolean getShowBillingSectionSecondOnlyForDineFinalReceipt() {
        // The second billing section has its own final-receipt-only flag, off by default.
        return preferences.getBoolean("ShowBillingSectionSecondOnlyForDineFinalReceipt", false);
    }

    public void setOrderScheduleShowFirstPartOnly(boolean OrderScheduleShowFirstPartOnly) {
        editor.putBoolean("OrderScheduleShowFirstPartOnly", OrderScheduleShowFirstPartOnly);
        editor.apply();
    }

    public boolean getOrderScheduleShowFirstPartOnly() {
        // Showing only the first part of the schedule is off by default.
        return preferences.getBoolean("OrderScheduleShowFirstPartOnly", false);
    }

    public void setDineInOrderReceiptPrintDineInOrderLabel(boolean DineInOrderReceiptPrintDineInOrderLabel) {
        editor.putBoolean("DineInOrderReceiptPrintDineInOrderLabel", DineInOrderReceiptPrintDineInOrderLabel);
        editor.apply();
    }

    public boolean getDineInOrderReceiptPrintDineInOrderLabel() {
        // Dine-in order label reads as printed by default.
        return preferences.getBoolean("DineInOrderReceiptPrintDineInOrderLabel", true);
    }

    public void setOrderReceiptPrintLabelContactNA(boolean OrderReceiptPrintLabelContactNA) {
        editor.putBoolean("OrderReceiptPrintLabelContactNA", OrderReceiptPrintLabelContactNA);
        editor.apply();
    }

    public boolean getOrderReceiptPrintLabelContactNA() {
        // The contact NA label reads as printed by default.
        return preferences.getBoolean("OrderReceiptPrintLabelContactNA", true);
    }

    public void setOrderReceiptPrintGenericEmail(boolean OrderReceiptPrintGenericEmail) {
        editor.putBoolean("OrderReceiptPrintGenericEmail", OrderReceiptPrintGenericEmail);
        editor.apply();
    }

    public boolean getOrderReceiptPrintGenericEmail() {
        // Generic email printing reads true by default.
        return preferences.getBoolean("OrderReceiptPrintGenericEmail", true);
    }

    public void setOrderReceiptCustomerSectionPrintOnlineOrderGuestLabel(boolean OrderReceiptCustomerSectionPrintOnlineOrderGuestLabel) {
        editor.putBoolean("OrderReceiptCustomerSectionPrintOnlineOrderGuestLabel", OrderReceiptCustomerSectionPrintOnlineOrderGuestLabel);
        editor.apply();
    }

    public boolean getOrderReceiptCustomerSectionPrintOnlineOrderGuestLabel() {
        // Online order guest label reads true by default, apart from the plain guest label flag.
        return preferences.getBoolean("OrderReceiptCustomerSectionPrintOnlineOrderGuestLabel", true);
    }

    public void setOrderReceiptPrintPaidUnpaidText(boolean OrderReceiptPrintPaidUnpaidText) {
        editor.putBoolean("OrderReceiptPrintPaidUnpaidText", OrderReceiptPrintPaidUnpaidText);
        editor.apply();
    }

    public boolean getOrderReceiptPrintPaidUnpaidText() {
        // Paid/unpaid text on order receipts reads true by default.
        return preferences.getBoolean("OrderReceiptPrintPaidUnpaidText", true);
    }

    public void setOrderDineInReceiptPrintPaidUnpaidText(boolean OrderDineInReceiptPrintPaidUnpaidText) {
        editor.putBoolean("OrderDineInReceiptPrintPaidUnpaidText", OrderDineInReceiptPrintPaidUnpaidText);
        editor.apply();
    }

    public boolean getOrderDineInReceiptPrintPaidUnpaidText() {
        // Paid/unpaid text on dine-in receipts reads true by default, under its own key.
        return preferences.getBoolean("OrderDineInReceiptPrintPaidUnpaidText", true);
    }

    public void setPhoneOrderEditCompletedOrder(boolean PhoneOrderEditCompletedOrder) {
        editor.putBoolean("PhoneOrderEditCompletedOrder", PhoneOrderEditCompletedOrder);
        editor.apply();
    }

    public boolean getPhoneOrderEditCompletedOrder() {
        // Editing completed phone orders is off by default.
        return preferences.getBoolean("PhoneOrderEditCompletedOrder", false);
    }

    public void setPhoneOrderLandingMergeAddAndSearchCustomer(boolean PhoneOrderLandingMergeAddAndSearchCustomer) {
        editor.putBoolean("PhoneOrderLandingMergeAddAndSearchCustomer", PhoneOrderLandingMergeAddAndSearchCustomer);
        editor.apply();
    }

    public boolean getPhoneOrderLandingMergeAddAndSearchCustomer() {
        // Merged add-and-search customer is off by default.
        return preferences.getBoolean("PhoneOrderLandingMergeAddAndSearchCustomer", false);
    }

    public void setOrderReceiptWalkInOrderTypePrintDeliveryPopupWalkInTileText(boolean OrderReceiptWalkInOrderTypePrintDeliveryPopupWalkInTileText) {
        editor.putBoolean("OrderReceiptWalkInOrderTypePrintDeliveryPopupWalkInTileText", OrderReceiptWalkInOrderTypePrintDeliveryPopupWalkInTileText);
        editor.apply();
    }

    public boolean getOrderReceiptWalkInOrderTypePrintDeliveryPopupWalkInTileText() {
        // Printing the walk-in tile text for walk-in orders is off by default.
        return preferences.getBoolean("OrderReceiptWalkInOrderTypePrintDeliveryPopupWalkInTileText", false);
    }

    public void setPhoneOrderCheckoutAutoPrintOnUpdateOrderBtn(boolean PhoneOrderCheckoutAutoPrintOnUpdateOrderBtn) {
        editor.putBoolean("PhoneOrderCheckoutAutoPrintOnUpdateOrderBtn", PhoneOrderCheckoutAutoPrintOnUpdateOrderBtn);
        editor.apply();
    }

    public boolean getPhoneOrderCheckoutAutoPrintOnUpdateOrderBtn() {
        // Auto print on the update order button reads true by default.
        return preferences.getBoolean("PhoneOrderCheckoutAutoPrintOnUpdateOrderBtn", true);
    }

    public void setPhoneOrderCheckoutRedirectBackToOrderDetailOnUpdateOrder(boolean PhoneOrderCheckoutRedirectBackToOrderDetailOnUpdateOrder) {
        editor.putBoolean("PhoneOrderCheckoutRedirectBackToOrderDetailOnUpdateOrder", PhoneOrderCheckoutRedirectBackToOrderDetailOnUpdateOrder);
        editor.apply();
    }

    public boolean getPhoneOrderCheckoutRedirectBackToOrderDetailOnUpdateOrder() {
        // Redirect back to order detail after update is off by default.
        return preferences.getBoolean("PhoneOrderCheckoutRedirectBackToOrderDetailOnUpdateOrder", false);
    }

    public void setDineInCheckoutSamePrintPaymentBtnFlowOnUpdateOrder(boolean DineInCheckoutSamePrintPaymentBtnFlowOnUpdateOrder) {
        editor.putBoolean("DineInCheckoutSamePrintPaymentBtnFlowOnUpdateOrder", DineInCheckoutSamePrintPaymentBtnFlowOnUpdateOrder);
        editor.apply();
    }

    public boolean getDineInCheckoutSamePrintPaymentBtnFlowOnUpdateOrder() {
        // Same print/payment flow on dine-in update is off by default.
        return preferences.getBoolean("DineInCheckoutSamePrintPaymentBtnFlowOnUpdateOrder", false);
    }

    public void setDineInOrderShowSelectMenuPopupOnTableStart(boolean DineInOrderShowSelectMenuPopupOnTableStart) {
        editor.putBoolean("DineInOrderShowSelectMenuPopupOnTableStart", DineInOrderShowSelectMenuPopupOnTableStart);
        editor.apply();
    }

    public boolean getDineInOrderShowSelectMenuPopupOnTableStart() {
        // Select-menu popup on table start is off by default; its images and labels are set below.
        return preferences.getBoolean("DineInOrderShowSelectMenuPopupOnTableStart", false);
    }

    public void setDineInOrderSelectMenuPopupBreakfastImageUrl(String DineInOrderSelectMenuPopupBreakfastImageUrl) {
        editor.putString("DineInOrderSelectMenuPopupBreakfastImageUrl", DineInOrderSelectMenuPopupBreakfastImageUrl);
        editor.apply();
    }

    public String getDineInOrderSelectMenuPopupBreakfastImageUrl() {
        // Falls back to a fixed image address when none was saved.
        return preferences.getString("DineInOrderSelectMenuPopupBreakfastImageUrl", "https://media.example/images/business/order/breakfast.png");
    }

    public void setDineInOrderSelectMenuPopupLunchImageUrl(String DineInOrderSelectMenuPopupLunchImageUrl) {
        editor.putString("DineInOrderSelectMenuPopupLunchImageUrl", DineInOrderSelectMenuPopupLunchImageUrl);
        editor.apply();
    }

    public String getDineInOrderSelectMenuPopupLunchImageUrl() {
        // Lunch image falls back to a fixed address.
        return preferences.getString("DineInOrderSelectMenuPopupLunchImageUrl", "https://media.example/images/business/order/lunch.png");
    }

    public void setDineInOrderSelectMenuPopupDinnerImageUrl(String DineInOrderSelectMenuPopupDinnerImageUrl) {
        editor.putString("DineInOrderSelectMenuPopupDinnerImageUrl", DineInOrderSelectMenuPopupDinnerImageUrl);
        editor.apply();
    }

    public String getDineInOrderSelectMenuPopupDinnerImageUrl() {
        // Dinner image falls back to a fixed address.
        return preferences.getString("DineInOrderSelectMenuPopupDinnerImageUrl", "https://media.example/images/business/order/dinner.png");
    }

    public void setDineInOrderSelectMenuPopupBreakfastText(String DineInOrderSelectMenuPopupBreakfastText) {
        editor.putString("DineInOrderSelectMenuPopupBreakfastText", DineInOrderSelectMenuPopupBreakfastText);
        editor.apply();
    }

    public String getDineInOrderSelectMenuPopupBreakfastText() {
        // Breakfast label falls back to Breakfast.
        return preferences.getString("DineInOrderSelectMenuPopupBreakfastText", "Breakfast");
    }

    public void setDineInOrderSelectMenuPopupLunchText(String DineInOrderSelectMenuPopupLunchText) {
        editor.putString("DineInOrderSelectMenuPopupLunchText", DineInOrderSelectMenuPopupLunchText);
        editor.apply();
    }

    public String getDineInOrderSelectMenuPopupLunchText() {
        // Lunch label falls back to Lunch.
        return preferences.getString("DineInOrderSelectMenuPopupLunchText", "Lunch");
    }

    public void setDineInOrderSelectMenuPopupDinnerText(String DineInOrderSelectMenuPopupDinnerText) {
        editor.putString("DineInOrderSelectMenuPopupDinnerText", DineInOrderSelectMenuPopupDinnerText);
        editor.apply();
    }

    public String getDineInOrderSelectMenuPopupDinnerText() {
        // Dinner label falls back to Dinner.
        return preferences.getString("DineInOrderSelectMenuPopupDinnerText", "Dinner");
    }

    public boolean getOnlineOrderGeneralReceiptPrintMainOrderNotes() {
        // Main order notes print on every receipt type below by default: online general and
        // kitchen, phone general and kitchen, and dine-in local, final and checkout customer.
        return preferences.getBoolean("OnlineOrderGeneralReceiptPrintMainOrderNotes", true);
    }

    public void setOnlineOrderGeneralReceiptPrintMainOrderNotes(boolean OnlineOrderGeneralReceiptPrintMainOrderNotes) {
        editor.putBoolean("OnlineOrderGeneralReceiptPrintMainOrderNotes", OnlineOrderGeneralReceiptPrintMainOrderNotes);
        editor.apply();
    }

    public boolean getOnlineOrderKitchenReceiptPrintMainOrderNotes() {
        // Online kitchen receipt main notes read true by default.
        return preferences.getBoolean("OnlineOrderKitchenReceiptPrintMainOrderNotes", true);
    }

    public void setOnlineOrderKitchenReceiptPrintMainOrderNotes(boolean OnlineOrderKitchenReceiptPrintMainOrderNotes) {
        editor.putBoolean("OnlineOrderKitchenReceiptPrintMainOrderNotes", OnlineOrderKitchenReceiptPrintMainOrderNotes);
        editor.apply();
    }

    public boolean getPhoneOrderGeneralReceiptPrintMainOrderNotes() {
        // Phone order general receipt main notes read true by default.
        return preferences.getBoolean("PhoneOrderGeneralReceiptPrintMainOrderNotes", true);
    }

    public void setPhoneOrderGeneralReceiptPrintMainOrderNotes(boolean PhoneOrderGeneralReceiptPrintMainOrderNotes) {
        editor.putBoolean("PhoneOrderGeneralReceiptPrintMainOrderNotes", PhoneOrderGeneralReceiptPrintMainOrderNotes);
        editor.apply();
    }

    public boolean getPhoneOrderKitchenReceiptPrintMainOrderNotes() {
        // Phone order kitchen receipt main notes read true by default.
        return preferences.getBoolean("PhoneOrderKitchenReceiptPrintMainOrderNotes", true);
    }

    public void setPhoneOrderKitchenReceiptPrintMainOrderNotes(boolean PhoneOrderKitchenReceiptPrintMainOrderNotes) {
        editor.putBoolean("PhoneOrderKitchenReceiptPrintMainOrderNotes", PhoneOrderKitchenReceiptPrintMainOrderNotes);
        editor.apply();
    }

    public boolean getDineInOrderLocalReceiptPrintMainOrderNotes() {
        // Dine-in local receipt main notes read true by default.
        return preferences.getBoolean("DineInOrderLocalReceiptPrintMainOrderNotes", true);
    }

	/**
	 * DINE IN PRINTING (GENERALLY)
	 */

	public void setDineInOrderLocalReceiptPrintMainOrderNotes(boolean DineInOrderLocalReceiptPrintMainOrderNotes) {
		editor.putBoolean("DineInOrderLocalReceiptPrintMainOrderNotes", DineInOrderLocalReceiptPrintMainOrderNotes);
		editor.apply();
	}

	public boolean getDineInOrderFinalReceiptPrintMainOrderNotes(){
		// Final dine-in receipt main notes read true by default.
		return preferences.getBoolean("DineInOrderFinalReceiptPrintMainOrderNotes", true);
	}

	public void setDineInOrderFinalReceiptPrintMainOrderNotes(boolean DineInOrderFinalReceiptPrintMainOrderNotes) {
		editor.putBoolean("DineInOrderFinalReceiptPrintMainOrderNotes", DineInOrderFinalReceiptPrintMainOrderNotes);
		editor.apply();
	}

	public boolean getDineInOrderCheckoutCustomerReceiptPrintMainOrderNotes(){
		// Checkout customer receipt main notes read true by default.
		return preferences.getBoolean("DineInOrderCheckoutCustomerReceiptPrintMainOrderNotes", true);
	}

	public void setDineInOrderCheckoutCustomerReceiptPrintMainOrderNotes(boolean DineInOrderCheckoutCustomerReceiptPrintMainOrderNotes) {
		editor.putBoolean("DineInOrderCheckoutCustomerReceiptPrintMainOrderNotes", DineInOrderCheckoutCustomerReceiptPrintMainOrderNotes);
		editor.apply();
	}

	/**
	 * On the gray table release action
	 */
	public boolean getDineInOrderPrintAllItemsOnGrayTableRelease(){
		// Every print-all-items flag in the groups below defaults to true, so all items print on
		// each action until that action's flag is turned off.
		return preferences.getBoolean("DineInOrderPrintAllItemsOnGrayTableRelease", true);
	}

	public void setDineInOrderPrintAllItemsOnGrayTableRelease(boolean DineInOrderPrintAllItemsOnGrayTableRelease) {
		editor.putBoolean("DineInOrderPrintAllItemsOnGrayTableRelease", DineInOrderPrintAllItemsOnGrayTableRelease);
		editor.apply();
	}

	/**
	 * On the create order print button action
	 */
	public boolean getDineInOrderPrintAllItemsOnCreateOrderPrintBtn(){
		// Create-order print button prints all items by default.
		return preferences.getBoolean("DineInOrderPrintAllItemsOnCreateOrderPrintBtn", true);
	}

	public void setDineInOrderPrintAllItemsOnCreateOrderPrintBtn(boolean DineInOrderPrintAllItemsOnCreateOrderPrintBtn) {
		editor.putBoolean("DineInOrderPrintAllItemsOnCreateOrderPrintBtn", DineInOrderPrintAllItemsOnCreateOrderPrintBtn);
		editor.apply();
	}

	/**
	 * On the checkout print button action
	 */
	public boolean getDineInOrderPrintAllItemsOnCheckoutPrintBtn(){
		// Checkout print button prints all items by default.
		return preferences.getBoolean("DineInOrderPrintAllItemsOnCheckoutPrintBtn", true);
	}

	public void setDineInOrderPrintAllItemsOnCheckoutPrintBtn(boolean DineInOrderPrintAllItemsOnCheckoutPrintBtn) {
		editor.putBoolean("DineInOrderPrintAllItemsOnCheckoutPrintBtn", DineInOrderPrintAllItemsOnCheckoutPrintBtn);
		editor.apply();
	}

	/**
	 * On the checkout payment button action
	 */
	public boolean getDineInOrderPrintAllItemsOnCheckoutPaymentBtn(){
		// Checkout payment button prints all items by default.
		return preferences.getBoolean("DineInOrderPrintAllItemsOnCheckoutPaymentBtn", true);
	}

	public void setDineInOrderPrintAllItemsOnCheckoutPaymentBtn(boolean DineInOrderPrintAllItemsOnCheckoutPaymentBtn) {
		editor.putBoolean("DineInOrderPrintAllItemsOnCheckoutPaymentBtn", DineInOrderPrintAllItemsOnCheckoutPaymentBtn);
		editor.apply();
	}

	/**
	 * On the checkout main button action
	 */
	public boolean getDineInOrderPrintAllItemsOnCheckoutMainBtn(){
		// Checkout main button prints all items by default.
		return preferences.getBoolean("DineInOrderPrintAllItemsOnCheckoutMainBtn", true);
	}

	public void setDineInOrderPrintAllItemsOnCheckoutMainBtn(boolean DineInOrderPrintAllItemsOnCheckoutMainBtn) {
		editor.putBoolean("DineInOrderPrintAllItemsOnCheckoutMainBtn", DineInOrderPrintAllItemsOnCheckoutMainBtn);
		editor.apply();
	}

	/**
	 * ORDERS PRINTING
	 */
	/**
	 * On new firebase order
	 */
	public boolean getOrderPrintAllItemsOnFirebaseNotification(){
		// New notified orders print all items by default.
		return preferences.getBoolean("OrderPrintAllItemsOnFirebaseNotification", true);
	}

	public void setOrderPrintAllItemsOnFirebaseNotification(boolean OrderPrintAllItemsOnFirebaseNotification) {
		editor.putBoolean("OrderPrintAllItemsOnFirebaseNotification", OrderPrintAllItemsOnFirebaseNotification);
		editor.apply();
	}

	/**
	 * On order auto refresh action
	 */
	public boolean getOrderPrintAllItemsOnAutoRefresh(){
		// Auto-refresh printing includes all items by default.
		return preferences.getBoolean("OrderPrintAllItemsOnAutoRefresh", true);
	}

	public void setOrderPrintAllItemsOnAutoRefresh(boolean OrderPrintAllItemsOnAutoRefresh) {
		editor.putBoolean("OrderPrintAllItemsOnAutoRefresh", OrderPrintAllItemsOnAutoRefresh);
		editor.apply();
	}

	public boolean getOrderSplitReceiptPrintAllItems(){
		// Split receipts print all items by default and go to both printers unless one printer
		// flag is turned off.
		return preferences.getBoolean("OrderSplitReceiptPrintAllItems", true);
	}

	public void setOrderSplitReceiptPrintAllItems(boolean OrderSplitReceiptPrintAllItems) {
		editor.putBoolean("OrderSplitReceiptPrintAllItems", OrderSplitReceiptPrintAllItems);
		editor.apply();
	}

	public boolean getOrderSplitReceiptPrintOnPrinterOne(){
		// Printer one for split receipts reads true by default.
		return preferences.getBoolean("OrderSplitReceiptPrintOnPrinterOne", true);
	}

	public void setOrderSplitReceiptPrintOnPrinterOne(boolean OrderSplitReceiptPrintOnPrinterOne) {
		editor.putBoolean("OrderSplitReceiptPrintOnPrinterOne", OrderSplitReceiptPrintOnPrinterOne);
		editor.apply();
	}

	public boolean getOrderSplitReceiptPrintOnPrinterTwo(){
		// Printer two for split receipts reads true by default.
		return preferences.getBoolean("OrderSplitReceiptPrintOnPrinterTwo", true);
	}

	public void setOrderSplitReceiptPrintOnPrinterTwo(boolean OrderSplitReceiptPrintOnPrinterTwo) {
		editor.putBoolean("OrderSplitReceiptPrintOnPrinterTwo", OrderSplitReceiptPrintOnPrinterTwo);
		editor.apply();
	}

	/**
	 * On the order print button action
	 */
	public boolean getOrderPrintAllItemsOnOrderPintBtn(){
		// The key keeps the spelling Pint, so the stored value is found only under that exact
		// string.
		return preferences.getBoolean("OrderPrintAllItemsOnOrderPintBtn", true);
	}

	public void setOrderPrintAllItemsOnOrderPintBtn(boolean OrderPrintAllItemsOnOrderPintBtn) {
		editor.putBoolean("OrderPrintAllItemsOnOrderPintBtn", OrderPrintAllItemsOnOrderPintBtn);
		editor.apply();
	}

	public boolean getOrderPrintBtnPrintOnPrinterOne(){
		// Order print button on printer one reads true by default.
		return preferences.getBoolean("OrderPrintBtnPrintOnPrinterOne", true);
	}

	public void setOrderPrintBtnPrintOnPrinterOne(boolean OrderPrintBtnPrintOnPrinterOne) {
		editor.putBoolean("OrderPrintBtnPrintOnPrinterOne", OrderPrintBtnPrintOnPrinterOne);
		editor.apply();
	}

	public boolean getOrderPrintBtnPrintOnPrinterTwo(){
		// Order print button on printer two reads true by default.
		return preferences.getBoolean("OrderPrintBtnPrintOnPrinterTwo", true);
	}

	public void setOrderPrintBtnPrintOnPrinterTwo(boolean OrderPrintBtnPrintOnPrinterTwo) {
		editor.putBoolean("OrderPrintBtnPrintOnPrinterTwo", OrderPrintBtnPrintOnPrinterTwo);
		editor.apply();
	}

	/**
	 * On the order completed button action
	 */
	public boolean getOrderPrintAllItemsOnOrderCompletedBtn(){
		// Order completed button prints all items by default.
		return preferences.getBoolean("OrderPrintAllItemsOnOrderCompletedBtn", true);
	}

	public void setOrderPrintAllItemsOnOrderCompletedBtn(boolean OrderPrintAllItemsOnOrderCompletedBtn) {
		editor.putBoolean("OrderPrintAllItemsOnOrderCompletedBtn", OrderPrintAllItemsOnOrderCompletedBtn);
		editor.apply();
	}

	public boolean getOrderCompletedBtnPrintOnPrinterOne(){
		// Order completed button on printer one reads true by default.
		return preferences.getBoolean("OrderCompletedBtnPrintOnPrinterOne", true);
	}

	public void setOrderCompletedBtnPrintOnPrinterOne(boolean OrderCompletedBtnPrintOnPrinterOne) {
		editor.putBoolean("OrderCompletedBtnPrintOnPrinterOne", OrderCompletedBtnPrintOnPrinterOne);
		editor.apply();
	}

	public boolean getOrderCompletedBtnPrintOnPrinterTwo(){
		// Order completed button on printer two reads true by default.
		return preferences.getBoolean("OrderCompletedBtnPrintOnPrinterTwo", true);
	}

	public void setOrderCompletedBtnPrintOnPrinterTwo(boolean OrderCompletedBtnPrintOnPrinterTwo) {
		editor.putBoolean("OrderCompletedBtnPrintOnPrinterTwo", OrderCompletedBtnPrintOnPrinterTwo);
		editor.apply();
	}

	/**
	 * ORDERS DETAIL PRINTING
	 */
	/**
	 * On the order detail print button action
	 */
	public boolean getOrderDetailPrintAllItemsOnOrderPintBtn(){
		// Order detail print button prints all items by default, separate from the orders list
		// key; the key also keeps the Pint spelling.
		return preferences.getBoolean("OrderDetailPrintAllItemsOnOrderPintBtn", true);
	}

	public void setOrderDetailPrintAllItemsOnOrderPintBtn(boolean OrderDetailPrintAllItemsOnOrderPintBtn) {
		editor.putBoolean("OrderDetailPrintAllItemsOnOrderPintBtn", OrderDetailPrintAllItemsOnOrderPintBtn);
		editor.apply();
	}

	public boolean getOrderDetailPrintBtnPrintOnPrinterOne(){
		// Order detail print on printer one reads true by default.
		return preferences.getBoolean("OrderDetailPrintBtnPrintOnPrinterOne", true);
	}

	public void setOrderDetailPrintBtnPrintOnPrinterOne(boolean OrderDetailPrintBtnPrintOnPrinterOne) {
		editor.putBoolean("OrderDetailPrintBtnPrintOnPrinterOne", OrderDetailPrintBtnPrintOnPrinterOne);
		editor.apply();
	}

	public boolean getOrderDetailPrintBtnPrintOnPrinterTwo(){
		// Order detail print on printer two reads true by default.
		return preferences.getBoolean("OrderDetailPrintBtnPrintOnPrinterTwo", true);
	}

	public void setOrderDetailPrintBtnPrintOnPrinterTwo(boolean OrderDetailPrintBtnPrintOnPrinterTwo) {
		editor.putBoolean("OrderDetailPrintBtnPrintOnPrinterTwo", OrderDetailPrintBtnPrintOnPrinterTwo);
		editor.apply();
	}

	/**
	 * On the order detail completed button action
	 */
	public boolean getOrderDetailPrintAllItemsOnOrderCompletedBtn(){
		// Order detail completed button prints all items by default.
		return preferences.getBoolean("OrderDetailPrintAllItemsOnOrderCompletedBtn", true);
	}

	public void setOrderDetailPrintAllItemsOnOrderCompletedBtn(boolean OrderDetailPrintAllItemsOnOrderCompletedBtn) {
		editor.putBoolean("OrderDetailPrintAllItemsOnOrderCompletedBtn", OrderDetailPrintAllItemsOnOrderCompletedBtn);
		editor.apply();
	}

	public boolean getOrderDetailCompletedBtnPrintOnPrinterOne(){
		// Order detail completed on printer one reads true by default.
		return preferences.getBoolean("OrderDetailCompletedBtnPrintOnPrinterOne", true);
	}

	public void setOrderDetailCompletedBtnPrintOnPrinterOne(boolean OrderDetailCompletedBtnPrintOnPrinterOne) {
		editor.putBoolean("OrderDetailCompletedBtnPrintOnPrinterOne", OrderDetailCompletedBtnPrintOnPrinterOne);
		editor.apply();
	}

	public boolean getOrderDetailCompletedBtnPrintOnPrinterTwo(){
		// Order detail completed on printer two reads true by default.
		return preferences.getBoolean("OrderDetailCompletedBtnPrintOnPrinterTwo", true);
	}

	public void setOrderDetailCompletedBtnPrintOnPrinterTwo(boolean OrderDetailCompletedBtnPrintOnPrinterTwo) {
		editor.putBoolean("OrderDetailCompletedBtnPrintOnPrinterTwo", OrderDetailCompletedBtnPrintOnPrinterTwo);
		editor.apply();
	}

	/**
	 * On the order detail payment button action
	 */
	public boolean getOrderDetailPrintAllItemsOnOrderPaymentBtn(){
		// Order detail payment button prints all items by default.
		return preferences.getBoolean("OrderDetailPrintAllItemsOnOrderPaymentBtn", true);
	}

	public void setOrderDetailPrintAllItemsOnOrderPaymentBtn(boolean OrderDetailPrintAllItemsOnOrderPaymentBtn) {
		editor.putBoolean("OrderDetailPrintAllItemsOnOrderPaymentBtn", OrderDetailPrintAllItemsOnOrderPaymentBtn);
		editor.apply();
	}

	public boolean getOrderDetailPaymentBtnPrintOnPrinterOne(){
		// Order detail payment on printer one reads true by default.
		return preferences.getBoolean("OrderDetailPaymentBtnPrintOnPrinterOne", true);
	}

	public void setOrderDetailPaymentBtnPrintOnPrinterOne(boolean OrderDetailPaymentBtnPrintOnPrinterOne) {
		editor.putBoolean("OrderDetailPaymentBtnPrintOnPrinterOne", OrderDetailPaymentBtnPrintOnPrinterOne);
		editor.apply();
	}

	public boolean getOrderDetailPaymentBtnPrintOnPrinterTwo(){
		// Order detail payment on printer two reads true by default.
		return preferences.getBoolean("OrderDetailPaymentBtnPrintOnPrinterTwo", true);
	}

	public void setOrderDetailPaymentBtnPrintOnPrinterTwo(boolean OrderDetailPaymentBtnPrintOnPrinterTwo) {
		editor.putBoolean("OrderDetailPaymentBtnPrintOnPrinterTwo", OrderDetailPaymentBtnPrintOnPrinterTwo);
		editor.apply();
	}




	/**
	 * CHECKOUT PRINTING
	 */
	/**
	 * On finish btn clicked inside checkout
	 */
	public boolean getCheckoutPrintAllItemsOnCheckoutFinishBtn(){
		// Checkout finish button prints all items by default.
		return preferences.getBoolean("CheckoutPrintAllItemsOnCheckoutFinishBtn", true);
	}

	public void setCheckoutPrintAllItemsOnCheckoutFinishBtn(boolean CheckoutPrintAllItemsOnCheckoutFinishBtn) {
		editor.putBoolean("CheckoutPrintAllItemsOnCheckoutFinishBtn", CheckoutPrintAllItemsOnCheckoutFinishBtn);
		editor.apply();
	}

	public boolean getCheckoutFinishBtnPrintOnPrinterOne(){
		// Finish button on printer one reads true by default.
		return preferences.getBoolean("CheckoutFinishBtnPrintOnPrinterOne", true);
	}

	public void setCheckoutFinishBtnPrintOnPrinterOne(boolean CheckoutFinishBtnPrintOnPrinterOne) {
		editor.putBoolean("CheckoutFinishBtnPrintOnPrinterOne", CheckoutFinishBtnPrintOnPrinterOne);
		editor.apply();
	}

	public boolean getCheckoutFinishBtnPrintOnPrinterTwo(){
		// Finish button on printer two reads true by default.
		return preferences.getBoolean("CheckoutFinishBtnPrintOnPrinterTwo", true);
	}

	public void setCheckoutFinishBtnPrintOnPrinterTwo(boolean CheckoutFinishBtnPrintOnPrinterTwo) {
		editor.putBoolean("CheckoutFinishBtnPrintOnPrinterTwo", CheckoutFinishBtnPrintOnPrinterTwo);
		editor.apply();
	}

	/**
	 * On update btn clicked inside checkout
	 */
	public boolean getCheckoutPrintAllItemsOnCheckoutUpdateBtn(){
		// Checkout update button prints all items by default.
		return preferences.getBoolean("CheckoutPrintAllItemsOnCheckoutUpdateBtn", true);
	}

	public void setCheckoutPrintAllItemsOnCheckoutUpdateBtn(boolean CheckoutPrintAllItemsOnCheckoutUpdateBtn) {
		editor.putBoolean("CheckoutPrintAllItemsOnCheckoutUpdateBtn", CheckoutPrintAllItemsOnCheckoutUpdateBtn);
		editor.apply();
	}

	public boolean getCheckoutUpdateBtnPrintOnPrinterOne(){
		// Update button on printer one reads true by default.
		return preferences.getBoolean("CheckoutUpdateBtnPrintOnPrinterOne", true);
	}

	public void setCheckoutUpdateBtnPrintOnPrinterOne(boolean CheckoutUpdateBtnPrintOnPrinterOne) {
		editor.putBoolean("CheckoutUpdateBtnPrintOnPrinterOne", CheckoutUpdateBtnPrintOnPrinterOne);
		editor.apply();
	}

	public boolean getCheckoutUpdateBtnPrintOnPrinterTwo(){
		// Update button on printer two reads true by default.
		return preferences.getBoolean("CheckoutUpdateBtnPrintOnPrinterTwo", true);
	}

	public void setCheckoutUpdateBtnPrintOnPrinterTwo(boolean CheckoutUpdateBtnPrintOnPrinterTwo) {
		editor.putBoolean("CheckoutUpdateBtnPrintOnPrinterTwo", CheckoutUpdateBtnPrintOnPrinterTwo);
		editor.apply();
	}

	public int getDineInLocalReceiptNumberOfPrintCopies(){
		// Local receipt copies fall back to 1; printer two has its own copy count further down.
		return preferences.getInt("DineInLocalReceiptNumberOfPrintCopies", 1);
	}

	public void setDineInLocalReceiptNumberOfPrintCopies(int DineInLocalReceiptNumberOfPrintCopies) {
		editor.putInt("DineInLocalReceiptNumberOfPrintCopies", DineInLocalReceiptNumberOfPrintCopies);
		editor.apply();
	}

	public boolean getDineInAllergyCheckboxEnabled(){
		// Dine-in allergy checkbox is off by default.
		return preferences.getBoolean("DineInAllergyCheckboxEnabled", false);
	}

	public void setDineInAllergyCheckboxEnabled(boolean DineInAllergyCheckboxEnabled) {
		editor.putBoolean("DineInAllergyCheckboxEnabled", DineInAllergyCheckboxEnabled);
		editor.apply();
	}

	public boolean getPhoneOrderAllergyCheckboxEnabled(){
		// Phone order allergy checkbox is off by default, apart from the dine-in flag.
		return preferences.getBoolean("PhoneOrderAllergyCheckboxEnabled", false);
	}

	public void setPhoneOrderAllergyCheckboxEnabled(boolean PhoneOrderAllergyCheckboxEnabled) {
		editor.putBoolean("PhoneOrderAllergyCheckboxEnabled", PhoneOrderAllergyCheckboxEnabled);
		editor.apply();
	}

	public boolean getItemPriceOnKitchenReceiptEnabled(){
		// Item prices on the kitchen receipt are off by default.
		return preferences.getBoolean("ItemPriceOnKitchenReceiptEnabled", false);
	}

	public void setItemPriceOnKitchenReceiptEnabled(boolean ItemPriceOnKitchenReceiptEnabled) {
		editor.putBoolean("ItemPriceOnKitchenReceiptEnabled", ItemPriceOnKitchenReceiptEnabled);
		editor.apply();
	}

	public void setOrderGeneralReceiptLabel(String OrderGeneralReceiptLabel) {
		editor.putString("OrderGeneralReceiptLabel", OrderGeneralReceiptLabel);
		editor.apply();
	}

	public String getOrderGeneralReceiptLabel(){
		// General receipt label falls back to an empty string.
		return preferences.getString("OrderGeneralReceiptLabel", ("" ));
	}

	public void setOrderKitchenReceiptLabel(String OrderKitchenReceiptLabel) {
		editor.putString("OrderKitchenReceiptLabel", OrderKitchenReceiptLabel);
		editor.apply();
	}

	public String getOrderKitchenReceiptLabel(){
		// Kitchen receipt label falls back to an empty string.
		return preferences.getString("OrderKitchenReceiptLabel", ("" ));
	}

	public boolean getCheckNetworkAvailability(){
		// Network availability checks read as on by default.
		return preferences.getBoolean("CheckNetworkAvailability", true);
	}

	public void setCheckNetworkAvailability(boolean CheckNetworkAvailability) {
		editor.putBoolean("CheckNetworkAvailability", CheckNetworkAvailability);
		editor.apply();
	}

	public boolean getCheckPingOnInternetConnect(){
		// Ping on internet connect is off by default.
		return preferences.getBoolean("CheckPingOnInternetConnect", false);
	}

	public void setCheckPingOnInternetConnect(boolean CheckPingOnInternetConnect) {
		editor.putBoolean("CheckPingOnInternetConnect", CheckPingOnInternetConnect);
		editor.apply();
	}

	public boolean getDineInOrderEditGuestCountOnCreateOrder(){
		// Editing guest count on create order is off by default.
		return preferences.getBoolean("DineInOrderEditGuestCountOnCreateOrder", false);
	}

	public void setDineInOrderEditGuestCountOnCreateOrder(boolean DineInOrderEditGuestCountOnCreateOrder) {
		editor.putBoolean("DineInOrderEditGuestCountOnCreateOrder", DineInOrderEditGuestCountOnCreateOrder);
		editor.apply();
	}

	public int getDineInLocalReceiptNumberOfPrintCopiesOnPrinterTwo(){
		// Local receipt copies on printer two fall back to 1.
		return preferences.getInt("DineInLocalReceiptNumberOfPrintCopiesOnPrinterTwo", 1);
	}

	public void setDineInLocalReceiptNumberOfPrintCopiesOnPrinterTwo(int DineInLocalReceiptNumberOfPrintCopiesOnPrinterTwo) {
		editor.putInt("DineInLocalReceiptNumberOfPrintCopiesOnPrinterTwo", DineInLocalReceiptNumberOfPrintCopiesOnPrinterTwo);
		editor.apply();
	}

	public int getOrderReceiptAddressTextSize(){
		// Address text size falls back to 21, the same as the total due text size.
		return preferences.getInt("OrderReceiptAddressTextSize", 21);
	}

	public void setOrderReceiptAddressTextSize(int OrderReceiptAddressTextSize) {
		editor.putInt("OrderReceiptAddressTextSize", OrderReceiptAddressTextSize);
		editor.apply();
	}

	public boolean getOrderReceiptMakePrintSectionBold(){
		// Bold print section is off by default.
		return preferences.getBoolean("OrderReceiptMakePrintSectionBold", false);
	}

    public void setOrderReceiptMakePrintSectionBold(boolean OrderReceiptMakePrintSectionBold) {
        editor.putBoolean("OrderReceiptMakePrintSectionBold", OrderReceiptMakePrintSectionBold);
        editor.apply();
    }

    public void setOrderReceiptPrintSectionLeftPrefixText(String OrderReceiptPrintSectionLeftPrefixText) {
        editor.putString("OrderReceiptPrintSectionLeftPrefixText", OrderReceiptPrintSectionLeftPrefixText);
        editor.apply();
    }

    public String getOrderReceiptPrintSectionLeftPrefixText() {
        // Left section prefix falls back to a dash run ending in a space; the right prefix mirrors
        // it with the space first.
        return preferences.getString("OrderReceiptPrintSectionLeftPrefixText", "------- ");
    }

    public void setOrderReceiptPrintSectionRightPrefixText(String OrderReceiptPrintSectionRightPrefixText) {
        editor.putString("OrderReceiptPrintSectionRightPrefixText", OrderReceiptPrintSectionRightPrefixText);
        editor.apply();
    }

    public String getOrderReceiptPrintSectionRightPrefixText() {
        // Right section prefix falls back to the mirrored dash run.
        return preferences.getString("OrderReceiptPrintSectionRightPrefixText", " -------");
    }

    public void setOrderReceiptMultipleOptionLeftPrefixText(String OrderReceiptMultipleOptionLeftPrefixText) {
        editor.putString("OrderReceiptMultipleOptionLeftPrefixText", OrderReceiptMultipleOptionLeftPrefixText);
        editor.apply();
    }

    public String getOrderReceiptMultipleOptionLeftPrefixText() {
        // Left prefix for multiple options falls back to the < sign.
        return preferences.getString("OrderReceiptMultipleOptionLeftPrefixText", "<");
    }

    public void setOrderReceiptMultipleOptionRightPrefixText(String OrderReceiptMultipleOptionRightPrefixText) {
        editor.putString("OrderReceiptMultipleOptionRightPrefixText", OrderReceiptMultipleOptionRightPrefixText);
        editor.apply();
    }

    public String getOrderReceiptMultipleOptionRightPrefixText() {
        // Right prefix for multiple options falls back to the > sign.
        return preferences.getString("OrderReceiptMultipleOptionRightPrefixText", ">");
    }

    public int getOrderReceiptTotalDueLabelAndAmountTextSize() {
        // Total due text size falls back to 21.
        return preferences.getInt("OrderReceiptTotalDueLabelAndAmountTextSize", 21);
    }

    public void setOrderReceiptTotalDueLabelAndAmountTextSize(int OrderReceiptTotalDueLabelAndAmountTextSize) {
        editor.putInt("OrderReceiptTotalDueLabelAndAmountTextSize", OrderReceiptTotalDueLabelAndAmountTextSize);
        editor.apply();
    }

    public boolean getOrderReceiptMakeTotalDueLabelAndAmountBold() {
        // Bold total due reads true by default.
        return preferences.getBoolean("OrderReceiptMakeTotalDueLabelAndAmountBold", true);
    }

    public void setOrderReceiptMakeTotalDueLabelAndAmountBold(boolean OrderReceiptMakeTotalDueLabelAndAmountBold) {
        editor.putBoolean("OrderReceiptMakeTotalDueLabelAndAmountBold", OrderReceiptMakeTotalDueLabelAndAmountBold);
        editor.apply();
    }


    public boolean getAutoPrintRequestedOrders() {
        // Auto print of requested orders is off by default.
        return preferences.getBoolean("AutoPrintRequestedOrders", false);
    }

    public void setAutoPrintRequestedOrders(boolean AutoPrintRequestedOrders) {
        editor.putBoolean("AutoPrintRequestedOrders", AutoPrintRequestedOrders);
        editor.apply();
    }


    public int getOrderDetailAlreadyPrintedOrderNoOfGeneralPrintCopies() {
        // General print copies for already printed orders fall back to 0.
        return preferences.getInt("OrderDetailAlreadyPrintedOrderNoOfGeneralPrintCopies", 0);
    }

    public void setOrderDetailAlreadyPrintedOrderNoOfGeneralPrintCopies(int OrderDetailAlreadyPrintedOrderNoOfGeneralPrintCopies) {
        editor.putInt("OrderDetailAlreadyPrintedOrderNoOfGeneralPrintCopies", OrderDetailAlreadyPrintedOrderNoOfGeneralPrintCopies);
        editor.apply();
    }

    public int getOrderDetailAlreadyPrintedOrderNoOfKitchenPrintCopies() {
        // Kitchen print copies for already printed orders fall back to 0.
        return preferences.getInt("OrderDetailAlreadyPrintedOrderNoOfKitchenPrintCopies", 0);
    }

    public void setOrderDetailAlreadyPrintedOrderNoOfKitchenPrintCopies(int OrderDetailAlreadyPrintedOrderNoOfKitchenPrintCopies) {
        editor.putInt("OrderDetailAlreadyPrintedOrderNoOfKitchenPrintCopies", OrderDetailAlreadyPrintedOrderNoOfKitchenPrintCopies);
        editor.apply();
    }

    public boolean getShowAddTimePopupOnOrder() {
        // Add-time popup on orders is off by default.
        return preferences.getBoolean("ShowAddTimePopupOnOrder", false);
    }

    public void setShowAddTimePopupOnOrder(boolean ShowAddTimePopupOnOrder) {
        editor.putBoolean("ShowAddTimePopupOnOrder", ShowAddTimePopupOnOrder);
        editor.apply();
    }

    public boolean getPhoneOrderLandingMergeCustomerAddSearchPostcode() {
        // Merged postcode add/search is off by default.
        return preferences.getBoolean("PhoneOrderLandingMergeCustomerAddSearchPostcode", false);
    }

    public void setPhoneOrderLandingMergeCustomerAddSearchPostcode(boolean PhoneOrderLandingMergeCustomerAddSearchPostcode) {
        editor.putBoolean("PhoneOrderLandingMergeCustomerAddSearchPostcode", PhoneOrderLandingMergeCustomerAddSearchPostcode);
        editor.apply();
    }


    public String getPhoneOrderLandingPostcodeAutoPopulateString() {
        // Auto-populate postcode text is empty until saved.
        return preferences.getString("PhoneOrderLandingPostcodeAutoPopulateString", "");
    }


    public void setPhoneOrderLandingPostcodeAutoPopulateString(String PhoneOrderLandingPostcodeAutoPopulateString) {
        editor.putString("PhoneOrderLandingPostcodeAutoPopulateString", PhoneOrderLandingPostcodeAutoPopulateString);
        editor.apply();
    }

    public int getPhoneOrderLandingNoOfCharToAutoSearchPostcode() {
        // Character count for postcode auto search falls back to 0.
        return preferences.getInt("PhoneOrderLandingNoOfCharToAutoSearchPostcode", 0);
    }

    public void setPhoneOrderLandingNoOfCharToAutoSearchPostcode(int PhoneOrderLandingNoOfCharToAutoSearchPostcode) {
        editor.putInt("PhoneOrderLandingNoOfCharToAutoSearchPostcode", PhoneOrderLandingNoOfCharToAutoSearchPostcode);
        editor.apply();
    }


    public boolean getMergeCustomerAddSearchPostcodeRetainOnCreateOrder() {
        // Retaining the postcode on create order is off by default.
        return preferences.getBoolean("MergeCustomerAddSearchPostcodeRetainOnCreateOrder", false);
    }

    public void setMergeCustomerAddSearchPostcodeRetainOnCreateOrder(boolean MergeCustomerAddSearchPostcodeRetainOnCreateOrder) {
        editor.putBoolean("MergeCustomerAddSearchPostcodeRetainOnCreateOrder", MergeCustomerAddSearchPostcodeRetainOnCreateOrder);
        editor.apply();
    }

    public boolean getMergeCustomerAddSearchPostcodeRetainOnCheckout() {
        // Retaining the postcode on checkout is off by default.
        return preferences.getBoolean("MergeCustomerAddSearchPostcodeRetainOnCheckout", false);
    }

    public void setMergeCustomerAddSearchPostcodeRetainOnCheckout(boolean MergeCustomerAddSearchPostcodeRetainOnCheckout) {
        editor.putBoolean("MergeCustomerAddSearchPostcodeRetainOnCheckout", MergeCustomerAddSearchPostcodeRetainOnCheckout);
        editor.apply();
    }

    public boolean getOrderReceiptPrintAddressOnMultipleLines() {
        // Multi-line address printing is off by default.
        return preferences.getBoolean("OrderReceiptPrintAddressOnMultipleLines", false);
    }

    public void setOrderReceiptPrintAddressOnMultipleLines(boolean OrderReceiptPrintAddressOnMultipleLines) {
        editor.putBoolean("OrderReceiptPrintAddressOnMultipleLines", OrderReceiptPrintAddressOnMultipleLines);
        editor.apply();
    }


    public boolean getOrderGeneralReceiptPrintQRInfo() {
        // QR info on the general receipt is off by default.
        return preferences.getBoolean("OrderGeneralReceiptPrintQRInfo", false);
    }

    public void setOrderGeneralReceiptPrintQRInfo(boolean OrderGeneralReceiptPrintQRInfo) {
        editor.putBoolean("OrderGeneralReceiptPrintQRInfo", OrderGeneralReceiptPrintQRInfo);
        editor.apply();
    }


    public boolean getOrderKitchenReceiptPrintQRInfo() {
        // QR info on the kitchen receipt is off by default; its setter sits below the online split
        // popup methods.
        return preferences.getBoolean("OrderKitchenReceiptPrintQRInfo", false);
    }

    public void setOrderDetailShowSplitPaymentPopUpForOnlineOrders(boolean OrderDetailShowSplitPaymentPopUpForOnlineOrders) {
        editor.putBoolean("OrderDetailShowSplitPaymentPopUpForOnlineOrders", OrderDetailShowSplitPaymentPopUpForOnlineOrders);
        editor.apply();
    }

    public boolean getOrderDetailShowSplitPaymentPopUpForOnlineOrders() {
        // The online-order split popup defaults to false, unlike the plain order detail split
        // popup, which defaults to true.
        return preferences.getBoolean("OrderDetailShowSplitPaymentPopUpForOnlineOrders", false);
    }

    public void setOrderKitchenReceiptPrintQRInfo(boolean OrderKitchenReceiptPrintQRInfo) {
        editor.putBoolean("OrderKitchenReceiptPrintQRInfo", OrderKitchenReceiptPrintQRInfo);
        editor.apply();
    }


    public String getOrderReceiptQRCodeUrl() {
        // QR code address is empty until saved.
        return preferences.getString("OrderReceiptQRCodeUrl", "");
    }


    public void setOrderReceiptQRCodeUrl(String OrderReceiptQRCodeUrl) {
        editor.putString("OrderReceiptQRCodeUrl", OrderReceiptQRCodeUrl);
        editor.apply();
    }


    public String getOrderReceiptQRText() {
        // QR text is empty until saved.
        return preferences.getString("OrderReceiptQRText", "");
    }


    public void setOrderReceiptQRText(String OrderReceiptQRText) {
        editor.putString("OrderReceiptQRText", OrderReceiptQRText);
        editor.apply();
    }

    /**
     * Copies the map settings from one map in a single edit; every listed key must be present with
     * the right type, as each value is cast before being stored.
     */
    public void setGoogleMapsDynamicData(HashMap<String, Object> mapsDynamicData) {
        // Each Boolean is unboxed, so a missing or null entry throws NullPointerException; puts
        // already made stay staged on the shared editor and are written by the next apply() from
        // any setter.
        editor.putBoolean("GoogleMapsEnabledOnOrderDetail", (Boolean) mapsDynamicData.get("GoogleMapsEnabledOnOrderDetail"));
        editor.putBoolean("GoogleMapsScrollEnabled", (Boolean) mapsDynamicData.get("GoogleMapsScrollEnabled"));
        editor.putBoolean("GoogleMapsZoomEnabled", (Boolean) mapsDynamicData.get("GoogleMapsZoomEnabled"));
        editor.putBoolean("GoogleMapsRotateEnabled", (Boolean) mapsDynamicData.get("GoogleMapsRotateEnabled"));
        editor.putBoolean("GoogleMapsAlternativeRouteEnabled", (Boolean) mapsDynamicData.get("GoogleMapsAlternativeRouteEnabled"));
        editor.putBoolean("GoogleMapsDetailRedirectionEnabled", (Boolean) mapsDynamicData.get("GoogleMapsDetailRedirectionEnabled"));
        editor.putBoolean("GoogleMapsSearchBarEnabled", (Boolean) mapsDynamicData.get("GoogleMapsSearchBarEnabled"));
        editor.putBoolean("GoogleMapsLocationSearchByGoogle", (Boolean) mapsDynamicData.get("GoogleMapsLocationSearchByGoogle"));
        // String entries that are missing remove their keys, so the getters fall back to their
        // defaults for those fields.
        editor.putString("GoogleMapsSourceMarkerIcon", (String) mapsDynamicData.get("GoogleMapsSourceMarkerIcon"));
        editor.putString("GoogleMapsDestinationMarkerIcon", (String) mapsDynamicData.get("GoogleMapsDestinationMarkerIcon"));
        editor.putString("GoogleMapsSourceLabel", (String) mapsDynamicData.get("GoogleMapsSourceLabel"));
        editor.putString("GoogleMapsDestinationLabel", (String) mapsDynamicData.get("GoogleMapsDestinationLabel"));
        // The distance limit must be a Float in the map; a Double such as 25.0 makes this cast
        // throw ClassCastException.
        editor.putFloat("GoogleMapsDistanceLimit", (Float) mapsDynamicData.get("GoogleMapsDistanceLimit"));
        editor.putString("GoogleMapsAlternativeRouteColor", (String) mapsDynamicData.get("GoogleMapsAlternativeRouteColor"));
        editor.putString("GoogleMapsViewType", (String) mapsDynamicData.get("GoogleMapsViewType"));
        editor.putString("GoogleMapsSearchHintSource", (String) mapsDynamicData.get("GoogleMapsSearchHintSource"));
        editor.putString("GoogleMapsSearchHintDestination", (String) mapsDynamicData.get("GoogleMapsSearchHintDestination"));
        // One apply() writes all seventeen values together, but only when every cast above
        // succeeded.
        editor.apply();
    }

    public boolean getGoogleMapsEnabledOnOrderDetail() {
        // Maps on order detail are off by default.
        return preferences.getBoolean("GoogleMapsEnabledOnOrderDetail", false);
    }


    public boolean getGoogleMapsScrollEnabled() {
        // Map scrolling is off by default.
        return preferences.getBoolean("GoogleMapsScrollEnabled", false);
    }


    public boolean getGoogleMapsZoomEnabled() {
        // Map zoom is off by default.
        return preferences.getBoolean("GoogleMapsZoomEnabled", false);
    }

    public boolean getGoogleMapsRotateEnabled() {
        // Map rotation is off by default.
        return preferences.getBoolean("GoogleMapsRotateEnabled", false);
    }

    public boolean getGoogleMapsAlternativeRouteEnabled() {
        // Alternative routes read as on by default.
        return preferences.getBoolean("GoogleMapsAlternativeRouteEnabled", true);
    }

    public boolean getGoogleMapsDetailRedirectionEnabled() {
        // Detail redirection reads as on by default.
        return preferences.getBoolean("GoogleMapsDetailRedirectionEnabled", true);
    }

    public boolean getGoogleMapsSearchBarEnabled() {
        // Search bar reads as on by default.
        return preferences.getBoolean("GoogleMapsSearchBarEnabled", true);
    }

    public boolean getGoogleMapsLocationSearchByGoogle() {
        // Location search by the maps service reads as on by default.
        return preferences.getBoolean("GoogleMapsLocationSearchByGoogle", true);
    }

    public String getGoogleMapsSourceMarkerIcon() {
        // Source marker icon falls back to a fixed image address.
        return preferences.getString("GoogleMapsSourceMarkerIcon", "https://assets.example/images/business/map/source.png");
    }

    public String getGoogleMapsDestinationMarkerIcon() {
        // Destination marker icon falls back to a fixed image address.
        return preferences.getString("GoogleMapsDestinationMarkerIcon", "https://assets.example/images/business/map/destination.png");
    }

    public String getGoogleMapsSourceLabel() {
        // Source label falls back to Source.
        return preferences.getString("GoogleMapsSourceLabel", "Source");
    }

    public String getGoogleMapsDestinationLabel() {
        // Destination label falls back to Destination.
        return preferences.getString("GoogleMapsDestinationLabel", "Destination");
    }

    public Float getGoogleMapsDistanceLimit() {
        // Distance limit falls back to 50 and is returned boxed.
        return preferences.getFloat("GoogleMapsDistanceLimit", 50);
    }

    public String getGoogleMapsAlternativeRouteColor() {
        // Alternative route colour falls back to a fixed colour code.
        return preferences.getString("GoogleMapsAlternativeRouteColor", "#000000");
    }

    public String getGoogleMapsViewType() {
        // View type falls back to the text normal.
        return preferences.getString("GoogleMapsViewType", "normal");
    }

    public String getGoogleMapsSearchHintSource() {
        // Source search hint falls back to a fixed phrase.
        return preferences.getString("GoogleMapsSearchHintSource", "Search source");
    }

    public String getGoogleMapsSearchHintDestination() {
        // Destination search hint falls back to a fixed phrase.
        return preferences.getString("GoogleMapsSearchHintDestination", "Search destination");
    }

    public boolean getShowPermissionDialogInApp() {
        // The in-app permission dialog reads as shown by default.
        return preferences.getBoolean("ShowPermissionDialogInApp", true);
    }

    public void setShowPermissionDialogInApp(boolean ShowPermissionDialogInApp) {
        editor.putBoolean("ShowPermissionDialogInApp", ShowPermissionDialogInApp);
        editor.apply();
    }

    public boolean getEnableCameraOption() {
        // Camera option is off by default, while the gallery option below defaults to on.
        return preferences.getBoolean("EnableCameraOption", false);
    }

    public void setEnableCameraOption(boolean EnableCameraOption) {
        editor.putBoolean("EnableCameraOption", EnableCameraOption);
        editor.apply();
    }

    public boolean getEnableGalleryOption() {
        // Gallery option reads as on by default.
        return preferences.getBoolean("EnableGalleryOption", true);
    }

    public void setEnableGalleryOption(boolean EnableGalleryOption) {
        editor.putBoolean("EnableGalleryOption", EnableGalleryOption);
        editor.apply();
    }


    public boolean getPinAuthenticationEnabledOnSalesDashboard() {
        // PIN authentication on the sales dashboard is off by default.
        return preferences.getBoolean("PinAuthenticationEnabledOnSalesDashboard", false);
    }

    public void setPinAuthenticationEnabledOnSalesDashboard(boolean PinAuthenticationEnabledOnSalesDashboard) {
        editor.putBoolean("PinAuthenticationEnabledOnSalesDashboard", PinAuthenticationEnabledOnSalesDashboard);
        editor.apply();
    }


    //Epos voucher printing control
    public boolean getVoucherPrintEnabled() {
        // Voucher printing is off by default.
        return preferences.getBoolean("VoucherPrintEnabled", false);
    }

    public void setVoucherPrintEnabled(boolean VoucherPrintEnabled) {
        editor.putBoolean("VoucherPrintEnabled", VoucherPrintEnabled);
        editor.apply();
    }


    public boolean getVoucherPrintIsPinAuthEnabled() {
        // PIN authentication for voucher printing is off by default.
        return preferences.getBoolean("VoucherPrintIsPinAuthEnabled", false);
    }

    public void setVoucherPrintIsPinAuthEnabled(boolean VoucherPrintIsPinAuthEnabled) {
        editor.putBoolean("VoucherPrintIsPinAuthEnabled", VoucherPrintIsPinAuthEnabled);
        editor.apply();
    }

    public boolean getVoucherPrintOnPrinterOne() {
        // Vouchers go to printer one by default but not to printer two.
        return preferences.getBoolean("VoucherPrintOnPrinterOne", true);
    }

    public void setVoucherPrintOnPrinterOne(boolean VoucherPrintOnPrinterOne) {
        editor.putBoolean("VoucherPrintOnPrinterOne", VoucherPrintOnPrinterOne);
        editor.apply();
    }

    public boolean getVoucherPrintOnPrinterTwo() {
        // Printer two for vouchers is off by default.
        return preferences.getBoolean("VoucherPrintOnPrinterTwo", false);
    }

    public void setVoucherPrintOnPrinterTwo(boolean VoucherPrintOnPrinterTwo) {
        editor.putBoolean("VoucherPrintOnPrinterTwo", VoucherPrintOnPrinterTwo);
        editor.apply();
    }


    public int getVoucherPrintPrinterOneNumberOfCopies() {
        // Printer one voucher copies fall back to 1.
        return preferences.getInt("VoucherPrintPrinterOneNumberOfCopies", 1);
    }

    public void setVoucherPrintPrinterOneNumberOfCopies(int VoucherPrintPrinterOneNumberOfCopies) {
        editor.putInt("VoucherPrintPrinterOneNumberOfCopies", VoucherPrintPrinterOneNumberOfCopies);
        editor.apply();
    }

    public int getVoucherPrintPrinterTwoNumberOfCopies() {
        // Printer two voucher copies fall back to 1, used only if printer two is turned on.
        return preferences.getInt("VoucherPrintPrinterTwoNumberOfCopies", 1);
    }

    public void setVoucherPrintPrinterTwoNumberOfCopies(int VoucherPrintPrinterTwoNumberOfCopies) {
        editor.putInt("VoucherPrintPrinterTwoNumberOfCopies", VoucherPrintPrinterTwoNumberOfCopies);
        editor.apply();
    }

    public String getPrintVouchersListJsonString() {
        // The voucher list is kept as one JSON string, empty until saved; parsing it is left to
        // callers.
        return preferences.getString("PrintVouchersListJsonString", "");
    }


    public void setPrintVouchersListJsonString(String PrintVouchersListJsonString) {
        editor.putString("PrintVouchersListJsonString", PrintVouchersListJsonString);
        editor.apply();
    }

    public Boolean getMarketingAutomationEnabled() {
        // Returned as a boxed Boolean, but the false fallback means it is never null.
        return preferences.getBoolean("MarketingAutomationEnabled", false);
    }

    public void setMarketingAutomationTemplate(MarketingAutomationTemplate marketingAutomationTemplate) {
        // Only the template's enabled flag is stored; nothing else from the template is kept here.
        editor.putBoolean("MarketingAutomationEnabled", marketingAutomationTemplate.getMarketingAutomationEnabled());
        editor.apply();
    }

    public String getEposOrdersPaidTabText() {
        // Paid tab text falls back to Paid.
        return preferences.getString("EposOrdersPaidTabText", "Paid");
    }


    public void setEposOrdersPaidTabText(String EposOrdersPaidTabText) {
        editor.putString("EposOrdersPaidTabText", EposOrdersPaidTabText);
        editor.apply();
    }

    public String getEposOrdersUnPaidTabText() {
        // Unpaid tab text falls back to Unpaid.
        return preferences.getString("EposOrdersUnPaidTabText", "Unpaid");
    }


    public void setEposOrdersUnPaidTabText(String EposOrdersUnPaidTabText) {
        editor.putString("EposOrdersUnPaidTabText", EposOrdersUnPaidTabText);
        editor.apply();
    }

    public boolean getIsPresentationEnabled() {
        // Presentation display is off by default.
        return preferences.getBoolean("IsPresentationEnabled", false);
    }

    public void setIsPresentationEnabled(boolean IsPresentationEnabled) {
        editor.putBoolean("IsPresentationEnabled", IsPresentationEnabled);
        editor.apply();
    }

    public boolean getIsPresentationDisplayStatic() {
        // A static presentation display reads true by default; its image address has its own key.
        return preferences.getBoolean("IsPresentationDisplayStatic", true);
    }

    public void setIsPresentationDisplayStatic(boolean IsPresentationDisplayStatic) {
        editor.putBoolean("IsPresentationDisplayStatic", IsPresentationDisplayStatic);
        editor.apply();
    }

    public String getStaticDisplayImageLink() {
        // Static display image address is empty until saved.
        return preferences.getString("StaticDisplayImageLink", "");
    }

    public void setStaticDisplayImageLink(String StaticDisplayImageLink) {
        editor.putString("StaticDisplayImageLink", StaticDisplayImageLink);
        editor.apply();
    }

}
