/*
 * Holds a flat set of optional settings that Jackson reads from and writes to JSON. Each declared
 * key is bound to one field by the same @JsonProperty name on the field, its getter and its
 * setter. Any key the class does not declare is caught by the any-setter into a map and written
 * back by the any-getter, so reading an object and writing it again keeps keys this class does not
 * know. Every field is a wrapper or reference type and the class drops nulls on output, so a key
 * that was absent or null on input is absent on output. The accessors only read or replace one
 * field each; none validates, converts or derives a value, and no call order is required.
 */
package com.pritano.business.model.LandingTemplateModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "isPhoneOrderingAllowed",
        "OrdersToMainSettingsRedirection",
        "BookingsToMainSettingsRedirection",
        "isSplitBillAllowed",
        "SimpleOrderingEnabled",
        "TableOrdersRefreshTime",
        "LoyaltyOfflineDataSyncEnabled",
        "DineInAutoUpdateVerificationEnabled",
        "BookingRedirectionEnabledOnEPOSFullView",
        "ShowDeliveryAndPaymentFiltersOnOrders",
        "DineInTableOrderManualCapacityPopUpEnabled",
        "DineInTableOrderStartTimeLiveCounterEnabled",
        "DineInTableOrderUpdatePrintOnUpdationEnabled",
        "DineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedItems",
        "DineInTableOrderUpdatePrintOnUpdationIncludeRemovedItems",
        "DineInTableOrderUpdatePrintOnUpdationIncludeUpdatedItems",
        "DineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedQuantity",
        "PhoneOrderCheckoutShowSplitPaymentPopUp",
        "DineInOrderCheckoutShowSplitPaymentPopUp",
        "OrderDetailCheckoutShowSplitPaymentPopUp",
        "RestaurantGrayTableShowSplitPaymentPopUp",
        "DineInTableOrdersOnlyShowActiveTables",
        "ShowAllEposOrdersInSeparateMiddleSection",
        "ShowPaymentFiltersOnEposOrders",
        "EposOrdersRefreshTime",
        "BookingsManualGuestEntryEnabled",
        "isCashDrawerEnabled",
        "isOneClickBookingEnabled",
        "isOneClickBookingOnRestaurantEnabled",
        "PrinterSettingsPrinter1Label",
        "PrinterSettingsPrinter2Label",
        "DineInTableOrderTableSwitchingEnabled",
        "DineInTableOrderHoldBeforeCheckoutEnabled",
        "DineInTableOrderHoldBeforeCheckoutPrintEnabled",
        "OrderRefundEnabled",
        "ShowWebSourceOnOrderDetailScreen",
        "IsStartDineInOrderWithBookingEnabled",
        "IsBookingDepositEditableEnabled",
        "IsHistoryRedirectionOnOrdersEnabled",
        "EposOrderDefaultFilterText",
        "EposRequestForPaymentEnabled",
        "SyncOrderPrintIdsEnabled",
        "SimpleOrderingAccountNoEnabled",
        "SimpleOrderingRestaurantNameEnabled",
        "EditExistingTableOrder",
        "CustomerDeliveryDayEnabled",
        "SyncOrderPrintIdsTimer",
        "CompleteAllOrdersEnabled",
        "CompleteAllEposOrdersEnabled",
        "EposAddCustomPostcodeEnabled",
        "EposAddCustomAddressEnabled",
        "ShowDeliveryTypePopupOnNewOrderBtnEnabled",
        "DeliveryPopupOnNewOrderDeliveryCustomerDetailEnabled",
        "DeliveryPopupOnNewOrderPickupCustomerDetailEnabled",
        "DeliveryPopupOnNewOrderWalkInCustomerDetailEnabled",
        "DineInTableOrderSingleFinishFlowOnCheckout",
        "EposDineInOrderStayOnCheckoutAfterSplitPaymentPopup",
        "ShowOldSplitPaymentPopup",
        "PhoneOrderShowExtrasGridPopup",
        "DeliveryPopupShowDeliveryTile",
        "DeliveryPopupShowPickupTile",
        "DeliveryPopupShowWalkInTile",
        "DeliveryPopupShowDineInTile",
        "EditExistingPhoneOrder",
        "CompleteOrderOnOrderDetailSplitPopup",
        "DineInOrderHoldTableButtonOnCreateOrder",
        "DineInOrderReleaseTableOnCheckoutPaymentEnabled",
        "PhoneOrderCategorySpan",
        "EposShowOrderOverallNotes",
        "DeliveryPopupWalkInTileText",
        "PhoneOrderAddManualDiscountByLists",
        "OrderDetailShowAddTimePopupWithList",
        "OrderDetailAddTimePopupIntervalsList",
        "DineInShowTableCapacityOnRestaurant",
        "NewDeliveryOrderCustomerPopupShowLastName",
        "NewDeliveryOrderCustomerPopupShowPhone",
        "NewDeliveryOrderCustomerPopupShowEmail",
        "NewPickupOrderCustomerPopupShowLastName",
        "NewPickupOrderCustomerPopupShowPhone",
        "NewPickupOrderCustomerPopupShowEmail",
        "NewWalkInOrderCustomerPopupShowLastName",
        "NewWalkInOrderCustomerPopupShowPhone",
        "NewWalkInOrderCustomerPopupShowEmail",
        "DeliveryPopupPrePostcodeValidationEnabled",
        "PhoneOrderReverseCartItemsEnabled",
        "PhoneOrderBrandSectionSpan",
        "PhoneOrderShowSectionsInBottom",
        "PhoneOrderRecipeSpan",
        "ShowSmallSunmiItemOnOrders",
        "PhoneOrderCheckoutApplyPromoVoucherEnable",
        "PhoneOrderCheckoutApplyVoucherBtnText",
        "PhoneOrderCheckoutApplyGiftVoucherTileText",
        "PhoneOrderCheckoutApplyCustomerSpecificVoucherTileText",
        "PhoneOrderCheckoutApplyPromoVoucherTileText",
        "PhoneOrderCustomerPopupFirstNameOptional",
        "NewDeliveryOrderCustomerPopupShowFirstName",
        "NewPickupOrderCustomerPopupShowFirstName",
        "NewWalkInOrderCustomerPopupShowFirstName",
        "TillPinAuthenticationEnabled",
        "ShowFreeTimeOnReservationTableEnabled",
        "PhoneOrderEmptyCartOnDeliveryTabChange",
        "PhoneOrderEditCompletedOrder",
        "PhoneOrderLandingMergeAddAndSearchCustomer",
        "PhoneOrderCheckoutRedirectBackToOrderDetailOnUpdateOrder",
        "DineInCheckoutSamePrintPaymentBtnFlowOnUpdateOrder",
        "DineInOrderShowSelectMenuPopupOnTableStart",
        "DineInOrderSelectMenuPopupBreakfastImageUrl",
        "DineInOrderSelectMenuPopupLunchImageUrl",
        "DineInOrderSelectMenuPopupDinnerImageUrl",
        "DineInOrderSelectMenuPopupBreakfastText",
        "DineInOrderSelectMenuPopupLunchText",
        "DineInOrderSelectMenuPopupDinnerText",
        "CheckNetworkAvailability",
        "CheckPingOnInternetConnect",
        "DineInOrderEditGuestCountOnCreateOrder",
        "ShowAddTimePopupOnOrder",
        "PhoneOrderLandingMergeCustomerAddSearchPostcode",
        "PhoneOrderLandingPostcodeAutoPopulateString",
        "PhoneOrderLandingNoOfCharToAutoSearchPostcode",
        "MergeCustomerAddSearchPostcodeRetainOnCreateOrder",
        "MergeCustomerAddSearchPostcodeRetainOnCheckout",
        "OrderDetailShowSplitPaymentPopUpForOnlineOrders",
        "ShowPermissionDialogInApp",
        "EnableCameraOption",
        "EnableGalleryOption",
        "EposOrdersPaidTabText",
        "EposOrdersUnPaidTabText"
})
public class AdditionalAttributes {

    // Declared first, yet written last among the listed keys, because output order follows the key
    // list on the class and not the position of the field. The text is kept exactly as received:
    // "" stays "" and is written back, while a missing key stays missing.
    @JsonProperty("EposOrdersPaidTabText")
    private String eposOrdersPaidTabText;
    // Separate from the paid-tab text: setting one leaves the other null, and only the one that is
    // set appears in the output.
    @JsonProperty("EposOrdersUnPaidTabText")
    private String eposOrdersUnPaidTabText;

    // The "is" prefix here is part of the JSON key itself, in lower case. Other keys in this class
    // start with a capital "Is", and because Jackson matches keys case-sensitively by default, the
    // two styles cannot be swapped in a payload.
    @JsonProperty("isPhoneOrderingAllowed")
    private Boolean isPhoneOrderingAllowed;


    // Holds every input key that matches no declared property, stored under the exact key text.
    // @JsonIgnore stops Jackson from treating the map as a property named "additionalProperties";
    // it is reached only through the any-getter and any-setter at the end of the class. It is
    // created here and never reassigned, so it is never null and setAdditionalProperty can put
    // into it at once.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    // The Java name and the JSON key share no wording. The key is
    // "OrdersToMainSettingsRedirection", while the field and its accessors use
    // redirectToOrderSetting, so a text search for one will not find the other.
    @JsonProperty("OrdersToMainSettingsRedirection")
    private Boolean redirectToOrderSetting;
    // Stored on its own: nothing in this class links it to redirectToOrderSetting, so either can
    // be true, false or null regardless of the other.
    @JsonProperty("BookingsToMainSettingsRedirection")
    private Boolean redirectToBookingSetting;
    // Boolean rather than boolean gives three states: true, false and null, where null means the
    // key was absent or sent as JSON null. A caller writing if (getSplitBillAllowed()) unboxes the
    // value and throws NullPointerException on null, whereas
    // Boolean.TRUE.equals(getSplitBillAllowed()) reads null as false.
    @JsonProperty("isSplitBillAllowed")
    private Boolean isSplitBillAllowed;
    // The field name carries an "is" prefix that its key does not, the reverse of
    // isSplitBillAllowed, so the Java name is no guide to the key.
    @JsonProperty("SimpleOrderingEnabled")
    private Boolean isSimpleOrderingEnabled;
    // Kept exactly as parsed, with no range check in this class, so 0 or a negative number passes
    // through unchanged. A JSON number too large for an int makes Jackson fail the read instead of
    // wrapping. A missing key leaves null, and assigning the getter's result to an int then throws
    // NullPointerException.
    @JsonProperty("TableOrdersRefreshTime")
    private Integer tableOrdersRefreshTime;
    // Neither the key nor the field has an "is" prefix, so the getter name follows the field
    // directly.
    @JsonProperty("LoyaltyOfflineDataSyncEnabled")
    private Boolean loyaltyOfflineDataSyncEnabled;
    // Another field whose Java name puts "is" in front of a key that lacks it. The accessors drop
    // the prefix again, so the getter name matches the key.
    @JsonProperty("DineInAutoUpdateVerificationEnabled")
    private Boolean isDineInAutoUpdateVerificationEnabled;
    // Its key spells "EPOS" in capitals, while other keys in this class use "Epos". With
    // case-sensitive matching, a payload must use exactly the capitalisation shown in the
    // annotation, or the value goes to the extra-properties map.
    @JsonProperty("BookingRedirectionEnabledOnEPOSFullView")
    private Boolean isBookingRedirectionEnabledOnEPOSFullView;
    @JsonProperty("ShowDeliveryAndPaymentFiltersOnOrders")
    private Boolean isShowDeliveryAndPaymentFiltersOnOrders;

    // Part of a family that shares the DineInTableOrderUpdatePrintOnUpdation prefix with the
    // ...Enabled flag declared further down. Each flag has its own key and field, and this class
    // enforces no combination among them: OnlyPrintUpdatedItems and IncludeRemovedItems can both
    // arrive true, and both are kept and written back as given.
    @JsonProperty("DineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedItems")
    private Boolean dineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedItems;

    @JsonProperty("DineInTableOrderUpdatePrintOnUpdationIncludeRemovedItems")
    private Boolean dineInTableOrderUpdatePrintOnUpdationIncludeRemovedItems;

    @JsonProperty("DineInTableOrderUpdatePrintOnUpdationIncludeUpdatedItems")
    private Boolean dineInTableOrderUpdatePrintOnUpdationIncludeUpdatedItems;

    // Like the other flags in its family, it is null, not false, when the key is missing, so the
    // reading code has to decide what null means.
    @JsonProperty("DineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedQuantity")
    private Boolean dineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedQuantity;

    // One of several split-payment pop-up flags, each naming a different place in its key:
    // phone-order checkout here, then dine-in checkout, order detail and the restaurant gray
    // table. OrderDetailShowSplitPaymentPopUpForOnlineOrders and ShowOldSplitPaymentPopup are
    // declared further down. Setting one leaves the others untouched.
    @JsonProperty("PhoneOrderCheckoutShowSplitPaymentPopUp")
    private Boolean phoneOrderCheckoutShowSplitPaymentPopUp;

