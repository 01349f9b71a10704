/*
 * Holds printer and receipt settings as a Jackson-bound bean: each JSON object key maps onto one
 * typed private field through @JsonProperty, and that field is read and written only through its
 * getter and setter pair. On input, Jackson calls the setter for each known key and sends every
 * other key to setAdditionalProperty, which stores it in additionalProperties. On output it reads
 * the getters, skips null values, writes the known keys in the order fixed by @JsonPropertyOrder,
 * and writes the extra map's entries into the same object. No accessor touches any field but its
 * own, so no cross-field rule is checked and no call order is needed. The Boolean, Integer and
 * String wrappers keep a missing key, stored as null, apart from an explicit false, zero or empty
 * string.
 */
package com.pritano.business.model.LandingTemplateModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "PrinterTroubleShootWeblink",
        "RecieptSchedulePrefix",
        "RecieptOrderPaidText",
        "RecieptOrderNotPaidText",
        "PrintSingleOptionBeforeItemTitle",
        "PrintSingleOptionWithTitle",
        "DineInLocalKitchenReceiptPricesEnabled",
        "KitchenReceiptPrintNotesAtVeryBottom",
        "KitchenReceiptPrintIncrementOrderItemSizeOnly",
        "KitchenReceiptPrintBrandNameEnabled",
        "KitchenReceiptPrintBrandPhoneEnabled",
        "KitchenReceiptPrintVatEnabled",
        "KitchenReceiptPrintOrderStatusEnabled",
        "KitchenReceiptPrintCustomerInfoEnabled",
        "KitchenReceiptPrintOrderNumberOnTopEnabled",
        "MainReceiptPrintAddressEnabled",
        "KitchenReceiptPrintAddressEnabled",
        "ReceiptAsapText",
        "MainReceiptPrintBrandImageEnabled",
        "KitchenReceiptPrintBrandImageEnabled",
        "MainReceiptPrintOrderNumberOnTopEnabled",
        "MainReceiptBrandWebsiteAddress",
        "KitchenReceiptBrandWebsiteAddress",
        "MainReceiptPrintOrderSectionEnabled",
        "KitchenReceiptPrintOrderSectionEnabled",
        "MainReceiptMakeOrderItemSectionVisible",
        "KitchenReceiptMakeOrderItemSectionVisible",
        "RecieptOrderPartialRefundText",
        "RecieptOrderFullRefundText",
        "SalesReceiptPrintWebSourceOrderCount",
        "KitchenReceiptPrintTotalBill",
        "EposRecieptOrderPaidText",
        "EposRecieptOrderNotPaidText",
        "EposReceiptPrintBrandImageEnabled",
        "EposReceiptPrintBrandImageUrl",
        "EposReceiptPrintCustomerInfoEnabled",
        "EposReceiptPrintThankYouNoteEnabled",
        "EposReceiptPrintThankYouNote",
        "PrintReceiptOnGrayTableEnabled",
        "EposDineInNumberOfPrintCopiesOnTableCheckout",
        "EposDineInNumberOfPrintCopiesOnGrayTable",
        "DineInLocalReceiptBrandImageHeight",
        "MainReceiptBrandImageHeight",
        "KitchenReceiptBrandImageHeight",
        "ReceiptGiftAmountLabelDynamicEnabled",
        "ReceiptGiftAmountLabelTextWithOneOrder",
        "ReceiptGiftAmountLabelTextWithMultipleOrder",
        "ReceiptGiftAmountLabelSignUpText",
        "ReceiptGiftAmountLabelLoyaltyText",
        "ReceiptGiftAmountLabelTopUpText",
        "ReceiptGiftAmountLabelGiftCardText",
        "EposReceiptOrderPaypalPaidText",
        "EposDineInPrintOnPaymentPopupCheckoutEnabled",
        "EposDineInPrintCopiesOnPaymentPopupCheckout",
        "OrderReceiptOrderPlaceTimeInCustomerSectionEnabled",
        "OrderReceiptEmailInCustomerSectionEnabled",
        "OrderReceiptOrderGeneralInfoBelowCustomerSectionEnabled",
        "DineInLocalReceiptOrderGeneralInfoBelowItemsEnabled",
        "OrderReceiptIncludeFixedVatAmount",
        "DineInFinalReceiptIncludeFixedVatAmount",
        "OrderBillingSectionText",
        "DineInLocalReceiptPrintButtonPrintOnPrinterOne",
        "DineInLocalReceiptPrintButtonPrintOnPrinterTwo",
        "DineInLocalReceiptStartButtonPrintOnPrinterOne",
        "DineInLocalReceiptStartButtonPrintOnPrinterTwo",
        "DineInLocalReceiptUpdateButtonPrintOnPrinterOne",
        "DineInLocalReceiptUpdateButtonPrintOnPrinterTwo",
        "DineInFinalReceiptPrintPaidTextOnCheckout",
        "OrderReceiptCustomerSectionPrintGuestLabel",
        "OrderReceiptPrintOnSplitPopupOrderCompletionInOrderDetail",
        "OrderReceiptPrintCopiesOnSplitPopupOrderCompletionInOrderDetail",
        "OrderReceiptPrintPaymentTypeWithPaymentStatus",
        "DineInOrderFinalReceiptPrintGuestCount",
        "DineInOrderLocalReceiptPrintGuestCount",
        "OrderReceiptPrintMarkersAndNotesBelowItem",
        "DineInLocalReceiptPrintMarkersAndNotesBelowItem",
        "PrintOrderReceiptOnAutoRefresh",
        "OrderReceiptOptionTextSize",
        "OrderReceiptNotesTextSize",
        "OrderReceiptSlotTextSize",
        "OnlineOrderReceiptCustomerNameTextSize",
        "DineInLocalReceiptCustomItemPrintSectionName",
        "DineInLocalReceiptCustomItemPrintSectionDisplayOrder",
        "OrderReceiptShowDiscountPercentageInDiscountLabel",
        "OrderReceiptBillingSectionLabelAlignRight",
        "OrderReceiptPaidLabelTextSize",
        "OrderReceiptRemoveOrderNumber",
        "OrderReceiptPrintSectionAlignLeft",
        "OrderReceiptShowPlaceTimeInAsapOrder",
        "OrderReceiptShowPrintTimeInPreOrder",
        "OrderReceiptPrintSectionTextSize",
        "PrintAllBookingEnabled",
        "KitchenReceiptOverridePrintTimeWithSchedule",
        "ShowBillingSectionOnlyForDineFinalReceipt",
        "OrderReceiptTableNumberTextSize",
        "OrderBillingSectionTextSecond",
        "ShowBillingSectionSecondOnlyForDineFinalReceipt",
        "DineInOrderReceiptPrintDineInOrderLabel",
        "OrderReceiptPrintLabelContactNA",
        "OrderReceiptPrintGenericEmail",
        "OrderReceiptCustomerSectionPrintOnlineOrderGuestLabel",
        "OrderReceiptPrintPaidUnpaidText",
        "OrderDineInReceiptPrintPaidUnpaidText",
        "OrderReceiptWalkInOrderTypePrintDeliveryPopupWalkInTileText",
        "PhoneOrderCheckoutAutoPrintOnUpdateOrderBtn",
        "OnlineOrderGeneralReceiptPrintMainOrderNotes",
        "OnlineOrderKitchenReceiptPrintMainOrderNotes",
        "PhoneOrderGeneralReceiptPrintMainOrderNotes",
        "PhoneOrderKitchenReceiptPrintMainOrderNotes",
        "DineInOrderLocalReceiptPrintMainOrderNotes",
        "DineInOrderFinalReceiptPrintMainOrderNotes",
        "DineInOrderCheckoutCustomerReceiptPrintMainOrderNotes",
        "DineInOrderPrintAllItemsOnGrayTableRelease",
        "DineInOrderPrintAllItemsOnCreateOrderPrintBtn",
        "DineInOrderPrintAllItemsOnCheckoutPrintBtn",
        "DineInOrderPrintAllItemsOnCheckoutPaymentBtn",
        "DineInOrderPrintAllItemsOnCheckoutMainBtn",
        "OrderPrintAllItemsOnFirebaseNotification",
        "OrderPrintAllItemsOnAutoRefresh",
        "OrderSplitReceiptPrintAllItems",
        "OrderSplitReceiptPrintOnPrinterOne",
        "OrderSplitReceiptPrintOnPrinterTwo",
        "OrderPrintAllItemsOnOrderPintBtn",
        "OrderPrintBtnPrintOnPrinterOne",
        "OrderPrintBtnPrintOnPrinterTwo",
        "OrderPrintAllItemsOnOrderCompletedBtn",
        "OrderCompletedBtnPrintOnPrinterOne",
        "OrderCompletedBtnPrintOnPrinterTwo",
        "OrderDetailPrintAllItemsOnOrderPintBtn",
        "OrderDetailPrintBtnPrintOnPrinterOne",
        "OrderDetailPrintBtnPrintOnPrinterTwo",
        "OrderDetailPrintAllItemsOnOrderCompletedBtn",
        "OrderDetailCompletedBtnPrintOnPrinterOne",
        "OrderDetailCompletedBtnPrintOnPrinterTwo",
        "OrderDetailPrintAllItemsOnOrderPaymentBtn",
        "OrderDetailPaymentBtnPrintOnPrinterOne",
        "OrderDetailPaymentBtnPrintOnPrinterTwo",
        "CheckoutPrintAllItemsOnCheckoutFinishBtn",
        "CheckoutFinishBtnPrintOnPrinterOne",
        "CheckoutFinishBtnPrintOnPrinterTwo",
        "CheckoutPrintAllItemsOnCheckoutUpdateBtn",
        "CheckoutUpdateBtnPrintOnPrinterOne",
        "CheckoutUpdateBtnPrintOnPrinterTwo",
        "DineInLocalReceiptNumberOfPrintCopies",
        "DineInAllergyCheckboxEnabled",
        "PhoneOrderAllergyCheckboxEnabled",
        "ItemPriceOnKitchenReceiptEnabled",
        "OrderGeneralReceiptLabel",
        "OrderKitchenReceiptLabel",
        "DineInLocalReceiptNumberOfPrintCopiesOnPrinterTwo",
        "OrderReceiptAddressTextSize",
        "OrderReceiptMakePrintSectionBold",
        "OrderReceiptPrintSectionLeftPrefixText",
        "OrderReceiptPrintSectionRightPrefixText",
        "OrderReceiptMultipleOptionLeftPrefixText",
        "OrderReceiptMultipleOptionRightPrefixText",
        "OrderReceiptTotalDueLabelAndAmountTextSize",
        "OrderReceiptMakeTotalDueLabelAndAmountBold",
        "AutoPrintRequestedOrders",
        "OrderDetailAlreadyPrintedOrderNoOfGeneralPrintCopies",
        "OrderDetailAlreadyPrintedOrderNoOfKitchenPrintCopies",
        "OrderReceiptPrintAddressOnMultipleLines",
        "OrderGeneralReceiptPrintQRInfo",
        "OrderKitchenReceiptPrintQRInfo",
        "OrderReceiptQRCodeUrl",
        "OrderReceiptQRText"
})

public class OrderPrintTemplateModel {


    // The same key string sits on the field, the getter and the setter, and that string, not the
    // Java name, is what appears in JSON. Keep the three identical when renaming so Jackson still
    // treats them as one property.
    @JsonProperty("PrinterTroubleShootWeblink")
    private String printerTroubleShootWeblink;
    // A String setting is stored as the exact text the JSON held. An empty string stays empty and
    // is still written out, because NON_NULL drops only null; a missing key or an explicit null
    // leaves the field null and drops it from output.
    @JsonProperty("RecieptSchedulePrefix")
    private String recieptSchedulePrefix;
    // Paid and not-paid texts are two independent Strings, so either, both or neither may be set,
    // and nothing here picks one of them for a given order.
    @JsonProperty("RecieptOrderPaidText")
    private String recieptOrderPaidText;
    @JsonProperty("RecieptOrderNotPaidText")
    private String recieptOrderNotPaidText;
    // This field is declared fifth, but in @JsonPropertyOrder its key comes right after
    // KitchenReceiptPrintTotalBill, so on output it appears much later than its position here
    // suggests. The annotation decides the position, not the order of declaration.
    @JsonProperty("EposRecieptOrderPaidText")
    private String eposRecieptOrderPaidText;
    // This key follows its paid-text partner in the annotation's order, so the two are written
    // next to each other even though neither is written at this point in the class.
    @JsonProperty("EposRecieptOrderNotPaidText")
    private String eposRecieptOrderNotPaidText;
    // As a Boolean wrapper this value has three states: true, false, or null when the key was
    // absent or explicitly null. Code that unboxes it directly, for example in an if condition,
    // throws NullPointerException on null.
    @JsonProperty("PrintSingleOptionBeforeItemTitle")
    private Boolean printSingleOptionBeforeItemTitle;
    // This flag is stored apart from PrintSingleOptionBeforeItemTitle, and this class does not
    // stop both from being true at the same time; any rule between them lives outside this bean.
    @JsonProperty("PrintSingleOptionWithTitle")
    private Boolean printSingleOptionWithTitle;
    // This flag mixes the dine-in local and kitchen receipt prefixes in one key; it is still a
    // single Boolean with no link to the separate kitchen or main receipt flags.
    @JsonProperty("DineInLocalKitchenReceiptPricesEnabled")
    private Boolean dineInLocalKitchenReceiptPricesEnabled;
    // Kitchen receipt flags from here on are each their own field; switching one on or off never
    // changes another.
    @JsonProperty("KitchenReceiptPrintNotesAtVeryBottom")
    private Boolean kitchenReceiptPrintNotesAtVeryBottom;
    // This is a plain stored Boolean; nothing in this class interprets the size or increment that
    // its key mentions.
    @JsonProperty("KitchenReceiptPrintIncrementOrderItemSizeOnly")
    private Boolean kitchenReceiptPrintIncrementOrderItemSizeOnly;
    @JsonProperty("KitchenReceiptPrintBrandNameEnabled")
    private Boolean kitchenReceiptPrintBrandNameEnabled;
    @JsonProperty("KitchenReceiptPrintBrandPhoneEnabled")
    private Boolean kitchenReceiptPrintBrandPhoneEnabled;
    // Its neighbours KitchenReceiptPrintBrandNameEnabled and KitchenReceiptPrintBrandPhoneEnabled
    // sit in the same order in @JsonPropertyOrder, so this group is written in declaration order.
    @JsonProperty("KitchenReceiptPrintVatEnabled")
    private Boolean kitchenReceiptPrintVatEnabled;
    @JsonProperty("KitchenReceiptPrintOrderStatusEnabled")
    private Boolean kitchenReceiptPrintOrderStatusEnabled;
    @JsonProperty("KitchenReceiptPrintCustomerInfoEnabled")
    private Boolean kitchenReceiptPrintCustomerInfoEnabled;
    // There is a separate key for main receipts, MainReceiptPrintOrderNumberOnTopEnabled, declared
    // further down; the two are not tied together.
    @JsonProperty("KitchenReceiptPrintOrderNumberOnTopEnabled")
    private Boolean kitchenReceiptPrintOrderNumberOnTopEnabled;
    // The main and kitchen address flags are a pair of independent fields; setting the main one
    // leaves the kitchen one null until it is set or read from JSON.
    @JsonProperty("MainReceiptPrintAddressEnabled")
    private Boolean mainReceiptPrintAddressEnabled;
    @JsonProperty("KitchenReceiptPrintAddressEnabled")
    private Boolean kitchenReceiptPrintAddressEnabled;
    // This text is stored verbatim; whether and where it is printed is decided by whatever code
    // reads this bean, not here.
    @JsonProperty("ReceiptAsapText")
    private String receiptAsapText;
    // The main and kitchen brand image flags are separate, and so are the three brand image
    // heights declared further down; enabling an image here sets no height.
    @JsonProperty("MainReceiptPrintBrandImageEnabled")
    private Boolean mainReceiptPrintBrandImageEnabled;
    @JsonProperty("KitchenReceiptPrintBrandImageEnabled")
    private Boolean kitchenReceiptPrintBrandImageEnabled;
    @JsonProperty("MainReceiptPrintOrderNumberOnTopEnabled")
    private Boolean mainReceiptPrintOrderNumberOnTopEnabled;
    // The website text is kept as a raw String with no URL parsing or checking in this class.
    @JsonProperty("MainReceiptBrandWebsiteAddress")
    private String mainReceiptBrandWebsiteAddress;
    @JsonProperty("KitchenReceiptBrandWebsiteAddress")
    private String kitchenReceiptBrandWebsiteAddress;
    // The order section and item section flags come in main and kitchen pairs, four independent
    // Booleans in total, none derived from another.
    @JsonProperty("MainReceiptPrintOrderSectionEnabled")
    private Boolean mainReceiptPrintOrderSectionEnabled;
    @JsonProperty("KitchenReceiptPrintOrderSectionEnabled")
    private Boolean kitchenReceiptPrintOrderSectionEnabled;
    @JsonProperty("MainReceiptMakeOrderItemSectionVisible")
    private Boolean mainReceiptMakeOrderItemSectionVisible;
    @JsonProperty("KitchenReceiptMakeOrderItemSectionVisible")
    private Boolean kitchenReceiptMakeOrderItemSectionVisible;
    // Partial and full refund texts are separate Strings; this class holds both and does not
    // choose between them.
    @JsonProperty("RecieptOrderPartialRefundText")
    private String recieptOrderPartialRefundText;
    @JsonProperty("RecieptOrderFullRefundText")
    private String recieptOrderFullRefundText;
    // This is a Boolean whose key begins with SalesReceipt rather than Main or Kitchen; like the
    // rest, it is only stored and returned.
    @JsonProperty("SalesReceiptPrintWebSourceOrderCount")
    private Boolean salesReceiptPrintWebSourceOrderCount;
    // It is the last field in the first run of the annotation's order; the Epos paid texts
    // declared earlier are written right after it.
    @JsonProperty("KitchenReceiptPrintTotalBill")
    private Boolean kitchenReceiptPrintTotalBill;


