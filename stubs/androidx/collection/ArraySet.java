// Stand-in for AndroidX ArraySet (not served here, needed by Lottie at run time): a java.util set.
package androidx.collection;

import java.util.LinkedHashSet;

public final class ArraySet<E> extends LinkedHashSet<E> {
    public ArraySet() {
    }
}
