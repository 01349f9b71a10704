/*
 * Lists promotions at checkout with each one's code, discount and minimum order amount, and
 * highlights the chosen promotion. The chosen promotion is kept in promoModel, which the
 * constructor seeds and setSelected replaces. A row is highlighted when its promotion id equals
 * that model's id. Tapping a row first tells the ICheckoutPromoListener and then calls
 * setSelected, which redraws every row so the highlight moves.
 */
package com.pritano.business.adaptors.PhoneOrder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.model.PromoModels.PromoModel;

import java.util.ArrayList;

public class CheckoutPromoAdapter extends RecyclerView.Adapter<CheckoutPromoAdapter.ViewHolder> {

    /**
     * Currently chosen promotion; null means no row is highlighted.
     */
    private PromoModel promoModel = null;

    public interface ICheckoutPromoListener {
        void onPromoSelected(PromoModel promoModel);
    }

    private ArrayList<PromoModel> data;
    private ICheckoutPromoListener listener;
    private Context context;

    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout checkoutPromoItemLayout;
        private TextView promoNameTv, promoDiscountTv, promoMinAmountTv;

        public ViewHolder(View itemView) {
            super(itemView);

            checkoutPromoItemLayout = (LinearLayout) itemView.findViewById(R.id.idCheckoutPromoItemLayout);
            promoNameTv = (TextView) itemView.findViewById(R.id.idCheckoutPromoItemPromoName);
            promoDiscountTv = (TextView) itemView.findViewById(R.id.idCheckoutPromoItemPromoDiscount);
            promoMinAmountTv = (TextView) itemView.findViewById(R.id.idCheckoutPromoItemPromoAmount);

        }
    }

    public CheckoutPromoAdapter(ArrayList<PromoModel> data, Context context,
                                ICheckoutPromoListener listener,
                                PromoModel promoModel) {
        this.context = context;
        this.data = data;
        this.listener = listener;
        this.promoModel = promoModel;
    }

    @Override
    public CheckoutPromoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // With a null parent the inflater ignores the layout width and height set on the row's
        // root, so the layout manager supplies the row's layout params.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.checkout_promo_item, null);
        CheckoutPromoAdapter.ViewHolder viewHolder = new CheckoutPromoAdapter.ViewHolder(layoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CheckoutPromoAdapter.ViewHolder holder, final int position) {

        // Any exception during binding is printed, and the row stays partly filled. This includes
        // a null promotion id.
        try{

            // A code that is null or only whitespace shows "Promo N/A"; otherwise the trimmed code
            // is shown, so " SAVE10 " appears as "SAVE10".
            if (data.get(position).getPromoCode() != null && !data.get(position).getPromoCode().trim().isEmpty()) {
                holder.promoNameTv.setText(data.get(position).getPromoCode().trim());
            }else {
                holder.promoNameTv.setText("Promo N/A");
            }

            if(data.get(position).getDiscount() != null){
                // "Cash" discounts show as an amount with a pound sign and every other type as a
                // percentage; 2.5 gives "£2.5" or "2.5%". A null type title shows as a percentage.
                if("Cash".equals(data.get(position).getTypeTitle())) {
                    holder.promoDiscountTv.setText(String.format("\u00A3%.1f",data.get(position).getDiscount()));
                }else{
                    holder.promoDiscountTv.setText(String.format("%.1f",data.get(position).getDiscount())+"%");
                }
            }else{
                // A missing discount shows a plain "0.0", with neither a pound sign nor a percent
                // sign.
                holder.promoDiscountTv.setText("0.0");
            }

            if(data.get(position).getMinOrderAmount() != null){
                // The minimum amount gets one decimal place and no currency sign, so 20 shows as
                // "20.0".
                holder.promoMinAmountTv.setText(String.format("%.1f",data.get(position).getMinOrderAmount()));
            }else{
                holder.promoMinAmountTv.setText("0.0");
            }

            // Every bind builds a fresh background: a GradientDrawable with a 1 px black stroke
            // and corner radius 15. It is filled with checkoutSelectedPromoColor for the matching
            // promotion and is transparent otherwise. Resetting the rows that don't match matters
            // because holders are reused and would otherwise keep an earlier highlight.
            if(promoModel != null) {
                // Both ids are unboxed with intValue, so they compare by number rather than by
                // object reference.
                if(promoModel.getPromotionId().intValue() == data.get(position).getPromotionId().intValue()){
                    holder.checkoutPromoItemLayout.setBackground(context.getResources().getDrawable(R.drawable.square_border_15));

                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(context.getColor(R.color.checkoutSelectedPromoColor));
                    gradientDrawable.setStroke(1, Color.BLACK);
                    gradientDrawable.setCornerRadius(15);

                    holder.checkoutPromoItemLayout.setBackground(gradientDrawable);
                }else{
                    holder.checkoutPromoItemLayout.setBackground(context.getResources().getDrawable(R.drawable.square_border_15));

                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(Color.TRANSPARENT);
                    gradientDrawable.setStroke(1, Color.BLACK);
                    gradientDrawable.setCornerRadius(15);
                    holder.checkoutPromoItemLayout.setBackground(gradientDrawable);
                }
            }else {
                holder.checkoutPromoItemLayout.setBackground(context.getResources().getDrawable(R.drawable.square_border_15));

                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(Color.TRANSPARENT);
                gradientDrawable.setStroke(1, Color.BLACK);
                gradientDrawable.setCornerRadius(15);
                holder.checkoutPromoItemLayout.setBackground(gradientDrawable);
            }

            // The listener hears of the choice before setSelected stores it and redraws the list;
            // position is the one captured when this row was bound.
            holder.checkoutPromoItemLayout.setOnClickListener(v -> {
                listener.onPromoSelected(data.get(position));
                setSelected(data.get(position));
            });

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Replaces the highlighted promotion and redraws the whole list; passing null clears the
     * highlight.
     */
    public void setSelected(PromoModel promoModel){
        this.promoModel = promoModel;
        notifyDataSetChanged();
    }
}
