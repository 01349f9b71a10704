/*
 * Shows customer search results as one multi-line text per row and passes the tapped customer to
 * IPhoneOrderSearchInterface.getCustomerSearchResult. Each row's text has the name, email and
 * phone on three lines. Any of the three that is missing gets a "not available" line instead.
 */
package com.pritano.business.adaptors.PhoneOrder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.interfaces.IPhoneOrderSearchInterface;
import com.pritano.business.model.Customer.CustomerSearchModel;

import java.util.ArrayList;

public class PhoneOrderLandingSearchAdapter extends RecyclerView.Adapter<PhoneOrderLandingSearchAdapter.ViewHolder> {

    private ArrayList<CustomerSearchModel> data;
    private IPhoneOrderSearchInterface customerSearchInterface;
    private Context context;

    public PhoneOrderLandingSearchAdapter(Context context, ArrayList<CustomerSearchModel> data, IPhoneOrderSearchInterface customerSearchInterface) {

        this.data = data;
        this.context = context;
        this.customerSearchInterface = customerSearchInterface;
    }

    /**
     * Empties the list passed in, in place, then refreshes.
     */
    public void clearAdapter() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View layoutView = LayoutInflater.from(context).inflate(R.layout.search_text_layout, parent, false);
        return new ViewHolder(layoutView);
    }

    //values of each item are filled based on the position.
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        String result = "";
        String email = "";
        String phone = "";

        // The name is built only when a first name exists; a missing last name leaves a trailing
        // space, as in "Ann ".
        if (data.get(position).getCustomerFirstName() != null) {
            String firstName = data.get(position).getCustomerFirstName();
            String lastName = data.get(position).getCustomerLastName();
            result = firstName + " " + (lastName != null ? lastName : "");
        }
        email = data.get(position).getCustomerEmail();
        phone = data.get(position).getCustomerMobile();

        // Emptiness is checked on trimmed values, but the shown name, email and phone keep their
        // own spaces. For example, first name "Ann", no last name, no email and phone "0123" give
        // "Ann \nEmail not available\n0123".
        String searchText = (result.trim().isEmpty() ? "Name not available \n" : (result + "\n")) +
                (email != null && !email.trim().isEmpty() ? (email) : "Email not available") + "\n" +
                (phone != null && !phone.trim().isEmpty() ? (phone) : "Phone No. not available");

        viewHolder.searchResult.setText(searchText);

        // The click is set on the text view and passes the model at the position captured at bind
        // time.
        viewHolder.searchResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customerSearchInterface.getCustomerSearchResult(data.get(position));
            }
        });

    }

    @Override
    public int getItemCount() { // the recyclerView decides how many items to list
        return data.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView searchResult;

        public ViewHolder(View itemView) {
            super(itemView);
            searchResult = itemView.findViewById(R.id.idsearchTextView);
        }
    }
}
