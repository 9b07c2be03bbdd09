/*
 * Gives search modules shared paging state, manager wiring and default behaviour, so subclasses
 * supply only searching and row display. onInit stores the SearchManager and copies its attach
 * tag. Subclasses report results through that manager, so onInit must come before any search. The
 * final onCreateViewHolder inflates the view type as a layout resource id and passes the view to
 * the abstract overload, so subclass view types must be layout ids.
 */
package cn.rongcloud.searchx.modules;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.searchx.OnSearchResultItemClickListener;
import cn.rongcloud.searchx.SearchManager;
import cn.rongcloud.searchx.SearchableModule;

import java.util.List;

public abstract class SimpleSearchModule<ResultItemType> implements SearchableModule<ResultItemType> {
    public int totalSearchResultCount = 0;
    public SearchManager searchManager;
    protected OnSearchResultItemClickListener<ResultItemType> onSearchResultItemClickListener;
    public String searchKeyWord;

    public final int NORMAL_TYPE = 0;
    public final int FOOT_TYPE = 1;
    /**
     * Rows per page. pageOffset counts the rows already requested and starts at the first page.
     */
    public int pageSize = 20;
    public int pageOffset = 0;


    public void setOnSearchResultItemClickListener(OnSearchResultItemClickListener<ResultItemType> onSearchResultItemClickListener) {
        this.onSearchResultItemClickListener = onSearchResultItemClickListener;
    }

    public OnSearchResultItemClickListener<ResultItemType> getOnSearchResultItemClickListener() {
        return onSearchResultItemClickListener;
    }

    @Override
    public void onInit(SearchManager searchManager, Context context) {
        this.searchManager = searchManager;
        // The tag is copied once at init; setAttachTag can replace it later.
        attachTag = searchManager.getAttachTag();
    }

    @Override
    public void onDeInit() {

    }

    private long attachTag;

    @Override
    public long getAttachTag() {
        return attachTag;
    }

    @Override
    public void setAttachTag(long attachTag) {
        this.attachTag = attachTag;
    }

    @Override
    public void cancelSearch() {

    }

    @Override
    public String getHint(Context context) {
        return "";
    }

    /**
     * By default, items are clickable but not long-clickable.
     */
    @Override
    public boolean enableItemClick(ResultItemType resultItem) {
        return true;
    }

    @Override
    public boolean enableItemLongClick(ResultItemType resultItem) {
        return false;
    }

    @Override
    public void onItemLongClick(Context context, ResultItemType resultItem) {

    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, List<ResultItemType> resultItemList) {
        // attachToRoot is false because RecyclerView adds the view itself. The parent is still
        // passed so that the layout's parameters apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return onCreateViewHolder(itemView, viewType, resultItemList);
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType, List<ResultItemType> resultItemList);
}
