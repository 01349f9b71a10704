package com.pritano.business.controller;

import android.content.SharedPreferences;

import java.util.HashMap;

/*
 * Getters and setters that read and write stored application preferences.
 */
public class SessionManager {

    // Shared Preferences
    SharedPreferences preferences;

    // Editor for Shared preferences
    public SharedPreferences.Editor editor;

    /**
     * Every setter writes through the shared editor and calls apply(), so reads see the new value
     * at once while the disk write happens in the background. Each key string is also the storage
     * name. Renaming a key makes the getter fall back to its default, and reading a key as a
     * different type than it was written with throws ClassCastException.
     */
    public void setDineInTableOrderManualCapacityPopUpEnabled(boolean DineInTableOrderManualCapacityPopUpEnabled) {
        editor.putBoolean("DineInTableOrderManualCapacityPopUpEnabled", DineInTableOrderManualCapacityPopUpEnabled);
        // commit changes
        editor.apply();
    }
    public boolean getDineInTableOrderManualCapacityPopUpEnabled() {
        // The default is true, so the pop-up is enabled until it is switched off.
        return preferences.getBoolean("DineInTableOrderManualCapacityPopUpEnabled", true);
    }

    public void setPrintSingleOptionWithTitle(boolean PrintSingleOptionWithTitle) {
        editor.putBoolean("PrintSingleOptionWithTitle", PrintSingleOptionWithTitle);
        // commit changes
        editor.apply();
    }
    public boolean getPrintSingleOptionWithTitle() {
        return preferences.getBoolean("PrintSingleOptionWithTitle", true);
    }

    public void setShowDeliveryAndPaymentFiltersOnOrders(boolean ShowDeliveryAndPaymentFiltersOnOrders) {
        editor.putBoolean("ShowDeliveryAndPaymentFiltersOnOrders", ShowDeliveryAndPaymentFiltersOnOrders);
        // commit changes
        editor.apply();
    }
    public boolean getShowDeliveryAndPaymentFiltersOnOrders() {
        return preferences.getBoolean("ShowDeliveryAndPaymentFiltersOnOrders", false);
    }

    public void setOrdersDeliveryTypeFilter(String OrdersDeliveryTypeFilter) {
        editor.putString("OrdersDeliveryTypeFilter", OrdersDeliveryTypeFilter);
        // commit changes
        editor.apply();
    }
    public String getOrdersDeliveryTypeFilter() {
        // "all" is the default for this filter and for the payment type filters below.
        return preferences.getString("OrdersDeliveryTypeFilter", "all");
    }

    public void setOrdersPaymentTypeFilter(String OrdersPaymentTypeFilter) {
        editor.putString("OrdersPaymentTypeFilter", OrdersPaymentTypeFilter);
        // commit changes
        editor.apply();
    }
    public String getOrdersPaymentTypeFilter() {
        return preferences.getString("OrdersPaymentTypeFilter", "all");
    }
    public void setEposOrdersPaymentTypeFilter(String EposOrdersPaymentTypeFilter) {
        editor.putString("EposOrdersPaymentTypeFilter", EposOrdersPaymentTypeFilter);
        // commit changes
        editor.apply();
    }
    public String getEposOrdersPaymentTypeFilter() {
        return preferences.getString("EposOrdersPaymentTypeFilter", "all");
    }
    public void setKitchenPrintTextIncrement(int KitchenPrintTextIncrement) {
        editor.putInt("KitchenPrintTextIncrement", KitchenPrintTextIncrement);
        // commit changes
        editor.apply();
    }
    public int getKitchenPrintTextIncrement() {
        return preferences.getInt("KitchenPrintTextIncrement", 0);
    }

    public void setSettingsPrintBusinessPhone(boolean SettingsPrintBusinessPhone) {
        editor.putBoolean("SettingsPrintBusinessPhone", SettingsPrintBusinessPhone);
        // commit changes
        editor.apply();
    }
    public boolean getSettingsPrintBusinessPhone() {
        return preferences.getBoolean("SettingsPrintBusinessPhone", false);
    }

    public void setSettingsPrintVatNum(boolean SettingsPrintVatNum) {
        editor.putBoolean("SettingsPrintVatNum", SettingsPrintVatNum);
        // commit changes
        editor.apply();
    }
    public boolean getSettingsPrintVatNum() {
        return preferences.getBoolean("SettingsPrintVatNum", false);
    }

