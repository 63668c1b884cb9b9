/*
 * Converts between BigDecimal and text and supplies a percent factor and the clock; a failed parse
 * falls back to a default.
 */
package cn.valririo.www.util;

import java.math.BigDecimal;

/**
 * Numbers read from and shown as text.
 */
public class DecimalUtils {
    /** 100, to turn a fraction into a percentage. */
    public static final BigDecimal PERCENT = new BigDecimal(100);

    /** The number without trailing zeros, e.g. 12.50 gives "12.5" and 100.00 gives "100". */
    public static String format(BigDecimal value) {
        // toPlainString keeps the result out of exponent form: 100.00 stripped of zeros is 1E+2,
        // which is shown as "100".
        return value.stripTrailingZeros().toPlainString();
    }

    /** The number in the text, or defValue when the text is not a number. */
    public static BigDecimal parse(String text, BigDecimal defValue) {
        try {
            // Surrounding spaces are trimmed, so " 3.5 " gives 3.5; null text fails inside the try
            // and yields defValue.
            return new BigDecimal(text.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    /** The whole number in the text (e.g. "09" gives 9), or 0 when the text is not one. */
    public static int parseInt(String text) {
        try {
            // "12.5", "" and null all give 0.
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** The current time in milliseconds. */
    public static long now() {
        return System.currentTimeMillis();
    }
}