    @JsonProperty("DineInOrderCheckoutShowSplitPaymentPopUp")
    private Boolean dineInOrderCheckoutShowSplitPaymentPopUp;

    @JsonProperty("OrderDetailCheckoutShowSplitPaymentPopUp")
    private Boolean orderDetailCheckoutShowSplitPaymentPopUp;

    @JsonProperty("RestaurantGrayTableShowSplitPaymentPopUp")
    private Boolean restaurantGrayTableShowSplitPaymentPopUp;

    @JsonProperty("DineInTableOrdersOnlyShowActiveTables")
    private Boolean dineInTableOrdersOnlyShowActiveTables;

    @JsonProperty("ShowAllEposOrdersInSeparateMiddleSection")
    private Boolean showAllEposOrdersInSeparateMiddleSection;

    @JsonProperty("ShowPaymentFiltersOnEposOrders")
    private Boolean showPaymentFiltersOnEposOrders;

    // An Integer with the same shape as TableOrdersRefreshTime but a separate key. A value set on
    // one is not copied to the other, and either may be null while the other is set.
    @JsonProperty("EposOrdersRefreshTime")
    private Integer eposOrdersRefreshTime;

    @JsonProperty("BookingsManualGuestEntryEnabled")
    private Boolean bookingsManualGuestEntryEnabled;

    // The key keeps a lower-case "is" prefix, like isPhoneOrderingAllowed and isSplitBillAllowed;
    // the two one-click booking keys below follow the same style.
    @JsonProperty("isCashDrawerEnabled")
    private Boolean isCashDrawerEnabled;

    // The two one-click booking keys are independent: the restaurant variant can be true while
    // this one is false or null, and nothing here reconciles them.
    @JsonProperty("isOneClickBookingEnabled")
    private Boolean isOneClickBookingEnabled;

    @JsonProperty("isOneClickBookingOnRestaurantEnabled")
    private Boolean isOneClickBookingOnRestaurantEnabled;

    // Free text, stored and written back unchanged. The two printer labels are independent, so one
    // may be null and omitted while the other is present.
    @JsonProperty("PrinterSettingsPrinter1Label")
    private String printerSettingsPrinter1Label;

    @JsonProperty("PrinterSettingsPrinter2Label")
    private String printerSettingsPrinter2Label;

    @JsonProperty("DineInTableOrderTableSwitchingEnabled")
    private Boolean dineInTableOrderTableSwitchingEnabled;

    // This key is absent from the property-order list on the class. On output it is therefore
    // written after all listed keys that are present, not beside the table-switching flag that
    // precedes it here.
    @JsonProperty("DineInTableOrderTableJoiningEnabled")
    private Boolean dineInTableOrderTableJoiningEnabled;


    @JsonProperty("DineInTableOrderHoldBeforeCheckoutEnabled")
    private Boolean dineInTableOrderHoldBeforeCheckoutEnabled;

    @JsonProperty("DineInTableOrderHoldBeforeCheckoutPrintEnabled")
    private Boolean dineInTableOrderHoldBeforeCheckoutPrintEnabled;

    @JsonProperty("OrderRefundEnabled")
    private Boolean orderRefundEnabled;

    @JsonProperty("ShowWebSourceOnOrderDetailScreen")
    private Boolean showWebSourceOnOrderDetailScreen;

    // The key begins with a capital "Is", unlike the lower-case "is" keys above. With Jackson's
    // default case-sensitive matching, a payload carrying "isStartDineInOrderWithBookingEnabled"
    // does not set this field. Instead the any-setter files the value under that exact text in
    // additionalProperties, and it is written back out under that text.
    @JsonProperty("IsStartDineInOrderWithBookingEnabled")
    private Boolean isStartDineInOrderWithBookingEnabled;

    // A capital "Is" key like IsStartDineInOrderWithBookingEnabled above. The same exact-spelling
    // rule applies to it and to IsHistoryRedirectionOnOrdersEnabled below.
    @JsonProperty("IsBookingDepositEditableEnabled")
    private Boolean isBookingDepositEditableEnabled;

    @JsonProperty("IsHistoryRedirectionOnOrdersEnabled")
    private Boolean isHistoryRedirectionOnOrdersEnabled;

    // Any text is accepted: this class checks it against no set of allowed filter names, so a
    // value that matches nothing elsewhere is still stored and written.
    @JsonProperty("EposOrderDefaultFilterText")
    private String eposOrderDefaultFilterText;

    @JsonProperty("EposRequestForPaymentEnabled")
    private Boolean eposRequestForPaymentEnabled;

    // Paired by name with SyncOrderPrintIdsTimer further down, but the two are independent fields:
    // the timer is kept and written even when this flag is false or null.
    @JsonProperty("SyncOrderPrintIdsEnabled")
    private Boolean syncOrderPrintIdsEnabled;

    @JsonProperty("SimpleOrderingAccountNoEnabled")
    private Boolean simpleOrderingAccountNoEnabled;

    @JsonProperty("SimpleOrderingRestaurantNameEnabled")
    private Boolean simpleOrderingRestaurantNameEnabled;

    // EditExistingTableOrder and EditExistingPhoneOrder, declared further down, are separate keys;
    // a payload that sets only one leaves the other null.
    @JsonProperty("EditExistingTableOrder")
    private Boolean editExistingTableOrder;

    @JsonProperty("CustomerDeliveryDayEnabled")
    private Boolean customerDeliveryDayEnabled;

    // An Integer stored without bounds, like the refresh times. 0 and negative values pass
    // through, and nothing here converts it to a duration.
    @JsonProperty("SyncOrderPrintIdsTimer")
    private Integer syncOrderPrintIdsTimer;

    // Distinct from CompleteAllEposOrdersEnabled just below; each key sets only its own field.
    @JsonProperty("CompleteAllOrdersEnabled")
    private Boolean completeAllOrdersEnabled;

    @JsonProperty("CompleteAllEposOrdersEnabled")
    private Boolean completeAllEposOrdersEnabled;

    @JsonProperty("EposAddCustomPostcodeEnabled")
    private Boolean eposAddCustomPostcodeEnabled;

    @JsonProperty("EposAddCustomAddressEnabled")
    private Boolean eposAddCustomAddressEnabled;

    // Sits beside three flags that name delivery, pickup and walk-in customer details for the same
    // pop-up. This class keeps all four separately and does not require the detail flags to be
    // false when this one is false or null.
    @JsonProperty("ShowDeliveryTypePopupOnNewOrderBtnEnabled")
    private Boolean showDeliveryTypePopupOnNewOrderBtnEnabled;

    @JsonProperty("DeliveryPopupOnNewOrderDeliveryCustomerDetailEnabled")
    private Boolean deliveryPopupOnNewOrderDeliveryCustomerDetailEnabled;

    @JsonProperty("DeliveryPopupOnNewOrderPickupCustomerDetailEnabled")
    private Boolean deliveryPopupOnNewOrderPickupCustomerDetailEnabled;

    @JsonProperty("DeliveryPopupOnNewOrderWalkInCustomerDetailEnabled")
    private Boolean deliveryPopupOnNewOrderWalkInCustomerDetailEnabled;

    @JsonProperty("DineInTableOrderSingleFinishFlowOnCheckout")
    private Boolean dineInTableOrderSingleFinishFlowOnCheckout;

    @JsonProperty("EposDineInOrderStayOnCheckoutAfterSplitPaymentPopup")
    private Boolean eposDineInOrderStayOnCheckoutAfterSplitPaymentPopup;

    // Spelled with a lower-case "up" in "Popup", while the related split-payment keys above end in
    // "PopUp". Key matching is case-sensitive, so the two spellings cannot be swapped.
    @JsonProperty("ShowOldSplitPaymentPopup")
    private Boolean showOldSplitPaymentPopup;

    @JsonProperty("PhoneOrderShowExtrasGridPopup")
    private Boolean phoneOrderShowExtrasGridPopup;

    // One of four tile flags for the same pop-up: delivery, pickup, walk-in and dine-in. They are
    // independent, and nothing here requires any of them to be true, so all four false or null is
    // stored as given.
    @JsonProperty("DeliveryPopupShowDeliveryTile")
    private Boolean deliveryPopupShowDeliveryTile;

    @JsonProperty("DeliveryPopupShowPickupTile")
    private Boolean deliveryPopupShowPickupTile;

    @JsonProperty("DeliveryPopupShowWalkInTile")
    private Boolean deliveryPopupShowWalkInTile;

    @JsonProperty("DeliveryPopupShowDineInTile")
    private Boolean deliveryPopupShowDineInTile;

    @JsonProperty("EditExistingPhoneOrder")
    private Boolean editExistingPhoneOrder;

    @JsonProperty("CompleteOrderOnOrderDetailSplitPopup")
    private Boolean completeOrderOnOrderDetailSplitPopup;

    @JsonProperty("DineInOrderHoldTableButtonOnCreateOrder")
    private Boolean dineInOrderHoldTableButtonOnCreateOrder;

    // Pairs by name with DineInOrderHoldTableButtonOnCreateOrder above, but each is stored alone,
    // with no rule linking them.
    @JsonProperty("DineInOrderReleaseTableOnCheckoutPaymentEnabled")
    private Boolean dineInOrderReleaseTableOnCheckoutPaymentEnabled;

    // An Integer with no bounds check: 0 or a negative value is stored and written unchanged, and
    // an absent key leaves null rather than any default span.
    @JsonProperty("PhoneOrderCategorySpan")
    private Integer phoneOrderCategorySpan;

    @JsonProperty("EposShowOrderOverallNotes")
    private Boolean eposShowOrderOverallNotes;

    // The only text setting in the tile group; the other tile settings are flags. "" is kept and
    // written, while null is omitted.
    @JsonProperty("DeliveryPopupWalkInTileText")
    private String deliveryPopupWalkInTileText;

    @JsonProperty("PhoneOrderAddManualDiscountByLists")
    private Boolean phoneOrderAddManualDiscountByLists;

    // Works beside OrderDetailAddTimePopupIntervalsList below, but the two are set independently.
    // The flag can be true while the list is null or empty, and the list is kept even when the
    // flag is false.
    @JsonProperty("OrderDetailShowAddTimePopupWithList")
    private Boolean orderDetailShowAddTimePopupWithList;

    // This is the only field whose Java name starts with a capital letter. The explicit null
    // matches the default and keeps the key out of the output until a list is set. An empty list
    // is not null and is written as []. Element values have no bounds here.
    @JsonProperty("OrderDetailAddTimePopupIntervalsList")
    private List<Integer> OrderDetailAddTimePopupIntervalsList = null;

    @JsonProperty("DineInShowTableCapacityOnRestaurant")
    private Boolean dineInShowTableCapacityOnRestaurant;

    // Heads a grid of flags that cross three order types (delivery, pickup, walk-in) with the last
    // name, phone and email fields; the first-name flags are declared further down. Each key sets
    // one field, and none implies another.
    @JsonProperty("NewDeliveryOrderCustomerPopupShowLastName")
    private Boolean newDeliveryOrderCustomerPopupShowLastName;

    @JsonProperty("NewDeliveryOrderCustomerPopupShowPhone")
    private Boolean newDeliveryOrderCustomerPopupShowPhone;

    @JsonProperty("NewDeliveryOrderCustomerPopupShowEmail")
    private Boolean newDeliveryOrderCustomerPopupShowEmail;

    @JsonProperty("NewPickupOrderCustomerPopupShowLastName")
    private Boolean newPickupOrderCustomerPopupShowLastName;

    @JsonProperty("NewPickupOrderCustomerPopupShowPhone")
    private Boolean newPickupOrderCustomerPopupShowPhone;

    @JsonProperty("NewPickupOrderCustomerPopupShowEmail")
    private Boolean newPickupOrderCustomerPopupShowEmail;

    @JsonProperty("NewWalkInOrderCustomerPopupShowLastName")
    private Boolean newWalkInOrderCustomerPopupShowLastName;

    @JsonProperty("NewWalkInOrderCustomerPopupShowPhone")
    private Boolean newWalkInOrderCustomerPopupShowPhone;

    @JsonProperty("NewWalkInOrderCustomerPopupShowEmail")
    private Boolean newWalkInOrderCustomerPopupShowEmail;

    @JsonProperty("DeliveryPopupPrePostcodeValidationEnabled")
    private Boolean deliveryPopupPrePostcodeValidationEnabled;

    @JsonProperty("PhoneOrderReverseCartItemsEnabled")
    private Boolean phoneOrderReverseCartItemsEnabled;

    @JsonProperty("PhoneOrderBrandSectionSpan")
    private Integer phoneOrderBrandSectionSpan;

    @JsonProperty("PhoneOrderShowSectionsInBottom")
    private Boolean phoneOrderShowSectionsInBottom;

    @JsonProperty("PhoneOrderRecipeSpan")
    private Integer phoneOrderRecipeSpan;

