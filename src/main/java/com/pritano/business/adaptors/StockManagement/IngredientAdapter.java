/*
 * Lists stock ingredients in a RecyclerView, each row showing an image, a title and the available
 * stock as a percentage of the required stock. The percentage chooses the triangle icon and the
 * colour: above 50 is green, above 30 up to 50 is amber, and anything lower, or missing data, uses
 * the down triangle with the default colour. Tapping a row opens the ingredient detail screen with
 * that ingredient passed as a parcelable extra. The list passed in is the one read, and emptied by
 * clearAdapter.
 */
package com.pritano.business.adaptors.StockManagement;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.model.Stock.IngredientModel;
import com.pritano.business.model.Stock.IngredientParcelableModel;
import com.pritano.business.view.StockManagement.IngredientDetailActivity;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class IngredientAdapter extends RecyclerView.Adapter<IngredientAdapter.ViewHolder> {

    /*
    Initialize Variables
    */
    private SessionManager session;
    final String className = getClass().getSimpleName();
    /**
     * The empty list is replaced by the constructor's argument, which the adapter then shares with
     * the caller.
     */
    private List<IngredientModel> list = new ArrayList<>();
    private Context context;

    public IngredientAdapter(Context context,List<IngredientModel> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Caches the row views and the percentage text's original colours so a recycled row can be
     * reset before it is rebound.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView ingredientImage;
        private ImageView triangle;
        private TextView ingredientTitle, ingredientPercentage;
        private LinearLayout ingredientMainLayout;
        private ColorStateList defaultPercentageColors;

        public ViewHolder(View v) {
            super(v);
            this.ingredientImage = (CircleImageView) v.findViewById(R.id.idIngredientImageView);
            this.triangle = (ImageView) v.findViewById(R.id.idIngredientTriangleIcon);
            this.ingredientTitle = (TextView) v.findViewById(R.id.idIngredientTitleTv);
            this.ingredientPercentage = (TextView) v.findViewById(R.id.idIngredientPercentageTv);
            // Read once from the freshly inflated layout, before any binding has recoloured it.
            this.defaultPercentageColors = this.ingredientPercentage.getTextColors();
            this.ingredientMainLayout = (LinearLayout) v.findViewById(R.id.idIngredientItemMain);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ingredient_item, null);
        // The layout is inflated with a null parent, so its root layout parameters are not
        // resolved against the list.
        ViewHolder viewHolder = new ViewHolder(layoutView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Any exception stops binding this row and is only printed, leaving the row partly filled.
        try {
            /* Ingredient Image */
            String image = list.get(position).getProductImageUrl();

            // A null or blank URL skips loading and clears any image a recycled row still shows.
            if (image != null && !image.trim().replace(" ", "").isEmpty()) {
                Picasso.with(context).load(image).placeholder(R.drawable.img_loading_icon).error(R.drawable.img_error_icon).into(holder.ingredientImage);
            } else {
                Picasso.with(context).cancelRequest(holder.ingredientImage);
                holder.ingredientImage.setImageDrawable(null);
            }

            /* Ingredient Title */
            String ingredientTitle = list.get(position).getProductTitle();

            if(ingredientTitle != null && !ingredientTitle.trim().isEmpty()){
                holder.ingredientTitle.setText(ingredientTitle.trim());
            } else {
                // A null or blank title shows a fixed placeholder instead.
                holder.ingredientTitle.setText("Title N/A");
            }

            /* Ingredient Percentage and Triangle Icon */
            Double requiredStock = list.get(position).getStockRequiredQuantity();
            Double availableStock = list.get(position).getAvailableStock();
            // Reset first because only the green and amber branches set a colour; without it a
            // recycled row would keep its old colour.
            holder.ingredientPercentage.setTextColor(holder.defaultPercentageColors);

            // Required stock must be positive to avoid dividing by zero; null or non-positive
            // values fall through to "0%".
            if(requiredStock != null && requiredStock > 0d){
                if(availableStock != null){
                    // Example: 6 available of 8 required gives 75.0% (green), 3 of 8 gives 37.5%
                    // (amber), 2 of 8 gives 25.0% (down triangle); the format uses the default
                    // locale's decimal separator.
                    double x = (availableStock / requiredStock)*100;
                    holder.ingredientPercentage.setText(String.format("%.1f", x)+"%");

                    if(x > 50){
                        holder.triangle.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.triangle_filled));
                        Drawable drawable = holder.triangle.getDrawable();
                        // mutate() gives this drawable its own state, so the tint does not spread
                        // to other rows using the same resource.
                        drawable.mutate().setTint(Color.parseColor("#559B3B"));
                        holder.ingredientPercentage.setTextColor(Color.parseColor("#559B3B"));
                    } else if(x <= 50 && x > 30){
                        holder.triangle.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.triangle_filled));
                        Drawable drawable = holder.triangle.getDrawable();
                        drawable.mutate().setTint(Color.parseColor("#FFBF00"));
                        holder.ingredientPercentage.setTextColor(Color.parseColor("#FFBF00"));
                    } else {
                        holder.triangle.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.triangle_filled_down));
                    }
                } else {
                    // Known required stock with unknown availability shows as empty stock.
                    holder.ingredientPercentage.setText("0%");
                    holder.triangle.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.triangle_filled_down));
                }
            } else {
                holder.ingredientPercentage.setText("0%");
                holder.triangle.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.triangle_filled_down));
            }

            // The listener captures the position at bind time and copies that item into a
            // parcelable under the key "IngredientModel".
            holder.ingredientMainLayout.setOnClickListener(v -> {
                Intent intent = new Intent(context, IngredientDetailActivity.class);
                IngredientParcelableModel parcelableIngredientModel = new IngredientParcelableModel(list.get(position));
                intent.putExtra("IngredientModel", parcelableIngredientModel);
                context.startActivity(intent);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Empties the shared list and redraws with no rows.
     */
    public void clearAdapter() {
        list.clear();
        notifyDataSetChanged();
    }
}
