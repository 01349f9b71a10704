package com.pritano.business.view.MarketingAutomation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks for confirmation before a marketing campaign is created and sent, naming how many
 * customers it will reach. "Send" runs onConfirm (the campaign request); "Cancel" only closes
 * the dialog.
 */
public class MarketingAutomationConfirmDialog extends AlertDialog {

    public MarketingAutomationConfirmDialog(Context context, int customerCount, final Runnable onConfirm) {
        super(context);
        setTitle("Confirm campaign");
        setMessage("This campaign will be sent to " + customerCount
                + (customerCount == 1 ? " customer" : " customers") + ". Do you want to continue?");
        setCancelable(true);
        setButton(DialogInterface.BUTTON_POSITIVE, "Send", (dialog, which) -> {
            dialog.dismiss();
            onConfirm.run();
        });
        setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", (dialog, which) -> dialog.dismiss());
    }
}
