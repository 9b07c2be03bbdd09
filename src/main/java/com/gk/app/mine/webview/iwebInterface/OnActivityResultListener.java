/*
 * A module claims a request code through isResultReceiver, then receives that result in
 * onActivityResult.
 */
package com.gk.app.mine.webview.iwebInterface;

import android.content.Intent;

/**
 * 接收Activity返回结果
 */
public interface OnActivityResultListener {

    boolean isResultReceiver(int requestCode);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
