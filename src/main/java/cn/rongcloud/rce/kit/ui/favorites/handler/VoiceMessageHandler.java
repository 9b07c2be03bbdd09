/*
 * Moves voice message audio between an inline Base64 payload and a .amr file under /voice/ in the
 * account's media folder. encodeMessage reads the audio from the content's URI, stores it as
 * Base64 and writes a copy to disk. decodeMessage writes the Base64 to disk when that file is
 * absent, points the URI at the file and clears the Base64. Both name the file by message id, or
 * by UId when the id is 0.
 */
package cn.rongcloud.rce.kit.ui.favorites.handler;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import io.rong.common.FileUtils;
import io.rong.common.RLog;
import io.rong.imlib.model.Message;
import io.rong.message.VoiceMessage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VoiceMessageHandler extends RceMessageHandler<VoiceMessage> {
    private static final String TAG = "VoiceMessageHandler";
    private static final String VOICE_PATH = "/voice/";

    public VoiceMessageHandler(Context context) {
        super(context);
    }

    @Override
    public void decodeMessage(Message message, VoiceMessage content) {
        VoiceMessage voiceMessage = content;
        Uri saveFileUri = obtainMediaFileSavedUri();
        String fileName = message.getMessageId() + ".amr";
        if (message.getMessageId() == 0) {
            fileName = message.getUId() + ".amr";
        }

        // For example, message id 42 gives <media folder>/voice/42.amr.
        File file = new File(saveFileUri.toString() + VOICE_PATH + fileName);

        // An existing file is reused, so decoding the same message again does not rewrite it.
        if (!TextUtils.isEmpty(voiceMessage.getBase64()) && !file.exists()) {
            try {
                byte[] bytes = Base64.decode(voiceMessage.getBase64(), Base64.NO_WRAP);
                file = saveFile(bytes, saveFileUri.toString() + VOICE_PATH, fileName);
            } catch (IllegalArgumentException e) {
                RLog.e(TAG, "afterDecodeMessage Not Base64 Content!");
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The URI is set to the expected path whether or not a file was written in this call.
        voiceMessage.setUri(Uri.fromFile(file));
        voiceMessage.setBase64(null);
    }

    @Override
    public void encodeMessage(Message message) {
        VoiceMessage voiceMessage = (VoiceMessage) message.getContent();
        Uri saveFileUri = obtainMediaFileSavedUri();
        File file = null;
        byte[] data = FileUtils.getByteFromUri(voiceMessage.getUri());

        try {
            voiceMessage.setBase64(Base64.encodeToString(data, Base64.NO_WRAP));

            String fileName = message.getMessageId() + ".amr";
            if (message.getMessageId() == 0) {
                fileName = message.getUId() + ".amr";
            }
            file = saveFile(data, saveFileUri.toString() + VOICE_PATH, fileName);
        } catch (IllegalArgumentException e) {
            RLog.e(TAG, "beforeEncodeMessage Not Base64 Content!");
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The URI switches to the copy only when it was written; otherwise it keeps pointing at
        // the source audio.
        if (file != null && file.exists()) {
            voiceMessage.setUri(Uri.fromFile(file));
        }

    }

    /**
     * dirPath must end with a separator because the name is appended directly; VOICE_PATH supplies
     * one. Any existing file with that name is overwritten.
     */
    private static File saveFile(byte[] data, String dirPath, String fileName) throws IOException {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dirPath + fileName);
        BufferedOutputStream bufferFile = new BufferedOutputStream(new FileOutputStream(file));
        bufferFile.write(data);
        bufferFile.flush();
        bufferFile.close();
        return file;
    }

}
