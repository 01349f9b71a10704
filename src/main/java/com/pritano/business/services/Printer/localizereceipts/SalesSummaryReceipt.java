/*
 * Draws the sales summary receipt as one bitmap for the printer. create3inchRasterReceiptImage
 * reads every figure from the SalesDashboardReceiptModel given to the constructor and adds lines
 * top to bottom to a new ReceiptImageBuilder made for the stored paper size: first the header,
 * then the orders, payments and optional category sections, each closed by a divider. filterText
 * builds the single line that names the dashboard filter and depends only on the model passed to
 * it. Each call makes its own builder, so calling the method twice draws two separate bitmaps from
 * the same model.
 */
package com.pritano.business.services.Printer.localizereceipts;

import android.graphics.Bitmap;
import android.util.Log;

import com.pritano.business.model.Dashboard.CategoryDashboard;
import com.pritano.business.model.SalesDashboardReceiptModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The sales summary of the dashboard's filter: order counts by type, payment method and source,
 * the payment totals, the charges collected, refunds, the grand total and the sales per
 * category.
 */
class SalesSummaryReceipt extends ILocalizeSalesReceipts {

    /**
     * The width handed to each ReceiptImageBuilder this receipt creates; the text sizes below are
     * asked of that builder.
     */
    private final int paperSize;
    /**
     * Every label value and amount printed comes from this model, which is kept as given and read
     * again on each call to create3inchRasterReceiptImage.
     */
    private final SalesDashboardReceiptModel salesModel;

    SalesSummaryReceipt(int paperSize, SalesDashboardReceiptModel salesModel) {
        this.paperSize = paperSize;
        this.salesModel = salesModel;
    }

