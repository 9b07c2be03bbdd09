/*
 * Shares a bitmap as an image message through the WeChat open SDK. sendImageToWeiXinOs11 saves the
 * bitmap as a JPEG with bitmapSaveFile, exposes the file as a content URI readable by package
 * com.tencent.mm with getFileUri, and sends it with a square thumbnail. The check methods only
 * report conditions, and the caller decides whether to take this path.
 */
package com.gk.lib.pay.share.wx;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ImageUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class WechatUtils {

    /**
     * 发送图片到微信 ,Android 11 之后版本处理
     */
    public static void sendImageToWeiXinOs11(Context context, IWXAPI iwxapi, Bitmap bitmap, int shareType, int THUMB_SIZE) {
        WXImageObject imgObj = new WXImageObject();

        File file = bitmapSaveFile(context, bitmap);
        if (file == null) {
            return;
        }
        String fileUri = getFileUri(context, file);
        imgObj.setImagePath(fileUri);

        WXMediaMessage msg = new WXMediaMessage(imgObj);

        // The thumbnail is scaled before the source is recycled, since a recycled bitmap can no
        // longer be drawn from; after this call the caller's bitmap is unusable.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        bitmap.recycle();
        msg.thumbData = ImageUtils.bitmap2Bytes(thumbBmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img";
        req.message = msg;
        // shareType is passed straight to scene, so it must be one of the SendMessageToWX.Req
        // scene values.
        req.scene = shareType;
        iwxapi.sendReq(req);
    }


    public static File bitmapSaveFile(final Context context, final Bitmap bitmap) {
        String pathName = "img_" + System.currentTimeMillis() + ".jpg";
        File file = null;
        OutputStream output = null;
        try {
            File dir = new File(context.getExternalFilesDir(null), "shareData");
            if (!dir.exists()) {
                dir.mkdirs();
            } else {
                // Each save deletes every plain file already in shareData, so only the newest
                // image remains and URIs handed out earlier stop resolving. Subfolders are kept.
                for (File f : dir.listFiles()) {
                    if (f.isFile()) f.delete();
                }
            }
            file = new File(dir, pathName);
            output = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output);
            output.flush();
        } catch (IOException e) {
            Log.e("WechatUtils", "bitmapSaveFile Failed to IOException:" + e.toString());
        } finally {
            // Closing in finally releases the stream on failure too. A failed write still returns
            // the File, which may be empty or absent.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignored) {
                    Log.e("WechatUtils", "Failed to close OutputStream.");
                }
            }
        }
        return file;
    }

    public static String getFileUri(Context context, File file) {
        if (file != null && file.exists()) {
            // The authority must match a FileProvider declared for this package with a path
            // covering shareData, or getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".wechatShare", file);
            //文件读取权限授予
            context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //返回本地URI格式的数据
            return uri.toString();
        }
        return null;
    }

    /**
     * 检查微信支持的 API 版本是否满足要求
     */
    public static boolean checkVersionValid(IWXAPI iwxapi) {
        if (iwxapi.getWXAppSupportAPI() >= 0x27000D00) {
            return true;
        }
        return false;
    }

    /**
     * 检查当前Android系统是否不低于11 (API 30)
     */
    public static boolean checkAndroidNotBelowN() {
        int SDK_INT = Build.VERSION.SDK_INT;
        if (SDK_INT >= Build.VERSION_CODES.R) {
            return true;
        }
        return false;
    }
}
