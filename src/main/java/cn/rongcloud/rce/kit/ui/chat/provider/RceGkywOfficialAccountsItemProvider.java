/*
 * Renders one chat message type in the IMKit message list as a notice card, chosen by a numeric
 * msgType carried in the message's JSON content string. Binding parses that string into a data
 * bean with the message's own parseJsonToGkywDataInfo. It hides every optional section, then shows
 * only those for the current type and sets the card's click target. A click either routes straight
 * to a screen through SkipRouterUtil or first asks GkfwtcTask whether the project exists, then
 * passes the reply to GkRceUtilsKt helpers. The conversation-list summary reads only the "content"
 * key of the same JSON.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.agk.util.GkRceUtilsKt;
import cn.rongcloud.rce.lib.GkfwtcTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.message.GkywOfficialAccountsMessage;
import cn.rongcloud.rce.lib.model.GkRTCExistProject;
import cn.rongcloud.rce.lib.net.HttpClientHelper;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.dorvarex.lib.config.platform.utils.MyToastUtil;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;

import io.rong.common.RLog;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-message state, so one instance binds every card of this type and all data comes
 * from the UiMessage passed to each bind.
 */
public class RceGkywOfficialAccountsItemProvider extends BaseMessageItemProvider<GkywOfficialAccountsMessage> {
    private static final String TAG = "RceGkywTextMessageItemProvider";

