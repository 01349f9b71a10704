/*
 * Shows a list of subcategories, each as an image and a title, and tracks one highlighted row. A
 * tap reports the subcategory's id, title and position through ISMethodListener, moves the
 * highlight to that row and redraws every row. firstCategoryClicked does the same for row 0
 * without a tap, so a caller can preselect the first entry once the list is filled. Binding loads
 * the row's own image with Picasso, or a fixed fallback image when the row has none. Bold red text
 * and one border mark the selected row, and normal black text and another border mark the rest.
 */
package com.pritano.business.adaptors.product;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.model.CtegoryModelsNew.Subcategory;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SubCategoryProductAdapter extends RecyclerView.Adapter<SubCategoryProductAdapter.ViewHolder>{

    private Context context;
    private List<Subcategory> subCategoryList;
    /**
     * Loaded into the image view whenever a subcategory's own image value is missing, blank or the
     * text "null".
     */
    private String subCatPlaceHolderImage = "https://cdn.example/images/business/placeholer/product.png";
    /**
     * Holds the highlighted adapter position, and -1 means no row matches so no row is
     * highlighted. onBindViewHolder compares each bound position against it.
     */
    private int selectedItem = -1;
    private ISMethodListener listener;

    public SubCategoryProductAdapter(Context context, List<Subcategory> subCategories, ISMethodListener listener) {
        this.context = context;
        this.subCategoryList = subCategories;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup,  int i) {
        // Inflated with a null parent, so the RecyclerView does not resolve the layout parameters
        // of the row's root view.
        View v = LayoutInflater.from(context).inflate(R.layout.category_sub_cat_item,null);
        return new ViewHolder(v);
    }

    /**
     * Only stores the position. The caller must trigger a redraw, as both callers here do with
     * notifyDataSetChanged.
     */
    public void setSelectedItem(int pos){
        this.selectedItem = pos;
    }

    /**
     * Needs a non-empty list, because subCategoryList.get(0) throws IndexOutOfBoundsException on
     * an empty one. The highlight is set and redrawn before the listener is told, and a tap in
     * onBindViewHolder runs those steps in the opposite order.
     */
    public void firstCategoryClicked(){
        setSelectedItem(0);
        notifyDataSetChanged();
        listener.callGetSubCatData(subCategoryList.get(0).getSubcategoryId(), subCategoryList.get(0).getSubcategoryTitle(), 0);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        try {
            viewHolder.textView.setText(subCategoryList.get(i).getSubcategoryTitle());
            // The value is trimmed before each check, so " null " and "   " also count as missing
            // and fall through to the fallback image.
            if (subCategoryList.get(i).getSubcategoryImage() != null && !subCategoryList.get(i).getSubcategoryImage().trim().isEmpty() &&!subCategoryList.get(i).getSubcategoryImage().trim().equals("null")) {
                Picasso.with(context).load(subCategoryList.get(i).getSubcategoryImage().trim()).placeholder(R.drawable.img_loading_icon).error(R.drawable.img_error_icon).into(viewHolder.image);
                viewHolder.image.setVisibility(View.VISIBLE);
            } else {
                viewHolder.image.setVisibility(View.VISIBLE);
                Picasso.with(context).load(subCatPlaceHolderImage).placeholder(R.drawable.img_loading_icon).error(R.drawable.img_error_icon).into(viewHolder.image);
            }

            // The listener keeps the position i from this bind. The row it reports is the one at
            // that index in subCategoryList when the tap happens.
            viewHolder.linear_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.callGetSubCatData(subCategoryList.get(i).getSubcategoryId(), subCategoryList.get(i).getSubcategoryTitle(),i);
                    setSelectedItem(i);
                    notifyDataSetChanged();
                }
            });

            // Both branches set the border, text colour and typeface, so a recycled holder that
            // was last bound as selected does not keep that styling.
            if (i == selectedItem) {
                viewHolder.image.setBackground(context.getResources().getDrawable(R.drawable.dashed_border));
                viewHolder.textView.setTypeface(viewHolder.textView.getTypeface(), Typeface.BOLD);
                viewHolder.textView.setTextColor(context.getResources().getColor(R.color.redColor));
            } else {
                viewHolder.image.setBackground(context.getResources().getDrawable(R.drawable.yellow_dashed_border));
                viewHolder.textView.setTextColor(context.getResources().getColor(R.color.black));
                viewHolder.textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

        }catch (Exception e){
            e.printStackTrace();
            Log.wtf("SubCategoryProductAdapter -> onBindViewHolder -> ExceptionMessage -> ", e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null, or this call throws.
        return subCategoryList.size();
    }
    public interface ISMethodListener{
        /**
         * position is the adapter index of the tapped row. firstCategoryClicked always passes 0.
         */
        void callGetSubCatData(int subCatId, String subCatName, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView textView;
        private ImageView image;
        LinearLayout linear_layout;

        public ViewHolder(View v) {
            super(v);
            textView = (TextView) v.findViewById(R.id.idSubCategoryTitle);
            image = (CircleImageView) v.findViewById(R.id.idSubCategoryImageView);
            linear_layout=(LinearLayout)v.findViewById(R.id.idSubCategoryMainLayout);
        }
    }
}
