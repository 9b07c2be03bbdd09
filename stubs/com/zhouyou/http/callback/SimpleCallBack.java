// Stand-in for RxEasyHttp (com.zhouyou.http), written from the app's calls: a CallBack whose start
// and completion hooks do nothing.
package com.zhouyou.http.callback;

public abstract class SimpleCallBack<T> extends CallBack<T> {

    @Override
    public void onStart() {
    }

    @Override
    public void onCompleted() {
    }
}
