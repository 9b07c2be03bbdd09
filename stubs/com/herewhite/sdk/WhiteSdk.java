// Stand-in for the Netless/Herewhite whiteboard SDK (com.herewhite.sdk), written from the app's calls: the SDK entry. The whiteboard service can't be
// had here: joinRoom answers catchEx (on the main thread) and no room is joined.
package com.herewhite.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.herewhite.sdk.domain.Promise;
import com.herewhite.sdk.domain.SDKError;
import com.herewhite.sdk.domain.UrlInterrupter;

public class WhiteSdk {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final WhiteboardView whiteboardView;
    private final WhiteSdkConfiguration configuration;
    private final UrlInterrupter urlInterrupter;

    public WhiteSdk(WhiteboardView whiteboardView, Context context, WhiteSdkConfiguration configuration) {
        this(whiteboardView, context, configuration, null);
    }

    public WhiteSdk(WhiteboardView whiteboardView, Context context, WhiteSdkConfiguration configuration,
                    UrlInterrupter urlInterrupter) {
        this.whiteboardView = whiteboardView;
        this.configuration = configuration;
        this.urlInterrupter = urlInterrupter;
    }

    public void joinRoom(RoomParams roomParams, RoomCallbacks roomCallbacks, final Promise<Room> roomPromise) {
        if (roomPromise != null) {
            main.post(() -> roomPromise.catchEx(new SDKError("whiteboard service not available")));
        }
    }
}
