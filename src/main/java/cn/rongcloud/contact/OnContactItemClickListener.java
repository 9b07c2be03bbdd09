/*
 * Callback receiving a tapped contact entry's type, id and extra text.
 */
package cn.rongcloud.contact;

public interface OnContactItemClickListener {

    void onClick(String entryType, String id, String extra);
}
