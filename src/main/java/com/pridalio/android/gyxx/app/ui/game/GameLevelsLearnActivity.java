/*
 * Lets the user step through a level's learning items one at a time, showing pinyin, both language
 * texts, an image, an optional GIF, a drawing pad and spoken audio, and offers the exercise once
 * the last item is reached. Data arrives through the intent, and the view model is asked to handle
 * voice downloads for it. setData, which renders an item, is reached only from the last and next
 * buttons and from onGameLevelsLearnData, so the first item appears only when that navigator
 * callback runs. A CountDownTimer measures study time in fixed periods and pauses behind a hint
 * popup after each one. onDestroy reports the accumulated seconds to the view model.
 */
package com.pridalio.android.gyxx.app.ui.game;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.gk.lib.ad.constant.AdConstants;
import com.gk.lib.ad.core.AdBannerObserver;
import com.gk.lib.ad.zsly.core.FusionAdBannerObserver;
import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.GameLevelLearnEntity;
import com.pridalio.android.gyxx.app.databinding.ActivityGameLevelLearnBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.ui.learn.ImgDetailActivity;
import com.pridalio.android.gyxx.app.ui.manager.LoginUserManager;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;
import com.pridalio.android.gyxx.app.ui.manager.VoiceDownloadManager;
import com.pridalio.android.gyxx.app.utils.DebugUtil;
import com.pridalio.android.gyxx.app.utils.GkxxImageUtils;
import com.pridalio.android.gyxx.app.utils.PinYinUtil;
import com.pridalio.android.gyxx.app.widget.popup.GyxxFzbHintPop;
import com.pridalio.android.gyxx.app.widget.popup.GyxxPopBack;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.dorvarex.lib.sdk.widgets.CommonPopUtil;

/**
 * 冲关-学一学
 */
public class GameLevelsLearnActivity extends BaseActivity<ActivityGameLevelLearnBinding, GameLevelsLearnViewModel> implements GameLevelsLearnNavigator {
    /**
     * Replaced by onGameLevelsLearnData; every handler indexes its result list with position.
     */
    private GameLevelLearnEntity gameLevelLearnEntity;
    /**
     * Index of the shown item; the last and next handlers keep it within 0 to size - 1.
     */
    private int position = 0;
    /**
     * funId, checkPoint and checkPointType are only passed on to the detail screen when the
     * exercise button is tapped.
     */
    private int funId = 0;
    private int checkPoint;
    private int checkPointType;
    /**
     * Length of one timer period in milliseconds.
     */
    private long mDuring;
    private CountDownTimer mTimeCdt;
    /**
     * Milliseconds from completed periods; mTick holds elapsed milliseconds of the running period,
     * and their sum is the total study time.
     */
    private long mAll = 0;
    private long mTick;

