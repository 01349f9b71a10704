/*
 * Pairs a day label with two amounts, currentLoaded and lastLoaded, set only by the constructor.
 * There are no setters and no Jackson annotations, and the primitive doubles cannot be null.
 */
package com.pritano.business.model.Customer;

public class LoyaltyHistoryModel {

    private double currentLoaded;
    private double lastLoaded;
    private String dateDay;

    public LoyaltyHistoryModel(double currentLoaded, double lastLoaded, String dateDay) {
        this.currentLoaded = currentLoaded;
        this.lastLoaded = lastLoaded;
        this.dateDay = dateDay;
    }

    public String getDateDay() {
        return dateDay;
    }

    public double getCurrentLoaded() {
        return currentLoaded;
    }

    public double getLastLoaded() {
        return lastLoaded;
    }
}
