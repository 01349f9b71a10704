package com.pritano.business.controller;

import android.content.SharedPreferences;
import com.pritano.business.model.LandingTemplateModels.MarketingAutomationTemplate;

import java.util.HashMap;

/**
 * Wraps one SharedPreferences file as typed getters and setters. Each key literal is used by both
 * a getter and a setter and must keep the same value type in both, because reading a key stored
 * under another type throws a ClassCastException. The default passed to each getter is returned
 * only while the key is absent.
 */
public class SessionManager {
    // Shared Preferences
    SharedPreferences preferences;

    /**
     * One editor is shared by all setters, so each apply() also writes anything another method
     * staged on it earlier. It must come from edit() on the same preferences instance, or the
     * getters never see what the setters write.
     */
    public SharedPreferences.Editor editor;

    public void setOrderReceiptMakePrintSectionBold(boolean OrderReceiptMakePrintSectionBold) {
        editor.putBoolean("OrderReceiptMakePrintSectionBold", OrderReceiptMakePrintSectionBold);
        // apply() updates the in-memory values at once, so a getter called right after sees the
        // new value. The disk write happens in the background and reports no failure.
        editor.apply();
    }

    public void setOrderReceiptPrintSectionLeftPrefixText(String OrderReceiptPrintSectionLeftPrefixText) {
        editor.putString("OrderReceiptPrintSectionLeftPrefixText", OrderReceiptPrintSectionLeftPrefixText);
        editor.apply();
    }

    public String getOrderReceiptPrintSectionLeftPrefixText() {
        // The space sits on the inner side of the dashes, mirroring the leading space of the
        // right-hand default " -------".
        return preferences.getString("OrderReceiptPrintSectionLeftPrefixText", "------- ");
    }

    public void setOrderReceiptPrintSectionRightPrefixText(String OrderReceiptPrintSectionRightPrefixText) {
        editor.putString("OrderReceiptPrintSectionRightPrefixText", OrderReceiptPrintSectionRightPrefixText);
        editor.apply();
    }

    public String getOrderReceiptPrintSectionRightPrefixText() {
        return preferences.getString("OrderReceiptPrintSectionRightPrefixText", " -------");
    }

    public void setOrderReceiptMultipleOptionLeftPrefixText(String OrderReceiptMultipleOptionLeftPrefixText) {
        editor.putString("OrderReceiptMultipleOptionLeftPrefixText", OrderReceiptMultipleOptionLeftPrefixText);
        editor.apply();
    }

    public String getOrderReceiptMultipleOptionLeftPrefixText() {
        return preferences.getString("OrderReceiptMultipleOptionLeftPrefixText", "<");
    }

    public void setOrderReceiptMultipleOptionRightPrefixText(String OrderReceiptMultipleOptionRightPrefixText) {
        editor.putString("OrderReceiptMultipleOptionRightPrefixText", OrderReceiptMultipleOptionRightPrefixText);
        editor.apply();
    }

    public String getOrderReceiptMultipleOptionRightPrefixText() {
        return preferences.getString("OrderReceiptMultipleOptionRightPrefixText", ">");
    }

    public int getOrderReceiptTotalDueLabelAndAmountTextSize() {
        // Returns a text size of 21 when unset. The setter enforces no range.
        return preferences.getInt("OrderReceiptTotalDueLabelAndAmountTextSize", 21);
    }

    public void setOrderReceiptTotalDueLabelAndAmountTextSize(int OrderReceiptTotalDueLabelAndAmountTextSize) {
        editor.putInt("OrderReceiptTotalDueLabelAndAmountTextSize", OrderReceiptTotalDueLabelAndAmountTextSize);
        editor.apply();
    }

    public boolean getOrderReceiptMakeTotalDueLabelAndAmountBold() {
        return preferences.getBoolean("OrderReceiptMakeTotalDueLabelAndAmountBold", true);
    }

    public void setOrderReceiptMakeTotalDueLabelAndAmountBold(boolean OrderReceiptMakeTotalDueLabelAndAmountBold) {
        editor.putBoolean("OrderReceiptMakeTotalDueLabelAndAmountBold", OrderReceiptMakeTotalDueLabelAndAmountBold);
        editor.apply();
    }


