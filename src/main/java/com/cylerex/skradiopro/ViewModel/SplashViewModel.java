package com.cylerex.skradiopro.ViewModel;

import android.app.Application;
import android.os.Handler;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import loading.InitCallback;
import loading.RadioUpdateListener;
import radios.RadioLoader;
import states.LoadingState;
import app.radio.model.KeyValueStore;

/**
 * the view model class for the splash screen
 */
public class SplashViewModel extends AndroidViewModel implements RadioUpdateListener {

    //minimum time for the splash screen
    private static final int MIN_SPLASH_TIME = 400;

    private final MutableLiveData<LoadingState> loadingState = new MutableLiveData<>();

    //initialize the app
    public SplashViewModel(Application application) {
        // Both stored values are parsed as numbers and must be numeric; the launch count is kept
        // modulo 10, so a stored 9 saves 0.
        super(application);
        loadingState.setValue(LoadingState.isLoading);

        //increase the launches counter
        int totalLaunches = Integer.parseInt(new KeyValueStore("key_total_launches").getValue());

        //set the time of the very first launch
        long time = Long.parseLong(new KeyValueStore("key_last_launch").getValue());
        // Zero means no time is stored yet, so only the first launch writes it and later launches
        // keep that value.
        if (time == 0) {
            new KeyValueStore("key_last_launch", String.valueOf(System.currentTimeMillis())).save();
        }

        //save new total number of launches
        new KeyValueStore("key_total_launches", String.valueOf(++totalLaunches % 10)).save();

        // Runs 100 ms later on the Looper of the constructing thread, so the constructor must run
        // on a Looper thread.
        new Handler().postDelayed(this::initApplication, 100);
    }

    //start loading the app
    private void initApplication() {
        // MIN_SPLASH_TIME is in milliseconds and goes to InitCallback with this listener.
        new RadioLoader().load(new InitCallback(this, getApplication(), MIN_SPLASH_TIME));
    }

    /**
     * @return current loading state
     */
    public MutableLiveData<LoadingState> getLoadingState() {
        return loadingState;
    }

    /**
     * change state after updating
     */
    @Override
    public void onRadiosUpdated() {
        loadingState.postValue(LoadingState.isLoaded);
    }

    /**
     * change state for updating
     */
    @Override
    public void showUpdatingRadiosInfo() {
        loadingState.postValue(LoadingState.isUpdating);
    }
}
