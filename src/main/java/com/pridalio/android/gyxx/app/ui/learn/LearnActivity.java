/*
 * Hosts the self-study screen for one study type and level. It attaches optional interstitial and
 * bottom-banner ad observers, hands the study type and level to LearnViewModel, and switches among
 * four content fragments whenever the view model's showLearnDetails value changes. The starting
 * position comes from the local learning-history table: at start it uses the newest record for
 * this user, study type and level, and it uses the record for a content type picked in the side
 * drawer. A repeating countdown measures time on the screen, shows a rest prompt after each full
 * period, and reports the total to the view model in onDestroy.
 */
package com.pridalio.android.gyxx.app.ui.learn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.gk.lib.ad.constant.AdConstants;
import com.gk.lib.ad.core.AdBannerObserver;
import com.gk.lib.ad.core.AdObserver;
import com.gk.lib.ad.zsly.core.FusionAdBannerObserver;
import com.gk.lib.ad.zsly.core.InterstitialAdObserver;
import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.UserEntity;
import com.pridalio.android.gyxx.app.databinding.ActivityLearnBinding;
import com.pridalio.android.gyxx.app.ui.ViewModelFactory;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.ui.learn.fragment.CharFragment;
import com.pridalio.android.gyxx.app.ui.learn.fragment.SentenceFragment;
import com.pridalio.android.gyxx.app.ui.learn.fragment.SpeechFragment;
import com.pridalio.android.gyxx.app.ui.learn.fragment.TalkFragment;
import com.pridalio.android.gyxx.app.ui.manager.LoginUserManager;
import com.pridalio.android.gyxx.app.ui.manager.VoicePlayerManager;
import com.pridalio.android.gyxx.app.utils.DebugUtil;
import com.pridalio.android.gyxx.app.utils.FragmentManager;
import com.pridalio.android.gyxx.app.utils.MyUtils;
import com.pridalio.android.gyxx.app.widget.popup.GyxxFzbHintPop;
import com.pridalio.android.gyxx.app.widget.popup.GyxxPopBack;
import com.google.android.material.navigation.NavigationView;
import com.dorvarex.lib.data.greendao.change.DaoFactory;
import com.dorvarex.lib.data.greendao.create.UserLearnLastHistoryDao;
import com.dorvarex.lib.data.greendao.table.UserLearnLastHistory;
import com.dorvarex.lib.sdk.widgets.CommonPopUtil;

import java.util.List;
import java.util.logging.Logger;

import org.greenrobot.greendao.query.WhereCondition;

public class LearnActivity extends BaseActivity<ActivityLearnBinding, LearnViewModel> {
    /**
     * studyType and level come from intent extras and form part of every history query below.
     */
    private int studyType, level;
    FragmentManager manager;
    /**
     * mDuring is one timer period in ms, mTick is the ms elapsed in the running period, and mAll
     * is the ms of periods already completed.
     */
    private CountDownTimer mTimeCdt;
    private long mDuring, mTick, mAll = 0;

