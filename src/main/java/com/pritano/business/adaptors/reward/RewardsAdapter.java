/*
 * Adapts one of four reward lists to the cards of a RecyclerView, and the tag string picks the
 * list: "Regular" or "Donation" take BrandedRewardModel items through the first constructor, and
 * "Ready" or "Redeemed" take RewardHistoryModel items through the second. Each constructor stores
 * only the list that matches the tag. clearAdapter, getItemCount and onBindViewHolder then switch
 * on the same tag to reach that list. Binding sizes each card from the display width and loads the
 * image through the shared image loader. It then compares the account's points with the reward's
 * cost to show either an action button or a count of points still needed. Button taps are passed
 * to IRewardListener.activateReward with the reward id and the tag.
 */
package com.pritano.business.adaptors.reward;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.pritano.business.R;
import com.pritano.business.controller.GlobalClass;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.LoyaltyAccount.LoyaltyAccountHolderModel;
import com.pritano.business.model.RewardModels.BrandedRewardModel;
import com.pritano.business.model.RewardModels.RewardHistoryModel;

import java.util.List;

public class RewardsAdapter extends RecyclerView.Adapter<RewardsAdapter.MyViewHolder> {

    private Context context;
    /**
     * Selects the active list. Only "Regular", "Donation", "Ready" and "Redeemed" are handled; any
     * other value leaves every list null, and getItemCount then returns 0.
     */
    private String tag = "";
    private IRewardListener rewardListener;
    /**
     * Its points are read on every bind, so a card's eligibility reflects the account as it stood
     * when that card was bound.
     */
    private LoyaltyAccountHolderModel loyaltyAccountHolderModel;

    /**
     * After construction only the list that matches the tag is non-null; the other three stay
     * null.
     */
    public List<RewardHistoryModel> readyRewards;
    public List<RewardHistoryModel> redeemedRewards;
    public List<BrandedRewardModel> regularRewards;
    public List<BrandedRewardModel> donationRewards;

    /**
     * Used for branded rewards. The list is stored by reference, so changes to it, including
     * clearAdapter, are shared with the caller.
     */
    public RewardsAdapter(List<BrandedRewardModel> rewardModels,
                          LoyaltyAccountHolderModel loyaltyAccountHolderModel,
                          Context context,
                          IRewardListener rewardListener, String tag) {
        this.context = context;
        this.rewardListener = rewardListener;
        this.loyaltyAccountHolderModel = loyaltyAccountHolderModel;
        this.tag = tag;
        switch (tag) {
            case "Regular":
                regularRewards = rewardModels;
                break;
            case "Donation":
                donationRewards = rewardModels;
                break;
        }

    }

    /**
     * The customerRewards flag is never read. It gives this constructor a signature distinct from
     * the first one, because both take a List, and with erased generics the two List parameters
     * alone would clash.
     */
    public RewardsAdapter(List<RewardHistoryModel> rewardModels,
                          LoyaltyAccountHolderModel loyaltyAccountHolderModel,
                          Context context,
                          IRewardListener rewardListener, String tag, boolean customerRewards) {
        this.context = context;
        this.rewardListener = rewardListener;
        this.loyaltyAccountHolderModel = loyaltyAccountHolderModel;
        this.tag = tag;
        switch (tag) {
            case "Ready":
                readyRewards = rewardModels;
                break;
            case "Redeemed":
                redeemedRewards = rewardModels;
                break;
        }
    }

