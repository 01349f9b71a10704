/*
 * Full-screen message popup that shows itself as soon as it is constructed. The constructor
 * inflates msg_popup, sizes the window to match its parent, displays it centred, and then fills
 * the title and message text views. The button dismisses the window.
 */
package com.pritano.business.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritano.business.R;

public class MsgPopup extends PopupWindow {
    TextView msg, title, submitBtn;
    Context context;

    public MsgPopup(final Context context, String msgTitle, String message) {
        super(context);
        this.context = context;
        View customview = LayoutInflater.from(context).inflate(R.layout.msg_popup, null, false);
        setContentView(customview);
        setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        // Touches outside the window do not dismiss it, so the button is the exit path.
        setOutsideTouchable(false);
        View contentView = getContentView();

        // The window is shown before the text views are looked up, so the texts are set on a popup
        // that is already visible.
        showAtLocation(contentView, Gravity.CENTER, 0, 0);

        //initialize the elements of our window, install the handler
        title = (TextView) contentView.findViewById(R.id.idMsgPopupTitle);
        msg = (TextView) contentView.findViewById(R.id.idMsgPopupText);
        submitBtn = (TextView) contentView.findViewById(R.id.idMsgPopupBtn);

        title.setText(msgTitle);
        msg.setText(message);

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }


}
