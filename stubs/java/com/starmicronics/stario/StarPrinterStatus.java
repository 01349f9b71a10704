/*
 * Stand-in for com.starmicronics.stario.StarPrinterStatus of Star's StarIO library (the served jar
 * is not used, see StarIOPort): the status a Star printer reports.
 */
package com.starmicronics.stario;

public class StarPrinterStatus {

    public boolean offline;
    public boolean coverOpen;
    public boolean receiptPaperEmpty;
}
