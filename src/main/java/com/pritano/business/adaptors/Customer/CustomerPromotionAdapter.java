/*
 * Lists promo codes as single-line text rows, each showing its discount, and passes the tapped
 * promo to the listener given to the constructor. The constructor's context is used to inflate
 * every row. A promo whose type title is "Cash" shows a pound amount before the value, and any
 * other type shows a percentage after it.
 */
package com.pritano.business.adaptors.Customer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.model.PromoModels.PromoModel;

import java.util.ArrayList;

public class CustomerPromotionAdapter extends RecyclerView.Adapter<CustomerPromotionAdapter.ViewHolder> {

    private ArrayList<PromoModel> data;

    private Context context;

    //******* Interface
    private CustomerPromotionInterface promoInterface;

    public CustomerPromotionAdapter(Context context, ArrayList<PromoModel> data, CustomerPromotionInterface promoInterface) {
        this.data = data;
        this.context = context;

        this.promoInterface = promoInterface;
    }

    @Override
    public CustomerPromotionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View layoutView = LayoutInflater.from(context)
                .inflate(R.layout.search_text_layout, parent, false);
        CustomerPromotionAdapter.ViewHolder viewHolder = new CustomerPromotionAdapter.ViewHolder(layoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CustomerPromotionAdapter.ViewHolder holder, final int position) {
        // '£' for Cash and '%' for Percentage codes
        double discount =  data.get(position).getDiscount();
        // Either branch below always replaces this first value.
        String discountNew = String.valueOf(discount);
        // Compares exactly, including case. A discount of 5 shows as "£5.00" for "Cash" and as
        // "5.00%" for any other title.
        if (data.get(position).getTypeTitle().equals("Cash")) {
            discountNew = "£" + String.format("%.2f", discount);
        } else {
            discountNew = String.format("%.2f", discount) + "%";
        }

        // The row text is the promo code, a dash, then the discount, such as "SAVE10 - 10.00%".
        holder.promotionTv.setText(data.get(position).getPromoCode() + " - " + discountNew);
        holder.promotionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the item by the position captured when the row was bound, then hands
                // that model to the listener.
                promoInterface.onPromoSelected(data.get(position));
            }
        });
    }


    @Override
    public int getItemCount() {
        return data.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView promotionTv;

        public ViewHolder(View itemView) {
            super(itemView);
            promotionTv = itemView.findViewById(R.id.idsearchTextView);
        }
    }

    // Interface
    public interface CustomerPromotionInterface {
        /**
         * Called with the model of the row that was tapped.
         */
        void onPromoSelected(PromoModel promoCodeItem);
    }
}
