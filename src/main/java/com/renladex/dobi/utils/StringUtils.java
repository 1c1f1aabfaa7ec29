/*
 * Groups number and text formatting helpers with a few UI helpers. Static methods round or format
 * numeric strings and doubles and reshape underscore-separated pair names. Instance methods handle
 * the keyboard, the clipboard, phone checks and thousands grouping, and reach toasts through the
 * injected application.
 */
package com.renladex.dobi.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.renladex.dobi.R;
import com.renladex.dobi.app.App;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.inject.Inject;

public class StringUtils {

    private final App app;
    private Context context;

    @Inject
    public StringUtils(Context context) {
        this.context = context;
        // The injected Context must be the App instance, or this cast throws ClassCastException.
        app = (App) context;
    }


    /**
     * 返回精度单位：小数点后digit个0再加1，如digit=2时为0.001
     */
    public static Double precisionUnit(int digit) {
        // A digit of 0 or below appends no zeros, so the result for those is 0.1.
        StringBuffer precision = new StringBuffer();
        precision.append("0.");
        for (int i = 0; i < digit; i++) {
            precision.append("0");
        }
        precision.append("1");
        return Double.valueOf(precision.toString());
    }

    /**
     * 保留digit位小数，按HALF_DOWN方式舍入
     */
    public static Double roundHalfDown(String value, int digit) {
        // Parses the exact decimal text. "2.345" with digit 2 gives 2.34 because a tie rounds
        // down, while "2.3451" gives 2.35. Text that is not a number throws NumberFormatException.
        BigDecimal b = new BigDecimal(value);
        return b.setScale(digit, RoundingMode.HALF_DOWN).doubleValue();
    }

    /**
     * 最多保留decimalCount位小数
     */
    public static String formatDecimal(Double value, int decimalCount) {
        // Follows the default locale for grouping and the decimal mark, with the format's default
        // HALF_EVEN rounding. For example, 1234.5678 with 2 gives "1,234.57" under an English
        // locale.
        DecimalFormat f1 = (DecimalFormat) NumberFormat.getInstance();//创建一个数字实例
        f1.setMaximumFractionDigits(decimalCount);//设置保留小数的最大位数
        return f1.format(value);
    }

    /**
     * 保留digit位小数，向远离零的方向舍入
     */
    public static Double roundUp(String value, int digit) {
        BigDecimal b = new BigDecimal(value);
        // "1.231" with digit 2 gives 1.24, and "-1.231" gives -1.24.
        return b.setScale(digit, RoundingMode.UP).doubleValue();
    }

    /**
     * 保留digit位小数，向零方向截断
     */
    public static Double roundDown(String value, int digit) {
        BigDecimal b = new BigDecimal(value);
        // "1.239" with digit 2 gives 1.23, and "-1.239" gives -1.23.
        return b.setScale(digit, RoundingMode.DOWN).doubleValue();
    }

    public static String formatRoundDown(Double value, int precision) {
        // valueOf goes through Double.toString, so truncation works on the printed digits.
        // 1234.5678 with precision 2 becomes 1234.56 and is then formatted like formatDecimal.
        // Trailing zeros are dropped, so 1.50 prints as "1.5".
        BigDecimal b = BigDecimal.valueOf(value);
        double d1 = b.setScale(precision, RoundingMode.DOWN).doubleValue();//返回另一个数值，不改变原来的值
        DecimalFormat f1 = (DecimalFormat) NumberFormat.getInstance();//创建一个数字实例
        f1.setMaximumFractionDigits(precision);//设置保留小数的最大位数
        return f1.format(d1);
    }


    /**
     * 保留所有整数位，小数位数为 10 - 整数位数 - 1，不足补0
     */
    public static String formatWithDynamicDecimals(String src) {
        // src must contain a decimal point, because idx is used as the end of the substring.
        int idx = src.indexOf("."); //小数点之前整数位数
        String ds = src.substring(0, idx);
        int len = src.length();
        //保留位数
        int keepLen = 10;
        // For "123.456789", 3 integer digits give 10 - 3 - 1 = 6 decimals, the pattern "0.000000"
        // and the result "123.456789". "1.5" gets 8 decimals and prints "1.50000000".
        int intLen = keepLen - ds.length() - 1;//动态计算小数位格式长度
        StringBuffer sb = new StringBuffer();
        sb.append("0.");
        for (int i = 0; i < intLen; i++) {
            sb.append("0");
        }
        String format = sb.toString();
        DecimalFormat decimalFormat = new DecimalFormat(format);
        // DecimalFormat uses the default locale's symbols and rounds half-even at the last pattern
        // digit.
        return decimalFormat.format(Double.valueOf(src));
    }

    //字符串格式转换
    public static String formatCurrencyPair(String currencyPairs) {
        if (TextUtils.isEmpty(currencyPairs)) {
            return currencyPairs;
        }
        // "abc_xyz" gives "ABC/XYZ". The input must contain "_", because an index of -1 used as an
        // end makes substring throw.
        int index = currencyPairs.indexOf("_");
        return currencyPairs.substring(0, index).toUpperCase() + "/" + currencyPairs.substring(index + 1, currencyPairs.length()).toUpperCase();
    }


