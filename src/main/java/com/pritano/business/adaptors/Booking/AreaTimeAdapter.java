package com.pritano.business.adaptors.Booking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.interfaces.BookingAreaListener;

import java.util.List;

/**
 * One list for the booking screens' three pickers: guest counts, areas or time slots, one text
 * row each. A tap hands the row's text and the adapter's tag ("Guest", "Area" or "Time") to the
 * screen, which must implement BookingAreaListener, and the screen fills the matching field.
 */
public class AreaTimeAdapter extends RecyclerView.Adapter<AreaTimeAdapter.ViewHolder> {

    private Context context;
    private List<String> data;
    private String tag;
    private BookingAreaListener listener;

    public AreaTimeAdapter(List<String> data, Context context, String tag) {
        this.context = context;
        this.data = data;
        this.tag = tag;
        this.listener = (BookingAreaListener) context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is the platform's one-line list item (a single TextView).
        View layoutView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new ViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final String item = data.get(position).trim();
        holder.itemTextView.setText(item);
        holder.itemView.setOnClickListener(v -> listener.itemSelected(item, tag));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView itemTextView;

        public ViewHolder(View v) {
            super(v);
            itemTextView = v.findViewById(android.R.id.text1);
        }
    }
}