    @JsonProperty("ShowSmallSunmiItemOnOrders")
    private Boolean showSmallSunmiItemOnOrders;

    // The enable flag for the promo voucher and the four voucher text keys below are stored
    // separately. The texts are kept and written whether this flag is true, false or null.
    @JsonProperty("PhoneOrderCheckoutApplyPromoVoucherEnable")
    private Boolean phoneOrderCheckoutApplyPromoVoucherEnable;

    @JsonProperty("PhoneOrderCheckoutApplyVoucherBtnText")
    private String phoneOrderCheckoutApplyVoucherBtnText;

    @JsonProperty("PhoneOrderCheckoutApplyGiftVoucherTileText")
    private String phoneOrderCheckoutApplyGiftVoucherTileText;

    @JsonProperty("PhoneOrderCheckoutApplyCustomerSpecificVoucherTileText")
    private String phoneOrderCheckoutApplyCustomerSpecificVoucherTileText;

    @JsonProperty("PhoneOrderCheckoutApplyPromoVoucherTileText")
    private String phoneOrderCheckoutApplyPromoVoucherTileText;

    // Its key ends in FirstNameOptional, unlike the ShowFirstName flags that follow. This class
    // keeps it separate and checks no combination with them.
    @JsonProperty("PhoneOrderCustomerPopupFirstNameOptional")
    private Boolean phoneOrderCustomerPopupFirstNameOptional;

    @JsonProperty("NewDeliveryOrderCustomerPopupShowFirstName")
    private Boolean newDeliveryOrderCustomerPopupShowFirstName;

    @JsonProperty("NewPickupOrderCustomerPopupShowFirstName")
    private Boolean newPickupOrderCustomerPopupShowFirstName;

    @JsonProperty("NewWalkInOrderCustomerPopupShowFirstName")
    private Boolean newWalkInOrderCustomerPopupShowFirstName;

    // No default is set here, so a missing key leaves null, which reads as neither enabled nor
    // disabled.
    @JsonProperty("TillPinAuthenticationEnabled")
    private Boolean tillPinAuthenticationEnabled;

    @JsonProperty("ShowFreeTimeOnReservationTableEnabled")
    private Boolean showFreeTimeOnReservationTableEnabled;

    @JsonProperty("PhoneOrderEmptyCartOnDeliveryTabChange")
    private Boolean phoneOrderEmptyCartOnDeliveryTabChange;

    @JsonProperty("PhoneOrderEditCompletedOrder")
    private Boolean phoneOrderEditCompletedOrder;

    // This key and PhoneOrderLandingMergeCustomerAddSearchPostcode, declared further down, are
    // distinct keys with similar wording; a value sent under one never reaches the other.
    @JsonProperty("PhoneOrderLandingMergeAddAndSearchCustomer")
    private Boolean phoneOrderLandingMergeAddAndSearchCustomer;

    @JsonProperty("PhoneOrderCheckoutRedirectBackToOrderDetailOnUpdateOrder")
    private Boolean phoneOrderCheckoutRedirectBackToOrderDetailOnUpdateOrder;

    @JsonProperty("DineInCheckoutSamePrintPaymentBtnFlowOnUpdateOrder")
    private Boolean dineInCheckoutSamePrintPaymentBtnFlowOnUpdateOrder;


    // The show-menu flag and the six menu image and text keys below are independent: the texts and
    // URLs are stored and written whether this flag is true, false or null.
    @JsonProperty("DineInOrderShowSelectMenuPopupOnTableStart")
    private Boolean dineInOrderShowSelectMenuPopupOnTableStart;


    // Stored as a plain String. Nothing in this class parses it as a URL, so a malformed value
    // reaches callers unchanged, and an absent key gives null rather than an empty string.
    @JsonProperty("DineInOrderSelectMenuPopupBreakfastImageUrl")
    private String dineInOrderSelectMenuPopupBreakfastImageUrl;


    @JsonProperty("DineInOrderSelectMenuPopupLunchImageUrl")
    private String dineInOrderSelectMenuPopupLunchImageUrl;


    @JsonProperty("DineInOrderSelectMenuPopupDinnerImageUrl")
    private String dineInOrderSelectMenuPopupDinnerImageUrl;


    // The three menu texts pair with the three image keys above by meal name only. Each is its own
    // field and may be set without its partner.
    @JsonProperty("DineInOrderSelectMenuPopupBreakfastText")
    private String dineInOrderSelectMenuPopupBreakfastText;


    @JsonProperty("DineInOrderSelectMenuPopupLunchText")
    private String dineInOrderSelectMenuPopupLunchText;


    @JsonProperty("DineInOrderSelectMenuPopupDinnerText")
    private String dineInOrderSelectMenuPopupDinnerText;


    @JsonProperty("CheckNetworkAvailability")
    private Boolean checkNetworkAvailability;


    @JsonProperty("CheckPingOnInternetConnect")
    private Boolean checkPingOnInternetConnect;

    @JsonProperty("DineInOrderEditGuestCountOnCreateOrder")
    private Boolean dineInOrderEditGuestCountOnCreateOrder;

    // Separate from OrderDetailShowAddTimePopupWithList above; each key drives only its own field.
    @JsonProperty("ShowAddTimePopupOnOrder")
    private Boolean showAddTimePopupOnOrder;

    @JsonProperty("PhoneOrderLandingMergeCustomerAddSearchPostcode")
    private Boolean phoneOrderLandingMergeCustomerAddSearchPostcode;

    // Kept verbatim, including leading or trailing spaces and "", since no setter trims.
    @JsonProperty("PhoneOrderLandingPostcodeAutoPopulateString")
    private String phoneOrderLandingPostcodeAutoPopulateString;

    // An Integer with no check that ties it to the length of the auto-populate string above or to
    // any minimum, so 0 or a negative value is stored as given.
    @JsonProperty("PhoneOrderLandingNoOfCharToAutoSearchPostcode")
    private Integer phoneOrderLandingNoOfCharToAutoSearchPostcode;

    // The two Retain flags differ only in their final word and are stored independently.
    @JsonProperty("MergeCustomerAddSearchPostcodeRetainOnCreateOrder")
    private Boolean mergeCustomerAddSearchPostcodeRetainOnCreateOrder;

    @JsonProperty("MergeCustomerAddSearchPostcodeRetainOnCheckout")
    private Boolean mergeCustomerAddSearchPostcodeRetainOnCheckout;

    // Separate from OrderDetailCheckoutShowSplitPaymentPopUp: its key adds ForOnlineOrders, and
    // the two are read and written independently.
    @JsonProperty("OrderDetailShowSplitPaymentPopUpForOnlineOrders")
    private Boolean orderDetailShowSplitPaymentPopUpForOnlineOrders;

    @JsonProperty("ShowPermissionDialogInApp")
    private Boolean showPermissionDialogInApp;

    // The camera and gallery flags are independent; either may be true, false or null whatever the
    // other holds.
    @JsonProperty("EnableCameraOption")
    private Boolean enableCameraOption;

    @JsonProperty("EnableGalleryOption")
    private Boolean enableGalleryOption;


    // Like the other accessors, this pair repeats the field's @JsonProperty. Without it, Jackson
    // would derive the property name from the method name ("phoneOrderingAllowed"), not from the
    // field's "isPhoneOrderingAllowed".
    @JsonProperty("isPhoneOrderingAllowed")
    public Boolean getPhoneOrderingAllowed() {
        return isPhoneOrderingAllowed;
    }

    @JsonProperty("isPhoneOrderingAllowed")
    public void setPhoneOrderingAllowed(Boolean phoneOrderingAllowed) {
        // The assignment needs no "this." because the parameter, lacking the "is" prefix, does not
        // shadow the field. Renaming the parameter to isPhoneOrderingAllowed would turn this into
        // a self-assignment of the parameter and leave the field untouched.
        isPhoneOrderingAllowed = phoneOrderingAllowed;
    }

    // The getter and setter follow the Java field name, not the key. If the names on the field,
    // getter and setter ever differ, Jackson stops treating them as one property.
    @JsonProperty("OrdersToMainSettingsRedirection")
    public Boolean getRedirectToOrderSetting() {
        return redirectToOrderSetting;
    }

    @JsonProperty("OrdersToMainSettingsRedirection")
    public void setRedirectToOrderSetting(Boolean redirectToOrderSetting) {
        this.redirectToOrderSetting = redirectToOrderSetting;
    }

    @JsonProperty("BookingsToMainSettingsRedirection")
    public Boolean getRedirectToBookingSetting() {
        return redirectToBookingSetting;
    }

    @JsonProperty("BookingsToMainSettingsRedirection")
    public void setRedirectToBookingSetting(Boolean redirectToBookingSetting) {
        this.redirectToBookingSetting = redirectToBookingSetting;
    }

    // Returns the stored wrapper as it is: null when the key was missing or JSON null, never a
    // substituted false.
    @JsonProperty("isSplitBillAllowed")
    public Boolean getSplitBillAllowed() {
        return isSplitBillAllowed;
    }

    @JsonProperty("isSplitBillAllowed")
    public void setSplitBillAllowed(Boolean splitBillAllowed) {
        // A plain assignment without "this." works for the same reason as in
        // setPhoneOrderingAllowed: the parameter name differs from the field name.
        isSplitBillAllowed = splitBillAllowed;
    }

    @JsonProperty("SimpleOrderingEnabled")
    public Boolean getSimpleOrderingEnabled() {
        return isSimpleOrderingEnabled;
    }

    @JsonProperty("SimpleOrderingEnabled")
    public void setSimpleOrderingEnabled(Boolean simpleOrderingEnabled) {
        isSimpleOrderingEnabled = simpleOrderingEnabled;
    }

    // Returns an Integer, so int n = getTableOrdersRefreshTime() throws NullPointerException when
    // the key was absent; compare with null first.
    @JsonProperty("TableOrdersRefreshTime")
    public Integer getTableOrdersRefreshTime() {
        return tableOrdersRefreshTime;
    }

    // Jackson calls this during reading with the parsed number, or with null for a JSON null. A
    // null clears any earlier value and drops the key from the next output.
    @JsonProperty("TableOrdersRefreshTime")
    public void setTableOrdersRefreshTime(Integer tableOrdersRefreshTime) {
        this.tableOrdersRefreshTime = tableOrdersRefreshTime;
    }

    @JsonProperty("LoyaltyOfflineDataSyncEnabled")
    public Boolean getLoyaltyOfflineDataSyncEnabled() {
        return loyaltyOfflineDataSyncEnabled;
    }

    @JsonProperty("LoyaltyOfflineDataSyncEnabled")
    public void setLoyaltyOfflineDataSyncEnabled(Boolean loyaltyOfflineDataSyncEnabled) {
        this.loyaltyOfflineDataSyncEnabled = loyaltyOfflineDataSyncEnabled;
    }

    @JsonProperty("DineInAutoUpdateVerificationEnabled")
    public Boolean getDineInAutoUpdateVerificationEnabled() {
        return isDineInAutoUpdateVerificationEnabled;
    }

    @JsonProperty("DineInAutoUpdateVerificationEnabled")
    public void setDineInAutoUpdateVerificationEnabled(Boolean dineInAutoUpdateVerificationEnabled) {
        isDineInAutoUpdateVerificationEnabled = dineInAutoUpdateVerificationEnabled;
    }

    @JsonProperty("BookingRedirectionEnabledOnEPOSFullView")
    public Boolean getBookingRedirectionEnabledOnEPOSFullView() {
        return isBookingRedirectionEnabledOnEPOSFullView;
    }

    @JsonProperty("BookingRedirectionEnabledOnEPOSFullView")
    public void setBookingRedirectionEnabledOnEPOSFullView(Boolean bookingRedirectionEnabledOnEPOSFullView) {
        isBookingRedirectionEnabledOnEPOSFullView = bookingRedirectionEnabledOnEPOSFullView;
    }

    @JsonProperty("ShowDeliveryAndPaymentFiltersOnOrders")
    public Boolean getShowDeliveryAndPaymentFiltersOnOrders() {
        return isShowDeliveryAndPaymentFiltersOnOrders;
    }

    @JsonProperty("ShowDeliveryAndPaymentFiltersOnOrders")
    public void setShowDeliveryAndPaymentFiltersOnOrders(Boolean showDeliveryAndPaymentFiltersOnOrders) {
        isShowDeliveryAndPaymentFiltersOnOrders = showDeliveryAndPaymentFiltersOnOrders;
    }

    // These accessors appear before the field they use. Java allows a method to reference a field
    // declared later in the class, and Jackson pairs them by name, so moving the declaration has
    // no effect on the JSON.
    @JsonProperty("DineInTableOrderManualCapacityPopUpEnabled")
    public Boolean getDineInTableOrderManualCapacityPopUpEnabled() {
        return dineInTableOrderManualCapacityPopUpEnabled;
    }

