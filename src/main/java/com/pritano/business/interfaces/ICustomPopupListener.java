/*
 * Receives a popup's positive or negative button press, with the selected transaction option and
 * the owner flag.
 */
package com.pritano.business.interfaces;

import com.pritano.business.Enums.Enums;

public interface ICustomPopupListener {
    void positiveButtonClicked(Enums.AccountTransactionOptions optionsSelected, Boolean isOwner);

    void negativeButtonClicked(Enums.AccountTransactionOptions optionsSelected, Boolean isOwner);
}
