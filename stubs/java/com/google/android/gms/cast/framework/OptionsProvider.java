// Stand-in for com.google.android.gms.cast.framework.OptionsProvider of the Play Services Cast
// framework (not served by any registry).
package com.google.android.gms.cast.framework;

import android.content.Context;
import java.util.List;

public interface OptionsProvider {
    CastOptions getCastOptions(Context context);

    List<SessionProvider> getAdditionalSessionProviders(Context context);
}
