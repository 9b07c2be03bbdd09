/*
 * Holds the has_new flag Gson reads from JSON; it stays false when the key is missing.
 */
package io.rongcloud.moment.lib.model.repo;

import com.google.gson.annotations.SerializedName;

public class FeedNewRepo {
    @SerializedName("has_new")
    private boolean hasNew;

    public boolean isHasNew() {
        return hasNew;
    }

    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }
}
