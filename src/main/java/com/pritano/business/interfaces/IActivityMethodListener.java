/*
 * Actions forwarded to a host for one booking: add or remove its tables, print it, update its
 * status, check-in state and merchant notes, and call a mobile number.
 */
package com.pritano.business.interfaces;

import com.pritano.business.model.GetBookingModels.BookingInfoModel;

import org.json.JSONObject;

public interface IActivityMethodListener {
    void addTables(BookingInfoModel model);

    void printBooking(BookingInfoModel model);

    void removeTables(BookingInfoModel model);

    void updateBookingStatus(String status);

    void makeCall(String mobileNo);

    void checkInStatusChanged(String isCurrentlySeated);

    void updateMerchantNotes(JSONObject json, String notes);
}
