package com.cylerex.skradiopro.Services;

import android.content.Context;
import android.media.session.MediaController;
import android.media.session.MediaSession;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaController;

/**
 * With ShadowLinkedSessionManager: every MediaController hears the session from its creation on,
 * as on a device, so a screen's own controller follows the service without the test reaching it.
 */
@Implements(MediaController.class)
public class ShadowJoinedMediaController extends ShadowMediaController {

    @RealObject
    private MediaController realController;

    @Implementation
    @Override
    protected void __constructor__(Context context, MediaSession.Token token) {
        super.__constructor__(context, token);
        ShadowLinkedSessionManager.link(realController);
    }
}
