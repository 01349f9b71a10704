/*
 * Shows postcode delivery rules as list rows, each with a prefix, a suffix and a charge, and
 * passes edit and delete requests back through IOnEditPostcodeListener. onCreateViewHolder
 * inflates one row and its ViewHolder finds the row's views once. onBindViewHolder then fills
 * those views from the model at the given position and wires the click handlers. A tap on the row
 * and a tap on the edit icon both reach onEditPostcode, while the delete icon reaches
 * deletePostcode. The listener's owner decides what happens to the list and must notify the
 * adapter after changing it.
 */
package com.pritano.business.adaptors.order;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.model.PostcodeRadiusModels.PostcodeModel;

import java.util.List;

public class OrderPostcodeAdapter extends RecyclerView.Adapter<OrderPostcodeAdapter.ViewHolder> {

    /**
     * This is the caller's own list reference, not a copy. getItemCount and binding read whatever
     * the caller puts in it.
     */
    private List<PostcodeModel> data;
    private IOnEditPostcodeListener iOnEditPostcodeListener;
    private Context context;

    public OrderPostcodeAdapter(Context context, List<PostcodeModel> postcodeList,
                                IOnEditPostcodeListener iOnEditPostcodeListener) {

        this.context = context;
        // The list is stored as given, so a null list here makes getItemCount throw.
        data = postcodeList;
        this.iOnEditPostcodeListener = iOnEditPostcodeListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutView =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.postcode_itemview, parent, false);
        return new ViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Any exception while binding, such as a null model at this position, is logged through
        // Log.wtf. The row then keeps whatever text and handlers its recycled views last held.
        try {
            final PostcodeModel model = data.get(position);

            // Null, blank and the literal text "null" all count as missing and show "---". Any
            // other value shows trimmed, so " AB1 " becomes "AB1".
            if (model.getPostcodePrefix() != null &&
                    !model.getPostcodePrefix().trim().isEmpty() &&
                    !model.getPostcodePrefix().trim().equals("null")) {
                holder.prefixTextView.setText(model.getPostcodePrefix().trim());
            } else {
                holder.prefixTextView.setText("---");
            }

            // The suffix follows the same rule as the prefix, checked on its own, so one side can
            // show "---" while the other shows a value.
            if (model.getPostcodeSuffix() != null &&
                    !model.getPostcodeSuffix().trim().isEmpty() &&
                    !model.getPostcodeSuffix().trim().equals("null")) {
                holder.suffixTextView.setText(model.getPostcodeSuffix().trim());
            } else {
                holder.suffixTextView.setText("---");
            }

            // Charges show a pound sign and two decimals, so 2.5 becomes "£2.50". A null charge
            // shows "£0.00".
            if (model.getDeliveryCharges() != null) {
                holder.chargesTextView.setText(String.format("\u00A3%.2f", model.getDeliveryCharges()));
            } else {
                holder.chargesTextView.setText(String.format("\u00A3%.2f", 0.00));
            }

            // The listener gets the position and model captured when this row was bound. They are
            // not read again at the time of the tap.
            holder.postcodeDataLayout.setOnClickListener(v -> {
                iOnEditPostcodeListener.onEditPostcode(position, model);
            });

            // The edit icon replays a tap on the data row, so editing has a single path to the
            // listener.
            holder.editButton.setOnClickListener(v -> {
                holder.postcodeDataLayout.performClick();
            });

            // Only the position is reported. Removing the item and notifying the adapter are left
            // to the listener.
            holder.deleteButton.setOnClickListener(v -> {
                iOnEditPostcodeListener.deletePostcode(position);
            });

        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf(OrderPostcodeAdapter.class.getSimpleName() + " -> onBindViewHolder -> ExceptionMessage -> ", e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Finds each view once when the row is created, so rebinding a recycled row does no view
     * lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView
                prefixTextView,
                suffixTextView,
                chargesTextView;

        private ImageView
                editButton,
                deleteButton;

        private LinearLayout
                postcodeDataLayout;


        public ViewHolder(View v) {
            super(v);

            prefixTextView = v.findViewById(R.id.idPostcodeItemPrefixTV);
            suffixTextView = v.findViewById(R.id.idPostcodeItemSuffixTV);
            chargesTextView = v.findViewById(R.id.idPostcodeItemChargesTV);

            editButton = v.findViewById(R.id.idPostcodeItemEditBtn);
            deleteButton = v.findViewById(R.id.idPostcodeItemDeleteBtn);
            postcodeDataLayout = v.findViewById(R.id.idPostcodeItemPostcodeDataLayout);
        }
    }

    /**
     * Implemented by the screen that owns the list. onEditPostcode receives the model as it was
     * bound, while deletePostcode receives only the position.
     */
    public interface IOnEditPostcodeListener {
        void onEditPostcode(int position, PostcodeModel model);
        void deletePostcode(int position);
    }

}
