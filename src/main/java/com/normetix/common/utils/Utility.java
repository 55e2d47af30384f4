/*
 * Tells whether a collection is non-null and holds at least one item.
 */
package com.normetix.common.utils;

import java.util.Collection;

public class Utility {
    public static boolean listHasElement(Collection<?> list) {
        return list != null && !list.isEmpty();
    }
}
