/*
 * Shows the entries of one record in a simple list and plays an entry's audio when the adapter
 * reports action 1 on an item. onCreate reads the record id and title from the extras set by
 * runActivity, falls back to a default title, wires the empty view's retry button and the
 * adapter's click listener, then asks UERecordDetailViewModel for the data. Results come back
 * through onLoadResult and failures through onError; both use the same empty view, which shows its
 * retry button only after a failure.
 */
package com.pridalio.android.gyxx.app.ui.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.UERDetailEntity;
import com.pridalio.android.gyxx.app.databinding.ActivityUeRecordDetailBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.ui.manager.VoiceDownloadManager;
import com.pridalio.android.gyxx.app.ui.record.adapter.UERecordDetailAdapter;
import com.pridalio.android.gyxx.app.utils.GlobalTools;

import java.util.List;

public class UERecordDetailActivity extends BaseActivity<ActivityUeRecordDetailBinding, UERecordDetailViewModel> implements UERecordDetailNavigator {
    private UERecordDetailAdapter mAdapter;
    /**
     * Record id sent to the view model; read from the examid extra in onCreate and reused by the
     * retry button.
     */
    private String mDetailId = "";
    /**
     * Starts this screen with the record id and title stored under the examid and examtitle extras
     * that onCreate reads.
     */
    public static void runActivity(Context context, String detailId, String title) {
        Intent itt = new Intent(context, UERecordDetailActivity.class);
        itt.putExtra("examid", detailId);
        itt.putExtra("examtitle", title);
        context.startActivity(itt);
    }
    @Override
    protected int getBindingVariable() {
        return BR.viewModelUERecordDetail;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ue_record_detail;
    }

    @Override
    protected UERecordDetailViewModel createViewModel() {
        return new UERecordDetailViewModel(getApplication());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel.setNavigator(this);
        mDetailId = getIntent().getStringExtra("examid");
        String title = getIntent().getStringExtra("examtitle");
        // A null or empty title extra falls back to a fixed detail title.
        if (TextUtils.isEmpty(title)) {
             title = "详情";
        }

        mDataBinding.tittleBar.getBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mDataBinding.tittleBar.getTitleView().setText(title);
        mDataBinding.viewEmpty.refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry hides the empty view and repeats the same request with the stored id.
                mDataBinding.viewEmpty.emptyView.setVisibility(View.GONE);
                mViewModel.getDetailData(mDetailId);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);

        mDataBinding.recycleView.setLayoutManager(manager);
        mAdapter = new UERecordDetailAdapter(this);

        mDataBinding.recycleView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new UERecordDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, int action, UERDetailEntity.UERecordDetailEntity entity) {
                // Only action 1 is handled here; any other action from the adapter is ignored.
                if (action == 1) {
                    handleVoice(entity);
                }
            }
        });
        mViewModel.getDetailData(mDetailId);
    }
    @Override
    public void onError() {
        // Failure state: the empty view with no message text and a visible retry button.
        mDataBinding.viewEmpty.emptyView.setVisibility(View.VISIBLE);
        mDataBinding.viewEmpty.emptyText.setText("");
        mDataBinding.viewEmpty.refreshView.setVisibility(View.VISIBLE);
        mDataBinding.viewEmpty.refreshView.setText("加载失败，请重试");
    }

    @Override
    public void onLoadResult(List<UERDetailEntity.UERecordDetailEntity> result) {
        // A non-empty result replaces the adapter's data; an empty or null result shows a no-data
        // message and hides the retry button.
        if (!GlobalTools.listIsEmpty(result)) {
            mAdapter.resetData(result);
        } else {
            mDataBinding.viewEmpty.emptyView.setVisibility(View.VISIBLE);
            mDataBinding.viewEmpty.emptyText.setText("暂无数据");
            mDataBinding.viewEmpty.refreshView.setVisibility(View.GONE);
        }
    }

    private void handleVoice(UERDetailEntity.UERecordDetailEntity entity) {
        // Prefers the entry's hear file; if it is empty, the entry's content is played by key
        // instead. A null entry, or one with both values empty, plays nothing.
        if (entity != null && !TextUtils.isEmpty(entity.getHearFile())) {
            VoiceDownloadManager.playByUrl(entity.getHearFile(), true);
        } else if (entity != null && !TextUtils.isEmpty(entity.getContent())) {
            VoiceDownloadManager.playByKey(entity.getContent(), true);
        }
    }
}
