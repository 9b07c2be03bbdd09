/*
 * Holds one process-wide coordinator for searchable modules. setupSearch registers an ordered
 * module list, where order is priority, stamps it with the current time as a tag and calls onInit
 * on each module. search runs every module's search on a background HandlerThread. Modules report
 * back through onModuleSearchComplete, which keeps only reports for the current keyword and the
 * current tag. Kept reports reach the listener on the handler thread and count down a latch sized
 * to the module count; when it reaches zero, the all-complete callback fires. A listener must be
 * set before search or searchByModule, or they throw.
 */
package cn.rongcloud.searchx;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 搜索管理器
 */
public class SearchManager {

    private static SearchManager searchManager;
    // 当前正在使用的搜索模块
    private List<SearchableModule> searchableModules;

    // 搜索结束保护锁
    private CountDownLatch countDownLatch;
    private String currentKeyword;
    private SearchListener searchListener;
    private Handler handler;
    private Handler workHandler;

    /**
     * Time of the last setupSearch. A module whose getAttachTag differs from it has its results
     * ignored.
     */
    private long tag;

    HandlerThread handlerThread;

    private void init() {
        handlerThread = new HandlerThread("searchManager");
        handlerThread.start();
        workHandler = new Handler(handlerThread.getLooper());
        // This Handler binds to the looper of the thread that first calls getInstance. Results
        // posted from other threads run there.
        handler = new Handler();
        searchableModules = new ArrayList<>();
    }

    private SearchManager() {
    }

    /**
     * Synchronized, so only one instance and one background thread are created even with
     * concurrent first calls.
     */
    public static synchronized SearchManager getInstance() {
        if (searchManager == null) {
            searchManager = new SearchManager();
            searchManager.init();
        }
        return searchManager;
    }

    /**
     * 初始化
     *
     * @param context          上下文
     * @param searchableModule 自定义搜索模块
     */
    public void setupSearch(Context context, SearchableModule searchableModule) {
        List<SearchableModule> searchableModules = new ArrayList<>(1);
        searchableModules.add(searchableModule);
        setupSearch(context, searchableModules);
    }

    /**
     * 初始化
     *
     * @param context           上下文
     * @param searchableModules 自定义搜索模块集合
     */
    public void setupSearch(Context context, List<SearchableModule> searchableModules) {
        // Throws when the context is null, the list is null or the list is empty.
        if (context == null || searchableModules == null || searchableModules.isEmpty()) {
            throw new IllegalArgumentException("all args must not be null");
        }
        tag = System.currentTimeMillis();
        // One count per module, so the all-complete callback needs one accepted report from each
        // module.
        countDownLatch = new CountDownLatch(searchableModules.size());
        // 模块顺序即优先级
        this.searchableModules.clear();
        this.searchableModules.addAll(searchableModules);
        for (SearchableModule module : searchableModules) {
            module.onInit(this, context);
        }

    }

    /**
     * 重置CountDownLatch
     */
    public void resetCountDownLatch() {
        // search calls this for every new query; searchByModule does not, so its reports count
        // against the latch from the last full search or setup.
        if (searchableModules != null && searchableModules.size() > 0) {
            countDownLatch = new CountDownLatch(searchableModules.size());
        }
    }

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    /**
     * 退出搜索
     */
    public void shutdownSearch() {
        searchListener = null;
        for (SearchableModule module : searchableModules) {
            module.onDeInit();
        }
        searchableModules.clear();
    }

    public List<SearchableModule> getSearchableModules() {
        return searchableModules;
    }

    /**
     * 获取按优先级排序前几的模块
     *
     * @param priority 前几个,例如,  priority = 3,   获取优先级前3的模块
     */
    public List<SearchableModule> getTopPriorityModules(int priority) {
        List<SearchableModule> list = new ArrayList<>();
        if (searchableModules != null) {
            // Stops at the list size. For example, priority 3 with two modules returns both, and
            // priority 0 returns an empty list.
            for (int i = 0; i < priority && i < searchableModules.size(); i++) {
                list.add(searchableModules.get(i));
            }
        }
        return list;
    }