    // The Epos image flag and the image address string below are stored apart, so the flag may be
    // true while the address is null or empty.
    @JsonProperty("EposReceiptPrintBrandImageEnabled")
    private Boolean eposReceiptPrintBrandImageEnabled;
    // This is a plain String; no parsing, download or address check happens in this class, and an
    // empty value is written out as an empty string.
    @JsonProperty("EposReceiptPrintBrandImageUrl")
    private String eposReceiptPrintBrandImageUrl;
    @JsonProperty("EposReceiptPrintCustomerInfoEnabled")
    private Boolean eposReceiptPrintCustomerInfoEnabled;
    // The thank-you flag and the thank-you text are independent: true with a null note, or false
    // with a note present, are both stored as given.
    @JsonProperty("EposReceiptPrintThankYouNoteEnabled")
    private Boolean eposReceiptPrintThankYouNoteEnabled;
    @JsonProperty("EposReceiptPrintThankYouNote")
    private String eposReceiptPrintThankYouNote;
    // This flag has its own copy count, EposDineInNumberOfPrintCopiesOnGrayTable, but neither
    // field reads the other.
    @JsonProperty("PrintReceiptOnGrayTableEnabled")
    private Boolean printReceiptOnGrayTableEnabled;
    // Copy counts are Integer wrappers; the setter accepts zero, negative numbers and null alike,
    // so any range rule has to be applied by the code that reads them.
    @JsonProperty("EposDineInNumberOfPrintCopiesOnTableCheckout")
    private Integer eposDineInNumberOfPrintCopiesOnTableCheckout;
    // As with the checkout count, a null here means the key was absent, which is different from an
    // explicit 0.
    @JsonProperty("EposDineInNumberOfPrintCopiesOnGrayTable")
    private Integer eposDineInNumberOfPrintCopiesOnGrayTable;
    // The three image heights are unconstrained Integers; no unit or bound is applied in this
    // class.
    @JsonProperty("DineInLocalReceiptBrandImageHeight")
    private Integer dineInLocalReceiptBrandImageHeight;
    // The main receipt height is stored apart from the dine-in local and kitchen heights; setting
    // one copies nothing to the others.
    @JsonProperty("MainReceiptBrandImageHeight")
    private Integer mainReceiptBrandImageHeight;
    @JsonProperty("KitchenReceiptBrandImageHeight")
    private Integer kitchenReceiptBrandImageHeight;


    // This dynamic-label flag and the six label texts after it are separate properties; turning
    // the flag on does not require or fill any of the texts.
    @JsonProperty("ReceiptGiftAmountLabelDynamicEnabled")
    private Boolean receiptGiftAmountLabelDynamicEnabled;
    // The one-order and multiple-order texts are two Strings; choosing between them by order count
    // is not done here.
    @JsonProperty("ReceiptGiftAmountLabelTextWithOneOrder")
    private String receiptGiftAmountLabelTextWithOneOrder;
    @JsonProperty("ReceiptGiftAmountLabelTextWithMultipleOrder")
    private String receiptGiftAmountLabelTextWithMultipleOrder;
    // The sign-up, loyalty, top-up and gift card texts are each separate keys, and any of them may
    // be null and so left out of output.
    @JsonProperty("ReceiptGiftAmountLabelSignUpText")
    private String receiptGiftAmountLabelSignUpText;
    @JsonProperty("ReceiptGiftAmountLabelLoyaltyText")
    private String receiptGiftAmountLabelLoyaltyText;
    @JsonProperty("ReceiptGiftAmountLabelTopUpText")
    private String receiptGiftAmountLabelTopUpText;
    @JsonProperty("ReceiptGiftAmountLabelGiftCardText")
    private String receiptGiftAmountLabelGiftCardText;
    // This key spells Receipt differently from EposRecieptOrderPaidText; the two are distinct JSON
    // keys and distinct fields.
    @JsonProperty("EposReceiptOrderPaypalPaidText")
    private String eposReceiptOrderPaypalPaidText;


    // An enable flag followed by its own copy count; the count is stored even while the flag is
    // false or null.
    @JsonProperty("EposDineInPrintOnPaymentPopupCheckoutEnabled")
    private Boolean eposDineInPrintOnPaymentPopupCheckoutEnabled;
    // A copy count may be null, zero or negative; this class does not tie it to the enable flag
    // above.
    @JsonProperty("EposDineInPrintCopiesOnPaymentPopupCheckout")
    private Integer eposDineInPrintCopiesOnPaymentPopupCheckout;

    // The customer section flags below are independent Booleans, each null until its key is
    // present in the input.
    @JsonProperty("OrderReceiptOrderPlaceTimeInCustomerSectionEnabled")
    private Boolean orderReceiptOrderPlaceTimeInCustomerSectionEnabled;
    @JsonProperty("OrderReceiptEmailInCustomerSectionEnabled")
    private Boolean orderReceiptEmailInCustomerSectionEnabled;
    // The order/general info placement flags for order receipts and for dine-in local receipts are
    // two separate fields.
    @JsonProperty("OrderReceiptOrderGeneralInfoBelowCustomerSectionEnabled")
    private Boolean orderReceiptOrderGeneralInfoBelowCustomerSectionEnabled;
    @JsonProperty("DineInLocalReceiptOrderGeneralInfoBelowItemsEnabled")
    private Boolean dineInLocalReceiptOrderGeneralInfoBelowItemsEnabled;
    // The fixed VAT flags for order receipts and dine-in final receipts are kept apart, so each
    // receipt kind can differ.
    @JsonProperty("OrderReceiptIncludeFixedVatAmount")
    private Boolean orderReceiptIncludeFixedVatAmount;
    @JsonProperty("DineInFinalReceiptIncludeFixedVatAmount")
    private Boolean dineInFinalReceiptIncludeFixedVatAmount;

    // This billing text has a second counterpart, OrderBillingSectionTextSecond, declared later;
    // both are plain Strings.
    @JsonProperty("OrderBillingSectionText")
    private String orderBillingSectionText;

    // Printer-one and printer-two flags are independent Booleans, so both, either or neither may
    // be true, and each may also be null; nothing here requires at least one printer.
    @JsonProperty("DineInLocalReceiptPrintButtonPrintOnPrinterOne")
    private Boolean dineInLocalReceiptPrintButtonPrintOnPrinterOne;
    @JsonProperty("DineInLocalReceiptPrintButtonPrintOnPrinterTwo")
    private Boolean dineInLocalReceiptPrintButtonPrintOnPrinterTwo;

    // The same one/two printer pattern repeats for the start action; these are separate keys from
    // the print action pair above.
    @JsonProperty("DineInLocalReceiptStartButtonPrintOnPrinterOne")
    private Boolean dineInLocalReceiptStartButtonPrintOnPrinterOne;
    @JsonProperty("DineInLocalReceiptStartButtonPrintOnPrinterTwo")
    private Boolean dineInLocalReceiptStartButtonPrintOnPrinterTwo;

    // The update action has its own printer pair; none of the three pairs falls back to another
    // when null.
    @JsonProperty("DineInLocalReceiptUpdateButtonPrintOnPrinterOne")
    private Boolean dineInLocalReceiptUpdateButtonPrintOnPrinterOne;
    @JsonProperty("DineInLocalReceiptUpdateButtonPrintOnPrinterTwo")
    private Boolean dineInLocalReceiptUpdateButtonPrintOnPrinterTwo;

    // This is a single Boolean; the paid texts it relates to are stored in other fields and are
    // not read here.
    @JsonProperty("DineInFinalReceiptPrintPaidTextOnCheckout")
    private Boolean dineInFinalReceiptPrintPaidTextOnCheckout;

    // The guest label flag for the customer section is a different key from
    // OrderReceiptCustomerSectionPrintOnlineOrderGuestLabel declared later.
    @JsonProperty("OrderReceiptCustomerSectionPrintGuestLabel")
    private Boolean orderReceiptCustomerSectionPrintGuestLabel;

    // An enable flag paired with the Integer copy count on the next field; the two are set
    // independently.
    @JsonProperty("OrderReceiptPrintOnSplitPopupOrderCompletionInOrderDetail")
    private Boolean orderReceiptPrintOnSplitPopupOrderCompletionInOrderDetail;

    // This count is accepted as given, including 0 or a negative number, with no link enforced to
    // the flag above.
    @JsonProperty("OrderReceiptPrintCopiesOnSplitPopupOrderCompletionInOrderDetail")
    private Integer orderReceiptPrintCopiesOnSplitPopupOrderCompletionInOrderDetail;

    // Stored and returned unchanged; no payment data is held in this class.
    @JsonProperty("OrderReceiptPrintPaymentTypeWithPaymentStatus")
    private Boolean orderReceiptPrintPaymentTypeWithPaymentStatus;

    // Guest count flags for final and local dine-in receipts are two separate fields.
    @JsonProperty("DineInOrderFinalReceiptPrintGuestCount")
    private Boolean dineInOrderFinalReceiptPrintGuestCount;

    @JsonProperty("DineInOrderLocalReceiptPrintGuestCount")
    private Boolean dineInOrderLocalReceiptPrintGuestCount;

    // The markers-and-notes placement flags for order receipts and dine-in local receipts are
    // separate keys.
    @JsonProperty("OrderReceiptPrintMarkersAndNotesBelowItem")
    private Boolean orderReceiptPrintMarkersAndNotesBelowItem;

    @JsonProperty("DineInLocalReceiptPrintMarkersAndNotesBelowItem")
    private Boolean dineInLocalReceiptPrintMarkersAndNotesBelowItem;

    // The auto-refresh flag for printing the receipt is a different key from
    // OrderPrintAllItemsOnAutoRefresh declared later.
    @JsonProperty("PrintOrderReceiptOnAutoRefresh")
    private Boolean printOrderReceiptOnAutoRefresh;


    // Text sizes are Integer wrappers with no bounds; a value such as 0 or -1 is stored and
    // written back unchanged.
    @JsonProperty("OrderReceiptOptionTextSize")
    private Integer orderReceiptOptionTextSize;

    @JsonProperty("OrderReceiptNotesTextSize")
    private Integer orderReceiptNotesTextSize;

    @JsonProperty("OrderReceiptSlotTextSize")
    private Integer orderReceiptSlotTextSize;

    // This key starts with OnlineOrder, unlike the other size keys, but it is handled the same
    // way.
    @JsonProperty("OnlineOrderReceiptCustomerNameTextSize")
    private Integer onlineOrderReceiptCustomerNameTextSize;

    // A custom section name and its Integer display order are stored as two fields; a null order
    // with a set name, or the reverse, is allowed.
    @JsonProperty("DineInLocalReceiptCustomItemPrintSectionName")
    private String dineInLocalReceiptCustomItemPrintSectionName;

    // The display order is not checked against any other value, so two sections may share the same
    // number.
    @JsonProperty("DineInLocalReceiptCustomItemPrintSectionDisplayOrder")
    private Integer dineInLocalReceiptCustomItemPrintSectionDisplayOrder;

    // This stays a single Boolean; no discount value is stored in this class.
    @JsonProperty("OrderReceiptShowDiscountPercentageInDiscountLabel")
    private Boolean orderReceiptShowDiscountPercentageInDiscountLabel;

    // The field name starts with a capital letter, but the @JsonProperty key on it and on both
    // accessors fixes the JSON name, so the capital has no effect on output.
    @JsonProperty("OrderReceiptBillingSectionLabelAlignRight")
    private Boolean OrderReceiptBillingSectionLabelAlignRight;
    // The paid label size is another unbounded Integer, separate from the total-due size declared
    // later.
    @JsonProperty("OrderReceiptPaidLabelTextSize")
    private Integer orderReceiptPaidLabelTextSize;


    // This flag sits next to the number-on-top flags in meaning only; it is not linked to them in
    // code.
    @JsonProperty("OrderReceiptRemoveOrderNumber")
    private Boolean orderReceiptRemoveOrderNumber;
    // The print section alignment, bold flag, text size and prefix texts are each separate keys
    // declared in different places.
    @JsonProperty("OrderReceiptPrintSectionAlignLeft")
    private Boolean orderReceiptPrintSectionAlignLeft;
    // The ASAP place-time flag and the pre-order print-time flag are two independent Booleans.
    @JsonProperty("OrderReceiptShowPlaceTimeInAsapOrder")
    private Boolean orderReceiptShowPlaceTimeInAsapOrder;
    @JsonProperty("OrderReceiptShowPrintTimeInPreOrder")
    private Boolean orderReceiptShowPrintTimeInPreOrder;
    // The field again starts with a capital letter; the key string on the annotation is what
    // Jackson reads and writes.
    @JsonProperty("OrderReceiptPrintSectionTextSize")
    private Integer OrderReceiptPrintSectionTextSize;

    // The capital first letter does not change the JSON key, which the annotation fixes as
    // PrintAllBookingEnabled.
    @JsonProperty("PrintAllBookingEnabled")
    private Boolean PrintAllBookingEnabled;

    // This is stored as a plain Boolean; no schedule time is held in this class.
    @JsonProperty("KitchenReceiptOverridePrintTimeWithSchedule")
    private Boolean kitchenReceiptOverridePrintTimeWithSchedule;

    // This flag and ShowBillingSectionSecondOnlyForDineFinalReceipt are separate fields, so each
    // billing text can be given its own setting.
    @JsonProperty("ShowBillingSectionOnlyForDineFinalReceipt")
    private Boolean showBillingSectionOnlyForDineFinalReceipt;

    // The table number size is an unbounded Integer like the other size settings.
    @JsonProperty("OrderReceiptTableNumberTextSize")
    private Integer orderReceiptTableNumberTextSize;

    // This second billing text is kept apart from OrderBillingSectionText; setting one leaves the
    // other as it was.
    @JsonProperty("OrderBillingSectionTextSecond")
    private String orderBillingSectionTextSecond;

    @JsonProperty("ShowBillingSectionSecondOnlyForDineFinalReceipt")
    private Boolean showBillingSectionSecondOnlyForDineFinalReceipt;

    // The dine-in order label flag is one Boolean with no label text stored next to it.
    @JsonProperty("DineInOrderReceiptPrintDineInOrderLabel")
    private Boolean dineInOrderReceiptPrintDineInOrderLabel;

    // This is a Boolean only; no contact value or placeholder text is kept in this class.
    @JsonProperty("OrderReceiptPrintLabelContactNA")
    private Boolean orderReceiptPrintLabelContactNA;

    @JsonProperty("OrderReceiptPrintGenericEmail")
    private Boolean orderReceiptPrintGenericEmail;

    // The online order guest label flag is separate from the general guest label flag declared
    // earlier.
    @JsonProperty("OrderReceiptCustomerSectionPrintOnlineOrderGuestLabel")
    private Boolean orderReceiptCustomerSectionPrintOnlineOrderGuestLabel;
    // Paid/unpaid text switches exist for order receipts and dine-in receipts as two fields; the
    // texts themselves are in other String fields.
    @JsonProperty("OrderReceiptPrintPaidUnpaidText")
    private Boolean orderReceiptPrintPaidUnpaidText;
    @JsonProperty("OrderDineInReceiptPrintPaidUnpaidText")
    private Boolean orderDineInReceiptPrintPaidUnpaidText;

    // This is stored as given; nothing here knows about the order types its key names.
    @JsonProperty("OrderReceiptWalkInOrderTypePrintDeliveryPopupWalkInTileText")
    private Boolean orderReceiptWalkInOrderTypePrintDeliveryPopupWalkInTileText;

    // This is a single Boolean for the phone order update action, independent of the checkout
    // update printer pair declared later.
    @JsonProperty("PhoneOrderCheckoutAutoPrintOnUpdateOrderBtn")
    private Boolean phoneOrderCheckoutAutoPrintOnUpdateOrderBtn;



    // Main order notes flags come per source and receipt kind: online general and kitchen, phone
    // general and kitchen, and three dine-in variants, each its own Boolean.
    @JsonProperty("OnlineOrderGeneralReceiptPrintMainOrderNotes")
    private Boolean onlineOrderGeneralReceiptPrintMainOrderNotes;
    @JsonProperty("OnlineOrderKitchenReceiptPrintMainOrderNotes")
    private Boolean onlineOrderKitchenReceiptPrintMainOrderNotes;

    // The phone order notes pair mirrors the online pair above but stores separate values.
    @JsonProperty("PhoneOrderGeneralReceiptPrintMainOrderNotes")
    private Boolean phoneOrderGeneralReceiptPrintMainOrderNotes;
    @JsonProperty("PhoneOrderKitchenReceiptPrintMainOrderNotes")
    private Boolean phoneOrderKitchenReceiptPrintMainOrderNotes;

    // The three dine-in notes flags are local, final and checkout customer receipts, and none
    // defaults to another when null.
    @JsonProperty("DineInOrderLocalReceiptPrintMainOrderNotes")
    private Boolean dineInOrderLocalReceiptPrintMainOrderNotes;
    @JsonProperty("DineInOrderFinalReceiptPrintMainOrderNotes")
    private Boolean dineInOrderFinalReceiptPrintMainOrderNotes;
    @JsonProperty("DineInOrderCheckoutCustomerReceiptPrintMainOrderNotes")
    private Boolean dineInOrderCheckoutCustomerReceiptPrintMainOrderNotes;

