package cn.rongcloud.rce.kit.ui.favorites.handler;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;

import io.rong.common.FileUtils;
import io.rong.common.RLog;
import io.rong.imlib.location.message.LocationMessage;
import io.rong.imlib.model.Message;

/**
 * Keeps a location message's map snapshot with a favorite: on encoding, a local snapshot file is copied to the media
 * save directory as "&lt;UId&gt;.jpg" and carried inline as Base64; on decoding, the Base64 is written back to that
 * file (if not there yet) and the image URI points at it. Remote (http) snapshots are left as they are.
 */
public class LocationMessageHandler extends RceMessageHandler<LocationMessage> {
    private static final String TAG = "LocationMessageHandler";
    private static final String LOCATION_PATH = "/location/thumbnail/";

    public LocationMessageHandler(Context context) {
        super(context);
    }

    @Override
    public void encodeMessage(Message message) {
        if (!(message.getContent() instanceof LocationMessage)) {
            return;
        }
        LocationMessage content = (LocationMessage) message.getContent();
        Uri image = content.getImgUri();
        if (image == null || !"file".equals(image.getScheme()) || image.getPath() == null) {
            return;
        }
        String dir = obtainMediaFileSavedUri().toString() + LOCATION_PATH;
        String fileName = message.getUId() + ".jpg";
        File saved = new File(dir + fileName);
        if (!saved.exists()) {
            File source = new File(image.getPath());
            if (!source.exists() || FileUtils.copyFile(source, dir, fileName) == null) {
                RLog.e(TAG, "encodeMessage: snapshot not found " + image);
                return;
            }
        }
        byte[] bytes = FileUtils.file2byte(saved);
        if (bytes != null) {
            content.setBase64(Base64.encodeToString(bytes, Base64.NO_WRAP));
        }
        content.setImgUri(Uri.parse("file://" + dir + fileName));
    }

    @Override
    public void decodeMessage(Message message, LocationMessage content) {
        if (content == null) {
            return;
        }
        String dir = obtainMediaFileSavedUri().toString() + LOCATION_PATH;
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
            content.setImgUri(Uri.parse("file://" + dir + fileName));
            content.setBase64(null);
        }
    }
}
