/*
 * Draws the customer's order receipt for one order as a single bitmap on a ReceiptImageBuilder.
 * Text sizes, optional sections and amounts come from the order model; the brand name, contact,
 * option prefixes, paid/VAT settings and address come from the session. The drawing method adds
 * blocks top to bottom and hands the header, bill and customer sections to its private helpers.
 * The builder only appends and grows its height, so the order of calls is the printed order. The
 * static label, schedule, number and option-line helpers are package-visible, and the kitchen
 * ticket reuses them so both receipts word things alike.
 */
package com.pritano.business.services.Printer.localizereceipts;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.OrderItemReceiptModel;
import com.pritano.business.model.OrderReceiptModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The general order receipt: brand header, order type, number and times, the items with their
 * options and line prices, the bill with every charge and deduction the order has, the payment,
 * the customer and the notes. Which optional lines print follows the print flags the order
 * settings put on the model.
 */
class OrderReceipt extends ILocalizeReceipts {

    final String className = getClass().getSimpleName();
    private final int paperSize;
    private final OrderReceiptModel orderReceiptModel;
    private final SessionManager session;
    /**
     * Read once in the constructor and used for every brand lookup while drawing.
     */
    private final HashMap<String, String> merchantSession;

    /**
     * paperSize is the printer width in dots; the builder treats zero or a negative width as 576.
     */
    OrderReceipt(Context context, int paperSize, OrderReceiptModel orderReceiptModel) {
        this.paperSize = paperSize;
        this.orderReceiptModel = orderReceiptModel;
        session = new SessionManager(context, className);
        merchantSession = session.getUserInfo();
    }

