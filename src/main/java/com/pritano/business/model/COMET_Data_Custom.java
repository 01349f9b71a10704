/*
 * Finds the first value equal to CALLING_NUMBER, reads the next value as a length and the values
 * after it as the number's characters; the name is never filled, so getCIDName returns null.
 */
package com.pritano.business.model;

public class COMET_Data_Custom {

    private final byte CALLING_NUMBER = (byte) 0x02;
    private String CIDName;
    private String CIDNumber;

    public COMET_Data_Custom(int[] data) {

        for (int i = 0; i < data.length; i++) {

            if(data[i] == CALLING_NUMBER)
            {
                i++;
                int length = data[i];
                String number="";
                while (length > 0) {
                    number += (char) data[++i];
                    --length;
                }
                CIDNumber = number;
                break;
            }

        }
    }

    public String getCIDName() {
        return CIDName;
    }

    public String getCIDNumber() {
        return CIDNumber;
    }
}
