package com.pritano.business.controller;
import android.content.SharedPreferences;

// Getters and setters for print and receipt settings, stored as preferences through a shared editor.
public class SessionManager {
	/**
	 * preferences must be set before any getter runs, and editor before any setter runs. Neither
	 * is checked for null, so a call made before assignment throws NullPointerException. Each
	 * getter's key string must match its setter's key character for character. If they differ,
	 * saved values are never read back and the getter returns its default.
	 */
	SharedPreferences preferences;
	/**
	 * All setters share this one editor, so each apply() also commits any edit another caller has
	 * put on it but not yet applied. The field is public, so puts made directly on it skip the
	 * typed setters and are only written at the next apply().
	 */
	public SharedPreferences.Editor editor;

	/**
	 * DINE IN PRINTING (GENERALLY)
	 */

	public void setDineInOrderLocalReceiptPrintMainOrderNotes(boolean DineInOrderLocalReceiptPrintMainOrderNotes) {
		editor.putBoolean("DineInOrderLocalReceiptPrintMainOrderNotes", DineInOrderLocalReceiptPrintMainOrderNotes);
		// apply() updates the in-memory values at once, so a getter called right after sees the
		// new value. The disk write happens later and reports no failure. Every setter below
		// behaves the same way.
		editor.apply();
	}

	public boolean getDineInOrderFinalReceiptPrintMainOrderNotes(){
		// Most print flags here default to true, so until a value is saved they read as enabled.
		// Only the allergy, kitchen price, ping, guest count and bold settings default to false.
		return preferences.getBoolean("DineInOrderFinalReceiptPrintMainOrderNotes", true);
	}

	public void setDineInOrderFinalReceiptPrintMainOrderNotes(boolean DineInOrderFinalReceiptPrintMainOrderNotes) {
		editor.putBoolean("DineInOrderFinalReceiptPrintMainOrderNotes", DineInOrderFinalReceiptPrintMainOrderNotes);
		editor.apply();
	}

	public boolean getDineInOrderCheckoutCustomerReceiptPrintMainOrderNotes(){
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
		return preferences.getBoolean("OrderPrintAllItemsOnAutoRefresh", true);
	}

	public void setOrderPrintAllItemsOnAutoRefresh(boolean OrderPrintAllItemsOnAutoRefresh) {
		editor.putBoolean("OrderPrintAllItemsOnAutoRefresh", OrderPrintAllItemsOnAutoRefresh);
		editor.apply();
	}

	public boolean getOrderSplitReceiptPrintAllItems(){
		return preferences.getBoolean("OrderSplitReceiptPrintAllItems", true);
	}

	public void setOrderSplitReceiptPrintAllItems(boolean OrderSplitReceiptPrintAllItems) {
		editor.putBoolean("OrderSplitReceiptPrintAllItems", OrderSplitReceiptPrintAllItems);
		editor.apply();
	}

	/**
	 * This flag and its printer-two partner are stored independently. Both read true until saved,
	 * and nothing here stops both from being set to false.
	 */
	public boolean getOrderSplitReceiptPrintOnPrinterOne(){
		return preferences.getBoolean("OrderSplitReceiptPrintOnPrinterOne", true);
	}

	public void setOrderSplitReceiptPrintOnPrinterOne(boolean OrderSplitReceiptPrintOnPrinterOne) {
		editor.putBoolean("OrderSplitReceiptPrintOnPrinterOne", OrderSplitReceiptPrintOnPrinterOne);
		editor.apply();
	}

	public boolean getOrderSplitReceiptPrintOnPrinterTwo(){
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
		// The key text is what is kept on the device. Changing its spelling, even to tidy it,
		// leaves earlier saved values unread, and the getter falls back to true. The matching
		// setter and the order detail keys follow the same rule.
		return preferences.getBoolean("OrderPrintAllItemsOnOrderPintBtn", true);
	}

	public void setOrderPrintAllItemsOnOrderPintBtn(boolean OrderPrintAllItemsOnOrderPintBtn) {
		editor.putBoolean("OrderPrintAllItemsOnOrderPintBtn", OrderPrintAllItemsOnOrderPintBtn);
		editor.apply();
	}

	public boolean getOrderPrintBtnPrintOnPrinterOne(){
		return preferences.getBoolean("OrderPrintBtnPrintOnPrinterOne", true);
	}

