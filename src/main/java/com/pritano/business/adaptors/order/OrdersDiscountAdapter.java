/*
 * Lists order discounts, showing each deal's amount, whom it applies to and whether it is
 * exclusive. Tapping the edit icon opens AddOrderDiscountActivity in edit mode. onBindViewHolder
 * reads the DiscountModel at the position and its nested deal to fill the row's text. The edit
 * handler copies 24 values into a Bundle under fixed keys and starts the activity with that bundle
 * plus a "Tag" extra of "Edit". Problems are caught in two places: failures while binding are only
 * logged, while failures while building the bundle are logged through Helper and shown to the user
 * as a toast.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.DiscountModels.DiscountModel;
import com.pritano.business.view.order.AddOrderDiscountActivity;

import java.util.ArrayList;

public class OrdersDiscountAdapter extends RecyclerView.Adapter<OrdersDiscountAdapter.ViewHolder> {

    /**
     * This is the caller's list reference. Nothing in this adapter adds or removes items, so any
     * change comes from the caller followed by a notify call.
     */
    private ArrayList<DiscountModel> data;

    /**
     * Used both to start the edit activity and to show the failure toast.
     */
    private Context context;


    public OrdersDiscountAdapter(Context context, ArrayList<DiscountModel> OrderHistoryModel) {
        this.context = context;
        // Keeps the given list reference as is, not a copy.
        this.data = OrderHistoryModel;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutView =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.orders_discount_itemview, null);
        return new ViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        try {
            // The discount is read before anything else. If the deal is missing, this throws, the
            // catch at the end stops binding, and the row keeps its recycled text.
            final int discount = data.get(position).getDeal().getDiscount();

            // Only the type "percentage" (matched ignoring case and surrounding spaces) shows as
            // "15%". Every other type shows as pounds, such as "£15". A null type also shows as
            // pounds.
            final String discountType = data.get(position).getDeal().getDiscountType();
            if (discountType != null && discountType.trim().toLowerCase().equals("percentage")) {
                holder.discountTextView.setText(discount + "%");
            } else {
                holder.discountTextView.setText("\u00A3" + discount);
            }


            // A non-blank module shows as "For: " followed by the trimmed name. Otherwise the
            // label is hidden but still takes up its space.
            final String module = data.get(position).getDeal().getModule();
            if (module != null && !module.trim().isEmpty()) {
                holder.moduleNameTextView.setVisibility(View.VISIBLE);
                holder.moduleNameTextView.setText("For: " + module.trim());
            }
            else {
                holder.moduleNameTextView.setVisibility(View.INVISIBLE);

                // This check runs only when there is no module. A true walk-in flag shows "For:
                // Walk-In"; false or null keeps the label hidden.
                if (Boolean.TRUE.equals(data.get(position).getForWalkIn()))
                {
                    holder.moduleNameTextView.setVisibility(View.VISIBLE);
                    holder.moduleNameTextView.setText("For: Walk-In");
                }
            }

            // Only a true exclusive flag shows "Exclusive". False or null both show
            // "In-Exclusive".
            if(Boolean.TRUE.equals(data.get(position).getDeal().getExclusive()))
            {
                holder.exclusiveTV.setText("Exclusive");
            }
            else {
                holder.exclusiveTV.setText("In-Exclusive");
            }

            // The handler reads data.get(position) when tapped, so it copies whatever item sits at
            // the bound index at that moment.
            holder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        Bundle bundle = new Bundle();
                        // Each key and type in this bundle is a separate field. Renaming one here
                        // without changing the reader leaves that field missing on the edit
                        // screen.
                        bundle.putInt("BrandId", data.get(position).getFKBrandId());
                        bundle.putInt("CampaignId", data.get(position).getDeal().getFKCampaignId());
                        bundle.putInt("DealId", data.get(position).getDeal().getId());
                        bundle.putInt("Discount", data.get(position).getDeal().getDiscount());
                        bundle.putBoolean("Status", data.get(position).getDeal().getStatus());
                        bundle.putBoolean("IsGuestAllowed", data.get(position).getDeal().getGuestAllowed());
                        bundle.putBoolean("IsRegisteredCustomerAllowed", data.get(position).getDeal().getRegisteredCustomerAllowed());
                        bundle.putString("ValidFrom", data.get(position).getValidFrom());
                        bundle.putString("ValidTo", data.get(position).getValidTo());
                        bundle.putString("Module", data.get(position).getDeal().getModule());
                        bundle.putString("DiscountType", data.get(position).getDeal().getDiscountType());
                        bundle.putDouble("MinOrderAmount", data.get(position).getDeal().getMinOrderAmount());
                        bundle.putDouble("MaxDiscountValue", data.get(position).getDeal().getMaxDiscountValue());
                        bundle.putBoolean("Exclusive", data.get(position).getDeal().getExclusive());
                        // These three flags are checked for null and fall back to false. The day
                        // flags below are put without such a check.
                        bundle.putBoolean("FirstOrderDiscount", data.get(position).getDeal().getFirstOrderDiscount() != null ? data.get(position).getDeal().getFirstOrderDiscount() : false);
                        bundle.putBoolean("ForWalkIn", data.get(position).getForWalkIn() != null ? data.get(position).getForWalkIn() : false);
                        bundle.putBoolean("ForEatIn", data.get(position).getForEatIn() != null ? data.get(position).getForEatIn() : false);
                        // A deal with no DiscountDays throws at this line. The catch below then
                        // logs the problem and shows a toast, and the edit screen does not open.
                        bundle.putBoolean("Monday", data.get(position).getDeal().getDiscountDays().getMonday());
                        bundle.putBoolean("Tuesday", data.get(position).getDeal().getDiscountDays().getTuesday());
                        bundle.putBoolean("Wednesday", data.get(position).getDeal().getDiscountDays().getWednesday());
                        bundle.putBoolean("Thursday", data.get(position).getDeal().getDiscountDays().getThursday());
                        bundle.putBoolean("Friday", data.get(position).getDeal().getDiscountDays().getFriday());
                        bundle.putBoolean("Saturday", data.get(position).getDeal().getDiscountDays().getSaturday());
                        bundle.putBoolean("Sunday", data.get(position).getDeal().getDiscountDays().getSunday());

                        Helper.appendLogText("OrderDiscounts - Adapter - Edit button clicked" +
                                " passing bundle of data and redirecting to AddOrderDiscountActivity");

                        // The "Tag" extra set to "Edit" goes into the same Intent, alongside the
                        // bundle's values.
                        context.startActivity(new Intent(context, AddOrderDiscountActivity.class).putExtra("Tag", "Edit").putExtras(bundle));
                    } catch (Exception e) {
                        // Reached when any value above cannot be read. The full stack trace goes
                        // into the app log through Helper, the user sees a short toast, and no
                        // activity starts.
                        Helper.appendLogText("OrderDiscounts - Adapter - Edit button clicked cannot be redirected" +
                                " to AddOrderDiscountActivity \n\n" +
                                "Some of the data from the API for this discount is not correct - Exception "+ Helper.getStackTrace(e));

                        e.printStackTrace();
                        Log.wtf(OrdersDiscountAdapter.class.getSimpleName() + " -> ",
                                "Edit button clicked passing bundle of data" +
                                        " - in catch clause -> Exception -> " + e.getMessage());
                        Toast.makeText(context, "Unable to get complete data from network for this discount.", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Binding failures are only logged, with no toast, so a row may show partly stale
            // text.
            Log.wtf(OrdersDiscountAdapter.class.getSimpleName() + " -> onBindViewHolder -> ExceptionMessage -> ", e.getMessage());
        }
    }


    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Finds each row view once when the holder is created, so recycled rows are bound without
     * further lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView discountTextView,
                moduleNameTextView,
                exclusiveTV,
                totalOrderTV;

        private ImageView editButton,
                deleteButton;


        public ViewHolder(View v) {
            super(v);

            discountTextView = v.findViewById(R.id.idOrdersDiscountItemViewDiscountTV);
            moduleNameTextView = v.findViewById(R.id.idOrdersDiscountItemViewModuleTypeTV);
            exclusiveTV = v.findViewById(R.id.idOrdersDiscountItemViewExclusiveTV);
            editButton = v.findViewById(R.id.idOrdersDiscountItemViewEditButtonTV);
            deleteButton = v.findViewById(R.id.idOrdersDiscountItemViewDeleteButtonTV);
            totalOrderTV = v.findViewById(R.id.idOrdersDiscountItemViewTotalOrderTV);
        }
    }

}
