/*
 * Click callback for the other-company item; the method passes no data.
 */
package cn.rongcloud.contactx.portal;

public interface OnOtherCompanyItemClickListener {

    void onOtherCompanyItemClick();
}