	public void setOrderPrintBtnPrintOnPrinterOne(boolean OrderPrintBtnPrintOnPrinterOne) {
		editor.putBoolean("OrderPrintBtnPrintOnPrinterOne", OrderPrintBtnPrintOnPrinterOne);
		editor.apply();
	}

	public boolean getOrderPrintBtnPrintOnPrinterTwo(){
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
		return preferences.getBoolean("OrderPrintAllItemsOnOrderCompletedBtn", true);
	}

	public void setOrderPrintAllItemsOnOrderCompletedBtn(boolean OrderPrintAllItemsOnOrderCompletedBtn) {
		editor.putBoolean("OrderPrintAllItemsOnOrderCompletedBtn", OrderPrintAllItemsOnOrderCompletedBtn);
		editor.apply();
	}

	public boolean getOrderCompletedBtnPrintOnPrinterOne(){
		return preferences.getBoolean("OrderCompletedBtnPrintOnPrinterOne", true);
	}

	public void setOrderCompletedBtnPrintOnPrinterOne(boolean OrderCompletedBtnPrintOnPrinterOne) {
		editor.putBoolean("OrderCompletedBtnPrintOnPrinterOne", OrderCompletedBtnPrintOnPrinterOne);
		editor.apply();
	}

	public boolean getOrderCompletedBtnPrintOnPrinterTwo(){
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
		return preferences.getBoolean("OrderDetailPrintAllItemsOnOrderPintBtn", true);
	}

	public void setOrderDetailPrintAllItemsOnOrderPintBtn(boolean OrderDetailPrintAllItemsOnOrderPintBtn) {
		editor.putBoolean("OrderDetailPrintAllItemsOnOrderPintBtn", OrderDetailPrintAllItemsOnOrderPintBtn);
		editor.apply();
	}

	public boolean getOrderDetailPrintBtnPrintOnPrinterOne(){
		return preferences.getBoolean("OrderDetailPrintBtnPrintOnPrinterOne", true);
	}

	public void setOrderDetailPrintBtnPrintOnPrinterOne(boolean OrderDetailPrintBtnPrintOnPrinterOne) {
		editor.putBoolean("OrderDetailPrintBtnPrintOnPrinterOne", OrderDetailPrintBtnPrintOnPrinterOne);
		editor.apply();
	}

	public boolean getOrderDetailPrintBtnPrintOnPrinterTwo(){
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
		return preferences.getBoolean("OrderDetailPrintAllItemsOnOrderCompletedBtn", true);
	}

	public void setOrderDetailPrintAllItemsOnOrderCompletedBtn(boolean OrderDetailPrintAllItemsOnOrderCompletedBtn) {
		editor.putBoolean("OrderDetailPrintAllItemsOnOrderCompletedBtn", OrderDetailPrintAllItemsOnOrderCompletedBtn);
		editor.apply();
	}

	public boolean getOrderDetailCompletedBtnPrintOnPrinterOne(){
		return preferences.getBoolean("OrderDetailCompletedBtnPrintOnPrinterOne", true);
	}

	public void setOrderDetailCompletedBtnPrintOnPrinterOne(boolean OrderDetailCompletedBtnPrintOnPrinterOne) {
		editor.putBoolean("OrderDetailCompletedBtnPrintOnPrinterOne", OrderDetailCompletedBtnPrintOnPrinterOne);
		editor.apply();
	}

	public boolean getOrderDetailCompletedBtnPrintOnPrinterTwo(){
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
		return preferences.getBoolean("OrderDetailPrintAllItemsOnOrderPaymentBtn", true);
	}

	public void setOrderDetailPrintAllItemsOnOrderPaymentBtn(boolean OrderDetailPrintAllItemsOnOrderPaymentBtn) {
		editor.putBoolean("OrderDetailPrintAllItemsOnOrderPaymentBtn", OrderDetailPrintAllItemsOnOrderPaymentBtn);
		editor.apply();
	}

	public boolean getOrderDetailPaymentBtnPrintOnPrinterOne(){
		return preferences.getBoolean("OrderDetailPaymentBtnPrintOnPrinterOne", true);
	}

