/*
 * Shows a gift card's balance history as list rows, each with a formatted check-in date and the
 * amount loaded or deducted. The amount is not stored; it is worked out from the before and after
 * balances of each entry when the row is bound. The backing list is shared with the caller and is
 * changed in place by the append and clear methods, which redraw all rows.
 */
package com.pritano.business.adaptors.GiftCardHistory;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.GiftCardHistoryModels.GiftCardHistoryModel;

import java.util.ArrayList;



public class GiftCardHistoryAdaptor extends RecyclerView.Adapter<GiftCardHistoryAdaptor.ViewHolder>
{

    public ArrayList<GiftCardHistoryModel> data;
    public Context activity;

    public GiftCardHistoryAdaptor(ArrayList<GiftCardHistoryModel> data, Context activity) {
        super();
        this.data = data;
        this.activity = activity;
    }

    /**
     * Appends with no duplicate check and redraws every row.
     */
    public void addMoreListItemToAdapter(ArrayList<GiftCardHistoryModel> list) {
        this.data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Clears the caller's list as well, since it is the same object.
     */
    public  void clearAdapter() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public GiftCardHistoryAdaptor.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gift_profile_itemview,null);
        ViewHolder viewHolder = new ViewHolder(layoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(GiftCardHistoryAdaptor.ViewHolder holder, int position) {
        try {
                // A null check-in time leaves the date blank while the rest of the row is still bound.
                String checkInTime = data.get(position).getCheckInTime();
                String sbuString = "";
                if (checkInTime != null) {
                    // The 'T' separator is replaced with a space before Helper.formatDateTime is
                    // applied.
                    String stringDate = checkInTime.replace("T", " ");
                    sbuString = Helper.formatDateTime(stringDate);
                }

                holder.profileHistoryDate.setText(sbuString);

                double before = data.get(position).getBefore();
                double after = data.get(position).getAfter();

                // The amount shown is the difference, e.g. before 10.00 and after 25.50 gives
                // "Loaded" and "+ 15.50" in green. When before equals after, the label and amount
                // are cleared.
                if(after > before)
                {

                    holder.profileHistoryLoadOrDeduct.setText("Loaded");
                    double load = after - before;

                    holder.profileHistoryAmount.setText(String.format("+ %.2f", load));
                    holder.profileHistoryAmount.setTextColor(Color.parseColor("#499B71"));
                }
                else if(before > after)
                {
                    // Shows the drop as a positive figure with a minus sign, e.g. before 20.00 and
                    // after 12.50 gives "Deducted" and "- 7.50" in red.
                    holder.profileHistoryLoadOrDeduct.setText("Deducted");

                    double deduct = before - after;
                    holder.profileHistoryAmount.setText(String.format("- %.2f", deduct));
                    holder.profileHistoryAmount.setTextColor(Color.parseColor("#FF2536"));

                }
                else
                {
                    // The amount colour is left as set by an earlier bind, but the text is empty,
                    // so nothing shows.
                    holder.profileHistoryLoadOrDeduct.setText("");
                    holder.profileHistoryAmount.setText("");
                }

             } catch (Exception ex){
            // The exception is only logged, so any text already set in this bind stays on the row.
            ex.printStackTrace();
            Log.wtf("GiftCardHistoryAdaptor -> onBindViewHolder -> ExceptionMessage -> ", ex.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the three text views once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView profileHistoryDate;
        private TextView profileHistoryAmount;
        private TextView profileHistoryLoadOrDeduct;


        public ViewHolder(View v) {
            super(v);

            profileHistoryDate = (TextView) v.findViewById(R.id.idGiftProfileHistoryDate);
            profileHistoryAmount = (TextView) v.findViewById(R.id.idGiftProfileHistoryAmount);
            profileHistoryLoadOrDeduct = (TextView) v.findViewById(R.id.idGiftProfileHistoryLoadOrDeduct);
        }
    }
}
