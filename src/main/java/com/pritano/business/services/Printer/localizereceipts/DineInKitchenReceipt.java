/*
 * Renders a dine-in order as a kitchen ticket for the printer layer and supplies the other receipt
 * formats its base class requires. Display texts and print options are resolved once in the
 * constructor: session values first, then any print-template values. The 3-inch raster method is
 * the data-driven path. It filters the order's items for the current printer, sorts them by print
 * section, category and recipe order, and stacks header, sections, item rows, totals and order
 * info as Android views in one vertical LinearLayout. It then measures that layout and draws it
 * into a white bitmap. The text, label and other raster methods write fixed content through
 * ICommandBuilder or createBitmapFromText, and only the 2-inch text path reads the merchant
 * session and order items.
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
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.CompoundButtonCompat;

import com.pritano.business.R;
import com.pritano.business.controller.GlobalClass;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.DineInOrderKitchenReceiptModel;
import com.pritano.business.model.OrderItemReceiptModel;
import com.squareup.picasso.Picasso;
import com.starmicronics.starioextension.ICommandBuilder;
import com.starmicronics.starioextension.ICommandBuilder.AlignmentPosition;
import com.starmicronics.starioextension.ICommandBuilder.BarcodeSymbology;
import com.starmicronics.starioextension.ICommandBuilder.BarcodeWidth;
import com.starmicronics.starioextension.ICommandBuilder.CodePageType;
import com.starmicronics.starioextension.ICommandBuilder.InternationalType;
import com.starmicronics.starioextension.StarIoExt;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the session, merchant info, order model and Context that every render method reads. Only
 * the constructor assigns them, so one instance stands for one order snapshot.
 */
public class DineInKitchenReceipt extends ILocalizeDineInKitchenReceipts {
    /**
     * Passed as the tag when the SessionManager is created, so session access from this class
     * carries the simple class name.
     */
    final String className = getClass().getSimpleName();
    private SessionManager session;
    /**
     * Merchant info map read once in the constructor. The render methods look up "BrandName",
     * "BrandBranchContact" and "BrandBranchAddress" from it, and a key with no entry yields null.
     */
    private HashMap<String, String> merchantSession;
    private DineInOrderKitchenReceiptModel orderReceiptModel;
    private Context context;

    /**
     * Defaults used when neither the session nor the print template supplies a value. The
     * constructor assigns all four of these fields, so they are settled before any render method
     * runs.
     */
    private String schedulePrefix = "";
    private String paidText = "ORDER HAS BEEN PAID";
    private String unPaidText = "ORDER NOT PAID";
    /**
     * When true, an item's single inline option goes before the item title. When false, it goes
     * after.
     */
    private boolean printSingleOptionBeforeTitle = true;

    /**
     * Settles the four print-text fields in three layers. It reads the session first, then lets
     * each non-null template value override it. If the template lookup throws, it reads the
     * session again. If a session read throws, all four fields go back to the hard defaults
     * together, even when some session reads had already succeeded.
     */
    public DineInKitchenReceipt(Context context, DineInOrderKitchenReceiptModel orderReceiptModel) {
        // These assignments set fields inherited from the base class, which other parts of the
        // printing code may read to pick a language and character code.
        mLanguageCode = ("En");
        mCharacterCode = (StarIoExt.CharacterCode.Standard);
        session = new SessionManager(context, className);
        merchantSession = session.getUserInfo();
        this.orderReceiptModel = orderReceiptModel;
        this.context = context;
        // First pass from the session. These values stay in force whenever the template exists but
        // has no template data or order print template.
        try {
            schedulePrefix = session.getSchedulePrefix();
            paidText = session.getPaidText();
            unPaidText = session.getUnPaidText();
            printSingleOptionBeforeTitle = session.getPrintSingleOptionBeforeItemTitle();
        } catch (Exception ee) {
            ee.printStackTrace();
            schedulePrefix = "";
            paidText = "ORDER HAS BEEN PAID";
            unPaidText = "ORDER NOT PAID";
            printSingleOptionBeforeTitle = true;
        }
        try {
            // The application context is cast to GlobalClass on every access. If the cast or any
            // getter in the chain throws, control jumps to the outer catch, which reloads the
            // session values.
            if (((GlobalClass) context.getApplicationContext()).getLandingTemplate() != null) {
                // Both template data and the order print template must be present before any field
                // is overridden. Otherwise the session values from the first pass are kept
                // unchanged.
                if (((GlobalClass) context.getApplicationContext()).getLandingTemplate().getTemplateData() != null && ((GlobalClass) context.getApplicationContext()).getLandingTemplate().getTemplateData().getOrderPrintTemplate() != null) {

                    // Each template field overrides only when it is non-null, so a template can
                    // change one text and leave the rest as read from the session. The prefix is
                    // trimmed, but its case is kept.
                    if (((GlobalClass) context.getApplicationContext()).getLandingTemplate().getTemplateData().getOrderPrintTemplate().getRecieptSchedulePrefix() != null) {
                        schedulePrefix = ((GlobalClass) context.getApplicationContext()).getLandingTemplate().getTemplateData().getOrderPrintTemplate().getRecieptSchedulePrefix().trim();
                    }

                    if (((GlobalClass) context.getApplicationContext()).getLandingTemplate().getTemplateData().getOrderPrintTemplate().getRecieptOrderPaidText() != null) {
                        // The template's paid and unpaid texts are trimmed and uppercased, so a
                        // template value of " paid in full " becomes "PAID IN FULL". Session
                        // values are used exactly as stored.
                        paidText = ((GlobalClass) context.getApplicationContext()).getLandingTemplate().getTemplateData().getOrderPrintTemplate().getRecieptOrderPaidText().trim().toUpperCase();
                    }

                    if (((GlobalClass) context.getApplicationContext()).getLandingTemplate().getTemplateData().getOrderPrintTemplate().getRecieptOrderNotPaidText() != null) {
                        unPaidText = ((GlobalClass) context.getApplicationContext()).getLandingTemplate().getTemplateData().getOrderPrintTemplate().getRecieptOrderNotPaidText().trim().toUpperCase();
                    }

                    if (((GlobalClass) context.getApplicationContext()).getLandingTemplate().getTemplateData().getOrderPrintTemplate().getPrintSingleOptionBeforeItemTitle() != null) {
                        // The getter returns an object type that was checked for null just above,
                        // so unboxing it into the primitive field cannot throw here.
                        printSingleOptionBeforeTitle = ((GlobalClass) context.getApplicationContext()).getLandingTemplate().getTemplateData().getOrderPrintTemplate().getPrintSingleOptionBeforeItemTitle();
                    }

                }
            } else {
                // With no landing template, the session is read again with the same fallback as
                // the first pass, which gives the same result unless the session changed in
                // between.
                try {
                    schedulePrefix = session.getSchedulePrefix();
                    paidText = session.getPaidText();
                    unPaidText = session.getUnPaidText();
                    printSingleOptionBeforeTitle = session.getPrintSingleOptionBeforeItemTitle();
                } catch (Exception ee) {
                    ee.printStackTrace();
                    schedulePrefix = "";
                    paidText = "ORDER HAS BEEN PAID";
                    unPaidText = "ORDER NOT PAID";
                    printSingleOptionBeforeTitle = true;
                }
            }
        } catch (Exception e) {
            // Reached when anything in the template branch throws. The session is re-read, so a
            // template value assigned before the failure is discarded and replaced by the session
            // value.
            e.printStackTrace();
            try {
                schedulePrefix = session.getSchedulePrefix();
                paidText = session.getPaidText();
                unPaidText = session.getUnPaidText();
                printSingleOptionBeforeTitle = session.getPrintSingleOptionBeforeItemTitle();
            } catch (Exception ee) {
                ee.printStackTrace();
                schedulePrefix = "";
                paidText = "ORDER HAS BEEN PAID";
                unPaidText = "ORDER NOT PAID";
                printSingleOptionBeforeTitle = true;
            }
        }
    }

