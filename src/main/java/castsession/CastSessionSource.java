/*
 * Lets a class hand out the Cast session it currently sees, so callers need not look it up
 * themselves.
 */
package castsession;

import com.google.android.gms.cast.framework.CastSession;

/**
 * Where CastHelper reads the current Cast session from; null when no session is connected.
 */
public interface CastSessionSource {

    CastSession getCurrentSession();
}
