package com.pritano.business.view.Customer;

import android.app.Activity;

import com.pritano.business.R;

/** The custom keypad (custom_keypad.xml) that the wallet's and the gift card's amount screens show. */
public final class CustomKeypad {

    private CustomKeypad() {
    }

    /** Types the amount on the screen's keypad and presses its Add or Deduct key, as a user does. */
    public static void enter(Activity screen, String amount) {
        for (char key : amount.toCharArray()) {
            int id = key == '.' ? R.id.idCustomKeyboardBtnDot
                    : screen.getResources().getIdentifier("idCustomKeyboardBtn" + key, "id", screen.getPackageName());
            screen.findViewById(id).performClick();
        }
        screen.findViewById(R.id.idCustomKeyboardBtnCollectPoints).performClick();
    }
}
