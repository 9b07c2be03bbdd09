package cn.rongcloud.rce.kit.ui.favorites.handler;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;

import io.rong.common.FileUtils;
import io.rong.common.RLog;
import io.rong.imlib.model.Message;
import io.rong.message.SightMessage;

/**
 * Keeps a short video message's first-frame thumbnail with a favorite: on encoding, a local thumbnail file is copied
 * to the media save directory as "&lt;UId&gt;.jpg" and carried inline as Base64; on decoding, the Base64 is written
 * back to that file (if not there yet) and the thumbnail URI points at it.
 */
public class SightMessageHandler extends RceMessageHandler<SightMessage> {
    private static final String TAG = "SightMessageHandler";
    private static final String SIGHT_THUMBNAIL_PATH = "/sight/thumbnail/";

    public SightMessageHandler(Context context) {
        super(context);
    }

    @Override
    public void encodeMessage(Message message) {
        if (!(message.getContent() instanceof SightMessage)) {
            return;
        }
        SightMessage content = (SightMessage) message.getContent();
        Uri thumb = content.getThumbUri();
        if (thumb == null || !"file".equals(thumb.getScheme()) || thumb.getPath() == null) {
            return;
        }
        String dir = obtainMediaFileSavedUri().toString() + SIGHT_THUMBNAIL_PATH;
        String fileName = message.getUId() + ".jpg";
        File saved = new File(dir + fileName);
        if (!saved.exists()) {
            File source = new File(thumb.getPath());
            if (!source.exists() || FileUtils.copyFile(source, dir, fileName) == null) {
                RLog.e(TAG, "encodeMessage: thumbnail not found " + thumb);
                return;
            }
        }
        byte[] bytes = FileUtils.file2byte(saved);
        if (bytes != null) {
            content.setBase64(Base64.encodeToString(bytes, Base64.NO_WRAP));
        }
        content.setThumbUri(Uri.parse("file://" + dir + fileName));
    }

    @Override
    public void decodeMessage(Message message, SightMessage content) {
        if (content == null) {
            return;
        }
        String dir = obtainMediaFileSavedUri().toString() + SIGHT_THUMBNAIL_PATH;
        String fileName = message.getUId() + ".jpg";
        File file = new File(dir + fileName);
        if (!file.exists() && !TextUtils.isEmpty(content.getBase64())) {
            try {
                FileUtils.byte2File(Base64.decode(content.getBase64(), Base64.NO_WRAP), dir, fileName);
            } catch (IllegalArgumentException e) {
                RLog.e(TAG, "decodeMessage: not Base64 content");
                return;
            }
        }
        if (file.exists()) {
            content.setThumbUri(Uri.parse("file://" + dir + fileName));
            content.setBase64(null);
        }
    }
}
