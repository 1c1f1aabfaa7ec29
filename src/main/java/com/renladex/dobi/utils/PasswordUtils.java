package com.renladex.dobi.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Password and phone number rules.
 */
public class PasswordUtils {

    /** 6 to 20 characters, with at least one letter and one digit. */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)[\\x21-\\x7e]{6,20}$");

    /** National number without the country code: 5 to 15 digits. */
    private static final Pattern PHONE = Pattern.compile("^\\d{5,15}$");

    public static boolean isValidPassword(String password) {
        // The range \x21-\x7e allows printable ASCII only, so spaces and non-ASCII letters fail.
        return !TextUtils.isEmpty(password) && PASSWORD.matcher(password).matches();
    }

    public static boolean isPhoneNumber(String phone) {
        // Digits only: a leading '+', spaces or dashes make it fail.
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches();
    }
}
