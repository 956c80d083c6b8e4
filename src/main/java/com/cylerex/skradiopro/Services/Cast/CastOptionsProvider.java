/*
 * Supplies the Cast framework's options: sessions target the stock Default Media Receiver, and no
 * extra session providers are added.
 */
package com.cylerex.skradiopro.Services.Cast;

import android.content.Context;

import java.util.List;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;

public class CastOptionsProvider implements OptionsProvider {

    /**
     * @param context app
     * @return cast options
     */
    @Override
    public CastOptions getCastOptions(Context context) {
        // Only the receiver application id is set, so every other Cast option keeps its builder
        // default.
        return new CastOptions.Builder()
                .setReceiverApplicationId(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID)
                .build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // Returning null here means no additional session providers are offered.
        return null;
    }
}
