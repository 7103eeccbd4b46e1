// Stand-in for AndroidX LongSparseArray (not served here, needed by Lottie at run time): the framework LongSparseArray.
package androidx.collection;

public class LongSparseArray<E> extends android.util.LongSparseArray<E> {
    public LongSparseArray() {
    }

    public LongSparseArray(int initialCapacity) {
        super(initialCapacity);
    }
}
