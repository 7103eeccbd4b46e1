package callback;

/**
 * Asks a list screen to act after a row's request finished (reload its list), with up to three
 * values.
 */
public interface ActionCallback {
    void onAction(String first, String second, String third);
}
