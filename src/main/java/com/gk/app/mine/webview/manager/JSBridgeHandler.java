/*
 * Implements IBridgeHandler by handing the command, params JSON and callback name, unchanged, to
 * the JSApiManager passed to the constructor.
 */
package com.gk.app.mine.webview.manager;

import com.gk.app.mine.webview.iwebInterface.IBridgeHandler;

/**
 * JSBridgeHandler
 */
public class JSBridgeHandler implements IBridgeHandler {

    private JSApiManager mApiManager;

    public JSBridgeHandler(JSApiManager apiManager) {
        mApiManager = apiManager;
    }

    @Override
    public void handleInvoke(String command, String paramsJson, String callback) {
        mApiManager.invoke(command, paramsJson, callback);
    }

}
