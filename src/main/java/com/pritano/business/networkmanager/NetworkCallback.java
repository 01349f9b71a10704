/*
 * Callback pair that receives a Volley request's response text or its error.
 */
package com.pritano.business.networkmanager;

import com.android.volley.VolleyError;

public interface NetworkCallback {

    public void onSuccess(String result);
    public void onError(VolleyError volleyError);
}
