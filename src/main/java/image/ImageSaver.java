package image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Saves a receipt or QR bitmap to the gallery under the given file name and opens the share
 * sheet with it, the title and the text. The last argument is accepted as callers pass it and
 * changes nothing.
 */
public class ImageSaver {

    public static void saveImage(Activity activity, Bitmap bitmap, String fileName, String title,
                                 String text, boolean flag) {
        String path = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
                fileName, title);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, title));
    }

    public static void save(Activity activity, Bitmap bitmap, String fileName, String title,
                            String text, boolean flag) {
        saveImage(activity, bitmap, fileName, title, text, flag);
    }

    public static void saveAndShare(Activity activity, Bitmap bitmap, String fileName, String title,
                                    String text, boolean flag) {
        saveImage(activity, bitmap, fileName, title, text, flag);
    }

    public static void shareImage(Activity activity, Bitmap bitmap, String fileName, String title,
                                  String text, boolean flag) {
        saveImage(activity, bitmap, fileName, title, text, flag);
    }
}
