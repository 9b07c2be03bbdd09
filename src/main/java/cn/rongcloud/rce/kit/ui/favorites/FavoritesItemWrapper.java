/*
 * Pairs one favourites entry with an int view type so a list can hold rows of different kinds;
 * both fields stay mutable after construction.
 */
package cn.rongcloud.rce.kit.ui.favorites;

public class FavoritesItemWrapper {
    private int viewType; // 视图类型
    private UIFavoritesInfo itemValue; // 列表数据

    public FavoritesItemWrapper(int viewType, UIFavoritesInfo itemValue) {
        this.viewType = viewType;
        this.itemValue = itemValue;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public UIFavoritesInfo getItemValue() {
        return itemValue;
    }

    public void setItemValue(UIFavoritesInfo itemValue) {
        this.itemValue = itemValue;
    }
}
