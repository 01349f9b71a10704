/*
 * Shows a list of duration strings as rows, each with a label and a radio button, and keeps at
 * most one row selected through the single index selectedPos. When an item-click listener is set,
 * tapping a row toggles that index, redraws the whole list so every radio button is rebound from
 * it, and then reports the bound position. Separately, each change to a row's radio button is
 * forwarded with its position, checked state and duration text. Both listeners are optional and
 * are set after construction.
 */
package com.pritano.business.adaptors.MarketingAutomation;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;

import java.util.List;

public class DurationSelectionAdapter extends RecyclerView.Adapter<DurationSelectionAdapter.ViewHolder> {

    private Context context;
    private List<String> durationList;
    private OnItemClickListener itemClickListener;
    private OnCheckedChangeListener checkedChangelistener;
    /**
     * -1 means no row is selected; binding reads only this value to decide which radio button is
     * checked.
     */
    private int selectedPos = -1;

    public DurationSelectionAdapter(Context context, List<String> dataList) {
        this.durationList = dataList;
        this.context = context;
    }

    @Override
    public DurationSelectionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.duration_rv, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final String duration = durationList.get(position);
        Log.wtf("Adaper", "onBindViewHolder Called");
        holder.durationTextView.setText(duration);
        // Recycled holders keep their old state, so the checked state is reset on every bind: with
        // selectedPos 2, only row 2 is checked.
        holder.durationRadioBtn.setChecked(position == selectedPos);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection only changes when an item-click listener is registered; without one, a
                // tap does nothing.
                if (itemClickListener != null) {

                    // Clicking the selected item again clears the selection
                    if (holder.getAdapterPosition() == selectedPos) {
                        // The current adapter position is compared: with selectedPos 3, tapping
                        // row 3 gives -1, and tapping row 1 gives 1.
                        selectedPos = -1;
                    } else {
                        selectedPos = holder.getAdapterPosition();
                    }
                    // A full refresh is needed so the previously selected row is rebound and its
                    // radio button is unchecked.
                    notifyDataSetChanged();
                    // Reports the position captured at bind time, not the adapter position used
                    // for the selection above.
                    itemClickListener.onItemClick(position);
                }
            }
        });

        holder.durationRadioBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (checkedChangelistener != null) {
                    checkedChangelistener.onCheckboxCheckedChange(position, b, duration);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return durationList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        checkedChangelistener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView durationTextView;
        RadioButton durationRadioBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            durationTextView = itemView.findViewById(R.id.durationTextView);
            durationRadioBtn = itemView.findViewById(R.id.durationRadioBtn);
        }
    }

    /**
     * Each position becomes its own view type, so a holder is only reused for the position it was
     * created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public interface OnItemClickListener {
        /**
         * Receives the bound position of a tapped row after the selection has been updated.
         */
        void onItemClick(int position);
    }

    public interface OnCheckedChangeListener {
        /**
         * Receives the row position, the new checked state and that row's duration text.
         */
        void onCheckboxCheckedChange(int position, boolean isChecked, String duration);
    }

}
