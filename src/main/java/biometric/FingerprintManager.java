package biometric;

import android.content.Context;

/**
 * Fingerprint sign-in of the PIN screen. This build has no fingerprint sensor to talk to, so
 * canAuthenticate reports none and the screen keeps to PIN entry; authenticate answers with an
 * error.
 */
public class FingerprintManager {

    public final boolean allowFallback;

    public FingerprintManager(boolean allowFallback) {
        this.allowFallback = allowFallback;
    }

    public boolean canAuthenticate(int authenticators) {
        return false;
    }

    public void authenticate(PromptInfo promptInfo, AuthCallback callback) {
        callback.onAuthError(new Exception("No fingerprint hardware"));
    }

    public static class Builder {

        public boolean allowFallback;

        public Builder(Context context) {
        }

        public Builder setAllowFallback(boolean allowFallback) {
            this.allowFallback = allowFallback;
            return this;
        }

        public FingerprintManager build() {
            return new FingerprintManager(allowFallback);
        }
    }

    public interface AuthCallback {
        void onAuthResult(AuthResult result);

        void onAuthError(Exception error);
    }

    /**
     * Status is "AUTHENTICATION_SUCCESS" and result "SUCCESS" for an accepted finger.
     */
    public static class AuthResult {

        public final String status, result;

        public AuthResult(String status, String result) {
            this.status = status;
            this.result = result;
        }

        public String getStatus() {
            return status;
        }

        public String getResult() {
            return result;
        }
    }

    public static class PromptInfo {

        public final String title, subtitle, negativeButtonText;

        public PromptInfo(String title, String subtitle, String negativeButtonText) {
            this.title = title;
            this.subtitle = subtitle;
            this.negativeButtonText = negativeButtonText;
        }

        public static class Builder {

            public String title, subtitle, negativeButtonText;

            public Builder(Context context) {
            }

            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }

            public Builder setSubtitle(String subtitle) {
                this.subtitle = subtitle;
                return this;
            }

            public Builder setNegativeButtonText(String negativeButtonText) {
                this.negativeButtonText = negativeButtonText;
                return this;
            }

            public PromptInfo build() {
                return new PromptInfo(title, subtitle, negativeButtonText);
            }
        }
    }
}
