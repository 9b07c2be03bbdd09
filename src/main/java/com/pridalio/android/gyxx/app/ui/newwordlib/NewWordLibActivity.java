/*
 * Shows a paged, searchable word list fetched through NewWordLibViewModel and opens a learning
 * screen for the tapped item. Pull-to-refresh, the type menu and a new intent each reset the page
 * index and counter, clear the adapter and request page 0. Load-more requests the next page until
 * the received count reaches the server's total. The view model reports back through initViewData
 * or onError, which add each result both to dateList, the unfiltered copy, and to the adapter.
 * Typing in the search box replaces the adapter's contents with the dateList entries that match
 * the text.
 */
package com.pridalio.android.gyxx.app.ui.newwordlib;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.LearnMaterialEntity;
import com.pridalio.android.gyxx.app.data.entity.NewLibEntity;
import com.pridalio.android.gyxx.app.databinding.ActivityNewWordLibBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.ui.learn.LearnCharActivity;
import com.pridalio.android.gyxx.app.ui.learn.LearnSentenceParagraphActivity;
import com.pridalio.android.gyxx.app.ui.learn.LearnSpeechActivity;
import com.pridalio.android.gyxx.app.ui.learn.LearnWordActivity;
import com.pridalio.android.gyxx.app.ui.newwordlib.adapter.NewWordLibAdapter;
import com.pridalio.android.gyxx.app.utils.CharacterParser;
import com.pridalio.android.gyxx.app.utils.GlobalTools;
import com.pridalio.android.gyxx.app.widget.dialogs.GlobalMenuDialog;

import java.util.ArrayList;
import java.util.List;

public class NewWordLibActivity extends BaseActivity<ActivityNewWordLibBinding, NewWordLibViewModel> implements NewWordActivityNavigator{
    /**
     * Server-reported total item count, overwritten by each successful response; the starting
     * value only lets load-more run before the first reply arrives.
     */
    private int TOTAL_COUNTER = 1000   ;//总数
    private final int REQUEST_COUNT = 10;//每次加载条目

    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private NewWordLibAdapter mAdapter;
    /**
     * Items received so far across pages, counted whether or not a search filter hides them;
     * compared with TOTAL_COUNTER to stop load-more.
     */
    private int mCurrentCounter;
    /**
     * Zero-based page requested last; page 0 marks a fresh load, which makes initViewData clear
     * dateList.
     */
    private int pageIndex;
    private int pageSize = 10;
    /**
     * Sent as the type parameter; it is 0 after pull-to-refresh and otherwise the value chosen in
     * the global menu.
     */
    private int type = 0;
    /**
     * Every item received since the last page-0 load, kept unfiltered so a search can be rerun
     * over all of it.
     */
    private List<LearnMaterialEntity> dateList = new ArrayList<>();
    private CharacterParser characterParser;
    private GlobalMenuDialog globalMenuDialog;

    public static void runActivity(Context context) {
        Intent intent = new Intent(context, NewWordLibActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getBindingVariable() {
        return BR.newWordLibViewModel;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_word_lib;
    }

    @Override
    protected NewWordLibViewModel createViewModel() {
        return new NewWordLibViewModel(this.getApplication());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        pageIndex = 0;
        mCurrentCounter = 0;
        mAdapter.clear();
        mLRecyclerViewAdapter.notifyDataSetChanged();
        mViewModel.requestData(pageIndex,pageSize,type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel.setNavigator(this);
        globalMenuDialog = new GlobalMenuDialog(NewWordLibActivity.this, R.style.dialogstyle2);
        // Choosing a menu value switches the type and reloads from page 0; mAdapter is assigned
        // further down, but this callback runs only on a later menu choice.
        globalMenuDialog.setGlobalMenuCallback(new GlobalMenuDialog.GlobalMenuCallback() {
            @Override
            public void globalCallback(int globalValue) {
                type = globalValue;
                pageIndex = 0;
                mCurrentCounter = 0;
                mAdapter.clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                mViewModel.requestData(pageIndex,pageSize,globalValue);
            }
        });

        mDataBinding.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!globalMenuDialog.isShowing()){
                    globalMenuDialog.show();
                }
            }
        });

