package com.pritano.business.adaptors.Dashboard;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.model.Dashboard.CategoryDashboard;
import com.pritano.business.networkmanager.NetworkManager;

import java.util.HashMap;
import java.util.List;

/**
 * Lists category totals. The isSection flag styles every row either as a bold header without
 * labels or as a regular detail row with labels.
 */
public class SalesDashboardCategoryAdapter extends RecyclerView.Adapter<SalesDashboardCategoryAdapter.ViewHolder> {

    //region CLASS/LOCAL VARIABLES
    //Variable to use for class name and log cat.
    final String className = this.getClass().getSimpleName();
    // Holds dataset.
    private List<CategoryDashboard> data;
    /**
     * Set once per adapter and applied to all rows alike, not chosen per item.
     */
    private boolean isSection;
    private Context context;
    private NetworkManager networkManager;
    private SessionManager sessionManager;
    private HashMap<String, String> merchantSession;
    //endregion

    //region CONSTRUCTOR
    public SalesDashboardCategoryAdapter(List<CategoryDashboard> data, boolean isSection, Context context) {
        this.data = data;
        this.isSection = isSection;
        // Needed in binding to load the font, so it must be set before rows are bound.
        this.context = context;
    }
    //endregion

    //region VIEWHOLDER
    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new sales dashboard item view
        View layoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sales_dashboard_category_itemview, parent, false);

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

            // Loaded again on every bind from the constructor's context.
            Typeface regularFont = ResourcesCompat.getFont(context, R.font.open_sans_regular);

            //Reduce the category amount text size by 1/3
            float textSize = holder.categoryAmountTextSize;
            // Two thirds of the amount view's original size. For example, 30 becomes 20.
            textSize = textSize - (textSize / 3);
            float textChange = 4;

            //If the list is a section header, hide the labels and use a bold font
            if (isSection) {
                // Both branches set visibility and typeface explicitly, so a recycled holder does
                // not keep the other style.
                holder.categoryAmountLabel.setVisibility(View.GONE);
                holder.categoryNameLabel.setVisibility(View.GONE);
                //set font to bold
                holder.categoryNameTV.setTypeface(regularFont, Typeface.BOLD);
                holder.categoryAmountTV.setTypeface(regularFont, Typeface.BOLD);
            } else {
                holder.categoryAmountLabel.setVisibility(View.VISIBLE);
                holder.categoryNameLabel.setVisibility(View.VISIBLE);
                //set font to regular
                holder.categoryNameTV.setTypeface(regularFont, Typeface.NORMAL);
                holder.categoryAmountTV.setTypeface(regularFont, Typeface.NORMAL);

                // Logs the reduced value before the fixed step of 4 is taken off.
                Log.wtf("SalesDashboardCategoryAdapter -> ", "categoryAmountTV.getTextSize() - Before - " + textSize);

                //Apply the reduced text size to the labels and values
                holder.categoryNameLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize - textChange);
                holder.categoryAmountLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize - textChange);

                holder.categoryNameTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize - textChange);
                holder.categoryAmountTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize - textChange);

                Log.wtf("SalesDashboardCategoryAdapter -> ", "categoryAmountTV.getTextSize() - After - " + holder.categoryAmountTV.getTextSize());
            }

            //Set title of category
            if (data.get(position).getTitle() != null && !data.get(position).getTitle().trim().isEmpty()) {
                holder.categoryNameTV.setText(data.get(position).getTitle());
            } else {
                holder.categoryNameTV.setText("Name N/A");
            }

            //Set total amount - current
            if (data.get(position).getTotalAmount() != null) {
                // Prefixes the pound sign and rounds to two places, so 12.5 shows as "£12.50". The
                // default locale picks the decimal separator.
                holder.categoryAmountTV.setText("\u00A3" + String.format("%.2f", data.get(position).getTotalAmount()));
            } else {
                // A null amount shows "0.0" with no currency sign and one decimal place, unlike
                // the formatted path.
                holder.categoryAmountTV.setText("0.0");
            }

        } catch (Exception e) {
            //Print Exception
            e.printStackTrace();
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

        private TextView categoryNameTV;
        private TextView categoryNameLabel;
        private TextView categoryAmountTV;
        private TextView categoryAmountLabel;
        private float categoryAmountTextSize;

        public ViewHolder(View v) {
            super(v);

            //instantiate the currently created item views
            categoryNameTV = (TextView) v.findViewById(R.id.idSalesDashboardItemViewCategoryNameTv);
            categoryNameLabel = (TextView) v.findViewById(R.id.idSalesDashboardItemViewCategoryNameLabel);
            categoryAmountTV = (TextView) v.findViewById(R.id.idSalesDashboardItemViewCategoryAmountTv);
            categoryAmountLabel = (TextView) v.findViewById(R.id.idSalesDashboardItemViewCategoryAmountLabel);
            categoryAmountTextSize = categoryAmountTV.getTextSize();

        }
    }
    //endregion

}
