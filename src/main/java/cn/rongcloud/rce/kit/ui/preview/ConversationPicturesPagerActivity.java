/*
 * Shows a swipeable full-screen viewer for the image and sight messages of one conversation,
 * starting at the message passed in the intent. Unless a subclass returns its own list from
 * onResolveData, it fills a 10000-slot list with nulls, puts the starting message at slot 5000 and
 * asks the IM client for up to six neighbouring media messages in each direction. Each answer
 * fills slots outward from the two cursors and passes the outermost filled slot to the pager. The
 * adapter is built only after both first answers arrive, and selecting a page at either filled
 * edge fetches another batch for that side. Long presses open an options dialog (save, forward, QR
 * recognition, cancel), and saving writes images to the gallery and copies sights as mp4 files.
 */
package cn.rongcloud.rce.kit.ui.preview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import cn.rongcloud.common.listener.LoadImgListener;
import cn.rongcloud.common.manager.GlideLoadInfo;
import cn.rongcloud.common.manager.GlideManager;
import cn.rongcloud.common.manager.ThreadManager;
import cn.rongcloud.common.util.FileUtil;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeImageManager;
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager;
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeResultManager;
import cn.rongcloud.rce.kit.ui.BaseNoActionbarActivity;
import cn.rongcloud.rce.kit.ui.preview.adapters.ImageViewPagerAdapter;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.kit.ui.util.Utils;
import cn.rongcloud.rce.lib.log.RceLog;

import com.bumptech.glide.request.transition.Transition;

import io.rong.common.FileUtils;
import io.rong.imkit.RongIM;
import io.rong.imkit.feature.destruct.DestructManager;
import io.rong.imkit.utils.KitStorageUtils;
import io.rong.imkit.utils.PermissionCheckUtil;
import io.rong.imkit.widget.dialog.OptionsPopupDialog;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongCommonDefine;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.SightMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 会话内图片预览页面
 */

public class ConversationPicturesPagerActivity extends BaseNoActionbarActivity {

    private static final String TAG = "ConversationPicturesPagerActivity";
    /**
     * Public and static, so it outlives any one instance; this class only resets it to false, in
     * onDestroy.
     */
    public static boolean isOOM = false;
    /**
     * Intent extra key; when its value equals ConversationPicturesPreviewActivity's simple name,
     * setViewVisibility hides the more button.
     */
    public static final String START_FROM = "startFrom";

    /**
     * Size of each history request; an answer with fewer messages than this marks that side as
     * ended.
     */
    private static final int GET_MESSAGE_COUNT = 6;
    /**
     * Slot count of mData on the history path; every slot starts as null so setLeftDate and
     * setRightDate can write by index in both directions.
     */
    private static final int INIT_CAPACITY = 10000;
    private static final int INIT_START_POSITION = 5000;

    /**
     * The starting message is written at 5000 by setLeftDate, which moves the left cursor to 4999,
     * while the right cursor starts at 5001; the filled range is then always left_cursor + 1 to
     * right_cursor - 1.
     */
    private static final int INIT_START_POSITION_LEFT = 5000;
    private static final int INIT_START_POSITION_RIGHT = 5001;

    private ControlDragViewPager mViewPager;

    /**
     * Next free slot for older messages; moves down by one per stored message. Example: after the
     * starting message and a full batch of 6, it is 4993 and the outermost loaded message sits at
     * 4994.
     */
    private int left_cursor = INIT_START_POSITION_LEFT;
    /**
     * Next free slot for newer messages; moves up by one per stored message.
     */
    private int right_cursor = INIT_START_POSITION_RIGHT;

    /**
     * Indexed directly by pager position; holds nulls outside the loaded range on the history
     * path, and is replaced by the subclass list on the custom path.
     */
    private ArrayList<Message> mData = new ArrayList<>(INIT_CAPACITY);
    /**
     * Type filter for history requests, limited to image and sight messages.
     */
    private ArrayList<String> mObjectNames;
    /**
     * Anchor of the first two history requests; also decides the encrypted check on page changes
     * and the destruct check after loading.
     */
    private Message mCurrentMessage;
    private ImageViewPagerAdapter mAdapter;
    /**
     * 5000 on the history path; stays at its default 0 on the custom path.
     */
    private int mStartPosition;
    private TextView mRcePhotoCountDown;

