package log;

import android.util.Log;

/**
 * App-wide logger used in catch blocks and request handlers. Messages and exceptions go to the
 * Android log under the tag set last; custom keys are logged as "key = value".
 */
public class Logger2 {

    public static Logger2 instance;
    public String tag = "Logger2";

    public static Logger2 getInstance() {
        if (instance == null) instance = new Logger2();
        return instance;
    }

    public static Logger2 get() {
        return getInstance();
    }

    public static Logger2 getLogger() {
        return getInstance();
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void log(String message) {
        Log.d(tag, message);
    }

    public void debug(String message) {
        log(message);
    }

    public void logDebug(String message) {
        log(message);
    }

    public void info(String message) {
        log(message);
    }

    public void logInfo(String message) {
        log(message);
    }

    public void logTag(String message) {
        log(message);
    }

    public void addLog(String message) {
        log(message);
    }

    public void logError(String message) {
        Log.e(tag, message);
    }

    public void recordException(Throwable throwable) {
        Log.e(tag, String.valueOf(throwable), throwable);
    }

    public void logException(Throwable throwable) {
        recordException(throwable);
    }

    public void logError(Throwable throwable) {
        recordException(throwable);
    }

    public void error(Throwable throwable) {
        recordException(throwable);
    }

    public void report(Throwable throwable) {
        recordException(throwable);
    }

    public void e(Throwable throwable) {
        recordException(throwable);
    }

    public void setCustomKey(String key, String value) {
        log(key + " = " + value);
    }

    public void setString(String key, String value) {
        setCustomKey(key, value);
    }

    public void setInt(String key, int value) {
        setCustomKey(key, String.valueOf(value));
    }
}