    @JsonProperty("DineInTableOrderManualCapacityPopUpEnabled")
    public void setDineInTableOrderManualCapacityPopUpEnabled(Boolean dineInTableOrderManualCapacityPopUpEnabled) {
        this.dineInTableOrderManualCapacityPopUpEnabled = dineInTableOrderManualCapacityPopUpEnabled;
    }

    // Declared after its accessors; its position affects neither compilation nor the written key
    // order, which the class-level list fixes.
    @JsonProperty("DineInTableOrderManualCapacityPopUpEnabled")
    private Boolean dineInTableOrderManualCapacityPopUpEnabled;

    @JsonProperty("DineInTableOrderStartTimeLiveCounterEnabled")
    public Boolean getDineInTableOrderStartTimeLiveCounterEnabled() {
        return dineInTableOrderStartTimeLiveCounterEnabled;
    }

    @JsonProperty("DineInTableOrderStartTimeLiveCounterEnabled")
    public void setDineInTableOrderStartTimeLiveCounterEnabled(Boolean dineInTableOrderStartTimeLiveCounterEnabled) {
        this.dineInTableOrderStartTimeLiveCounterEnabled = dineInTableOrderStartTimeLiveCounterEnabled;
    }

    @JsonProperty("DineInTableOrderStartTimeLiveCounterEnabled")
    private Boolean dineInTableOrderStartTimeLiveCounterEnabled;

    // Here the field comes before its accessors, the reverse of the two settings above; either
    // layout yields the same property.
    @JsonProperty("DineInTableOrderUpdatePrintOnUpdationEnabled")
    private Boolean dineInTableOrderUpdatePrintOnUpdationEnabled;

    @JsonProperty("DineInTableOrderUpdatePrintOnUpdationEnabled")
    public Boolean getDineInTableOrderUpdatePrintOnUpdationEnabled() {
        return dineInTableOrderUpdatePrintOnUpdationEnabled;
    }

    @JsonProperty("DineInTableOrderUpdatePrintOnUpdationEnabled")
    public void setDineInTableOrderUpdatePrintOnUpdationEnabled(Boolean dineInTableOrderUpdatePrintOnUpdationEnabled) {
        this.dineInTableOrderUpdatePrintOnUpdationEnabled = dineInTableOrderUpdatePrintOnUpdationEnabled;
    }

    @JsonProperty("DineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedItems")
    public Boolean getDineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedItems() {
        return dineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedItems;
    }

    @JsonProperty("DineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedItems")
    public void setDineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedItems(Boolean dineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedItems) {
        this.dineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedItems = dineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedItems;
    }

    @JsonProperty("DineInTableOrderUpdatePrintOnUpdationIncludeRemovedItems")
    public Boolean getDineInTableOrderUpdatePrintOnUpdationIncludeRemovedItems() {
        return dineInTableOrderUpdatePrintOnUpdationIncludeRemovedItems;
    }

    @JsonProperty("DineInTableOrderUpdatePrintOnUpdationIncludeRemovedItems")
    public void setDineInTableOrderUpdatePrintOnUpdationIncludeRemovedItems(Boolean dineInTableOrderUpdatePrintOnUpdationIncludeRemovedItems) {
        this.dineInTableOrderUpdatePrintOnUpdationIncludeRemovedItems = dineInTableOrderUpdatePrintOnUpdationIncludeRemovedItems;
    }

    @JsonProperty("DineInTableOrderUpdatePrintOnUpdationIncludeUpdatedItems")
    public Boolean getDineInTableOrderUpdatePrintOnUpdationIncludeUpdatedItems() {
        return dineInTableOrderUpdatePrintOnUpdationIncludeUpdatedItems;
    }

    @JsonProperty("DineInTableOrderUpdatePrintOnUpdationIncludeUpdatedItems")
    public void setDineInTableOrderUpdatePrintOnUpdationIncludeUpdatedItems(Boolean dineInTableOrderUpdatePrintOnUpdationIncludeUpdatedItems) {
        this.dineInTableOrderUpdatePrintOnUpdationIncludeUpdatedItems = dineInTableOrderUpdatePrintOnUpdationIncludeUpdatedItems;
    }

    @JsonProperty("DineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedQuantity")
    public Boolean getDineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedQuantity() {
        return dineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedQuantity;
    }

    @JsonProperty("DineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedQuantity")
    public void setDineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedQuantity(Boolean dineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedQuantity) {
        this.dineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedQuantity = dineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedQuantity;
    }

    @JsonProperty("PhoneOrderCheckoutShowSplitPaymentPopUp")
    public Boolean getPhoneOrderCheckoutShowSplitPaymentPopUp() {
        return phoneOrderCheckoutShowSplitPaymentPopUp;
    }

    @JsonProperty("PhoneOrderCheckoutShowSplitPaymentPopUp")
    public void setPhoneOrderCheckoutShowSplitPaymentPopUp(Boolean phoneOrderCheckoutShowSplitPaymentPopUp) {
        this.phoneOrderCheckoutShowSplitPaymentPopUp = phoneOrderCheckoutShowSplitPaymentPopUp;
    }

    @JsonProperty("DineInOrderCheckoutShowSplitPaymentPopUp")
    public Boolean getDineInOrderCheckoutShowSplitPaymentPopUp() {
        return dineInOrderCheckoutShowSplitPaymentPopUp;
    }

    @JsonProperty("DineInOrderCheckoutShowSplitPaymentPopUp")
    public void setDineInOrderCheckoutShowSplitPaymentPopUp(Boolean dineInOrderCheckoutShowSplitPaymentPopUp) {
        this.dineInOrderCheckoutShowSplitPaymentPopUp = dineInOrderCheckoutShowSplitPaymentPopUp;
    }

    @JsonProperty("OrderDetailCheckoutShowSplitPaymentPopUp")
    public Boolean getOrderDetailCheckoutShowSplitPaymentPopUp() {
        return orderDetailCheckoutShowSplitPaymentPopUp;
    }

    @JsonProperty("OrderDetailCheckoutShowSplitPaymentPopUp")
    public void setOrderDetailCheckoutShowSplitPaymentPopUp(Boolean orderDetailCheckoutShowSplitPaymentPopUp) {
        this.orderDetailCheckoutShowSplitPaymentPopUp = orderDetailCheckoutShowSplitPaymentPopUp;
    }

    @JsonProperty("RestaurantGrayTableShowSplitPaymentPopUp")
    public Boolean getRestaurantGrayTableShowSplitPaymentPopUp() {
        return restaurantGrayTableShowSplitPaymentPopUp;
    }

    @JsonProperty("RestaurantGrayTableShowSplitPaymentPopUp")
    public void setRestaurantGrayTableShowSplitPaymentPopUp(Boolean restaurantGrayTableShowSplitPaymentPopUp) {
        this.restaurantGrayTableShowSplitPaymentPopUp = restaurantGrayTableShowSplitPaymentPopUp;
    }

    @JsonProperty("DineInTableOrdersOnlyShowActiveTables")
    public Boolean getDineInTableOrdersOnlyShowActiveTables() {
        return dineInTableOrdersOnlyShowActiveTables;
    }

    @JsonProperty("DineInTableOrdersOnlyShowActiveTables")
    public void setDineInTableOrdersOnlyShowActiveTables(Boolean dineInTableOrdersOnlyShowActiveTables) {
        this.dineInTableOrdersOnlyShowActiveTables = dineInTableOrdersOnlyShowActiveTables;
    }

    @JsonProperty("ShowAllEposOrdersInSeparateMiddleSection")
    public Boolean getShowAllEposOrdersInSeparateMiddleSection() {
        return showAllEposOrdersInSeparateMiddleSection;
    }

    @JsonProperty("ShowAllEposOrdersInSeparateMiddleSection")
    public void setShowAllEposOrdersInSeparateMiddleSection(Boolean showAllEposOrdersInSeparateMiddleSection) {
        this.showAllEposOrdersInSeparateMiddleSection = showAllEposOrdersInSeparateMiddleSection;
    }

    @JsonProperty("ShowPaymentFiltersOnEposOrders")
    public Boolean getShowPaymentFiltersOnEposOrders() {
        return showPaymentFiltersOnEposOrders;
    }

    @JsonProperty("ShowPaymentFiltersOnEposOrders")
    public void setShowPaymentFiltersOnEposOrders(Boolean showPaymentFiltersOnEposOrders) {
        this.showPaymentFiltersOnEposOrders = showPaymentFiltersOnEposOrders;
    }

    @JsonProperty("EposOrdersRefreshTime")
    public Integer getEposOrdersRefreshTime() {
        return eposOrdersRefreshTime;
    }

    @JsonProperty("EposOrdersRefreshTime")
    public void setEposOrdersRefreshTime(Integer eposOrdersRefreshTime) {
        this.eposOrdersRefreshTime = eposOrdersRefreshTime;
    }

    @JsonProperty("BookingsManualGuestEntryEnabled")
    public Boolean getBookingsManualGuestEntryEnabled() {
        return bookingsManualGuestEntryEnabled;
    }

    @JsonProperty("BookingsManualGuestEntryEnabled")
    public void setBookingsManualGuestEntryEnabled(Boolean bookingsManualGuestEntryEnabled) {
        this.bookingsManualGuestEntryEnabled = bookingsManualGuestEntryEnabled;
    }

    @JsonProperty("isCashDrawerEnabled")
    public Boolean getCashDrawerEnabled() {
        return isCashDrawerEnabled;
    }

    @JsonProperty("isCashDrawerEnabled")
    public void setCashDrawerEnabled(Boolean cashDrawerEnabled) {
        isCashDrawerEnabled = cashDrawerEnabled;
    }

    @JsonProperty("isOneClickBookingEnabled")
    public Boolean getOneClickBookingEnabled() {
        return isOneClickBookingEnabled;
    }

    @JsonProperty("isOneClickBookingEnabled")
    public void setOneClickBookingEnabled(Boolean oneClickBookingEnabled) {
        isOneClickBookingEnabled = oneClickBookingEnabled;
    }

    @JsonProperty("isOneClickBookingOnRestaurantEnabled")
    public Boolean getOneClickBookingOnRestaurantEnabled() {
        return isOneClickBookingOnRestaurantEnabled;
    }

    @JsonProperty("isOneClickBookingOnRestaurantEnabled")
    public void setOneClickBookingOnRestaurantEnabled(Boolean oneClickBookingOnRestaurantEnabled) {
        isOneClickBookingOnRestaurantEnabled = oneClickBookingOnRestaurantEnabled;
    }

    @JsonProperty("PrinterSettingsPrinter1Label")
    public String getPrinterSettingsPrinter1Label() {
        return printerSettingsPrinter1Label;
    }

    @JsonProperty("PrinterSettingsPrinter1Label")
    public void setPrinterSettingsPrinter1Label(String printerSettingsPrinter1Label) {
        this.printerSettingsPrinter1Label = printerSettingsPrinter1Label;
    }

    @JsonProperty("PrinterSettingsPrinter2Label")
    public String getPrinterSettingsPrinter2Label() {
        return printerSettingsPrinter2Label;
    }

    @JsonProperty("PrinterSettingsPrinter2Label")
    public void setPrinterSettingsPrinter2Label(String printerSettingsPrinter2Label) {
        this.printerSettingsPrinter2Label = printerSettingsPrinter2Label;
    }

    @JsonProperty("DineInTableOrderTableSwitchingEnabled")
    public Boolean getDineInTableOrderTableSwitchingEnabled() {
        return dineInTableOrderTableSwitchingEnabled;
    }

    @JsonProperty("DineInTableOrderTableSwitchingEnabled")
    public void setDineInTableOrderTableSwitchingEnabled(Boolean dineInTableOrderTableSwitchingEnabled) {
        this.dineInTableOrderTableSwitchingEnabled = dineInTableOrderTableSwitchingEnabled;
    }

    // The getter and setter carry the same key as the field, so Jackson reads and writes one
    // property. The key's absence from the order list affects only where it is placed in the
    // output.
    @JsonProperty("DineInTableOrderTableJoiningEnabled")
    public Boolean getDineInTableOrderTableJoiningEnabled() {
        return dineInTableOrderTableJoiningEnabled;
    }

    @JsonProperty("DineInTableOrderTableJoiningEnabled")
    public void setDineInTableOrderTableJoiningEnabled(Boolean dineInTableOrderTableJoiningEnabled) {
        this.dineInTableOrderTableJoiningEnabled = dineInTableOrderTableJoiningEnabled;
    }


    @JsonProperty("DineInTableOrderHoldBeforeCheckoutEnabled")
    public Boolean getDineInTableOrderHoldBeforeCheckoutEnabled() {
        return dineInTableOrderHoldBeforeCheckoutEnabled;
    }

    @JsonProperty("DineInTableOrderHoldBeforeCheckoutEnabled")
    public void setDineInTableOrderHoldBeforeCheckoutEnabled(Boolean dineInTableOrderHoldBeforeCheckoutEnabled) {
        this.dineInTableOrderHoldBeforeCheckoutEnabled = dineInTableOrderHoldBeforeCheckoutEnabled;
    }

