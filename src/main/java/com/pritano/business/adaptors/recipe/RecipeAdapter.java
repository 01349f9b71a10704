/*
 * Shows recipes as cards and lets the user open a recipe for editing, open its types, or reorder
 * the list by dragging. The adapter holds the caller's ArrayList by reference, so clearAdapter and
 * onItemMove change the caller's list directly. Each bind fills a row from the model at that
 * position and builds a slash-joined label of the services the recipe is offered for. The edit,
 * card and type clicks look the recipe up again at click time through the holder's adapter
 * position. Each move swap is reported to OnListChangedAfterDragDropListener along with the whole
 * reordered list.
 */
package com.pritano.business.adaptors.recipe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.interfaces.ItemTouchHelperAdapter;
import com.pritano.business.interfaces.OnListChangedAfterDragDropListener;
import com.pritano.business.interfaces.OnStartDragListener;
import com.pritano.business.model.RecipeModels.RecipeModel;
import com.pritano.business.view.recipe.AddRecipe;
import com.pritano.business.view.recipe.AddRecipeType;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;

public class RecipeAdapter extends RecyclerView.Adapter<RecipeAdapter.ViewHolder> implements ItemTouchHelperAdapter {

    /**
     * Used for Picasso image loads and to start the edit and type activities.
     */
    Context context;
    private ArrayList<RecipeModel> recipeModelList;
    private final OnStartDragListener mDragStartListener;
    /**
     * Receives the full list after every swap in onItemMove, so it must be non-null if any move
     * happens.
     */
    private OnListChangedAfterDragDropListener mListChangedListener;

    /**
     * The list is stored without a copy, so later changes made by the caller or by this adapter
     * are seen by both.
     */
    public RecipeAdapter(Context context, ArrayList<RecipeModel> recipeModel, OnStartDragListener dragStartListener, OnListChangedAfterDragDropListener listChangedListener) {
        this.recipeModelList = recipeModel;
        this.context = context;
        this.mDragStartListener = dragStartListener;
        this.mListChangedListener = listChangedListener;
    }

