/*
 * Offers static logging entry points whose bodies are all empty, so every call returns with no
 * effect, and getLogLevel returns -1 for any method name.
 */
package app.util.pool;

/**
 * Debug logging hooks that do nothing.
 */
public final class DebugLog {
    public static int getLogLevel(String method) {
        return -1;
    }

    public static void clearLog() {
    }

    public static void logDebug(String message) {
    }


    public static void logValue(String key, int something) {

    }
    public static void logWarning(String message, Object e, Object salt) {
    }
    public static void logError(String name, Object host, Object exception, Object set) {
    }
}
