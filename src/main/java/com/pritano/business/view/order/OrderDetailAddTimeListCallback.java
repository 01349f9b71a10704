/*
 * Handles the server reply to an add-time request sent from the list popup on the order detail
 * screen. A parsed reply hides that screen's progress bar and reads `Info.Status`. Status 200
 * reloads the order detail and shows the server message; any other status shows the message only.
 * Unparseable JSON or a network error shows a generic toast and closes the detail screen. Every
 * path re-enables the add button and dismisses the popup; unlike the single add-time handler,
 * there is no minutes field to reset.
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

class OrderDetailAddTimeListCallback implements NetworkCallback {
    /**
     * Held only for the life of one request; the popup and button belong to the caller.
     */
    final OrderDetail orderDetail;
    final TextView addBtn;
    final PopupWindow filterPopup;

    OrderDetailAddTimeListCallback(OrderDetail orderDetail, TextView addBtn, PopupWindow filterPopup) {
        this.orderDetail = orderDetail;
        this.addBtn = addBtn;
        this.filterPopup = filterPopup;
    }

    @Override
    public void onSuccess(String result) {
        Helper.appendLogText("OrderDetail - showAddTimeListPopup() - onSuccess()");

        // Hidden before parsing so the bar clears even if the JSON below is invalid.
        orderDetail.ordersProgressBar.setVisibility(View.GONE);

        try {
            JSONObject obj = new JSONObject(result);
            JSONObject infoObj = obj.getJSONObject("Info");

            Log.wtf("order", result);

            // A missing `Info` or a non-numeric `Status` throws and lands in the catch, which
            // finishes the activity.
            if (infoObj.getInt("Status") == 200) {
                Helper.appendLogText("OrderDetail - showAddTimeListPopup() - onSuccess() - Status 200");

                addBtn.setEnabled(true);
                // Reloads the order so the added time appears on screen.
                orderDetail.getOrderDetail();

                filterPopup.dismiss();

                String message = infoObj.getString("Message");
                Toast.makeText(orderDetail, message, Toast.LENGTH_SHORT).show();

            } else {
                Helper.appendLogText("OrderDetail - showAddTimeListPopup() - onSuccess() - Status NOT 200");

                addBtn.setEnabled(true);

                // A missing `Message` throws here, sending a non-200 reply into the catch, which
                // closes the screen.
                String message = infoObj.getString("Message");
                Toast.makeText(orderDetail, message, Toast.LENGTH_SHORT).show();

                filterPopup.dismiss();

            }


        } catch (JSONException e) {
            Helper.appendLogText("OrderDetail - showAddTimeListPopup() - Exception - OrderDetail Activity closed. "
                    + Helper.getStackTrace(e));

            e.printStackTrace();

            // Re-enabled before the screen closes.
            addBtn.setEnabled(true);

            Log.wtf("Error", "OrderDetail -> showAddTimeListPopup -> onSuccess -> obj -> " + e.getMessage());

            Toast.makeText(orderDetail.getApplicationContext(),
                    "Something went wrong, please try again.",
                    Toast.LENGTH_SHORT).show();

            filterPopup.dismiss();

            // Ends the detail screen on an unreadable reply.
            orderDetail.finish();
        }
    }

    @Override
    public void onError(VolleyError volleyError) {
        Helper.appendLogText("OrderDetail - showAddTimeListPopup() - onError(VolleyError volleyError) - Network Error. \n\n Popup is now dismissed.");

        addBtn.setEnabled(true);

        Toast.makeText(orderDetail.getApplicationContext(),
                "Network Error: something went wrong, please try again.",
                Toast.LENGTH_SHORT).show();

        filterPopup.dismiss();

        // A network failure closes the detail screen, and the progress bar is left as it was.
        orderDetail.finish();
    }
}
