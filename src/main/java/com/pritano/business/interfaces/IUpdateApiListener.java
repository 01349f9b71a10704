/*
 * Asks a host to run its API update method, and to add tables to, remove tables from, or print a
 * booking.
 */
package com.pritano.business.interfaces;

import com.pritano.business.model.GetBookingModels.BookingInfoModel;

public interface IUpdateApiListener {
    void updateApiMethod();

    void addTables(BookingInfoModel model);

    void printBooking(BookingInfoModel model);

    void removeBookingTables(BookingInfoModel model);
}
