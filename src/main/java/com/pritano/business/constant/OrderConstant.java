/*
 * Holds the three meal-slot order values for breakfast, lunch and dinner.
 */
package com.pritano.business.constant;

public final class OrderConstant {

    public static final String FOR_BREAKFAST = "ForBreakfast";
    public static final String FOR_DINNER = "ForDinner";
    public static final String FOR_LUNCH = "ForLunch";

    private OrderConstant() {}
}
