package com.pritano.business.services.Email;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.pritano.business.controller.EmailCallBack;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends one email through the backend, which does the mailing. Used for the order status emails
 * to customers; the body is HTML (lines are joined with "<br>").
 */
public class EmailService {

    /* The backend's mail endpoint; the recipient, subject and body travel in the JSON body. */
    private static final String SEND_EMAIL_URL = "/api/Email/sendEmail";

    private final Context context;

    public EmailService(Context context) {
        this.context = context;
    }

    /**
     * Posts {"To", "Subject", "Body"} to the backend. callBack.onSuccess runs only when the
     * response's Info.Status is 200; any other status, an unreadable response or a network error
     * ends in callBack.onError.
     */
    public void sendEmail(String to, String body, String subject, final EmailCallBack callBack) {
        JSONObject emailObject = new JSONObject();
        try {
            emailObject.put("To", to);
            emailObject.put("Subject", subject);
            emailObject.put("Body", body);
        } catch (JSONException e) {
            e.printStackTrace();
            callBack.onError();
            return;
        }

        NetworkManager.getInstance(context).jsonObjectRequest(emailObject, SEND_EMAIL_URL, Request.Method.POST, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject info = new JSONObject(result).getJSONObject("Info");
                    if (info.getInt("Status") == 200) {
                        callBack.onSuccess();
                    } else {
                        Log.wtf("EmailService -> sendEmail -> status NOT 200 -> ", result);
                        callBack.onError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.wtf("EmailService -> sendEmail -> unreadable response -> ", result);
                    callBack.onError();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                volleyError.printStackTrace();
                callBack.onError();
            }
        });
    }
}
