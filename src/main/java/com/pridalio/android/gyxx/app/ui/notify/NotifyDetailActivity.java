/*
 * Shows one announcement that runActivity passes in as a serialized NotifyEntity.DataBean under
 * the "detail" extra. onCreate reads it back, sets a shortened title, and fills in the date,
 * organization, type and both content fields. Without that extra the activity finishes at once.
 */
package com.pridalio.android.gyxx.app.ui.notify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.NotifyEntity;
import com.pridalio.android.gyxx.app.databinding.ActivityNotifyDetailBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;

public class NotifyDetailActivity extends BaseActivity<ActivityNotifyDetailBinding, NotifyDetailViewModel> {

    /**
     * The "detail" key must match the one read in onCreate. Since putSerializable takes a
     * Serializable, DataBean must implement it.
     */
    public static void runActivity(Context activity, NotifyEntity.DataBean dataBean) {
        Intent intent = new Intent(activity, NotifyDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("detail", dataBean);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelNotifyDetail;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notify_detail;
    }

    @Override
    protected NotifyDetailViewModel createViewModel() {
        return new NotifyDetailViewModel(getApplication());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataBinding.notifyTittleBar.getBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button goes through onBackPressed, so it behaves the same as the system
                // back action.
                NotifyDetailActivity.this.onBackPressed();
            }
        });
        mDataBinding.notifyTittleBar.getTitleView().setText("详情");


        NotifyEntity.DataBean dataBean = (NotifyEntity.DataBean) getIntent().getSerializableExtra("detail");
        if (dataBean != null) {
            // The title falls back to "详情" when titlecn is empty. A title longer than 8 characters
            // is cut to its first 8 plus "...", so a 10-character title shows as 11 characters.
            String titleCn = "详情";
            if (!TextUtils.isEmpty(dataBean.getTitlecn())) {
                titleCn = dataBean.getTitlecn();
            }

            if (titleCn.length() > 8) {
                titleCn = titleCn.substring(0, 8) + "...";
            }
            mDataBinding.notifyTittleBar.getTitleView().setText(titleCn);

            // The two-character prefix gets a span over characters 0 to 2 with color 0, which is
            // fully transparent ARGB. The prefix therefore takes up space as an indent without
            // being visible.
            String contentCn = "缩进" + dataBean.getContentcn();
            SpannableStringBuilder spannableString = new SpannableStringBuilder(contentCn);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(0);
            spannableString.setSpan(redSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            mDataBinding.adapterHomeNotifyDate.setText(dataBean.getCrTime());
            mDataBinding.adapterHomeNotifyOrgan.setText(dataBean.getName());
            mDataBinding.adapterHomeNotifyAnnounce.setText(dataBean.getType());
            mDataBinding.adapterHomeNotifyContent.setText(spannableString);
            mDataBinding.adapterHomeNotifyContentW.setText(dataBean.getContentuy());
        } else {
            // With no bean there is nothing to show, so the screen closes.
            finish();
        }

    }
}
