/*
 * Adapter that lists refunded payments, one row per RefundedPaymentModel with its amount and order
 * id. Rows are inflated from refunded_payment_itemview and bound by position from the list given
 * to the constructor. The adapter keeps that same list reference and never changes it.
 */
package com.pritano.business.adaptors.Dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.model.Dashboard.RefundedPaymentModel;

import java.util.List;

public class RefundedPaymentAdapter extends RecyclerView.Adapter<RefundedPaymentAdapter.ViewHolder>
{
    private List<RefundedPaymentModel> refundedPaymentModelList;
    private Context context;

    public RefundedPaymentAdapter(List<RefundedPaymentModel> refundedPaymentModelList, Context context)
    {
        this.refundedPaymentModelList = refundedPaymentModelList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Passing the parent with attachToRoot false lets the item keep its layout_* sizes, while
        // RecyclerView attaches the view itself.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.refunded_payment_itemview, parent, false);
        ViewHolder viewHolder = new ViewHolder(layoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        try
        {
            if (refundedPaymentModelList.get(position).getOrderPaymentBill() != null)
            {
                // The amount is rounded to two decimals, so 7.5 shows "Amount : £7.50"; a null
                // amount shows "Amount : £0.00" instead.
                holder.amountTv.setText(String.format("Amount : £%.2f", refundedPaymentModelList.get(position).getOrderPaymentBill()));
            }
            else
            {
                holder.amountTv.setText(String.format("Amount : £%.2f", 0.0));
            }
            if(refundedPaymentModelList.get(position).getOrderId() != null)
            {
                // The order id is appended as it is, and a null id shows "N/A".
                holder.orderIdTv.setText("OrderId : " + refundedPaymentModelList.get(position).getOrderId());
            }
            else
            {
                holder.orderIdTv.setText("OrderId : N/A");
            }
        }
        catch (Exception e)
        {
            // Any exception is only printed, so a failing row keeps text from the holder's
            // previous item.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount()
    {
        return refundedPaymentModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView amountTv;
        TextView orderIdTv;

        public ViewHolder(@NonNull View v)
        {
            super(v);
            amountTv = v.findViewById(R.id.idRefundedPaymentItemAmount);
            orderIdTv = v.findViewById(R.id.idRefundedPaymentItemOrderId);
        }
    }
}
