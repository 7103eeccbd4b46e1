package biometric;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;

/**
 * Fingerprint sign-in of the PIN screen, on Android's biometric API: canAuthenticate asks the
 * BiometricManager for the given authenticators, and authenticate shows a BiometricPrompt whose
 * success is reported as status "AUTHENTICATION_SUCCESS", result "SUCCESS", and whose error as an
 * exception. Without fallback the prompt's negative button only closes it.
 */
public class FingerprintManager {

    public final Context context;
    public final boolean allowFallback;

    public FingerprintManager(Context context, boolean allowFallback) {
        this.context = context;
        this.allowFallback = allowFallback;
    }

    public boolean canAuthenticate(int authenticators) {
        BiometricManager manager = context.getSystemService(BiometricManager.class);
        return manager != null && manager.canAuthenticate(authenticators) == BiometricManager.BIOMETRIC_SUCCESS;
    }

    public void authenticate(PromptInfo promptInfo, AuthCallback callback) {
        BiometricPrompt.Builder builder = new BiometricPrompt.Builder(context)
                .setTitle(promptInfo.title)
                .setSubtitle(promptInfo.subtitle);
        if (allowFallback) {
            builder.setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG
                    | BiometricManager.Authenticators.DEVICE_CREDENTIAL);
        } else {
            builder.setNegativeButton(promptInfo.negativeButtonText, context.getMainExecutor(), (dialog, which) -> {
            });
        }
        builder.build().authenticate(new CancellationSignal(), context.getMainExecutor(),
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                        callback.onAuthResult(new AuthResult("AUTHENTICATION_SUCCESS", "SUCCESS"));
                    }

                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        callback.onAuthError(new Exception(String.valueOf(errString)));
                    }
                });
    }

    public static class Builder {

        public final Context context;
        public boolean allowFallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAllowFallback(boolean allowFallback) {
            this.allowFallback = allowFallback;
            return this;
        }

        public FingerprintManager build() {
            return new FingerprintManager(context, allowFallback);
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