    public void setSettingsPrintCheckboxesWithItems(boolean SettingsPrintCheckboxesWithItems) {
        editor.putBoolean("SettingsPrintCheckboxesWithItems", SettingsPrintCheckboxesWithItems);
        // commit changes
        editor.apply();
    }
    public boolean getSettingsPrintCheckboxesWithItems() {
        return preferences.getBoolean("SettingsPrintCheckboxesWithItems", false);
    }

    public void setSettingsPrintTopClipperSpace(boolean SettingsPrintTopClipperSpace) {
        editor.putBoolean("SettingsPrintTopClipperSpace", SettingsPrintTopClipperSpace);
        // commit changes
        editor.apply();
    }
    public boolean getSettingsPrintTopClipperSpace() {
        return preferences.getBoolean("SettingsPrintTopClipperSpace", false);
    }

    public void setSettingsBrandVatNum(String SettingsBrandVatNum) {
        editor.putString("SettingsBrandVatNum", SettingsBrandVatNum);
        // commit changes
        editor.apply();
    }
    public String getSettingsBrandVatNum() {
        return preferences.getString("SettingsBrandVatNum", "");
    }

    public void setSchedulePrefix(String schedulePrefix) {
        editor.putString("SchedulePrefix", schedulePrefix);
        editor.apply();
    }
    public String getSchedulePrefix() {
        return preferences.getString("SchedulePrefix", "");
    }

    public void setRedirectToOrderSetting(boolean schedulePrefix) {
        editor.putBoolean("RedirectToOrderSetting", schedulePrefix);
        editor.apply();
    }
    public boolean getRedirectToOrderSetting() {
        return preferences.getBoolean("RedirectToOrderSetting", false);
    }

    public void setRedirectToBookingSetting(boolean schedulePrefix) {
        editor.putBoolean("RedirectToBookingSetting", schedulePrefix);
        editor.apply();
    }
    public boolean getRedirectToBookingSetting() {
        return preferences.getBoolean("RedirectToBookingSetting", false);
    }

    public void setPaidText(String paidText) {
        editor.putString("PaidText", paidText);
        editor.apply();
    }

    public String getPaidText() {
        return preferences.getString("PaidText","ORDER HAS BEEN PAID");
    }

    public void setUnPaidText(String unPaidText) {
        editor.putString("UnPaidText", unPaidText);
        editor.apply();
    }
    public String getUnPaidText() {
        return preferences.getString("UnPaidText","ORDER NOT PAID");
    }

    public void setPrintSingleOptionBeforeItemTitle(boolean printSingleOptionBeforeItemTitle) {
        editor.putBoolean("PrintSingleOptionBeforeItemTitle", printSingleOptionBeforeItemTitle);
        editor.apply();
    }
    public boolean getPrintSingleOptionBeforeItemTitle() {
        return preferences.getBoolean("PrintSingleOptionBeforeItemTitle", true);
    }

    public void setSplitBill(boolean isSplitBill) {
        editor.putBoolean("SplitBill", isSplitBill);
        editor.apply();
    }
    public boolean getSplitBill() {
        return preferences.getBoolean("SplitBill", false);
    }

    public void setBookingRedirectionEnabledOnEPOSFullView(boolean BookingRedirectionEnabledOnEPOSFullView) {
        editor.putBoolean("BookingRedirectionEnabledOnEPOSFullView", BookingRedirectionEnabledOnEPOSFullView);
        editor.apply();
    }
    public boolean getBookingRedirectionEnabledOnEPOSFullView() {
        return preferences.getBoolean("BookingRedirectionEnabledOnEPOSFullView", true);
    }

    public void setCustomLogsEnabled(boolean isCustomLogsEnabled) {
        editor.putBoolean("CustomLogsEnabled", isCustomLogsEnabled);
        editor.apply();
    }
    public boolean getCustomLogsEnabled() {
        return preferences.getBoolean("CustomLogsEnabled", true);
    }

    public void setCustomLogsTimeSpan(int customLogsTimeSpan) {
        editor.putInt("CustomLogsTimeSpan", customLogsTimeSpan);
        editor.apply();
    }
    public int getCustomLogsTimeSpan() {
        // The span defaults to 15 when it has never been set.
        return preferences.getInt("CustomLogsTimeSpan", 15);
    }

    public void setKitchenReceiptPrintTotalBill(boolean KitchenReceiptPrintTotalBill) {
        editor.putBoolean("KitchenReceiptPrintTotalBill", KitchenReceiptPrintTotalBill);
        editor.apply();
    }
    public boolean getKitchenReceiptPrintTotalBill() {
        return preferences.getBoolean("KitchenReceiptPrintTotalBill", false);
    }

