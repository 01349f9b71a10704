/*
 * Binds option strings into rows built from one layout that has two modes, chosen by the type
 * given to the constructor. With type 1, each string is parsed as a color that tints a circle, and
 * tapping the circle reports the color's integer value as a decimal string. With any other type,
 * the circle is hidden and each row shows the string as a label with a checkbox. That checkbox
 * starts from the matching entry in isBtnChecked; tapping the row flips it and reports the label,
 * and checkbox changes are forwarded with their position. The click listener comes from the
 * constructor, and the checked-change listener comes from a setter.
 */
package com.pritano.business.adaptors.MarketingAutomation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;

import java.util.ArrayList;

public class EditOptionsAdapter extends RecyclerView.Adapter<EditOptionsAdapter.ViewHolder> {


    private Context context;
    private ArrayList<String> options;
    private int type;
    /**
     * Read by position in the non-color mode, so it needs at least as many entries as options; the
     * shown code never writes to it.
     */
    private ArrayList<Boolean> isBtnChecked;
    private OnColorItemClickListener clickListener;
    private OnCheckedChangeListener checkedChangelistener;

    public EditOptionsAdapter(ArrayList<String> options, OnColorItemClickListener clickListener,
                              int type, ArrayList<Boolean> isChecked) {
        this.options = options;
        this.clickListener = clickListener;
        this.type = type;
        this.isBtnChecked = isChecked;
    }

    @Override
    public EditOptionsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.color_option_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // type 1 shows color circles, any other type shows toggle buttons
        if (type == 1) {
            Log.wtf("passed type ------>>", "" + type);
            Log.wtf("colors.getPos ------>>", "" + options.get(position));
            // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException
            // for a string it cannot parse, so every option must be a valid color in this mode.
            ColorStateList colorStateList = ColorStateList.valueOf(Color.parseColor(options.get(position)));
            holder.editOption.setBackgroundTintList(colorStateList);
            holder.editOption.setOnClickListener(view -> {
                if (clickListener != null) {
                    // The listener gets the signed ARGB int as text: "#FF0000" parses to
                    // 0xFFFF0000, which is sent as "-65536".
                    clickListener.onColorItemClick(Integer.toString(Color.parseColor(options.get(position))));
                }
            });
        } else {
            Log.wtf("passed type ------>>", "" + type);
            Log.wtf("array ------>>", "" + options.get(position));
            holder.circleRl.setVisibility(View.GONE);
            holder.btnRl.setVisibility(View.VISIBLE);
            // The previous binding's listener is detached first, so restoring the stored state
            // does not report a change for a stale position.
            holder.closeCB.setOnCheckedChangeListener(null);
            holder.closeCB.setChecked(isBtnChecked.get(position));
            holder.addBtnTv.setText(options.get(position));
            holder.btnRl.setOnClickListener(view -> {
                if (clickListener != null) {
                    // Flipping the box runs the checked-change listener below synchronously, so a
                    // tap reports the checked change before the click.
                    holder.closeCB.setChecked(!holder.closeCB.isChecked());
                    clickListener.onColorItemClick(options.get(position));
                }
            });
            holder.closeCB.setOnCheckedChangeListener((compoundButton, b) -> {
                if (checkedChangelistener != null) {
                    // Uses the position captured at bind time, which also indexes isBtnChecked.
                    checkedChangelistener.onCheckboxCheckedChange(position, b);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * editOption is the tinted circle used in color mode; circleRl and btnRl are the
         * containers that are hidden or shown in the other mode.
         */
        RelativeLayout editOption, circleRl, btnRl;
        TextView addBtnTv;
        CheckBox closeCB;

        ViewHolder(View itemView) {
            super(itemView);
            editOption = itemView.findViewById(R.id.colorOption);
            circleRl = itemView.findViewById(R.id.circleRl);
            btnRl = itemView.findViewById(R.id.btnRl);
            addBtnTv = itemView.findViewById(R.id.addBtnTv);
            closeCB = itemView.findViewById(R.id.closeCB);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        checkedChangelistener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckboxCheckedChange(int position, boolean isChecked);
    }

    public interface OnColorItemClickListener {
        /**
         * Gets either a color value as decimal text or an option label, depending on the mode.
         */
        void onColorItemClick(String colors);
    }
}
