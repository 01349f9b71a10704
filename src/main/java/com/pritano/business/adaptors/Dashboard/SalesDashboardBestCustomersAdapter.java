package com.pritano.business.adaptors.Dashboard;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.model.BestCustomerModel;
import com.pritano.business.networkmanager.NetworkManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the best customers, one row each with name, email and total order count, read from the
 * list given at construction.
 */
public class SalesDashboardBestCustomersAdapter extends RecyclerView.Adapter<SalesDashboardBestCustomersAdapter.ViewHolder> {

    //region CLASS/LOCAL VARIABLES
    //Variable to use for class name and log cat.
    final String className = this.getClass().getSimpleName();
    // Holds dataset.
    private ArrayList<BestCustomerModel> data;
    private NetworkManager networkManager;
    private SessionManager sessionManager;
    private HashMap<String, String> merchantSession;
    //endregion

    //region CONSTRUCTOR
    public SalesDashboardBestCustomersAdapter(ArrayList<BestCustomerModel> data) {
        // The list is kept by reference, so rows and the item count follow the caller's current
        // contents.
        this.data = data;
    }
    //endregion

    //region VIEWHOLDER
    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new sales dashboard item view
        View layoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sales_dashboard_best_customer_itemview, parent, false);

        ViewHolder viewHolder = new ViewHolder(layoutView);
        return viewHolder;
    }
    //endregion

    //region VIEW HOLDER METHODS
    //Populate the views in each viewHolder i.e the item views with data
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        //Try to catch any exceptions with null data
        try {
            // Shown only when the first name is null. A null last name alone is dropped, so first
            // name "Ann" with no last name gives "Ann ".
            String nameString = "Not Provided";

            //If first name is not null, add name and surname to nameText textView or else show Not Provided
            if (data.get(position).getCustomerFirstName() != null) {
                nameString = data.get(position).getCustomerFirstName() + " " + (data.get(position).getCustomerLastName() != null ? data.get(position).getCustomerLastName() : "");
            }

            //Set name of customer
            holder.nameTextView.setText(nameString);

            //get email of customer
            if (data.get(position).getCustomerEmail() != null) {
                // With a null email the view is cleared.
                holder.emailTextView.setText(data.get(position).getCustomerEmail());
            } else {
                holder.emailTextView.setText("");
            }

            holder.numberOfOrdersTextView.setText(String.valueOf(data.get(position).getTotalNumberOfOrders()));

        } catch (Exception e) {
            //Print Exception
            e.printStackTrace();
            // Any failure while binding, such as a null element, is logged. The row may be left
            // partly filled, and the list keeps scrolling.
            Log.wtf("SalesDashboardBestCustomersAdapter -> onBindViewHolder -> ExceptionMessage -> ", e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows. A null list throws here.
        return data.size();
    }
    //endregion

    //region VIEW HOLDER CLASS
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView nameTextView;
        private TextView emailTextView;
        private TextView numberOfOrdersTextView;
        private TextView orderNoTV;

        public ViewHolder(View v) {
            super(v);

            //instantiate the currently created item views
            nameTextView = (TextView) v.findViewById(R.id.idSalesDashboardItemViewNameText);
            emailTextView = (TextView) v.findViewById(R.id.idSalesDashboardItemViewEmailText);
            numberOfOrdersTextView = (TextView) v.findViewById(R.id.idSalesDashboardItemViewNumberOfOrdersText);
            orderNoTV = (TextView) v.findViewById(R.id.idSalesDashboardItemViewOrderNoText);
        }
    }
    //endregion

}
