// Stand-in for AndroidX LinearLayoutManager (not served here): tells its RecyclerView to lay rows out vertically or horizontally.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    final int orientation;

    public LinearLayoutManager(Context context) {
        this(context, RecyclerView.VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }

    public boolean canScrollVertically() {
        return orientation == RecyclerView.VERTICAL;
    }
}
