/*
 * Routes plugin requests for the main app by a type string. functionResult reads the type from a
 * LocalStubData and hands that object's fields to sharing helpers for chat, saving to the album
 * and WeChat, or to the QR code manager. GkfwtcApplication registers an instance with
 * PluginManager under the key "app_main", which is how callers reach it. Only the QR case gives
 * back a value; each other case acts for its side effect and then returns null.
 */
package com.gk.app.gkfwtc.bridge;

import static cn.rongcloud.rce.kit.agk.util.GkRceUtilsKt.obtainMeetingNtyMessage;
import static cn.rongcloud.rce.kit.agk.util.GkRceUtilsKt.saveViewToImage;
import static cn.rongcloud.rce.kit.agk.util.GkRceUtilsKt.shareMessageToRce;
import static cn.rongcloud.rce.kit.agk.util.GkRceUtilsKt.transferImageToRce;
import static com.dorvarex.lib.config.gkfwtc.utils.ShareUtilsKt.shareHtmlToWeChat;
import static com.dorvarex.lib.config.gkfwtc.utils.ShareUtilsKt.shareImageToWeChatSession;

import android.app.Activity;

import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeImageManager;

import com.dorvarex.lib.config.platform.plugins.LocalStubData;
import com.dorvarex.lib.config.platform.plugins.PluginStub;

public class MainLocalStub implements PluginStub {

    @Override
    public void function(String funcName) {

    }

    @Override
    public Object functionResult(LocalStubData data) {
        // A switch on a String throws NullPointerException when getType() is null; a type that
        // matches no case falls through to return null.
        switch (data.getType()){

            case "shareChat":
                shareMessageToRce(data.getMContext(), obtainMeetingNtyMessage(data.getTitle(),
                        data.getSubject(), data.getStartTime(), data.getMeetingNumber(),
                        data.getPassword(), data.getMeetingLink(), data.getDuration()));
                break;

            case "shareSave":
                // 保存图片到相册
                saveViewToImage((Activity) data.getView().getContext(), data.getView(), true);
                break;

            case "shareWx":
                // getMContext() must be an Activity here, or the cast throws ClassCastException.
                shareHtmlToWeChat((Activity) data.getMContext(), 0, data.getUrl(),
                        data.getTitle(), data.getDescription(), "");
                break;

            case "shareWxPic":
                shareImageToWeChatSession((Activity) data.getView().getContext(), data.getView());
                break;

            case "shareChatPic":
                transferImageToRce((Activity) data.getView().getContext(), data.getView());
                break;

            case "qrCode":
                return QRCodeImageManager.INSTANCE.generateImage(data.getUrl(),
                        data.getW(), data.getH(), data.getLogo());
        }
        return null;
    }
}
