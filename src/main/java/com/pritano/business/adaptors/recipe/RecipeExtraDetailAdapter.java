/*
 * Shows a recipe's extras as one flat list that mixes section header rows with extra item rows;
 * each row's kind comes from its model's type. Header rows show a title and number any generic
 * "choose option" title by counting the headers above it. The title is written back into the model
 * and recorded in headerList. Item rows show a title, a two-decimal price and an optional image.
 * Add, edit, remove and header-delete taps go to IRecipeExtraListener with the row position and
 * model, and any binding error makes the adapter ask the listener to close the activity.
 */
package com.pritano.business.adaptors.recipe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.model.RecipeModels.RecipeDetailExtraModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("ALL")
public class RecipeExtraDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Public and held by reference, so the caller's list and this adapter's list are one object.
     * Only getItemCount and getItemViewType allow it to be null.
     */
    public List<RecipeDetailExtraModel> mList;
    private Context context;
    private int counter = 0;
    private IRecipeExtraListener listener;
    private String TAG = "";
    /**
     * One map is appended every time a header row binds, including rebinds after scrolling or
     * notify. Nothing in this class removes entries. Default header numbering counts the header
     * rows before the bound position in mList.
     */
    public List<HashMap<String, Object>> headerList = new ArrayList<>();


    /**
     * Only logs the list's size, or that it is null; no copy of the list is made.
     */
    public RecipeExtraDetailAdapter(List<RecipeDetailExtraModel> mList, Context ctx, String tag, IRecipeExtraListener gListener) {
        this.context = ctx;
        this.mList = mList;
        this.TAG = tag;
        // Initializing Listener
        listener = gListener;

        if (mList != null) {
            Log.wtf("RecipeExtraDetailAdapter -> ", "List<RecipeDetailExtraModel> mList size -> "+mList.size());
        }
        else {
            Log.wtf("RecipeExtraDetailAdapter -> ", "List<RecipeDetailExtraModel> mList is null");
        }
    }

    /**
     * Holds one extra item row; getView returns the row's root view.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private View view;

        private TextView mTitle;
        private ImageView mImage;
        private TextView mPrice;
        private LinearLayout mainView;
        private ImageView decreaseQuantity;
        private LinearLayout imageBg;

        ItemViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            mTitle = itemView.findViewById(R.id.idRecipeDetailCustomizationListViewTitle);
            mPrice = itemView.findViewById(R.id.idRecipeDetailCustomizationItemPrice);
            mImage = itemView.findViewById(R.id.idRecipeDetailCustomizationListViewImage);
            mainView = itemView.findViewById(R.id.idRecipeDetailCustomizationItemMainView);
            decreaseQuantity = itemView.findViewById(R.id.idRecipeDetailCustomizationItemDecreaseQuantity);
            imageBg = itemView.findViewById(R.id.idRecipeDetailCustomizationListViewImageParent);
        }

        public View getView() {
            return view;
        }
    }

    /**
     * Holds a header row with its title and its add and delete buttons.
     */
    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout extraHeaderLayout;
        private TextView mTitle;
        private TextView addExtraBtn;
        private TextView deleteExtraBtn;

        SectionViewHolder(View itemView) {
            super(itemView);
            extraHeaderLayout = itemView.findViewById(R.id.idExtraHeaderLayout);
            mTitle = itemView.findViewById(R.id.headerTextView);
            addExtraBtn = itemView.findViewById(R.id.idExtraHeaderAddBtn);
            deleteExtraBtn = itemView.findViewById(R.id.idExtraHeaderDeleteBtn);
        }
    }

    public void clearAdapter() {
        // Clears the shared list itself, so the caller's list is emptied too.
        this.mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Counts SECTION_TYPE rows strictly before position and skips null entries. Position 0 gives
     * 0; for rows [header, item, header, item] at position 3 it gives 2. It walks the list on
     * every call, so the cost grows with the position.
     */
    private int countHeadersBefore(int position) {
        int count = 0;
        for (int i = 0; i < position; i++) {
            RecipeDetailExtraModel item = mList.get(i);
            if (item != null && item.getType() == RecipeDetailExtraModel.SECTION_TYPE) {
                count++;
            }
        }
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the two known types get a holder; any other type value returns null.
        switch (viewType) {
            // Section header
            case RecipeDetailExtraModel.SECTION_TYPE:
                // Inflating with the parent and false applies the layout's own size attributes
                // without attaching the view, since RecyclerView attaches it itself.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recipe_detail_header_layout, parent, false);
                return new SectionViewHolder(view);
            // Extra item
            case RecipeDetailExtraModel.ITEM_TYPE:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recipe_detail_customization_items, parent, false);
                return new ItemViewHolder(itemView);
            default:
                return null;
        }
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // A null entry binds nothing and leaves the recycled view as it was.
            final RecipeDetailExtraModel object = mList.get(position);
            if (object != null) {
                switch (object.getType()) {
                    // Section header
                    case RecipeDetailExtraModel.SECTION_TYPE:
                        // Adding HashMaps For Header Titles and Positions
                        final HashMap<String, Object> headerObject = new HashMap<String, Object>();

                        // Checking If Header Text Has Default Text
                        if (!object.getRecipeExtraTitle().trim().replace(" ", "").toLowerCase().contains("chooseoption")) {
                            // Titles that don't match are kept exactly as they are.
                            headerObject.put("HeaderTitle", mList.get(position).getRecipeExtraTitle());
                            headerObject.put("HeaderPosition", position);

                        }
                        else {
                            // Titles that contain "chooseoption" once spaces are removed and the
                            // text is lowercased are numbered from the header rows before this
                            // position. With two headers above it this gives "Choose Option 3".
                            // The new title is written back to the model, and it still matches on
                            // the next bind, so it gets the same number again.
                            headerObject.put("HeaderTitle", "Choose Option " + (countHeadersBefore(position) + 1));
                            headerObject.put("HeaderPosition", position);
                        }


                        ((SectionViewHolder) holder).mTitle.setText(String.valueOf(headerObject.get("HeaderTitle")));

                        // Setting Recipe Title
                        mList.get(position).setRecipeExtraTitle(String.valueOf(headerObject.get("HeaderTitle")));

                        // Keeping A Copy Of These MAPs In Our Adapter
                        headerList.add(headerObject);

                        // Adding Extra Btn Onclick Listener
                        ((SectionViewHolder) holder).addExtraBtn.setOnClickListener(view -> {
                            // Open Popup Popup
                            listener.openAddExtraPopup(position, object);
                        });

                        // Delete Header Btn Onclick Listener
                        ((SectionViewHolder) holder).deleteExtraBtn.setOnClickListener(view -> {
                            // Removing Header
                            listener.removeExtraHeader(position, object);
                        });

                        break;

                    // Extra item
                    case RecipeDetailExtraModel.ITEM_TYPE:
                        // Settings Title
                        if (object.getRecipeExtraTitle() != null && !object.getRecipeExtraTitle().trim().isEmpty()) {
                            // The title is wrapped in bold, blue, underlined markup and parsed by
                            // Html.fromHtml. A null or blank title uses INVISIBLE, which keeps its
                            // space in the layout. The price below always has two decimals, so 4.5
                            // shows as "£4.50".
                            String html = "<html><strong><font color=\"blue\"><u>" + object.getRecipeExtraTitle() + "</u></font></strong></html>";
                            ((ItemViewHolder) holder).mTitle.setText(Html.fromHtml(html));
                            ((ItemViewHolder) holder).mTitle.setVisibility(View.VISIBLE);
                        }
                        else {
                            ((ItemViewHolder) holder).mTitle.setVisibility(View.INVISIBLE);
                        }

                        // Settings Price
                        ((ItemViewHolder) holder).mPrice.setText(String.format("\u00A3%.2f", object.getRecipeExtraPrice()));

                        // Settings Image
                        if (mList.get(position).getRecipeImage() != null && !(mList.get(position).getRecipeImage().trim().equals("")) && !mList.get(position).getRecipeImage().equals("null")) {
                            // A URL that is null, blank or the literal text "null" leaves the
                            // image INVISIBLE. Otherwise Picasso shows the loading drawable, then
                            // the image, or the error drawable if loading fails.
                            Picasso.with(context)
                                    .load(mList.get(position).getRecipeImage())
                                    .placeholder(R.drawable.img_loading_icon)
                                    .error(R.drawable.img_error_icon)
                                    .into(((ItemViewHolder) holder).mImage);
                            ((ItemViewHolder) holder).mImage.setVisibility(View.VISIBLE);
                        }
                        else {
                            ((ItemViewHolder) holder).mImage.setVisibility(View.INVISIBLE);
                        }

                        // Adding OnClick Listener For Updating Data
                        ((ItemViewHolder) holder).mainView.setOnClickListener(view -> listener.openEditExtraPopup(position, object));


                        // Adding OnClick Listener For Decreasing Count
                        ((ItemViewHolder) holder).decreaseQuantity.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Like the other row actions, this passes the position and model
                                // captured when the row was bound.
                                listener.removeExtraFromList(position, object);
                            }
                        });
                        break;
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            // Any exception while binding, including a ClassCastException when a holder does not
            // match its row's type, makes the listener close the activity.
            listener.closeActivity();
        }
    }

    public void resetAdapter(int pos) {
        // Rebinds only the row at pos, which runs onBindViewHolder again for it, header numbering
        // and title write-back included.
        notifyItemChanged(pos);
    }

    @Override
    public int getItemCount() {
        // A null list reads as zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // SECTION_TYPE is the fallback for a null list or a null entry, so such a row gets a
        // header holder; a null entry then binds nothing.
        int viewType = RecipeDetailExtraModel.SECTION_TYPE;
        if (mList != null) {
            RecipeDetailExtraModel object = mList.get(position);
            if (object != null) {
                viewType = object.getType();
            }
        }
        return viewType;
    }

    // Interface
    public interface IRecipeExtraListener {
        /**
         * pos is the adapter position of the header whose add button was tapped.
         */
        public void openAddExtraPopup(int pos, RecipeDetailExtraModel object);
        public void openEditExtraPopup(int pos, RecipeDetailExtraModel object);
        public void removeExtraFromList(int pos, RecipeDetailExtraModel object);
        /**
         * Called from a header's delete button with that header's position and model.
         */
        public void removeExtraHeader(int finalHeaderPosition, RecipeDetailExtraModel obj);
        /**
         * Called whenever binding any row throws.
         */
        public void closeActivity();
    }
}
