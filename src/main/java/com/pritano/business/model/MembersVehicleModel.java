/*
 * Read-only record of one vehicle attached to a membership, built in one constructor call and
 * exposed through getters only. The membership id, vehicle membership id, customer email, status
 * flag, image, registration, plate, model and expiry are all held as given, with no validation or
 * derivation.
 */
package com.pritano.business.model;

public class MembersVehicleModel {

    private int membershipId;
    private int vehicleMembershipId;
    /**
     * Kept as a raw String; it is not parsed, and isExpired is not computed from it, so the two
     * can disagree if the caller passes inconsistent values.
     */
    private String vehicleExpiryDate;
    private String customerEmail;
    private String vehicleImage;
    private String vehicleRegNo;
    private String vehicleModelNo;
    private boolean isExpired;
    private boolean status;
    private String vehiclePlateNo;

    /**
     * Parameter order differs from field order: customerEmail comes third and status fourth, and
     * the String arguments vehicle_Image, regNo, vehiclePlateNo and vehicleModelNo sit next to
     * each other, so a swapped pair still compiles.
     */
    public MembersVehicleModel(int membershipId, int vehicleMembershipId, String customerEmail,
                               boolean status, String vehicle_Image, String regNo, String vehiclePlateNo,
                               String vehicleModelNo, boolean isExpired, String vehicleExpiryDate) {
        this.membershipId = membershipId;
        this.vehicleMembershipId = vehicleMembershipId;
        this.vehicleImage = vehicle_Image;
        this.vehicleRegNo = regNo;
        this.vehicleModelNo = vehicleModelNo;
        this.isExpired = isExpired;
        this.vehiclePlateNo = vehiclePlateNo;
        this.customerEmail = customerEmail;
        this.vehicleExpiryDate = vehicleExpiryDate;
        this.status = status;
    }

    public int getMembershipId() {
        return membershipId;
    }

    public boolean getStatus() {
        return status;
    }

    public String getVehicleRegNo() {
        return vehicleRegNo;
    }

    public String getVehicleExpiryDate() {
        return vehicleExpiryDate;
    }

    public String getVehicleImage() {
        return vehicleImage;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public int getVehicleMembershipId() {
        return vehicleMembershipId;
    }

    public String getVehiclePlateNo() {
        return vehiclePlateNo;
    }

    public String getVehicleModelNo() {
        return vehicleModelNo;
    }

    public boolean isExpired() {
        return isExpired;
    }
}
