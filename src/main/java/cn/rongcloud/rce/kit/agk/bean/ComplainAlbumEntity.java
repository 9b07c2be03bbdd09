package cn.rongcloud.rce.kit.agk.bean;

/**
 * A cell of the complaint/report album: the add cell, or a picture with its local file, time taken, uploaded address and upload state (0 uploading, 1 failed, 2 uploaded).
 */
public class ComplainAlbumEntity {
    private boolean evidence;
    private String file;
    private long time;
    private String url;
    /**
     * A new entity starts with uploadState 0 (uploading) until setUploadState is called.
     */
    private int uploadState;

    public boolean isEvidence() {
        return evidence;
    }

    public void setEvidence(boolean evidence) {
        this.evidence = evidence;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }


    /**
     * evidence true: the "add a picture" cell of the album; false: a picture.
     */
    public ComplainAlbumEntity(boolean evidence) {
        // file, url and time stay null or 0 until their setters are called.
        this.evidence = evidence;
    }
}