    public boolean getAutoPrintRequestedOrders() {
        return preferences.getBoolean("AutoPrintRequestedOrders", false);
    }

    public void setAutoPrintRequestedOrders(boolean AutoPrintRequestedOrders) {
        editor.putBoolean("AutoPrintRequestedOrders", AutoPrintRequestedOrders);
        editor.apply();
    }


    public int getOrderDetailAlreadyPrintedOrderNoOfGeneralPrintCopies() {
        // Defaults to 0 copies, unlike the voucher copy counts below, which default to 1.
        return preferences.getInt("OrderDetailAlreadyPrintedOrderNoOfGeneralPrintCopies", 0);
    }

    public void setOrderDetailAlreadyPrintedOrderNoOfGeneralPrintCopies(int OrderDetailAlreadyPrintedOrderNoOfGeneralPrintCopies) {
        editor.putInt("OrderDetailAlreadyPrintedOrderNoOfGeneralPrintCopies", OrderDetailAlreadyPrintedOrderNoOfGeneralPrintCopies);
        editor.apply();
    }

    /**
     * Same 0-copy default as the general copy count above.
     */
    public int getOrderDetailAlreadyPrintedOrderNoOfKitchenPrintCopies() {
        return preferences.getInt("OrderDetailAlreadyPrintedOrderNoOfKitchenPrintCopies", 0);
    }

    public void setOrderDetailAlreadyPrintedOrderNoOfKitchenPrintCopies(int OrderDetailAlreadyPrintedOrderNoOfKitchenPrintCopies) {
        editor.putInt("OrderDetailAlreadyPrintedOrderNoOfKitchenPrintCopies", OrderDetailAlreadyPrintedOrderNoOfKitchenPrintCopies);
        editor.apply();
    }

    public boolean getShowAddTimePopupOnOrder() {
        return preferences.getBoolean("ShowAddTimePopupOnOrder", false);
    }

    public void setShowAddTimePopupOnOrder(boolean ShowAddTimePopupOnOrder) {
        editor.putBoolean("ShowAddTimePopupOnOrder", ShowAddTimePopupOnOrder);
        editor.apply();
    }

    public boolean getPhoneOrderLandingMergeCustomerAddSearchPostcode() {
        return preferences.getBoolean("PhoneOrderLandingMergeCustomerAddSearchPostcode", false);
    }

    public void setPhoneOrderLandingMergeCustomerAddSearchPostcode(boolean PhoneOrderLandingMergeCustomerAddSearchPostcode) {
        editor.putBoolean("PhoneOrderLandingMergeCustomerAddSearchPostcode", PhoneOrderLandingMergeCustomerAddSearchPostcode);
        editor.apply();
    }


    public String getPhoneOrderLandingPostcodeAutoPopulateString() {
        // Returns an empty string when unset.
        return preferences.getString("PhoneOrderLandingPostcodeAutoPopulateString", "");
    }


    public void setPhoneOrderLandingPostcodeAutoPopulateString(String PhoneOrderLandingPostcodeAutoPopulateString) {
        editor.putString("PhoneOrderLandingPostcodeAutoPopulateString", PhoneOrderLandingPostcodeAutoPopulateString);
        editor.apply();
    }

    public int getPhoneOrderLandingNoOfCharToAutoSearchPostcode() {
        // Returns 0 when never set. The setter accepts any int, including negatives.
        return preferences.getInt("PhoneOrderLandingNoOfCharToAutoSearchPostcode", 0);
    }

    public void setPhoneOrderLandingNoOfCharToAutoSearchPostcode(int PhoneOrderLandingNoOfCharToAutoSearchPostcode) {
        editor.putInt("PhoneOrderLandingNoOfCharToAutoSearchPostcode", PhoneOrderLandingNoOfCharToAutoSearchPostcode);
        editor.apply();
    }


    public boolean getMergeCustomerAddSearchPostcodeRetainOnCreateOrder() {
        return preferences.getBoolean("MergeCustomerAddSearchPostcodeRetainOnCreateOrder", false);
    }

    public void setMergeCustomerAddSearchPostcodeRetainOnCreateOrder(boolean MergeCustomerAddSearchPostcodeRetainOnCreateOrder) {
        editor.putBoolean("MergeCustomerAddSearchPostcodeRetainOnCreateOrder", MergeCustomerAddSearchPostcodeRetainOnCreateOrder);
        editor.apply();
    }

