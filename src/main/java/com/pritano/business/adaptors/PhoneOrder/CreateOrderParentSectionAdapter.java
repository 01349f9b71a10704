/*
 * Shows parent menu sections as tappable buttons. The selected section uses SessionManager's
 * selected colours; the others use their own colours, falling back to white and black. A tap, or
 * firstSectionClicked, stores the position in selectedItem and redraws all rows. It then passes
 * the section id to Listener.onParentSectionClicked, along with mainList and the delivery type and
 * customer id fixed at construction. sectionsList supplies the rows, while mainList is only handed
 * on to the listener.
 */
package com.pritano.business.adaptors.PhoneOrder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.model.SectionModels.SectionData;

import java.util.List;

public class CreateOrderParentSectionAdapter extends RecyclerView.Adapter<CreateOrderParentSectionAdapter.ViewHolder> {

    final String className = this.getClass().getSimpleName();

    private Context context;
    private List<SectionData> sectionsList;
    private Listener listener;
    /**
     * Passed unchanged to every onParentSectionClicked call; nothing in this class reads it.
     */
    private List<SectionData> mainList;
    private SessionManager session;
    private String deliveryType;
    private int customerId;

    public CreateOrderParentSectionAdapter(Context context, List<SectionData> sectionsList, Listener listener, List<SectionData> mainList, String deliveryType, int customerId) {
        this.context = context;
        this.sectionsList = sectionsList;
        this.listener = listener;
        this.mainList = mainList;
        this.session = new SessionManager(context, className);
        this.deliveryType = deliveryType;
        this.customerId = customerId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.createorder_parent_section_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Any exception while binding is printed and leaves the row partly set, for example with
        // its title but without colours.
        try {

            // A null or blank title shows "Name N/A"; otherwise the trimmed title is shown.
            if (sectionsList.get(position).getTitle() != null && !sectionsList.get(position).getTitle().trim().isEmpty()) {
                holder.nameTextView.setText(sectionsList.get(position).getTitle().trim());
            } else {
                holder.nameTextView.setText("Name N/A");
            }

            // The selection is stored and every row redrawn before the listener is told; position
            // is the one captured when this row was bound.
            holder.nameTextView.setOnClickListener(view -> {
                setSelectedItem(position);
                notifyDataSetChanged();
                listener.onParentSectionClicked(sectionsList.get(position).getId(), mainList, deliveryType, customerId);

            });

            String bc = sectionsList.get(position).getSectionBackgroundColor();
            String tc = sectionsList.get(position).getSectionTextColor();

            // The colour strings are not parsed here, so bc and tc may still hold strings that
            // parseColor rejects; those failures are caught where the colours are applied below.
            if (bc != null) {
                try {
                    if (bc.trim().isEmpty() || bc.trim().toLowerCase().equals("null")) {
                        bc = "#FFFFFF";
                    } else {
                        bc = sectionsList.get(position).getSectionBackgroundColor().trim();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    bc = "#FFFFFF";
                }
            } else {
                bc = "#FFFFFF";
            }

            try {
                // A null, blank or literal "null" text colour becomes black (#000000); otherwise
                // the trimmed string is kept.
                if (tc == null || tc.trim().isEmpty() || tc.trim().toLowerCase().equals("null")) {
                    tc = "#000000";
                } else {
                    tc = sectionsList.get(position).getSectionTextColor().trim();
                }
            } catch (Exception e) {
                e.printStackTrace();
                tc = "#000000";
            }

            // mutate keeps the tint on this view's drawable alone. If a session colour fails to
            // parse, the row falls back to a white background with black text.
            if (position == selectedItem) {
                Drawable drawable = holder.nameTextView.getBackground().mutate();
                try {
                    drawable.setTint(Color.parseColor(session.getEposSectionSelectedBackgroundColor()));
                    holder.nameTextView.setTextColor(Color.parseColor(session.getEposSectionSelectedTextColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                    drawable.setTint(Color.parseColor("#FFFFFF"));
                    holder.nameTextView.setTextColor(Color.parseColor("#000000"));
                }
                holder.nameTextView.setTypeface(holder.nameTextView.getTypeface(), Typeface.BOLD);
            } else {
                // Each unselected bind sets a fresh background, so a holder that was selected
                // before loses its tint.
                holder.nameTextView.setBackground(context.getResources().getDrawable(R.drawable.createorder_checkoutbutton_bg));
                holder.nameTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                // A text colour such as "#XYZ" fails to parse, and the row falls back to the black
                // colour resource.
                try {
                    holder.nameTextView.setTextColor(Color.parseColor(tc));
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.nameTextView.setTextColor(context.getResources().getColor(R.color.black));
                }

                // If bc cannot be parsed, the exception is printed and the row keeps the untinted
                // createorder_checkoutbutton_bg.
                try {
                    Drawable drawable = holder.nameTextView.getBackground().mutate();
                    drawable.setTint(Color.parseColor(bc));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return sectionsList.size();
    }

    /**
     * Clears the caller's list object in place; selectedItem keeps its old value.
     */
    public void clearAdapter() {
        sectionsList.clear();
        notifyDataSetChanged();
    }

    /**
     * The list must not be empty. Selects the first section and notifies the listener before
     * redrawing.
     */
    public void firstSectionClicked() {
        setSelectedItem(0);
        listener.onParentSectionClicked(sectionsList.get(0).getId(), mainList, deliveryType, customerId);
        notifyDataSetChanged();
    }

    /**
     * -1 matches no position, so no section is highlighted until a tap or firstSectionClicked.
     */
    private int selectedItem = -1;

    /**
     * Only stores the position; callers redraw with notifyDataSetChanged.
     */
    public void setSelectedItem(int position) {
        selectedItem = position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView nameTextView;

        public ViewHolder(View v) {
            super(v);
            nameTextView = (TextView) v.findViewById(R.id.idCreateOrderParentSectionItemTitleTv);
        }
    }

    public interface Listener {
        void onParentSectionClicked(int sectionId, List<SectionData> allSectionsList, String deliveryType, int customerId);
    }
}
