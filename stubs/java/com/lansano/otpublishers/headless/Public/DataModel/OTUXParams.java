// Stand-in for the consent SDK's OTUXParams (public API, not served): the UI settings passed to startSDK.
package com.lansano.otpublishers.headless.Public.DataModel;

import org.json.JSONObject;

public class OTUXParams {
    private final JSONObject uxParams;

    OTUXParams(JSONObject uxParams) {
        this.uxParams = uxParams;
    }

    public JSONObject getUxParam() {
        return uxParams;
    }

    public static class OTUXParamsBuilder {
        private JSONObject uxParams = new JSONObject();

        public static OTUXParamsBuilder newInstance() {
            return new OTUXParamsBuilder();
        }

        public OTUXParamsBuilder setUXParams(JSONObject uxParams) {
            this.uxParams = uxParams;
            return this;
        }

        public OTUXParams build() {
            return new OTUXParams(uxParams);
        }
    }
}
