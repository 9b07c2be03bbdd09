/*
 * Runs a paged character test. It reads the level flag from the launching intent, asks the view
 * model to load the exam, and, when the view model calls initViewPager through the navigator,
 * fills a pager with one fragment per content item. Each fragment reports its answer through
 * charCallBack, which passes the next page number to the view model's verifyData. The navigator
 * callback skipNextPage then either moves the pager or, once the skip flag is set, opens the word
 * test with the same proposition id and level. Leaving through the title bar or the back key goes
 * through a confirm dialog whose commit button submits the proposition, and the screen finishes
 * when the view model's success value changes.
 */
package com.pridalio.android.gyxx.app.ui.autonomously;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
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
import com.pridalio.android.gyxx.app.databinding.ActivityCharTestBinding;
import com.pridalio.android.gyxx.app.ui.autonomously.fragment.CharTestFragment;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.utils.DebugUtil;
import com.pridalio.android.gyxx.app.widget.dialogs.CustomDialog;

public class CharacterTestActivity extends BaseActivity<ActivityCharTestBinding, CharTestActivityViewModel> implements CharTestActivityNavigator, CharTestFragment.CharTestCallBack {
    /**
     * Index of the page last selected in the pager; it is kept by the page-change listener and
     * read through getCurrentPosition.
     */
    private int currentPosition = 0;
    /**
     * Exam handed over by initViewPager. It stays null until then, and showDialog uses that to
     * finish without asking.
     */
    private CharExamEntity charExamEntity;
    /**
     * Set when skipNextPage is asked for page 3; the call after that leaves for the word test
     * instead of paging.
     */
    private boolean isSkip = false;
    /**
     * Level flag from the "flag" extra, -1 when absent. The values 1, 2 and 3 pick the title, and
     * the flag is also passed to the view model and to the next activity.
     */
    private int type;
    private CustomDialog.Builder builder;
    private CustomDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A bottom banner is added only when the ad switch is on, and the ad library is picked by
        // the vendor code; any other code adds no banner.
        if (AdConstants.INSTANCE.getKEY_AD_BOTTOM_BAR_GYXX()){
            if (AdConstants.INSTANCE.getAPP_AD_VENDOR().equals("1002")){
                getLifecycle().addObserver(new AdBannerObserver(this,"5239",mDataBinding.gyxxLayoutAdBottom));
            }else if (AdConstants.INSTANCE.getAPP_AD_VENDOR().equals("1003")){
                getLifecycle().addObserver(new FusionAdBannerObserver(this,"31037820",mDataBinding.gyxxLayoutAdBottom));
            }
        }
        mViewModel.setNavigator(this);
        type = getIntent().getIntExtra("flag",-1);
        if (type == 1){
            //小学
            mDataBinding.characterTittleBar.getTitleView().setText(R.string.tittle_primary_test);
        }else  if (type == 2) {
            //中学
            mDataBinding.characterTittleBar.getTitleView().setText(R.string.tittle_intermediate_test);
        }else  if (type == 3) {
            //高中
            mDataBinding.characterTittleBar.getTitleView().setText(R.string.tittle_advanced_test);
        }
        mDataBinding.characterTittleBar.getBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        // Any change of the success value finishes the screen, whatever the Boolean holds.
        mViewModel.isSuccessField.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                finish();
            }
        });
        // Loading starts after the navigator is set, so the view model's callbacks can reach this
        // activity.
        mViewModel.initHttpData(type);
    }


    @Override
    protected int getBindingVariable() {
        return BR.viewModelActivityChar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_char_test;
    }

    @Override
    protected CharTestActivityViewModel createViewModel() {
        return new CharTestActivityViewModel(getApplication());
    }

    @Override
    public void initViewPager(final CharExamEntity charExamEntity) {
        this.charExamEntity = charExamEntity;
        // The adapter reads the captured entity on each call, so page count and content follow its
        // current list. A new fragment is made per position and given this activity as its
        // callback.
        mDataBinding.characterTestViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                CharTestFragment charTestFragment = CharTestFragment.newInstance(charExamEntity.getCurrentContent().get(position),charExamEntity.getTimeLength(),charExamEntity.getSelfExamTotalCount());
                charTestFragment.setCharTestCallBackListening(CharacterTestActivity.this);
                return charTestFragment;
            }

            @Override
            public int getCount() {
                return charExamEntity.getCurrentContent().size();
            }
        });
        mDataBinding.characterTestViewpager.setCanScroll(false);
        mDataBinding.characterTestViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentPosition = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void skipNextPage(int position) {
        if (isSkip){
            Intent intent = new Intent(this,WordTestActivity.class);
            intent.putExtra("propositionId",charExamEntity.getPropositionId());
            intent.putExtra("flag",type);
            startActivity(intent);
            finish();
        }else {
            if (position == 3){
                isSkip = true;
            }
            mDataBinding.characterTestViewpager.setCurrentItem(position);
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public int getType() {
        return type;
    }

    @Override
    public void charCallBack(int position, int time, String result) {
        DebugUtil.LogD("页面大小："+(charExamEntity.getCurrentContent() != null ? charExamEntity.getCurrentContent().size() : 0));
        if (position < charExamEntity.getCurrentContent().size()){
            position+=1;
            mViewModel.verifyData(position,time,charExamEntity,result);
        }
        DebugUtil.LogD("页面跳转position："+position);
    }

    /**
     * The builder and dialog are made on first use and reused after that. The dialog is shown only
     * when not already showing, so repeated back presses do not stack it. Commit sends the
     * proposition id to requestHttpCommit and dismisses; cancel only dismisses.
     */
    private void showDialog(){
        // Before any exam has loaded there is nothing to submit, so the screen closes directly.
        if (charExamEntity == null){
            finish();
            return;
        }
        if(builder == null){
            builder = new CustomDialog.Builder(this);
            builder.style(R.style.mydialogfullscreen)
                    .view(R.layout.dialog_commit_cancel)
                    .addViewOnclick(R.id.dialog_commit_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    }).addViewOnclick(R.id.dialog_commit_commit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewModel.requestHttpCommit(charExamEntity.getPropositionId());
                    mDialog.dismiss();
                }
            }).setTextView(getResources().getString(R.string.dialog_tittle), R.id.dialog_commit_tittle)
                    .setTextView(getResources().getString(R.string.content), R.id.dialog_commit_content)
                    .setTextView(getResources().getString(R.string.content_w),R.id.dialog_commit_content_w)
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
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showDialog();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