	public void setOrderDetailPaymentBtnPrintOnPrinterOne(boolean OrderDetailPaymentBtnPrintOnPrinterOne) {
		editor.putBoolean("OrderDetailPaymentBtnPrintOnPrinterOne", OrderDetailPaymentBtnPrintOnPrinterOne);
		editor.apply();
	}

	public boolean getOrderDetailPaymentBtnPrintOnPrinterTwo(){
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
		return preferences.getBoolean("CheckoutPrintAllItemsOnCheckoutFinishBtn", true);
	}

	public void setCheckoutPrintAllItemsOnCheckoutFinishBtn(boolean CheckoutPrintAllItemsOnCheckoutFinishBtn) {
		editor.putBoolean("CheckoutPrintAllItemsOnCheckoutFinishBtn", CheckoutPrintAllItemsOnCheckoutFinishBtn);
		editor.apply();
	}

	public boolean getCheckoutFinishBtnPrintOnPrinterOne(){
		return preferences.getBoolean("CheckoutFinishBtnPrintOnPrinterOne", true);
	}

	public void setCheckoutFinishBtnPrintOnPrinterOne(boolean CheckoutFinishBtnPrintOnPrinterOne) {
		editor.putBoolean("CheckoutFinishBtnPrintOnPrinterOne", CheckoutFinishBtnPrintOnPrinterOne);
		editor.apply();
	}

	public boolean getCheckoutFinishBtnPrintOnPrinterTwo(){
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
		return preferences.getBoolean("CheckoutPrintAllItemsOnCheckoutUpdateBtn", true);
	}

	public void setCheckoutPrintAllItemsOnCheckoutUpdateBtn(boolean CheckoutPrintAllItemsOnCheckoutUpdateBtn) {
		editor.putBoolean("CheckoutPrintAllItemsOnCheckoutUpdateBtn", CheckoutPrintAllItemsOnCheckoutUpdateBtn);
		editor.apply();
	}

	public boolean getCheckoutUpdateBtnPrintOnPrinterOne(){
		return preferences.getBoolean("CheckoutUpdateBtnPrintOnPrinterOne", true);
	}

	public void setCheckoutUpdateBtnPrintOnPrinterOne(boolean CheckoutUpdateBtnPrintOnPrinterOne) {
		editor.putBoolean("CheckoutUpdateBtnPrintOnPrinterOne", CheckoutUpdateBtnPrintOnPrinterOne);
		editor.apply();
	}

	public boolean getCheckoutUpdateBtnPrintOnPrinterTwo(){
		return preferences.getBoolean("CheckoutUpdateBtnPrintOnPrinterTwo", true);
	}

	public void setCheckoutUpdateBtnPrintOnPrinterTwo(boolean CheckoutUpdateBtnPrintOnPrinterTwo) {
		editor.putBoolean("CheckoutUpdateBtnPrintOnPrinterTwo", CheckoutUpdateBtnPrintOnPrinterTwo);
		editor.apply();
	}

	public int getDineInLocalReceiptNumberOfPrintCopies(){
		// Returns one copy when nothing has been saved. The setter stores any int, including zero
		// or negative values, without clamping, so readers must decide how to treat them. If this
		// key is ever written as another type, getInt throws ClassCastException on devices that
		// still hold the old value.
		return preferences.getInt("DineInLocalReceiptNumberOfPrintCopies", 1);
	}

	public void setDineInLocalReceiptNumberOfPrintCopies(int DineInLocalReceiptNumberOfPrintCopies) {
		editor.putInt("DineInLocalReceiptNumberOfPrintCopies", DineInLocalReceiptNumberOfPrintCopies);
		editor.apply();
	}

	public boolean getDineInAllergyCheckboxEnabled(){
		return preferences.getBoolean("DineInAllergyCheckboxEnabled", false);
	}

	public void setDineInAllergyCheckboxEnabled(boolean DineInAllergyCheckboxEnabled) {
		editor.putBoolean("DineInAllergyCheckboxEnabled", DineInAllergyCheckboxEnabled);
		editor.apply();
	}

	public boolean getPhoneOrderAllergyCheckboxEnabled(){
		return preferences.getBoolean("PhoneOrderAllergyCheckboxEnabled", false);
	}

	public void setPhoneOrderAllergyCheckboxEnabled(boolean PhoneOrderAllergyCheckboxEnabled) {
		editor.putBoolean("PhoneOrderAllergyCheckboxEnabled", PhoneOrderAllergyCheckboxEnabled);
		editor.apply();
	}

