/*
 * Renders GkyfOfficialAccountsMessage items in the RongCloud IMKit conversation list as one of
 * several cards, chosen by a numeric message type carried inside the message's JSON content.
 * Binding parses that JSON into a data bean and resets a fixed set of rows so a recycled holder
 * starts from a known state. It then fills the notice, statistics, reply or flow section for the
 * type and attaches a debounced click handler. Each click handler either routes directly with
 * SkipRouterUtil or asks GkfwtcTask whether the project exists and passes the answer to
 * GkRceUtilsKt helpers. The list summary is read separately, from the raw JSON's top-level content
 * field.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import cn.rongcloud.common.agk.GkTyUitls;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.agk.util.GkRceUtilsKt;
import cn.rongcloud.rce.lib.GkfwtcTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.message.GkyfOfficialAccountsMessage;
import cn.rongcloud.rce.lib.model.GkRTCExistProject;
import cn.rongcloud.rce.lib.net.HttpClientHelper;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dorvarex.lib.config.platform.utils.MyToastUtil;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;

import io.rong.common.RLog;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.DebouncedOnClickListener;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves every matching message, and it keeps no per-message fields of its own. Every
 * text, visibility and listener a card shows must therefore be set again on each bind, or the
 * holder keeps what the previous message left.
 */
public class RceGkyfOfficialAccountsItemProvider extends BaseMessageItemProvider<GkyfOfficialAccountsMessage> {
    private static final String TAG = "RceGkyfTextMessageItemProvider";

    /**
     * Sets the inherited config so no read state is shown for these messages.
     */
    public RceGkyfOfficialAccountsItemProvider() {
        mConfig.showReadState = false;
    }

