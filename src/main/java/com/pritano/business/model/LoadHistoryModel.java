/*
 * Immutable record of one points load: branch id, load id, card-holder identity, and the points
 * figures before and after, all set in the constructor and only read afterwards.
 */
package com.pritano.business.model;

public class LoadHistoryModel {

    private int brandBranchId;
    private int loadHistoryId;
    private String cardHolderIdentity;
    private double currentPoints;
    /**
     * Both points values are stored as given; the class computes no difference between them and
     * does not check which is larger.
     */
    private double previousPoints;

    public LoadHistoryModel(int brandBranchId, int loadHistoryId, String cardHolderIdentity, double currentPoints, double previousPoints) {
        this.brandBranchId = brandBranchId;
        this.loadHistoryId = loadHistoryId;
        this.cardHolderIdentity = cardHolderIdentity;
        this.currentPoints = currentPoints;
        this.previousPoints = previousPoints;
    }

    public int getBrandBranchId() {
        return brandBranchId;
    }

    public int getLoadHistoryId() {
        return loadHistoryId;
    }

    public String getCardHolderIdentity() {
        return cardHolderIdentity;
    }

    public double getCurrentPoints() {
        return currentPoints;
    }

    public double getPreviousPOints() {
        return previousPoints;
    }
}
