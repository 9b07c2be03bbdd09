// Stand-in for the SenseTime interactive liveness UI module (com.sensetime.liveness.motion), written from the app's calls: the liveness camera screen. The check needs
// the vendor's licensed engine and a camera, which can't be had here: the screen closes at once
// with an error result (the licence is refused, nothing recognised), leaving no images.
package com.sensetime.liveness.motion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

public class MotionLivenessActivity extends Activity {
    public static final String EXTRA_CONFIGURATION = "extra_liveness_detect_configuration";

    /** Result code when the user left the check. */
    public static final int CANCEL_INITIATIVE = 2;
    /** Result code when the check failed; the extras below say why. */
    public static final int RESULT_ERROR = RESULT_FIRST_USER + 10;

    public static final String RESULT_DEAL_ERROR_INNER = "result_deal_error_inner";
    public static final String RESULT_SDK_ERROR_CODE = "result_sdk_error_code";
    public static final String RESULT_CLOUD_INTERNAL_ERROR = "result_cloud_internal_error";
    public static final String RESULT_CLOUD_INTERNAL_MESSAGE = "result_cloud_internal_message";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageManager.getInstance().clear();
        Intent data = new Intent();
        data.putExtra(RESULT_DEAL_ERROR_INNER, false);
        data.putExtra(RESULT_SDK_ERROR_CODE, ResultCode.STID_E_LICENSE_INVALID.name());
        data.putExtra(RESULT_CLOUD_INTERNAL_ERROR, -1);
        data.putExtra(RESULT_CLOUD_INTERNAL_MESSAGE, "liveness engine not available");
        setResult(RESULT_ERROR, data);
        finish();
    }
}
