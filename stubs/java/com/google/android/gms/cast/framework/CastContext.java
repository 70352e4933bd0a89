// Stand-in for com.google.android.gms.cast.framework.CastContext of the Play Services Cast
// framework (not served by any registry): one per process, holding the session manager.
package com.google.android.gms.cast.framework;

import android.content.Context;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.concurrent.Executor;

public class CastContext {
    private static CastContext sharedInstance;
    private final SessionManager sessionManager = new SessionManager();

    private CastContext() {}

    /**
     * Ignores both arguments; the real one reads options via the context.
     */
    public static synchronized Task<CastContext> getSharedInstance(Context context, Executor executor) {
        return Tasks.forResult(getSharedInstance());
    }

    /** The process' instance, for the media router stand-in. */
    public static synchronized CastContext getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new CastContext();
        }
        return sharedInstance;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