    public static void runActivity(Context context, int studyType, int level) {
        Intent intent = new Intent(context, LearnActivity.class);
        intent.putExtra("studyType", studyType);
        intent.putExtra("level", level);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //插屏广告
        if (AdConstants.INSTANCE.getKEY_AD_TABLE_SCREEN_GYXXZZXXWC()) {
            if (AdConstants.INSTANCE.getAPP_AD_VENDOR().equals("1002")) {
                getLifecycle().addObserver(new AdObserver(this, "6001", "1043641"));
            } else if (AdConstants.INSTANCE.getAPP_AD_VENDOR().equals("1003")) {
                getLifecycle().addObserver(new InterstitialAdObserver(this, "31037835"));
            }
        }

        //自主学习页面底部广告
        if (AdConstants.INSTANCE.getKEY_AD_BOTTOM_BAR_GYXX()) {
            if (AdConstants.INSTANCE.getAPP_AD_VENDOR().equals("1002")) {
                getLifecycle().addObserver(new AdBannerObserver(this, "5239", mDataBinding.gyxxLayoutAdBottom));
            } else if (AdConstants.INSTANCE.getAPP_AD_VENDOR().equals("1003")) {
                getLifecycle().addObserver(new FusionAdBannerObserver(this, "31037820", mDataBinding.gyxxLayoutAdBottom));
            }
        }

        // The defaults are 0 for studyType and 1 for level when the extras are absent. Both must
        // be set before the history queries, which read these fields.
        studyType = getIntent().getIntExtra("studyType", 0);
        level = getIntent().getIntExtra("level", 1);
        mViewModel.setStudyType(studyType);
        mViewModel.setLevel(level);
        onSearchClickListener();
        initNavigationView();
        initCdt();
        // The four fragments are created once and handed to FragmentManager, and loadLibDetails
        // only chooses which one to show. For that reason manager must exist before the observer
        // below can fire.
        Fragment[] fragments = new Fragment[]{new CharFragment(), new SentenceFragment(), new SpeechFragment(), new TalkFragment()};
        manager = new FragmentManager(this, fragments);
        mViewModel.getShowLearnDetails().observe(this, this::loadLibDetails);
        // Pull-to-refresh repeats the same load call that start-up uses.
        mDataBinding.mSwipeRefreshLayout.setOnRefreshListener(() -> mViewModel.loadLastOrNextOrCurrentIndex(0));
        mDataBinding.filter.setOnClickListener(v -> mDataBinding.drawerLayout.openDrawer(mDataBinding.navView));
        //根据参数检查上次学习到的位置
        UserLearnLastHistory lh = queryLastHistoryFromDb();
        // With no record (no logged-in user or no matching row) the view model keeps its own
        // starting sn and type, and the drawer selection stays as it was.
        if (lh != null) {
            Logger.getAnonymousLogger().info(">>>>>>" + lh.toString());
            mViewModel.setCurrentSn(lh.getSn());
            int type = lh.getType();
            //识字: 1，说话: 2，句子: 3，短对话: 5
            mViewModel.setType(type);
            if (type == 1) mDataBinding.navView.setCheckedItem(R.id.charStr);
            if (type == 2) mDataBinding.navView.setCheckedItem(R.id.speech);
            if (type == 3) mDataBinding.navView.setCheckedItem(R.id.sentence);
            if (type == 5) mDataBinding.navView.setCheckedItem(R.id.talk);
        }
        // The load runs last so it sees the sn and type taken from history.
        mViewModel.loadLastOrNextOrCurrentIndex(0);
    }

