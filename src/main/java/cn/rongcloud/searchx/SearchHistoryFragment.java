/*
 * Shows up to five recent search keywords fetched from CacheTask. It loads them when its view is
 * created and again each time it is marked visible to the user. The whole view hides itself when
 * the list is empty. A tapped row is passed as a String to the click listener set from outside.
 * The root view takes every touch, so touches do not fall through to views beneath it.
 */
package cn.rongcloud.searchx;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import cn.rongcloud.contact.R;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;

import java.util.List;

/**
 * 搜索历史fragment
 */
public class SearchHistoryFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnTouchListener {
    private ListView listView;
    private SearchHistoryAdapter searchHistoryAdapter;
    private View contentView;
    private OnSearchHistoryClickListener onSearchHistoryClickListener;

    public SearchHistoryFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.rce_searchx_fragment_history, container, false);

        listView = contentView.findViewById(R.id.listView);
        contentView.setOnTouchListener(this);

        init();

        return contentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadSearchHistory();
        }
    }

    /**
     * 设置历史点击监听
     */
    public void setOnSearchHistoryClickListener(OnSearchHistoryClickListener onSearchHistoryClickListener) {
        this.onSearchHistoryClickListener = onSearchHistoryClickListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (onSearchHistoryClickListener != null) {
            // Adapter items are the keyword strings loaded by loadSearchHistory, hence the cast.
            onSearchHistoryClickListener.onClickSearchHistory((String) searchHistoryAdapter.getItem(position));
        }
    }

    private void init() {
        listView.setOnItemClickListener(this);
        searchHistoryAdapter = new SearchHistoryAdapter();
        listView.setAdapter(searchHistoryAdapter);

        loadSearchHistory();
    }

    public void loadSearchHistory() {
        // Asks CacheTask for at most 5 keywords. The result arrives on the UI thread. The adapter
        // check skips the update when the view has not been created yet.
        CacheTask.getInstance().getSearchHistory(5, new SimpleResultCallback<List<String>>() {
            @Override
            public void onSuccessOnUiThread(List<String> strings) {
                if (searchHistoryAdapter != null) {
                    searchHistoryAdapter.setKeywords(strings);
                    searchHistoryAdapter.notifyDataSetChanged();
                    updateContainerVisibility();
                }
            }
        });
    }

    /**
     * With zero keywords the whole root view is hidden, not only the list.
     */
    private void updateContainerVisibility() {
        if (searchHistoryAdapter.getCount() > 0) {
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true consumes every touch on the root.
        return true;
    }

    public interface OnSearchHistoryClickListener {
        void onClickSearchHistory(String keyword);

    }

}
