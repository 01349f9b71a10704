/*
 * Holds five nested enums for fixed choices: side menu docking, keyboard class, booking status,
 * gift card type, and whether a transaction adds or deducts.
 */
package com.pritano.business.Enums;

public class Enums {
    
    public enum SideMenuState {
        DOCKED,
        UN_DOCKED
    }
    public enum ClassNameForKeyboard{
        Wallet,
        GiftCard
    }
    public enum BookingStatus{
        Requested,
        Booked,
        Declined,
        Cancelled,
        Show,
        NoShow
    }

    public enum  GiftCardTypes{
        Loyalty,
        GiftCard
    }
    public enum  AccountTransactionOptions{
        Add,
        Deduct
    }
}
