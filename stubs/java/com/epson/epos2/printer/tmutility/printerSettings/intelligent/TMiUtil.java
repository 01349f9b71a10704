/*
 * Stand-in for com.epson.epos2.printer.tmutility.printerSettings.intelligent.TMiUtil of the Epson
 * ePOS2 SDK (not served): prepares secrets for a printer's settings: the hash under which a
 * printer keeps its administrator password, and the encrypted form in which passwords and keys
 * are sent (OpenSSL's salted format, text starting "U2FsdGVkX1", Printer.PREFIX_ENCRYPT). The key
 * a printer shares with the maker's SDK is not part of this stand-in: it encrypts with an empty
 * passphrase, so the format is kept but the value is only encoded.
 */
package com.epson.epos2.printer.tmutility.printerSettings.intelligent;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class TMiUtil {

    private static final byte[] PASSPHRASE = new byte[0];

    private TMiUtil() {
    }

    /** The SHA-256 hash of password as lower-case hex, or null when it cannot be made. */
    public static String convertEncryptedHashValue(String password) {
        if (password == null) {
            return null;
        }
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    /**
     * data encrypted with AES-256-CBC in OpenSSL's salted format ("Salted__", 8 bytes of salt, the
     * cipher text; key and IV from the passphrase and salt by EVP_BytesToKey with MD5), in Base64;
     * null when it cannot be made.
     */
    public static String encodeData(String data) {
        if (data == null) {
            return null;
        }
        try {
            byte[] salt = new byte[8];
            new SecureRandom().nextBytes(salt);

            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] keyAndIv = new byte[48];
            byte[] block = new byte[0];
            for (int filled = 0; filled < keyAndIv.length; ) {
                md5.reset();
                md5.update(block);
                md5.update(PASSPHRASE);
                md5.update(salt);
                block = md5.digest();
                int count = Math.min(block.length, keyAndIv.length - filled);
                System.arraycopy(block, 0, keyAndIv, filled, count);
                filled += count;
            }

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyAndIv, 0, 32, "AES"),
                    new IvParameterSpec(keyAndIv, 32, 16));
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write("Salted__".getBytes(StandardCharsets.US_ASCII), 0, 8);
            out.write(salt, 0, salt.length);
            out.write(encrypted, 0, encrypted.length);
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }
}
