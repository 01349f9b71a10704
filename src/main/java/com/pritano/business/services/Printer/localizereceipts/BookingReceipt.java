/*
 * Draws one booking as a receipt bitmap through ReceiptImageBuilder, top to bottom in a fixed
 * order: brand block, booking id and status, the detail rows, the customer and the notes, with
 * dividers between blocks. Brand name and contact come from the user info map read when the
 * receipt is constructed, while the branch address is read from the session at draw time. Optional
 * rows are left out when their value is null or blank, so the bitmap's height follows the booking.
 */
package com.pritano.business.services.Printer.localizereceipts;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.GetBookingModels.BookingInfoModel;
import com.pritano.business.model.TableModels.ReservedTableModel;

import java.util.HashMap;

/**
 * The receipt of one table booking: brand header, booking number and status, the booking time,
 * guests, area and tables, the deposit paid, the customer and the notes.
 */
class BookingReceipt extends ILocalizeBookingReceipt {

    final String className = getClass().getSimpleName();
    private final int paperSize;
    private final BookingInfoModel bookingInfoModel;
    private final SessionManager session;
    private final HashMap<String, String> merchantSession;

    BookingReceipt(Context context, int paperSize, BookingInfoModel bookingInfoModel) {
        this.paperSize = paperSize;
        this.bookingInfoModel = bookingInfoModel;
        session = new SessionManager(context, className);
        // Read once here, so brand details changed after construction are not seen by this
        // receipt.
        merchantSession = session.getUserInfo();
    }

    @Override
    public Bitmap create3inchRasterReceiptImage() {
        BookingInfoModel booking = bookingInfoModel;
        ReceiptImageBuilder receipt = new ReceiptImageBuilder(paperSize);
        int smallSize = receipt.size(20);
        int textSize = receipt.size(24);
        int headingSize = receipt.size(30);
        int titleSize = receipt.size(38);

        receipt.centered(merchantSession.get("BrandName"), titleSize, true);
        receipt.centered(session.getBrandBranchAddress(), smallSize, false);
        receipt.centered(merchantSession.get("BrandBranchContact"), smallSize, false);
        receipt.divider();

        receipt.centered("Booking# " + booking.getId(), headingSize, true);
        receipt.centered("Status: " + booking.getStatus(), textSize, false);
        receipt.divider();

        if (!ReceiptImageBuilder.isBlank(booking.getBookingTime())) {
            // The T between date and time becomes a space before formatting; when the helper
            // returns null, the trimmed raw value prints instead.
            String bookingTime = Helper.formatDateForBooking(booking.getBookingTime().trim().replace("T", " "));
            receipt.row("Booking Time", bookingTime != null ? bookingTime : booking.getBookingTime().trim(), textSize, true);
        }
        // Guests is skipped only when null; a count of zero still prints.
        if (booking.getGuests() != null) {
            receipt.row("Guests", String.valueOf(booking.getGuests()), textSize, true);
        }
        if (!ReceiptImageBuilder.isBlank(booking.getArea())) {
            receipt.row("Area", booking.getArea(), textSize, false);
        }
        String tables = tablesText(booking);
        if (!tables.isEmpty()) {
            receipt.row("Tables", tables, textSize, false);
        }
        // Deposit prints only when both the payment and its bill amount are present; a zero bill
        // still prints.
        if (booking.getPayment() != null && booking.getPayment().getOrderPaymentBill() != null) {
            receipt.row("Deposit", ReceiptImageBuilder.amount(booking.getPayment().getOrderPaymentBill()), textSize, true);
        }
        if (!ReceiptImageBuilder.isBlank(booking.getSource())) {
            receipt.row("Source", booking.getSource(), smallSize, false);
        }
        receipt.divider();

        // A booking without a customer record still prints; only its customer lines are left out.
        if (booking.getCustomer() != null) {
            String firstName = booking.getCustomer().getCustomerFirstName();
            String lastName = booking.getCustomer().getCustomerLastName();
            // Each part is trimmed and the join trimmed again, so a first name " A " with a null
            // last name gives "A", and two missing parts give an empty string, which prints "Not
            // provided".
            String fullName = ((firstName != null ? firstName.trim() : "") + " " + (lastName != null ? lastName.trim() : "")).trim();
            receipt.left(fullName.isEmpty() ? "Name: Not provided" : "Name: " + fullName, textSize, true);
            receipt.left("Contact: " + (ReceiptImageBuilder.isBlank(booking.getCustomer().getCustomerMobile()) ? "Not provided" : booking.getCustomer().getCustomerMobile()), textSize, false);
            receipt.left("Email: " + (ReceiptImageBuilder.isBlank(booking.getCustomer().getCustomerEmail()) ? "Not provided" : booking.getCustomer().getCustomerEmail()), smallSize, false);
        }

        // The divider is drawn only before the customer notes; merchant notes without customer
        // notes follow the customer lines directly.
        if (!ReceiptImageBuilder.isBlank(booking.getNotes())) {
            receipt.divider();
            receipt.left("Notes: " + booking.getNotes(), textSize, true);
        }
        if (!ReceiptImageBuilder.isBlank(booking.getMerchantNotes())) {
            receipt.left("Merchant Notes: " + booking.getMerchantNotes(), textSize, false);
        }

        Bitmap bitmap = receipt.build();
        // Logs the final pixel size, which grows with the rows printed above.
        Log.wtf("BookingReceipt -> ", "Booking# " + booking.getId() + " receipt bitmap " + bitmap.getWidth() + " x " + bitmap.getHeight());
        return bitmap;
    }

    /**
     * Each table by name, or by id when it has no name, joined with commas, as the booking
     * detail screen lists them.
     */
    private static String tablesText(BookingInfoModel booking) {
        StringBuilder tables = new StringBuilder();
        // A null list gives an empty string, which drops the Tables row.
        if (booking.getTableDetails() == null) {
            return "";
        }
        // Tables named "Window" and "" with id 7 give "Window, 7"; the comma goes in only before
        // the second and later entries.
        for (ReservedTableModel table : booking.getTableDetails()) {
            String name = table.getTableName() != null ? table.getTableName().trim() : "";
            if (tables.length() > 0) {
                tables.append(", ");
            }
            tables.append(name.isEmpty() ? String.valueOf(table.getTableId()) : name);
        }
        return tables.toString();
    }
}
