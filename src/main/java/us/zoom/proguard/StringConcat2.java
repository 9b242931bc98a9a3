package us.zoom.proguard;

public class StringConcat2 {
    public static String concat(String a, String b) {
        return a + b;
    }
}
