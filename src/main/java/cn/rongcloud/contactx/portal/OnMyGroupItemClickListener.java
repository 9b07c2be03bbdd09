/*
 * Click callback for the my-group item; the method passes no data.
 */
package cn.rongcloud.contactx.portal;

public interface OnMyGroupItemClickListener {

    void onMyGroupItemClick();
}
