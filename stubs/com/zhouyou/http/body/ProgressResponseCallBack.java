// Stand-in for RxEasyHttp (com.zhouyou.http), written from the app's calls: progress of an upload
// body, called on the thread that writes it.
package com.zhouyou.http.body;

public interface ProgressResponseCallBack {
    void onResponseProgress(long bytesWritten, long contentLength, boolean done);
}
