/*
 * Shows menu sections as selectable text tiles and reports the chosen section to a Listener, along
 * with the delivery type and customer id fixed at construction. Selection is a single index,
 * selectedItem, which starts at -1 so nothing is highlighted. A tap or firstSectionClicked stores
 * the index, triggers a full rebind so the old tile loses its highlight, and calls the listener.
 * Each bind sizes the tile from SessionManager values, then colors it with either the session's
 * selected colors or the section's own colors, falling back to white and black.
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
import com.pritano.business.model.SectionModels.SectionData;

import java.util.List;

public class CreateOrderSectionAdapter extends RecyclerView.Adapter<CreateOrderSectionAdapter.ViewHolder> {

    final String className = this.getClass().getSimpleName();
    private Context context;
    private List<SectionData> sectionsList;
    private Listener listener;
    /**
     * -1 means no section is selected, since it never matches a real position.
     */
    private int selectedItem = -1;
    private String deliveryType;
    private int customerId;
    private SessionManager session;
    private boolean isTablet;
    private boolean checkIfLargeTablet = false;
    private boolean checkIfExtraLargeTablet = false;

    /**
     * The list is held by reference, so clearAdapter also empties the caller's list.
     */
    public CreateOrderSectionAdapter(Context context, List<SectionData> sectionsList, Listener listener, String deliveryType, int customerId) {
        this.context = context;
        this.sectionsList = sectionsList;
        this.listener = listener;
        this.deliveryType = deliveryType;
        this.customerId = customerId;
        session = new SessionManager(context, className);
        isTablet = new Helper().isTablet(context);
        checkIfLargeTablet = new Helper().isLargeTablet(context);
        checkIfExtraLargeTablet = new Helper().isExtraLargeTablet(context);
    }

    public void clearAdapter() {
        this.sectionsList.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(this.context).inflate(R.layout.createorder_section_itemview, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        // Extra-large is checked before large, and a tablet that is neither keeps its earlier
        // sizing. Equal min and max sizes pin each tile to the session's value, and long names are
        // cut to three lines.
        if (isTablet) {
            if (checkIfExtraLargeTablet) {
                viewHolder.catNameTextView.setLayoutParams(new LinearLayout.LayoutParams(session.getEposSectionWidthSize(), session.getEposSectionHeightSize()));
                viewHolder.catNameTextView.setMaxWidth(session.getEposSectionWidthSize());
                viewHolder.catNameTextView.setMinWidth(session.getEposSectionWidthSize());
                viewHolder.catNameTextView.setMaxHeight(session.getEposSectionHeightSize());
                viewHolder.catNameTextView.setMinHeight(session.getEposSectionHeightSize());
                viewHolder.catNameTextView.setTextSize(session.getEposSectionTextSize());
                viewHolder.catNameTextView.setMaxLines(3);
                viewHolder.catNameTextView.setEllipsize(TextUtils.TruncateAt.END);
                viewHolder.catNameTextView.setTypeface(Typeface.DEFAULT_BOLD);
                viewHolder.catNameTextView.setGravity(Gravity.CENTER);
                viewHolder.catNameTextView.setPadding(15, 15, 15,15);
            } else if (checkIfLargeTablet) {
                viewHolder.catNameTextView.setLayoutParams(new LinearLayout.LayoutParams(session.getLargeEposSectionWidthSize(), session.getLargeEposSectionHeightSize()));
                viewHolder.catNameTextView.setMaxWidth(session.getLargeEposSectionWidthSize());
                viewHolder.catNameTextView.setMinWidth(session.getLargeEposSectionWidthSize());
                viewHolder.catNameTextView.setMaxHeight(session.getLargeEposSectionHeightSize());
                viewHolder.catNameTextView.setMinHeight(session.getLargeEposSectionHeightSize());
                viewHolder.catNameTextView.setTextSize(session.getLargeEposSectionTextSize());
                viewHolder.catNameTextView.setMaxLines(3);
                viewHolder.catNameTextView.setEllipsize(TextUtils.TruncateAt.END);
                viewHolder.catNameTextView.setTypeface(Typeface.DEFAULT_BOLD);
                viewHolder.catNameTextView.setGravity(Gravity.CENTER);
                viewHolder.catNameTextView.setPadding(10, 10, 10, 10);
            }
        } else {
            viewHolder.catNameTextView.setLayoutParams(new LinearLayout.LayoutParams(session.getMobileEposSectionWidthSize(), session.getMobileEposSectionHeightSize()));
            viewHolder.catNameTextView.setMaxWidth(session.getMobileEposSectionWidthSize());
            viewHolder.catNameTextView.setMinWidth(session.getMobileEposSectionWidthSize());
            viewHolder.catNameTextView.setMaxHeight(session.getMobileEposSectionHeightSize());
            viewHolder.catNameTextView.setMinHeight(session.getMobileEposSectionHeightSize());
            viewHolder.catNameTextView.setTextSize(session.getMobileEposSectionTextSize());
            viewHolder.catNameTextView.setMaxLines(3);
            viewHolder.catNameTextView.setEllipsize(TextUtils.TruncateAt.END);
            viewHolder.catNameTextView.setTypeface(Typeface.DEFAULT_BOLD);
            viewHolder.catNameTextView.setGravity(Gravity.CENTER);
            viewHolder.catNameTextView.setPadding(5, 5, 5, 5);
        }

        // Null or blank titles show a fixed placeholder, while the listener still receives an
        // empty string for a null title.
        if (sectionsList.get(position).getTitle() != null && !sectionsList.get(position).getTitle().trim().isEmpty()) {
            viewHolder.catNameTextView.setText(sectionsList.get(position).getTitle().trim());
        } else {
            viewHolder.catNameTextView.setText("Name N/A");
        }

        // The selection is stored before notifyDataSetChanged so the rebind paints the new
        // highlight and clears the old one. The listener then gets the title (or an empty string
        // when it is null), the section id, and the constructor's delivery type and customer id.
        viewHolder.catNameTextView.setOnClickListener(view -> {
            setSelectedItem(position);
            notifyDataSetChanged();
            listener.callGetSectionRecipeData(String.valueOf(sectionsList.get(position).getTitle() != null ? sectionsList.get(position).getTitle() : ""), sectionsList.get(position).getId(), deliveryType, customerId);
        });

        String bgColor = sectionsList.get(position).getSectionBackgroundColor();
        String textColor = sectionsList.get(position).getSectionTextColor();

        // A missing or empty value, or the literal text "null", becomes white. Otherwise the
        // trimmed value is passed to Color.parseColor inside the log call, which validates it:
        // e.g. " #FF0000 " becomes "#FF0000", while "#XYZ" throws and falls back to white.
        if (bgColor != null) {
            try {
                if (bgColor.trim().isEmpty() || bgColor.trim().toLowerCase().equals("null")) {
                    bgColor = "#FFFFFF";
                } else {
                    bgColor = sectionsList.get(position).getSectionBackgroundColor().trim();
                    Log.wtf("CreateOrderSectionAdapter -> ", "getSectionBackgroundColor ->  Parsed Color -> " + Color.parseColor(bgColor));
                }
            } catch (Exception e) {
                e.printStackTrace();
                bgColor = "#FFFFFF";
            }
        } else {
            bgColor = "#FFFFFF";
        }

        try {
            // The text color follows the same validation, with black as the fallback.
            if (textColor != null && !textColor.trim().isEmpty() && !textColor.trim().toLowerCase().equals("null")) {
                textColor = sectionsList.get(position).getSectionTextColor().trim();
                Log.wtf("CreateOrderSectionAdapter -> ", "getSectionTextColor ->  Parsed Color -> " + Color.parseColor(textColor));
            } else {
                textColor = "#000000";
            }
        } catch (Exception e) {
            e.printStackTrace();
            textColor = "#000000";
        }

        // mutate() gives this view its own background state, so tinting does not leak into other
        // views drawn from the same drawable resource. If either session color fails to parse, the
        // tile falls back to white with black text.
        if (position == selectedItem) {

            Drawable background = viewHolder.catNameTextView.getBackground().mutate();
            try {
                background.setTint(Color.parseColor(session.getEposSectionSelectedBackgroundColor()));
                viewHolder.catNameTextView.setTextColor(Color.parseColor(session.getEposSectionSelectedTextColor()));
            } catch (Exception e) {
                e.printStackTrace();
                background.setTint(Color.parseColor("#FFFFFF"));
                viewHolder.catNameTextView.setTextColor(Color.parseColor("#000000"));
            }

            viewHolder.catNameTextView.setTypeface(viewHolder.catNameTextView.getTypeface(), Typeface.BOLD);
        } else {
            // Unselected tiles get a fresh background from the resource on each bind. This removes
            // any selected tint a recycled holder may still carry before the section color is
            // applied.
            viewHolder.catNameTextView.setBackground(context.getResources().getDrawable(R.drawable.createorder_circuler_white_bg_square));
            viewHolder.catNameTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            try {
                viewHolder.catNameTextView.setTextColor(Color.parseColor(textColor));
            } catch (Exception e) {
                e.printStackTrace();
                Log.wtf("CreateOrderSectionAdapter -> ", "catNameTextView.setTextColor ->  (Exception e) -> " + e.getMessage());
                viewHolder.catNameTextView.setTextColor(context.getResources().getColor(R.color.black));
            }

            // A failed tint is only printed, and the tile keeps the untinted resource background.
            try {
                Drawable background = viewHolder.catNameTextView.getBackground().mutate();
                background.setTint(Color.parseColor(bgColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Selects and reports the first section, as a tap on it would. The list must not be empty,
     * since get(0) on an empty list throws.
     */
    public void firstSectionClicked() {
        setSelectedItem(0);
        listener.callGetSectionRecipeData(String.valueOf(sectionsList.get(0).getTitle() != null ? sectionsList.get(0).getTitle() : ""), sectionsList.get(0).getId(), deliveryType, customerId);
        notifyDataSetChanged();
    }

    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView reuses a holder
     * only for that same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * The position also serves as the item id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return sectionsList.size();
    }

    /**
     * Receives the section to load. deliveryType and customerId are passed through unchanged from
     * the constructor.
     */
    public interface Listener {
        void callGetSectionRecipeData(String title, int sectionId, String deliveryType, int customerId);
    }

    /**
     * Holds the single tile TextView, which is both the click target and the view that gets
     * colored.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView catNameTextView;

        public ViewHolder(View v) {
            super(v);
            catNameTextView = v.findViewById(R.id.idCreateOrderSectionItemViewTextView);
        }
    }
}
