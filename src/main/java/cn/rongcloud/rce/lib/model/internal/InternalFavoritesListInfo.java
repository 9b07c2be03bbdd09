/*
 * Gson target for a favorites response, pairing a version number with the list stored under the
 * JSON key "fav_contents".
 */
package cn.rongcloud.rce.lib.model.internal;

import cn.rongcloud.rce.lib.model.FavoritesInfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InternalFavoritesListInfo {

    private int version;

    /**
     * If the JSON omits "fav_contents", Gson leaves this list null rather than empty, so callers
     * of getFavoritesList must handle null.
     */
    @SerializedName("fav_contents")
    private List<FavoritesInfo> favoritesList;

    public int getVersion() {
        return version;
    }

    public List<FavoritesInfo> getFavoritesList() {
        return favoritesList;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setFavoritesList(List<FavoritesInfo> favoritesList) {
        this.favoritesList = favoritesList;
    }
}
