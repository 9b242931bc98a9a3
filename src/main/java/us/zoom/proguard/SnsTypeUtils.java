package us.zoom.proguard;

import android.content.Context;

import us.zoom.videomeetings.R;

/**
 * The table of known sign-in types, with their name and icon.
 */
public class SnsTypeUtils {
    /** Facebook, Google, and the app's own email sign-in. */
    static final int[] TYPES = {0, 1, 100};
    static final int[] NAMES = {R.string.zm_sns_facebook, R.string.zm_sns_google, R.string.zm_sns_email};
    static final int[] ICONS = {R.drawable.zm_ic_facebook, R.drawable.zm_ic_google, R.drawable.zm_ic_zoom};

    /** The type's place in the table, or -1 for an unknown type. */
    static int indexOf(int snsType) {
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i] == snsType) {
                return i;
            }
        }
        return -1;
    }

    public static boolean isKnownSnsType(int snsType) {
        return indexOf(snsType) >= 0;
    }

    /** The type's name, or null for an unknown type. */
    public static String getSnsTypeName(Context context, int snsType) {
        int index = indexOf(snsType);
        return index < 0 ? null : context.getString(NAMES[index]);
    }
}
