/*
 * Carries one customer address split into house number, thoroughfare, locality, city, county,
 * country and a free-text comments field, all set once and read through getters.
 */
package com.pritano.business.model;

public class MergedCustomerInfo {

    private String houseNo;
    private String city;
    private String thoroughfare;
    private String comments;
    private String county;
    private String locality;
    private String country;

    /**
     * Seven String parameters in a row in the order houseNo, city, thoroughfare, comments, county,
     * locality, country, so a call that swaps two of them still compiles.
     */
    public MergedCustomerInfo(String houseNo, String city, String thoroughfare, String comments, String county, String locality, String country) {
        this.houseNo = houseNo;
        this.city = city;
        this.thoroughfare = thoroughfare;
        this.comments = comments;
        this.county = county;
        this.locality = locality;
        this.country = country;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public String getCity() {
        return city;
    }

    public String getThoroughfare() {
        return thoroughfare;
    }

    public String getComments() {
        return comments;
    }

    public String getCounty() {
        return county;
    }

    public String getLocality() {
        return locality;
    }

    public String getCountry() {
        return country;
    }
}
