// Stand-in for AndroidX annotation @NonNull (not served here): a marker, as in the library.
package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface NonNull {
}