    /**
     * Sets the inherited mConfig once, so the read-state flag applies to every card this provider
     * binds.
     */
    public RceGkywOfficialAccountsItemProvider() {
        mConfig.showReadState = false;
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup group, int viewType) {
        // Inflating with attachToRoot false gives the view layout params from the parent while
        // leaving it to the list adapter to attach it.
        View contentView = LayoutInflater.from(group.getContext()).inflate(R.layout.rc_item_gkyw_text_message, group, false);
        return new ViewHolder(group.getContext(), contentView);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, GkywOfficialAccountsMessage content, UiMessage uiMessage,
                                                int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // Every view for every card type lives in the one inflated layout, so each bind looks all
        // of them up and then decides which are visible.
        LinearLayout gkywLinearLayout = holder.getView(R.id.gkyw_message_container_layout);
        LinearLayout statisticsLinearLayout = holder.getView(R.id.ll_gkyw_statistics);

        TextView messageText = holder.getView(R.id.message_text);

        LinearLayout projectName = holder.getView(R.id.gkyw_project_name_ll);
        TextView projectNameTip = holder.getView(R.id.gkyw_project_name);
        TextView projectNameContent = holder.getView(R.id.gkyw_project_name_text);

        LinearLayout noticeTime = holder.getView(R.id.gkyw_notice_time_ll);
        TextView noticeTimeTip = holder.getView(R.id.gkyw_notice_time);
        TextView noticeTimeContent = holder.getView(R.id.gkyw_notice_time_text);
        TextView viewDetailsText = holder.getView(R.id.gkyw_notice_view_details_text);

        TextView subjectContent = holder.getView(R.id.gkyw_project_tile_text);
        TextView subjectTip = holder.getView(R.id.gkyw_project_tile);
        LinearLayout projectTitle = holder.getView(R.id.gkyw_project_title_ll);

        RelativeLayout viewDetails = holder.getView(R.id.rl_gkyw_view_details);

        TextView statisticsProjectName = holder.getView(R.id.gkyw_statistics_project_name_text);
        TextView statisticsTime = holder.getView(R.id.gkyw_statistics_time_text);
        TextView statisticsQuestionNumber = holder.getView(R.id.gkyw_statistics_question_number);
        TextView statisticsAnswerNumber = holder.getView(R.id.gkyw_statistics_answer_number);
        TextView statisticsFinishingRate = holder.getView(R.id.gkyw_statistics_finishing_rate);
        RelativeLayout statisticsViewDetails = holder.getView(R.id.gkyw_statistics_view_details);

        GkywOfficialAccountsMessage message = (GkywOfficialAccountsMessage) uiMessage.getContent();
        LogUtils.d("getContent:" + message.getContent());
        // When either content is null the method returns before any view is touched, so a recycled
        // holder keeps whatever an earlier bind left in it.
        if (uiMessage.getContent() == null || message.getContent() == null) {
            return;
        }
        try {
            // Content that is not valid JSON throws JSONException here, which the outer catch
            // logs, and the card is left unbound.
            JSONObject jsonObject = new JSONObject(message.getContent());
            GkywOfficialAccountsMessage.GkywOfficialAccountsDataBean messageDataBean =
                    message.parseJsonToGkywDataInfo(jsonObject);
            // A null bean or an empty msgType also skips all view updates, like the null check
            // above.
            if (messageDataBean != null && !TextUtils.isEmpty(messageDataBean.getMsgType())) {
                // Holders are recycled across message types, so every optional section is reset to
                // GONE first and each case below reveals only its own. Without this, a statistics
                // card could keep the text rows of a previously bound notice.
                projectName.setVisibility(View.GONE);
                noticeTime.setVisibility(View.GONE);
                messageText.setVisibility(View.GONE);
                projectTitle.setVisibility(View.GONE);
                viewDetails.setVisibility(View.GONE);
                statisticsLinearLayout.setVisibility(View.GONE);
                // A non-numeric msgType throws NumberFormatException, which the catch below
                // handles; codes outside 1–13 leave every section hidden.
                switch (Integer.parseInt(messageDataBean.getMsgType())) {
                    // Types 1 and 2 show project, time and text, and label the button "进入"; the
                    // click runs the server existence check in gkywQuesListExistProject.
                    case 1:
                    case 2:
                        projectName.setVisibility(View.VISIBLE);
                        noticeTime.setVisibility(View.VISIBLE);
                        messageText.setVisibility(View.VISIBLE);
                        viewDetails.setVisibility(View.VISIBLE);
                        viewDetailsText.setText("进入");
                        // The time field is read as epoch milliseconds. For example,
                        // "1700000000000" becomes a Date and is formatted as "yyyy-MM-dd HH:mm". A
                        // null or non-numeric time is only logged, and the content text after the
                        // try is still set.
                        try {
                            projectNameTip.setText("通知项目：");
                            projectNameContent.setText(messageDataBean.getProjectName());
                            noticeTimeTip.setText("通知时间：");
                            noticeTimeContent.setText(TimeUtils.date2String(new Date(Long.parseLong(messageDataBean.getTime())), "yyyy-MM-dd HH:mm"));
                        } catch (Exception e) {
                            LogUtils.d(e.toString());
                        }
                        messageText.setText(messageDataBean.getContent());
                        viewDetails.setOnClickListener(v -> gkywQuesListExistProject(messageDataBean));
                        break;
                    // Types 3 and 4 set no click listener, and viewDetails stays GONE from the
                    // reset, so these cards have no button.
                    case 3:
                    case 4:
                        projectName.setVisibility(View.VISIBLE);
                        noticeTime.setVisibility(View.VISIBLE);
                        messageText.setVisibility(View.VISIBLE);
                        // Unlike types 1 and 2, the content text sits inside this try, so a bad
                        // time value also leaves messageText without new text.
                        try {
                            projectNameTip.setText("通知项目：");
                            projectNameContent.setText(messageDataBean.getProjectName());
                            noticeTimeTip.setText("通知时间：");
                            noticeTimeContent.setText(TimeUtils.date2String(new Date(Long.parseLong(messageDataBean.getTime())), "yyyy-MM-dd HH:mm"));
                            messageText.setText(messageDataBean.getContent());
                        } catch (Exception e) {
                            LogUtils.d(e.toString());
                        }
                        break;
                    // Type 5 uses only the statistics block. The other sections stay hidden, and
                    // the three counts are copied as returned by the bean.
                    case 5:
                        statisticsLinearLayout.setVisibility(View.VISIBLE);
                        try {
                            statisticsProjectName.setText("项目名称：" + messageDataBean.getProjectName());
                            statisticsTime.setText("统计时间：" + messageDataBean.getAuditSection());
                        } catch (Exception e) {
                            LogUtils.d(e.toString());
                        }
                        statisticsQuestionNumber.setText(messageDataBean.getRequestNum());
                        statisticsAnswerNumber.setText(messageDataBean.getAnswerNum());
                        statisticsFinishingRate.setText(messageDataBean.getCompletion());
                        // The detail URL is built when clicked, not when bound, by appending
                        // "&appVersion=" and the app version code. The "&" requires the audit URL
                        // to already carry a query string, e.g. "…?id=1" becomes
                        // "…?id=1&appVersion=42".
                        statisticsViewDetails.setOnClickListener(v -> {
                            Bundle bun = new Bundle();
                            bun.putString("web_title", "示例平台审计详情");
                            String appVersionCode = messageDataBean.getAuditDetailUrl()
                                    + "&appVersion=" + AppUtils.getAppVersionCode();
                            bun.putString("web_url", appVersionCode);
                            SkipRouterUtil.skipGreen("/mine/web/main", bun);
                        });
                        break;
                    // Types 6, 7, 8 and 13 share the layout and click path of types 1 and 2; only
                    // the button label differs ("查看详情").
                    case 6:
                    case 7:
                    case 8:
                    case 13:
                        projectName.setVisibility(View.VISIBLE);
                        noticeTime.setVisibility(View.VISIBLE);
                        messageText.setVisibility(View.VISIBLE);
                        viewDetails.setVisibility(View.VISIBLE);
                        viewDetailsText.setText("查看详情");
                        try {
                            projectNameTip.setText("通知项目：");
                            projectNameContent.setText(messageDataBean.getProjectName());
                            noticeTimeTip.setText("通知时间：");
                            noticeTimeContent.setText(TimeUtils.date2String(new Date(Long.parseLong(messageDataBean.getTime())), "yyyy-MM-dd HH:mm"));
                        } catch (Exception e) {
                            LogUtils.d(e.toString());
                        }
                        messageText.setText(messageDataBean.getContent());
                        viewDetails.setOnClickListener(v -> gkywQuesListExistProject(messageDataBean));
                        break;
                    // Types 9 to 11 are the only ones that show the title row, and they label the
                    // time "提交时间：". Their click goes to checkApplet, whose success path uses the
                    // audit detail URL rather than the request uid.
                    case 9:
                    case 10:
                    case 11:
                        projectName.setVisibility(View.VISIBLE);
                        noticeTime.setVisibility(View.VISIBLE);
                        messageText.setVisibility(View.VISIBLE);
                        viewDetails.setVisibility(View.VISIBLE);
                        viewDetailsText.setText("查看详情");
                        projectTitle.setVisibility(View.VISIBLE);
                        subjectTip.setText("主题：");
                        subjectContent.setText(messageDataBean.getTitle());
                        // These setText calls are outside the try, so they run even when the time
                        // below fails to parse.
                        projectNameTip.setText("通知项目：");
                        projectNameContent.setText(messageDataBean.getProjectName());
                        messageText.setText(messageDataBean.getContent());
                        try {
                            noticeTimeTip.setText("提交时间：");
                            noticeTimeContent.setText(TimeUtils.date2String(new Date(Long.parseLong(messageDataBean.getTime())), "yyyy-MM-dd HH:mm"));
                        } catch (Exception e) {
                            LogUtils.d(e.toString());
                        }
                        viewDetails.setOnClickListener(v -> checkApplet(messageDataBean));
                        break;
                    // Type 12 opens the project join list directly with no server check.
                    case 12:
                        projectName.setVisibility(View.VISIBLE);
                        noticeTime.setVisibility(View.VISIBLE);
                        messageText.setVisibility(View.VISIBLE);
                        viewDetailsText.setText("查看详情");
                        viewDetails.setVisibility(View.VISIBLE);
                        try {
                            projectNameTip.setText("通知项目：");
                            projectNameContent.setText(messageDataBean.getProjectName());
                            noticeTimeTip.setText("通知时间：");
                            noticeTimeContent.setText(TimeUtils.date2String(new Date(Long.parseLong(messageDataBean.getTime())), "yyyy-MM-dd HH:mm"));
                        } catch (Exception ignored) {

                        }
                        messageText.setText(messageDataBean.getContent());
                        // The click does nothing when projectUid is empty, so a card without a uid
                        // shows a button that has no effect.
                        viewDetails.setOnClickListener(v -> {
                            if (!TextUtils.isEmpty(messageDataBean.getProjectUid())) {
                                Bundle bundle = new Bundle();
                                bundle.putString("key_project_uid", messageDataBean.getProjectUid());
                                bundle.putInt("param_project_type", 307);
                                SkipRouterUtil.skipGreen("/gkty/project_join_list", bundle);
                            }
                        });
                        break;

                }
            }
        } catch (JSONException | NumberFormatException e) {
            RLog.e("GkywOfficialAccountsMessage", "JSONException " + e.getMessage());
        }
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // Destruct messages are not matched, so this provider never renders burn-after-reading
        // content.
        return messageContent instanceof GkywOfficialAccountsMessage && !messageContent.isDestruct();
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, GkywOfficialAccountsMessage gkywOfficialAccountsMessage, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // Returning false reports the tap on the card body as unhandled; the buttons act only
        // through the listeners set in bindMessageContentViewHolder.
        return false;
    }

