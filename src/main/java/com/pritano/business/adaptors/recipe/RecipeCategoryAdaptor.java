/*
 * Shows categories as selectable items with an image and a title, and reports the chosen category
 * to the host through IMethodListener. selectedItem holds the index of the highlighted row. A
 * click or firstCategoryClicked sets it, passes the category and its description to the listener,
 * and then redraws every row so that only that index is styled as selected.
 */
package com.pritano.business.adaptors.recipe;

import android.annotation.SuppressLint;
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
import com.pritano.business.model.CtegoryModelsNew.Category;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class RecipeCategoryAdaptor extends RecyclerView.Adapter<RecipeCategoryAdaptor.ViewHolder> {

    private Context context;
    private ArrayList<Category> categoryList;
    /**
     * Loaded in place of a category image that is missing, blank or the text "null".
     */
    private String catPlaceHolderImage = "https://cdn.example/images/business/placeholer/recipe.png";
    /**
     * -1 matches no row, so nothing is highlighted until a click or firstCategoryClicked.
     */
    private int selectedItem = -1;
    private IMethodListener listener;


    public RecipeCategoryAdaptor(Context context, ArrayList<Category> categoryList, IMethodListener listener) {
        this.context = context;
        this.categoryList = categoryList;
        this.listener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        LinearLayout linear_layout;
        private ImageView image;

        public ViewHolder(View v) {
            super(v);
            textView = v.findViewById(R.id.idRecipeStoryTitle);
            image = (CircleImageView) v.findViewById(R.id.idRecipeStoryImageView);
            linear_layout = v.findViewById(R.id.idRecipeStoryMainLayout);
        }
    }

    @Override
    public RecipeCategoryAdaptor.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.recipe_story_item, null, false);
        RecipeCategoryAdaptor.ViewHolder mViewHolder = new RecipeCategoryAdaptor.ViewHolder(v);
        return mViewHolder;
    }

    public void setSelectedItem(int position) {
        // Only stores the index; the caller must call a notify method for the highlight to move.
        selectedItem = position;
    }

    // First Category Clicked
    public void firstCategoryClicked() {
        // Set First One As Active
        setSelectedItem(0);
        // Selects index 0 and reports it the same way a click does, except that the selection is
        // set before the listener calls. It needs at least one category, because
        // categoryList.get(0) throws IndexOutOfBoundsException on an empty list.
        notifyDataSetChanged();

        // Calling Parent Activity Method
        listener.callGetRecipeData(categoryList.get(0), 0);

        // Calling Parent Activity Method
        listener.callGetCategoryDescription(categoryList.get(0).getCategoryDescription());
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(RecipeCategoryAdaptor.ViewHolder viewHolder, int i) {
        try {
            viewHolder.textView.setText(categoryList.get(i).getCategoryTitle());
            // The literal text "null" counts as no image, just like null or blank. Both branches
            // make the image visible, so a recycled row never stays hidden.
            if (categoryList.get(i).getCategoryImage() != null && !categoryList.get(i).getCategoryImage().trim().isEmpty() && !categoryList.get(i).getCategoryImage().trim().equals("null")) {
                Picasso.with(context)
                        .load(categoryList.get(i).getCategoryImage().trim())
                        .placeholder(R.drawable.img_loading_icon)
                        .error(R.drawable.img_error_icon)
                        .into(viewHolder.image);
                viewHolder.image.setVisibility(View.VISIBLE);
            } else {
                viewHolder.image.setVisibility(View.VISIBLE);
                Picasso.with(context)
                        .load(catPlaceHolderImage)
                        .placeholder(R.drawable.img_loading_icon)
                        .error(R.drawable.img_error_icon)
                        .into(viewHolder.image);
            }

            // Clicking image view
            viewHolder.linear_layout.setOnClickListener(v -> {
                // Calling Parent Activity Method
                listener.callGetRecipeData(categoryList.get(i), i);

                // Calling Parent Activity Method
                listener.callGetCategoryDescription(categoryList.get(i).getCategoryDescription());
                // i is the index captured at bind time. The listener receives the category and its
                // description before the new selection is drawn with notifyDataSetChanged.
                setSelectedItem(i);
                notifyDataSetChanged();
            });

            // Both branches set the border, colour and typeface because recycled rows keep the
            // styling of the item they showed before. setTypeface(null) removes the bold left by a
            // row that was selected earlier.
            if (i == selectedItem) {
                viewHolder.image.setBackground(context.getResources().getDrawable(R.drawable.dashed_border));
                viewHolder.textView.setTypeface(viewHolder.textView.getTypeface(), Typeface.BOLD);
                viewHolder.textView.setTextColor(context.getResources().getColor(R.color.redColor));
            } else {
                viewHolder.image.setBackgroundResource(0);
                viewHolder.image.setBackground(context.getResources().getDrawable(R.drawable.yellow_dashed_border));
                viewHolder.textView.setTextColor(context.getResources().getColor(R.color.black));
                viewHolder.textView.setTypeface(null);
            }


        }
        catch (Exception e) {
            e.printStackTrace();
            // A binding failure is only logged, and the row keeps whatever it already showed.
            Log.wtf("RecipeCategoryAdaptor -> onBindViewHolder -> ExceptionMessage -> ", e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    // Interface
    public interface IMethodListener {
        /**
         * Receives the clicked category and its index in categoryList.
         */
        public void callGetRecipeData(Category searchCat, int clickedIndex);
        /**
         * Receives the description of the same category, straight after callGetRecipeData.
         */
        public void callGetCategoryDescription(String categoryDescription);
    }
}