    /**
     * 按模块执行搜索
     *
     * @param module     搜索模块
     * @param keyword    搜索关键字
     */
    public void searchByModule(SearchableModule module, String keyword) {
        if (searchListener == null) {
            throw new IllegalStateException("searchListener is null");
        }
        // Unlike search, the module's search runs on the calling thread.
        currentKeyword = keyword;
        module.search(keyword);
    }

    /**
     * 全局搜索
     */
    public void search(final String keyword) {
        if (searchListener == null) {
            throw new IllegalStateException("searchListener is null");
        }
        currentKeyword = keyword;
        resetCountDownLatch();
        // Copied so that a later clear in setupSearch or shutdownSearch does not change the list
        // the background thread is looping over.
        final List<SearchableModule> modules = new ArrayList<>(searchableModules);
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                for (SearchableModule searchableModule : modules) {
                    searchableModule.search(keyword);
                }
            }
        });
    }

    /**
     * 取消当前搜索
     */
    public void cancelSearch() {
        // With no current keyword, onModuleSearchComplete rejects every report until the next
        // search.
        currentKeyword = null;
        for (SearchableModule searchableModule : searchableModules) {
            searchableModule.cancelSearch();
        }
    }

    /**
     * 某个模块搜索完成, 由SearchableModule 通知到SearchManager
     *
     * @param searchableModule 可搜索模块
     * @param keyword          搜索关键字
     * @param filteredList     过滤后列表
     */
    public void onModuleSearchComplete(final SearchableModule searchableModule, final String keyword, final List<?> filteredList) {
        // Stale reports are dropped and do not count down. For example, after searching "ab" and
        // then "abc", a late result for "ab" is ignored.
        if ((currentKeyword != null && currentKeyword.equals(keyword)) && tag == searchableModule.getAttachTag()) {
            if (Looper.getMainLooper() != Looper.myLooper()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (searchListener != null) {
                            searchListener.onModuleSearchComplete(searchableModule, keyword, filteredList);
                        }
                    }
                });
            } else {
                if (searchListener != null) {
                    searchListener.onModuleSearchComplete(searchableModule, keyword, filteredList);
                }
            }
            // The count-down happens on the calling thread; a result from another thread posts the
            // all-complete callback to handler too, after its per-module result.
            countDownLatch.countDown();
            if (countDownLatch.getCount() == 0) {
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    handler.post(() -> onAllModuleSearchComplete(keyword));
                } else {
                    onAllModuleSearchComplete(keyword);
                }
            }
        }
    }

    /**
     * 所有搜索任务完成
     */
    public void onAllModuleSearchComplete(String keyword) {
        // Runs on whatever thread calls it. onModuleSearchComplete routes it to the handler thread
        // when needed.
        if (searchListener != null) {
            searchListener.onAllModulesSearchComplete(keyword);
        }
    }

    /**
     * 子搜索
     *
     * @param fromSearchableModule 父搜索模块
     * @param toSearchableModule   子搜索模块
     */
    public void startSubSearch(SearchableModule fromSearchableModule, SearchableModule toSearchableModule, String keyword) {
        if (searchListener != null) {
            searchListener.onStartSubSearch(fromSearchableModule, toSearchableModule, keyword);
        }
    }

    /**
     * 当模块搜索结果有更新时，应该调用此方法
     */
    public void onSearchResultUpdate(SearchableModule searchableModule) {
        if (searchListener != null) {
            searchListener.onModuleSearchResultUpdate(searchableModule);
        }
    }

    /**
     * 某个搜索项已切换状态, 例如删除之类操作，应该调用这个方法
     *
     * @param searchableModule 可搜索模块
     * @param restutItem       结果项
     */
    public void onSearchResultItemRemoved(SearchableModule searchableModule, Object restutItem) {
        if (searchListener != null) {
            searchListener.onModuleSearchResultRemoved(searchableModule, restutItem);
        }
    }

    public long getAttachTag() {
        return tag;
    }

}
