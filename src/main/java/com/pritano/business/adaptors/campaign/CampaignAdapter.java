/*
 * Lists campaigns in a RecyclerView, with the row style chosen per item by its type title. Rows
 * whose type title is "Notification" become a compact text card with larger text and no image,
 * tag, channel, end date or edit button, plus an order count when it is positive. Every other row
 * shows the title, type, tag or "InActive", channel, start and end dates, an image loaded through
 * Picasso, and an edit button. Holders are recycled across both styles, so each ViewHolder records
 * its layout's original text sizes and start label when created, and the non-notification branch
 * restores them. The edit button opens AddCampaign in edit mode with the campaign's fields packed
 * into extras.
 */
package com.pritano.business.adaptors.campaign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.CampaignModels.CampaignModel;
import com.pritano.business.view.campaign.AddCampaign;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CampaignAdapter extends RecyclerView.Adapter<CampaignAdapter.ViewHolder> {

    private ArrayList<CampaignModel> data;
    private Context context;

    public CampaignAdapter(Context context, ArrayList<CampaignModel> objects) {
        this.context = context;
        this.data = objects;
    }

    /**
     * Appends a further batch of campaigns to the end of the shared list and redraws all rows. A
     * null list makes addAll throw.
     */
    public void addMoreListItemToAdapter(ArrayList<CampaignModel> list) {
        this.data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Empties the shared list, so getItemCount drops to 0 until items are added again.
     */
    public void clearAdapter() {
        this.data.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.campaign_row, null);
        ViewHolder viewHolder = new ViewHolder(layoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        try {
            // The style is chosen by an exact, case-sensitive match on the type title. A null type
            // or type title throws, the outer catch handles it, and the row is left as it was last
            // bound.
            if(data.get(position).getType().getTitle().equals("Notification")){
                viewHolder.image.setVisibility(View.GONE);
                viewHolder.updateBtn.setVisibility(View.GONE);
                viewHolder.tag.setVisibility(View.GONE);
                viewHolder.channelTitle.setVisibility(View.GONE);
                viewHolder.endsInViewLayout.setVisibility(View.GONE);

                // setTextSize(float) uses scaled pixels, so these sizes are 25sp and 15sp. The
                // other branch has to restore sizes in pixels because the stored defaults come
                // from getTextSize, which returns pixels.
                viewHolder.title.setTextSize(25);
                viewHolder.type.setTextSize(25);

                viewHolder.startsFromTextView.setTextSize(15);
                viewHolder.startsFromDate.setTextSize(15);

                // Notification rows relabel the start date as a creation date. The original label
                // is kept in the holder so that other rows can put it back.
                viewHolder.startsFromTextView.setText("created on");
                viewHolder.type.setTextColor(context.getResources().getColor(R.color.black));

                // In this style the type view shows the description instead of the campaign type,
                // and blank text falls back to a placeholder.
                if (data.get(position).getTitle() != null && !data.get(position).getTitle().trim().isEmpty()) {
                    viewHolder.title.setText(data.get(position).getTitle().trim());
                } else {
                    viewHolder.title.setText("Title N/A");
                }
                if (data.get(position).getDescription() != null && !data.get(position).getDescription().trim().isEmpty()) {
                    viewHolder.type.setText(data.get(position).getDescription().trim());
                } else {
                    viewHolder.type.setText("No description available.");
                }
                // Incoming values separate date and time with a "T", which is replaced by a space
                // before Helper.formatDateTime receives the value.
                if (data.get(position).getValidFrom() != null && !data.get(position).getValidFrom().trim().isEmpty()) {
                    viewHolder.startsFromDate.setText(Helper.formatDateTime(data.get(position).getValidFrom().replace("T", " ")));
                }else {
                    viewHolder.startsFromDate.setText("Date & Time N/A");
                }

                // A null or zero count hides the whole order count block, so the text set in the
                // else branch never shows.
                if(data.get(position).getOrderCount() != null && data.get(position).getOrderCount() > 0){
                    viewHolder.orderCountTextView.setText(String.valueOf(data.get(position).getOrderCount()));
                    viewHolder.orderCountViewLayout.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.orderCountTextView.setText("Date & Time N/A");
                    viewHolder.orderCountViewLayout.setVisibility(View.GONE);
                }
            }else {
                // Every view that the notification branch hid, resized or relabelled is shown and
                // reset here, because this holder may last have displayed a notification.
                viewHolder.orderCountViewLayout.setVisibility(View.GONE);
                viewHolder.updateBtn.setVisibility(View.VISIBLE);
                viewHolder.tag.setVisibility(View.VISIBLE);
                viewHolder.channelTitle.setVisibility(View.VISIBLE);
                // The stored sizes are pixel values read in the ViewHolder constructor, so the
                // unit must be COMPLEX_UNIT_PX. With the default unit, a stored 42px would be
                // applied as 42sp and would grow on dense screens.
                viewHolder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewHolder.defaultTitleSize);
                viewHolder.type.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewHolder.defaultTypeSize);
                viewHolder.startsFromTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewHolder.defaultStartsFromLabelSize);
                viewHolder.startsFromDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewHolder.defaultStartsFromDateSize);
                viewHolder.startsFromTextView.setText(viewHolder.defaultStartsFromLabel);
                viewHolder.title.setText(data.get(position).getTitle());
                viewHolder.type.setText(data.get(position).getType().getTitle());

                // getStatus is unboxed here, and a false status shows "InActive" in place of the
                // tag.
                if (data.get(position).getStatus()) {
                    viewHolder.tag.setText(data.get(position).getTag());
                } else {
                    viewHolder.tag.setText("InActive");
                }

                viewHolder.channelTitle.setText(data.get(position).getChannel() != null ? data.get(position).getChannel().getTitle() : "");
                // A missing channel leaves the channel blank, and a missing start date shows
                // placeholder text.
                if (data.get(position).getValidFrom() != null) {
                    viewHolder.startsFromDate.setText(Helper.formatDateTime(data.get(position).getValidFrom().replace("T", " ")));
                } else {
                    viewHolder.startsFromDate.setText("Date & Time N/A");
                }

                // The end date block appears only when an end date exists and is hidden otherwise.
                if (data.get(position).getValidTo() != null) {
                    viewHolder.endsInViewLayout.setVisibility(View.VISIBLE);
                    viewHolder.endsInDate.setText(Helper.formatDateTime(data.get(position).getValidTo().replace("T", " ")));
                } else {
                    viewHolder.endsInViewLayout.setVisibility(View.GONE);
                }

                // A blank or missing image URL makes the image INVISIBLE, which still reserves its
                // space, unlike the GONE used in the notification style.
                if (data.get(position).getImage() != null && !data.get(position).getImage().trim().isEmpty()) {
                    Picasso
                            .with(context)
                            .load(data.get(position).getImage())
                            .placeholder(R.drawable.img_loading_icon)
                            .error(R.drawable.img_error_icon)
                            .into(viewHolder.image);
                    viewHolder.image.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.image.setVisibility(View.INVISIBLE);
                }

                // The click handler reads data at the captured position when it is tapped, not
                // when the row is bound.
                viewHolder.updateBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bundle is filled inside its own try, so a failure such as a null
                        // channel still opens the editor, carrying whichever fields were put
                        // before the failure.
                        Bundle bundle = new Bundle();
                        try {
                            bundle.putInt("Id", data.get(position).getId());
                            bundle.putString("Title", data.get(position).getTitle());
                            bundle.putString("Image", data.get(position).getImage());
                            bundle.putString("Description", data.get(position).getDescription());
                            bundle.putBoolean("Status", data.get(position).getStatus());
                            bundle.putString("ValidFrom", data.get(position).getValidFrom());
                            bundle.putString("ValidTo", data.get(position).getValidTo());
                            bundle.putString("WebLink", data.get(position).getWebLink());
                            bundle.putString("Channel", data.get(position).getChannel().getTitle());
                            // Without a deal, DealId falls back to 0 and DealDiscount falls back
                            // to 10.
                            bundle.putInt("DealId", data.get(position).getDeal() != null ? data.get(position).getDeal().getId() : 0);
                            bundle.putInt("DealDiscount", data.get(position).getDeal() != null ? data.get(position).getDeal().getDiscount() : 10);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.wtf("CampaignAdapter -> onBindViewHolder -> updateBtn onClick -> ExceptionMessage -> ", e.getMessage());
                        }
                        // The type title and an "Edit" tag are sent as extras alongside the
                        // bundle's fields.
                        context.startActivity(new Intent(context, AddCampaign.class)
                                .putExtra("CampaignType", data.get(position).getType().getTitle()).putExtra("Tag", "Edit").putExtras(bundle));
                    }
                });
            }
        } catch (Exception e) {
            // Any other bind failure is printed and logged with Log.wtf, and the row keeps what
            // the earlier steps had set.
            e.printStackTrace();
            Log.wtf("CampaignAdapter -> onBindViewHolder -> ExceptionMessage -> ", e.getMessage());
        }
    }

    @Override
    public long getItemId(int position) {
        // Item ids are simply positions, so an id identifies a slot in the list rather than a
        // particular campaign.
        return position;
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title, channelTitle, type, tag, startsFromDate, endsInDate, totalOrderTV;
        private ImageView image, updateBtn;
        private LinearLayout mainLayout, endsInViewLayout;
        private TextView startsFromTextView;
        private LinearLayout orderCountViewLayout;
        private TextView orderCountTextView;
        /**
         * These hold the original sizes in pixels and the original start label, read once from the
         * freshly inflated layout before any bind can change them. The bind branches depend on
         * them to undo the notification styling.
         */
        private float defaultTitleSize, defaultTypeSize, defaultStartsFromLabelSize, defaultStartsFromDateSize;
        private CharSequence defaultStartsFromLabel;

        public ViewHolder(View v) {
            super(v);

            this.title = (TextView) v.findViewById(R.id.idCampaignRowTitle);
            this.channelTitle = (TextView) v.findViewById(R.id.idCampaignRowChannel);
            this.type = (TextView) v.findViewById(R.id.idCampaignRowType);
            this.tag = (TextView) v.findViewById(R.id.idCampaignRowTag);
            this.startsFromDate = (TextView) v.findViewById(R.id.idCampaignRowStartsFrom);
            this.endsInDate = (TextView) v.findViewById(R.id.idCampaignRowEndsIn);
            this.totalOrderTV = (TextView) v.findViewById(R.id.idCampaignRowTotalOrderTV);
            this.image = (ImageView) v.findViewById(R.id.idCampaignRowImage);
            this.updateBtn = (ImageView) v.findViewById(R.id.idCampaignRowUpdateBtn);
            this.mainLayout = (LinearLayout) v.findViewById(R.id.idCampaignRowMainLayout);
            this.endsInViewLayout = (LinearLayout) v.findViewById(R.id.idCampaignEndsInView);
            this.startsFromTextView = (TextView) v.findViewById(R.id.idCampaignRowStartsFromTextView);
            this.orderCountViewLayout = v.findViewById(R.id.idCampaignOrderCountView);
            this.orderCountTextView = v.findViewById(R.id.idCampaignRowOrderCount);
            this.defaultTitleSize = this.title.getTextSize();
            this.defaultTypeSize = this.type.getTextSize();
            this.defaultStartsFromLabelSize = this.startsFromTextView.getTextSize();
            this.defaultStartsFromDateSize = this.startsFromDate.getTextSize();
            this.defaultStartsFromLabel = this.startsFromTextView.getText();

        }
    }
}
