package us.zoom.proguard;

public class StringBuilderFactory {
    /** A StringBuilder that starts with the text. */
    public static StringBuilder create(String text) {
        return new StringBuilder(text);
    }
}
