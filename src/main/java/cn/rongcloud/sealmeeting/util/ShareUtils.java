/*
 * Builds a share URL from the configured QR base address, adds the query key "gkqr", and sets it
 * to a URL-encoded join string holding the given did and, for logged-in users, the cached user id.
 */
package cn.rongcloud.sealmeeting.util;

import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;

import java.net.URLEncoder;

public class ShareUtils {
    public static String getQrUrl(String did, Boolean isLogin) {
        StringBuilder shareUrl = new StringBuilder();
        String qrCodeUrl = FeatureConfigManager.getInstance().getQRCodeUrl();
        // Only one trailing slash is cut off, so a base that ends in "//" keeps one of them.
        if (qrCodeUrl.endsWith("/")) {
            qrCodeUrl = qrCodeUrl.substring(0, qrCodeUrl.length() - 1);
            shareUrl.append(qrCodeUrl);
        } else {
            shareUrl.append(qrCodeUrl);
        }

        shareUrl.append("?");
        shareUrl.append("gkqr=");
        shareUrl.append(generateEncodeParam(did, isLogin));
        return shareUrl.toString();
    }

    private static String generateEncodeParam(String did, Boolean isLogin) {
        StringBuilder param = new StringBuilder();
        param.append("module://gkhy/join");
        param.append("?");
        param.append("code");
        param.append("&");
        param.append(did);
        // isLogin is unboxed here, so it must not be null. When true, "&" and the cached user id
        // are appended after did.
        if (isLogin) {
            param.append("&");
            param.append(CacheTask.getInstance().getUserId());
        }
        // Encoding turns ':' into %3A, '/' into %2F, '?' into %3F and '&' into %26. If it fails,
        // an empty string is returned, and the URL then ends with "gkqr=".
        try {
            return URLEncoder.encode(param.toString(), "utf-8");
        } catch (Exception e) {
            return "";
        }
    }
}
