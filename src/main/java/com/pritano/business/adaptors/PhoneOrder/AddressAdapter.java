/*
 * Shows a list of address models as tappable text rows and reports the tapped one to the caller.
 * The constructor keeps the caller's list and an AddressInterface callback. onCreateViewHolder
 * inflates one search_text_layout row for each holder. onBindViewHolder writes the address text
 * and sets a click listener. That listener first hands the model at the bound position to the
 * callback, then copies its address into newAdd. The row count is read from the caller's list on
 * every call, so it follows that list's current size.
 */
package com.pritano.business.adaptors.PhoneOrder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.model.AddressModel;

import java.util.ArrayList;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {

    private ArrayList<AddressModel> data;
    private Context context;
    /**
     * Address text of the most recently tapped row; it starts empty, and in this class only the
     * click listener writes it, after the callback has returned.
     */
    String newAdd="";
    private AddressInterface addressInterface;

    public interface AddressInterface{
        void getAddress(AddressModel addressModel);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView address;

        public ViewHolder(View itemView) {
            super(itemView);

            this.address = (TextView) itemView.findViewById(R.id.idsearchTextView);

        }
    }

    public AddressAdapter(Context context, ArrayList<AddressModel> data,AddressInterface addressInterface) {
        this.data = data;
        this.context = context;
        this.addressInterface = addressInterface;
    }

    @Override
    public AddressAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View layoutView = LayoutInflater.from(context).inflate(R.layout.search_text_layout, viewGroup, false);
        AddressAdapter.ViewHolder viewHolder = new AddressAdapter.ViewHolder(layoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AddressAdapter.ViewHolder viewHolder, final int position) {

        viewHolder.address.setText(data.get(position).getAddress());

        viewHolder.address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressInterface.getAddress(data.get(position));
                newAdd= data.get(position).getAddress();
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

}
