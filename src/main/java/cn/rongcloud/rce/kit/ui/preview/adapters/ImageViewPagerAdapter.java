/*
 * Shows a swipeable full-screen preview of image and short-video (SightMessage) messages, and runs
 * the burn-after-reading flow for destruct messages the user has received. Each page is inflated
 * into one of four reusable ViewHolder slots picked by position modulo four. The holder's views
 * are then filled by divideLoadImage. Images load through GlideManager and videos are downloaded,
 * then played by EasyVideoPlayer. When the content of the current page is shown,
 * sendDestructingMsg stamps the read time, queues a destruction command and starts the countdown.
 * Countdown ticks go to the OnDestructListener, and load states go to the OnImageLoaderListener.
 */
package cn.rongcloud.rce.kit.ui.preview.adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.rongcloud.common.listener.LoadImgListener;
import cn.rongcloud.common.manager.GlideLoadInfo;
import cn.rongcloud.common.manager.GlideManager;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.preview.CircleProgressView;
import cn.rongcloud.rce.kit.ui.util.Utils;
import cn.rongcloud.rce.lib.model.Event;

import com.bumptech.glide.request.transition.Transition;

import io.rong.imkit.RongIM;
import io.rong.imkit.feature.destruct.DestructManager;
import io.rong.imkit.picture.widget.longimage.SubsamplingScaleImageView;
import io.rong.imkit.utils.PermissionCheckUtil;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.destruct.MessageBufferPool;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.DestructionCmdMessage;
import io.rong.message.ImageMessage;
import io.rong.message.SightMessage;
import io.rong.sight.player.EasyVideoCallback;
import io.rong.sight.player.EasyVideoPlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the pager adapter, the click and long-click handler for every page view, and the
 * callback of every page's video player. Handlers find their page through the integer position
 * stored as each view's tag.
 */
public class ImageViewPagerAdapter extends PagerAdapter implements View.OnClickListener, EasyVideoCallback, View.OnLongClickListener {

    private static final String TAG = "ImageViewPagerAdapter";
    private Context context;
    private ArrayList<Message> data;
    private OnViewPagerChangedListener mListener;
    /**
     * Four slots are shared by all positions, so positions four apart, such as 1, 5 and 9, reuse
     * the same holder. Binding one of them overwrites the views of the others.
     */
    private ViewHolder[] cache = new ViewHolder[4];
    private OnImageLoaderListener onImageLoaderListener;
    private OnDestructListener onDestructListener;
    private Message currentMessage;
    /**
     * Page whose short video starts on its own the first time it is bound. It is reset to -1 once
     * used, so it plays at most once.
     */
    private int mStartPosition;
    /**
     * Starts at the opening page. It is compared in the load and download callbacks so that only
     * the visible page sends the destruction command.
     */
    private int mCurrentPosition;

    public ImageViewPagerAdapter(Context context, ArrayList<Message> data, int startPosition) {
        this.context = context;
        this.data = data;
        mStartPosition = startPosition;
        mCurrentPosition = startPosition;
        for (int i = 0; i < 4; i++) {
            cache[i] = new ViewHolder();
        }
    }

    public void setOnDestructListener(OnDestructListener onDestructListener) {
        this.onDestructListener = onDestructListener;
    }

    public void setImageLoaderListener(OnImageLoaderListener onImageLoaderListener) {
        this.onImageLoaderListener = onImageLoaderListener;
    }

    public void setData(ArrayList<Message> data) {
        this.data = data;
    }

