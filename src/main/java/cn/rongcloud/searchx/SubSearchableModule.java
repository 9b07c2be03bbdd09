/*
 * A searchable module that also supplies a title.
 */
package cn.rongcloud.searchx;

public interface SubSearchableModule<ResultItemType> extends SearchableModule<ResultItemType>{
    String getTitle();
}