    @JsonProperty("DineInTableOrderHoldBeforeCheckoutPrintEnabled")
    public Boolean getDineInTableOrderHoldBeforeCheckoutPrintEnabled() {
        return dineInTableOrderHoldBeforeCheckoutPrintEnabled;
    }

    @JsonProperty("DineInTableOrderHoldBeforeCheckoutPrintEnabled")
    public void setDineInTableOrderHoldBeforeCheckoutPrintEnabled(Boolean dineInTableOrderHoldBeforeCheckoutPrintEnabled) {
        this.dineInTableOrderHoldBeforeCheckoutPrintEnabled = dineInTableOrderHoldBeforeCheckoutPrintEnabled;
    }

    @JsonProperty("OrderRefundEnabled")
    public Boolean getOrderRefundEnabled() {
        return orderRefundEnabled;
    }

    @JsonProperty("OrderRefundEnabled")
    public void setOrderRefundEnabled(Boolean orderRefundEnabled) {
        this.orderRefundEnabled = orderRefundEnabled;
    }

    @JsonProperty("ShowWebSourceOnOrderDetailScreen")
    public Boolean getShowWebSourceOnOrderDetailScreen() {
        return showWebSourceOnOrderDetailScreen;
    }

    @JsonProperty("ShowWebSourceOnOrderDetailScreen")
    public void setShowWebSourceOnOrderDetailScreen(Boolean showWebSourceOnOrderDetailScreen) {
        this.showWebSourceOnOrderDetailScreen = showWebSourceOnOrderDetailScreen;
    }

    // The getter omits the "Is" prefix, but the written key keeps its capital "Is" because the
    // annotation fixes it; only that exact spelling reaches this field when reading.
    @JsonProperty("IsStartDineInOrderWithBookingEnabled")
    public Boolean getStartDineInOrderWithBookingEnabled() {
        return isStartDineInOrderWithBookingEnabled;
    }

    @JsonProperty("IsStartDineInOrderWithBookingEnabled")
    public void setStartDineInOrderWithBookingEnabled(Boolean startDineInOrderWithBookingEnabled) {
        isStartDineInOrderWithBookingEnabled = startDineInOrderWithBookingEnabled;
    }

    @JsonProperty("IsBookingDepositEditableEnabled")
    public Boolean getBookingDepositEditableEnabled() {
        return isBookingDepositEditableEnabled;
    }

    @JsonProperty("IsBookingDepositEditableEnabled")
    public void setBookingDepositEditableEnabled(Boolean bookingDepositEditableEnabled) {
        isBookingDepositEditableEnabled = bookingDepositEditableEnabled;
    }

    @JsonProperty("IsHistoryRedirectionOnOrdersEnabled")
    public Boolean getHistoryRedirectionOnOrdersEnabled() {
        return isHistoryRedirectionOnOrdersEnabled;
    }

    @JsonProperty("IsHistoryRedirectionOnOrdersEnabled")
    public void setHistoryRedirectionOnOrdersEnabled(Boolean historyRedirectionOnOrdersEnabled) {
        isHistoryRedirectionOnOrdersEnabled = historyRedirectionOnOrdersEnabled;
    }

    // Returns the text unchanged; callers get null, not "", when the key was missing.
    @JsonProperty("EposOrderDefaultFilterText")
    public String getEposOrderDefaultFilterText() {
        return eposOrderDefaultFilterText;
    }

    @JsonProperty("EposOrderDefaultFilterText")
    public void setEposOrderDefaultFilterText(String eposOrderDefaultFilterText) {
        this.eposOrderDefaultFilterText = eposOrderDefaultFilterText;
    }

    @JsonProperty("EposRequestForPaymentEnabled")
    public Boolean getEposRequestForPaymentEnabled() {
        return eposRequestForPaymentEnabled;
    }

    @JsonProperty("EposRequestForPaymentEnabled")
    public void setEposRequestForPaymentEnabled(Boolean eposRequestForPaymentEnabled) {
        this.eposRequestForPaymentEnabled = eposRequestForPaymentEnabled;
    }

    @JsonProperty("SyncOrderPrintIdsEnabled")
    public Boolean getSyncOrderPrintIdsEnabled() {
        return syncOrderPrintIdsEnabled;
    }

    @JsonProperty("SyncOrderPrintIdsEnabled")
    public void setSyncOrderPrintIdsEnabled(Boolean syncOrderPrintIdsEnabled) {
        this.syncOrderPrintIdsEnabled = syncOrderPrintIdsEnabled;
    }

    @JsonProperty("SimpleOrderingAccountNoEnabled")
    public Boolean getSimpleOrderingAccountNoEnabled() {
        return simpleOrderingAccountNoEnabled;
    }

    @JsonProperty("SimpleOrderingAccountNoEnabled")
    public void setSimpleOrderingAccountNoEnabled(Boolean simpleOrderingAccountNoEnabled) {
        this.simpleOrderingAccountNoEnabled = simpleOrderingAccountNoEnabled;
    }

    @JsonProperty("SimpleOrderingRestaurantNameEnabled")
    public Boolean getSimpleOrderingRestaurantNameEnabled() {
        return simpleOrderingRestaurantNameEnabled;
    }

    @JsonProperty("SimpleOrderingRestaurantNameEnabled")
    public void setSimpleOrderingRestaurantNameEnabled(Boolean simpleOrderingRestaurantNameEnabled) {
        this.simpleOrderingRestaurantNameEnabled = simpleOrderingRestaurantNameEnabled;
    }

    @JsonProperty("EditExistingTableOrder")
    public Boolean getEditExistingTableOrder() {
        return editExistingTableOrder;
    }

    @JsonProperty("EditExistingTableOrder")
    public void setEditExistingTableOrder(Boolean editExistingTableOrder) {
        this.editExistingTableOrder = editExistingTableOrder;
    }

    @JsonProperty("CustomerDeliveryDayEnabled")
    public Boolean getCustomerDeliveryDayEnabled() {
        return customerDeliveryDayEnabled;
    }

    @JsonProperty("CustomerDeliveryDayEnabled")
    public void setCustomerDeliveryDayEnabled(Boolean customerDeliveryDayEnabled) {
        this.customerDeliveryDayEnabled = customerDeliveryDayEnabled;
    }

    // Returns the stored Integer even when SyncOrderPrintIdsEnabled is false or null; nothing here
    // gates one on the other.
    @JsonProperty("SyncOrderPrintIdsTimer")
    public Integer getSyncOrderPrintIdsTimer() {
        return syncOrderPrintIdsTimer;
    }

    // Jackson passes the parsed number straight in. An out-of-range JSON number fails before this
    // is called, so the field only ever holds an int-sized value or null.
    @JsonProperty("SyncOrderPrintIdsTimer")
    public void setSyncOrderPrintIdsTimer(Integer syncOrderPrintIdsTimer) {
        this.syncOrderPrintIdsTimer = syncOrderPrintIdsTimer;
    }

    @JsonProperty("CompleteAllOrdersEnabled")
    public Boolean getCompleteAllOrdersEnabled() {
        return completeAllOrdersEnabled;
    }

    @JsonProperty("CompleteAllOrdersEnabled")
    public void setCompleteAllOrdersEnabled(Boolean completeAllOrdersEnabled) {
        this.completeAllOrdersEnabled = completeAllOrdersEnabled;
    }

    @JsonProperty("CompleteAllEposOrdersEnabled")
    public Boolean getCompleteAllEposOrdersEnabled() {
        return completeAllEposOrdersEnabled;
    }

    @JsonProperty("CompleteAllEposOrdersEnabled")
    public void setCompleteAllEposOrdersEnabled(Boolean completeAllEposOrdersEnabled) {
        this.completeAllEposOrdersEnabled = completeAllEposOrdersEnabled;
    }

    @JsonProperty("EposAddCustomPostcodeEnabled")
    public Boolean getEposAddCustomPostcodeEnabled() {
        return eposAddCustomPostcodeEnabled;
    }

    @JsonProperty("EposAddCustomPostcodeEnabled")
    public void setEposAddCustomPostcodeEnabled(Boolean eposAddCustomPostcodeEnabled) {
        this.eposAddCustomPostcodeEnabled = eposAddCustomPostcodeEnabled;
    }

    @JsonProperty("EposAddCustomAddressEnabled")
    public Boolean getEposAddCustomAddressEnabled() {
        return eposAddCustomAddressEnabled;
    }

    @JsonProperty("EposAddCustomAddressEnabled")
    public void setEposAddCustomAddressEnabled(Boolean eposAddCustomAddressEnabled) {
        this.eposAddCustomAddressEnabled = eposAddCustomAddressEnabled;
    }

    @JsonProperty("ShowDeliveryTypePopupOnNewOrderBtnEnabled")
    public Boolean getShowDeliveryTypePopupOnNewOrderBtnEnabled() {
        return showDeliveryTypePopupOnNewOrderBtnEnabled;
    }

    @JsonProperty("ShowDeliveryTypePopupOnNewOrderBtnEnabled")
    public void setShowDeliveryTypePopupOnNewOrderBtnEnabled(Boolean showDeliveryTypePopupOnNewOrderBtnEnabled) {
        this.showDeliveryTypePopupOnNewOrderBtnEnabled = showDeliveryTypePopupOnNewOrderBtnEnabled;
    }

    @JsonProperty("DeliveryPopupOnNewOrderDeliveryCustomerDetailEnabled")
    public Boolean getDeliveryPopupOnNewOrderDeliveryCustomerDetailEnabled() {
        return deliveryPopupOnNewOrderDeliveryCustomerDetailEnabled;
    }

    @JsonProperty("DeliveryPopupOnNewOrderDeliveryCustomerDetailEnabled")
    public void setDeliveryPopupOnNewOrderDeliveryCustomerDetailEnabled(Boolean deliveryPopupOnNewOrderDeliveryCustomerDetailEnabled) {
        this.deliveryPopupOnNewOrderDeliveryCustomerDetailEnabled = deliveryPopupOnNewOrderDeliveryCustomerDetailEnabled;
    }

    @JsonProperty("DeliveryPopupOnNewOrderPickupCustomerDetailEnabled")
    public Boolean getDeliveryPopupOnNewOrderPickupCustomerDetailEnabled() {
        return deliveryPopupOnNewOrderPickupCustomerDetailEnabled;
    }

    @JsonProperty("DeliveryPopupOnNewOrderPickupCustomerDetailEnabled")
    public void setDeliveryPopupOnNewOrderPickupCustomerDetailEnabled(Boolean deliveryPopupOnNewOrderPickupCustomerDetailEnabled) {
        this.deliveryPopupOnNewOrderPickupCustomerDetailEnabled = deliveryPopupOnNewOrderPickupCustomerDetailEnabled;
    }

    @JsonProperty("DeliveryPopupOnNewOrderWalkInCustomerDetailEnabled")
    public Boolean getDeliveryPopupOnNewOrderWalkInCustomerDetailEnabled() {
        return deliveryPopupOnNewOrderWalkInCustomerDetailEnabled;
    }

    @JsonProperty("DeliveryPopupOnNewOrderWalkInCustomerDetailEnabled")
    public void setDeliveryPopupOnNewOrderWalkInCustomerDetailEnabled(Boolean deliveryPopupOnNewOrderWalkInCustomerDetailEnabled) {
        this.deliveryPopupOnNewOrderWalkInCustomerDetailEnabled = deliveryPopupOnNewOrderWalkInCustomerDetailEnabled;
    }

    @JsonProperty("DineInTableOrderSingleFinishFlowOnCheckout")
    public Boolean getDineInTableOrderSingleFinishFlowOnCheckout() {
        return dineInTableOrderSingleFinishFlowOnCheckout;
    }

    @JsonProperty("DineInTableOrderSingleFinishFlowOnCheckout")
    public void setDineInTableOrderSingleFinishFlowOnCheckout(Boolean dineInTableOrderSingleFinishFlowOnCheckout) {
        this.dineInTableOrderSingleFinishFlowOnCheckout = dineInTableOrderSingleFinishFlowOnCheckout;
    }

    @JsonProperty("EposDineInOrderStayOnCheckoutAfterSplitPaymentPopup")
    public Boolean getEposDineInOrderStayOnCheckoutAfterSplitPaymentPopup() {
        return eposDineInOrderStayOnCheckoutAfterSplitPaymentPopup;
    }

    @JsonProperty("EposDineInOrderStayOnCheckoutAfterSplitPaymentPopup")
    public void setEposDineInOrderStayOnCheckoutAfterSplitPaymentPopup(Boolean eposDineInOrderStayOnCheckoutAfterSplitPaymentPopup) {
        this.eposDineInOrderStayOnCheckoutAfterSplitPaymentPopup = eposDineInOrderStayOnCheckoutAfterSplitPaymentPopup;
    }

    @JsonProperty("ShowOldSplitPaymentPopup")
    public Boolean getShowOldSplitPaymentPopup() {
        return showOldSplitPaymentPopup;
    }