    // The print-all-items flags begin here and run through the checkout section; each action has
    // its own key.
    @JsonProperty("DineInOrderPrintAllItemsOnGrayTableRelease")
    private Boolean dineInOrderPrintAllItemsOnGrayTableRelease;
    @JsonProperty("DineInOrderPrintAllItemsOnCreateOrderPrintBtn")
    private Boolean dineInOrderPrintAllItemsOnCreateOrderPrintBtn;
    @JsonProperty("DineInOrderPrintAllItemsOnCheckoutPrintBtn")
    private Boolean dineInOrderPrintAllItemsOnCheckoutPrintBtn;
    @JsonProperty("DineInOrderPrintAllItemsOnCheckoutPaymentBtn")
    private Boolean dineInOrderPrintAllItemsOnCheckoutPaymentBtn;
    @JsonProperty("DineInOrderPrintAllItemsOnCheckoutMainBtn")
    private Boolean dineInOrderPrintAllItemsOnCheckoutMainBtn;

    // The notification action flag is stored like the others; this class makes no network call.
    @JsonProperty("OrderPrintAllItemsOnFirebaseNotification")
    private Boolean orderPrintAllItemsOnFirebaseNotification;

    // This key differs from PrintOrderReceiptOnAutoRefresh; the two are separate fields and may
    // hold different values.
    @JsonProperty("OrderPrintAllItemsOnAutoRefresh")
    private Boolean orderPrintAllItemsOnAutoRefresh;

    // The split receipt uses the pattern that repeats below: a print-all flag followed by printer
    // one and printer two flags, three independent Booleans.
    @JsonProperty("OrderSplitReceiptPrintAllItems")
    private Boolean orderSplitReceiptPrintAllItems;

    @JsonProperty("OrderSplitReceiptPrintOnPrinterOne")
    private Boolean orderSplitReceiptPrintOnPrinterOne;

    @JsonProperty("OrderSplitReceiptPrintOnPrinterTwo")
    private Boolean orderSplitReceiptPrintOnPrinterTwo;

    // The order print action repeats the triple; the key spells Pint as written, and the JSON must
    // use that exact spelling to reach this field.
    @JsonProperty("OrderPrintAllItemsOnOrderPintBtn")
    private Boolean orderPrintAllItemsOnOrderPintBtn;

    @JsonProperty("OrderPrintBtnPrintOnPrinterOne")
    private Boolean orderPrintBtnPrintOnPrinterOne;

    @JsonProperty("OrderPrintBtnPrintOnPrinterTwo")
    private Boolean orderPrintBtnPrintOnPrinterTwo;

    // The order completed action triple: print-all, printer one, printer two.
    @JsonProperty("OrderPrintAllItemsOnOrderCompletedBtn")
    private Boolean orderPrintAllItemsOnOrderCompletedBtn;

    @JsonProperty("OrderCompletedBtnPrintOnPrinterOne")
    private Boolean orderCompletedBtnPrintOnPrinterOne;

    @JsonProperty("OrderCompletedBtnPrintOnPrinterTwo")
    private Boolean orderCompletedBtnPrintOnPrinterTwo;

    // Order detail actions have their own triples, separate from the plain order actions above,
    // even where the key endings match.
    @JsonProperty("OrderDetailPrintAllItemsOnOrderPintBtn")
    private Boolean orderDetailPrintAllItemsOnOrderPintBtn;

    @JsonProperty("OrderDetailPrintBtnPrintOnPrinterOne")
    private Boolean orderDetailPrintBtnPrintOnPrinterOne;

    @JsonProperty("OrderDetailPrintBtnPrintOnPrinterTwo")
    private Boolean orderDetailPrintBtnPrintOnPrinterTwo;

    // The order detail completed triple is stored apart from the plain order completed triple.
    @JsonProperty("OrderDetailPrintAllItemsOnOrderCompletedBtn")
    private Boolean orderDetailPrintAllItemsOnOrderCompletedBtn;

    @JsonProperty("OrderDetailCompletedBtnPrintOnPrinterOne")
    private Boolean orderDetailCompletedBtnPrintOnPrinterOne;

    @JsonProperty("OrderDetailCompletedBtnPrintOnPrinterTwo")
    private Boolean orderDetailCompletedBtnPrintOnPrinterTwo;

    // The order detail payment triple has no counterpart outside order detail in this class.
    @JsonProperty("OrderDetailPrintAllItemsOnOrderPaymentBtn")
    private Boolean orderDetailPrintAllItemsOnOrderPaymentBtn;

    @JsonProperty("OrderDetailPaymentBtnPrintOnPrinterOne")
    private Boolean orderDetailPaymentBtnPrintOnPrinterOne;

    @JsonProperty("OrderDetailPaymentBtnPrintOnPrinterTwo")
    private Boolean orderDetailPaymentBtnPrintOnPrinterTwo;

    // Checkout actions close the run with a finish triple and an update triple.
    @JsonProperty("CheckoutPrintAllItemsOnCheckoutFinishBtn")
    private Boolean checkoutPrintAllItemsOnCheckoutFinishBtn;

    @JsonProperty("CheckoutFinishBtnPrintOnPrinterOne")
    private Boolean checkoutFinishBtnPrintOnPrinterOne;

    @JsonProperty("CheckoutFinishBtnPrintOnPrinterTwo")
    private Boolean checkoutFinishBtnPrintOnPrinterTwo;

    // The checkout update triple is independent of PhoneOrderCheckoutAutoPrintOnUpdateOrderBtn
    // declared earlier.
    @JsonProperty("CheckoutPrintAllItemsOnCheckoutUpdateBtn")
    private Boolean checkoutPrintAllItemsOnCheckoutUpdateBtn;

    @JsonProperty("CheckoutUpdateBtnPrintOnPrinterOne")
    private Boolean checkoutUpdateBtnPrintOnPrinterOne;

    @JsonProperty("CheckoutUpdateBtnPrintOnPrinterTwo")
    private Boolean checkoutUpdateBtnPrintOnPrinterTwo;


    // This is the copy count for the dine-in local receipt; a separate Integer for printer two is
    // declared later, and neither falls back to the other when null.
    @JsonProperty("DineInLocalReceiptNumberOfPrintCopies")
    private Integer dineInLocalReceiptNumberOfPrintCopies;

    // The capital first letter on this and the next two fields has no effect on JSON, because each
    // key is fixed by its annotation.
    @JsonProperty("DineInAllergyCheckboxEnabled")
    private Boolean DineInAllergyCheckboxEnabled;

    @JsonProperty("PhoneOrderAllergyCheckboxEnabled")
    private Boolean PhoneOrderAllergyCheckboxEnabled;

    // This Boolean is a separate key from DineInLocalKitchenReceiptPricesEnabled near the top;
    // both can be set to different values.
    @JsonProperty("ItemPriceOnKitchenReceiptEnabled")
    private Boolean ItemPriceOnKitchenReceiptEnabled;

    // The general and kitchen receipt labels are two free-text Strings with no length or content
    // checks.
    @JsonProperty("OrderGeneralReceiptLabel")
    private String orderGeneralReceiptLabel;

    @JsonProperty("OrderKitchenReceiptLabel")
    private String orderKitchenReceiptLabel;

    // The printer-two copy count is stored next to, but apart from,
    // DineInLocalReceiptNumberOfPrintCopies.
    @JsonProperty("DineInLocalReceiptNumberOfPrintCopiesOnPrinterTwo")
    private Integer dineInLocalReceiptNumberOfPrintCopiesOnPrinterTwo;

    // An unbounded Integer size, separate from the multiple-lines address flag declared later.
    @JsonProperty("OrderReceiptAddressTextSize")
    private Integer orderReceiptAddressTextSize;

    @JsonProperty("OrderReceiptMakePrintSectionBold")
    private Boolean orderReceiptMakePrintSectionBold;

    // The four prefix texts come as left/right pairs for the print section and for multiple
    // options; an empty string is kept and written out, while null drops the key.
    @JsonProperty("OrderReceiptPrintSectionLeftPrefixText")
    private String orderReceiptPrintSectionLeftPrefixText;

    @JsonProperty("OrderReceiptPrintSectionRightPrefixText")
    private String orderReceiptPrintSectionRightPrefixText;

    @JsonProperty("OrderReceiptMultipleOptionLeftPrefixText")
    private String orderReceiptMultipleOptionLeftPrefixText;

    @JsonProperty("OrderReceiptMultipleOptionRightPrefixText")
    private String orderReceiptMultipleOptionRightPrefixText;

    // The total-due size and the bold flag after it are independent; a size can be set while bold
    // stays null.
    @JsonProperty("OrderReceiptTotalDueLabelAndAmountTextSize")
    private Integer orderReceiptTotalDueLabelAndAmountTextSize;

    @JsonProperty("OrderReceiptMakeTotalDueLabelAndAmountBold")
    private Boolean orderReceiptMakeTotalDueLabelAndAmountBold;

    // This Boolean is stored and returned with no side effect; nothing here triggers printing.
    @JsonProperty("AutoPrintRequestedOrders")
    private Boolean autoPrintRequestedOrders;

    // The general and kitchen copy counts are separate Integers with no range checks, each null
    // until given.
    @JsonProperty("OrderDetailAlreadyPrintedOrderNoOfGeneralPrintCopies")
    private Integer orderDetailAlreadyPrintedOrderNoOfGeneralPrintCopies;

    @JsonProperty("OrderDetailAlreadyPrintedOrderNoOfKitchenPrintCopies")
    private Integer orderDetailAlreadyPrintedOrderNoOfKitchenPrintCopies;

    // This is a layout flag kept apart from OrderReceiptAddressTextSize and from the main and
    // kitchen address enable flags.
    @JsonProperty("OrderReceiptPrintAddressOnMultipleLines")
    private Boolean orderReceiptPrintAddressOnMultipleLines;

    // The QR flags for general and kitchen receipts are separate; the QR address and text below
    // are shared String fields that both may rely on.
    @JsonProperty("OrderGeneralReceiptPrintQRInfo")
    private Boolean orderGeneralReceiptPrintQRInfo;

    // The capital first letter does not change the JSON key here either; the annotation fixes it
    // as OrderKitchenReceiptPrintQRInfo.
    @JsonProperty("OrderKitchenReceiptPrintQRInfo")
    private Boolean OrderKitchenReceiptPrintQRInfo;

    // The QR address and QR text are stored verbatim; no encoding or checking of the address
    // happens in this class.
    @JsonProperty("OrderReceiptQRCodeUrl")
    private String orderReceiptQRCodeUrl;

    @JsonProperty("OrderReceiptQRText")
    private String orderReceiptQRText;

    // @JsonIgnore stops the map itself from being written as a property named
    // additionalProperties, so its entries reach JSON only through the any-getter and any-setter
    // below. It is created when the bean is constructed, so setAdditionalProperty never sees a
    // null map, and as a HashMap it gives no fixed iteration order for the extra keys.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();



    // With @JsonProperty on both accessors, Jackson reads values for output through the getter and
    // writes input values through the setter, not directly into the private field.
    @JsonProperty("PrinterTroubleShootWeblink")
    public String getPrinterTroubleShootWeblink() {
        // A getter returns the stored reference as is; a null result means the key was absent or
        // null in the input, or was never set.
        return printerTroubleShootWeblink;
    }

    // Setters take their value type straight from JSON, so a JSON string for a Boolean or Integer
    // key depends on Jackson's coercion rules, not on code here.
    @JsonProperty("PrinterTroubleShootWeblink")
    public void setPrinterTroubleShootWeblink(String printerTroubleShootWeblink) {
        // The setter stores the argument as is, with no trimming, copying or null check; passing
        // null clears the value and removes the key from the next output.
        this.printerTroubleShootWeblink = printerTroubleShootWeblink;
    }

    // The same getter and setter pattern repeats for every declared key below; only the key, the
    // field and the type change.
    @JsonProperty("RecieptSchedulePrefix")
    public String getRecieptSchedulePrefix() {
        return recieptSchedulePrefix;
    }

    @JsonProperty("RecieptSchedulePrefix")
    public void setRecieptSchedulePrefix(String recieptSchedulePrefix) {
        this.recieptSchedulePrefix = recieptSchedulePrefix;
    }

    // The paid and not-paid text accessors are separate, so updating one never touches the other.
    @JsonProperty("RecieptOrderPaidText")
    public String getRecieptOrderPaidText() {
        return recieptOrderPaidText;
    }

    @JsonProperty("RecieptOrderPaidText")
    public void setRecieptOrderPaidText(String recieptOrderPaidText) {
        this.recieptOrderPaidText = recieptOrderPaidText;
    }

    @JsonProperty("RecieptOrderNotPaidText")
    public String getRecieptOrderNotPaidText() {
        return recieptOrderNotPaidText;
    }

    @JsonProperty("RecieptOrderNotPaidText")
    public void setRecieptOrderNotPaidText(String recieptOrderNotPaidText) {
        this.recieptOrderNotPaidText = recieptOrderNotPaidText;
    }


    // The Epos accessors sit apart from the general ones, and their keys are still written at the
    // annotation's place in the output order.
    @JsonProperty("EposRecieptOrderPaidText")
    public String getEposRecieptOrderPaidText() {
        return eposRecieptOrderPaidText;
    }

    @JsonProperty("EposRecieptOrderPaidText")
    public void setEposRecieptOrderPaidText(String eposRecieptOrderPaidText) {
        this.eposRecieptOrderPaidText = eposRecieptOrderPaidText;
    }

    @JsonProperty("EposRecieptOrderNotPaidText")
    public String getEposRecieptOrderNotPaidText() {
        return eposRecieptOrderNotPaidText;
    }

    @JsonProperty("EposRecieptOrderNotPaidText")
    public void setEposRecieptOrderNotPaidText(String eposRecieptOrderNotPaidText) {
        this.eposRecieptOrderNotPaidText = eposRecieptOrderNotPaidText;
    }

    // The result is a Boolean that may be null; Boolean.TRUE.equals on it treats both false and
    // null as off without risking an unboxing exception.
    @JsonProperty("PrintSingleOptionBeforeItemTitle")
    public Boolean getPrintSingleOptionBeforeItemTitle() {
        return printSingleOptionBeforeItemTitle;
    }

    // Accepting a Boolean rather than a boolean is what lets JSON null or a missing key leave the
    // field null instead of false.
    @JsonProperty("PrintSingleOptionBeforeItemTitle")
    public void setPrintSingleOptionBeforeItemTitle(Boolean printSingleOptionBeforeItemTitle) {
        this.printSingleOptionBeforeItemTitle = printSingleOptionBeforeItemTitle;
    }

    @JsonProperty("PrintSingleOptionWithTitle")
    public Boolean getPrintSingleOptionWithTitle() {
        return printSingleOptionWithTitle;
    }

    @JsonProperty("PrintSingleOptionWithTitle")
    public void setPrintSingleOptionWithTitle(Boolean printSingleOptionWithTitle) {
        this.printSingleOptionWithTitle = printSingleOptionWithTitle;
    }

    @JsonProperty("DineInLocalKitchenReceiptPricesEnabled")
    public Boolean getDineInLocalKitchenReceiptPricesEnabled() {
        return dineInLocalKitchenReceiptPricesEnabled;
    }

    @JsonProperty("DineInLocalKitchenReceiptPricesEnabled")
    public void setDineInLocalKitchenReceiptPricesEnabled(Boolean dineInLocalKitchenReceiptPricesEnabled) {
        this.dineInLocalKitchenReceiptPricesEnabled = dineInLocalKitchenReceiptPricesEnabled;
    }

    @JsonProperty("KitchenReceiptPrintNotesAtVeryBottom")
    public Boolean getKitchenReceiptPrintNotesAtVeryBottom() {
        return kitchenReceiptPrintNotesAtVeryBottom;
    }

    @JsonProperty("KitchenReceiptPrintNotesAtVeryBottom")
    public void setKitchenReceiptPrintNotesAtVeryBottom(Boolean kitchenReceiptPrintNotesAtVeryBottom) {
        this.kitchenReceiptPrintNotesAtVeryBottom = kitchenReceiptPrintNotesAtVeryBottom;
    }

    @JsonProperty("KitchenReceiptPrintIncrementOrderItemSizeOnly")
    public Boolean getKitchenReceiptPrintIncrementOrderItemSizeOnly() {
        return kitchenReceiptPrintIncrementOrderItemSizeOnly;
    }

    @JsonProperty("KitchenReceiptPrintIncrementOrderItemSizeOnly")
    public void setKitchenReceiptPrintIncrementOrderItemSizeOnly(Boolean kitchenReceiptPrintIncrementOrderItemSizeOnly) {
        this.kitchenReceiptPrintIncrementOrderItemSizeOnly = kitchenReceiptPrintIncrementOrderItemSizeOnly;
    }

    @JsonProperty("KitchenReceiptPrintBrandNameEnabled")
    public Boolean getKitchenReceiptPrintBrandNameEnabled() {
        return kitchenReceiptPrintBrandNameEnabled;
    }

    @JsonProperty("KitchenReceiptPrintBrandNameEnabled")
    public void setKitchenReceiptPrintBrandNameEnabled(Boolean kitchenReceiptPrintBrandNameEnabled) {
        this.kitchenReceiptPrintBrandNameEnabled = kitchenReceiptPrintBrandNameEnabled;
    }

    @JsonProperty("KitchenReceiptPrintBrandPhoneEnabled")
    public Boolean getKitchenReceiptPrintBrandPhoneEnabled() {
        return kitchenReceiptPrintBrandPhoneEnabled;
    }

    @JsonProperty("KitchenReceiptPrintBrandPhoneEnabled")
    public void setKitchenReceiptPrintBrandPhoneEnabled(Boolean kitchenReceiptPrintBrandPhoneEnabled) {
        this.kitchenReceiptPrintBrandPhoneEnabled = kitchenReceiptPrintBrandPhoneEnabled;
    }

    @JsonProperty("KitchenReceiptPrintVatEnabled")
    public Boolean getKitchenReceiptPrintVatEnabled() {
        return kitchenReceiptPrintVatEnabled;
    }

