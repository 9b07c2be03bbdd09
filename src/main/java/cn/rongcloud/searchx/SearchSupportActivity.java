/*
 * Sets an activity's action bar: navigation shown or not, title, subtitle and right-button text.
 */
package cn.rongcloud.searchx;

public interface SearchSupportActivity {

    void updateActionBar(boolean hasNavigation, String title, String subTitle, String rightBt);
}
