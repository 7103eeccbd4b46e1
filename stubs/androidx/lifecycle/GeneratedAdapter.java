// Stand-in for AndroidX lifecycle GeneratedAdapter (not served here): generated lifecycle-event router.
package androidx.lifecycle;

public interface GeneratedAdapter {
    void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger);
}
