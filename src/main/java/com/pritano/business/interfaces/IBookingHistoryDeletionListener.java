/*
 * Receives the id list of bookings to delete, and a signal to close on an exception.
 */
package com.pritano.business.interfaces;

import java.util.List;

public interface IBookingHistoryDeletionListener {

    void deleteBookings(List<Integer> deleteIdList);

    void closeActivityOnException();

}
