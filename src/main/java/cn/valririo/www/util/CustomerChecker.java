/*
 * Text test in which whitespace-only text such as " " still counts as not empty.
 */
package cn.valririo.www.util;

/**
 * Checks on the text the customer and the server give.
 */
public class CustomerChecker {
    /** True when the text is neither null nor empty. */
    public static boolean isNotEmpty(String text) {
        return text != null && !text.equals("");
    }
}
