/*
 * Receives key presses from an amount keypad: digits, dot, clear-one, clear-all, and a load
 * request.
 */
package com.pritano.business.interfaces;

public interface GiftAddAmountKeyboardListener {
    void updateMyText(String number);
    void clearAll();
    void clearOneDigit();
    void placeDot(String stringDot);

    void loadAmount();
}
