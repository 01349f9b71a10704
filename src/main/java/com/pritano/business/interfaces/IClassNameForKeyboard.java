/*
 * Receives the class a keyboard is being used for, as an enum value.
 */
package com.pritano.business.interfaces;

import com.pritano.business.Enums.Enums;

public interface IClassNameForKeyboard {
    void setClassNameForKeyboard(Enums.ClassNameForKeyboard className);
}
