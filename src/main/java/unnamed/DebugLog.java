/*
 * Static log overloads accept an optional message and arguments and discard them, so call sites
 * produce no output.
 */
package unnamed;

// All methods are no-ops.
public final class DebugLog {
    public static void log() {
    }

    public static void log(String message) {
    }

    public static void log(String message, Object arg1) {
    }

    public static void log(String message, Object arg1, Object arg2, Object arg3) {
    }
}
