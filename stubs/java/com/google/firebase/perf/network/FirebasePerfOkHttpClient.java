// Stand-in for com.google.firebase.perf.network.FirebasePerfOkHttpClient of Firebase Performance
// (not served by any registry): runs the call (the real one also records its timing).
package com.google.firebase.perf.network;

import java.io.IOException;
import okhttp3.Call;
import okhttp3.Response;

public final class FirebasePerfOkHttpClient {
    private FirebasePerfOkHttpClient() {}

    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
