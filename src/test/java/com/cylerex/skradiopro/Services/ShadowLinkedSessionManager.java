package com.cylerex.skradiopro.Services;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadata;
import android.media.session.ISession;
import android.media.session.ISessionController;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;
import android.os.ResultReceiver;
import android.view.KeyEvent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSessionManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Under Robolectric a framework MediaSession and its MediaControllers are not joined, as the system
 * joins them on a device. This shadow gives each new session a binder that carries the
 * controllers' commands to the session's callback, and the session's flags, metadata and extras
 * to the controllers passed to link().
 */
@Implements(MediaSessionManager.class)
public class ShadowLinkedSessionManager extends ShadowMediaSessionManager {

    private static final String PACKAGE = "test";
    private static final List<MediaController> linked = new ArrayList<>();
    private static long flags;
    private static MediaMetadata metadata;
    private static Bundle extras;

    @Implementation
    protected ISession createSession(MediaSession.CallbackStub stub, String tag, Bundle sessionInfo) {
        ISessionController controller = proxy(ISessionController.class, (name, args) -> {
            switch (name) {
                case "getFlags": return flags;
                case "play": stub.onPlay(PACKAGE, 0, 0); break;
                case "pause": stub.onPause(PACKAGE, 0, 0); break;
                case "stop": stub.onStop(PACKAGE, 0, 0); break;
                case "next": stub.onNext(PACKAGE, 0, 0); break;
                case "previous": stub.onPrevious(PACKAGE, 0, 0); break;
                case "sendCustomAction": stub.onCustomAction(PACKAGE, 0, 0, (String) args[1], (Bundle) args[2]); break;
                case "sendCommand": stub.onCommand(PACKAGE, 0, 0, (String) args[1], (Bundle) args[2], (ResultReceiver) args[3]); break;
                case "sendMediaButton":
                    stub.onMediaButtonFromController(PACKAGE, 0, 0,
                            new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, (KeyEvent) args[1]));
                    return true;
            }
            return null;
        });
        return proxy(ISession.class, (name, args) -> {
            switch (name) {
                case "getController": return controller;
                case "getBinderForSetQueue": return new Binder();
                case "setFlags": flags = (int) args[0]; break;
                case "setMetadata":
                    metadata = (MediaMetadata) args[0];
                    for (MediaController c : linked) {
                        shadowOf(c).setMetadata(metadata);
                        shadowOf(c).executeOnMetadataChanged(metadata);
                    }
                    break;
                case "setExtras":
                    extras = (Bundle) args[0];
                    for (MediaController c : linked) {
                        shadowOf(c).setExtras(extras);
                        for (MediaController.Callback callback : shadowOf(c).getCallbacks()) {
                            callback.onExtrasChanged(extras);
                        }
                    }
                    break;
            }
            return null;
        });
    }

    /** The controller hears the session's metadata and extras from now on. */
    static void link(MediaController controller) {
        ShadowMediaController shadow = shadowOf(controller);
        shadow.setMetadata(metadata);
        shadow.setExtras(extras);
        linked.add(controller);
    }

    @Resetter
    public static void reset() {
        ShadowMediaSessionManager.reset();
        linked.clear();
        flags = 0;
        metadata = null;
        extras = null;
    }

    private interface Handler {
        Object call(String name, Object[] args) throws Exception;
    }

    /** An interface whose asBinder() gives a local binder, so it survives a trip through a Parcel. */
    @SuppressWarnings("unchecked")
    private static <T extends IInterface> T proxy(Class<T> type, Handler handler) {
        Object[] self = new Object[1];
        Binder binder = new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return (IInterface) self[0];
            }
        };
        self[0] = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, method, args) -> {
            if (method.getName().equals("asBinder")) {
                return binder;
            }
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? p == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(p) : type.getName();
            }
            Object result = handler.call(method.getName(), args);
            if (result == null && method.getReturnType() == boolean.class) {
                return false;
            }
            if (result == null && method.getReturnType() == long.class) {
                return 0L;
            }
            if (result == null && method.getReturnType() == int.class) {
                return 0;
            }
            return result;
        });
        return (T) self[0];
    }
}
