/*
 * Shows wallet transactions as rows with a formatted date and the change between the balance
 * before and after, labelled as a load or a deduction. The public data list is held by reference.
 * addMoreListItemToAdapter appends another batch and clearAdapter empties the list, and each then
 * redraws the whole list.
 */
package com.pritano.business.adaptors.Customer;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.Customer.CustomerWalletHistoryModel;

import java.util.ArrayList;

public class CustomerWalletHistory extends RecyclerView.Adapter<CustomerWalletHistory.ViewHolder> {

    public ArrayList<CustomerWalletHistoryModel> data;

    public CustomerWalletHistory(ArrayList<CustomerWalletHistoryModel> data) {
        this.data = data;
    }

    // Update Adapter with More New List
    public void addMoreListItemToAdapter(ArrayList<CustomerWalletHistoryModel> list) {
        // Appends to the end without checking for duplicates, then redraws every row instead of
        // only the new ones.
        this.data.addAll(list);
        this.notifyDataSetChanged();
    }

    // Clear Adapter
    public void clearAdapter() {
        this.data.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public CustomerWalletHistory.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallet_history_itemview, null);
        CustomerWalletHistory.ViewHolder viewHolder = new CustomerWalletHistory.ViewHolder(layoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CustomerWalletHistory.ViewHolder holder, int position) {
        try {
            // A null check-in time leaves the date blank while the rest of the row is still bound.
            String checkInTime = data.get(position).getCheckInTime();
            // Replaces the 'T' between date and time with a space before Helper.formatDateTime
            // formats it.
            holder.walletHistoryDate.setText(checkInTime != null ? Helper.formatDateTime(checkInTime.replace("T", " ")) : "");

            double beforeAmount = data.get(position).getBefore();
            double afterAmount = data.get(position).getAfter();

            //----------- Load Or Deduct -----------
            if (afterAmount > beforeAmount) {
                holder.walletHistoryLoadOrDeduct.setText("Loaded");
                double loadMoneyAmount = afterAmount - beforeAmount;
                holder.walletHistoryAmount.setText(String.format("+ %.2f", loadMoneyAmount));
                holder.walletHistoryAmount.setTextColor(Color.parseColor("#499B71"));
            } else if (beforeAmount > afterAmount) {
                holder.walletHistoryLoadOrDeduct.setText("Deducted");
                double deductedMoneyAmount = beforeAmount - afterAmount;
                holder.walletHistoryAmount.setText(String.format("- %.2f", deductedMoneyAmount));
                holder.walletHistoryAmount.setTextColor(Color.parseColor("#FF2536"));
            } else {
                holder.walletHistoryLoadOrDeduct.setText("");
                holder.walletHistoryAmount.setText("");
            }
        } catch (Exception e) {
            // A failure stops binding part way, so the remaining views keep the text of the row
            // they last showed.
            e.printStackTrace();
            Log.wtf("CustomerWalletHistory -> onBindViewHolder -> ExceptionMessage -> ", e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the date, amount and label text views once for each inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView walletHistoryDate, walletHistoryAmount, walletHistoryLoadOrDeduct;

        public ViewHolder(View v) {
            super(v);
            walletHistoryDate = v.findViewById(R.id.idWalletItemHistoryDate);
            walletHistoryAmount = v.findViewById(R.id.idWalletItemHistoryAmount);
            walletHistoryLoadOrDeduct = v.findViewById(R.id.idWalletItemHistoryLoadOrDeduct);
        }
    }
}
