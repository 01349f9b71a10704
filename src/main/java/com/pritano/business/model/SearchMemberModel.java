/*
 * Holds one member search result (name, mobile number, email, vehicle count and a single
 * registration string), set once through the constructor and read through getters.
 */
package com.pritano.business.model;

public class SearchMemberModel {

    private String memberName, memberMobileNumber, vehicleRegNumber, email;
    private int memberNoOfVehicles;


    /**
     * The vehicle count is the third argument, between the mobile number and the registration
     * string, so the string arguments are not in field order.
     */
    public SearchMemberModel(String memberName, String memberMobileNumber, int memberNoOfVehicles, String vehicleRegNumber, String email) {
        this.memberName = memberName;
        this.memberMobileNumber = memberMobileNumber;
        this.memberNoOfVehicles = memberNoOfVehicles;
        this.vehicleRegNumber = vehicleRegNumber;
        this.email = email;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberMobileNumber() {
        return memberMobileNumber;
    }

    public int getMemberNoOfVehicles() {
        return memberNoOfVehicles;
    }

    public String getVehicleRegNumber() {
        return vehicleRegNumber;
    }

    public String getEmail() {
        return email;
    }
}
