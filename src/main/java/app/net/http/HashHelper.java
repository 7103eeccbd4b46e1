/*
 * Hashes a string with SHA-256 and returns single-line Base64; getDefaultHash hashes a fixed
 * input, so its value never changes.
 */
package app.net.http;

import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;

public class HashHelper {
    public static String getDefaultHash() {
        return sha256Base64("2.5PYNNN");
    }

    public static String sha256Base64(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // getBytes uses the default charset, so non-ASCII input may hash differently where
            // defaults differ.
            byte[] hash = digest.digest(input.getBytes());
            return Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e("FaceRD", "getWADHValue: " + e.getMessage());
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
        }

        return null;
    }

}
