package us.zoom.proguard;

public class SnsIconUtils {
    /** The type's icon, or 0 for an unknown type. */
    public static int getSnsIconRes(int snsType) {
        int index = SnsTypeUtils.indexOf(snsType);
        return index < 0 ? 0 : SnsTypeUtils.ICONS[index];
    }
}