    /**
     * Empties the active list in place, which also empties the caller's list, then tells the
     * RecyclerView to redraw with a count of 0.
     */
    public void clearAdapter() {
        switch (tag) {
            case "Ready":
                readyRewards.clear();
                break;
            case "Redeemed":
                redeemedRewards.clear();
                break;
            case "Regular":
                regularRewards.clear();
                break;
            case "Donation":
                donationRewards.clear();
                break;
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RewardsAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        // viewType is ignored, so every tag uses the same row layout.
        view = layoutInflater.inflate(R.layout.activated_rewards_row, parent, false);

        return new RewardsAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RewardsAdapter.MyViewHolder holder, final int position) {
        // Size the card from the screen width
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);

        int width = size.x;
        int height = size.y;
        // On a phone both sizes come from the screen width. For example, a width of 1080 gives 830
        // by 800.
        int requiredWidth = width - 250;
        int requiredHeight = width - 280;

        Log.e("Width", "" + width);
        Log.e("height", "" + height);

        Log.e("height", "" + height);
        // Tablets get narrower cards. For example, a width of 1600 gives 800 wide and 600 high.
        if (new Helper().isTablet(context)) {
            requiredWidth = width - 800;
            requiredHeight = requiredWidth - 200;
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(requiredWidth, requiredHeight);
        holder.mainLayout.setLayoutParams(layoutParams);

        // The default branch leaves the title, image URL and end date null.
        String rewardTitle = null, rewardImageUrl = null, rewardEndDate = null;
        final double loyaltyPoints = loyaltyAccountHolderModel.getPoints();
        // Final, so the click listener below can capture it. Each switch branch, default included,
        // must assign it before use.
        final double rewardRedemptionCost;
        switch (tag) {
            case "Regular":
                rewardTitle = regularRewards.get(position).getTitle();
                rewardImageUrl = regularRewards.get(position).getImage();
                rewardEndDate = regularRewards.get(position).getValidTo();
                rewardRedemptionCost = regularRewards.get(position).getRedemption();
                break;
            case "Ready":
                rewardTitle = readyRewards.get(position).getReward().getTitle();
                rewardImageUrl = readyRewards.get(position).getReward().getImage();
                rewardEndDate = readyRewards.get(position).getExpiry();
                // Ready and Redeemed rewards are already obtained, so their cost is 0 and needs no
                // points.
                rewardRedemptionCost = 0;
                break;
            case "Redeemed":
                rewardTitle = redeemedRewards.get(position).getReward().getTitle();
                rewardImageUrl = redeemedRewards.get(position).getReward().getImage();
                // Redeemed rewards show no expiry, so there is no end date to format.
                rewardEndDate = null;
                rewardRedemptionCost = 0;
                break;
            case "Donation":
                rewardTitle = donationRewards.get(position).getTitle();
                rewardImageUrl = donationRewards.get(position).getImage();
                rewardEndDate = donationRewards.get(position).getValidTo();
                rewardRedemptionCost = donationRewards.get(position).getRedemption();
                break;
            default:
                rewardRedemptionCost = 0;
                break;

        }
        // Set Reward Image
        GlobalClass.getInstance().getImageLoader().get(rewardImageUrl, ImageLoader.getImageListener(holder.rewardImage,
                R.drawable.img_loading_icon, R.drawable.img_error_icon));
        // A second request for the same URL sets the bitmap directly whenever a response carries
        // one, and logs load failures.
        GlobalClass.getInstance().getImageLoader().get(rewardImageUrl, new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", "Image Load Error: " + error.getMessage());
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
                if (response.getBitmap() != null) {
                    // load image into image view
                    holder.rewardImage.setImageBitmap(response.getBitmap());
                }
            }
        });

        // Set reward title
        holder.rewardTitle.setText(rewardTitle);

        // Redeemed rewards: hide expiry, button and remaining points
        if (tag.equals("Redeemed")) {
            // Set Expiry date
            holder.rewardExpiry.setVisibility(View.GONE);

            holder.activateBtn.setVisibility(View.GONE);
            holder.moreToGoLayout.setVisibility(View.GONE);
            // A resource id of 0 removes the button's background.
            holder.activateBtn.setBackgroundResource(0);
        }

