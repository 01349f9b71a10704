/*
 * Shows tables for an order as circular icons and reports taps to a TablesListener, which decides
 * what selection change to make. Each icon's colour comes from the table's reserved and joinable
 * flags, and a table whose id also appears in selectedTablesList is drawn highlighted instead. On
 * a tap the adapter changes neither list; it only reports whether the table is already selected
 * and where. The caller must update selectedTablesList and refresh the adapter for the highlight
 * to move. A session setting decides whether rows also show how long a table is free.
 */
package com.pritano.business.adaptors.PhoneOrder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.model.TableModels.TableModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class CreateOrderTablesAdapter extends RecyclerView.Adapter<CreateOrderTablesAdapter.ViewHolder> {

    final String className = this.getClass().getSimpleName(); //tag for debugging
    private ArrayList<TableModel> tablesList;
    /**
     * Tables already chosen, matched against tablesList by id rather than by object identity.
     */
    private ArrayList<TableModel> selectedTablesList;
    private Context context;
    private TablesListener listener;
    private SessionManager session;
    /**
     * Passed back unchanged to the listener on every click.
     */
    private boolean isFromHoldTableBtn;

    //constructor
    public CreateOrderTablesAdapter(Context context, TablesListener listener, ArrayList<TableModel> tablesList, ArrayList<TableModel> selectedTablesList, boolean isFromHoldTableBtn) {
        this.context = context;
        this.tablesList = tablesList;
        this.selectedTablesList = selectedTablesList;
        this.listener = listener;
        this.isFromHoldTableBtn = isFromHoldTableBtn;
        session = new SessionManager(context, className);
        for (int i = 0; i < selectedTablesList.size(); i++) {
            Log.wtf("CreateOrderTablesAdapter -> Constructor -> ", "selectedTablesList -> " + selectedTablesList.get(i).getTableId() + " join able -> " + selectedTablesList.get(i).getJoinable());
        }
    }

    /**
     * Empties the list the caller passed in, in place, so the caller's reference is emptied too.
     */
    public void clearAdapter() {
        tablesList.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.createorder_tables_itemview, viewGroup, false);
        return new CreateOrderTablesAdapter.ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {

        // Reserved wins over joinable, so a table with both flags gets the plain icon; the last
        // branch catches tables with neither flag.
        if (tablesList.get(i).getReserved()) {
            viewHolder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.table));

        } else if (tablesList.get(i).getJoinable()) {

            viewHolder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.table_green));

        } else if (!tablesList.get(i).getJoinable() && !tablesList.get(i).getReserved()) {

            viewHolder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.table_yellow));

        }

        // restore the unselected look before highlighting tables that are already selected
        viewHolder.image.setBackground(viewHolder.defaultBackground);
        viewHolder.title.setTypeface(viewHolder.defaultTypeface);
        viewHolder.title.setTextColor(viewHolder.defaultTextColors);
        for (int j = 0; j < selectedTablesList.size(); j++) {
            // Both ids are turned into trimmed strings before comparing, so a match depends on the
            // value and not on the id's type or stray spaces.
            if ((String.valueOf(tablesList.get(i).getTableId())).trim().equals(String.valueOf(selectedTablesList.get(j).getTableId()).trim())) {

                // A selected table's dark icon replaces the status colour chosen above, and it
                // also gets the dashed border and a bold red title.
                viewHolder.image.setBackground(context.getResources().getDrawable(R.drawable.purple_dashed_border));
                viewHolder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.table_black));

                viewHolder.title.setTypeface(viewHolder.title.getTypeface(), Typeface.BOLD);

                viewHolder.title.setTextColor(context.getResources().getColor(R.color.redColor));
            }
        }


        // Uses the id when the trimmed name is blank, then appends the seat capacity, so id 12
        // with a blank name and 4 seats shows "12 (4)".
        viewHolder.title.setText((tablesList.get(i).getTableName().trim().isEmpty() ? (String.valueOf(tablesList.get(i).getTableId())) : (tablesList.get(i).getTableName().trim())) + " (" + tablesList.get(i).getSeatCapacity() + ")");

        if (session.getShowFreeTimeOnReservationTableEnabled()) {
            if (tablesList.get(i).getTableFreeTime() != null && !tablesList.get(i).getTableFreeTime().trim().isEmpty()) {
                viewHolder.freeTime.setVisibility(View.VISIBLE);
                try {
                    String time = tablesList.get(i).getTableFreeTime().trim();
                    // Expects "H:M" text: "1:30" gives "1h 30m", "0:45" gives " 45m" and "2:00"
                    // gives "2h ". Text with no colon or with non-numbers throws, and the catch
                    // shows the raw trimmed text.
                    String hours = time.split(":")[0];
                    String minutes = time.split(":")[1];
                    int hour = Integer.parseInt(hours);
                    int minute = Integer.parseInt(minutes);

                    String finalText = ((hour > 0) ? (hour + "h") : "") + " " + ((minute > 0) ? (minute + "m") : "");
                    viewHolder.freeTime.setText(finalText);

                } catch (Exception e) {
                    e.printStackTrace();
                    viewHolder.freeTime.setText(tablesList.get(i).getTableFreeTime().trim());
                }
            } else {
                // INVISIBLE keeps the view's space when the feature is on but this table has no
                // time, while GONE below removes the view when the feature is off.
                viewHolder.freeTime.setVisibility(View.INVISIBLE);
            }
        } else {
            viewHolder.freeTime.setVisibility(View.GONE);
        }

        viewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reserved tables can't be picked; the listener only gets a message to display.
                if (tablesList.get(i).getReserved()) {
                    listener.showTableSnackBars("This table is already booked and not available for booking ATM.");
                } else {
                    boolean checker = false;
                    int intChecker = -1;

                    // Looks for the tapped table among the selected ones. intChecker stays -1 if
                    // it isn't there, otherwise it holds the table's index in selectedTablesList.
                    for (int j = 0; j < selectedTablesList.size(); j++) {
                        if ((String.valueOf(tablesList.get(i).getTableId())).trim().equals(String.valueOf(selectedTablesList.get(j).getTableId()).trim())) {
                            checker = true;
                            intChecker = j;
                            break;
                        }
                    }

                    listener.callGetTablesList(tablesList.get(i), i, checker, intChecker, isFromHoldTableBtn);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return tablesList.size();
    }

    /**
     * Holds one row's views plus the image background, title typeface and text colours as first
     * inflated; onBindViewHolder restores these so a recycled row drops a previous table's
     * highlight.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView image;
        private TextView title;
        private TextView freeTime;
        private LinearLayout mainLayout;
        private Drawable defaultBackground;
        private Typeface defaultTypeface;
        private ColorStateList defaultTextColors;

        public ViewHolder(View v) {
            super(v);
            mainLayout = v.findViewById(R.id.idCreateOrderTablesItemViewMainLayout);
            image = v.findViewById(R.id.idCreateOrderTablesItemViewCircularImageView);
            title = v.findViewById(R.id.idCreateOrderTablesItemViewTitle);
            freeTime = v.findViewById(R.id.idCreateOrderTablesItemViewFreeTime);
            defaultBackground = image.getBackground();
            defaultTypeface = title.getTypeface();
            defaultTextColors = title.getTextColors();
        }
    }

    /**
     * callGetTablesList reports a tap on an unreserved table with its position, whether it is
     * already selected (checker) and its index in the selected list or -1 (intChecker);
     * showTableSnackBars passes text to display.
     */
    public interface TablesListener {
        void callGetTablesList(TableModel tablesModel, int position, boolean checker, int intChecker, boolean isFromHoldTableBtn);

        void showTableSnackBars(String msg);
    }

}
