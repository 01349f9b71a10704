/*
 * Receives the id and name of a booking area the user selected.
 */
package com.pritano.business.interfaces;

public interface BookingAreaListener {
    void itemSelected(String selectedAreaId, String selectedAreaName);
}