    /**
     * Looks up the row's views once per inflated row, so binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView title;
        private TextView category;
        private TextView recipeType;
        private TextView totalOrderTV;
        private TextView price;
        private TextView stock;
        private ImageView updateBtn;
        private CardView cardView;

        public ViewHolder(View v) {
            super(v);

            image = v.findViewById(R.id.idRecipeRowImageView);
            title = v.findViewById(R.id.idRecipeRowTitle);
            category = v.findViewById(R.id.idRecipeRowCategory);
            recipeType = v.findViewById(R.id.idRecipeRowRecipeType);
            totalOrderTV = v.findViewById(R.id.idRecipeRowOrderCount);
            price = v.findViewById(R.id.idRecipeRowPrice);
            updateBtn = v.findViewById(R.id.idRecipeRowUpdate);
            updateBtn = v.findViewById(R.id.idRecipeRowUpdate);
            stock = v.findViewById(R.id.idRecipeRowStock);
            cardView = v.findViewById(R.id.idRecipeRowMainCardView);
        }
    }

    // Clear Adapter
    public void clearAdapter() {
        // This also empties the caller's list, because both hold the same list object;
        // notifyDataSetChanged then redraws with zero rows.
        recipeModelList.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recipe_row, null);
        RecipeAdapter.ViewHolder vh = new ViewHolder(layoutView);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        try {
            holder.title.setText(recipeModelList.get(position).getRecipeTitle());
            // The price goes in with %s after a pound sign, so it appears as Java prints the
            // value: a price of 4.5 shows as "£4.5", not "£4.50".
            holder.price.setText(String.format("\u00A3%s", (recipeModelList.get(position).getRecipePrice())));
            holder.category.setText((recipeModelList.get(position).getCategoryTitle()));


            try {
                // Setting Recipe used for
                boolean IsForDelivery = recipeModelList.get(position).getForDelivery();
                boolean IsForCollection = recipeModelList.get(position).getForCollection();
                boolean IsForDineIn = recipeModelList.get(position).getForDineIn();
                boolean IsForWalkIn = recipeModelList.get(position).getForWalkIn();
                boolean IsForEatIn = recipeModelList.get(position).getForEatIn();
                // Starts empty, so a recipe with no service flag set leaves the type label blank.
                String RecipeUsedFor = "";

                // Delivery Station
                if (IsForDelivery) {
                    RecipeUsedFor += "Delivery";
                }

                // Collection Station
                if (IsForCollection) {
                    // A label gets a leading slash only when some earlier flag was true, so labels
                    // are always joined by single slashes with none at the start. With delivery
                    // off and pickup and dine-in on, the text is "Pickup/Dine-In".
                    RecipeUsedFor += (IsForDelivery == true ? "/" : "") + "Pickup";
                }


                // Dine In Station
                if (IsForDineIn) {
                    RecipeUsedFor += (IsForDelivery == true || IsForCollection == true ? "/" : "") + "Dine-In";
                }

                // Walk In Station
                if (IsForWalkIn) {
                    RecipeUsedFor += (IsForDelivery == true || IsForCollection == true || IsForDineIn == true ? "/" : "") + "Walk-In";
                }

                // Eat In Station
                if (IsForEatIn) {
                    RecipeUsedFor += (IsForDelivery == true || IsForCollection == true || IsForDineIn == true || IsForWalkIn == true ? "/" : "") + "Eat-In";
                }

                // Setting recipe Used For
                holder.recipeType.setText(RecipeUsedFor);
            } catch (Exception e) {
                // A failure while building the label is logged, and the rest of the row still
                // binds.
                e.printStackTrace();
            }


            // Setting Stock Out Image and Overall Stock Status
            if (recipeModelList.get(position).getRecipeStock()) {
                holder.stock.setVisibility(View.GONE);
            } else {
                holder.stock.setVisibility(View.VISIBLE);
            }


            // A null or whitespace-only URL hides the image. Otherwise Picasso shows the loading
            // drawable until the image arrives, or the error drawable if loading fails. Visibility
            // is set in both branches because recycled rows keep the state of their previous item.
            if (recipeModelList.get(position).getRecipeImage() != null && !recipeModelList.get(position).getRecipeImage().trim().isEmpty()) {
                Picasso.with(context)
                        .load(recipeModelList.get(position).getRecipeImage())
                        .placeholder(R.drawable.img_loading_icon)
                        .error(R.drawable.img_error_icon)
                        .into(holder.image);
                holder.image.setVisibility(View.VISIBLE);
            } else {
                holder.image.setVisibility(View.GONE);
            }


            // The click reads the item at the holder's current adapter position.
            holder.updateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because onItemMove only calls
                    // notifyItemMoved, which does not rebind, so the position seen at bind time
                    // can be stale after a drag. NO_POSITION means the row is no longer tied to an
                    // item, and the click is ignored.
                    final int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Bundle bundle = new Bundle();
                    // If a getter throws part way through, the error is logged and the activity
                    // still starts with only the keys put before the failure.
                    try {
                        // Settings Recipe Data Into A Bundle
                        bundle.putInt("RecipeId", recipeModelList.get(position).getRecipeId());
                        bundle.putString("RecipeTitle", recipeModelList.get(position).getRecipeTitle());
                        bundle.putInt("CategoryId", recipeModelList.get(position).getFKCategoryIdRecipes());
                        bundle.putString("CategoryTitle", recipeModelList.get(position).getCategoryTitle());
                        bundle.putString("PrinterCode", recipeModelList.get(position).getPrinterCode_recipeAbbreviation());
                        bundle.putString("RecipeImageUrl", recipeModelList.get(position).getRecipeImage());
                        bundle.putBoolean("RecipeStock", recipeModelList.get(position).getRecipeStock());
                        bundle.putBoolean("RecipeStatus", recipeModelList.get(position).getRecipeStatus());
                        bundle.putBoolean("ForDelivery", recipeModelList.get(position).getForDelivery());
                        bundle.putBoolean("ForCollection", recipeModelList.get(position).getForCollection());
                        bundle.putBoolean("ForDineIn", recipeModelList.get(position).getForDineIn());
                        bundle.putBoolean("ForWalkIn", recipeModelList.get(position).getForWalkIn());
                        bundle.putBoolean("ForEatIn", recipeModelList.get(position).getForEatIn());
                        bundle.putBoolean("ForBreakfast", recipeModelList.get(position).getForBreakfast());
                        bundle.putBoolean("ForLunch", recipeModelList.get(position).getForLunch());
                        bundle.putBoolean("ForDinner", recipeModelList.get(position).getForDinner());
                        bundle.putDouble("RecipePrice", recipeModelList.get(position).getRecipePrice());
                        bundle.putString("RecipeContent", recipeModelList.get(position).getRecipeDescription());
                        bundle.putString("Allergens", recipeModelList.get(position).getAllergens());
                        bundle.putBoolean("IsRecommended", recipeModelList.get(position).getRecommended());
                        bundle.putBoolean("FrontPrint", recipeModelList.get(position).getFrontPrint());
                        bundle.putBoolean("KitchenPrint", recipeModelList.get(position).getKitchenPrint());
                        bundle.putBoolean("IsPopular", recipeModelList.get(position).getPopular());
                        bundle.putString("RecipeExtraObject", recipeModelList.get(position).getRecipeExtraObject());
                        // A null display text is sent as an empty string.
                        bundle.putString("DisplayAmountText", recipeModelList.get(position).getDisplayAmountText() == null ? "" : recipeModelList.get(position).getDisplayAmountText());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // Error
                        Log.wtf("RecipeAdapter -> onBindViewHolder -> updateBtn onClick -> ExceptionMessage -> ", ex.getMessage());
                    }

                    // Starting Activity
                    context.startActivity(new Intent(context, AddRecipe.class).putExtras(bundle).putExtra("Tag", "Update"));
                }
            });

            // Setting Click Event in Cardview
            holder.cardView.setOnClickListener(view -> holder.updateBtn.performClick());
            // The recipe's types (AddRecipeType) are added under its id
            holder.recipeType.setOnClickListener(view -> {
                // Uses the same current-position guard as the edit click. Only the recipe id is
                // passed, as an int extra named "RecipeModel".
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition != RecyclerView.NO_POSITION) context.startActivity(new Intent(context, AddRecipeType.class)
                        .putExtra("RecipeModel", recipeModelList.get(currentPosition).getRecipeId()));
            });


        }

        catch (Exception e) {
            // An exception anywhere in binding is logged, and the row is left partly filled
            // instead of crashing the list.
            e.printStackTrace();
            // Error
            Log.wtf("RecipeAdapter -> onBindViewHolder -> ExceptionMessage -> ", e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        // Counts rows straight from the shared list, so changes made by the caller appear only
        // after a notify call.
        return recipeModelList.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps the two entries first, so the data matches the view when notifyItemMoved animates
        // the change. For example, moving from 2 to 3 exchanges items 2 and 3. Every move returns
        // true.
        Collections.swap(recipeModelList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        mListChangedListener.onNoteListChanged(recipeModelList);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {

    }
}
