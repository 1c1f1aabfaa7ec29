package com.renladex.data.utils.RSA;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with the server's public key (POST /app/auth/rpkey, stored as CommonEntity.rpkey).
 * Text is encrypted with RSA/ECB/PKCS1Padding, in blocks of at most keyBytes - 11 bytes whose
 * cipher blocks are concatenated, and handed back Base64-encoded (line-wrapped, as Base64.DEFAULT
 * writes it). Callers may split a long JSON into pieces, encrypt each and join them with ','.
 */
public class RSAUtil {

    private static final String KEY_ALGORITHM = "RSA";
    private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";
    /** PKCS#1 v1.5 padding takes 11 bytes of each block. */
    private static final int PADDING_BYTES = 11;

    /**
     * Turns the Base64 text of an X.509 public key (PEM header and footer allowed) into a key;
     * null when the text is empty or is not such a key.
     */
    public static PublicKey keyStrToPublicKey(String publicKeyStr) {
        if (publicKeyStr == null || publicKeyStr.isEmpty()) {
            return null;
        }
        try {
            // All whitespace is removed, including PEM line breaks, before decoding.
            String base64 = publicKeyStr
                    .replace("-----BEGIN PUBLIC KEY-----", "")
                    .replace("-----END PUBLIC KEY-----", "")
                    .replaceAll("\\s", "");
            byte[] keyBytes = Base64.decode(base64, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            return keyFactory.generatePublic(new X509EncodedKeySpec(keyBytes));
        } catch (Exception e) {
            // Any decoding or key error gives null instead of an exception.
            return null;
        }
    }

    /**
     * Encrypts data with the public key and returns the cipher text in Base64; null when it
     * cannot be encrypted.
     */
    public static String encryptDataByPublicKey(byte[] data, PublicKey publicKey) {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // Plaintext bytes per block: a 2048-bit key gives 256 - 11 = 245.
            int blockSize = ((RSAKey) publicKey).getModulus().bitLength() / 8 - PADDING_BYTES;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Each block encrypts to a full modulus-sized block, so 300 bytes under a 2048-bit key
            // give two blocks of 256 bytes, 512 in all. Empty data writes no block.
            for (int offset = 0; offset < data.length; offset += blockSize) {
                int length = Math.min(blockSize, data.length - offset);
                // doFinal resets the cipher to its initialised state, so it is reused for the next
                // block.
                out.write(cipher.doFinal(data, offset, length));
            }
            // DEFAULT inserts line breaks into the Base64 text; the receiver has to accept wrapped
            // input.
            return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
            return null;
        }
    }
}
