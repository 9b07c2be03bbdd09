/*
 * Lets an implementer supply the text shown as its action bar title.
 */
package cn.rongcloud.searchx.common;

public interface ActionBarTitleProvider {
  String getTitle();
}
