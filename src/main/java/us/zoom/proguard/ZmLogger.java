/*
 * Sends messages to Android's debug log under the caller's tag.
 */
package us.zoom.proguard;

import android.util.Log;

public class ZmLogger {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
