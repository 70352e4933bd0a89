// Stand-in for com.google.android.gms.cast.framework.SessionManager of the Play Services Cast
// framework (not served by any registry): starts a session with the Cast device of a selected
// route (it connects at once) and ends it, telling its listeners on the main thread.
package com.google.android.gms.cast.framework;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.cast.CastDevice;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SessionManager {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<SessionManagerListener<CastSession>> listeners = new ArrayList<>();
    private CastSession currentSession;

    @SuppressWarnings("unchecked")
    public synchronized <T> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        if (!listeners.contains(listener)) {
            listeners.add((SessionManagerListener<CastSession>) listener);
        }
    }

    public synchronized <T> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        listeners.remove(listener);
    }

    public synchronized CastSession getCurrentCastSession() {
        return currentSession;
    }

    /** Starts a session with the device (the media router stand-in calls this on selection). */
    public synchronized void startSession(CastDevice device) {
        if (currentSession != null) {
            endCurrentSession(true);
        }
        CastSession session = new CastSession(device);
        currentSession = session;
        String sessionId = UUID.randomUUID().toString();
        // Always connects, so start-failed, resume and suspend callbacks never fire here, unlike a
        // real receiver.
        mainHandler.post(() -> {
            for (SessionManagerListener<CastSession> listener : snapshot()) {
                listener.onSessionStarting(session);
            }
            session.setConnected(true);
            for (SessionManagerListener<CastSession> listener : snapshot()) {
                listener.onSessionStarted(session, sessionId);
            }
        });
    }

    public synchronized void endCurrentSession(boolean stopCasting) {
        CastSession session = currentSession;
        if (session == null) {
            return;
        }
        currentSession = null;
        if (stopCasting) {
            session.getRemoteMediaClient().stop();
        }
        mainHandler.post(() -> {
            for (SessionManagerListener<CastSession> listener : snapshot()) {
                listener.onSessionEnding(session);
            }
            session.setConnected(false);
            for (SessionManagerListener<CastSession> listener : snapshot()) {
                listener.onSessionEnded(session, 0);
            }
        });
    }

    private synchronized List<SessionManagerListener<CastSession>> snapshot() {
        return new ArrayList<>(listeners);
    }
}
