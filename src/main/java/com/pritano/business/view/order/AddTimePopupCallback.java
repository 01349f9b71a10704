/*
 * Handles the server's reply to a request sent from the order screen's add-time popup. It parses
 * the JSON reply and shows either the server's message or a generic error as a toast. On a 200
 * status it also resets the minutes field to 5 and refreshes the order list. Every outcome hides
 * the progress bar, re-enables the add button and dismisses the popup.
 */
package com.pritano.business.view.order;

import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.pritano.business.helper.Helper;
import com.pritano.business.networkmanager.NetworkCallback;

import org.json.JSONException;
import org.json.JSONObject;

class AddTimePopupCallback implements NetworkCallback {

    final ProgressBar progressBar;
    final TextView addBtn;
    final TextView minutes;
    final PopupWindow filterPopup;
    final Order order;

    /**
     * minutes is the popup's input field, kept here so that a successful request can put it back
     * to its starting value.
     */
    AddTimePopupCallback(Order order, ProgressBar progressBar, TextView addBtn, TextView minutes, PopupWindow filterPopup){
        this.order = order;
        this.progressBar = progressBar;
        this.addBtn = addBtn;
        this.minutes = minutes;
        this.filterPopup = filterPopup;
    }

    @Override
    public void onSuccess(String result) {
        Helper.appendLogText("Order - showAddTimePopup() - onSuccess()");
        // The spinner is hidden before parsing, so it also disappears when the JSON turns out to
        // be bad.
        progressBar.setVisibility(View.GONE);
        try {

            JSONObject obj = new JSONObject(result);
            JSONObject info_obj = obj.getJSONObject("Info");
            Log.wtf("order", result);
            // Status is read from the Info object; a missing Info or Status goes to the catch
            // block, not to the non-200 branch.
            int status = info_obj.getInt("Status");
            if (status == 200) {
                Helper.appendLogText("Order - showAddTimePopup() - onSuccess() - Status 200");

                addBtn.setEnabled(true);
                // Only a successful request resets the field to 5; after a rejected request the
                // entered value stays as it was.
                minutes.setText("5");
                order.showAllOrders(order.status);
                filterPopup.dismiss();

                String message = info_obj.getString("Message");
                Toast.makeText(order, message, Toast.LENGTH_SHORT).show();
            } else {
                Helper.appendLogText("Order - showAddTimePopup() - onSuccess() - Status NOT 200");
                addBtn.setEnabled(true);
                String message = info_obj.getString("Message");
                Toast.makeText(order, message, Toast.LENGTH_SHORT).show();
                filterPopup.dismiss();
            }
        } catch (JSONException e) {
            // Also reached when Message is absent in either branch; the button is re-enabled and
            // the popup closed so nothing stays locked.
            Helper.appendLogText("Order - showAddTimePopup() - Exception - Order Activity closed. " + Helper.getStackTrace(e));
            e.printStackTrace();
            addBtn.setEnabled(true);
            Log.wtf("Error", "Order -> Order -> onSuccess -> obj -> " + e.getMessage());
            Toast.makeText(order.getApplicationContext(), "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
            filterPopup.dismiss();
        }
    }

    @Override
    public void onError(VolleyError volleyError) {
        // A network failure resets the controls the same way a parse failure does, with a
        // network-specific toast.
        Helper.appendLogText("Order - showAddTimePopup() - onError(VolleyError volleyError) - Network Error. \n\n Popup is now dismissed.");
        addBtn.setEnabled(true);
        progressBar.setVisibility(View.GONE);
        Toast.makeText(order.getApplicationContext(), "Network Error: something went wrong, please try again.", Toast.LENGTH_SHORT).show();
        filterPopup.dismiss();
    }
}
