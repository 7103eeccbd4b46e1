// Stand-in for AndroidX AppCompatDelegate (not served here): the vector-drawables switch; framework drawables load vectors already, so nothing to switch.
package androidx.appcompat.app;

public abstract class AppCompatDelegate {
    public static void setCompatVectorFromResourcesEnabled(boolean enabled) {
    }
}
