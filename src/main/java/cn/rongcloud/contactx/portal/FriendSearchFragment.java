/*
 * Sets up the shared search screen for friends only: one checkable friend search module, no search
 * history, and a null hint.
 */
package cn.rongcloud.contactx.portal;

import cn.rongcloud.picker.search.CheckableFriendSearchModule;
import cn.rongcloud.searchx.BaseSearchFragment;
import cn.rongcloud.searchx.SearchableModule;

import java.util.ArrayList;
import java.util.List;

/** 默认实现的好友搜索 */
public class FriendSearchFragment extends BaseSearchFragment {

    @Override
    public List<SearchableModule> onResolveSearchableModules() {
        List<SearchableModule> moduleList = new ArrayList<>();
        // A new module list is built on each call.
        moduleList.add(new CheckableFriendSearchModule());
        return moduleList;
    }

    @Override
    protected boolean isShowHistory() {
        return false;
    }

    @Override
    public String searchHint() {
        return null;
    }
}
