package cn.rongcloud.common.manager;

import android.graphics.Bitmap;

/**
 * What GlideManager loads: a URL (or local path), or a bitmap already in memory, which wins.
 */
public class GlideLoadInfo {
    private String url;
    private Bitmap bitmap;

    public GlideLoadInfo() {
    }

    /**
     * Each one-argument constructor leaves the other field null; the setters may fill both.
     */
    public GlideLoadInfo(String url) {
        this.url = url;
    }

    public GlideLoadInfo(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