    @Override
    public Bitmap create3inchRasterReceiptImage() {
        OrderReceiptModel model = orderReceiptModel;
        ReceiptImageBuilder receipt = new ReceiptImageBuilder(paperSize);

        // The print text increment from the order settings enlarges every line alike.
        int increment = model.getPrintTextIncrementValue();
        // Sizes are given for 3-inch paper and scaled to the real width before the increment is
        // added, so the increment is not scaled: size(24) on 384-dot paper is 24*384/576 = 16, and
        // an increment of 2 makes 18.
        int smallSize = receipt.size(20) + increment;
        int textSize = receipt.size(24) + increment;
        // The small-items setting draws item rows at 22 instead of 26.
        int itemSize = (model.isGeneralReceiptItemsPrintSizeSmall() ? receipt.size(22) : receipt.size(26)) + increment;
        int headingSize = receipt.size(30) + increment;
        int titleSize = receipt.size(38) + increment;

        // Adds 100 dots of blank paper above the brand name.
        if (model.isReceiptTopClipperSpace()) {
            receipt.space(100);
        }

        appendHeader(receipt, smallSize, textSize, titleSize);
        receipt.divider();

        // A blank order type gives "", which the builder skips without adding height.
        receipt.centered(deliveryTypeLabel(model.getOrderType()), headingSize, true);
        receipt.centered("Order# " + model.getOrderId(), headingSize, true);
        if (model.isPrintOrderStatus()) {
            receipt.centered("Status: " + model.getOrderStatus(), textSize, false);
        }
        // Gives "" for a non-ASAP order with no schedule, and that adds no line.
        receipt.centered(scheduleText(model.isOrderAsap(), model.getOrderDeliverySchedule()), textSize, true);
        if (!ReceiptImageBuilder.isBlank(model.getOrderPlaceTime())) {
            receipt.centered("Placed: " + model.getOrderPlaceTime(), smallSize, false);
        }
        // isBlank also treats the literal text "null" as blank, so a table stored as "null" prints
        // no table line.
        if (!ReceiptImageBuilder.isBlank(model.getTableFinalString())) {
            receipt.centered("Table# " + model.getTableFinalString(), textSize, true);
        }
        if (model.getSeatCapacity() > 0) {
            receipt.centered("Guests: " + model.getSeatCapacity(), textSize, false);
        }
        receipt.divider();

        // The customer section prints exactly once: here when this flag is set, otherwise after
        // the bill.
        if (model.isCustomerSectionPrintAtTop()) {
            appendCustomer(receipt, smallSize, textSize);
            receipt.divider();
        }

        // A null item list draws no items, but the divider below is still drawn.
        List<OrderItemReceiptModel> items = model.getOrderItemReceiptModels() != null ? model.getOrderItemReceiptModels() : new ArrayList<OrderItemReceiptModel>();
        String leftPrefix = session.getOrderReceiptMultipleOptionLeftPrefixText();
        String rightPrefix = session.getOrderReceiptMultipleOptionRightPrefixText();
        for (OrderItemReceiptModel item : items) {
            // A quantity of 2.0 and the name "Chips" with checkboxes on give "[  ] 2 x Chips".
            String title = (model.isPrintCheckboxesWithItems() ? "[  ] " : "") + quantityText(item.getItemQuantity()) + " x " + item.getItemName();
            // The price is right-aligned and takes at most half the content width; a long title
            // wraps in the space to its left, e.g. 3.5 prints as "£3.50".
            receipt.row(title, ReceiptImageBuilder.amount(item.getItemPrice()), itemSize, true);
            for (String option : optionLines(item, item.getExtrasJSON(), leftPrefix, rightPrefix)) {
                // The five leading spaces indent the option under its item; the builder strips
                // only trailing whitespace, so the indent survives.
                receipt.left("     " + option, smallSize, false);
            }
            for (String option : optionLines(item, item.getMarkerJSON(), leftPrefix, rightPrefix)) {
                receipt.left("     " + option, smallSize, false);
            }
            for (String option : optionLines(item, item.getNotesJSON(), leftPrefix, rightPrefix)) {
                receipt.left("     " + option, smallSize, false);
            }
            // Leaves 6 dots between items.
            receipt.space(6);
        }
        receipt.divider();

        appendBill(receipt, textSize, headingSize);
        receipt.divider();

        if (!model.isCustomerSectionPrintAtTop()) {
            appendCustomer(receipt, smallSize, textSize);
        }

        if (!ReceiptImageBuilder.isBlank(model.getCustomerNotes())) {
            receipt.divider();
            receipt.left("Notes: " + model.getCustomerNotes(), textSize, true);
        }
        // Final notes are skipped when they equal the customer notes exactly, so the same text
        // does not print twice; a null customer note never matches.
        if (!ReceiptImageBuilder.isBlank(model.getFinalNotes()) && !model.getFinalNotes().equals(model.getCustomerNotes())) {
            receipt.left(model.getFinalNotes(), textSize, false);
        }

        // The bitmap is as tall as the summed block heights plus 30 dots of bottom padding.
        Bitmap bitmap = receipt.build();
        Log.wtf("OrderReceipt -> ", "Order# " + model.getOrderId() + " receipt bitmap " + bitmap.getWidth() + " x " + bitmap.getHeight());
        return bitmap;
    }

    private void appendHeader(ReceiptImageBuilder receipt, int smallSize, int textSize, int titleSize) {
        OrderReceiptModel model = orderReceiptModel;
        String brandName = merchantSession.get("BrandName");
        // Falls back to the order's restaurant name when the session brand name is missing, blank
        // or "null".
        receipt.centered(!ReceiptImageBuilder.isBlank(brandName) ? brandName : model.getRestaurantName(), titleSize, true);
        receipt.centered(session.getBrandBranchAddress(), smallSize, false);
        if (model.isPrintBusinessPhone()) {
            receipt.centered(merchantSession.get("BrandBranchContact"), textSize, false);
        }
        // Needs both the print flag and a non-blank number.
        if (model.isPrintVatNum() && !ReceiptImageBuilder.isBlank(model.getBrandVatNum())) {
            receipt.centered("VAT# " + model.getBrandVatNum(), smallSize, false);
        }
    }

