/*
 * Renders chat items for GkWorksChatMessage and handles taps on them; the message's content string
 * is JSON describing a shared work. Binding parses it through parseJsonToGkWorksDataInfo into a
 * data object that supplies the caption and a cover image, and its type field decides whether a
 * video play icon overlays the cover. A tap parses the same JSON directly for worksId and fileType
 * and routes to either an article detail or a works detail page. The list summary never reads the
 * JSON: it is a fixed rich-text string, or the burn string for destruct messages.
 */
package cn.rongcloud.rce.kit.ui.chat.provider;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.agk.util.GkRceUtilsKt;
import cn.rongcloud.rce.lib.message.GkWorksChatMessage;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;

import io.rong.common.RLog;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RceGkWorksChatItemProvider extends BaseMessageItemProvider<GkWorksChatMessage> {
    private static final String TAG = "RceGkWorksChatItemProvider";

    public RceGkWorksChatItemProvider() {
        // Disables showReadState in the inherited config, so these items show no read state.
        mConfig.showReadState = false;
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rc_item_gk_works_image_text_message, parent, false);
        return new ViewHolder(parent.getContext(), v);
    }

    @Override
    protected boolean onItemClick(ViewHolder viewHolder, GkWorksChatMessage content, UiMessage uiMessage, int i,
                                  List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        // A null message or empty content leaves the tap unconsumed and navigates nowhere.
        if (content == null || TextUtils.isEmpty(content.getContent())) {
            return false;
        }

        try {
            JSONObject jsonObject = new JSONObject(content.getContent());
            // optString yields an empty string for absent keys, so fileType is never null and the
            // equals call below cannot throw; a missing fileType counts as not "1".
            String worksId = jsonObject.optString("worksId");
            String fileType = jsonObject.optString("fileType");//1：文章
            // fileType "1" goes to the article detail with the works id. Any other value,
            // including empty, opens the works detail route with worksId stored as a Serializable.
            if (fileType.equals("1")) {
                GkRceUtilsKt.skipToArticleDeatil(worksId);
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("worksId", worksId);
                SkipRouterUtil.skipGreen("/gkfwtc/work_deatil", bundle);
            }
            // The tap counts as handled whenever the JSON parses, even when worksId is empty.
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            RLog.e("GkWorksChatMessage", "JSONException " + e.getMessage());
        }

        // Reached only when the content is not valid JSON.
        return false;
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder,
                                                GkWorksChatMessage gkWorksChatMessage, UiMessage uiMessage, int i, List<UiMessage> list,
                                                IViewProviderListener<UiMessage> iViewProviderListener) {
        TextView textContent = holder.getView(R.id.sub_content);
        TextView moduleNameText = holder.getView(R.id.rce_gk_module_name_text);
        AsyncImageView httpUrlIcon = holder.getView(R.id.rce_gk_module_img);
        RelativeLayout ll = holder.getView(R.id.chat_message_container_layout);

        AppCompatImageView worksImage = holder.getView(R.id.rce_works_video_play_img);
        RelativeLayout worksVideoRl = holder.getView(R.id.rce_works_video_play_rl);
        AppCompatImageView worksVideoIc = holder.getView(R.id.rce_works_video_play_v);

        GkWorksChatMessage content = (GkWorksChatMessage) uiMessage.getContent();
        // Unlike the tap path, only null content is rejected here; an empty string reaches the
        // JSON parser and ends in the logged JSONException.
        if (content.getContent() == null) return;
        LogUtils.d("GkWorksChatMessage:" + content.getContent());

        try {
            JSONObject jsonObject = new JSONObject(content.getContent());
            GkWorksChatMessage.GkWorksDataInfo gkWorksDataInfo = content.parseJsonToGkWorksDataInfo(jsonObject);
            if (gkWorksDataInfo != null) {
                // An empty or missing caption falls back to a fixed praise text, so the caption
                // line is never blank.
                if (!TextUtils.isEmpty(gkWorksDataInfo.getContent())) {
                    textContent.setText(gkWorksDataInfo.getContent());
                } else {
                    textContent.setText("这个作品太棒了！");
                }

                //处理圆角
                RequestOptions options = new RequestOptions();
                // CenterCrop runs before RoundedCorners, so the corners are cut on the already
                // cropped bitmap. For example, on a 3x density screen dp2px(10) gives a 30-pixel
                // radius.
                options.transforms(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(10)));
                // Type "0" is a picture, so the cover loads with the play icon hidden; type "1"
                // below is a video and shows the icon over the same cover.
                if (!TextUtils.isEmpty(gkWorksDataInfo.getType()) && gkWorksDataInfo.getType().equals("0")) {//图片
                    worksVideoIc.setVisibility(View.GONE);
                    // The Glide request is tied to the image view; the default drawable shows
                    // while loading and again if loading fails.
                    Glide.with(worksImage).load(gkWorksDataInfo.getImageUrl())
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.drawable.rce_gkyw_common_img_default)
                            .error(R.drawable.rce_gkyw_common_img_default)
                            .apply(options)
                            .into(worksImage);

                } else if (!TextUtils.isEmpty(gkWorksDataInfo.getType()) && gkWorksDataInfo.getType().equals("1")) {//视频
                    worksVideoIc.setVisibility(View.VISIBLE);
                    Glide.with(worksImage).load(gkWorksDataInfo.getImageUrl())
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.drawable.rce_gkyw_common_img_default)
                            .error(R.drawable.rce_gkyw_common_img_default)
                            .apply(options)
                            .into(worksImage);
                } else {
                    // Any other type, or none, only hides the play icon and loads no cover.
                    worksVideoIc.setVisibility(View.GONE);
                }
            }

        } catch (JSONException e) {
            // Malformed content is only logged; views set before the failure stay as they are.
            RLog.e("GkWorksChatMessage", "JSONException " + e.getMessage());
        }
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // Claims only GkWorksChatMessage instances without the destruct flag.
        return messageContent instanceof GkWorksChatMessage && !messageContent.isDestruct();
    }

    @Override
    public Spannable getSummarySpannable(Context context, GkWorksChatMessage gkWorksChatMessage) {
        // A null message has no summary; otherwise the text depends only on the destruct flag.
        if (gkWorksChatMessage == null) return null;
        if (gkWorksChatMessage.isDestruct()) {
            return new SpannableString(context.getString(R.string.rc_message_content_burn));
        } else {
            return new SpannableString(context.getResources().getString(io.rong.imkit.R.string.rc_message_content_rich_text));
        }
    }
}
