package app.diagnostics;

public final class SafeFieldReader {

    // Returns null when the class holding the field cannot be linked at runtime.
    public static String readDebugInfo() {
        try {
            // Only NoClassDefFoundError is caught. If the field holds null, toString() throws a
            // NullPointerException to the caller.
            return fg.e_2.f.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
