/*
 * Lists postcode models as rows that show the postcode, its customer count and a checkbox. Checked
 * postcodes are kept in a set keyed by postcode text, so the checked state survives view
 * recycling. Binding restores each checkbox from that set, and any checkbox change updates the set
 * and is reported with position, postcode and count. When an item-click listener is set, tapping a
 * row flips its checkbox, which runs the checked-change path first, and then reports the postcode
 * and count to the item-click listener.
 */
package com.pritano.business.adaptors.MarketingAutomation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.model.MarketingAutomationModels.MarketingPostcodeModel;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MarketingPostcodeAdapter extends RecyclerView.Adapter<MarketingPostcodeAdapter.ViewHolder> {

    private Context context;
    private List<MarketingPostcodeModel> postCodeDataList;
    private OnItemClickListener itemClickListener;
    private OnCheckedChangeListener checkedChangelistener;
    /**
     * Keyed by postcode text rather than position, so rows with the same postcode share one
     * checked state, and unchecking either one clears both.
     */
    private final Set<String> checkedPostcodes = new HashSet<>();

    public MarketingPostcodeAdapter(Context context, List<MarketingPostcodeModel> dataList) {
        this.context= context;
        this.postCodeDataList = dataList;
    }

    @NonNull
    @Override
    public MarketingPostcodeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.postcode_rv, parent, false);
        MarketingPostcodeAdapter.ViewHolder viewHolder = new MarketingPostcodeAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MarketingPostcodeAdapter.ViewHolder holder, int position) {
        MarketingPostcodeModel postCodeData = postCodeDataList.get(position);
        holder.postCodeTextView.setText(postCodeData.getPostcode());
        // A count of 12 is shown as "(12 customers)".
        holder.customerCountTextView.setText("(" + postCodeData.getCustomerCount() + " customers)");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // setChecked fires the checkbox listener synchronously, so the set and the
                    // checked-change callback are updated before the item click is reported.
                    holder.postCodeCheckbox.setChecked(!holder.postCodeCheckbox.isChecked());
                    itemClickListener.onItemClick(postCodeData.getPostcode(), postCodeData.getCustomerCount());
                }
            }
        });

        // Detaching the listener before restoring the state keeps the previous binding's listener
        // from editing the set or reporting that row's data.
        holder.postCodeCheckbox.setOnCheckedChangeListener(null);
        holder.postCodeCheckbox.setChecked(checkedPostcodes.contains(postCodeData.getPostcode()));

        holder.postCodeCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Adding and removing by postcode keeps the set in line with what the user
                // toggled; removing an absent postcode has no effect.
                if (b) {
                    checkedPostcodes.add(postCodeData.getPostcode());
                } else {
                    checkedPostcodes.remove(postCodeData.getPostcode());
                }
                if (checkedChangelistener != null) {
                    // The position is the one captured at bind time.
                    checkedChangelistener.onCheckboxCheckedChange(position, b, postCodeData.getPostcode(), postCodeData.getCustomerCount());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return postCodeDataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The count text, the postcode text and the checkbox are looked up once per holder and
         * reused on each bind.
         */
        TextView postCodeTextView;
        TextView customerCountTextView;
        CheckBox postCodeCheckbox;

        public ViewHolder(View itemView) {
            super(itemView);
            postCodeTextView = itemView.findViewById(R.id.postCodeTextView);
            customerCountTextView = itemView.findViewById(R.id.customerCountTextView);
            postCodeCheckbox = itemView.findViewById(R.id.idOnPostcodeSelectedCustomers);
        }
    }

    public interface OnItemClickListener {
        /**
         * Called after the row's checkbox has already been flipped.
         */
        void onItemClick(String postcode, int customerCount);
    }

    public interface OnCheckedChangeListener {
        /**
         * Carries the row's new checked state together with the data needed to act on it without
         * looking up the model.
         */
        void onCheckboxCheckedChange(int position, boolean isChecked, String postcode, int customerCount);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        checkedChangelistener = listener;
    }
}
