/*
 * Wraps a single cover string behind a getter and setter.
 */
package io.rongcloud.moment.lib.model;

public class CoverInfo {
    String cover;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
