/*
 * Holds one membership option: its time span text, price and visits allowed per day, set once in
 * the constructor.
 */
package com.pritano.business.model;

public class MembershipsModel {

    private int visitPerDay;
    /**
     * These two fields have package access, so other classes in this package can change them
     * directly even though there are no setters.
     */
    String memberShipTimeSpan;
    double membershipPrice;

    public MembershipsModel(String memberShipTimeSpan, double membershipPrice, int visitPerDay) {
        this.memberShipTimeSpan = memberShipTimeSpan;
        this.membershipPrice = membershipPrice;
        this.visitPerDay = visitPerDay;
    }

    public double getMembershipPrice() {
        return membershipPrice;
    }

    public String getMemberShipTimeSpan() {
        return memberShipTimeSpan;
    }

    public int getVisitPerDay() {
        return visitPerDay;
    }
}
