/*
 * Shows a list of unit names in a RecyclerView and reports the name the user taps. Each row binds
 * one string and a click listener that passes that string to the listener given at construction.
 * The adapter only reads the list; it never changes it.
 */
package com.pritano.business.adaptors.StockManagement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;

import java.util.List;

public class UnitAdapter extends RecyclerView.Adapter<UnitAdapter.ViewHolder> {
    private Context context;

    private List<String> data;

    /**
     * Receives the tapped unit; it must be non-null, or a tap throws inside the click handler.
     */
    private OnUnitSelectListener onUnitSelectListener;

    public UnitAdapter(List<String> data, Context context, OnUnitSelectListener onUnitSelectListener) {
        this.data = data;
        this.context = context;
        this.onUnitSelectListener = onUnitSelectListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView unitTv;

        public ViewHolder(View itemView) {
            super(itemView);
            this.unitTv = (TextView) itemView.findViewById(R.id.idsearchTextView);
        }
    }

    /**
     * The single callback for a chosen unit, given the row's string as shown.
     */
    public interface OnUnitSelectListener {
        void onUnitSelect(String item);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View layoutView = LayoutInflater.from(context).inflate(R.layout.search_text_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(layoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // An exception while binding is only printed, so the row may show no text and have no
        // listener.
        try {
            holder.unitTv.setText(data.get(position));

            /*
             * Click listeners
             * */

            holder.unitTv.setOnClickListener(v -> {
                // Reads the list at click time using the position captured when bound, so a list
                // changed without a rebind can report another item or throw.
                onUnitSelectListener.onUnitSelect(data.get(position));

            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
