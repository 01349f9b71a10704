/*
 * Describes one line of an order, with title, old and new price, image, category text, quantity,
 * type, suggestion status, tag and an OrderCategory, and can travel between Android components as
 * a Parcelable. The first public constructor marks the line with the tag "Product"; the second
 * takes the tag from the caller and fixes the new price at 0.00 and the type at "NonSuggested".
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, or every
 * later field is read from the wrong bytes.
 */
package com.pritano.business.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderDetailModel implements Parcelable {
    private int OrderDetailId;
    private String productTitle;
    /**
     * Boxed so a missing price can be null; the parcel code writes a presence byte before each of
     * these two prices.
     */
    private Double productOldPrice;
    private Double productNewPrice;
    private String productImageUrl;
    private String orderDetailType;
    private String suggestionStatus;
    /**
     * Every constructor assigns tag, so this initial empty string is always replaced; after
     * unparcelling it is null if null was written.
     */
    private String tag ="";

    private String productCategory;

    public int getOrderDetailId() {
        return OrderDetailId;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public Double getProductOldPrice() {
        return productOldPrice;
    }

    public Double getProductNewPrice() {
        return productNewPrice;
    }

    public String getProductImageUrl() {
        return productImageUrl;
    }

    public String getOrderTag(){
       return tag;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public double getProductQuantity() {
        return productQuantity;
    }

    /**
     * Only orderCategory's id is written to the parcel, so an instance rebuilt through CREATOR has
     * a category that holds the id alone.
     */
    private OrderCategory orderCategory;
    private double productQuantity;

    /**
     * Reads in exactly writeToParcel's order: title, old price, new price, image, category,
     * quantity, id, type, status, tag, category id.
     */
    protected OrderDetailModel(Parcel in) {
        productTitle = in.readString();
        // A flag byte of 0 means the price was null and no double follows; 1 means one double
        // follows.
        if (in.readByte() == 0) {
            productOldPrice = null;
        } else {
            productOldPrice = in.readDouble();
        }
        if (in.readByte() == 0) {
            productNewPrice = null;
        } else {
            productNewPrice = in.readDouble();
        }
        productImageUrl = in.readString();
        productCategory = in.readString();
        productQuantity = in.readDouble();
        OrderDetailId = in.readInt();
        orderDetailType = in.readString();
        suggestionStatus = in.readString();
        tag = in.readString();
        // readValue yields null when writeToParcel stored null for a missing orderCategory, and
        // then orderCategory stays null.
        Integer categoryId = (Integer) in.readValue(Integer.class.getClassLoader());
        if (categoryId != null) {
            orderCategory = new OrderCategory();
            orderCategory.setCategoryId(categoryId);
        }
    }

    public static final Creator<OrderDetailModel> CREATOR = new Creator<OrderDetailModel>() {
        @Override
        public OrderDetailModel createFromParcel(Parcel in) {
            return new OrderDetailModel(in);
        }

        @Override
        public OrderDetailModel[] newArray(int size) {
            return new OrderDetailModel[size];
        }
    };

    public OrderDetailModel(int OrderDetailId, String productTitle, Double productOldPrice, Double productNewPrice,
                            String productImageUrl, String productCategory, double productQuantity, OrderCategory orderCategory, String orderDetailType, String suggestionStatus) {
        this.OrderDetailId = OrderDetailId;
        this.productTitle = productTitle;
        this.productOldPrice = productOldPrice;
        this.productNewPrice = productNewPrice;
        this.productImageUrl = productImageUrl;
        this.productCategory = productCategory;
        this.productQuantity = productQuantity;
        this.orderCategory = orderCategory;
        this.orderDetailType = orderDetailType;
        this.suggestionStatus = suggestionStatus;
        tag = "Product";
    }

    public OrderDetailModel(int OrderDetailId, String productTitle, Double productOldPrice,
                             String productImageUrl, String productCategory, double productQuantity, OrderCategory orderCategory, String tag) {
        this.OrderDetailId = OrderDetailId;
        this.productTitle = productTitle;
        this.productOldPrice = productOldPrice;
        // suggestionStatus is not assigned here, so it stays null for lines built with this
        // constructor.
        this.productNewPrice = 0.00;
        this.productImageUrl = productImageUrl;
        this.productCategory = productCategory;
        this.productQuantity = productQuantity;
        this.orderCategory = orderCategory;
        this.orderDetailType = "NonSuggested";
        this.tag = tag;
    }

    /**
     * Needs a non-null orderCategory: it throws NullPointerException for a line built with a null
     * category or unparcelled without one.
     */
    public int getCategoryId(){
        return  orderCategory.getCategoryId();
    }

    public String getOrderDetailType() {
        return orderDetailType;
    }

    public String getSuggestionStatus() {
        return suggestionStatus;
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written to the parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productTitle);
        if (productOldPrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(productOldPrice);
        }
        if (productNewPrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(productNewPrice);
        }
        dest.writeString(productImageUrl);
        dest.writeString(productCategory);
        dest.writeDouble(productQuantity);
        dest.writeInt(OrderDetailId);
        dest.writeString(orderDetailType);
        dest.writeString(suggestionStatus);
        dest.writeString(tag);
        // writeValue with an Integer or null keeps the presence information that readValue needs
        // on the receiving side.
        dest.writeValue(orderCategory == null ? null : orderCategory.getCategoryId());
    }
}
