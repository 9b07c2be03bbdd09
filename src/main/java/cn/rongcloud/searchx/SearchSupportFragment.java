/*
 * Contract for a fragment that searches a keyword, resets the search and supplies an input hint.
 */
package cn.rongcloud.searchx;

public interface SearchSupportFragment {

    void search(String keyword);

    void resetSearch();

    String searchHint();
}