    public void setTableOrdersRefreshTime(int TableOrdersRefreshTime) {
        editor.putInt("TableOrdersRefreshTime", TableOrdersRefreshTime);
        editor.apply();
    }
    public int getTableOrdersRefreshTime() {
        // Both refresh times default to 5.
        return preferences.getInt("TableOrdersRefreshTime", 5);
    }


    public void setEposOrdersRefreshTime(int EposOrdersRefreshTime) {
        editor.putInt("EposOrdersRefreshTime", EposOrdersRefreshTime);
        editor.apply();
    }
    public int getEposOrdersRefreshTime() {
        return preferences.getInt("EposOrdersRefreshTime", 5);
    }

    public void setCustomLogsBlockPreference(HashMap<String, String> customLogsBlockPreference) {

        // "Day", "From" and "To" are stored as top-level keys with no prefix, so any other setting
        // using those names would share them. The map must not be null. A missing entry gives
        // null, and putString with null removes the key, so the getter then returns "".
        editor.putString("Day", customLogsBlockPreference.get("Day"));
        editor.putString("From", customLogsBlockPreference.get("From"));
        editor.putString("To", customLogsBlockPreference.get("To"));
        // commit changes
        editor.apply();
    }
    public HashMap<String,String> getCustomLogsBlockPreference() {
        // The result always holds all three keys, with "" rather than null for any that are not
        // stored.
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
        return preferences.getBoolean("SimpleOrderingEnabled", false);
    }

    public void setPhoneOrderEnabled(boolean phoneOrderEnabled) {
        editor.putBoolean("PhoneOrderEnabled", phoneOrderEnabled);
        editor.apply();
    }
    public boolean getPhoneOrderEnabled() {
        return preferences.getBoolean("PhoneOrderEnabled", false);
    }

    public void setEPOSOrderConfigApiResult(String EPOSOrderConfigApiResult) {
        editor.putString("EPOSOrderConfigApiResult", EPOSOrderConfigApiResult);
        editor.apply();
    }
    public String getEPOSOrderConfigApiResult() {
        // The cache getters return null, not "", when nothing has been stored, so callers can tell
        // a missing cache from an empty one.
        return preferences.getString("EPOSOrderConfigApiResult", null);
    }

    public void setEPOSMenuCacheApiResult(String EPOSMenuCacheApiResult) {
        editor.putString("EPOSMenuCacheApiResult", EPOSMenuCacheApiResult);
        editor.apply();
    }
    public String getEPOSMenuCacheApiResult() {
        return preferences.getString("EPOSMenuCacheApiResult", null);
    }

    public void setOrderSettingsCacheApiResult(String OrderSettingsCacheApiResult) {
        editor.putString("OrderSettingsCacheApiResult", OrderSettingsCacheApiResult);
        editor.apply();
    }
    public String getOrderSettingsCacheApiResult() {
        return preferences.getString("OrderSettingsCacheApiResult", null);
    }

    public void setBookingSettingsCacheApiResult(String BookingSettingsCacheApiResult) {
        editor.putString("BookingSettingsCacheApiResult", BookingSettingsCacheApiResult);
        editor.apply();
    }
    public String getAllRegisteredCustomersListApiResult() {
        return preferences.getString("AllRegisteredCustomersListApiResult", null);
    }
    public void setAllRegisteredCustomersListApiResult(String AllRegisteredCustomersListApiResult) {
        editor.putString("AllRegisteredCustomersListApiResult", AllRegisteredCustomersListApiResult);
        editor.apply();
    }
    public String getBookingSettingsCacheApiResult() {
        return preferences.getString("BookingSettingsCacheApiResult", null);
    }

    public void setLandingTemplateCacheApiResult(String LandingTemplateCacheApiResult) {
        editor.putString("LandingTemplateCacheApiResult", LandingTemplateCacheApiResult);
        editor.apply();
    }
    public String getLandingTemplateCacheApiResult() {
        return preferences.getString("LandingTemplateCacheApiResult", null);
    }

