/*
 * Returns one constant HTTPS base URL ending with a slash.
 */
package cn.rongcloud.rce.lib.utils;

public class ImageUrlUtils {

    public static String getImageUpdateUrl() {
        return "https://files-api.example/custom/files/";
    }
}
