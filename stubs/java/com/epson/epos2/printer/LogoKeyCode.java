/*
 * Stand-in for com.epson.epos2.printer.LogoKeyCode of the Epson ePOS2 SDK (not served): the key
 * codes under which a logo is registered in a printer. Printer.getLogoList is its only user and
 * reports no logos (null), so no member of it is called.
 */
package com.epson.epos2.printer;

public class LogoKeyCode {
}
