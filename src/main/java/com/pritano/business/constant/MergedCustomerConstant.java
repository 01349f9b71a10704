/*
 * Holds the string keys for the address parts of a merged customer, plus a comments key, in a
 * constants-only class.
 */
package com.pritano.business.constant;

public final class MergedCustomerConstant {
    public static final String KEY_THOROUGHFARE = "thoroughfare";
    public static final String KEY_COMMENTS = "comments";
    public static final String KEY_LOCALITY = "locality";
    public static final String KEY_DISTRICT = "district";
    public static final String KEY_TOWN_OR_CITY = "town_or_city";
    public static final String KEY_COUNTY = "county";
    public static final String KEY_COUNTRY = "country";
    /**
     * Unlike the snake_case "town_or_city", this key is camelCase, so readers must match it
     * exactly.
     */
    public static final String KEY_HOUSE_NUMBER = "houseNo";



    private MergedCustomerConstant() {
        // Prevent this class from being instantiated
    }
}