    @JsonProperty("KitchenReceiptPrintVatEnabled")
    public void setKitchenReceiptPrintVatEnabled(Boolean kitchenReceiptPrintVatEnabled) {
        this.kitchenReceiptPrintVatEnabled = kitchenReceiptPrintVatEnabled;
    }

    @JsonProperty("KitchenReceiptPrintOrderStatusEnabled")
    public Boolean getKitchenReceiptPrintOrderStatusEnabled() {
        return kitchenReceiptPrintOrderStatusEnabled;
    }

    @JsonProperty("KitchenReceiptPrintOrderStatusEnabled")
    public void setKitchenReceiptPrintOrderStatusEnabled(Boolean kitchenReceiptPrintOrderStatusEnabled) {
        this.kitchenReceiptPrintOrderStatusEnabled = kitchenReceiptPrintOrderStatusEnabled;
    }

    @JsonProperty("KitchenReceiptPrintCustomerInfoEnabled")
    public Boolean getKitchenReceiptPrintCustomerInfoEnabled() {
        return kitchenReceiptPrintCustomerInfoEnabled;
    }

    @JsonProperty("KitchenReceiptPrintCustomerInfoEnabled")
    public void setKitchenReceiptPrintCustomerInfoEnabled(Boolean kitchenReceiptPrintCustomerInfoEnabled) {
        this.kitchenReceiptPrintCustomerInfoEnabled = kitchenReceiptPrintCustomerInfoEnabled;
    }

    @JsonProperty("KitchenReceiptPrintOrderNumberOnTopEnabled")
    public Boolean getKitchenReceiptPrintOrderNumberOnTopEnabled() {
        return kitchenReceiptPrintOrderNumberOnTopEnabled;
    }

    @JsonProperty("KitchenReceiptPrintOrderNumberOnTopEnabled")
    public void setKitchenReceiptPrintOrderNumberOnTopEnabled(Boolean kitchenReceiptPrintOrderNumberOnTopEnabled) {
        this.kitchenReceiptPrintOrderNumberOnTopEnabled = kitchenReceiptPrintOrderNumberOnTopEnabled;
    }

    @JsonProperty("MainReceiptPrintAddressEnabled")
    public Boolean getMainReceiptPrintAddressEnabled() {
        return mainReceiptPrintAddressEnabled;
    }

    @JsonProperty("MainReceiptPrintAddressEnabled")
    public void setMainReceiptPrintAddressEnabled(Boolean mainReceiptPrintAddressEnabled) {
        this.mainReceiptPrintAddressEnabled = mainReceiptPrintAddressEnabled;
    }

    @JsonProperty("KitchenReceiptPrintAddressEnabled")
    public Boolean getKitchenReceiptPrintAddressEnabled() {
        return kitchenReceiptPrintAddressEnabled;
    }

    @JsonProperty("KitchenReceiptPrintAddressEnabled")
    public void setKitchenReceiptPrintAddressEnabled(Boolean kitchenReceiptPrintAddressEnabled) {
        this.kitchenReceiptPrintAddressEnabled = kitchenReceiptPrintAddressEnabled;
    }

    @JsonProperty("ReceiptAsapText")
    public String getReceiptAsapText() {
        return receiptAsapText;
    }

    @JsonProperty("ReceiptAsapText")
    public void setReceiptAsapText(String receiptAsapText) {
        this.receiptAsapText = receiptAsapText;
    }

    @JsonProperty("MainReceiptPrintBrandImageEnabled")
    public Boolean getMainReceiptPrintBrandImageEnabled() {
        return mainReceiptPrintBrandImageEnabled;
    }

    @JsonProperty("MainReceiptPrintBrandImageEnabled")
    public void setMainReceiptPrintBrandImageEnabled(Boolean mainReceiptPrintBrandImageEnabled) {
        this.mainReceiptPrintBrandImageEnabled = mainReceiptPrintBrandImageEnabled;
    }

    @JsonProperty("KitchenReceiptPrintBrandImageEnabled")
    public Boolean getKitchenReceiptPrintBrandImageEnabled() {
        return kitchenReceiptPrintBrandImageEnabled;
    }

    @JsonProperty("KitchenReceiptPrintBrandImageEnabled")
    public void setKitchenReceiptPrintBrandImageEnabled(Boolean kitchenReceiptPrintBrandImageEnabled) {
        this.kitchenReceiptPrintBrandImageEnabled = kitchenReceiptPrintBrandImageEnabled;
    }

    @JsonProperty("MainReceiptPrintOrderNumberOnTopEnabled")
    public Boolean getMainReceiptPrintOrderNumberOnTopEnabled() {
        return mainReceiptPrintOrderNumberOnTopEnabled;
    }

    @JsonProperty("MainReceiptPrintOrderNumberOnTopEnabled")
    public void setMainReceiptPrintOrderNumberOnTopEnabled(Boolean mainReceiptPrintOrderNumberOnTopEnabled) {
        this.mainReceiptPrintOrderNumberOnTopEnabled = mainReceiptPrintOrderNumberOnTopEnabled;
    }

    @JsonProperty("MainReceiptBrandWebsiteAddress")
    public String getMainReceiptBrandWebsiteAddress() {
        return mainReceiptBrandWebsiteAddress;
    }

    @JsonProperty("MainReceiptBrandWebsiteAddress")
    public void setMainReceiptBrandWebsiteAddress(String mainReceiptBrandWebsiteAddress) {
        this.mainReceiptBrandWebsiteAddress = mainReceiptBrandWebsiteAddress;
    }

    @JsonProperty("KitchenReceiptBrandWebsiteAddress")
    public String getKitchenReceiptBrandWebsiteAddress() {
        return kitchenReceiptBrandWebsiteAddress;
    }

    @JsonProperty("KitchenReceiptBrandWebsiteAddress")
    public void setKitchenReceiptBrandWebsiteAddress(String kitchenReceiptBrandWebsiteAddress) {
        this.kitchenReceiptBrandWebsiteAddress = kitchenReceiptBrandWebsiteAddress;
    }

    @JsonProperty("MainReceiptPrintOrderSectionEnabled")
    public Boolean getMainReceiptPrintOrderSectionEnabled() {
        return mainReceiptPrintOrderSectionEnabled;
    }

    @JsonProperty("MainReceiptPrintOrderSectionEnabled")
    public void setMainReceiptPrintOrderSectionEnabled(Boolean mainReceiptPrintOrderSectionEnabled) {
        this.mainReceiptPrintOrderSectionEnabled = mainReceiptPrintOrderSectionEnabled;
    }

    @JsonProperty("KitchenReceiptPrintOrderSectionEnabled")
    public Boolean getKitchenReceiptPrintOrderSectionEnabled() {
        return kitchenReceiptPrintOrderSectionEnabled;
    }

    @JsonProperty("KitchenReceiptPrintOrderSectionEnabled")
    public void setKitchenReceiptPrintOrderSectionEnabled(Boolean kitchenReceiptPrintOrderSectionEnabled) {
        this.kitchenReceiptPrintOrderSectionEnabled = kitchenReceiptPrintOrderSectionEnabled;
    }

    @JsonProperty("MainReceiptMakeOrderItemSectionVisible")
    public Boolean getMainReceiptMakeOrderItemSectionVisible() {
        return mainReceiptMakeOrderItemSectionVisible;
    }

    @JsonProperty("MainReceiptMakeOrderItemSectionVisible")
    public void setMainReceiptMakeOrderItemSectionVisible(Boolean mainReceiptMakeOrderItemSectionVisible) {
        this.mainReceiptMakeOrderItemSectionVisible = mainReceiptMakeOrderItemSectionVisible;
    }

    @JsonProperty("KitchenReceiptMakeOrderItemSectionVisible")
    public Boolean getKitchenReceiptMakeOrderItemSectionVisible() {
        return kitchenReceiptMakeOrderItemSectionVisible;
    }

    @JsonProperty("KitchenReceiptMakeOrderItemSectionVisible")
    public void setKitchenReceiptMakeOrderItemSectionVisible(Boolean kitchenReceiptMakeOrderItemSectionVisible) {
        this.kitchenReceiptMakeOrderItemSectionVisible = kitchenReceiptMakeOrderItemSectionVisible;
    }

    @JsonProperty("RecieptOrderPartialRefundText")
    public String getRecieptOrderPartialRefundText() {
        return recieptOrderPartialRefundText;
    }

    @JsonProperty("RecieptOrderPartialRefundText")
    public void setRecieptOrderPartialRefundText(String recieptOrderPartialRefundText) {
        this.recieptOrderPartialRefundText = recieptOrderPartialRefundText;
    }

    @JsonProperty("RecieptOrderFullRefundText")
    public String getRecieptOrderFullRefundText() {
        return recieptOrderFullRefundText;
    }

    @JsonProperty("RecieptOrderFullRefundText")
    public void setRecieptOrderFullRefundText(String recieptOrderFullRefundText) {
        this.recieptOrderFullRefundText = recieptOrderFullRefundText;
    }

    @JsonProperty("SalesReceiptPrintWebSourceOrderCount")
    public Boolean getSalesReceiptPrintWebSourceOrderCount() {
        return salesReceiptPrintWebSourceOrderCount;
    }

    @JsonProperty("SalesReceiptPrintWebSourceOrderCount")
    public void setSalesReceiptPrintWebSourceOrderCount(Boolean salesReceiptPrintWebSourceOrderCount) {
        this.salesReceiptPrintWebSourceOrderCount = salesReceiptPrintWebSourceOrderCount;
    }

    @JsonProperty("KitchenReceiptPrintTotalBill")
    public Boolean getKitchenReceiptPrintTotalBill() {
        return kitchenReceiptPrintTotalBill;
    }

    @JsonProperty("KitchenReceiptPrintTotalBill")
    public void setKitchenReceiptPrintTotalBill(Boolean kitchenReceiptPrintTotalBill) {
        this.kitchenReceiptPrintTotalBill = kitchenReceiptPrintTotalBill;
    }


    @JsonProperty("EposReceiptPrintBrandImageEnabled")
    public Boolean getEposReceiptPrintBrandImageEnabled() {
        return eposReceiptPrintBrandImageEnabled;
    }

    @JsonProperty("EposReceiptPrintBrandImageEnabled")
    public void setEposReceiptPrintBrandImageEnabled(Boolean eposReceiptPrintBrandImageEnabled) {
        this.eposReceiptPrintBrandImageEnabled = eposReceiptPrintBrandImageEnabled;
    }

    @JsonProperty("EposReceiptPrintBrandImageUrl")
    public String getEposReceiptPrintBrandImageUrl() {
        return eposReceiptPrintBrandImageUrl;
    }

    @JsonProperty("EposReceiptPrintBrandImageUrl")
    public void setEposReceiptPrintBrandImageUrl(String eposReceiptPrintBrandImageUrl) {
        this.eposReceiptPrintBrandImageUrl = eposReceiptPrintBrandImageUrl;
    }

    @JsonProperty("EposReceiptPrintCustomerInfoEnabled")
    public Boolean getEposReceiptPrintCustomerInfoEnabled() {
        return eposReceiptPrintCustomerInfoEnabled;
    }

    @JsonProperty("EposReceiptPrintCustomerInfoEnabled")
    public void setEposReceiptPrintCustomerInfoEnabled(Boolean eposReceiptPrintCustomerInfoEnabled) {
        this.eposReceiptPrintCustomerInfoEnabled = eposReceiptPrintCustomerInfoEnabled;
    }

    @JsonProperty("EposReceiptPrintThankYouNoteEnabled")
    public Boolean getEposReceiptPrintThankYouNoteEnabled() {
        return eposReceiptPrintThankYouNoteEnabled;
    }

    @JsonProperty("EposReceiptPrintThankYouNoteEnabled")
    public void setEposReceiptPrintThankYouNoteEnabled(Boolean eposReceiptPrintThankYouNoteEnabled) {
        this.eposReceiptPrintThankYouNoteEnabled = eposReceiptPrintThankYouNoteEnabled;
    }

    @JsonProperty("EposReceiptPrintThankYouNote")
    public String getEposReceiptPrintThankYouNote() {
        return eposReceiptPrintThankYouNote;
    }

    @JsonProperty("EposReceiptPrintThankYouNote")
    public void setEposReceiptPrintThankYouNote(String eposReceiptPrintThankYouNote) {
        this.eposReceiptPrintThankYouNote = eposReceiptPrintThankYouNote;
    }

    @JsonProperty("PrintReceiptOnGrayTableEnabled")
    public Boolean getPrintReceiptOnGrayTableEnabled() {
        return printReceiptOnGrayTableEnabled;
    }

    @JsonProperty("PrintReceiptOnGrayTableEnabled")
    public void setPrintReceiptOnGrayTableEnabled(Boolean printReceiptOnGrayTableEnabled) {
        this.printReceiptOnGrayTableEnabled = printReceiptOnGrayTableEnabled;
    }

    // The result is an Integer; comparing two such values with == compares references, which can
    // give false for equal numbers outside the small cached range, so use equals or unbox after a
    // null check.
    @JsonProperty("EposDineInNumberOfPrintCopiesOnTableCheckout")
    public Integer getEposDineInNumberOfPrintCopiesOnTableCheckout() {
        return eposDineInNumberOfPrintCopiesOnTableCheckout;
    }

    // Any int value is accepted, including 0 and negatives, and null resets the count so the key
    // is dropped from output.
    @JsonProperty("EposDineInNumberOfPrintCopiesOnTableCheckout")
    public void setEposDineInNumberOfPrintCopiesOnTableCheckout(Integer eposDineInNumberOfPrintCopiesOnTableCheckout) {
        this.eposDineInNumberOfPrintCopiesOnTableCheckout = eposDineInNumberOfPrintCopiesOnTableCheckout;
    }

    @JsonProperty("EposDineInNumberOfPrintCopiesOnGrayTable")
    public Integer getEposDineInNumberOfPrintCopiesOnGrayTable() {
        return eposDineInNumberOfPrintCopiesOnGrayTable;
    }

    @JsonProperty("EposDineInNumberOfPrintCopiesOnGrayTable")
    public void setEposDineInNumberOfPrintCopiesOnGrayTable(Integer eposDineInNumberOfPrintCopiesOnGrayTable) {
        this.eposDineInNumberOfPrintCopiesOnGrayTable = eposDineInNumberOfPrintCopiesOnGrayTable;
    }

    // Height getters return the raw Integer with no default, so callers must pick their own
    // fallback for null.
    @JsonProperty("DineInLocalReceiptBrandImageHeight")
    public Integer getDineInLocalReceiptBrandImageHeight() {
        return dineInLocalReceiptBrandImageHeight;
    }

    @JsonProperty("DineInLocalReceiptBrandImageHeight")
    public void setDineInLocalReceiptBrandImageHeight(Integer dineInLocalReceiptBrandImageHeight) {
        this.dineInLocalReceiptBrandImageHeight = dineInLocalReceiptBrandImageHeight;
    }

    @JsonProperty("MainReceiptBrandImageHeight")
    public Integer getMainReceiptBrandImageHeight() {
        return mainReceiptBrandImageHeight;
    }

    @JsonProperty("MainReceiptBrandImageHeight")
    public void setMainReceiptBrandImageHeight(Integer mainReceiptBrandImageHeight) {
        this.mainReceiptBrandImageHeight = mainReceiptBrandImageHeight;
    }

    @JsonProperty("KitchenReceiptBrandImageHeight")
    public Integer getKitchenReceiptBrandImageHeight() {
        return kitchenReceiptBrandImageHeight;
    }

    @JsonProperty("KitchenReceiptBrandImageHeight")
    public void setKitchenReceiptBrandImageHeight(Integer kitchenReceiptBrandImageHeight) {
        this.kitchenReceiptBrandImageHeight = kitchenReceiptBrandImageHeight;
    }

    // The dynamic-label flag getter does not consult any of the label text fields.
    @JsonProperty("ReceiptGiftAmountLabelDynamicEnabled")
    public Boolean getReceiptGiftAmountLabelDynamicEnabled() {
        return receiptGiftAmountLabelDynamicEnabled;
    }

    @JsonProperty("ReceiptGiftAmountLabelDynamicEnabled")
    public void setReceiptGiftAmountLabelDynamicEnabled(Boolean receiptGiftAmountLabelDynamicEnabled) {
        this.receiptGiftAmountLabelDynamicEnabled = receiptGiftAmountLabelDynamicEnabled;
    }

    @JsonProperty("ReceiptGiftAmountLabelTextWithOneOrder")
    public String getReceiptGiftAmountLabelTextWithOneOrder() {
        return receiptGiftAmountLabelTextWithOneOrder;
    }

    @JsonProperty("ReceiptGiftAmountLabelTextWithOneOrder")
    public void setReceiptGiftAmountLabelTextWithOneOrder(String receiptGiftAmountLabelTextWithOneOrder) {
        this.receiptGiftAmountLabelTextWithOneOrder = receiptGiftAmountLabelTextWithOneOrder;
    }

    @JsonProperty("ReceiptGiftAmountLabelTextWithMultipleOrder")
    public String getReceiptGiftAmountLabelTextWithMultipleOrder() {
        return receiptGiftAmountLabelTextWithMultipleOrder;
    }

    @JsonProperty("ReceiptGiftAmountLabelTextWithMultipleOrder")
    public void setReceiptGiftAmountLabelTextWithMultipleOrder(String receiptGiftAmountLabelTextWithMultipleOrder) {
        this.receiptGiftAmountLabelTextWithMultipleOrder = receiptGiftAmountLabelTextWithMultipleOrder;
    }

    @JsonProperty("ReceiptGiftAmountLabelSignUpText")
    public String getReceiptGiftAmountLabelSignUpText() {
        return receiptGiftAmountLabelSignUpText;
    }

    @JsonProperty("ReceiptGiftAmountLabelSignUpText")
    public void setReceiptGiftAmountLabelSignUpText(String receiptGiftAmountLabelSignUpText) {
        this.receiptGiftAmountLabelSignUpText = receiptGiftAmountLabelSignUpText;
    }

