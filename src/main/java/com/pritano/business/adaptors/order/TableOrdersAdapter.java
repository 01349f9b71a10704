/*
 * Shows dine-in tables in a RecyclerView, either as large tiles with a selection checkbox or as
 * compact tiles, and passes taps and checkbox changes to an OrdersTablesListener. The tag string
 * decides which session flag picks the layout: "order" reads one full-screen flag and any other
 * value reads a second one. onCreateViewHolder, onBindViewHolder and getItemCount all check that
 * same flag, so large tiles read customTablesList and compact tiles read tablesList. Each bind
 * sets the tile label, seat count, status colours, badges and an optional live elapsed-time
 * counter. Joined-table labels are resolved against completeTablesList, which is parsed from JSON
 * at construction.
 */
package com.pritano.business.adaptors.order;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.TableModels.CustomTableModel;
import com.pritano.business.model.TableModels.TableModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

/**
 * One adapter instance is tied to the mode values given to its constructor. tag, switchJoinTag,
 * checkCounter and isBundleCameFromBooking have no setters here, so a change of mode or of the
 * selection count needs a new adapter before the tiles reflect it. The session flags, by contrast,
 * are read again on every create, bind and count call.
 */
public class TableOrdersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This adapter never writes a checked state back into a CustomTableModel. It reports each
     * change through onCheckBoxClicked and reads isChecked() again on the next bind. The host
     * therefore has to store the new state and refresh the list, or a rebind will restore the old
     * tick.
     */
    public interface OrdersTablesListener {

        /**
         * Called from a tile tap with the TableModel that was bound and the adapter position
         * captured at bind time. On large tiles in switch or join mode it is not called, because
         * the tap is routed to the checkbox instead.
         */
        void callGetTable(TableModel tableModel, int position);

        /**
         * Receives the wrapper at the bound position, that position, the mode string in force
         * ("switch", "join" or another value), and the new checked state exactly as CompoundButton
         * reported it.
         */
        void onCheckBoxClicked(CustomTableModel customModel, int position, String switchJoinTag, boolean isChecked);

        void showDineInTableSnackBars(String msg);
    }

    /**
     * Backs the compact tiles. It is the caller's list object, not a copy, so clearAdapter empties
     * the caller's list too, and any change the caller makes shows after the next notify call.
     */
    private ArrayList<TableModel> tablesList;
    private Context context;
    private OrdersTablesListener listener;
    private boolean isDineInOrdersInListWithoutGrid = false;
    private SessionManager session;
    /**
     * The default is always replaced by the constructor. Only the exact value "order" is tested
     * anywhere, and every other value, including the default's siblings, falls to the second
     * session flag.
     */
    private String tag = "order";
    /**
     * Only "switch", "join" and "" are tested. "switch" and "join" choose the checkbox visibility
     * rules, and "" makes a large-tile tap open the table. Any other value hides every checkbox
     * and makes taps do nothing, because the box is never visible.
     */
    private String switchJoinTag = "switch";
    /**
     * Number of tables the host reports as already selected in switch mode. 0 or 1 shows every
     * eligible box, 2 shows only the ticked ones, and 3 or more hides them all.
     */
    private int checkCounter = 0;
    /**
     * Set once in the constructor. It only enlarges the label text of joined tables: 22 sp on
     * large tiles and 14 sp on compact ones.
     */
    private boolean isTablet;
    private Helper helper = new Helper();
    /**
     * Every table parsed from the JSON passed to the constructor, not just the tiles on screen. A
     * joined table's label can therefore name tables that are not in the displayed list. It stays
     * null if parsing throws.
     */
    private ArrayList<TableModel> completeTablesList;
    /**
     * Backs the large tiles. Each entry pairs a TableModel with its checked flag. Like tablesList,
     * it is the caller's own list.
     */
    private ArrayList<CustomTableModel> customTablesList;
    /**
     * When true, a browse-mode tap on a large tile opens only tables whose cart text is null or
     * blank. Compact tiles ignore this flag.
     */
    private boolean isBundleCameFromBooking;

    /**
     * Empties both backing lists and redraws. Because the lists are shared references, the
     * caller's data is cleared as well. Both lists must be non-null or this throws.
     */
    public void clearAdapter() {
        this.tablesList.clear();
        this.customTablesList.clear();
        notifyDataSetChanged();
    }

    /**
     * Preconditions: customTablesList must be non-null, because its size is logged below, and
     * session must be non-null, because every create and bind call reads it. tableJsonArray is
     * converted with toString before parsing. A null array throws inside the try and leaves
     * completeTablesList null.
     */
    public TableOrdersAdapter(Context context,
                              ArrayList<TableModel> tablesList,
                              ArrayList<CustomTableModel> customTablesList,
                              OrdersTablesListener listener,
                              boolean isDineInOrdersInListWithoutGrid,
                              SessionManager session,
                              String tag,
                              String switchJoinTag,
                              int checkCounter,
                              boolean isBundleCameFromBooking,
                              JSONArray tableJsonArray) {
        this.context = context;
        this.tablesList = tablesList;
        this.customTablesList = customTablesList;
        this.listener = listener;
        this.isDineInOrdersInListWithoutGrid = isDineInOrdersInListWithoutGrid;
        this.session = session;
        this.tag = tag;
        this.switchJoinTag = switchJoinTag;
        this.checkCounter = checkCounter;
        this.isBundleCameFromBooking = isBundleCameFromBooking;
        Helper helper = new Helper();
        // Evaluated once per adapter, so the 22 sp and 14 sp label sizes depend on the device
        // state at construction.
        this.isTablet = helper.isTablet(context);
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            TypeFactory typeFactory = objectMapper.getTypeFactory();
            // Builds the runtime type List<TableModel>, so Jackson creates TableModel objects
            // instead of generic maps. For example, a JSON array of 12 table objects yields a
            // 12-element list.
            CollectionType collectionType = typeFactory.constructCollectionType(
                    List.class, TableModel.class);
            // Any Jackson failure, such as malformed JSON or an unknown property if TableModel
            // does not allow one, is caught and printed. completeTablesList then stays null and is
            // still passed to helper.getMultipleTableName for joined tables.
            completeTablesList = objectMapper.readValue(tableJsonArray.toString(),
                    collectionType);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        Log.wtf("TableOrdersAdapter - TableOrdersAdapter() - customTablesList List", String.valueOf(customTablesList.size()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // The layout choice has to agree with onBindViewHolder, which casts the holder to
        // ViewHolderLarge or ViewHolder using the same flag. If that session flag changed between
        // inflating and binding, the cast would throw ClassCastException.
        if (tag.equals("order")) {
            if (session.getIsDineInSectionFullScreen()) {
                // The large layout carries the checkbox, so only ViewHolderLarge binds selection
                // state. The small layout has no checkbox field.
                View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.table_row_large, null);
                viewHolder = new ViewHolderLarge(layoutView);
            } else {
                View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.orders_row_small, null);
                viewHolder = new ViewHolder(layoutView);
            }
        } else {
            if (session.getRestaurantIsDineInSectionFullScreen()) {
                View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.table_row_large, null);
                viewHolder = new ViewHolderLarge(layoutView);
            } else {
                View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.orders_row_small, null);
                viewHolder = new ViewHolder(layoutView);
            }
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Four branches: two tag values times two layout flags. The "order" pair and the other
        // pair run the same steps and differ only in the session getter they consult.
        if (tag.equals("order")) {
            if (session.getIsDineInSectionFullScreen()) {
                final ViewHolderLarge holderLarge = (ViewHolderLarge) holder;
                // Large tiles read the wrapper at this position. getItemCount returns
                // customTablesList.size() for this layout, so the index is in range as long as the
                // list is not changed without a notify call.
                final TableModel model = customTablesList.get(position).getTableModel();
                boolean isChecked = customTablesList.get(position).isChecked();
                // The stored state is applied before the new listener is attached below, so
                // restoring it here does not report a change through this bind's listener.
                holderLarge.checkBox.setChecked(isChecked);
                // In switch mode a table that already has a join token never gets a box. The
                // others follow checkCounter. For example, with two tables ticked (checkCounter
                // 2), only those two keep their boxes so they can be unticked, while every other
                // free table hides its box.
                if (switchJoinTag.equals("switch")) {
                    if ((model.getJoinTableToken() != null) && (!model.getJoinTableToken().trim().isEmpty())) {
                        holderLarge.checkBox.setVisibility(View.GONE);
                    } else {
                        if (checkCounter == 2) {
                            if (isChecked) {
                                holderLarge.checkBox.setVisibility(View.VISIBLE);
                            } else {
                                holderLarge.checkBox.setVisibility(View.GONE);
                            }
                        } else if (checkCounter < 2) {
                            holderLarge.checkBox.setVisibility(View.VISIBLE);
                        } else {
                            holderLarge.checkBox.setVisibility(View.GONE);
                        }
                    }
                } else if (switchJoinTag.equals("join")) {
                    // In join mode a box appears only for a joinable table whose cart text is null
                    // or blank. A joinable table holding an order, meaning its cart string is
                    // non-blank, stays hidden.
                    if (model.getJoinable() && (model.getCartItemObject() == null || (model.getCartItemObject().trim().isEmpty()))) {
                        holderLarge.checkBox.setVisibility(View.VISIBLE);
                    } else {
                        holderLarge.checkBox.setVisibility(View.GONE);
                    }
                } else {
                    holderLarge.checkBox.setVisibility(View.GONE);
                }
                // Runs after every mode rule, so a table in checkout never shows a box, whatever
                // the mode or counter.
                if (model.getProceedToCheckout()) {
                    holderLarge.checkBox.setVisibility(View.GONE);
                }
                // The listener captures the bind-time position and looks the wrapper up again when
                // it fires. It therefore reports whatever entry is at that index at click time.
                holderLarge.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        listener.onCheckBoxClicked(customTablesList.get(position), position, switchJoinTag, isChecked);
                    }
                });
                int seats = 0;
                try {
                    model.getTableId().intValue();
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
                // Prefers the current capacity when it is positive and otherwise falls back to the
                // seat capacity. For example, current 0 and seats 4 shows "4", and current 6 and
                // seats 4 shows "6". If either getter throws, for instance on a null boxed value,
                // seats stays 0 and "0" is shown.
                try {
                    if (model.getCurrentTableCapacity() > 0) {
                        seats = model.getCurrentTableCapacity();
                    } else {
                        seats = model.getSeatCapacity();
                    }
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
                // A non-blank join token means this tile stands for joined tables. The token is
                // trimmed and all spaces are removed before testing, so " 3 : x " becomes "3:x".
                if ((model.getJoinTableToken() != null) && (!model.getJoinTableToken().trim().replace(" ", "").isEmpty())) {
                    if (model.getJoinTableToken().trim().replace(" ", "").contains(":")) {
                        // Only the text before the first colon is handed to the helper. For
                        // example, "3:x" passes "3". The helper's result, looked up in
                        // completeTablesList, becomes the label.
                        String[] item = model.getJoinTableToken().trim().replace(" ", "").split(":");
                        holderLarge.tableNoTV.setText(helper.getMultipleTableName(item[0], completeTablesList));
                        // Joined labels get a larger text size on tablets. Non-joined labels never
                        // call setTextSize, so they keep the size from the layout.
                        if (isTablet) {
                            holderLarge.tableNoTV.setTextSize(22.0f);
                        }
                    } else {
                        String item = model.getJoinTableToken().trim().replace(" ", "");
                        holderLarge.tableNoTV.setText(helper.getMultipleTableName(item, completeTablesList));
                        if (isTablet) {
                            holderLarge.tableNoTV.setTextSize(22.0f);
                        }
                    }
                } else {
                    // A blank name falls back to the numeric id. For example, name "  " with id 7
                    // shows "7", and name " Patio " shows "Patio". getTableName must not return
                    // null, since trim is called on it directly.
                    holderLarge.tableNoTV.setText(model.getTableName().trim().isEmpty() ? String.valueOf(model.getTableId()) : model.getTableName().trim());
                }
                holderLarge.tableCapacityTV.setText(String.valueOf(seats));
                // The seat count is always written but hidden when the session disables capacity
                // display.
                holderLarge.tableCapacityTV.setVisibility(session.getDineInShowTableCapacityOnRestaurant() ? View.VISIBLE : View.GONE);
                // Red means reserved and holding a non-blank cart. Reserved with an empty cart, or
                // not reserved at all, stays green. Both paths set all four properties, so a
                // tile's earlier colours never leak through.
                if (model.getReserved() && (model.getCartItemObject() != null) && (!model.getCartItemObject().trim().isEmpty())) {
                    holderLarge.container.setBackgroundResource(R.drawable.square_border_15_print_red_filled);
                    holderLarge.tableNoTV.setTextColor(context.getResources().getColor(R.color.white));
                    holderLarge.tableCapacityTV.setBackgroundResource(R.drawable.round_white_keyboard_button_design);
                    holderLarge.tableCapacityTV.setTextColor(context.getResources().getColor(R.color.black));
                } else {
                    holderLarge.container.setBackgroundResource(R.drawable.square_border_15_printgreen_filled);
                    holderLarge.tableNoTV.setTextColor(context.getResources().getColor(R.color.white));
                    holderLarge.tableCapacityTV.setBackgroundResource(R.drawable.round_gray_keyboard_button_design);
                    holderLarge.tableCapacityTV.setTextColor(context.getResources().getColor(R.color.white));
                }
                // Applied after the red or green choice, so checkout gray wins. For example, a
                // reserved table with a cart that is also in checkout is drawn gray with black
                // label text.
                if (model.getProceedToCheckout()) {
                    holderLarge.container.setBackgroundResource(R.drawable.square_border_15_gray_filled);
                    holderLarge.tableNoTV.setTextColor(context.getResources().getColor(R.color.black));
                    holderLarge.tableCapacityTV.setBackgroundResource(R.drawable.round_gray_keyboard_button_design);
                    holderLarge.tableCapacityTV.setTextColor(context.getResources().getColor(R.color.white));
                }
                // The joinable badge follows getJoinable alone. The joined badge below uses the
                // same space-stripped token test as the label, so a token of only spaces shows
                // neither the badge nor a joined label.
                if (model.getJoinable()) {
                    holderLarge.joinableKey.setVisibility(View.VISIBLE);
                } else {
                    holderLarge.joinableKey.setVisibility(View.GONE);
                }
                if ((model.getJoinTableToken() != null) && (!model.getJoinTableToken().trim().replace(" ", "").isEmpty())) {
                    holderLarge.joinedKey.setVisibility(View.VISIBLE);
                } else {
                    holderLarge.joinedKey.setVisibility(View.GONE);
                }
                // The null check comes first so that unboxing a null booking id cannot throw. A
                // positive id shows the booking badge, while 0 or a negative id hides it.
                if ((model.getBookingId() != null) && (model.getBookingId() > 0)) {
                    holderLarge.bookingKey.setVisibility(View.VISIBLE);
                } else {
                    holderLarge.bookingKey.setVisibility(View.GONE);
                }
                holderLarge.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty switchJoinTag means plain browsing, and a tap opens the table.
                        // In switch or join mode the tap toggles the box instead, but only when the
                        // box is shown. performClick toggles a CompoundButton even when it is GONE,
                        // so a hidden box is left alone.
                        if (switchJoinTag.equals("")) {
                            // Coming from a booking, only tables with a null or blank cart
                            // respond. A table already holding an order ignores the tap and gives
                            // no feedback from this adapter.
                            if (isBundleCameFromBooking) {
                                if (model.getCartItemObject() == null || model.getCartItemObject().trim().isEmpty()) {
                                    listener.callGetTable(model, position);
                                }
                            } else {
                                listener.callGetTable(model, position);
                            }
                        } else if (holderLarge.checkBox.getVisibility() == View.VISIBLE) {
                            holderLarge.checkBox.performClick();
                        }
                    }
                });
                // Resets the counter before any decision, so a recycled holder never keeps ticking
                // or showing an earlier table's time when this table gets no counter.
                holderLarge.chronometer.setVisibility(View.GONE);
                holderLarge.chronometer.stop();
                holderLarge.chronometer.setText("");
                // The counter runs only when three things hold: the session enables it, the table
                // is reserved, and it has a non-blank start time. Each failing case ends with the
                // counter hidden, stopped and empty.
                if (session.getDineInTableOrderStartTimeLiveCounterEnabled()) {
                    if (model.getReserved()) {
                        if (model.getTableStartTime() == null || model.getTableStartTime().trim().isEmpty()) {
                            holderLarge.chronometer.setVisibility(View.GONE);
                            holderLarge.chronometer.stop();
                            holderLarge.chronometer.setText("");
                        } else {
                            Date date = null;
                            try {
                                // The UK locale keeps digits and parsing rules independent of the
                                // device language. The default time zone applies, and
                                // DateFormat.parse(String) stops after the pattern, so trailing
                                // fractions or zone text are ignored. Unparseable text throws
                                // ParseException, which the outer catch turns into a hidden
                                // counter.
                                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
                                date = format1.parse(model.getTableStartTime().trim());
                                if (date != null) {
                                    holderLarge.chronometer.setVisibility(View.VISIBLE);
                                    holderLarge.chronometer.stop();
                                    holderLarge.chronometer.setText("");
                                    try {
                                        Date currentDateTime = new Date();
                                        // Moving the base back by the elapsed wall-clock time
                                        // makes the Chronometer display the time since the table
                                        // started. For example, a start 5 minutes 30 seconds ago
                                        // gives a duration of 330000 ms and an initial reading of
                                        // "05:30".
                                        long duration = currentDateTime.getTime() - date.getTime();
                                        holderLarge.chronometer.setBase(SystemClock.elapsedRealtime() - duration);
                                        holderLarge.chronometer.start();
                                        // On each tick the Chronometer has just written its own
                                        // text, elapsed time as MM:SS or H:MM:SS. This listener
                                        // replaces that text with a coarser phrase, which stays
                                        // until the next tick.
                                        holderLarge.chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                                            @Override
                                            public void onChronometerTick(Chronometer chronometer) {
                                                CharSequence timeText = chronometer.getText();
                                                // MM:SS under one hour shows seconds only during the
                                                // first minute and whole minutes after that. For
                                                // example, "00:42" becomes " 42 Sec" and "12:05"
                                                // becomes " 12 Min".
                                                if (timeText.length() == 5) {
                                                    String[] parts = timeText.toString().split(":");
                                                    String minsWord = " Min";
                                                    String secsWord = " Sec";
                                                    String mins = parts[0] + minsWord;
                                                    String secs = parts[1] + secsWord;
                                                    if (parts[0].equals("00")) {
                                                        chronometer.setText(" " + secs);
                                                    } else {
                                                        chronometer.setText(" " + mins);
                                                    }
                                                } else if (timeText.length() == 7 || timeText.length() == 8) {
                                                    String[] parts = timeText.toString().split(":");
                                                    String hrsWord = " Hr";
                                                    String minsWord = " Min";
                                                    String secsWord = " Sec";
                                                    String hours = parts[0] + hrsWord;
                                                    String mins = parts[1] + minsWord;
                                                    String secs = parts[2] + secsWord;
                                                    if (parts[0].equals("00")) {
                                                        chronometer.setText(" " + mins);
                                                    } else {
                                                        if (parts[1].equals("00")) {
                                                            chronometer.setText(" " + hours);
                                                        } else {
                                                            chronometer.setText(" " + hours + ", " + mins);
                                                        }
                                                    }
                                                } else if (timeText.length() > 8) {
                                                    String[] parts = timeText.toString().split(":");
                                                    String hrsWord = " Hrs";
                                                    String minsWord = " M";
                                                    String secsWord = " Sec";
                                                    String hours = parts[0] + hrsWord;
                                                    String mins = parts[1] + minsWord;
                                                    String secs = parts[2] + secsWord;
                                                    chronometer.setText(" " + hours);
                                                }
                                            }
                                        });
                                    } catch (Exception exc) {
                                        exc.printStackTrace();
                                        holderLarge.chronometer.setVisibility(View.GONE);
                                        holderLarge.chronometer.stop();
                                        holderLarge.chronometer.setText("");
                                    }
                                } else {
                                    holderLarge.chronometer.setVisibility(View.GONE);
                                    holderLarge.chronometer.stop();
                                    holderLarge.chronometer.setText("");
                                }
                            } catch (Exception exc) {
                                exc.printStackTrace();
                                holderLarge.chronometer.setVisibility(View.GONE);
                                holderLarge.chronometer.stop();
                                holderLarge.chronometer.setText("");
                            }
                        }
                    } else {
                        holderLarge.chronometer.setVisibility(View.GONE);
                        holderLarge.chronometer.stop();
                        holderLarge.chronometer.setText("");
                    }
                } else {
                    holderLarge.chronometer.setVisibility(View.GONE);
                    holderLarge.chronometer.stop();
                    holderLarge.chronometer.setText("");
                }
            } else {
                // The compact branch reads tablesList by position for every field and wires no
                // checkbox. A tap always reports the table, with no booking filter and no switch
                // or join handling.
                final ViewHolder viewHolder = (ViewHolder) holder;
                int seats = 0;
                try {
                    tablesList.get(position).getTableId().intValue();
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
                try {
                    // Same capacity rule as the large tiles. For example, current 2 and seats 8
                    // shows "2". A throwing getter leaves "0".
                    if (tablesList.get(position).getCurrentTableCapacity() > 0) {
                        seats = tablesList.get(position).getCurrentTableCapacity();
                    } else {
                        seats = tablesList.get(position).getSeatCapacity();
                    }
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
                // The joined label uses the same colon split and helper lookup as the large tile.
                // For example, token "5:x" passes "5" to getMultipleTableName.
                if ((tablesList.get(position).getJoinTableToken() != null) && (!tablesList.get(position).getJoinTableToken().trim().replace(" ", "").isEmpty())) {
                    if (tablesList.get(position).getJoinTableToken().trim().replace(" ", "").contains(":")) {
                        String[] item = tablesList.get(position).getJoinTableToken().trim().replace(" ", "").split(":");
                        viewHolder.tableNoTV.setText(helper.getMultipleTableName(item[0], completeTablesList));
                        if (isTablet) {
                            // Compact tiles use 14 sp for joined labels on tablets, against 22 sp
                            // on large tiles.
                            viewHolder.tableNoTV.setTextSize(14.0f);
                        }
                    } else {
                        String item = tablesList.get(position).getJoinTableToken().trim().replace(" ", "");
                        viewHolder.tableNoTV.setText(helper.getMultipleTableName(item, completeTablesList));
                        if (isTablet) {
                            viewHolder.tableNoTV.setTextSize(14.0f);
                        }
                    }
                } else {
                    viewHolder.tableNoTV.setText(tablesList.get(position).getTableName().trim().isEmpty() ? String.valueOf(tablesList.get(position).getTableId()) : tablesList.get(position).getTableName().trim());
                }
                viewHolder.tableCapacityTV.setText(String.valueOf(seats));
                viewHolder.tableCapacityTV.setVisibility(session.getDineInShowTableCapacityOnRestaurant() ? View.VISIBLE : View.GONE);
                // Same red, green and gray precedence as the large tiles, with the checkout gray
                // applied last.
                if (tablesList.get(position).getReserved() && (tablesList.get(position).getCartItemObject() != null) && (!tablesList.get(position).getCartItemObject().trim().isEmpty())) {
                    viewHolder.container.setBackgroundResource(R.drawable.square_border_15_print_red_filled);
                    viewHolder.tableNoTV.setTextColor(context.getResources().getColor(R.color.white));
                    viewHolder.tableCapacityTV.setBackgroundResource(R.drawable.round_white_keyboard_button_design);
                    viewHolder.tableCapacityTV.setTextColor(context.getResources().getColor(R.color.black));
                } else {
                    viewHolder.container.setBackgroundResource(R.drawable.square_border_15_printgreen_filled);
                    viewHolder.tableNoTV.setTextColor(context.getResources().getColor(R.color.white));
                    viewHolder.tableCapacityTV.setBackgroundResource(R.drawable.round_gray_keyboard_button_design);
                    viewHolder.tableCapacityTV.setTextColor(context.getResources().getColor(R.color.white));
                }
                if (tablesList.get(position).getProceedToCheckout()) {
                    viewHolder.container.setBackgroundResource(R.drawable.square_border_15_gray_filled);
                    viewHolder.tableNoTV.setTextColor(context.getResources().getColor(R.color.black));
                    viewHolder.tableCapacityTV.setBackgroundResource(R.drawable.round_gray_keyboard_button_design);
                    viewHolder.tableCapacityTV.setTextColor(context.getResources().getColor(R.color.white));
                }
                if (tablesList.get(position).getJoinable()) {
                    viewHolder.joinableKey.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.joinableKey.setVisibility(View.GONE);
                }
                if ((tablesList.get(position).getJoinTableToken() != null) && (!tablesList.get(position).getJoinTableToken().trim().replace(" ", "").isEmpty())) {
                    viewHolder.joinedKey.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.joinedKey.setVisibility(View.GONE);
                }
                if ((tablesList.get(position).getBookingId() != null) && (tablesList.get(position).getBookingId() > 0)) {
                    viewHolder.bookingKey.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.bookingKey.setVisibility(View.GONE);
                }
                // The position is captured at bind time, and the model is looked up again from
                // tablesList when the tap happens.
                viewHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.callGetTable(tablesList.get(position), position);
                    }
                });
                // This reset is needed here too, because a compact holder may have run a counter
                // for a previous bind.
                viewHolder.chronometer.setVisibility(View.GONE);
                viewHolder.chronometer.stop();
                viewHolder.chronometer.setText("");
                if (session.getDineInTableOrderStartTimeLiveCounterEnabled()) {
                    if (tablesList.get(position).getReserved()) {
                        if (tablesList.get(position).getTableStartTime() == null || tablesList.get(position).getTableStartTime().trim().isEmpty()) {
                            viewHolder.chronometer.setVisibility(View.GONE);
                            viewHolder.chronometer.stop();
                            viewHolder.chronometer.setText("");
                        } else {
                            Date date = null;
                            try {
                                // The same parse rules apply: local time zone, UK digits, and text
                                // after the seconds ignored.
                                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
                                date = format1.parse(tablesList.get(position).getTableStartTime().trim());
                                if (date != null) {
                                    viewHolder.chronometer.setVisibility(View.VISIBLE);
                                    viewHolder.chronometer.stop();
                                    viewHolder.chronometer.setText("");
                                    try {
                                        Date currentDateTime = new Date();
                                        long duration = currentDateTime.getTime() - date.getTime();
                                        // Example: a start time 1 hour 4 minutes ago sets the base
                                        // 3840000 ms before now, so the first reading is
                                        // "1:04:00", which the listener turns into " 1 Hr, 04
                                        // Min".
                                        viewHolder.chronometer.setBase(SystemClock.elapsedRealtime() - duration);
                                        viewHolder.chronometer.start();
                                        viewHolder.chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                                            @Override
                                            public void onChronometerTick(Chronometer chronometer) {
                                                CharSequence timeText = chronometer.getText();
                                                // Example of the short form: "00:09" becomes " 09
                                                // Sec" and "59:59" becomes " 59 Min".
                                                if (timeText.length() == 5) {
                                                    String[] parts = timeText.toString().split(":");
                                                    String minsWord = " Min";
                                                    String secsWord = " Sec";
                                                    String mins = parts[0] + minsWord;
                                                    String secs = parts[1] + secsWord;
                                                    if (parts[0].equals("00")) {
                                                        chronometer.setText(" " + secs);
                                                    } else {
                                                        chronometer.setText(" " + mins);
                                                    }
                                                } else if (timeText.length() == 7 || timeText.length() == 8) {
                                                    String[] parts = timeText.toString().split(":");
                                                    String hrsWord = " Hr";
                                                    String minsWord = " Min";
                                                    String secsWord = " Sec";
                                                    String hours = parts[0] + hrsWord;
                                                    String mins = parts[1] + minsWord;
                                                    String secs = parts[2] + secsWord;
                                                    if (parts[0].equals("00")) {
                                                        chronometer.setText(" " + mins);
                                                    } else {
                                                        if (parts[1].equals("00")) {
                                                            chronometer.setText(" " + hours);
                                                        } else {
                                                            chronometer.setText(" " + hours + ", " + mins);
                                                        }
                                                    }
                                                } else if (timeText.length() > 8) {
                                                    String[] parts = timeText.toString().split(":");
                                                    String hrsWord = " Hrs";
                                                    String minsWord = " M";
                                                    String secsWord = " Sec";
                                                    String hours = parts[0] + hrsWord;
                                                    String mins = parts[1] + minsWord;
                                                    String secs = parts[2] + secsWord;
                                                    chronometer.setText(" " + hours);
                                                }
                                            }
                                        });
                                    } catch (Exception exc) {
                                        exc.printStackTrace();
                                        viewHolder.chronometer.setVisibility(View.GONE);
                                        viewHolder.chronometer.stop();
                                        viewHolder.chronometer.setText("");
                                    }
                                } else {
                                    viewHolder.chronometer.setVisibility(View.GONE);
                                    viewHolder.chronometer.stop();
                                    viewHolder.chronometer.setText("");
                                }
                            } catch (Exception exc) {
                                exc.printStackTrace();
                                viewHolder.chronometer.setVisibility(View.GONE);
                                viewHolder.chronometer.stop();
                                viewHolder.chronometer.setText("");
                            }
                        }
                    } else {
                        viewHolder.chronometer.setVisibility(View.GONE);
                        viewHolder.chronometer.stop();
                        viewHolder.chronometer.setText("");
                    }
                } else {
                    viewHolder.chronometer.setVisibility(View.GONE);
                    viewHolder.chronometer.stop();
                    viewHolder.chronometer.setText("");
                }
            }
        } else {
            // Any tag other than "order" reaches this branch, which decides the layout from the
            // restaurant full-screen flag instead. onCreateViewHolder and getItemCount check that
            // same flag, which keeps the holder cast and the list size consistent.
            if (session.getRestaurantIsDineInSectionFullScreen()) {
                final ViewHolderLarge holderLarge = (ViewHolderLarge) holder;
                // As in the other tag, large tiles index customTablesList. Their count must match
                // what getItemCount reported, or get(position) throws IndexOutOfBoundsException.
                final TableModel model = customTablesList.get(position).getTableModel();
                boolean isChecked = customTablesList.get(position).isChecked();
                holderLarge.checkBox.setChecked(isChecked);
                if (switchJoinTag.equals("switch")) {
                    if ((model.getJoinTableToken() != null) && (!model.getJoinTableToken().trim().isEmpty())) {
                        holderLarge.checkBox.setVisibility(View.GONE);
                    } else {
                        // checkCounter example for this branch: at 1, every table without a join
                        // token shows its box; at 2, only the ticked ones show; at 3, none show.
                        if (checkCounter == 2) {
                            if (isChecked) {
                                holderLarge.checkBox.setVisibility(View.VISIBLE);
                            } else {
                                holderLarge.checkBox.setVisibility(View.GONE);
                            }
                        } else if (checkCounter < 2) {
                            holderLarge.checkBox.setVisibility(View.VISIBLE);
                        } else {
                            holderLarge.checkBox.setVisibility(View.GONE);
                        }
                    }
                } else if (switchJoinTag.equals("join")) {
                    // Join eligibility needs both a joinable table and an empty cart. A
                    // non-joinable table with an empty cart gets no box.
                    if (model.getJoinable() && (model.getCartItemObject() == null || (model.getCartItemObject().trim().isEmpty()))) {
                        holderLarge.checkBox.setVisibility(View.VISIBLE);
                    } else {
                        holderLarge.checkBox.setVisibility(View.GONE);
                    }
                } else {
                    holderLarge.checkBox.setVisibility(View.GONE);
                }
                if (model.getProceedToCheckout()) {
                    holderLarge.checkBox.setVisibility(View.GONE);
                }
                // Each bind installs a fresh listener bound to this position and the current
                // switchJoinTag.
                holderLarge.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        listener.onCheckBoxClicked(customTablesList.get(position), position, switchJoinTag, isChecked);
                    }
                });
                int seats = 0;
                try {
                    model.getTableId().intValue();
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
                try {
                    // If both capacity getters return 0, the tile shows "0".
                    if (model.getCurrentTableCapacity() > 0) {
                        seats = model.getCurrentTableCapacity();
                    } else {
                        seats = model.getSeatCapacity();
                    }
                } catch (Exception exc) {
                    exc.printStackTrace();
                }

                // Spaces inside the token are stripped before the split, so "4 :y" and "4:y" both
                // resolve through "4".
                if ((model.getJoinTableToken() != null) && (!model.getJoinTableToken().trim().replace(" ", "").isEmpty())) {
                    if (model.getJoinTableToken().trim().replace(" ", "").contains(":")) {
                        String[] item = model.getJoinTableToken().trim().replace(" ", "").split(":");
                        holderLarge.tableNoTV.setText(helper.getMultipleTableName(item[0], completeTablesList));
                        if (isTablet) {
                            holderLarge.tableNoTV.setTextSize(22.0f);
                        }
                    } else {
                        String item = model.getJoinTableToken().trim().replace(" ", "");
                        holderLarge.tableNoTV.setText(helper.getMultipleTableName(item, completeTablesList));
                        if (isTablet) {
                            holderLarge.tableNoTV.setTextSize(22.0f);
                        }
                    }
                } else {
                    // With no join token, a non-blank trimmed name wins over the id.
                    holderLarge.tableNoTV.setText(model.getTableName().trim().isEmpty() ? String.valueOf(model.getTableId()) : model.getTableName().trim());
                }
                holderLarge.tableCapacityTV.setText(String.valueOf(seats));
                holderLarge.tableCapacityTV.setVisibility(session.getDineInShowTableCapacityOnRestaurant() ? View.VISIBLE : View.GONE);
                // A reserved table with a blank cart is drawn green, the same as a free table,
                // because both conditions are required for red.
                if (model.getReserved() && (model.getCartItemObject() != null) && (!model.getCartItemObject().trim().isEmpty())) {
                    holderLarge.container.setBackgroundResource(R.drawable.square_border_15_print_red_filled);
                    holderLarge.tableNoTV.setTextColor(context.getResources().getColor(R.color.white));
                    holderLarge.tableCapacityTV.setBackgroundResource(R.drawable.round_white_keyboard_button_design);
                    holderLarge.tableCapacityTV.setTextColor(context.getResources().getColor(R.color.black));
                } else {
                    holderLarge.container.setBackgroundResource(R.drawable.square_border_15_printgreen_filled);
                    holderLarge.tableNoTV.setTextColor(context.getResources().getColor(R.color.white));
                    holderLarge.tableCapacityTV.setBackgroundResource(R.drawable.round_gray_keyboard_button_design);
                    holderLarge.tableCapacityTV.setTextColor(context.getResources().getColor(R.color.white));
                }
                if (model.getProceedToCheckout()) {
                    holderLarge.container.setBackgroundResource(R.drawable.square_border_15_gray_filled);
                    holderLarge.tableNoTV.setTextColor(context.getResources().getColor(R.color.black));
                    holderLarge.tableCapacityTV.setBackgroundResource(R.drawable.round_gray_keyboard_button_design);
                    holderLarge.tableCapacityTV.setTextColor(context.getResources().getColor(R.color.white));
                }
                if (model.getJoinable()) {
                    holderLarge.joinableKey.setVisibility(View.VISIBLE);
                } else {
                    holderLarge.joinableKey.setVisibility(View.GONE);
                }
                if ((model.getJoinTableToken() != null) && (!model.getJoinTableToken().trim().replace(" ", "").isEmpty())) {
                    holderLarge.joinedKey.setVisibility(View.VISIBLE);
                } else {
                    holderLarge.joinedKey.setVisibility(View.GONE);
                }
                // A null booking id skips the comparison, so the badge hides without an unboxing
                // exception.
                if ((model.getBookingId() != null) && (model.getBookingId() > 0)) {
                    holderLarge.bookingKey.setVisibility(View.VISIBLE);
                } else {
                    holderLarge.bookingKey.setVisibility(View.GONE);
                }
                // Taps are handled as on the "order" large tile: open the table in browse mode,
                // otherwise toggle the box only when it is visible.
                holderLarge.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (switchJoinTag.equals("")) {
                            // Booking entry applies the same empty-cart filter on this branch.
                            if (isBundleCameFromBooking) {
                                if (model.getCartItemObject() == null || model.getCartItemObject().trim().isEmpty()) {
                                    listener.callGetTable(model, position);
                                }
                            } else {
                                listener.callGetTable(model, position);
                            }
                        } else if (holderLarge.checkBox.getVisibility() == View.VISIBLE) {
                            holderLarge.checkBox.performClick();
                        }
                    }
                });
                holderLarge.chronometer.setVisibility(View.GONE);
                holderLarge.chronometer.stop();
                holderLarge.chronometer.setText("");
                // The counter needs the same live-counter session flag as the "order" tag. There
                // is no separate restaurant flag for it.
                if (session.getDineInTableOrderStartTimeLiveCounterEnabled()) {
                    if (model.getReserved()) {
                        if (model.getTableStartTime() == null || model.getTableStartTime().trim().isEmpty()) {
                            holderLarge.chronometer.setVisibility(View.GONE);
                            holderLarge.chronometer.stop();
                            holderLarge.chronometer.setText("");
                        } else {
                            Date date = null;
                            try {
                                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
                                // A blank start time never reaches this parse, because the earlier
                                // null-or-blank test hides the counter first.
                                date = format1.parse(model.getTableStartTime().trim());
                                if (date != null) {
                                    holderLarge.chronometer.setVisibility(View.VISIBLE);
                                    holderLarge.chronometer.stop();
                                    holderLarge.chronometer.setText("");
                                    try {
                                        Date currentDateTime = new Date();
                                        long duration = currentDateTime.getTime() - date.getTime();
                                        // A start time in the future gives a negative duration and
                                        // a base ahead of elapsedRealtime.
                                        holderLarge.chronometer.setBase(SystemClock.elapsedRealtime() - duration);
                                        holderLarge.chronometer.start();
                                        holderLarge.chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                                            @Override
                                            public void onChronometerTick(Chronometer chronometer) {
                                                CharSequence timeText = chronometer.getText();
                                                // Five characters is the MM:SS reading, which lasts
                                                // until the first full hour.
                                                if (timeText.length() == 5) {
                                                    String[] parts = timeText.toString().split(":");
                                                    String minsWord = " Min";
                                                    String secsWord = " Sec";
                                                    String mins = parts[0] + minsWord;
                                                    String secs = parts[1] + secsWord;
                                                    if (parts[0].equals("00")) {
                                                        chronometer.setText(" " + secs);
                                                    } else {
                                                        chronometer.setText(" " + mins);
                                                    }
                                                } else if (timeText.length() == 7 || timeText.length() == 8) {
                                                    String[] parts = timeText.toString().split(":");
                                                    String hrsWord = " Hr";
                                                    String minsWord = " Min";
                                                    String secsWord = " Sec";
                                                    String hours = parts[0] + hrsWord;
                                                    String mins = parts[1] + minsWord;
                                                    String secs = parts[2] + secsWord;
                                                    // For seven-character readings the hours part is a
                                                    // single digit, so the minutes-only path needs an
                                                    // hours field of exactly "00".
                                                    if (parts[0].equals("00")) {
                                                        chronometer.setText(" " + mins);
                                                    } else {
                                                        if (parts[1].equals("00")) {
                                                            chronometer.setText(" " + hours);
                                                        } else {
                                                            chronometer.setText(" " + hours + ", " + mins);
                                                        }
                                                    }
                                                } else if (timeText.length() > 8) {
                                                    String[] parts = timeText.toString().split(":");
                                                    String hrsWord = " Hrs";
                                                    String minsWord = " M";
                                                    String secsWord = " Sec";
                                                    String hours = parts[0] + hrsWord;
                                                    String mins = parts[1] + minsWord;
                                                    String secs = parts[2] + secsWord;
                                                    chronometer.setText(" " + hours);
                                                }
                                            }
                                        });
                                    } catch (Exception exc) {
                                        exc.printStackTrace();
                                        holderLarge.chronometer.setVisibility(View.GONE);
                                        holderLarge.chronometer.stop();
                                        holderLarge.chronometer.setText("");
                                    }
                                } else {
                                    holderLarge.chronometer.setVisibility(View.GONE);
                                    holderLarge.chronometer.stop();
                                    holderLarge.chronometer.setText("");
                                }
                            } catch (Exception exc) {
                                exc.printStackTrace();
                                holderLarge.chronometer.setVisibility(View.GONE);
                                holderLarge.chronometer.stop();
                                holderLarge.chronometer.setText("");
                            }
                        }
                    } else {
                        holderLarge.chronometer.setVisibility(View.GONE);
                        holderLarge.chronometer.stop();
                        holderLarge.chronometer.setText("");
                    }
                } else {
                    holderLarge.chronometer.setVisibility(View.GONE);
                    holderLarge.chronometer.stop();
                    holderLarge.chronometer.setText("");
                }
            } else {
                // Compact tiles for this tag read tablesList, matching getItemCount's
                // tablesList.size() under the same restaurant flag.
                final ViewHolder viewHolder = (ViewHolder) holder;
                int seats = 0;
                try {
                    tablesList.get(position).getTableId().intValue();
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
                try {
                    if (tablesList.get(position).getCurrentTableCapacity() > 0) {
                        seats = tablesList.get(position).getCurrentTableCapacity();
                    } else {
                        seats = tablesList.get(position).getSeatCapacity();
                    }
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
                // The label steps match the other compact branch: a joined token resolves through
                // the helper, and otherwise the name or id is shown.
                if ((tablesList.get(position).getJoinTableToken() != null) && (!tablesList.get(position).getJoinTableToken().trim().replace(" ", "").isEmpty())) {
                    if (tablesList.get(position).getJoinTableToken().trim().replace(" ", "").contains(":")) {
                        String[] item = tablesList.get(position).getJoinTableToken().trim().replace(" ", "").split(":");
                        viewHolder.tableNoTV.setText(helper.getMultipleTableName(item[0], completeTablesList));
                        if (isTablet) {
                            viewHolder.tableNoTV.setTextSize(14.0f);
                        }
                    } else {
                        String item = tablesList.get(position).getJoinTableToken().trim().replace(" ", "");
                        viewHolder.tableNoTV.setText(helper.getMultipleTableName(item, completeTablesList));
                        if (isTablet) {
                            viewHolder.tableNoTV.setTextSize(14.0f);
                        }
                    }
                } else {
                    viewHolder.tableNoTV.setText(tablesList.get(position).getTableName().trim().isEmpty() ? String.valueOf(tablesList.get(position).getTableId()) : tablesList.get(position).getTableName().trim());
                }
                viewHolder.tableCapacityTV.setText(String.valueOf(seats));
                viewHolder.tableCapacityTV.setVisibility(session.getDineInShowTableCapacityOnRestaurant() ? View.VISIBLE : View.GONE);
                // Red needs a reserved table with a non-blank cart, and checkout gray then
                // overrides it.
                if (tablesList.get(position).getReserved() && (tablesList.get(position).getCartItemObject() != null) && (!tablesList.get(position).getCartItemObject().trim().isEmpty())) {
                    viewHolder.container.setBackgroundResource(R.drawable.square_border_15_print_red_filled);
                    viewHolder.tableNoTV.setTextColor(context.getResources().getColor(R.color.white));
                    viewHolder.tableCapacityTV.setBackgroundResource(R.drawable.round_white_keyboard_button_design);
                    viewHolder.tableCapacityTV.setTextColor(context.getResources().getColor(R.color.black));
                } else {
                    viewHolder.container.setBackgroundResource(R.drawable.square_border_15_printgreen_filled);
                    viewHolder.tableNoTV.setTextColor(context.getResources().getColor(R.color.white));
                    viewHolder.tableCapacityTV.setBackgroundResource(R.drawable.round_gray_keyboard_button_design);
                    viewHolder.tableCapacityTV.setTextColor(context.getResources().getColor(R.color.white));
                }
                if (tablesList.get(position).getProceedToCheckout()) {
                    viewHolder.container.setBackgroundResource(R.drawable.square_border_15_gray_filled);
                    viewHolder.tableNoTV.setTextColor(context.getResources().getColor(R.color.black));
                    viewHolder.tableCapacityTV.setBackgroundResource(R.drawable.round_gray_keyboard_button_design);
                    viewHolder.tableCapacityTV.setTextColor(context.getResources().getColor(R.color.white));
                }
                if (tablesList.get(position).getJoinable()) {
                    viewHolder.joinableKey.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.joinableKey.setVisibility(View.GONE);
                }
                if ((tablesList.get(position).getJoinTableToken() != null) && (!tablesList.get(position).getJoinTableToken().trim().replace(" ", "").isEmpty())) {
                    viewHolder.joinedKey.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.joinedKey.setVisibility(View.GONE);
                }
                // A booking id of 0 counts as no booking.
                if ((tablesList.get(position).getBookingId() != null) && (tablesList.get(position).getBookingId() > 0)) {
                    viewHolder.bookingKey.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.bookingKey.setVisibility(View.GONE);
                }
                // Compact taps always reach callGetTable, even when isBundleCameFromBooking is
                // true.
                viewHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.callGetTable(tablesList.get(position), position);
                    }
                });
                viewHolder.chronometer.setVisibility(View.GONE);
                viewHolder.chronometer.stop();
                viewHolder.chronometer.setText("");
                // Gating order: session flag, then reserved, then a non-blank start time. Failing
                // at any step leaves the counter hidden.
                if (session.getDineInTableOrderStartTimeLiveCounterEnabled()) {
                    if (tablesList.get(position).getReserved()) {
                        if (tablesList.get(position).getTableStartTime() == null || tablesList.get(position).getTableStartTime().trim().isEmpty()) {
                            viewHolder.chronometer.setVisibility(View.GONE);
                            viewHolder.chronometer.stop();
                            viewHolder.chronometer.setText("");
                        } else {
                            Date date = null;
                            try {
                                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
                                date = format1.parse(tablesList.get(position).getTableStartTime().trim());
                                if (date != null) {
                                    viewHolder.chronometer.setVisibility(View.VISIBLE);
                                    viewHolder.chronometer.stop();
                                    viewHolder.chronometer.setText("");
                                    try {
                                        Date currentDateTime = new Date();
                                        long duration = currentDateTime.getTime() - date.getTime();
                                        // Example: a table started 45 seconds ago reads "00:45"
                                        // and is shown as " 45 Sec".
                                        viewHolder.chronometer.setBase(SystemClock.elapsedRealtime() - duration);
                                        viewHolder.chronometer.start();
                                        viewHolder.chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                                            @Override
                                            public void onChronometerTick(Chronometer chronometer) {
                                                CharSequence timeText = chronometer.getText();
                                                // At 59:59 the text is five characters and shows "
                                                // 59 Min". One second later it becomes "1:00:00",
                                                // takes the seven-character path and shows " 1 Hr".
                                                if (timeText.length() == 5) {
                                                    String[] parts = timeText.toString().split(":");
                                                    String minsWord = " Min";
                                                    String secsWord = " Sec";
                                                    String mins = parts[0] + minsWord;
                                                    String secs = parts[1] + secsWord;
                                                    if (parts[0].equals("00")) {
                                                        chronometer.setText(" " + secs);
                                                    } else {
                                                        chronometer.setText(" " + mins);
                                                    }
                                                } else if (timeText.length() == 7 || timeText.length() == 8) {
                                                    String[] parts = timeText.toString().split(":");
                                                    String hrsWord = " Hr";
                                                    String minsWord = " Min";
                                                    String secsWord = " Sec";
                                                    String hours = parts[0] + hrsWord;
                                                    String mins = parts[1] + minsWord;
                                                    String secs = parts[2] + secsWord;
                                                    if (parts[0].equals("00")) {
                                                        chronometer.setText(" " + mins);
                                                    } else {
                                                        if (parts[1].equals("00")) {
                                                            chronometer.setText(" " + hours);
                                                        } else {
                                                            chronometer.setText(" " + hours + ", " + mins);
                                                        }
                                                    }
                                                } else if (timeText.length() > 8) {
                                                    // For example, "120:05:00" becomes " 120 Hrs". The
                                                    // minutes are not shown.
                                                    String[] parts = timeText.toString().split(":");
                                                    String hrsWord = " Hrs";
                                                    String minsWord = " M";
                                                    String secsWord = " Sec";
                                                    String hours = parts[0] + hrsWord;
                                                    String mins = parts[1] + minsWord;
                                                    String secs = parts[2] + secsWord;
                                                    chronometer.setText(" " + hours);
                                                }
                                            }
                                        });
                                    } catch (Exception exc) {
                                        exc.printStackTrace();
                                        viewHolder.chronometer.setVisibility(View.GONE);
                                        viewHolder.chronometer.stop();
                                        viewHolder.chronometer.setText("");
                                    }
                                } else {
                                    viewHolder.chronometer.setVisibility(View.GONE);
                                    viewHolder.chronometer.stop();
                                    viewHolder.chronometer.setText("");
                                }
                            } catch (Exception exc) {
                                exc.printStackTrace();
                                viewHolder.chronometer.setVisibility(View.GONE);
                                viewHolder.chronometer.stop();
                                viewHolder.chronometer.setText("");
                            }
                        }
                    } else {
                        viewHolder.chronometer.setVisibility(View.GONE);
                        viewHolder.chronometer.stop();
                        viewHolder.chronometer.setText("");
                    }
                } else {
                    viewHolder.chronometer.setVisibility(View.GONE);
                    viewHolder.chronometer.stop();
                    viewHolder.chronometer.setText("");
                }
            }
        }
    }

    /**
     * Returning the position makes every row its own view type. RecyclerView therefore only reuses
     * a holder for the same position, and onCreateViewHolder ignores the value.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * The item id is the position, so ids follow index rather than table identity.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Must choose the same list as onBindViewHolder for the current tag and flag: customTablesList
     * for large tiles, tablesList for compact ones.
     */
    @Override
    public int getItemCount() {
        if (tag.equals("order")) {
            if (session.getIsDineInSectionFullScreen()) {
                return customTablesList.size();
            } else {
                return tablesList.size();
            }
        } else {
            if (session.getRestaurantIsDineInSectionFullScreen()) {
                return customTablesList.size();
            } else {
                return tablesList.size();
            }
        }
    }

    /**
     * Holder for the compact layout. It has no checkbox, so compact tiles cannot take part in
     * switch or join selection.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tableNoTV, tableCapacityTV, joinableKey, joinedKey, bookingKey;
        private LinearLayout mainLayout;
        private RelativeLayout container;
        private Chronometer chronometer;

        /**
         * These ids must exist in the compact layout. A missing id gives a null field and a
         * NullPointerException on the first bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tableNoTV = itemView.findViewById(R.id.idOrderRowSmallItemViewTableNumberTV);
            tableCapacityTV = itemView.findViewById(R.id.idOrderRowSmallItemViewOrderIdTV);
            mainLayout = itemView.findViewById(R.id.idOrderRowSmallItemViewMainLayout);
            container = itemView.findViewById(R.id.idOrderRowSmallItemViewContainer);
            chronometer = itemView.findViewById(R.id.idOrderRowSmallItemViewPassedTimeChronoMeter);
            joinableKey = itemView.findViewById(R.id.idOrderRowSmallItemViewJoinableKey);
            joinedKey = itemView.findViewById(R.id.idOrderRowSmallItemViewJoinedKey);
            bookingKey = itemView.findViewById(R.id.idOrderRowSmallItemViewBookingKey);
        }
    }

    /**
     * Holder for the large layout. It has the same view ids as the compact holder, plus the
     * checkbox.
     */
    public class ViewHolderLarge extends RecyclerView.ViewHolder {
        private TextView tableNoTV, tableCapacityTV, joinableKey, joinedKey, bookingKey;
        private LinearLayout mainLayout;
        private RelativeLayout container;
        private Chronometer chronometer;
        private CheckBox checkBox;

        /**
         * The large layout reuses the compact layout's id names, so both layouts must define each
         * id looked up here.
         */
        public ViewHolderLarge(View itemView) {
            super(itemView);
            tableNoTV = itemView.findViewById(R.id.idOrderRowSmallItemViewTableNumberTV);
            tableCapacityTV = itemView.findViewById(R.id.idOrderRowSmallItemViewOrderIdTV);
            mainLayout = itemView.findViewById(R.id.idOrderRowSmallItemViewMainLayout);
            container = itemView.findViewById(R.id.idOrderRowSmallItemViewContainer);
            chronometer = itemView.findViewById(R.id.idOrderRowSmallItemViewPassedTimeChronoMeter);
            // Only this holder looks up the checkbox. The large layout must define it, or the
            // first checkbox access in bind throws.
            checkBox = itemView.findViewById(R.id.idOrderRowSmallItemViewCheckBox);
            joinableKey = itemView.findViewById(R.id.idOrderRowSmallItemViewJoinableKey);
            joinedKey = itemView.findViewById(R.id.idOrderRowSmallItemViewJoinedKey);
            bookingKey = itemView.findViewById(R.id.idOrderRowSmallItemViewBookingKey);
        }
    }

}
