// Stand-in for AndroidX SparseArrayCompat (not served here, needed by Lottie at run time): the framework SparseArray.
package androidx.collection;

import android.util.SparseArray;

public class SparseArrayCompat<E> extends SparseArray<E> {
    public SparseArrayCompat() {
    }
}
