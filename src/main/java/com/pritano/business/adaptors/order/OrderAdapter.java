/*
 * Binds a list of order records to a RecyclerView. It draws either a full row, with status
 * colours, action buttons, countdowns and section date headers, or a compact tile with the order
 * number and table names. A constructor flag fixes which of the two is used, and
 * onCreateViewHolder and onBindViewHolder both branch on that same flag. Button taps do no work
 * here: they log the action and hand the order id, a new status and the row's progress bar to the
 * host through IMethodPrinterListener. Shared state carries across binds: the last bound position
 * used for section headers, and the tab names read when holders are created. A date filter swaps
 * the bound list in place.
 */
package com.pritano.business.adaptors.order;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.DatabaseHandler.PrintOrderLocalDB;
import com.pritano.business.R;
import com.pritano.business.controller.GlobalClass;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.OrderModel;
import com.pritano.business.model.TableModels.ReservedTableModel;
import com.pritano.business.networkmanager.RemoteDbHandler;
import com.pritano.business.view.order.Order;
import com.pritano.business.view.order.OrderDetail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Keeps two list references. data is what rows are drawn from and what getItemCount counts.
 * itemsFiltered is what the filter always searches. Both start as the same list object passed to
 * the constructor.
 */
public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * Rows are drawn from this list. It is public, and publishResults replaces it with each filter
     * result, so a reference taken before filtering keeps pointing at the previous list while the
     * adapter shows the new one.
     */
    public ArrayList<OrderModel> data;
    /**
     * Used for resources, toasts, starting OrderDetail and reading the application's settings; the
     * settings reads cast its application context to GlobalClass.
     */
    private Context activity;
    /**
     * Receives every action a row triggers: print, status change, email, add-time and the close
     * request after a bind failure.
     */
    private IMethodPrinterListener listener;
    /**
     * Ids of orders already printed. Entries are Integer and are compared against int order ids
     * with ==, which unboxes them, so the test compares values rather than object identity.
     */
    private List<Integer> printOrderLocalDBModelList;
    private PrintOrderLocalDB printOrderLocalDB;
    /**
     * When true, the print button stays available for Accepted and DineIn orders dated after
     * today; complete and card buttons are still hidden for those orders either way.
     */
    private boolean isFutureOrderPrint;
    private RemoteDbHandler remoteDbHandler;
    /**
     * The list the constructor received. Every filter query runs against it, so a new query never
     * narrows an earlier result, and an empty query restores it.
     */
    private ArrayList<OrderModel> itemsFiltered;
    /**
     * Scratch value written during each full-row bind and read only within that same bind; it
     * means nothing between binds.
     */
    private Date sectionDateValue;
    /**
     * Starts as the constructor argument and is then overwritten with the position of the most
     * recent successful bind, full or compact. The section-header code compares the current
     * position with it to tell whether rows are being bound above or below the last one.
     */
    private int pos;
    /**
     * Size of the last filter result. It is written in performFiltering, which Filter runs on a
     * worker thread, so a read right after calling filter() may still return the previous count.
     */
    private int filteredOrderCount = 0;
    /**
     * Enables separate Cash and Card complete buttons, but only for orders whose stored payment
     * type is exactly Cash.
     */
    private boolean isCashCardSplit = false;
    /**
     * Main tab names from the app settings, refreshed each time a holder is created. Index 1
     * labels the confirm button and index 2 labels the complete button; an empty list falls back
     * to fixed labels.
     */
    private List<String> tabsNamesList = new ArrayList<>();
    /**
     * Picks the row style for the whole adapter: true gives the full ViewHolder row, false the
     * compact ViewHolderSmall tile. It is only set in the constructor, and the bind casts the
     * holder to whichever class this flag picks.
     */
    private boolean isDineInOrdersInListWithoutGrid = false;
    /**
     * Session settings are read on every bind rather than cached, so a setting change shows up the
     * next time a row is rebound.
     */
    private SessionManager session;
    private boolean checkIfTablet = false;
    private boolean checkIfLargeTablet = false;
    private boolean checkIfExtraLargeTablet = false;

    /**
     * data and itemsFiltered are set to the same list object, not a copy, so until the first
     * filter result is published both names refer to the caller's list. The print database and the
     * remote handler come from their getInstance methods. The three device-size flags are computed
     * once here.
     */
    public OrderAdapter(Context activity, ArrayList<OrderModel> data, IMethodPrinterListener listener, List<Integer> printOrderLocalDBModelList,
                        boolean isFutureOrderPrint, int pos, boolean isCashCardSplit, boolean isDineInOrdersInListWithoutGrid,
                        SessionManager session) {
        this.activity = activity;
        this.data = data;
        this.itemsFiltered = data;
        this.listener = listener;
        this.printOrderLocalDBModelList = printOrderLocalDBModelList;
        this.isFutureOrderPrint = isFutureOrderPrint;
        this.isCashCardSplit = isCashCardSplit;
        this.remoteDbHandler = RemoteDbHandler.getInstance(activity);
        this.pos = pos;
        this.isDineInOrdersInListWithoutGrid = isDineInOrdersInListWithoutGrid;
        this.session = session;
        checkIfTablet = new Helper().isTablet(activity);
        checkIfLargeTablet = new Helper().isLargeTablet(activity);
        checkIfExtraLargeTablet = new Helper().isExtraLargeTablet(activity);
        printOrderLocalDB = PrintOrderLocalDB.getInstance(activity);
    }

    /**
     * Empties whatever list data currently points to. Before any filter result is published, that
     * list is also itemsFiltered, so clearing it leaves later filter queries with nothing to
     * search. After a non-empty query has been published, only the filtered copy is emptied.
     */
    public void clearAdapter() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the count stored by the last completed performFiltering, or zero if nothing has been
     * filtered yet.
     */
    public int getFilteredOrderCount() {
        return filteredOrderCount;
    }

    /**
     * Inflates a layout chosen by the row-style flag and, in both branches, refreshes
     * tabsNamesList from the application's settings. The viewType argument is not read;
     * getItemViewType already gives each position its own type.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (isDineInOrdersInListWithoutGrid) {
            View v = null;
            try {
                // On a SUNMI device, a session flag chooses between the small and the large SUNMI
                // row. Any exception from that check or from inflating falls back to the standard
                // row layout, so a holder is always produced.
                if (Helper.isSUNMI()) {
                    if (session.getShowSmallSunmiItemOnOrders()) {
                        // Inflating with a null parent means the layout_ attributes on the row's
                        // root element are not applied to the row.
                        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.orders_row_sunmi, null);
                    } else {
                        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.orders_row_sunmi_large, null);
                    }
                } else {
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.orders_row, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.orders_row, null);
            }
            ViewHolder viewHolder = new ViewHolder(v);
            try {
                // Each level of the settings chain is checked for null; if any level is missing,
                // tabsNamesList keeps its previous value, which is an empty list until settings
                // first load. A failure in the cast or the calls is caught and only printed.
                if (((GlobalClass) activity.getApplicationContext()).getSettingsModel() != null) {
                    if (((GlobalClass) activity.getApplicationContext()).getSettingsModel().getOrderSettings() != null) {
                        if (((GlobalClass) activity.getApplicationContext()).getSettingsModel().getOrderSettings().getMainTabs() != null) {
                            tabsNamesList = ((GlobalClass) activity.getApplicationContext()).getSettingsModel().getOrderSettings().getMainTabs();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return viewHolder;
        } else {
            // The compact tile uses one layout for every device. It refreshes tabsNamesList the
            // same way the full row does, although the tile bind never reads it.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.orders_row_small, null);
            ViewHolderSmall viewHolderSmall = new ViewHolderSmall(v);
            try {
                if (((GlobalClass) activity.getApplicationContext()).getSettingsModel() != null) {
                    if (((GlobalClass) activity.getApplicationContext()).getSettingsModel().getOrderSettings() != null) {
                        if (((GlobalClass) activity.getApplicationContext()).getSettingsModel().getOrderSettings().getMainTabs() != null) {
                            tabsNamesList = ((GlobalClass) activity.getApplicationContext()).getSettingsModel().getOrderSettings().getMainTabs();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return viewHolderSmall;
        }
    }

    /**
     * Fills one row from data.get(position). Everything runs inside one try. Any exception not
     * caught by an inner block ends in listener.closeActivity(); examples are a null status,
     * category or customer name reaching equals. Click handlers capture this bind's position and
     * read data when tapped, so they act on whatever order sits at that index at tap time.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        try {
            if (isDineInOrdersInListWithoutGrid) {
                ViewHolder newHolder = ((ViewHolder) holder);

                String postCodeString = "";

                // Section header is shown where the delivery date changes between rows
                Date dateToCompare = getDateOnly(data.get(position).getDeliveryTime());
                // Both branches below end by comparing this row's date with the row above it.
                // Binding upward (position < pos) puts this row's date in sectionDateValue and the
                // previous row's in dateToCompare; binding downward swaps the roles. Example, rows
                // dated A, A, B bound downward: at position 2, sectionDateValue is A and
                // dateToCompare is B. They differ, so the header shows B.
                if (position == 0) {
                    sectionDateValue = getDateOnly(data.get(position).getDeliveryTime());
                } else if (position < pos) {
                    sectionDateValue = getDateOnly(data.get(position).getDeliveryTime());
                    dateToCompare = getDateOnly(data.get(position - 1).getDeliveryTime());
                } else {
                    sectionDateValue = getDateOnly(data.get(position - 1).getDeliveryTime());
                }
                // If either date is missing or unparseable, the header's visibility is left as it
                // was from the holder's last bind.
                if (dateToCompare != null && sectionDateValue != null) {
                    if (position == 0) {
                        newHolder.tvSectionDate.setText(Helper.formatSectionDateForOrder(sectionDateValue));
                        newHolder.tvSectionDate.setVisibility(View.VISIBLE);
                    } else {
                        // after or before makes this a strict inequality test on the two midnight
                        // dates, so rows on the same day hide the header. In both directions the
                        // text shown is this row's own date.
                        if (dateToCompare.after(sectionDateValue) || dateToCompare.before(sectionDateValue)) {
                            if (position < pos) {
                                newHolder.tvSectionDate.setText(Helper.formatSectionDateForOrder(sectionDateValue));
                            } else {
                                newHolder.tvSectionDate.setText(Helper.formatSectionDateForOrder(dateToCompare));
                            }
                            newHolder.tvSectionDate.setVisibility(View.VISIBLE);
                        } else {
                            newHolder.tvSectionDate.setVisibility(View.GONE);
                        }
                    }
                }
                // The postcode is appended to the customer name only when it is non-blank and not
                // the text null. Example: "xy1 2z " becomes " - XY12Z" after trimming, uppercasing
                // and removing spaces.
                if (data.get(position).getPostcode() != null) {
                    if (!data.get(position).getPostcode().trim().isEmpty() && !data.get(position).getPostcode().trim().equals("null")) {
                        postCodeString = " - " + data.get(position).getPostcode().trim().toUpperCase().replace(" ", "");
                    }
                }

                // The raw schedule text is set first, so it stays shown when the split below does
                // not apply or throws.
                newHolder.postedDate.setText(data.get(position).getOrderSchedule());

                // A three-part schedule is shown by its first two parts only
                try {
                    String orderSchedule = data.get(position).getOrderSchedule();
                    if (orderSchedule != null && !orderSchedule.trim().replace(" ", "").isEmpty() && orderSchedule.contains("-")) {
                        // Only exactly three dash-separated parts are shortened. Example: "A - B -
                        // C" shows as "A - B". A schedule with two or four parts is shown
                        // unchanged.
                        String[] scheduleParts = orderSchedule.split("-");
                        if (scheduleParts.length == 3) {
                            newHolder.postedDate.setText(scheduleParts[0].trim() + " - " + scheduleParts[1].trim());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                newHolder.username.setText(data.get(position).getFK_CustomerEmail_Orders());
                newHolder.customerName.setText(data.get(position).getCustomerName() + postCodeString);
                // The tint is reset to black on every bind; only the Rejected branch switches it
                // to white.
                newHolder.progressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.BLACK));
                // Accepted orders flagged isCardOverCounter show the label CardOverCounter instead
                // of their stored payment type. Other statuses always show the stored type.
                String orderPaymentType = data.get(position).getPaymentType();
                if (data.get(position).getOrderStatus().equals("Accepted")) {
                    if (data.get(position).isCardOverCounter()) {
                        orderPaymentType = "CardOverCounter";
                    }
                }
                newHolder.paymentType.setText(orderPaymentType);
                // The bill is formatted to two decimals with String.format, which uses the
                // device's default locale for the decimal mark.
                newHolder.orderBill.setText("\u00a3" + String.format("%.2f", data.get(position).getOrderBill()));
                String paymentType = data.get(position).getPaymentType();
                if (paymentType != null) {
                    if (!paymentType.trim().replace(" ", "").isEmpty()) {
                        // A payment type of split, in any letter case and trimmed, replaces the
                        // bill with card and cash parts. Business checkouts take the EPOS amounts,
                        // others the online amounts. For card 12.5 and cash 7.5, the text shows
                        // 12.50 and then 7.50.
                        if (paymentType.trim().toLowerCase().equals("split")) {
                            boolean isBussiness = data.get(position).isBusinessCheckout();
                            double cardAmount = (isBussiness ? data.get(position).getEPOS_CardAmount() : data.get(position).getOnlineCardAmount());
                            double cashAmount = (isBussiness ? data.get(position).getEPOS_CashAmount() : data.get(position).getOnlineCashAmount());
                            newHolder.orderBill.setText("\ud83d\udcb3 \u00a3" + String.format("%.2f", cardAmount) + " - \ud83d\udcb5 \u00a3" + String.format("%.2f", cashAmount));
                        }
                    }
                }
                // With simple ordering on, a zero or negative bill is made INVISIBLE, which keeps
                // its space. The simple-ordering block at the end of this branch later sets new
                // text on the bill and makes it visible.
                if (session.getSimpleOrderingEnabled()) {
                    if (data.get(position).getOrderBill() > 0) {
                        newHolder.orderBill.setVisibility(View.VISIBLE);
                    } else {
                        newHolder.orderBill.setVisibility(View.INVISIBLE);
                    }
                }
                newHolder.deliveryType.setText(data.get(position).getOrderType());
                // A customer name stored as the text null hides the name view, postcode suffix
                // included.
                if (data.get(position).getCustomerName().equals("null")) {
                    newHolder.customerName.setVisibility(View.GONE);
                } else {
                    newHolder.customerName.setVisibility(View.VISIBLE);
                }

                // Non-empty product, recipe and offer categories are joined with commas, and one
                // trailing comma is cut. Example: product A with empty recipe and offer gives "A,"
                // and then "A". Product A, recipe B and offer C give "A,B,C".
                String orderSubCat = "";
                if (!data.get(position).getProductCategory().equals("")) {
                    orderSubCat = data.get(position).getProductCategory() + ",";
                }
                if (!data.get(position).getRecipeCategory().equals("")) {
                    orderSubCat += data.get(position).getRecipeCategory() + ",";
                }
                if (!data.get(position).getOfferCategory().equals("")) {
                    orderSubCat += data.get(position).getOfferCategory();
                }
                if (orderSubCat.endsWith(",")) {
                    orderSubCat = orderSubCat.substring(0, orderSubCat.length() - 1);
                }
                newHolder.category.setText(orderSubCat);

                newHolder.orderId.setText(String.format("%s", String.valueOf(data.get(position).getOrderId())));

                // These colours are reset on every bind because the status branches below set only
                // some views. Without the reset, a holder rebound after a status change would keep
                // colours from its previous status.
                newHolder.username.setTextColor(activity.getResources().getColor(R.color.white));
                newHolder.postedDate.setTextColor(activity.getResources().getColor(R.color.white));
                newHolder.customerName.setTextColor(activity.getResources().getColor(R.color.white));
                newHolder.category.setTextColor(activity.getResources().getColor(R.color.redColor));
                // A timer left from a previous bind of this holder is cancelled first, so it stops
                // writing into views that now show a different state.
                if (newHolder.updateTimer != null) {
                    newHolder.updateTimer.cancel();
                    newHolder.updateTimer = null;
                }

                // The status string selects one of seven branches by exact match. A status
                // matching none of them leaves background, buttons and timers as they were from
                // the holder's last bind.
                if (data.get(position).getOrderStatus().equals("Completed")) {

                    // Completed orders get the archive button and a white print icon. The archive
                    // button opens a confirmation popup instead of changing the status directly.
                    // The card button and both timer views are hidden.
                    newHolder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.completed));

                    newHolder.orderId.setTextColor(activity.getResources().getColor(R.color.headingColor));
                    newHolder.customerName.setTextColor(activity.getResources().getColor(R.color.headingColor));
                    newHolder.postedDate.setTextColor(activity.getResources().getColor(R.color.headingColor));
                    newHolder.deliveryType.setTextColor(activity.getResources().getColor(R.color.headingColor));
                    newHolder.username.setTextColor(activity.getResources().getColor(R.color.headingColor));
                    newHolder.paymentType.setTextColor(activity.getResources().getColor(R.color.headingColor));
                    newHolder.orderBill.setTextColor(activity.getResources().getColor(R.color.headingColor));

                    newHolder.completeButton.setBackgroundResource(R.drawable.rounded_archive_button);
                    newHolder.completeButton.setText("Archive");
                    newHolder.completeButton.setVisibility(View.VISIBLE);
                    newHolder.printButton.setImageResource(R.drawable.print_order_icon5_white);
                    newHolder.printButton.setVisibility(View.VISIBLE);
                    newHolder.cardButton.setVisibility(View.GONE);


                    newHolder.chronometer.setVisibility(View.GONE);
                    newHolder.remainingTimeTV.setVisibility(View.GONE);

                    newHolder.completeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                showArchiveOrRemoveOrderPopUp(position, "Archive", newHolder);
                                Helper.appendLogText("Orders - Completed Orders - Order# " + data.get(position).getOrderId() + "\nARCHIVE Button Clicked - User can now see a confirmation popup.");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // For Table orders, the schedule text is replaced with the reserved tables.
                    // Names are joined by ", " with "." after the last, and a table with an empty
                    // name uses its id. Example: names "A" and "" with ids 3 and 7 give "Table: A,
                    // 7.". A null list or an exception gives Table No. N/A.
                    if (data.get(position).getOrderType() != null) {
                        if (!data.get(position).getOrderType().trim().isEmpty()) {
                            if (data.get(position).getOrderType().trim().equals("Table")) {
                                if (data.get(position).getReservedTableModelList() != null) {
                                    try {
                                        String tableNos = "";
                                        for (int i = 0; i < data.get(position).getReservedTableModelList().size(); i++) {
                                            int tableId = data.get(position).getReservedTableModelList().get(i).getTableId();
                                            String tableName = data.get(position).getReservedTableModelList().get(i).getTableName().trim();
                                            if (!data.get(position).getReservedTableModelList().get(i).getTableName().isEmpty()) {
                                                tableNos = tableNos + tableName + (i == data.get(position).getReservedTableModelList().size() - 1 ? "." : ", ");
                                            } else {
                                                tableNos = tableNos + tableId + (i == data.get(position).getReservedTableModelList().size() - 1 ? "." : ", ");
                                            }
                                        }

                                        if (tableNos.trim().isEmpty()) {
                                            newHolder.postedDate.setText("Table No. N/A");
                                        } else {
                                            newHolder.postedDate.setText("Table: " + tableNos);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        newHolder.postedDate.setText("Table No. N/A");
                                    }
                                } else {
                                    newHolder.postedDate.setText("Table No. N/A");
                                }
                            }
                        }
                    }
                } else if (data.get(position).getOrderStatus().equals("Ready")) {
                    // Ready and InPreparation look the same: processing background, no complete
                    // button and no timers. Print and card button visibility are not set in these
                    // branches, so they keep what the holder last had.
                    newHolder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.processing));
                    newHolder.orderId.setTextColor(activity.getResources().getColor(R.color.headingColor));

                    newHolder.completeButton.setVisibility(View.GONE);

                    newHolder.chronometer.setVisibility(View.GONE);
                    newHolder.remainingTimeTV.setVisibility(View.GONE);

                } else if (data.get(position).getOrderStatus().equals("InPreparation")) {
                    newHolder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.processing));
                    newHolder.orderId.setTextColor(activity.getResources().getColor(R.color.headingColor));

                    newHolder.completeButton.setVisibility(View.GONE);

                    newHolder.chronometer.setVisibility(View.GONE);
                    newHolder.remainingTimeTV.setVisibility(View.GONE);

                } else if (data.get(position).getOrderStatus().equals("Accepted")) {
                    // Accepted orders show a complete button and, when cash and card are split, a
                    // card button; both report Completed. Which buttons are visible depends on the
                    // delivery day, and a countdown runs for orders due today.
                    newHolder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.pending));
                    newHolder.orderId.setTextColor(activity.getResources().getColor(R.color.headingColor));
                    newHolder.customerName.setTextColor(activity.getResources().getColor(R.color.headingColor));
                    newHolder.deliveryType.setTextColor(activity.getResources().getColor(R.color.headingColor));
                    newHolder.postedDate.setTextColor(activity.getResources().getColor(R.color.headingColor));
                    newHolder.username.setTextColor(activity.getResources().getColor(R.color.headingColor));
                    newHolder.paymentType.setTextColor(activity.getResources().getColor(R.color.headingColor));
                    newHolder.orderBill.setTextColor(activity.getResources().getColor(R.color.headingColor));

                    newHolder.printButton.setImageResource(R.drawable.print_order_icon5);
                    newHolder.chronometer.setVisibility(View.GONE);
                    newHolder.remainingTimeTV.setVisibility(View.GONE);

                    // TimeZone.setDefault changes the default zone for the whole process. This
                    // date handling, and every later parse and format in the app, therefore uses
                    // London time.
                    TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
                    // Only hours, minutes and seconds are cleared, so currentTime keeps the
                    // current milliseconds, while parsed delivery dates have zero milliseconds.
                    Date currentTime = Calendar.getInstance().getTime();
                    currentTime.setHours(0);
                    currentTime.setMinutes(0);
                    currentTime.setSeconds(0);
                    String orderDateAndTime = data.get(position).getDeliveryTime();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);

                    // Complete sends Completed with NOT_CARD, and the card handler below sends the
                    // same status with CARD, differing only in that last argument. Both handlers
                    // are attached before the date check; hiding a button later only affects
                    // whether it can be tapped.
                    newHolder.completeButton.setOnClickListener(v -> {
                        try {
                            Helper.appendLogText("Orders - Confirmed Orders - Order# " + data.get(position).getOrderId() + "\nComplete Button Clicked.");
                            newHolder.progressBar.setVisibility(View.VISIBLE);
                            listener.callUpdateOrderStatusWithIdAndStatus(data.get(position).getOrderId(), "Completed", newHolder.btnLayout, newHolder.progressBar, data.get(position).getPaymentType(), "NOT_CARD");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });

                    newHolder.cardButton.setOnClickListener(v -> {
                        try {
                            Helper.appendLogText("Orders - Confirmed Orders - Order# " + data.get(position).getOrderId() + "\nComplete by CARD Button Clicked.");
                            newHolder.progressBar.setVisibility(View.VISIBLE);
                            listener.callUpdateOrderStatusWithIdAndStatus(data.get(position).getOrderId(), "Completed", newHolder.btnLayout, newHolder.progressBar, data.get(position).getPaymentType(), "CARD");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });

                    try {
                        // parse throws rather than returning null. A delivery day after today
                        // counts as future. Because currentTime keeps its milliseconds, equals
                        // rarely holds, and a same-day delivery tests as before currentTime, so it
                        // takes the visible branch.
                        Date bDate = simpleDateFormat.parse(orderDateAndTime);
                        bDate.setHours(0);
                        bDate.setMinutes(0);
                        bDate.setSeconds(0);
                        // Without future-order printing, future orders hide print, complete and
                        // card. With it, print stays visible and only complete and card are
                        // hidden. An unparseable delivery time skips both and keeps the earlier
                        // visibility.
                        if (!isFutureOrderPrint) {
                            if (!bDate.equals(currentTime) && !bDate.before(currentTime)) {
                                newHolder.printButton.setVisibility(View.GONE);
                                newHolder.completeButton.setVisibility(View.GONE);
                                newHolder.cardButton.setVisibility(View.GONE);
                            } else {
                                newHolder.printButton.setVisibility(View.VISIBLE);
                                newHolder.completeButton.setVisibility(View.VISIBLE);
                                newHolder.cardButton.setVisibility(View.VISIBLE);
                            }
                        } else {
                            newHolder.printButton.setVisibility(View.VISIBLE);
                            if (!bDate.equals(currentTime) && !bDate.before(currentTime)) {
                                newHolder.completeButton.setVisibility(View.GONE);
                                newHolder.cardButton.setVisibility(View.GONE);
                            } else {
                                newHolder.completeButton.setVisibility(View.VISIBLE);
                                newHolder.cardButton.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (ParseException pe) {

                    }

                    // The split layout applies only when isCashCardSplit is on and the stored
                    // payment type is exactly Cash. The two buttons become Card and Cash, each
                    // given a fixed pixel width: 90 on tablets, 65 otherwise. The card button's
                    // visibility is left as the date check set it.
                    if (isCashCardSplit && (data.get(position).getPaymentType() != null && !data.get(position).getPaymentType().trim().isEmpty() && data.get(position).getPaymentType().equals("Cash"))) {
                        newHolder.cardButton.setText("Card");
                        newHolder.completeButton.setText("Cash");
                        newHolder.completeButton.setBackgroundResource(R.drawable.rounded_corner_atol_button_bg);
                        if (new Helper().isTablet(activity)) {
                            LinearLayout.LayoutParams cardParams = (LinearLayout.LayoutParams) newHolder.cardButton.getLayoutParams();
                            cardParams.width = 90;
                            newHolder.cardButton.setLayoutParams(cardParams);

                            LinearLayout.LayoutParams completeParams = (LinearLayout.LayoutParams) newHolder.completeButton.getLayoutParams();
                            completeParams.width = 90;
                            newHolder.completeButton.setLayoutParams(completeParams);
                        } else {
                            LinearLayout.LayoutParams cardParams = (LinearLayout.LayoutParams) newHolder.cardButton.getLayoutParams();
                            cardParams.width = 65;
                            newHolder.cardButton.setLayoutParams(cardParams);

                            LinearLayout.LayoutParams completeParams = (LinearLayout.LayoutParams) newHolder.completeButton.getLayoutParams();
                            completeParams.width = 65;
                            newHolder.completeButton.setLayoutParams(completeParams);
                        }

                    } else {
                        // Otherwise the card button is hidden and the single complete button takes
                        // the third main tab name. A tab list with one or two entries makes get(2)
                        // throw, which the outer catch turns into closeActivity().
                        newHolder.cardButton.setVisibility(View.GONE);
                        newHolder.completeButton.setBackgroundResource(R.drawable.rounded_process_button);

                        if (tabsNamesList != null) {
                            if (!tabsNamesList.isEmpty()) {
                                newHolder.completeButton.setText(tabsNamesList.get(2));
                            } else {
                                newHolder.completeButton.setText("Completed");
                            }
                        } else {
                            newHolder.completeButton.setText("Completed");
                        }

                        // Widths are assigned in pixels through LinearLayout params: 190 on
                        // tablets, 140 otherwise.
                        if (new Helper().isTablet(activity)) {
                            LinearLayout.LayoutParams completeParams = (LinearLayout.LayoutParams) newHolder.completeButton.getLayoutParams();
                            completeParams.width = 190;
                            newHolder.completeButton.setLayoutParams(completeParams);
                        } else {
                            LinearLayout.LayoutParams completeParams = (LinearLayout.LayoutParams) newHolder.completeButton.getLayoutParams();
                            completeParams.width = 140;
                            newHolder.completeButton.setLayoutParams(completeParams);
                        }
                    }

                    // The delivery time is parsed again here, independently of the check above, to
                    // decide whether a countdown starts. A null or blank time hides both timer
                    // views.
                    if (data.get(position).getDeliveryTime() != null) {
                        if (!data.get(position).getDeliveryTime().trim().isEmpty()) {
                            try {
                                TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
                                Date currentTime1 = Calendar.getInstance().getTime();
                                currentTime1.setHours(0);
                                currentTime1.setMinutes(0);
                                currentTime1.setSeconds(0);
                                String orderDateAndTime1 = data.get(position).getDeliveryTime();
                                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
                                try {
                                    Date bDate1 = simpleDateFormat1.parse(orderDateAndTime1);
                                    if (bDate1 != null) {
                                        bDate1.setHours(0);
                                        bDate1.setMinutes(0);
                                        bDate1.setSeconds(0);
                                        Log.wtf("OrderAdapter -> Requested -> currentTime1 + bDate1 -> ", "is " + currentTime1.toString() + " -> " + bDate1);
                                        // Countdown runs only for orders due today
                                        if (currentTime1.toString().equals(bDate1.toString())) {
                                            newHolder.remainingTimeTV.setVisibility(View.VISIBLE);
                                            newHolder.chronometer.setVisibility(View.GONE);
                                            if (newHolder.updateTimer != null) {
                                                newHolder.updateTimer.cancel();
                                                newHolder.updateTimer = null;
                                            }
                                            // The full delivery time is parsed once more to keep
                                            // its hours and minutes. diff is its distance from now
                                            // in milliseconds and is negative when that time has
                                            // already passed today.
                                            final Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK).parse(data.get(position).getDeliveryTime());
                                            final Date dateCompareOne = Calendar.getInstance().getTime();
                                            if (date != null) {
                                                long diff = 1;
                                                try {
                                                    diff = date.getTime() - dateCompareOne.getTime();
                                                    // A CountDownTimer ticking every second updates the
                                                    // remaining-time text. When diff is zero or
                                                    // negative, start() calls onFinish at once, so an
                                                    // order already past due goes straight to the
                                                    // overdue chronometer.
                                                    newHolder.updateTimer = new CountDownTimer(diff, 1000) {
                                                        @Override
                                                        public void onTick(long millisUntilFinished) {
                                                            // Example: 5,430,000 ms left gives 5430 s, 90 min
                                                            // and 1 h, shown as "1 Hours, 30 Minutes" on green.
                                                            // 600,000 ms gives "10 Minutes" on mustard, since
                                                            // only more than 15 minutes stays green. 45,000 ms
                                                            // gives "45 Seconds" on mustard. An exact hour shows
                                                            // "N Hours, 0 Minutes".
                                                            long seconds = millisUntilFinished / 1000;
                                                            long minutes = seconds / 60;
                                                            long hours = minutes / 60;
                                                            long days = hours / 24;

                                                            String remainedTimeString = "";
                                                            if ((hours % 24) > 0) {
                                                                remainedTimeString = (hours % 24) + " Hours, " + (minutes % 60) + " Minutes";
                                                                newHolder.remainingTimeTV.setBackground(activity.getResources().getDrawable(R.drawable.circuler_green_rounded_black_border));
                                                            } else if ((minutes % 60) > 0) {
                                                                if ((minutes % 60) > 15) {
                                                                    newHolder.remainingTimeTV.setBackground(activity.getResources().getDrawable(R.drawable.circuler_green_rounded_black_border));
                                                                } else {
                                                                    newHolder.remainingTimeTV.setBackground(activity.getResources().getDrawable(R.drawable.circuler_mustard_rounded_black_border));
                                                                }
                                                                remainedTimeString = (minutes % 60) + " Minutes";
                                                            } else {
                                                                remainedTimeString = (seconds % 60) + " Seconds";
                                                                newHolder.remainingTimeTV.setBackground(activity.getResources().getDrawable(R.drawable.circuler_mustard_rounded_black_border));
                                                            }
                                                            newHolder.remainingTimeTV.setText(remainedTimeString);
                                                        }

                                                        @Override
                                                        public void onFinish() {

                                                            newHolder.remainingTimeTV.setVisibility(View.GONE);
                                                            newHolder.chronometer.setVisibility(View.VISIBLE);
                                                            try {
                                                                Date curDate = new Date();
                                                                long diff = (curDate.getTime() - date.getTime());
                                                                newHolder.chronometer.setBase(SystemClock.elapsedRealtime() - diff);
                                                                newHolder.chronometer.start();
                                                                newHolder.chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                                                                    @Override
                                                                    public void onChronometerTick(Chronometer chronometer) {
                                                                        // The tick listener runs after the chronometer
                                                                        // writes its own text each second, so the
                                                                        // replacement holds until the next tick. Examples:
                                                                        // "07:42" becomes "- 07 Minutes", "00:42" becomes "-
                                                                        // 42 Seconds", "1:05:09" becomes "- 1 Hours, 05
                                                                        // Minutes" and "1:00:09" becomes "- 1 Hours".
                                                                        CharSequence text = chronometer.getText();
                                                                        String hiddenMinus = "- ";

                                                                        if (text.length() == 5) {
                                                                            String[] split = text.toString().split(":");
                                                                            String textNew = split[0] + " Minutes";
                                                                            String textNewOne = split[1] + " Seconds";
                                                                            if (split[0].equals("00")) {
                                                                                chronometer.setText(hiddenMinus + textNewOne);
                                                                            } else {
                                                                                chronometer.setText(hiddenMinus + textNew);
                                                                            }
                                                                        } else if (text.length() == 7 || text.length() == 8) {
                                                                            String[] split = text.toString().split(":");
                                                                            String textNewTwo = split[0] + " Hours";
                                                                            String textNew = split[1] + " Minutes";
                                                                            String textNewOne = split[2] + " Seconds";

                                                                            if (split[0].equals("00")) {
                                                                                chronometer.setText(hiddenMinus + textNew);
                                                                            } else if (split[1].equals("00")) {
                                                                                chronometer.setText(hiddenMinus + textNewTwo);
                                                                            } else {
                                                                                chronometer.setText(hiddenMinus + textNewTwo + ", " + textNew);
                                                                            }

                                                                        }
                                                                    }
                                                                });
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                                newHolder.chronometer.setVisibility(View.GONE);
                                                                newHolder.remainingTimeTV.setVisibility(View.GONE);
                                                            }
                                                        }
                                                    }.start();

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    newHolder.remainingTimeTV.setVisibility(View.GONE);
                                                    newHolder.chronometer.setVisibility(View.GONE);
                                                }
                                            } else {
                                                newHolder.remainingTimeTV.setVisibility(View.GONE);
                                                newHolder.chronometer.setVisibility(View.GONE);
                                            }
                                        } else {
                                            newHolder.remainingTimeTV.setVisibility(View.GONE);
                                            newHolder.chronometer.setVisibility(View.GONE);
                                        }
                                    } else {
                                        newHolder.remainingTimeTV.setVisibility(View.GONE);
                                        newHolder.chronometer.setVisibility(View.GONE);
                                    }


                                } catch (ParseException pe) {
                                    pe.printStackTrace();
                                    newHolder.remainingTimeTV.setVisibility(View.GONE);
                                    newHolder.chronometer.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                newHolder.remainingTimeTV.setVisibility(View.GONE);
                                newHolder.chronometer.setVisibility(View.GONE);
                            }


                        } else {
                            newHolder.remainingTimeTV.setVisibility(View.GONE);
                            newHolder.chronometer.setVisibility(View.GONE);
                        }
                    } else {
                        newHolder.remainingTimeTV.setVisibility(View.GONE);
                        newHolder.chronometer.setVisibility(View.GONE);
                    }

                } else if (data.get(position).getOrderStatus().equals("Requested")) {
                    // Requested orders show one confirm button that reports Accepted, labelled
                    // with the second main tab name or Confirmed. The card button is hidden, and
                    // this branch has no future-date gating, so print and confirm are set visible
                    // for every requested order.
                    newHolder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.pending));
                    newHolder.orderId.setTextColor(activity.getResources().getColor(R.color.headingColor));
                    newHolder.username.setTextColor(activity.getResources().getColor(R.color.headingColor));
                    newHolder.deliveryType.setTextColor(activity.getResources().getColor(R.color.headingColor));
                    newHolder.postedDate.setTextColor(activity.getResources().getColor(R.color.headingColor));
                    newHolder.customerName.setTextColor(activity.getResources().getColor(R.color.headingColor));
                    newHolder.paymentType.setTextColor(activity.getResources().getColor(R.color.headingColor));
                    newHolder.orderBill.setTextColor(activity.getResources().getColor(R.color.headingColor));

                    newHolder.printButton.setImageResource(R.drawable.print_order_icon5);
                    newHolder.printButton.setVisibility(View.VISIBLE);
                    newHolder.cardButton.setVisibility(View.GONE);
                    newHolder.chronometer.setVisibility(View.GONE);
                    newHolder.remainingTimeTV.setVisibility(View.GONE);

                    // get(1) needs at least two tab names. An empty list uses the fixed label; a
                    // one-entry list throws into the outer catch.
                    if (tabsNamesList != null) {
                        if (!tabsNamesList.isEmpty()) {
                            newHolder.completeButton.setText(tabsNamesList.get(1));
                        } else {
                            newHolder.completeButton.setText("Confirmed");
                        }
                    } else {
                        newHolder.completeButton.setText("Confirmed");
                    }
                    newHolder.completeButton.setVisibility(View.VISIBLE);

                    newHolder.completeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Helper.appendLogText("Orders - New Orders - Order# " + data.get(position).getOrderId() + "\nConfirm Button Clicked.");
                                newHolder.progressBar.setVisibility(View.VISIBLE);
                                listener.callUpdateOrderStatusWithIdAndStatus(data.get(position).getOrderId(), "Accepted", newHolder.btnLayout, newHolder.progressBar, data.get(position).getPaymentType(), "NOT_CARD");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // Same countdown as for Accepted orders: a timer only for deliveries due
                    // today, replaced by the overdue chronometer once the delivery time passes.
                    if (data.get(position).getDeliveryTime() != null) {
                        if (!data.get(position).getDeliveryTime().trim().isEmpty()) {
                            try {
                                TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
                                Date currentTime1 = Calendar.getInstance().getTime();
                                currentTime1.setHours(0);
                                currentTime1.setMinutes(0);
                                currentTime1.setSeconds(0);
                                String orderDateAndTime1 = data.get(position).getDeliveryTime();
                                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
                                try {
                                    Date bDate1 = simpleDateFormat1.parse(orderDateAndTime1);
                                    if (bDate1 != null) {
                                        bDate1.setHours(0);
                                        bDate1.setMinutes(0);
                                        bDate1.setSeconds(0);
                                        Log.wtf("OrderAdapter -> Requested -> currentTime + bDate -> ", "is " + currentTime1.toString() + " -> " + bDate1);
                                        // Countdown runs only for orders due today
                                        if (currentTime1.toString().equals(bDate1.toString())) {
                                            newHolder.remainingTimeTV.setVisibility(View.VISIBLE);
                                            newHolder.chronometer.setVisibility(View.GONE);
                                            if (newHolder.updateTimer != null) {
                                                newHolder.updateTimer.cancel();
                                                newHolder.updateTimer = null;
                                            }
                                            final Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK).parse(data.get(position).getDeliveryTime());
                                            final Date dateCompareOne = Calendar.getInstance().getTime();
                                            if (date != null) {
                                                long diff = 1;
                                                try {
                                                    diff = date.getTime() - dateCompareOne.getTime();
                                                    newHolder.updateTimer = new CountDownTimer(diff, 1000) {
                                                        @Override
                                                        public void onTick(long millisUntilFinished) {
                                                            long seconds = millisUntilFinished / 1000;
                                                            long minutes = seconds / 60;
                                                            long hours = minutes / 60;
                                                            long days = hours / 24;

                                                            String remainedTimeString = "";
                                                            if ((hours % 24) > 0) {
                                                                remainedTimeString = (hours % 24) + " Hours, " + (minutes % 60) + " Minutes";
                                                                newHolder.remainingTimeTV.setBackground(activity.getResources().getDrawable(R.drawable.circuler_green_rounded_black_border));
                                                            } else if ((minutes % 60) > 0) {
                                                                if ((minutes % 60) > 15) {
                                                                    newHolder.remainingTimeTV.setBackground(activity.getResources().getDrawable(R.drawable.circuler_green_rounded_black_border));
                                                                } else {
                                                                    newHolder.remainingTimeTV.setBackground(activity.getResources().getDrawable(R.drawable.circuler_mustard_rounded_black_border));
                                                                }
                                                                remainedTimeString = (minutes % 60) + " Minutes";
                                                            } else {
                                                                remainedTimeString = (seconds % 60) + " Seconds";
                                                                newHolder.remainingTimeTV.setBackground(activity.getResources().getDrawable(R.drawable.circuler_mustard_rounded_black_border));
                                                            }
                                                            newHolder.remainingTimeTV.setText(remainedTimeString);
                                                        }

                                                        @Override
                                                        public void onFinish() {

                                                            newHolder.remainingTimeTV.setVisibility(View.GONE);
                                                            newHolder.chronometer.setVisibility(View.VISIBLE);
                                                            try {
                                                                Date curDate = new Date();
                                                                long diff = (curDate.getTime() - date.getTime());
                                                                newHolder.chronometer.setBase(SystemClock.elapsedRealtime() - diff);
                                                                newHolder.chronometer.start();
                                                                newHolder.chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                                                                    @Override
                                                                    public void onChronometerTick(Chronometer chronometer) {
                                                                        CharSequence text = chronometer.getText();
                                                                        String hiddenMinus = "- ";

                                                                        if (text.length() == 5) {
                                                                            String[] split = text.toString().split(":");
                                                                            String textNew = split[0] + " Minutes";
                                                                            String textNewOne = split[1] + " Seconds";
                                                                            if (split[0].equals("00")) {
                                                                                chronometer.setText(hiddenMinus + textNewOne);
                                                                            } else {
                                                                                chronometer.setText(hiddenMinus + textNew);
                                                                            }
                                                                        } else if (text.length() == 7 || text.length() == 8) {
                                                                            String[] split = text.toString().split(":");
                                                                            String textNewTwo = split[0] + " Hours";
                                                                            String textNew = split[1] + " Minutes";
                                                                            String textNewOne = split[2] + " Seconds";

                                                                            if (split[0].equals("00")) {
                                                                                chronometer.setText(hiddenMinus + textNew);
                                                                            } else if (split[1].equals("00")) {
                                                                                chronometer.setText(hiddenMinus + textNewTwo);
                                                                            } else {
                                                                                chronometer.setText(hiddenMinus + textNewTwo + ", " + textNew);
                                                                            }

                                                                        }
                                                                    }
                                                                });
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                                newHolder.chronometer.setVisibility(View.GONE);
                                                                newHolder.remainingTimeTV.setVisibility(View.GONE);
                                                            }
                                                        }
                                                    }.start();


                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    newHolder.remainingTimeTV.setVisibility(View.GONE);
                                                    newHolder.chronometer.setVisibility(View.GONE);
                                                }
                                            } else {
                                                newHolder.remainingTimeTV.setVisibility(View.GONE);
                                                newHolder.chronometer.setVisibility(View.GONE);
                                            }
                                        } else {
                                            newHolder.remainingTimeTV.setVisibility(View.GONE);
                                            newHolder.chronometer.setVisibility(View.GONE);
                                        }
                                    } else {
                                        newHolder.remainingTimeTV.setVisibility(View.GONE);
                                        newHolder.chronometer.setVisibility(View.GONE);
                                    }

                                } catch (ParseException pe) {
                                    pe.printStackTrace();
                                    newHolder.remainingTimeTV.setVisibility(View.GONE);
                                    newHolder.chronometer.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                newHolder.remainingTimeTV.setVisibility(View.GONE);
                                newHolder.chronometer.setVisibility(View.GONE);
                            }


                        } else {
                            newHolder.remainingTimeTV.setVisibility(View.GONE);
                            newHolder.chronometer.setVisibility(View.GONE);
                        }
                    } else {
                        newHolder.remainingTimeTV.setVisibility(View.GONE);
                        newHolder.chronometer.setVisibility(View.GONE);
                    }


                } else if (data.get(position).getOrderStatus().equals("Rejected")) {
                    // Rejected orders get a gray row with white text, a white-tinted progress bar
                    // and a white print icon. Their Remove button opens a confirmation popup, and
                    // only its Yes button reports Removed.
                    newHolder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorGray));
                    newHolder.orderId.setTextColor(activity.getResources().getColor(R.color.white));
                    newHolder.username.setTextColor(activity.getResources().getColor(R.color.white));
                    newHolder.postedDate.setTextColor(activity.getResources().getColor(R.color.white));
                    newHolder.customerName.setTextColor(activity.getResources().getColor(R.color.white));

                    newHolder.deliveryType.setTextColor(activity.getResources().getColor(R.color.white));
                    newHolder.paymentType.setTextColor(activity.getResources().getColor(R.color.white));
                    newHolder.orderBill.setTextColor(activity.getResources().getColor(R.color.white));

                    newHolder.printButton.setImageResource(R.drawable.print_order_icon5_white);
                    newHolder.printButton.setVisibility(View.VISIBLE);
                    newHolder.completeButton.setBackgroundResource(R.drawable.red_square_border);
                    newHolder.completeButton.setTextColor(activity.getResources().getColor(R.color.white));
                    newHolder.progressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.WHITE));
                    newHolder.cardButton.setVisibility(View.GONE);
                    newHolder.chronometer.setVisibility(View.GONE);
                    newHolder.remainingTimeTV.setVisibility(View.GONE);

                    newHolder.completeButton.setText("Remove");
                    newHolder.completeButton.setVisibility(View.VISIBLE);

                    newHolder.completeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Helper.appendLogText("Orders - Rejected Orders - Order# " + data.get(position).getOrderId() + "\nRemove Button Clicked - User can now see a confirmation popup.");
                                showArchiveOrRemoveOrderPopUp(position, "Remove", newHolder);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                } else if (data.get(position).getOrderStatus().equals("DineIn")) {
                    // DineIn uses the same buttons, date gating and cash/card split as Accepted.
                    // It then replaces the schedule line with the reserved tables for every DineIn
                    // order, not only Table orders.
                    newHolder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.pending));
                    newHolder.orderId.setTextColor(activity.getResources().getColor(R.color.headingColor));
                    newHolder.customerName.setTextColor(activity.getResources().getColor(R.color.headingColor));
                    newHolder.deliveryType.setTextColor(activity.getResources().getColor(R.color.headingColor));
                    newHolder.postedDate.setTextColor(activity.getResources().getColor(R.color.headingColor));
                    newHolder.username.setTextColor(activity.getResources().getColor(R.color.headingColor));
                    newHolder.paymentType.setTextColor(activity.getResources().getColor(R.color.headingColor));
                    newHolder.orderBill.setTextColor(activity.getResources().getColor(R.color.headingColor));

                    newHolder.printButton.setImageResource(R.drawable.print_order_icon5);
                    newHolder.chronometer.setVisibility(View.GONE);
                    newHolder.remainingTimeTV.setVisibility(View.GONE);

                    TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
                    Date currentTime = Calendar.getInstance().getTime();
                    currentTime.setHours(0);
                    currentTime.setMinutes(0);
                    currentTime.setSeconds(0);
                    String orderDateAndTime = data.get(position).getDeliveryTime();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);

                    newHolder.completeButton.setOnClickListener(v -> {
                        try {
                            Helper.appendLogText("Orders - DineIn Orders - Order# " + data.get(position).getOrderId() + "\nComplete Button Clicked.");
                            newHolder.progressBar.setVisibility(View.VISIBLE);
                            listener.callUpdateOrderStatusWithIdAndStatus(data.get(position).getOrderId(), "Completed", newHolder.btnLayout, newHolder.progressBar, data.get(position).getPaymentType(), "NOT_CARD");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });

                    newHolder.cardButton.setOnClickListener(v -> {
                        try {
                            Helper.appendLogText("Orders - Confirmed Orders - Order# " + data.get(position).getOrderId() + "\nComplete by CARD Button Clicked.");
                            newHolder.progressBar.setVisibility(View.VISIBLE);
                            listener.callUpdateOrderStatusWithIdAndStatus(data.get(position).getOrderId(), "Completed", newHolder.btnLayout, newHolder.progressBar, data.get(position).getPaymentType(), "CARD");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });

                    try {
                        Date bDate = simpleDateFormat.parse(orderDateAndTime);
                        bDate.setHours(0);
                        bDate.setMinutes(0);
                        bDate.setSeconds(0);
                        if (!isFutureOrderPrint) {
                            if (!bDate.equals(currentTime) && !bDate.before(currentTime)) {
                                newHolder.printButton.setVisibility(View.GONE);
                                newHolder.completeButton.setVisibility(View.GONE);
                                newHolder.cardButton.setVisibility(View.GONE);
                            } else {
                                newHolder.printButton.setVisibility(View.VISIBLE);
                                newHolder.completeButton.setVisibility(View.VISIBLE);
                                newHolder.cardButton.setVisibility(View.VISIBLE);
                            }
                        } else {
                            newHolder.printButton.setVisibility(View.VISIBLE);
                            if (!bDate.equals(currentTime) && !bDate.before(currentTime)) {
                                newHolder.completeButton.setVisibility(View.GONE);
                                newHolder.cardButton.setVisibility(View.GONE);
                            } else {
                                newHolder.completeButton.setVisibility(View.VISIBLE);
                                newHolder.cardButton.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (ParseException pe) {

                    }

                    if (isCashCardSplit && (data.get(position).getPaymentType() != null && !data.get(position).getPaymentType().trim().isEmpty() && data.get(position).getPaymentType().equals("Cash"))) {
                        newHolder.cardButton.setText("Card");
                        newHolder.completeButton.setText("Cash");
                        newHolder.completeButton.setBackgroundResource(R.drawable.rounded_corner_atol_button_bg);
                        if (new Helper().isTablet(activity)) {
                            LinearLayout.LayoutParams cardParams = (LinearLayout.LayoutParams) newHolder.cardButton.getLayoutParams();
                            cardParams.width = 90;
                            newHolder.cardButton.setLayoutParams(cardParams);

                            LinearLayout.LayoutParams completeParams = (LinearLayout.LayoutParams) newHolder.completeButton.getLayoutParams();
                            completeParams.width = 90;
                            newHolder.completeButton.setLayoutParams(completeParams);
                        } else {
                            LinearLayout.LayoutParams cardParams = (LinearLayout.LayoutParams) newHolder.cardButton.getLayoutParams();
                            cardParams.width = 65;
                            newHolder.cardButton.setLayoutParams(cardParams);

                            LinearLayout.LayoutParams completeParams = (LinearLayout.LayoutParams) newHolder.completeButton.getLayoutParams();
                            completeParams.width = 65;
                            newHolder.completeButton.setLayoutParams(completeParams);
                        }

                    } else {
                        newHolder.cardButton.setVisibility(View.GONE);
                        newHolder.completeButton.setBackgroundResource(R.drawable.rounded_process_button);

                        if (tabsNamesList != null) {
                            if (!tabsNamesList.isEmpty()) {
                                newHolder.completeButton.setText(tabsNamesList.get(2));
                            } else {
                                newHolder.completeButton.setText("Completed");
                            }
                        } else {
                            newHolder.completeButton.setText("Completed");
                        }

                        if (new Helper().isTablet(activity)) {
                            LinearLayout.LayoutParams completeParams = (LinearLayout.LayoutParams) newHolder.completeButton.getLayoutParams();
                            completeParams.width = 190;
                            newHolder.completeButton.setLayoutParams(completeParams);
                        } else {
                            LinearLayout.LayoutParams completeParams = (LinearLayout.LayoutParams) newHolder.completeButton.getLayoutParams();
                            completeParams.width = 140;
                            newHolder.completeButton.setLayoutParams(completeParams);
                        }
                    }

                    if (data.get(position).getDeliveryTime() != null) {
                        if (!data.get(position).getDeliveryTime().trim().isEmpty()) {
                            try {
                                TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
                                Date currentTime1 = Calendar.getInstance().getTime();
                                currentTime1.setHours(0);
                                currentTime1.setMinutes(0);
                                currentTime1.setSeconds(0);
                                String orderDateAndTime1 = data.get(position).getDeliveryTime();
                                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
                                try {
                                    Date bDate1 = simpleDateFormat1.parse(orderDateAndTime1);
                                    if (bDate1 != null) {
                                        bDate1.setHours(0);
                                        bDate1.setMinutes(0);
                                        bDate1.setSeconds(0);
                                        Log.wtf("OrderAdapter -> Requested -> currentTime1 + bDate1 -> ", "is " + currentTime1.toString() + " -> " + bDate1);
                                        if (currentTime1.toString().equals(bDate1.toString())) {
                                            // Unlike the Accepted and Requested branches, both
                                            // timer views are hidden here, and onFinish keeps the
                                            // chronometer hidden too. The countdown therefore runs
                                            // and updates text that is never shown.
                                            newHolder.remainingTimeTV.setVisibility(View.GONE);
                                            newHolder.chronometer.setVisibility(View.GONE);
                                            if (newHolder.updateTimer != null) {
                                                newHolder.updateTimer.cancel();
                                                newHolder.updateTimer = null;
                                            }
                                            final Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK).parse(data.get(position).getDeliveryTime());
                                            final Date dateCompareOne = Calendar.getInstance().getTime();
                                            if (date != null) {
                                                long diff = 1;
                                                try {
                                                    diff = date.getTime() - dateCompareOne.getTime();
                                                    newHolder.updateTimer = new CountDownTimer(diff, 1000) {
                                                        @Override
                                                        public void onTick(long millisUntilFinished) {
                                                            long seconds = millisUntilFinished / 1000;
                                                            long minutes = seconds / 60;
                                                            long hours = minutes / 60;
                                                            long days = hours / 24;

                                                            String remainedTimeString = "";
                                                            if ((hours % 24) > 0) {
                                                                remainedTimeString = (hours % 24) + " Hours, " + (minutes % 60) + " Minutes";
                                                                newHolder.remainingTimeTV.setBackground(activity.getResources().getDrawable(R.drawable.circuler_green_rounded_black_border));
                                                            } else if ((minutes % 60) > 0) {
                                                                if ((minutes % 60) > 15) {
                                                                    newHolder.remainingTimeTV.setBackground(activity.getResources().getDrawable(R.drawable.circuler_green_rounded_black_border));
                                                                } else {
                                                                    newHolder.remainingTimeTV.setBackground(activity.getResources().getDrawable(R.drawable.circuler_mustard_rounded_black_border));
                                                                }
                                                                remainedTimeString = (minutes % 60) + " Minutes";
                                                            } else {
                                                                remainedTimeString = (seconds % 60) + " Seconds";
                                                                newHolder.remainingTimeTV.setBackground(activity.getResources().getDrawable(R.drawable.circuler_mustard_rounded_black_border));
                                                            }
                                                            newHolder.remainingTimeTV.setText(remainedTimeString);
                                                        }

                                                        @Override
                                                        public void onFinish() {

                                                            newHolder.remainingTimeTV.setVisibility(View.GONE);
                                                            newHolder.chronometer.setVisibility(View.GONE);
                                                            try {
                                                                Date curDate = new Date();
                                                                long diff = (curDate.getTime() - date.getTime());
                                                                newHolder.chronometer.setBase(SystemClock.elapsedRealtime() - diff);
                                                                newHolder.chronometer.start();
                                                                newHolder.chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                                                                    @Override
                                                                    public void onChronometerTick(Chronometer chronometer) {
                                                                        CharSequence text = chronometer.getText();
                                                                        String hiddenMinus = "- ";

                                                                        if (text.length() == 5) {
                                                                            String[] split = text.toString().split(":");
                                                                            String textNew = split[0] + " Minutes";
                                                                            String textNewOne = split[1] + " Seconds";
                                                                            if (split[0].equals("00")) {
                                                                                chronometer.setText(hiddenMinus + textNewOne);
                                                                            } else {
                                                                                chronometer.setText(hiddenMinus + textNew);
                                                                            }
                                                                        } else if (text.length() == 7 || text.length() == 8) {
                                                                            String[] split = text.toString().split(":");
                                                                            String textNewTwo = split[0] + " Hours";
                                                                            String textNew = split[1] + " Minutes";
                                                                            String textNewOne = split[2] + " Seconds";

                                                                            if (split[0].equals("00")) {
                                                                                chronometer.setText(hiddenMinus + textNew);
                                                                            } else if (split[1].equals("00")) {
                                                                                chronometer.setText(hiddenMinus + textNewTwo);
                                                                            } else {
                                                                                chronometer.setText(hiddenMinus + textNewTwo + ", " + textNew);
                                                                            }

                                                                        }
                                                                    }
                                                                });
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                                newHolder.chronometer.setVisibility(View.GONE);
                                                                newHolder.remainingTimeTV.setVisibility(View.GONE);
                                                            }
                                                        }
                                                    }.start();

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    newHolder.remainingTimeTV.setVisibility(View.GONE);
                                                    newHolder.chronometer.setVisibility(View.GONE);
                                                }
                                            } else {
                                                newHolder.remainingTimeTV.setVisibility(View.GONE);
                                                newHolder.chronometer.setVisibility(View.GONE);
                                            }
                                        } else {
                                            newHolder.remainingTimeTV.setVisibility(View.GONE);
                                            newHolder.chronometer.setVisibility(View.GONE);
                                        }
                                    } else {
                                        newHolder.remainingTimeTV.setVisibility(View.GONE);
                                        newHolder.chronometer.setVisibility(View.GONE);
                                    }


                                } catch (ParseException pe) {
                                    pe.printStackTrace();
                                    newHolder.remainingTimeTV.setVisibility(View.GONE);
                                    newHolder.chronometer.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                newHolder.remainingTimeTV.setVisibility(View.GONE);
                                newHolder.chronometer.setVisibility(View.GONE);
                            }


                        } else {
                            newHolder.remainingTimeTV.setVisibility(View.GONE);
                            newHolder.chronometer.setVisibility(View.GONE);
                        }
                    } else {
                        newHolder.remainingTimeTV.setVisibility(View.GONE);
                        newHolder.chronometer.setVisibility(View.GONE);
                    }

                    // Same name-or-id joining as the Completed branch: a null list, an empty
                    // result or an exception gives Table No. N/A.
                    if (data.get(position).getReservedTableModelList() != null) {
                        try {
                            String tableNos = "";
                            for (int i = 0; i < data.get(position).getReservedTableModelList().size(); i++) {
                                int tableId = data.get(position).getReservedTableModelList().get(i).getTableId();
                                String tableName = data.get(position).getReservedTableModelList().get(i).getTableName().trim();
                                if (!data.get(position).getReservedTableModelList().get(i).getTableName().isEmpty()) {
                                    tableNos = tableNos + tableName + (i == data.get(position).getReservedTableModelList().size() - 1 ? "." : ", ");
                                } else {
                                    tableNos = tableNos + tableId + (i == data.get(position).getReservedTableModelList().size() - 1 ? "." : ", ");
                                }
                            }

                            if (tableNos.trim().isEmpty()) {
                                newHolder.postedDate.setText("Table No. N/A");
                            } else {
                                newHolder.postedDate.setText("Table: " + tableNos);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            newHolder.postedDate.setText("Table No. N/A");
                        }
                    } else {
                        newHolder.postedDate.setText("Table No. N/A");
                    }
                }


                // Any tap on the row opens OrderDetail with the order id as a string, the status
                // under Tag and the raw delivery time. A failure to start it is logged with its
                // stack trace.
                newHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Helper.appendLogText("Orders - " + data.get(position).getOrderStatus() + " Orders - Order# " + data.get(position).getOrderId() + "\nMain Layout Clicked - Redirecting to OrderDetail Activity now " + "\n" + "Data passed to OrderDetail Activity " + "\n"
                                    + "OrderId - " + data.get(position).getOrderId() + "\n"
                                    + "OrderStatus - " + data.get(position).getOrderStatus() + "\n"
                                    + "OrderDeliveryTime - " + data.get(position).getDeliveryTime());
                            activity.startActivity(new Intent(activity, OrderDetail.class)
                                    .putExtra("OrderId", String.valueOf(data.get(position).getOrderId()))
                                    .putExtra("Tag", data.get(position).getOrderStatus())
                                    .putExtra("OrderDeliveryTime", data.get(position).getDeliveryTime())
                            );
                        } catch (Exception e) {
                            Helper.appendLogText("Orders - " + data.get(position).getOrderStatus() + " Orders - Order# " + data.get(position).getOrderId() + "\nMain Layout clicked for redirection to orderDetail Activity - Exception " + Helper.getStackTrace(e));
                            e.printStackTrace();
                        }
                    }
                });

                // Printing is handed to the listener with the status and the row's button layout.
                // The adapter shows the progress bar, and nothing in this class hides it again.
                newHolder.printButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Helper.appendLogText("Orders - " + data.get(position).getOrderStatus() + " Orders - Order# " + data.get(position).getOrderId() + "\n" + "\nPrint Button Clicked.");
                            newHolder.progressBar.setVisibility(View.VISIBLE);
                            listener.callPrintOrderWithId(data.get(position).getOrderId(), data.get(position).getOrderStatus(), newHolder.btnLayout, newHolder.progressBar);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                try {
                    if (data.get(position).getOrderStatus().equals("Accepted") || data.get(position).getOrderStatus().equals("Completed")) {
                        // The email button is shown only for Accepted and Completed orders. EPOS
                        // orders shown in the separate middle section have it hidden.
                        newHolder.sendEmailBtn.setVisibility(View.VISIBLE);
                        if (session.getShowAllEposOrdersInSeparateMiddleSection()) {
                            if (data.get(position).isBusinessCheckout()) {
                                newHolder.sendEmailBtn.setVisibility(View.GONE);
                            }
                        }
                        // The order's customer email field is passed as the recipient, together
                        // with the order id.
                        newHolder.sendEmailBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Helper.appendLogText("Orders - " + data.get(position).getOrderStatus() + " Orders - Order# " + data.get(position).getOrderId() + "\nSend Email Button Clicked.");
                                    newHolder.progressBar.setVisibility(View.VISIBLE);
                                    listener.callSendEmail(data.get(position).getOrderId(), data.get(position).getFK_CustomerEmail_Orders(), newHolder.progressBar);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        newHolder.sendEmailBtn.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    newHolder.sendEmailBtn.setVisibility(View.GONE);
                }

                try {
                    // The add-time icon needs all of these: not a business checkout, the session
                    // setting on, and status Requested or Accepted. The static
                    // Order.showUpdateTimeOnSlot then shows it for every such order; otherwise
                    // only ASAP orders get it.
                    if (!data.get(position).isBusinessCheckout() && session.getShowAddTimePopupOnOrder()) {
                        if (data.get(position).getOrderStatus().equals("Requested") || data.get(position).getOrderStatus().equals("Accepted")) {
                            if (Order.showUpdateTimeOnSlot) {
                                newHolder.addTimeImg.setVisibility(View.VISIBLE);
                            } else {
                                if (data.get(position).isOrderAsap()) {
                                    newHolder.addTimeImg.setVisibility(View.VISIBLE);
                                } else {
                                    newHolder.addTimeImg.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            newHolder.addTimeImg.setVisibility(View.GONE);
                        }
                    } else {
                        newHolder.addTimeImg.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The handler is attached even when the icon is hidden. With the list option on,
                // the stored interval string must convert to a non-empty list before the listener
                // is called with showList true; otherwise a toast asks to retry and the progress
                // bar stays hidden.
                newHolder.addTimeImg.setOnClickListener(v -> {
                    if (session.getOrderDetailShowAddTimePopupWithList()) {
                        Helper helper = new Helper();
                        List<Integer> integerList = helper.stringToIntegerList(session.getOrderDetailAddTimePopupIntervalsListString());
                        if (integerList != null) {
                            if (!integerList.isEmpty()) {
                                newHolder.progressBar.setVisibility(View.VISIBLE);
                                listener.onAddTimeBtnClicked(data.get(position), true, newHolder.progressBar);
                            } else {
                                Toast.makeText(activity, "Couldn't get complete data, please try again.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(activity, "Couldn't get complete data, please try again.", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        newHolder.progressBar.setVisibility(View.VISIBLE);
                        listener.onAddTimeBtnClicked(data.get(position), false, newHolder.progressBar);
                    }
                    Helper.appendLogText("OrderDetail - Add Time Button Clicked");
                });

                // Business checkouts lose the print button when phone orders and the separate EPOS
                // section are both enabled. This runs after the status branches, so it overrides
                // their print visibility.
                if (data.get(position).isBusinessCheckout()) {
                    if (session.getPhoneOrderEnabled() && session.getShowAllEposOrdersInSeparateMiddleSection()) {
                        newHolder.printButton.setVisibility(View.GONE);
                    }
                }

                // Printed orders are highlighted green, from the synced print state or the local print list
                if (session.getSyncOrderPrintIdsEnabled()) {
                    try {
                        // This runs after the status colouring, so a printed order ends up green
                        // with white text whatever its status. With sync on, either the local
                        // database lookup or the order's own printed flag is enough.
                        if (printOrderLocalDB.checkExistingOrderId(data.get(position).getOrderId()) || data.get(position).isOrderPrinted()) {
                            newHolder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorGreen));
                            newHolder.orderId.setTextColor(activity.getResources().getColor(R.color.white));
                            newHolder.username.setTextColor(activity.getResources().getColor(R.color.white));
                            newHolder.postedDate.setTextColor(activity.getResources().getColor(R.color.white));
                            newHolder.customerName.setTextColor(activity.getResources().getColor(R.color.white));

                            newHolder.deliveryType.setTextColor(activity.getResources().getColor(R.color.white));
                            newHolder.paymentType.setTextColor(activity.getResources().getColor(R.color.white));
                            newHolder.orderBill.setTextColor(activity.getResources().getColor(R.color.white));
                            newHolder.printButton.setImageResource(R.drawable.print_order_icon5_white);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Without sync, only the id list given to the constructor is consulted, and
                    // the order's own printed flag is not read.
                    if (printOrderLocalDBModelList.size() > 0) {
                        for (int i = 0; i < printOrderLocalDBModelList.size(); i++) {
                            if (data.get(position).getOrderId() == printOrderLocalDBModelList.get(i)) {
                                newHolder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorGreen));
                                newHolder.orderId.setTextColor(activity.getResources().getColor(R.color.white));
                                newHolder.username.setTextColor(activity.getResources().getColor(R.color.white));
                                newHolder.postedDate.setTextColor(activity.getResources().getColor(R.color.white));
                                newHolder.customerName.setTextColor(activity.getResources().getColor(R.color.white));

                                newHolder.deliveryType.setTextColor(activity.getResources().getColor(R.color.white));
                                newHolder.paymentType.setTextColor(activity.getResources().getColor(R.color.white));
                                newHolder.orderBill.setTextColor(activity.getResources().getColor(R.color.white));
                                newHolder.printButton.setImageResource(R.drawable.print_order_icon5_white);
                            }
                        }
                    }
                }

                // Account number and restaurant name are trimmed, with null treated as empty,
                // before the simple-ordering block uses them.
                String accountNo = "";
                String restaurantName = "";
                if (data.get(position).getAccountNumber() != null) {
                    accountNo = data.get(position).getAccountNumber().trim();
                }
                if (data.get(position).getRestaurantName() != null) {
                    restaurantName = data.get(position).getRestaurantName().trim();
                }

                // Simple ordering hides the id, delivery type and payment type, plus the order
                // id's parent LinearLayout. It turns the schedule line into the account number and
                // replaces the bill with AWAITING PAYMENT. The account number shows only when its
                // own setting is on and the number is non-empty.
                if (session.getSimpleOrderingEnabled()) {
                    newHolder.orderId.setVisibility(View.GONE);
                    newHolder.deliveryType.setVisibility(View.GONE);
                    newHolder.paymentType.setVisibility(View.GONE);
                    LinearLayout ll = (LinearLayout) newHolder.orderId.getParent();
                    ll.setVisibility(View.GONE);
                    if (session.getSimpleOrderingAccountNoEnabled() && !accountNo.isEmpty()) {
                        newHolder.postedDate.setText(accountNo);
                    } else {
                        newHolder.postedDate.setText("Account No. N/A");
                    }
                    if (session.getSimpleOrderingRestaurantNameEnabled()) {
                        if (!restaurantName.isEmpty()) {
                            // The restaurant name is appended only when its setting is on and the
                            // name is non-empty; otherwise the name set earlier stays.
                            newHolder.customerName.setText(data.get(position).getCustomerName() + postCodeString + " - " + restaurantName);
                        }
                    }
                    newHolder.orderBill.setText("AWAITING PAYMENT");
                    newHolder.orderBill.setVisibility(View.VISIBLE);
                }

                // Recorded after a successful full bind, so the next bind can tell the scroll
                // direction for section headers. An exception before this line leaves pos
                // unchanged.
                pos = position;

            } else {
                // The compact tile shows only "#" plus the order id, the reserved tables, a detail
                // tap and a green printed border.
                ViewHolderSmall newHolder = ((ViewHolderSmall) holder);
                newHolder.orderIdTV.setText("" + "#" + String.format("%s", String.valueOf(data.get(position).getOrderId())));

                try {
                    // Tables are joined as in the full row, but without the Table: prefix. A null
                    // list, an empty result or an exception shows Table N/A.
                    if (data.get(position).getReservedTableModelList() == null) {
                        newHolder.tableNoTV.setText("Table N/A");
                    } else {
                        String tableNos = "";
                        for (int i = 0; i < data.get(position).getReservedTableModelList().size(); i++) {
                            int tableId = data.get(position).getReservedTableModelList().get(i).getTableId();
                            String tableName = data.get(position).getReservedTableModelList().get(i).getTableName().trim();
                            if (!data.get(position).getReservedTableModelList().get(i).getTableName().isEmpty()) {
                                tableNos = tableNos + tableName + (i == data.get(position).getReservedTableModelList().size() - 1 ? "." : ", ");
                            } else {
                                tableNos = tableNos + tableId + (i == data.get(position).getReservedTableModelList().size() - 1 ? "." : ", ");
                            }
                        }

                        if (tableNos.trim().isEmpty()) {
                            newHolder.tableNoTV.setText("Table N/A");
                        } else {
                            newHolder.tableNoTV.setText("" + tableNos);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    newHolder.tableNoTV.setText("Table N/A");
                }

                newHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Helper.appendLogText("Orders - " + data.get(position).getOrderStatus() + " Orders - Order# " + data.get(position).getOrderId() + "\nMain Layout Clicked - Redirecting to OrderDetail Activity now " + "\n" + "Data passed to OrderDetail Activity " + "\n"
                                    + "OrderId - " + data.get(position).getOrderId() + "\n"
                                    + "OrderStatus - " + data.get(position).getOrderStatus() + "\n"
                                    + "OrderDeliveryTime - " + data.get(position).getDeliveryTime());
                            activity.startActivity(new Intent(activity, OrderDetail.class)
                                    .putExtra("OrderId", String.valueOf(data.get(position).getOrderId()))
                                    .putExtra("Tag", data.get(position).getOrderStatus())
                                    .putExtra("OrderDeliveryTime", data.get(position).getDeliveryTime())
                            );
                        } catch (Exception e) {
                            Helper.appendLogText("Orders - " + data.get(position).getOrderStatus() + " Orders - Order# " + data.get(position).getOrderId() + "\nMain Layout clicked for redirection to orderDetail Activity - Exception " + Helper.getStackTrace(e));
                            e.printStackTrace();
                        }
                    }
                });
                // Printed tiles get the green bordered background, judged only by the
                // constructor's id list; the sync setting and the order's own printed flag are not
                // checked for tiles.
                if (printOrderLocalDBModelList.size() > 0) {
                    for (int i = 0; i < printOrderLocalDBModelList.size(); i++) {
                        if (data.get(position).getOrderId() == printOrderLocalDBModelList.get(i)) {
                            newHolder.container.setBackgroundResource(R.drawable.square_border_15_printgreen);
                        }
                    }
                }

                pos = position;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure not handled above asks the host to close its activity. The row keeps
            // whatever was set before the exception.
            listener.closeActivity();
        }
    }

    /**
     * Returning the position makes every row its own view type. RecyclerView pools holders by
     * type, so a holder is only ever rebound to the same position, and state such as its timer
     * stays with that index.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Ids are positions, so the same order gets a different id after filtering or reordering.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Counts data, which after filtering is the filtered list rather than the one first passed in.
     */
    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Filtering reads the list first passed in, while publishResults replaces the data field with
     * the last result. Each query therefore starts from the full list, and an empty query returns
     * the list first passed in.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // The query is matched as plain text, with no date parsing.
                String charString = charSequence.toString();
                Log.wtf("FilterDate", charString);
                ArrayList<OrderModel> filteredList = new ArrayList<>();

                // An empty query reuses the list first passed in itself rather than a copy.
                if (charString.isEmpty()) {
                    // Filtering stores this result in data, so data, itemsFiltered and the
                    // caller's list become one object again, and a later clearAdapter empties all
                    // three.
                    filteredList = itemsFiltered;
                } else {

                    for (OrderModel order : itemsFiltered) {
                        Log.wtf("FilterDateChecking", order.getOrderPlaceTime());

                        // An order matches when the text before the first T in its place time
                        // equals the query exactly, so the query must be written in the same date
                        // form as the stored place time. A null place time throws here.
                        if (order.getOrderPlaceTime().split("T")[0].equals(charString)) {
                            filteredList.add(order);
                            Log.wtf("FilterDateCheckingSucceeded", order.getOrderPlaceTime().split("T")[0]);

                        }
                    }
                }

                // The count is stored here, on the filtering thread, before publishResults runs on
                // the main thread.
                filteredOrderCount = filteredList.size();

                FilterResults filterResults = new FilterResults();
                filterResults.count = filteredList.size();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast relies on performFiltering always putting an ArrayList in values.
                // notifyDataSetChanged then rebinds every visible row against the new list.
                data = (ArrayList<OrderModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Builds an alpha animation that fades from opaque to transparent over one second. With
     * REVERSE mode and INFINITE repeats, it fades out and back in until cancelled.
     */
    private Animation blinkAnim() {
        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(1000); //You can manage the blinking time with this parameter
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        return anim;
    }

    /**
     * Holds the views of one full row plus its countdown timer. The timer belongs to the holder,
     * so each rebind can cancel the previous one before starting another.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSectionDate;
        private TextView orderId, username, postedDate, customerName, category, deliveryType, paymentType, orderBill;
        private ImageView printButton, sendEmailBtn, addTimeImg;
        private Button completeButton;
        private LinearLayout mainLayout, btnLayout;
        private ProgressBar progressBar;
        private Button cardButton;
        /**
         * Null when no countdown is attached. The bind cancels it and sets it to null before
         * starting a new one; a finished timer keeps its reference until the next bind.
         */
        private CountDownTimer updateTimer;
        private TextView remainingTimeTV;
        private Chronometer chronometer;

        public ViewHolder(View v) {
            super(v);

            tvSectionDate = v.findViewById(R.id.idOrdersSectionDateTv);
            orderId = v.findViewById(R.id.idOrdersRowOrderId);
            username = v.findViewById(R.id.idOrdersRowUsername);
            postedDate = v.findViewById(R.id.idOrdersRowDateTime);
            customerName = v.findViewById(R.id.idOrdersRowCustomerName);
            category = v.findViewById(R.id.idOrdersRowCategory);
            deliveryType = v.findViewById(R.id.idOrdersRowDeliveryType);
            paymentType = v.findViewById(R.id.idOrdersRowPaymentType);
            orderBill = v.findViewById(R.id.idOrdersRowOrderBill);
            printButton = v.findViewById(R.id.idOrdersRowPrintBtn);
            sendEmailBtn = v.findViewById(R.id.idOrdersRowEmailBtn);
            addTimeImg = itemView.findViewById(R.id.idOrdersRowAddTimeBtn);
            completeButton = v.findViewById(R.id.idOrdersRowCompleteBtn);
            mainLayout = v.findViewById(R.id.idOrdersRow);
            btnLayout = v.findViewById(R.id.idOrderRowBtnLayout);
            progressBar = v.findViewById(R.id.idOrderRowProgressBar);
            cardButton = v.findViewById(R.id.idOrdersRowCardBtn);
            remainingTimeTV = v.findViewById(R.id.idOrdersRemainingTimeTV);
            chronometer = v.findViewById(R.id.idOrdersPassedTimeChronoMeter);
        }
    }

    /**
     * Every callback except closeActivity receives the row's progress bar, which the adapter has
     * just made visible. Status updates also get the button layout, the stored payment type, and
     * CARD or NOT_CARD for the button pressed. The statuses sent are Accepted, Completed, Archived
     * and Removed.
     */
    public interface IMethodPrinterListener {
        void callPrintOrderWithId(int id, String status, LinearLayout layout, ProgressBar progressBar);

        void callUpdateOrderStatusWithIdAndStatus(int id, String status, LinearLayout layout, ProgressBar progressBar, String paymentType, String cardButtonClicked);

        void callSendEmail(int orderId, String userEmailId, ProgressBar progressBar);

        void onAddTimeBtnClicked(OrderModel orderModel, boolean showList, ProgressBar progressBar);

        /**
         * Called from the bind's outer catch when a row cannot be filled.
         */
        void closeActivity();
    }

    /**
     * Holds the compact tile's views. The bind sets only the order id, table text, main layout
     * click and container background.
     */
    public class ViewHolderSmall extends RecyclerView.ViewHolder {
        private TextView tableNoTV;
        private ImageView tableImageView;
        private TextView orderIdTV;
        private LinearLayout mainLayout;
        private RelativeLayout container;

        public ViewHolderSmall(@NonNull View itemView) {
            super(itemView);

            tableNoTV = itemView.findViewById(R.id.idOrderRowSmallItemViewTableNumberTV);
            tableImageView = itemView.findViewById(R.id.idOrderRowSmallItemViewTableImageView);
            orderIdTV = itemView.findViewById(R.id.idOrderRowSmallItemViewOrderIdTV);
            mainLayout = itemView.findViewById(R.id.idOrderRowSmallItemViewMainLayout);
            container = itemView.findViewById(R.id.idOrderRowSmallItemViewContainer);
        }
    }

    /**
     * Parses a date-time in the yyyy-MM-dd'T'HH:mm:ss pattern and returns that day at 00:00:00. It
     * returns null for a null or unparseable string. Parsed values carry zero milliseconds, so two
     * results for the same day are equal. Example: a value at 14:30:15 returns the same day at
     * midnight.
     */
    private Date getDateOnly(String dateString) {
        Date date = null;
        if (dateString != null) {
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
                date = simpleDateFormat.parse(dateString);
                date.setHours(0);
                date.setMinutes(0);
                date.setSeconds(0);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    /**
     * Shows a full-screen confirmation for archiving or removing the order at position. Yes shows
     * the row's progress bar, reports Archived or Removed through the listener with NOT_CARD, and
     * closes the popup. No and the back key only close it.
     */
    private void showArchiveOrRemoveOrderPopUp(final int position, final String clickedPopUpName, final ViewHolder viewHolder) {

        Helper.appendLogText("Orders - Adapter - " + "showArchiveOrRemoveOrderPopUp() called - "
                + "\n" + (clickedPopUpName.equals("Archive") ? "To archive order# " : "To remove order# ") + data.get(position).getOrderId());

        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View customView = layoutInflater.inflate(R.layout.decline_noshow_confirmation_popup_layout, null, false);
        DisplayMetrics displayMetrics = activity.getApplicationContext().getResources().getDisplayMetrics();
        final int width = displayMetrics.widthPixels;
        final int height = displayMetrics.heightPixels;
        // The popup is sized to the display and focusable, and its height is then changed to
        // MATCH_PARENT. The second setOutsideTouchable call is the one that takes effect, leaving
        // it outside-touchable.
        final PopupWindow popupWindow = new PopupWindow(customView, width, height, true);
        popupWindow.setHeight(ActionBar.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(customView, Gravity.CENTER, 0, 0);

        Helper.appendLogText("Orders - Adapter - " + "showArchiveOrRemoveOrderPopUp() - Confirmation popup is now visible.");

        // The content view is made focusable in touch mode so its key listener receives the back
        // key; the listener dismisses the popup and consumes only that key.
        popupWindow.getContentView().setFocusableInTouchMode(true);
        popupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    Helper.appendLogText("Orders - Adapter - " + "showArchiveOrRemoveOrderPopUp() - " + "Confirmation Popup is now cancel/dismiss" + " - because user clicked device back button");
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        TextView headingTV = customView.findViewById(R.id.idDeclineOrNoShowConfirmationHeadingTextView);
        TextView yesBtn = customView.findViewById(R.id.idDeclineOrNoShowConfirmationYesBtn);
        TextView noBtn = customView.findViewById(R.id.idDeclineOrNoShowConfirmationNoBtn);

        // Any name other than Archive or Remove leaves the layout's heading text unchanged.
        if (clickedPopUpName.equals("Archive")) {
            headingTV.setText("Order # " + data.get(position).getOrderId() + "\n" + "Are you sure to archive this order ?");
        } else if (clickedPopUpName.equals("Remove")) {
            headingTV.setText("Order # " + data.get(position).getOrderId() + "\n" + "Are you sure to remove this order ?");
        }

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                // The order is read from data at tap time using the position captured when the
                // popup opened. Any other popup name shows the progress bar and neither calls the
                // listener nor closes the popup.
                if (clickedPopUpName.equals("Archive")) {
                    Helper.appendLogText("Orders - Adapter - " + "showArchiveOrRemoveOrderPopUp() called - " + "\n" + "User confirmed to Archive order# " + data.get(position).getOrderId() + " by pressing " + "YES button");
                    listener.callUpdateOrderStatusWithIdAndStatus(data.get(position).getOrderId(), "Archived", viewHolder.btnLayout, viewHolder.progressBar, data.get(position).getPaymentType(), "NOT_CARD");
                    popupWindow.dismiss();
                } else if (clickedPopUpName.equals("Remove")) {
                    Helper.appendLogText("Orders - Adapter - " + "showArchiveOrRemoveOrderPopUp() called - " + "\n" + "User confirmed to Remove order# " + data.get(position).getOrderId() + " by pressing " + "YES button");
                    listener.callUpdateOrderStatusWithIdAndStatus(data.get(position).getOrderId(), "Removed", viewHolder.btnLayout, viewHolder.progressBar, data.get(position).getPaymentType(), "NOT_CARD");
                    popupWindow.dismiss();
                }
            }
        });

        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.appendLogText("Orders - Adapter - " + "showArchiveOrRemoveOrderPopUp() - " + "Confirmation popup no button clicked" + " - " + "popup is now cancel/dismiss");
                popupWindow.dismiss();
            }
        });
    }

}
