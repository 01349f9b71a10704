/*
 * Shows menu categories as one-line tappable buttons. Their size and text size come from
 * SessionManager settings for extra-large tablets, large tablets or phones. A tap stores the row
 * in selectedItem and redraws all rows. It then calls IMethodListener.callGetRecipeData with the
 * category's trimmed title and id, plus the delivery type and customer id fixed at construction;
 * firstCategoryClicked does the same for row 0. The selected row takes the session's selected
 * colours. The other rows take the category's own colours, falling back to white and black.
 */
package com.pritano.business.adaptors.PhoneOrder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.CtegoryModelsNew.Category;

import java.util.ArrayList;

public class CreateOrderCategoryAdapter extends RecyclerView.Adapter<CreateOrderCategoryAdapter.ViewHolder> {

    /**
     * Simple class name, passed to SessionManager as its second argument.
     */
    final String className = this.getClass().getSimpleName();

    // we are keeping the context as a part of the class
    private Context context;
    private ArrayList<Category> categoryList;
    private IMethodListener listener;
    private String deliveryType;
    private int customerId;


    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView catNameTextView;

        public ViewHolder(View v) {
            super(v);
            catNameTextView =  (TextView) v.findViewById(R.id.idCreateOrderCategoryItemViewTextView);
        }
    }

    private SessionManager session;
    private boolean isTablet;
    private boolean checkIfLargeTablet = false;
    private boolean checkIfExtraLargeTablet = false;

    public CreateOrderCategoryAdapter(Context context, ArrayList<Category> categoryList, IMethodListener listener, String deliveryType, int customerId) {
        this.context = context;
        this.categoryList = categoryList;
        this.listener = listener;
        this.deliveryType = deliveryType;
        this.customerId = customerId;
        session = new SessionManager(context, className);
        isTablet = new Helper().isTablet(context);
        checkIfLargeTablet = new Helper().isLargeTablet(context);
        checkIfExtraLargeTablet = new Helper().isExtraLargeTablet(context);
    }

    /**
     * Empties the caller's list in place, since the adapter holds that same list object, then
     * redraws; selectedItem keeps its old value.
     */
    public void clearAdapter(){
        categoryList.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.createorder_category_itemview,viewGroup,false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    /**
     * Position of the highlighted category; -1 matches no row, so all rows start in their category
     * colours.
     */
    private int selectedItem = -1;

    /**
     * Only stores the position. Callers must call notifyDataSetChanged for rows to redraw, as the
     * click listener and firstCategoryClicked do.
     */
    public void setSelectedItem(int position){
        selectedItem = position;
    }
    @Override
    public void onBindViewHolder(CreateOrderCategoryAdapter.ViewHolder viewHolder, final int i) {

        // The device class is worked out once, in the constructor. A tablet that is neither large
        // nor extra large takes neither branch and keeps the sizes from the row layout. Phones get
        // the mobile sizes with padding of 2, 1, 2, 1 px.
        if (isTablet) {
            if (checkIfExtraLargeTablet) {
                viewHolder.catNameTextView.setLayoutParams(new LinearLayout.LayoutParams(session.getEposCategoryWidthSize(), session.getEposCategoryHeightSize()));
                viewHolder.catNameTextView.setMaxWidth(session.getEposCategoryWidthSize());
                viewHolder.catNameTextView.setMinWidth(session.getEposCategoryWidthSize());
                viewHolder.catNameTextView.setMaxHeight(session.getEposCategoryHeightSize());
                viewHolder.catNameTextView.setMinHeight(session.getEposCategoryHeightSize());
                viewHolder.catNameTextView.setTextSize(session.getEposCategoryTextSize());
                viewHolder.catNameTextView.setMaxLines(1);
                viewHolder.catNameTextView.setEllipsize(TextUtils.TruncateAt.END);
                viewHolder.catNameTextView.setTypeface(Typeface.DEFAULT_BOLD);
                viewHolder.catNameTextView.setGravity(Gravity.CENTER);
            } else if (checkIfLargeTablet) {
                viewHolder.catNameTextView.setLayoutParams(new LinearLayout.LayoutParams(session.getLargeEposCategoryWidthSize(), session.getLargeEposCategoryHeightSize()));
                viewHolder.catNameTextView.setMaxWidth(session.getLargeEposCategoryWidthSize());
                viewHolder.catNameTextView.setMinWidth(session.getLargeEposCategoryWidthSize());
                viewHolder.catNameTextView.setMaxHeight(session.getLargeEposCategoryHeightSize());
                viewHolder.catNameTextView.setMinHeight(session.getLargeEposCategoryHeightSize());
                viewHolder.catNameTextView.setTextSize(session.getLargeEposCategoryTextSize());
                viewHolder.catNameTextView.setMaxLines(1);
                viewHolder.catNameTextView.setEllipsize(TextUtils.TruncateAt.END);
                viewHolder.catNameTextView.setTypeface(Typeface.DEFAULT_BOLD);
                viewHolder.catNameTextView.setGravity(Gravity.CENTER);
                viewHolder.catNameTextView.setPadding(12, 8, 12, 8);
            }
        } else {
            viewHolder.catNameTextView.setLayoutParams(new LinearLayout.LayoutParams(session.getMobileEposCategoryWidthSize(), session.getMobileEposCategoryHeightSize()));
            viewHolder.catNameTextView.setMaxWidth(session.getMobileEposCategoryWidthSize());
            viewHolder.catNameTextView.setMinWidth(session.getMobileEposCategoryWidthSize());
            viewHolder.catNameTextView.setMaxHeight(session.getMobileEposCategoryHeightSize());
            viewHolder.catNameTextView.setMinHeight(session.getMobileEposCategoryHeightSize());
            viewHolder.catNameTextView.setTextSize(session.getMobileEposCategoryTextSize());
            viewHolder.catNameTextView.setMaxLines(1);
            viewHolder.catNameTextView.setEllipsize(TextUtils.TruncateAt.END);
            viewHolder.catNameTextView.setTypeface(Typeface.DEFAULT_BOLD);
            viewHolder.catNameTextView.setGravity(Gravity.CENTER);
            viewHolder.catNameTextView.setPadding(2, 1, 2, 1);
        }

        // The title is shown trimmed, and the click passes that same trimmed title to the
        // listener.
        viewHolder.catNameTextView.setText(categoryList.get(i).getCategoryTitle().trim());
        viewHolder.catNameTextView.setOnClickListener(view -> {
            setSelectedItem(i);
            notifyDataSetChanged();
            // The selection is stored and every row redrawn before the listener is told; i is the
            // position captured when this row was bound.
            listener.callGetRecipeData(String.valueOf(categoryList.get(i).getCategoryTitle().trim()), categoryList.get(i).getCategoryId(), deliveryType, customerId);
        });

        String bc = categoryList.get(i).getCategoryBackgroundColor();
        String tc = categoryList.get(i).getCategoryTextColor();

        // A null, blank or literal "null" background colour becomes white; otherwise the trimmed
        // string is kept, so " #ff0000 " becomes "#ff0000". The parseColor call inside the log
        // throws on a string it cannot parse, and the catch then sets white. As a result, bc ends
        // up either a colour that parses or white.
        if (bc != null) {
            try {
                if (bc.trim().isEmpty() || bc.trim().toLowerCase().equals("null")) {
                    bc = "#FFFFFF";
                } else {
                    bc = categoryList.get(i).getCategoryBackgroundColor().trim();
                    Log.wtf("CreateOrderCategoryAdapter -> ", "getCategoryBackgroundColor ->  Parsed Color -> " + Color.parseColor(bc));
                }
            } catch (Exception e) {
                e.printStackTrace();
                bc = "#FFFFFF";
            }
        } else {
            bc = "#FFFFFF";
        }

        try {
            // The text colour follows the same rule, with black (#000000) as the fallback. For
            // example, " red " is trimmed to "red", which parseColor accepts as a colour name.
            if (tc != null && !tc.trim().isEmpty() && !tc.trim().toLowerCase().equals("null")) {
                tc = categoryList.get(i).getCategoryTextColor().trim();
                Log.wtf("CreateOrderCategoryAdapter -> ", "getCategoryTextColor ->  Parsed Color -> " + Color.parseColor(tc));
            } else {
                tc = "#000000";
            }
        } catch (Exception e) {
            e.printStackTrace();
            tc = "#000000";
        }


        // The selected row is tinted with the session's selected background and text colours and
        // made bold. If either colour fails to parse, it falls back to a white background with
        // black text.
        if (i == selectedItem) {
            // mutate gives this view its own drawable state, so the tint does not spread to other
            // views that use the same drawable resource.
            Drawable drawable = viewHolder.catNameTextView.getBackground().mutate();
            try {
                drawable.setTint(Color.parseColor(session.getEposCategorySelectedBackgroundColor()));
                viewHolder.catNameTextView.setTextColor(Color.parseColor(session.getEposCategorySelectedTextColor()));
            } catch (Exception e) {
                e.printStackTrace();
                drawable.setTint(Color.parseColor("#FFFFFF"));
                viewHolder.catNameTextView.setTextColor(Color.parseColor("#000000"));
            }
            viewHolder.catNameTextView.setTypeface(viewHolder.catNameTextView.getTypeface(), Typeface.BOLD);
        } else {
            // Each unselected bind first sets a fresh createorder_circuler_white_bg background,
            // which drops any tint left from an earlier selected binding of this holder. The row
            // is then tinted with the category colour.
            viewHolder.catNameTextView.setBackground(context.getResources().getDrawable(R.drawable.createorder_circuler_white_bg));
            viewHolder.catNameTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            try {
                viewHolder.catNameTextView.setTextColor(Color.parseColor(tc));
            } catch (Exception e) {
                e.printStackTrace();
                Log.wtf("CreateOrderCategoryAdapter -> ", "catNameTextView.setTextColor ->  (Exception e) -> " + e.getMessage());
                // A text colour that still fails to parse falls back to the black colour resource.
                viewHolder.catNameTextView.setTextColor(context.getResources().getColor(R.color.black));
            }

            try {
                Drawable drawable = viewHolder.catNameTextView.getBackground().mutate();
                drawable.setTint(Color.parseColor(bc));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Selects row 0, asks the listener for its recipes and then redraws. The list must not be
     * empty, because categoryList.get(0) throws on an empty list.
     */
    public void firstCategoryClicked() {

        setSelectedItem(0);
        listener.callGetRecipeData(String.valueOf(categoryList.get(0).getCategoryTitle()), categoryList.get(0).getCategoryId(), deliveryType, customerId);
        notifyDataSetChanged();
    }

    /**
     * Returning the position makes every row its own view type, so a recycled holder is only
     * rebound to the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        //Here we use the current position for the id because we don't use stable ids
        return position;
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    /**
     * Receives the tapped category's title and id, and the delivery type and customer id given to
     * the adapter's constructor.
     */
    public interface IMethodListener {
        void callGetRecipeData(String categoryTitle,int categoryId, String deliveryType,int customerId);
    }
}
