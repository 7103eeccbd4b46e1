package details;

/**
 * Answer of the PIN prompt of DetailsLoader: the PIN typed in and two further values (empty).
 */
public interface DetailsCallback {
    void onDetails(String pin, String detail, String extra);
}
