package com.renladex.dobi.ui.controls;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter for amount fields: an edit is refused when the text it would produce holds more
 * digits after the decimal point than the scale allows. A scale of 0 refuses the point itself.
 */
public class DecimalInputFilter implements InputFilter {

    private final int decimals;

    public DecimalInputFilter(int decimals) {
        this.decimals = decimals;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The text as it would read after this edit.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // Only the first point counts. With a scale of 2, "1.23" passes and "1.234" is refused
        // because it has 3 digits after the point.
        int point = result.indexOf('.');
        if (point < 0) {
            // Without a point, any number of digits passes.
            return null;
        }
        if (decimals <= 0 || result.length() - point - 1 > decimals) {
            // Refused: the replaced range keeps its old text.
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
