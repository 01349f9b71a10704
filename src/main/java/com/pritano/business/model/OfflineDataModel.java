/*
 * Pairs a card-holder identity with a number of added units, both fixed at construction and only
 * read afterwards.
 */
package com.pritano.business.model;

public class OfflineDataModel {

    private String cardHolderIdentity;
    private double addedUnits;

    public OfflineDataModel(String cardHolderIdentity, double addedUnits){

        this.cardHolderIdentity = cardHolderIdentity;
        this.addedUnits = addedUnits;
    }

    public double getAddedUnits() {
        return addedUnits;
    }

    public String getCardHolderIdentity() {
        return cardHolderIdentity;
    }
}