    public void setCurrentMessage(Message message) {
        this.currentMessage = message;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewPager pager = (ViewPager) container;
        // Pages 0 and 1 are only torn down when the current item is 2 or 3 in turn. In every other
        // case their views stay attached to the pager.
        if (position == 0 && pager.getCurrentItem() != 2) {
            return;
        }
        if (position == 1 && pager.getCurrentItem() != 3) {
            return;
        }


        ViewHolder viewHolder = getViewHolder(position);

        if (viewHolder.easyVideoPlayer != null) {
            // The player is released and nulled here. bindView looks it up again from the new
            // layout when the slot is next used.
            viewHolder.easyVideoPlayer.release();
            viewHolder.easyVideoPlayer = null;
        }

        // Only the holder's current itemView is removed. The object argument is not used.
        container.removeView(viewHolder.itemView);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged destroy and re-create every page, not
        // just keep those it already has.
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // This runs on each pager layout pass, so the work below happens only when the primary
        // page actually changes.
        if (position != mCurrentPosition) {
            mCurrentPosition = position;
            Message message = data.get(position);
            // A destruct image is loaded again when its page becomes primary. The load's
            // onCompleted then sees position == mCurrentPosition and sends the destruction
            // command, which it skipped if the page had been preloaded off-screen.
            if (message != null && message.getContent() instanceof ImageMessage && message.getContent().isDestruct()) {
                divideLoadImage(getViewHolder(position), position, false);
            }
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        ViewHolder viewHolder = getViewHolder(position);

        bindView(container, viewHolder, position);

        container.addView(viewHolder.itemView);
        // Destruct registration uses currentMessage, not the message at this position, so
        // setCurrentMessage must be called before the pager creates its first page.
        addDestructListener(viewHolder);

        return viewHolder.itemView;
    }

    private void addDestructListener(final ViewHolder holder) {
        // Only received destruct messages get a countdown listener. It is keyed by the message UId
        // and tagged with TAG.
        if (currentMessage.getContent().isDestruct() && currentMessage.getMessageDirection().equals(Message.MessageDirection.RECEIVE)) {
            DestructManager.getInstance().addListener(currentMessage.getUId(), new DestructListener(holder, currentMessage.getUId()), TAG);
        }
        updateDestruct();
    }

    /**
     * 检查阅后即焚消息，调用相关接口然后启动阅后即焚
     */
    private void updateDestruct() {
        if (currentMessage.getContent().isDestruct() && currentMessage.getMessageDirection().equals(Message.MessageDirection.RECEIVE)) {
            DestructManager.getInstance().startDestruct(currentMessage);
        }
    }

    private void bindView(ViewGroup container, ViewHolder holder, int position) {
        // A fresh layout is inflated on every bind, and all of the holder's view references are
        // replaced with views from it.
        holder.itemView = LayoutInflater.from(context).inflate(R.layout.rce_photo_viewpager_item, container, false);
        holder.refreshButton = holder.itemView.findViewById(R.id.refresh_loading);
        holder.refreshDescrip = holder.itemView.findViewById(R.id.description);
        holder.progressBar = holder.itemView.findViewById(R.id.rc_progress);
        holder.playSight = holder.itemView.findViewById(R.id.play_sight_message);
        holder.pictureContainer = holder.itemView.findViewById(R.id.picture_container);
        holder.easyVideoPlayer = holder.itemView.findViewById(R.id.playbackView);
        holder.easyVideoPlayer.getImageViewSightList().setVisibility(View.GONE);
        holder.subsamplingScaleImageView = holder.itemView.findViewById(R.id.rc_photoView);
        holder.pictureContainer.setVisibility(View.VISIBLE);
        holder.easyVideoPlayer.setVisibility(View.GONE);
        holder.refreshButton.setOnClickListener(this);
        holder.pictureContainer.setOnClickListener(this);
        holder.easyVideoPlayer.setCallback(this);
        holder.playSight.setOnClickListener(this);
        holder.subsamplingScaleImageView.setOnClickListener(this);
        holder.subsamplingScaleImageView.setOnLongClickListener(this);
        // The position is stored as the tag on every clickable view and on the player, so onClick,
        // onLongClick and onCompletion can map a view back to its message.
        holder.subsamplingScaleImageView.setTag(position);

        holder.refreshButton.setTag(position);
        holder.playSight.setTag(position);
        holder.easyVideoPlayer.setTag(position);
        holder.pictureContainer.setTag(position);
        // Content is loaded before the view is added to the container in instantiateItem.
        divideLoadImage(holder, position, false);

        //检查阅后即焚消息，启动阅后即焚
        updateDestruct();
    }

    public void divideLoadImage(final ViewHolder holder, final int position, boolean isOriginal) {
        Message message = data.get(position);
        if (message  == null){
            return;
        }
        MessageContent content = message.getContent();
        if (content instanceof ImageMessage) {
            holder.playSight.setVisibility(View.GONE);
            ImageMessage imageContent = (ImageMessage) message.getContent();
            Uri thumUri = imageContent.getThumUri();
            // A local file is preferred over the remote URL. Example: local null and remote set
            // gives the remote URI, and both null gives null.
            Uri remoteUri = imageContent.getLocalUri() == null ? imageContent.getRemoteUri() : imageContent.getLocalUri();
            // The thumbnail is shown instead of the full image when Utils chooses thumbnails and
            // no original was asked for, or when there is no local or remote URI. In that case
            // loadImage gets thumUri as both arguments.
            boolean notShowOriginal = (Utils.isShowImageThumb(message) && !isOriginal) || remoteUri == null;
            loadImage(message, holder, position, thumUri, notShowOriginal ? thumUri : remoteUri);
        } else if (content instanceof SightMessage) {
            Uri thumbUri = ((SightMessage) content).getThumbUri();
            if (thumbUri != null) {
                // A thumbnail path that decodes to a bitmap is shown directly. Otherwise, if the
                // URI string is a URL, it is handed to GlideManager.loadImg.
                if (thumbUri.getPath() != null && BitmapFactory.decodeFile(thumbUri.getPath()) != null) {
                    Bitmap bitmap = BitmapFactory.decodeFile(thumbUri.getPath());
                    holder.subsamplingScaleImageView.setBitmapFitX(bitmap);
                } else if (GlideManager.getInstance().isUrl(thumbUri.toString())) {
                    GlideManager.getInstance().loadImg(thumbUri.toString());
                }
            }
            // Zoom is turned off on video pages, so the static frame cannot be pinched.
            holder.subsamplingScaleImageView.setZoomEnabled(false);
            holder.playSight.setVisibility(View.VISIBLE);
            //startPosition 对应的小视频直接播放
            if (mStartPosition == position) {
                loadMedia(position, holder, message);
                // Resetting to -1 keeps this page from auto-playing again when its holder is bound
                // later.
                mStartPosition = -1;
            }
        }
    }

    public void loadMedia(final int position, final ViewHolder holder, final Message sightMessage) {
        final SightMessage content = (SightMessage) sightMessage.getContent();
        final String[] permissions = new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // context is cast to Activity, so the adapter must be built with an Activity. If the
        // storage permissions are not already granted, nothing is played.
        if (!PermissionCheckUtil.requestPermissions((Activity) context, permissions)) {
            return;
        }

        // If the video is not downloaded yet, the progress bar, retry controls and play button are
        // all hidden, and the download is started.
        if (!Utils.isSightDownloaded(content)) {
            holder.progressBar.setVisibility(View.GONE);
            holder.refreshButton.setVisibility(View.GONE);
            holder.refreshDescrip.setVisibility(View.GONE);
            holder.playSight.setVisibility(View.GONE);

            RongIM.getInstance().downloadMediaMessage(sightMessage, new IRongCallback.IDownloadMediaMessageCallback() {
                @Override
                public void onSuccess(Message message) {

                    // The download may finish after the user has swiped away, so the destruction
                    // command is sent only if this page is still primary.
                    if (position == mCurrentPosition) {
                        sendDestructingMsg(data.get(position), position, holder);
                    }
                    holder.playSight.setVisibility(View.GONE);
                    holder.easyVideoPlayer.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.GONE);

                    SightMessage sightMessage = (SightMessage) message.getContent();
                    initSightPlayer(holder, sightMessage);
                }

                @Override
                public void onProgress(Message message, int i) {
                    // i is the download progress value passed on from the RongIM callback.
                    holder.progressBar.setProgress(i);
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    // A failed download shows the retry button and its text. Tapping it sends
                    // reLoadImage back into loadMedia.
                    holder.refreshButton.setVisibility(View.VISIBLE);
                    holder.refreshDescrip.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onCanceled(Message message) {
                    // Cancelling, as stopPlay does, brings back the play button so the user can
                    // start again.
                    holder.playSight.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                }
            });
        } else { // 文件已经下载过，直接播放
            // An already-downloaded video counts as viewed at once, so the destruction command is
            // sent before playback is set up.
            sendDestructingMsg(sightMessage, position, holder);
            initSightPlayer(holder, content);
        }
    }

    private void loadImage(final Message message,
                           final ViewHolder holder, final int position, final Uri thumbUri, final Uri showUri) {
        // With no URI to load, only the failure callback runs, and the refresh controls stay as
        // they were. onImageLoaderListener must be set before any page is bound, because it is
        // called without a null check.
        if (showUri==null){
            onImageLoaderListener.onLoadingFailed();
            return;
        }
        GlideManager.getInstance().loadImgBase(new GlideLoadInfo(showUri.toString()), null, 0, 0, new LoadImgListener() {

            @Override
            public void onLoadStarted() {
                // While the full image loads, the thumbnail is decoded from its file path as a
                // placeholder. A null thumbnail URI gives a null bitmap.
                Bitmap bitmap = thumbUri == null ? null : BitmapFactory.decodeFile(thumbUri.getPath());
                holder.subsamplingScaleImageView.setBitmapFitX(bitmap);
                holder.progressBar.setVisibility(View.GONE);
                holder.refreshButton.setVisibility(View.GONE);
                holder.refreshDescrip.setVisibility(View.GONE);
                onImageLoaderListener.onLoadingStarted();

            }

            @Override
            public void onFailed(Drawable errorDrawable) {
                holder.refreshButton.setVisibility(View.VISIBLE);
                holder.refreshDescrip.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                onImageLoaderListener.onLoadingFailed();
            }

            @Override
            public void onCompleted(Bitmap bitmap, Transition<? super Bitmap> transition) {
                // Only the primary page marks its message as read. Neighbouring pages preloaded by
                // the pager skip this until setPrimaryItem loads them again.
                if (position == mCurrentPosition) {
                    sendDestructingMsg(message, position, holder);
                }
                holder.refreshButton.setVisibility(View.GONE);
                holder.refreshDescrip.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                // The bitmap and its source URI are both passed to the view.
                holder.subsamplingScaleImageView.setBitmapAndFileUri(bitmap, showUri);
                //检查阅后即焚消息，调用相关接口然后启动阅后即焚
                updateDestruct();
                onImageLoaderListener.onLoadingComplete();
            }
        });
    }

    private void sendDestructingMsg(Message message, int position, final ViewHolder holder) {
        // Only received destruct messages with a non-empty UId that have not been read are
        // handled. Once the read time is set below, readTime > 0, so later calls for the same
        // message do nothing.
        if (message.getContent().isDestruct() && message.getMessageDirection() == Message.MessageDirection.RECEIVE && message.getReadTime() <= 0 && !TextUtils.isEmpty(message.getUId())) {
            //将一个消息设置为已经开始销毁
            long readTime = System.currentTimeMillis() - RongIMClient.getInstance().getDeltaTime();
            //设置消息读取时间，修改数据库和内存数据
            RongIMClient.getInstance().setMessageReadTime(message.getMessageId(), readTime, null);
            // The in-memory copy is updated as well, so the readTime check above fails on the next
            // call for this message object.
            message.setReadTime(readTime);
            //发送命令类型消息
            DestructionCmdMessage destructionCmdMessage = new DestructionCmdMessage();
            // The command names the burnt message by its UId.
            destructionCmdMessage.addBurnMessageUId(message.getUId());
            // The command is put into MessageBufferPool for the same target and conversation type
            // as the burnt message, not sent directly from here.
            MessageBufferPool.getInstance().putMessageInBuffer(Message.obtain(message.getTargetId(), message.getConversationType(), destructionCmdMessage));
            //通知消息已更新
            Event.UpdateMessageEvent messageEvent = new Event.UpdateMessageEvent(message);
            // Other screens can refresh their copy of this message from the UpdateMessageEvent.
            EventBus.getDefault().post(messageEvent);
            //检查阅后即焚消息，调用相关接口然后启动阅后即焚
            updateDestruct();
        }
    }

    public void onResume(int position) {

    }

    @Override
    public void onClick(View v) {

        // Every view given this listener in bindView has an Integer position tag, so the cast
        // holds for them.
        int position = (int) v.getTag();
        Message message = data.get(position);

        if (v.getId() == R.id.refresh_loading) {
            reLoadImage(position);
        } else if (v.getId() == R.id.play_sight_message) {
            loadMedia(position, getViewHolder(position), message);
        } else if (v.getId() == R.id.picture_container) {
            // Tapping outside the image closes the preview when the view's context is an Activity.
            if (v.getContext() != null && v.getContext() instanceof Activity) {
                ((Activity) v.getContext()).finish();
            }
        } else if (v.getId() == R.id.rc_photoView) {
            if (mListener != null) {
                mListener.onItemClick(v);
            }
        }
    }

    /**
     * Retry sends each content type back through its own first-load path. Other content types are
     * ignored.
     */
    private void reLoadImage(int position) {
        Message message = data.get(position);
        MessageContent content = message.getContent();
        ViewHolder holder = getViewHolder(position);
        if (content instanceof ImageMessage) {
            divideLoadImage(holder, position, false);
        } else if (content instanceof SightMessage) {
            loadMedia(position, holder, message);
        }
    }

    @Override
    public void onStarted(EasyVideoPlayer player) {

    }

    @Override
    public void onPaused(EasyVideoPlayer player) {
    }

    @Override
    public void onPreparing(EasyVideoPlayer player) {

    }

    @Override
    public void onPrepared(EasyVideoPlayer player) {

    }

    @Override
    public void onBuffering(int percent) {

    }

    @Override
    public void onError(EasyVideoPlayer player, Exception e) {

    }

    @Override
    public void onCompletion(EasyVideoPlayer player) {
        // The player's tag is the page position set in bindView.
        int position = (int) player.getTag();
        upDateToPreViewPicture(position);
    }

    public void onPause(int position) {
        // Only video pages have a playing player to pause. Image pages are left as they are.
        if (data.get(position).getContent() instanceof SightMessage) {
            getViewHolder(position).easyVideoPlayer.pause();
        }
    }

    public void stopPlay(int position) {
        Message message = data.get(position);
        if (message.getContent() instanceof SightMessage) {
            // Any download still running for this video is cancelled before the player is stopped.
            RongIM.getInstance().cancelDownloadMediaMessage(message, null);
            getViewHolder(position).easyVideoPlayer.stop();
            // The preview picture is restored only for video messages. This only resets visibility.
            upDateToPreViewPicture(position);
        }
    }

    /**
     * Puts the page back into preview state: the play button and thumbnail container are shown and
     * the player is hidden.
     */
    private void upDateToPreViewPicture(int position) {
        Message message = data.get(position);
        ViewHolder holder = getViewHolder(position);
        holder.playSight.setVisibility(View.VISIBLE);
        holder.easyVideoPlayer.setVisibility(View.GONE);
        holder.pictureContainer.setVisibility(View.VISIBLE);

    }

    public class ViewHolder {
        ImageView refreshButton;
        EasyVideoPlayer easyVideoPlayer;
        RelativeLayout pictureContainer;
        CircleProgressView progressBar;
        TextView refreshDescrip;
        SubsamplingScaleImageView subsamplingScaleImageView;
        ImageView playSight;
        View itemView;
    }

    public ViewHolder getViewHolder(int position) {
        // Example: positions 2, 6 and 10 all map to cache[2]. Negative positions would give a
        // negative index.
        return cache[position % 4];
    }

    @Override
    public void onSightListRequest() {
    }

    @Override
    public void onClose() {
        if (mListener != null) {
            mListener.onPlayerCloseClicked();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (mListener != null) {
            int position = (int) v.getTag();
            mListener.onItemLongClick(v, position);
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }

    private void initSightPlayer(final ViewHolder holder, SightMessage sightMessage) {

        holder.easyVideoPlayer.setVisibility(View.VISIBLE);
        // A fully transparent background, so the picture container behind the player shows through
        // until the video starts.
        holder.easyVideoPlayer.setBackgroundColor(0x00000000);
        // The thumbnail container is hidden only once the player reports info, which keeps the
        // preview visible while it prepares.
        holder.easyVideoPlayer.setOnInfoListener(new EasyVideoPlayer.OnInfoCallBack() {
            @Override
            public void onInfo() {
                holder.pictureContainer.setVisibility(View.GONE);
            }
        });
        // Playback reads the downloaded local file, so the download must have completed first.
        holder.easyVideoPlayer.setSource(sightMessage.getLocalPath());
    }

    public void setPagerItemClickListener(OnViewPagerChangedListener listener) {
        mListener = listener;
    }

    public interface OnViewPagerChangedListener {
        void onItemClick(View v);

        void onItemLongClick(View v, int position);

        void onPlayerCloseClicked();
    }

    public interface OnDestructListener {
        public void onTick(long millisUntilFinished, String messageId);

        public void onStop(String messageId);
    }

    private class DestructListener implements RongIMClient.DestructCountDownTimerListener {

        /**
         * The holder is held weakly, so a pending countdown does not keep it alive.
         */
        private WeakReference<ViewHolder> mHolder;
        private String mMessageId;

        DestructListener(ViewHolder pHolder, String pMessageId) {
            mHolder = new WeakReference<>(pHolder);
            mMessageId = pMessageId;
        }

        @Override
        public void onTick(long millisUntilFinished, String messageId) {
            // Ticks for other messages are dropped. onDestructListener must be set, because it is
            // called without a null check.
            if (mMessageId.equals(messageId)) {
                onDestructListener.onTick(millisUntilFinished, messageId);
            }

        }

        @Override
        public void onStop(final String messageId) {
            if (mMessageId.equals(messageId)) {
                onDestructListener.onStop(messageId);
            }
        }
    }


    /**
     * The four image-load states for the host. Only started, failed and complete are called from
     * this adapter.
     */
    public interface OnImageLoaderListener {
        public void onLoadingStarted();

        public void onLoadingFailed();

        public void onLoadingComplete();

        public void onLoadingCancelled();
    }

}
