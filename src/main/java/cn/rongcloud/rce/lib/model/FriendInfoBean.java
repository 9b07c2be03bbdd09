package cn.rongcloud.rce.lib.model;

import java.util.List;

/**
 * Extra profile of a friend: the gk account id and the photos of the notes.
 */
public class FriendInfoBean {
    /**
     * The field name is the key "gk_id". photos stays null when absent.
     */
    private String gk_id;
    private List<String> photos;

    public FriendInfoBean() {
    }

    public String getGk_id() {
        return gk_id;
    }

    public void setGk_id(String gk_id) {
        this.gk_id = gk_id;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

}
