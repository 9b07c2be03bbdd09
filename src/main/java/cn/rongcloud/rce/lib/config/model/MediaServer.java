/*
 * Describes a media server from configuration JSON: upload and download URL lists, a maximum file
 * size, a numeric server type and a separate upload list. getUploadUrls and getDownloadUrls pass
 * their list to UrlHelper.getConfigUrl and return a single string. getYunchuangUploadUrls returns
 * its list as stored, and getType turns the stored int into a ServerType.
 */
package cn.rongcloud.rce.lib.config.model;

import cn.rongcloud.rce.lib.config.UrlHelper;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MediaServer {

    @SerializedName("download_urls")
    private List<String> downloadUrls;

    @SerializedName("max_file_size")
    private int maxSize;

    /**
     * This field has no annotation, so Gson maps it from a JSON key named "type". The int becomes
     * an enum only when getType is called.
     */
    private int type;

    @SerializedName("upload_urls")
    private List<String> uploadUrls;

    @SerializedName("yunchuang_upload_urls")
    private List<String> yunchuangUploadUrls;

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public String getUploadUrls() {
        return UrlHelper.getConfigUrl(uploadUrls);
    }

    public ServerType getType() {
        return ServerType.valueOf(type);
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDownloadUrls() {
        return UrlHelper.getConfigUrl(downloadUrls);
    }

    public List<String> getYunchuangUploadUrls() {
        return yunchuangUploadUrls;
    }

    public void setYunchuangUploadUrls(List<String> yunchuangUploadUrls) {
        this.yunchuangUploadUrls = yunchuangUploadUrls;
    }

    public void setUploadUrls(List<String> uploadUrls) {
        this.uploadUrls = uploadUrls;
    }

    public void setDownloadUrls(List<String> downloadUrls) {
        this.downloadUrls = downloadUrls;
    }

    public enum ServerType {
        QINIU(0),
        PRIVATE(1),
        RCX(2),
        NONE(3);
        private int type;

        private ServerType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        /**
         * Searches the constants one by one for a matching code. Any unknown value, such as 7 or
         * -1, falls back to NONE instead of throwing, unlike the built-in valueOf(String).
         */
        public static ServerType valueOf(int value) {
            for (ServerType type : ServerType.values()) {
                if (value == type.getType()) {
                    return type;
                }
            }
            return ServerType.NONE;
        }
    }
}
