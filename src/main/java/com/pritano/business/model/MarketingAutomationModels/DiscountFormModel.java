/*
 * Holds the fields of a discount form and passes them between Android components as a Parcelable.
 * The parcel constructor must read the fields in exactly the order writeToParcel writes them, so
 * the two methods have to change together. Nullable Integer and Double fields are sent as a
 * presence byte followed by the value. Each Boolean is packed into one byte with three states, so
 * null survives the round trip. The getters and setters only store and return values and do no
 * checks.
 */
package com.pritano.business.model.MarketingAutomationModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.pritano.business.model.DiscountModels.DiscountDays;

import java.util.Map;

public class DiscountFormModel implements Parcelable {

    private Integer brandId;
    private Integer discount;
    private Double minOrderAmount;
    private Double maxDiscountValue;
    private String validFrom;
    private String validTo;
    private Boolean exclusive;
    private Boolean isGuestAllowed;
    private Boolean isRegisteredCustomerAllowed;
    private Boolean firstOrderDiscount;
    private String module;
    private String discountType;
    private Boolean forWalkIn;
    private DiscountDays discountDays;
    private Map<String, Object> additionalProperties;

    public DiscountFormModel() {
    }

    /**
     * Rebuilds an instance from a parcel that writeToParcel filled. For each numeric field, a
     * presence byte of 0 means null and no value follows; any other byte means an int or double
     * comes next. Reading one field out of step shifts every later read.
     */
    protected DiscountFormModel(Parcel in) {
        if (in.readByte() == 0) {
            brandId = null;
        } else {
            brandId = in.readInt();
        }
        if (in.readByte() == 0) {
            discount = null;
        } else {
            discount = in.readInt();
        }
        if (in.readByte() == 0) {
            minOrderAmount = null;
        } else {
            minOrderAmount = in.readDouble();
        }
        if (in.readByte() == 0) {
            maxDiscountValue = null;
        } else {
            maxDiscountValue = in.readDouble();
        }
        validFrom = in.readString();
        validTo = in.readString();
        byte tmpExclusive = in.readByte();
        // Three-state decode: 0 gives null, 1 gives true, and any other byte gives false.
        // writeToParcel uses 2 for false.
        exclusive = tmpExclusive == 0 ? null : tmpExclusive == 1;
        byte tmpIsGuestAllowed = in.readByte();
        isGuestAllowed = tmpIsGuestAllowed == 0 ? null : tmpIsGuestAllowed == 1;
        byte tmpIsRegisteredCustomerAllowed = in.readByte();
        isRegisteredCustomerAllowed = tmpIsRegisteredCustomerAllowed == 0 ? null : tmpIsRegisteredCustomerAllowed == 1;
        byte tmpFirstOrderDiscount = in.readByte();
        firstOrderDiscount = tmpFirstOrderDiscount == 0 ? null : tmpFirstOrderDiscount == 1;
        module = in.readString();
        discountType = in.readString();
        byte tmpForWalkIn = in.readByte();
        forWalkIn = tmpForWalkIn == 0 ? null : tmpForWalkIn == 1;
        // Uses the DiscountDays class loader so the nested Parcelable can be recreated. It must
        // stay last to match writeParcelable in writeToParcel.
        discountDays = in.readParcelable(DiscountDays.class.getClassLoader());
    }

    /**
     * The Android framework uses this factory to recreate instances; newArray returns an array
     * whose slots are all null.
     */
    public static final Creator<DiscountFormModel> CREATOR = new Creator<DiscountFormModel>() {
        @Override
        public DiscountFormModel createFromParcel(Parcel in) {
            return new DiscountFormModel(in);
        }

        @Override
        public DiscountFormModel[] newArray(int size) {
            return new DiscountFormModel[size];
        }
    };

    public Integer getBrandId() {
        return brandId;
    }

    public void setBrandId(Integer brandId) {
        this.brandId = brandId;
    }

    public Integer getDiscount() {
        return discount;
    }

    public void setDiscount(Integer discount) {
        this.discount = discount;
    }

    public Double getMinOrderAmount() {
        return minOrderAmount;
    }

    /**
     * Takes a primitive double, which is boxed when stored, so this setter cannot set the field to
     * null. A null value here comes only from the default or from a parcel with presence byte 0.
     */
    public void setMinOrderAmount(double minOrderAmount) {
        this.minOrderAmount = minOrderAmount;
    }

    public Double getMaxDiscountValue() {
        return maxDiscountValue;
    }

    public void setMaxDiscountValue(Double maxDiscountValue) {
        this.maxDiscountValue = maxDiscountValue;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }

    public String getValidTo() {
        return validTo;
    }

    public void setValidTo(String validTo) {
        this.validTo = validTo;
    }

    public Boolean getExclusive() {
        return exclusive;
    }

    public void setExclusive(Boolean exclusive) {
        this.exclusive = exclusive;
    }

    public Boolean getIsGuestAllowed() {
        return isGuestAllowed;
    }

    public void setIsGuestAllowed(Boolean isGuestAllowed) {
        this.isGuestAllowed = isGuestAllowed;
    }

    public Boolean getIsRegisteredCustomerAllowed() {
        return isRegisteredCustomerAllowed;
    }

    public void setIsRegisteredCustomerAllowed(Boolean isRegisteredCustomerAllowed) {
        this.isRegisteredCustomerAllowed = isRegisteredCustomerAllowed;
    }

    public Boolean getFirstOrderDiscount() {
        return firstOrderDiscount;
    }

    public void setFirstOrderDiscount(Boolean firstOrderDiscount) {
        this.firstOrderDiscount = firstOrderDiscount;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public Boolean getForWalkIn() {
        return forWalkIn;
    }

    public void setForWalkIn(Boolean forWalkIn) {
        this.forWalkIn = forWalkIn;
    }

    public DiscountDays getDiscountDays() {
        return discountDays;
    }

    public void setDiscountDays(DiscountDays discountDays) {
        this.discountDays = discountDays;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For example, brandId 42 is written as byte 1 then int 42, and a null brandId is written
        // as a single byte 0. The constructor reverses this.
        if (brandId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(brandId);
        }
        if (discount == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(discount);
        }
        if (minOrderAmount == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(minOrderAmount);
        }
        if (maxDiscountValue == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(maxDiscountValue);
        }
        // Parcel.writeString accepts null and readString returns it, so the string fields need no
        // presence byte.
        dest.writeString(validFrom);
        dest.writeString(validTo);
        // Example: exclusive = false writes 2, which reads back as false because 2 != 1. Null
        // writes 0 and reads back as null.
        dest.writeByte((byte) (exclusive == null ? 0 : exclusive ? 1 : 2));
        dest.writeByte((byte) (isGuestAllowed == null ? 0 : isGuestAllowed ? 1 : 2));
        dest.writeByte((byte) (isRegisteredCustomerAllowed == null ? 0 : isRegisteredCustomerAllowed ? 1 : 2));
        dest.writeByte((byte) (firstOrderDiscount == null ? 0 : firstOrderDiscount ? 1 : 2));
        dest.writeString(module);
        dest.writeString(discountType);
        dest.writeByte((byte) (forWalkIn == null ? 0 : forWalkIn ? 1 : 2));
        // Passes the caller's flags on to the nested DiscountDays write.
        dest.writeParcelable(discountDays, flags);
    }
}
