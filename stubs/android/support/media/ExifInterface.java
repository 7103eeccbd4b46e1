// Stand-in for the support-library ExifInterface (not served here, needed by Picasso at run time): the framework ExifInterface.
package android.support.media;

public class ExifInterface extends android.media.ExifInterface {
    public ExifInterface(String filename) throws java.io.IOException {
        super(filename);
    }
}