    @Override
    public Spannable getSummarySpannable(Context context, GkywOfficialAccountsMessage gkywOfficialAccountsMessage) {
        // A null message yields a null summary rather than an empty one.
        if (gkywOfficialAccountsMessage == null) {
            return null;
        }
        // For destruct messages the summary is the shared burn placeholder string, so their JSON
        // content is never parsed for the list preview.
        if (gkywOfficialAccountsMessage.isDestruct()) {
            return new SpannableString(context.getString(R.string.rc_message_content_burn));
        }
        // Only the "content" key is used, whatever the msgType, so statistics cards (type 5)
        // preview whatever that key holds.
        if (gkywOfficialAccountsMessage.getContent() != null) {
            String content = "";
            try {
                JSONObject jsonObject = new JSONObject(gkywOfficialAccountsMessage.getContent());
                content = jsonObject.optString("content");
            } catch (JSONException e) {
                e.printStackTrace();
                RLog.e("getContentSummary", "JSONException " + e.getMessage());
            }
            // On a JSON error content stays empty and an empty SpannableString is built;
            // optString gives an empty string when the key is absent.
            return new SpannableString(content);
        }
        // Reached only when the message's content string is null.
        return null;
    }

    /**
     * Asks the server through GkfwtcTask whether the bean's project exists, and acts in the
     * callback, so the outcome arrives after the click handler has returned.
     */
    private void checkApplet(GkywOfficialAccountsMessage.GkywOfficialAccountsDataBean messageDataBean){
        GkfwtcTask.getInstance().gkywExistProject(messageDataBean.getProjectUid(), new HttpClientHelper.ResultCallback<GkRTCExistProject>() {
            @Override
            public void onFail(RceErrorCode errorCode, GkRTCExistProject gkRTCExistProject) {
                // Error code 16005 hands the returned body to handleYwCheckFail. Any other failure
                // only shows the error's message as a toast.
                if (errorCode.getValue() == 16005) {
                    GkRceUtilsKt.handleYwCheckFail(gkRTCExistProject, 0);
                } else {
                    MyToastUtil.show(errorCode.getMessage());
                }
            }

            @Override
            public void onSuccess(GkRTCExistProject gkRTCExistProject) {
                // On success the result is passed with the fixed arguments 0 and 3 and the bean's
                // audit detail URL, which the helper uses to continue.
                GkRceUtilsKt.handleYwCheckSuccess(gkRTCExistProject,
                        0,
                        3,
                        messageDataBean.getAuditDetailUrl());
            }
        });


    }


