/*
 * Lists a membership's ordered services, one row per OrderedServicesModel. Each row shows the
 * title, image, current and old price and discount, plus the booking date and slot for entries
 * tagged "Ordered". Pressing a row's claim button hands that row's model to the
 * IRedeemServiceListener given to the constructor, so the host screen carries out the redemption.
 */
package com.pritano.business.adaptors.Members;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.model.OrderedServicesModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MembershipServiceOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Public list shared with the caller; getItemCount treats a null list as empty.
     */
    public ArrayList<OrderedServicesModel> data;
    private Context context;
    private IRedeemServiceListener listener;

    public MembershipServiceOrderAdapter(Context context, ArrayList<OrderedServicesModel> objects, IRedeemServiceListener redeemServiceListener) {
        this.context = context;
        this.data = objects;
        this.listener = redeemServiceListener;
    }


    /**
     * The size is read before clearing so notifyItemRangeRemoved can report how many rows went;
     * after clear it would be 0.
     */
    public void clearAdapter() {
        final int size = data.size();
        data.clear();
        notifyItemRangeRemoved(0, size);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //inflate your layout and pass it to view holder
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.ordered_services_row, parent, false);
        return new ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((ViewHolder) holder).orderedServiceTitle.setText(data.get(position).getServiceTitle());
        // The tag comparison is case-sensitive and calls equals on the tag, so the tag must not be
        // null. Visibility is set in both branches because a recycled holder keeps the state of
        // its previous row.
        if (data.get(position).getTag().equals("Ordered")) {
            ((ViewHolder) holder).bookingLayout.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).orderedServiceDate.setText(data.get(position).getBookingDate());
            ((ViewHolder) holder).orderedServiceTime.setText(data.get(position).getBookingSlot());
        } else {
            ((ViewHolder) holder).bookingLayout.setVisibility(View.GONE);
        }
        ((ViewHolder) holder).price.setText(String.format("£%.1f",data.get(position).getPrice()));
        ((ViewHolder) holder).oldPrice.setText(String.format("£%.1f",data.get(position).getOldPrice()));
        ((ViewHolder) holder).discount.setText(String.format("-%.1f%%",data.get(position).getDiscount()));
        // Picasso shows the loading icon until the image arrives and car_img if loading fails.
        Picasso.with(context).load(data.get(position).getServiceImg())
                .placeholder(R.drawable.img_loading_icon)
                .error(R.drawable.car_img)
                .into(((ViewHolder) holder).orderedServiceImage);

        ((ViewHolder) holder).orderedServiceClaimBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was bound.
                listener.redeemService(data.get(position));
            }
        });
    }


    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Looks up the row's views once per inflated row so that binding does not repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private ImageView orderedServiceImage;
        private TextView orderedServiceTitle, orderedServiceTime, orderedServiceDate, discount, price, oldPrice;
        private LinearLayout bookingLayout;
        private Button orderedServiceClaimBtn;

        public ViewHolder(View v) {
            super(v);
            view = v;
            orderedServiceImage =  itemView.findViewById(R.id.idOrderedServicesImage);
            orderedServiceTitle =  itemView.findViewById(R.id.idOrderedServiceTitle);
            bookingLayout =  itemView.findViewById(R.id.idOrderedServiceBookingLayout);
            orderedServiceTime =  itemView.findViewById(R.id.idOrderedServiceBookingSlot);
            orderedServiceDate =  itemView.findViewById(R.id.idOrderedServiceBookingDate);
            orderedServiceClaimBtn =  itemView.findViewById(R.id.idOrderedServiceClaimBtn);
            price =  itemView.findViewById(R.id.idOrderedServicePrice);
            oldPrice =  itemView.findViewById(R.id.idOrderedServiceOldPrice);
            discount = itemView.findViewById(R.id.idOrderedServiceDiscount);
        }
    }

    /**
     * Implemented by the host to redeem the service whose claim button was pressed.
     */
    public interface IRedeemServiceListener {
        void redeemService(OrderedServicesModel orderedServicesModel);
    }
}
