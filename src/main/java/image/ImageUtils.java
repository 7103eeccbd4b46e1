package image;

import android.graphics.Outline;
import android.net.Uri;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * Shows a drawable resource or a picked local image in an image view, clipped to a circle when
 * asked.
 */
public class ImageUtils {

    public static void setImage(ImageView imageView, int drawableRes, boolean circle) {
        imageView.setImageResource(drawableRes);
        clip(imageView, circle);
    }

    public static void loadImage(ImageView imageView, int drawableRes, boolean circle) {
        setImage(imageView, drawableRes, circle);
    }

    public static void loadDrawable(ImageView imageView, int drawableRes, boolean circle) {
        setImage(imageView, drawableRes, circle);
    }

    public static void showDefault(ImageView imageView, int drawableRes, boolean circle) {
        setImage(imageView, drawableRes, circle);
    }

    public static void loadImage(ImageView imageView, Uri uri, boolean circle) {
        imageView.setImageURI(uri);
        clip(imageView, circle);
    }

    public static void displayImage(ImageView imageView, Uri uri, boolean circle) {
        loadImage(imageView, uri, circle);
    }

    public static void loadUri(ImageView imageView, Uri uri, boolean circle) {
        loadImage(imageView, uri, circle);
    }

    public static void clip(ImageView imageView, boolean circle) {
        if (!circle) return;
        imageView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        imageView.setClipToOutline(true);
    }
}