    @JsonProperty("ReceiptGiftAmountLabelLoyaltyText")
    public String getReceiptGiftAmountLabelLoyaltyText() {
        return receiptGiftAmountLabelLoyaltyText;
    }

    @JsonProperty("ReceiptGiftAmountLabelLoyaltyText")
    public void setReceiptGiftAmountLabelLoyaltyText(String receiptGiftAmountLabelLoyaltyText) {
        this.receiptGiftAmountLabelLoyaltyText = receiptGiftAmountLabelLoyaltyText;
    }

    @JsonProperty("ReceiptGiftAmountLabelTopUpText")
    public String getReceiptGiftAmountLabelTopUpText() {
        return receiptGiftAmountLabelTopUpText;
    }

    @JsonProperty("ReceiptGiftAmountLabelTopUpText")
    public void setReceiptGiftAmountLabelTopUpText(String receiptGiftAmountLabelTopUpText) {
        this.receiptGiftAmountLabelTopUpText = receiptGiftAmountLabelTopUpText;
    }

    @JsonProperty("ReceiptGiftAmountLabelGiftCardText")
    public String getReceiptGiftAmountLabelGiftCardText() {
        return receiptGiftAmountLabelGiftCardText;
    }

    @JsonProperty("ReceiptGiftAmountLabelGiftCardText")
    public void setReceiptGiftAmountLabelGiftCardText(String receiptGiftAmountLabelGiftCardText) {
        this.receiptGiftAmountLabelGiftCardText = receiptGiftAmountLabelGiftCardText;
    }

    @JsonProperty("EposReceiptOrderPaypalPaidText")
    public String getEposReceiptOrderPaypalPaidText() {
        return eposReceiptOrderPaypalPaidText;
    }

    @JsonProperty("EposReceiptOrderPaypalPaidText")
    public void setEposReceiptOrderPaypalPaidText(String eposReceiptOrderPaypalPaidText) {
        this.eposReceiptOrderPaypalPaidText = eposReceiptOrderPaypalPaidText;
    }

    // The result is null rather than false when the key was never set, so callers must handle
    // three cases.
    @JsonProperty("EposDineInPrintOnPaymentPopupCheckoutEnabled")
    public Boolean getEposDineInPrintOnPaymentPopupCheckoutEnabled() {
        return eposDineInPrintOnPaymentPopupCheckoutEnabled;
    }

    @JsonProperty("EposDineInPrintOnPaymentPopupCheckoutEnabled")
    public void setEposDineInPrintOnPaymentPopupCheckoutEnabled(Boolean eposDineInPrintOnPaymentPopupCheckoutEnabled) {
        this.eposDineInPrintOnPaymentPopupCheckoutEnabled = eposDineInPrintOnPaymentPopupCheckoutEnabled;
    }

    // This returns the copy count even when the matching enable flag is false or null.
    @JsonProperty("EposDineInPrintCopiesOnPaymentPopupCheckout")
    public Integer getEposDineInPrintCopiesOnPaymentPopupCheckout() {
        return eposDineInPrintCopiesOnPaymentPopupCheckout;
    }

    @JsonProperty("EposDineInPrintCopiesOnPaymentPopupCheckout")
    public void setEposDineInPrintCopiesOnPaymentPopupCheckout(Integer eposDineInPrintCopiesOnPaymentPopupCheckout) {
        this.eposDineInPrintCopiesOnPaymentPopupCheckout = eposDineInPrintCopiesOnPaymentPopupCheckout;
    }

    @JsonProperty("OrderReceiptOrderPlaceTimeInCustomerSectionEnabled")
    public Boolean getOrderReceiptOrderPlaceTimeInCustomerSectionEnabled() {
        return orderReceiptOrderPlaceTimeInCustomerSectionEnabled;
    }

    @JsonProperty("OrderReceiptOrderPlaceTimeInCustomerSectionEnabled")
    public void setOrderReceiptOrderPlaceTimeInCustomerSectionEnabled(Boolean orderReceiptOrderPlaceTimeInCustomerSectionEnabled) {
        this.orderReceiptOrderPlaceTimeInCustomerSectionEnabled = orderReceiptOrderPlaceTimeInCustomerSectionEnabled;
    }

    @JsonProperty("OrderReceiptEmailInCustomerSectionEnabled")
    public Boolean getOrderReceiptEmailInCustomerSectionEnabled() {
        return orderReceiptEmailInCustomerSectionEnabled;
    }

    @JsonProperty("OrderReceiptEmailInCustomerSectionEnabled")
    public void setOrderReceiptEmailInCustomerSectionEnabled(Boolean orderReceiptEmailInCustomerSectionEnabled) {
        this.orderReceiptEmailInCustomerSectionEnabled = orderReceiptEmailInCustomerSectionEnabled;
    }

    @JsonProperty("OrderReceiptOrderGeneralInfoBelowCustomerSectionEnabled")
    public Boolean getOrderReceiptOrderGeneralInfoBelowCustomerSectionEnabled() {
        return orderReceiptOrderGeneralInfoBelowCustomerSectionEnabled;
    }

    @JsonProperty("OrderReceiptOrderGeneralInfoBelowCustomerSectionEnabled")
    public void setOrderReceiptOrderGeneralInfoBelowCustomerSectionEnabled(Boolean orderReceiptOrderGeneralInfoBelowCustomerSectionEnabled) {
        this.orderReceiptOrderGeneralInfoBelowCustomerSectionEnabled = orderReceiptOrderGeneralInfoBelowCustomerSectionEnabled;
    }

    @JsonProperty("DineInLocalReceiptOrderGeneralInfoBelowItemsEnabled")
    public Boolean getDineInLocalReceiptOrderGeneralInfoBelowItemsEnabled() {
        return dineInLocalReceiptOrderGeneralInfoBelowItemsEnabled;
    }

    @JsonProperty("DineInLocalReceiptOrderGeneralInfoBelowItemsEnabled")
    public void setDineInLocalReceiptOrderGeneralInfoBelowItemsEnabled(Boolean dineInLocalReceiptOrderGeneralInfoBelowItemsEnabled) {
        this.dineInLocalReceiptOrderGeneralInfoBelowItemsEnabled = dineInLocalReceiptOrderGeneralInfoBelowItemsEnabled;
    }

    @JsonProperty("OrderReceiptIncludeFixedVatAmount")
    public Boolean getOrderReceiptIncludeFixedVatAmount() {
        return orderReceiptIncludeFixedVatAmount;
    }

    @JsonProperty("OrderReceiptIncludeFixedVatAmount")
    public void setOrderReceiptIncludeFixedVatAmount(Boolean orderReceiptIncludeFixedVatAmount) {
        this.orderReceiptIncludeFixedVatAmount = orderReceiptIncludeFixedVatAmount;
    }

    @JsonProperty("DineInFinalReceiptIncludeFixedVatAmount")
    public Boolean getDineInFinalReceiptIncludeFixedVatAmount() {
        return dineInFinalReceiptIncludeFixedVatAmount;
    }

    @JsonProperty("DineInFinalReceiptIncludeFixedVatAmount")
    public void setDineInFinalReceiptIncludeFixedVatAmount(Boolean dineInFinalReceiptIncludeFixedVatAmount) {
        this.dineInFinalReceiptIncludeFixedVatAmount = dineInFinalReceiptIncludeFixedVatAmount;
    }

    @JsonProperty("OrderBillingSectionText")
    public String getOrderBillingSectionText() {
        return orderBillingSectionText;
    }

    @JsonProperty("OrderBillingSectionText")
    public void setOrderBillingSectionText(String orderBillingSectionText) {
        this.orderBillingSectionText = orderBillingSectionText;
    }

    // Each printer getter returns only its own flag; no getter combines printer one and printer
    // two.
    @JsonProperty("DineInLocalReceiptPrintButtonPrintOnPrinterOne")
    public Boolean getDineInLocalReceiptPrintButtonPrintOnPrinterOne() {
        return dineInLocalReceiptPrintButtonPrintOnPrinterOne;
    }

    @JsonProperty("DineInLocalReceiptPrintButtonPrintOnPrinterOne")
    public void setDineInLocalReceiptPrintButtonPrintOnPrinterOne(Boolean dineInLocalReceiptPrintButtonPrintOnPrinterOne) {
        this.dineInLocalReceiptPrintButtonPrintOnPrinterOne = dineInLocalReceiptPrintButtonPrintOnPrinterOne;
    }

    @JsonProperty("DineInLocalReceiptPrintButtonPrintOnPrinterTwo")
    public Boolean getDineInLocalReceiptPrintButtonPrintOnPrinterTwo() {
        return dineInLocalReceiptPrintButtonPrintOnPrinterTwo;
    }

    @JsonProperty("DineInLocalReceiptPrintButtonPrintOnPrinterTwo")
    public void setDineInLocalReceiptPrintButtonPrintOnPrinterTwo(Boolean dineInLocalReceiptPrintButtonPrintOnPrinterTwo) {
        this.dineInLocalReceiptPrintButtonPrintOnPrinterTwo = dineInLocalReceiptPrintButtonPrintOnPrinterTwo;
    }

    @JsonProperty("DineInLocalReceiptStartButtonPrintOnPrinterOne")
    public Boolean getDineInLocalReceiptStartButtonPrintOnPrinterOne() {
        return dineInLocalReceiptStartButtonPrintOnPrinterOne;
    }

    @JsonProperty("DineInLocalReceiptStartButtonPrintOnPrinterOne")
    public void setDineInLocalReceiptStartButtonPrintOnPrinterOne(Boolean dineInLocalReceiptStartButtonPrintOnPrinterOne) {
        this.dineInLocalReceiptStartButtonPrintOnPrinterOne = dineInLocalReceiptStartButtonPrintOnPrinterOne;
    }

    @JsonProperty("DineInLocalReceiptStartButtonPrintOnPrinterTwo")
    public Boolean getDineInLocalReceiptStartButtonPrintOnPrinterTwo() {
        return dineInLocalReceiptStartButtonPrintOnPrinterTwo;
    }

    @JsonProperty("DineInLocalReceiptStartButtonPrintOnPrinterTwo")
    public void setDineInLocalReceiptStartButtonPrintOnPrinterTwo(Boolean dineInLocalReceiptStartButtonPrintOnPrinterTwo) {
        this.dineInLocalReceiptStartButtonPrintOnPrinterTwo = dineInLocalReceiptStartButtonPrintOnPrinterTwo;
    }

    @JsonProperty("DineInLocalReceiptUpdateButtonPrintOnPrinterOne")
    public Boolean getDineInLocalReceiptUpdateButtonPrintOnPrinterOne() {
        return dineInLocalReceiptUpdateButtonPrintOnPrinterOne;
    }

    @JsonProperty("DineInLocalReceiptUpdateButtonPrintOnPrinterOne")
    public void setDineInLocalReceiptUpdateButtonPrintOnPrinterOne(Boolean dineInLocalReceiptUpdateButtonPrintOnPrinterOne) {
        this.dineInLocalReceiptUpdateButtonPrintOnPrinterOne = dineInLocalReceiptUpdateButtonPrintOnPrinterOne;
    }

    @JsonProperty("DineInLocalReceiptUpdateButtonPrintOnPrinterTwo")
    public Boolean getDineInLocalReceiptUpdateButtonPrintOnPrinterTwo() {
        return dineInLocalReceiptUpdateButtonPrintOnPrinterTwo;
    }

    @JsonProperty("DineInLocalReceiptUpdateButtonPrintOnPrinterTwo")
    public void setDineInLocalReceiptUpdateButtonPrintOnPrinterTwo(Boolean dineInLocalReceiptUpdateButtonPrintOnPrinterTwo) {
        this.dineInLocalReceiptUpdateButtonPrintOnPrinterTwo = dineInLocalReceiptUpdateButtonPrintOnPrinterTwo;
    }

    @JsonProperty("DineInFinalReceiptPrintPaidTextOnCheckout")
    public Boolean getDineInFinalReceiptPrintPaidTextOnCheckout() {
        return dineInFinalReceiptPrintPaidTextOnCheckout;
    }

    @JsonProperty("DineInFinalReceiptPrintPaidTextOnCheckout")
    public void setDineInFinalReceiptPrintPaidTextOnCheckout(Boolean dineInFinalReceiptPrintPaidTextOnCheckout) {
        this.dineInFinalReceiptPrintPaidTextOnCheckout = dineInFinalReceiptPrintPaidTextOnCheckout;
    }

    @JsonProperty("OrderReceiptCustomerSectionPrintGuestLabel")
    public Boolean getOrderReceiptCustomerSectionPrintGuestLabel() {
        return orderReceiptCustomerSectionPrintGuestLabel;
    }

    @JsonProperty("OrderReceiptCustomerSectionPrintGuestLabel")
    public void setOrderReceiptCustomerSectionPrintGuestLabel(Boolean orderReceiptCustomerSectionPrintGuestLabel) {
        this.orderReceiptCustomerSectionPrintGuestLabel = orderReceiptCustomerSectionPrintGuestLabel;
    }

    @JsonProperty("OrderReceiptPrintOnSplitPopupOrderCompletionInOrderDetail")
    public Boolean getOrderReceiptPrintOnSplitPopupOrderCompletionInOrderDetail() {
        return orderReceiptPrintOnSplitPopupOrderCompletionInOrderDetail;
    }

    @JsonProperty("OrderReceiptPrintOnSplitPopupOrderCompletionInOrderDetail")
    public void setOrderReceiptPrintOnSplitPopupOrderCompletionInOrderDetail(Boolean orderReceiptPrintOnSplitPopupOrderCompletionInOrderDetail) {
        this.orderReceiptPrintOnSplitPopupOrderCompletionInOrderDetail = orderReceiptPrintOnSplitPopupOrderCompletionInOrderDetail;
    }

    // The copy count is returned unchanged; a negative value set earlier comes back as that same
    // value.
    @JsonProperty("OrderReceiptPrintCopiesOnSplitPopupOrderCompletionInOrderDetail")
    public Integer getOrderReceiptPrintCopiesOnSplitPopupOrderCompletionInOrderDetail() {
        return orderReceiptPrintCopiesOnSplitPopupOrderCompletionInOrderDetail;
    }

    @JsonProperty("OrderReceiptPrintCopiesOnSplitPopupOrderCompletionInOrderDetail")
    public void setOrderReceiptPrintCopiesOnSplitPopupOrderCompletionInOrderDetail(Integer orderReceiptPrintCopiesOnSplitPopupOrderCompletionInOrderDetail) {
        this.orderReceiptPrintCopiesOnSplitPopupOrderCompletionInOrderDetail = orderReceiptPrintCopiesOnSplitPopupOrderCompletionInOrderDetail;
    }

    @JsonProperty("OrderReceiptPrintPaymentTypeWithPaymentStatus")
    public Boolean getOrderReceiptPrintPaymentTypeWithPaymentStatus() {
        return orderReceiptPrintPaymentTypeWithPaymentStatus;
    }

    @JsonProperty("OrderReceiptPrintPaymentTypeWithPaymentStatus")
    public void setOrderReceiptPrintPaymentTypeWithPaymentStatus(Boolean orderReceiptPrintPaymentTypeWithPaymentStatus) {
        this.orderReceiptPrintPaymentTypeWithPaymentStatus = orderReceiptPrintPaymentTypeWithPaymentStatus;
    }

    @JsonProperty("DineInOrderFinalReceiptPrintGuestCount")
    public Boolean getDineInOrderFinalReceiptPrintGuestCount() {
        return dineInOrderFinalReceiptPrintGuestCount;
    }

    @JsonProperty("DineInOrderFinalReceiptPrintGuestCount")
    public void setDineInOrderFinalReceiptPrintGuestCount(Boolean dineInOrderFinalReceiptPrintGuestCount) {
        this.dineInOrderFinalReceiptPrintGuestCount = dineInOrderFinalReceiptPrintGuestCount;
    }

    @JsonProperty("DineInOrderLocalReceiptPrintGuestCount")
    public Boolean getDineInOrderLocalReceiptPrintGuestCount() {
        return dineInOrderLocalReceiptPrintGuestCount;
    }

    @JsonProperty("DineInOrderLocalReceiptPrintGuestCount")
    public void setDineInOrderLocalReceiptPrintGuestCount(Boolean dineInOrderLocalReceiptPrintGuestCount) {
        this.dineInOrderLocalReceiptPrintGuestCount = dineInOrderLocalReceiptPrintGuestCount;
    }

    @JsonProperty("OrderReceiptPrintMarkersAndNotesBelowItem")
    public Boolean getOrderReceiptPrintMarkersAndNotesBelowItem() {
        return orderReceiptPrintMarkersAndNotesBelowItem;
    }

    @JsonProperty("OrderReceiptPrintMarkersAndNotesBelowItem")
    public void setOrderReceiptPrintMarkersAndNotesBelowItem(Boolean orderReceiptPrintMarkersAndNotesBelowItem) {
        this.orderReceiptPrintMarkersAndNotesBelowItem = orderReceiptPrintMarkersAndNotesBelowItem;
    }

    @JsonProperty("DineInLocalReceiptPrintMarkersAndNotesBelowItem")
    public Boolean getDineInLocalReceiptPrintMarkersAndNotesBelowItem() {
        return dineInLocalReceiptPrintMarkersAndNotesBelowItem;
    }

    @JsonProperty("DineInLocalReceiptPrintMarkersAndNotesBelowItem")
    public void setDineInLocalReceiptPrintMarkersAndNotesBelowItem(Boolean dineInLocalReceiptPrintMarkersAndNotesBelowItem) {
        this.dineInLocalReceiptPrintMarkersAndNotesBelowItem = dineInLocalReceiptPrintMarkersAndNotesBelowItem;
    }

