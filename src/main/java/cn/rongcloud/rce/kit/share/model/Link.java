/*
 * Holds the preview read from a shared link's page: the page address, title, description and image
 * address. It is filled through setters, with no checks.
 */
package cn.rongcloud.rce.kit.share.model;

/**
 * Preview of a shared web link: its address, title, description and image.
 */
public class Link {
    private String url;
    private String title;
    private String description;
    /**
     * When filled by ParseUtils, this is an absolute image address, or null when the page offers
     * no image.
     */
    private String image;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
