// Stand-in for AndroidX DefaultItemAnimator (not served here): rows change without animation here.
package androidx.recyclerview.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
