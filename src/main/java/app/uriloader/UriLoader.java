/*
 * Serves file, content and android.resource Uris by handing each Uri to a DataOpener, which picks
 * the Glide fetcher for the wanted data type. Each of the three openers is also the factory for
 * its own UriLoader and passes itself in, so c ignores its argument. b decides which Uris reach
 * this loader, and a builds the result from an s4.d_2 made from the Uri plus the fetcher the
 * opener returns.
 */
package app.uriloader;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** A wrapper class for loading data from either {@link android.content.ContentProvider}s or
 * asset/resource Uris using an opener interface.
 * @param <Data> The type of data this loader serves.
 */

public class UriLoader<Data> implements o_2<Uri, Data> {

    /**
     * The schemes come from ContentResolver constants, so b rejects http and https Uris.
     */
    public static final Set<String> SCHEMES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            ContentResolver.SCHEME_FILE,
            ContentResolver.SCHEME_CONTENT,
            ContentResolver.SCHEME_ANDROID_RESOURCE
    )));

    public final DataOpener<Data> opener;

    public UriLoader(DataOpener<Data> opener) {
        this.opener = opener;
    }


    @Override
    public o_2.a_2<Data> a(Uri uri, int width, int height, x3.h_2 options) {
        // Width, height and options are not used. The opener is called on every request, so each
        // result gets its own new fetcher.
        return new o_2.a_2<>(new s4.d_2(uri), opener.open(uri));
    }



    @Override
    public boolean b(Uri uri) {
        return SCHEMES.contains(uri.getScheme());
    }


    /**
     * One implementation per data type: given a Uri, it returns the fetcher that will read that
     * Uri through a ContentResolver.
     */
    public interface DataOpener<Data> {
        DataFetcher<Data> open(Uri uri);
    }

    /**
     * Streams the Uri's content via StreamLocalUriFetcher, and the one resolver passed in is
     * shared by every fetcher this opener creates.
     */
    public static class InputStreamOpener implements p_2<Uri, InputStream>, DataOpener<InputStream> {
        public final ContentResolver resolver;

        public InputStreamOpener(ContentResolver contRes) {
            this.resolver=contRes;
        }

        @Override
        public DataFetcher<InputStream> open(Uri uri) {
            return new StreamLocalUriFetcher(resolver, uri);
        }

        @Override
        public o_2<Uri, InputStream> c(s_2 mdFac) {
            return new UriLoader<>(this);
        }
    }

    public static class ParcelFileDescriptorOpener implements p_2<Uri, ParcelFileDescriptor>, DataOpener<ParcelFileDescriptor> {

        public final ContentResolver contRes;


        public ParcelFileDescriptorOpener(ContentResolver contRes) {
            this.contRes = contRes;
        }

        @Override
        public DataFetcher<ParcelFileDescriptor> open(Uri uri) {
            return new FileDescriptorLocalUriFetcher(contRes, uri);
        }

        @Override
        public o_2<Uri, ParcelFileDescriptor> c(s_2 mdFac) {
            return new UriLoader<>(this);
        }
    }

    public static final class AssetFileDescriptorOpener implements p_2<Uri, AssetFileDescriptor>, DataOpener<AssetFileDescriptor> {
        public final ContentResolver resolver;

        public AssetFileDescriptorOpener(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public DataFetcher<AssetFileDescriptor> open(Uri uri) {
            return new AssetFileDescriptorLocalUriFetcher(resolver, uri);
        }



        @Override
        public o_2<Uri, AssetFileDescriptor> c(s_2 unused) {
            return new UriLoader<>(this);
        }


    }
}
