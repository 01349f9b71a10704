/*
 * Shows a full-screen popup window with a message, an optional image and up to two optional
 * buttons. Button clicks are reported to an ICustomPopupListener together with the tag and
 * redirect flag given at construction. The constructor hides the image and both buttons. Each
 * setter reveals its own element, so callers build the popup by calling the setters they need and
 * then show(view) to centre it over the given view's window.
 */
package com.pritano.business.view.custom;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pritano.business.Enums.Enums;
import com.pritano.business.R;
import com.pritano.business.interfaces.ICustomPopupListener;

public class CustomPopUp extends PopupWindow implements View.OnClickListener {

    Context m_context;
    private TextView popupMessage;
    private ImageView popupImage;
    private Button positiveButton;
    private Button NegativeButton;
    /**
     * Tag and isRedirect are never read here except to be handed back unchanged in both listener
     * callbacks, so the listener can tell which popup and flow the click came from.
     */
    private Enums.AccountTransactionOptions Tag;
    private Boolean isRedirect;

    private ICustomPopupListener listener;

    public CustomPopUp(Context c, Enums.AccountTransactionOptions tag, Boolean isRedirect, ICustomPopupListener listener) {
        super(c);

        m_context = c;

        Tag = tag;

        this.listener = listener;

        this.isRedirect = isRedirect;

        LayoutInflater inflater = LayoutInflater.from(c);
        // Inflated with no parent because a PopupWindow hosts its own content view. Width and
        // height then fill the window.
        setContentView(inflater.inflate(R.layout.custom_popup_layout, null));
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);

        popupMessage = (TextView) getContentView().findViewById(R.id.idCustomPopUpText);
        popupImage = (ImageView) getContentView().findViewById(R.id.idCustomPopUpImage);
        positiveButton = (Button) getContentView().findViewById(R.id.idCustomPopUpButtonPositive);
        NegativeButton = (Button) getContentView().findViewById(R.id.idCustomPopUpButtonNegative);

        // All three elements start hidden, so a popup with no setter calls shows only the message
        // text.
        popupImage.setVisibility(View.GONE);
        positiveButton.setVisibility(View.GONE);
        NegativeButton.setVisibility(View.GONE);

        positiveButton.setOnClickListener(this);
        NegativeButton.setOnClickListener(this);
    }

    /**
     * Centres the popup with zero offset. The view only supplies the window token to attach to.
     */
    public void show(View view) {
        this.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    public void setImage(int image) {
        popupImage.setVisibility(View.VISIBLE);
        popupImage.setImageResource(image);
    }

    public void setPopupMessage(String message) {
        popupMessage.setText(message);
    }

    /**
     * Makes the positive button visible on first call. Calling it again just replaces the text and
     * background.
     */
    public void setPositiveButton(String buttonMessage, int buttonBackground) {
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setText(buttonMessage);
        positiveButton.setBackgroundResource(buttonBackground);
    }

    public void setNegativeButton(String buttonMessage, int buttonBackground) {
        NegativeButton.setVisibility(View.VISIBLE);
        NegativeButton.setText(buttonMessage);
        NegativeButton.setBackgroundResource(buttonBackground);
    }

    @Override
    public void onClick(View view) {
        // Both buttons share this handler. The popup does not dismiss itself here, so closing it
        // is up to the listener.
        switch (view.getId()) {
            case R.id.idCustomPopUpButtonNegative:
                listener.negativeButtonClicked(Tag, isRedirect);
                break;
            case R.id.idCustomPopUpButtonPositive:
                listener.positiveButtonClicked(Tag, isRedirect);
                break;
        }
    }
}
