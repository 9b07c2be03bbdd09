/*
 * Pairs a searchable module with one favourites entry, both held in public mutable fields.
 */
package cn.rongcloud.rce.kit.ui.favorites;

import cn.rongcloud.searchx.SearchableModule;

public class ItemValueWrapper {
    public SearchableModule module;
    public UIFavoritesInfo resultItem;

    public ItemValueWrapper(SearchableModule module, UIFavoritesInfo resultItem) {
        this.module = module;
        this.resultItem = resultItem;
    }
}
