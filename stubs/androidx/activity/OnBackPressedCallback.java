// Stand-in for AndroidX OnBackPressedCallback (not served here): a back-press handler that the dispatcher calls while enabled.
package androidx.activity;

public abstract class OnBackPressedCallback {
    boolean enabled;

    public OnBackPressedCallback(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract void handleOnBackPressed();
}