    //字符串格式转换
    public static String getCurrencyCode(String currencyPairs) {
        if (TextUtils.isEmpty(currencyPairs)) {
            return currencyPairs;
        }
        // "abc_xyz" gives "XYZ". Without "_" the index is -1, so the whole string is returned in
        // upper case.
        int index = currencyPairs.indexOf("_");
        return currencyPairs.substring(index + 1, currencyPairs.length()).toUpperCase();
    }


    /**
     * 去除字符串小数点后面无效的0
     *
     * @param numStr   原字符串
     * @return 去掉尾部无效的0后的字符串
     */
    public static String trimTrailingZeros(String numStr) {
        /** 不含有"."则不是小数，不作处理 */
        if (numStr.indexOf(".") <= 0) {
            // A point at index 0 also counts as not a decimal, so ".50" is returned unchanged.
            return numStr;
        }

        // Strips every trailing zero and then a dangling point: "1.500" gives "1.5" and "2.000"
        // gives "2".
        return numStr.replaceAll("0+?$", "").replaceAll("[.]$", "");
    }

    /**
     * 移除字符串中的","符号
     */
    public static Double parseDoubleRemovingCommas(String value) {
        // "1,234.5" gives 1234.5; text that remains non-numeric throws NumberFormatException.
        return Double.valueOf(value.replace(",", ""));
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard(Activity activity) {
        // peekDecorView returns null until the window has a decor view, and then there is nothing
        // to hide.
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 拷贝到剪贴板
     */
    public void copyToClipboard(Context context, String string) {
        ClipboardManager clipBoard = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip carries the label "text" with the given string as plain text.
        clipBoard.setPrimaryClip(ClipData.newPlainText("text", string));
    }


    public void showKeyboard(final EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // The show request runs on the view's handler 300 ms after focus is requested.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
            }
        }, 300);
    }


    public boolean checkPhoneNotEmpty(String phone) {
        if (TextUtils.isEmpty(phone)) {
            // Shows the prompt through the App component's ToastUtils3 before returning false.
            getToastUtils().showToast(R.string.login_please_input_phone_num);
            return false;
        }
        return true;
    }


    public boolean isValidPhone(String phone) {
        if (!TextUtils.isEmpty(phone)){
            // Non-empty text is judged by PasswordUtils.isPhoneNumber; empty or null text is
            // invalid.
            return PasswordUtils.isPhoneNumber(phone);
        }else {
            return false;
        }
    }


    public String formatThousands(String value){
        // Text longer than 10 characters keeps its first 11 characters if it contains a point,
        // otherwise its first 10, plus a "#" marker that later becomes "...". For example,
        // "12345.678901" becomes "12345.67890#".
        if (value.length()>10){
            if (value.contains(".")){
                value = value.substring(0,11);
            }else {
                value = value.substring(0,10);
            }
            value = value + "#";
        }
        try {
            String value1 = "";
            if (value.contains(".")){
                // Only text with exactly one point is split. The fraction, with its point and any
                // marker, is re-attached unchanged after grouping.
                String[] values = value.split("\\.");
                if (values.length == 2){
                    value = values[0];
                    value1 = "."+values[1];
                }
            }
            // When the cut removed the point, the marker sits on the integer part; moving it to
            // the tail lets grouping see digits only.
            if (value.endsWith("#")){
                value = value.substring(0, value.length() - 1);
                value1 = "#" + value1;
            }
            StringBuilder stringBuilder = new StringBuilder(value);
            StringBuilder reverse = stringBuilder.reverse();
            String value2 = "";
            // Groups the reversed digits in threes. "1234567" reverses to "7654321", is grouped as
            // "765,432,1" and reverses back to "1,234,567".
            for (int i = 0; i < reverse.length(); i++) {
                int point1 = i * 3;
                int point2 = point1 + 3;
                if (point2 > reverse.length()) {
                    value2 = value2 + reverse.substring(point1, reverse.length());
                    break;
                }
                value2 = value2 + reverse.substring(point1, point2) + ",";
            }
            // A digit count that is a multiple of 3 leaves a trailing comma, as in "321,", which
            // is removed here.
            if (value2.endsWith(",")) {
                value2 = value2.substring(0, value2.length() - 1);
            }
            StringBuilder stringBuilder1 = new StringBuilder(value2);
            String value3 = stringBuilder1.reverse().toString() + value1;
            if (value3.contains("#")){
                // For example, "12345.67890#" ends as "12,345.67890...".
                return value3.replaceAll("#","...");
            }
            return value3;
        }catch (Exception e){
            // Falls back to value as modified so far, which may already be cut or split.
            return value;
        }
    }

    private ToastUtils3 getToastUtils() {
        return app.getAppComponent().getTools();
    }


}
