/*
 * Small helpers for comparing lists, testing them for content and joining loaded pages.
 */
package cn.valririo.www.util;

import java.util.List;

/**
 * Helpers for lists.
 */
public class CollectionUtil {
    /** True when both lists hold the same elements in the same order. */
    public static boolean listEquals(List<Long> a, List<Long> b) {
        // a must not be null; Long elements compare by value.
        return a.equals(b);
    }

    /** True when the list is neither null nor empty. */
    public static boolean isNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }

    /**
     * The shown list with a loaded page joined to it: the page itself when nothing is shown yet,
     * and a page the list already holds is not added again.
     */
    public static <T> List<T> joinPage(List<T> shown, List<T> page) {
        if (shown == null) {
            return page;
        }
        // The test covers the whole page, so one new element appends all of it: [1,2] joined with
        // [2,3] gives [1,2,2,3]. An empty page adds nothing, and the shown list is changed in
        // place.
        if (!shown.containsAll(page)) {
            shown.addAll(page);
        }
        return shown;
    }
}
