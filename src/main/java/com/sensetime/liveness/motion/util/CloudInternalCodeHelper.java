/*
 * Translates integer error codes into localized message strings from the string resources. The one
 * static method needs a Context only to resolve those resources, and it returns null both when the
 * context is null and when the code is not in its table, so callers must check for null before
 * showing the text.
 */
package com.sensetime.liveness.motion.util;

import android.content.Context;

import com.gk.lib.faceliving.R;

/**
 * Cloud internal code converter
 */
public final class CloudInternalCodeHelper {
    /**
     * Each recognised code is resolved through context.getString, so the text follows the current
     * resource configuration. Codes 9001 to 9012 each map to their own message and 9100 maps to
     * the generic internal-error text. A code such as 9013 or 0 reaches the default branch and
     * yields null.
     */
    public static String getCloudInternalCodeMessage(final Context context,
                                                     final int cloudInternalCode) {
        if (context == null) {
            return null;
        } else {
            switch (cloudInternalCode) {
                case 9001:
                    return context.getString(R.string.error_api_key_missing);
                case 9002:
                    return context.getString(R.string.error_api_key_invalid);
                case 9003:
                    return context.getString(R.string.error_api_key_disabled);
                case 9004:
                    return context.getString(R.string.error_api_key_expired);
                case 9005:
                    return context.getString(R.string.error_permission_denied);
                case 9006:
                    return context.getString(R.string.error_bundle_id_missing);
                case 9007:
                    return context.getString(R.string.error_bundle_id_disabled);
                case 9008:
                    return context.getString(R.string.error_daily_rate_limit_exceeded);
                case 9009:
                    return context.getString(R.string.error_app_sign_missing);
                case 9010:
                    return context.getString(R.string.error_app_sign_invalid);
                case 9011:
                    return context.getString(R.string.error_signature_invalid);
                case 9012:
                    return context.getString(R.string.error_bundle_id_invalid);
                case 9100:
                    return context.getString(R.string.error_other_internal_error);
                default:
                    return null;
            }
        }
    }

}
