/*
 * Receives custom filter dates, a filter token update, and a close request.
 */
package com.pritano.business.interfaces;

public interface BookingFilterListener {
    void customFilterDates(String startDate, String endDate);

    void updateToken(String filterToken);

    void closeFragment(Boolean isCloseFragment);
}