    @JsonProperty("PrintOrderReceiptOnAutoRefresh")
    public Boolean getPrintOrderReceiptOnAutoRefresh() {
        return printOrderReceiptOnAutoRefresh;
    }

    @JsonProperty("PrintOrderReceiptOnAutoRefresh")
    public void setPrintOrderReceiptOnAutoRefresh(Boolean printOrderReceiptOnAutoRefresh) {
        this.printOrderReceiptOnAutoRefresh = printOrderReceiptOnAutoRefresh;
    }

    // Text size getters return whatever Integer was stored, so 0 or null must be handled by the
    // caller.
    @JsonProperty("OrderReceiptOptionTextSize")
    public Integer getOrderReceiptOptionTextSize() {
        return orderReceiptOptionTextSize;
    }

    @JsonProperty("OrderReceiptOptionTextSize")
    public void setOrderReceiptOptionTextSize(Integer orderReceiptOptionTextSize) {
        this.orderReceiptOptionTextSize = orderReceiptOptionTextSize;
    }

    @JsonProperty("OrderReceiptNotesTextSize")
    public Integer getOrderReceiptNotesTextSize() {
        return orderReceiptNotesTextSize;
    }

    @JsonProperty("OrderReceiptNotesTextSize")
    public void setOrderReceiptNotesTextSize(Integer orderReceiptNotesTextSize) {
        this.orderReceiptNotesTextSize = orderReceiptNotesTextSize;
    }

    @JsonProperty("OrderReceiptSlotTextSize")
    public Integer getOrderReceiptSlotTextSize() {
        return orderReceiptSlotTextSize;
    }

    @JsonProperty("OrderReceiptSlotTextSize")
    public void setOrderReceiptSlotTextSize(Integer orderReceiptSlotTextSize) {
        this.orderReceiptSlotTextSize = orderReceiptSlotTextSize;
    }

    @JsonProperty("OnlineOrderReceiptCustomerNameTextSize")
    public Integer getOnlineOrderReceiptCustomerNameTextSize() {
        return onlineOrderReceiptCustomerNameTextSize;
    }

    @JsonProperty("OnlineOrderReceiptCustomerNameTextSize")
    public void setOnlineOrderReceiptCustomerNameTextSize(Integer onlineOrderReceiptCustomerNameTextSize) {
        this.onlineOrderReceiptCustomerNameTextSize = onlineOrderReceiptCustomerNameTextSize;
    }

    @JsonProperty("DineInLocalReceiptCustomItemPrintSectionName")
    public String getDineInLocalReceiptCustomItemPrintSectionName() {
        return dineInLocalReceiptCustomItemPrintSectionName;
    }

    @JsonProperty("DineInLocalReceiptCustomItemPrintSectionName")
    public void setDineInLocalReceiptCustomItemPrintSectionName(String dineInLocalReceiptCustomItemPrintSectionName) {
        this.dineInLocalReceiptCustomItemPrintSectionName = dineInLocalReceiptCustomItemPrintSectionName;
    }

    @JsonProperty("DineInLocalReceiptCustomItemPrintSectionDisplayOrder")
    public Integer getDineInLocalReceiptCustomItemPrintSectionDisplayOrder() {
        return dineInLocalReceiptCustomItemPrintSectionDisplayOrder;
    }

    @JsonProperty("DineInLocalReceiptCustomItemPrintSectionDisplayOrder")
    public void setDineInLocalReceiptCustomItemPrintSectionDisplayOrder(Integer dineInLocalReceiptCustomItemPrintSectionDisplayOrder) {
        this.dineInLocalReceiptCustomItemPrintSectionDisplayOrder = dineInLocalReceiptCustomItemPrintSectionDisplayOrder;
    }

    @JsonProperty("OrderReceiptShowDiscountPercentageInDiscountLabel")
    public Boolean getOrderReceiptShowDiscountPercentageInDiscountLabel() {
        return orderReceiptShowDiscountPercentageInDiscountLabel;
    }

    @JsonProperty("OrderReceiptShowDiscountPercentageInDiscountLabel")
    public void setOrderReceiptShowDiscountPercentageInDiscountLabel(Boolean orderReceiptShowDiscountPercentageInDiscountLabel) {
        this.orderReceiptShowDiscountPercentageInDiscountLabel = orderReceiptShowDiscountPercentageInDiscountLabel;
    }

    @JsonProperty("OrderReceiptBillingSectionLabelAlignRight")
    public Boolean getOrderReceiptBillingSectionLabelAlignRight() {
        // Returns the capitalised field; the getter's name still matches the JSON key given in the
        // annotation.
        return OrderReceiptBillingSectionLabelAlignRight;
    }

    @JsonProperty("OrderReceiptBillingSectionLabelAlignRight")
    public void setOrderReceiptBillingSectionLabelAlignRight(Boolean orderReceiptBillingSectionLabelAlignRight) {
        // The assignment has no this. prefix, yet it still sets the field, because the parameter
        // starts lowercase and the field uppercase; Java names are case-sensitive, so the
        // parameter does not shadow the field.
        OrderReceiptBillingSectionLabelAlignRight = orderReceiptBillingSectionLabelAlignRight;
    }

    @JsonProperty("OrderReceiptPaidLabelTextSize")
    public Integer getOrderReceiptPaidLabelTextSize() {
        return orderReceiptPaidLabelTextSize;
    }

    @JsonProperty("OrderReceiptPaidLabelTextSize")
    public void setOrderReceiptPaidLabelTextSize(Integer orderReceiptPaidLabelTextSize) {
        this.orderReceiptPaidLabelTextSize = orderReceiptPaidLabelTextSize;
    }

    @JsonProperty("OrderReceiptRemoveOrderNumber")
    public Boolean getOrderReceiptRemoveOrderNumber() {
        return orderReceiptRemoveOrderNumber;
    }

    @JsonProperty("OrderReceiptRemoveOrderNumber")
    public void setOrderReceiptRemoveOrderNumber(Boolean orderReceiptRemoveOrderNumber) {
        this.orderReceiptRemoveOrderNumber = orderReceiptRemoveOrderNumber;
    }

    @JsonProperty("OrderReceiptPrintSectionAlignLeft")
    public Boolean getOrderReceiptPrintSectionAlignLeft() {
        return orderReceiptPrintSectionAlignLeft;
    }

    @JsonProperty("OrderReceiptPrintSectionAlignLeft")
    public void setOrderReceiptPrintSectionAlignLeft(Boolean orderReceiptPrintSectionAlignLeft) {
        this.orderReceiptPrintSectionAlignLeft = orderReceiptPrintSectionAlignLeft;
    }

    @JsonProperty("OrderReceiptShowPlaceTimeInAsapOrder")
    public Boolean getOrderReceiptShowPlaceTimeInAsapOrder() {
        return orderReceiptShowPlaceTimeInAsapOrder;
    }

    @JsonProperty("OrderReceiptShowPlaceTimeInAsapOrder")
    public void setOrderReceiptShowPlaceTimeInAsapOrder(Boolean orderReceiptShowPlaceTimeInAsapOrder) {
        this.orderReceiptShowPlaceTimeInAsapOrder = orderReceiptShowPlaceTimeInAsapOrder;
    }

    @JsonProperty("OrderReceiptShowPrintTimeInPreOrder")
    public Boolean getOrderReceiptShowPrintTimeInPreOrder() {
        return orderReceiptShowPrintTimeInPreOrder;
    }

    @JsonProperty("OrderReceiptShowPrintTimeInPreOrder")
    public void setOrderReceiptShowPrintTimeInPreOrder(Boolean orderReceiptShowPrintTimeInPreOrder) {
        this.orderReceiptShowPrintTimeInPreOrder = orderReceiptShowPrintTimeInPreOrder;
    }

    @JsonProperty("OrderReceiptPrintSectionTextSize")
    public Integer getOrderReceiptPrintSectionTextSize() {
        // The getter reads the field that begins with a capital letter; the accessor names follow
        // the usual lowercase-field pattern, which is why the annotation carries the key
        // explicitly.
        return OrderReceiptPrintSectionTextSize;
    }

    @JsonProperty("OrderReceiptPrintSectionTextSize")
    public void setOrderReceiptPrintSectionTextSize(Integer orderReceiptPrintSectionTextSize) {
        // As with the align-right setter, the capitalised field is a different name from the
        // lowercase parameter, so the plain assignment updates the field.
        OrderReceiptPrintSectionTextSize = orderReceiptPrintSectionTextSize;
    }

    @JsonProperty("PrintAllBookingEnabled")
    public Boolean getPrintAllBookingEnabled() {
        return PrintAllBookingEnabled;
    }

    @JsonProperty("PrintAllBookingEnabled")
    public void setPrintAllBookingEnabled(Boolean printAllBookingEnabled) {
        // The field PrintAllBookingEnabled and the parameter printAllBookingEnabled differ only in
        // case, and the assignment writes the field.
        PrintAllBookingEnabled = printAllBookingEnabled;
    }

    @JsonProperty("KitchenReceiptOverridePrintTimeWithSchedule")
    public Boolean getKitchenReceiptOverridePrintTimeWithSchedule() {
        return kitchenReceiptOverridePrintTimeWithSchedule;
    }

    @JsonProperty("KitchenReceiptOverridePrintTimeWithSchedule")
    public void setKitchenReceiptOverridePrintTimeWithSchedule(Boolean kitchenReceiptOverridePrintTimeWithSchedule) {
        this.kitchenReceiptOverridePrintTimeWithSchedule = kitchenReceiptOverridePrintTimeWithSchedule;
    }

    @JsonProperty("ShowBillingSectionOnlyForDineFinalReceipt")
    public Boolean getShowBillingSectionOnlyForDineFinalReceipt() {
        return showBillingSectionOnlyForDineFinalReceipt;
    }

    @JsonProperty("ShowBillingSectionOnlyForDineFinalReceipt")
    public void setShowBillingSectionOnlyForDineFinalReceipt(Boolean showBillingSectionOnlyForDineFinalReceipt) {
        this.showBillingSectionOnlyForDineFinalReceipt = showBillingSectionOnlyForDineFinalReceipt;
    }

    @JsonProperty("OrderReceiptTableNumberTextSize")
    public Integer getOrderReceiptTableNumberTextSize() {
        return orderReceiptTableNumberTextSize;
    }

    @JsonProperty("OrderReceiptTableNumberTextSize")
    public void setOrderReceiptTableNumberTextSize(Integer orderReceiptTableNumberTextSize) {
        this.orderReceiptTableNumberTextSize = orderReceiptTableNumberTextSize;
    }

    @JsonProperty("OrderBillingSectionTextSecond")
    public String getOrderBillingSectionTextSecond() {
        return orderBillingSectionTextSecond;
    }

    @JsonProperty("OrderBillingSectionTextSecond")
    public void setOrderBillingSectionTextSecond(String orderBillingSectionTextSecond) {
        this.orderBillingSectionTextSecond = orderBillingSectionTextSecond;
    }

    @JsonProperty("ShowBillingSectionSecondOnlyForDineFinalReceipt")
    public Boolean getShowBillingSectionSecondOnlyForDineFinalReceipt() {
        return showBillingSectionSecondOnlyForDineFinalReceipt;
    }

    @JsonProperty("ShowBillingSectionSecondOnlyForDineFinalReceipt")
    public void setShowBillingSectionSecondOnlyForDineFinalReceipt(Boolean showBillingSectionSecondOnlyForDineFinalReceipt) {
        this.showBillingSectionSecondOnlyForDineFinalReceipt = showBillingSectionSecondOnlyForDineFinalReceipt;
    }

    @JsonProperty("DineInOrderReceiptPrintDineInOrderLabel")
    public Boolean getDineInOrderReceiptPrintDineInOrderLabel() {
        return dineInOrderReceiptPrintDineInOrderLabel;
    }

    @JsonProperty("DineInOrderReceiptPrintDineInOrderLabel")
    public void setDineInOrderReceiptPrintDineInOrderLabel(Boolean dineInOrderReceiptPrintDineInOrderLabel) {
        this.dineInOrderReceiptPrintDineInOrderLabel = dineInOrderReceiptPrintDineInOrderLabel;
    }

    @JsonProperty("OrderReceiptPrintLabelContactNA")
    public Boolean getOrderReceiptPrintLabelContactNA() {
        return orderReceiptPrintLabelContactNA;
    }

    @JsonProperty("OrderReceiptPrintLabelContactNA")
    public void setOrderReceiptPrintLabelContactNA(Boolean orderReceiptPrintLabelContactNA) {
        this.orderReceiptPrintLabelContactNA = orderReceiptPrintLabelContactNA;
    }

    @JsonProperty("OrderReceiptPrintGenericEmail")
    public Boolean getOrderReceiptPrintGenericEmail() {
        return orderReceiptPrintGenericEmail;
    }

    @JsonProperty("OrderReceiptPrintGenericEmail")
    public void setOrderReceiptPrintGenericEmail(Boolean orderReceiptPrintGenericEmail) {
        this.orderReceiptPrintGenericEmail = orderReceiptPrintGenericEmail;
    }

    @JsonProperty("OrderReceiptCustomerSectionPrintOnlineOrderGuestLabel")
    public Boolean getOrderReceiptCustomerSectionPrintOnlineOrderGuestLabel() {
        return orderReceiptCustomerSectionPrintOnlineOrderGuestLabel;
    }

    @JsonProperty("OrderReceiptCustomerSectionPrintOnlineOrderGuestLabel")
    public void setOrderReceiptCustomerSectionPrintOnlineOrderGuestLabel(Boolean orderReceiptCustomerSectionPrintOnlineOrderGuestLabel) {
        this.orderReceiptCustomerSectionPrintOnlineOrderGuestLabel = orderReceiptCustomerSectionPrintOnlineOrderGuestLabel;
    }

    @JsonProperty("OrderReceiptPrintPaidUnpaidText")
    public Boolean getOrderReceiptPrintPaidUnpaidText() {
        return orderReceiptPrintPaidUnpaidText;
    }

    @JsonProperty("OrderReceiptPrintPaidUnpaidText")
    public void setOrderReceiptPrintPaidUnpaidText(Boolean orderReceiptPrintPaidUnpaidText) {
        this.orderReceiptPrintPaidUnpaidText = orderReceiptPrintPaidUnpaidText;
    }

    @JsonProperty("OrderDineInReceiptPrintPaidUnpaidText")
    public Boolean getOrderDineInReceiptPrintPaidUnpaidText() {
        return orderDineInReceiptPrintPaidUnpaidText;
    }

    @JsonProperty("OrderDineInReceiptPrintPaidUnpaidText")
    public void setOrderDineInReceiptPrintPaidUnpaidText(Boolean orderDineInReceiptPrintPaidUnpaidText) {
        this.orderDineInReceiptPrintPaidUnpaidText = orderDineInReceiptPrintPaidUnpaidText;
    }

    @JsonProperty("OrderReceiptWalkInOrderTypePrintDeliveryPopupWalkInTileText")
    public Boolean getOrderReceiptWalkInOrderTypePrintDeliveryPopupWalkInTileText() {
        return orderReceiptWalkInOrderTypePrintDeliveryPopupWalkInTileText;
    }

    @JsonProperty("OrderReceiptWalkInOrderTypePrintDeliveryPopupWalkInTileText")
    public void setOrderReceiptWalkInOrderTypePrintDeliveryPopupWalkInTileText(Boolean orderReceiptWalkInOrderTypePrintDeliveryPopupWalkInTileText) {
        this.orderReceiptWalkInOrderTypePrintDeliveryPopupWalkInTileText = orderReceiptWalkInOrderTypePrintDeliveryPopupWalkInTileText;
    }

    @JsonProperty("PhoneOrderCheckoutAutoPrintOnUpdateOrderBtn")
    public Boolean getPhoneOrderCheckoutAutoPrintOnUpdateOrderBtn() {
        return phoneOrderCheckoutAutoPrintOnUpdateOrderBtn;
    }

    @JsonProperty("PhoneOrderCheckoutAutoPrintOnUpdateOrderBtn")
    public void setPhoneOrderCheckoutAutoPrintOnUpdateOrderBtn(Boolean phoneOrderCheckoutAutoPrintOnUpdateOrderBtn) {
        this.phoneOrderCheckoutAutoPrintOnUpdateOrderBtn = phoneOrderCheckoutAutoPrintOnUpdateOrderBtn;
    }

    @JsonProperty("OnlineOrderGeneralReceiptPrintMainOrderNotes")
    public Boolean getOnlineOrderGeneralReceiptPrintMainOrderNotes() {
        return onlineOrderGeneralReceiptPrintMainOrderNotes;
    }

    @JsonProperty("OnlineOrderGeneralReceiptPrintMainOrderNotes")
    public void setOnlineOrderGeneralReceiptPrintMainOrderNotes(Boolean onlineOrderGeneralReceiptPrintMainOrderNotes) {
        this.onlineOrderGeneralReceiptPrintMainOrderNotes = onlineOrderGeneralReceiptPrintMainOrderNotes;
    }

    @JsonProperty("OnlineOrderKitchenReceiptPrintMainOrderNotes")
    public Boolean getOnlineOrderKitchenReceiptPrintMainOrderNotes() {
        return onlineOrderKitchenReceiptPrintMainOrderNotes;
    }

    @JsonProperty("OnlineOrderKitchenReceiptPrintMainOrderNotes")
    public void setOnlineOrderKitchenReceiptPrintMainOrderNotes(Boolean onlineOrderKitchenReceiptPrintMainOrderNotes) {
        this.onlineOrderKitchenReceiptPrintMainOrderNotes = onlineOrderKitchenReceiptPrintMainOrderNotes;
    }

    @JsonProperty("PhoneOrderGeneralReceiptPrintMainOrderNotes")
    public Boolean getPhoneOrderGeneralReceiptPrintMainOrderNotes() {
        return phoneOrderGeneralReceiptPrintMainOrderNotes;
    }

