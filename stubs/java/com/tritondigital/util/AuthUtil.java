// Stand-in for com.tritondigital.util.AuthUtil of the Triton Digital audio player SDK (not served
// by any registry): signs the stream authorization token (a JWT, HS256) that HD mounts take.
package com.tritondigital.util;

import android.util.Base64;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import org.json.JSONException;
import org.json.JSONObject;

public final class AuthUtil {
    private AuthUtil() {}

    public static String createJwtToken(String secretKey, String secretKeyId, boolean registeredUser,
                                        String userId, Map<String, String> targetingParams) {
        try {
            JSONObject header = new JSONObject().put("typ", "JWT").put("alg", "HS256").put("kid", secretKeyId);
            JSONObject claims = new JSONObject()
                    .put("iss", secretKeyId)
                    .put("iat", System.currentTimeMillis() / 1000)
                    .put("td-reg", registeredUser);
            if (userId != null && !userId.isEmpty()) {
                claims.put("sub", userId);
            }
            if (targetingParams != null) {
                for (Map.Entry<String, String> entry : targetingParams.entrySet()) {
                    claims.put(entry.getKey(), entry.getValue());
                }
            }
            String unsigned = encode(header.toString().getBytes(StandardCharsets.UTF_8)) + "."
                    + encode(claims.toString().getBytes(StandardCharsets.UTF_8));
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return unsigned + "." + encode(mac.doFinal(unsigned.getBytes(StandardCharsets.UTF_8)));
        } catch (JSONException | java.security.GeneralSecurityException e) {
            return "";
        }
    }

    private static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