    public boolean getMergeCustomerAddSearchPostcodeRetainOnCheckout() {
        return preferences.getBoolean("MergeCustomerAddSearchPostcodeRetainOnCheckout", false);
    }

    public void setMergeCustomerAddSearchPostcodeRetainOnCheckout(boolean MergeCustomerAddSearchPostcodeRetainOnCheckout) {
        editor.putBoolean("MergeCustomerAddSearchPostcodeRetainOnCheckout", MergeCustomerAddSearchPostcodeRetainOnCheckout);
        editor.apply();
    }

    public boolean getOrderReceiptPrintAddressOnMultipleLines() {
        return preferences.getBoolean("OrderReceiptPrintAddressOnMultipleLines", false);
    }

    public void setOrderReceiptPrintAddressOnMultipleLines(boolean OrderReceiptPrintAddressOnMultipleLines) {
        editor.putBoolean("OrderReceiptPrintAddressOnMultipleLines", OrderReceiptPrintAddressOnMultipleLines);
        editor.apply();
    }


    public boolean getOrderGeneralReceiptPrintQRInfo() {
        return preferences.getBoolean("OrderGeneralReceiptPrintQRInfo", false);
    }

    public void setOrderGeneralReceiptPrintQRInfo(boolean OrderGeneralReceiptPrintQRInfo) {
        editor.putBoolean("OrderGeneralReceiptPrintQRInfo", OrderGeneralReceiptPrintQRInfo);
        editor.apply();
    }


    public boolean getOrderKitchenReceiptPrintQRInfo() {
        return preferences.getBoolean("OrderKitchenReceiptPrintQRInfo", false);
    }

    public void setOrderDetailShowSplitPaymentPopUpForOnlineOrders(boolean OrderDetailShowSplitPaymentPopUpForOnlineOrders) {
        editor.putBoolean("OrderDetailShowSplitPaymentPopUpForOnlineOrders", OrderDetailShowSplitPaymentPopUpForOnlineOrders);
        editor.apply();
    }

    public boolean getOrderDetailShowSplitPaymentPopUpForOnlineOrders() {
        return preferences.getBoolean("OrderDetailShowSplitPaymentPopUpForOnlineOrders", false);
    }

    public void setOrderKitchenReceiptPrintQRInfo(boolean OrderKitchenReceiptPrintQRInfo) {
        editor.putBoolean("OrderKitchenReceiptPrintQRInfo", OrderKitchenReceiptPrintQRInfo);
        editor.apply();
    }


    public String getOrderReceiptQRCodeUrl() {
        // Returns an empty string when no URL has been stored.
        return preferences.getString("OrderReceiptQRCodeUrl", "");
    }


    public void setOrderReceiptQRCodeUrl(String OrderReceiptQRCodeUrl) {
        editor.putString("OrderReceiptQRCodeUrl", OrderReceiptQRCodeUrl);
        editor.apply();
    }


    /**
     * Returns an empty string when no QR text has been stored.
     */
    public String getOrderReceiptQRText() {
        return preferences.getString("OrderReceiptQRText", "");
    }


    public void setOrderReceiptQRText(String OrderReceiptQRText) {
        editor.putString("OrderReceiptQRText", OrderReceiptQRText);
        editor.apply();
    }

