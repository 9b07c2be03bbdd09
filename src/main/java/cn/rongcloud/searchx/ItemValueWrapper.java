/*
 * Pairs one search result item with its module, plus flags for category label, show-more and
 * divider rows.
 */
package cn.rongcloud.searchx;

public class ItemValueWrapper {
    public ItemValueWrapper(SearchableModule module, Object resultItem) {
        this.module = module;
        this.resultItem = resultItem;
    }

    SearchableModule module;
    Object resultItem;
    boolean isCategoryLabel;
    String categoryText;
    boolean isShowMore;
    String showMoreText;
    boolean isDivider;
}
