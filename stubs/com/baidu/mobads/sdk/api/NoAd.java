// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), written from the app's calls: shared "no ad" answer. The ad service can't be
// had here: every load answers, on the main thread, that there is no ad.
package com.baidu.mobads.sdk.api;

import android.os.Handler;
import android.os.Looper;

final class NoAd {
    static final int CODE = 3040001;
    static final String MESSAGE = "no ad available";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private NoAd() {
    }

    static void post(Runnable r) {
        MAIN.post(r);
    }
}
