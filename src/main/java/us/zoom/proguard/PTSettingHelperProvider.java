/*
 * Hands out one shared PTSettingHelper so every caller sees the same mask-email setting.
 */
package us.zoom.proguard;

import com.belrozo.videobox.common.user.PTSettingHelper;

public class PTSettingHelperProvider {
    private static final PTSettingHelper helper = new PTSettingHelper();

    /** The app's one setting helper. */
    public static PTSettingHelper getHelper() {
        return helper;
    }
}
