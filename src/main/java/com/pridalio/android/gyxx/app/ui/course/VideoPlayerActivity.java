/*
 * Plays one course video and shows tabs for the course introduction and its chapter list below the
 * player. onCreate reads the course and the video config from the intent and asks the view model
 * for course detail; refreshUI then sets up the player for that detail's study video, builds the
 * tabs and may show a recommended-video popup once. For student users (user type 1 or 3), playback
 * is tracked: prompt popups pause the video at intervals, and leaving, switching videos or
 * finishing a video sends a watch record whose result comes back through watchVideoRecordTime.
 * videoPlayType chooses whether studyVideo or studyVideoListBean is the current video, and
 * videoPlayCompleteFlag controls seeking, prompts and record submission.
 */
package com.pridalio.android.gyxx.app.ui.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gk.lib.ad.constant.AdConstants;
import com.gk.lib.ad.core.AdBannerObserver;
import com.gk.lib.ad.zsly.core.FusionAdBannerObserver;
import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.CourseChapter;
import com.pridalio.android.gyxx.app.data.entity.CourseDetailEntity;
import com.pridalio.android.gyxx.app.data.entity.CourseLearnEntity;
import com.pridalio.android.gyxx.app.data.entity.StudyVideoEntity;
import com.pridalio.android.gyxx.app.data.entity.VideoConfigEntity;
import com.pridalio.android.gyxx.app.databinding.ActivityVideoPlayerBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.ui.course.adapter.PlayerFragmentPagerAdapter;
import com.pridalio.android.gyxx.app.ui.course.fragment.CourseIntroduceFragment;
import com.pridalio.android.gyxx.app.ui.course.fragment.CourseListFragment;
import com.pridalio.android.gyxx.app.utils.GlobalTools;
import com.pridalio.android.gyxx.app.utils.MyUtils;
import com.pridalio.vediolib.StatusBarUtil;
import com.pridalio.android.gyxx.app.widget.popup.GyxxPopBack;
import com.pridalio.android.gyxx.app.widget.popup.GyxxRecommendVideoPop;
import com.pridalio.android.gyxx.app.widget.popup.GyxxVideoHintPop;
import com.pridalio.android.gyxx.app.widget.popup.GyxxVideoPlayCompletedHintPop;
import com.pridalio.vediolib.NiceVideoPlayerManager;
import com.pridalio.vediolib.TxVideoPlayerController;
import com.pridalio.vediolib.callback.GyxxVideoCallBack;
import com.dorvarex.lib.sdk.widgets.CommonPopUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayerActivity extends BaseActivity<ActivityVideoPlayerBinding,VideoPlayerViewModel> implements VideoPlayerNavigator, CourseListFragment.VideoPlayerCallBack {

    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    private CourseIntroduceFragment introduceFragment;
    private CourseListFragment listFragment;
    private FragmentManager manager;
    private CourseDetailEntity courseDetail;
    /**
     * Recommended video from the course detail; it is also used to tag the length returned from
     * the recommended player in onActivityResult.
     */
    private StudyVideoEntity recommendVideo;
    /**
     * Keeps the recommended popup to one showing per activity instance, even when refreshUI runs
     * more than once.
     */
    private boolean hasRecommendVideoFlag = false;
    private StudyVideoEntity studyVideo;
    /**
     * studyVideoListBean is the list video now playing when videoPlayType is 1;
     * newStudyVideoListBean holds a newly tapped video while its switch record (type 1) is
     * pending, and is copied into studyVideoListBean when that record returns.
     */
    private CourseChapter.StudyVideoListBean studyVideoListBean,newStudyVideoListBean;
    private String bookid = "",chapterid = "",videoid = "";
    private long duration = 0;
    private String intrgral = "";
    private int videoPlayType = 0;//0.首次进入课程，播放视频   1.观看课程列表视频，播放视频
    //进入页面和切换视频时候，都会判断v_c_open，当v_c_open=0，视频无任何限制；当v_c_open=1，才需要判断v_c_drag=1自由拖动，2一直拖动
    private boolean videoPlayCompleteFlag = false;//当前视频是否已播放完成
    private CourseLearnEntity.CourseLearnBean learnEntity;
    private VideoConfigEntity videoConfigEntity;
    /**
     * Seconds between prompt popups, worked out in initVideoPlayer; the check on values above 0
     * keeps the default -1 from ever triggering a prompt.
     */
    private int videoShowPopNumber = -1;//提示弹窗间隔(秒)，默认-1
    private int maxNum = 0;//每个视频的提示分段数

    /**
     * The extra keys must match the ones onCreate reads back with getSerializableExtra.
     */
    public static void runActivity(Context context, CourseLearnEntity.CourseLearnBean courseContent,VideoConfigEntity videoConfigEntity) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("courseContent",courseContent);
        intent.putExtra("videoConfig",videoConfigEntity);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        //广告
        if (AdConstants.INSTANCE.getKEY_AD_BOTTOM_BAR_GYXX()){
            // The banner observer depends on the ad flag and the vendor code; any other vendor
            // code attaches no banner.
            if (AdConstants.INSTANCE.getAPP_AD_VENDOR().equals("1002")){
                getLifecycle().addObserver(new AdBannerObserver(this,"5239",mDataBinding.gyxxLayoutAdBottom));
            }else if (AdConstants.INSTANCE.getAPP_AD_VENDOR().equals("1003")){
                getLifecycle().addObserver(new FusionAdBannerObserver(this,"31037820",mDataBinding.gyxxLayoutAdBottom));
            }
        }

        learnEntity = (CourseLearnEntity.CourseLearnBean) getIntent().getSerializableExtra("courseContent");
        videoConfigEntity = (VideoConfigEntity) getIntent().getSerializableExtra("videoConfig");
        // maxNum is the divisor in initVideoPlayer, so 0 or a negative count is forced to 1.
        maxNum = videoConfigEntity.getV_c_max_num();
        if(maxNum <= 0){
            maxNum = 1;//防止特殊情况 0作为被除数
        }
        // The navigator has to be set before requestData so that refreshUI and the record
        // callbacks can reach this activity.
        mViewModel.setNavigator(this);
        manager = getSupportFragmentManager();

        // The introduction fragment is built from the intent data; the list fragment waits for
        // course detail in initViewPager.
        introduceFragment = CourseIntroduceFragment.newInstance(learnEntity);

        mViewModel.requestData(learnEntity.getId());
    }

    /**
     * Can run again on each refreshUI. The lists are cleared so tabs are not duplicated, and the
     * list fragment is created only once, keeping the courseDetail it first received.
     */
    private void initViewPager(String coursetitle) {
        if (fragmentList != null)
            fragmentList.clear();
        if (titles != null)
            titles.clear();
        if (listFragment == null){
            listFragment = CourseListFragment.newInstance(courseDetail);
            listFragment.setVideoPlayerCallBack(this);
        }
        fragmentList.add(introduceFragment);
        fragmentList.add(listFragment);
        titles.add(getResources().getString(R.string.course_introduce));
        titles.add(coursetitle);
        PlayerFragmentPagerAdapter adapter = new PlayerFragmentPagerAdapter(getSupportFragmentManager(),fragmentList,titles);
        mDataBinding.viewPager.setAdapter(adapter);
        mDataBinding.tabLayout.setupWithViewPager(mDataBinding.viewPager);
        mDataBinding.tabLayout.setTabsFromPagerAdapter(adapter);
        mDataBinding.tabLayout.setTabMode(1);
        mDataBinding.tabLayout.setTabTextColors(getResources().getColor(R.color.common_color_FF333333), getResources().getColor(R.color.common_color_FF1D976C));//tab文字默认颜色和选中颜色
        mDataBinding.tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.common_color_FF1D976C));//选栏条颜色
        mDataBinding.tabLayout.setSelectedTabIndicatorHeight(3);//指示条高度

        // The chapter list tab (index 1) is shown first.
        mDataBinding.viewPager.setCurrentItem(1);
        mDataBinding.viewPager.setOffscreenPageLimit(2);
        // Same rules as onBackPressed, except that the player is not given the chance to handle
        // the press first. For a student whose video is not complete, the record request (type 0)
        // finishes the activity once it returns.
        mDataBinding.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(MyUtils.getUserType() == 1 || MyUtils.getUserType() == 3){
                    //学生用户
                    if (videoPlayCompleteFlag){
                        //视频播放完了，直接返回
                        finish();
                    }else{
                        //视频播放没有完成，需要请求接口记录
                        requestWatchVideoRecord(0);
                    }
                }else{
                    finish();
                }
            }
        });
    }

    /**
     * duration is in seconds; the controller takes milliseconds, so 90 becomes 90000.
     */
    private void initVideoPlayer(String title,String videoContentUrl,String img,long duration) {
        mDataBinding.niceVideoPlayer.setPlayerType(111);
        mDataBinding.niceVideoPlayer.setUp(videoContentUrl, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        controller.setLenght(duration * 1000);
        if(MyUtils.getUserType() == 1 || MyUtils.getUserType() == 3){
            //学生用户
            if (videoPlayCompleteFlag){
                //视频播放完了，不再计算提示间隔
            }else{
                // Example: duration 1800 s and maxNum 3 give 600; with a minimum time of 5 minutes
                // (300 s) the interval stays 600. For duration 600 the share is 200, which is
                // raised to 300.
                videoShowPopNumber = (int)(duration / maxNum);
                videoShowPopNumber = Math.max(videoShowPopNumber, videoConfigEntity.getV_c_min_time() * 60);//间隔不小于配置的最小提示时间
                LogUtils.d("videoShowPopNumber:"+videoShowPopNumber);
            }
            // Only student users get the seek rule and the progress and state callbacks; other
            // users play without prompts or records.
            setVideoPlayerRecord(controller);
        }
        RequestOptions imageOptions = new RequestOptions();
        imageOptions.error(R.drawable.gyxx_icon_gty);
        imageOptions.placeholder(R.drawable.gyxx_icon_gty);
        imageOptions.centerCrop();
        // Cover image, with the same drawable used as placeholder and on load error.
        Glide.with(this)
                .load(img)
                .apply(imageOptions)
                .into(controller.imageView());
        mDataBinding.niceVideoPlayer.setController(controller);
    }

    /**
     * Seeking is allowed only for a completed video, and then not when v_c_open is 1 and v_c_drag
     * is 2.
     */
    private boolean getVideoNeedSeekToFlag(){
        //学习播放权限 1.自由点播 2.顺序点播
        if (videoPlayCompleteFlag){
            if (videoConfigEntity.getV_c_open() == 1 && videoConfigEntity.getV_c_drag() == 2){
                return false;//顺序点播
            }
            return true;//自由点播(包括v_c_open=0)
        }else{
            return false;//未播放完毕
        }
    }

    private void setVideoPlayerRecord(TxVideoPlayerController controller){
        controller.setNeedSeekToFlag(getVideoNeedSeekToFlag());
        // A new callback is created for each controller, so lastPopSecond starts again at -1 for
        // every video that is set up.
        controller.setGyxxVideoCallBack(new GyxxVideoCallBack(){
            private long lastPopSecond = -1;

            @Override
            public void onPlayStateListener(int playState) {
                switch (playState){
                    case 2:
                        //跳转到上次观看的位置
                        if (videoPlayType == 0){
                            //首次进入课程，播放视频
                            if (studyVideo.getViewTime() > 0){
                                // viewTime is in seconds and the controller takes milliseconds.
                                // Only positive values resume: 0 means no saved position, and a
                                // negative value marks a completed video.
                                controller.showGyxxChangePosition(studyVideo.getViewTime() * 1000);
                            }
                        }else if (videoPlayType == 1){
                            //观看课程列表视频，播放视频
                            if (studyVideoListBean.getViewTime() > 0){
                                controller.showGyxxChangePosition(studyVideoListBean.getViewTime() * 1000);
                            }
                        }
                        break;
                    case 7:
                        //播放完成
                        if(MyUtils.getUserType() == 1 || MyUtils.getUserType() == 3){
                            //学生用户
                            if (videoPlayCompleteFlag){
                                //视频已记录为播放完成
                            }else{
                                // Once playback completes, seeking is turned on for this
                                // controller and the flag stops any further prompts and records
                                // for this video.
                                controller.setNeedSeekToFlag(true);
                                videoPlayCompleteFlag = true;
                                // Type 2 makes watchVideoRecordTime mark the list entry with -1
                                // once the record returns.
                                requestWatchVideoRecord(2);//提交观看记录
                                GyxxVideoPlayCompletedHintPop popView = new GyxxVideoPlayCompletedHintPop(VideoPlayerActivity.this);
                                CommonPopUtil.showCommonBottomPop(VideoPlayerActivity.this,popView);
                            }
                        }
                        break;
                }
            }

            @Override
            public void updateProgressListener(long currentPosition,long totalTimeLength) {
                if (videoPlayCompleteFlag){
                    //视频播放完了，不再提示
                }else{
                    // Milliseconds to whole seconds, e.g. 600400 ms becomes 600, which matches an
                    // interval of 600.
                    long seconds = currentPosition / 1000;
                    LogUtils.d("position:"+currentPosition+"=="+"totalSeconds:"+seconds+"=="+"videoShowPopNumber:"+videoShowPopNumber);
                    // The seconds value must be at least one interval and an exact multiple, so
                    // prompts appear at 300 s, 600 s and so on, never at 0 s, once per such second.
                    if (videoShowPopNumber > 0 && seconds >= videoShowPopNumber && seconds % videoShowPopNumber == 0
                            && seconds != lastPopSecond) {
                        // Stored before the popup opens, so a further progress report within the
                        // same second cannot open a second popup.
                        lastPopSecond = seconds;
                        //弹框视频提示
                        mDataBinding.niceVideoPlayer.pause();
                        String v_c_clues_cn = videoConfigEntity.getV_c_clues_cn();
                        String v_c_clues_w = videoConfigEntity.getV_c_clues_w();
                        GyxxVideoHintPop videoHintDialog = new GyxxVideoHintPop(VideoPlayerActivity.this,v_c_clues_cn,v_c_clues_w,new VideoGyxxPopBack());
                        CommonPopUtil.showGestureLimitCenterPop(VideoPlayerActivity.this,videoHintDialog);
                    }
                }
            }
        });
    }

    @Override
    protected int getBindingVariable(){return BR.viewModelVideoPlayer;}
    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_player;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, null);
    }

    @Override
    protected VideoPlayerViewModel createViewModel() {
        return new VideoPlayerViewModel(getApplication());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses playback when the screen is no longer visible; the player itself is only released
        // in onDestroy.
        mDataBinding.niceVideoPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //Activity 执行 onDestroy() 后，释放当前的播放器。
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        //播放器已处理返回键（如退出全屏）时直接返回
        if (NiceVideoPlayerManager.instance().onBackPressed()){
            return;
        }else {
            if (MyUtils.getUserType() == 1 || MyUtils.getUserType() == 3){
                //学生用户
                if (videoPlayCompleteFlag){
                    //视频播放完了，直接返回
                    super.onBackPressed();
                }else {
                    // The activity finishes only after this record returns, through
                    // watchVideoRecordTime with type 0.
                    requestWatchVideoRecord(0);
                }
            }else{
                super.onBackPressed();
            }
        }
    }

    @Override
    public void refreshUI(CourseDetailEntity courseDetailBean) {
        if (courseDetailBean != null){
            courseDetail = courseDetailBean;
            studyVideo = courseDetailBean.getStudyVideo();
            recommendVideo = courseDetailBean.getRecommendVideo();
            if (studyVideo != null){
                videoPlayType = 0;
                // A viewTime of 0 or more means the video is not finished; a negative value means
                // it was already completed.
                if (studyVideo.getViewTime() >= 0){
                    videoPlayCompleteFlag = false;
                }else{
                    videoPlayCompleteFlag = true;
                }
                initVideoPlayer("",studyVideo.getGetVideoUrl(),studyVideo.getGetFrameImgUrl(),studyVideo.getDuration());
            }
            // Counts videos over all chapters for the list tab title, skipping chapters whose
            // video list is null or empty; two chapters with 3 and 4 videos give 7.
            int count = 0;
            List<CourseChapter> chapterList = courseDetailBean.getChapterList();
            if (!GlobalTools.listIsEmpty(chapterList)){
                for (CourseChapter chapterListBean : chapterList){
                    if (!GlobalTools.listIsEmpty(chapterListBean.getStudyVideoList())){
                        count += chapterListBean.getStudyVideoList().size();
                    }
                }
            }
            initViewPager(String.format(getResources().getString(R.string.course_list),String.valueOf(count)));

            if (recommendVideo != null && !hasRecommendVideoFlag){
                //显示推荐视频pop
                hasRecommendVideoFlag = true;
                CommonPopUtil.showGestureLimitCenterPop(this,new GyxxRecommendVideoPop(this, recommendVideo, new RecommendVideoGyxxPopBack()));
            }
        }
    }

    private class RecommendVideoGyxxPopBack implements GyxxPopBack {

        @Override
        public void onConfirm() {
            // Opens the recommended video's player. A watch length it returns under request code
            // 1001 is applied in onActivityResult.
            RecommendVideoPlayerActivity.runActivity(VideoPlayerActivity.this,recommendVideo,videoConfigEntity,learnEntity.getIsOpen());
        }
        @Override
        public void onCancel() {}
    }

    private class VideoGyxxPopBack implements GyxxPopBack {

        @Override
        public void onConfirm() {
            // Resumes after a prompt has paused playback.
            mDataBinding.niceVideoPlayer.restart();
        }
        @Override
        public void onCancel() {
            if(MyUtils.getUserType() == 1 || MyUtils.getUserType() == 3){
                //学生用户
                if (videoPlayCompleteFlag){
                    //视频播放完了，无需记录
                }else {
                    requestWatchVideoRecord(0);
                }
            }
        }
    }

    @Override
    public void callBack(CourseChapter.StudyVideoListBean studyVideoList) {
        if (studyVideoList != null){
            //视频学习记录
            mViewModel.watchVideoNewRecord(studyVideoList.getBookid(),studyVideoList.getId());
            //课程列表选中
            if(MyUtils.getUserType() == 1 || MyUtils.getUserType() == 3){
                //学生用户
                if (videoPlayCompleteFlag){
                    //视频播放完了，直接切换视频
                    studyVideoListBean = studyVideoList;
                    videoPlayType = 1;
                    if (studyVideoList.getViewTime() >= 0){
                        videoPlayCompleteFlag = false;
                    }else{
                        videoPlayCompleteFlag = true;
                    }
                    // The current player is released before a new one is set up for the new video.
                    NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                    initVideoPlayer("",studyVideoList.getGetVideoUrl(),studyVideoList.getGetFrameImgUrl(),studyVideoList.getDuration());
                }else {
                    //请求接口记录
                    newStudyVideoListBean = studyVideoList;
                    requestWatchVideoRecord(1);
                }
            }else{
                NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                initVideoPlayer("",studyVideoList.getGetVideoUrl(),studyVideoList.getGetFrameImgUrl(),studyVideoList.getDuration());
            }
        }
    }

    /**
     * Reads the player position and sends a record for the current video. recordType decides the
     * follow-up: 0 leaves, 1 switches to newStudyVideoListBean, 2 marks the video completed.
     */
    private void requestWatchVideoRecord(int recordType) {
        long currentPosition = mDataBinding.niceVideoPlayer.getCurrentPosition();
        // Milliseconds to seconds, e.g. 125400 becomes 125.
        long timeLength = currentPosition / 1000;
        //没有播放进度时不提交记录
        if (timeLength == 0){
            // With no whole second played, no request is sent, but the follow-up still runs
            // directly so leaving or switching works without a record.
            watchVideoRecordTime(recordType,timeLength);
        }else{
            if (videoPlayType == 0){
                //首次进入课程，播放视频
                mViewModel.requestViewRecordData(recordType,studyVideo.getBookid(),studyVideo.getChapterid(),studyVideo.getId(),studyVideo.getDuration(),studyVideo.getIntrgral(),timeLength,learnEntity.getIsOpen());
            }else if (videoPlayType == 1){
                //观看课程列表视频，播放视频
                mViewModel.requestViewRecordData(recordType,studyVideoListBean.getBookid(),studyVideoListBean.getChapterid(),studyVideoListBean.getId(),studyVideoListBean.getDuration(),studyVideoListBean.getIntrgral(),timeLength,learnEntity.getIsOpen());
            }
        }
    }

    /**
     * Runs when a record has been saved, or directly when there was nothing to send.
     */
    @Override
    public void watchVideoRecordTime(int recordType,long timeLength) {
        //接口提交成功，逻辑处理..
        if(recordType == 1){
            //点击课程列表直接进入新播放流程
            upDateWatchVideoRecord((int)timeLength);

            videoPlayType = 1;
            studyVideoListBean = newStudyVideoListBean;
            if (studyVideoListBean.getViewTime() >= 0){
                videoPlayCompleteFlag = false;
            }else{
                videoPlayCompleteFlag = true;
            }
            NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
            initVideoPlayer("",studyVideoListBean.getGetVideoUrl(),studyVideoListBean.getGetFrameImgUrl(),studyVideoListBean.getDuration());
        }else if(recordType == 2){
            //观看完毕
            upDateWatchVideoRecord(-1);//列表中标记为-1
        }else{
            // Type 0 (leaving) and any other value close the screen.
            finish();
        }
    }

    //更新列表观看记录
    private void upDateWatchVideoRecord(int timeLength) {
        // Skips list updates while the activity is finishing, for example after a type 0 record.
        if(isFinishing()){
            return;
        }
        // 0 is skipped so that an unplayed video does not overwrite its list entry.
        if (timeLength == 0){
            return;
        }
        if (videoPlayType == 0){
            //首次进入课程，播放视频
            listFragment.upDateWatchVideoRecord(studyVideo.getId(),timeLength);
        }else if (videoPlayType == 1){
            //观看课程列表视频，播放视频
            listFragment.upDateWatchVideoRecord(studyVideoListBean.getId(),timeLength);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 1001 updates the list, using the length the
        // recommended player returns under "currentPosition" (0 if absent).
        if(resultCode == RESULT_OK && requestCode == 1001){
            //推荐视频播放只更新记录的播放时长
            try{
                int timeLength = data.getIntExtra("currentPosition",0);
                listFragment.upDateWatchVideoRecord(recommendVideo.getId(),timeLength);
            }catch(Exception e){
                finish();
            }
        }
    }

    @Override
    public void error() {

    }
}