    @JsonProperty("ShowOldSplitPaymentPopup")
    public void setShowOldSplitPaymentPopup(Boolean showOldSplitPaymentPopup) {
        this.showOldSplitPaymentPopup = showOldSplitPaymentPopup;
    }

    @JsonProperty("PhoneOrderShowExtrasGridPopup")
    public Boolean getPhoneOrderShowExtrasGridPopup() {
        return phoneOrderShowExtrasGridPopup;
    }

    @JsonProperty("PhoneOrderShowExtrasGridPopup")
    public void setPhoneOrderShowExtrasGridPopup(Boolean phoneOrderShowExtrasGridPopup) {
        this.phoneOrderShowExtrasGridPopup = phoneOrderShowExtrasGridPopup;
    }

    // Each tile getter returns only its own field; none looks at the other tile flags or derives a
    // default from them.
    @JsonProperty("DeliveryPopupShowDeliveryTile")
    public Boolean getDeliveryPopupShowDeliveryTile() {
        return deliveryPopupShowDeliveryTile;
    }

    @JsonProperty("DeliveryPopupShowDeliveryTile")
    public void setDeliveryPopupShowDeliveryTile(Boolean deliveryPopupShowDeliveryTile) {
        this.deliveryPopupShowDeliveryTile = deliveryPopupShowDeliveryTile;
    }

    @JsonProperty("DeliveryPopupShowPickupTile")
    public Boolean getDeliveryPopupShowPickupTile() {

        return deliveryPopupShowPickupTile;
    }

    @JsonProperty("DeliveryPopupShowPickupTile")
    public void setDeliveryPopupShowPickupTile(Boolean deliveryPopupShowPickupTile) {
        this.deliveryPopupShowPickupTile = deliveryPopupShowPickupTile;
    }

    @JsonProperty("DeliveryPopupShowWalkInTile")
    public Boolean getDeliveryPopupShowWalkInTile() {
        return deliveryPopupShowWalkInTile;
    }

    @JsonProperty("DeliveryPopupShowWalkInTile")
    public void setDeliveryPopupShowWalkInTile(Boolean deliveryPopupShowWalkInTile) {
        this.deliveryPopupShowWalkInTile = deliveryPopupShowWalkInTile;
    }

    @JsonProperty("DeliveryPopupShowDineInTile")
    public Boolean getDeliveryPopupShowDineInTile() {
        return deliveryPopupShowDineInTile;
    }

    @JsonProperty("DeliveryPopupShowDineInTile")
    public void setDeliveryPopupShowDineInTile(Boolean deliveryPopupShowDineInTile) {
        this.deliveryPopupShowDineInTile = deliveryPopupShowDineInTile;
    }

    @JsonProperty("EditExistingPhoneOrder")
    public Boolean getEditExistingPhoneOrder() {
        return editExistingPhoneOrder;
    }

    @JsonProperty("EditExistingPhoneOrder")
    public void setEditExistingPhoneOrder(Boolean editExistingPhoneOrder) {
        this.editExistingPhoneOrder = editExistingPhoneOrder;
    }

    @JsonProperty("CompleteOrderOnOrderDetailSplitPopup")
    public Boolean getCompleteOrderOnOrderDetailSplitPopup() {
        return completeOrderOnOrderDetailSplitPopup;
    }

    @JsonProperty("CompleteOrderOnOrderDetailSplitPopup")
    public void setCompleteOrderOnOrderDetailSplitPopup(Boolean completeOrderOnOrderDetailSplitPopup) {
        this.completeOrderOnOrderDetailSplitPopup = completeOrderOnOrderDetailSplitPopup;
    }

    @JsonProperty("DineInOrderHoldTableButtonOnCreateOrder")
    public Boolean getDineInOrderHoldTableButtonOnCreateOrder() {
        return dineInOrderHoldTableButtonOnCreateOrder;
    }

    @JsonProperty("DineInOrderHoldTableButtonOnCreateOrder")
    public void setDineInOrderHoldTableButtonOnCreateOrder(Boolean dineInOrderHoldTableButtonOnCreateOrder) {
        this.dineInOrderHoldTableButtonOnCreateOrder = dineInOrderHoldTableButtonOnCreateOrder;
    }

    @JsonProperty("DineInOrderReleaseTableOnCheckoutPaymentEnabled")
    public Boolean getDineInOrderReleaseTableOnCheckoutPaymentEnabled() {
        return dineInOrderReleaseTableOnCheckoutPaymentEnabled;
    }

    @JsonProperty("DineInOrderReleaseTableOnCheckoutPaymentEnabled")
    public void setDineInOrderReleaseTableOnCheckoutPaymentEnabled(Boolean dineInOrderReleaseTableOnCheckoutPaymentEnabled) {
        this.dineInOrderReleaseTableOnCheckoutPaymentEnabled = dineInOrderReleaseTableOnCheckoutPaymentEnabled;
    }

    // Returns the raw Integer; no span is substituted when it is null, zero or negative.
    @JsonProperty("PhoneOrderCategorySpan")
    public Integer getPhoneOrderCategorySpan() {
        return phoneOrderCategorySpan;
    }

    @JsonProperty("PhoneOrderCategorySpan")
    public void setPhoneOrderCategorySpan(Integer phoneOrderCategorySpan) {
        this.phoneOrderCategorySpan = phoneOrderCategorySpan;
    }

    @JsonProperty("EposShowOrderOverallNotes")
    public Boolean getEposShowOrderOverallNotes() {
        return eposShowOrderOverallNotes;
    }

    @JsonProperty("EposShowOrderOverallNotes")
    public void setEposShowOrderOverallNotes(Boolean eposShowOrderOverallNotes) {
        this.eposShowOrderOverallNotes = eposShowOrderOverallNotes;
    }

    @JsonProperty("DeliveryPopupWalkInTileText")
    public String getDeliveryPopupWalkInTileText() {
        return deliveryPopupWalkInTileText;
    }

    // Stores the text as given; passing null removes the key from the next output.
    @JsonProperty("DeliveryPopupWalkInTileText")
    public void setDeliveryPopupWalkInTileText(String deliveryPopupWalkInTileText) {
        this.deliveryPopupWalkInTileText = deliveryPopupWalkInTileText;
    }

    @JsonProperty("PhoneOrderAddManualDiscountByLists")
    public Boolean getPhoneOrderAddManualDiscountByLists() {
        return phoneOrderAddManualDiscountByLists;
    }

    @JsonProperty("PhoneOrderAddManualDiscountByLists")
    public void setPhoneOrderAddManualDiscountByLists(Boolean phoneOrderAddManualDiscountByLists) {
        this.phoneOrderAddManualDiscountByLists = phoneOrderAddManualDiscountByLists;
    }

    @JsonProperty("OrderDetailShowAddTimePopupWithList")
    public Boolean getOrderDetailShowAddTimePopupWithList() {
        return orderDetailShowAddTimePopupWithList;
    }

    @JsonProperty("OrderDetailShowAddTimePopupWithList")
    public void setOrderDetailShowAddTimePopupWithList(Boolean orderDetailShowAddTimePopupWithList) {
        this.orderDetailShowAddTimePopupWithList = orderDetailShowAddTimePopupWithList;
    }

    // Returns the stored list itself, not a copy, so a caller that adds or removes elements
    // changes what this object writes next time.
    @JsonProperty("OrderDetailAddTimePopupIntervalsList")
    public List<Integer> getOrderDetailAddTimePopupIntervalsList() {
        return OrderDetailAddTimePopupIntervalsList;
    }

    // Keeps the caller's list by reference, so later changes the caller makes to that list show up
    // here too. Passing null removes the key from the output, while an empty list is written as
    // []. The assignment works without "this." because the parameter's lower-case first letter
    // differs from the capitalised field name.
    @JsonProperty("OrderDetailAddTimePopupIntervalsList")
    public void setOrderDetailAddTimePopupIntervalsList(List<Integer> orderDetailAddTimePopupIntervalsList) {
        OrderDetailAddTimePopupIntervalsList = orderDetailAddTimePopupIntervalsList;
    }

    @JsonProperty("DineInShowTableCapacityOnRestaurant")
    public Boolean getDineInShowTableCapacityOnRestaurant() {
        return dineInShowTableCapacityOnRestaurant;
    }

    @JsonProperty("DineInShowTableCapacityOnRestaurant")
    public void setDineInShowTableCapacityOnRestaurant(Boolean dineInShowTableCapacityOnRestaurant) {
        this.dineInShowTableCapacityOnRestaurant = dineInShowTableCapacityOnRestaurant;
    }

    @JsonProperty("NewDeliveryOrderCustomerPopupShowLastName")
    public Boolean getNewDeliveryOrderCustomerPopupShowLastName() {
        return newDeliveryOrderCustomerPopupShowLastName;
    }

    @JsonProperty("NewDeliveryOrderCustomerPopupShowLastName")
    public void setNewDeliveryOrderCustomerPopupShowLastName(Boolean newDeliveryOrderCustomerPopupShowLastName) {
        this.newDeliveryOrderCustomerPopupShowLastName = newDeliveryOrderCustomerPopupShowLastName;
    }

    @JsonProperty("NewDeliveryOrderCustomerPopupShowPhone")
    public Boolean getNewDeliveryOrderCustomerPopupShowPhone() {
        return newDeliveryOrderCustomerPopupShowPhone;
    }

    @JsonProperty("NewDeliveryOrderCustomerPopupShowPhone")
    public void setNewDeliveryOrderCustomerPopupShowPhone(Boolean newDeliveryOrderCustomerPopupShowPhone) {
        this.newDeliveryOrderCustomerPopupShowPhone = newDeliveryOrderCustomerPopupShowPhone;
    }

    @JsonProperty("NewDeliveryOrderCustomerPopupShowEmail")
    public Boolean getNewDeliveryOrderCustomerPopupShowEmail() {
        return newDeliveryOrderCustomerPopupShowEmail;
    }

    @JsonProperty("NewDeliveryOrderCustomerPopupShowEmail")
    public void setNewDeliveryOrderCustomerPopupShowEmail(Boolean newDeliveryOrderCustomerPopupShowEmail) {
        this.newDeliveryOrderCustomerPopupShowEmail = newDeliveryOrderCustomerPopupShowEmail;
    }

    @JsonProperty("NewPickupOrderCustomerPopupShowLastName")
    public Boolean getNewPickupOrderCustomerPopupShowLastName() {
        return newPickupOrderCustomerPopupShowLastName;
    }

    @JsonProperty("NewPickupOrderCustomerPopupShowLastName")
    public void setNewPickupOrderCustomerPopupShowLastName(Boolean newPickupOrderCustomerPopupShowLastName) {
        this.newPickupOrderCustomerPopupShowLastName = newPickupOrderCustomerPopupShowLastName;
    }

    @JsonProperty("NewPickupOrderCustomerPopupShowPhone")
    public Boolean getNewPickupOrderCustomerPopupShowPhone() {
        return newPickupOrderCustomerPopupShowPhone;
    }

    @JsonProperty("NewPickupOrderCustomerPopupShowPhone")
    public void setNewPickupOrderCustomerPopupShowPhone(Boolean newPickupOrderCustomerPopupShowPhone) {
        this.newPickupOrderCustomerPopupShowPhone = newPickupOrderCustomerPopupShowPhone;
    }

    @JsonProperty("NewPickupOrderCustomerPopupShowEmail")
    public Boolean getNewPickupOrderCustomerPopupShowEmail() {
        return newPickupOrderCustomerPopupShowEmail;
    }

    @JsonProperty("NewPickupOrderCustomerPopupShowEmail")
    public void setNewPickupOrderCustomerPopupShowEmail(Boolean newPickupOrderCustomerPopupShowEmail) {
        this.newPickupOrderCustomerPopupShowEmail = newPickupOrderCustomerPopupShowEmail;
    }

    @JsonProperty("NewWalkInOrderCustomerPopupShowLastName")
    public Boolean getNewWalkInOrderCustomerPopupShowLastName() {
        return newWalkInOrderCustomerPopupShowLastName;
    }

    @JsonProperty("NewWalkInOrderCustomerPopupShowLastName")
    public void setNewWalkInOrderCustomerPopupShowLastName(Boolean newWalkInOrderCustomerPopupShowLastName) {
        this.newWalkInOrderCustomerPopupShowLastName = newWalkInOrderCustomerPopupShowLastName;
    }

    // The annotation and the method are separated by a blank line. Blank lines carry no meaning in
    // Java, so the annotation still applies to this getter.
    @JsonProperty("NewWalkInOrderCustomerPopupShowPhone")

    public Boolean getNewWalkInOrderCustomerPopupShowPhone() {
        return newWalkInOrderCustomerPopupShowPhone;
    }

    @JsonProperty("NewWalkInOrderCustomerPopupShowPhone")
    public void setNewWalkInOrderCustomerPopupShowPhone(Boolean newWalkInOrderCustomerPopupShowPhone) {
        this.newWalkInOrderCustomerPopupShowPhone = newWalkInOrderCustomerPopupShowPhone;
    }