    /**
     * Same existence check as checkApplet, but success opens via handleYwCheckSuccessByMsgType with the
     * request uid and message type instead of the audit URL.
     */
    private void gkywQuesListExistProject(GkywOfficialAccountsMessage.GkywOfficialAccountsDataBean messageDataBean) {
        GkfwtcTask.getInstance().gkywExistProject(messageDataBean.getProjectUid(), new HttpClientHelper.ResultCallback<GkRTCExistProject>() {
            @Override
            public void onFail(RceErrorCode errorCode, GkRTCExistProject gkRTCExistProject) {
                // The failure branch matches checkApplet exactly: 16005 goes to handleYwCheckFail,
                // and other codes show a toast.
                if (errorCode.getValue() == 16005) {
                    GkRceUtilsKt.handleYwCheckFail(gkRTCExistProject, 0);
                } else {
                    MyToastUtil.show(errorCode.getMessage());
                }
            }

            @Override
            public void onSuccess(GkRTCExistProject gkRTCExistProject) {
                // msgType is passed as the raw string from the bean, e.g. "6" for a card bound
                // under case 6, together with the request uid rather than the project uid used for
                // the check.
                GkRceUtilsKt.handleYwCheckSuccessByMsgType(gkRTCExistProject,
                        messageDataBean.getRequestUid(),
                        messageDataBean.getMsgType());
            }
        });


    }
}
