// Stand-in for the IM SDK (io.rong.imlib.model.DownloadInfo), written from the app's calls.
package io.rong.imlib.model;

import java.io.File;

/** State of a paused or running file download: url, target file, total length. */
public class DownloadInfo {
    private String url;
    private String filePath;
    private long length;
    private boolean downLoading;

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }

    public String getFilePath() { return filePath; }

    public void setFilePath(String filePath) { this.filePath = filePath; }

    public long getLength() { return length; }

    public void setLength(long length) { this.length = length; }

    public boolean isDownLoading() { return downLoading; }

    public void setDownLoading(boolean downLoading) { this.downLoading = downLoading; }

    /** Bytes already on disk. */
    public long currentFileLength() { return filePath == null ? 0L : new File(filePath).length(); }
}
