/*
 * Stands between a loader and a RadioUpdateListener and stretches the loading to a minimum length
 * fixed when the callback is made. onUpdating reports at once, while onLoaded blocks its caller
 * until the deadline before reporting the end.
 */
package loading;

import android.content.Context;

/**
 * Passes the loading steps on to the listener, the end not before the minimum time (in
 * milliseconds) since this callback was made.
 */
public class InitCallback {

    private final RadioUpdateListener listener;
    private final long readyTime;

    public InitCallback(RadioUpdateListener listener, Context context, int minTime) {
        this.listener = listener;
        // For example, minTime 2000 and loading finished after 500 ms: onLoaded finds about 1500
        // ms left and sleeps that long.
        this.readyTime = System.currentTimeMillis() + minTime;
    }

    public void onUpdating() {
        listener.showUpdatingRadiosInfo();
    }

    /** Waits out the rest of the minimum time on the calling thread, then reports the end. */
    public void onLoaded() {
        long left = readyTime - System.currentTimeMillis();
        if (left > 0) {
            try {
                Thread.sleep(left);
            } catch (InterruptedException ignored) {
            }
        }
        // Runs on the thread that called onLoaded; with RadioLoader that is a background thread,
        // so the listener has to hand UI work to the main thread itself.
        listener.onRadiosUpdated();
    }
}
