package cn.rongcloud.sealmeeting.bean.repo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the meeting service (fields as the api names them).
 */
public class UploadImgTokenRepo implements Serializable {

    /**
     * 0 until set, and nothing here gives meanings to its values.
     */
    private int type;
    /**
     * Null until set.
     */
    private String uploadToken;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUploadToken() {
        return uploadToken;
    }

    public void setUploadToken(String uploadToken) {
        this.uploadToken = uploadToken;
    }

}
