package com.dorvarex.lib.config.gkfwtc.utils.download;

/**
 * One download: the file at url (baseUrl is the host it belongs to), saved to savePath; how much
 * has arrived (readLength of countLength bytes), its state and who hears about it.
 */
public class DownInfo {

    private String baseUrl;
    private String url;
    private String savePath;
    private long readLength;
    private long countLength;
    private DownState state = DownState.START;
    private HttpProgressOnNextListener<DownInfo> listener;

    public String getBaseUrl() { return baseUrl; }

    public void setBaseUrl(String baseUrl) { this.baseUrl = baseUrl; }

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }

    public String getSavePath() { return savePath; }

    public void setSavePath(String savePath) { this.savePath = savePath; }

    public long getReadLength() { return readLength; }

    public void setReadLength(long readLength) { this.readLength = readLength; }

    public long getCountLength() { return countLength; }

    public void setCountLength(long countLength) { this.countLength = countLength; }

    public DownState getState() { return state; }

    public void setState(DownState state) { this.state = state; }

    public HttpProgressOnNextListener<DownInfo> getListener() { return listener; }

    public void setListener(HttpProgressOnNextListener<DownInfo> listener) { this.listener = listener; }
}
