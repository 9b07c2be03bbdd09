/*
 * Receives a request's outcome: an error text or the result.
 */
package com.dorvarex.lib.net.okhttp;

public interface CommonResponseCallback {

    void onFailure(String error);

    void onSuccess(Object object);
}
