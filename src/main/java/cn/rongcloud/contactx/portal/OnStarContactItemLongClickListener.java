/*
 * Long-click callback for a star contact, passing that contact's id.
 */
package cn.rongcloud.contactx.portal;

public interface OnStarContactItemLongClickListener {

    void onStarContactLongClick(String id);
}
