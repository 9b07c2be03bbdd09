/*
 * Hosts the word section of a self-test. It reads the level and proposition id from the launching
 * intent, asks its view model to load the exam, then builds one pager page per returned content
 * item. Each page reports its answer through charCallBack. The view model saves it, and on success
 * skipNextPage moves the pager on or, after the fourth page, opens ReadTestActivity with the same
 * level. Back presses and the title-bar back button both lead to a confirm dialog whose commit
 * button submits the whole exam, and any value later emitted by isSuccessField closes the screen.
 */
package com.pridalio.android.gyxx.app.ui.autonomously;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.gk.lib.ad.constant.AdConstants;
import com.gk.lib.ad.core.AdBannerObserver;
import com.gk.lib.ad.zsly.core.FusionAdBannerObserver;
import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.CharExamEntity;
import com.pridalio.android.gyxx.app.databinding.ActivityWordTestBinding;
import com.pridalio.android.gyxx.app.ui.autonomously.fragment.WordTestFragment;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.utils.DebugUtil;
import com.pridalio.android.gyxx.app.widget.dialogs.CustomDialog;

public class WordTestActivity extends BaseActivity<ActivityWordTestBinding, WordTestActivityViewModel> implements WordTestActivityNavigator, WordTestFragment.WordTestCallBack {

    /**
     * type is the level taken from the "flag" extra, or -1 if it is absent; currentPosition
     * mirrors the page last selected in the pager.
     */
    private int type, currentPosition;
    /**
     * Null until the exam content arrives; showDialog relies on that to close the screen at once
     * when nothing is loaded yet.
     */
    private CharExamEntity charExamEntity;
    /**
     * Becomes true when the pager moves to index 3, so the next successful answer leaves for the
     * reading test instead of paging again.
     */
    private boolean isSkip = false;
    private String propositionId;
    /**
     * Built on the first showDialog call and reused afterwards, and the same holds for mDialog.
     */
    private CustomDialog.Builder builder;
    private CustomDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel.setNavigator(this);

        // A bottom banner is attached only when this flag is on, and the observer class depends on
        // the vendor code; any other vendor value gets no banner.
        if (AdConstants.INSTANCE.getKEY_AD_BOTTOM_BAR_GYXX()){
            if( AdConstants.INSTANCE.getAPP_AD_VENDOR().equals("1002") ){
                getLifecycle().addObserver(new AdBannerObserver(this, "5239", mDataBinding.gyxxLayoutAdBottom));

            }else if( AdConstants.INSTANCE.getAPP_AD_VENDOR().equals("1003") ){
                getLifecycle().addObserver(new FusionAdBannerObserver(this, "31037820",mDataBinding.gyxxLayoutAdBottom));
            }
        }

        type = getIntent().getIntExtra("flag", -1);
        propositionId = getIntent().getStringExtra("propositionId");

        // Levels 1, 2 and 3 each pick a title, while any other value, including the -1 default,
        // leaves the title bar's text unchanged.
        if (type == 1) {
            mDataBinding.wordTittleBar.getTitleView().setText(R.string.tittle_primary_test);
        } else if (type == 2) {
            mDataBinding.wordTittleBar.getTitleView().setText(R.string.tittle_intermediate_test);
        } else if (type == 3) {
            mDataBinding.wordTittleBar.getTitleView().setText(R.string.tittle_advanced_test);
        }

        mDataBinding.wordTittleBar.getBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

        // The observer ignores the Boolean, so both a successful and a failed submit finish the
        // activity.
        mViewModel.isSuccessField.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                finish();
            }
        });
        mViewModel.initHttpData(type, propositionId);
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelActivityWord;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_word_test;
    }

    @Override
    protected WordTestActivityViewModel createViewModel() {
        return new WordTestActivityViewModel(getApplication());
    }

    @Override
    public void initViewPager(CharExamEntity examEntity) {
        this.charExamEntity = examEntity;
        // Each page is a new fragment for one content item, carrying the exam's time length and
        // total count, and it reports back to this activity through charCallBack.
        mDataBinding.wordTestViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                WordTestFragment fragment = WordTestFragment.newInstance(charExamEntity.getCurrentContent().get(position), charExamEntity.getTimeLength(), charExamEntity.getSelfExamTotalCount());
                fragment.setCharTestCallBackListening(WordTestActivity.this);
                return fragment;
            }

            @Override
            public int getCount() {
                return charExamEntity.getCurrentContent().size();
            }
        });
        // With scrolling turned off, pages change only through setCurrentItem in skipNextPage.
        mDataBinding.wordTestViewpager.setCanScroll(false);
        mDataBinding.wordTestViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Index of the selected pager page, kept current by onPageSelected.
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void skipNextPage(int position) {
        if (isSkip) {
            Intent intent = new Intent(WordTestActivity.this, ReadTestActivity.class);
            intent.putExtra("propositionId", charExamEntity.getPropositionId());
            intent.putExtra("flag", type);
            startActivity(intent);
            finish();
        } else {
            if (position == 3) {
                isSkip = true;
            }
            mDataBinding.wordTestViewpager.setCurrentItem(position);
        }
    }

    @Override
    public void charCallBack(int position, int time, String result) {
        if (position < charExamEntity.getCurrentContent().size()) {
            //校验、刷新数据(position + 1)
            position++;
            mViewModel.verifyData(position, time, charExamEntity, result);
        }
        DebugUtil.LogD("页面跳转position：" + position);
    }

    /**
     * 显示确认对话框
     */
    private void showDialog() {

        // Before the exam loads there is nothing to submit, so the screen simply closes.
        if (charExamEntity == null) {
            finish();
            return;
        }

        if (builder == null) {
            builder = new CustomDialog.Builder(this);
            builder.style(R.style.mydialogfullscreen)
                    .view(R.layout.dialog_commit_cancel)
                    .addViewOnclick(R.id.dialog_commit_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    })
                    .addViewOnclick(R.id.dialog_commit_commit, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Submits the whole exam by proposition id; the outcome arrives
                            // through isSuccessField, whose observer finishes the activity.
                            mViewModel.requestHttpCommit(String.valueOf(charExamEntity.getPropositionId()));
                            mDialog.dismiss();
                        }
                    })
                    .setTextView(getResources().getString(R.string.dialog_tittle), R.id.dialog_commit_tittle)
                    .setTextView(getResources().getString(R.string.content), R.id.dialog_commit_content)
                    .setTextView(getResources().getString(R.string.content_w), R.id.dialog_commit_content_w)
                    .cancelTouchOut(false);
        }
        if (mDialog == null) {
            mDialog = builder.build();
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mDialog.dismiss();
                }
            });
        }

        // Keeps repeated back presses from showing the same dialog twice.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showDialog();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
