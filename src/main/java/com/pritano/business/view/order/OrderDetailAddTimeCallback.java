/*
 * Handles the server reply to an add-time request sent from the order detail screen. A parsed
 * reply first hides that screen's progress bar and reads the `Info` object. Status 200 resets the
 * minutes field to 5, reloads the order detail and shows the server message. Any other status
 * shows the message only. Unparseable JSON or a network error shows a generic toast and closes the
 * detail screen. Every path re-enables the add button and dismisses the popup.
 */
package com.pritano.business.view.order;

import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.pritano.business.helper.Helper;
import com.pritano.business.networkmanager.NetworkCallback;

import org.json.JSONException;
import org.json.JSONObject;

class OrderDetailAddTimeCallback implements NetworkCallback {
    /**
     * Views and popup belong to the caller; this class only toggles, resets or dismisses them.
     */
    final OrderDetail orderDetail;
    final TextView addBtn;
    final TextView minutes;
    final PopupWindow filterPopup;

    OrderDetailAddTimeCallback(OrderDetail orderDetail, TextView addBtn, TextView minutes, PopupWindow filterPopup) {
        this.orderDetail = orderDetail;
        this.addBtn = addBtn;
        this.minutes = minutes;
        this.filterPopup = filterPopup;
    }

    @Override
    public void onSuccess(String result) {
        Helper.appendLogText("OrderDetail - showAddTimePopup() - onSuccess()");

        // Hidden before parsing, so the bar clears even when the reply turns out to be malformed.
        orderDetail.ordersProgressBar.setVisibility(View.GONE);

        try {
            JSONObject obj = new JSONObject(result);
            // A reply without an `Info` object throws here and falls into the catch, which closes
            // the detail screen.
            JSONObject infoObj = obj.getJSONObject("Info");

            Log.wtf("order", result);

            // `getInt` also throws when `Status` is absent or not numeric, which leads to the same
            // catch path.
            if (infoObj.getInt("Status") == 200) {
                Helper.appendLogText("OrderDetail - showAddTimePopup() - onSuccess() - Status 200");

                addBtn.setEnabled(true);
                // Puts the minutes field back to 5 for the next request.
                minutes.setText("5");
                // Re-fetches the order so the screen shows the newly added time.
                orderDetail.getOrderDetail();

                filterPopup.dismiss();

                // If `Message` is missing, this throws after the reload has started and the popup
                // is gone; the catch then dismisses again and still finishes the activity.
                String message = infoObj.getString("Message");
                Toast.makeText(orderDetail, message, Toast.LENGTH_SHORT).show();

            } else {
                Helper.appendLogText("OrderDetail - showAddTimePopup() - onSuccess() - Status NOT 200");

                // The button is re-enabled on every path so the user can try again.
                addBtn.setEnabled(true);

                String message = infoObj.getString("Message");
                Toast.makeText(orderDetail, message, Toast.LENGTH_SHORT).show();

                filterPopup.dismiss();

            }


        } catch (JSONException e) {
            Helper.appendLogText("OrderDetail - showAddTimePopup() - Exception - OrderDetail Activity closed. "
                    + Helper.getStackTrace(e));

            e.printStackTrace();

            addBtn.setEnabled(true);

            Log.wtf("Error", "OrderDetail -> getOrderDetails -> onSuccess -> obj -> " + e.getMessage());

            Toast.makeText(orderDetail.getApplicationContext(),
                    "Something went wrong, please try again.",
                    Toast.LENGTH_SHORT).show();

            filterPopup.dismiss();

            // A malformed reply closes the detail screen rather than leaving it on possibly stale
            // data.
            orderDetail.finish();
        }
    }

    @Override
    public void onError(VolleyError volleyError) {
        Helper.appendLogText("OrderDetail - showAddTimePopup() - onError(VolleyError volleyError) - Network Error. \n\n Popup is now dismissed.");

        addBtn.setEnabled(true);

        Toast.makeText(orderDetail.getApplicationContext(),
                "Network Error: something went wrong, please try again.",
                Toast.LENGTH_SHORT).show();

        filterPopup.dismiss();

        // A network failure also closes the detail screen. Note that the progress bar is not
        // touched on this path.
        orderDetail.finish();
    }
}
