/*
 * Keeps typed numeric text well-formed: a leading point gets a zero, redundant leading zeros are
 * dropped, and digits beyond the limits are deleted. Each rule makes one edit and returns. Because
 * the edit fires afterTextChanged again, the rules repeat until the text settles.
 */
package com.renladex.dobi.utils;

import android.text.Editable;
import android.text.TextWatcher;

public class DecimalInputWatcher implements TextWatcher {

    /**
     * -1 means unlimited for either limit. integerLimit is checked only while the text has no
     * point.
     */
    private int integerLimit;
    private int decimalLimit;

    public DecimalInputWatcher(int integerLimit, int decimalLimit) {
        this.integerLimit = integerLimit;
        this.decimalLimit = decimalLimit;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        enforceDecimalLimit(s);
    }

    private void enforceDecimalLimit(Editable s) {
        String editText = s.toString();
        int pointIndex = editText.indexOf(".");
        // ".5" becomes "0.5".
        if (pointIndex == 0) {
            s.insert(0, "0");
            return;
        }
        if (editText.equals("00")) {
            s.delete(1, 2);
            return;
        }
        // "05" becomes "5" and "012.3" becomes "12.3", but "0.5" is kept because its point is at
        // index 1.
        if (editText.startsWith("0") && editText.length() > 1
                && (pointIndex == -1 || pointIndex > 1)) {
            s.delete(0, 1);
            return;
        }
        if (pointIndex < 0  && integerLimit == -1 ) {
            // 不检测小数点后的位数、整数位数也不限
            return;
        }
        if (pointIndex < 0 && integerLimit != -1 ) {
            if (editText.length() <= integerLimit) {
                return;
            }
            // With integerLimit 3, "1234" loses the character at index 3 and becomes "123".
            s.delete(integerLimit, integerLimit+1);
            return;
        }

        // With decimalLimit 2, "1.234" has 3 fractional digits, so index 4 is deleted, giving
        // "1.23".
        if ((editText.length() - pointIndex - 1) > this.decimalLimit && this.decimalLimit != -1) {
            s.delete(this.decimalLimit + pointIndex + 1, this.decimalLimit + pointIndex + 2);
        }
    }
}
