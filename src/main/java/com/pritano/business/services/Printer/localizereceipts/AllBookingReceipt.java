/*
 * Turns a list of bookings into printable output. create3inchRasterReceiptImage builds a vertical
 * LinearLayout from the AllBookingReceiptModel passed to the constructor, then measures it, lays
 * it out and draws it onto a white bitmap. Which fields appear, and at what size, is read from
 * SessionManager toggles and stored font sizes. The generateTextView overloads and
 * generateVerticalDivider are the builders that method uses for every row and separator. The other
 * overrides emit fixed text, either as monospace raster bitmaps through createBitmapFromText or as
 * ICommandBuilder commands. The context and model stored by the constructor are read by every
 * later call that needs them.
 */
package com.pritano.business.services.Printer.localizereceipts;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.CompoundButtonCompat;

import com.pritano.business.R;
import com.pritano.business.controller.GlobalClass;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.AllBookingReceiptModel;
import com.pritano.business.model.GetBookingModels.BookingInfoModel;
import com.starmicronics.starioextension.ICommandBuilder;
import com.starmicronics.starioextension.StarIoExt;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Extends ILocalizeAllBookingReceipt; the constructor sets that type's mLanguageCode and
 * mCharacterCode fields to "En" and Standard.
 */
public class AllBookingReceipt extends ILocalizeAllBookingReceipt {

    /**
     * Simple class name, passed to SessionManager as its tag when the session is created.
     */
    final String className = this.getClass().getSimpleName();
    /**
     * Used to create every view and to resolve fonts, colors and drawables, so it must stay valid
     * for as long as receipts are built.
     */
    private Context context;
    /**
     * Starts at 0 and is overwritten on each raster build if the settings chain resolves; if that
     * lookup throws, the value from the previous call stays.
     */
    private int printTextIncrementValue = 0;
    /**
     * Source of the filter token, date range and booking list that the 3-inch raster receipt
     * prints.
     */
    private AllBookingReceiptModel bookingReceiptModel;
    private SessionManager session;
    /**
     * User info map fetched once in the constructor; the receipt heading reads its "BrandName"
     * entry.
     */
    private HashMap<String, String> merchantSession;
    /**
     * Filled from the landing template during the raster build; the printed address line reads
     * session.getBrandBranchAddress() instead.
     */
    private String brandBranchAddress;

    /**
     * Sets the language and character code fields, creates a SessionManager tagged with the class
     * name and reads the user info map. A null context fails on the first use of it.
     */
    public AllBookingReceipt(Context context, AllBookingReceiptModel bookingReceiptModel) {
        mLanguageCode = "En";
        mCharacterCode = StarIoExt.CharacterCode.Standard;
        session = new SessionManager(context, className);
        merchantSession = session.getUserInfo();
        this.bookingReceiptModel = bookingReceiptModel;
        this.context = context;
    }

