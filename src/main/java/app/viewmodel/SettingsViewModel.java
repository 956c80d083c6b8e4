/*
 * Reads the HQ, autoplay and Wi-Fi-only settings once at construction and serves them from fields.
 * Each setter updates its field and persists right away. HQ goes through AppPrefs, while the other
 * two are kept in KeyValueStore as "1" or "0". On load, any stored number other than 1 reads as
 * off.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.radio.AppPrefs;
import app.radio.model.KeyValueStore;

public class SettingsViewModel extends AndroidViewModel {

    private boolean autoplayEnabled;
    private boolean hqEnabled;
    private boolean wifiOnlyEnabled;

    public SettingsViewModel(Application application) {
        super(application);
        hqEnabled = AppPrefs.isHqEnabled(getApplication());
        autoplayEnabled = Integer.parseInt(new KeyValueStore("key_is_autoplay_enabled").getValue()) == 1;
        wifiOnlyEnabled = Integer.parseInt(new KeyValueStore("key_is_wifi_only_enabled").getValue()) == 1;
    }

    public boolean isAutoplayEnabled() {
        return autoplayEnabled;
    }

    public boolean isHqEnabled() {
        return hqEnabled;
    }

    public boolean isWifiOnlyEnabled() {
        return wifiOnlyEnabled;
    }

    public void setHqEnabled(boolean hq) {
        hqEnabled = hq;
        // The same preference seeds the player's quality flag when a RadioPlayerViewModel is
        // created.
        AppPrefs.setHqEnabled(getApplication(), isHqEnabled());
    }

    public void setAutoplayEnabled(boolean autoplay) {
        autoplayEnabled = autoplay;
        new KeyValueStore("key_is_autoplay_enabled", autoplay ? "1" : "0").save();
    }

    public void setWifiOnlyEnabled(boolean wifiOnly) {
        wifiOnlyEnabled = wifiOnly;
        new KeyValueStore("key_is_wifi_only_enabled", wifiOnly ? "1" : "0").save();
    }

}
