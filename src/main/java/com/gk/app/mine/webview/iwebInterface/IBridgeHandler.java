package com.gk.app.mine.webview.iwebInterface;

/**
 * IBridgeHandler
 */
public interface IBridgeHandler {

    /**
     * 处理bridge消息
     *
     * @param command    名称
     * @param paramsJson 参数
     * @param callback   回调ID
     */
    public void handleInvoke(String command, String paramsJson, String callback);
}
