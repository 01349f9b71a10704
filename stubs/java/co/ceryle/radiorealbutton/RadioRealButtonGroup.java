/*
 * Stand-in for co.ceryle.radiorealbutton.RadioRealButtonGroup of RadioRealButton (not served): a
 * row (LinearLayout) of RadioRealButton children, one of them chosen. Clicking a button (also by
 * performClick) chooses it and reports the button and its position among the group's buttons to
 * the OnClickedButtonListener. None is chosen until one is clicked.
 */
package co.ceryle.radiorealbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RadioRealButtonGroup extends LinearLayout {

    public interface OnClickedButtonListener {
        void onClickedButton(RadioRealButton button, int position);
    }

    private final List<RadioRealButton> buttons = new ArrayList<>();
    private OnClickedButtonListener onClickedButtonListener;
    /* The chosen button's position; -1 while none is. */
    private int position = -1;

    public RadioRealButtonGroup(Context context) {
        this(context, null);
    }

    public RadioRealButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof RadioRealButton) {
            RadioRealButton button = (RadioRealButton) child;
            buttons.add(button);
            button.setOnClickListener(v -> choose(button));
            button.setSelected(buttons.indexOf(button) == position);
        }
    }

    public void setOnClickedButtonListener(OnClickedButtonListener onClickedButtonListener) {
        this.onClickedButtonListener = onClickedButtonListener;
    }

    private void choose(RadioRealButton button) {
        position = buttons.indexOf(button);
        for (RadioRealButton each : buttons) {
            each.setSelected(each == button);
        }
        if (onClickedButtonListener != null) {
            onClickedButtonListener.onClickedButton(button, position);
        }
    }
}
