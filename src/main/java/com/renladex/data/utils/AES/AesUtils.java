/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, carrying cipher text as
 * Base64. encrypt and decrypt mirror each other: each builds a fresh Cipher from the key string,
 * initialises it, runs one doFinal and converts between bytes and text, so the output of encrypt
 * decrypts with the same key. Checked crypto exceptions are caught and printed, never thrown to
 * the caller.
 */
package com.renladex.data.utils.AES;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
    private static final String ALGORITHM = "AES/CBC/PKCS5Padding";

    //The initialization vector is 16 bytes
    private static final String ivParameter = "1234567890123456";
    private static final byte[] iv = ivParameter.getBytes();

    /**
     * Decrypts Base64-encoded AES/CBC data; the key bytes also serve as the IV.
     *
     * @param code   Base64-encoded cipher text
     * @param aesKey AES key
     * @return decrypted text
     */
    public static String decrypt(String code, String aesKey) {
        // The key string's bytes in the platform default charset become both key and IV, and AES
        // in CBC mode needs a 16-byte IV, so init only succeeds for keys that encode to exactly 16
        // bytes.
        SecretKeySpec newKey = new SecretKeySpec(aesKey.getBytes(), "AES");

        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance(ALGORITHM);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }

        try {
            cipher.init(Cipher.DECRYPT_MODE, newKey, new IvParameterSpec(aesKey.getBytes()));
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }

        byte[] encrypted = android.util.Base64.decode(code.getBytes(), android.util.Base64.DEFAULT);
        // If doFinal fails, for example on a wrong key or corrupted input, result keeps this empty
        // array and the method returns an empty string.
        byte[] result = new byte[0];
        try {
            result = cipher.doFinal(encrypted);
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }

        String newone = new String(result);
        return newone;

    }

    /**
     * Encrypts text with AES/CBC and returns it Base64-encoded; the key bytes also serve as the IV.
     *
     * @param stringForEncode plain text
     * @param aesKey          AES key
     * @return Base64-encoded cipher text
     */
    public static String encrypt(String stringForEncode, String aesKey) {
        SecretKeySpec newKey = new SecretKeySpec(aesKey.getBytes(), "AES");
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance(ALGORITHM);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
        try {
            cipher.init(Cipher.ENCRYPT_MODE, newKey, new IvParameterSpec(aesKey.getBytes()));
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }

        byte[] encrypt = new byte[0];
        try {
            // PKCS5 pads up to the next multiple of 16 bytes and always adds at least one byte: a
            // 20-byte plain text becomes 32 bytes, which Base64 renders as 44 characters.
            encrypt = cipher.doFinal(stringForEncode.getBytes());
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }


        // Base64.DEFAULT wraps output into lines ending in a newline; trim removes the trailing
        // one, but line breaks inside longer output remain.
        String encryptString = android.util.Base64.encodeToString(encrypt, android.util.Base64.DEFAULT);
        String newStringed = new String(encryptString.trim());
        return newStringed;
    }

}
