/*
 * One method, called with the status text once a Cast request finishes.
 */
package callbacks;

/**
 * Receives the outcome of a Cast request: "OK", "FAIL", or null when it has none.
 */
public interface StatusCallback {

    void onStatus(String status);
}
