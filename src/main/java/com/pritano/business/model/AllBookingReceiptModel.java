/*
 * Bundles a booking list with the filter token and date range it was fetched under; all values are
 * fixed at construction and exposed only through getters.
 */
package com.pritano.business.model;

import com.pritano.business.model.GetBookingModels.BookingInfoModel;

import java.util.ArrayList;
import java.util.List;

public class AllBookingReceiptModel {
    private List<BookingInfoModel> bookingList = new ArrayList<>();
    private String filterToken = "";
    private String startDate = "";
    private String endDate = "";

    /**
     * The arguments replace the field defaults, so a null passed in stays null rather than falling
     * back to an empty list or string.
     */
    public AllBookingReceiptModel(List<BookingInfoModel> bookingList, String filterToken, String startDate, String endDate) {
        this.bookingList = bookingList;
        this.filterToken = filterToken;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public List<BookingInfoModel> getBookingList() {
        return bookingList;
    }

    public String getFilterToken() {
        return filterToken;
    }


    public String getStartDate() {
        return startDate;
    }


    public String getEndDate() {
        return endDate;
    }
}
