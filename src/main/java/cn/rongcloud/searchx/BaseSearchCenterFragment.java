/*
 * Hosts the search screen as a stack of child fragments: a portal goes in first, a search pushes
 * either an all-module summary or a single-module result list, and a reset returns to the portal
 * or covers the screen with the history list. Keys arrive through search(), which lets only one
 * search run at a time. A newer key waits in prepareSearchKey until SearchManager reports all
 * modules done, or until a 300 ms timer tick abandons the running search. SearchManager's
 * callbacks come back here, are posted through the handler, and are passed on to whichever stacked
 * fragment is on top and implements SearchListener. init() has to run before any other method,
 * because it creates the stack and sets up SearchManager.
 */
package cn.rongcloud.searchx;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.rongcloud.contact.R;
import cn.rongcloud.searchx.common.ActionBarTitleProvider;
import cn.rongcloud.searchx.common.OnBackPressedListener;
import cn.rongcloud.searchx.common.OnSearchModuleSelectListener;

import java.util.List;

/**
 * 基础的搜索中心，包括顶部的模块入口，搜索结果总览（跳转更多后列表），以及搜索子模块（比如单人搜索，单群等等，以及未来扩展）
 * 整合成搜索，包括历史搜索记录
 */
public abstract class BaseSearchCenterFragment extends Fragment implements SearchListener,
                                                                           SearchHistoryFragment.OnSearchHistoryClickListener,
                                                                           OnShowMoreItemClickListener,
                                                                           OnBackPressedListener,
                                                                           SearchSupportFragment ,
                                                                           View.OnTouchListener {
    /**
     * Wraps the child fragment manager. Its top fragment decides how search, reset, back and the
     * action bar behave.
     */
    private BackStackManager rceFragmentManager;
    private int containerViewId;
    private SearchPortalFragment searchPortalFragment;
    /**
     * Created by the first reset that does not go back to the portal, then reused.
     */
    private SearchHistoryFragment searchHistoryFragment;
    /**
     * Created by the first all-module search from the portal and then reused. Its keyword feeds
     * onShowMoreItemClick.
     */
    private SearchResultSummaryFragment searchResultSummaryFragment;
    /**
     * Reused for single-module searches from the portal, from history and from "show more".
     * Sub-module searches get a fresh instance instead.
     */
    private ModuleSearchResultFragment moduleSearchResultFragment;

    private SearchManager searchManager;
    private OnSearchModuleSelectListener searchModuleSelectListener;
    /**
     * Bound to the looper of the thread that creates this fragment. Work posted through it runs on
     * a later pass of that looper, never inline.
     */
    private Handler handler = new Handler();
    /**
     * The top fragment when it implements SearchListener, updated on every back-stack change. If
     * the new top is not a listener, the old value stays. Every forwarded callback goes here.
     */
    private SearchListener searchListener;
    /**
     * Module the running search is limited to; null means all modules. It is taken from
     * userCheckedSearchModule for portal searches and from the tapped module in
     * onShowMoreItemClick.
     */
    private SearchableModule currentSearchableModule;
    /**
     * The default or user-picked module. It only affects searches started while the portal is on
     * top.
     */
    private SearchableModule userCheckedSearchModule;

    private String prepareSearchKey;//等待搜索的关键词
    private String preSearchKey;//正在搜索中的关键词
    /**
     * Starts true so the very first search runs at once instead of being held.
     */
    private boolean preSearchIsComplete = true;//正在搜索的关键词是否完成搜索
    /**
     * Cleared by the first search. The timer only swaps pending keys after that.
     */
    private boolean isFirstSearch = true;
    /**
     * Created on the first search and left ticking until onDestroyView cancels it.
     */
    private CountDownTimer searchTimer;
    private static final String TAG = "BaseSearchCenterFragment";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.rce_searchx_fragment_search_manager, container, false);

        // Builds the stack and pushes the portal. Because it runs here, it runs again for each new
        // view.
        init();
        // The root view consumes every touch (onTouch returns true), so touches never reach views
        // underneath it.
        view.setOnTouchListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops SearchManager and the timer, so no tick or result arrives after the view is gone.
        searchManager.shutdownSearch();
        if (searchTimer != null) {
            searchTimer.cancel();
            searchTimer = null;
        }
    }

    @MainThread
    protected void init() {
        containerViewId = R.id.searchFragmentContainer;

        FragmentManager fragmentManager = getChildFragmentManager();
        rceFragmentManager = new BackStackManager(fragmentManager);
        // Whether the stack changes by push, pop or insert, this keeps searchListener and the
        // action bar in step with the new top.
        rceFragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                Fragment top = rceFragmentManager.top();
                if (top instanceof SearchListener) {
                    searchListener = (SearchListener) top;
                }
                updateActionBar();
            }
        });
        searchManager = SearchManager.getInstance();

        List<SearchableModule> searchableModuleList = onResolveSearchableModules();
        // Registers this fragment as the listener of the SearchManager instance, so all results
        // come back through the callbacks below.
        searchManager.setupSearch(getActivity(), searchableModuleList);
        searchManager.setSearchListener(this);

        searchPortalFragment = new SearchPortalFragment();
        searchPortalFragment.init(searchManager.getTopPriorityModules(4), this);
        // setSearchModuleSelectListener must be called before onCreateView runs init. Otherwise
        // the portal is given null.
        searchPortalFragment.setSearchModuleSelectListener(searchModuleSelectListener);
        searchPortalFragment.setOnSearchHistoryClickListener(this);
        // 处理默认指定
        userCheckedSearchModule = onResolveDefaultSearchModule();
        searchPortalFragment.setDefaultSearchModule(userCheckedSearchModule);
        // The portal goes in first, and resetSearch treats it as the starting screen.
        rceFragmentManager.push(containerViewId, searchPortalFragment, "portal");

    }

    /**
     * 默认选中的搜索模块
     *
     * @return 需要选中的搜索模块
     */
    protected SearchableModule onResolveDefaultSearchModule() {
        // Null makes portal searches cover all modules through the summary fragment.
        return null;
    }

    /**
     * 初始化搜索模块，外部自行实现
     */
    protected abstract List<SearchableModule> onResolveSearchableModules();

    /**
     * 点击控件以后直接搜索
     * @param key 搜索的关键字
     */
    @MainThread
    @Override
    public void search(final String key) {
        // Null or empty keys do nothing, so an empty box never starts a search; clearing goes
        // through resetSearch.
        if (key == null || key.isEmpty()) {
            return;
        }

        Log.e(TAG, "search,preSearchIsComplete：" + preSearchIsComplete);

        // While a search is running, the key is only stored; it is searched when that search
        // ends, or on the next 300 ms timer tick if that comes first.
        if (!preSearchIsComplete) {
            prepareSearchKey = key;
            return;
        }
        // 启动定时器
        startSearchTimer();
        //还原搜索状态
        prepareSearchKey = "";
        // From here until onAllModulesSearchComplete or a timer swap, further keys are only held
        // as pending.
        preSearchIsComplete = false;
        if (isFirstSearch) {
            //首次搜索，无防抖处理
            isFirstSearch = false;
        }
        preSearchKey = key;
        // 入栈
        Fragment top = rceFragmentManager.top();
        if (top == searchPortalFragment) {
            currentSearchableModule = userCheckedSearchModule;
            // 如果用户没有指定搜索模块的话，就搜索全部的模块
            if (currentSearchableModule != null) {
                if (moduleSearchResultFragment == null) {
                    moduleSearchResultFragment = new ModuleSearchResultFragment();
                    moduleSearchResultFragment.setBackStackManager(rceFragmentManager);
                }
                rceFragmentManager.push(containerViewId, moduleSearchResultFragment, "moduleSearchResultFragment");
                moduleSearchResultFragment.setKeyword(key);
                moduleSearchResultFragment.setSearchableModule(currentSearchableModule);
            } else {
                if (searchResultSummaryFragment == null) {
                    searchResultSummaryFragment = SearchResultSummaryFragment.newInstance(0);
                    searchResultSummaryFragment.setOnShowMoreItemClickListener(this);
                    searchResultSummaryFragment.setBackStackManager(rceFragmentManager);
                }
                searchResultSummaryFragment.setKeyword(key);
                rceFragmentManager.push(containerViewId, searchResultSummaryFragment, "summarySearchResultFragment");
            }
        } else if (top instanceof SearchHistoryFragment) {
            // 现在正在搜索历史
            if (moduleSearchResultFragment == null) {
                moduleSearchResultFragment = new ModuleSearchResultFragment();
                moduleSearchResultFragment.setBackStackManager(rceFragmentManager);
                if (currentSearchableModule != null) {
                    moduleSearchResultFragment.setSearchableModule(currentSearchableModule);
                }
            }

            // History is pushed only when the top was not the summary, so the previous search used
            // a module. currentSearchableModule still holds that module, and the search below
            // stays within it.
            rceFragmentManager.insertAt("moduleSearchResultFragment", containerViewId, "moduleSearchResultFragment", moduleSearchResultFragment, true);
            moduleSearchResultFragment.setKeyword(key);
        } else if (top instanceof SearchResultSupportFragment) {
            ((SearchResultSupportFragment) top).setKeyword(key);
            // 已经在子模块当中
        }

        // 防抖的考量
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (currentSearchableModule != null) {
                    searchManager.searchByModule(currentSearchableModule, key);
                } else {
                    searchManager.search(key);
                }
            }
        });
        // With a module chosen, the action bar shows the key, the module's hint and its category
        // name. The activity is cast without a check here, so it must be a SearchSupportActivity.
        if (currentSearchableModule != null) {
            FragmentActivity activity = getActivity();
            ((SearchSupportActivity) activity).updateActionBar(true, key, currentSearchableModule.getHint(activity), currentSearchableModule.getCategoryName(activity));

        }
        onSearchStart(key);
    }

    /**
     * 启动一个检测防抖功能的定时器
     */
    private void startSearchTimer() {
        if (searchTimer == null) {
            // The Long.MAX_VALUE duration keeps the timer from finishing, so it acts as an endless
            // 300 ms tick.
            searchTimer = new CountDownTimer(Long.MAX_VALUE, 300) {
                @Override
                public void onTick(long l) {
                    // replace preSearchKey with prepareSearchKey if it is ready for new search
                    if (!preSearchIsComplete && !TextUtils.isEmpty(prepareSearchKey) && !isFirstSearch) {
                        // The flag is set first so that the search() call below is not held back
                        // as pending again.
                        preSearchIsComplete = true;
                        // 这种情况下停止上次搜索
                        resetSearch();
                        BaseSearchCenterFragment.this.search(prepareSearchKey);
                    }
                }

                @Override
                public void onFinish() {
                }
            }.start();
        }
    }

    @MainThread
    @Override
    public void resetSearch() {
        // An empty stack or the portal on top leaves nothing to reset.
        Fragment top = rceFragmentManager.top();
        if (top == null || top == searchPortalFragment) {
            return;
        }

        // The summary pops back to the portal. Any other result screen is covered by history, so a
        // later search() can put the module list back.
        if (top == searchResultSummaryFragment) { //返回到portal
            rceFragmentManager.pop();
        } else {
            if (searchHistoryFragment == null) {
                searchHistoryFragment = new SearchHistoryFragment();
                searchHistoryFragment.setOnSearchHistoryClickListener(this);
            }
            rceFragmentManager.push(containerViewId, searchHistoryFragment, "history");

        }
        // top was read before the pop or push, so onResetSearch goes to the screen being left.
        if (top instanceof SearchListener) {
            ((SearchListener) top).onResetSearch();
        }
    }

    @Override
    public String searchHint() {
        return null;
    }

    @Override
    public void onModuleSearchComplete(final SearchableModule searchableModule, final String key, final List<?> items) {
        // Results are delivered to whichever listener is on top when the post runs, not when the
        // result was produced.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (searchListener != null) {
                    searchListener.onModuleSearchComplete(searchableModule, key, items);
                }
            }
        });

    }

    @Override
    public void onSearchComplete(final String key) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on a later loop pass; a detached fragment (null activity) drops it.
                if (getActivity() != null && !getActivity().isFinishing() && searchListener != null) {
                    searchListener.onSearchComplete(key);
                }
            }
        });
    }

    @Override
    public void onAllModulesSearchComplete(final String key) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && !getActivity().isFinishing() && searchListener != null) {
                    searchListener.onAllModulesSearchComplete(key);
                }
                Log.e(TAG, "onAllModulesSearchComplete,preSearchIsComplete: " + preSearchIsComplete +
                            ",prepareSearchKey:" + prepareSearchKey);

                // Clearing the flag and searching the pending key here runs a held key without
                // waiting for a tick. search() then empties prepareSearchKey. With no activity,
                // the pending key is kept but not searched.
                preSearchIsComplete = true;
                if (getActivity() != null && !TextUtils.isEmpty(prepareSearchKey)) {
                    search(prepareSearchKey);
                }
            }
        });

    }

    @Override
    public void onStartSubSearch(SearchableModule parent, SearchableModule child, String key) {
        // 搜索一个子模块
        // 加入二级栈
        ModuleSearchResultFragment fragment = new ModuleSearchResultFragment();
        fragment.setSearchableModule(child);
        searchManager.searchByModule(child, key);

        // The tag joins both category names: parent "Contacts" and child "Dept" give
        // "subContacts:Dept".
        String tag = "sub" + parent.getCategoryName(getActivity()) + ":" + child.getCategoryName(getActivity());
        rceFragmentManager.push(containerViewId, fragment, tag);
    }

    @Override
    public void onResetSearch() {

    }

    @Override
    public void onSearchStart(final String key) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (searchListener != null) {
                    searchListener.onSearchStart(key);
                }

            }
        });

    }

    @Override
    public void onModuleSearchResultUpdate(final SearchableModule searchableModule) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (searchListener != null) {
                    searchListener.onModuleSearchResultUpdate(searchableModule);
                }

            }
        });
    }

    @Override
    public void onModuleSearchResultRemoved(final SearchableModule searchableModule, final Object removeItem) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (searchListener != null) {
                    searchListener.onModuleSearchResultRemoved(searchableModule, removeItem);
                }

            }
        });
    }

    @Override
    public boolean onBackPressed() {
        Fragment top = rceFragmentManager.top();

        // The top fragment may consume back itself. Otherwise one stack entry is popped, and the
        // pop's result tells the caller whether back was handled.
        boolean result = false;
        // 如果有监听是否在consume
        if (top != null && top instanceof OnBackPressedListener) {
            OnBackPressedListener supportFragment = (OnBackPressedListener) top;
            result = supportFragment.onBackPressed();
        }

        return result || rceFragmentManager.pop();
    }

    @Override
    public boolean onBackClick() {
        // Same consume-or-pop rule as onBackPressed, but asks the top fragment through
        // onBackClick.
        Fragment top = rceFragmentManager.top();
        boolean result = false;
        // 如果有监听是否在consume
        if (top != null && top instanceof OnBackPressedListener) {
            OnBackPressedListener supportFragment = (OnBackPressedListener) top;
            result = supportFragment.onBackClick();
        }
        return result || rceFragmentManager.pop();
    }

    /**
     * The top fragment sets the content. A sub-module list shows its title. A module list or the
     * summary shows the keyword with home-as-up. History and the portal show home-as-up only. Any
     * other top gives a title if it provides one. The hint always follows currentSearchableModule.
     */
    private void updateActionBar() {
        boolean homASUp = false;
        String keyword = null;
        Fragment top = rceFragmentManager.top();
        String title = null;
        if (top instanceof ModuleSearchResultFragment) {
            ModuleSearchResultFragment moduleSearchResultFragment = (ModuleSearchResultFragment) top;
            if (moduleSearchResultFragment.getSearchableModule() instanceof SubSearchableModule) {
                title = ((SubSearchableModule) moduleSearchResultFragment.getSearchableModule()).getTitle();
            } else {
                keyword = ((SearchResultSupportFragment) top).getKeyword();
                homASUp = true;
            }
        } else if (top instanceof SearchResultSummaryFragment) {
            keyword = ((SearchResultSupportFragment) top).getKeyword();
            homASUp = true;
        } else if (top instanceof SearchHistoryFragment || top instanceof SearchPortalFragment) {
            homASUp = true;
        } else if (top != null) {
            if (top instanceof ActionBarTitleProvider) {
                ActionBarTitleProvider titleProvider = (ActionBarTitleProvider) top;
                title = titleProvider.getTitle();
            }
        }

        String hint = null;
        if (currentSearchableModule != null) {
            hint = currentSearchableModule.getHint(getActivity());
        }

        FragmentActivity activity = getActivity();
        if (activity instanceof SearchSupportActivity) {
            ((SearchSupportActivity)activity).updateActionBar(homASUp, keyword, hint, title);
        }
    }

    /**
     * Only the next portal search is affected; a running search keeps its module. A null module
     * clears the hint to an empty string.
     */
    void setDefaultSearchModule(SearchableModule searchableModule) {
        userCheckedSearchModule = searchableModule;
        String hint = "";
        if (searchableModule != null) {
            hint = searchableModule.getHint(getActivity());
        }

        FragmentActivity activity = getActivity();
        if (activity instanceof SearchSupportActivity) {
            ((SearchSupportActivity)activity).updateActionBar(true, null, hint, null);
        }

    }

    @Override
    public void onClickSearchHistory(String keyword) {
        search(keyword);
    }

    /**
     * Switches from the summary to one module's full list under the summary's keyword. Setting
     * currentSearchableModule keeps later searches from history within this module.
     * preSearchIsComplete is not changed here.
     */
    @Override
    public void onShowMoreItemClick(SearchableModule searchableModule) {
        if (moduleSearchResultFragment == null) {
            moduleSearchResultFragment = new ModuleSearchResultFragment();
        }
        currentSearchableModule = searchableModule;
        moduleSearchResultFragment.setSearchableModule(searchableModule);
        // Only the summary fragment is given this listener here, so it already exists when this
        // runs.
        String keyword = searchResultSummaryFragment.getKeyword();
        moduleSearchResultFragment.setKeyword(keyword);
        moduleSearchResultFragment.setBackStackManager(rceFragmentManager);
        rceFragmentManager.push(containerViewId, moduleSearchResultFragment, "moduleSearchResultFragment");
        onSearchStart(keyword);
        searchManager.searchByModule(searchableModule, keyword);
    }

    /**
     * Set Search type select listener
     */
    public void setSearchModuleSelectListener(OnSearchModuleSelectListener searchModuleSelectListener) {
        this.searchModuleSelectListener = searchModuleSelectListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consuming every touch stops it from reaching views underneath this fragment.
        return true;
    }
}
