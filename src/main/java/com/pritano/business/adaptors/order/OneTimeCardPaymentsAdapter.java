/*
 * Shows one-time card payment records in a RecyclerView, one row per CardTransfers item.
 * onCreateViewHolder inflates the shared row layout, the ViewHolder looks up its seven TextViews
 * once, and onBindViewHolder reads the owner's list by position to fill them. Each text field
 * falls back to an "N/A" text when its value is null or blank.
 */
package com.pritano.business.adaptors.order;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.OneTimePaymentModels.CardTransfers;

import java.util.ArrayList;

public class OneTimeCardPaymentsAdapter extends RecyclerView.Adapter<OneTimeCardPaymentsAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so clearAdapter empties the caller's own list, and changes
     * the owner makes show up in getItemCount and onBindViewHolder.
     */
    private ArrayList<CardTransfers> data;
    private Context context;

    public OneTimeCardPaymentsAdapter(ArrayList<CardTransfers> data, Context context) {
        this.data = data;
        this.context = context;
    }

    public void clearAdapter() {
        data.clear();
    }

    /**
     * Caches the row's TextViews so that binding only sets text. Each id must exist in the
     * inflated layout; otherwise findViewById returns null and binding ends in the outer catch.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView notesTV;
        TextView orderIdTV;
        TextView customerNameTV;
        TextView amountTV;
        TextView orderPlaceTimeTV;
        TextView emailAndPhoneTV;
        TextView paymentStatusTV;

        public ViewHolder(View v) {
            super(v);
            notesTV = v.findViewById(R.id.idOneTimePaymentItemNotesTV);
            orderIdTV = v.findViewById(R.id.idOneTimePaymentItemOrderId);
            customerNameTV = v.findViewById(R.id.idOneTimePaymentItemCustomerName);
            amountTV = v.findViewById(R.id.idOneTimePaymentItemAmount);
            orderPlaceTimeTV = v.findViewById(R.id.idOneTimePaymentItemDateTime);
            emailAndPhoneTV = v.findViewById(R.id.idOneTimePaymentItemEmailAndPhone);
            paymentStatusTV = v.findViewById(R.id.idOneTimePaymentItemPaymentStatus);
        }
    }

    @NonNull
    @Override
    public OneTimeCardPaymentsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.onetimepayments_cardorpaypalorder, parent, false);
        OneTimeCardPaymentsAdapter.ViewHolder viewHolder = new OneTimeCardPaymentsAdapter.ViewHolder(layoutView);
        context = parent.getContext();
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull OneTimeCardPaymentsAdapter.ViewHolder holder, int position) {
        // Any exception during binding is logged and swallowed, so one bad item does not crash the
        // list. Views set before the failure show the new item, and the rest keep whatever text
        // the recycled holder last showed.
        try {
            CardTransfers model = data.get(position);

            if (model.getNotes() != null && !model.getNotes().trim().isEmpty()) {
                String paymentDetails = "Payment Details: " + (model.getNotes().trim());
                holder.notesTV.setText(paymentDetails);
            } else {
                holder.notesTV.setText("Payment Details: N/A");
            }

            holder.orderIdTV.setText("Order# " + model.getOrderId());

            // A separate try stops a date-formatting failure from skipping the name, contact,
            // amount and status fields below. Every 'T' in the time is replaced by a space before
            // Helper.formatDateForBooking sees it.
            try {
                if (model.getOrderPlaceTime() != null && !model.getOrderPlaceTime().trim().isEmpty()) {
                    holder.orderPlaceTimeTV.setText("Place time: " + Helper.formatDateForBooking(model.getOrderPlaceTime().replace("T", " ")));
                } else {
                    holder.orderPlaceTimeTV.setText("Order place time N/A");
                }
            } catch (Exception e) {
                e.printStackTrace();
                holder.orderPlaceTimeTV.setText("Order place time N/A");
            }


            String customerName = "Name N/A";
            // Only the first name decides whether a name is shown. A null last name becomes empty
            // and the first name is not trimmed, so first name "Sam" with no last name gives "Sam
            // " with a trailing space.
            if (model.getCustomerFirstName() != null && !model.getCustomerFirstName().trim().isEmpty()) {
                String customerFName = model.getCustomerFirstName();
                String customerLName = model.getCustomerLastName();

                if (customerLName == null) {
                    customerLName = "";
                }

                customerName = customerFName + " " + customerLName;
            }

            holder.customerNameTV.setText(customerName);

            // Both a trimmed email E and a phone P give "E - P", and either one alone gives just
            // that value. With neither, the string stays empty and "Contact N/A" is shown.
            String contact = "";
            if (model.getCustomerEmail() != null && !model.getCustomerEmail().trim().isEmpty()) {
                String customerEmail = model.getCustomerEmail().trim();

                contact += customerEmail;
            }

            if (model.getCustomerMobile() != null && !model.getCustomerMobile().trim().isEmpty()) {
                String customerPhone = model.getCustomerMobile().trim();

                if (!contact.trim().isEmpty()) {
                    contact += " - " + customerPhone;
                } else {
                    contact += customerPhone;
                }
            }

            if (!contact.trim().isEmpty()) {
                holder.emailAndPhoneTV.setText(contact.trim());
            } else {
                holder.emailAndPhoneTV.setText("Contact N/A");
            }

            // Rounds to two decimals using the device's default locale, so a bill of 12.5 shows
            // "£12.50".
            holder.amountTV.setText("£" + String.format("%.2f", model.getOrderPaymentBill()));

            if (model.getOrderPaymentStatus() != null && !model.getOrderPaymentStatus().trim().isEmpty()) {
                holder.paymentStatusTV.setText("Payment status: " + model.getOrderPaymentStatus().trim());
            } else {
                holder.paymentStatusTV.setText("Payment status: N/A");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("OneTimeCardPaymentsAdapter -> onBindViewHolder -> ExceptionMessage -> ", e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        // Size of RecyclerView.
        return data.size();
    }
}
