// Stand-in for AndroidX ViewModelStoreOwner (not served here).
package androidx.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
