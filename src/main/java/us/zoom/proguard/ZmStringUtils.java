/*
 * String helpers that treat null like empty text, either testing for it or replacing it.
 */
package us.zoom.proguard;

public class ZmStringUtils {
    public static boolean isEmptyOrNull(String text) {
        return text == null || text.isEmpty();
    }

    /** The text, or "" for null. */
    public static String safeString(String text) {
        return text == null ? "" : text;
    }
}
