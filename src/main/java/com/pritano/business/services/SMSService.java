package com.pritano.business.services;

import android.telephony.SmsManager;
import android.util.Log;

import java.util.ArrayList;

/**
 * Sends a text message from the device's own SIM (needs the SEND_SMS permission). Used for the
 * store phone verification code and the order status messages to customers. Failures are thrown
 * to the caller, which logs them.
 */
public class SMSService {

    /* One SMS holds 160 plain characters; a longer text goes as parts of 153 (7 carry the joining header). */
    private static final int SINGLE_SMS_LENGTH = 160;
    private static final int MULTIPART_SMS_LENGTH = 153;

    /**
     * Sends message to phoneNumber, as one SMS or, when longer than one, as a multipart SMS.
     */
    public void sendSMS(String phoneNumber, String message) {
        SmsManager smsManager = SmsManager.getDefault();
        if (message.length() <= SINGLE_SMS_LENGTH) {
            smsManager.sendTextMessage(phoneNumber, null, message, null, null);
            Log.wtf("SMSService -> sendSMS -> ", "sent to " + phoneNumber);
        } else {
            ArrayList<String> parts = new ArrayList<>();
            for (int start = 0; start < message.length(); start += MULTIPART_SMS_LENGTH) {
                parts.add(message.substring(start, Math.min(message.length(), start + MULTIPART_SMS_LENGTH)));
            }
            smsManager.sendMultipartTextMessage(phoneNumber, null, parts, null, null);
            Log.wtf("SMSService -> sendSMS -> ", "sent " + parts.size() + " parts to " + phoneNumber);
        }
    }
}
