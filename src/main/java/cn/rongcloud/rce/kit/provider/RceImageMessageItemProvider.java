/*
 * Renders image messages with no bubble and no parent progress view, using its own layout and a
 * progress overlay shown while sending or awaiting resend. The thumbnail loads through Glide,
 * center-cropped with rounded corners. When the full media URL is blocked by NetIsolationUtil, the
 * raw thumbnail path is loaded and netIsolation then cancels that load and posts a grey
 * placeholder. Otherwise the thumbnail path is rewritten by the same check before loading. Taps
 * open PicturePagerActivity. Destruct images are excluded from this view type, and the summary is
 * a localized label.
 */
package cn.rongcloud.rce.kit.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.manager.ActivityLifecycleManager;
import cn.rongcloud.rce.lib.utils.NetIsolationUtil;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import io.rong.imkit.activity.PicturePagerActivity;
import io.rong.imkit.conversation.messgelist.provider.ImageMessageItemProvider;
import io.rong.imkit.feature.resend.ResendManager;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.picture.tools.ScreenUtils;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;

import java.util.List;

public class RceImageMessageItemProvider extends ImageMessageItemProvider {

    private static final String TAG = "ImageMessageItemProvide";

    private final String MSG_TAG = "RC:ImgMsg";

    /**
     * Bubble and parent progress are turned off here; the layout's own overlay is driven in bind
     * instead.
     */
    public RceImageMessageItemProvider() {
        mConfig.showContentBubble = false;
        mConfig.showProgress = false;
        mConfig.showReadState = true;
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        // Uses its own layout; bind depends on it holding rc_image, rl_progress, main_bg and
        // tv_progress.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_image_message_item, parent, false);
        return new ViewHolder(v.getContext(), v);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, final ImageMessage imageMessage, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        final ImageView contentView = holder.getView(R.id.rc_image);
        Uri thumUri = imageMessage.getThumUri();
        // 状态 2：发送中；状态 1：需要重发时也显示进度
        if (uiMessage.getState() == 2 || (uiMessage.getState() == 1 && ResendManager.getInstance().needResend(uiMessage.getMessageId()))) {
            // The overlay shows percent text; for example, progress 45 gives "45%".
            holder.setVisible(R.id.rl_progress, true);
            holder.setVisible(R.id.main_bg, true);
            holder.setText(R.id.tv_progress, uiMessage.getProgress() + "%");
        } else {
            // Hidden explicitly, since a reused holder can still show the overlay from a previous
            // message.
            holder.setVisible(R.id.rl_progress, false);
            holder.setVisible(R.id.main_bg, false);
        }

        // Without a thumbnail path the error drawable shows and no Glide load starts.
        if (thumUri != null && thumUri.getPath() != null) {
            // When the full image URL is blocked, the thumbnail path is loaded unchanged through
            // loadIsolationImg.
            if (imageMessage.getMediaUrl() != null
                    && NetIsolationUtil.isIMIsolationDetection(imageMessage.getMediaUrl().toString()).isIntercept()) {
                loadIsolationImg(holder, thumUri.getPath(), contentView);
            } else {
                // Otherwise the thumbnail path goes through the check and the URL in its result is
                // loaded, with the error drawable shown while loading and on failure.
                NetIsolationUtil.IsolationResult isolationResult = NetIsolationUtil.isIMIsolationDetection(thumUri.getPath());
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.transforms(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(10)));
                Glide.with(contentView)
                        .load(isolationResult.getUrl())
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(io.rong.imkit.R.drawable.rc_image_error)
                        .error(io.rong.imkit.R.drawable.rc_image_error)
                        .apply(requestOptions)
                        .into(contentView);
            }
        } else {
            contentView.setImageResource(io.rong.imkit.R.drawable.rc_image_error);
        }

