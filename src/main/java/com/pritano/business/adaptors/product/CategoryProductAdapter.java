/*
 * Shows a list of categories as rows, each with a title and a circular image that Picasso loads,
 * and highlights one selected row. When a row is tapped, or firstCategoryClicked is called, the
 * adapter sends that category and its position, then its description, to the IMethodListener. It
 * then records the position as selected and redraws every row. The adapter keeps the caller's list
 * reference, so getItemCount follows that list's current size.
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
import com.pritano.business.model.CategoryModel;
import com.pritano.business.model.CtegoryModelsNew.Category;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class CategoryProductAdapter extends RecyclerView.Adapter<CategoryProductAdapter.ViewHolder> {

    ArrayList<CategoryModel> subCategoryListModel = new ArrayList<>();
    private Context context;
    private ArrayList<Category> categoryList;
    private IMethodListener listener;
    /**
     * Image URL loaded in place of a category's own image when the category has no usable mobile
     * image.
     */
    private String catPlaceHolderImage = "https://assets.example/images/business/placeholer/product.png";
    /**
     * Position of the highlighted row; -1 matches no position, so no row is highlighted until a
     * tap or firstCategoryClicked.
     */
    private int selectedItem = -1;

    public CategoryProductAdapter(Context context, ArrayList<Category> subCategoryListModel,
                                  IMethodListener listener) {
        this.context = context;
        this.categoryList = subCategoryListModel;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.category_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Only stores the position; rows restyle after notifyDataSetChanged, which both callers here
     * make right after.
     */
    public void setSelectedItem(int position) {
        selectedItem = position;
    }
    @Override
    public void onBindViewHolder(final CategoryProductAdapter.ViewHolder viewHolder, final int position) {
        try {

            viewHolder.textView.setText(categoryList.get(position).getCategoryTitle());
            // Fall back to the placeholder image when no mobile image is set
            if (categoryList.get(position).getCategoryImageMobile() == null || categoryList.get(position).getCategoryImageMobile().trim().isEmpty() || categoryList.get(position).getCategoryImageMobile().trim().equals("null")) {
                // Reached for null, whitespace-only text such as "  ", or the literal text "null"
                // once trimmed; both branches leave the image visible.
                viewHolder.image.setVisibility(View.VISIBLE);
                Picasso.with(context).load(catPlaceHolderImage).placeholder(R.drawable.img_loading_icon).error(R.drawable.img_error_icon).into(viewHolder.image);
            } else {
                // The URL is trimmed so surrounding spaces never reach Picasso; the loading icon
                // shows while fetching and the error icon if the load fails.
                Picasso.with(context).load(categoryList.get(position).getCategoryImageMobile().trim()).placeholder(R.drawable.img_loading_icon).error(R.drawable.img_error_icon).into(viewHolder.image);
                viewHolder.image.setVisibility(View.VISIBLE);
            }

            // A new listener is set on each bind, replacing the one a recycled holder carried for
            // its previous row.
            viewHolder.linear_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener receives the category, then its description, before the
                    // highlight changes.
                    listener.callGetProductCat(categoryList.get(position), position);
                    listener.callGetCategoryDescription(categoryList.get(position).getCategoryDescription());
                    setSelectedItem(position);
                    // A full refresh is needed because only the new position is stored, and the
                    // previously selected row must lose its highlight.
                    notifyDataSetChanged();
                }
            });
            // Both branches set the border, colour and typeface, so a recycled holder never keeps
            // another row's styling.
            if(position == selectedItem)
            {
                viewHolder.image.setBackground(context.getResources().getDrawable(R.drawable.dashed_border));
                viewHolder.textView.setTypeface(viewHolder.textView.getTypeface(), Typeface.BOLD);
                viewHolder.textView.setTextColor(context.getResources().getColor(R.color.redColor));
            } else {
                viewHolder.image.setBackground(context.getResources().getDrawable(R.drawable.yellow_dashed_border));
                viewHolder.textView.setTextColor(context.getResources().getColor(R.color.black));
                viewHolder.textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        } catch (Exception e) {
            // Catching here lets one bad item log its error instead of stopping the list from
            // binding.
            e.printStackTrace();
            Log.wtf("CategoryProductAdapter -> onBindViewHolder -> ExceptionMessage -> ", e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    /**
     * Selects the first row in code; the list must hold at least one category, or get(0) throws
     * IndexOutOfBoundsException.
     */
    public void firstCategoryClicked() {
        setSelectedItem(0);
        notifyDataSetChanged();
        listener.callGetProductCat(categoryList.get(0), 0);
        listener.callGetCategoryDescription(categoryList.get(0).getCategoryDescription());
    }

    public interface IMethodListener {

        void callGetProductCat(Category categoryModel, int position);

        void callGetCategoryDescription(String description);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private ImageView image;
        LinearLayout linear_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.idRecipeStoryTitle);
            // The cast needs the layout's image view to be a CircleImageView, otherwise a
            // ClassCastException is thrown here.
            image = (CircleImageView) itemView.findViewById(R.id.idRecipeStoryImageView);
            linear_layout = itemView.findViewById(R.id.idRecipeStoryMainLayout);
        }
    }
}