    /**
     * Builds the kitchen ticket bitmap. The steps are sizing, header, optional general info, order
     * notes, item filtering and sorting, section and item rows, totals, allergy checkboxes,
     * optional general info below the items, then measure and draw. It returns null when no item
     * qualifies for this printer, before anything is drawn, so callers must handle a null bitmap.
     * Exceptions inside the item block are caught, so a bad item ends the item list early but the
     * footer and bitmap are still produced.
     */
    @Override
    public Bitmap create3inchRasterReceiptImage() {
        // Three faces are used: the bold Arial resource for item lines, plain Arial for most text,
        // and Open Sans bold for the brand name.
        Typeface typeFace_arialBold = ResourcesCompat.getFont(context, R.font.araial_bold);
        Typeface typeFace = ResourcesCompat.getFont(context, R.font.arial);
        Typeface titleTypeFace = ResourcesCompat.getFont(context, R.font.open_sans_bold);

        // Headings (brand, table, times, options) use headingColor. Body text, section labels and
        // prices use lightGray.
        int headingColor = context.getResources().getColor(R.color.headingColor);
        int textColor = context.getResources().getColor(R.color.lightGray);


        // The tablet flag decides both where the size increment comes from and whether the phone
        // reductions below are subtracted.
        boolean isTablet = new Helper().isTablet(context);

        int finalReceiptSizeIncrement = 0;
        // On a tablet the order model supplies the kitchen text-size increment. On a phone it
        // comes from the session's mobile kitchen receipt size.
        if (isTablet) {
            finalReceiptSizeIncrement = orderReceiptModel.getKitchenReceiptTextSize();
        } else {
            finalReceiptSizeIncrement = session.getMobileKitchenReceiptSize();
        }

        // Every fixed size follows base minus phone reduction plus increment. Take size45 with an
        // increment of 2: a tablet gets 22 - 0 + 2 = 24 dip, and a phone gets 22 - 11 + 2 = 13
        // dip. Increments are not clamped, so a large negative increment can drive a size to zero
        // or below.
        int size21 = 13 - (isTablet ? 0 : 6) + finalReceiptSizeIncrement;
        int size24 = 14 - (isTablet ? 0 : 7) + finalReceiptSizeIncrement;
        int size25S = 15 - (isTablet ? 0 : 7) + finalReceiptSizeIncrement;
        int size25 = 16 - (isTablet ? 0 : 8) + finalReceiptSizeIncrement;

        int size30ST = 17 - (isTablet ? 0 : 8) + finalReceiptSizeIncrement; // Item status labels
        int size30 = 18 - (isTablet ? 0 : 9) + finalReceiptSizeIncrement; // Order notes
        int size35 = 19 - (isTablet ? 0 : 9) + finalReceiptSizeIncrement; // Item options
        int size35S = 20 - (isTablet ? 0 : 10) + finalReceiptSizeIncrement; // VAT number
        int size40 = 21 - (isTablet ? 0 : 10) + finalReceiptSizeIncrement; // Checkbox and item price
        int size45 = 22 - (isTablet ? 0 : 11) + finalReceiptSizeIncrement; // Item names
        int size50 = 23 - (isTablet ? 0 : 11) + finalReceiptSizeIncrement;
        int size60 = 24 - (isTablet ? 0 : 12) + finalReceiptSizeIncrement;
        int size65 = 25 - (isTablet ? 0 : 12) + finalReceiptSizeIncrement; // Business phone
        int size70 = 26 - (isTablet ? 0 : 13) + finalReceiptSizeIncrement;
        int size75 = 27 - (isTablet ? 0 : 13) + finalReceiptSizeIncrement;
        int size80 = 28 - (isTablet ? 0 : 14) + finalReceiptSizeIncrement;
        int size85 = 29 - (isTablet ? 0 : 14) + finalReceiptSizeIncrement;
        int dynamicsFontSize = 30 - (isTablet ? 0 : 15) + finalReceiptSizeIncrement; // Brand name

        // These sizes start from per-field session settings instead of fixed bases, each with its
        // own phone reduction. For example, a session option size of 20 with increment 1 gives 21
        // on a tablet and 20 - 9 + 1 = 12 on a phone.
        final int dynamicOrderReceiptOptionTextSize = session.getOrderReceiptOptionTextSize() - (isTablet ? 0 : 9) + finalReceiptSizeIncrement;
        final int dynamicOrderReceiptNotesTextSize = session.getOrderReceiptNotesTextSize() - (isTablet ? 0 : 9) + finalReceiptSizeIncrement;
        final int dynamicOrderReceiptSlotTextSize = session.getOrderReceiptSlotTextSize() - (isTablet ? 0 : 10) + finalReceiptSizeIncrement;
        final int dynamicOrderReceiptSubHeadingTextSize = session.getOnlineOrderReceiptCustomerNameTextSize() - (isTablet ? 0 : 9) + finalReceiptSizeIncrement;

        final int dynamicOderReceiptPaidLabelTextSize = session.getOrderReceiptPaidLabelTextSize() - (isTablet ? 0 : 11) + finalReceiptSizeIncrement;
        final int dynamicOrderReceiptPrintSectionTextSize = session.getOrderReceiptPrintSectionTextSize() - (isTablet ? 0 : 8) + finalReceiptSizeIncrement;
        final int dynamicOderReceiptTableNoTextSize = session.getOrderReceiptTableNumberTextSize() - (isTablet ? 0 : 12) + finalReceiptSizeIncrement;
        final int dynamicOderReceiptTotalDueTextSize = session.getOrderReceiptTotalDueLabelAndAmountTextSize() - (isTablet ? 0 : 10) + finalReceiptSizeIncrement;

        // 560 is the row width shared by the header text views, the notes line and the totals row.
        // The dashed divider uses the same 560 width.
        int maxWidth = 560;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(maxWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        // A top padding of 100 leaves blank space above the first line when the model asks for top
        // clipper space. The 30 bottom padding is always applied.
        if(orderReceiptModel.isSettingsTopClipperSpace()){
            mainLayout.setPadding(8, 100, 0, 30);
        }else{
            mainLayout.setPadding(8, 0, 0, 30);
        }
        mainLayout.setLayoutParams(layoutParams);


        // The brand image is added only when the feature is enabled and the URL still has
        // characters after trimming and removing every space. The cleaned URL is what gets loaded.
        if (session.getEposReceiptPrintBrandImageEnabled()) {
            if (session.getEposReceiptPrintBrandImageUrl() != null && !session.getEposReceiptPrintBrandImageUrl().trim().replace(" ", "").isEmpty()) {
                String brandImageUrl = session.getEposReceiptPrintBrandImageUrl().trim().replace(" ", "");
                int brandImageSize = session.getDineInLocalReceiptBrandImageHeight();
                mainLayout.addView(generateImageView(brandImageUrl, ViewGroup.LayoutParams.MATCH_PARENT, brandImageSize, Gravity.CENTER, ImageView.ScaleType.FIT_CENTER)); // Branch Image
            }
        }

        mainLayout.addView(generateTextView(layoutParams, merchantSession.get("BrandName"), dynamicsFontSize, titleTypeFace, Typeface.BOLD, Gravity.CENTER, headingColor)); // Company name

        // The branch phone line needs the model's print-phone flag and a non-blank contact value
        // in the merchant session.
        if (orderReceiptModel.isSettingsPrintBusinessPhone() && merchantSession.get("BrandBranchContact") != null && !merchantSession.get("BrandBranchContact").trim().isEmpty()) {
            mainLayout.addView(generateTextView(layoutParams, merchantSession.get("BrandBranchContact"), size65, typeFace, Typeface.NORMAL, Gravity.CENTER, textColor));
        }

        // The VAT line needs the print-VAT flag and a non-blank VAT number, and "VAT# " is
        // prefixed to the raw value.
        if (orderReceiptModel.isSettingsPrintVatNum() && orderReceiptModel.getVatNum() != null && !orderReceiptModel.getVatNum().trim().isEmpty()) {
            mainLayout.addView(generateTextView(layoutParams, "VAT# " + orderReceiptModel.getVatNum(), size35S, typeFace, Typeface.NORMAL, Gravity.CENTER, textColor));
        }

        // main Divider
        mainLayout.addView(generateVerticalDivider());

        // The general info block (table, guests, time) is printed here only when the below-items
        // setting is off. The block near the end of the method uses the opposite test, so the
        // block appears exactly once.
        if (!session.getDineInLocalReceiptOrderGeneralInfoBelowItemsEnabled()) {

            // With the dine-in label enabled, the table line reads "Dine In Order - Table# 5" for
            // tables "5". Otherwise it reads "Table# 5". The table string is trimmed without a
            // null check, so it must be non-null here.
            String dineInLabel = "";
            if (session.getDineInOrderReceiptPrintDineInOrderLabel()) {
                dineInLabel = "Dine In Order - ";
            }

            // Table Number
            mainLayout.addView(generateTextView(layoutParams, dineInLabel + "Table# " + orderReceiptModel.getTableIdsFinalString().trim(), dynamicOderReceiptTableNoTextSize, typeFace, Typeface.BOLD, Gravity.CENTER, headingColor));
            // The guest count line needs a positive seat capacity, the guest-count print setting
            // and the manual capacity pop-up setting all at once.
            if (orderReceiptModel.getSeatCapacity() > 0 && session.getDineInOrderLocalReceiptPrintGuestCount() && session.getDineInTableOrderManualCapacityPopUpEnabled()) {
                mainLayout.addView(generateTextView(layoutParams, "Guest - " + orderReceiptModel.getSeatCapacity(), dynamicOderReceiptTableNoTextSize, typeFace, Typeface.BOLD, Gravity.CENTER, headingColor));
            }

            String dateString = "";
            String dateStringForScheduleOrder = "";

            // Both formats use Locale.UK and a 12-hour clock with an am/pm marker. The long form
            // adds the day, short month name and year. The short form is always built as well,
            // because the schedule override below prints only the short form.
            try {
                Date date2 = Calendar.getInstance().getTime();
                SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm a, d MMM yyyy", Locale.UK);
                SimpleDateFormat sdf3 = new SimpleDateFormat("hh:mm aaa", Locale.UK);

                // With the show-first-part setting, the labelled time also uses the short,
                // time-only format.
                if (session.getOrderScheduleShowFirstPartOnly()) {
                    dateString = sdf3.format(date2);
                } else {
                    dateString = sdf2.format(date2);
                }
                dateStringForScheduleOrder = sdf3.format(date2);
            } catch (Exception e) {
                e.printStackTrace();
                dateString = "";
                dateStringForScheduleOrder = "";
            }

            String textTitle = "Print Time - ";
            try {
                // A null or blank tag gives "Print Time - ". Exactly "start" gives "Start Time -
                // ". Any other non-blank value, including "Start" with a capital letter, gives
                // "Update Time - ".
                if (orderReceiptModel.getStartOrUpdateTag() == null || orderReceiptModel.getStartOrUpdateTag().trim().isEmpty()) {
                    textTitle = "Print Time - ";
                } else if (orderReceiptModel.getStartOrUpdateTag().equals("start")) {
                    textTitle = "Start Time - ";
                } else {
                    textTitle = "Update Time - ";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // With the override on, the line carries only the short time and no label. Otherwise
            // the label from above is prefixed to the chosen date string.
            if (session.getKitchenReceiptOverridePrintTimeWithSchedule()) {
                mainLayout.addView(generateTextView(layoutParams, dateStringForScheduleOrder, dynamicOrderReceiptSlotTextSize, typeFace, Typeface.BOLD, Gravity.CENTER, headingColor));
            } else {
                mainLayout.addView(generateTextView(layoutParams, textTitle + dateString, dynamicOrderReceiptSlotTextSize, typeFace, Typeface.BOLD, Gravity.CENTER, headingColor));
            }

            mainLayout.addView(generateVerticalDivider());

        }

        // Order notes print only when non-blank and enabled. The notes string is trimmed outside
        // any try block, so a null value would end the whole method with an exception.
        if (!orderReceiptModel.getCompleteOrderNotes().trim().isEmpty() && session.getDineInOrderLocalReceiptPrintMainOrderNotes()) {
            LinearLayout notesLayout = new LinearLayout(context);
            notesLayout.setOrientation(LinearLayout.HORIZONTAL);
            notesLayout.setLayoutParams(layoutParams);
            notesLayout.setPadding(0, 0, 0, 10);

            TextView notesDescription = new TextView(context);
            // The notes text is set to the full 560 width with weight 1, so long notes wrap within
            // the row instead of widening it.
            notesDescription.setLayoutParams(new LinearLayout.LayoutParams(maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            notesDescription.setText("Notes: " + orderReceiptModel.getCompleteOrderNotes());
            notesDescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size30);
            notesDescription.setTypeface(typeFace, Typeface.BOLD);
            notesDescription.setPadding(0, 0, 0, 0);

            notesLayout.addView(notesDescription);

            mainLayout.addView(notesLayout);

            mainLayout.addView(generateVerticalDivider());
        }

        LinearLayout itemListMainLayout = new LinearLayout(context);
        itemListMainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.addView(itemListMainLayout);
        // Collects the items that belong on this printer. An exception while filtering keeps
        // whatever was added up to that point.
        ArrayList<OrderItemReceiptModel> selectedItems = new ArrayList<>();
        try {
            // A print started from the print button, with print-all enabled, ignores every printer
            // flag and sends all items.
            if (orderReceiptModel.isFromPrintBtn() && session.getDineInOrderPrintAllItemsOnCreateOrderPrintBtn()) {
                selectedItems.addAll(orderReceiptModel.getOrderItemReceiptModels());
            } else if (orderReceiptModel.isBothPrinterAttached()) {
                int pNum = orderReceiptModel.getCurrentAttachedPrinterNum();
                for (int pp = 0; pp < orderReceiptModel.getOrderItemReceiptModels().size(); pp++) {
                    if (pNum == 1) {
                        if (orderReceiptModel.getOrderItemReceiptModels().get(pp).isFrontPrintCategory()) {
                            selectedItems.add(orderReceiptModel.getOrderItemReceiptModels().get(pp));
                        } else if (orderReceiptModel.getOrderItemReceiptModels().get(pp).isFrontPrint()) {
                            selectedItems.add(orderReceiptModel.getOrderItemReceiptModels().get(pp));
                        }
                    } else {
                        // Within each branch the category flag is checked first, and the item flag
                        // is checked only when the category flag is false. Either one is enough,
                        // and an item is never added twice.
                        if (orderReceiptModel.getOrderItemReceiptModels().get(pp).isKitchenPrintCategory()) {
                            selectedItems.add(orderReceiptModel.getOrderItemReceiptModels().get(pp));
                        } else if (orderReceiptModel.getOrderItemReceiptModels().get(pp).isKitchenPrint()) {
                            selectedItems.add(orderReceiptModel.getOrderItemReceiptModels().get(pp));
                        }
                    }
                }
            } else {
                // With a single printer, only kitchen-flagged items (by category or by item) are
                // selected.
                for (int pp = 0; pp < orderReceiptModel.getOrderItemReceiptModels().size(); pp++) {
                    if (orderReceiptModel.getOrderItemReceiptModels().get(pp).isKitchenPrintCategory()) {
                        selectedItems.add(orderReceiptModel.getOrderItemReceiptModels().get(pp));
                    } else if (orderReceiptModel.getOrderItemReceiptModels().get(pp).isKitchenPrint()) {
                        selectedItems.add(orderReceiptModel.getOrderItemReceiptModels().get(pp));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty selection means this printer has nothing to make, so no bitmap is built. The
        // null return is the signal for callers to skip printing.
        if (selectedItems.isEmpty()) {
            return null;
        }

        // The sort runs before the section headers are written, because a header is emitted each
        // time the section text changes between neighbouring items.
        Collections.sort(selectedItems, DineInKitchenReceipt::compareTo);

        try {
            // All section headers share the bold setting and the left and right prefix texts,
            // which are concatenated around the trimmed section name.
            int isBold = (session.getOrderReceiptMakePrintSectionBold() ? Typeface.BOLD : Typeface.NORMAL);
            String leftPrefix = session.getOrderReceiptPrintSectionLeftPrefixText();
            String rightPrefix = session.getOrderReceiptPrintSectionRightPrefixText();
            // Section header of the first item
            String oldSection = "";
            // The first item's section header is written before the loop and stored in oldSection.
            // The loop then sees no change for that item and does not repeat it. Null, blank and
            // the literal text "null" count as no section.
            if (selectedItems.get(0).getSection() != null && (!selectedItems.get(0).getSection().trim().isEmpty() && !selectedItems.get(0).getSection().trim().equals("null"))) {
                oldSection = selectedItems.get(0).getSection().trim();
                // The align-left setting decides between START and CENTER gravity. The same choice
                // is repeated for every later header.
                if (session.getOrderReceiptPrintSectionAlignLeft()) {
                    mainLayout.addView(generateBackgroundedTextView(leftPrefix + oldSection.trim() + rightPrefix, dynamicOrderReceiptPrintSectionTextSize, typeFace, isBold, Gravity.START, textColor));
                } else {
                    mainLayout.addView(generateBackgroundedTextView(leftPrefix + oldSection.trim() + rightPrefix, dynamicOrderReceiptPrintSectionTextSize, typeFace, isBold, Gravity.CENTER, textColor));
                }
            }

            // Each item adds an optional status label, then a horizontal row. The row holds an
            // optional checkbox glyph, a weighted column with the title line, options, markers and
            // notes, and an optional price.
            for (OrderItemReceiptModel model : selectedItems) {
                Log.wtf("Receipt_DINE-IN", "Log 0 model.getItemName()" + model.getItemName());
                Log.wtf("Receipt_DINE-IN", "Log 0 model.getTitleAbbreviation()" + model.getTitleAbbreviation());

                // A header is written only when an item has a real section that differs from the
                // last one written. An item without a section leaves oldSection unchanged. So for
                // the sections A, none, A the ticket gets one "A" header, and the item without a
                // section prints under it.
                if (model.getSection() != null && !model.getSection().trim().isEmpty() && !model.getSection().trim().equals("null") && !model.getSection().trim().equals(oldSection)) {
                    oldSection = model.getSection().trim();
                    if (session.getOrderReceiptPrintSectionAlignLeft()) {
                        mainLayout.addView(generateBackgroundedTextView(leftPrefix + oldSection.trim() + rightPrefix, dynamicOrderReceiptPrintSectionTextSize, typeFace, isBold, Gravity.START, textColor));
                    } else {
                        mainLayout.addView(generateBackgroundedTextView(leftPrefix + oldSection.trim() + rightPrefix, dynamicOrderReceiptPrintSectionTextSize, typeFace, isBold, Gravity.CENTER, textColor));
                    }
                }


                // Item
                Log.wtf("Receipt_DINE-IN", "Log 1 ");
                // When the item has a usable abbreviation, the change markers are looked for only
                // in the abbreviation, because the abbreviation is what the title line prints.
                // Only the first marker kind found is handled, in the order new, update, removed.
                if (model.getTitleAbbreviation() != null && !model.getTitleAbbreviation().trim().isEmpty() && !model.getTitleAbbreviation().trim().toLowerCase().equals("null")) {
                    Log.wtf("Receipt_DINE-IN", "Log 2 ");
                    String status = "";
                    Log.wtf("Receipt_DINE-IN", "Log 3 status " + status);
                    String abbreviation = model.getTitleAbbreviation().trim();
                    Log.wtf("Receipt_DINE-IN", "Log 4 abbreviation " + abbreviation);
                    // The change marker is stripped from the text and printed as a separate label
                    if (abbreviation.contains("<->new<->")) {
                        status = "**Item Added**";
                        abbreviation = abbreviation.replaceAll("<->new<->", "");
                        // Writing the stripped text back into the model changes the shared item
                        // object. Rendering the same model again finds no marker and prints no
                        // status label.
                        model.setTitleAbbreviation(abbreviation);
                        mainLayout.addView(generateBackgroundedTextView(status.trim(), size30ST, typeFace, Typeface.BOLD, Gravity.START, textColor));
                        Log.wtf("Receipt_DINE-IN", "Log 5 <new> " + status);
                        Log.wtf("Receipt_DINE-IN", "Log 6 <new> " + model.getTitleAbbreviation());
                    } else if (abbreviation.contains("<->update<->")) {
                        status = "**Item Updated**";
                        abbreviation = abbreviation.replaceAll("<->update<->", "");
                        model.setTitleAbbreviation(abbreviation);
                        mainLayout.addView(generateBackgroundedTextView(status.trim(), size30ST, typeFace, Typeface.BOLD, Gravity.START, textColor));
                        Log.wtf("Receipt_DINE-IN", "Log 7 <update> " + status);
                        Log.wtf("Receipt_DINE-IN", "Log 8 <update> " + model.getTitleAbbreviation());
                    } else if (abbreviation.contains("<->removed<->")) {
                        status = "**Item Removed**";
                        abbreviation = abbreviation.replaceAll("<->removed<->", "");
                        model.setTitleAbbreviation(abbreviation);
                        mainLayout.addView(generateBackgroundedTextView(status.trim(), size30ST, typeFace, Typeface.BOLD, Gravity.START, textColor));
                        Log.wtf("Receipt_DINE-IN", "Log 9 <removed> " + status);
                        Log.wtf("Receipt_DINE-IN", "Log 10 <removed> " + model.getTitleAbbreviation());
                    }
                    Log.wtf("Receipt_DINE-IN", "Log 11 ABBREVIATION " + model.getTitleAbbreviation());
                    Log.wtf("Receipt_DINE-IN", "Log 12 NAME " + model.getItemName());
                } else {
                    Log.wtf("Receipt_DINE-IN", "Log 13 ");
                    String status = "";
                    Log.wtf("Receipt_DINE-IN", "Log 14 status " + status);
                    String name = model.getItemName().trim();
                    Log.wtf("Receipt_DINE-IN", "Log 13 name " + name);
                    if (name.contains("<->new<->")) {

                        status = "**Item Added**";
                        name = name.replaceAll("<->new<->", "");
                        model.setItemName(name);
                        mainLayout.addView(generateBackgroundedTextView(status.trim(), size30ST, typeFace, Typeface.BOLD, Gravity.START, textColor));

                        Log.wtf("Receipt_DINE-IN", "Log 14 <new> " + status);
                        Log.wtf("Receipt_DINE-IN", "Log 15 <new> " + model.getItemName());
                    } else if (name.contains("<->update<->")) {

                        status = "**Item Updated**";
                        name = name.replaceAll("<->update<->", "");
                        model.setItemName(name);
                        mainLayout.addView(generateBackgroundedTextView(status.trim(), size30ST, typeFace, Typeface.BOLD, Gravity.START, textColor));

                        Log.wtf("Receipt_DINE-IN", "Log 16 <update> " + status);
                        Log.wtf("Receipt_DINE-IN", "Log 17 <update> " + model.getItemName());
                    } else if (name.contains("<->removed<->")) {

                        status = "**Item Removed**";
                        name = name.replaceAll("<->removed<->", "");
                        model.setItemName(name);
                        mainLayout.addView(generateBackgroundedTextView(status.trim(), size30ST, typeFace, Typeface.BOLD, Gravity.START, textColor));

                        Log.wtf("Receipt_DINE-IN", "Log 18 <removed> " + status);
                        Log.wtf("Receipt_DINE-IN", "Log 19 <removed> " + model.getItemName());
                    }


                    Log.wtf("Receipt_DINE-IN", "Log 20 NAME " + model.getItemName());
                    Log.wtf("Receipt_DINE-IN", "Log 21 ABBREVIATION " + model.getTitleAbbreviation());
                }

                // One horizontal row per item. Its first child is the optional checkbox glyph, its
                // second is the weighted text column, and its last is the optional price.
                LinearLayout mainLayoutQuantityAndItemPriceView = new LinearLayout(context);
                mainLayoutQuantityAndItemPriceView.setOrientation(LinearLayout.HORIZONTAL);
                mainLayoutQuantityAndItemPriceView.setLayoutParams(layoutParams);
                mainLayoutQuantityAndItemPriceView.setPadding(0, 0, 0, 0);

                // A square glyph followed by a space is printed ahead of the title line as a tick
                // box for kitchen staff.
                if (orderReceiptModel.isSettingsPrintCheckboxesWithItems()) {
                    mainLayoutQuantityAndItemPriceView.addView(generateTextView("\u25a2 ", size40, typeFace, Typeface.BOLD, Gravity.START, textColor));
                }

                // The quantity is cast to int, so fractional quantities are truncated. A quantity
                // of 1.5 prints as "1 x".
                int qty = (int) model.getItemQuantity();

                // Divide The view into 2 parts one for qty and item and other for price if price != 0
                LinearLayout.LayoutParams extraItemTvParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                LinearLayout quantityAndItemLayoutMainView = new LinearLayout(context);
                quantityAndItemLayoutMainView.setOrientation(LinearLayout.VERTICAL);
                // Weight 1 with WRAP_CONTENT width lets this column take all space left in the
                // row, which pushes the price view to the row's end.
                quantityAndItemLayoutMainView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                quantityAndItemLayoutMainView.setPadding(0, 0, 5, 0);
                TextView qty_itemNameTextView = new TextView(context);
                qty_itemNameTextView.setLayoutParams(extraItemTvParam);
                qty_itemNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size45);
                qty_itemNameTextView.setGravity(Gravity.START);
                qty_itemNameTextView.setTypeface(typeFace_arialBold, Typeface.BOLD);
                qty_itemNameTextView.setPadding(0, 0, 0, 0);


                // Holds the inline text for an item with exactly one option. It stays empty in
                // every other case, so adding it to the title is harmless.
                String extraItemsInOneLine = "";

                // The inline form applies only when there is exactly one option and the
                // print-single-option-with-title setting is on. The separate option list further
                // down uses the exact opposite condition, so a single option is printed in one
                // place only.
                if (model.getExtrasJSON() != null && model.getExtrasJSON().length() == 1 && session.getPrintSingleOptionWithTitle()) {
                    try {
                        // Before the title, the option shows as "Cheese " or, for quantities above
                        // 1, as "(3 x Cheese) ". With item quantity 2 and title "Burger", the line
                        // becomes "2 x (3 x Cheese) Burger".
                        if (printSingleOptionBeforeTitle) {
                            if (model.getExtrasJSON().getJSONObject(0).getString("ExtraTitle") != null && !model.getExtrasJSON().getJSONObject(0).getString("ExtraTitle").trim().isEmpty()) {
                                extraItemsInOneLine = model.getExtrasJSON().getJSONObject(0).getString("ExtraTitle").trim() + " ";
                                if (model.getExtrasJSON().getJSONObject(0).getInt("ExtraQuantity") > 1) {
                                    extraItemsInOneLine = "(" + model.getExtrasJSON().getJSONObject(0).getInt("ExtraQuantity") + " x " + model.getExtrasJSON().getJSONObject(0).getString("ExtraTitle").trim() + ") ";
                                }
                            }
                        } else {
                            // After the title, the option shows as " Cheese" or, for quantities
                            // above 1, as " - 3 Cheese". The same item then prints "2 x Burger - 3
                            // Cheese".
                            if (model.getExtrasJSON().getJSONObject(0).getString("ExtraTitle") != null && !model.getExtrasJSON().getJSONObject(0).getString("ExtraTitle").trim().isEmpty()) {
                                extraItemsInOneLine = " " + model.getExtrasJSON().getJSONObject(0).getString("ExtraTitle").trim();
                                if (model.getExtrasJSON().getJSONObject(0).getInt("ExtraQuantity") > 1) {
                                    extraItemsInOneLine = " - " + model.getExtrasJSON().getJSONObject(0).getInt("ExtraQuantity") + " " + model.getExtrasJSON().getJSONObject(0).getString("ExtraTitle").trim();
                                }
                            }
                        }
                    } catch (Exception e) {
                        // If "ExtraQuantity" is missing, the exception comes after the plain title
                        // text was already assigned. The inline text then keeps the option title
                        // without its quantity. If "ExtraTitle" is missing, the inline text stays
                        // empty.
                        e.printStackTrace();
                    }
                }

                String finalOrderItem = "";
                Log.wtf("Receipt_DINE-IN", "Log 22 finalOrderItem " + finalOrderItem);
                // The title line is the quantity, " x " and the abbreviation when it is usable,
                // otherwise the trimmed item name. The inline option goes on the side chosen by
                // printSingleOptionBeforeTitle, and only when the single-option setting is on.
                if (model.getTitleAbbreviation() != null && !model.getTitleAbbreviation().trim().isEmpty() && !model.getTitleAbbreviation().trim().toLowerCase().equals("null")) {
                    if (session.getPrintSingleOptionWithTitle()) {
                        if (printSingleOptionBeforeTitle) {
                            finalOrderItem = qty + " x " + extraItemsInOneLine + model.getTitleAbbreviation().trim();
                            Log.wtf("Receipt_DINE-IN", "Log 23 finalOrderItem " + finalOrderItem);
                        } else {
                            finalOrderItem = qty + " x " + model.getTitleAbbreviation().trim() + extraItemsInOneLine;
                            Log.wtf("Receipt_DINE-IN", "Log 24 finalOrderItem " + finalOrderItem);
                        }
                    } else {
                        finalOrderItem = qty + " x " + model.getTitleAbbreviation().trim();
                        Log.wtf("Receipt_DINE-IN", "Log 25 finalOrderItem " + finalOrderItem);
                    }
                } else {
                    if (session.getPrintSingleOptionWithTitle()) {
                        if (printSingleOptionBeforeTitle) {
                            finalOrderItem = qty + " x " + extraItemsInOneLine + model.getItemName().trim();
                            Log.wtf("Receipt_DINE-IN", "Log 26 finalOrderItem " + finalOrderItem);
                        } else {
                            finalOrderItem = qty + " x " + model.getItemName().trim() + extraItemsInOneLine;
                            Log.wtf("Receipt_DINE-IN", "Log 27 finalOrderItem " + finalOrderItem);
                        }
                    } else {
                        finalOrderItem = qty + " x " + model.getItemName().trim();
                        Log.wtf("Receipt_DINE-IN", "Log 28 finalOrderItem " + finalOrderItem);
                    }
                }

                Log.wtf("Receipt_DINE-IN", "Log 29 finalOrderItem " + finalOrderItem);
                qty_itemNameTextView.setText(finalOrderItem);
                quantityAndItemLayoutMainView.addView(qty_itemNameTextView); // Quantity and Item name


                // The option list is printed when there are several options, or whenever inline
                // printing is off (then even one option is listed). With a null options array
                // nothing is printed.
                if (model.getExtrasJSON() != null && (model.getExtrasJSON().length() > 1 || !session.getPrintSingleOptionWithTitle())) {


                    for (int j = 0; j < model.getExtrasJSON().length(); j++) {
                        try {
                            JSONObject jsonObject = model.getExtrasJSON().getJSONObject(j);
                            String optionText = "";
                            // Recipe and Product options become one indented line each: the
                            // multiple-option left prefix, "N x " only when the quantity is above
                            // 1, the trimmed title and the right prefix. Item tags other than
                            // Recipe, Product and Offer print no option lines.
                            if (model.getItemTag().equals("Recipe") || model.getItemTag().equals("Product")) {
                                optionText = session.getOrderReceiptMultipleOptionLeftPrefixText() + ((jsonObject.getInt("ExtraQuantity") > 1) ? (jsonObject.getInt("ExtraQuantity") + " x ") : "") + jsonObject.getString("ExtraTitle").trim() + session.getOrderReceiptMultipleOptionRightPrefixText();
                                quantityAndItemLayoutMainView.addView(generateExtraItemTextView(extraItemTvParam, optionText, size35, typeFace, Typeface.NORMAL, Gravity.START, headingColor));
                            } else if (model.getItemTag().equals("Offer")) {
                                JSONObject recipeObj = jsonObject.getJSONObject("Recipe");
                                JSONArray ingredientsJA = jsonObject.getJSONArray("Ingredients");

                                String recipeTitle = "#" + (j + 1) + " " + recipeObj.getString("RecipeTitle");
                                quantityAndItemLayoutMainView.addView(generateExtraItemTextView(extraItemTvParam, recipeTitle, size35, typeFace, Typeface.NORMAL, Gravity.START, headingColor));

                                for (int k = 0; k < ingredientsJA.length(); k++) {
                                    JSONObject jobj = ingredientsJA.getJSONObject(k);
                                    // Ingredient quantities default to 1 when "ExtraQuantity" is
                                    // absent, so only values above 1 add the "N x " part.
                                    optionText = session.getOrderReceiptMultipleOptionLeftPrefixText() + (jobj.optInt("ExtraQuantity", 1) > 1 ? (jobj.optInt("ExtraQuantity", 1) + " x ") : "") + jobj.getString("ExtraTitle").trim() + session.getOrderReceiptMultipleOptionRightPrefixText();
                                    quantityAndItemLayoutMainView.addView(generateExtraItemTextView(extraItemTvParam, optionText, size35, typeFace, Typeface.NORMAL, Gravity.START, headingColor));
                                }
                            }

                        } catch (Exception e) {
                            // Failures are caught per option entry, so one malformed entry is
                            // skipped while the entries after it still print. For an Offer, the
                            // recipe title and the ingredients before the failure stay on the
                            // ticket.
                            e.printStackTrace();
                        }
                    }
                }

                // Markers and notes print under the item only when this setting is on. They use
                // the same entry format as options but take their sizes from the session's option
                // and notes text sizes.
                if (session.getDineInLocalReceiptPrintMarkersAndNotesBelowItem()) {

                    // Markers are read with the same keys as options ("ExtraQuantity",
                    // "ExtraTitle", and for Offers "Recipe" and "Ingredients"). Entries without
                    // them are skipped by the per-entry catch.
                    if (model.getMarkerJSON() != null && model.getMarkerJSON().length() > 0) {

                        for (int j = 0; j < model.getMarkerJSON().length(); j++) {
                            try {
                                JSONObject jsonObject = model.getMarkerJSON().getJSONObject(j);
                                String optionText = "";
                                if (model.getItemTag().equals("Recipe") || model.getItemTag().equals("Product")) {
                                    optionText = session.getOrderReceiptMultipleOptionLeftPrefixText() + ((jsonObject.getInt("ExtraQuantity") > 1) ? (jsonObject.getInt("ExtraQuantity") + " x ") : "") + jsonObject.getString("ExtraTitle").trim() + session.getOrderReceiptMultipleOptionRightPrefixText();
                                    quantityAndItemLayoutMainView.addView(generateExtraItemTextView(extraItemTvParam, optionText, dynamicOrderReceiptOptionTextSize, typeFace, Typeface.NORMAL, Gravity.START, headingColor));
                                } else if (model.getItemTag().equals("Offer")) {
                                    JSONObject recipeObj = jsonObject.getJSONObject("Recipe");
                                    JSONArray ingredientsJA = jsonObject.getJSONArray("Ingredients");

                                    String recipeTitle = "#" + (j + 1) + " " + recipeObj.getString("RecipeTitle");
                                    quantityAndItemLayoutMainView.addView(generateExtraItemTextView(extraItemTvParam, recipeTitle, dynamicOrderReceiptOptionTextSize, typeFace, Typeface.NORMAL, Gravity.START, headingColor));

                                    for (int k = 0; k < ingredientsJA.length(); k++) {
                                        JSONObject jobj = ingredientsJA.getJSONObject(k);
                                        optionText = session.getOrderReceiptMultipleOptionLeftPrefixText() + (jobj.optInt("ExtraQuantity", 1) > 1 ? (jobj.optInt("ExtraQuantity", 1) + " x ") : "") + jobj.getString("ExtraTitle").trim() + session.getOrderReceiptMultipleOptionRightPrefixText();
                                        quantityAndItemLayoutMainView.addView(generateExtraItemTextView(extraItemTvParam, optionText, dynamicOrderReceiptOptionTextSize, typeFace, Typeface.NORMAL, Gravity.START, headingColor));
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Notes entries follow the same structure and use the notes text size, so
                    // notes and markers can be sized apart from the item options.
                    if (model.getNotesJSON() != null && model.getNotesJSON().length() > 0) {

                        for (int j = 0; j < model.getNotesJSON().length(); j++) {
                            try {
                                JSONObject jsonObject = model.getNotesJSON().getJSONObject(j);
                                String optionText = "";
                                if (model.getItemTag().equals("Recipe") || model.getItemTag().equals("Product")) {
                                    optionText = session.getOrderReceiptMultipleOptionLeftPrefixText() + ((jsonObject.getInt("ExtraQuantity") > 1) ? (jsonObject.getInt("ExtraQuantity") + " x ") : "") + jsonObject.getString("ExtraTitle").trim() + session.getOrderReceiptMultipleOptionRightPrefixText();
                                    quantityAndItemLayoutMainView.addView(generateExtraItemTextView(extraItemTvParam, optionText, dynamicOrderReceiptNotesTextSize, typeFace, Typeface.NORMAL, Gravity.START, headingColor));
                                } else if (model.getItemTag().equals("Offer")) {
                                    JSONObject recipeObj = jsonObject.getJSONObject("Recipe");
                                    JSONArray ingredientsJA = jsonObject.getJSONArray("Ingredients");

                                    String recipeTitle = "#" + (j + 1) + " " + recipeObj.getString("RecipeTitle");
                                    quantityAndItemLayoutMainView.addView(generateExtraItemTextView(extraItemTvParam, recipeTitle, dynamicOrderReceiptNotesTextSize, typeFace, Typeface.NORMAL, Gravity.START, headingColor));

                                    for (int k = 0; k < ingredientsJA.length(); k++) {
                                        JSONObject jobj = ingredientsJA.getJSONObject(k);
                                        optionText = session.getOrderReceiptMultipleOptionLeftPrefixText() + (jobj.optInt("ExtraQuantity", 1) > 1 ? (jobj.optInt("ExtraQuantity", 1) + " x ") : "") + jobj.getString("ExtraTitle").trim() + session.getOrderReceiptMultipleOptionRightPrefixText();
                                        quantityAndItemLayoutMainView.addView(generateExtraItemTextView(extraItemTvParam, optionText, dynamicOrderReceiptNotesTextSize, typeFace, Typeface.NORMAL, Gravity.START, headingColor));
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // The column is added only after all of its children are in place. Views added to
                // a LinearLayout render in the order they were added.
                mainLayoutQuantityAndItemPriceView.addView(quantityAndItemLayoutMainView); // Add nested linear layout of Quantity_Item & Extras


                // The price appears only when kitchen prices are enabled and the item price is
                // positive. Free items show no price even when prices are on.
                if (session.getDineInLocalKitchenReceiptPricesEnabled() && model.getItemPrice() > 0) {
                    // Formatted with two decimals and no currency sign, so 3.5 prints as "3.50".
                    String priceText = String.format("%.2f", model.getItemPrice());
                    mainLayoutQuantityAndItemPriceView.addView(generateTextView(priceText, size40, typeFace, Typeface.BOLD, Gravity.END, textColor)); // Item Price
                }

                mainLayout.addView(mainLayoutQuantityAndItemPriceView); /// Add nested horizontal linear layout of Quantity_Item & Extras and Price

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // main Divider
        mainLayout.addView(generateVerticalDivider());

        // With right alignment on, the label gets a " :" suffix and END gravity, giving "Items
        // Total :". Otherwise the label is plain and starts at the left.
        String rightAlign = session.getOrderReceiptBillingSectionLabelAlignRight() ? " :" : "";
        int typeFaceStyle = session.getOrderReceiptMakeTotalDueLabelAndAmountBold() ? Typeface.BOLD : Typeface.NORMAL;


        // The totals row is always built but added only under the test further below. Its label
        // takes the free width with weight 1, and the amount sits at the end.
        LinearLayout totalLayout1 = new LinearLayout(context);
        totalLayout1.setOrientation(LinearLayout.HORIZONTAL);
        totalLayout1.setLayoutParams(layoutParams);
        totalLayout1.setPadding(0, 0, 0, 10);

        TextView totalDescription1 = new TextView(context);
        totalDescription1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        totalDescription1.setText("Items Total" + rightAlign);
        totalDescription1.setGravity(session.getOrderReceiptBillingSectionLabelAlignRight() ? Gravity.END : Gravity.START);
        totalDescription1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dynamicOderReceiptTotalDueTextSize);
        totalDescription1.setTypeface(typeFace, typeFaceStyle);
        totalDescription1.setPadding(0, 0, 20, 0);

        totalLayout1.addView(totalDescription1);

        // Formatted with a pound sign and two decimals, so 12.5 becomes "£12.50".
        String finalTotalItemsPrice = String.format("\u00a3%.2f", orderReceiptModel.getTotalPrice());

        totalLayout1.addView(generateTextView(finalTotalItemsPrice, dynamicOderReceiptTotalDueTextSize, typeFace, typeFaceStyle, Gravity.END, textColor));
        // The totals row is added only when the order total is positive and kitchen prices are
        // enabled.
        if (orderReceiptModel.getTotalPrice() > 0 && session.getDineInLocalKitchenReceiptPricesEnabled()) {
            mainLayout.addView(totalLayout1);
        }


        // This divider is added unconditionally, so it appears even when the totals row and the
        // checkboxes are both hidden.
        mainLayout.addView(generateVerticalDivider());
        // The two allergy checkboxes sit centred side by side in one horizontal row. They are
        // built every time but added only when the allergy setting is on.
        LinearLayout checkBoxLayout = new LinearLayout(context);
        checkBoxLayout.setOrientation(LinearLayout.HORIZONTAL);
        checkBoxLayout.setLayoutParams(layoutParams);
        checkBoxLayout.setGravity(Gravity.CENTER);
        checkBoxLayout.setPadding(0, 0, 0, 0);

        // Checkbox 1
        LinearLayout.LayoutParams checkboxParams1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        CheckBox mCheckBox = new CheckBox(context);

        try {
            mCheckBox.setText("Allergy");
            // The button tint is set to the black color resource. A failure here is caught, so the
            // checkbox is still added with its text.
            CompoundButtonCompat.setButtonTintList(mCheckBox, ColorStateList.valueOf(context.getResources().getColor(R.color.black)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        checkBoxLayout.addView(mCheckBox);
        // Scaling applies at draw time and does not change the measured size, so the 50-unit
        // margins on the facing sides give the enlarged boxes room.
        mCheckBox.setScaleX(1.5f); // Increase size
        mCheckBox.setScaleY(1.5f); // Increase size
        // Adjust checkbox position
        checkboxParams1.setMargins(0, 0, 50, 0); // Add margin for checkbox 1
        mCheckBox.setLayoutParams(checkboxParams1);

        // Checkbox 2
        LinearLayout.LayoutParams checkboxParams2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        CheckBox mCheckBox2 = new CheckBox(context);
        try {
            mCheckBox2.setText("No Allergy");
            CompoundButtonCompat.setButtonTintList(mCheckBox2, ColorStateList.valueOf(context.getResources().getColor(R.color.black)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        checkBoxLayout.addView(mCheckBox2);
        mCheckBox2.setScaleX(1.5f); // Increase size
        mCheckBox2.setScaleY(1.5f); // Increase size
        // Adjust checkbox position
        checkboxParams2.setMargins(50, 0, 0, 0); // Add margin for checkbox 2
        mCheckBox2.setLayoutParams(checkboxParams2);

        // Only this flag decides whether the checkbox row appears. The checkboxes are drawn in
        // their default state.
        if (session.getDineInAllergyCheckboxEnabled()) {
            mainLayout.addView(checkBoxLayout);
        }


        // Same table, guest and time block as near the top, printed here instead when the
        // below-items setting is on. It follows the same rules and formats.
        if (session.getDineInLocalReceiptOrderGeneralInfoBelowItemsEnabled()) {

            String dineInLabel = "";
            if (session.getDineInOrderReceiptPrintDineInOrderLabel()) {
                dineInLabel = "Dine In Order - ";
            }

            // Table Number
            mainLayout.addView(generateTextView(layoutParams, dineInLabel + "Table# " + orderReceiptModel.getTableIdsFinalString().trim(), dynamicOderReceiptTableNoTextSize, typeFace, Typeface.BOLD, Gravity.CENTER, headingColor));


            // Same three conditions as the top block: positive seat capacity, the guest-count
            // print setting and the manual capacity pop-up setting.
            if (orderReceiptModel.getSeatCapacity() > 0 && session.getDineInOrderLocalReceiptPrintGuestCount() && session.getDineInTableOrderManualCapacityPopUpEnabled()) {
                mainLayout.addView(generateTextView(layoutParams, "Guest - " + orderReceiptModel.getSeatCapacity(), dynamicOderReceiptTableNoTextSize, typeFace, Typeface.BOLD, Gravity.CENTER, headingColor));
            }


            // Get current date
            // Date & Time
            String dateString = "";
            String dateStringForScheduleOrder = "";

            // The current time is read again here. Because this block and the top block never both
            // run, the ticket shows one time value.
            try {
                Date date2 = Calendar.getInstance().getTime();
                SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm a, d MMM yyyy", Locale.UK);
                SimpleDateFormat sdf3 = new SimpleDateFormat("hh:mm aaa", Locale.UK);

                if (session.getOrderScheduleShowFirstPartOnly()) {
                    dateString = sdf3.format(date2);
                } else {
                    dateString = sdf2.format(date2);
                }

                dateStringForScheduleOrder = sdf3.format(date2);

            } catch (Exception e) {
                e.printStackTrace();
                dateString = "";
                dateStringForScheduleOrder = "";
            }

            // Same mapping as before: null or blank gives Print Time, "start" gives Start Time,
            // and any other tag gives Update Time.
            String textTitle = "Print Time - ";

            try {
                if (orderReceiptModel.getStartOrUpdateTag() == null || orderReceiptModel.getStartOrUpdateTag().trim().isEmpty()) {
                    textTitle = "Print Time - ";
                } else if (orderReceiptModel.getStartOrUpdateTag().equals("start")) {
                    textTitle = "Start Time - ";
                } else {
                    textTitle = "Update Time - ";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // With the schedule override, only the short time is printed and no label is added.
            if (session.getKitchenReceiptOverridePrintTimeWithSchedule()) {
                mainLayout.addView(generateTextView(layoutParams, dateStringForScheduleOrder, dynamicOrderReceiptSlotTextSize, typeFace, Typeface.BOLD, Gravity.CENTER, headingColor));
            } else {
                mainLayout.addView(generateTextView(layoutParams, textTitle + dateString, dynamicOrderReceiptSlotTextSize, typeFace, Typeface.BOLD, Gravity.CENTER, headingColor));
            }

            // main Divider
            mainLayout.addView(generateVerticalDivider());

        }


        // Measure the main linear layout and child views
        mainLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // Layout the main linear layout and child views
        mainLayout.layout(0, 0, mainLayout.getMeasuredWidth(), mainLayout.getMeasuredHeight());

        // Create bitmap from main linear layout
        Bitmap bitmap = Bitmap.createBitmap(mainLayout.getMeasuredWidth(), mainLayout.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);

        // White bg
        Canvas canvas = new Canvas(bitmap);
        // A new ARGB_8888 bitmap starts fully transparent, so white is painted first to give the
        // drawn views a white background.
        canvas.drawColor(Color.WHITE);

        // Drawing happens after measure and layout above. Without them every view would have zero
        // size and the bitmap could not be created.
        mainLayout.draw(canvas);

        Log.wtf("ReceiptBitmap -> ", bitmap.toString());
        // The bitmap's size equals the measured layout, so its height grows with the number of
        // items, options and notes.
        return bitmap;
    }

    // Orders items by print section, then category, then recipe
    static int compareTo(OrderItemReceiptModel model1, OrderItemReceiptModel model2) {
        // Comparator for the item sort. It compares print section order first, then category
        // order, then recipe order, each by subtraction. For example, section orders 2 and 1 give
        // 1, which puts the second item first. If a getter throws, the partial result is returned
        // and the exception is logged through Helper.
        int result = 0;
        try {
            result = model1.getPrintSectionOrder() - model2.getPrintSectionOrder();
            if (result == 0) {
                result = model1.getCategoryOrder() - model2.getCategoryOrder();
                if (result == 0) {
                    result = model1.getRecipeOrder() - model2.getRecipeOrder();
                }
            }
        } catch (Exception e) {
            // The stack trace is written both to the standard log and to the app's log text
            // through Helper.
            e.printStackTrace();
            Helper.appendLogText("DineInKitchenReceipt - Exception " + Helper.getStackTrace(e));
        }
        return result;
    }

    /**
     * Turns a JSON address string into three lines joined by ",\n", using the keys "houseNo",
     * "thoroughfare" and "town_or_city". A null, blank or unparsable input, or a missing key,
     * yields an empty string.
     */
    private String getMultiLineAddress(String address) {

        String userAddress = "";

        if (address != null) {
            if (!address.trim().isEmpty()) {
                try {
                    JSONObject jsonObject = new JSONObject(address);
                    String addressLineOne = jsonObject.getString("houseNo");
                    String addressLineTwo = jsonObject.getString("thoroughfare");
                    String addressLineThree = jsonObject.getString("town_or_city");
                    userAddress = addressLineOne + ",\n" + addressLineTwo + ",\n" + addressLineThree;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return userAddress;
    }


    /**
     * Creates an ImageView with the given size, gravity and scale type and padding of 5 by 3.
     * Picasso loads the image into it without blocking. The loading drawable shows until the load
     * finishes, and the error drawable replaces it if the load fails.
     */
    private ImageView generateImageView(String imageURL, int imageWidth, int imageHeight, int gravity, ImageView.ScaleType scaleType) {
        ImageView imageView = new ImageView(context);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
        layoutParams.gravity = gravity;

        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(scaleType);
        imageView.setPadding(5, 3, 5, 3);
        Picasso.with(context).load(imageURL.trim()).placeholder(R.drawable.img_loading_icon).error(R.drawable.img_error_icon).into(imageView);

        return imageView;
    }


    /**
     * Text view that uses the caller's layout params, so the header lines share the 560-wide
     * params. The size is always in dip.
     */
    private TextView generateTextView(LinearLayout.LayoutParams layoutParams, String text, int size, Typeface typeface, int style, int gravity, int textColor) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(layoutParams);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        textView.setGravity(gravity);
        textView.setTypeface(typeface, style);
        textView.setTextColor(textColor);
        return textView;
    }


    /**
     * Same as the text view above but indented 50 pixels on the left, which visually nests
     * options, markers and notes under the item title.
     */
    private TextView generateExtraItemTextView(LinearLayout.LayoutParams layoutParams, String text, int size, Typeface typeface, int style, int gravity, int textColor) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(layoutParams);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        textView.setGravity(gravity);
        textView.setTypeface(typeface, style);
        textView.setPadding(50, 0, 0, 0);
        textView.setTextColor(textColor);
        return textView;
    }


    /**
     * Full-width text view with 5-pixel top and bottom margins, used for section headers and item
     * status labels to separate them from neighbouring rows. No background is set here.
     */
    private TextView generateBackgroundedTextView(String text, int size, Typeface typeface, int style, int gravity, int textColor) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        textView.setGravity(gravity);
        textView.setTypeface(typeface, style);
        textView.setTextColor(textColor);


        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 5, 0, 5); // Set top and bottom margins to create space
        textView.setLayoutParams(layoutParams);

        return textView;
    }

    /**
     * Text view without explicit layout params. When added to the horizontal item and totals rows,
     * it gets the row's default wrap-content params, which keeps checkbox glyphs and prices as
     * narrow as their text.
     */
    private TextView generateTextView(String text, int size, Typeface typeface, int style, int gravity, int textColor) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        textView.setGravity(gravity);
        textView.setTypeface(typeface, style);
        textView.setTextColor(textColor);
        return textView;
    }

    /**
     * Builds a checkbox with the default typeface, START gravity and a 5-pixel shift to the left.
     */
    private CheckBox generateCheckbox() {
        CheckBox checkBox = new CheckBox(context);
        checkBox.setTypeface(Typeface.DEFAULT);
        checkBox.setTranslationX(-5);
        checkBox.setGravity(Gravity.START);
        return checkBox;
    }

    /**
     * A 560 by 30 view whose background is the dashed_line drawable. It matches the receipt row
     * width so the dashes span the ticket.
     */
    private View generateVerticalDivider() {
        View verticalLine = new View(context);

        // Load the dashed drawable without the wrapper
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.dashed_line);

        verticalLine.setBackground(drawable);
        // Set the LayoutParams for the divider view
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(560, 30);
        verticalLine.setLayoutParams(dividerParams);

        return verticalLine;
    }


    /**
     * Writes a 2-inch text receipt as printer commands. It has a centred brand name and branch
     * address, a fixed date and column header, one line per order item, subtotal and total, a
     * return notice and a Code128 barcode.
     */
    @Override
    public void append2inchTextReceiptData(ICommandBuilder builder, boolean utf8) {
        Charset encoding;

        // UTF-8 encoding goes with the UTF8 code page. Otherwise US-ASCII bytes go with CP998. In
        // the ASCII case String.getBytes turns any non-ASCII character, such as the pound sign,
        // into "?".
        if (utf8) {
            encoding = Charset.forName("UTF-8");
            builder.appendCodePage(CodePageType.UTF8);
        } else {
            encoding = Charset.forName("US-ASCII");
            builder.appendCodePage(CodePageType.CP998);
        }

        // Sets the printer's international character set to UK, while the other text methods use
        // USA.
        builder.appendInternational(InternationalType.UK);

        builder.appendCharacterSpace(0);

        // String concatenation turns a missing merchant entry into the text "null" on the header
        // line.
        byte[] header = (merchantSession.get("BrandName") + "\n" +
                merchantSession.get("BrandBranchAddress") + "\n\n").getBytes(encoding);

        builder.appendAlignment(AlignmentPosition.Center);
        builder.append(header);

        builder.appendAlignment(AlignmentPosition.Left);
        // The date and time line is fixed text. It does not read the clock.
        byte[] info = ("Date:MM/DD/YYYY    Time:HH:MM PM\n" +
                "--------------------------------\n\n").getBytes(encoding);
        builder.append(info);
        byte[] legend = ("Description    Quantity    Total\n").getBytes(encoding);
        builder.append(legend);

        // Each item line is the name, quantity and price joined by single spaces, with no column
        // padding. The total adds each item's price once whatever the quantity, so items priced
        // 2.5 and 4.0 give 6.5, printed in Java's default double format as "6.5".
        double total = 0;
        for (OrderItemReceiptModel currentValue : orderReceiptModel.getOrderItemReceiptModels()) {
            String itemName = currentValue.getItemName();
            String itemQuantity = currentValue.getItemQuantity() + "";
            double itemPrice = currentValue.getItemPrice();
            byte[] item = (itemName + " " + itemQuantity + " " + itemPrice + "\n").getBytes(encoding);
            builder.append(item);
            total += currentValue.getItemPrice();
        }
        // The tax line is fixed at 0.00. Subtotal and total print the same summed value.
        byte[] footer = ("\nSubtotal                " + total + "\n" +
                "Tax                         0.00\n" +
                "--------------------------------\n").getBytes(encoding);
        builder.append(footer);
        builder.append("Total     ".getBytes(encoding));
        // appendMultiple with 2 and 2 prints the total at double width and double height.
        builder.appendMultiple(("  \u00a3" + total + "\n").getBytes(encoding), 2, 2);

        byte[] footer1 = ("--------------------------------\n\n" +
                "Charge\n" +
                total + "\n\n").getBytes(encoding);
        builder.append(footer1);

        // The return notice uses inverted text for its heading and underlines the day count. It is
        // identical in every text receipt here.
        builder.appendInvert("Refunds and Exchanges\n".getBytes(encoding));
        builder.append("Within ".getBytes(encoding));
        builder.appendUnderLine("30 days".getBytes(encoding));
        builder.append(" with receipt\n".getBytes(encoding));
        builder.append("And tags attached\n\n".getBytes(encoding));

        builder.appendAlignment(AlignmentPosition.Center);

        Charset barcodeEncoding = Charset.forName("US-ASCII");

        byte[] barcodeData = "{BStar.".getBytes(barcodeEncoding);

        // Code128 barcode with width mode 2, height 40, and the readable text printed with it
        // (last argument true).
        builder.appendBarcode(barcodeData, BarcodeSymbology.Code128, BarcodeWidth.Mode2, 40, true);
    }

    /**
     * Writes a fixed 3-inch text receipt. It has the same section order as the 2-inch path, but
     * every line, price and total is literal text, and neither the session nor the order model is
     * read.
     */
    @Override
    public void append3inchTextReceiptData(ICommandBuilder builder, boolean utf8) {
        Charset encoding;

        if (utf8) {
            encoding = Charset.forName("UTF-8");
            builder.appendCodePage(CodePageType.UTF8);
        } else {
            encoding = Charset.forName("US-ASCII");
            builder.appendCodePage(CodePageType.CP998);
        }

        // USA international character set, unlike the UK setting on the 2-inch path.
        builder.appendInternational(InternationalType.USA);

        builder.appendCharacterSpace(0);

        String title = "Star Clothing Boutique\n" +
                "123 Star Road\n" +
                "City, State 12345\n\n";

        byte[] header = title.getBytes(encoding);

        builder.appendAlignment(AlignmentPosition.Center);
        builder.append(header);

        builder.appendAlignment(AlignmentPosition.Left);
        byte[] info = ("Date:MM/DD/YYYY                    Time:HH:MM PM\n" +
                "------------------------------------------------\n\n").getBytes(encoding);
        builder.append(info);

        String mainbody = "SKU               Description              Total\n" +
                "300678566         PLAIN T-SHIRT            10.99\n" +
                "300692003         BLACK DENIM              29.99\n" +
                "300651148         BLUE DENIM               29.99\n" +
                "300642980         STRIPED DRESS            49.99\n" +
                "300638471         BLACK BOOTS              35.99\n\n" +
                "Subtotal                                  156.95\n" +
                "Tax                                         0.00\n" +
                "------------------------------------------------\n";

        byte[] mainBody = mainbody.getBytes(encoding);

        // The "SALE" heading is emphasised and written before the fixed item table.
        builder.appendEmphasis("SALE\n".getBytes(encoding));

        builder.append(mainBody);

        builder.append("Total                       ".getBytes(encoding));
        // Only the total amount is enlarged to double width and height. The label before it prints
        // at normal size.
        builder.appendMultiple("   $156.95\n".getBytes(encoding), 2, 2);

        byte[] footer = ("------------------------------------------------\n\n" +
                "Charge\n" +
                "156.95\n" +
                "Visa XXXX-XXXX-XXXX-0123\n\n").getBytes(encoding);
        builder.append(footer);

        builder.appendInvert("Refunds and Exchanges\n".getBytes(encoding));
        builder.append("Within ".getBytes(encoding));
        builder.appendUnderLine("30 days".getBytes(encoding));
        builder.append(" with receipt\n".getBytes(encoding));
        builder.append("And tags attached\n\n".getBytes(encoding));

        builder.appendAlignment(AlignmentPosition.Center);

        Charset barcodeEncoding = Charset.forName("US-ASCII");

        byte[] barcodeData = "{BStar.".getBytes(barcodeEncoding);

        builder.appendBarcode(barcodeData, BarcodeSymbology.Code128, BarcodeWidth.Mode2, 40, true);
    }

    /**
     * Same fixed receipt as the 3-inch text version, with column spacing widened to the longer
     * 4-inch line.
     */
    @Override
    public void append4inchTextReceiptData(ICommandBuilder builder, boolean utf8) {
        Charset encoding;

        if (utf8) {
            encoding = Charset.forName("UTF-8");
            builder.appendCodePage(CodePageType.UTF8);
        } else {
            encoding = Charset.forName("US-ASCII");
            builder.appendCodePage(CodePageType.CP998);
        }

        builder.appendInternational(InternationalType.USA);

        builder.appendCharacterSpace(0);

        String title = "Star Clothing Boutique\n" +
                "123 Star Road\n" +
                "City, State 12345\n\n";

        byte[] header = title.getBytes(encoding);

        builder.appendAlignment(AlignmentPosition.Center);
        builder.append(header);

        builder.appendAlignment(AlignmentPosition.Left);
        byte[] info = ("Date:MM/DD/YYYY                                         Time:HH:MM PM\n" +
                "---------------------------------------------------------------------\n\n").getBytes(encoding);
        builder.append(info);

        String mainbody = "SKU                        Description                          Total\n" +
                "300678566                  PLAIN T-SHIRT                        10.99\n" +
                "300692003                  BLACK DENIM                          29.99\n" +
                "300651148                  BLUE DENIM                           29.99\n" +
                "300642980                  STRIPED DRESS                        49.99\n" +
                "300638471                  BLACK BOOTS                          35.99\n\n" +
                "Subtotal                                                       156.95\n" +
                "Tax                                                              0.00\n" +
                "---------------------------------------------------------------------\n";

        byte[] mainBody = mainbody.getBytes(encoding);

        builder.appendEmphasis("SALE\n".getBytes(encoding));

        builder.append(mainBody);

        builder.append("Total                                            ".getBytes(encoding));
        builder.appendMultiple("   $156.95\n".getBytes(encoding), 2, 2);

        byte[] footer = ("---------------------------------------------------------------------\n\n" +
                "Charge\n" +
                "156.95\n" +
                "Visa XXXX-XXXX-XXXX-0123\n\n").getBytes(encoding);
        builder.append(footer);

        builder.appendInvert("Refunds and Exchanges\n".getBytes(encoding));
        builder.append("Within ".getBytes(encoding));
        builder.appendUnderLine("30 days".getBytes(encoding));
        builder.append(" with receipt\n".getBytes(encoding));
        builder.append("And tags attached\n\n".getBytes(encoding));

        builder.appendAlignment(AlignmentPosition.Center);

        Charset barcodeEncoding = Charset.forName("US-ASCII");

        byte[] barcodeData = "{BStar.".getBytes(barcodeEncoding);

        builder.appendBarcode(barcodeData, BarcodeSymbology.Code128, BarcodeWidth.Mode2, 40, true);
    }


    /**
     * Builds a fixed-text 2-inch raster receipt. The whole monospace string is passed, with text
     * size 22 and width 384, to the inherited createBitmapFromText.
     */
    @Override
    public Bitmap create2inchRasterReceiptImage() {
        String textToPrint = "" +
                "   Star Clothing Boutique\n" +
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

        // Monospace keeps the space-padded columns aligned in the bitmap.
        int textSize = 22;

        Typeface typeface = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);

        int width = 384;

        return createBitmapFromText(textToPrint, textSize, width, typeface);
    }

    /**
     * Fixed-text 4-inch raster receipt, rendered the same way with text size 23 and width 832.
     */
    @Override
    public Bitmap create4inchRasterReceiptImage() {
        String textToPrint = "" +
                "                   Star Clothing Boutique\n" +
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

        int textSize = 23;

        Typeface typeface = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);

        int width = 832;

        return createBitmapFromText(textToPrint, textSize, width, typeface);
    }

    /**
     * Returns the coupon drawable decoded from resources. BitmapFactory returns null when the
     * resource cannot be decoded.
     */
    @Override
    public Bitmap createCouponImage(Resources res) {
        Bitmap imageToPrint = BitmapFactory.decodeResource(res, R.drawable.coupon_image);

        return imageToPrint;
    }

    /**
     * Fixed-text raster receipt for the ESC/POS 3-inch format, rendered in monospace at text size
     * 24 and width 512. A leading newline adds a blank line at the top.
     */
    @Override
    public Bitmap createEscPos3inchRasterReceiptImage() {
        String textToPrint = "" +
                "\n      Star Clothing Boutique\n" +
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

        int textSize = 24;

        Typeface typeface = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);

        int width = 512;

        return createBitmapFromText(textToPrint, textSize, width, typeface);
    }

    /**
     * Fixed-text ESC/POS 3-inch receipt with the same structure as the other text receipts. The
     * column spacing is tuned to its line length, and the title starts with a newline.
     */
    @Override
    public void appendEscPos3inchTextReceiptData(ICommandBuilder builder, boolean utf8) {
        Charset encoding;
        if (utf8) {
            encoding = Charset.forName("UTF-8");
            builder.appendCodePage(CodePageType.UTF8);
        } else {
            encoding = Charset.forName("US-ASCII");
            builder.appendCodePage(CodePageType.CP998);
        }

        builder.appendInternational(InternationalType.USA);

        builder.appendCharacterSpace(0);

        // Header
        String title = "\nStar Clothing Boutique\n" +
                "123 Star Road\n" +
                "City, State 12345\n\n";
        byte[] header = title.getBytes(encoding);
        builder.appendAlignment(AlignmentPosition.Center);
        builder.append(header);
        builder.appendAlignment(AlignmentPosition.Left);
        byte[] info = ("Date:MM/DD/YYYY              Time:HH:MM PM\n" +
                "------------------------------------------\n\n").getBytes(encoding);
        builder.append(info);

        // Body
        String mainbody =
                "SKU            Description           Total\n" +
                        "300678566      PLAIN T-SHIRT         10.99\n" +
                        "300692003      BLACK DENIM           29.99\n" +
                        "300651148      BLUE DENIM            29.99\n" +
                        "300642980      STRIPED DRESS         49.99\n" +
                        "300638471      BLACK BOOTS           35.99\n\n" +
                        "Subtotal                            156.95\n" +
                        "Tax                                   0.00\n" +
                        "------------------------------------------\n";
        byte[] mainBody = mainbody.getBytes(encoding);
        builder.appendEmphasis("SALE \n".getBytes(encoding));
        builder.append(mainBody);
        builder.append("Total                 ".getBytes(encoding));
        builder.appendMultiple("   $156.95\n".getBytes(encoding), 2, 2);
        byte[] footer = ("------------------------------------------\n\n" +
                "Charge\n" +
                "156.95\n" +
                "Visa XXXX-XXXX-XXXX-0123\n\n").getBytes(encoding);
        builder.append(footer);

        // Footer
        builder.appendInvert("Refunds and Exchanges\n".getBytes(encoding));
        builder.append("Within ".getBytes(encoding));
        builder.appendUnderLine("30 days".getBytes(encoding));
        builder.append(" with receipt\n".getBytes(encoding));
        builder.append("And tags attached\n\n".getBytes(encoding));
        builder.appendAlignment(AlignmentPosition.Center);
        Charset barcodeEncoding = Charset.forName("US-ASCII");
        byte[] barcodeData = "{BStar.".getBytes(barcodeEncoding);
        builder.appendBarcode(barcodeData, BarcodeSymbology.Code128, BarcodeWidth.Mode2, 40, true);
    }

    /**
     * Fixed-text dot-impact 3-inch receipt. Unlike the other text paths, the total is part of the
     * plain body rather than enlarged, and the output ends after the underlined return notice with
     * no barcode.
     */
    @Override
    public void appendDotImpact3inchTextReceiptData(ICommandBuilder builder, boolean utf8) {
        Charset encoding;
        if (utf8) {
            encoding = Charset.forName("UTF-8");
            builder.appendCodePage(CodePageType.UTF8);
        } else {
            encoding = Charset.forName("US-ASCII");
            builder.appendCodePage(CodePageType.CP998);
        }

        builder.appendInternational(InternationalType.USA);
        builder.appendCharacterSpace(0);

        // Header
        String title = "Star Clothing Boutique\n" +
                "123 Star Road\n" +
                "City, State 12345\n\n";
        byte[] header = title.getBytes(encoding);
        builder.appendAlignment(AlignmentPosition.Center);
        builder.append(header);
        builder.appendAlignment(AlignmentPosition.Left);
        byte[] info = ("Date:MM/DD/YYYY              Time:HH:MM PM\n" +
                "------------------------------------------\n\n").getBytes(encoding);
        builder.append(info);

        // Body
        String mainbody =
                "SKU             Description          Total\n" +
                        "300678566       PLAIN T-SHIRT        10.99\n" +
                        "300692003       BLACK DENIM          29.99\n" +
                        "300651148       BLUE DENIM           29.99\n" +
                        "300642980       STRIPED DRESS        49.99\n" +
                        "300638471       BLACK BOOTS          35.99\n\n" +
                        "Subtotal                            156.95\n" +
                        "Tax                                   0.00\n" +
                        "------------------------------------------\n" +
                        "Total                              $156.95\n" +
                        "------------------------------------------\n\n" +
                        "Charge\n" +
                        "156.95\n" +
                        "Visa XXXX-XXXX-XXXX-0123\n\n";
        byte[] mainBody = mainbody.getBytes(encoding);
        builder.appendEmphasis("SALE \n".getBytes(encoding));
        builder.append(mainBody);

        // Footer
        builder.appendInvert("Refunds and Exchanges\n".getBytes(encoding));

        builder.append("Within ".getBytes(encoding));
        builder.appendUnderLine("30 days".getBytes(encoding));
        builder.append(" with receipt\n".getBytes(encoding));
    }

    /**
     * Writes a fixed three-line text label. The lines are separated by unit feeds, and all of them
     * print at double height.
     */
    @Override
    public void appendTextLabelData(ICommandBuilder builder, boolean utf8) {
        Charset encoding;
        if (utf8) {
            encoding = Charset.forName("UTF-8");
            builder.appendCodePage(CodePageType.UTF8);
        } else {
            encoding = Charset.forName("US-ASCII");
            builder.appendCodePage(CodePageType.CP998);
        }

        builder.appendInternational(InternationalType.USA);
        builder.appendCharacterSpace(0);

        // Feeds 40 units before the first line. Each later line break is a 64-unit feed rather
        // than a newline character.
        builder.appendUnitFeed(40);

        // Double height stays in effect for every following line until it is set back to 1 at the
        // end. Any caller appending after this method therefore starts at normal height.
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
     * Returns the fixed three-line label text that appendPasteTextLabelData can print.
     */
    @Override
    public String createPasteTextLabelString() {
        String labelText =
                "Star Micronics America, Inc.\n" +
                        "65 Clyde Road Suite G\n" +
                        "Somerset, NJ 08873-3485 U.S.A";

        return labelText;
    }

    /**
     * Prints caller-supplied label text after setting the same code page, USA character set and
     * zero character spacing as the other text paths. The text is encoded with the matching
     * charset and appended as is.
     */
    @Override
    public void appendPasteTextLabelData(ICommandBuilder builder, String labelText, boolean utf8) {
        Charset encoding;
        if (utf8) {
            encoding = Charset.forName("UTF-8");
            builder.appendCodePage(CodePageType.UTF8);
        } else {
            encoding = Charset.forName("US-ASCII");
            builder.appendCodePage(CodePageType.CP998);
        }

        builder.appendInternational(InternationalType.USA);
        builder.appendCharacterSpace(0);

        builder.append(labelText.getBytes(encoding));
    }


}
