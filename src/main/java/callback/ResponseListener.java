package callback;

/**
 * Result of a request: the requesters call onResult with a code such as "ERROR" and the server's
 * answer or a message.
 */
public interface ResponseListener {
    void onResult(String code, String response);
}
