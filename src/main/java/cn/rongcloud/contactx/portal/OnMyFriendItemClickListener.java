/*
 * Click callback for the my-friend item; the method passes no data.
 */
package cn.rongcloud.contactx.portal;

public interface OnMyFriendItemClickListener {

    void onMyFriendItemClick();
}
