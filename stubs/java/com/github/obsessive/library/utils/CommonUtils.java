/*
 * Stand-in for the third-party com.github.obsessive.library (not served by any registry), written from this app's callers.
 */
package com.github.obsessive.library.utils;

public class CommonUtils {
    /** null, "" and "null" count as empty. */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0 || "null".equalsIgnoreCase(str);
    }
}