        if (tag.equals("Regular") || tag.equals("Donation")) {
            // Set Expiry date
            if (rewardEndDate == null) {
                holder.rewardExpiry.setVisibility(View.GONE);
            } else {
                holder.rewardExpiry.setVisibility(View.VISIBLE);
                // A value with a "T" between the date and the time gets a space there before
                // Helper.formatDateTime formats it.
                holder.rewardExpiry.setText("Until " + Helper.formatDateTime(rewardEndDate.replace("T", " ")));
            }
            Log.wtf("rewardRedemptionAndLoyalty", rewardRedemptionCost + "  " + loyaltyPoints);
            // Check eligibility
            if (loyaltyPoints >= rewardRedemptionCost) {
                // Set button text
                holder.moreToGoLayout.setVisibility(View.GONE);
                holder.activateBtn.setVisibility(View.VISIBLE);
                holder.activateBtn.setBackgroundResource(R.drawable.round_corner_water_blue);
                if (tag.equals("Regular")) {
                    holder.activateBtn.setText("Redeem");
                } else if (tag.equals("Donation")) {
                    holder.activateBtn.setText("Donate");
                }
            } else {
                // Calculate Required points to be eligible
                int requiredPoints = (int) (rewardRedemptionCost - loyaltyPoints);
                holder.moreToGoPoints.setText(requiredPoints + " to go");
                holder.moreToGoLayout.setVisibility(View.VISIBLE);
                holder.activateBtn.setVisibility(View.GONE);
            }
        }
        // Set button listener
        holder.activateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tag.equals("Regular") || tag.equals("Donation")) {
                    if (loyaltyPoints >= rewardRedemptionCost) {
                        if (tag.equals("Regular")) {
                            rewardListener.activateReward(regularRewards.get(position).getId(), "Regular");
                        }
                        if (tag.equals("Donation")) {
                            rewardListener.activateReward(donationRewards.get(position).getId(), "Donation");
                        }
                    }
                } else if (tag.equals("Ready")) {
                    rewardListener.activateReward(readyRewards.get(position).getId(), "Ready");
                }
            }
        });
        final String finalRewardEndDate = rewardEndDate;
        // Ready rewards are already earned, so they always get a green "Redeem" button and never
        // show a points shortfall.
        if (tag.equals("Ready")) {
            // Set End Date
            if (rewardEndDate != null) {
                holder.rewardExpiry.setVisibility(View.VISIBLE);
                holder.rewardExpiry.setText("Until "
                        + Helper.formatDateTime(finalRewardEndDate
                        .replace("T", " ")));
            } else {
                holder.rewardExpiry.setVisibility(View.GONE);
            }

            // Set activate button text
            holder.activateBtn.setText("Redeem");
            holder.activateBtn.setBackgroundResource(R.drawable.round_corner_green);
            holder.moreToGoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the size of the list the tag selects.
     */
    @Override
    public int getItemCount() {
        switch (tag) {
            case "Ready":
                return readyRewards.size();

            case "Redeemed":
                return redeemedRewards.size();
            case "Regular":
                return regularRewards.size();
            case "Donation":
                return donationRewards.size();

        }
        return 0;
    }

    /**
     * Looks up the views of activated_rewards_row once per holder so that binding can reuse them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView rewardImage;
        private TextView rewardTitle, rewardExpiry, moreToGoPoints;
        private Button activateBtn, rewardTag;
        private LinearLayout mainLayout, moreToGoLayout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            rewardImage = (ImageView) itemView.findViewById(R.id.idRewardsActivatedRewardImg);
            rewardTitle = (TextView) itemView.findViewById(R.id.idRewardActivatedRewardTitle);
            rewardExpiry = (TextView) itemView.findViewById(R.id.idRewardActivatedRewardExpiryDate);
            activateBtn = (Button) itemView.findViewById(R.id.idRewardActivatedRewardActivateBtn);
            mainLayout = (LinearLayout) itemView.findViewById(R.id.idMainView);
            moreToGoPoints = (TextView) itemView.findViewById(R.id.idRewardsMoreToGOPoints);
            moreToGoLayout = (LinearLayout) itemView.findViewById(R.id.idRewardsMoreToGoLayout);
        }
    }

    /**
     * The host implements this. rewardTag is "Regular", "Donation" or "Ready", and it tells the
     * host which id space rewardId comes from.
     */
    public interface IRewardListener {
        void activateReward(int rewardId, String rewardTag);
    }
}
