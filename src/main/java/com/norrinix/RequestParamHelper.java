package com.norrinix;

import android.text.TextUtils;

import com.baidu.mobads.sdk.api.RequestParameters;

import java.util.Map;

/**
 * Copies the host's extra request parameters of an ad request into an SDK request builder.
 */
public class RequestParamHelper {
    private static final RequestParamHelper INSTANCE = new RequestParamHelper();

    public static RequestParamHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Adds every entry with a non-empty key as an extra; a null map adds nothing.
     */
    public void fillRequestParameters(Map<String, String> params, RequestParameters.Builder builder) {
        // A null builder is ignored as well, so this method never throws for null arguments.
        if (params == null || builder == null) {
            return;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Empty or null keys are skipped, but a null value is still passed to addExtra.
            if (!TextUtils.isEmpty(entry.getKey())) {
                builder.addExtra(entry.getKey(), entry.getValue());
            }
        }
    }
}