    @Override
    public Bitmap create3inchRasterReceiptImage() {
        SalesDashboardReceiptModel sales = salesModel;
        ReceiptImageBuilder receipt = new ReceiptImageBuilder(paperSize);
        // The four text sizes are what receipt.size() returns for the base values 20, 24, 28 and
        // 38. Small is used for the address and print time, text for ordinary rows, heading for
        // section titles and the grand total, and title for the brand name.
        int smallSize = receipt.size(20);
        int textSize = receipt.size(24);
        int headingSize = receipt.size(28);
        int titleSize = receipt.size(38);

        receipt.centered(sales.getBrandName(), titleSize, true);
        receipt.centered(sales.getBrandBranchAddress(), smallSize, false);
        receipt.divider();
        receipt.centered("Sales Summary", headingSize, true);
        receipt.centered(filterText(sales), textSize, true);
        // The print time is the device clock at the moment of drawing, in a 12-hour format with
        // AM/PM followed by day, short month and four-digit year. The UK locale keeps the month
        // names and AM/PM in English.
        receipt.centered("Printed: " + new SimpleDateFormat("hh:mm a, d MMM yyyy", Locale.UK).format(Calendar.getInstance().getTime()), smallSize, false);
        receipt.divider();

        // The orders section has one bold total, then three groups split by 8-unit gaps: by order
        // type, by payment method and by source. Each count prints as String.valueOf gives it.
        receipt.left("Orders", headingSize, true);
        receipt.row("Total Orders", String.valueOf(sales.getTotalOrders()), textSize, true);
        receipt.row("Collection", String.valueOf(sales.getTotalCollectionOrders()), textSize, false);
        receipt.row("Delivery", String.valueOf(sales.getTotalDeliveryOrders()), textSize, false);
        receipt.row("Dine In", String.valueOf(sales.getTotalDineInOrders()), textSize, false);
        receipt.space(8);
        receipt.row("Cash Orders", String.valueOf(sales.getTotalNumberOfCashOrders()), textSize, false);
        receipt.row("Card Orders", String.valueOf(sales.getTotalNumberOfCardOrders()), textSize, false);
        receipt.row("Gift Card Orders", String.valueOf(sales.getTotalNumberOfGiftCardOrders()), textSize, false);
        receipt.row("PayPal Orders", String.valueOf(sales.getTotalNumberOfPayPalOrders()), textSize, false);
        receipt.space(8);
        receipt.row("Desktop Web", String.valueOf(sales.getTotalDesktopWebOrders()), textSize, false);
        receipt.row("Android", String.valueOf(sales.getTotalAndroidWebOrders()), textSize, false);
        receipt.row("iOS", String.valueOf(sales.getTotalIosWebOrders()), textSize, false);
        receipt.divider();

        receipt.left("Payments", headingSize, true);
        // Every amount in this section goes through ReceiptImageBuilder.amount, so currency sign
        // and decimals are decided there, not in this class.
        receipt.row("Total Payments", ReceiptImageBuilder.amount(sales.getTotalPayments()), textSize, true);
        receipt.row("Collection", ReceiptImageBuilder.amount(sales.getTotalCollectionPayment()), textSize, false);
        receipt.row("Delivery", ReceiptImageBuilder.amount(sales.getTotalDeliveryPayment()), textSize, false);
        receipt.row("Dine In", ReceiptImageBuilder.amount(sales.getTotalDineInPayment()), textSize, false);
        receipt.space(8);
        // The dashboard's cash total already includes the EPOS cash listed below it.
        receipt.row("Cash", ReceiptImageBuilder.amount(sales.getTotalCashPayments()), textSize, false);
        receipt.row("Card", ReceiptImageBuilder.amount(sales.getTotalCardPayments()), textSize, false);
        receipt.row("EPOS Cash", ReceiptImageBuilder.amount(sales.getTotalCashPaymentsEPOS()), textSize, false);
        receipt.row("EPOS Card", ReceiptImageBuilder.amount(sales.getTotalCardPaymentsEPOS()), textSize, false);
        receipt.row("Gift Card", ReceiptImageBuilder.amount(sales.getTotalGiftCardPayments()), textSize, false);
        receipt.row("PayPal", ReceiptImageBuilder.amount(sales.getTotalPaypalPayments()), textSize, false);
        receipt.space(8);
        receipt.row("Tips", ReceiptImageBuilder.amount(sales.getTotalTipPayments()), textSize, false);
        receipt.row("VAT", ReceiptImageBuilder.amount(sales.getTotalVATPayments()), textSize, false);
        receipt.row("Service Charges", ReceiptImageBuilder.amount(sales.getTotalServiceChargesPayments()), textSize, false);
        receipt.row("Bag Charges", ReceiptImageBuilder.amount(sales.getTotalBagChargesPayments()), textSize, false);
        // The minus sign is put in front of the formatted refund total, so the model's refund
        // figure reads as a deduction.
        receipt.row("Refunds", "-" + ReceiptImageBuilder.amount(sales.getTotalRefundPayments()), textSize, false);
        receipt.space(8);
        // The grand total is printed as the model gives it, not summed here from the rows above.
        // It uses the heading size so it stands out from the payment rows.
        receipt.row("GRAND TOTAL", ReceiptImageBuilder.amount(sales.getGrandTotalOfAllPayments()), headingSize, true);

        // The category section, divider included, is drawn only when the list exists and has at
        // least one entry. A null or empty list ends the receipt at the grand total.
        if (sales.getCategoryDashboardList() != null && !sales.getCategoryDashboardList().isEmpty()) {
            receipt.divider();
            receipt.left("Sales by Category", headingSize, true);
            // Categories print in list order, one row each, with the title on the left and the
            // formatted total on the right.
            for (CategoryDashboard category : sales.getCategoryDashboardList()) {
                try {
                    receipt.row(category.getTitle(), ReceiptImageBuilder.amount(category.getTotalAmount()), textSize, false);
                } catch (Exception e) {
                    // A category without a total is left out; the others still print.
                    e.printStackTrace();
                }
            }
        }

        // build() turns the lines added so far into the bitmap. Its width and height are logged so
        // the layout size can be checked.
        Bitmap bitmap = receipt.build();
        Log.wtf("SalesSummaryReceipt -> ", "sales summary bitmap " + bitmap.getWidth() + " x " + bitmap.getHeight());
        return bitmap;
    }

    /**
     * The filter's name, with the chosen dates for a custom range. The dashboard keeps the last
     * custom dates when another filter is chosen, so they print only with "Custom".
     */
    private static String filterText(SalesDashboardReceiptModel sales) {
        // A null filter name becomes empty, and trimming happens before the comparison, so "
        // Custom " still counts as Custom. The comparison is case-sensitive.
        String filterName = sales.getFilterName() != null ? sales.getFilterName().trim() : "";
        if (filterName.equals("Custom") && !ReceiptImageBuilder.isBlank(sales.getCustomFilterStartDate())) {
            String start = sales.getCustomFilterStartDate().trim();
            // A blank end date falls back to the start date, and equal dates print once. So start
            // S with no end gives "Custom (S)", and S with end E gives "Custom (S to E)". A blank
            // start date prints only the filter name.
            String end = ReceiptImageBuilder.isBlank(sales.getCustomFilterEndDate()) ? start : sales.getCustomFilterEndDate().trim();
            String range = start.equals(end) ? start : start + " to " + end;
            return filterName + " (" + range + ")";
        }
        return filterName;
    }
}
