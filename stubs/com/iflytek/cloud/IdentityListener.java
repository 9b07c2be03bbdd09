// Stand-in for the iFlytek MSC SDK (com.iflytek.cloud), written from the app's calls: the answers of an identity session.
package com.iflytek.cloud;

import android.os.Bundle;

public interface IdentityListener {
    void onResult(IdentityResult result, boolean islast);

    void onError(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
