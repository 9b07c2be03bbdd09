// Stand-in for the SenseTime SenseID interactive liveness SDK (com.sensetime), written from the app's calls: called when the cloud check answered.
package com.sensetime.senseid.sdk.liveness.interactive.common.network;

public interface HttpListener {
    void onFinished(HttpResult result);
}