    /**
     * Lists the bill: the optional totals, every charge the order carries, every deduction as a
     * negative amount, the total bill and the payment. Zero amounts are left out.
     */
    private void appendBill(ReceiptImageBuilder receipt, int textSize, int headingSize) {
        OrderReceiptModel model = orderReceiptModel;

        if (model.isPrintOrderItemsTotal()) {
            receipt.row("Items Total", ReceiptImageBuilder.amount(model.getItemTotal()), textSize, false);
        }
        if (model.isPrintOrderSubTotal()) {
            receipt.row("Sub Total", ReceiptImageBuilder.amount(model.getSubTotal()), textSize, false);
        }
        // Deductions print only when positive and with a leading minus; a label of "10%" gives
        // "Discount (10%)" and "-£2.00" for an amount of 2.
        if (model.getDiscountAmount() > 0) {
            String label = ReceiptImageBuilder.isBlank(model.getDiscountPercentageLabel()) ? "Discount" : "Discount (" + model.getDiscountPercentageLabel().trim() + ")";
            receipt.row(label, "-" + ReceiptImageBuilder.amount(model.getDiscountAmount()), textSize, false);
        }
        if (model.getPromoTotal() > 0) {
            String label = ReceiptImageBuilder.isBlank(model.getPromoNameUsed()) ? "Promo" : "Promo (" + model.getPromoNameUsed().trim() + ")";
            receipt.row(label, "-" + ReceiptImageBuilder.amount(model.getPromoTotal()), textSize, false);
        }
        if (model.getGiftTotalAmount() > 0) {
            // A gift label replaces the whole label instead of going in brackets.
            String label = ReceiptImageBuilder.isBlank(model.getGiftAmountLabel()) ? "Gift Amount" : model.getGiftAmountLabel().trim();
            receipt.row(label, "-" + ReceiptImageBuilder.amount(model.getGiftTotalAmount()), textSize, false);
        }
        if (model.getVoucherAmount() > 0) {
            receipt.row("Voucher", "-" + ReceiptImageBuilder.amount(model.getVoucherAmount()), textSize, false);
        }
        if (model.getBookingAmount() > 0) {
            receipt.row("Booking Deposit", "-" + ReceiptImageBuilder.amount(model.getBookingAmount()), textSize, false);
        }
        // Charges print only when positive.
        if (model.getPostageAndPackaging() > 0) {
            receipt.row("Postage & Packaging", ReceiptImageBuilder.amount(model.getPostageAndPackaging()), textSize, false);
        }
        if (model.getServiceCharges() > 0) {
            receipt.row("Service Charges", ReceiptImageBuilder.amount(model.getServiceCharges()), textSize, false);
        }
        // Carrier bag and tip rows also need their print flag.
        if (model.isPrintCarrierBagCharges() && model.getCarrierBagCharges() > 0) {
            receipt.row("Carrier Bag", ReceiptImageBuilder.amount(model.getCarrierBagCharges()), textSize, false);
        }
        if (model.getCupAmount() > 0) {
            receipt.row("Cups", ReceiptImageBuilder.amount(model.getCupAmount()), textSize, false);
        }
        if (model.isPrintOrderTip() && model.getTipAmount() > 0) {
            receipt.row("Tip", ReceiptImageBuilder.amount(model.getTipAmount()), textSize, false);
        }
        if (model.getVatAmount() > 0) {
            receipt.row("VAT", ReceiptImageBuilder.amount(model.getVatAmount()), textSize, false);
        }

        receipt.space(8);
        // The total always prints, even at zero as "£0.00".
        receipt.row("TOTAL", ReceiptImageBuilder.amount(model.getTotalBill()), headingSize, true);
        // With the brand's VAT included in its prices, the fixed VAT is part of the total, not a
        // charge on top, so it prints under the total, as the order detail screen shows it.
        if (session.getBrandVatChargesIncluded() && model.getFixedVatAmount() > 0) {
            // trimNumber drops a whole percentage's decimals: 20.0 gives "Includes VAT 20%", 12.5
            // gives "Includes VAT 12.5%", and no positive percentage leaves "Includes VAT".
            String percentage = model.getFixedVatPercentage() > 0 ? " " + trimNumber(model.getFixedVatPercentage()) + "%" : "";
            receipt.row("Includes VAT" + percentage, ReceiptImageBuilder.amount(model.getFixedVatAmount()), textSize, false);
        }

        // Needs a refund flag and a positive amount; when both flags are set, the full-refund
        // label wins.
        if ((model.isFullRefund() || model.isPartialRefund()) && model.getRefundAmount() > 0) {
            receipt.row(model.isFullRefund() ? "Refunded" : "Partly Refunded", "-" + ReceiptImageBuilder.amount(model.getRefundAmount()), textSize, true);
        }

        receipt.space(8);
        // Card over counter overrides the stored payment type in the label.
        String paymentType = model.isCardOverCounter() ? "Card Over Counter" : model.getOrderPaymentType();
        if (!ReceiptImageBuilder.isBlank(paymentType)) {
            receipt.row("Payment", paymentType, textSize, true);
        }
        // Each split amount gets its own row only when positive, so an order paid one way shows
        // one row at most.
        if (model.getEposCashAmount() > 0) {
            receipt.row("Cash", ReceiptImageBuilder.amount(model.getEposCashAmount()), textSize, false);
        }
        if (model.getEposCardAmount() > 0) {
            receipt.row("Card", ReceiptImageBuilder.amount(model.getEposCardAmount()), textSize, false);
        }
        if (model.getOnlineCashAmount() > 0) {
            receipt.row("Online Cash", ReceiptImageBuilder.amount(model.getOnlineCashAmount()), textSize, false);
        }
        if (model.getOnlineCardAmount() > 0) {
            receipt.row("Online Card", ReceiptImageBuilder.amount(model.getOnlineCardAmount()), textSize, false);
        }
    }