    // The same blank-line layout as the phone getter above; the annotation still binds this method
    // to its key.
    @JsonProperty("NewWalkInOrderCustomerPopupShowEmail")

    public Boolean getNewWalkInOrderCustomerPopupShowEmail() {
        return newWalkInOrderCustomerPopupShowEmail;
    }

    @JsonProperty("NewWalkInOrderCustomerPopupShowEmail")
    public void setNewWalkInOrderCustomerPopupShowEmail(Boolean newWalkInOrderCustomerPopupShowEmail) {
        this.newWalkInOrderCustomerPopupShowEmail = newWalkInOrderCustomerPopupShowEmail;
    }

    @JsonProperty("DeliveryPopupPrePostcodeValidationEnabled")
    public Boolean getDeliveryPopupPrePostcodeValidationEnabled() {
        return deliveryPopupPrePostcodeValidationEnabled;
    }

    @JsonProperty("DeliveryPopupPrePostcodeValidationEnabled")
    public void setDeliveryPopupPrePostcodeValidationEnabled(Boolean deliveryPopupPrePostcodeValidationEnabled) {
        this.deliveryPopupPrePostcodeValidationEnabled = deliveryPopupPrePostcodeValidationEnabled;
    }

    @JsonProperty("PhoneOrderReverseCartItemsEnabled")
    public Boolean getPhoneOrderReverseCartItemsEnabled() {
        return phoneOrderReverseCartItemsEnabled;
    }

    @JsonProperty("PhoneOrderReverseCartItemsEnabled")
    public void setPhoneOrderReverseCartItemsEnabled(Boolean phoneOrderReverseCartItemsEnabled) {
        this.phoneOrderReverseCartItemsEnabled = phoneOrderReverseCartItemsEnabled;
    }

    @JsonProperty("PhoneOrderBrandSectionSpan")
    public Integer getPhoneOrderBrandSectionSpan() {
        return phoneOrderBrandSectionSpan;
    }

    @JsonProperty("PhoneOrderBrandSectionSpan")
    public void setPhoneOrderBrandSectionSpan(Integer phoneOrderBrandSectionSpan) {
        this.phoneOrderBrandSectionSpan = phoneOrderBrandSectionSpan;
    }

    @JsonProperty("PhoneOrderShowSectionsInBottom")
    public Boolean getPhoneOrderShowSectionsInBottom() {
        return phoneOrderShowSectionsInBottom;
    }

    @JsonProperty("PhoneOrderShowSectionsInBottom")
    public void setPhoneOrderShowSectionsInBottom(Boolean phoneOrderShowSectionsInBottom) {
        this.phoneOrderShowSectionsInBottom = phoneOrderShowSectionsInBottom;
    }

    @JsonProperty("PhoneOrderRecipeSpan")
    public Integer getPhoneOrderRecipeSpan() {
        return phoneOrderRecipeSpan;
    }

    @JsonProperty("PhoneOrderRecipeSpan")
    public void setPhoneOrderRecipeSpan(Integer phoneOrderRecipeSpan) {
        this.phoneOrderRecipeSpan = phoneOrderRecipeSpan;
    }

    @JsonProperty("ShowSmallSunmiItemOnOrders")
    public Boolean getShowSmallSunmiItemOnOrders() {
        return showSmallSunmiItemOnOrders;
    }

    @JsonProperty("ShowSmallSunmiItemOnOrders")
    public void setShowSmallSunmiItemOnOrders(Boolean showSmallSunmiItemOnOrders) {
        this.showSmallSunmiItemOnOrders = showSmallSunmiItemOnOrders;
    }

    // Returns only the enable flag; the voucher text getters that follow return their texts
    // regardless of this value.
    @JsonProperty("PhoneOrderCheckoutApplyPromoVoucherEnable")
    public Boolean getPhoneOrderCheckoutApplyPromoVoucherEnable() {
        return phoneOrderCheckoutApplyPromoVoucherEnable;
    }

    @JsonProperty("PhoneOrderCheckoutApplyPromoVoucherEnable")
    public void setPhoneOrderCheckoutApplyPromoVoucherEnable(Boolean phoneOrderCheckoutApplyPromoVoucherEnable) {
        this.phoneOrderCheckoutApplyPromoVoucherEnable = phoneOrderCheckoutApplyPromoVoucherEnable;
    }

    @JsonProperty("PhoneOrderCheckoutApplyVoucherBtnText")
    public String getPhoneOrderCheckoutApplyVoucherBtnText() {
        return phoneOrderCheckoutApplyVoucherBtnText;
    }

    @JsonProperty("PhoneOrderCheckoutApplyVoucherBtnText")
    public void setPhoneOrderCheckoutApplyVoucherBtnText(String phoneOrderCheckoutApplyVoucherBtnText) {
        this.phoneOrderCheckoutApplyVoucherBtnText = phoneOrderCheckoutApplyVoucherBtnText;
    }

    @JsonProperty("PhoneOrderCheckoutApplyGiftVoucherTileText")
    public String getPhoneOrderCheckoutApplyGiftVoucherTileText() {
        return phoneOrderCheckoutApplyGiftVoucherTileText;
    }

    @JsonProperty("PhoneOrderCheckoutApplyGiftVoucherTileText")
    public void setPhoneOrderCheckoutApplyGiftVoucherTileText(String phoneOrderCheckoutApplyGiftVoucherTileText) {
        this.phoneOrderCheckoutApplyGiftVoucherTileText = phoneOrderCheckoutApplyGiftVoucherTileText;
    }

    @JsonProperty("PhoneOrderCheckoutApplyCustomerSpecificVoucherTileText")
    public String getPhoneOrderCheckoutApplyCustomerSpecificVoucherTileText() {
        return phoneOrderCheckoutApplyCustomerSpecificVoucherTileText;
    }

    @JsonProperty("PhoneOrderCheckoutApplyCustomerSpecificVoucherTileText")
    public void setPhoneOrderCheckoutApplyCustomerSpecificVoucherTileText(String phoneOrderCheckoutApplyCustomerSpecificVoucherTileText) {
        this.phoneOrderCheckoutApplyCustomerSpecificVoucherTileText = phoneOrderCheckoutApplyCustomerSpecificVoucherTileText;
    }

    @JsonProperty("PhoneOrderCheckoutApplyPromoVoucherTileText")
    public String getPhoneOrderCheckoutApplyPromoVoucherTileText() {
        return phoneOrderCheckoutApplyPromoVoucherTileText;
    }

    @JsonProperty("PhoneOrderCheckoutApplyPromoVoucherTileText")
    public void setPhoneOrderCheckoutApplyPromoVoucherTileText(String phoneOrderCheckoutApplyPromoVoucherTileText) {
        this.phoneOrderCheckoutApplyPromoVoucherTileText = phoneOrderCheckoutApplyPromoVoucherTileText;
    }

    @JsonProperty("PhoneOrderCustomerPopupFirstNameOptional")
    public Boolean getPhoneOrderCustomerPopupFirstNameOptional() {
        return phoneOrderCustomerPopupFirstNameOptional;
    }

    @JsonProperty("PhoneOrderCustomerPopupFirstNameOptional")
    public void setPhoneOrderCustomerPopupFirstNameOptional(Boolean phoneOrderCustomerPopupFirstNameOptional) {
        this.phoneOrderCustomerPopupFirstNameOptional = phoneOrderCustomerPopupFirstNameOptional;
    }

    @JsonProperty("NewDeliveryOrderCustomerPopupShowFirstName")
    public Boolean getNewDeliveryOrderCustomerPopupShowFirstName() {
        return newDeliveryOrderCustomerPopupShowFirstName;
    }

    @JsonProperty("NewDeliveryOrderCustomerPopupShowFirstName")
    public void setNewDeliveryOrderCustomerPopupShowFirstName(Boolean newDeliveryOrderCustomerPopupShowFirstName) {
        this.newDeliveryOrderCustomerPopupShowFirstName = newDeliveryOrderCustomerPopupShowFirstName;
    }

    @JsonProperty("NewPickupOrderCustomerPopupShowFirstName")
    public Boolean getNewPickupOrderCustomerPopupShowFirstName() {
        return newPickupOrderCustomerPopupShowFirstName;
    }

    @JsonProperty("NewPickupOrderCustomerPopupShowFirstName")
    public void setNewPickupOrderCustomerPopupShowFirstName(Boolean newPickupOrderCustomerPopupShowFirstName) {
        this.newPickupOrderCustomerPopupShowFirstName = newPickupOrderCustomerPopupShowFirstName;
    }

    @JsonProperty("NewWalkInOrderCustomerPopupShowFirstName")
    public Boolean getNewWalkInOrderCustomerPopupShowFirstName() {
        return newWalkInOrderCustomerPopupShowFirstName;
    }

    @JsonProperty("NewWalkInOrderCustomerPopupShowFirstName")
    public void setNewWalkInOrderCustomerPopupShowFirstName(Boolean newWalkInOrderCustomerPopupShowFirstName) {
        this.newWalkInOrderCustomerPopupShowFirstName = newWalkInOrderCustomerPopupShowFirstName;
    }

    // Returns null, not false, when the key was absent; whether that counts as enabled or disabled
    // is left to the caller.
    @JsonProperty("TillPinAuthenticationEnabled")
    public Boolean getTillPinAuthenticationEnabled() {
        return tillPinAuthenticationEnabled;
    }

    @JsonProperty("TillPinAuthenticationEnabled")
    public void setTillPinAuthenticationEnabled(Boolean tillPinAuthenticationEnabled) {
        this.tillPinAuthenticationEnabled = tillPinAuthenticationEnabled;
    }

    @JsonProperty("ShowFreeTimeOnReservationTableEnabled")
    public Boolean getShowFreeTimeOnReservationTableEnabled() {
        return showFreeTimeOnReservationTableEnabled;
    }

    @JsonProperty("ShowFreeTimeOnReservationTableEnabled")
    public void setShowFreeTimeOnReservationTableEnabled(Boolean showFreeTimeOnReservationTableEnabled) {
        this.showFreeTimeOnReservationTableEnabled = showFreeTimeOnReservationTableEnabled;
    }

    @JsonProperty("PhoneOrderEmptyCartOnDeliveryTabChange")
    public Boolean getPhoneOrderEmptyCartOnDeliveryTabChange() {
        return phoneOrderEmptyCartOnDeliveryTabChange;
    }

    @JsonProperty("PhoneOrderEmptyCartOnDeliveryTabChange")
    public void setPhoneOrderEmptyCartOnDeliveryTabChange(Boolean phoneOrderEmptyCartOnDeliveryTabChange) {
        this.phoneOrderEmptyCartOnDeliveryTabChange = phoneOrderEmptyCartOnDeliveryTabChange;
    }

    @JsonProperty("PhoneOrderEditCompletedOrder")
    public Boolean getPhoneOrderEditCompletedOrder() {
        return phoneOrderEditCompletedOrder;
    }

    @JsonProperty("PhoneOrderEditCompletedOrder")
    public void setPhoneOrderEditCompletedOrder(Boolean phoneOrderEditCompletedOrder) {
        this.phoneOrderEditCompletedOrder = phoneOrderEditCompletedOrder;
    }

    @JsonProperty("PhoneOrderLandingMergeAddAndSearchCustomer")
    public Boolean getPhoneOrderLandingMergeAddAndSearchCustomer() {
        return phoneOrderLandingMergeAddAndSearchCustomer;
    }

    @JsonProperty("PhoneOrderLandingMergeAddAndSearchCustomer")
    public void setPhoneOrderLandingMergeAddAndSearchCustomer(Boolean phoneOrderLandingMergeAddAndSearchCustomer) {
        this.phoneOrderLandingMergeAddAndSearchCustomer = phoneOrderLandingMergeAddAndSearchCustomer;
    }

    @JsonProperty("PhoneOrderCheckoutRedirectBackToOrderDetailOnUpdateOrder")
    public Boolean getPhoneOrderCheckoutRedirectBackToOrderDetailOnUpdateOrder() {
        return phoneOrderCheckoutRedirectBackToOrderDetailOnUpdateOrder;
    }

    @JsonProperty("PhoneOrderCheckoutRedirectBackToOrderDetailOnUpdateOrder")
    public void setPhoneOrderCheckoutRedirectBackToOrderDetailOnUpdateOrder(Boolean phoneOrderCheckoutRedirectBackToOrderDetailOnUpdateOrder) {
        this.phoneOrderCheckoutRedirectBackToOrderDetailOnUpdateOrder = phoneOrderCheckoutRedirectBackToOrderDetailOnUpdateOrder;
    }

    @JsonProperty("DineInCheckoutSamePrintPaymentBtnFlowOnUpdateOrder")
    public Boolean getDineInCheckoutSamePrintPaymentBtnFlowOnUpdateOrder() {
        return dineInCheckoutSamePrintPaymentBtnFlowOnUpdateOrder;
    }