	public boolean getItemPriceOnKitchenReceiptEnabled(){
		return preferences.getBoolean("ItemPriceOnKitchenReceiptEnabled", false);
	}

	public void setItemPriceOnKitchenReceiptEnabled(boolean ItemPriceOnKitchenReceiptEnabled) {
		editor.putBoolean("ItemPriceOnKitchenReceiptEnabled", ItemPriceOnKitchenReceiptEnabled);
		editor.apply();
	}

	public void setOrderGeneralReceiptLabel(String OrderGeneralReceiptLabel) {
		// Passing null removes the key, so the getter then returns the empty string default rather
		// than null.
		editor.putString("OrderGeneralReceiptLabel", OrderGeneralReceiptLabel);
		editor.apply();
	}

	public String getOrderGeneralReceiptLabel(){
		// Never returns null for a missing key, so callers can use the result without a null
		// check.
		return preferences.getString("OrderGeneralReceiptLabel", ("" ));
	}

	public void setOrderKitchenReceiptLabel(String OrderKitchenReceiptLabel) {
		editor.putString("OrderKitchenReceiptLabel", OrderKitchenReceiptLabel);
		editor.apply();
	}

	public String getOrderKitchenReceiptLabel(){
		return preferences.getString("OrderKitchenReceiptLabel", ("" ));
	}

	public boolean getCheckNetworkAvailability(){
		// Read separately from the ping setting below. Neither getter consults the other, and this
		// one defaults to true while ping defaults to false.
		return preferences.getBoolean("CheckNetworkAvailability", true);
	}

	public void setCheckNetworkAvailability(boolean CheckNetworkAvailability) {
		editor.putBoolean("CheckNetworkAvailability", CheckNetworkAvailability);
		editor.apply();
	}

	public boolean getCheckPingOnInternetConnect(){
		return preferences.getBoolean("CheckPingOnInternetConnect", false);
	}

	public void setCheckPingOnInternetConnect(boolean CheckPingOnInternetConnect) {
		editor.putBoolean("CheckPingOnInternetConnect", CheckPingOnInternetConnect);
		editor.apply();
	}

	public boolean getDineInOrderEditGuestCountOnCreateOrder(){
		// Defaults to false, so the guest count edit option stays off until it is saved as true.
		return preferences.getBoolean("DineInOrderEditGuestCountOnCreateOrder", false);
	}

	public void setDineInOrderEditGuestCountOnCreateOrder(boolean DineInOrderEditGuestCountOnCreateOrder) {
		editor.putBoolean("DineInOrderEditGuestCountOnCreateOrder", DineInOrderEditGuestCountOnCreateOrder);
		editor.apply();
	}

	public int getDineInLocalReceiptNumberOfPrintCopiesOnPrinterTwo(){
		// This count is kept under its own key, separate from the first printer's copy count.
		// Setting one never changes the other, and both default to 1.
		return preferences.getInt("DineInLocalReceiptNumberOfPrintCopiesOnPrinterTwo", 1);
	}

	public void setDineInLocalReceiptNumberOfPrintCopiesOnPrinterTwo(int DineInLocalReceiptNumberOfPrintCopiesOnPrinterTwo) {
		editor.putInt("DineInLocalReceiptNumberOfPrintCopiesOnPrinterTwo", DineInLocalReceiptNumberOfPrintCopiesOnPrinterTwo);
		editor.apply();
	}

	public int getOrderReceiptAddressTextSize(){
		// Returns 21 when nothing has been saved. No range check is made on write or read, so any
		// int the setter receives comes back unchanged.
		return preferences.getInt("OrderReceiptAddressTextSize", 21);
	}

	public void setOrderReceiptAddressTextSize(int OrderReceiptAddressTextSize) {
		// Stored as an int, and the getter reads it with getInt. Writing it under this key as
		// another type would make that read throw ClassCastException.
		editor.putInt("OrderReceiptAddressTextSize", OrderReceiptAddressTextSize);
		editor.apply();
	}

	public boolean getOrderReceiptMakePrintSectionBold(){
		return preferences.getBoolean("OrderReceiptMakePrintSectionBold", false);
	}

}