    @JsonProperty("PhoneOrderGeneralReceiptPrintMainOrderNotes")
    public void setPhoneOrderGeneralReceiptPrintMainOrderNotes(Boolean phoneOrderGeneralReceiptPrintMainOrderNotes) {
        this.phoneOrderGeneralReceiptPrintMainOrderNotes = phoneOrderGeneralReceiptPrintMainOrderNotes;
    }

    @JsonProperty("PhoneOrderKitchenReceiptPrintMainOrderNotes")
    public Boolean getPhoneOrderKitchenReceiptPrintMainOrderNotes() {
        return phoneOrderKitchenReceiptPrintMainOrderNotes;
    }

    @JsonProperty("PhoneOrderKitchenReceiptPrintMainOrderNotes")
    public void setPhoneOrderKitchenReceiptPrintMainOrderNotes(Boolean phoneOrderKitchenReceiptPrintMainOrderNotes) {
        this.phoneOrderKitchenReceiptPrintMainOrderNotes = phoneOrderKitchenReceiptPrintMainOrderNotes;
    }

    @JsonProperty("DineInOrderLocalReceiptPrintMainOrderNotes")
    public Boolean getDineInOrderLocalReceiptPrintMainOrderNotes() {
        return dineInOrderLocalReceiptPrintMainOrderNotes;
    }

    @JsonProperty("DineInOrderLocalReceiptPrintMainOrderNotes")
    public void setDineInOrderLocalReceiptPrintMainOrderNotes(Boolean dineInOrderLocalReceiptPrintMainOrderNotes) {
        this.dineInOrderLocalReceiptPrintMainOrderNotes = dineInOrderLocalReceiptPrintMainOrderNotes;
    }

    @JsonProperty("DineInOrderFinalReceiptPrintMainOrderNotes")
    public Boolean getDineInOrderFinalReceiptPrintMainOrderNotes() {
        return dineInOrderFinalReceiptPrintMainOrderNotes;
    }

    @JsonProperty("DineInOrderFinalReceiptPrintMainOrderNotes")
    public void setDineInOrderFinalReceiptPrintMainOrderNotes(Boolean dineInOrderFinalReceiptPrintMainOrderNotes) {
        this.dineInOrderFinalReceiptPrintMainOrderNotes = dineInOrderFinalReceiptPrintMainOrderNotes;
    }

    @JsonProperty("DineInOrderCheckoutCustomerReceiptPrintMainOrderNotes")
    public Boolean getDineInOrderCheckoutCustomerReceiptPrintMainOrderNotes() {
        return dineInOrderCheckoutCustomerReceiptPrintMainOrderNotes;
    }

    @JsonProperty("DineInOrderCheckoutCustomerReceiptPrintMainOrderNotes")
    public void setDineInOrderCheckoutCustomerReceiptPrintMainOrderNotes(Boolean dineInOrderCheckoutCustomerReceiptPrintMainOrderNotes) {
        this.dineInOrderCheckoutCustomerReceiptPrintMainOrderNotes = dineInOrderCheckoutCustomerReceiptPrintMainOrderNotes;
    }

    // The print-all getters from here on return single flags; none reads the printer one or
    // printer two flags that follow it.
    @JsonProperty("DineInOrderPrintAllItemsOnGrayTableRelease")
    public Boolean getDineInOrderPrintAllItemsOnGrayTableRelease() {
        return dineInOrderPrintAllItemsOnGrayTableRelease;
    }

    @JsonProperty("DineInOrderPrintAllItemsOnGrayTableRelease")
    public void setDineInOrderPrintAllItemsOnGrayTableRelease(Boolean dineInOrderPrintAllItemsOnGrayTableRelease) {
        this.dineInOrderPrintAllItemsOnGrayTableRelease = dineInOrderPrintAllItemsOnGrayTableRelease;
    }

    @JsonProperty("DineInOrderPrintAllItemsOnCreateOrderPrintBtn")
    public Boolean getDineInOrderPrintAllItemsOnCreateOrderPrintBtn() {
        return dineInOrderPrintAllItemsOnCreateOrderPrintBtn;
    }

    @JsonProperty("DineInOrderPrintAllItemsOnCreateOrderPrintBtn")
    public void setDineInOrderPrintAllItemsOnCreateOrderPrintBtn(Boolean dineInOrderPrintAllItemsOnCreateOrderPrintBtn) {
        this.dineInOrderPrintAllItemsOnCreateOrderPrintBtn = dineInOrderPrintAllItemsOnCreateOrderPrintBtn;
    }

    @JsonProperty("DineInOrderPrintAllItemsOnCheckoutPrintBtn")
    public Boolean getDineInOrderPrintAllItemsOnCheckoutPrintBtn() {
        return dineInOrderPrintAllItemsOnCheckoutPrintBtn;
    }

    @JsonProperty("DineInOrderPrintAllItemsOnCheckoutPrintBtn")
    public void setDineInOrderPrintAllItemsOnCheckoutPrintBtn(Boolean dineInOrderPrintAllItemsOnCheckoutPrintBtn) {
        this.dineInOrderPrintAllItemsOnCheckoutPrintBtn = dineInOrderPrintAllItemsOnCheckoutPrintBtn;
    }

    @JsonProperty("DineInOrderPrintAllItemsOnCheckoutPaymentBtn")
    public Boolean getDineInOrderPrintAllItemsOnCheckoutPaymentBtn() {
        return dineInOrderPrintAllItemsOnCheckoutPaymentBtn;
    }

    @JsonProperty("DineInOrderPrintAllItemsOnCheckoutPaymentBtn")
    public void setDineInOrderPrintAllItemsOnCheckoutPaymentBtn(Boolean dineInOrderPrintAllItemsOnCheckoutPaymentBtn) {
        this.dineInOrderPrintAllItemsOnCheckoutPaymentBtn = dineInOrderPrintAllItemsOnCheckoutPaymentBtn;
    }

    @JsonProperty("DineInOrderPrintAllItemsOnCheckoutMainBtn")
    public Boolean getDineInOrderPrintAllItemsOnCheckoutMainBtn() {
        return dineInOrderPrintAllItemsOnCheckoutMainBtn;
    }

    @JsonProperty("DineInOrderPrintAllItemsOnCheckoutMainBtn")
    public void setDineInOrderPrintAllItemsOnCheckoutMainBtn(Boolean dineInOrderPrintAllItemsOnCheckoutMainBtn) {
        this.dineInOrderPrintAllItemsOnCheckoutMainBtn = dineInOrderPrintAllItemsOnCheckoutMainBtn;
    }

    @JsonProperty("OrderPrintAllItemsOnFirebaseNotification")
    public Boolean getOrderPrintAllItemsOnFirebaseNotification() {
        return orderPrintAllItemsOnFirebaseNotification;
    }

    @JsonProperty("OrderPrintAllItemsOnFirebaseNotification")
    public void setOrderPrintAllItemsOnFirebaseNotification(Boolean orderPrintAllItemsOnFirebaseNotification) {
        this.orderPrintAllItemsOnFirebaseNotification = orderPrintAllItemsOnFirebaseNotification;
    }

    @JsonProperty("OrderPrintAllItemsOnAutoRefresh")
    public Boolean getOrderPrintAllItemsOnAutoRefresh() {
        return orderPrintAllItemsOnAutoRefresh;
    }

    @JsonProperty("OrderPrintAllItemsOnAutoRefresh")
    public void setOrderPrintAllItemsOnAutoRefresh(Boolean orderPrintAllItemsOnAutoRefresh) {
        this.orderPrintAllItemsOnAutoRefresh = orderPrintAllItemsOnAutoRefresh;
    }

    @JsonProperty("OrderSplitReceiptPrintAllItems")
    public Boolean getOrderSplitReceiptPrintAllItems() {
        return orderSplitReceiptPrintAllItems;
    }

    @JsonProperty("OrderSplitReceiptPrintAllItems")
    public void setOrderSplitReceiptPrintAllItems(Boolean orderSplitReceiptPrintAllItems) {
        this.orderSplitReceiptPrintAllItems = orderSplitReceiptPrintAllItems;
    }

    @JsonProperty("OrderSplitReceiptPrintOnPrinterOne")
    public Boolean getOrderSplitReceiptPrintOnPrinterOne() {
        return orderSplitReceiptPrintOnPrinterOne;
    }

    @JsonProperty("OrderSplitReceiptPrintOnPrinterOne")
    public void setOrderSplitReceiptPrintOnPrinterOne(Boolean orderSplitReceiptPrintOnPrinterOne) {
        this.orderSplitReceiptPrintOnPrinterOne = orderSplitReceiptPrintOnPrinterOne;
    }

    @JsonProperty("OrderSplitReceiptPrintOnPrinterTwo")
    public Boolean getOrderSplitReceiptPrintOnPrinterTwo() {
        return orderSplitReceiptPrintOnPrinterTwo;
    }

    @JsonProperty("OrderSplitReceiptPrintOnPrinterTwo")
    public void setOrderSplitReceiptPrintOnPrinterTwo(Boolean orderSplitReceiptPrintOnPrinterTwo) {
        this.orderSplitReceiptPrintOnPrinterTwo = orderSplitReceiptPrintOnPrinterTwo;
    }

    // The accessor names keep the Pint spelling of the key, so a search for Print will not find
    // this pair.
    @JsonProperty("OrderPrintAllItemsOnOrderPintBtn")
    public Boolean getOrderPrintAllItemsOnOrderPintBtn() {
        return orderPrintAllItemsOnOrderPintBtn;
    }

    @JsonProperty("OrderPrintAllItemsOnOrderPintBtn")
    public void setOrderPrintAllItemsOnOrderPintBtn(Boolean orderPrintAllItemsOnOrderPintBtn) {
        this.orderPrintAllItemsOnOrderPintBtn = orderPrintAllItemsOnOrderPintBtn;
    }

    @JsonProperty("OrderPrintBtnPrintOnPrinterOne")
    public Boolean getOrderPrintBtnPrintOnPrinterOne() {
        return orderPrintBtnPrintOnPrinterOne;
    }

    @JsonProperty("OrderPrintBtnPrintOnPrinterOne")
    public void setOrderPrintBtnPrintOnPrinterOne(Boolean orderPrintBtnPrintOnPrinterOne) {
        this.orderPrintBtnPrintOnPrinterOne = orderPrintBtnPrintOnPrinterOne;
    }

    @JsonProperty("OrderPrintBtnPrintOnPrinterTwo")
    public Boolean getOrderPrintBtnPrintOnPrinterTwo() {
        return orderPrintBtnPrintOnPrinterTwo;
    }

    @JsonProperty("OrderPrintBtnPrintOnPrinterTwo")
    public void setOrderPrintBtnPrintOnPrinterTwo(Boolean orderPrintBtnPrintOnPrinterTwo) {
        this.orderPrintBtnPrintOnPrinterTwo = orderPrintBtnPrintOnPrinterTwo;
    }

    @JsonProperty("OrderPrintAllItemsOnOrderCompletedBtn")
    public Boolean getOrderPrintAllItemsOnOrderCompletedBtn() {
        return orderPrintAllItemsOnOrderCompletedBtn;
    }

    @JsonProperty("OrderPrintAllItemsOnOrderCompletedBtn")
    public void setOrderPrintAllItemsOnOrderCompletedBtn(Boolean orderPrintAllItemsOnOrderCompletedBtn) {
        this.orderPrintAllItemsOnOrderCompletedBtn = orderPrintAllItemsOnOrderCompletedBtn;
    }

    @JsonProperty("OrderCompletedBtnPrintOnPrinterOne")
    public Boolean getOrderCompletedBtnPrintOnPrinterOne() {
        return orderCompletedBtnPrintOnPrinterOne;
    }

    @JsonProperty("OrderCompletedBtnPrintOnPrinterOne")
    public void setOrderCompletedBtnPrintOnPrinterOne(Boolean orderCompletedBtnPrintOnPrinterOne) {
        this.orderCompletedBtnPrintOnPrinterOne = orderCompletedBtnPrintOnPrinterOne;
    }

    @JsonProperty("OrderCompletedBtnPrintOnPrinterTwo")
    public Boolean getOrderCompletedBtnPrintOnPrinterTwo() {
        return orderCompletedBtnPrintOnPrinterTwo;
    }

    @JsonProperty("OrderCompletedBtnPrintOnPrinterTwo")
    public void setOrderCompletedBtnPrintOnPrinterTwo(Boolean orderCompletedBtnPrintOnPrinterTwo) {
        this.orderCompletedBtnPrintOnPrinterTwo = orderCompletedBtnPrintOnPrinterTwo;
    }

    @JsonProperty("OrderDetailPrintAllItemsOnOrderPintBtn")
    public Boolean getOrderDetailPrintAllItemsOnOrderPintBtn() {
        return orderDetailPrintAllItemsOnOrderPintBtn;
    }

    @JsonProperty("OrderDetailPrintAllItemsOnOrderPintBtn")
    public void setOrderDetailPrintAllItemsOnOrderPintBtn(Boolean orderDetailPrintAllItemsOnOrderPintBtn) {
        this.orderDetailPrintAllItemsOnOrderPintBtn = orderDetailPrintAllItemsOnOrderPintBtn;
    }

    @JsonProperty("OrderDetailPrintBtnPrintOnPrinterOne")
    public Boolean getOrderDetailPrintBtnPrintOnPrinterOne() {
        return orderDetailPrintBtnPrintOnPrinterOne;
    }

    @JsonProperty("OrderDetailPrintBtnPrintOnPrinterOne")
    public void setOrderDetailPrintBtnPrintOnPrinterOne(Boolean orderDetailPrintBtnPrintOnPrinterOne) {
        this.orderDetailPrintBtnPrintOnPrinterOne = orderDetailPrintBtnPrintOnPrinterOne;
    }

    @JsonProperty("OrderDetailPrintBtnPrintOnPrinterTwo")
    public Boolean getOrderDetailPrintBtnPrintOnPrinterTwo() {
        return orderDetailPrintBtnPrintOnPrinterTwo;
    }

    @JsonProperty("OrderDetailPrintBtnPrintOnPrinterTwo")
    public void setOrderDetailPrintBtnPrintOnPrinterTwo(Boolean orderDetailPrintBtnPrintOnPrinterTwo) {
        this.orderDetailPrintBtnPrintOnPrinterTwo = orderDetailPrintBtnPrintOnPrinterTwo;
    }

    @JsonProperty("OrderDetailPrintAllItemsOnOrderCompletedBtn")
    public Boolean getOrderDetailPrintAllItemsOnOrderCompletedBtn() {
        return orderDetailPrintAllItemsOnOrderCompletedBtn;
    }

    @JsonProperty("OrderDetailPrintAllItemsOnOrderCompletedBtn")
    public void setOrderDetailPrintAllItemsOnOrderCompletedBtn(Boolean orderDetailPrintAllItemsOnOrderCompletedBtn) {
        this.orderDetailPrintAllItemsOnOrderCompletedBtn = orderDetailPrintAllItemsOnOrderCompletedBtn;
    }

    @JsonProperty("OrderDetailCompletedBtnPrintOnPrinterOne")
    public Boolean getOrderDetailCompletedBtnPrintOnPrinterOne() {
        return orderDetailCompletedBtnPrintOnPrinterOne;
    }

    @JsonProperty("OrderDetailCompletedBtnPrintOnPrinterOne")
    public void setOrderDetailCompletedBtnPrintOnPrinterOne(Boolean orderDetailCompletedBtnPrintOnPrinterOne) {
        this.orderDetailCompletedBtnPrintOnPrinterOne = orderDetailCompletedBtnPrintOnPrinterOne;
    }

    @JsonProperty("OrderDetailCompletedBtnPrintOnPrinterTwo")
    public Boolean getOrderDetailCompletedBtnPrintOnPrinterTwo() {
        return orderDetailCompletedBtnPrintOnPrinterTwo;
    }

    @JsonProperty("OrderDetailCompletedBtnPrintOnPrinterTwo")
    public void setOrderDetailCompletedBtnPrintOnPrinterTwo(Boolean orderDetailCompletedBtnPrintOnPrinterTwo) {
        this.orderDetailCompletedBtnPrintOnPrinterTwo = orderDetailCompletedBtnPrintOnPrinterTwo;
    }

    @JsonProperty("OrderDetailPrintAllItemsOnOrderPaymentBtn")
    public Boolean getOrderDetailPrintAllItemsOnOrderPaymentBtn() {
        return orderDetailPrintAllItemsOnOrderPaymentBtn;
    }

    @JsonProperty("OrderDetailPrintAllItemsOnOrderPaymentBtn")
    public void setOrderDetailPrintAllItemsOnOrderPaymentBtn(Boolean orderDetailPrintAllItemsOnOrderPaymentBtn) {
        this.orderDetailPrintAllItemsOnOrderPaymentBtn = orderDetailPrintAllItemsOnOrderPaymentBtn;
    }

    @JsonProperty("OrderDetailPaymentBtnPrintOnPrinterOne")
    public Boolean getOrderDetailPaymentBtnPrintOnPrinterOne() {
        return orderDetailPaymentBtnPrintOnPrinterOne;
    }

    @JsonProperty("OrderDetailPaymentBtnPrintOnPrinterOne")
    public void setOrderDetailPaymentBtnPrintOnPrinterOne(Boolean orderDetailPaymentBtnPrintOnPrinterOne) {
        this.orderDetailPaymentBtnPrintOnPrinterOne = orderDetailPaymentBtnPrintOnPrinterOne;
    }

    @JsonProperty("OrderDetailPaymentBtnPrintOnPrinterTwo")
    public Boolean getOrderDetailPaymentBtnPrintOnPrinterTwo() {
        return orderDetailPaymentBtnPrintOnPrinterTwo;
    }

