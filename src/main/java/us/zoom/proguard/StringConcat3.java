package us.zoom.proguard;

public class StringConcat3 {
    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}
