// Stand-in for AndroidX LruCache (not served here, needed by Lottie at run time): the framework LruCache.
package androidx.collection;

public class LruCache<K, V> extends android.util.LruCache<K, V> {
    public LruCache(int maxSize) {
        super(maxSize);
    }
}
