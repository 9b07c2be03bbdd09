/*
 * Plays one study video full screen, using the video entity and settings passed in the intent, and
 * returns the watched position as the result to the activity that started it. For user types 1 and
 * 3 it installs a player callback that pauses the video at regular whole-second marks to show a
 * hint popup. It also reports the position through the view model and keeps the screen open until
 * a type 0 result finishes it. videoPlayCompleteFlag is the shared state: once playback completes,
 * it stops the prompts and the reporting, and it lets the back key close the screen normally.
 */
package com.pridalio.android.gyxx.app.ui.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.CourseLearnEntity;
import com.pridalio.android.gyxx.app.data.entity.StudyVideoEntity;
import com.pridalio.android.gyxx.app.data.entity.VideoConfigEntity;
import com.pridalio.android.gyxx.app.databinding.ActivityRecommendVideoPlayerBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.utils.MyUtils;
import com.pridalio.vediolib.StatusBarUtil;
import com.pridalio.android.gyxx.app.widget.popup.GyxxPopBack;
import com.pridalio.android.gyxx.app.widget.popup.GyxxVideoHintPop;
import com.pridalio.vediolib.NiceVideoPlayerManager;
import com.pridalio.vediolib.TxVideoPlayerController;
import com.pridalio.vediolib.callback.GyxxVideoCallBack;
import com.dorvarex.lib.sdk.widgets.CommonPopUtil;

public class RecommendVideoPlayerActivity extends BaseActivity<ActivityRecommendVideoPlayerBinding, RecommendVideoPlayerViewModel> implements RecommendVideoPlayerNavigator {
    /**
     * Set once the player's completion state is first seen, and never cleared afterwards.
     */
    private boolean videoPlayCompleteFlag = false;
    /**
     * Interval in seconds between hint popups. It stays -1 until computed, and the progress check
     * treats any value at or below 0 as no prompts.
     */
    private int videoShowPopNumber = -1;
    /**
     * Whole second at which the last popup was shown, so repeated progress callbacks within that
     * second do not open it again.
     */
    private long lastPopSecond = -1;
    private int maxNum = 0;

    private StudyVideoEntity studyVideo;
    private CourseLearnEntity.CourseLearnBean learnEntity;
    private VideoConfigEntity videoConfigEntity;
    private int isOpen;