    /**
     * Copies the map settings in one batch and applies them once at the end. Every key must be
     * present with the exact boxed type. A missing or null Boolean or Float fails on unboxing with
     * a NullPointerException, and a value of another type, such as a Double where a Float is
     * expected, fails the cast with a ClassCastException.
     */
    public void setGoogleMapsDynamicData(HashMap<String, Object> mapsDynamicData) {
        // If any cast below throws, the puts before it stay staged on the shared editor. They are
        // written by whichever setter next calls apply().
        editor.putBoolean("GoogleMapsEnabledOnOrderDetail", (Boolean) mapsDynamicData.get("GoogleMapsEnabledOnOrderDetail"));
        editor.putBoolean("GoogleMapsScrollEnabled", (Boolean) mapsDynamicData.get("GoogleMapsScrollEnabled"));
        editor.putBoolean("GoogleMapsZoomEnabled", (Boolean) mapsDynamicData.get("GoogleMapsZoomEnabled"));
        editor.putBoolean("GoogleMapsRotateEnabled", (Boolean) mapsDynamicData.get("GoogleMapsRotateEnabled"));
        editor.putBoolean("GoogleMapsAlternativeRouteEnabled", (Boolean) mapsDynamicData.get("GoogleMapsAlternativeRouteEnabled"));
        editor.putBoolean("GoogleMapsDetailRedirectionEnabled", (Boolean) mapsDynamicData.get("GoogleMapsDetailRedirectionEnabled"));
        editor.putBoolean("GoogleMapsSearchBarEnabled", (Boolean) mapsDynamicData.get("GoogleMapsSearchBarEnabled"));
        editor.putBoolean("GoogleMapsLocationSearchByGoogle", (Boolean) mapsDynamicData.get("GoogleMapsLocationSearchByGoogle"));
        // A null String is accepted here. SharedPreferences treats putString with null as removing
        // the key, so the matching getter then falls back to its default.
        editor.putString("GoogleMapsSourceMarkerIcon", (String) mapsDynamicData.get("GoogleMapsSourceMarkerIcon"));
        editor.putString("GoogleMapsDestinationMarkerIcon", (String) mapsDynamicData.get("GoogleMapsDestinationMarkerIcon"));
        editor.putString("GoogleMapsSourceLabel", (String) mapsDynamicData.get("GoogleMapsSourceLabel"));
        editor.putString("GoogleMapsDestinationLabel", (String) mapsDynamicData.get("GoogleMapsDestinationLabel"));
        // The value must already be boxed as a Float. A Double, for example 50.0 from a JSON
        // parse, throws here.
        editor.putFloat("GoogleMapsDistanceLimit", (Float) mapsDynamicData.get("GoogleMapsDistanceLimit"));
        editor.putString("GoogleMapsAlternativeRouteColor", (String) mapsDynamicData.get("GoogleMapsAlternativeRouteColor"));
        editor.putString("GoogleMapsViewType", (String) mapsDynamicData.get("GoogleMapsViewType"));
        editor.putString("GoogleMapsSearchHintSource", (String) mapsDynamicData.get("GoogleMapsSearchHintSource"));
        editor.putString("GoogleMapsSearchHintDestination", (String) mapsDynamicData.get("GoogleMapsSearchHintDestination"));
        editor.apply();
    }

    public boolean getGoogleMapsEnabledOnOrderDetail() {
        return preferences.getBoolean("GoogleMapsEnabledOnOrderDetail", false);
    }


    public boolean getGoogleMapsScrollEnabled() {
        return preferences.getBoolean("GoogleMapsScrollEnabled", false);
    }


    public boolean getGoogleMapsZoomEnabled() {
        return preferences.getBoolean("GoogleMapsZoomEnabled", false);
    }

    public boolean getGoogleMapsRotateEnabled() {
        return preferences.getBoolean("GoogleMapsRotateEnabled", false);
    }

    /**
     * These defaults only hold until setGoogleMapsDynamicData has run once, because that method
     * writes every Google Maps key together. Once it has run, the defaults below are never seen
     * again unless a key is removed.
     */
    public boolean getGoogleMapsAlternativeRouteEnabled() {
        // This default and the three after it are true, unlike the false defaults of the map flags
        // above.
        return preferences.getBoolean("GoogleMapsAlternativeRouteEnabled", true);
    }

    public boolean getGoogleMapsDetailRedirectionEnabled() {
        return preferences.getBoolean("GoogleMapsDetailRedirectionEnabled", true);
    }

    public boolean getGoogleMapsSearchBarEnabled() {
        return preferences.getBoolean("GoogleMapsSearchBarEnabled", true);
    }

    public boolean getGoogleMapsLocationSearchByGoogle() {
        return preferences.getBoolean("GoogleMapsLocationSearchByGoogle", true);
    }

    public String getGoogleMapsSourceMarkerIcon() {
        // Returns this fixed remote image address until a map settings batch supplies another one,
        // or removes the key with a null value.
        return preferences.getString("GoogleMapsSourceMarkerIcon", "https://assets.example/images/business/map/source.png");
    }

