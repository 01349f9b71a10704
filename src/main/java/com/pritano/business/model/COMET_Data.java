/*
 * Parses a caller ID message, given as an int array, into a caller name and number. After a marker
 * and a byte count, the message is a run of parameters, each made of a type value, a length and
 * that many payload values. Calling number and calling name payloads become strings, and every
 * other type is skipped by its length.
 */
package com.pritano.business.model;

public class COMET_Data {
    private final byte CALLER_ID = (byte) 0x80;
    private final byte TIMEDATE = (byte) 0x01;
    private final byte CALLING_NUMBER = (byte) 0x02;
    private final byte WHY_NO_NUMBER = (byte) 0x04;
    private final byte CALLING_NAME = (byte) 0x07;
    private final byte CALL_TYPE = (byte) 0x11;
    private String CIDName;
    private String CIDNumber;
    private int bytesRemaining;
    private int index;

    /**
     * The fields stay null for any parameter missing from the message; a repeated parameter
     * overwrites the earlier one.
     */
    public COMET_Data(int[] data) {
        // (int) CALLER_ID is -128, so only a first value of -128 or 128 passes; otherwise both
        // strings stay null.
        if (data[0] != (int) CALLER_ID && data[0] != ((int) CALLER_ID) * -1) {
            return;
        }
        // bytesRemaining counts type and length values as well as payloads, so each parameter
        // subtracts its length plus two; a count of zero or less parses nothing.
        bytesRemaining = data[1];
        String name;
        index = 2;
        // Trace: data {128, 5, 2, 3, 53, 53, 49} starts with 5 remaining at index 2; type 2 is
        // CALLING_NUMBER with length 3, the three values read as "551", and the loop ends with 0
        // remaining at index 7.
        while (bytesRemaining > 0) {
            switch (data[index]) {
                case TIMEDATE:
                    bytesRemaining--;
                    index++;
                    int length = data[index];
                    bytesRemaining--;
                    index++;

                    bytesRemaining -= length;
                    index += length;
                    break;

                case CALLING_NUMBER:
                    bytesRemaining--;
                    index++;
                    length = data[index];
                    bytesRemaining--;
                    index++;

                    name = "";
                    while (length > 0) {
                        // Each int is cast straight to a char, giving one character per value.
                        name += (char) data[index];
                        bytesRemaining--;
                        index++;
                        length--;
                    }
                    CIDNumber = name;
                    break;
                case WHY_NO_NUMBER:
                    bytesRemaining--;
                    index++;
                    length = data[index];
                    bytesRemaining--;
                    index++;

                    bytesRemaining -= length;
                    index += length;
                    break;

                case CALLING_NAME:
                    bytesRemaining--;
                    index++;
                    length = data[index];
                    bytesRemaining--;
                    index++;
                    name = "";
                    while (length > 0) {
                        name += (char) data[index];
                        bytesRemaining--;
                        index++;
                        length--;
                    }
                    CIDName = name;
                    break;
                case CALL_TYPE:
                    bytesRemaining--;
                    index++;
                    length = data[index];
                    bytesRemaining--;
                    index++;
                    bytesRemaining -= length;
                    index += length;
                    break;
                // Unknown types are skipped the same way; a count larger than the array allows
                // throws ArrayIndexOutOfBoundsException.
                default:
                    bytesRemaining--;
                    index++;
                    length = data[index];
                    bytesRemaining--;
                    index++;
                    bytesRemaining -= length;
                    index += length;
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