    /**
     * Uses startActivityForResult, so the caller receives the watched seconds under
     * currentPosition when the screen closes with a type 0 report.
     */
    public static void runActivity(Activity context, StudyVideoEntity data, VideoConfigEntity configEntity, int isOpen) {
        Intent intent = new Intent(context, RecommendVideoPlayerActivity.class);
        intent.putExtra("recommendVideo", data);
        intent.putExtra("videoConfig", configEntity);
        intent.putExtra("isOpen", isOpen);
        context.startActivityForResult(intent, 1001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOpen = getIntent().getIntExtra("isOpen", 0);
        studyVideo = (StudyVideoEntity) getIntent().getSerializableExtra("recommendVideo");
        // The config is used without a null check just below, so callers must always pass one.
        videoConfigEntity = (VideoConfigEntity) getIntent().getSerializableExtra("videoConfig");


        maxNum = videoConfigEntity.getV_c_max_num();
        // Keeps the divisor for the popup interval at least 1. For example, a configured 0 becomes
        // 1, so the interval starts from the whole video length.
        if (maxNum <= 0) {
            maxNum = 1;
        }

        mViewModel.setNavigator(this);


        // For types 1 and 3, before completion, this only starts a type 0 report. The screen
        // closes later in watchVideoRecordTime, not here.
        mDataBinding.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyUtils.getUserType() == 1 || MyUtils.getUserType() == 3) {
                    if (!videoPlayCompleteFlag) {
                        requestWatchVideoRecord(0);
                    }
                }
            }
        });

        initVideoPlayer("", studyVideo.getGetVideoUrl(), studyVideo.getGetFrameImgUrl(), studyVideo.getDuration());
    }


    private void initVideoPlayer(String tittle, String videoPath, String imagePath, long videoTime) {
        mDataBinding.niceVideoPlayer.setPlayerType(111);
        mDataBinding.niceVideoPlayer.setUp(videoPath, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(tittle);
        // The duration is held in seconds, so it is scaled to milliseconds for the controller.
        controller.setLenght(videoTime * 1000);

        if (MyUtils.getUserType() == 1 || MyUtils.getUserType() == 3) {
            //有权限看视频记录
            if (!videoPlayCompleteFlag) {
                // Example: a 600 s video with a max of 3 gives 200 s. A minimum of 5 minutes
                // raises that to 300 s, so popups appear at 300 s and 600 s.
                videoShowPopNumber = (int) (videoTime / maxNum);
                videoShowPopNumber = Math.max(videoShowPopNumber, videoConfigEntity.getV_c_min_time()*60);
                LogUtils.d("videoShowPopNumber:" + videoShowPopNumber);
            }
            setVideoPlayerRecord(controller);
        }

        RequestOptions options = new RequestOptions();
        options.error(R.drawable.gyxx_icon_gty);
        options.placeholder(R.drawable.gyxx_icon_gty);
        options.centerCrop();
        Glide.with(this).load(imagePath).apply(options).into(controller.imageView());
        mDataBinding.niceVideoPlayer.setController(controller);
        mDataBinding.niceVideoPlayer.enterFullScreen(); //打开直接强制全屏
    }

    /**
     * Example: after completion, open 1 with drag 2 gives false, and any other pair gives true.
     * Before completion the result is always false.
     */
    private boolean getVideoNeedSeekToFlag() {
        if (!videoPlayCompleteFlag) {
            return false;
        }
        //播放完毕后，除受控且不可拖动的配置外均可拖动进度条
        return videoConfigEntity.getV_c_open() != 1 || videoConfigEntity.getV_c_drag() != 2;
    }

    private void setVideoPlayerRecord(final TxVideoPlayerController controller) {
        // Evaluated once at setup. Later changes come from the completion branch below, which
        // enables seeking directly.
        controller.setNeedSeekToFlag(getVideoNeedSeekToFlag());

        controller.setGyxxVideoCallBack(new GyxxVideoCallBack() {
            @Override
            public void onPlayStateListener(int playState) {
                switch (playState) {
                    // A saved view time above zero is passed, converted to milliseconds, so
                    // playback can offer to jump to where the user left off.
                    case 2:
                        if (studyVideo.getViewTime() > 0) {
                            //有播放记录
                            controller.showGyxxChangePosition(studyVideo.getViewTime() * 1000);
                        }
                        break;
                    case 7:
                        if (MyUtils.getUserType() == 1 || MyUtils.getUserType() == 3) {
                            // Runs once: it enables seeking, clears the saved view time, sets the
                            // flag and reports with type 2. Because the flag is set first, later
                            // progress callbacks show no more popups.
                            if (!videoPlayCompleteFlag) {
                                controller.setNeedSeekToFlag(true);
                                studyVideo.setViewTime(0);
                                videoPlayCompleteFlag = true;
                                requestWatchVideoRecord(2);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void updateProgressListener(long currentPosition, long duration) {
                if (!videoPlayCompleteFlag) {

                    long totalSeconds = currentPosition / 1000;
                    LogUtils.d("position:" + currentPosition + "==totalSeconds:" + totalSeconds + "==videoShowPopNumber:" + videoShowPopNumber);
                    // Fires when the whole seconds are a multiple of the interval, once per such
                    // second. A zero interval shows no prompt.
                    if (videoShowPopNumber > 0 && totalSeconds >= videoShowPopNumber && totalSeconds % videoShowPopNumber == 0
                            && totalSeconds != lastPopSecond) {
                        lastPopSecond = totalSeconds;
                        //是否弹出问题
                        mDataBinding.niceVideoPlayer.pause();
                        String cnTitle = videoConfigEntity.getV_c_clues_cn();
                        String wTitle = videoConfigEntity.getV_c_clues_w();
                        // Confirming resumes playback through restart. Cancelling reports the
                        // position with type 0, which closes the screen.
                        GyxxVideoHintPop gyxxVideoHintPop = new GyxxVideoHintPop(RecommendVideoPlayerActivity.this, cnTitle, wTitle, new VideoGyxxPopBack());
                        CommonPopUtil.showGestureLimitCenterPop(RecommendVideoPlayerActivity.this, gyxxVideoHintPop);
                    }
                }
            }
        });
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelRecommendVideoPlayer;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommend_video_player;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, null);
    }

    @Override
    protected RecommendVideoPlayerViewModel createViewModel() {
        return new RecommendVideoPlayerViewModel(getApplication());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses on stop so playback does not continue while the screen is hidden.
        mDataBinding.niceVideoPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player held by the shared manager once this screen is gone.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // If the player manager handles the back press, the screen stays and nothing is reported.
        if (NiceVideoPlayerManager.instance().onBackPressed()) {
            return;
        }

        //学生（看视频视频记录观看）
        if (MyUtils.getUserType() == 1 || MyUtils.getUserType() == 3) {
            // The back press is consumed here. Exit happens only after the type 0 report reaches
            // watchVideoRecordTime.
            if (!videoPlayCompleteFlag) {
                //视频未播放完毕
                requestWatchVideoRecord(0);
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }


    private void requestWatchVideoRecord(int type) {
        // Milliseconds are truncated to whole seconds, for example 1999 ms becomes 1 s. A result
        // of 0 skips the network call and goes straight to watchVideoRecordTime.
        long currentPosition = mDataBinding.niceVideoPlayer.getCurrentPosition();
        int recordTime = (int) (currentPosition / 1000);
        if (recordTime == 0) {
            watchVideoRecordTime(type, recordTime);
            return;
        }
        mViewModel.requestViewRecordData(type, studyVideo.getBookid(), studyVideo.getChapterid(), studyVideo.getId(),studyVideo.getDuration(), studyVideo.getIntrgral(), recordTime, isOpen);
    }

    /**
     * Only type 0 sets the result, with the seconds under currentPosition, and finishes. Other
     * types change nothing on this screen.
     */
    @Override
    public void watchVideoRecordTime(int type, int timelength) {
        if (type == 0) {
            //暂停上报记录并退出
            Intent intent = new Intent();
            LogUtils.d("watchVideoRecordTime:" + timelength);
            intent.putExtra("currentPosition", timelength);
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    @Override
    public void error() {

    }

    /**
     * Callbacks from the hint popup: cancel is handled like a back press before completion, and
     * confirm resumes the paused video.
     */
    private class VideoGyxxPopBack implements GyxxPopBack {
        @Override
        public void onCancel() {
            if (MyUtils.getUserType() == 1 || MyUtils.getUserType() == 3) {
                //视频未播放完毕
                if (!videoPlayCompleteFlag) {
                    requestWatchVideoRecord(0);
                }
            }
        }

        @Override
        public void onConfirm() {
            mDataBinding.niceVideoPlayer.restart();
        }
    }

}
