/*
 * Reports the outcome of an email operation as success or error, with no data.
 */
package com.pritano.business.controller;

public interface EmailCallBack {
    void onSuccess();
    void onError();
}