    @JsonProperty("OrderDetailPaymentBtnPrintOnPrinterTwo")
    public void setOrderDetailPaymentBtnPrintOnPrinterTwo(Boolean orderDetailPaymentBtnPrintOnPrinterTwo) {
        this.orderDetailPaymentBtnPrintOnPrinterTwo = orderDetailPaymentBtnPrintOnPrinterTwo;
    }

    @JsonProperty("CheckoutPrintAllItemsOnCheckoutFinishBtn")
    public Boolean getCheckoutPrintAllItemsOnCheckoutFinishBtn() {
        return checkoutPrintAllItemsOnCheckoutFinishBtn;
    }

    @JsonProperty("CheckoutPrintAllItemsOnCheckoutFinishBtn")
    public void setCheckoutPrintAllItemsOnCheckoutFinishBtn(Boolean checkoutPrintAllItemsOnCheckoutFinishBtn) {
        this.checkoutPrintAllItemsOnCheckoutFinishBtn = checkoutPrintAllItemsOnCheckoutFinishBtn;
    }

    @JsonProperty("CheckoutFinishBtnPrintOnPrinterOne")
    public Boolean getCheckoutFinishBtnPrintOnPrinterOne() {
        return checkoutFinishBtnPrintOnPrinterOne;
    }

    @JsonProperty("CheckoutFinishBtnPrintOnPrinterOne")
    public void setCheckoutFinishBtnPrintOnPrinterOne(Boolean checkoutFinishBtnPrintOnPrinterOne) {
        this.checkoutFinishBtnPrintOnPrinterOne = checkoutFinishBtnPrintOnPrinterOne;
    }

    @JsonProperty("CheckoutFinishBtnPrintOnPrinterTwo")
    public Boolean getCheckoutFinishBtnPrintOnPrinterTwo() {
        return checkoutFinishBtnPrintOnPrinterTwo;
    }

    @JsonProperty("CheckoutFinishBtnPrintOnPrinterTwo")
    public void setCheckoutFinishBtnPrintOnPrinterTwo(Boolean checkoutFinishBtnPrintOnPrinterTwo) {
        this.checkoutFinishBtnPrintOnPrinterTwo = checkoutFinishBtnPrintOnPrinterTwo;
    }

    @JsonProperty("CheckoutPrintAllItemsOnCheckoutUpdateBtn")
    public Boolean getCheckoutPrintAllItemsOnCheckoutUpdateBtn() {
        return checkoutPrintAllItemsOnCheckoutUpdateBtn;
    }

    @JsonProperty("CheckoutPrintAllItemsOnCheckoutUpdateBtn")
    public void setCheckoutPrintAllItemsOnCheckoutUpdateBtn(Boolean checkoutPrintAllItemsOnCheckoutUpdateBtn) {
        this.checkoutPrintAllItemsOnCheckoutUpdateBtn = checkoutPrintAllItemsOnCheckoutUpdateBtn;
    }

    @JsonProperty("CheckoutUpdateBtnPrintOnPrinterOne")
    public Boolean getCheckoutUpdateBtnPrintOnPrinterOne() {
        return checkoutUpdateBtnPrintOnPrinterOne;
    }

    @JsonProperty("CheckoutUpdateBtnPrintOnPrinterOne")
    public void setCheckoutUpdateBtnPrintOnPrinterOne(Boolean checkoutUpdateBtnPrintOnPrinterOne) {
        this.checkoutUpdateBtnPrintOnPrinterOne = checkoutUpdateBtnPrintOnPrinterOne;
    }

    @JsonProperty("CheckoutUpdateBtnPrintOnPrinterTwo")
    public Boolean getCheckoutUpdateBtnPrintOnPrinterTwo() {
        return checkoutUpdateBtnPrintOnPrinterTwo;
    }

    @JsonProperty("CheckoutUpdateBtnPrintOnPrinterTwo")
    public void setCheckoutUpdateBtnPrintOnPrinterTwo(Boolean checkoutUpdateBtnPrintOnPrinterTwo) {
        this.checkoutUpdateBtnPrintOnPrinterTwo = checkoutUpdateBtnPrintOnPrinterTwo;
    }

    // This returns the base dine-in local copy count only; the printer-two count has its own
    // getter further down.
    @JsonProperty("DineInLocalReceiptNumberOfPrintCopies")
    public Integer getDineInLocalReceiptNumberOfPrintCopies() {
        return dineInLocalReceiptNumberOfPrintCopies;
    }

    @JsonProperty("DineInLocalReceiptNumberOfPrintCopies")
    public void setDineInLocalReceiptNumberOfPrintCopies(Integer dineInLocalReceiptNumberOfPrintCopies) {
        this.dineInLocalReceiptNumberOfPrintCopies = dineInLocalReceiptNumberOfPrintCopies;
    }

    @JsonProperty("DineInAllergyCheckboxEnabled")
    public Boolean getDineInAllergyCheckboxEnabled() {
        return DineInAllergyCheckboxEnabled;
    }

    @JsonProperty("DineInAllergyCheckboxEnabled")
    public void setDineInAllergyCheckboxEnabled(Boolean dineInAllergyCheckboxEnabled) {
        // The unprefixed assignment writes the capitalised field DineInAllergyCheckboxEnabled,
        // because the lowercase parameter is a different name.
        DineInAllergyCheckboxEnabled = dineInAllergyCheckboxEnabled;
    }

    @JsonProperty("PhoneOrderAllergyCheckboxEnabled")
    public Boolean getPhoneOrderAllergyCheckboxEnabled() {
        return PhoneOrderAllergyCheckboxEnabled;
    }

    @JsonProperty("PhoneOrderAllergyCheckboxEnabled")
    public void setPhoneOrderAllergyCheckboxEnabled(Boolean phoneOrderAllergyCheckboxEnabled) {
        // The same case difference applies here: PhoneOrderAllergyCheckboxEnabled is the field and
        // phoneOrderAllergyCheckboxEnabled the parameter.
        PhoneOrderAllergyCheckboxEnabled = phoneOrderAllergyCheckboxEnabled;
    }

    @JsonProperty("ItemPriceOnKitchenReceiptEnabled")
    public Boolean getItemPriceOnKitchenReceiptEnabled() {
        return ItemPriceOnKitchenReceiptEnabled;
    }

    @JsonProperty("ItemPriceOnKitchenReceiptEnabled")
    public void setItemPriceOnKitchenReceiptEnabled(Boolean itemPriceOnKitchenReceiptEnabled) {
        // ItemPriceOnKitchenReceiptEnabled is set from the lowercase parameter through the same
        // case-distinct assignment.
        ItemPriceOnKitchenReceiptEnabled = itemPriceOnKitchenReceiptEnabled;
    }

    @JsonProperty("OrderGeneralReceiptLabel")
    public String getOrderGeneralReceiptLabel() {
        return orderGeneralReceiptLabel;
    }

    @JsonProperty("OrderGeneralReceiptLabel")
    public void setOrderGeneralReceiptLabel(String orderGeneralReceiptLabel) {
        this.orderGeneralReceiptLabel = orderGeneralReceiptLabel;
    }

    @JsonProperty("OrderKitchenReceiptLabel")
    public String getOrderKitchenReceiptLabel() {
        return orderKitchenReceiptLabel;
    }

    @JsonProperty("OrderKitchenReceiptLabel")
    public void setOrderKitchenReceiptLabel(String orderKitchenReceiptLabel) {
        this.orderKitchenReceiptLabel = orderKitchenReceiptLabel;
    }

    // Printer-two copies are returned without falling back to the base count when null.
    @JsonProperty("DineInLocalReceiptNumberOfPrintCopiesOnPrinterTwo")
    public Integer getDineInLocalReceiptNumberOfPrintCopiesOnPrinterTwo() {
        return dineInLocalReceiptNumberOfPrintCopiesOnPrinterTwo;
    }

    @JsonProperty("DineInLocalReceiptNumberOfPrintCopiesOnPrinterTwo")
    public void setDineInLocalReceiptNumberOfPrintCopiesOnPrinterTwo(Integer dineInLocalReceiptNumberOfPrintCopiesOnPrinterTwo) {
        this.dineInLocalReceiptNumberOfPrintCopiesOnPrinterTwo = dineInLocalReceiptNumberOfPrintCopiesOnPrinterTwo;
    }

    @JsonProperty("OrderReceiptAddressTextSize")
    public Integer getOrderReceiptAddressTextSize() {
        return orderReceiptAddressTextSize;
    }

    @JsonProperty("OrderReceiptAddressTextSize")
    public void setOrderReceiptAddressTextSize(Integer orderReceiptAddressTextSize) {
        this.orderReceiptAddressTextSize = orderReceiptAddressTextSize;
    }

    @JsonProperty("OrderReceiptMakePrintSectionBold")
    public Boolean getOrderReceiptMakePrintSectionBold() {
        return orderReceiptMakePrintSectionBold;
    }

    @JsonProperty("OrderReceiptMakePrintSectionBold")
    public void setOrderReceiptMakePrintSectionBold(Boolean orderReceiptMakePrintSectionBold) {
        this.orderReceiptMakePrintSectionBold = orderReceiptMakePrintSectionBold;
    }

    // The prefix getters return the stored text unchanged, including empty strings and surrounding
    // spaces.
    @JsonProperty("OrderReceiptPrintSectionLeftPrefixText")
    public String getOrderReceiptPrintSectionLeftPrefixText() {
        return orderReceiptPrintSectionLeftPrefixText;
    }

    @JsonProperty("OrderReceiptPrintSectionLeftPrefixText")
    public void setOrderReceiptPrintSectionLeftPrefixText(String orderReceiptPrintSectionLeftPrefixText) {
        this.orderReceiptPrintSectionLeftPrefixText = orderReceiptPrintSectionLeftPrefixText;
    }

    @JsonProperty("OrderReceiptPrintSectionRightPrefixText")
    public String getOrderReceiptPrintSectionRightPrefixText() {
        return orderReceiptPrintSectionRightPrefixText;
    }

    @JsonProperty("OrderReceiptPrintSectionRightPrefixText")
    public void setOrderReceiptPrintSectionRightPrefixText(String orderReceiptPrintSectionRightPrefixText) {
        this.orderReceiptPrintSectionRightPrefixText = orderReceiptPrintSectionRightPrefixText;
    }

    @JsonProperty("OrderReceiptMultipleOptionLeftPrefixText")
    public String getOrderReceiptMultipleOptionLeftPrefixText() {
        return orderReceiptMultipleOptionLeftPrefixText;
    }

    @JsonProperty("OrderReceiptMultipleOptionLeftPrefixText")
    public void setOrderReceiptMultipleOptionLeftPrefixText(String orderReceiptMultipleOptionLeftPrefixText) {
        this.orderReceiptMultipleOptionLeftPrefixText = orderReceiptMultipleOptionLeftPrefixText;
    }

    @JsonProperty("OrderReceiptMultipleOptionRightPrefixText")
    public String getOrderReceiptMultipleOptionRightPrefixText() {
        return orderReceiptMultipleOptionRightPrefixText;
    }

    @JsonProperty("OrderReceiptMultipleOptionRightPrefixText")
    public void setOrderReceiptMultipleOptionRightPrefixText(String orderReceiptMultipleOptionRightPrefixText) {
        this.orderReceiptMultipleOptionRightPrefixText = orderReceiptMultipleOptionRightPrefixText;
    }

    @JsonProperty("OrderReceiptTotalDueLabelAndAmountTextSize")
    public Integer getOrderReceiptTotalDueLabelAndAmountTextSize() {
        return orderReceiptTotalDueLabelAndAmountTextSize;
    }

    @JsonProperty("OrderReceiptTotalDueLabelAndAmountTextSize")
    public void setOrderReceiptTotalDueLabelAndAmountTextSize(Integer orderReceiptTotalDueLabelAndAmountTextSize) {
        this.orderReceiptTotalDueLabelAndAmountTextSize = orderReceiptTotalDueLabelAndAmountTextSize;
    }

    @JsonProperty("OrderReceiptMakeTotalDueLabelAndAmountBold")
    public Boolean getOrderReceiptMakeTotalDueLabelAndAmountBold() {
        return orderReceiptMakeTotalDueLabelAndAmountBold;
    }

    @JsonProperty("OrderReceiptMakeTotalDueLabelAndAmountBold")
    public void setOrderReceiptMakeTotalDueLabelAndAmountBold(Boolean orderReceiptMakeTotalDueLabelAndAmountBold) {
        this.orderReceiptMakeTotalDueLabelAndAmountBold = orderReceiptMakeTotalDueLabelAndAmountBold;
    }

    @JsonProperty("AutoPrintRequestedOrders")
    public Boolean getAutoPrintRequestedOrders() {
        return autoPrintRequestedOrders;
    }

    @JsonProperty("AutoPrintRequestedOrders")
    public void setAutoPrintRequestedOrders(Boolean autoPrintRequestedOrders) {
        this.autoPrintRequestedOrders = autoPrintRequestedOrders;
    }

    // The already-printed copy counts are plain Integers, and this class keeps no record of what
    // was printed.
    @JsonProperty("OrderDetailAlreadyPrintedOrderNoOfGeneralPrintCopies")
    public Integer getOrderDetailAlreadyPrintedOrderNoOfGeneralPrintCopies() {
        return orderDetailAlreadyPrintedOrderNoOfGeneralPrintCopies;
    }

    @JsonProperty("OrderDetailAlreadyPrintedOrderNoOfGeneralPrintCopies")
    public void setOrderDetailAlreadyPrintedOrderNoOfGeneralPrintCopies(Integer orderDetailAlreadyPrintedOrderNoOfGeneralPrintCopies) {
        this.orderDetailAlreadyPrintedOrderNoOfGeneralPrintCopies = orderDetailAlreadyPrintedOrderNoOfGeneralPrintCopies;
    }

    @JsonProperty("OrderDetailAlreadyPrintedOrderNoOfKitchenPrintCopies")
    public Integer getOrderDetailAlreadyPrintedOrderNoOfKitchenPrintCopies() {
        return orderDetailAlreadyPrintedOrderNoOfKitchenPrintCopies;
    }

    @JsonProperty("OrderDetailAlreadyPrintedOrderNoOfKitchenPrintCopies")
    public void setOrderDetailAlreadyPrintedOrderNoOfKitchenPrintCopies(Integer orderDetailAlreadyPrintedOrderNoOfKitchenPrintCopies) {
        this.orderDetailAlreadyPrintedOrderNoOfKitchenPrintCopies = orderDetailAlreadyPrintedOrderNoOfKitchenPrintCopies;
    }

    @JsonProperty("OrderReceiptPrintAddressOnMultipleLines")
    public Boolean getOrderReceiptPrintAddressOnMultipleLines() {
        return orderReceiptPrintAddressOnMultipleLines;
    }

    @JsonProperty("OrderReceiptPrintAddressOnMultipleLines")
    public void setOrderReceiptPrintAddressOnMultipleLines(Boolean orderReceiptPrintAddressOnMultipleLines) {
        this.orderReceiptPrintAddressOnMultipleLines = orderReceiptPrintAddressOnMultipleLines;
    }

    @JsonProperty("OrderGeneralReceiptPrintQRInfo")
    public Boolean getOrderGeneralReceiptPrintQRInfo() {
        return orderGeneralReceiptPrintQRInfo;
    }

    @JsonProperty("OrderGeneralReceiptPrintQRInfo")
    public void setOrderGeneralReceiptPrintQRInfo(Boolean orderGeneralReceiptPrintQRInfo) {
        this.orderGeneralReceiptPrintQRInfo = orderGeneralReceiptPrintQRInfo;
    }

    @JsonProperty("OrderKitchenReceiptPrintQRInfo")
    public Boolean getOrderKitchenReceiptPrintQRInfo() {
        // Returns the capitalised field OrderKitchenReceiptPrintQRInfo; the key in the annotation
        // keeps output consistent with the general QR flag.
        return OrderKitchenReceiptPrintQRInfo;
    }

    @JsonProperty("OrderKitchenReceiptPrintQRInfo")
    public void setOrderKitchenReceiptPrintQRInfo(Boolean orderKitchenReceiptPrintQRInfo) {
        // The plain assignment sets the capitalised field, since the lowercase parameter name is
        // distinct from it.
        OrderKitchenReceiptPrintQRInfo = orderKitchenReceiptPrintQRInfo;
    }

    // The QR address getter returns the stored String unchanged; no checking happens on read
    // either.
    @JsonProperty("OrderReceiptQRCodeUrl")
    public String getOrderReceiptQRCodeUrl() {
        return orderReceiptQRCodeUrl;
    }

    @JsonProperty("OrderReceiptQRCodeUrl")
    public void setOrderReceiptQRCodeUrl(String orderReceiptQRCodeUrl) {
        this.orderReceiptQRCodeUrl = orderReceiptQRCodeUrl;
    }

    @JsonProperty("OrderReceiptQRText")
    public String getOrderReceiptQRText() {
        return orderReceiptQRText;
    }

    @JsonProperty("OrderReceiptQRText")
    public void setOrderReceiptQRText(String orderReceiptQRText) {
        this.orderReceiptQRText = orderReceiptQRText;
    }

    // @JsonAnyGetter makes Jackson write each map entry as a top-level key in the same object as
    // the declared properties, instead of nesting them under one name.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // This returns the live map, not a copy, so entries a caller adds or removes are exactly
        // what the next output contains.
        return this.additionalProperties;
    }

    // With @JsonAnySetter present, Jackson calls this method for each input key that has no
    // matching @JsonProperty instead of failing on an unknown property. Example:
    // {"ReceiptAsapText":"Now","Extra":5} sets receiptAsapText to Now through its setter and
    // leaves additionalProperties holding {Extra=5}.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // HashMap.put replaces any earlier value, so if the same unknown key is passed twice the
        // last value wins, and a null value is stored as a null entry rather than skipped.
        this.additionalProperties.put(name, value);
    }

}
