/*
 * Click callback for the star-contact category, passing whether it is expanded.
 */
package cn.rongcloud.contactx.portal;

public interface OnStarContactCategoryItemClickListener {

    void onStarContactCategoryItemClick(boolean expanded);
}