    public String getGoogleMapsDestinationMarkerIcon() {
        return preferences.getString("GoogleMapsDestinationMarkerIcon", "https://assets.example/images/business/map/destination.png");
    }

    public String getGoogleMapsSourceLabel() {
        return preferences.getString("GoogleMapsSourceLabel", "Source");
    }

    public String getGoogleMapsDestinationLabel() {
        return preferences.getString("GoogleMapsDestinationLabel", "Destination");
    }

    /**
     * The default 50 is an int literal widened to 50.0f. The result is boxed into a Float and is
     * never null.
     */
    public Float getGoogleMapsDistanceLimit() {
        return preferences.getFloat("GoogleMapsDistanceLimit", 50);
    }

    public String getGoogleMapsAlternativeRouteColor() {
        // The default is black, written in "#RRGGBB" form.
        return preferences.getString("GoogleMapsAlternativeRouteColor", "#000000");
    }

    public String getGoogleMapsViewType() {
        return preferences.getString("GoogleMapsViewType", "normal");
    }

    public String getGoogleMapsSearchHintSource() {
        return preferences.getString("GoogleMapsSearchHintSource", "Search source");
    }

    public String getGoogleMapsSearchHintDestination() {
        return preferences.getString("GoogleMapsSearchHintDestination", "Search destination");
    }

    /**
     * Defaults to true, so the dialog setting is on until it is explicitly turned off.
     */
    public boolean getShowPermissionDialogInApp() {
        return preferences.getBoolean("ShowPermissionDialogInApp", true);
    }

    public void setShowPermissionDialogInApp(boolean ShowPermissionDialogInApp) {
        editor.putBoolean("ShowPermissionDialogInApp", ShowPermissionDialogInApp);
        editor.apply();
    }

    /**
     * The camera option defaults off while the gallery option below defaults on.
     */
    public boolean getEnableCameraOption() {
        return preferences.getBoolean("EnableCameraOption", false);
    }

    public void setEnableCameraOption(boolean EnableCameraOption) {
        editor.putBoolean("EnableCameraOption", EnableCameraOption);
        editor.apply();
    }

    public boolean getEnableGalleryOption() {
        return preferences.getBoolean("EnableGalleryOption", true);
    }

    public void setEnableGalleryOption(boolean EnableGalleryOption) {
        editor.putBoolean("EnableGalleryOption", EnableGalleryOption);
        editor.apply();
    }


    public boolean getPinAuthenticationEnabledOnSalesDashboard() {
        return preferences.getBoolean("PinAuthenticationEnabledOnSalesDashboard", false);
    }

    public void setPinAuthenticationEnabledOnSalesDashboard(boolean PinAuthenticationEnabledOnSalesDashboard) {
        editor.putBoolean("PinAuthenticationEnabledOnSalesDashboard", PinAuthenticationEnabledOnSalesDashboard);
        editor.apply();
    }


    //Epos voucher printing control
    public boolean getVoucherPrintEnabled() {
        return preferences.getBoolean("VoucherPrintEnabled", false);
    }

    public void setVoucherPrintEnabled(boolean VoucherPrintEnabled) {
        editor.putBoolean("VoucherPrintEnabled", VoucherPrintEnabled);
        editor.apply();
    }


    public boolean getVoucherPrintIsPinAuthEnabled() {
        return preferences.getBoolean("VoucherPrintIsPinAuthEnabled", false);
    }

    public void setVoucherPrintIsPinAuthEnabled(boolean VoucherPrintIsPinAuthEnabled) {
        editor.putBoolean("VoucherPrintIsPinAuthEnabled", VoucherPrintIsPinAuthEnabled);
        editor.apply();
    }

    /**
     * Printer one defaults on and printer two off, so an unset device has only printer one
     * selected.
     */
    public boolean getVoucherPrintOnPrinterOne() {
        return preferences.getBoolean("VoucherPrintOnPrinterOne", true);
    }

    public void setVoucherPrintOnPrinterOne(boolean VoucherPrintOnPrinterOne) {
        editor.putBoolean("VoucherPrintOnPrinterOne", VoucherPrintOnPrinterOne);
        editor.apply();
    }