    /**
     * 搜索监听
     */
    private void onSearchClickListener() {
        // The listener reports search and unspecified IME actions as handled and does nothing
        // else. The suggestion list is a fixed set of seven characters.
        mDataBinding.etSearchKeyWord.setOnEditorActionListener((v, actionId, event) -> actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED);
        String str[] = {"你", "好", "吗", "我", "是", "爸", "妈"};
        ArrayAdapter adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, str);
        mDataBinding.etSearchKeyWord.setAdapter(adapter);
    }

    /**
     * 根据 type 加载对应的页面
     */
    private void loadLibDetails(int type) {
        // Voice playback is released before the switch so audio from the previous page does not
        // keep playing. A type other than 1, 2, 3 or 5 still releases the player but leaves the
        // current fragment in place.
        VoicePlayerManager.getInstance().releasePlayer();
        VoicePlayerManager.getInstance().releaseHandle();

        if (1 == type) {
            manager.showFragment(CharFragment.class);
        } else if (2 == type) {
            manager.showFragment(SpeechFragment.class);
        } else if (3 == type) {
            manager.showFragment(SentenceFragment.class);
        } else if (5 == type) {
            manager.showFragment(TalkFragment.class);
        }
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelLearn;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_learn;
    }

    @Override
    protected LearnViewModel createViewModel() {
        return obtainViewModel(this);
    }

    /**
     * Goes through ViewModelProviders with the app's factory, so the same LearnViewModel instance
     * is returned for this activity across configuration changes.
     */
    public static LearnViewModel obtainViewModel(AppCompatActivity activity) {
        return ViewModelProviders.of(activity, ViewModelFactory.getInstance(activity.getApplication())).get(LearnViewModel.class);
    }

    private void initNavigationView() {
        mDataBinding.navView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                int id = menuItem.getItemId();
                // Menu ids other than speech, sentence and talk fall back to type 1.
                int type = 1;
                if (R.id.speech == id) {
                    type = 2;
                } else if (R.id.sentence == id) {
                    type = 3;
                } else if (R.id.talk == id) {
                    type = 5;
                } else {
                    type = 1;
                }
                mViewModel.setType(type);
                menuItem.setChecked(true);
                //根据类型查询要定位的编号
                UserLearnLastHistory lh = queryLastHistoryFromDb(type);
                if (lh != null) {
                    mViewModel.setCurrentSn(lh.getSn());
                } else {
                    //此前并没有学习过本类型的材料，从第一个开始
                    mViewModel.setCurrentSn(1L);
                }
                mViewModel.loadLastOrNextOrCurrentIndex(0);
                mDataBinding.drawerLayout.closeDrawers();  //关闭侧边栏
                return true;
            }
        });
    }

    /**
     * @param type 定位的类型
     * @return UserLearnLastHistory
     */
    private UserLearnLastHistory queryLastHistoryFromDb(int type) {
        UserEntity userInfo = MyUtils.getUserInfo();
        if (userInfo != null) {
            // The Id key is the four values joined as text. For example, studyType 2, level 1,
            // type 3 and user name "abc" give "213abc". unique() yields null when no row matches.
            return DaoFactory.getInstance().getUserLearnLastHistory().getDao()
                    .queryBuilder().where(UserLearnLastHistoryDao.Properties.Id
                            .eq(String.valueOf(studyType) + String.valueOf(level) + String.valueOf(type) + userInfo.getUserName()))
                    .unique();
        }
        return null;
    }

    //查询每种按钮的最后一个历史记录
    private UserLearnLastHistory queryLastHistoryFromDb() {
        UserEntity userInfo = MyUtils.getUserInfo();
        if (userInfo != null) {
            // In this raw where clause the study type and level are embedded as numbers and the
            // user name is bound to the single ? placeholder. Ordering by last time descending
            // with limit 1 keeps only the most recent record across all content types. The Phone
            // column is the one compared with the user name.
            String sql = UserLearnLastHistoryDao.Properties.StudyType.columnName + " = " + studyType +
                    " and " + UserLearnLastHistoryDao.Properties.Level.columnName + " = " + level +
                    " and " + UserLearnLastHistoryDao.Properties.Phone.columnName + " = ?" +
                    " order by " + UserLearnLastHistoryDao.Properties.LastTime.columnName + " desc" +
                    " limit 1";
            DebugUtil.LogE("sql = " + sql);
            List<UserLearnLastHistory> list = DaoFactory.getInstance().getUserLearnLastHistory().getDao().queryBuilder().where(new WhereCondition.StringCondition(sql, userInfo.getUserName())).build().list();
            if (list != null && list.size() != 0) return list.get(0);
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        if (mTimeCdt != null) {
            mTimeCdt.cancel();
            mTimeCdt = null;
        }

        // The reported value is in seconds. With a 20-minute period, one finished period plus 90 s
        // into the next gives mAll 1,200,000 and mTick about 90,000, so (1,200,000 + 90,000) /
        // 1000 = 1290. The timer is cancelled first so no further tick changes mTick.
        mViewModel.updateLearnTime((mAll + mTick) / 1000);
        VoicePlayerManager.getInstance().releasePlayer();
        VoicePlayerManager.getInstance().releaseHandle();
        super.onDestroy();
    }

    /**
     * 防止学时过长
     */
    private void initCdt() {
        // The configured duration is multiplied by 60,000, so it is read as minutes, and the 1000L
        // literal makes the product a long. The timer ticks once per second.
        mDuring = LoginUserManager.getFzbDuring() * 60 * 1000L;
        mTimeCdt = new CountDownTimer(mDuring, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // This is the elapsed ms in the running period. It updates about once a second, so
                // up to a second of the last period can go uncounted.
                mTick = mDuring - millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // A finished period is added in full and mTick is reset before the prompt appears,
                // so time is not counted while the prompt waits.
                mAll += mDuring;
                mTick = 0;
                showCdtPup();
            }
        };
        mTimeCdt.start();
    }

    private void showCdtPup() {
        CommonPopUtil.showGestureLimitCenterPop(this, new GyxxFzbHintPop(this, LoginUserManager.getFzbCText(), LoginUserManager.getFzbWText(), new GyxxPopBack() {
            @Override
            public void onConfirm() {
                // Confirming starts a new full period. Cancelling leaves the timer stopped, so no
                // more time is counted until the screen closes.
                mTimeCdt.start();
            }

            @Override
            public void onCancel() {

            }
        }));
    }
}
