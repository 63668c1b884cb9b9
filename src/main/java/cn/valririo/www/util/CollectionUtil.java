package cn.valririo.www.util;

import java.util.List;

/**
 * Helpers for lists.
 */
public class CollectionUtil {
    /** True when both lists hold the same elements in the same order. */
    public static boolean listEquals(List<Long> a, List<Long> b) {
        return a.equals(b);
    }

    /** True when the list is neither null nor empty. */
    public static boolean isNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
