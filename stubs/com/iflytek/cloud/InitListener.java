// Stand-in for the iFlytek MSC SDK (com.iflytek.cloud), written from the app's calls: the outcome of starting an engine.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