        // Runs last so that a blocked media URL cancels the thumbnail load just started and gets
        // the grey placeholder posted over it.
        netIsolation(holder.getContext(),contentView,imageMessage);
    }

    @Override
    protected boolean showReadReceiptRequest(Message message) {
        return message != null && message.getContent() != null && message.getContent() instanceof ImageMessage;
    }

    /**
     * Opens PicturePagerActivity with the Message under the "message" extra and reports the click
     * as handled; isolation is not checked on this path.
     */
    @Override
    protected boolean onItemClick(ViewHolder holder, ImageMessage content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        Context context = holder.getContext();
        Intent intent = new Intent(context, PicturePagerActivity.class);
        io.rong.imlib.model.Message msg = message.getMessage();
        intent.putExtra("message", msg);
        context.startActivity(intent);
        return true;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // Destruct images return false here, so this provider does not render them.
        return messageContent instanceof ImageMessage && !messageContent.isDestruct();
    }


    /**
     * Sizes the view from the drawable's intrinsic size, with minSize and maxSize lazily set from
     * 100 dp in pixels. Because the two are equal, the ratio limit max/min is 1: among large
     * images only squares scale by ratio, and every other large image becomes max by min.
     */
    private void measureLayoutParams(View view, Drawable resource) {
        int width = resource.getIntrinsicWidth();
        int height = resource.getIntrinsicHeight();
        if (minSize == null) {
            minSize = ScreenUtils.dip2px(view.getContext(), 100);
        }
        if (maxSize == null) {
            maxSize = ScreenUtils.dip2px(view.getContext(), 100);
        }

        int newWidth;
        int newHeight;
        if (width >= minSize && height >= minSize) {
            // Large image. Example: M=300 and 600x900 give a ratio of 1.5, which exceeds the limit
            // of 1, so the result is 300x300.
            if (width >= maxSize || height >= maxSize) {
                if (width <= height) {
                    if (height * 1.0f / width <= maxSize * 1.0f / minSize) {//按照比例
                        newWidth = (int) (maxSize * 1.0f / height * width);
                        newHeight = maxSize;
                    } else { //固定尺寸
                        newHeight = maxSize;
                        newWidth = minSize;
                    }
                } else {
                    if (width * 1.0f / height <= maxSize * 1.0f / minSize) {//按照比例
                        newHeight = (int) (maxSize * 1.0f / width * height);
                        newWidth = maxSize;
                    } else { //固定尺寸
                        newWidth = maxSize;
                        newHeight = minSize;
                    }
                }
            } else {
                newWidth = width;
                newHeight = height;
            }
        } else {
            // Small image. Example: M=300 and 200x50 give height 300 and width 300/50*200=1200,
            // capped to 300.
            if (width >= height) {
                newHeight = minSize;
                newWidth = Math.min((int) (minSize * 1.0f / height * width), maxSize);
            } else {
                newWidth = minSize;
                newHeight = Math.min((int) (minSize * 1.0f / width * height), maxSize);
            }
        }


        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The result is halved and then passed through dip2px as if it were a dp value, so the
        // final size differs from the numbers computed above.
        layoutParams.height = ScreenUtils.dip2px(view.getContext(), newHeight / 2);
        layoutParams.width = ScreenUtils.dip2px(view.getContext(), newWidth / 2);
        view.setLayoutParams(layoutParams);
    }

    /**
     * The summary is only the localized image label, taken from the current activity when one
     * exists.
     */
    @Override
    public Spannable getSummarySpannable(Context context, ImageMessage message) {
        Context activity = ActivityLifecycleManager.getInstance().getCurrentActivity();
        return new SpannableString((activity != null) ? activity.getString(R.string.rc_conversation_summary_content_image) : context.getString(R.string.rc_conversation_summary_content_image));
    }

    /**
     * Pixel bounds cached by measureLayoutParams on first use, per instance.
     */
    private Integer minSize = null;
    private Integer maxSize = null;

    /**
     * Does nothing unless the media URL is present and the check intercepts it.
     */
    private void netIsolation(final Context context,final ImageView contentView ,ImageMessage imageMessage){
        if (imageMessage.getMediaUrl() != null) {
            String path = imageMessage.getMediaUrl().toString();
            NetIsolationUtil.IsolationResult isolationResult = NetIsolationUtil.isIMIsolationDetection(path);
            if (isolationResult.isIntercept()) {
                // Clearing the Glide request keeps a pending load from later replacing the
                // placeholder.
                Glide.with(contentView).clear(contentView);
                contentView.post(new Runnable() {
                    @Override
                    public void run() {
                        // 在 UI 线程中，使用 ImageView 的 post 方法来确保更新 UI 是在正确的线程中执行的
                        contentView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.rce_fg_grey_isolation));
                    }
                });
            }
        }
    }

    /**
     * Uses the same Glide options as the normal path but loads the given path as is, with no
     * isolation rewrite.
     */
    private void loadIsolationImg(final ViewHolder holder,String path,final ImageView contentView) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.transforms(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(10)));
        Glide.with(contentView)
                .load(path)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(io.rong.imkit.R.drawable.rc_image_error)
                .error(io.rong.imkit.R.drawable.rc_image_error)
                .apply(requestOptions)
                .into(contentView);
    }
}
