/*
 * Receives the result string that a module produces for one JS call.
 */
package com.gk.app.mine.webview.iwebInterface;

public interface IApiCallback {
    public void onResult(String result);

}
