// Stand-in for the IM kit (io.rong.imkit.manager.SendImageManager), written from the app's calls.
package io.rong.imkit.manager;

import android.net.Uri;

import java.io.File;

import io.rong.imkit.IMCenter;
import io.rong.imkit.picture.entity.LocalMedia;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

/** Sends picked pictures as image messages. */
public class SendImageManager {
    private static final SendImageManager INSTANCE = new SendImageManager();

    public static SendImageManager getInstance() { return INSTANCE; }

    public void sendImage(Conversation.ConversationType type, String targetId, LocalMedia image, boolean isFull) {
        if (image == null || image.getPath() == null) return;
        String p = image.getPath();
        Uri uri = p.startsWith("file:") || p.startsWith("content:") ? Uri.parse(p) : Uri.fromFile(new File(p));
        ImageMessage content = ImageMessage.obtain(uri, uri, isFull);
        IMCenter.getInstance().sendMediaMessage(Message.obtain(targetId, type, content), null, null, null);
    }
}
