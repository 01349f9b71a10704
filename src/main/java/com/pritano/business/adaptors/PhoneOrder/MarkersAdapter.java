/*
 * Lists markers for an order item as tappable rows, each with an optional image, a title and a
 * price. A tap flips the selected flag on that row's model inside the list the caller passed in,
 * then redraws every row so the border is green when selected and gray otherwise. The caller reads
 * the choices back from that same list.
 */
package com.pritano.business.adaptors.PhoneOrder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.model.PhoneOrderNotesMarkerModels.SelectedMarkersModel;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MarkersAdapter extends RecyclerView.Adapter<MarkersAdapter.ViewHolder> {

    private List<SelectedMarkersModel> data;
    private Context context;
    private int itemId;


    public MarkersAdapter(Context context, List<SelectedMarkersModel> markerList, int itemId) {
        this.context = context;
        this.data = markerList;
        this.itemId = itemId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //inflates the row layout from xml when needed
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = vi.inflate(R.layout.createorder_markers_itemview, parent, false);
        ViewHolder viewHolder = new ViewHolder(rowView);
        return viewHolder;
    }


    //values of each item are filled based on the position.
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        // The image shows only when the model allows it and the URL is non-null, not blank once
        // spaces are removed, and not the text "null" in any letter case; every other path hides
        // it.
        if (data.get(position).isShowImage()) {
            if (data.get(position).getImage() != null && !data.get(position).getImage().trim().replace(" ", "").isEmpty() && !data.get(position).getImage().trim().toLowerCase().replace(" ", "").equals("null")) {
                try {
                    // Spaces are stripped from the URL before loading. Picasso shows the loading
                    // icon while fetching and the error icon if the load fails.
                    Picasso.with(context)
                            .load(data.get(position).getImage().trim().replace(" ", ""))
                            .placeholder(R.drawable.img_loading_icon)
                            .error(R.drawable.img_error_icon)
                            .into(holder.image);
                    holder.image.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                holder.image.setVisibility(View.GONE);
            }
        } else {
            holder.image.setVisibility(View.GONE);
        }

        // A title that is empty once all spaces are removed shows as "N/A".
        holder.title.setText(((data.get(position).getTitle().trim().replace(" ", "").isEmpty()) ? "N/A" : (data.get(position).getTitle().trim())));
        // Formats with a pound sign and two decimals, so 1.5 becomes "£1.50". The text is set even
        // for zero or negative prices, but the check below hides the view for them.
        holder.price.setText(String.format("£%.2f", (data.get(position).getPrice())));

        if (data.get(position).getPrice() > 0) {
            holder.price.setVisibility(View.VISIBLE);
        } else {
            holder.price.setVisibility(View.GONE);
        }

        if (data.get(position).isShowTitle()) {
            holder.title.setVisibility(View.VISIBLE);
        } else {
            holder.title.setVisibility(View.GONE);
        }

        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Toggles the model itself, then redraws all rows so the border set below
                    // reflects the new state.
                    data.get(position).setSelected(!data.get(position).isSelected());
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        if (data.get(position).isSelected()) {
            holder.mainLayout.setBackground(context.getResources().getDrawable(R.drawable.square_border_mild_green));
        } else {
            holder.mainLayout.setBackground(context.getResources().getDrawable(R.drawable.square_border_mild_gray));
        }

    }

    @Override
    public int getItemCount() {
        return (data.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each position its own view type, so a holder is only reused
        // for the same position.
        return position;
    }

    //class to find id's and initialize views
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mainLayout;
        CircleImageView image;
        TextView title;
        TextView price;

        public ViewHolder(View v) {
            super(v);
            mainLayout = v.findViewById(R.id.idCreateOrderMarkerItemViewMainLayout);
            image = v.findViewById(R.id.idCreateOrderMarkerItemViewImageView);
            title = v.findViewById(R.id.idCreateOrderMarkerItemViewTitle);
            price = v.findViewById(R.id.idCreateOrderMarkerItemViewPrice);
        }
    }
}
