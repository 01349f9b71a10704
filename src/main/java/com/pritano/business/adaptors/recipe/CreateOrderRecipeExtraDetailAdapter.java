/*
 * Lists recipe extras as section headers and item rows, and tracks how many of each item are
 * chosen. Each change is reported to IRecipeExtraListener.updateTotal as plus or minus one unit
 * price. In list mode, a tap on an item row increases its quantity under rules set by its section.
 * A section listed in extraSelectionModels allows one selection for the whole group, a section
 * titled "optional" allows up to one per item, a section with a maximum caps the group total, and
 * any other section caps each item at 9. The decrease button undoes these steps. In grid mode,
 * every row is inflated as a grid cell, only item rows are bound, and a tap can only raise a
 * quantity from 0 to 1. Quantities and group counters live on the RecipeDetailExtraModel objects
 * themselves, and every change calls notifyDataSetChanged so visibility is recomputed from them.
 */
package com.pritano.business.adaptors.recipe;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.RecipeModels.RecipeDetailExtraModel;
import com.pritano.business.model.RecipeModels.RecipeExtraSelectionModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CreateOrderRecipeExtraDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Mixed list of section rows and item rows. An item is tied to its section when its
     * getRecipeHeader equals the section's getRecipeExtraTitle.
     */
    public List<RecipeDetailExtraModel> mList;
    /**
     * Gains one map per section bind, holding "HeaderTitle" and "HeaderPosition". A section bound
     * again after scrolling adds another entry, and clearAdapter leaves this list as it is.
     */
    public List<HashMap<String, Object>> headerList = new ArrayList<>();
    /**
     * Entries whose selection key equals an item's header make that group single-choice. The
     * isSelected flag records whether the group's one choice is taken.
     */
    public List<RecipeExtraSelectionModel> extraSelectionModels = new ArrayList<>();
    private Context context;
    private String TAG = "";
    private int counter = 0;
    private IRecipeExtraListener listener;
    /**
     * Fixed at construction. It picks the grid layout for every row and the grid binding branch.
     */
    private boolean isPhoneOrderShowExtrasGridPopup = false;

    public CreateOrderRecipeExtraDetailAdapter(List<RecipeDetailExtraModel> pList, Context pContext, String TAG, List<RecipeExtraSelectionModel> pExtraSelectionModels, IRecipeExtraListener listener, boolean pIsPhoneOrderShowExtrasGridPopup) {
        this.context = pContext;
        this.mList = pList;
        this.TAG = TAG;
        this.extraSelectionModels = pExtraSelectionModels;
        this.listener = listener;
        this.isPhoneOrderShowExtrasGridPopup = pIsPhoneOrderShowExtrasGridPopup;

    }

    /**
     * Reads the size before clearing, because after clear() the size is 0 and the removal notice
     * would cover no rows. The constructor stores the caller's lists as given, so clearing here
     * also empties the lists the caller passed in.
     */
    public void clearAdapter() {
        int size = this.mList.size();
        this.mList.clear();
        this.extraSelectionModels.clear();
        notifyItemRangeRemoved(0, size);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        // In grid mode, viewType is ignored and every row, including section rows, becomes a
        // GridViewHolder.
        if (isPhoneOrderShowExtrasGridPopup) {
            view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.extra_grid_itemview, parent, false);
            holder = new CreateOrderRecipeExtraDetailAdapter.GridViewHolder(view);
        } else {
            // A viewType other than SECTION_TYPE or ITEM_TYPE leaves holder null.
            switch (viewType) {
                case RecipeDetailExtraModel.SECTION_TYPE: {
                    view = LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.createorder_extra_header_layout, parent, false);
                    holder = new CreateOrderRecipeExtraDetailAdapter.SectionViewHolder(view);
                }
                break;
                case RecipeDetailExtraModel.ITEM_TYPE: {
                    view = LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.createorder_extras_item, parent, false);
                    holder = new CreateOrderRecipeExtraDetailAdapter.ItemViewHolder(view);
                }
                break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // A null entry binds nothing and leaves the recycled holder showing whatever it last held.
        final RecipeDetailExtraModel object = mList.get(position);
        if (object != null) {
            if (!isPhoneOrderShowExtrasGridPopup) {
                switch (object.getType()) {
                    case RecipeDetailExtraModel.SECTION_TYPE: {
                        ((SectionViewHolder) holder).mTitle.setText(object.getRecipeExtraTitle());
                        // For example, a maximum of 3 shows "Optional: select a maximum of 3". A
                        // value of 0 or less hides the hint.
                        if (object.getMaxGroupQuantity() > 0) {
                            ((SectionViewHolder) holder).groupLimitTv.setVisibility(View.VISIBLE);
                            ((SectionViewHolder) holder).groupLimitTv.setText("Optional: select a maximum of " + object.getMaxGroupQuantity());
                        } else {
                            ((SectionViewHolder) holder).groupLimitTv.setVisibility(View.GONE);
                        }
                        ((SectionViewHolder) holder).mTitle.setBackgroundDrawable(Helper.applyGradientColorFromTemplateOnExtrasHeader(context,
                                30));
                        // Records the section's title and its adapter position at the time of
                        // binding.
                        HashMap<String, Object> headerObject = new HashMap<>();
                        headerObject.put("HeaderTitle", mList.get(position).getRecipeExtraTitle());
                        headerObject.put("HeaderPosition", position);
                        headerList.add(headerObject);
                        break;
                    }
                    case RecipeDetailExtraModel.ITEM_TYPE: {
                        ((ItemViewHolder) holder).mTitle.setText(object.getRecipeExtraTitle());
                        ((ItemViewHolder) holder).quantity.setText(String.format("%dx", object.getRecipeExtraQuantity()));
                        // A price of exactly 0 shows an empty price. Otherwise, 1.5 for example
                        // shows as "£1.50".
                        if (object.getRecipeExtraPrice() == 0) {
                            ((ItemViewHolder) holder).mPrice.setText("");
                        } else {
                            ((ItemViewHolder) holder).mPrice.setText(String.format("£%.2f", object.getRecipeExtraPrice()));
                        }

                        ((ItemViewHolder) holder).mImage.setVisibility(View.GONE);
                        // The "Nx" label appears only from 2 upward, for example "2x". A quantity
                        // of 1 hides it but still shows the decrease button, and 0 hides the
                        // button and disables it.
                        if (object.getRecipeExtraQuantity() > 0) {
                            if (object.getRecipeExtraQuantity() > 1) {
                                ((ItemViewHolder) holder).quantity.setVisibility(View.VISIBLE);
                                ((ItemViewHolder) holder).quantity.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            } else {
                                ((ItemViewHolder) holder).quantity.setVisibility(View.GONE);
                                ((ItemViewHolder) holder).quantity.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            }
                            ((ItemViewHolder) holder).decreaseQuantity.setVisibility(View.VISIBLE);
                            ((ItemViewHolder) holder).decreaseQuantity.setEnabled(true);
                        } else {
                            ((ItemViewHolder) holder).quantity.setVisibility(View.GONE);
                            ((ItemViewHolder) holder).quantity.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            ((ItemViewHolder) holder).decreaseQuantity.setVisibility(View.INVISIBLE);
                            ((ItemViewHolder) holder).decreaseQuantity.setEnabled(false);
                        }

                        ((ItemViewHolder) holder).mainView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Set as soon as the item's group is found in
                                // extraSelectionModels, even when that group is already selected.
                                // In that case the tap changes nothing and the section rules below
                                // are skipped.
                                boolean isFoundInRequiredItems = false;
                                for (int i = 0; i < extraSelectionModels.size(); i++) {
                                    if (extraSelectionModels.get(i).getSelectionKey().equals(object.getRecipeHeader())) {
                                        isFoundInRequiredItems = true;
                                        // Only the first tap in a single-choice group counts. It
                                        // sets this item to 1, and later taps on any item of the
                                        // group do nothing until a decrease clears the flag.
                                        if (!extraSelectionModels.get(i).isSelected()) {
                                            extraSelectionModels.get(i).setSelected(true);
                                            object.setRecipeExtraQuantity(1);
                                            notifyDataSetChanged();
                                            listener.updateTotal(object.getRecipeExtraPrice());
                                            break;
                                        }
                                    }

                                }
                                // Finds the item's section by matching its header to a section
                                // title, and stops at the first match. If no section matches, the
                                // item falls through to the per-item cap of 9.
                                if (!isFoundInRequiredItems) {
                                    RecipeDetailExtraModel selectedSection = null;
                                    for (int i = 0; i < mList.size(); i++) {
                                        if (mList.get(i).getType() == RecipeDetailExtraModel.SECTION_TYPE && mList.get(i).getRecipeExtraTitle().equals(object.getRecipeHeader())) {
                                            selectedSection = mList.get(i);
                                            break;
                                        }
                                    }
                                    // Before the check, the title is trimmed and lowercased, and
                                    // spaces and newlines are removed. "Optional Sauce" becomes
                                    // "optionalsauce", so it matches, and its items only go from 0
                                    // to 1.
                                    if (selectedSection != null && selectedSection.getRecipeExtraTitle().trim().toLowerCase().replace(" ", "").replace("\n", "").contains("optional")) {
                                        if (object.getRecipeExtraQuantity() == 0) {
                                            object.setRecipeExtraQuantity(1);
                                            notifyDataSetChanged();
                                            listener.updateTotal(object.getRecipeExtraPrice());
                                        }
                                    } else if (selectedSection != null && selectedSection.getMaxGroupQuantity() > 0) {
                                        // The group total held on the section row limits the taps.
                                        // With a maximum of 3 and a current count of 2, a tap
                                        // raises this item and the group to 3, and later taps on
                                        // any item in that section are ignored.
                                        if (selectedSection.getCurrentGroupQuantity() < selectedSection.getMaxGroupQuantity()) {
                                            object.setRecipeExtraQuantity(object.getRecipeExtraQuantity() + 1);
                                            selectedSection.setCurrentGroupQuantity(selectedSection.getCurrentGroupQuantity() + 1);
                                            notifyDataSetChanged();
                                            listener.updateTotal(object.getRecipeExtraPrice());
                                        }
                                    } else {
                                        // Per-item cap. From 8, a tap gives 9, and at 9 the tap is
                                        // ignored and no total update is sent.
                                        if (object.getRecipeExtraQuantity() < 9) {
                                            object.setRecipeExtraQuantity(object.getRecipeExtraQuantity() + 1);
                                            notifyDataSetChanged();
                                            listener.updateTotal(object.getRecipeExtraPrice());
                                        }
                                    }
                                    if (selectedSection != null) {
                                        // Logs the section's maximum and current group counts
                                        // after every tap on an item that has a matching section,
                                        // whether or not the tap changed anything.
                                        Log.wtf(CreateOrderRecipeExtraDetailAdapter.class.getSimpleName() + " -> onBindViewHolder -> ", "selectedSection.getMaxGroupQuantity() -> " + selectedSection.getMaxGroupQuantity());
                                        Log.wtf(CreateOrderRecipeExtraDetailAdapter.class.getSimpleName() + " -> onBindViewHolder -> ", "selectedSection.getCurrentGroupQuantity() -> " + selectedSection.getCurrentGroupQuantity());
                                    }
                                }
                            }
                        });
                        ((ItemViewHolder) holder).decreaseQuantity.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Mirrors the increase handler. It finds the item's group in
                                // extraSelectionModels first and applies the section rules only
                                // when the group is not listed.
                                boolean isFoundInRequiredItems = false;
                                for (int i = 0; i < extraSelectionModels.size(); i++) {
                                    if (extraSelectionModels.get(i).getSelectionKey().equals(object.getRecipeHeader())) {
                                        isFoundInRequiredItems = true;
                                        // Clearing the group flag subtracts one from this item's
                                        // quantity, and that frees the group's single choice for
                                        // another item.
                                        if (extraSelectionModels.get(i).isSelected()) {
                                            extraSelectionModels.get(i).setSelected(false);
                                            object.setRecipeExtraQuantity(object.getRecipeExtraQuantity() - 1);
                                            notifyDataSetChanged();
                                            listener.updateTotal(-object.getRecipeExtraPrice());
                                            break;
                                        }
                                    }

                                }
                                if (!isFoundInRequiredItems) {
                                    RecipeDetailExtraModel selectedSection = null;

                                    for (int i = 0; i < mList.size(); i++) {
                                        if (mList.get(i).getType() == RecipeDetailExtraModel.SECTION_TYPE && mList.get(i).getRecipeExtraTitle().equals(object.getRecipeHeader())) {
                                            selectedSection = mList.get(i);
                                            break;
                                        }

                                    }
                                    // Here the title is only trimmed and lowercased before the
                                    // check, with spaces and newlines kept.
                                    if (selectedSection != null && selectedSection.getRecipeExtraTitle().trim().toLowerCase().contains("optional")) {
                                        // Only a quantity of exactly 1 drops to 0, which is the
                                        // one value an optional item can reach.
                                        if (object.getRecipeExtraQuantity() == 1) {
                                            object.setRecipeExtraQuantity(0);
                                            notifyDataSetChanged();
                                            listener.updateTotal(-object.getRecipeExtraPrice());
                                        }
                                    } else if (selectedSection != null && selectedSection.getMaxGroupQuantity() > 0) {
                                        // No bound is checked here. The decrease button is shown
                                        // and enabled only while the quantity is above 0, as set
                                        // during binding.
                                        object.setRecipeExtraQuantity(object.getRecipeExtraQuantity() - 1);
                                        selectedSection.setCurrentGroupQuantity(selectedSection.getCurrentGroupQuantity() - 1);

                                        notifyDataSetChanged();
                                        listener.updateTotal(-object.getRecipeExtraPrice());
                                    } else {
                                        // Lowers the quantity by one, with the price reported as a
                                        // negative change so the listener subtracts it.
                                        object.setRecipeExtraQuantity(object.getRecipeExtraQuantity() - 1);
                                        notifyDataSetChanged();

                                        listener.updateTotal(-object.getRecipeExtraPrice());

                                    }
                                }
                            }
                        });
                        break;
                    }
                }
            } else { // Show Grid View changes
                // Only item rows are handled. A section row in grid mode keeps the unbound grid
                // layout.
                switch (object.getType()) {
                    case RecipeDetailExtraModel.ITEM_TYPE: {
                        try {
                            // Gives the cell a new randomly generated light colour on every bind,
                            // with a black 2 px stroke and corners of radius 15. A cell's colour
                            // can therefore change whenever it is rebound.
                            GradientDrawable gdDefault = new GradientDrawable();
                            gdDefault.setColor(Helper.generateRandomLightColors());
                            gdDefault.setStroke(2, Color.BLACK);
                            gdDefault.setCornerRadius(15);
                            ((GridViewHolder) holder).mainView.setBackground(gdDefault);
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }

                        ((GridViewHolder) holder).mTitle.setText(object.getRecipeExtraTitle());
                        ((GridViewHolder) holder).quantity.setText(String.format("%dx", object.getRecipeExtraQuantity()));
                        if (object.getRecipeExtraPrice() == 0) {
                            ((GridViewHolder) holder).mPrice.setText("");
                        } else {
                            ((GridViewHolder) holder).mPrice.setText(String.format("£%.2f", object.getRecipeExtraPrice()));
                        }

                        // Hide the minus button & quantity by default.
                        ((GridViewHolder) holder).quantity.setVisibility(View.GONE);
                        ((GridViewHolder) holder).decreaseQuantity.setVisibility(View.GONE);

                        // Both branches keep the decrease button hidden in grid mode. The enabled
                        // flag still follows the quantity, and the quantity label shows only from
                        // 2 upward.
                        if (object.getRecipeExtraQuantity() > 0) {
                            if (object.getRecipeExtraQuantity() > 1) {
                                ((GridViewHolder) holder).quantity.setVisibility(View.VISIBLE);
                                ((GridViewHolder) holder).quantity.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            } else {
                                ((GridViewHolder) holder).quantity.setVisibility(View.GONE);
                                ((GridViewHolder) holder).quantity.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            }
                            ((GridViewHolder) holder).decreaseQuantity.setVisibility(View.GONE);
                            ((GridViewHolder) holder).decreaseQuantity.setEnabled(true);
                        } else {
                            ((GridViewHolder) holder).quantity.setVisibility(View.GONE);
                            ((GridViewHolder) holder).quantity.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            ((GridViewHolder) holder).decreaseQuantity.setVisibility(View.GONE);
                            ((GridViewHolder) holder).decreaseQuantity.setEnabled(false);
                        }

                        ((GridViewHolder) holder).mainView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A grid tap on an unselected item sets the quantity to 1 and
                                // reports one unit's price.
                                if (object.getRecipeExtraQuantity() == 0) {
                                    // Grid mode ignores extraSelectionModels, section maximums and
                                    // group counters. A quantity already above 0 is left alone.
                                    object.setRecipeExtraQuantity(1);
                                    notifyDataSetChanged();
                                    listener.updateTotal(object.getRecipeExtraPrice());
                                }
                            }
                        });
                        break;
                    }
                }
            }

        }

    }

    /**
     * Rebinds only the row at pPosition, which redraws it from its model's current quantity.
     */
    public void resetAdapter(int pPosition) {

        notifyItemChanged(pPosition);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView asks for no rows.
        return (mList == null) ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // A null list or a null entry is reported as SECTION_TYPE, and onBindViewHolder then skips
        // the null entry.
        if (mList != null) {
            RecipeDetailExtraModel object = mList.get(position);
            if (object != null) {
                return object.getType();
            }
        }
        return RecipeDetailExtraModel.SECTION_TYPE;
    }

    /**
     * Holds the section title and the optional group-limit hint that onBindViewHolder shows or
     * hides.
     */
    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitle, groupLimitTv;

        SectionViewHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.headerTextView);
            groupLimitTv = (TextView) itemView.findViewById(R.id.idGroupLimitTv);
        }
    }

    /**
     * Row views for list-mode items. mImage is always hidden during binding.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private TextView mTitle;
        private TextView mPrice;
        private ImageView mImage;
        private android.widget.TextView quantity;
        private android.widget.LinearLayout mainView;
        private android.widget.ImageView decreaseQuantity;

        ItemViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            mTitle = (TextView) itemView.findViewById(R.id.idRecipeDetailCustomizationListViewTitle);
            mPrice = (TextView) itemView.findViewById(R.id.idRecipeDetailCustomizationItemPrice);
            mImage = (ImageView) itemView.findViewById(R.id.idRecipeDetailCustomizationListViewImage);
            quantity = (TextView) itemView.findViewById(R.id.idRecipeDetailCustomizationListViewQuantity);
            mainView = (LinearLayout) itemView.findViewById(R.id.idRecipeDetailCustomizationItemMainView);
            decreaseQuantity = (ImageView) itemView.findViewById(R.id.idRecipeDetailCustomizationItemDecreaseQuantity);

        }

        public View getView() {
            return view;
        }
    }

    /**
     * Cell views for grid mode. The main view is a RelativeLayout here, while list mode uses a
     * LinearLayout.
     */
    public static class GridViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private TextView mTitle;
        private TextView mPrice;
        private android.widget.TextView quantity;
        private android.widget.RelativeLayout mainView;
        private android.widget.ImageView decreaseQuantity;

        GridViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            mTitle = (TextView) itemView.findViewById(R.id.idRecipeDetailCustomizationListViewTitle);
            mPrice = (TextView) itemView.findViewById(R.id.idRecipeDetailCustomizationItemPrice);
            quantity = (TextView) itemView.findViewById(R.id.idRecipeDetailCustomizationListViewQuantity);
            mainView = (RelativeLayout) itemView.findViewById(R.id.idRecipeDetailCustomizationItemMainView);
            decreaseQuantity = (ImageView) itemView.findViewById(R.id.idRecipeDetailCustomizationItemDecreaseQuantity);

        }

        public View getView() {
            return view;
        }
    }

    public interface IRecipeExtraListener {
        /**
         * pPrice is the change in total for one unit: positive when a quantity goes up and
         * negative when it goes down.
         */
        void updateTotal(double pPrice);

    }
}
