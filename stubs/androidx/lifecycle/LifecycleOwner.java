// Stand-in for AndroidX LifecycleOwner (not served here): marks activities and fragments as lifecycle owners.
package androidx.lifecycle;

public interface LifecycleOwner {
}
