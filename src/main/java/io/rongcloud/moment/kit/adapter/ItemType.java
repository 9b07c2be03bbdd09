/*
 * Maps the integer row types stored in MomentItemModel to named kinds for the moment adapters, and
 * getItemType falls back to TYPE_DELETE for any unknown code such as 9.
 */
package io.rongcloud.moment.kit.adapter;

public enum ItemType {
    TYPE_TEXT(0),
    TYPE_IMAGE(1),
    TYPE_VIDEO(2),
    TYPE_TEXT_AND_IMAGE(3),
    TYPE_HEADER_COVER(4),
    TYPE_DELETE(5),
    TYPE_FOOTER_COVER(6),
    TYPE_EMPTY(7),
    TYPE_YEAR(8);

    int type;

    ItemType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    public static ItemType getItemType(int type) {
        for (ItemType itemType : ItemType.values()) {
            if (type == itemType.getType()) {
                return itemType;
            }
        }
        return TYPE_DELETE;
    }
}
