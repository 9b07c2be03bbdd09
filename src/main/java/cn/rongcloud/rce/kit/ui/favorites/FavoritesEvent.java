/*
 * Groups plain event objects for adding, deleting and updating favourites. Single and batch
 * variants carry one favourite id or a list of ids, and the update event carries a whole UI
 * favourites entry. Each event only holds what it was built with.
 */
package cn.rongcloud.rce.kit.ui.favorites;

import java.util.List;

public class FavoritesEvent {
    /** 批量添加收藏事件 */
    public static class FavoritesBatchAddEvent {
        /**
         * The caller's list is stored as is, not copied, so later changes to it show through the
         * getter.
         */
        private List<String> uidList;

        public FavoritesBatchAddEvent(List<String> favUids) {
            uidList = favUids;
        }

        public List<String> getUidList() {
            return uidList;
        }
    }

    /** 删除收藏事件 */
    public static class FavoritesSingleDeleteEvent {
        private String uid;

        public FavoritesSingleDeleteEvent(String favUid) {
            uid = favUid;
        }

        public String getUid() {
            return uid;
        }
    }

    /** 批量删除收藏事件 */
    public static class FavoritesBatchDeleteEvent {
        private List<String> uidList;

        public FavoritesBatchDeleteEvent(List<String> favUids) {
            uidList = favUids;
        }

        public List<String> getUidList() {
            return uidList;
        }
    }

    /** 添加收藏事件 */
    public static class FavoritesSingleAddEvent {
        private String uid;

        public FavoritesSingleAddEvent(String favUid) {
            uid = favUid;
        }

        public String getUid() {
            return uid;
        }
    }

    /** 更新收藏事件 */
    public static class FavoritesUpdateEvent {
        /**
         * Public and non-final, so receivers can read or replace the entry directly.
         */
        public UIFavoritesInfo uiFavoritesInfo;

        public FavoritesUpdateEvent(UIFavoritesInfo uiFavoritesInfo) {
            this.uiFavoritesInfo = uiFavoritesInfo;
        }
    }


}
