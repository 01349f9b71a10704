/*
 * Adapter listing customer payments, one row per CombinedDashboardModel with name, email and
 * amount. Each string field counts as missing when it is null, blank or the literal text "null" in
 * any case, and is then replaced by an "N/A" placeholder. A missing payment shows "£0.00".
 */
package com.pritano.business.adaptors.Dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.model.Dashboard.CombinedDashboardModel;
import com.pritano.business.networkmanager.NetworkManager;

import java.util.ArrayList;
import java.util.HashMap;

public class CombinedDashboardAdapter extends RecyclerView.Adapter<CombinedDashboardAdapter.ViewHolder>
{
    final String className = getClass().getSimpleName();
    private ArrayList<CombinedDashboardModel> data;
    private Context context;
    private HashMap<String, String> merchantSession;
    private NetworkManager networkManager;
    private SessionManager sessionManager;

    public CombinedDashboardAdapter(Context c, ArrayList<CombinedDashboardModel> data)
    {
        this.context = c;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position)
    {
        View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.combined_dashboard_itemview,
          viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(layoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        CombinedDashboardModel model = data.get(position);
        String nameStr = "Name N/A";
        if (model.getFirstName() != null)
        {
            // Example: first "John" and last "null" give "John ", which is trimmed to "John". Both
            // "null" give " ", which trims to empty and falls back to "Name N/A". A null first
            // name skips this block, so the last name is then ignored.
            String firstName = (model.getFirstName().trim().toLowerCase().equals("null")) ? "" : model.getFirstName().trim();
            String lastName = "";
            if (model.getLastName() != null)
                lastName = (model.getLastName().trim().toLowerCase().equals("null")) ? "" : model.getLastName().trim();
            nameStr = firstName + " " + lastName;
        }
        nameStr = nameStr.trim().isEmpty() ? "Name N/A" : nameStr.trim();
        holder.customerNameTV.setText(nameStr);

        if (model.getEmail() != null && !model.getEmail().trim().isEmpty()
          && !model.getEmail().trim().toLowerCase().equals("null"))
            holder.customerEmailTV.setText(model.getEmail().trim());
        else
            holder.customerEmailTV.setText("Email N/A");

        // "%.2f" rounds to two decimals, so 12.5 becomes "£12.50". Without an explicit Locale,
        // String.format uses the device default, so the decimal separator follows the device
        // language.
        if (model.getPayment() != null)
            holder.paymentValueTV.setText("£" + String.format("%.2f", model.getPayment()));
        else
            holder.paymentValueTV.setText("£0.00");
    }

    @Override
    public int getItemCount()
    {
        return data.size();
    }

    /**
     * Empties the caller's own list, since it is held by reference, and sends no change
     * notification. Callers must notify the adapter themselves for the rows to disappear.
     */
    public void clearAdapter()
    {
        data.clear();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        private TextView customerNameTV, customerEmailTV, paymentValueTV, paymentHeadingTV;

        public ViewHolder(@NonNull View v)
        {
            super(v);
            customerNameTV = v.findViewById(R.id.idCombinedDashboardItemViewCustomerNameText);
            customerEmailTV = v.findViewById(R.id.idCombinedDashboardItemViewCustomerEmailText);
            paymentValueTV = v.findViewById(R.id.idCombinedDashboardItemViewPaymentValue);
            paymentHeadingTV = v.findViewById(R.id.idCombinedDashboardItemViewPaymentText);
        }
    }
}
