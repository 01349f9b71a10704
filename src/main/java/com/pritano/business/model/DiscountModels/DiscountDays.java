/*
 * Carries seven nullable weekday flags for a deal. Jackson binds them to the JSON keys Monday
 * through Sunday, and the class also travels between Android components as a Parcelable.
 * writeToParcel packs each flag into one byte in Monday-to-Sunday order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so the two must change
 * together. Unknown JSON keys go to additionalProperties, which the parcel does not carry.
 */
package com.pritano.business.model.DiscountModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "Monday",
        "Tuesday",
        "Wednesday",
        "Thursday",
        "Friday",
        "Saturday",
        "Sunday"
})
public class DiscountDays implements Parcelable {
    @JsonProperty("Monday")
    private Boolean monday;
    @JsonProperty("Tuesday")
    private Boolean tuesday;
    @JsonProperty("Wednesday")
    private Boolean wednesday;
    @JsonProperty("Thursday")
    private Boolean thursday;
    @JsonProperty("Friday")
    private Boolean friday;
    @JsonProperty("Saturday")
    private Boolean saturday;
    @JsonProperty("Sunday")
    private Boolean sunday;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();


    // Rebuilds the flags from the bytes writeToParcel wrote: 0 becomes null, 1 becomes true, and
    // any other byte becomes false. For example, saturday false is written as 2; read back, 2 is
    // neither 0 nor 1, so it comes out false. Reading out of order would give one day's flag to
    // another.
    protected DiscountDays(Parcel in) {
        byte tmpMonday = in.readByte();
        monday = tmpMonday == 0 ? null : tmpMonday == 1;
        byte tmpTuesday = in.readByte();
        tuesday = tmpTuesday == 0 ? null : tmpTuesday == 1;
        byte tmpWednesday = in.readByte();
        wednesday = tmpWednesday == 0 ? null : tmpWednesday == 1;
        byte tmpThursday = in.readByte();
        thursday = tmpThursday == 0 ? null : tmpThursday == 1;
        byte tmpFriday = in.readByte();
        friday = tmpFriday == 0 ? null : tmpFriday == 1;
        byte tmpSaturday = in.readByte();
        saturday = tmpSaturday == 0 ? null : tmpSaturday == 1;
        byte tmpSunday = in.readByte();
        sunday = tmpSunday == 0 ? null : tmpSunday == 1;
    }

    // No-argument constructor that Jackson uses before calling the setters.
    public DiscountDays() {
    }

    @JsonProperty("Monday")
    public Boolean getMonday() {
        return monday;
    }

    @JsonProperty("Monday")
    public void setMonday(Boolean monday) {
        this.monday = monday;
    }

    @JsonProperty("Tuesday")
    public Boolean getTuesday() {
        return tuesday;
    }

    @JsonProperty("Tuesday")
    public void setTuesday(Boolean tuesday) {
        this.tuesday = tuesday;
    }

    @JsonProperty("Wednesday")
    public Boolean getWednesday() {
        return wednesday;
    }

    @JsonProperty("Wednesday")
    public void setWednesday(Boolean wednesday) {
        this.wednesday = wednesday;
    }

    @JsonProperty("Thursday")
    public Boolean getThursday() {
        return thursday;
    }

    @JsonProperty("Thursday")
    public void setThursday(Boolean thursday) {
        this.thursday = thursday;
    }

    @JsonProperty("Friday")
    public Boolean getFriday() {
        return friday;
    }

    @JsonProperty("Friday")
    public void setFriday(Boolean friday) {
        this.friday = friday;
    }

    @JsonProperty("Saturday")
    public Boolean getSaturday() {
        return saturday;
    }

    @JsonProperty("Saturday")
    public void setSaturday(Boolean saturday) {
        this.saturday = saturday;
    }

    @JsonProperty("Sunday")
    public Boolean getSunday() {
        return sunday;
    }

    @JsonProperty("Sunday")
    public void setSunday(Boolean sunday) {
        this.sunday = sunday;
    }

    // Returns the live map; each entry is written as a top-level key next to the day flags.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    // Returns 0 because no file descriptors are written to the parcel.
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag takes one byte in a three-state code so that null survives the trip: null is
        // 0, true is 1, false is 2. The parcel holds seven bytes in all and nothing from
        // additionalProperties.
        dest.writeByte((byte) (monday == null ? 0 : monday ? 1 : 2));
        dest.writeByte((byte) (tuesday == null ? 0 : tuesday ? 1 : 2));
        dest.writeByte((byte) (wednesday == null ? 0 : wednesday ? 1 : 2));
        dest.writeByte((byte) (thursday == null ? 0 : thursday ? 1 : 2));
        dest.writeByte((byte) (friday == null ? 0 : friday ? 1 : 2));
        dest.writeByte((byte) (saturday == null ? 0 : saturday ? 1 : 2));
        dest.writeByte((byte) (sunday == null ? 0 : sunday ? 1 : 2));
    }

    // Android looks up this static CREATOR field by name to unparcel the class. newArray returns
    // an array of nulls for the framework to fill.
    public static final Creator<DiscountDays> CREATOR = new Creator<DiscountDays>() {
        @Override
        public DiscountDays createFromParcel(Parcel in) {
            return new DiscountDays(in);
        }

        @Override
        public DiscountDays[] newArray(int size) {
            return new DiscountDays[size];
        }
    };
}