    /**
     * Set once a left answer is empty or shorter than GET_MESSAGE_COUNT; stops further left
     * fetches from onPageSelected.
     */
    private boolean isLeftEnd;
    private boolean isLeftLoading;
    private boolean isRightEnd;
    private boolean isRightLoading;
    /**
     * Each initial history request counts this down when it answers, with messages or an error, so
     * the adapter is created once both have returned.
     */
    private int mTaskCount = 2; //加载消息时需要两个任务（前一个与后一个）返回之后再进行初始化适配器
    /**
     * True when a subclass supplied the list; setCurrentItem then uses positions without the 5000
     * offset.
     */
    private boolean isCustom;
    /**
     * Previous and current pages, kept so a sight can be stopped when the user swipes off it.
     */
    private int mLastPosition;
    private int mCurrentPosition;

    private ImageButton mDownLoad;
    private ImageButton mMore;

    /**
     * Request code for the forward screen, and also the result code set when the player close
     * button is tapped.
     */
    private static final int FORWARD_REQUEST = 0;
    /**
     * Only request code that onActivityResult reacts to.
     */
    private static final int JOIN_GROUP_SUCCESS = 1;
    private Button mShowOriginalButton;
    private String mStartFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RceLog.i(TAG, "onCreate()");
        setContentView(R.layout.rce_photo_viewpager_preview);
        // Order matters: parameters and views must exist before listeners attach and before
        // initData starts requests that use mObjectNames and mCurrentMessage.
        initParams();
        initView();
        initListener();
        initData();
        setViewVisibility();
    }

    private void initParams(){
        // The two names match ImageMessage and SightMessage, so history requests return only pages
        // this viewer can show.
        mObjectNames = new ArrayList<>();
        mObjectNames.add("RC:ImgMsg");
        mObjectNames.add("RC:SightMsg");
        mCurrentMessage = getIntent().getParcelableExtra(Const.MESSAGE);
        mStartFrom = getIntent().getStringExtra(START_FROM);
    }

    private void initView(){
        mViewPager = findViewById(R.id.viewpager);
        mDownLoad = findViewById(R.id.download);
        mMore = findViewById(R.id.more);
        mShowOriginalButton = findViewById(R.id.show_original);
        mRcePhotoCountDown = findViewById(R.id.rce_photo_count_down);
    }

    private void initListener(){
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Returning before the positions are recorded means swipes in encrypted
                // conversations trigger no edge fetch, no sight stop and no button changes.
                if(mCurrentMessage.getConversationType() == Conversation.ConversationType.ENCRYPTED ){
                    //加密会话消息不进行更新
                    return;
                }
                mLastPosition = mCurrentPosition;
                mCurrentPosition = position;

                // The previous slot can still be null on the history path; returning here also
                // skips the edge fetch for this selection.
                Message message = mData.get(mLastPosition);
                if (message == null) return;
                MessageContent lastMessageContent = message.getContent();
                // Only an adjacent move (e.g. 5000 to 5001) stops the previous sight; larger jumps
                // leave it to the adapter.
                if (lastMessageContent instanceof SightMessage && mAdapter != null && Math.abs(mLastPosition - mCurrentPosition) == 1){
                    mAdapter.stopPlay(mLastPosition);
                }

                // Landing on the outermost older slot fetches the next batch anchored at that
                // message's sent time. Example: with left_cursor 4993, selecting page 4994
                // requests messages around the one stored in 4994.
                if (position == left_cursor + 1 && !isLeftEnd) {
                    getLeftMessages(mData.get(left_cursor + 1), mObjectNames);
                }

                // Mirror of the left case: landing on right_cursor - 1 fetches the next newer
                // batch.
                if (position == right_cursor - 1 && !isRightEnd) {
                    getRightMessages(mData.get(right_cursor - 1), mObjectNames);
                }

                Message currentPageMessage = mData.get(mCurrentPosition);
                if (currentPageMessage == null) return;
                MessageContent messageContent = currentPageMessage.getContent();
                // A burn-after-reading message locks swiping and hides every action button while
                // it is shown.
                if (messageContent.isDestruct()){
                    mViewPager.setScrollEnabled(false);
                    mDownLoad.setVisibility(View.GONE);
                    mMore.setVisibility(View.GONE);
                    mShowOriginalButton.setVisibility(View.GONE);
                }else {
                    mViewPager.setScrollEnabled(true);
                    // Sights hide download and show-original; the more button keeps its earlier
                    // state.
                    if (messageContent instanceof SightMessage){
                        mDownLoad.setVisibility(View.GONE);
                        mShowOriginalButton.setVisibility(View.GONE);
                    }else if (messageContent instanceof ImageMessage){
                        // 显示缩略图时才显示原图按钮
                        if (Utils.isShowImageThumb(currentPageMessage)){
                            mShowOriginalButton.setVisibility(View.VISIBLE);
                        }else {
                            mShowOriginalButton.setVisibility(View.GONE);
                        }
                        mDownLoad.setVisibility(View.VISIBLE);
                        // Restores the more button, which the loader listener may have hidden
                        // during loading.
                        setViewVisibility();
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // 下载图片
        mDownLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pager position indexes mData directly on both paths, so no offset is
                // applied.
                int data_position = mViewPager.getCurrentItem();
                Message downloadMessage = mData.get(data_position);
                downloadImage(downloadMessage);
            }
        });

        // 更多功能
        mMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConversationPicturesPagerActivity.this, ConversationPicturesPreviewActivity.class);
                intent.putExtra(Const.MESSAGE,mData.get(mViewPager.getCurrentItem()));
                startActivity(intent);
            }
        });

        // 查看原图
        mShowOriginalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = mViewPager.getCurrentItem();
                // Loads the full image into the current page's holder, then hides the button so
                // the load is not repeated.
                ImageViewPagerAdapter.ViewHolder viewHolder = mAdapter.getViewHolder(position);
                mAdapter.divideLoadImage(viewHolder, position, true);
                mShowOriginalButton.setVisibility(View.GONE);
            }
        });

    }

    private void initData(){
        ArrayList<Message> data = onResolveData();
        // A null or empty subclass list selects the history path.
        if (data == null || data.size() == 0){
            // Without a message in the intent no request is made and no adapter is ever created.
            if (mCurrentMessage == null) return;
            for (int i  = 0; i < INIT_CAPACITY; i++){
                mData.add(null);
            }

            mStartPosition = INIT_START_POSITION_LEFT;
            // Stores the starting message at slot 5000 before both requests, so the first left and
            // right batches both anchor at its sent time.
            setLeftDate(mCurrentMessage);
            getLeftMessages(mCurrentMessage, mObjectNames);
            getRightMessages(mCurrentMessage, mObjectNames);
        }else{
            // Custom path: no history requests, so the adapter is built at once at position 0 and
            // the task countdown is never used.
            mData = data;
            isCustom = true;
            initAdapter(data,0);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void setViewVisibility(){
        // The more button is hidden only when this viewer was opened from
        // ConversationPicturesPreviewActivity, which the more button itself opens.
        if (!TextUtils.isEmpty(mStartFrom) && mStartFrom.equals(ConversationPicturesPreviewActivity.class.getSimpleName())){
            mMore.setVisibility(View.GONE);
        }else{
            mMore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 正常情况下需要加上初始位置
     * 特殊情况下不需要加初始位置
     */
    protected void setCurrentItem(int position){
        // Example: on the history path setCurrentItem(2) selects page 5002; in custom mode it
        // selects page 2.
        if (isCustom){
            mViewPager.setCurrentItem(position);
        } else {
            mViewPager.setCurrentItem(mStartPosition + position);
        }
    }

    /**
     * Subclass hook; returning a non-empty list switches the activity to custom mode.
     */
    protected ArrayList<Message> onResolveData(){
        return null;
    }

    private void setLeftDate(Message message) {
        // Each message in list order takes the current left slot, then the cursor moves one slot
        // further back.
        mData.set(left_cursor, message);
        left_cursor--;
    }

    private void setRightDate(Message message) {
        // Each message in list order takes the current right slot, then the cursor moves one slot
        // further forward.
        mData.set(right_cursor, message);
        right_cursor++;
    }

    private void getLeftMessages(final Message message, final ArrayList<String> objectName) {
        // Only one left request can be in flight at a time. The flag is cleared when a non-empty
        // batch arrives or the request fails.
        if (!isLeftLoading && objectName != null && objectName.size() != 0) {
            isLeftLoading = true;
            // Asks for up to GET_MESSAGE_COUNT image or sight messages in the FRONT direction from
            // the anchor's sent time, in the same conversation.
            RongIMClient.getInstance()
                    .getHistoryMessages(message.getConversationType(), message.getTargetId(), objectName,
                            message.getSentTime(), GET_MESSAGE_COUNT, RongCommonDefine.GetMessageDirection.FRONT, new RongIMClient.ResultCallback<List<Message>>() {
                                @Override
                                public void onSuccess(List<Message> messages) {
                                    upDateLeftRefresh(messages);
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    RceLog.e(TAG, "LeftRefresh ErrorCode: " + errorCode);
                                    // A reply arriving after onDestroy finds the pager released
                                    // and is dropped.
                                    if (mViewPager == null) return;
                                    isLeftLoading = false;
                                    // A failure still reports the current left edge and counts
                                    // down, so the adapter is built even when the first request
                                    // fails.
                                    mViewPager.setRealLeftPosition(left_cursor + 1, INIT_START_POSITION);
                                    countDownTask();
                                }
                            });
        }
    }

    private void getRightMessages(final Message message, final ArrayList<String> objectName) {
        // Same guard as the left side: one right request at a time, and only with a non-empty type
        // filter.
        if (!isRightLoading && objectName != null && objectName.size() != 0) {
            isRightLoading = true;
            RongIMClient.getInstance()
                    .getHistoryMessages(message.getConversationType(), message.getTargetId(), objectName,
                            message.getSentTime(), GET_MESSAGE_COUNT, RongCommonDefine.GetMessageDirection.BEHIND, new RongIMClient.ResultCallback<List<Message>>() {
                                @Override
                                public void onSuccess(List<Message> messages) {
                                    upDateRightRefresh(messages);
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    RceLog.e(TAG, "RightRefresh ErrorCode: " + errorCode);
                                    if (mViewPager == null) return;
                                    isRightLoading = false;
                                    // As on the left side, failure still reports the edge and
                                    // counts down so the adapter can be built.
                                    mViewPager.setRealRightPosition(right_cursor - 1, INIT_START_POSITION);
                                    countDownTask();
                                }
                            });
        }
    }

    private void upDateLeftRefresh(List<Message> messages) {
        // The viewer was closed before the answer came: onDestroy has released the pager.
        if (mViewPager == null) return;
        // An empty answer ends the left side; isLeftLoading stays set, and isLeftEnd already stops
        // further left fetches.
        if (messages == null || messages.size() == 0) {
            isLeftEnd = true;
            mViewPager.setRealLeftPosition(left_cursor + 1, INIT_START_POSITION);
            countDownTask();
            return;
        }
        for (Message message : messages) {
            setLeftDate(message);
        }
        // A short batch also ends the side. Example: 4 messages when 6 were requested means
        // nothing older remains.
        if (messages.size() < GET_MESSAGE_COUNT) {
            isLeftEnd = true;
        }
        // left_cursor + 1 is the oldest filled slot, passed with the start position so the pager
        // knows how far left it may scroll.
        mViewPager.setRealLeftPosition(left_cursor + 1, INIT_START_POSITION);
        // Called on every answer, but only the first two have an effect because the count stops at
        // zero.
        countDownTask();

        // Cleared only after the slots and edge are updated, so a selection in between cannot
        // start an overlapping left request.
        isLeftLoading = false;

    }

    private void upDateRightRefresh(List<Message> messages) {
        // The viewer was closed before the answer came: onDestroy has released the pager.
        if (mViewPager == null) return;
        // An empty answer ends the right side and still reports the edge and counts down.
        if (messages == null || messages.size() == 0) {
            isRightEnd = true;
            mViewPager.setRealRightPosition(right_cursor - 1, INIT_START_POSITION);
            countDownTask();
            return;
        }
        for (Message message : messages) {
            setRightDate(message);
        }

        // A batch shorter than GET_MESSAGE_COUNT means no newer messages remain.
        if (messages.size() < GET_MESSAGE_COUNT) {
            isRightEnd = true;
        }

        // right_cursor - 1 is the newest filled slot and marks how far right the pager may scroll.
        mViewPager.setRealRightPosition(right_cursor - 1, INIT_START_POSITION);
        countDownTask();

        isRightLoading = false;
    }

    private void countDownTask() {
        // Builds the adapter exactly once. Example: the left answer takes the count from 2 to 1,
        // the right answer from 1 to 0 and triggers initAdapter; later answers find 0 and do
        // nothing.
        if (mTaskCount > 0){
            mTaskCount--;
            if (mTaskCount == 0){
                initAdapter(mData, mStartPosition);
            }
        }
    }

    private void initAdapter(final ArrayList<Message> mData, int startPosition) {

        // The parameter shadows the field; on the history path both refer to the same list.
        mAdapter = new ImageViewPagerAdapter(this, mData, startPosition);
        mAdapter.setCurrentMessage(mCurrentMessage);
        mAdapter.setPagerItemClickListener(new ViewPagerOnItemClickedListener());
        mViewPager.setAdapter(mAdapter);
        // Setting both positions to the start gives the first onPageSelected a valid previous page
        // to read.
        mLastPosition = mCurrentPosition = mStartPosition;
        // Jumps without animation so no intermediate pages are selected on the way to the start.
        mViewPager.setCurrentItem(mStartPosition, false);

        // While a page loads, fails or is cancelled, download and more stay hidden so they cannot
        // act on an image that is not shown.
        mAdapter.setImageLoaderListener(new ImageViewPagerAdapter.OnImageLoaderListener() {
            @Override
            public void onLoadingStarted() {
                mDownLoad.setVisibility(View.GONE);
                mMore.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingFailed() {
                mDownLoad.setVisibility(View.GONE);
                mMore.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete() {
                // Checks the starting message, not the current page; if it is burn-after-reading,
                // its destruct countdown starts once the image is loaded.
                if (mCurrentMessage.getContent().isDestruct()) {
                    DestructManager.getInstance().startDestruct(mCurrentMessage);
                    mDownLoad.setVisibility(View.GONE);
                    mMore.setVisibility(View.GONE);
                } else {
                    mDownLoad.setVisibility(View.VISIBLE);
                    setViewVisibility();
                }
            }

            @Override
            public void onLoadingCancelled() {
                mDownLoad.setVisibility(View.GONE);
                mMore.setVisibility(View.GONE);
            }
        });

        mAdapter.setOnDestructListener(new ImageViewPagerAdapter.OnDestructListener() {
            @Override
            public void onTick(long millisUntilFinished, String messageId) {
                mRcePhotoCountDown.setVisibility(View.VISIBLE);
                // Negative remaining values are shown as 0; the activity closes only when exactly
                // 0 is reported, and not twice while already finishing.
                mRcePhotoCountDown.setText(String.valueOf(Math.max(millisUntilFinished, 0)));
                if (millisUntilFinished == 0) {
                    if (!isFinishing()) {
                        ConversationPicturesPagerActivity.this.finish();
                    }
                }
            }

            @Override
            public void onStop(String messageId) {

            }
        });
    }

    /**
     * Receives taps from the adapter's pages: the player close button or a tap closes the viewer,
     * a long press opens the options dialog.
     */
    private class ViewPagerOnItemClickedListener implements ImageViewPagerAdapter.OnViewPagerChangedListener {

        @Override
        public void onPlayerCloseClicked() {
            // FORWARD_REQUEST is 0, the same value as RESULT_CANCELED.
            setResult(FORWARD_REQUEST);
            finish();
        }

        @Override
        public void onItemClick(View view) {
            finish();
        }

        @Override
        public void onItemLongClick(View view, int position) {
            ConversationPicturesPagerActivity.this.mediaLongClick(position);
        }
    }

    /**
     * Images go through QR detection first so the dialog can offer recognition; sights open the
     * dialog directly without it.
     */
    private void mediaLongClick(int position){
        final Message message = mData.get(position);
        final MessageContent content = message.getContent();
        if (content instanceof ImageMessage) {//图片
            ImageMessage imageMessage = (ImageMessage) content;
            ConversationPicturesPagerActivity.this.doImgMessageLong(message, imageMessage);
        }else {
            refreshDialog(message, null);
        }
    }

    private void doImgMessageLong(final Message message, ImageMessage imageMessage) {
        String[] strings = imageMessage.getThumUri().toString().split("file://");
        // A quick analysis runs first; on success the decoded text is passed to the dialog.
        QRCodeImageManager.discernImage(strings[1], new QRCodeManager.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                refreshDialog(message, result);
            }

            @Override
            public void onAnalyzeFailed() {
                // When the first analysis fails, a full scan runs on a new thread. refreshDialog
                // then shows the dialog on the main thread, and the scan thread ends.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The full scan runs on the new thread so decoding does not block the UI.
                        final com.google.zxing.Result result = QRCodeImageManager.scanningImage(strings[1]);
                        // 对话框在主线程弹出
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An empty or null scan result opens the dialog without the
                                // recognition option.
                                if (result != null && !TextUtils.isEmpty(result.toString())){
                                    refreshDialog(message, result.toString());
                                }else {
                                    refreshDialog(message, null);
                                }
                            }
                        });
                    }
                }).start();
            }
        });
    }

    private void refreshDialog(final Message message, final String resultString) {
        // Burn-after-reading messages get no options dialog.
        if (message.getContent() != null && message.getContent().isDestruct()) return;
        final String itemSavePicture = ConversationPicturesPagerActivity.this.getString(R.string.rce_save_picture);
        final String itemTransferPicture = ConversationPicturesPagerActivity.this.getString(R.string.rce_transfer_picture);
        String itemDistinguishPicture = ConversationPicturesPagerActivity.this.getString(R.string.rce_distinguish_picture);
        String itemCancel = ConversationPicturesPagerActivity.this.getString(R.string.rce_cancel);

        // Items are added in a varying set (forward and recognition are optional), so clicks are
        // matched by text rather than index.
        final List<String> optionItems = new ArrayList<>();
        optionItems.add(itemSavePicture);

        // Forwarding is offered only for messages whose send did not fail and was not cancelled.
        if (message.getSentStatus() != Message.SentStatus.FAILED && message.getSentStatus() != Message.SentStatus.CANCELED) {
            optionItems.add(itemTransferPicture);
        }

        if (!TextUtils.isEmpty(resultString)){
            optionItems.add(itemDistinguishPicture);
        }

        optionItems.add(itemCancel);

        final OptionsPopupDialog dialog = OptionsPopupDialog.newInstance(this, optionItems.toArray(new String[optionItems.size()]));
        dialog.setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                // Ignores indexes outside the built list.
                if (which < 0 || which >= optionItems.size()) {
                    return;
                }

                String item = optionItems.get(which);
                // Save picks the sight copy or the image download according to the message content
                // type.
                if (item.equals(itemSavePicture)) {
                    if (message.getContent() != null) {
                        if(message.getContent() instanceof SightMessage){
                            ConversationPicturesPagerActivity.this.saveSight(message);
                        } else {
                            ConversationPicturesPagerActivity.this.downloadImage(message);
                        }
                    }
                } else if (item.equals(itemTransferPicture)) {
                    ConversationPicturesPagerActivity.this.startForWardActivity(message);
                } else if (item.equals(itemDistinguishPicture)) {
                    // QR handling is refused with a toast when the network is unavailable.
                    if (!Utils.isNetWorkAvailable(ConversationPicturesPagerActivity.this)){
                        Utils.showToastCenter(ConversationPicturesPagerActivity.this
                                ,ConversationPicturesPagerActivity.this.getString(R.string.rce_tips_net_work_error));
                    }else {
                        QRCodeResultManager.handleQrCode(ConversationPicturesPagerActivity.this,resultString,true);
                    }
                } else if (item.equals(itemCancel)) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
        // 弹出框
        if (!isActivityDestroy(this)){
            // The QR scan can answer after the page has closed, so the dialog is shown only while
            // the activity is alive.
            dialog.show();
        }
    }

    /**
     * 判断activity是否存在
     * @param activity
     * @return
     */
    private boolean isActivityDestroy(Activity activity){
       // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices rely on
       // isFinishing alone.
       return activity == null || activity.isFinishing() || (android.os.Build.VERSION.SDK_INT >=
                Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }

    // 转发
    private void startForWardActivity(Message message) {
        // Sends a one-message list to whichever component in this app handles the forward action,
        // waiting for a result under FORWARD_REQUEST.
        ArrayList<Message> messageList = new ArrayList<>();
        messageList.add(message);
        Intent intent = new Intent();
        intent.setPackage(getPackageName());
        intent.setAction("cn.rongcloud.action.Forward");
        intent.putParcelableArrayListExtra("message_list", messageList);
        intent.putExtra("single_transmit", false);
        startActivityForResult(intent, FORWARD_REQUEST);
    }

    @Override
    protected void onPause() {
        if (mAdapter != null) {
            // The adapter pauses the current page before the activity itself pauses.
            mAdapter.onPause(mViewPager.getCurrentItem());
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdapter != null) {
            // Resumes the current page after super.onResume, mirroring onPause.
            mAdapter.onResume(mViewPager.getCurrentItem());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes the viewer when a request made with JOIN_GROUP_SUCCESS returns RESULT_OK or 7;
        // other requests, including forwarding, are ignored here.
        if ((resultCode == RESULT_OK || resultCode == 7) && requestCode == JOIN_GROUP_SUCCESS) {
            finish();
        }
    }

    private void saveSight(final Message message) {
        // When requestPermissions returns false, the save stops here.
        if(!PermissionCheckUtil.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})){
            return;
        }
        SightMessage content = (SightMessage) message.getContent();
        // A sight already on disk is copied at once; otherwise a spinner dialog covers the
        // download and is dismissed on success, error or cancel.
        if (Utils.isSightDownloaded(content)) {
            copySightFile(content);
        } else {
            ProgressBar progressBar = new ProgressBar(this);
            progressBar.setBackgroundColor(Color.TRANSPARENT);
            final Dialog dialog = new Dialog(this, R.style.RcDialog);
            dialog.setContentView(progressBar);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            RongIM.getInstance().downloadMediaMessage(message, new IRongCallback.IDownloadMediaMessageCallback() {
                @Override
                public void onSuccess(Message message) {
                    SightMessage sightMessage = (SightMessage) message.getContent();
                    copySightFile(sightMessage);
                    dialog.dismiss();
                }

                @Override
                public void onProgress(Message message, int i) {

                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    dialog.dismiss();
                }

                @Override
                public void onCanceled(Message message) {
                    dialog.dismiss();
                }
            });
        }
    }

    private void copySightFile(SightMessage sightMessage) {
        String path = sightMessage.getLocalPath().toString();
        if (path.startsWith("file://")) {
            path = path.substring(7);
        }
        File sightFile = new File(path);
        String folderPath = KitStorageUtils.getImageSavePath(this);
        // A millisecond timestamp gives repeated saves of the same sight distinct file names.
        String fileName = System.currentTimeMillis() + ".mp4";
        File destFile = FileUtils.copyFile(sightFile, folderPath + File.separator, fileName);
        if (destFile != null && destFile.exists()) {
            // Only a successful copy is passed to the media scanner so it shows in the gallery.
            MediaScannerConnection.scanFile(this, new String[]{folderPath + File.separator + fileName}, null, null);
        }
        Toast.makeText(this, getString(R.string.rce_save_success), Toast.LENGTH_LONG).show();
    }

    private void downloadImage(final Message message) {
        // Same permission gate as saveSight; only image messages continue past the next check.
        if(!PermissionCheckUtil.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})){
            return;
        }

        if (!(message.getContent() instanceof ImageMessage))
            return;

        final ImageMessage content = (ImageMessage) message.getContent();
        // The local file is preferred; the remote URI is used only when no local one exists.
        Uri url = content.getLocalUri() == null ? content.getRemoteUri() : content.getLocalUri();
        if (url == null || TextUtils.isEmpty(url.toString())) {
            Toast.makeText(this, getString(R.string.rc_src_file_not_found), Toast.LENGTH_SHORT).show();
            return;
        }

        ProgressBar progressBar = new ProgressBar(this);
        progressBar.setBackgroundColor(Color.TRANSPARENT);
        final Dialog dialog = new Dialog(this, R.style.RcDialog);
        dialog.setContentView(progressBar);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        GlideManager.getInstance().loadImgBase(new GlideLoadInfo(url.toString()), null, 0, 0, new LoadImgListener() {
            @Override
            public void onLoadStarted() {

            }
            @Override
            public void onCompleted(final Bitmap resource, Transition<? super Bitmap> transition) {
                // The bitmap is first written to a conversation_img folder in the disk cache,
                // named by the message UId, then saved to the gallery.
                final String saveDir = cn.rongcloud.rce.kit.ui.util.FileUtils.getDiskCacheDir(ConversationPicturesPagerActivity.this) + File.separator + "conversation_img/";
                final String imageName = message.getUId();
                File file = new File(saveDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // Writing the file runs on a worker thread; the gallery save then returns to the
                // UI thread, where the callback dismisses the spinner.
                ThreadManager.getInstance().runOnWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        // 在工作线程将Bitmap转换成file 避免阻塞UI线程
                        final File imgFile = FileUtils.convertBitmap2File(resource, saveDir, imageName);
                        ThreadManager.getInstance().runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                // 保存刚才生成的file到相册
                                FileUtil.saveImageToGallery(ConversationPicturesPagerActivity.this, imgFile, new FileUtil.SaveImageCallBack() {
                                    @Override
                                    public void onSuccess() {
                                        Toast.makeText(ConversationPicturesPagerActivity.this
                                                , ConversationPicturesPagerActivity.this.getString(R.string.rce_save_picture_at)
                                                , Toast.LENGTH_LONG).show();
                                        dialog.dismiss();
                                    }
                                    @Override
                                    public void onError(Exception e) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        });
                    }
                });
            }
            @Override
            public void onFailed(Drawable errorDrawable) {
                dialog.dismiss();
                // The toast is posted to the main looper so it shows correctly whichever thread
                // reports the failure.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ConversationPicturesPagerActivity.this, getString(R.string.rc_src_file_not_found), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels any sight download on the current page when the viewer leaves the screen.
        int currentPosition = mViewPager.getCurrentItem();
        Message msg = mData.get(currentPosition);
        if (msg != null) {
            MessageContent content = msg.getContent();
            if(content != null && content instanceof SightMessage) {
                RongIM.getInstance().cancelDownloadMediaMessage(msg, null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isOOM = false;
        // Releasing the pager makes history answers that arrive after destruction return early in
        // their null checks.
        mViewPager = null;
        mAdapter = null;
    }
}
