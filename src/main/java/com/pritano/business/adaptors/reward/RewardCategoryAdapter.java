/*
 * Shows reward categories as buttons and keeps one of them highlighted. The highlighted index
 * comes from the items' active flags: binding an active item records its position. A click moves
 * the active flag from the recorded item to the clicked one, reports the choice through
 * CategoryClickListener, and rebinds every row so the backgrounds update.
 */
package com.pritano.business.adaptors.reward;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.interfaces.CategoryClickListener;
import com.pritano.business.model.CategoryModel;

import java.util.ArrayList;

public class RewardCategoryAdapter extends RecyclerView.Adapter<RewardCategoryAdapter.ViewHolder> {

    private Context context;
    private ArrayList<CategoryModel> categoryList;
    /**
     * -1 means no category is selected; it is updated while binding active items and on each
     * click.
     */
    private int selectedItem = -1;
    private CategoryClickListener listener;

    public RewardCategoryAdapter(Context context, ArrayList<CategoryModel> categoryList, CategoryClickListener listener) {
        this.context = context;
        this.categoryList = categoryList;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.category_item_title_row, viewGroup, false);
        return new ViewHolder(v);
    }

    public void setSelectedItem(int position) {
        selectedItem = position;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.catTitle.setText(categoryList.get(position).getCategoryTitle());
        int left = viewHolder.catTitle.getPaddingLeft();
        int top = viewHolder.catTitle.getPaddingTop();
        int right = viewHolder.catTitle.getPaddingRight();
        int bottom = viewHolder.catTitle.getPaddingBottom();
        // Recording the selection during binding lets the initially active category be highlighted
        // without a separate setSelectedItem call.
        if (categoryList.get(position).getActiveStatus()) {
            setSelectedItem(position);
        }

        viewHolder.catTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.selectedCatItem(categoryList.get(position).getCatId(), categoryList.get(position).getCategoryTitle());
                // Clearing the previous item's flag leaves only the clicked one active, so the
                // next bind pass records only that position.
                if (selectedItem != -1) {
                    categoryList.get(selectedItem).setActiveStatus(false);
                }
                categoryList.get(position).setActiveStatus(true);
                setSelectedItem(position);
                notifyDataSetChanged();
            }
        });

        // The selected position gets the red background and all others yellow; after clicking
        // position 2, only position 2 turns red on the rebind.
        if (position == selectedItem) {
            viewHolder.catTitle.setBackgroundResource(R.drawable.round_corner_red_margin_design);
        } else {
            viewHolder.catTitle.setBackgroundResource(R.drawable.round_corner_yellow_margin_design);
        }
        // A background drawable may bring its own padding, so the saved horizontal padding is
        // restored and the vertical padding is set to zero.
        viewHolder.catTitle.setPadding(left, 0, right, 0);
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private Button catTitle;

        public ViewHolder(View v) {
            super(v);
            catTitle = (Button) v.findViewById(R.id.idCategoryTitle);
        }
    }
}
