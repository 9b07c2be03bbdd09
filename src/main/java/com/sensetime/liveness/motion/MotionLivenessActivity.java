package com.sensetime.liveness.motion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Interactive (motion) liveness detection screen. The liveness SDK with its models and licence is not part of
 * this build, so detection cannot run: the screen ends at once with a failure result whose extras say so
 * ({@link #RESULT_SDK_ERROR_CODE}, {@link #RESULT_CLOUD_INTERNAL_ERROR}, {@link #RESULT_CLOUD_INTERNAL_MESSAGE}).
 */
public class MotionLivenessActivity extends Activity {

    /** Result code when the user cancelled the detection. */
    public static final int CANCEL_INITIATIVE = 2;
    /** Result code of a failed detection. */
    public static final int RESULT_FAILED = 3;

    public static final String EXTRA_CONFIGURATION = "extra_liveness_detect_configuration";
    public static final String RESULT_DEAL_ERROR_INNER = "result_deal_error_inner";
    public static final String RESULT_SDK_ERROR_CODE = "result_sdk_error_code";
    public static final String RESULT_CLOUD_INTERNAL_ERROR = "result_cloud_internal_error";
    public static final String RESULT_CLOUD_INTERNAL_MESSAGE = "result_cloud_internal_message";

    static final String SDK_NOT_AVAILABLE = "LIVENESS_SDK_NOT_AVAILABLE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageManager.getInstance().clear();
        Intent data = new Intent();
        data.putExtra(RESULT_DEAL_ERROR_INNER, false);
        data.putExtra(RESULT_SDK_ERROR_CODE, SDK_NOT_AVAILABLE);
        data.putExtra(RESULT_CLOUD_INTERNAL_ERROR, -1);
        data.putExtra(RESULT_CLOUD_INTERNAL_MESSAGE, "活体检测服务不可用");
        setResult(RESULT_FAILED, data);
        finish();
    }
}
