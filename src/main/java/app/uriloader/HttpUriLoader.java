/*
 * Routes http and https Uris to a loader keyed by h_2. b accepts a Uri only when its scheme is in
 * SCHEMES. a passes the Uri's full string as a new h_2, with width, height and options unchanged.
 * The factory wraps whatever loader mdFac.d returns for h_2 and InputStream.
 */
package app.uriloader;

import android.net.Uri;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class HttpUriLoader<Data> implements o_2<Uri, Data> {

    public static final Set<String> SCHEMES = Collections.unmodifiableSet(new HashSet<String>(
            Arrays.asList("http", "https")
    ));

    public final o_2<h_2, Data> urlLoader;

    public HttpUriLoader(o_2<h_2, Data> urlLoader) {
        this.urlLoader = urlLoader;
    }

    @Override
    public o_2.a_2<Data> a(Uri uri, int width, int height, x3.h_2 options) {
        return urlLoader.a(new h_2(uri.toString()), width, height, options);
    }

    @Override
    public boolean b(Uri uri) {
        // Matching is case-sensitive, and a null scheme is never contained, so a Uri with either
        // is rejected.
        return SCHEMES.contains(uri.getScheme());
    }

    public static class HttpUriLoaderFactory implements p_2<Uri, InputStream> {
        @Override
        public o_2<Uri, InputStream> c(s_2 mdFac) {
            return new HttpUriLoader<>(mdFac.d(h_2.class, InputStream.class));
        }
    }
}