    private void appendCustomer(ReceiptImageBuilder receipt, int smallSize, int textSize) {
        OrderReceiptModel model = orderReceiptModel;
        // left() skips null, blank and "null" values, so missing customer fields leave no empty
        // lines.
        receipt.left(model.getCustomerName(), textSize, true);
        receipt.left(model.getCustomerContact(), textSize, false);
        receipt.left(model.getCustomerEmail(), smallSize, false);
        receipt.left(model.getOrderDeliveryAddress(), textSize, false);
        receipt.left(model.getCustomerAddressDescription(), smallSize, false);
        receipt.left(model.getPostcode(), textSize, true);
        if (!ReceiptImageBuilder.isBlank(model.getAccountNo())) {
            receipt.left("Account# " + model.getAccountNo(), smallSize, false);
        }
        // Guest customers get no previous-order count even when one is stored.
        if (!model.isGuestCustomer() && model.getPreviousOrderCount() > 0) {
            receipt.left("Previous orders: " + model.getPreviousOrderCount(), smallSize, false);
        }
        if (model.getCustomerLoyaltyPoints() > 0) {
            // Points keep decimals only when fractional; the wallet balance prints as pounds.
            receipt.left("Loyalty points: " + trimNumber(model.getCustomerLoyaltyPoints()), smallSize, false);
        }
        if (model.getCustomerWalletBalance() > 0) {
            receipt.left("Wallet balance: " + ReceiptImageBuilder.amount(model.getCustomerWalletBalance()), smallSize, false);
        }
    }

    /**
     * The order's delivery type as the payment stores it: "Home" is a delivery, "Store" a
     * collection, "WalkIn" and "EatIn" their own kinds, and the rest are dine-in orders.
     */
    static String deliveryTypeLabel(String orderType) {
        if (ReceiptImageBuilder.isBlank(orderType)) {
            return "";
        }
        // The type is trimmed but matched case-sensitively, so "home" falls to the default and
        // prints "HOME".
        switch (orderType.trim()) {
            case "Home":
                return "DELIVERY";
            case "Store":
                return "COLLECTION";
            case "WalkIn":
                return "WALK IN";
            case "EatIn":
                return "EAT IN";
            case "DineIn":
                return "DINE IN";
            default:
                return orderType.trim().toUpperCase();
        }
    }

