/*
 * Adapter that fills a RecyclerView with one row per BalanceSummeryModel. Each row shows the
 * customer's name and email together in one text view, the loyalty balance, and the wallet balance
 * with a "£" prefix. Rows are inflated from balance_summary_itemview and bound by position from
 * the list passed to the constructor. The adapter keeps that same list reference, so the row count
 * follows the list's current size.
 */
package com.pritano.business.adaptors.Dashboard;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.model.BalanceSummaryModels.BalanceSummeryModel;
import com.pritano.business.networkmanager.NetworkManager;

import java.util.ArrayList;
import java.util.HashMap;

public class BalanceSummaryAdapter extends RecyclerView.Adapter<BalanceSummaryAdapter.ViewHolder>
{
    final String className = getClass().getSimpleName();
    private ArrayList<BalanceSummeryModel> data;
    private Context context;
    private HashMap<String, String> merchantSession;
    private NetworkManager networkManager;
    private SessionManager sessionManager;

    public BalanceSummaryAdapter(ArrayList<BalanceSummeryModel> data, Context c)
    {
        this.data = data;
        this.context = c;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position)
    {
        // Inflating with the parent as root, unattached, keeps the layout_* attributes of the
        // item's root view.
        View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.balance_summary_itemview, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(layoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BalanceSummaryAdapter.ViewHolder holder, int position)
    {
        try
        {
            // A last name is only read when a first name exists, so a row with a null first name
            // shows "Name not available" even if a last name is set. First "Ann" with a null last
            // name gives "Ann ", which passes the blank check and is shown as "Ann " followed by a
            // line break.
            String fullName = "", firstName = "", lastName = "", emailId = "";
            if (data.get(position).getCustomerFirstName() != null)
            {
                firstName = data.get(position).getCustomerFirstName();
                lastName = data.get(position).getCustomerLastName();
                fullName = firstName + " " + (lastName != null ? lastName : "");
            }
            emailId = data.get(position).getCustomerEmail();
            holder.emailText.setText(
              (fullName.trim().isEmpty() ? "Name not available \n" : fullName + "\n") +
                (emailId == null || emailId.isEmpty() ? "Email not available" : emailId));
            holder.pointText.setText(String.valueOf(data.get(position).getLoyaltyBalance()));
            // The wallet value is concatenated as it is, with no rounding or fixed decimals,
            // unlike the "%.2f" formatting used for amounts in the other adapters here.
            holder.walletText.setText("£" + data.get(position).getWalletBalance());
        }
        catch (Exception e)
        {
            // If reading the model throws, the error is only logged. Texts set before the failure
            // remain, and the later ones keep whatever the recycled holder showed before.
            e.printStackTrace();
            Log.wtf("BalanceSummaryAdapter -> onBindViewHolder -> ExceptionMessage -> ", e.getMessage());
        }
    }

    @Override
    public int getItemCount()
    {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        private TextView nameText, emailText, pointText, walletText;

        public ViewHolder(@NonNull View v)
        {
            super(v);
            nameText = v.findViewById(R.id.idBalanceSummaryNameTV);
            emailText = v.findViewById(R.id.idBalanceSummaryEmailTV);
            pointText = v.findViewById(R.id.idBalanceSummaryPointTV);
            walletText = v.findViewById(R.id.idBalanceSummaryWalletTV);
        }
    }
}