    /**
     * Burn-after-reading messages are rejected here, so this provider never binds them.
     * getSummarySpannable still covers the destruct case, because it can be asked for a preview of
     * such a message.
     */
    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof GkyfOfficialAccountsMessage && !messageContent.isDestruct();
    }

    /**
     * Every message type inflates the same layout, which holds all card variants; binding decides
     * which sections are visible. attachToRoot is false because the list adapter adds the view
     * itself.
     */
    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_gkty_text_message, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }


    /**
     * Works in three steps: read the JSON string from the UiMessage's content, turn it into a
     * GkyfOfficialAccountsDataBean with parseJsonToGkyfDataInfo, then branch on getMsgType(). Each
     * case shows one section, fills it from the bean and sets a click listener that captures that
     * bean. Later taps therefore act on the message this holder was last bound to.
     */
    @Override
    protected void bindMessageContentViewHolder(io.rong.imkit.widget.adapter.ViewHolder messageHolder, io.rong.imkit.widget.adapter.ViewHolder parentHolder, final GkyfOfficialAccountsMessage content, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {


        // Views of the reply card: avatar, name line, comment, request sub-content, time, the
        // quoted parent row, and the flow row with its task name and time. All of them are looked
        // up on every bind, because a holder may previously have shown a different type.
        LinearLayout replyLl = messageHolder.getView(R.id.reply_ll);
        AsyncImageView userHeadImage = messageHolder.getView(R.id.user_head_img);
        TextView rceCommentName = messageHolder.getView(R.id.rce_comment_name);
        TextView rceComment = messageHolder.getView(R.id.rce_comment);
        TextView rceSubConten = messageHolder.getView(R.id.sub_content);
        TextView rceCommentTime = messageHolder.getView(R.id.rce_comment_time);
        RelativeLayout oneContentRl = messageHolder.getView(R.id.one_content_rl);
        TextView rceContentReplyContent = messageHolder.getView(R.id.rce_content_reply_content);
        RadiusLinearLayout rlFlow = messageHolder.getView(R.id.flow_rl);
        TextView rceTimeTv = messageHolder.getView(R.id.rce_time_tv);
        TextView rceTaskTv = messageHolder.getView(R.id.rce_task_tv);

        // containerLayout is shown for the comment-style reply types and hidden for the flow type,
        // which shows flow_rl instead.
        RadiusRelativeLayout containerLayout = messageHolder.getView(R.id.container_layout);
        AppCompatImageView rceCommentIv = messageHolder.getView(R.id.rce_video_play_img);

        // Views of the notice card: body text, source, theme, notice time, reject reason, the
        // details label with its clickable row, and a divider.
        LinearLayout gktyMessageContainerLayout = messageHolder.getView(R.id.gkty_message_container_layout);
        TextView gktyMessageText = messageHolder.getView(R.id.message_text);
        TextView gktySourceText = messageHolder.getView(R.id.gkty_source_text);
        TextView gktyThemeText = messageHolder.getView(R.id.gkty_theme_text);
        TextView gktyNoticeTimeText = messageHolder.getView(R.id.gkty_notice_time_text);
        TextView gktyRejectReasonText = messageHolder.getView(R.id.gkty_reject_reason_text);
        TextView gktyNoticeViewDetailsText = messageHolder.getView(R.id.gkty_notice_view_details_text);
        RelativeLayout gktyViewDetailsLayout = messageHolder.getView(R.id.rl_gkty_view_details);
        View lineView = messageHolder.getView(R.id.lineView);

        // Views of the statistics card. Only type 5 makes this section visible.
        LinearLayout gktyStatisticsLayout = messageHolder.getView(R.id.ll_gkty_statistics);
        TextView gktyStatisticsProjectNameText = messageHolder.getView(R.id.gkty_statistics_project_name_text);
        TextView gktyStatisticsTimeText = messageHolder.getView(R.id.gkty_statistics_time_text);
        TextView gktyStatisticsQuestionNumber = messageHolder.getView(R.id.gkty_statistics_question_number);
        TextView gktyStatisticsAnswerNumber = messageHolder.getView(R.id.gkty_statistics_answer_number);
        TextView gktyStatisticsFinishingRate = messageHolder.getView(R.id.gkty_statistics_finishing_rate);
        RelativeLayout gktyStatisticsViewDetailsLayout = messageHolder.getView(R.id.gkty_statistics_view_details);

        GkyfOfficialAccountsMessage textMessage = (GkyfOfficialAccountsMessage) uiMessage.getContent();
        LogUtils.d("getContent:" + textMessage.getContent());

        // Returning here leaves the holder exactly as its previous bind left it, because the
        // visibility reset further down has not run yet.
        if (uiMessage.getContent() == null || textMessage.getContent() == null) {
            return;
        }
        try {
            // Malformed JSON throws JSONException, which the catch at the end of the method
            // handles. That catch also returns before any view is reset.
            JSONObject jsonObject = new JSONObject(textMessage.getContent());
            GkyfOfficialAccountsMessage.GkyfOfficialAccountsDataBean messageDataBean = textMessage.parseJsonToGkyfDataInfo(jsonObject);

            // A null bean or a missing message type stops binding with no view changes. This guard
            // is what lets the click paths call getMsgType() safely later.
            if (messageDataBean == null || messageDataBean.getMsgType() == null) {
                return;
            }
            // Baseline for a recycled holder: all three top-level sections are hidden, and the
            // notice rows that some types hide (source, time, divider, details label) are shown
            // again. Each case then turns on only its own section. A type with no case, such as
            // 21, therefore shows none of the three sections.
            replyLl.setVisibility(View.GONE);
            gktyMessageContainerLayout.setVisibility(View.GONE);
            gktyStatisticsLayout.setVisibility(View.GONE);
            gktySourceText.setVisibility(View.VISIBLE);
            gktyNoticeTimeText.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            gktyNoticeViewDetailsText.setVisibility(View.VISIBLE);

            // 按消息类型切换卡片布局
            switch (messageDataBean.getMsgType()) {
                // Types 1 to 4, 20 and 22 share the plain notice layout with the theme row hidden.
                // They differ only in the details label text and, for type 2, the reject reason
                // row, and every one of them clicks through gktyQuesListExistProject.
                case 1:
                    gktyMessageContainerLayout.setVisibility(View.VISIBLE);
                    gktyThemeText.setVisibility(View.GONE);
                    gktyRejectReasonText.setVisibility(View.GONE);
                    gktyNoticeViewDetailsText.setText("立即进入");
                    try {
                        // Each label prefix is four characters followed by a full-width space. The
                        // span range 0 to 4 therefore greys exactly the label and leaves the space
                        // and the value in the default color: for a project name "ab" the string
                        // has seven characters, and only indices 0 to 3 are colored. A null
                        // project name is appended as the text null.
                        SpannableString ssReleaseUnit = new SpannableString("通知来源　" + messageDataBean.getProjectName());
                        ssReleaseUnit.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa4acb9")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        gktySourceText.setText(ssReleaseUnit);

                        // getTime() must hold epoch milliseconds as a decimal string; "60000", for
                        // example, is formatted as one minute after the epoch in the device's time
                        // zone. A null or non-numeric value makes Long.parseLong throw. The catch
                        // logs it, the time row keeps its earlier text, and the source row set
                        // just above is already updated.
                        SpannableString ssInfluenceLevel = new SpannableString("通知时间　" + TimeUtils.date2String(new Date(Long.parseLong(messageDataBean.getTime())), "yyyy/MM/dd HH:mm"));
                        ssInfluenceLevel.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa4acb9")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        gktyNoticeTimeText.setText(ssInfluenceLevel);
                    } catch (Exception e) {
                        LogUtils.d(e.toString());
                    }

                    // The body text is set outside the try, so it is updated even when formatting
                    // the source or time fails.
                    gktyMessageText.setText(messageDataBean.getContent());
                    // The listener is replaced on every bind, so a recycled row is not left with a
                    // handler from an older message. A tap first checks that the project exists,
                    // and only then can GkRceUtilsKt navigate.
                    gktyViewDetailsLayout.setOnClickListener(new DebouncedOnClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            gktyQuesListExistProject(messageDataBean);
                        }
                    });
                    break;
                // Type 2 is the only notice case that shows the reject reason row, filled from
                // getAuthRefuseMsg().
                case 2:
                    gktyMessageContainerLayout.setVisibility(View.VISIBLE);
                    gktyThemeText.setVisibility(View.GONE);
                    gktyRejectReasonText.setVisibility(View.VISIBLE);
                    gktyNoticeViewDetailsText.setText("查看详情");
                    try {
                        SpannableString ssReleaseUnit = new SpannableString("通知来源　" + messageDataBean.getProjectName());
                        ssReleaseUnit.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa4acb9")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        gktySourceText.setText(ssReleaseUnit);

                        SpannableString ssInfluenceLevel = new SpannableString("通知时间　" + TimeUtils.date2String(new Date(Long.parseLong(messageDataBean.getTime())), "yyyy/MM/dd HH:mm"));
                        ssInfluenceLevel.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa4acb9")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        gktyNoticeTimeText.setText(ssInfluenceLevel);

                        // The reject reason uses the same four-character label rule. It is built
                        // after the time row, so an unparsable time leaves the reject row with its
                        // previous text.
                        SpannableString ssReleaseTime = new SpannableString("拒绝原因　" + messageDataBean.getAuthRefuseMsg());
                        ssReleaseTime.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa4acb9")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        gktyRejectReasonText.setText(ssReleaseTime);
                    } catch (Exception e) {
                        LogUtils.d(e.toString());
                    }

                    gktyMessageText.setText(messageDataBean.getContent());
                    gktyViewDetailsLayout.setOnClickListener(new DebouncedOnClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            gktyQuesListExistProject(messageDataBean);
                        }
                    });
                    break;
                // Types 3 and 4 bind exactly like type 1 apart from the details label text.
                case 3:
                    gktyMessageContainerLayout.setVisibility(View.VISIBLE);
                    gktyThemeText.setVisibility(View.GONE);
                    gktyRejectReasonText.setVisibility(View.GONE);
                    gktyNoticeViewDetailsText.setText("查看详情");
                    try {
                        SpannableString ssReleaseUnit = new SpannableString("通知来源　" + messageDataBean.getProjectName());
                        ssReleaseUnit.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa4acb9")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        gktySourceText.setText(ssReleaseUnit);

                        SpannableString ssInfluenceLevel = new SpannableString("通知时间　" + TimeUtils.date2String(new Date(Long.parseLong(messageDataBean.getTime())), "yyyy/MM/dd HH:mm"));
                        ssInfluenceLevel.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa4acb9")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        gktyNoticeTimeText.setText(ssInfluenceLevel);
                    } catch (Exception e) {
                        LogUtils.d(e.toString());
                    }

                    gktyMessageText.setText(messageDataBean.getContent());
                    gktyViewDetailsLayout.setOnClickListener(new DebouncedOnClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            gktyQuesListExistProject(messageDataBean);
                        }
                    });
                    break;
                case 4:
                    gktyMessageContainerLayout.setVisibility(View.VISIBLE);
                    gktyThemeText.setVisibility(View.GONE);
                    gktyRejectReasonText.setVisibility(View.GONE);
                    gktyNoticeViewDetailsText.setText("查看详情");
                    try {
                        SpannableString ssReleaseUnit = new SpannableString("通知来源　" + messageDataBean.getProjectName());
                        ssReleaseUnit.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa4acb9")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        gktySourceText.setText(ssReleaseUnit);

                        SpannableString ssInfluenceLevel = new SpannableString("通知时间　" + TimeUtils.date2String(new Date(Long.parseLong(messageDataBean.getTime())), "yyyy/MM/dd HH:mm"));
                        ssInfluenceLevel.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa4acb9")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        gktyNoticeTimeText.setText(ssInfluenceLevel);
                    } catch (Exception e) {
                        LogUtils.d(e.toString());
                    }

                    gktyMessageText.setText(messageDataBean.getContent());
                    gktyViewDetailsLayout.setOnClickListener(new DebouncedOnClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            gktyQuesListExistProject(messageDataBean);
                        }
                    });
                    break;
                // Type 5 switches to the statistics card: project name, audit section, three
                // counts, and a details row that opens a web page instead of running a project
                // check.
                case 5:
                    gktyStatisticsLayout.setVisibility(View.VISIBLE);
                    try {
                        // Both labels are plain strings without spans. A null field is appended as
                        // the text null rather than throwing, so this try only guards the setText
                        // calls.
                        gktyStatisticsProjectNameText.setText("项目名称：" + messageDataBean.getProjectName());
                        gktyStatisticsTimeText.setText("统计时间：" + messageDataBean.getAuditSection());
                    } catch (Exception e) {
                        LogUtils.d(e.toString());
                    }

                    // The three counts are set outside the try, straight from what the bean
                    // returns.
                    gktyStatisticsQuestionNumber.setText(messageDataBean.getRequestNum());
                    gktyStatisticsAnswerNumber.setText(messageDataBean.getAnswerNum());
                    gktyStatisticsFinishingRate.setText(messageDataBean.getCompletion());

                    gktyStatisticsViewDetailsLayout.setOnClickListener(new DebouncedOnClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            Bundle bundle = new Bundle();
                            String webTitle = "审计详情";
                            try {
                                // The title prefix is looked up from the project type. When
                                // getProjectType() is null or not an integer, Integer.parseInt
                                // throws NumberFormatException, which is ignored, and the title
                                // stays the bare default assigned above.
                                webTitle = GkTyUitls.getFullNameByPType(Integer.parseInt(messageDataBean.getProjectType())) + "审计详情";
                            } catch (NumberFormatException ignored) {
                            }
                            bundle.putString("web_title", webTitle);
                            // The version code is appended with "&", so the audit URL needs to
                            // carry a query string already. For example, "page?id=7" becomes
                            // "page?id=7&appVersion=" followed by the code. A null URL yields the
                            // text null followed by the suffix.
                            bundle.putString("web_url", messageDataBean.getAuditDetailUrl() + "&appVersion=" + AppUtils.getAppVersionCode());
                            // Title and URL travel in the bundle under the keys web_title and
                            // web_url.
                            SkipRouterUtil.skipGreen("/mine/web/main", bundle);
                        }
                    });
                    break;
                // Type 6 is a comment reply card: the container is shown, while the flow row and
                // the quoted parent are hidden. The sub-content is cleared so text from a previous
                // bind does not appear, since this type sets none.
                case 6:
                    replyLl.setVisibility(View.VISIBLE);
                    rceSubConten.setText("");
                    rlFlow.setVisibility(View.GONE);
                    containerLayout.setVisibility(View.VISIBLE);
                    oneContentRl.setVisibility(View.GONE);
                    try {
                        // The default head drawable is passed alongside the portrait URL.
                        userHeadImage.setAvatar(messageDataBean.getPortraitUrl(), R.drawable.gk_card_default_head);

                        String contentName = messageDataBean.getFromUserName();
                        // The name line is the sender name, a full-width space and the title, and
                        // only the name part is dark and bold. With name "ab" and title "cd", both
                        // spans cover indices 0 and 1. If getFromUserName() is null, the
                        // concatenation still builds "null" plus the title, but
                        // contentName.length() throws. The catch then skips the comment, image and
                        // time.
                        SpannableString spannableString = new SpannableString(contentName + "　" + messageDataBean.getTitle());
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF141C28")), 0, contentName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, contentName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        rceCommentName.setText(spannableString);

                        // The comment row is shown only for non-empty content; null and empty both
                        // hide it.
                        if (!TextUtils.isEmpty(messageDataBean.getContent())) {
                            rceComment.setVisibility(View.VISIBLE);
                            rceComment.setText(messageDataBean.getContent());
                        } else {
                            rceComment.setVisibility(View.GONE);
                        }


                        // Glide centre-crops the request image and rounds its corners by 10 dp,
                        // converted to pixels for the device. The same default drawable is used as
                        // the placeholder while loading and as the error image.
                        RequestOptions requestOptions = new RequestOptions();
                        requestOptions.transforms(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(10f)));
                        Glide.with(rceCommentIv)
                                .load(messageDataBean.getRequestImage())
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .placeholder(R.drawable.rce_gkty_common_img_default)
                                .error(R.drawable.rce_gkty_common_img_default)
                                .apply(requestOptions)
                                .into(rceCommentIv);

                        // Same epoch-millisecond parsing as the notice time, but with no label. A
                        // parse failure here is the last step in the try, so everything above it
                        // is already filled.
                        rceCommentTime.setText(TimeUtils.date2String(new Date(Long.parseLong(messageDataBean.getTime())), "yyyy/MM/dd HH:mm"));
                    } catch (Exception e) {
                        LogUtils.d(e.toString());
                    }

                    // For reply types the whole reply card carries the click, not the notice
                    // details row.
                    replyLl.setOnClickListener(new DebouncedOnClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            gktyQuesListExistProject(messageDataBean);
                        }
                    });
                    break;
                // Types 7 and 13 add the request text as sub-content under the comment. rceComment
                // is hidden first, but it is shown again below when the content is non-empty.
                case 7:
                case 13:
                    replyLl.setVisibility(View.VISIBLE);
                    rceComment.setVisibility(View.GONE);
                    rlFlow.setVisibility(View.GONE);
                    containerLayout.setVisibility(View.VISIBLE);
                    oneContentRl.setVisibility(View.GONE);
                    try {
                        userHeadImage.setAvatar(messageDataBean.getPortraitUrl(), R.drawable.gk_card_default_head);

                        String contentName = messageDataBean.getFromUserName();
                        SpannableString spannableString = new SpannableString(contentName + "　" + messageDataBean.getTitle());
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF141C28")), 0, contentName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, contentName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        rceCommentName.setText(spannableString);

                        if (!TextUtils.isEmpty(messageDataBean.getContent())) {
                            rceComment.setVisibility(View.VISIBLE);
                            rceComment.setText(messageDataBean.getContent());
                        } else {
                            rceComment.setVisibility(View.GONE);
                        }


                        RequestOptions requestOptions = new RequestOptions();
                        requestOptions.transforms(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(10f)));
                        Glide.with(rceCommentIv)
                                .load(messageDataBean.getRequestImage())
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .placeholder(R.drawable.rce_gkty_common_img_default)
                                .error(R.drawable.rce_gkty_common_img_default)
                                .apply(requestOptions)
                                .into(rceCommentIv);


                        // The sub-content is overwritten with the request text, replacing whatever
                        // an earlier bind left.
                        rceSubConten.setText(messageDataBean.getRequestContent());

                        rceCommentTime.setText(TimeUtils.date2String(new Date(Long.parseLong(messageDataBean.getTime())), "yyyy/MM/dd HH:mm"));
                    } catch (Exception e) {
                        LogUtils.d(e.toString());
                    }

                    replyLl.setOnClickListener(new DebouncedOnClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            gktyQuesListExistProject(messageDataBean);
                        }
                    });
                    break;
                // Type 8 is the reply card that can also show the quoted parent content. Unlike
                // types 6, 7 and 13, it sets the quoted row's visibility inside the try, from the
                // parent content.
                case 8:
                    replyLl.setVisibility(View.VISIBLE);
                    rlFlow.setVisibility(View.GONE);
                    containerLayout.setVisibility(View.VISIBLE);
                    try {
                        userHeadImage.setAvatar(messageDataBean.getPortraitUrl(), R.drawable.gk_card_default_head);

                        String contentName = messageDataBean.getFromUserName();
                        SpannableString spannableString = new SpannableString(contentName + "　" + messageDataBean.getTitle());
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF141C28")), 0, contentName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, contentName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        rceCommentName.setText(spannableString);

                        if (!TextUtils.isEmpty(messageDataBean.getContent())) {
                            rceComment.setVisibility(View.VISIBLE);
                            rceComment.setText(messageDataBean.getContent());
                        } else {
                            rceComment.setVisibility(View.GONE);
                        }

                        // The quoted row appears only for non-empty parent content; null and empty
                        // both hide it.
                        if (!TextUtils.isEmpty(messageDataBean.getParentContent())) {
                            oneContentRl.setVisibility(View.VISIBLE);
                            rceContentReplyContent.setText(messageDataBean.getParentContent());
                        } else {
                            oneContentRl.setVisibility(View.GONE);
                        }


                        RequestOptions requestOptions = new RequestOptions();
                        requestOptions.transforms(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(10f)));
                        Glide.with(rceCommentIv)
                                .load(messageDataBean.getRequestImage())
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .placeholder(R.drawable.rce_gkty_common_img_default)
                                .error(R.drawable.rce_gkty_common_img_default)
                                .apply(requestOptions)
                                .into(rceCommentIv);


                        rceSubConten.setText(messageDataBean.getRequestContent());

                        rceCommentTime.setText(TimeUtils.date2String(new Date(Long.parseLong(messageDataBean.getTime())), "yyyy/MM/dd HH:mm"));
                    } catch (Exception e) {
                        LogUtils.d("eeeeeee===" + e.toString());
                    }

                    replyLl.setOnClickListener(new DebouncedOnClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            gktyQuesListExistProject(messageDataBean);
                        }
                    });
                    break;
                // These types use the notice card with the theme row visible. They verify the
                // project through checkApplet, which forwards the audit detail URL instead of the
                // request uid and message type.
                case 9:
                case 10:
                case 11:
                case 14:
                case 16:
                case 17:
                    gktyMessageContainerLayout.setVisibility(View.VISIBLE);
                    gktyThemeText.setVisibility(View.VISIBLE);
                    gktyRejectReasonText.setVisibility(View.GONE);
                    gktyNoticeViewDetailsText.setText("查看详情");
                    try {
                        SpannableString ssReleaseUnit = new SpannableString("通知来源　" + messageDataBean.getProjectName());
                        ssReleaseUnit.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa4acb9")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        gktySourceText.setText(ssReleaseUnit);

                        SpannableString ssInfluenceLevel = new SpannableString("通知时间　" + TimeUtils.date2String(new Date(Long.parseLong(messageDataBean.getTime())), "yyyy/MM/dd HH:mm"));
                        ssInfluenceLevel.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa4acb9")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        gktyNoticeTimeText.setText(ssInfluenceLevel);

                        // The theme label pads a two-character word with two full-width spaces to
                        // reach four characters, so the same 0 to 4 span greys it like the other
                        // labels.
                        SpannableString ssPushContent = new SpannableString("主　　题　" + messageDataBean.getTitle());
                        ssPushContent.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa4acb9")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        gktyThemeText.setText(ssPushContent);
                    } catch (Exception e) {
                        LogUtils.d(e.toString());
                    }

                    gktyMessageText.setText(messageDataBean.getContent());
                    gktyViewDetailsLayout.setOnClickListener(new DebouncedOnClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            checkApplet(messageDataBean);
                        }
                    });
                    break;
                // Type 12 shows only the body text: source, time and divider are hidden. Its click
                // routes directly without a project check.
                case 12:
                    gktyMessageContainerLayout.setVisibility(View.VISIBLE);
                    gktyThemeText.setVisibility(View.GONE);
                    gktyRejectReasonText.setVisibility(View.GONE);
                    gktySourceText.setVisibility(View.GONE);
                    gktyNoticeTimeText.setVisibility(View.GONE);
                    lineView.setVisibility(View.GONE);

                    gktyMessageText.setText(messageDataBean.getContent());
                    gktyViewDetailsLayout.setOnClickListener(new DebouncedOnClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            // Navigation happens only when the project uid is non-empty; otherwise
                            // the tap does nothing.
                            if (!TextUtils.isEmpty(messageDataBean.getProjectUid())) {
                                Bundle bundle = new Bundle();
                                bundle.putString("key_project_uid", messageDataBean.getProjectUid());
                                try {
                                    // The project type is added only when it parses as an int. "3"
                                    // adds 3, while an empty or non-numeric value leaves the key
                                    // out of the bundle and the route still opens.
                                    if (!TextUtils.isEmpty(messageDataBean.getProjectType()))
                                        bundle.putInt("param_project_type", Integer.parseInt(messageDataBean.getProjectType()));
                                } catch (Exception ignored) {
                                }
                                SkipRouterUtil.skipGreen("/gkty/project_join_list", bundle);
                            }
                        }
                    });
                    break;
                // Type 15 is the flow card. The container, comment and quoted rows are hidden, and
                // the flow row shows the task name and end time.
                case 15:
                    replyLl.setVisibility(View.VISIBLE);
                    containerLayout.setVisibility(View.GONE);
                    rlFlow.setVisibility(View.VISIBLE);
                    rceComment.setVisibility(View.GONE);
                    oneContentRl.setVisibility(View.GONE);
                    try {
                        userHeadImage.setAvatar(messageDataBean.getPortraitUrl(), R.drawable.gk_card_default_head);

                        String contentName = messageDataBean.getFromUserName();
                        // Unlike the other reply types, the separator here is an ordinary space
                        // and the name is colored but not bold.
                        SpannableString spannableString = new SpannableString(contentName + " " + messageDataBean.getTitle());
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF141C28")), 0, contentName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        rceCommentName.setText(spannableString);

                        // The task end time is shown as the bean's raw string and is not passed
                        // through the date formatter.
                        rceTaskTv.setText(messageDataBean.getProcessTaskName());
                        rceTimeTv.setText(messageDataBean.getProcessTaskEndTime());

                        rceCommentTime.setText(TimeUtils.date2String(new Date(Long.parseLong(messageDataBean.getTime())), "yyyy/MM/dd HH:mm"));
                    } catch (Exception e) {
                        LogUtils.d(e.toString());
                    }

                    // Taps go through checkApplet, the same path as the theme notice group.
                    replyLl.setOnClickListener(new DebouncedOnClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            checkApplet(messageDataBean);
                        }
                    });
                    break;
                // Type 18 has the same layout as the theme group, but taps go through
                // gktyQuesListExistProject. The theme is built first, so an unparsable time still
                // leaves the theme and source filled.
                case 18:
                    gktyMessageContainerLayout.setVisibility(View.VISIBLE);
                    gktyThemeText.setVisibility(View.VISIBLE);
                    gktyRejectReasonText.setVisibility(View.GONE);
                    gktyNoticeViewDetailsText.setText("查看详情");
                    try {
                        SpannableString ssPushContent = new SpannableString("主　　题　" + messageDataBean.getTitle());
                        ssPushContent.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa4acb9")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        gktyThemeText.setText(ssPushContent);

                        SpannableString ssReleaseUnit = new SpannableString("通知来源　" + messageDataBean.getProjectName());
                        ssReleaseUnit.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa4acb9")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        gktySourceText.setText(ssReleaseUnit);

                        SpannableString ssInfluenceLevel = new SpannableString("通知时间　" + TimeUtils.date2String(new Date(Long.parseLong(messageDataBean.getTime())), "yyyy/MM/dd HH:mm"));
                        ssInfluenceLevel.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa4acb9")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        gktyNoticeTimeText.setText(ssInfluenceLevel);
                    } catch (Exception e) {
                        LogUtils.d(e.toString());
                    }

                    gktyMessageText.setText(messageDataBean.getContent());
                    gktyViewDetailsLayout.setOnClickListener(new DebouncedOnClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            gktyQuesListExistProject(messageDataBean);
                        }
                    });
                    break;
                // Type 19 fills the same theme, source and time rows as type 18. The details label
                // it hides is shown again by the baseline reset on the holder's next bind.
                case 19:
                    gktyMessageContainerLayout.setVisibility(View.VISIBLE);
                    gktyThemeText.setVisibility(View.VISIBLE);
                    gktyRejectReasonText.setVisibility(View.GONE);
                    // Type 19 hides the details text and clears any click listener on the details row.
                    gktyNoticeViewDetailsText.setVisibility(View.GONE);
                    try {
                        SpannableString ssPushContent = new SpannableString("主　　题　" + messageDataBean.getTitle());
                        ssPushContent.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa4acb9")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        gktyThemeText.setText(ssPushContent);

                        SpannableString ssReleaseUnit = new SpannableString("通知来源　" + messageDataBean.getProjectName());
                        ssReleaseUnit.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa4acb9")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        gktySourceText.setText(ssReleaseUnit);

                        SpannableString ssInfluenceLevel = new SpannableString("通知时间　" + TimeUtils.date2String(new Date(Long.parseLong(messageDataBean.getTime())), "yyyy/MM/dd HH:mm"));
                        ssInfluenceLevel.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa4acb9")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        gktyNoticeTimeText.setText(ssInfluenceLevel);
                    } catch (Exception e) {
                        LogUtils.d(e.toString());
                    }

                    gktyMessageText.setText(messageDataBean.getContent());
                    // Type 19 is display-only, so any listener left from a recycled view is cleared.
                    gktyViewDetailsLayout.setOnClickListener(null);
                    // The next bind of another type undoes this, because View.setOnClickListener
                    // with a non-null listener makes the view clickable again.
                    gktyViewDetailsLayout.setClickable(false);
                    break;
                // Types 20 and 22 reuse the type 3 layout and click path.
                case 20:
                case 22:
                    gktyMessageContainerLayout.setVisibility(View.VISIBLE);
                    gktyThemeText.setVisibility(View.GONE);
                    gktyRejectReasonText.setVisibility(View.GONE);
                    gktyNoticeViewDetailsText.setText("查看详情");
                    try {
                        SpannableString ssReleaseUnit = new SpannableString("通知来源　" + messageDataBean.getProjectName());
                        ssReleaseUnit.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa4acb9")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        gktySourceText.setText(ssReleaseUnit);

                        SpannableString ssInfluenceLevel = new SpannableString("通知时间　" + TimeUtils.date2String(new Date(Long.parseLong(messageDataBean.getTime())), "yyyy/MM/dd HH:mm"));
                        ssInfluenceLevel.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa4acb9")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        gktyNoticeTimeText.setText(ssInfluenceLevel);
                    } catch (Exception e) {
                        LogUtils.d(e.toString());
                    }

                    gktyMessageText.setText(messageDataBean.getContent());
                    gktyViewDetailsLayout.setOnClickListener(new DebouncedOnClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            gktyQuesListExistProject(messageDataBean);
                        }
                    });
                    break;
            }


        } catch (org.json.JSONException e) {
            // A JSONException raised while parsing ends the bind with only a log line.
            RLog.e("GkyfOfficialAccountsMessage", "JSONException " + e.getMessage());
            return;
        }

    }

    /**
     * 校验项目是否存在，结果交由 GkRceUtilsKt 处理（附带审计详情地址）
     */
    private void checkApplet(GkyfOfficialAccountsMessage.GkyfOfficialAccountsDataBean messageDataBean) {

        // The existence check takes a callback. Both outcomes are handled there, and the bean
        // captured from the bind supplies the project uid and audit URL.
        GkfwtcTask.getInstance().gkywExistProject(messageDataBean.getProjectUid(), new HttpClientHelper.ResultCallback<GkRTCExistProject>() {
            @Override
            public void onSuccess(GkRTCExistProject response) {
                // On success, the response goes to handleYwCheckSuccess with the fixed arguments 0
                // and 3 and the audit detail URL.
                GkRceUtilsKt.handleYwCheckSuccess(response, 0, 3, messageDataBean.getAuditDetailUrl());
            }

            @Override
            public void onFail(RceErrorCode errorCode, GkRTCExistProject response) {
                // Error value 16005 passes the response to handleYwCheckFail; every other error
                // shows its message as a toast.
                if (errorCode.getValue() == 16005) {
                    GkRceUtilsKt.handleYwCheckFail(response, 0);
                } else {
                    MyToastUtil.show(errorCode.getMessage());
                }
            }
        });
    }

    /**
     * 校验项目是否存在，结果交由 GkRceUtilsKt 处理（附带诉求 uid 与消息类型）
     */
    private void gktyQuesListExistProject(GkyfOfficialAccountsMessage.GkyfOfficialAccountsDataBean messageDataBean) {

        // This is the same existence check as checkApplet. Only the success path differs,
        // forwarding the request uid and message type instead of the audit URL.
        GkfwtcTask.getInstance().gkywExistProject(messageDataBean.getProjectUid(), new HttpClientHelper.ResultCallback<GkRTCExistProject>() {
            @Override
            public void onSuccess(GkRTCExistProject response) {
                // getMsgType() is non-null here because binding returned early when it was null,
                // so toString() gives the type number, such as "7" for type 7.
                GkRceUtilsKt.handleYwCheckSuccessByMsgType(response, messageDataBean.getRequestUid(), messageDataBean.getMsgType().toString());
            }

            @Override
            public void onFail(RceErrorCode errorCode, GkRTCExistProject response) {
                if (errorCode.getValue() == 16005) {
                    GkRceUtilsKt.handleYwCheckFail(response, 0);
                } else {
                    MyToastUtil.show(errorCode.getMessage());
                }
            }
        });

    }


    /**
     * Builds the conversation-list preview from the raw JSON instead of the bean used during
     * binding.
     */
    @Override
    public Spannable getSummarySpannable(Context context, GkyfOfficialAccountsMessage data) {
        // A null message has no summary.
        if (data == null) {
            return null;
        }

        // A burn message shows the standard burn placeholder string instead of any content.
        if (data.isDestruct()) {
            return new SpannableString(context.getString(R.string.rc_message_content_burn));
        }
        if (data.getContent() != null) {
            String key = "content";
            String value = null;
            try {
                JSONObject jsonObject = new JSONObject(data.getContent());
                // Only the top-level content key is read. optString returns an empty string when
                // that key is missing, so such a message gets an empty preview rather than none.
                value = jsonObject.optString(key);
            } catch (JSONException e) {
                e.printStackTrace();
                RLog.e("getContentSummary", "JSONException " + e.getMessage());
            }

            // value stays null only when the JSON could not be parsed, and then no summary is
            // returned.
            return value == null ? null : new SpannableString(value);
        } else {
            return null;
        }
    }


    /**
     * Returns false for every tap on the item itself. Card actions come only from the row
     * listeners set during binding.
     */
    @Override
    protected boolean onItemClick(io.rong.imkit.widget.adapter.ViewHolder viewHolder,
                                  GkyfOfficialAccountsMessage message,
                                  UiMessage uiMessage,
                                  int position,
                                  List<UiMessage> list,
                                  IViewProviderListener<UiMessage> iViewProviderListener) {
        return false;
    }


}