    /**
     * Each enabled field becomes a TextView or a small label/value row, and every booking is
     * followed by a dashed divider. The view tree is never attached to a window; it is measured
     * with UNSPECIFIED specs so it takes its natural size. Most children are 560 px wide and the
     * main layout adds 8 + 10 px of side padding, so the bitmap is normally 578 px wide and
     * exactly as tall as the stacked rows plus 10 px.
     */
    @Override
    public Bitmap create3inchRasterReceiptImage() {

        ResourcesCompat.getFont(context, R.font.araial_bold);
        // The regular face is used for body text and the bold Open Sans face for the brand-name
        // heading.
        Typeface typeFace = ResourcesCompat.getFont(context, R.font.arial);
        Typeface typeFace_Heading = ResourcesCompat.getFont(context, R.font.open_sans_bold);

        try {
            // Goes through the application object cast to GlobalClass. A failed cast or a null
            // anywhere in the getter chain throws, is printed and ignored, and the field then
            // keeps its previous value.
            printTextIncrementValue = ((GlobalClass) context.getApplicationContext()).getSettingsModel().getOrderSettings().getPrintTextIncrement();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Guarded the same way as the increment lookup, so a missing template or brand leaves
            // brandBranchAddress unchanged rather than aborting the receipt.
            brandBranchAddress = ((GlobalClass) context.getApplicationContext()).getLandingTemplate().getMerchantData().getBrand().getBrandBranch().getBrandBranchAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }

        int _headingColor, _lightGrayColor;

        // Both colors are resolved once here; the heading color is used only for the brand name,
        // and the light gray for every other line.
        _headingColor = context.getResources().getColor(R.color.headingColor);
        _lightGrayColor = context.getResources().getColor(R.color.lightGray);


        Typeface _typeFace_heading;
        _typeFace_heading = typeFace_Heading;

        // Define text sizes for different elements
        boolean isTablet = new Helper().isTablet(context);
        // On phones each base size is roughly halved, e.g. 24 − 12 = 12 and 13 − 6 = 7; on tablets
        // the base value is used unchanged.
        int _footerFontSize = 13 - (isTablet ? 0 : 6);
        int _courierFontSize = 14 - (isTablet ? 0 : 7);
        int _itemsFontSize = 15 - (isTablet ? 0 : 7);
        int _captionFontSize = 16 - (isTablet ? 0 : 8);
        int _dateFontSize = 17 - (isTablet ? 0 : 8);
        int _plainTextFontSize = 18 - (isTablet ? 0 : 9);
        int _dividerFontSize = 19 - (isTablet ? 0 : 9);
        int _totalFontSize = 20 - (isTablet ? 0 : 10);
        int _orderItemHeaderFontSize = 21 - (isTablet ? 0 : 10);
        int _orderItemFontSize = 22 - (isTablet ? 0 : 11);
        int _perItemFontSize = 23 - (isTablet ? 0 : 11);
        int _headingFontSize = 24 - (isTablet ? 0 : 12);
        int _backTextFontSize = 25 - (isTablet ? 0 : 12);
        int _orderNoteFontSize = 26 - (isTablet ? 0 : 13);
        int _subTitleFontSize = 27 - (isTablet ? 0 : 13);
        int _titleFontSize = 28 - (isTablet ? 0 : 14);
        int _largeTitleFontSize = 29 - (isTablet ? 0 : 14);
        int _bannerFontSize = 30 - (isTablet ? 0 : 15);


        // Sizes stored per field in the session, minus a fixed phone offset. A stored brand-name
        // size of 30 gives 15 on a phone and 30 on a tablet. Nothing clamps the result, so a
        // stored size below the offset gives zero or a negative size.
        int _brandNameFontSize = session.getBookingReceiptBrandNameSize() - (isTablet ? 0 : 15);
        int _brandAddressFontSize = session.getBookingReceiptBrandAddressSize() - (isTablet ? 0 : 13);
        int _bookingNumberFontSize = session.getBookingReceiptBookingNumberSize() - (isTablet ? 0 : 11);
        int _customerNameFontSize = session.getBookingReceiptCustomerNameSize() - (isTablet ? 0 : 11);
        int _customerEmailFontSize = session.getBookingReceiptCustomerEmailSize() - (isTablet ? 0 : 11);
        int _customerContactFontSize = session.getBookingReceiptCustomerContactSize() - (isTablet ? 0 : 11);
        int _bookingStatusFontSize = session.getBookingReceiptBookingStatusSize() - (isTablet ? 0 : 11);
        int _bookingTimeFontSize = session.getBookingReceiptBookingTimeSize() - (isTablet ? 0 : 11);
        int _bookingDepositFontSize = session.getBookingReceiptBookingDepositSize() - (isTablet ? 0 : 11);
        int _bookingGuestsFontSize = session.getBookingReceiptBookingGuestsSize() - (isTablet ? 0 : 11);
        int _notesFontSize = session.getBookingReceiptNotesSize() - (isTablet ? 0 : 11);
        int _filtersFontSize = session.getBookingReceiptFiltersSize() - (isTablet ? 0 : 11);


        // Set up layout parameters
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(574 - 14, LinearLayout.LayoutParams.WRAP_CONTENT);


        // Configure main layout
        LinearLayout mainLayout = new LinearLayout(context);
        // Every section is appended to this one vertical stack in order, so the order of the
        // blocks below is the print order.
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        // Left 8, right 10 and bottom 10 px of padding add directly to the final bitmap's width
        // and height.
        mainLayout.setPadding(8, 0, 10, 10);
        mainLayout.setLayoutParams(layoutParams);


        /*
            Booking Brand Name
         */
        if (session.getBookingReceiptBrandNameEnabled()) {
            // The heading text is whatever the session map holds under "BrandName", centered in
            // the heading face and color.
            mainLayout.addView(generateTextView(layoutParams, merchantSession.get("BrandName"), _brandNameFontSize, _typeFace_heading, Typeface.BOLD, Gravity.CENTER, _headingColor));
        }

        /*
            Booking Brand Address
         */
        if (session.getBookingReceiptBrandAddressEnabled()) {
            // Printed only when the stored address is non-null and non-empty; an address of only
            // spaces still passes and prints a blank-looking line.
            if (session.getBrandBranchAddress() != null && !session.getBrandBranchAddress().isEmpty()) {
                mainLayout.addView(generateTextView(layoutParams, session.getBrandBranchAddress(),
                        _brandAddressFontSize, typeFace, Typeface.NORMAL, Gravity.CENTER, _lightGrayColor));
            }
        }

        /*
            Booking Filters
         */
        if (session.getBookingReceiptFiltersEnabled()) {
            // The filter block appears only when the token has visible characters after trimming;
            // it prints the fixed caption followed by one quoted line chosen by the token.
            if (bookingReceiptModel.getFilterToken() != null && !bookingReceiptModel.getFilterToken().trim().isEmpty()) {

                mainLayout.addView(generateTextView(layoutParams, "All Bookings For", _filtersFontSize, typeFace, Typeface.NORMAL, Gravity.CENTER, _lightGrayColor));

                // Pattern yyyy-MM-dd with the device's default locale, applied to the current
                // device time for the "Today" case.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();

                // The token is matched exactly and case-sensitively. A token with surrounding
                // spaces passes the trim check above but matches no case, so the default branch
                // prints it raw inside quotes.
                switch (bookingReceiptModel.getFilterToken()) {

                    case "Today":
                        try {
                            String formattedDateToday = sdf.format(calendar.getTime());
                            mainLayout.addView(generateTextView(layoutParams, "\"" + formattedDateToday + "\"", _filtersFontSize, typeFace, Typeface.BOLD, Gravity.CENTER, _lightGrayColor));
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If formatting fails, the literal word Today is printed in quotes so
                            // the filter line is never dropped.
                            mainLayout.addView(generateTextView(layoutParams, "\"Today\"", _filtersFontSize, typeFace, Typeface.BOLD, Gravity.CENTER, _lightGrayColor));
                        }
                        break;

                    case "Custom":
                        try {
                            // One quoted date when start and end are equal, otherwise the form
                            // "start" to "end". A null start date throws here, and the catch
                            // prints "Custom Date" instead.
                            if (bookingReceiptModel.getStartDate().equals(bookingReceiptModel.getEndDate())) {
                                mainLayout.addView(generateTextView(layoutParams, "\"" + bookingReceiptModel.getStartDate() + "\"", _filtersFontSize, typeFace, Typeface.BOLD, Gravity.CENTER, _lightGrayColor));

                            } else {
                                String dateRange = "\"" + bookingReceiptModel.getStartDate() + "\" to \"" + bookingReceiptModel.getEndDate() + "\"";
                                mainLayout.addView(generateTextView(layoutParams, dateRange, _filtersFontSize, typeFace, Typeface.BOLD, Gravity.CENTER, _lightGrayColor));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            mainLayout.addView(generateTextView(layoutParams, "\"Custom Date\"", _filtersFontSize, typeFace, Typeface.BOLD, Gravity.CENTER, _lightGrayColor));
                        }
                        break;

                    default:
                        // Any other token, such as a named period, is printed verbatim between
                        // quotes.
                        mainLayout.addView(generateTextView(layoutParams, "\"" + bookingReceiptModel.getFilterToken() + "\"", _filtersFontSize, typeFace, Typeface.BOLD, Gravity.CENTER, _lightGrayColor));
                        break;
                }
            }
        }

        // Add divider
        mainLayout.addView(generateVerticalDivider());


        // A null booking list throws outside any try block and aborts the whole build. An empty
        // list produces only the header and one divider.
        for (BookingInfoModel bookingInfoModel : bookingReceiptModel.getBookingList()) {


            // A checkbox is built and added for every booking; the checkbox setting below only
            // changes its tint.
            LinearLayout.LayoutParams checkboxLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            CheckBox orderItemCheckBox = new CheckBox(context);

            if (session.getBookingReceiptCheckboxEnabled()) {
                try {
                    // Tints the box black so it shows on the white bitmap; a failure is printed
                    // and the default tint stays.
                    CompoundButtonCompat.setButtonTintList(orderItemCheckBox, ColorStateList.valueOf(context.getResources().getColor(R.color.black)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Scaling is a drawing transform only, so layout still reserves the unscaled checkbox
            // size and the enlarged box grows around its center.
            orderItemCheckBox.setScaleX(1.5f);
            orderItemCheckBox.setScaleY(1.5f);

            // Wrap-content sizing keeps the checkbox at its natural width at the start of the row.
            orderItemCheckBox.setLayoutParams(checkboxLayout);

            LinearLayout orderNumberLayout = new LinearLayout(context);
            orderNumberLayout.setOrientation(LinearLayout.VERTICAL);
            // Zero width with weight 1 makes this column take all row width left after the
            // checkbox.
            orderNumberLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            orderNumberLayout.setPadding(0, 0, 0, 0);

            // Match-parent width lets the centered number and status lines center within the
            // column, not within the whole row.
            LinearLayout.LayoutParams checkBoxNameLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            /*
                Booking Booking Number
             */
            if (session.getBookingReceiptBookingNumberEnabled()) {
                // The booking id and status are stacked in the column to the right of the checkbox
                // and centered there.
                orderNumberLayout.addView(generateTextView(checkBoxNameLayoutParams, "Booking# " + bookingInfoModel.getId(), _bookingNumberFontSize, typeFace, Typeface.NORMAL, Gravity.CENTER, _lightGrayColor));
            }
            /*
                Booking Status
             */
            if (session.getBookingReceiptBookingStatusEnabled()) {
                orderNumberLayout.addView(generateTextView(checkBoxNameLayoutParams, "Status: " + bookingInfoModel.getStatus(), _bookingStatusFontSize, typeFace, Typeface.NORMAL, Gravity.CENTER, _lightGrayColor));
            }

            // Header row for one booking: the checkbox, then the id/status column, vertically
            // centered against each other.
            LinearLayout orderHeaderLayout = new LinearLayout(context);
            orderHeaderLayout.setOrientation(LinearLayout.HORIZONTAL);
            orderHeaderLayout.setGravity(android.view.Gravity.CENTER_VERTICAL);

            // Reuses the shared 560 px parameters, so the row is as wide as the other full-width
            // blocks.
            orderHeaderLayout.setLayoutParams(layoutParams);
            orderHeaderLayout.setPadding(0, 0, 0, 0);

            orderHeaderLayout.addView(orderItemCheckBox);
            orderHeaderLayout.addView(orderNumberLayout);

            mainLayout.addView(orderHeaderLayout);

            /*
                Booking Time
             */
            if (session.getBookingReceiptBookingTimeEnabled()) {
                try {

                    // Unlike the other label/value blocks, the time block is vertical, with the
                    // label on one line and the formatted time below it.
                    LinearLayout labelBody = new LinearLayout(context);
                    labelBody.setOrientation(LinearLayout.VERTICAL);

                    labelBody.setLayoutParams(layoutParams);
                    // Each field block gets 10 px of bottom padding as the gap before the next
                    // block.
                    labelBody.setPadding(0, 0, 0, 10);

                    TextView tvModifier = new TextView(context);
                    // Weight 0 keeps the label at its own width so the value follows right after
                    // it.
                    LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
                    tvModifier.setLayoutParams(labelLayoutParams);
                    tvModifier.setText("Booking Time");
                    // Sizes are in sp, so pixel size, and with it the bitmap height, depends on
                    // the device's density and font scale.
                    tvModifier.setTextSize(TypedValue.COMPLEX_UNIT_SP, _bookingTimeFontSize);
                    tvModifier.setGravity(Gravity.START);
                    tvModifier.setTypeface(typeFace, Typeface.NORMAL);
                    // Right padding of 10 px separates the label from its value.
                    tvModifier.setPadding(0, 0, 10, 0);
                    labelBody.addView(tvModifier);

                    // The "T" between date and time is replaced with a space before
                    // Helper.formatDateForBooking formats it. A null time throws here, and because
                    // the block is added to mainLayout only at the end, nothing of it is printed.
                    labelBody.addView(generateTextView(Helper.formatDateForBooking(bookingInfoModel.getBookingTime().replace("T", " ")),
                            _bookingTimeFontSize, typeFace, Typeface.BOLD, Gravity.START, _lightGrayColor));

                    mainLayout.addView(labelBody);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /*
                Booking Guests Information
             */
            if (session.getBookingReceiptBookingGuestsEnabled()) {
                try {
                    LinearLayout labelBody = new LinearLayout(context);
                    // Guest count prints inline as a label followed by the bold number.
                    labelBody.setOrientation(LinearLayout.HORIZONTAL);

                    labelBody.setLayoutParams(layoutParams);
                    labelBody.setPadding(0, 0, 0, 10);

                    TextView tvModifier = new TextView(context);
                    LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
                    tvModifier.setLayoutParams(labelLayoutParams);
                    tvModifier.setText("Guests: ");
                    tvModifier.setTextSize(TypedValue.COMPLEX_UNIT_SP, _bookingGuestsFontSize);
                    tvModifier.setGravity(Gravity.START);
                    tvModifier.setTypeface(typeFace, Typeface.NORMAL);
                    tvModifier.setPadding(0, 0, 10, 0);
                    labelBody.addView(tvModifier);

                    // String.valueOf makes the count text, so a numeric count prints in plain
                    // digits.
                    labelBody.addView(generateTextView(String.valueOf(bookingInfoModel.getGuests()),
                            _bookingGuestsFontSize, typeFace, Typeface.BOLD, Gravity.START, _lightGrayColor));

                    mainLayout.addView(labelBody);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /*
                Booking Deposit Information
             */
            if (session.getBookingReceiptBookingDepositEnabled()) {
                // The deposit block is skipped entirely when the booking has no payment object.
                if (bookingInfoModel.getPayment() != null) {
                    try {
                        // A failure reading the bill is caught below, and the block is then left
                        // out.
                        double deposit = bookingInfoModel.getPayment().getOrderPaymentBill();
                        LinearLayout labelBody = new LinearLayout(context);
                        labelBody.setOrientation(LinearLayout.HORIZONTAL);

                        labelBody.setLayoutParams(layoutParams);
                        labelBody.setPadding(0, 0, 0, 10);

                        TextView tvModifier = new TextView(context);
                        LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
                        tvModifier.setLayoutParams(labelLayoutParams);
                        // The label ends with the pound sign; with the 10 px padding the amount
                        // follows after a small gap.
                        tvModifier.setText("Deposit: \u00a3");
                        tvModifier.setTextSize(TypedValue.COMPLEX_UNIT_SP, _bookingDepositFontSize);
                        tvModifier.setGravity(Gravity.START);
                        tvModifier.setTypeface(typeFace, Typeface.NORMAL);
                        tvModifier.setPadding(0, 0, 10, 0);
                        labelBody.addView(tvModifier);

                        // Two decimals in the default locale, e.g. 12.5 prints 12.50; some locales
                        // use a comma separator.
                        labelBody.addView(generateTextView(String.format("%.2f", deposit),
                                _bookingDepositFontSize, typeFace, Typeface.BOLD, Gravity.START, _lightGrayColor));

                        mainLayout.addView(labelBody);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


             /*
                Booking Customer Name
             */
            if (session.getBookingReceiptCustomerNameEnabled()) {
                try {
                    // A null customer throws here, and the catch leaves the name block out.
                    String bookingCustomerFirstName = bookingInfoModel.getCustomer().getCustomerFirstName();
                    String bookingCustomerLastName = bookingInfoModel.getCustomer().getCustomerLastName();

                    // First and last name are joined with one space. First "Ann" with no last name
                    // gives "Ann", and a null first name with last name "Lee" gives " Lee" with
                    // its leading space kept.
                    String fullName = (bookingCustomerFirstName != null ? bookingCustomerFirstName : "") +
                            (bookingCustomerLastName != null ? " " + bookingCustomerLastName : "");

                    // When both parts are null or blank, the fallback text is printed instead of
                    // an empty value.
                    if (fullName.trim().isEmpty()) {
                        fullName = "Not Provided";
                    }

                    LinearLayout labelBody = new LinearLayout(context);
                    labelBody.setOrientation(LinearLayout.HORIZONTAL);

                    labelBody.setLayoutParams(layoutParams);
                    labelBody.setPadding(0, 0, 0, 10);

                    TextView tvModifier = new TextView(context);
                    LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
                    tvModifier.setLayoutParams(labelLayoutParams);
                    tvModifier.setText("Name: ");
                    tvModifier.setTextSize(TypedValue.COMPLEX_UNIT_SP, _customerNameFontSize);
                    tvModifier.setGravity(Gravity.START);
                    tvModifier.setTypeface(typeFace, Typeface.NORMAL);
                    tvModifier.setPadding(0, 0, 10, 0);
                    labelBody.addView(tvModifier);

                    labelBody.addView(generateTextView(fullName,
                            _customerNameFontSize, typeFace, Typeface.BOLD, Gravity.START, _lightGrayColor));

                    mainLayout.addView(labelBody);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /*
                Booking Customer Email
             */
            if (session.getBookingReceiptCustomerEmailEnabled()) {
                try {
                    // Only null is replaced by the fallback; an empty email string prints an empty
                    // value after the label.
                    String customerEmail = bookingInfoModel.getCustomer().getCustomerEmail() != null ?
                            bookingInfoModel.getCustomer().getCustomerEmail() : "Not provided";

                    LinearLayout labelBody = new LinearLayout(context);
                    labelBody.setOrientation(LinearLayout.HORIZONTAL);

                    labelBody.setLayoutParams(layoutParams);
                    labelBody.setPadding(0, 0, 0, 10);

                    TextView tvModifier = new TextView(context);
                    LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
                    tvModifier.setLayoutParams(labelLayoutParams);
                    tvModifier.setText("Email: ");
                    tvModifier.setTextSize(TypedValue.COMPLEX_UNIT_SP, _customerEmailFontSize);
                    tvModifier.setGravity(Gravity.START);
                    tvModifier.setTypeface(typeFace, Typeface.NORMAL);
                    tvModifier.setPadding(0, 0, 10, 0);
                    labelBody.addView(tvModifier);

                    labelBody.addView(generateTextView(customerEmail,
                            _customerEmailFontSize, typeFace, Typeface.BOLD, Gravity.START, _lightGrayColor));

                    mainLayout.addView(labelBody);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /*
                Booking Customer Contact
             */
            if (session.getBookingReceiptCustomerContactEnabled()) {
                try {
                    LinearLayout labelBody = new LinearLayout(context);
                    labelBody.setOrientation(LinearLayout.HORIZONTAL);

                    labelBody.setLayoutParams(layoutParams);
                    labelBody.setPadding(0, 0, 0, 10);

                    TextView tvModifier = new TextView(context);
                    LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
                    tvModifier.setLayoutParams(labelLayoutParams);
                    tvModifier.setText("Contact: ");
                    tvModifier.setTextSize(TypedValue.COMPLEX_UNIT_SP, _customerContactFontSize);
                    tvModifier.setGravity(Gravity.START);
                    tvModifier.setTypeface(typeFace, Typeface.NORMAL);
                    tvModifier.setPadding(0, 0, 10, 0);
                    labelBody.addView(tvModifier);

                    // Same rule as email: a null mobile prints the fallback text, and an empty
                    // string prints nothing after the label.
                    labelBody.addView(generateTextView(bookingInfoModel.getCustomer().getCustomerMobile() != null ?
                                    bookingInfoModel.getCustomer().getCustomerMobile() : "Not provided",
                            _customerContactFontSize, typeFace, Typeface.BOLD, Gravity.START, _lightGrayColor));

                    mainLayout.addView(labelBody);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /*
                Booking Notes
             */
            if (session.getBookingReceiptNotesEnabled()) {
                try {
                    // Notes are one full-width TextView, so long notes wrap within 560 px rather
                    // than sitting beside a label.
                    if (bookingInfoModel.getNotes() != null && !bookingInfoModel.getNotes().isEmpty()) {
                        mainLayout.addView(generateTextView(layoutParams, "Notes: " + bookingInfoModel.getNotes(),
                                _notesFontSize, typeFace, Typeface.BOLD, Gravity.START, _lightGrayColor));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // Add divider
            mainLayout.addView(generateVerticalDivider());
        }

        // UNSPECIFIED on both axes lets every child report its natural size. layout() must run
        // before draw(), or the children would have no positions or sizes on the canvas.
        mainLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mainLayout.layout(0, 0, mainLayout.getMeasuredWidth(), mainLayout.getMeasuredHeight());

        // Each receipt has at least one 560 × 30 divider, so both dimensions are non-zero, as
        // createBitmap requires.
        Bitmap returnBitmap = Bitmap.createBitmap(mainLayout.getMeasuredWidth(), mainLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnBitmap);
        // A new ARGB_8888 bitmap starts fully transparent, so it is filled white before the views
        // are drawn over it.
        canvas.drawColor(Color.WHITE);
        mainLayout.draw(canvas);

        // Logs the bitmap description at the WTF level under a fixed tag.
        Log.wtf("ReceiptBitmap -> ", returnBitmap.toString());
        return returnBitmap;
    }

    /**
     * Callers pass the same LayoutParams instance to many views, so changing that object after
     * creation would change every view sharing it.
     */
    private TextView generateTextView(LinearLayout.LayoutParams layoutParams, String displayData, int textSize, Typeface typeFace, int _fontStyle, int gravity, int textColor) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(layoutParams);
        textView.setText(displayData);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setGravity(gravity);
        textView.setTypeface(typeFace, _fontStyle);
        textView.setTextColor(textColor);

        return textView;
    }

    /**
     * No LayoutParams are set here, so the parent LinearLayout gives the view its default
     * wrap-content parameters when it is added.
     */
    private TextView generateTextView(String displayData, int textSize, Typeface typeFace, int _fontStyle, int gravity, int textColor) {
        TextView textView = new TextView(context);
        textView.setText(displayData);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setGravity(gravity);
        textView.setTypeface(typeFace, _fontStyle);
        textView.setTextColor(textColor);
        return textView;
    }

    /**
     * Builds a 560 × 30 px separator whose background is the dashed_line drawable; a new instance
     * is made per call because a view can have only one parent.
     */
    private View generateVerticalDivider() {
        View verticalLine = new View(context);
        verticalLine.setBackground(ContextCompat.getDrawable(context, R.drawable.dashed_line));
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(574 - 14, 30);
        verticalLine.setLayoutParams(lineParams);
        return verticalLine;
    }

    /**
     * Writes no commands, so the builder is left exactly as it was passed in.
     */
    @Override
    public void append2inchTextReceiptData(ICommandBuilder builder, boolean utf8) {

    }

    /**
     * Writes a fixed text receipt in printer commands; nothing from the booking model is used.
     * With utf8 the printer gets the UTF8 code page and the text is UTF-8 encoded. Otherwise CP998
     * is paired with US-ASCII, where getBytes turns any non-ASCII character into '?'.
     */
    @Override
    public void append3inchTextReceiptData(ICommandBuilder builder, boolean utf8) {
        Charset encoding;

        if (utf8) {
            encoding = Charset.forName("UTF-8");
            builder.appendCodePage(ICommandBuilder.CodePageType.UTF8);
        } else {
            encoding = Charset.forName("US-ASCII");
            builder.appendCodePage(ICommandBuilder.CodePageType.CP998);
        }

        // International character set and zero character spacing are set before any text, so every
        // later line uses them.
        builder.appendInternational(ICommandBuilder.InternationalType.USA);
        builder.appendCharacterSpace(0);

        // Alignment applies until changed: the header block is centered, then left alignment is
        // set for the columns.
        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
        builder.append("Star Clothing Boutique\n123 Star Road\nCity, State 12345\n\n".getBytes(encoding));

        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);
        builder.append("Date:MM/DD/YYYY                    Time:HH:MM PM\n".getBytes(encoding));
        builder.append("------------------------------------------------\n\n".getBytes(encoding));

        // Emphasis applies only to the bytes passed to this call.
        builder.appendEmphasis("SALE\n".getBytes(encoding));
        builder.append(("SKU               Description              Total\n").getBytes(encoding));
        builder.append(("300678566         " + "PLAIN T-SHIRT            10.99\n" +
                "300692003         " + "BLACK DENIM              29.99\n" +
                "300651148         " + "BLUE DENIM               29.99\n" +
                "300642980         " + "STRIPED DRESS            49.99\n" +
                "300638471         " + "BLACK BOOTS              35.99\n\n" +
                "Subtotal                                  156.95\n" +
                "Tax                                         0.00\n").getBytes(encoding));

        builder.append("------------------------------------------------\n".getBytes(encoding));
        // The label is normal size, and the padded amount after it is printed at double width and
        // double height.
        builder.append("Total                       ".getBytes(encoding));
        builder.appendMultiple("   $156.95\n".getBytes(encoding), 2, 2);
        builder.append("------------------------------------------------\n\n".getBytes(encoding));

        builder.append("Charge\n156.95\nVisa XXXX-XXXX-XXXX-0123\n\n".getBytes(encoding));

        // Inverted print for the heading line, then the same sentence continues with an underlined
        // span between plain text.
        builder.appendInvert("Refunds and Exchanges\n".getBytes(encoding));
        builder.append("Within ".getBytes(encoding));
        builder.appendUnderLine("30 days".getBytes(encoding));
        builder.append(" with receipt\n".getBytes(encoding));
        builder.append("And tags attached\n\n".getBytes(encoding));

        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
        // The barcode bytes are always US-ASCII, whatever the utf8 flag, and the barcode is
        // centered with Code128, Mode2 width and height 40.
        builder.appendBarcode("{BStar.".getBytes(Charset.forName("US-ASCII")), ICommandBuilder.BarcodeSymbology.Code128, ICommandBuilder.BarcodeWidth.Mode2, 40, true);
    }

    /**
     * Same command sequence as the 3-inch text receipt, with wider padding between columns for the
     * wider paper.
     */
    @Override
    public void append4inchTextReceiptData(ICommandBuilder builder, boolean utf8) {
        Charset encoding;

        if (utf8) {
            encoding = Charset.forName("UTF-8");
            builder.appendCodePage(ICommandBuilder.CodePageType.UTF8);
        } else {
            encoding = Charset.forName("US-ASCII");
            builder.appendCodePage(ICommandBuilder.CodePageType.CP998);
        }

        builder.appendInternational(ICommandBuilder.InternationalType.USA);
        builder.appendCharacterSpace(0);

        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
        builder.append("Star Clothing Boutique\n123 Star Road\nCity, State 12345\n\n".getBytes(encoding));

        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);
        builder.append("Date:MM/DD/YYYY                                         Time:HH:MM PM\n".getBytes(encoding));
        builder.append("---------------------------------------------------------------------\n\n".getBytes(encoding));

        builder.appendEmphasis("SALE\n".getBytes(encoding));
        builder.append(("SKU                        Description                          Total\n").getBytes(encoding));
        builder.append(("300678566                  " + "PLAIN T-SHIRT                        10.99\n" +
                "300692003                  " + "BLACK DENIM                          29.99\n" +
                "300651148                  " + "BLUE DENIM                           29.99\n" +
                "300642980                  " + "STRIPED DRESS                        49.99\n" +
                "300638471                  " + "BLACK BOOTS                          35.99\n\n" +
                "Subtotal                                                       156.95\n" +
                "Tax                                                              0.00\n").getBytes(encoding));

        builder.append("---------------------------------------------------------------------\n".getBytes(encoding));
        builder.append("Total                                            ".getBytes(encoding));
        builder.appendMultiple("   $156.95\n".getBytes(encoding), 2, 2);
        builder.append("---------------------------------------------------------------------\n\n".getBytes(encoding));

        builder.append("Charge\n156.95\nVisa XXXX-XXXX-XXXX-0123\n\n".getBytes(encoding));

        builder.appendInvert("Refunds and Exchanges\n".getBytes(encoding));
        builder.append("Within ".getBytes(encoding));
        builder.appendUnderLine("30 days".getBytes(encoding));
        builder.append(" with receipt\n".getBytes(encoding));
        builder.append("And tags attached\n\n".getBytes(encoding));

        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
        builder.appendBarcode("{BStar.".getBytes(Charset.forName("US-ASCII")), ICommandBuilder.BarcodeSymbology.Code128, ICommandBuilder.BarcodeWidth.Mode2, 40, true);
    }

    /**
     * Renders fixed monospace text at size 22 into a 384 px wide bitmap through
     * createBitmapFromText. Alignment depends on the monospace face, because columns are padded
     * with spaces.
     */
    @Override
    public Bitmap create2inchRasterReceiptImage() {
        final String textToPrint = "   Star Clothing Boutique\n" +
                "        123 Star Road\n" +
                "      City, State 12345\n\n" +
                "Date:MM/DD/YYYY Time:HH:MM PM\n" +
                "-----------------------------\n" +
                "SALE\n" +
                "SKU       Description   Total\n" +
                "300678566 PLAIN T-SHIRT 10.99\n" +
                "300692003 BLACK DENIM   29.99\n" +
                "300651148 BLUE DENIM    29.99\n" +
                "300642980 STRIPED DRESS 49.99\n" +
                "30063847  BLACK BOOTS   35.99\n\n" +
                "Subtotal               156.95\n" +
                "Tax                      0.00\n" +
                "-----------------------------\n" +
                "Total                 $156.95\n" +
                "-----------------------------\n\n" +
                "Charge\n" +
                "156.95\n" +
                "Visa XXXX-XXXX-XXXX-0123\n" +
                "Refunds and Exchanges\n" +
                "Within 30 days with receipt\n" +
                "And tags attached\n";
        final int textSize = 22;

        final Typeface typeface = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);
        final int width = 384;

        return createBitmapFromText(textToPrint, textSize, width, typeface);
    }

    /**
     * Same approach as the 2-inch raster with size 23, 832 px width and wider space padding.
     */
    @Override
    public Bitmap create4inchRasterReceiptImage() {
        final String textToPrint = "                   Star Clothing Boutique\n" +
                "                        123 Star Road\n" +
                "                      City, State 12345\n\n" +
                "Date:MM/DD/YYYY                             Time:HH:MM PM\n" +
                "---------------------------------------------------------\n" +
                "SALE\n" +
                "SKU                     Description                 Total\n" +
                "300678566               PLAIN T-SHIRT               10.99\n" +
                "300692003               BLACK DENIM                 29.99\n" +
                "300651148               BLUE DENIM                  29.99\n" +
                "300642980               STRIPED DRESS               49.99\n" +
                "300638471               BLACK BOOTS                 35.99\n\n" +
                "Subtotal                                           156.95\n" +
                "Tax                                                  0.00\n" +
                "---------------------------------------------------------\n" +
                "Total                                             $156.95\n" +
                "---------------------------------------------------------\n\n" +
                "Charge\n" +
                "156.95\n" +
                "Visa XXXX-XXXX-XXXX-0123\n" +
                "Refunds and Exchanges\n" +
                "Within 30 days with receipt\n" +
                "And tags attached\n";
        final int textSize = 23;

        final Typeface typeface = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);
        final int width = 832;

        return createBitmapFromText(textToPrint, textSize, width, typeface);
    }


    /**
     * Returns BitmapFactory's decode of the coupon_image drawable from the given resources.
     */
    @Override
    public Bitmap createCouponImage(Resources res) {
        return BitmapFactory.decodeResource(res, R.drawable.coupon_image);
    }

    /**
     * Same raster approach at size 24 and 512 px width, starting with a blank line.
     */
    @Override
    public Bitmap createEscPos3inchRasterReceiptImage() {
        final String textToPrint = "\n" +
                "      Star Clothing Boutique\n" +
                "           123 Star Road\n" +
                "         City, State 12345\n\n" +
                "Date:MM/DD/YYYY       Time:HH:MM PM\n" +
                "-----------------------------------\n" +
                "SALE\n" +
                "SKU          Description      Total\n" +
                "300678566    PLAIN T-SHIRT    10.99\n" +
                "300692003    BLACK DENIM      29.99\n" +
                "300651148    BLUE DENIM       29.99\n" +
                "300642980    STRIPED DRESS    49.99\n" +
                "30063847     BLACK BOOTS      35.99\n\n" +
                "Subtotal                     156.95\n" +
                "Tax                            0.00\n" +
                "-----------------------------------\n" +
                "Total                       $156.95\n" +
                "-----------------------------------\n\n" +
                "Charge\n" +
                "156.95\n" +
                "Visa XXXX-XXXX-XXXX-0123\n" +
                "Refunds and Exchanges\n" +
                "Within 30 days with receipt\n" +
                "And tags attached\n";
        final int textSize = 24;

        final Typeface typeface = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);
        final int width = 512;

        return createBitmapFromText(textToPrint, textSize, width, typeface);
    }

    /**
     * Same command sequence as the 3-inch text receipt with narrower column padding and a leading
     * blank line in the centered header.
     */
    @Override
    public void appendEscPos3inchTextReceiptData(ICommandBuilder builder, boolean utf8) {
        Charset encoding;

        if (utf8) {
            encoding = Charset.forName("UTF-8");
            builder.appendCodePage(ICommandBuilder.CodePageType.UTF8);
        } else {
            encoding = Charset.forName("US-ASCII");
            builder.appendCodePage(ICommandBuilder.CodePageType.CP998);
        }

        builder.appendInternational(ICommandBuilder.InternationalType.USA);
        builder.appendCharacterSpace(0);
        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
        builder.append("\nStar Clothing Boutique\n123 Star Road\nCity, State 12345\n\n".getBytes(encoding));

        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);
        builder.append("Date:MM/DD/YYYY              Time:HH:MM PM\n".getBytes(encoding));
        builder.append("------------------------------------------\n\n".getBytes(encoding));
        builder.appendEmphasis("SALE \n".getBytes(encoding));

        builder.append(("SKU            Description           Total\n").getBytes(encoding));
        builder.append(("300678566      " + "PLAIN T-SHIRT         10.99\n" +
                "300692003      " + "BLACK DENIM           29.99\n" +
                "300651148      " + "BLUE DENIM            29.99\n" +
                "300642980      " + "STRIPED DRESS         49.99\n" +
                "300638471      " + "BLACK BOOTS           35.99\n\n" +
                "Subtotal                            156.95\n" +
                "Tax                                   0.00\n").getBytes(encoding));

        builder.append("------------------------------------------\n".getBytes(encoding));
        builder.append("Total                 ".getBytes(encoding));
        builder.appendMultiple("   $156.95\n".getBytes(encoding), 2, 2);
        builder.append("------------------------------------------\n\n".getBytes(encoding));

        builder.append("Charge\n156.95\nVisa XXXX-XXXX-XXXX-0123\n\n".getBytes(encoding));

        builder.appendInvert("Refunds and Exchanges\n".getBytes(encoding));
        builder.append("Within ".getBytes(encoding));
        builder.appendUnderLine("30 days".getBytes(encoding));
        builder.append(" with receipt\n".getBytes(encoding));
        builder.append("And tags attached\n\n".getBytes(encoding));

        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
        builder.appendBarcode("{BStar.".getBytes(Charset.forName("US-ASCII")), ICommandBuilder.BarcodeSymbology.Code128, ICommandBuilder.BarcodeWidth.Mode2, 40, true);
    }

    /**
     * Unlike the other text receipts, the total is a single normal-size line, and output ends
     * after the refunds sentence without a barcode.
     */
    @Override
    public void appendDotImpact3inchTextReceiptData(ICommandBuilder builder, boolean utf8) {
        Charset encoding;

        if (utf8) {
            encoding = Charset.forName("UTF-8");
            builder.appendCodePage(ICommandBuilder.CodePageType.UTF8);
        } else {
            encoding = Charset.forName("US-ASCII");
            builder.appendCodePage(ICommandBuilder.CodePageType.CP998);
        }

        builder.appendInternational(ICommandBuilder.InternationalType.USA);
        builder.appendCharacterSpace(0);
        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
        builder.append("Star Clothing Boutique\n123 Star Road\nCity, State 12345\n\n".getBytes(encoding));

        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);
        builder.append("Date:MM/DD/YYYY              Time:HH:MM PM\n".getBytes(encoding));
        builder.append("------------------------------------------\n\n".getBytes(encoding));
        builder.appendEmphasis("SALE \n".getBytes(encoding));

        builder.append(("SKU             Description          Total\n").getBytes(encoding));
        builder.append(("300678566       " + "PLAIN T-SHIRT        10.99\n" +
                "300692003       " + "BLACK DENIM          29.99\n" +
                "300651148       " + "BLUE DENIM           29.99\n" +
                "300642980       " + "STRIPED DRESS        49.99\n" +
                "300638471       " + "BLACK BOOTS          35.99\n\n" +
                "Subtotal                            156.95\n" +
                "Tax                                   0.00\n").getBytes(encoding));

        builder.append("------------------------------------------\n".getBytes(encoding));
        builder.append("Total                              $156.95\n".getBytes(encoding));
        builder.append("------------------------------------------\n\n".getBytes(encoding));

        builder.append("Charge\n156.95\nVisa XXXX-XXXX-XXXX-0123\n\n".getBytes(encoding));

        builder.appendInvert("Refunds and Exchanges\n".getBytes(encoding));
        builder.append("Within ".getBytes(encoding));
        builder.appendUnderLine("30 days".getBytes(encoding));
        builder.append(" with receipt\n".getBytes(encoding));
    }

    /**
     * Writes three fixed label lines. A 40-unit feed comes first, the lines are printed at double
     * height with 64-unit feeds between them, and height is reset to 1 at the end so later
     * commands print at normal height.
     */
    @Override
    public void appendTextLabelData(ICommandBuilder builder, boolean utf8) {
        Charset encoding;

        if (utf8) {
            encoding = Charset.forName("UTF-8");
            builder.appendCodePage(ICommandBuilder.CodePageType.UTF8);
        } else {
            encoding = Charset.forName("US-ASCII");
            builder.appendCodePage(ICommandBuilder.CodePageType.CP998);
        }

        builder.appendInternational(ICommandBuilder.InternationalType.USA);
        builder.appendCharacterSpace(0);

        builder.appendUnitFeed(40);
        builder.appendMultipleHeight(2);
        builder.append("Star Micronics America, Inc.".getBytes(encoding));
        builder.appendUnitFeed(64);
        builder.append("65 Clyde Road Suite G".getBytes(encoding));
        builder.appendUnitFeed(64);
        builder.append("Somerset, NJ 08873-3485 U.S.A".getBytes(encoding));
        builder.appendUnitFeed(64);
        builder.appendMultipleHeight(1);
    }

    /**
     * Returns a fixed three-line string joined with newline characters, with no trailing newline.
     */
    @Override
    public String createPasteTextLabelString() {
        final String pasteText = "Star Micronics America, Inc.\n" + "65 Clyde Road Suite G\n" + "Somerset, NJ 08873-3485 U.S.A";

        return pasteText;
    }

    /**
     * Selects the code page and encoding the same way as the receipts, then sends the caller's
     * text unchanged. A null pasteText throws, and without utf8 any non-ASCII character is sent as
     * '?'.
     */
    @Override
    public void appendPasteTextLabelData(ICommandBuilder builder, String pasteText, boolean utf8) {
        Charset encoding;

        if (utf8) {
            encoding = Charset.forName("UTF-8");
            builder.appendCodePage(ICommandBuilder.CodePageType.UTF8);
        } else {
            encoding = Charset.forName("US-ASCII");
            builder.appendCodePage(ICommandBuilder.CodePageType.CP998);
        }

        builder.appendInternational(ICommandBuilder.InternationalType.USA);
        builder.appendCharacterSpace(0);
        builder.append(pasteText.getBytes(encoding));
    }
}
