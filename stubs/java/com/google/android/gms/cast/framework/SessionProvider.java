// Stand-in for com.google.android.gms.cast.framework.SessionProvider of the Play Services Cast
// framework (not served by any registry).
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}
