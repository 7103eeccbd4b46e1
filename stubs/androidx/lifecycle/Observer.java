// Stand-in for AndroidX lifecycle Observer (not served here).
package androidx.lifecycle;

public interface Observer<T> {
    void onChanged(T value);
}
