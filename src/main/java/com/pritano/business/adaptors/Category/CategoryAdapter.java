/*
 * Shows category records as rows with a title, an active or inactive status and an optional image,
 * and opens AddCategory in update mode when a row is tapped. On a tap, the row's fields are copied
 * into a Bundle, read from the row's current position. The adapter also implements
 * ItemTouchHelperContract: a drag step reorders the same list object the caller passed in, updates
 * the row, and then passes that reordered list to IOnItemMovedListener. The caller and the adapter
 * share that list. Any change the caller makes to it needs a matching notify call before the
 * RecyclerView shows it.
 */
package com.pritano.business.adaptors.Category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.controller.ItemTouchHelperContract;
import com.pritano.business.model.CategoryModels.CategoryBusinessModel;
import com.pritano.business.view.Category.AddCategory;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> implements ItemTouchHelperContract {
    //----------------------------------------  Reference Variables ---------------------------------------//
    Context context;
    /**
     * This is the caller's own list, stored by reference. onRowMoved reorders it in place, so the
     * caller sees every new order without a copy being made.
     */
    private ArrayList<CategoryBusinessModel> data;
    /**
     * It receives the list after each successful onRowMoved step. notifyItemMoved has already run
     * by then, so the row is drawn in its new place before the listener sees the order.
     */
    private IOnItemMovedListener listener;









    //======================================  Constructor To Initialize Reference Variables =====//
    public CategoryAdapter( Context context, ArrayList<CategoryBusinessModel> categoryModelList, IOnItemMovedListener listener) {
        this.data        = categoryModelList;
        this.context     = context;
        this.listener    = listener;
    }
    //=============================================================================================//










    //-------------------------------------------  Create ViewHolder ---------------------------//
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the one category_row layout, whatever the viewType, because the adapter
        // has a single row type.
        View layoutView   = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_row, null);
        ViewHolder holder = new ViewHolder(layoutView);

        return holder;
    }
    //-----------------------------------------------------------------------------------------------//










    //---------------------------------------  ON ViewHolder Item Bind  --------------------------------//
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // If any getter throws, the rest of the bind is skipped and printed. A recycled holder can
        // then keep text, visibility or listeners from the row it showed before.
        try {




            //-------------------------------------   CATEGORY TITLE ---------------------------------//
            if (data.get(position).getCategoryTitle() != null && !data.get(position).getCategoryTitle().trim().isEmpty()
                    && !data.get(position).getCategoryTitle().trim().toLowerCase().equals("null")) {
                // The title is shown untrimmed. Null, blank, or the text "null" in any case after
                // trimming (for example " NULL ") shows "Title N/A" instead.
                holder.title.setText(data.get(position).getCategoryTitle());
            } else {
                holder.title.setText("Title N/A");
            }
            //----------------------------------------------------------------------------------------//







            //-------------------------------------   CATEGORY STATUS --------------------------------//
            if (data.get(position).getStatus() != null) {
                // getStatus is compared as a Boolean, so there are three outcomes: true shows
                // "Active", false shows "In-Active", and null is caught above and shows "Status
                // N/A".
                holder.status.setText(data.get(position).getStatus() == true ? "Active" : "In-Active");
            } else {
                holder.status.setText("Status N/A");
            }
            //----------------------------------------------------------------------------------------//







            //--------------------------------------  CHECKING CATEGORY IMAGE  -------------------------//


            if (data.get(position).getCategoryImage() != null && !data.get(position).getCategoryImage().trim().isEmpty()) {

                //--------------------------------  Load Images on Screen  -------------------------//
                Picasso.with(context).load(data.get(position).getCategoryImage())
                        .placeholder(R.drawable.img_loading_icon)
                        .error(R.drawable.img_error_icon)
                        .into(holder.image);
                //----------------------------------------------------------------------------------//

                holder.image.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so the row closes up the space the image would take
                // when there is no URL to load.
                holder.image.setVisibility(View.GONE);
            }

            //-----------------------------------------------------------------------------------------//







            //------------------------------------------  SETTING DATA TO UPDATE  ---------------------//
            holder.updateBtn.setOnClickListener(v -> {
                // The bundle is built at click time from the row at its current position, which a
                // drag may have changed since this holder was bound.
                final int current = holder.getAdapterPosition();
                // NO_POSITION means the holder is no longer tied to an item, for example while it
                // is being removed or before layout, so the tap is dropped.
                if (current == RecyclerView.NO_POSITION) return;
                Bundle categoryBundle = new Bundle();
                // Null numbers are sent as 0 and null flags as false. If any getter or put throws,
                // the rest of the keys are skipped, and the activity still starts with the keys
                // added so far.
                try {

                    categoryBundle.putInt("CategoryId", data.get(current).getCategoryId());
                    categoryBundle.putString("CategoryTitle", data.get(current).getCategoryTitle());
                    categoryBundle.putString("CategoryImage", data.get(current).getCategoryImage());
                    categoryBundle.putString("CategoryType", data.get(current).getCategoryType());
                    // A null display order is sent as 0. The receiving screen then sees the same
                    // value for null and for a real 0.
                    categoryBundle.putInt("CategoryDisplayOrder", data.get(current).getCategoryDisplayOrder() != null ? data.get(current).getCategoryDisplayOrder() : 0);
                    categoryBundle.putInt("FK_BrandId_Categories", data.get(current).getFKBrandIdCategories());
                    categoryBundle.putBoolean("Status", data.get(current).getStatus() != null ? data.get(current).getStatus() : false);
                    categoryBundle.putInt("FK_SectionId_Category", data.get(current).getFKSectionIdCategory() != null ? data.get(current).getFKSectionIdCategory() : 0);
                    categoryBundle.putString("CategoryImageMobile", data.get(current).getCategoryImageMobile());
                    categoryBundle.putString("CategoryBackgroundColor", data.get(current).getCategoryBackgroundColor());
                    categoryBundle.putString("CategoryTextColor", data.get(current).getCategoryTextColor());
                    categoryBundle.putInt("FK_ProductSectionId_Category", data.get(current).getFKProductSectionIdCategory() != null ? data.get(current).getFKProductSectionIdCategory() : 0);
                    categoryBundle.putBoolean("ForCollection", data.get(current).getForCollection() != null ? data.get(current).getForCollection() : false);
                    categoryBundle.putBoolean("ForDelivery", data.get(current).getForDelivery() != null ? data.get(current).getForDelivery() : false);
                    categoryBundle.putBoolean("ForDineIn", data.get(current).getForDineIn() != null ? data.get(current).getForDineIn() : false);
                    categoryBundle.putBoolean("ForWalkIn", data.get(current).getForWalkIn() != null ? data.get(current).getForWalkIn() : false);
                    categoryBundle.putInt("FK_PrintSection_Category", data.get(current).getFKPrintSectionCategory() != null ? data.get(current).getFKPrintSectionCategory() : 0);
                    categoryBundle.putInt("FK_BrandSection_Category", data.get(current).getFKBrandSectionCategory() != null ? data.get(current).getFKBrandSectionCategory() : 0);
                    categoryBundle.putBoolean("HotCategory", data.get(current).getHotCategory() != null ? data.get(current).getHotCategory() : false);
                    categoryBundle.putString("CategoryAliasTitle", data.get(current).getCategoryAliasTitle());
                    categoryBundle.putString("CategoryDescription", data.get(current).getCategoryDescription());
                    categoryBundle.putBoolean("FrontPrint", data.get(current).getFrontPrint() != null ? data.get(current).getFrontPrint() : false);
                    categoryBundle.putBoolean("KitchenPrint", data.get(current).getKitchenPrint() != null ? data.get(current).getKitchenPrint() : false);

                    //------------------------------ Manage TimeSheet ------------------------------//
                    categoryBundle.putBoolean("ForBreakfast", data.get(current).getForBreakfast() != null ? data.get(current).getForBreakfast() : false);
                    categoryBundle.putBoolean("ForLunch", data.get(current).getForLunch() != null ? data.get(current).getForLunch() : false);
                    categoryBundle.putBoolean("ForDinner", data.get(current).getForDinner() != null ? data.get(current).getForDinner() : false);
                    categoryBundle.putBoolean("ForEatIn", data.get(current).getForEatIn() != null ? data.get(current).getForEatIn() : false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The bundle extras and the Tag extra go into one Intent. "Update" is sent even
                // when the try above stopped early, and the adapter's context is what starts the
                // activity.
                context.startActivity(new Intent(context, AddCategory.class)
                        .putExtras(categoryBundle).putExtra("Tag", "Update"));
            });
            //----------------------------------------------------------------------------------------//










            //-------------------------------------    CARD VIEW CLICK   -----------------------------//
            holder.cardView.setOnClickListener(v -> {
                // This reuses the edit icon's listener, so a card tap and an icon tap take one
                // path and read the same current position.
                holder.updateBtn.performClick();
            });
            //----------------------------------------------------------------------------------------//

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public int getItemCount() {
        // This is the size of the shared list. A move removes and re-adds one element, so the
        // count is the same before and after a drag.
        return data.size();
    }

    @Override
    public void onRowMoved(int fromPosition, int toPosition) {
        try{
            // Example: list [A,B,C,D], move 0 to 2. Removing A gives [B,C,D], and adding at 2
            // gives [B,C,A,D]. Moving 3 to 1: removing D gives [A,B,C], and adding at 1 gives
            // [A,D,B,C]. toPosition indexes the shortened list, which works in both directions.
            CategoryBusinessModel category = data.get(fromPosition);
            data.remove(category);
            data.add(toPosition, category);
            // The list is changed first and notified second. The adapter then animates one row
            // move instead of rebinding every row.
            notifyItemMoved(fromPosition, toPosition);

            // The listener gets the adapter's own list object, typed as List, not a copy.
            listener.onCategoryMove(data);
        }catch(Exception e){
            // Any exception is printed and swallowed. A failed step then sends neither
            // notifyItemMoved nor the listener call.
            e.printStackTrace();
        }
    }

    /**
     * Empty because rows get no visual change when a drag starts. The method exists only because
     * the contract requires it.
     */
    @Override
    public void onRowSelected(RecyclerView.ViewHolder myViewHolder) {

    }

    /**
     * Empty for the same reason: nothing is restored when a drag ends.
     */
    @Override
    public void onRowClear(RecyclerView.ViewHolder myViewHolder) {

    }

    //##########################################  VIEW HOLDER #############################//
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView title;
        private TextView status;
        private ImageView updateBtn;
        private CardView cardView;



        //------------------------------------  INSTANTIATING MEMBER VARIABLES  -----------^-----------^//
        public ViewHolder(View v) {
            // Each view is looked up once per holder here, so every bind reuses these references
            // instead of searching the row's view tree again.
            super(v);

            image      = (ImageView) v.findViewById(R.id.idCategoryRowImageView);
            title      = (TextView) v.findViewById(R.id.idCategoryRowTitle);
            status     = (TextView) v.findViewById(R.id.idCategoryStatus);
            updateBtn  = (ImageView) v.findViewById(R.id.idCategoryRowUpdate);
            cardView   = (CardView) v.findViewById(R.id.idCategoryRowMainCardView);

        }//--------------------------------------------------------------------------------------^--^//

    }


    /**
     * Receives the adapter's list after each onRowMoved call, already in its new order.
     */
    public interface IOnItemMovedListener {
        void onCategoryMove(List<CategoryBusinessModel> categories);
    }


}
//##################################################################################################//
