/*
 * Describes one ordered service with title, image, discount, current and old price and a tag. Two
 * constructors cover two cases: one adds a booking date and slot, the other a membership product
 * id, and each leaves the other's fields at their defaults.
 */
package com.pritano.business.model;

public class OrderedServicesModel {

    private String serviceTitle;
    private String bookingDate;
    private String bookingSlot;
    private String serviceImg;
    private String tag;
    /**
     * Stored as given; it is not derived from oldPrice minus price, so the three values can
     * differ.
     */
    private double discount;
    private double price;
    private double oldPrice;
    private int membershipProductId;

    /**
     * membershipProductId is not set here and reads as 0.
     */
    public OrderedServicesModel(String serviceTitle, String bookingDate, String bookingSlot, String serviceImg, double discount, double price, double oldPrice, String tag){
        this.serviceTitle = serviceTitle;
        this.bookingDate = bookingDate;
        this.bookingSlot = bookingSlot;
        this.serviceImg = serviceImg;
        this.discount = discount;
        this.price = price;
        this.oldPrice = oldPrice;
        this.tag = tag;
    }

    /**
     * bookingDate and bookingSlot are not set here and read as null.
     */
    public OrderedServicesModel(String serviceTitle, String serviceImg, double discount, double price, double oldPrice,
                                int membershipProductId, String tag){
        this.serviceTitle = serviceTitle;
        this.serviceImg = serviceImg;
        this.discount = discount;
        this.price = price;
        this.oldPrice = oldPrice;
        this.tag = tag;
        this.membershipProductId = membershipProductId;
    }

    public double getDiscount() {
        return discount;
    }

    public double getOldPrice() {
        return oldPrice;
    }

    public double getPrice() {
        return price;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public String getBookingSlot() {
        return bookingSlot;
    }

    public String getServiceTitle() {
        return serviceTitle;
    }

    public String getServiceImg() {
        return serviceImg;
    }

    public String getTag() {
        return tag;
    }

    public int getMembershipProductId() {
        return membershipProductId;
    }
}
