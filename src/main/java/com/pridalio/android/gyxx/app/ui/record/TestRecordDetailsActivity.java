/*
 * Shows one test record's details as a vertical stack of three sections, each drawn by its own
 * adapter inside a vlayout DelegateAdapter. onCreate reads the record id and title text from the
 * intent, sets the title, starts the details request and prepares the RecyclerView with an empty
 * delegate adapter. The response arrives in initViewData, which slices the returned list into the
 * three sections. Audio played from these sections goes through the shared VoicePlayerManager,
 * which is released when the screen is destroyed.
 */
package com.pridalio.android.gyxx.app.ui.record;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.ExamDetailsEntity;
import com.pridalio.android.gyxx.app.databinding.ActivityTestRecordDetailsBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.ui.manager.VoicePlayerManager;
import com.pridalio.android.gyxx.app.ui.record.adapter.AuditionExamAdapter;
import com.pridalio.android.gyxx.app.ui.record.adapter.CharWordPartAdapter;
import com.pridalio.android.gyxx.app.ui.record.adapter.ReadExamAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 测试记录详情页面
 */
public class TestRecordDetailsActivity extends BaseActivity<ActivityTestRecordDetailsBinding, TestRecordDetailsViewModel>
        implements TestRecordDetailsActivityNavigator {

    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    private List<DelegateAdapter.Adapter> adapters;

    private String examDetailsID;

    @Override
    protected int getBindingVariable() {
        return BR.viewModelExamDetails;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_record_details;
    }

    @Override
    protected TestRecordDetailsViewModel createViewModel() {
        return new TestRecordDetailsViewModel(getApplication());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel.setNavigator(this);
        examDetailsID = getIntent().getStringExtra("propositionId");
        String tittleStr = getIntent().getStringExtra("tittleStr");
        // The title resource is used as a format string, filled with the start time the list
        // screen passed as tittleStr.
        mDataBinding.examDetailsTittleBar.setTitle(String.format(getResources().getString(R.string.tittle_exam_details), tittleStr));
        mDataBinding.examDetailsTittleBar.getBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestRecordDetailsActivity.this.finish();
            }
        });
        mViewModel.requestData(examDetailsID);
        initLayout();
    }

    private void initLayout() {
        // create layoutManager
        layoutManager = new VirtualLayoutManager(this);
        mDataBinding.examDetailsRecycleView.setLayoutManager(layoutManager);
        // create recycledViewPool
        adapters = new LinkedList<>();
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mDataBinding.examDetailsRecycleView.setRecycledViewPool(viewPool);
        // Lets the shared pool keep up to 10 recycled views of view type 0 for this list.
        viewPool.setMaxRecycledViews(0, 10);
        // create adapters
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        mDataBinding.examDetailsRecycleView.setAdapter(delegateAdapter);
    }

    @Override
    public void initViewData(ExamDetailsEntity examDetailsEntity) {
        refreshData(examDetailsEntity.getTcvo());
    }

    /**
     * Splits the returned list by position: all but the last two entries go to
     * CharWordPartAdapter, entry 8 to ReadExamAdapter and entry 9 to AuditionExamAdapter. E.g. a
     * list of 10 gives indices 0 to 7, then 8, then 9. With fewer than 10 entries subList throws
     * IndexOutOfBoundsException.
     */
    private void refreshData(List<ExamDetailsEntity.TcvoBean> data) {
        CharWordPartAdapter subAdapter1 = new CharWordPartAdapter(this);
        subAdapter1.setData(data.subList(0, data.size() - 2));
        adapters.add(subAdapter1);

        ReadExamAdapter subAdapter2 = new ReadExamAdapter(this);
        subAdapter2.setData(data.subList(8, 9));
        adapters.add(subAdapter2);

        AuditionExamAdapter auditionExamAdapter = new AuditionExamAdapter(this);
        auditionExamAdapter.setData(data.subList(9, 10));
        // AuditionExamAdapter asks the activity to show or hide a dialog through this listener,
        // which forwards to showOrCancleDialog.
        auditionExamAdapter.setUpdateListener(new AuditionExamAdapter.UpdateDialogListener() {
            @Override
            public void refreshUI(boolean isShow) {
                showOrCancleDialog(isShow);
            }
        });
        adapters.add(auditionExamAdapter);
        delegateAdapter.setAdapters(adapters);
    }

    @Override
    public void onError() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player and handler held by the VoicePlayerManager instance obtained through
        // getInstance, so audio from the listening section does not keep running after this screen
        // closes.
        VoicePlayerManager.getInstance().releasePlayer();
        VoicePlayerManager.getInstance().releaseHandle();
    }
}
