// Stand-in for AndroidX Lifecycle (not served here): the lifecycle events the code dispatches on.
package androidx.lifecycle;

public abstract class Lifecycle {
    public enum Event {
        ON_RESUME,
        ON_DESTROY
    }
}
