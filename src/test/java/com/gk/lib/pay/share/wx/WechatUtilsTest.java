/*
 * Tests for the WeChat sharing helpers. sendImageToWeiXinOs11 saves the bitmap, sends a single
 * SendMessageToWX.Req whose image path is a content URI under the "<package>.wechatShare"
 * authority with a thumbnail, and recycles the bitmap. bitmapSaveFile keeps only the newest file
 * in the shareData folder, and checkVersionValid is false for a client that reports support API 0.
 * WeChatShareProvider serves the saved file with an image/jpeg type and OpenableColumns name and
 * size. WeChatApp stands in for the WeChat client and only records the requests it is sent.
 */
package com.gk.lib.pay.share.wx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.utils.ILog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Sharing a picture to WeChat on Android 11+: the picture goes through the app's own file provider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WechatUtilsTest {

    /** FileProvider keeps the folders of its first Application per process; each test has a new one. */
    @org.junit.Before
    public void forgetProviderRoots() {
        // The cache is read by its field name "sCache" through reflection, so this depends on
        // FileProvider keeping that private static field as a Map.
        java.util.Map<?, ?> roots = org.robolectric.util.ReflectionHelpers.getStaticField(
                androidx.core.content.FileProvider.class, "sCache");
        roots.clear();
    }

    /** The WeChat app's side of the API, which only records what it is sent (WeChat is not on this machine). */
    private static final class WeChatApp implements IWXAPI {
        /**
         * Every request passed to sendReq, in the order it arrived.
         */
        final List<BaseReq> sent = new ArrayList<>();
        @Override public boolean registerApp(String s) { return true; }
        @Override public boolean registerApp(String s, long l) { return true; }
        @Override public void unregisterApp() { }
        @Override public boolean handleIntent(Intent intent, IWXAPIEventHandler h) { return false; }
        @Override public boolean isWXAppInstalled() { return true; }
        /**
         * A support API level of 0 is what makes checkVersionValid return false in the second
         * test.
         */
        @Override public int getWXAppSupportAPI() { return 0; }
        @Override public boolean openWXApp() { return false; }
        /**
         * ArrayList.add always returns true, so every send is reported as accepted.
         */
        @Override public boolean sendReq(BaseReq req) { return sent.add(req); }
        @Override public boolean sendResp(BaseResp resp) { return false; }
        @Override public void detach() { }
        @Override public void setLogImpl(ILog log) { }
    }

    @Test
    public void aPictureIsSavedAndSentAsAProviderUriWithAThumbnail() {
        Application app = RuntimeEnvironment.getApplication();
        WeChatApp weChat = new WeChatApp();
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);

        // The scene is Timeline. The last argument is passed through, and the test checks only
        // that thumbData is present, not its size.
        WechatUtils.sendImageToWeiXinOs11(app, weChat, picture, SendMessageToWX.Req.WXSceneTimeline, 120);

        assertEquals(1, weChat.sent.size());
        SendMessageToWX.Req req = (SendMessageToWX.Req) weChat.sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("img", req.transaction);
        String path = ((WXImageObject) req.message.mediaObject).imagePath;
        // The image path is a content URI under the app's ".wechatShare" authority, not a plain
        // file path.
        assertTrue(path, path.startsWith("content://" + app.getPackageName() + ".wechatShare/"));
        assertNotNull(req.message.thumbData);
        // The source bitmap is recycled by the call, so a caller must not draw it afterwards.
        assertTrue(picture.isRecycled());
    }

    @Test
    public void aNewShareKeepsOnlyTheNewestPicture() {
        Application app = RuntimeEnvironment.getApplication();
        // The folder bitmapSaveFile writes to: "shareData" under the app's external files dir.
        File dir = new File(app.getExternalFilesDir(null), "shareData");
        WechatUtils.bitmapSaveFile(app, Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        File second = WechatUtils.bitmapSaveFile(app, Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));

        String[] left = dir.list();
        // After two saves, only one file remains, and it is the second, so each save removes the
        // earlier files.
        assertEquals(1, left.length);
        assertEquals(second.getName(), left[0]);
        assertTrue(!WechatUtils.checkVersionValid(new WeChatApp()));
    }

    @Test
    public void theSharedPictureIsServedToWeChatByTheShareProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File saved = WechatUtils.bitmapSaveFile(app, Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        // getFileUri returns a String, so it is parsed back into a Uri before being given to the
        // resolver.
        android.net.Uri uri = android.net.Uri.parse(WechatUtils.getFileUri(app, saved));

        // Resolving the URI's authority must reach a WeChatShareProvider instance;
        // try-with-resources closes the client afterwards.
        try (android.content.ContentProviderClient client = app.getContentResolver().acquireContentProviderClient(uri)) {
            assertTrue(client.getLocalContentProvider() instanceof WeChatShareProvider);
        }
        assertEquals("image/jpeg", app.getContentResolver().getType(uri));
        try (android.database.Cursor file = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(file.moveToFirst());
            // DISPLAY_NAME and SIZE must match the saved file's name and byte length.
            assertEquals(saved.getName(), file.getString(file.getColumnIndexOrThrow(android.provider.OpenableColumns.DISPLAY_NAME)));
            assertEquals(saved.length(), file.getLong(file.getColumnIndexOrThrow(android.provider.OpenableColumns.SIZE)));
        }
    }
}
