/*
 * Renders chat items for GkWorksServiceMessage and handles taps on them; the message is a JSON
 * notice that either replies to a user's work or rejects it. Binding parses the content through
 * parseJsonToGkWorksServiceDataInfo, and rejectOrReply chooses which of two layouts is visible.
 * The reply layout shows the commenter's avatar, name, time and comment beside the work's cover.
 * The reject layout shows the reason and, for non-article files, a preview of the work. Taps read
 * the same JSON keys directly and route to an article detail or the works detail page.
 */
package cn.rongcloud.rce.kit.ui.chat.provider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.agk.util.GkRceUtilsKt;
import cn.rongcloud.rce.lib.message.GkWorksServiceMessage;

import com.aries.ui.view.radius.RadiusRelativeLayout;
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

public class RceGkWorksServiceItemProvider extends BaseMessageItemProvider<GkWorksServiceMessage> {
    private static final String TAG = "RceGkWorksServiceItemProvider";

    public RceGkWorksServiceItemProvider() {
        // Disables showReadState in the inherited config, so these items show no read state.
        mConfig.showReadState = false;
    }


    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rc_item_gk_works_service_message, parent, false);
        return new ViewHolder(parent.getContext(), v);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder,
                                                GkWorksServiceMessage gkWorksServiceMessage, UiMessage uiMessage, int i,
                                                List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        LinearLayout replyLayout = holder.getView(R.id.reply_ll);
        TextView worksContentText = holder.getView(R.id.sub_content);
        AsyncImageView userHeadImg = holder.getView(R.id.gkfw_user_head_img);
        //回复
        AppCompatImageView worksImage = holder.getView(R.id.rce_works_video_play_img);
        AppCompatImageView worksVidoeIc = holder.getView(R.id.rce_works_video_play_v);
        TextView commentName = holder.getView(R.id.rce_works_comment_name);
        TextView comment = holder.getView(R.id.rce_works_comment);
        TextView commentTime = holder.getView(R.id.rce_works_comment_time);

        //被拒绝
        LinearLayout rejectLayout = holder.getView(R.id.reject_ll);
        TextView rejectTv = holder.getView(R.id.reject_reason);
        AppCompatImageView rejectWorkImg = holder.getView(R.id.reject_img);
        AppCompatImageView rejectWorkVideoIc = holder.getView(R.id.reject_video_img);
        TextView rejectWorksContent = holder.getView(R.id.reject_work_content);
        RadiusRelativeLayout worksLl = holder.getView(R.id.works_rl);
        TextView rejectTitle = holder.getView(R.id.reject_title);
        View rejectline = holder.getView(R.id.reject_line);

        GkWorksServiceMessage content = (GkWorksServiceMessage) uiMessage.getContent();
        // Only null content is rejected; an empty string fails in the JSON parser and is logged.
        if (content.getContent() == null) return;
        LogUtils.d("GkWorksServiceMessage:" + gkWorksServiceMessage.toString());
        try {
            JSONObject jsonObject = new JSONObject(content.getContent());
            GkWorksServiceMessage.GkWorksServiceDataBean serviceDataBean = content.parseJsonToGkWorksServiceDataInfo(jsonObject);

            // Shared by every cover load below: a center crop, then 10dp rounded corners, which is
            // 30 pixels at 3x density.
            RequestOptions options = new RequestOptions();
            options.transforms(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(10)));
            if (serviceDataBean != null) {
                // rejectOrReply "2" means a rejection, so the reply layout is hidden and the
                // reject layout shown.
                if (!TextUtils.isEmpty(serviceDataBean.getRejectOrReply()) && serviceDataBean.getRejectOrReply().equals("2")) {
                    replyLayout.setVisibility(View.GONE);
                    rejectLayout.setVisibility(View.VISIBLE);

                    // fileType "1" marks an article. It drops the preview block, its title and its
                    // divider, leaving only the reason line, which shows worksContent or a fixed
                    // audit-failed text when that is empty.
                    if ("1".equals(serviceDataBean.getFileType())) {
                        rejectWorkVideoIc.setVisibility(View.GONE);
                        worksLl.setVisibility(View.GONE);
                        rejectTitle.setVisibility(View.GONE);
                        rejectline.setVisibility(View.GONE);
                        String workName = serviceDataBean.getWorksContent();
                        if (!TextUtils.isEmpty(serviceDataBean.getWorksContent())) {
                            rejectTv.setText(workName);
                        } else {
                            rejectTv.setText("审核失败");
                        }
                    } else {
                        // Other file types show the preview block. worksType "1" is a picture and
                        // "2" a video; both load worksUrl into the reject thumbnail, and only the
                        // video also shows the play icon.
                        worksLl.setVisibility(View.VISIBLE);
                        rejectTitle.setVisibility(View.VISIBLE);
                        rejectline.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(serviceDataBean.getWorksType()) && serviceDataBean.getWorksType().equals("1")) {//图片
                            rejectWorkVideoIc.setVisibility(View.GONE);
                            Glide.with(worksImage).load(serviceDataBean.getWorksUrl())
                                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .placeholder(R.drawable.rc_image_error)
                                    .error(R.drawable.rc_image_error)
                                    .apply(options)
                                    .into(rejectWorkImg);
                            if (!TextUtils.isEmpty(serviceDataBean.getWorksContent())) {
                                rejectWorksContent.setText(serviceDataBean.getWorksContent());
                            } else {
                                // An empty caption falls back to the same fixed praise text used
                                // for videos below.
                                rejectWorksContent.setText("这个作品太棒了！");
                            }
                        } else if (!TextUtils.isEmpty(serviceDataBean.getWorksType()) && serviceDataBean.getWorksType().equals("2")) {//视频
                            rejectWorkVideoIc.setVisibility(View.VISIBLE);
                            Glide.with(worksImage).load(serviceDataBean.getWorksUrl())
                                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .placeholder(R.drawable.rc_image_error)
                                    .error(R.drawable.rc_image_error)
                                    .apply(options)
                                    .into(rejectWorkImg);
                            if (!TextUtils.isEmpty(serviceDataBean.getWorksContent())) {
                                rejectWorksContent.setText(serviceDataBean.getWorksContent());
                            } else {
                                rejectWorksContent.setText("这个作品太棒了！");
                            }
                        } else {
                            // Any other worksType only hides the play icon and sets neither
                            // thumbnail nor caption.
                            rejectWorkVideoIc.setVisibility(View.GONE);
                        }
                        // In every non-article case the reason line is set to worksContent without
                        // the fallback used above, so it may be empty.
                        rejectTv.setText(serviceDataBean.getWorksContent());
                    }

                } else {
                    // rejectOrReply "1" is a reply, so the reply layout is shown and the reject
                    // layout hidden. The same worksType codes ("1" picture, "2" video) choose the
                    // cover style.
                    if (!TextUtils.isEmpty(serviceDataBean.getRejectOrReply()) && serviceDataBean.getRejectOrReply().equals("1")) {
                        replyLayout.setVisibility(View.VISIBLE);
                        rejectLayout.setVisibility(View.GONE);

                        if (!TextUtils.isEmpty(serviceDataBean.getWorksType()) && serviceDataBean.getWorksType().equals("1")) {//图片
                            worksVidoeIc.setVisibility(View.GONE);
                            Glide.with(worksImage).load(serviceDataBean.getWorksUrl())
                                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .placeholder(R.drawable.rc_image_error)
                                    .error(R.drawable.rc_image_error)
                                    .apply(options)
                                    .into(worksImage);

                        } else if (!TextUtils.isEmpty(serviceDataBean.getWorksType()) && serviceDataBean.getWorksType().equals("2")) {//视频
                            worksVidoeIc.setVisibility(View.VISIBLE);
                            Glide.with(worksImage).load(serviceDataBean.getWorksUrl())
                                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .placeholder(R.drawable.rc_image_error)
                                    .error(R.drawable.rc_image_error)
                                    .apply(options)
                                    .into(worksImage);
                        } else {
                            worksVidoeIc.setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty(serviceDataBean.getWorksContent())) {
                            worksContentText.setText(serviceDataBean.getWorksContent());
                        } else {
                            worksContentText.setText("这个作品太棒了！");
                        }

                        // Loads the commenter's avatar URL, with the default avatar resource as
                        // fallback.
                        userHeadImg.setAvatar(serviceDataBean.getCommentAvatar(), R.mipmap.icon_avatar_default);

                        // The header is the commenter's name followed by a fixed "replied to you"
                        // suffix. The bold span covers exactly the name's characters; for example,
                        // a 3-character name bolds indices 0 to 3.
                        SpannableString ss = new SpannableString(serviceDataBean.getCommentName() + " 回复了 你");
                        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, serviceDataBean.getCommentName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff3f4755")), 5, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        commentName.setText(ss);

                        // The comment time is shown as the raw string from the data bean, with no
                        // reformatting.
                        commentTime.setText(serviceDataBean.getCommentTime());

                        comment.setText(serviceDataBean.getCommentContent());

                    } else {
                        // Any other or empty rejectOrReply falls back to the reject layout without
                        // filling its fields.
                        replyLayout.setVisibility(View.GONE);
                        rejectLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (JSONException e) {
            RLog.e("GkWorksServiceMessage", "JSONException " + e.getMessage());
        }
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // Claims only GkWorksServiceMessage instances without the destruct flag.
        return messageContent instanceof GkWorksServiceMessage && !messageContent.isDestruct();
    }

    @Override
    public Spannable getSummarySpannable(Context context, GkWorksServiceMessage gkWorksServiceMessage) {
        if (gkWorksServiceMessage == null) {
            return null;
        } else if (gkWorksServiceMessage.isDestruct()) {
            return new SpannableString(context.getString(R.string.rc_message_content_burn));
        } else {
            return new SpannableString(context.getResources().getString(io.rong.imkit.R.string.rc_message_content_rich_text));
        }
    }

    @Override
    protected boolean onItemClick(ViewHolder viewHolder, GkWorksServiceMessage content, UiMessage uiMessage, int i,
                                  List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        // A null message or empty content leaves the tap unconsumed.
        if (content == null || TextUtils.isEmpty(content.getContent())) {
            return false;
        }

        try {
            JSONObject jsonObject = new JSONObject(content.getContent());
            // Keys are read straight from the JSON; optString turns absent keys into empty
            // strings, so the equals calls below cannot throw.
            String worksId = jsonObject.optString("worksId");
            String fileType = jsonObject.optString("fileType");//1：文章
            String worksType = jsonObject.optString("worksType");
            String replyOrreject = jsonObject.optString("rejectOrReply");//1：评论，2：拒绝
            // A reply ("1") always opens the works detail page, with worksId stored as a
            // Serializable.
            if (replyOrreject.equals("1")) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("worksId", worksId);
                SkipRouterUtil.skipGreen("/gkfwtc/work_deatil", bundle);
            } else if (replyOrreject.equals("2")) {
                if (fileType.equals("1")) {
                    GkRceUtilsKt.skipToArticleDeatil(worksId);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("worksId", worksId);
                    SkipRouterUtil.skipGreen("/gkfwtc/work_deatil", bundle);
                }
            } else if (!TextUtils.isEmpty(worksId)) {
                Bundle bundle = new Bundle();
                bundle.putString("worksId", worksId);
                SkipRouterUtil.skipGreen("/gkfwtc/work_deatil", bundle);
            }
            // Returns true whenever the JSON parses, even when the last branch navigates nowhere.
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            RLog.e("GkWorksServiceMessage", "JSONException " + e.getMessage());
        }

        // Reached only for malformed JSON.
        return false;
    }

    /**
     * Opens the same works-detail route as the tap handler, but also puts isWorks set to false
     * into the bundle.
     */
    private void goWorkDetail(String workId) {
        Bundle bundle = new Bundle();
        bundle.putString("worksId", workId);
        bundle.putBoolean("isWorks", false);
        SkipRouterUtil.skipGreen("/gkfwtc/work_deatil", bundle);
    }
}
