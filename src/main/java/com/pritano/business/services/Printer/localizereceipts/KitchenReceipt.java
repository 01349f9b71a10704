package com.pritano.business.services.Printer.localizereceipts;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.pritano.business.controller.SessionManager;
import com.pritano.business.model.OrderItemReceiptModel;
import com.pritano.business.model.OrderReceiptModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The kitchen ticket of an order: order type, number, time and table in large print, then the
 * items this printer makes (kitchen code when the item has one) with their options, markers and
 * notes, the customer's name, the order notes and, when the order settings ask for it, whether
 * the order is paid. No prices.
 */
class KitchenReceipt extends ILocalizeKitchenReceipts {

    final String className = getClass().getSimpleName();
    private final int paperSize;
    private final OrderReceiptModel orderReceiptModel;
    private final SessionManager session;
    private final HashMap<String, String> merchantSession;

    KitchenReceipt(Context context, int paperSize, OrderReceiptModel orderReceiptModel) {
        this.paperSize = paperSize;
        this.orderReceiptModel = orderReceiptModel;
        session = new SessionManager(context, className);
        merchantSession = session.getUserInfo();
    }

    @Override
    public Bitmap create3inchRasterReceiptImage() {
        OrderReceiptModel model = orderReceiptModel;

        List<OrderItemReceiptModel> items = selectItems(model);
        // Nothing for this printer to make means no ticket; callers skip printing on null.
        if (items.isEmpty()) {
            Log.wtf("KitchenReceipt -> ", "Order# " + model.getOrderId() + " has no kitchen items for printer " + model.getCurrentAttachedPrinterNum());
            return null;
        }

        ReceiptImageBuilder receipt = new ReceiptImageBuilder(paperSize);
        int increment = model.getKitchenPrintTextIncrementValue();
        int smallSize = receipt.size(22) + increment;
        int textSize = receipt.size(26) + increment;
        int itemSize = receipt.size(30) + increment;
        int headingSize = receipt.size(34) + increment;

        if (model.isReceiptTopClipperSpace()) {
            receipt.space(100);
        }

        receipt.centered(merchantSession.get("BrandName"), textSize, true);
        receipt.divider();
        receipt.centered(OrderReceipt.deliveryTypeLabel(model.getOrderType()), headingSize, true);
        receipt.centered("Order# " + model.getOrderId(), headingSize, true);
        receipt.centered(OrderReceipt.scheduleText(model.isOrderAsap(), model.getOrderDeliverySchedule()), textSize, true);
        if (!ReceiptImageBuilder.isBlank(model.getOrderPlaceTime())) {
            receipt.centered("Placed: " + model.getOrderPlaceTime(), smallSize, false);
        }
        if (!ReceiptImageBuilder.isBlank(model.getTableFinalString())) {
            receipt.centered("Table# " + model.getTableFinalString(), headingSize, true);
        }
        if (model.getSeatCapacity() > 0) {
            receipt.centered("Guests: " + model.getSeatCapacity(), textSize, false);
        }
        receipt.divider();

        String leftPrefix = session.getOrderReceiptMultipleOptionLeftPrefixText();
        String rightPrefix = session.getOrderReceiptMultipleOptionRightPrefixText();
        for (OrderItemReceiptModel item : items) {
            String title = ReceiptImageBuilder.isBlank(item.getTitleAbbreviation()) ? item.getItemName() : item.getTitleAbbreviation().trim();
            receipt.left((model.isPrintCheckboxesWithItems() ? "[  ] " : "") + OrderReceipt.quantityText(item.getItemQuantity()) + " x " + title, itemSize, true);
            for (String option : OrderReceipt.optionLines(item, item.getExtrasJSON(), leftPrefix, rightPrefix)) {
                receipt.left("     " + option, textSize, false);
            }
            for (String option : OrderReceipt.optionLines(item, item.getMarkerJSON(), leftPrefix, rightPrefix)) {
                receipt.left("     " + option, textSize, true);
            }
            for (String option : OrderReceipt.optionLines(item, item.getNotesJSON(), leftPrefix, rightPrefix)) {
                receipt.left("     " + option, textSize, true);
            }
            receipt.space(8);
        }
        receipt.divider();

        receipt.left(model.getCustomerName(), textSize, true);
        if (!ReceiptImageBuilder.isBlank(model.getCustomerNotes())) {
            receipt.left("Notes: " + model.getCustomerNotes(), textSize, true);
        }

        if (model.isShowPaymentStatusKitchenReceipt()) {
            receipt.divider();
            receipt.centered(isPaid(model) ? session.getPaidText() : session.getUnPaidText(), headingSize, true);
        }

        Bitmap bitmap = receipt.build();
        Log.wtf("KitchenReceipt -> ", "Order# " + model.getOrderId() + " kitchen bitmap " + bitmap.getWidth() + " x " + bitmap.getHeight());
        return bitmap;
    }

    /**
     * The items this printer makes. With both printers attached, printer 1 takes the items marked
     * for the front printer and printer 2 those marked for the kitchen; a single printer takes
     * every kitchen item. An item counts when its own flag or its category's flag is set.
     */
    private static List<OrderItemReceiptModel> selectItems(OrderReceiptModel model) {
        List<OrderItemReceiptModel> selected = new ArrayList<>();
        if (model.getOrderItemReceiptModels() == null) {
            return selected;
        }
        boolean frontPrinter = model.isBothPrinterAttached() && model.getCurrentAttachedPrinterNum() == 1;
        for (OrderItemReceiptModel item : model.getOrderItemReceiptModels()) {
            if (frontPrinter ? (item.isFrontPrintCategory() || item.isFrontPrint()) : (item.isKitchenPrintCategory() || item.isKitchenPrint())) {
                selected.add(item);
            }
        }
        return selected;
    }

    /**
     * Cash orders and card-over-counter orders are paid at the counter, so they are not paid yet
     * when the ticket prints; every other payment type was paid when the order was placed.
     */
    private static boolean isPaid(OrderReceiptModel model) {
        return model.getOrderPaymentType() != null && !model.getOrderPaymentType().trim().equalsIgnoreCase("Cash") && !model.isCardOverCounter();
    }
}
