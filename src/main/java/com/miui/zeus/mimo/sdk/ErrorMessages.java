/*
 * Turns a numeric error code into readable text. buildErrorMessage starts with one of two prefixes
 * chosen by type, then appends a fixed text for each of sixteen known codes. Codes outside that
 * set get a generic text carrying the code, plus the original message when one is given.
 * buildErrorDescription maps the same codes to descriptions, with several codes sharing one text
 * and a two-part default for all others. Both methods build a new string on each call and keep no
 * state.
 */
package com.miui.zeus.mimo.sdk;

import android.text.TextUtils;

public class ErrorMessages {
    /**
     * A type of 0 selects the first prefix; any other value, negatives included, selects the
     * second.
     */
    public static String buildErrorMessage(int errCode, String originalMsg, int type) {
        StringBuilder errMsg = new StringBuilder();
        if (type == 0) {
            errMsg.append(mimo_1011.s.s.s.d(new byte[]{}, ""));
        } else {
            errMsg.append(mimo_1011.s.s.s.d(new byte[]{}, ""));
        }
        // originalMsg is read only in the default branch, so for the sixteen listed codes the
        // caller's message is dropped.
        switch (errCode) {
            case 1:
                errMsg.append(mimo_1011.s.s.s.d(new byte[]{}, ""));
                break;
            case 3002:
                errMsg.append(mimo_1011.s.s.s.d(new byte[]{}, ""));
                break;
            case 3008:
                errMsg.append(mimo_1011.s.s.s.d(new byte[]{}, ""));
                break;
            case 4001:
                errMsg.append(mimo_1011.s.s.s.d(new byte[]{}, ""));
                break;
            case 5000:
                errMsg.append(mimo_1011.s.s.s.d(new byte[]{}, ""));
                break;
            case 5001:
                errMsg.append(mimo_1011.s.s.s.d(new byte[]{}, ""));
                break;
            case 5002:
                errMsg.append(mimo_1011.s.s.s.d(new byte[]{}, ""));
                break;
            case 5003:
                errMsg.append(mimo_1011.s.s.s.d(new byte[]{}, ""));
                break;
            case 9000:
                errMsg.append(mimo_1011.s.s.s.d(new byte[]{}, ""));
                break;
            case 9001:
                errMsg.append(mimo_1011.s.s.s.d(new byte[]{}, ""));
                break;
            case 9002:
                errMsg.append(mimo_1011.s.s.s.d(new byte[]{}, ""));
                break;
            case 300001:
                errMsg.append(mimo_1011.s.s.s.d(new byte[]{}, ""));
                break;
            case 300215:
                errMsg.append(mimo_1011.s.s.s.d(new byte[]{}, ""));
                break;
            case 300216:
                errMsg.append(mimo_1011.s.s.s.d(new byte[]{}, ""));
                break;
            case 300250:
                errMsg.append(mimo_1011.s.s.s.d(new byte[]{}, ""));
                break;
            case 300255:
                errMsg.append(mimo_1011.s.s.s.d(new byte[]{}, ""));
                break;
            default:
                // TextUtils.isEmpty treats null and an empty string alike, so either one yields
                // the prefix, the generic text and the code, for example the code 42 appended at
                // the end.
                if (TextUtils.isEmpty(originalMsg)) {
                    errMsg.append(mimo_1011.s.s.s.d(new byte[]{}, "") + errCode);
                } else {
                    // With a message present, a separator string sits between the code and the
                    // original message.
                    errMsg.append(mimo_1011.s.s.s.d(new byte[]{}, "") + errCode + mimo_1011.s.s.s.d(new byte[]{}, "") + originalMsg);
                }
        }
        return errMsg.toString();
    }

    public static String buildErrorDescription(int errCode) {
        StringBuilder errDescription = new StringBuilder();

        // Codes share text by group: 1 and 300215 share a two-part description, 3002, 5000 to 5003
        // and 9000 to 9002 share one text, and 300216 and 300250 share another. Unlike
        // buildErrorMessage, no prefix or code number is added here.
        switch (errCode) {
            case 1:
            case 300215:
                errDescription.append(mimo_1011.s.s.s.d(new byte[]{}, ""));
                errDescription.append(mimo_1011.s.s.s.d(new byte[]{}, ""));
                break;
            case 3002:
            case 5000:
            case 5001:
            case 5002:
            case 5003:
            case 9000:
            case 9001:
            case 9002:
                errDescription.append(mimo_1011.s.s.s.d(new byte[]{}, ""));
                break;
            case 3008:
                errDescription.append(mimo_1011.s.s.s.d(new byte[]{}, ""));
                break;
            case 4001:
                errDescription.append(mimo_1011.s.s.s.d(new byte[]{}, ""));
                errDescription.append(mimo_1011.s.s.s.d(new byte[]{}, ""));
                break;
            case 300001:
                errDescription.append(mimo_1011.s.s.s.d(new byte[]{}, ""));
                errDescription.append(mimo_1011.s.s.s.d(new byte[]{}, ""));
                break;
            case 300216:
            case 300250:
                errDescription.append(mimo_1011.s.s.s.d(new byte[]{}, ""));
                break;
            case 300255:
                errDescription.append(mimo_1011.s.s.s.d(new byte[]{}, ""));
                break;
            default:
                errDescription.append(mimo_1011.s.s.s.d(new byte[]{}, ""));
                errDescription.append(mimo_1011.s.s.s.d(new byte[]{}, ""));
                break;
        }
        return errDescription.toString();
    }
}
