package com.renladex.dobi.utils;

import android.text.TextUtils;

/**
 * Parts and labels of a trade pair written as "base_quote", e.g. "btc_usdt".
 */
public class NumberFormats {

    /** "btc_usdt" gives "BTC". */
    public static String baseCurrency(String tradePair) {
        // Null or empty input gives "" rather than an exception.
        if (TextUtils.isEmpty(tradePair)) {
            return "";
        }
        int index = tradePair.indexOf('_');
        // Without an underscore the whole string is the base, e.g. "btc" gives "BTC".
        return (index < 0 ? tradePair : tradePair.substring(0, index)).toUpperCase();
    }

    /** "btc_usdt" gives "USDT". */
    public static String quoteCurrency(String tradePair) {
        if (TextUtils.isEmpty(tradePair)) {
            return "";
        }
        int index = tradePair.indexOf('_');
        // Everything after the first underscore, so "a_b_c" gives "B_C"; no underscore gives "".
        return (index < 0 ? "" : tradePair.substring(index + 1)).toUpperCase();
    }

    /** Unit of a price: the quote currency. */
    public static String getPrice(String tradePair) {
        return quoteCurrency(tradePair);
    }

    /** Unit of an amount: the base currency. */
    public static String getAmount(String tradePair) {
        return baseCurrency(tradePair);
    }

    public static String formatPrice(String tradePair) {
        return getPrice(tradePair);
    }

    public static String formatCount(String tradePair) {
        return getAmount(tradePair);
    }

    /** "btc_usdt" gives "BTC/USDT". */
    public static String formatTradePair(String tradePair) {
        if (TextUtils.isEmpty(tradePair)) {
            return "";
        }
        String quote = quoteCurrency(tradePair);
        // A pair without a quote shows the base alone, e.g. "btc" gives "BTC", not "BTC/".
        return TextUtils.isEmpty(quote) ? baseCurrency(tradePair) : baseCurrency(tradePair) + "/" + quote;
    }
}
