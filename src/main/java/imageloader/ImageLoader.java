package imageloader;

import com.squareup.picasso.Picasso;

/**
 * Gives the app's Picasso instance, which loads images from URLs into image views.
 */
public class ImageLoader {

    public static Picasso get() {
        return Picasso.get();
    }

    public static Picasso getInstance() {
        return Picasso.get();
    }
}
