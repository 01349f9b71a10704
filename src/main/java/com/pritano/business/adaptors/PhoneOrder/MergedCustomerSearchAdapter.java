/*
 * Lists customer search results as rows of name, email and phone, and hands the tapped customer
 * model to IMergedCustomerSearchItemListener. Each value is trimmed for display, and a blank or
 * missing field is replaced with "not available" text.
 */
package com.pritano.business.adaptors.PhoneOrder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.model.Customer.CustomerSearchModel;

import java.util.ArrayList;
import java.util.List;

public class MergedCustomerSearchAdapter extends RecyclerView.Adapter<MergedCustomerSearchAdapter.ViewHolder> {

    private List<CustomerSearchModel> data = new ArrayList<>();
    private Context context;
    private IMergedCustomerSearchItemListener iMergedCustomerSearchItemListener;

    public interface IMergedCustomerSearchItemListener {
        void onMergedCustomerItemClicked(CustomerSearchModel customer);
    }

    public MergedCustomerSearchAdapter(Context context, ArrayList<CustomerSearchModel> data, IMergedCustomerSearchItemListener iMergedCustomerSearchItemListener) {
        this.context = context;
        this.data = data;
        this.iMergedCustomerSearchItemListener = iMergedCustomerSearchItemListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.merged_customer_search_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Empties the list the caller passed in, in place rather than a copy, then refreshes all rows.
     */
    public void clearAdapter() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Any exception during binding is caught and printed, and the row's views keep whatever
        // text they already had.
        try {
            String result = "";
            String email = "";
            String phone = "";

            // The name is built only when a first name exists, so a last name alone leaves result
            // empty. A null last name adds nothing: "Ann" with no surname gives "Ann ", which is
            // trimmed to "Ann" for display.
            if (data.get(position).getCustomerFirstName() != null) {
                String firstName = data.get(position).getCustomerFirstName();
                String lastName = data.get(position).getCustomerLastName();
                result = firstName + " " + (lastName != null ? lastName : "");
            }
            email = data.get(position).getCustomerEmail();
            phone = data.get(position).getCustomerMobile();

            // A name that is blank after trimming shows "Name not available".
            holder.nameTv.setText(!result.trim().isEmpty() ? result.trim() : "Name not available");

            if (email != null && !email.trim().isEmpty()) {
                holder.emailTv.setText(email.trim());
            } else {
                holder.emailTv.setText("Email not available");
            }

            if (phone != null && !phone.trim().isEmpty()) {
                holder.phoneTv.setText(phone.trim());
            } else {
                holder.phoneTv.setText("Phone No. not available");
            }

            // The listener gets the model at the position captured at bind time.
            holder.mainLayout.setOnClickListener(v -> {
                iMergedCustomerSearchItemListener.onMergedCustomerItemClicked(data.get(position));
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds the row's clickable layout and its three text views from merged_customer_search_item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout mainLayout;
        private TextView nameTv, emailTv, phoneTv;

        public ViewHolder(View itemView) {
            super(itemView);

            mainLayout = itemView.findViewById(R.id.idMergedCustomerSearchItemMainLayout);
            nameTv = itemView.findViewById(R.id.idMergedCustomerSearchItemNameTv);
            emailTv = itemView.findViewById(R.id.idMergedCustomerSearchItemEmailTv);
            phoneTv = itemView.findViewById(R.id.idMergedCustomerSearchItemPhoneTv);

        }
    }
}