    /**
     * The bundle keys must match the reads in onCreate; a missing int reads as 0 there.
     */
    public static void runActivity(Context context, GameLevelLearnEntity gameLevelLearnEntity, int position ,int FunId,int CheckPoint,int CheckPointType) {
        Intent intent = new Intent(context, GameLevelsLearnActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", gameLevelLearnEntity);
        bundle.putInt("position", position);
        bundle.putInt("FunId", FunId);
        bundle.putInt("CheckPoint", CheckPoint);
        bundle.putInt("CheckPointType", CheckPointType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getBindingVariable() {
        return BR.gameLevelsLearnViewModel;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_level_learn;
    }

    @Override
    protected GameLevelsLearnViewModel createViewModel() {
        return new GameLevelsLearnViewModel(getApplication());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bottom banner observer is tied to the activity lifecycle; only the two vendor values
        // checked get a banner, and any other vendor gets none.
        if(AdConstants.INSTANCE.getKEY_AD_BOTTOM_BAR_GYXX()){
            if(AdConstants.INSTANCE.getAPP_AD_VENDOR().equals("1002")){
                AdBannerObserver adBottomBarObserver = new AdBannerObserver(this,"5239",mDataBinding.gyxxLayoutAdBottom);
                getLifecycle().addObserver(adBottomBarObserver);
            }else if(AdConstants.INSTANCE.getAPP_AD_VENDOR().equals("1003")){
                FusionAdBannerObserver adBottomBarObserver = new FusionAdBannerObserver(this,"31037820",mDataBinding.gyxxLayoutAdBottom);
                getLifecycle().addObserver(adBottomBarObserver);
            }
        }
        mViewModel.setNavigator(this);
        // The timer starts before the extras are checked, so even when finish() runs below,
        // onDestroy still cancels it and reports the elapsed time.
        initCdt();
        mDataBinding.tittleBar.getBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mDataBinding.tittleBar.getTitleView().setText("学一学");
        funId = getIntent().getIntExtra("FunId", 0);
        checkPoint = getIntent().getIntExtra("CheckPoint", 0);
        checkPointType = getIntent().getIntExtra("CheckPointType", 0);
        gameLevelLearnEntity = (GameLevelLearnEntity) getIntent().getSerializableExtra("data");
        position = getIntent().getIntExtra("position", 0);
        // Without data the screen closes at once, before the download step or any listener is set
        // up.
        if (gameLevelLearnEntity == null) {
            finish();
            return;
        }
        //增加下载队列任务
        this.mViewModel.handleVoiceDownLoad(gameLevelLearnEntity);
        mDataBinding.fragmentChartClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDataBinding.fragmentChartSignatureView.clear();
            }
        });
        mDataBinding.last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving the last item hides the exercise button; setData only ever shows it,
                // never hides it.
                mDataBinding.tvExercise.setVisibility(View.GONE);
                if (position > 0) {
                    position--;
                }
                setData();
            }
        });
        mDataBinding.next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At the last index the click does not advance, but it still re-renders and
                // replays the current item.
                if (position < gameLevelLearnEntity.getResult().size() - 1) {
                    position++;
                }
                setData();
            }
        });
        mDataBinding.voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gameLevelLearnEntity.getResult() != null && gameLevelLearnEntity.getResult().size() > 0) {
                    handleVoice(gameLevelLearnEntity.getResult().get(position));
                }
            }
        });
        mDataBinding.tvExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转显示详情界面
                GameLevelDetailActivity.runActivity(GameLevelsLearnActivity.this, checkPoint, checkPointType, funId);
                // Finishing here means that coming back from the detail screen skips this learning
                // screen.
                finish();
            }
        });

        mDataBinding.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameLevelLearnEntity.GameLevelLearnDetailsEntity entity = gameLevelLearnEntity.getResult().get(position);
                // A tap on an item without an image URL does nothing.
                if (entity == null || TextUtils.isEmpty(entity.getGetImgUrl())) {
                    return;
                }
                //图片放大
                ImgDetailActivity.runActivity(GameLevelsLearnActivity.this, entity.getGetImgUrl());
            }
        });
    }

    private void setData() {
        // Button visibility for a list of 3: index 0 shows only next, 1 shows both, and 2 shows
        // only last plus the exercise button. A one-item list takes the second branch, so both
        // arrows hide and the exercise button shows at once.
        if (position == 0 && gameLevelLearnEntity.getResult().size() > 1) {
            mDataBinding.last.setVisibility(View.GONE);
            mDataBinding.next.setVisibility(View.VISIBLE);
        } else if (position == gameLevelLearnEntity.getResult().size() - 1) {
            mDataBinding.last.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
            mDataBinding.next.setVisibility(View.GONE);
            mDataBinding.tvExercise.setVisibility(View.VISIBLE);
        } else if (position < gameLevelLearnEntity.getResult().size() - 1) {
            mDataBinding.next.setVisibility(View.VISIBLE);
            mDataBinding.last.setVisibility(View.VISIBLE);
        }
        // The denominator comes from getTotal, not from the list size, so the two can differ.
        mDataBinding.tvCurrentNum.setText((position + 1) + "/" + gameLevelLearnEntity.getTotal());
        // The drawing pad is cleared for each item shown.
        mDataBinding.fragmentChartSignatureView.clear();
        GameLevelLearnEntity.GameLevelLearnDetailsEntity parent = gameLevelLearnEntity.getResult().get(position);
        mDataBinding.pinyin.setText(PinYinUtil.convertToPinyinString(parent.getGuoyu()));
        mDataBinding.guoyu.setText(parent.getGuoyu());
        mDataBinding.weiyu.setText(parent.getWeiyu());
        Glide.with(this).load(parent.getGetImgUrl()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                DebugUtil.LogD("onException: " + e.toString() + "  model:" + model + " isFirstResource: " + isFirstResource);
                // On failure the default image is set; returning false in both callbacks leaves
                // Glide's own handling in place.
                mDataBinding.image.setImageResource(R.mipmap.ic_img_default);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                DebugUtil.LogE("model:" + model + " isFirstResource: " + isFirstResource);
                return false;
            }
        }).into(mDataBinding.image);
        // Type 1 items with a voice URL show mainChar, loaded as a GIF from that URL with the
        // access token sent in a "token" header; other items show the divider line instead.
        if (parent.getType() == 1 && !TextUtils.isEmpty(parent.getGetVoiceUrl())) {
            mDataBinding.mainChar.setVisibility(View.VISIBLE);
            mDataBinding.viewLine.setVisibility(View.GONE);
            GlideUrl videoUrl = new GlideUrl(GkxxImageUtils.getGlideUrlReal(parent.getGetVoiceUrl()), new LazyHeaders.Builder().addHeader("token", TokenManager.getInstance().getAuthModel().getAccessToken()).build());
            Glide.with(this).asGif().load(videoUrl).into(mDataBinding.mainChar);
        } else {
            mDataBinding.mainChar.setVisibility(View.GONE);
            mDataBinding.viewLine.setVisibility(View.VISIBLE);
        }
        // Each render also plays the item's audio.
        handleVoice(parent);
    }

    private void handleVoice(GameLevelLearnEntity.GameLevelLearnDetailsEntity entity) {
        // Audio is looked up by the guoyu text, so an item without it stays silent.
        if (entity == null || TextUtils.isEmpty(entity.getGuoyu())) {
            return;
        }
        VoiceDownloadManager.playByKey(entity.getGuoyu());
    }

    @Override
    public void onGameLevelsLearnData(GameLevelLearnEntity data) {
        gameLevelLearnEntity = data;
        setData();
    }

    @Override
    public void initError() {
        XPopup.Builder builder = new XPopup.Builder(this);
        builder.hasBlurBg(false);
        builder.dismissOnTouchOutside(false);
        builder.popupAnimation(PopupAnimation.NoAnimation);
        builder.hasNavigationBar(true);
        // The popup cannot be closed by an outside touch or by back, which the callback consumes
        // by returning true. The user must pick retry, which runs the voice download again on the
        // current data, or cancel, which closes the screen.
        builder.setPopupCallback(new SimpleCallback() {
            @Override
            public boolean onBackPressed(BasePopupView popupView) {
                return true;
            }
        }).asConfirm("温馨提示", "初始化数据失败，请重试", "取消", "重试", () -> this.mViewModel.handleVoiceDownLoad(gameLevelLearnEntity), () -> finish(), false).show();
    }

    @Override
    protected void onDestroy() {
        // Study time is sent in whole seconds: with 10-minute periods, one finished period plus 90
        // seconds gives (600000 + 90000) / 1000 = 690.
        if(mTimeCdt!=null){
            mTimeCdt.cancel();
            mTimeCdt = null;
        }
        //修改学习时间
        mViewModel.updateLearnTime((mAll+mTick)/1000);
        // Cancels the voice download task in progress so it does not outlive the screen.
        VoiceDownloadManager.getInstance().cancelCurrTask();
        super.onDestroy();
    }

    private void initCdt(){
        // The configured duration is in minutes, so 5 becomes 300000 ms; ticks arrive about once
        // per second.
        mDuring = LoginUserManager.getFzbDuring()*60*1000L;
        mTimeCdt = new CountDownTimer(mDuring,1000L) {
            // Records the time elapsed in this period: with 300000 ms and 240000 ms left, mTick
            // becomes 60000.
            @Override
            public void onTick(long millisUntilFinished) {
                //倒计时
                mTick = mDuring - millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // A finished period is added to mAll and mTick is reset, so the total stays
                // correct while the popup holds the timer stopped.
                mAll += mDuring;
                mTick = 0L;
                showCdtPup();
            }
        };
        mTimeCdt.start();
    }

    /**
     * Confirm restarts the same timer for a full period; cancel leaves it stopped, so time spent
     * after that is not counted.
     */
    private void showCdtPup() {
        CommonPopUtil.showGestureLimitCenterPop(
                this,
                new GyxxFzbHintPop(this,
                        LoginUserManager.getFzbCText(),
                        LoginUserManager.getFzbWText(),
                        new GyxxPopBack() {
            @Override
            public void onConfirm() {
                //重新开始计时
                mTimeCdt.start();
            }

            @Override
            public void onCancel() {
            }
        }));
    }
}
