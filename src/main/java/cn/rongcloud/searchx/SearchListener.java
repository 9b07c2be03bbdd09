package cn.rongcloud.searchx;

import java.util.List;

/**
 * SearchManager 搜索监听者
 */
public interface SearchListener {
    /**
     * 开始搜索
     *
     * @param keyword 搜索关键字
     */
    void onSearchStart(String keyword);

    /**
     * 子搜索开始
     *
     * @param parentSearchableModule 父搜索模块
     * @param subSearchableModule    子搜索模块
     * @param keyword                搜索关键字
     */
    void onStartSubSearch(SearchableModule parentSearchableModule, SearchableModule subSearchableModule, String keyword);

    /**
     * 全部搜索结束
     *
     * @param keyword 搜索关键字
     */
    void onAllModulesSearchComplete(String keyword);

    /**
     * 单个搜索完成
     *
     * @param searchableModule 已完成的搜索模块
     * @param keyword          搜索关键字
     * @param filteredList     过滤后列表
     */
    void onModuleSearchComplete(SearchableModule searchableModule, String keyword, List<?> filteredList);

    /**
     * 搜索结果更新
     *
     * @param searchableModule 可搜索模块
     */
    void onModuleSearchResultUpdate(SearchableModule searchableModule);

    /**
     * 搜索结果项被删除
     *
     * @param searchableModule 可搜索模块
     * @param restutItem       结果项
     */
    void onModuleSearchResultRemoved(SearchableModule searchableModule, Object restutItem);

    /**
     * 搜索任务结束
     *
     * @param keyword 搜索关键字
     */
    void onSearchComplete(String keyword);

    /**
     * 重置搜索
     */
    void onResetSearch();
}
