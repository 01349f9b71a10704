/*
 * Shows a list of promotions as rows, each with its promo code, its discount as a pound amount or
 * a percentage, and its minimum order amount. The adapter keeps the list and context it is given
 * and reads them by index on every bind and every edit tap. Tapping a row's edit icon copies every
 * field of that promotion into a Bundle. It then starts AddOrderPromoActivity with a "Tag" extra
 * of "Edit", so that screen opens with the promotion's values.
 */
package com.pritano.business.adaptors.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.PromoModels.PromoModel;
import com.pritano.business.view.order.AddOrderPromoActivity;

import java.util.ArrayList;

public class OrdersPromoAdapter extends
        RecyclerView.Adapter<OrdersPromoAdapter.ViewHolder> {

    /**
     * This is the caller's list instance and is not copied. Rows read it by index when bound and
     * again when edit is tapped, and its size is the item count.
     */
    private ArrayList<PromoModel> data;
    /**
     * Used both to start the edit screen and to show the failure toast.
     */
    private Context context;

    public OrdersPromoAdapter(ArrayList<PromoModel> data, Context context){
        this.data = data;
        this.context = context;
    }

    @Override
    public OrdersPromoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //Inflate View.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.orders_promo_itemview,null);

        //call the view holder constructor
        ViewHolder holder = new ViewHolder(layoutView);

        return (holder);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Any exception while binding is only logged, so a failing row can be left partly bound
        // with values from an earlier item.
        try{
            // A null or blank code hides the view. Otherwise every space is removed, for example "
            // SAVE 10 " is shown as "SAVE10".
            if( data.get(position).getPromoCode() != null && ! data.get(position).getPromoCode().trim().isEmpty() ){
                holder.promoName.setVisibility(View.VISIBLE);
                holder.promoName.setText(data.get(position).getPromoCode().trim().replace(" ",""));
            } else {
                holder.promoName.setVisibility(View.GONE);
            }

            double discount = data.get(position).getDiscount();
            // Only an exact, case-sensitive "Cash" gets the pound prefix; any other type is shown
            // as a percentage, for example 5 becomes "£5.00" or "5.00%". A null type title is
            // also shown as a percentage.
            if("Cash".equals(data.get(position).getTypeTitle()))
                holder.discountTextView.setText("\u00A3"+String.format("%.2f",discount));
            else
                holder.discountTextView.setText(String.format("%.2f",discount)+"%");

            // Always shown in pounds with two decimals, for example 12.5 becomes "Order: £12.50".
            double minOrderAmount = data.get(position).getMinOrderAmount();
            holder.minOrderTextView.setText("Order: \u00A3"+String.format("%.2f",minOrderAmount));

            // The listener keeps the position it was bound with and reads the list at that index
            // when tapped, not when bound.
            holder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        try {
                            // Each key below is the name under which the receiving screen finds a
                            // value. Renaming one means it arrives under a different name.
                            final Bundle bundle = new Bundle();
                            bundle.putInt("BrandId",data.get(position).getFKBrandId());
                            bundle.putInt("CampaignId",data.get(position).getFKCampaignId());
                            bundle.putInt("PromotionId",data.get(position).getPromotionId());

                            bundle.putBoolean("Status",data.get(position).getStatus());
                            bundle.putBoolean("IsGuestAllowed",data.get(position).getGuestAllowed());
                            bundle.putBoolean("IsRegisteredCustomerAllowed",data.get(position).getRegisteredCustomerAllowed());

                            bundle.putString("PromoCode",data.get(position).getPromoCode());
                            bundle.putString("PromoType",data.get(position).getTypeTitle());

                            bundle.putDouble("Discount",data.get(position).getDiscount());
                            bundle.putDouble("MaxDiscountValue",data.get(position).getMaxDiscountValue());

                            bundle.putString("ValidFrom",data.get(position).getValidFrom());
                            bundle.putString("ValidTo",data.get(position).getValidTo());

                            bundle.putInt("MaxUsage",data.get(position).getMaxUsage());
                            bundle.putString("Module",data.get(position).getModule());
                            bundle.putInt("PerCustomerUsageLimit",data.get(position).getPerCustomerUsageLimit());

                            bundle.putBoolean("ExcludeWallet",data.get(position).getExcludeWallet());
                            bundle.putBoolean("ExcludeDiscount",data.get(position).getExcludeDiscount());
                            bundle.putDouble("MinOrderAmount",data.get(position).getMinOrderAmount());

                            // These getters can return null, so a missing flag is sent as false
                            // rather than unboxed. The same rule applies to the four flags that
                            // follow.
                            if(data.get(position).getFirstOrderPromotion() != null)
                            bundle.putBoolean("FirstOrderPromotion",data.get(position).getFirstOrderPromotion());
                             else
                                bundle.putBoolean("FirstOrderPromotion",false);

                            if(data.get(position).getForWalkIn() != null)
                            bundle.putBoolean("ForWalkIn",data.get(position).getForWalkIn());
                            else
                                bundle.putBoolean("ForWalkIn",false);

                            if(data.get(position).getForDineIn() != null)
                            bundle.putBoolean("ForDineIn",data.get(position).getForDineIn());
                            else
                                bundle.putBoolean("ForDineIn",false);

                            if(data.get(position).getForEatIn() != null)
                            bundle.putBoolean("ForEatIn",data.get(position).getForEatIn());
                            else
                                bundle.putBoolean("ForEatIn",false);

                            if(data.get(position).getCustomerSpecificPromotion() != null)
                            bundle.putBoolean("IsCustomerSpecificPromotion",data.get(position).getCustomerSpecificPromotion());
                            else
                                bundle.putBoolean("IsCustomerSpecificPromotion",false);

                            // If the promotion has no discount-days object, this throws. The catch
                            // below then shows the toast, and the edit screen is not opened.
                            bundle.putBoolean("Monday",data.get(position).getDiscountDays().getMonday());
                            bundle.putBoolean("Tuesday",data.get(position).getDiscountDays().getTuesday());
                            bundle.putBoolean("Wednesday",data.get(position).getDiscountDays().getWednesday());
                            bundle.putBoolean("Thursday",data.get(position).getDiscountDays().getThursday());
                            bundle.putBoolean("Friday",data.get(position).getDiscountDays().getFriday());
                            bundle.putBoolean("Saturday",data.get(position).getDiscountDays().getSaturday());
                            bundle.putBoolean("Sunday",data.get(position).getDiscountDays().getSunday());

                            Helper.appendLogText("OrderPromoCodes - Adapter - Edit button clicked passing bundle of data and redirecting to AddOrderPromoActivity");
                            // The "Tag" extra is set next to the bundled fields. putExtras merges
                            // the bundle into the same Intent.
                            context.startActivity(new Intent(context, AddOrderPromoActivity.class).putExtra("Tag","Edit").putExtras(bundle));

                        }catch (Exception e){
                            // Any failure while reading the promotion is logged and reported with
                            // a short toast, and nothing is started.
                            Helper.appendLogText("OrderPromoCodes - Adapter - Edit button clicked cannot be redirected to AddOrderPromoActivity \n\nSome of the data from the API for this Promo is not correct - Exception "+Helper.getStackTrace(e));
                            e.printStackTrace();
                            Log.wtf("OrdersPromoAdapter -> ","Edit button clicked passing bundle of data - in catch clause -> Exception -> "+e.getMessage());
                            Toast.makeText(context,"Unable to get complete data from network for this promo.",Toast.LENGTH_SHORT).show();
                        }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            Log.wtf("OrdersPromoAdapter -> onBindViewHolder -> ExceptionMessage -> ",e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * View holder class whose objects represent each list item's view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView promoName;
        private TextView discountTextView;
        private TextView minOrderTextView;
        /**
         * Only editButton gets a listener in this adapter. deleteButton and totalOrderTV are
         * looked up here but not used.
         */
        private ImageView editButton, deleteButton;
        private TextView totalOrderTV;

        public ViewHolder(View v) {

            super(v);

            promoName = (TextView) v.findViewById(R.id.idOrdersPromoItemViewPromoNameTV);
            discountTextView = (TextView) v.findViewById(R.id.idOrdersPromoItemViewDiscountTV);
            minOrderTextView = (TextView) v.findViewById(R.id.idOrdersPromoItemViewMinOrderAmountTV);
            editButton = (ImageView) v.findViewById(R.id.idOrdersPromoItemViewEditButtonTV);
            deleteButton = (ImageView) v.findViewById(R.id.idOrdersPromoItemViewDeleteButtonTV);
            totalOrderTV= v.findViewById(R.id.idOrdersPromoItemViewTotalOrderTV);

        }
    }

}
