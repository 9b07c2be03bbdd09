/*
 * Base for contact list rows: each subclass reports a type code through getType, 0 for a divider
 * row and 5 for a favourite group row, and all share the id, name, portrait, alias and icon
 * fields.
 */
package cn.rongcloud.contact;

import cn.rongcloud.rce.lib.model.FavGroupInfo;

abstract class ItemModel {
    static class DivideItemModel extends ItemModel {
        static final int TYPE = 0;


        @Override
        int getType() {
            return TYPE;
        }
    }

    static class GroupItemModel extends ItemModel {
        static final int TYPE = 5;
        int memberCount;

        /**
         * Copies the id, portrait, name and member count from the group info.
         */
        GroupItemModel(FavGroupInfo favGroupInfo) {
            this.id = favGroupInfo.getId();
            this.portraitUrl = favGroupInfo.getPortraitUrl();
            this.name = favGroupInfo.getName();
            this.memberCount = favGroupInfo.getCount();
        }

        @Override
        public int getType() {
            return TYPE;
        }
    }

    String alias;
    int defaultIconId;
    String id;
    String portraitUrl;
    String name;

    abstract int getType();
}
