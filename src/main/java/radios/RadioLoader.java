/*
 * Starts a new thread on every load call; that thread seeds the built-in radios only when the
 * radio table is empty and then reports through the InitCallback, so both steps run off the main
 * thread.
 */
package radios;

import app.radio.model.RadioSource;
import loading.InitCallback;

/**
 * Loads the radios off the main thread: on the first run the built-in radios are stored.
 */
public class RadioLoader {

    public void load(InitCallback callback) {
        new Thread(() -> {
            if (RadioSource.listAll().isEmpty()) {
                callback.onUpdating();
                RadioSource.defFavourites();
            }
            callback.onLoaded();
        }).start();
    }
}
