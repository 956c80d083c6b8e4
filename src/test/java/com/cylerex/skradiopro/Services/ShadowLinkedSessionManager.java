/*
 * Gives each framework MediaSession a pair of in-process proxies so that MediaControllers built
 * from its token reach it without a system service. createSession makes a shared Session record, a
 * controller proxy that turns transport commands into calls on the session's callback stub, and a
 * session proxy whose setters store flags, metadata and extras in that record. Each shadowed
 * MediaController registers itself in a static list when built, finds its Session through the
 * invocation handler behind its token's binder, and reads metadata and extras from it. Setting
 * metadata or extras pushes them to every registered controller that shares the Session.
 */
package com.cylerex.skradiopro.Services;

import android.content.Context;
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
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSessionManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Under Robolectric a framework MediaSession and its MediaControllers are not joined, as the system
 * joins them on a device. This shadow (robolectric.properties) gives each new session a binder
 * that carries the controllers' commands to the session's callback, and with Controller the
 * session's flags, metadata and extras to the controllers made from its token.
 */
@Implements(MediaSessionManager.class)
public class ShadowLinkedSessionManager extends ShadowMediaSessionManager {

    /**
     * Given as the caller's package on every call to the callback stub, with 0 for the other two
     * caller arguments.
     */
    private static final String PACKAGE = "test";
    /**
     * Every shadowed MediaController built since the last reset, from any session; it is only
     * emptied by reset.
     */
    private static final List<Controller> controllers = new ArrayList<>();

    /** What the session last set, kept with the binder its controllers use. */
    private static class Session {
        /**
         * Kept as long because getFlags must return a long; setFlags receives an int and widens
         * it.
         */
        long flags;
        MediaMetadata metadata;
        Bundle extras;
    }

    /**
     * The controller proxy is made first because the session proxy's getController hands it out,
     * and both proxies wrap the same Session, which is how a controller built from the token finds
     * the state this session sets.
     */
    @Implementation
    protected ISession createSession(MediaSession.CallbackStub stub, String tag, Bundle sessionInfo) {
        Session session = new Session();
        ISessionController controller = proxy(ISessionController.class, session, (name, args) -> {
            switch (name) {
                case "getFlags": return session.flags;
                case "play": stub.onPlay(PACKAGE, 0, 0); break;
                case "pause": stub.onPause(PACKAGE, 0, 0); break;
                case "stop": stub.onStop(PACKAGE, 0, 0); break;
                case "next": stub.onNext(PACKAGE, 0, 0); break;
                case "previous": stub.onPrevious(PACKAGE, 0, 0); break;
                // The action and its Bundle are read from positions 1 and 2; position 0 is not
                // used.
                case "sendCustomAction": stub.onCustomAction(PACKAGE, 0, 0, (String) args[1], (Bundle) args[2]); break;
                case "sendCommand": stub.onCommand(PACKAGE, 0, 0, (String) args[1], (Bundle) args[2], (ResultReceiver) args[3]); break;
                // The KeyEvent is wrapped in an ACTION_MEDIA_BUTTON intent, and true is returned
                // so the call reports the button as taken; a null here would become false in
                // Handler.
                case "sendMediaButton":
                    stub.onMediaButtonFromController(PACKAGE, 0, 0,
                            new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, (KeyEvent) args[1]));
                    return true;
            }
            // Commands not listed are ignored; Handler turns this null into false, 0 or 0L when
            // the method returns a primitive.
            return null;
        });
        return proxy(ISession.class, session, (name, args) -> {
            switch (name) {
                case "getController": return controller;
                case "getBinderForSetQueue": return new Binder();
                // The argument arrives as a boxed Integer, so it is unboxed to int and then
                // widened to long.
                case "setFlags": session.flags = (int) args[0]; break;
                case "setMetadata":
                    session.metadata = (MediaMetadata) args[0];
                    // Pushed to each controller right away, on the calling thread.
                    for (Controller c : linked(session)) {
                        c.executeOnMetadataChanged(session.metadata);
                    }
                    break;
                case "setExtras":
                    session.extras = (Bundle) args[0];
                    for (Controller c : linked(session)) {
                        // Each registered callback's onExtrasChanged is called directly, on the
                        // calling thread.
                        for (MediaController.Callback callback : c.getCallbacks()) {
                            callback.onExtrasChanged(session.extras);
                        }
                    }
                    break;
            }
            return null;
        });
    }

    /**
     * Matches by identity, so controllers of other sessions, and controllers whose token did not
     * come from this shadow (session() gives null), never match. The result is a new list, so a
     * callback that builds another controller during a push does not change the list being walked.
     */
    private static List<Controller> linked(Session session) {
        List<Controller> found = new ArrayList<>();
        for (Controller c : controllers) {
            if (c.session() == session) {
                found.add(c);
            }
        }
        return found;
    }

    @Resetter
    public static void reset() {
        // Clearing the static list keeps controllers from earlier tests from piling up in it.
        ShadowMediaSessionManager.reset();
        controllers.clear();
    }

    /** A controller that reads its session's metadata and extras. */
    @Implements(MediaController.class)
    public static class Controller extends ShadowMediaController {
        @RealObject
        private MediaController real;

        /**
         * The controller registers only after the parent constructor has stored its token, which
         * session() later reads.
         */
        @Implementation
        protected void __constructor__(Context context, MediaSession.Token token) {
            super.__constructor__(context, token);
            controllers.add(this);
        }

        private Session session() {
            // The token's binder is the controller proxy made in createSession, whose invocation
            // handler holds the Session; a token from anywhere else gives null.
            IInterface binder = real.getSessionToken().getBinder();
            return binder != null && Proxy.isProxyClass(binder.getClass())
                    ? ((Handler) Proxy.getInvocationHandler(binder)).session : null;
        }

        @Implementation
        protected MediaMetadata getMetadata() {
            // Read live from the Session, so a controller sees the last setMetadata even if it was
            // built after the call; null when unlinked.
            return session() != null ? session().metadata : null;
        }

        @Implementation
        protected Bundle getExtras() {
            return session() != null ? session().extras : null;
        }
    }

    private interface Call {
        /**
         * Answers by method name alone, so overloads of one name share a case; args is null for
         * methods without parameters.
         */
        Object call(String name, Object[] args) throws Exception;
    }

    /** Answers an interface's calls; asBinder() gives a local binder, so it survives a Parcel. */
    private static class Handler implements java.lang.reflect.InvocationHandler {
        final Session session;
        final Call call;
        /**
         * Not final because proxy() can build the Binder only after the proxy it returns exists.
         */
        Binder binder;

        Handler(Session session, Call call) {
            this.session = session;
            this.call = call;
        }

        @Override
        public Object invoke(Object proxy, java.lang.reflect.Method method, Object[] args) throws Exception {
            // Object's own methods are answered here so they never reach the name switch: equals
            // compares identity, hashCode uses the identity hash, and toString gives "proxy".
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "proxy";
            }
            if (method.getName().equals("asBinder")) {
                return binder;
            }
            Object result = call.call(method.getName(), args);
            // A proxy must not return null for a primitive return type, because unboxing null
            // throws NullPointerException; for example a boolean method not in a switch gives
            // false.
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
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends IInterface> T proxy(Class<T> type, Session session, Call call) {
        Handler handler = new Handler(session, call);
        T proxy = (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
        // For any descriptor this Binder gives back the proxy itself, so code that turns the
        // binder back into an interface, for example after it travels in a Parcel inside the same
        // process, gets the same proxy and the same Session.
        handler.binder = new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return proxy;
            }
        };
        return proxy;
    }
}