        characterParser = CharacterParser.getInstance();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mDataBinding.newWordRecycleView.setLayoutManager(mLayoutManager);

        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.common_color_FFEDEDED)
                .build();

        mDataBinding.newWordRecycleView.addItemDecoration(divider);

        mAdapter = new NewWordLibAdapter(this);
        // The wrapper adds the header and footer rows LRecyclerView manages, so item clicks are
        // registered on it rather than on mAdapter.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mDataBinding.newWordRecycleView.setAdapter(mLRecyclerViewAdapter);

        mDataBinding.newWordRecycleView.setRefreshProgressStyle(23);
        mDataBinding.newWordRecycleView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        mDataBinding.newWordRecycleView.setLoadingMoreProgressStyle(22);
        // Pull-to-refresh also drops the menu type back to 0.
        mDataBinding.newWordRecycleView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                type = 0;
                pageIndex = 0;
                mCurrentCounter = 0;
                mAdapter.clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
    	        mViewModel.requestData(pageIndex,pageSize,type);
            }
        });
        // Example with a total of 25 and pageSize 10: pages 0, 1 and 2 bring the counter to 10, 20
        // and 25; the next load-more finds 25 not below 25 and shows the no-more footer instead of
        // requesting page 3.
        mDataBinding.newWordRecycleView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (mCurrentCounter < TOTAL_COUNTER) {
                    pageIndex = pageIndex + 1;
                    mViewModel.requestData(pageIndex,pageSize,type);
                } else {
                    mDataBinding.newWordRecycleView.setNoMore(true);
                }
            }
        });

        mDataBinding.newWordRecycleView.setHeaderViewColor(R.color.common_color_FFD81B60,R.color.common_color_FF333333 ,android.R.color.transparent);
        mDataBinding.newWordRecycleView.setFooterViewColor(R.color.common_color_FFD81B60, R.color.common_color_FF333333 ,android.R.color.transparent);
        mDataBinding.newWordRecycleView.setFooterViewHint("拼命加载中", "我是有底线的", "网络不给力啊，点击再试一次吧");
        // Starts the first load through the refresh listener set above, so both adapters must
        // already be attached at this point.
        mDataBinding.newWordRecycleView.refresh();
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the adapter's current list, which may be the filtered one. Type
                // 1 opens the character screen, 2 the word screen, 3 or 4 the sentence and
                // paragraph screen, 5 the speech screen, and any other type does nothing.
                List<LearnMaterialEntity> dateList = mAdapter.getDataList();
                if(dateList != null && dateList.size() > 0){
                    LearnMaterialEntity learnMaterialEntity = dateList.get(position);
                    if(learnMaterialEntity != null){
                        if(learnMaterialEntity.getType() == 1){
                            LearnCharActivity.runActivity(NewWordLibActivity.this,learnMaterialEntity);
                        } else if(learnMaterialEntity.getType() == 2){
                            LearnWordActivity.runActivity(NewWordLibActivity.this,learnMaterialEntity);
                        } else if(learnMaterialEntity.getType() == 3 || learnMaterialEntity.getType() == 4){
                            LearnSentenceParagraphActivity.runActivity(NewWordLibActivity.this,learnMaterialEntity);
                        } else if(learnMaterialEntity.getType() == 5){
                            LearnSpeechActivity.runActivity(NewWordLibActivity.this,learnMaterialEntity);
                        }
                    }
                }
            }
        });

        mDataBinding.newWordSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Runs on every text change and always filters the full dateList, not the previous
                // result.
                filterData(s.toString().trim());
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Rebuilds the adapter's list from dateList. With empty text the adapter receives dateList
     * itself; otherwise an item is kept when its guoyu text contains the filter or when
     * characterParser.getSelling of that text starts with it. Items without guoyu text are
     * skipped. Example: filter "ab" keeps an item whose getSelling result is "abc", even if its
     * guoyu text lacks "ab".
     */
    private void filterData(final String filterStr) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<LearnMaterialEntity> filterDateList = new ArrayList<LearnMaterialEntity>();
                if (TextUtils.isEmpty(filterStr)) {
                    filterDateList = dateList;
                } else {
                    if(dateList != null){
                        filterDateList.clear();
                        for (LearnMaterialEntity sortModel : dateList) {
                            String name = sortModel.getGuoyu();
                            if(name != null){
                                if (name.indexOf(filterStr) != -1 || characterParser.getSelling(name).startsWith(filterStr)) {
                                    // contains relies on LearnMaterialEntity.equals, so equal
                                    // items from different pages appear only once in the filtered
                                    // list.
                                    if(!filterDateList.contains(sortModel)){
                                        filterDateList.add(sortModel);
                                    }
                                }
                            }
                        }
                    }
                }
                mAdapter.setDataList(filterDateList);
            }
        });
    }

    /**
     * Appends to the adapter and counts the items toward mCurrentCounter; it is called only while
     * the search box is empty.
     */
    private void addItems(List<LearnMaterialEntity> newLibEntity) {
        mAdapter.addAll(newLibEntity);
        mCurrentCounter += newLibEntity.size();
    }

    @Override
    public void initViewData(NewLibEntity newLibEntity) {
        // Ends the refresh or load-more indicator before the result is examined, so it also stops
        // on a null result.
        mDataBinding.newWordRecycleView.refreshComplete(REQUEST_COUNT);
        if (newLibEntity != null){
            TOTAL_COUNTER = newLibEntity.getTotal();
            mDataBinding.noDataView.emptyView.setVisibility(View.GONE);
            // A page-0 reply replaces the cached items instead of adding to them.
            if (pageIndex == 0){
                dateList.clear();
            }
            // An empty page 0 shows the empty view together with the meaning texts from the
            // response; an empty later page changes nothing on screen.
            if (GlobalTools.listIsEmpty(newLibEntity.getData())) {
                if (pageIndex == 0){
                    mDataBinding.setGuoContent(newLibEntity.getChina()); //含义（中文）
                    mDataBinding.setWeiContent(newLibEntity.getWei());  //含义（维文）
                    mDataBinding.noDataView.emptyView.setVisibility(View.VISIBLE);
                }
            }else{
                // Keeps the unfiltered copy for filterData; the adapter gets the new items, filtered
                // when search text is entered.
                dateList.addAll(newLibEntity.getData());
                String filterStr = mDataBinding.newWordSearch.getText().toString().trim();
                if (TextUtils.isEmpty(filterStr)) {
                    addItems(newLibEntity.getData());
                } else {
                    // With a search active, the new items are counted here and shown only through
                    // a fresh filter over the whole dateList, because addItems would append them
                    // unfiltered.
                    mCurrentCounter += newLibEntity.getData().size();
                    filterData(filterStr);
                }
            }
        }
    }


    @Override
    public void onError() {
        // Clears the refresh indicator and steps a raised page index back, so the next load-more
        // asks for the same page; the loading dialog and toast are handled by the view model.
        mDataBinding.newWordRecycleView.refreshComplete(REQUEST_COUNT);
        if (pageIndex > 0) {
            pageIndex = pageIndex - 1;
        }
    }
}
