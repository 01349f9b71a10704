/*
 * Lists preset notes for an order item as tappable rows showing only a title. A tap flips the
 * selected flag on that note's model inside the caller's list and redraws every row, so selected
 * notes get a green border and the rest a gray one. The caller reads the choices back from the
 * same list.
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
import com.pritano.business.model.PhoneOrderNotesMarkerModels.SelectedNotesModel;

import java.util.List;

public class NotesAdapter extends RecyclerView.Adapter<NotesAdapter.ViewHolder> {

    private List<SelectedNotesModel> data;
    private Context context;
    private int itemId;


    public NotesAdapter(Context context, List<SelectedNotesModel> notesList, int itemId) {
        this.context = context;
        this.data = notesList;
        this.itemId = itemId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //inflates the row layout from xml when needed
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = vi.inflate(R.layout.createorder_notes_itemview, parent, false);
        ViewHolder viewHolder = new ViewHolder(rowView);
        return viewHolder;
    }


    //values of each item are filled based on the position.
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // A title that is empty once all spaces are removed shows "N/A"; otherwise the trimmed
        // title is shown.
        holder.title.setText(((data.get(position).getTitle().trim().replace(" ", "").isEmpty()) ? "N/A" : (data.get(position).getTitle().trim())));

        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Changes the model, not the view. The redraw rebinds every row, and each
                    // rebind sets the border from the new flag below.
                    data.get(position).setSelected(!data.get(position).isSelected());
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The border depends only on the model's flag, so a rebind always draws it from the
        // current state.
        if (data.get(position).isSelected()) {
            holder.mainLayout.setBackground(context.getResources().getDrawable(R.drawable.square_border_mild_green));
        } else {
            holder.mainLayout.setBackground(context.getResources().getDrawable(R.drawable.square_border_mild_gray));
        }

    }

    @Override
    public int getItemCount() {
        return (data.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Each position becomes its own view type, so a holder is never reused for a different
        // position.
        return position;
    }

    //class to find id's and initialize views
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mainLayout;
        TextView title;

        public ViewHolder(View v) {
            super(v);
            mainLayout = v.findViewById(R.id.idCreateOrderNotesItemViewMainLayout);
            title = v.findViewById(R.id.idCreateOrderNotesItemViewTitle);

        }
    }
}