    public void clearLogText() {
        editor.remove("LogText");
        editor.apply();
    }
    public void setLogText(String logText) {
        // Each call appends to the text already stored, so the log keeps growing until
        // clearLogText removes it.
        try {
            String previousText = "";
            try {
                // If reading the old text fails, the new text is written on its own.
                previousText = getLogText();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String finalText = previousText.concat(logText);
            editor.putString("LogText", finalText);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while building or writing the combined text clears the whole stored log.
            // A null logText makes concat throw, so it ends here too.
            clearLogText();
        }
    }

    public String getLogText() {
        return preferences.getString("LogText", "");
    }

    public void setBrandSettingId(int id) {
        editor.putInt("BrandSettingId", id);
        editor.apply();
    }
    public int getBrandSettingId() {
        return preferences.getInt("BrandSettingId", 0);
    }

    public void setStoreAddress(String address){
        // Saving the address also sets isLoggedIn. setStoreContact and setValue do the same, and
        // isLoggedIn() reads only this flag.
        editor.putBoolean("isLoggedIn", true);
        editor.putString("BrandBranchAddress", address);
        editor.apply();
    }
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
        return preferences.getInt("BeepTime", 5);
    }

    public void setCheckInBy(String type){
        editor.putString("CheckInBy", type);
        editor.apply();
    }

    public String getCheckInBy(){
        return preferences.getString("CheckInBy", "Units");
    }

    public void setSpinnerPos(int pos){
        editor.putInt("SpinnerPosition", pos);
        editor.apply();
    }

