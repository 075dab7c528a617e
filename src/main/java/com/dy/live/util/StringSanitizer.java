/*
 * One static helper that turns possibly missing server text into a non-null string with
 * surrounding whitespace removed.
 */
package com.dy.live.util;

/**
 * Cleans text read from the server before a bean keeps it.
 */
public class StringSanitizer {

    /**
     * Null becomes "", and surrounding blanks are dropped.
     */
    public static String sanitize(String text) {
        // String.trim drops every leading and trailing character up to U+0020, not only spaces.
        return text == null ? "" : text.trim();
    }
}
