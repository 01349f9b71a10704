/*
 * Shows subcategory records as rows with a title and a circular image, and opens AddSubCategory in
 * update mode when a row is tapped. When a record has no usable image URL, a fixed placeholder URL
 * is loaded in its place. The list is held by reference and read both at bind time and at click
 * time. A tap builds a Bundle of the record's fields plus a Tag extra of "Update".
 */
package com.pritano.business.adaptors.Category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.model.CategoryModels.SubCategoryBusinessModel;
import com.pritano.business.view.Category.AddSubCategory;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.ViewHolder> {

    //------------------------------------------  REFERENCE VARIABLES -----------------------------//
    private List<SubCategoryBusinessModel> data;
    /**
     * The same context inflates rows, runs Picasso loads and starts the update activity.
     */
    private Context context;
    /**
     * Picasso loads this over the network like any record URL. The loading and error drawables
     * still apply to it.
     */
    private String subCatPlaceHolderImage = "https://cdn.example/images/business/placeholer/product.png";
    //---------------------------------------------------------------------------------------------^-^//






    //---------------------------------------------* CONSTRUCTOR *-----------------------------*//
    public SubCategoryAdapter(Context context, List<SubCategoryBusinessModel> data) {
        this.context = context;
        this.data = data;
    }
    //------------------------------------------------*   END      *----------------------------------*//









    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        //------------------------------------  INFLATING VIEW ------------------------------------^--^//
        View v = LayoutInflater.from(context).inflate(R.layout.category_sub_cat_item, null);
        // Rows are inflated from the adapter's context rather than the parent's, with no parent
        // passed.
        ViewHolder holder = new ViewHolder(v);
        //------------------------------------- END   ---------------------------------------------^--^//

        return holder;
    }








    /**
     * The title is set as returned. A null title makes the TextView show nothing.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {


        //--------------------------------------  SETTING SUB CATEGORY TITLE ---------------------------//
        viewHolder.textView.setText(data.get(position).getSubcategoryTitle());
        //----------------------------------------- END ---------------------------------------------^--^//

        //------------------------------------  CHECKING SUB CATEGORY IMAGE  ---------------------------//
        if (data.get(position).getSubcategoryImage() != null && !data.get(position).getSubcategoryImage().trim().isEmpty()
                && !data.get(position).getSubcategoryImage().trim().equals("null")) {

            //--------------------------------  Load Images on Screen  -------------------------//
            Picasso.with(context).load(data.get(position).getSubcategoryImage().trim())
                    .placeholder(R.drawable.img_loading_icon)
                    .error(R.drawable.img_error_icon)
                    .into(viewHolder.image);
            //----------------------------------------------------------------------------------//

            viewHolder.image.setVisibility(View.VISIBLE);
        } else {

            //------------------------------  Loading Place Holder Images  ---------------------//
            viewHolder.image.setVisibility(View.VISIBLE);
            // Both branches leave the image VISIBLE, so in this adapter every row always has an
            // image, either the record's or the placeholder.
            Picasso.with(context).load(subCatPlaceHolderImage)
                    .placeholder(R.drawable.img_loading_icon)
                    .error(R.drawable.img_error_icon)
                    .into(viewHolder.image);
            //----------------------------------------------------------------------------------^-^//
        }

        //------------------------------------- END  --------------------------------------------^--^//



        //--------------------------------------  CLICK  EVENT  --------------------------------------//
        viewHolder.linear_layout.setOnClickListener(v -> {

            // The lambda reads data.get(position) using the position from the time of binding. The
            // record's fields are read when the tap happens, not when the row is bound.
            Bundle subCategoryBundle = new Bundle();
            try {

                // If a getter or put throws, the remaining keys are skipped. The activity still
                // starts with the keys put so far plus Tag.
                subCategoryBundle.putInt("SubcategoryId", data.get(position).getSubcategoryId());
                subCategoryBundle.putString("SubcategoryTitle", data.get(position).getSubcategoryTitle());
                subCategoryBundle.putString("SubcategoryImage", data.get(position).getSubcategoryImage());
                subCategoryBundle.putInt("FK_CategoryId_Subcategories", data.get(position).getFKCategoryIdSubcategories());
                subCategoryBundle.putBoolean("Status", data.get(position).getStatus());
                subCategoryBundle.putInt("SubCategoryDisplayOrder", data.get(position).getSubCategoryDisplayOrder());
                subCategoryBundle.putString("SubCategoryBackgroundColor", data.get(position).getSubCategoryBackgroundColor());
                subCategoryBundle.putString("SubCategoryTextColor", data.get(position).getSubCategoryTextColor());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Tag "Update" goes into the same Intent as the bundle extras and is sent even if the
            // bundle is partial.
            context.startActivity(new Intent(context, AddSubCategory.class)
                    .putExtras(subCategoryBundle).putExtra("Tag", "Update"));
        });
        //--------------------------------------  END  -----------------------------------------------^-^//
    }//-----------------------------------------------------------------------------------------------^-^//








    @Override
    public int getItemCount() {
        // This is the size of the shared list. Changes the caller makes to it only show after a
        // notify call.
        return data.size();
    }




    //************************************  VIEWHOLDER CLASS *******************************************//
    class ViewHolder extends RecyclerView.ViewHolder {


        /**
         * These are found once per holder in its constructor and reused on every bind.
         */
        private TextView textView;
        private ImageView image;
        LinearLayout linear_layout;



        //=========================================  VIEWHOLDER CONSTRUCTOR ===========^===============^--^
        public ViewHolder(View v) {
            super(v);

            textView = (TextView) v.findViewById(R.id.idSubCategoryTitle);
            // The view is stored as an ImageView but cast to CircleImageView. The
            // idSubCategoryImageView element in the layout must be a CircleImageView, or the cast
            // throws ClassCastException.
            image = (CircleImageView) v.findViewById(R.id.idSubCategoryImageView);
            linear_layout = (LinearLayout) v.findViewById(R.id.idSubCategoryMainLayout);



        }//=======================================================================================^--^
    }

}
//----------------------------------------------------  END -----------^------------^---------------^-//
