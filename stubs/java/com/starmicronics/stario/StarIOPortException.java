/*
 * Stand-in for com.starmicronics.stario.StarIOPortException of Star's StarIO library (the served
 * jar is not used, see StarIOPort): thrown when a Star printer port cannot be found, opened or used.
 */
package com.starmicronics.stario;

public class StarIOPortException extends Exception {

    public StarIOPortException(String message) {
        super(message);
    }
}
