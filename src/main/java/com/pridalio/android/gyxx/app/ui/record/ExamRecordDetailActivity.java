/*
 * Shows one exam record's questions as a vlayout list made of sections. onCreate reads the
 * propositionId and tittle extras, shows the title, asks ExamRecordDetailsViewModel for the
 * details and builds the VirtualLayoutManager and DelegateAdapter. When the details arrive in
 * initViewData, each non-empty question list adds a heading adapter and then its content adapter,
 * always in the order sentence building, translation, listening, reading. The whole list is then
 * handed to the DelegateAdapter in one call. onDestroy releases VoicePlayerManager's player and
 * handler.
 */
package com.pridalio.android.gyxx.app.ui.record;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.ExamRecordDetailsBean;
import com.pridalio.android.gyxx.app.databinding.ActivityExamRecordDetailsBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.ui.manager.VoicePlayerManager;
import com.pridalio.android.gyxx.app.ui.record.adapter.ExamRecordAuditionAdapter;
import com.pridalio.android.gyxx.app.ui.record.adapter.ExamRecordReadAdapter;
import com.pridalio.android.gyxx.app.ui.record.adapter.ExamRecordSentenceAdapter;
import com.pridalio.android.gyxx.app.ui.record.adapter.ExamRecordTranslateAdapter;
import com.pridalio.android.gyxx.app.ui.record.adapter.LittleTittleDelegateAdapter;
import com.pridalio.android.gyxx.app.utils.GlobalTools;

import java.util.LinkedList;
import java.util.List;

public class ExamRecordDetailActivity extends BaseActivity<ActivityExamRecordDetailsBinding, ExamRecordDetailsViewModel> implements ExamRecordDetailsActivityNavigator {

    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    /**
     * Section adapters in display order; their order in this list is their order on screen.
     */
    private List<DelegateAdapter.Adapter> adapters;
    private String examDetailsID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewModel.setNavigator(this);

        examDetailsID = getIntent().getStringExtra("propositionId");

        String examDetailsTittle = getIntent().getStringExtra("tittle");
        mDataBinding.title.setText(examDetailsTittle);
        mDataBinding.title.setFocusable(true);
        mDataBinding.title.setFocusableInTouchMode(true);
        mDataBinding.title.requestFocus();

        // initViewData relies on the adapters list and the delegateAdapter that initLayout
        // creates.
        mViewModel.requestData(examDetailsID);

        initLayout();

    }



    private void initLayout() {
        layoutManager = new VirtualLayoutManager(this);
        mDataBinding.examRecordDetailsRecycleView.setLayoutManager(layoutManager);

        adapters = new LinkedList<>();

        // One pool is set on the RecyclerView so item views can be reused across all section
        // adapters.
        RecyclerView.RecycledViewPool viewPool =new RecyclerView.RecycledViewPool();
        mDataBinding.examRecordDetailsRecycleView.setRecycledViewPool(viewPool);

        // Keeps up to 20 recycled views of view type 0.
        viewPool.setMaxRecycledViews(0, 20);

        delegateAdapter = new DelegateAdapter(layoutManager, true);
        mDataBinding.examRecordDetailsRecycleView.setAdapter(delegateAdapter);
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelExamRecordDetails;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exam_record_details;
    }

    @Override
    protected ExamRecordDetailsViewModel createViewModel() {
        return new ExamRecordDetailsViewModel(getApplication());
    }

    /**
     * Left empty; ExamRecordDetailsViewModel's error path only hides the loading dialog and shows
     * a toast.
     */
    @Override
    public void onError() {

    }

    @Override
    public void initViewData(ExamRecordDetailsBean examRecordDetailsBean) {
        List<ExamRecordDetailsBean.BuildStatementListBean> buildStatementList = examRecordDetailsBean.getBuildStatementList();
        if (!GlobalTools.listIsEmpty(buildStatementList)) {
            // Example: if only transList and readList are non-empty, four adapters are added in
            // this order: translation heading, translation items, reading heading, reading items.
            LittleTittleDelegateAdapter littleAdapter = new LittleTittleDelegateAdapter(this);
            littleAdapter.setData("造句考试题");
            adapters.add(littleAdapter);

            ExamRecordSentenceAdapter buildSentenceAdapter = new ExamRecordSentenceAdapter(this);
            buildSentenceAdapter.setData(buildStatementList);
            adapters.add(buildSentenceAdapter);
        }

        List<ExamRecordDetailsBean.TransListBean> transList = examRecordDetailsBean.getTransList();
        if (!GlobalTools.listIsEmpty(transList)) {
            LittleTittleDelegateAdapter littleAdapter = new LittleTittleDelegateAdapter(this);
            littleAdapter.setData("翻译考试题");
            adapters.add(littleAdapter);

            ExamRecordTranslateAdapter translateAdapter = new ExamRecordTranslateAdapter(this);
            translateAdapter.setData(transList);
            adapters.add(translateAdapter);
        }

        List<ExamRecordDetailsBean.ListenListBean> listenList = examRecordDetailsBean.getListenList();
        if (!GlobalTools.listIsEmpty(listenList)) {
            LittleTittleDelegateAdapter littleAdapter = new LittleTittleDelegateAdapter(this);
            littleAdapter.setData("听力考试题");
            adapters.add(littleAdapter);

            ExamRecordAuditionAdapter auditionAdapter = new ExamRecordAuditionAdapter(this);
            auditionAdapter.setData(listenList);
            adapters.add(auditionAdapter);
        }

        List<ExamRecordDetailsBean.ReadListBean> readList = examRecordDetailsBean.getReadList();
        if (!GlobalTools.listIsEmpty(readList)) {
            LittleTittleDelegateAdapter littleAdapter = new LittleTittleDelegateAdapter(this);
            littleAdapter.setData("阅读考试题");
            adapters.add(littleAdapter);

            ExamRecordReadAdapter readAdapter = new ExamRecordReadAdapter(this);
            readAdapter.setData(readList);
            adapters.add(readAdapter);
        }

        // Installs all sections at once after every list has been checked.
        delegateAdapter.setAdapters(adapters);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // VoicePlayerManager is reached through a shared getInstance, so its player and handler
        // are released here rather than left to this activity's lifetime.
        VoicePlayerManager.getInstance().releasePlayer();
        VoicePlayerManager.getInstance().releaseHandle();
    }

}