    /**
     * "ASAP" for an as-soon-as-possible order, otherwise the scheduled time shown as the app
     * shows dates ("Mon, 1 Jan, 07:30 PM"), or as stored when it does not parse.
     */
    static String scheduleText(boolean isAsap, String schedule) {
        if (isAsap) {
            return "ASAP";
        }
        if (ReceiptImageBuilder.isBlank(schedule)) {
            return "";
        }
        // Replaces each "T" with a space so a date and time joined by "T" reaches the formatter as
        // a date, a space and a time.
        String formatted = Helper.formatDateTime(schedule.trim().replace("T", " "));
        // A null result from the formatter falls back to the trimmed stored text.
        return "Scheduled: " + (formatted != null ? formatted : schedule.trim());
    }

    /**
     * 2.0 prints as "2" and 1.5 as "1.5".
     */
    static String quantityText(double quantity) {
        return trimNumber(quantity);
    }

    /**
     * Whole numbers without decimals ("2"), others as they are ("1.5").
     */
    static String trimNumber(double value) {
        // Infinity passes the floor test, so it is excluded to keep it out of the long cast; NaN
        // fails the equality and prints as "NaN".
        return value == Math.floor(value) && !Double.isInfinite(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    /**
     * The option lines of an item's extras, markers or notes. Offers list each chosen recipe
     * ("#1 Title") and then its options; other items list each option, with its quantity when
     * more than one, between the option prefixes set in the receipt settings.
     */
    static List<String> optionLines(OrderItemReceiptModel item, JSONArray options, String leftPrefix, String rightPrefix) {
        // A null array gives an empty list, so the caller's loop draws nothing.
        List<String> lines = new ArrayList<>();
        if (options == null) {
            return lines;
        }
        // A null prefix is treated as empty.
        String left = leftPrefix != null ? leftPrefix : "";
        String right = rightPrefix != null ? rightPrefix : "";
        for (int i = 0; i < options.length(); i++) {
            try {
                JSONObject option = options.getJSONObject(i);
                // A missing quantity counts as 1; a quantity of 2 gives e.g. "2 x Cheese" between
                // the prefixes.
                int quantity = option.optInt("ExtraQuantity", 1);
                String quantityPrefix = quantity > 1 ? quantity + " x " : "";
                // Only items tagged exactly "Offer" whose option has a "Recipe" key list recipes;
                // any other option, even on an offer, prints as a plain extra.
                if ("Offer".equals(item.getItemTag()) && option.has("Recipe")) {
                    // The number is the option's position in the array plus one, so the third
                    // entry prints as "#3 " and its recipe title.
                    lines.add("#" + (i + 1) + " " + option.getJSONObject("Recipe").optString("RecipeTitle").trim());
                    JSONArray ingredients = option.optJSONArray("Ingredients");
                    if (ingredients != null) {
                        for (int k = 0; k < ingredients.length(); k++) {
                            String title = ingredients.getJSONObject(k).optString("ExtraTitle").trim();
                            int ingredientQuantity = ingredients.getJSONObject(k).optInt("ExtraQuantity", 1);
                            // Ingredients with a blank title are skipped.
                            if (!title.isEmpty()) {
                                lines.add(left + (ingredientQuantity > 1 ? ingredientQuantity + " x " : "") + title + right);
                            }
                        }
                    }
                } else {
                    // Options with a blank title add no line.
                    String title = option.optString("ExtraTitle").trim();
                    if (!title.isEmpty()) {
                        lines.add(left + quantityPrefix + title + right);
                    }
                }
            } catch (Exception e) {
                // An entry that cannot be read as the expected objects is logged and the loop
                // moves on; lines already added for that entry stay in the list.
                e.printStackTrace();
            }
        }
        return lines;
    }
}