    public boolean getVoucherPrintOnPrinterTwo() {
        return preferences.getBoolean("VoucherPrintOnPrinterTwo", false);
    }

    public void setVoucherPrintOnPrinterTwo(boolean VoucherPrintOnPrinterTwo) {
        editor.putBoolean("VoucherPrintOnPrinterTwo", VoucherPrintOnPrinterTwo);
        editor.apply();
    }


    /**
     * Each printer's copy count defaults to 1 and is kept separately from its on/off flag above.
     */
    public int getVoucherPrintPrinterOneNumberOfCopies() {
        return preferences.getInt("VoucherPrintPrinterOneNumberOfCopies", 1);
    }

    public void setVoucherPrintPrinterOneNumberOfCopies(int VoucherPrintPrinterOneNumberOfCopies) {
        editor.putInt("VoucherPrintPrinterOneNumberOfCopies", VoucherPrintPrinterOneNumberOfCopies);
        editor.apply();
    }

    public int getVoucherPrintPrinterTwoNumberOfCopies() {
        return preferences.getInt("VoucherPrintPrinterTwoNumberOfCopies", 1);
    }

    public void setVoucherPrintPrinterTwoNumberOfCopies(int VoucherPrintPrinterTwoNumberOfCopies) {
        editor.putInt("VoucherPrintPrinterTwoNumberOfCopies", VoucherPrintPrinterTwoNumberOfCopies);
        editor.apply();
    }

    /**
     * Returns "" when nothing has been stored, which is not valid JSON. A caller must check for
     * the empty case before parsing.
     */
    public String getPrintVouchersListJsonString() {
        return preferences.getString("PrintVouchersListJsonString", "");
    }


    public void setPrintVouchersListJsonString(String PrintVouchersListJsonString) {
        editor.putString("PrintVouchersListJsonString", PrintVouchersListJsonString);
        editor.apply();
    }

    /**
     * Boxed from the primitive read, so the result is never null.
     */
    public Boolean getMarketingAutomationEnabled() {
        return preferences.getBoolean("MarketingAutomationEnabled", false);
    }

    public void setMarketingAutomationTemplate(MarketingAutomationTemplate marketingAutomationTemplate) {
        // Only the enabled flag is taken from the template. No other template field is stored
        // here.
        editor.putBoolean("MarketingAutomationEnabled", marketingAutomationTemplate.getMarketingAutomationEnabled());
    }

    public String getEposOrdersPaidTabText() {
        return preferences.getString("EposOrdersPaidTabText", "Paid");
    }


    public void setEposOrdersPaidTabText(String EposOrdersPaidTabText) {
        editor.putString("EposOrdersPaidTabText", EposOrdersPaidTabText);
        editor.apply();
    }

    public String getEposOrdersUnPaidTabText() {
        return preferences.getString("EposOrdersUnPaidTabText", "Unpaid");
    }


    public void setEposOrdersUnPaidTabText(String EposOrdersUnPaidTabText) {
        editor.putString("EposOrdersUnPaidTabText", EposOrdersUnPaidTabText);
        editor.apply();
    }

    public boolean getIsPresentationEnabled() {
        return preferences.getBoolean("IsPresentationEnabled", false);
    }

    public void setIsPresentationEnabled(boolean IsPresentationEnabled) {
        editor.putBoolean("IsPresentationEnabled", IsPresentationEnabled);
        editor.apply();
    }

    /**
     * Defaults to true while IsPresentationEnabled defaults to false, so static mode is already
     * selected before presentation is turned on.
     */
    public boolean getIsPresentationDisplayStatic() {
        return preferences.getBoolean("IsPresentationDisplayStatic", true);
    }

    public void setIsPresentationDisplayStatic(boolean IsPresentationDisplayStatic) {
        editor.putBoolean("IsPresentationDisplayStatic", IsPresentationDisplayStatic);
        editor.apply();
    }

    /**
     * Returns an empty string when no image link has been stored.
     */
    public String getStaticDisplayImageLink() {
        return preferences.getString("StaticDisplayImageLink", "");
    }

    public void setStaticDisplayImageLink(String StaticDisplayImageLink) {
        editor.putString("StaticDisplayImageLink", StaticDisplayImageLink);
        editor.apply();
    }
}
