// Stand-in for AndroidX ViewModel (not served here): screen state kept by its owner's ViewModelStore.
package androidx.lifecycle;

public abstract class ViewModel {
}
