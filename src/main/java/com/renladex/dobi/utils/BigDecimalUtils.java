/*
 * Performs double arithmetic through BigDecimal built from each value's decimal string, so sums,
 * products, differences and quotients follow decimal rather than binary rounding.
 */
package com.renladex.dobi.utils;

import java.math.BigDecimal;

public class BigDecimalUtils {

    //两个Double数相加
    public static double add(double v1, double v2) {
        // Double.toString gives the shortest decimal form. For example, add(0.1, 0.2) adds "0.1"
        // and "0.2" to get 0.3, where plain double addition yields 0.30000000000000004. NaN or
        // infinite inputs make the constructor throw NumberFormatException.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    //两个Double数相乘
    public static double multiply(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    //两个Double数相减
    public static double subtract(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    //两个Double数相除
    public static double divide(double v1, double v2,int newScale) throws IllegalAccessException {
        if (newScale < 0) {
            // Negative scales are rejected with this checked exception, so callers must catch or
            // declare it.
            throw new IllegalAccessException("精确度不能小于0");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Rounds half to even at newScale digits: divide(1, 8, 2) rounds 0.125 to 0.12. A zero
        // divisor throws ArithmeticException.
        return b1.divide(b2, newScale,BigDecimal.ROUND_HALF_EVEN).doubleValue();
    }
}
