// Stand-in for the call SDK (io.rong.calllib.IRongCallSignalSender), written from the app's calls.
package io.rong.calllib;

import java.util.List;

import io.rong.imlib.model.Message;

/** The app's own channel for call signalling and media ids. */
public interface IRongCallSignalSender {
    interface GetMediaIdCallback {
        void onGotMediaId(String mediaId);

        void onError(int errorCode);
    }

    interface SendSignalCallback {
        void onSuccess();

        void onError(int errorCode);
    }

    void getMediaId(GetMediaIdCallback callback);

    void sendSignal(List<String> targetUserIds, Message message, String pushContent, String pushData, SendSignalCallback callback);
}
