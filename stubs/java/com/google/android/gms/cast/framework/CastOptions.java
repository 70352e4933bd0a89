// Stand-in for com.google.android.gms.cast.framework.CastOptions of the Play Services Cast
// framework (not served by any registry).
package com.google.android.gms.cast.framework;

public class CastOptions {
    private String receiverApplicationId = "";

    public String getReceiverApplicationId() {
        return receiverApplicationId;
    }

    public static class Builder {
        private final CastOptions options = new CastOptions();

        public Builder setReceiverApplicationId(String id) {
            options.receiverApplicationId = id;
            return this;
        }

        public CastOptions build() {
            return options;
        }
    }
}
