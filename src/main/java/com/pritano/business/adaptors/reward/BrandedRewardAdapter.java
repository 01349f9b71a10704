/*
 * Shows a sectioned list of rewards in a RecyclerView, where section headers and reward rows sit
 * in one list and are told apart by isRow(). The constructor used sets the mode: the
 * ICustomerRewardListener one hides each row's update button, and the IRewardListener one shows it
 * so a row can open AddReward for editing. Hosted by LoyaltyCard, a row's button redeems through
 * the customer listener and chooses plain redeem or activate-and-redeem by the row's section
 * header. Anywhere else, it deactivates the reward through the reward listener. Row images come
 * from the shared Volley ImageLoader held by GlobalClass.
 */
package com.pritano.business.adaptors.reward;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.pritano.business.R;
import com.pritano.business.controller.GlobalClass;
import com.pritano.business.model.RewardModelWithSection;
import com.pritano.business.view.loyalty.LoyaltyCard;
import com.pritano.business.view.reward.AddReward;

import java.util.ArrayList;

public class BrandedRewardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<RewardModelWithSection> rewardList;
    /**
     * Only one of the two listeners is set, by whichever constructor runs; the other stays null.
     */
    private IRewardListener rewardListener;
    private ICustomerRewardListener listener;
    /**
     * True only with the IRewardListener constructor; every row then shows the update button,
     * otherwise every row hides it.
     */
    private boolean canUpdate;

    public interface IRewardListener {
        void deactivateReward(int rewardId);
    }

    public interface ICustomerRewardListener {
        void redeemReward(double libertyPoint, int rewardId, String sectionHeader);
        void activateAndRedeemReward(double cost, double libertyPoint, int rewardId, String sectionHeader);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later add and clear calls change the
     * caller's list too.
     */
    public BrandedRewardAdapter(Context context, ArrayList<RewardModelWithSection> categoryList, ICustomerRewardListener listener) {
        this.context = context;
        rewardList = categoryList;
        this.listener = listener;
        this.canUpdate = false;
    }

    public BrandedRewardAdapter(Context context, ArrayList<RewardModelWithSection> categoryList, IRewardListener listener) {
        this.context = context;
        rewardList = categoryList;
        this.rewardListener = listener;
        this.canUpdate = true;
    }

    /**
     * Appends to the shared list and rebinds every row rather than only the inserted range.
     */
    public void addMoreListItemToAdapter(ArrayList<RewardModelWithSection> list) {
        rewardList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Empties the caller's list as well, since the adapter holds the same instance.
     */
    public void clearAdapter() {
        rewardList.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Type 0 comes from getItemViewType for headers; it reuses the platform single-text layout
        // with a gray background instead of a custom layout.
        if (viewType == 0) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(android.R.layout.simple_list_item_1, viewGroup, false);
            v.findViewById(android.R.id.text1).setBackgroundResource(R.color.colorShadowGray);
            return new SectionViewHolder(v);
        }
        // Any type other than 0 is treated as a reward row.
        View v = LayoutInflater.from(context).inflate(R.layout.reward_item, viewGroup, false);
        return new RowViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        RewardModelWithSection item = rewardList.get(position);
        // The holder's class matches the item because getItemViewType picks the type from this
        // same isRow() check, so the casts below hold.
        if (item.isRow()) {
            final RowViewHolder viewHolder = (RowViewHolder) holder;
            viewHolder.textView.setText(rewardList.get(position).getRewardTitle());
            viewHolder.type.setText(rewardList.get(position).getRewardType());
            // A recycled holder may still have loads pending for the reward it showed before;
            // cancelling them keeps a late response from painting the old image onto this row.
            if (viewHolder.imageRequest != null) viewHolder.imageRequest.cancelRequest();
            if (viewHolder.bitmapRequest != null) viewHolder.bitmapRequest.cancelRequest();
            // The first request shows the loading icon while waiting and the default logo on
            // failure; the second sets the bitmap again when it arrives and logs errors.
            viewHolder.imageRequest = GlobalClass.getInstance().getImageLoader().get(rewardList.get(position)
                            .getRewardImage(),
                    ImageLoader.getImageListener(viewHolder.image,
                            R.drawable.img_loading_icon, R.drawable.default_logo));
            viewHolder.bitmapRequest = GlobalClass.getInstance().getImageLoader().get(rewardList.get(position).getRewardImage(), new ImageLoader.ImageListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("Error", "Image Load Error: " + error.getMessage());
                }

                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
                    if (response.getBitmap() != null) {
                        viewHolder.image.setImageBitmap(response.getBitmap());
                    }

                }
            });

            // With a LoyaltyCard context the row acts for a customer and calls listener; in any
            // other context it calls rewardListener.
            if (context instanceof LoyaltyCard) {
                if (rewardList.get(position).getSectionHeader().equals("ReadyForRedemption")) {
                    viewHolder.applyBtn.setText("Redeem");
                } else {
                    viewHolder.applyBtn.setText("Redeem");
                    viewHolder.type.setText(String.format("Need %.1f points to redeem this reward.", (float)rewardList.get(position).getRewardRedemptionCost()));
                }

                viewHolder.applyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The header is read again at click time from the bound position: a ready
                        // reward is redeemed with its profit as the points value, any other is
                        // activated and redeemed at its redemption cost.
                        if (rewardList.get(position).getSectionHeader().equals("ReadyForRedemption")) {
                            listener.redeemReward(rewardList.get(position).getRewardProfit(),
                                    rewardList.get(position).getRewardId(), rewardList.get(position).getSectionHeader());
                        } else {
                            listener.activateAndRedeemReward(rewardList.get(position).getRewardRedemptionCost(), rewardList.get(position).getRewardProfit(),
                                    rewardList.get(position).getRewardId(), rewardList.get(position).getSectionHeader());
                        }
                    }
                });
            } else {
                viewHolder.applyBtn.setText("Deactivate");
                viewHolder.applyBtn.setBackgroundResource(R.drawable.round_corner_red_design);
                // A zero cost keeps the reward type text set above. Otherwise visit-based rewards
                // use the visit wording, a cost of exactly 1 gives "Need 1.0 point…", and a cost
                // of 3 gives "Need 3.0 points…".
                if (rewardList.get(position).getRewardRedemptionCost() != 0) {
                    if (rewardList.get(position).getRewardType().equals("Point Discount By Visit")) {
                        viewHolder.type.setText(String.format("Need %.1f visit to redeem this reward.", (float)rewardList.get(position).getRewardRedemptionCost()));
                    } else if (rewardList.get(position).getRewardRedemptionCost() == 1) {
                        viewHolder.type.setText(String.format("Need %.1f point to redeem this reward.", (float)rewardList.get(position).getRewardRedemptionCost()));
                    } else {
                        viewHolder.type.setText(String.format("Need %.1f points to redeem this reward.", (float)rewardList.get(position).getRewardRedemptionCost()));
                    }
                }

                viewHolder.applyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rewardListener.deactivateReward(rewardList.get(position).getRewardId());
                    }
                });
            }

            // Both branches set visibility so a recycled holder never keeps a state from an
            // earlier bind.
            if (canUpdate) {
                viewHolder.updateBtn.setVisibility(View.VISIBLE);
                viewHolder.updateBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Packs the row's values under fixed keys for AddReward, with a separate
                        // Tag extra set to Update; the receiving screen must read these same keys.
                        Bundle rewardBundle = new Bundle();
                        rewardBundle.putInt("RewardId", rewardList.get(position).getRewardId());
                        rewardBundle.putString("RewardTitle", rewardList.get(position).getRewardTitle());
                        rewardBundle.putString("RewardImage", rewardList.get(position).getRewardImage());
                        rewardBundle.putDouble("RewardRedemption", rewardList.get(position).getRewardRedemptionCost());
                        rewardBundle.putDouble("RewardProfit", rewardList.get(position).getRewardProfit());
                        rewardBundle.putString("RewardType", rewardList.get(position).getRewardType());
                        Intent intent = new Intent(context, AddReward.class);
                        intent.putExtras(rewardBundle).putExtra("Tag", "Update");
                        context.startActivity(intent);
                    }
                });
            } else {
                viewHolder.updateBtn.setVisibility(View.GONE);
            }
        } else {
            // Header items carry only their section name.
            SectionViewHolder sectionHolder = (SectionViewHolder) holder;
            sectionHolder.textView.setText(item.getSection());
        }
    }

    @Override
    public int getItemCount() {
        return rewardList.size();
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        RewardModelWithSection item = rewardList.get(position);
        // Returns 0 for headers and 1 for rows; onCreateViewHolder checks only for 0.
        if (!item.isRow()) {
            return 0;
        }
        return 1;
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public SectionViewHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }

    class RowViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private TextView type;
        private ImageView image;
        private Button applyBtn;
        private ImageView updateBtn;
        /**
         * Pending image loads for this holder, kept so the next bind can cancel them.
         */
        private ImageLoader.ImageContainer imageRequest;
        private ImageLoader.ImageContainer bitmapRequest;

        public RowViewHolder(View v) {
            super(v);
            textView = (TextView) v.findViewById(R.id.idRewardRowTitle);
            type = (TextView) v.findViewById(R.id.idRewardRowType);
            image = (ImageView) v.findViewById(R.id.idRewardRowImage);
            applyBtn = (Button) v.findViewById(R.id.idRewardRowBtn);
            updateBtn = (ImageView) v.findViewById(R.id.idRewardRowUpdate);
        }
    }
}
