// Stand-in for the IM SDK (io.rong.imlib.IRongCallback), written from the app's calls.
package io.rong.imlib;

import java.util.List;

import io.rong.imlib.model.Message;

/** Callbacks of sending and downloading; methods a caller may leave out have empty defaults. */
public interface IRongCallback {

    interface ISendMessageCallback {
        /**
         * The SDK declares onAttached without a body, so code that leaves it out compiles here but
         * not against the SDK.
         */
        default void onAttached(Message message) {}

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }

    interface ISendMediaMessageCallback extends ISendMessageCallback {
        default void onProgress(Message message, int progress) {}

        default void onCanceled(Message message) {}
    }

    interface IDownloadMediaMessageCallback {
        void onSuccess(Message message);

        default void onProgress(Message message, int progress) {}

        void onError(Message message, RongIMClient.ErrorCode code);

        default void onCanceled(Message message) {}
    }

    interface IDownloadMediaFileCallback {
        default void onFileNameChanged(String newFileName) {}

        void onSuccess();

        default void onProgress(int progress) {}

        void onError(RongIMClient.ErrorCode code);

        default void onCanceled() {}
    }

    interface IChatRoomHistoryMessageCallback {
        void onSuccess(List<Message> messages, long syncTime);

        void onError(RongIMClient.ErrorCode code);
    }
}
