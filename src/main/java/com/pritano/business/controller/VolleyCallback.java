/*
 * Reports a request result as its response string on success, or a bare error signal.
 */
package com.pritano.business.controller;

public interface VolleyCallback{
    void onSuccess(String result);
    void onError();
}
