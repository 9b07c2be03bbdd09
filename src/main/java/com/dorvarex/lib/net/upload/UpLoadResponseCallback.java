/*
 * Upload outcome: the reply text on success, or an error message.
 */
package com.dorvarex.lib.net.upload;

public interface UpLoadResponseCallback {
    void onSuccess(String responseStr);
    void onFailure(String errorMsg);
}