    @JsonProperty("DineInCheckoutSamePrintPaymentBtnFlowOnUpdateOrder")
    public void setDineInCheckoutSamePrintPaymentBtnFlowOnUpdateOrder(Boolean dineInCheckoutSamePrintPaymentBtnFlowOnUpdateOrder) {
        this.dineInCheckoutSamePrintPaymentBtnFlowOnUpdateOrder = dineInCheckoutSamePrintPaymentBtnFlowOnUpdateOrder;
    }


    @JsonProperty("DineInOrderShowSelectMenuPopupOnTableStart")
    public Boolean getDineInOrderShowSelectMenuPopupOnTableStart() {
        return dineInOrderShowSelectMenuPopupOnTableStart;
    }

    @JsonProperty("DineInOrderShowSelectMenuPopupOnTableStart")
    public void setDineInOrderShowSelectMenuPopupOnTableStart(Boolean dineInOrderShowSelectMenuPopupOnTableStart) {
        this.dineInOrderShowSelectMenuPopupOnTableStart = dineInOrderShowSelectMenuPopupOnTableStart;
    }

    // Returns the stored text without any URL parsing or checking.
    @JsonProperty("DineInOrderSelectMenuPopupBreakfastImageUrl")
    public String getDineInOrderSelectMenuPopupBreakfastImageUrl() {
        return dineInOrderSelectMenuPopupBreakfastImageUrl;
    }

    @JsonProperty("DineInOrderSelectMenuPopupBreakfastImageUrl")
    public void setDineInOrderSelectMenuPopupBreakfastImageUrl(String dineInOrderSelectMenuPopupBreakfastImageUrl) {
        this.dineInOrderSelectMenuPopupBreakfastImageUrl = dineInOrderSelectMenuPopupBreakfastImageUrl;
    }

    @JsonProperty("DineInOrderSelectMenuPopupLunchImageUrl")
    public String getDineInOrderSelectMenuPopupLunchImageUrl() {
        return dineInOrderSelectMenuPopupLunchImageUrl;
    }

    @JsonProperty("DineInOrderSelectMenuPopupLunchImageUrl")
    public void setDineInOrderSelectMenuPopupLunchImageUrl(String dineInOrderSelectMenuPopupLunchImageUrl) {
        this.dineInOrderSelectMenuPopupLunchImageUrl = dineInOrderSelectMenuPopupLunchImageUrl;
    }

    @JsonProperty("DineInOrderSelectMenuPopupDinnerImageUrl")
    public String getDineInOrderSelectMenuPopupDinnerImageUrl() {
        return dineInOrderSelectMenuPopupDinnerImageUrl;
    }

    @JsonProperty("DineInOrderSelectMenuPopupDinnerImageUrl")
    public void setDineInOrderSelectMenuPopupDinnerImageUrl(String dineInOrderSelectMenuPopupDinnerImageUrl) {
        this.dineInOrderSelectMenuPopupDinnerImageUrl = dineInOrderSelectMenuPopupDinnerImageUrl;
    }

    @JsonProperty("DineInOrderSelectMenuPopupBreakfastText")
    public String getDineInOrderSelectMenuPopupBreakfastText() {
        return dineInOrderSelectMenuPopupBreakfastText;
    }

    @JsonProperty("DineInOrderSelectMenuPopupBreakfastText")
    public void setDineInOrderSelectMenuPopupBreakfastText(String dineInOrderSelectMenuPopupBreakfastText) {
        this.dineInOrderSelectMenuPopupBreakfastText = dineInOrderSelectMenuPopupBreakfastText;
    }

    @JsonProperty("DineInOrderSelectMenuPopupLunchText")
    public String getDineInOrderSelectMenuPopupLunchText() {
        return dineInOrderSelectMenuPopupLunchText;
    }

    @JsonProperty("DineInOrderSelectMenuPopupLunchText")
    public void setDineInOrderSelectMenuPopupLunchText(String dineInOrderSelectMenuPopupLunchText) {
        this.dineInOrderSelectMenuPopupLunchText = dineInOrderSelectMenuPopupLunchText;
    }

    @JsonProperty("DineInOrderSelectMenuPopupDinnerText")
    public String getDineInOrderSelectMenuPopupDinnerText() {
        return dineInOrderSelectMenuPopupDinnerText;
    }

    @JsonProperty("DineInOrderSelectMenuPopupDinnerText")
    public void setDineInOrderSelectMenuPopupDinnerText(String dineInOrderSelectMenuPopupDinnerText) {
        this.dineInOrderSelectMenuPopupDinnerText = dineInOrderSelectMenuPopupDinnerText;
    }

    @JsonProperty("CheckNetworkAvailability")
    public Boolean getCheckNetworkAvailability() {
        return checkNetworkAvailability;
    }

    @JsonProperty("CheckNetworkAvailability")
    public void setCheckNetworkAvailability(Boolean checkNetworkAvailability) {
        this.checkNetworkAvailability = checkNetworkAvailability;
    }

    @JsonProperty("CheckPingOnInternetConnect")
    public Boolean getCheckPingOnInternetConnect() {
        return checkPingOnInternetConnect;
    }

    @JsonProperty("CheckPingOnInternetConnect")
    public void setCheckPingOnInternetConnect(Boolean checkPingOnInternetConnect) {
        this.checkPingOnInternetConnect = checkPingOnInternetConnect;
    }

    @JsonProperty("DineInOrderEditGuestCountOnCreateOrder")
    public Boolean getDineInOrderEditGuestCountOnCreateOrder() {
        return dineInOrderEditGuestCountOnCreateOrder;
    }

    @JsonProperty("DineInOrderEditGuestCountOnCreateOrder")
    public void setDineInOrderEditGuestCountOnCreateOrder(Boolean dineInOrderEditGuestCountOnCreateOrder) {
        this.dineInOrderEditGuestCountOnCreateOrder = dineInOrderEditGuestCountOnCreateOrder;
    }

    @JsonProperty("ShowAddTimePopupOnOrder")
    public Boolean getShowAddTimePopupOnOrder() {
        return showAddTimePopupOnOrder;
    }

    @JsonProperty("ShowAddTimePopupOnOrder")
    public void setShowAddTimePopupOnOrder(Boolean showAddTimePopupOnOrder) {
        this.showAddTimePopupOnOrder = showAddTimePopupOnOrder;
    }

    @JsonProperty("PhoneOrderLandingMergeCustomerAddSearchPostcode")
    public Boolean getPhoneOrderLandingMergeCustomerAddSearchPostcode() {
        return phoneOrderLandingMergeCustomerAddSearchPostcode;
    }

    @JsonProperty("PhoneOrderLandingMergeCustomerAddSearchPostcode")
    public void setPhoneOrderLandingMergeCustomerAddSearchPostcode(Boolean phoneOrderLandingMergeCustomerAddSearchPostcode) {
        this.phoneOrderLandingMergeCustomerAddSearchPostcode = phoneOrderLandingMergeCustomerAddSearchPostcode;
    }

    @JsonProperty("PhoneOrderLandingPostcodeAutoPopulateString")
    public String getPhoneOrderLandingPostcodeAutoPopulateString() {
        return phoneOrderLandingPostcodeAutoPopulateString;
    }

    @JsonProperty("PhoneOrderLandingPostcodeAutoPopulateString")
    public void setPhoneOrderLandingPostcodeAutoPopulateString(String phoneOrderLandingPostcodeAutoPopulateString) {
        this.phoneOrderLandingPostcodeAutoPopulateString = phoneOrderLandingPostcodeAutoPopulateString;
    }

    // Returns the stored Integer, which may be null, 0 or negative; nothing here clamps it.
    @JsonProperty("PhoneOrderLandingNoOfCharToAutoSearchPostcode")
    public Integer getPhoneOrderLandingNoOfCharToAutoSearchPostcode() {
        return phoneOrderLandingNoOfCharToAutoSearchPostcode;
    }

    @JsonProperty("PhoneOrderLandingNoOfCharToAutoSearchPostcode")
    public void setPhoneOrderLandingNoOfCharToAutoSearchPostcode(Integer phoneOrderLandingNoOfCharToAutoSearchPostcode) {
        this.phoneOrderLandingNoOfCharToAutoSearchPostcode = phoneOrderLandingNoOfCharToAutoSearchPostcode;
    }

    @JsonProperty("MergeCustomerAddSearchPostcodeRetainOnCreateOrder")
    public Boolean getMergeCustomerAddSearchPostcodeRetainOnCreateOrder() {
        return mergeCustomerAddSearchPostcodeRetainOnCreateOrder;
    }

    @JsonProperty("MergeCustomerAddSearchPostcodeRetainOnCreateOrder")
    public void setMergeCustomerAddSearchPostcodeRetainOnCreateOrder(Boolean mergeCustomerAddSearchPostcodeRetainOnCreateOrder) {
        this.mergeCustomerAddSearchPostcodeRetainOnCreateOrder = mergeCustomerAddSearchPostcodeRetainOnCreateOrder;
    }

    @JsonProperty("MergeCustomerAddSearchPostcodeRetainOnCheckout")
    public Boolean getMergeCustomerAddSearchPostcodeRetainOnCheckout() {
        return mergeCustomerAddSearchPostcodeRetainOnCheckout;
    }

    @JsonProperty("MergeCustomerAddSearchPostcodeRetainOnCheckout")
    public void setMergeCustomerAddSearchPostcodeRetainOnCheckout(Boolean mergeCustomerAddSearchPostcodeRetainOnCheckout) {
        this.mergeCustomerAddSearchPostcodeRetainOnCheckout = mergeCustomerAddSearchPostcodeRetainOnCheckout;
    }

    @JsonProperty("OrderDetailShowSplitPaymentPopUpForOnlineOrders")
    public Boolean getOrderDetailShowSplitPaymentPopUpForOnlineOrders() {
        return orderDetailShowSplitPaymentPopUpForOnlineOrders;
    }

    @JsonProperty("OrderDetailShowSplitPaymentPopUpForOnlineOrders")
    public void setOrderDetailShowSplitPaymentPopUpForOnlineOrders(Boolean orderDetailShowSplitPaymentPopUpForOnlineOrders) {
        this.orderDetailShowSplitPaymentPopUpForOnlineOrders = orderDetailShowSplitPaymentPopUpForOnlineOrders;
    }

    @JsonProperty("ShowPermissionDialogInApp")
    public Boolean getShowPermissionDialogInApp() {
        return showPermissionDialogInApp;
    }

    @JsonProperty("ShowPermissionDialogInApp")
    public void setShowPermissionDialogInApp(Boolean showPermissionDialogInApp) {
        this.showPermissionDialogInApp = showPermissionDialogInApp;
    }

    @JsonProperty("EnableCameraOption")
    public Boolean getEnableCameraOption() {
        return enableCameraOption;
    }

    @JsonProperty("EnableCameraOption")
    public void setEnableCameraOption(Boolean enableCameraOption) {
        this.enableCameraOption = enableCameraOption;
    }

    @JsonProperty("EnableGalleryOption")
    public Boolean getEnableGalleryOption() {
        return enableGalleryOption;
    }

    @JsonProperty("EnableGalleryOption")
    public void setEnableGalleryOption(Boolean enableGalleryOption) {
        this.enableGalleryOption = enableGalleryOption;
    }

    // The accessors for the tab texts sit at the end of the class, while their fields are declared
    // at the top. The pairing is by name, and the written position comes from the class-level key
    // list, where both keys are last.
    @JsonProperty("EposOrdersPaidTabText")
    public String getEposOrdersPaidTabText() {
        return eposOrdersPaidTabText;
    }

    @JsonProperty("EposOrdersPaidTabText")
    public void setEposOrdersPaidTabText(String eposOrdersPaidTabText) {
        this.eposOrdersPaidTabText = eposOrdersPaidTabText;
    }

    @JsonProperty("EposOrdersUnPaidTabText")
    public String getEposOrdersUnPaidTabText() {
        return eposOrdersUnPaidTabText;
    }

    @JsonProperty("EposOrdersUnPaidTabText")
    public void setEposOrdersUnPaidTabText(String eposOrdersUnPaidTabText) {
        this.eposOrdersUnPaidTabText = eposOrdersUnPaidTabText;
    }


    // Makes Jackson write each map entry as a key at the top level of this object, after the
    // declared properties, instead of nesting the map. For example, with only isSplitBillAllowed
    // set to true and {"Foo": 1} in the map, the output is {"isSplitBillAllowed":true,"Foo":1}.
    // The live map is returned, so a caller's changes take effect on the next write. An entry
    // added by hand under a declared key would be written a second time.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this once for each input key that matches no declared property, with the value
    // already parsed into plain Java types: a JSON object arrives as a Map, an array as a List,
    // scalars as the matching wrapper or String, and JSON null as null. Because such keys are
    // absorbed here, an unknown key does not fail the read. A repeated key replaces the earlier
    // value: "Foo":1 then "Foo":2 leaves 2.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
