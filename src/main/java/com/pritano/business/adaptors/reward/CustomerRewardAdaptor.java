/*
 * Lists the rewards a customer can apply, one row per CustomerRewardModel, using the same
 * reward_item layout as the branded list. Each bind requests the row image twice from the shared
 * Volley ImageLoader, once with loading and fallback icons and once to set the bitmap directly. It
 * also wires the row button to the listener. The adapter holds the caller's list, so add and clear
 * change that list in place and then redraw all rows.
 */
package com.pritano.business.adaptors.reward;

import android.content.Context;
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
import com.pritano.business.model.CustomerRewardModel;

import java.util.ArrayList;

public class CustomerRewardAdaptor extends RecyclerView.Adapter<CustomerRewardAdaptor.ViewHolder> {

    private Context context;
    private ArrayList<CustomerRewardModel> rewardList;
    private IRewardListener listener;

    public interface IRewardListener {
        void applyReward(double rewardPointCost, int rewardId);
    }

    public CustomerRewardAdaptor(Context context, ArrayList<CustomerRewardModel> categoryList, IRewardListener listener) {
        this.context = context;
        rewardList = categoryList;
        this.listener = listener;
    }

    /**
     * Appends to the caller's list and rebinds every row rather than only the new range.
     */
    public void addMoreListItemToAdapter(ArrayList<CustomerRewardModel> list) {
        rewardList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Empties the caller's list too, since the adapter holds the same instance.
     */
    public void clearAdapter() {
        rewardList.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.reward_item, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.textView.setText(rewardList.get(position).getRewardTitle());
        // Shows the loading icon until the image arrives and the default logo if the load fails.
        GlobalClass.getInstance().getImageLoader().get(rewardList.get(position).getRewardImage(), ImageLoader.getImageListener(viewHolder.image,
                R.drawable.img_loading_icon, R.drawable.default_logo));
        // Second request for the same image sets the bitmap itself and logs load errors.
        GlobalClass.getInstance().getImageLoader().get(rewardList.get(position).getRewardImage(), new ImageLoader.ImageListener() {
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
        viewHolder.applyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the reward's profit as the point-cost argument, read from the list at the
                // bound position when the click happens.
                listener.applyReward(rewardList.get(position).getRewardProfit(), rewardList.get(position).getRewardId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return rewardList.size();
    }

    /**
     * Binds only title, image and button; the layout's type and update views are left as inflated.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private ImageView image;
        private Button applyBtn;

        public ViewHolder(View v) {
            super(v);
            textView = (TextView) v.findViewById(R.id.idRewardRowTitle);
            image = (ImageView) v.findViewById(R.id.idRewardRowImage);
            applyBtn = (Button) v.findViewById(R.id.idRewardRowBtn);
        }
    }
}
