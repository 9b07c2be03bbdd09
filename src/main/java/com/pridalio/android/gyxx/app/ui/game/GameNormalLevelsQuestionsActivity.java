/*
 * Shows one normal game level as a three-column grid of questions. It reads the fun id, checkpoint
 * and checkpoint type from the launching intent, asks its view model for the level content, and
 * receives the result through the navigator callback. The stored entity then drives two ways into
 * the learn screen: the learn button starts at index 0 and a grid item starts at its tapped
 * position. The exercise button opens the level detail screen, an optional bottom banner is
 * attached to the lifecycle, and an EventBus game-result event closes the screen.
 */
package com.pridalio.android.gyxx.app.ui.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.SizeUtils;
import com.gk.lib.ad.constant.AdConstants;
import com.gk.lib.ad.core.AdBannerObserver;
import com.gk.lib.ad.zsly.core.FusionAdBannerObserver;
import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.GameLevelLearnEntity;
import com.pridalio.android.gyxx.app.databinding.ActivityGameNormalLevelsQuestionsBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.ui.game.adapter.GameNormalLevelsQuestionsAdapter;
import com.pridalio.android.gyxx.app.widget.decoration.GameQesrionsGridDecoration;
import com.dorvarex.lib.config.event.CommonEvent;
import com.dorvarex.lib.config.platform.utils.MyEventUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameNormalLevelsQuestionsActivity extends BaseActivity<ActivityGameNormalLevelsQuestionsBinding, GameNormalLevelsQuestionsViewModel> implements GameNormalLevelsQuestionsNavigator {

    /**
     * Starts at 0 and is overwritten from the intent in onCreate, where 0 is also the fallback
     * when the extra is missing.
     */
    private int funId=0;
    private int checkPoint;
    private int checkPointType;
    private GameNormalLevelsQuestionsAdapter mQuestionsAdapter;
    /**
     * Stays null until the view model's request succeeds; the click handlers check it, so taps
     * before the data arrives do nothing.
     */
    private GameLevelLearnEntity gameLevelLearnEntity;

    /**
     * The extra keys here must match the ones read in onCreate: FunId, CheckPoint and
     * CheckPointType.
     */
    public static void runActivity(Context context, int funId, int checkPoint, int type) {
        Intent intent = new Intent(context, GameNormalLevelsQuestionsActivity.class);
        intent.putExtra("FunId", funId);
        intent.putExtra("CheckPoint", checkPoint);
        intent.putExtra("CheckPointType", type);
        context.startActivity(intent);
    }


    @Override
    protected int getBindingVariable() {
        return BR.viewModelGameNormalLevelsQuestions;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_normal_levels_questions;
    }

    @Override
    protected GameNormalLevelsQuestionsViewModel createViewModel() {
        return new GameNormalLevelsQuestionsViewModel(getApplication());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A banner is added only when the bottom-bar flag is on and the vendor code is one of the
        // two handled values; any other code leaves the ad layout without an observer.
        if (AdConstants.INSTANCE.getKEY_AD_BOTTOM_BAR_GYXX()) {
            if (AdConstants.INSTANCE.getAPP_AD_VENDOR().equals("1002")) {
                getLifecycle().addObserver(
                        new AdBannerObserver(this, "5239", mDataBinding.gyxxLayoutAdBottom));
            } else if (AdConstants.INSTANCE.getAPP_AD_VENDOR().equals("1003")) {
                getLifecycle().addObserver(
                        new FusionAdBannerObserver(this, "31037820", mDataBinding.gyxxLayoutAdBottom));
            }
        }
        // Registered here and unregistered in onDestroy so that the result event can finish this
        // screen while it exists.
        MyEventUtils.register(this);
        // The navigator must be set before requestDataByFunid below, because the request's
        // callbacks call getNavigator().
        mViewModel.setNavigator(this);
        funId=getIntent().getIntExtra("FunId",0);
        checkPoint=getIntent().getIntExtra("CheckPoint",0);
        checkPointType=getIntent().getIntExtra("CheckPointType",0);
        mDataBinding.tittleBar.getBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // For example, checkPoint 3 gives the title 第3关.
        mDataBinding.tittleBar.getTitleView().setText("第"+checkPoint+"关");
        mQuestionsAdapter = new GameNormalLevelsQuestionsAdapter(GameNormalLevelsQuestionsActivity.this);
        // The span count 3 given to the decoration matches the grid's span count, with 10dp
        // converted to pixels.
        mDataBinding.mRecyclerView.addItemDecoration(new GameQesrionsGridDecoration(3, SizeUtils.dp2px(10f)));
        //设置布局管理器
        mDataBinding.mRecyclerView.setLayoutManager(new GridLayoutManager(GameNormalLevelsQuestionsActivity.this,3));
        //设置Adapter
        mDataBinding.mRecyclerView.setAdapter(mQuestionsAdapter);
        mViewModel.requestDataByFunid(funId);
        mDataBinding.tvLearn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(gameLevelLearnEntity!=null) {
                    if (gameLevelLearnEntity.getResult()!=null && gameLevelLearnEntity.getResult().size() > 0) {
                        // Opens the learn screen at index 0 with the whole entity, and only when
                        // the result list is non-empty.
                        GameLevelsLearnActivity.runActivity(GameNormalLevelsQuestionsActivity.this, gameLevelLearnEntity,0,funId, checkPoint, checkPointType);
                    }
                }
            }
        });
        mDataBinding.tvExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameLevelDetailActivity.runActivity(GameNormalLevelsQuestionsActivity.this, checkPoint, checkPointType,funId);
            }
        });
        mQuestionsAdapter.setOnItemClickListener(new GameNormalLevelsQuestionsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                if (gameLevelLearnEntity != null) {
                    if (gameLevelLearnEntity.getResult() != null && gameLevelLearnEntity.getResult().size() > 0) {
                        // The tapped adapter position becomes the start index, so it relies on the
                        // adapter holding the entity's list in the same order.
                        GameLevelsLearnActivity.runActivity(GameNormalLevelsQuestionsActivity.this, gameLevelLearnEntity, position, funId, checkPoint, checkPointType);
                    }
                }
            }
        });
    }

    @Override
    public void onNormalLevelsQuestionsData(GameLevelLearnEntity entity) {
        // The entity is stored even when it is null or empty, which keeps the click guards above
        // consistent; the adapter is filled only for a non-empty list.
        gameLevelLearnEntity=entity;
        if(entity!=null) {
            if(entity.getResult()!=null && entity.getResult().size()>0) {
                mQuestionsAdapter.fillList(entity.getResult());
            }
        }
    }


    @Override
    protected void onDestroy() {
        MyEventUtils.unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEvent.GyxxGameResult eventBus) {
        finish();
    }
}
