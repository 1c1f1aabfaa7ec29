package com.renladex.data.utils.AES;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signature of trade calls. The fields are sorted by name and written as name=value joined by
 * '&', then token and secretKey follow ("&token=...&secretKey=..."); the sign is the MD5 of that
 * text in lower-case hex. The order in which the map holds its fields does not matter.
 */
public class Sign {

    public static String sign(String token, String secretKey, Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        // TreeMap sorts by key, so {b=2, a=1} gives "a=1&b=2&token=...". A null value is written
        // as empty.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            // No '&' goes before the first field. With no fields, the text starts with "&token=".
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        builder.append("&token=").append(token == null ? "" : token);
        builder.append("&secretKey=").append(secretKey == null ? "" : secretKey);
        return md5(builder.toString());
    }

    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                // Two hex digits per byte: 0x0a gives "0a", so the 16 digest bytes make 32
                // characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
