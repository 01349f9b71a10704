package com.pritano.business.adaptors.Dashboard;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.model.BestSellerModel;
import com.pritano.business.networkmanager.NetworkManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the best selling recipes, one row each with title and count, read from the list given at
 * construction.
 */
public class SalesDashboardBestRecipeAdapter extends RecyclerView.Adapter<SalesDashboardBestRecipeAdapter.ViewHolder> {

    //region CLASS/LOCAL VARIABLES
    //Variable to use for class name and log cat.
    final String className = this.getClass().getSimpleName();
    // Holds dataset.
    private ArrayList<BestSellerModel> data;
    private NetworkManager networkManager;
    private SessionManager sessionManager;
    private HashMap<String, String> merchantSession;
    private String tag;
    //endregion


    //region CONSTRUCTOR
    public SalesDashboardBestRecipeAdapter(ArrayList<BestSellerModel> data) {
        // The list is kept by reference, so rows and the item count follow the caller's current
        // contents.
        this.data = data;
    }
    //endregion

    //region VIEW HOLDER INITIALISE
    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new sales dashboard item view
        View layoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sales_dashboard_best_recipes_itemview, parent, false);

        SalesDashboardBestRecipeAdapter.ViewHolder viewHolder = new SalesDashboardBestRecipeAdapter.ViewHolder(layoutView);
        return viewHolder;
    }
    //endregion

    //region VIEW HOLDER METHODS
    //Populate the views in each viewHolder i.e the item views with data
    @Override
    public void onBindViewHolder(SalesDashboardBestRecipeAdapter.ViewHolder holder, int position) {

        //Try to catch any exceptions with null data
        try {

            //Get recipe name
            if (data.get(position).getTitle() != null) {
                // With a null title the view is cleared so no earlier text stays shown.
                holder.nameTextView.setText(data.get(position).getTitle());
            } else {
                holder.nameTextView.setText("");
            }

            holder.numberOfOrdersTextView.setText(String.valueOf(data.get(position).getCount()));

        } catch (Exception e) {
            //Print Exception
            e.printStackTrace();
            // Any failure while binding is logged, and the row may be left partly filled.
            Log.wtf("SalesDashboardBestRecipeAdapter -> onBindViewHolder -> ExceptionMessage -> ", e.getMessage());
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

        private TextView recipeNameTV;
        private TextView nameTextView;
        private TextView numberOfOrdersTextView;
        private TextView salesNoTV;

        public ViewHolder(View v) {
            super(v);

            //instantiate the currently created item views
            recipeNameTV = (TextView) v.findViewById(R.id.idSalesDashboardItemViewNameRecipeNameText);
            // Binding writes the title to the view with the "TextView" suffixed id, and the count
            // to the "SalesNoTextView" id.
            nameTextView = (TextView) v.findViewById(R.id.idSalesDashboardItemViewNameRecipeNameTextView);
            numberOfOrdersTextView = (TextView) v.findViewById(R.id.idSalesDashboardItemViewSalesNoTextView);
            salesNoTV = (TextView) v.findViewById(R.id.idSalesDashboardItemViewSalesNoText);
        }
    }
    //endregion
}
