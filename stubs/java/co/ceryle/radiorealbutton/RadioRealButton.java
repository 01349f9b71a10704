/*
 * Stand-in for co.ceryle.radiorealbutton.RadioRealButton of RadioRealButton (not served): one
 * button of a RadioRealButtonGroup, a clickable text view (its text is android:text). A click
 * reaches the group, which marks it as the chosen one; the chosen button is drawn selected
 * (filled background, white text).
 */
package co.ceryle.radiorealbutton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class RadioRealButton extends AppCompatTextView {

    private static final int SELECTED_COLOR = Color.rgb(0x1E, 0x88, 0xE5);

    public RadioRealButton(Context context) {
        this(context, null);
    }

    public RadioRealButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setFocusable(true);
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        showSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        showSelected(selected);
    }

    private void showSelected(boolean selected) {
        setBackgroundColor(selected ? SELECTED_COLOR : Color.TRANSPARENT);
        setTextColor(selected ? Color.WHITE : SELECTED_COLOR);
    }
}