    /**
     * The position of the stored beep time in mTestArray is only a fallback, and a saved
     * SpinnerPosition always takes precedence. For example, with {"5","10","15"} and a beep time
     * of 10 the fallback is 1. With no match or an empty array it is 0, and if the value appears
     * more than once the last index wins.
     */
    public int getSpinnerPos(String[] mTestArray){
        int value = getBeepTime();
        int pos = 0;
        for (int i = 0; i < mTestArray.length; i++) {
            // Every entry must parse as an integer, or Integer.valueOf throws
            // NumberFormatException.
            if (Integer.valueOf(mTestArray[i]).equals(value)) {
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
        return preferences.getBoolean("OrderNotifications", true);
    }

    public void setBookingNotifications(boolean isBookingNotifications) {
        editor.putBoolean("BookingNotifications", isBookingNotifications);
        editor.apply();
    }
    public boolean getBookingNotifications() {
        return preferences.getBoolean("BookingNotifications", true);
    }

    /**
     * BrandId and BranchId are stored as ints and returned as strings, with "0" when absent.
     * Email, BrandName, BrandLogoUrl and the branch address and contact come back as null when
     * absent, and BrandFlavor as "".
     */
    public HashMap<String, String> getUserInfo(){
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
        return preferences.getBoolean("DineInAutoUpdateVerificationEnabled", true);
    }
    public void setIsPhoneOrderRecipesInListWithoutGrid(boolean isTrue) {
        editor.putBoolean("IsPhoneOrderRecipesInListWithoutGrid", isTrue);
        editor.apply();
    }
    public boolean getIsPhoneOrderRecipesInListWithoutGrid() {
        return preferences.getBoolean("IsPhoneOrderRecipesInListWithoutGrid", false);
    }
    public void setIsDineInOrdersInListWithoutGrid(boolean isTrue) {
        editor.putBoolean("IsDineInOrdersInListWithoutGrid", isTrue);
        editor.apply();
    }
    public boolean getIsDineInOrdersInListWithoutGrid() {
        return preferences.getBoolean("IsDineInOrdersInListWithoutGrid", false);
    }
    public void setIsDineInSectionHidden(boolean isTrue) {
        editor.putBoolean("IsDineInSectionHidden", isTrue);
        editor.apply();
    }
    public boolean getIsDineInSectionHidden() {
        // Hidden defaults to true here but false in the restaurant variant, and full screen is the
        // reverse, so the two pairs start in opposite states.
        return preferences.getBoolean("IsDineInSectionHidden", true);
    }
    public void setIsDineInSectionFullScreen(boolean isTrue) {
        editor.putBoolean("IsDineInSectionFullScreen", isTrue);
        editor.apply();
    }
    public boolean getIsDineInSectionFullScreen() {
        return preferences.getBoolean("IsDineInSectionFullScreen", false);
    }
    public void setRestaurantIsDineInSectionHidden(boolean isTrue) {
        editor.putBoolean("RestaurantIsDineInSectionHidden", isTrue);
        editor.apply();
    }
    public boolean getRestaurantIsDineInSectionHidden() {
        return preferences.getBoolean("RestaurantIsDineInSectionHidden", false);
    }
    public void setRestaurantIsDineInSectionFullScreen(boolean isTrue) {
        editor.putBoolean("RestaurantIsDineInSectionFullScreen", isTrue);
        editor.apply();
    }
    public boolean getRestaurantIsDineInSectionFullScreen() {
        return preferences.getBoolean("RestaurantIsDineInSectionFullScreen", true);
    }

    public void setIsCustomerInfoRequired(boolean isChecked){
        // The value is stored under "IsCustomerInfo", not under the method's name.
        editor.putBoolean("IsCustomerInfo", isChecked);
        editor.apply();
    }

    public boolean getIsCustomerInfoRequired() {
        return preferences.getBoolean("IsCustomerInfo", false);
    }

    public void setAutoRedirectFromCheckIn(boolean isChecked){
        editor.putBoolean("AutoRedirectFromCheckIn", isChecked);
        editor.apply();
    }

    public boolean getAutoRedirectFromCheckIn() {
        return preferences.getBoolean("AutoRedirectFromCheckIn", false);
    }

    public void setAutoRedirectFromRedemption(boolean isChecked){
        editor.putBoolean("AutoRedirectFromRedemption", isChecked);
        editor.apply();
    }

    public boolean getAutoRedirectFromRedemption() {
        return preferences.getBoolean("AutoRedirectFromRedemption", false);
    }

    public float getMaxValue() {
        // The redeem range defaults to 0.01 to 100 until setValue is called.
        return preferences.getFloat("maxValue",100);
    }

    public void setValue(double minRedeemValue, double maxRedeemValue){
        editor.putBoolean("isLoggedIn", true);
        // Both values are narrowed to float, keeping only about seven significant digits. For
        // example, 1234567.89 reads back as 1234567.875.
        editor.putFloat("minValue", (float) minRedeemValue);
        editor.putFloat("maxValue",(float) maxRedeemValue);
        editor.apply();
    }

    public float getMinValue(){
        return preferences.getFloat("minValue", 0.01f);
    }

    public boolean isLoggedIn(){
        return preferences.getBoolean("isLoggedIn", false);
    }

    public String checkEmailOfLoggedInUser() {
        // Returns null when no email has been saved.
        return preferences.getString("Email", null);
    }

    public int getCameraValue() {
        return preferences.getInt("CameraValue", 0);
    }

    public void setCameraValue(int cameraValue) {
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
        return preferences.getBoolean("CameraVisibleOnScannerScreen", true);
    }
    public void setScannerScreenOffInterval(String interval) {
        editor.putString("ScannerScreenOffInterval", interval);
        // commit changes
        editor.apply();
    }

    public String getScannerScreenOffInterval() {
        // The interval is kept as text, with "30 min" as the default.
        return preferences.getString("ScannerScreenOffInterval", "30 min");
    }


    public void setTokenResult(HashMap<String, Object> tokenInfo){

        // Each value must be a String or null, since any other type makes the cast throw
        // ClassCastException. A null entry removes that stored key.
        editor.putString("access_token", (String) tokenInfo.get("access_token"));
        editor.putString("token_type",(String) tokenInfo.get("token_type"));
        editor.putString("refresh_token",(String) tokenInfo.get("refresh_token"));
        editor.putString("userName",(String) tokenInfo.get("userName"));
        // commit changes
        editor.apply();
    }
    public HashMap<String,Object> getTokenResult() {
        // The result always holds all four keys, with null for any that are not stored.
        HashMap<String,Object>tokenInfo =new HashMap<>();
        tokenInfo.put("access_token", preferences.getString("access_token", null));
        tokenInfo.put("token_type", preferences.getString("token_type", null));
        tokenInfo.put("refresh_token", preferences.getString("refresh_token", null));
        tokenInfo.put("userName", preferences.getString("userName", null));
        return tokenInfo;
    }

    public boolean getRefreshStatus() {
        return preferences.getBoolean("RefreshStatus", false);
    }
    public void setRefreshStatus(boolean status) {
        editor.putBoolean("RefreshStatus", status);
        // commit changes
        editor.apply();
    }

    public boolean isOneClickBookingEnabled() {
        return preferences.getBoolean("isOneClickBookingEnabled", false);
    }
    public void setOneClickBookingEnabled(boolean status) {
        editor.putBoolean("isOneClickBookingEnabled", status);
        // commit changes
        editor.apply();
    }

    public boolean isOneClickBookingOnRestaurantEnabled() {
        return preferences.getBoolean("isOneClickBookingOnRestaurantEnabled", false);
    }

    public void setOneClickBookingOnRestaurantEnabled(boolean status) {
        editor.putBoolean("isOneClickBookingOnRestaurantEnabled", status);
        // commit changes
        editor.apply();
    }

    public void setMaxOrderId(int orderId) {
        editor.putInt("MaxOrderId", orderId);
        editor.apply();
    }


}
