/*
 * Shows GIF messages and checks each media URL through NetIsolationUtil. When the check intercepts
 * a URL, binding skips the parent, shows a grey placeholder sized by measureLayoutParams and hides
 * the download, progress and length views; tapping such an item only shows a toast. For URLs that
 * pass, a tap writes the URL returned by the check back as the remote URI before the parent opens
 * it. minSize and maxSize are cached in pixels on the first measurement.
 */
package cn.rongcloud.rce.kit.provider;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.rongcloud.common.util.ToastUtil;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.utils.NetIsolationUtil;

import io.rong.imkit.conversation.messgelist.provider.GIFMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.picture.tools.ScreenUtils;
import io.rong.imkit.widget.CircleProgressView;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.message.GIFMessage;

import java.util.List;

public class RceGIFMessageItemProvider extends GIFMessageItemProvider {
    /**
     * Both bounds are filled lazily from 110 dp, so they are equal and stay fixed for the life of
     * this provider instance.
     */
    private Integer minSize = null;
    private Integer maxSize = null;

    public RceGIFMessageItemProvider() {
        mConfig.showReadState = true;
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, GIFMessage content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // Without a media URL there is nothing to check, so super binds the message as it is.
        if (content.getMediaUrl() == null) {
            super.bindMessageContentViewHolder(holder, parentHolder, content, message, position, list, listener);
            return;
        }
        View convertView = holder.itemView;
        String path = content.getMediaUrl().toString();
        // The full media URL string is what gets checked; the thumbnail is not consulted.
        NetIsolationUtil.IsolationResult isolationResult = NetIsolationUtil.isIMIsolationDetection(path);
        if (isolationResult.isIntercept()) {
            final ImageView imageView = convertView.findViewById(R.id.rc_img);
            // The placeholder takes the GIF width and height declared in the message, not the size
            // of any loaded image.
            measureLayoutParams(imageView, content.getWidth(), content.getHeight());
            imageView.setImageDrawable(ContextCompat.getDrawable(convertView.getContext(), R.drawable.rce_fg_grey_isolation));
            ((ImageView) convertView.findViewById(R.id.rc_start_download)).setVisibility(View.GONE);
            ImageView mImagDown = convertView.findViewById(R.id.rc_download_failed);
            ((CircleProgressView) convertView.findViewById(R.id.rc_gif_progress)).setVisibility(View.GONE);
            ProgressBar mProgressBar = convertView.findViewById(R.id.rc_pre_progress);
            mProgressBar.setVisibility(View.GONE);
            mImagDown.setVisibility(View.GONE);
            ((TextView) convertView.findViewById(R.id.rc_length)).setVisibility(View.GONE);
        } else {
            super.bindMessageContentViewHolder(holder, parentHolder, content, message, position, list, listener);
        }
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, GIFMessage content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // With no media URL there is nothing to open, so the click returns false without calling
        // super.
        Uri uri = content.getMediaUrl();
        if (uri != null) {
            String url = uri.toString();
            NetIsolationUtil.IsolationResult isolationResult = NetIsolationUtil.isIMIsolationDetection(url);
            if (isolationResult.isIntercept()) {
                // A blocked URL stops here with a toast and false, and the message keeps its
                // original remote URI.
                ToastUtil.showToast(R.string.current_environment_can_not_access);
                return false;
            } else {
                // The URL from the isolation result replaces the remote URI on the UiMessage's
                // content and on content, so super opens the checked address.
                Uri loadUri = Uri.parse(isolationResult.getUrl());
                GIFMessage gifMessage = (GIFMessage) message.getContent();
                gifMessage.setRemoteUri(loadUri);
                content.setRemoteUri(loadUri);
                return super.onItemClick(holder, content, message, position, list, listener);
            }
        } else {
            return false;
        }
    }

    @Override
    protected boolean showReadReceiptRequest(Message message) {
        return message != null && message.getContent() != null && message.getContent() instanceof GIFMessage;
    }

    /**
     * Fits the view into a box built from minSize and maxSize, keeping the aspect ratio where the
     * branches allow. Because both bounds equal the same M pixels, the result is M by M, or for
     * large images M on the long side.
     */
    private void measureLayoutParams(View view, int width, int height) {
        if (minSize == null) {
            minSize = ScreenUtils.dip2px(view.getContext(), 110);
        }
        if (maxSize == null) {
            maxSize = ScreenUtils.dip2px(view.getContext(), 110);
        }

        int realHeight = (int) minSize;
        int realWidth = (int) minSize;
        // Small image, with at least one side under M. Example: M=330 and 100x200 give width 330
        // and height 330/100*200=660, capped to 330. A single zero side gives an infinite float
        // that casts to Integer.MAX_VALUE and is then capped to M.
        if (width < minSize || height < minSize) {
            if (width < height) {
                realWidth = minSize;
                int h = (int) (minSize * 1.0f / width * height);
                realHeight = Math.min(h, maxSize);
            } else {
                realHeight = minSize;
                int w = (int) (minSize * 1.0f / height * width);
                realWidth = Math.min(w, maxSize);
            }
        } else if (width >= maxSize || height >= maxSize) {
            if (width <= height) {
                if (height * 1.0f / width <= 2.4) {//按照比例
                    realHeight = maxSize;
                    realWidth = (int) (maxSize * 1.0f / height * width);
                } else { //固定尺寸
                    realHeight = maxSize;
                    realWidth = minSize;
                }
            } else {
                if (width * 1.0f / height <= 2.4) {//按照比例
                    realWidth = maxSize;
                    realHeight = (int) (maxSize * 1.0f / width * height);
                } else { //固定尺寸
                    realWidth = maxSize;
                    realHeight = minSize;
                }
            }
        } else {
            // Sides between the two bounds are scaled so that the longer side equals maxSize.
            if (width <= height) {
                realWidth = (int) (maxSize * 1.0f / (height) * width);
                realHeight = maxSize;
            } else {
                realHeight = (int) (maxSize * 1.0f / (width) * height);
                realWidth = maxSize;
            }
        }

        // Writes the pixel sizes into the view's existing layout params.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = realHeight;
        layoutParams.width = realWidth;
        view.setLayoutParams(layoutParams);
    }
}
