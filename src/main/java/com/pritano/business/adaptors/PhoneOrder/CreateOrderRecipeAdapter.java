/*
 * Shows orderable recipes in a RecyclerView using one of two row layouts, chosen once at
 * construction. The detailed row has a description, a stock label, a price and allergen icons. The
 * compact tile takes its size and text size from SessionManager values for the device class that
 * Helper reports. onCreateViewHolder and onBindViewHolder both branch on the same
 * isPhoneOrderRecipesInListWithoutGrid flag, so the holder type created always matches the cast
 * made when binding. Tapping a row or tile passes its CreateOrderRecipeModel to the caller's
 * RecipeListener.
 */
package com.pritano.business.adaptors.PhoneOrder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.RecipeModels.CreateOrderRecipeModel;

import java.util.ArrayList;
import java.util.List;

public class CreateOrderRecipeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final String className = this.getClass().getSimpleName();
    /**
     * This is the list object the caller passed in, not a copy, so clearAdapter also empties the
     * caller's list.
     */
    private ArrayList<CreateOrderRecipeModel> data;
    private Context context;
    private RecipeListener recipeListener;
    private SessionManager session;
    private boolean isTablet;
    /**
     * Fixed for the adapter's lifetime. Switching layouts needs a new adapter, because holders of
     * the other type would fail the cast in onBindViewHolder.
     */
    private boolean isPhoneOrderRecipesInListWithoutGrid = false;
    private boolean checkIfLargeTablet = false;
    private boolean checkIfExtraLargeTablet = false;

    /**
     * The device class is read once here through Helper, and every later bind reuses these three
     * flags to pick the tile sizing branch.
     */
    public CreateOrderRecipeAdapter(Context context, ArrayList<CreateOrderRecipeModel> recipeModelList,
                                    RecipeListener recipeListener, boolean isPhoneOrderRecipesInListWithoutGrid) {
        this.data = recipeModelList;
        this.context = context;
        this.recipeListener = recipeListener;
        this.isPhoneOrderRecipesInListWithoutGrid = isPhoneOrderRecipesInListWithoutGrid;
        session = new SessionManager(context, className);
        isTablet = new Helper().isTablet(context);
        checkIfLargeTablet = new Helper().isLargeTablet(context);
        checkIfExtraLargeTablet = new Helper().isExtraLargeTablet(context);
    }

    /**
     * Empties the shared list and rebinds, so getItemCount reports zero afterwards.
     */
    public void clearAdapter() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // The two branches return different holder classes, and onBindViewHolder casts using this
        // same flag.
        if (isPhoneOrderRecipesInListWithoutGrid) {
            View layoutView = LayoutInflater.from(context).inflate(R.layout.createorder_recipe_itemview, null);
            ViewHolder viewHolder = new ViewHolder(layoutView);
            return viewHolder;
        } else {
            View layoutView = LayoutInflater.from(context).inflate(R.layout.createorder_recipe_small_itemview, null);
            ViewHolderSmall viewHolderSmall = new ViewHolderSmall(layoutView);
            return viewHolderSmall;
        }
    }

    /**
     * Binds by reading data.get(position) field by field. An exception anywhere in the body is
     * printed, and the row keeps whatever was set before the failure, including values left from
     * an earlier bind of a recycled holder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        try {
            if (isPhoneOrderRecipesInListWithoutGrid) {
                final ViewHolder holder = (ViewHolder) viewHolder;
                // A false stock flag shows the out-of-stock label. The true branch hides it with
                // GONE so a recycled row does not keep the label from a previous recipe.
                if (data.get(position).getRecipeStock()) {
                    holder.outOfStock.setVisibility(View.GONE);
                } else {
                    holder.outOfStock.setVisibility(View.VISIBLE);
                }

                // Null, empty or whitespace-only titles fall back to fixed text. Otherwise the
                // trimmed title is shown, e.g. "  Soup " becomes "Soup".
                if (data.get(position).getRecipeTitle() != null && !data.get(position).getRecipeTitle().trim().isEmpty()) {
                    holder.titleTV.setText(data.get(position).getRecipeTitle().trim());
                } else {
                    holder.titleTV.setText("Title not available");
                }

                if (data.get(position).getRecipeDescription() != null && !data.get(position).getRecipeDescription().trim().isEmpty()) {
                    holder.descriptionTV.setText(data.get(position).getRecipeDescription().trim());
                } else {
                    holder.descriptionTV.setText("Description not available");
                }

                // A null or zero price is hidden with INVISIBLE, which keeps its space in the row.
                // Otherwise %.2f formats it after the currency prefix, e.g. 4.5 shows as 4.50,
                // using the default locale's decimal separator.
                if (data.get(position).getRecipePrice() != null && data.get(position).getRecipePrice() != 0) {
                    holder.priceTV.setText("\u00a3" + String.format("%.2f", data.get(position).getRecipePrice()));
                    holder.priceTV.setVisibility(View.VISIBLE);
                } else {
                    holder.priceTV.setVisibility(View.INVISIBLE);
                }

                // Allergen errors are caught here so that the click listener below is still
                // attached.
                try {
                    List<String> allergens = data.get(position).getAllergens();
                    if (allergens != null && allergens.size() > 0) {
                        holder.allergensMainLayout.setVisibility(View.VISIBLE);
                        // Old icons are removed first because holders are recycled; without this,
                        // icons from earlier rows would pile up in the same layout.
                        holder.allergensMainLayout.removeAllViews();
                        for (int j = 0; j < allergens.size(); j++) {
                            ImageView myImage = new ImageView(context);
                            // Plain LayoutParams sizes are in pixels, so each icon is 40 by 40
                            // pixels whatever the screen density.
                            int width = 40;
                            int height = 40;
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                            myImage.setLayoutParams(params);
                            // Each allergen string is passed to Glide as the image source, and the
                            // loading placeholder shows until it arrives.
                            Glide.with(context).load(allergens.get(j)).placeholder(R.drawable.img_loading_icon).into(myImage);
                            holder.allergensMainLayout.addView(myImage);
                        }
                    } else {
                        holder.allergensMainLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Looks up the recipe with the position captured at this bind when the row is
                // tapped.
                holder.mainLayout.setOnClickListener(v -> recipeListener.showRecipePopup(data.get(position)));

            } else {
                final ViewHolderSmall holderSmall = (ViewHolderSmall) viewHolder;

                // Extra-large is tested before large. A tablet that is neither gets no sizing here
                // and keeps the values from the layout or from an earlier bind of this holder.
                if (isTablet) {
                    if (checkIfExtraLargeTablet) {
                        // Setting layout params and equal min and max width and height pins the
                        // title to the session's size, giving every tile the same footprint. Long
                        // titles are cut to three lines with an ending ellipsis.
                        holderSmall.titleTV.setLayoutParams(new LinearLayout.LayoutParams(session.getEposRecipeWidthSize(), session.getEposRecipeHeightSize()));
                        holderSmall.titleTV.setMaxWidth(session.getEposRecipeWidthSize());
                        holderSmall.titleTV.setMinWidth(session.getEposRecipeWidthSize());
                        holderSmall.titleTV.setMaxHeight(session.getEposRecipeHeightSize());
                        holderSmall.titleTV.setMinHeight(session.getEposRecipeHeightSize());
                        holderSmall.titleTV.setTextSize(session.getEposRecipeTextSize());
                        holderSmall.titleTV.setMaxLines(3);
                        holderSmall.titleTV.setEllipsize(TextUtils.TruncateAt.END);
                        holderSmall.titleTV.setGravity(Gravity.CENTER);
                        holderSmall.priceTV.setTextSize(session.getEposRecipeTextSize());
                    } else if (checkIfLargeTablet) {
                        holderSmall.titleTV.setLayoutParams(new LinearLayout.LayoutParams(session.getLargeEposRecipeWidthSize(), session.getLargeEposRecipeHeightSize()));
                        holderSmall.titleTV.setMaxWidth(session.getLargeEposRecipeWidthSize());
                        holderSmall.titleTV.setMinWidth(session.getLargeEposRecipeWidthSize());
                        holderSmall.titleTV.setMaxHeight(session.getLargeEposRecipeHeightSize());
                        holderSmall.titleTV.setMinHeight(session.getLargeEposRecipeHeightSize());
                        holderSmall.titleTV.setTextSize(session.getLargeEposRecipeTextSize());
                        holderSmall.titleTV.setMaxLines(3);
                        holderSmall.titleTV.setEllipsize(TextUtils.TruncateAt.END);
                        holderSmall.titleTV.setGravity(Gravity.CENTER);
                        // The large-tablet and phone branches add padding of 15 and 5 pixels; the
                        // extra-large branch sets none.
                        holderSmall.titleTV.setPadding(15, 15, 15,15);
                        holderSmall.priceTV.setTextSize(session.getLargeEposRecipeTextSize());
                    }
                } else {
                    holderSmall.titleTV.setLayoutParams(new LinearLayout.LayoutParams(session.getMobileEposRecipeWidthSize(), session.getMobileEposRecipeHeightSize()));
                    holderSmall.titleTV.setMaxWidth(session.getMobileEposRecipeWidthSize());
                    holderSmall.titleTV.setMinWidth(session.getMobileEposRecipeWidthSize());
                    holderSmall.titleTV.setMaxHeight(session.getMobileEposRecipeHeightSize());
                    holderSmall.titleTV.setMinHeight(session.getMobileEposRecipeHeightSize());
                    holderSmall.titleTV.setTextSize(session.getMobileEposRecipeTextSize());
                    holderSmall.titleTV.setMaxLines(3);
                    holderSmall.titleTV.setEllipsize(TextUtils.TruncateAt.END);
                    holderSmall.titleTV.setGravity(Gravity.CENTER);
                    holderSmall.titleTV.setPadding(5, 5, 5,5);
                    holderSmall.priceTV.setTextSize(session.getMobileEposRecipeTextSize());
                }

                // Builds a new rounded drawable on each bind, with a 2-pixel black border and
                // 15-pixel corners. Its fill is fetched from Helper.generateRandomLightColors()
                // again whenever the tile is rebound.
                try {
                    GradientDrawable background = new GradientDrawable();
                    background.setColor(Helper.generateRandomLightColors());
                    background.setStroke(2, Color.BLACK);
                    background.setCornerRadius(15f);

                    holderSmall.mainLayout2.setBackground(background);
                } catch (Exception ee) {
                    ee.printStackTrace();
                }


                // Uses the same title rules as the detailed row: trimmed text, or the fixed
                // fallback when blank.
                if (data.get(position).getRecipeTitle() != null && !data.get(position).getRecipeTitle().trim().isEmpty()) {
                    holderSmall.titleTV.setText(data.get(position).getRecipeTitle().trim());
                } else {
                    holderSmall.titleTV.setText("Title not available");
                }

                // Uses the same price rule as the detailed row: null or zero is hidden but keeps
                // its space.
                if (data.get(position).getRecipePrice() != null && data.get(position).getRecipePrice() != 0) {
                    holderSmall.priceTV.setText("\u00a3" + String.format("%.2f", data.get(position).getRecipePrice()));
                    holderSmall.priceTV.setVisibility(View.VISIBLE);
                } else {
                    holderSmall.priceTV.setVisibility(View.INVISIBLE);
                }

                // The click goes on mainLayout and passes the recipe at the position captured
                // during this bind.
                holderSmall.mainLayout.setOnClickListener(v -> {
                    recipeListener.showRecipePopup(data.get(position));
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The host implements this callback to show a recipe's details. It receives the model object
     * held in the list.
     */
    public interface RecipeListener {
        void showRecipePopup(CreateOrderRecipeModel recipe);
    }

    /**
     * Holder for the detailed row. Views are looked up once by id here so that binding does not
     * search the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleTV;
        private TextView descriptionTV;
        private TextView priceTV;
        private ImageView addButton;
        private LinearLayout allergensMainLayout;
        private LinearLayout mainLayout;
        private TextView outOfStock;

        public ViewHolder(View itemView) {
            super(itemView);
            this.titleTV = itemView.findViewById(R.id.idCreateOrderRecipeItemViewTitle);
            this.descriptionTV = itemView.findViewById(R.id.idCreateOrderRecipeItemViewDescription);
            this.priceTV = itemView.findViewById(R.id.idCreateOrderRecipeItemViewPrice);
            this.addButton = itemView.findViewById(R.id.idCreateOrderRecipeItemViewAddButton);
            this.allergensMainLayout = itemView.findViewById(R.id.idCreateOrderRecipeItemViewAllergensMainLayout);
            this.mainLayout = itemView.findViewById(R.id.idCreateOrderRecipeItemViewMainLayout);
            this.outOfStock = itemView.findViewById(R.id.idCreateOrderRecipeItemViewOutOfStockTV);

        }
    }


    /**
     * Holder for the compact tile: mainLayout takes the click and mainLayout2 takes the generated
     * background drawable.
     */
    public class ViewHolderSmall extends RecyclerView.ViewHolder {
        private TextView titleTV;
        private TextView priceTV;
        private LinearLayout mainLayout;
        private LinearLayout mainLayout2;

        public ViewHolderSmall(View itemView) {
            super(itemView);
            this.titleTV = itemView.findViewById(R.id.idCreateOrderRecipeSmallItemViewTitle);
            this.priceTV = itemView.findViewById(R.id.idCreateOrderRecipeSmallItemViewPrice);
            this.mainLayout = itemView.findViewById(R.id.idCreateOrderRecipeSmallItemViewMainLayout);
            this.mainLayout2 = itemView.findViewById(R.id.idCreateOrderRecipeSmallItemViewMainLayoutSecond);
        }
    }

}
