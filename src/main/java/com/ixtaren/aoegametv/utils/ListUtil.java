/*
 * Treats a null list the same as an empty one.
 */
package com.ixtaren.aoegametv.utils;

import java.util.List;

public class ListUtil {
    public static boolean isNullOrEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
