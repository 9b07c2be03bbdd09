/*
 * Base class for favorites message handlers: each subclass encodes and decodes one content type T,
 * and uses obtainMediaFileSavedUri to place media files in a per-account folder in app-private
 * storage. That folder's name is a hash of the app key and user id, which are captured once at
 * construction.
 */
package cn.rongcloud.rce.kit.ui.favorites.handler;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import cn.rongcloud.rce.lib.CacheTask;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.IHandleMessageListener;

import java.io.File;

public abstract class RceMessageHandler<T extends MessageContent> {
    protected IHandleMessageListener mHandleMessageListener;
    private Context context;

    private String appKey;
    private String curUserId;

    public RceMessageHandler(Context context) {
        this.context = context;
        // The app key and user id are read only here, so a handler keeps using the account that
        // was active when it was built.
        this.appKey = CacheTask.getInstance().getCacheAppkey();
        this.curUserId = CacheTask.getInstance().getUserId();
    }

    public Context getContext() {
        return context;
    }

    public void setHandleMessageListener(IHandleMessageListener handleMessageListener) {
        this.mHandleMessageListener = handleMessageListener;
    }

    public Uri obtainMediaFileSavedUri() {
        String fileName = shortMD5(appKey, curUserId);

        // The result is the files dir plus the hashed name. Subclasses append their own subfolder
        // to this URI's string form.
        return Uri.parse(context.getFilesDir().getAbsolutePath() + File.separator + fileName);
    }

    abstract public void encodeMessage(Message message);

    abstract public void decodeMessage(Message message, T content);

    private String shortMD5(String... input) {
        try {
            StringBuilder strSb = new StringBuilder();
            for (String str : input) {
                strSb.append(str);
            }
            // 创建具有指定算法名称的信息摘要
            java.security.MessageDigest sha = java.security.MessageDigest.getInstance("MD5");
            // 使用指定的字节数组对摘要进行最后更新，然后完成摘要计算
            sha.update(strSb.toString().getBytes());
            // 将得到的字节数组变成字符串返回
            byte[] value = Base64.encode(sha.digest(), Base64.NO_WRAP);
            // A 16-byte MD5 digest encodes to 24 Base64 characters ending in "=". Removing the
            // padding leaves 22, and swapping '+' and '/' for '-' and '_' keeps the name usable as
            // a single path segment.
            return new String(value).replace("=", "").replace("+", "-").replace("/", "_").replace("\n", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
