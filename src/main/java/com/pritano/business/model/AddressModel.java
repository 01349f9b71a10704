package com.pritano.business.model;

/**
 * An address picked on the map or from a postcode search: the address line, postcode, city,
 * country and coordinates.
 */
public class AddressModel {

    private String address;
    private String postcode;
    private String city;
    private String country;
    private double latitude;
    private double longitude;

    public AddressModel() {
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
