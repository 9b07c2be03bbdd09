/*
 * Draws official-account notifications, whose content is a JSON string, as one of two card
 * sections chosen by a numeric message type, and wires each card's detail button to an action.
 * bindMessageContentViewHolder parses the content into a data bean, hides every optional section,
 * then shows and fills the sections for that type. The click listeners capture the bean. Most
 * detail buttons first ask GkfwtcTask whether the project exists and pass the asynchronous result
 * to GkRceUtilsKt, while the statistics card opens a web page at once. getSummarySpannable parses
 * the same JSON again to show its content field in conversation previews, and tapping the bubble
 * itself does nothing.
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
import cn.rongcloud.rce.lib.message.GksqOfficialAccountsMessage;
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

public class RceGksqOfficialAccountsItemProvider extends BaseMessageItemProvider<GksqOfficialAccountsMessage> {
    private static final String TAG = "RceGksqTextMessageItemProvider";

    public RceGksqOfficialAccountsItemProvider()
    {
       // Set in the constructor so the inherited mConfig turns off the read-state indicator for
       // every item this provider draws.
       this.mConfig.showReadState=false;
    }
    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the list adapter, not this method, adds the view to
        // its parent.
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_gkyw_text_message,parent,false);
        return new ViewHolder(parent.getContext(),mView);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, GksqOfficialAccountsMessage gksqOfficialAccountsMessage, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        // One layout holds both the notice section (project, time, title, content and detail
        // button) and the statistics section llStatistics. Each bind shows only the parts its type
        // needs.
        LinearLayout llReContainerLayout = holder.getView(R.id.gkyw_message_container_layout);
        LinearLayout llStatistics = holder.getView(R.id.ll_gkyw_statistics);
        TextView tvLeftMessageText = holder.getView(R.id.message_text);
        LinearLayout llProjectName = holder.getView(R.id.gkyw_project_name_ll);
        TextView tvProjectName = holder.getView(R.id.gkyw_project_name);
        TextView tvProjectNameText = holder.getView(R.id.gkyw_project_name_text);
        LinearLayout llNoticeTime = holder.getView(R.id.gkyw_notice_time_ll);
        TextView tvNoticeTime = holder.getView(R.id.gkyw_notice_time);
        TextView tvNoticeTimeText = holder.getView(R.id.gkyw_notice_time_text);
        TextView tvNoticeViewDetailsText = holder.getView(R.id.gkyw_notice_view_details_text);

        TextView tvGkywProjectTileText = holder.getView(R.id.gkyw_project_tile_text);
        TextView tvGkywProjectTile = holder.getView(R.id.gkyw_project_tile);
        LinearLayout llGkywpProjectTileLayout = holder.getView(R.id.gkyw_project_title_ll);
        RelativeLayout rlNoticeViewDetails = holder.getView(R.id.rl_gkyw_view_details);

        TextView tvStatisticsProjectNameText = holder.getView(R.id.gkyw_statistics_project_name_text);
        TextView tvStatisticsTimeText = holder.getView(R.id.gkyw_statistics_time_text);
        TextView tvStatisticsQuestionNumber = holder.getView(R.id.gkyw_statistics_question_number);
        TextView tvStatisticsAnswerNumber = holder.getView(R.id.gkyw_statistics_answer_number);
        TextView tvStatisticsFinishingRate = holder.getView(R.id.gkyw_statistics_finishing_rate);
        RelativeLayout rlStatisticsViewDetails = holder.getView(R.id.gkyw_statistics_view_details);

        GksqOfficialAccountsMessage event = (GksqOfficialAccountsMessage) uiMessage.getContent();

        JSONObject jsonObject;
        GksqOfficialAccountsMessage.GksqOfficialAccountsDataBean messageDataBean;
        LogUtils.d("getContent:" + event.getContent());
        // A null message content or content string ends binding before any section's visibility
        // changes.
        if (uiMessage.getContent() == null) {
            return;
        }
        if (event.getContent()==null)return;
        try {
            jsonObject = new JSONObject(event.getContent());
            messageDataBean = event.parseJsonToGksqDataInfo(jsonObject);

            // A null bean from parseJsonToGksqDataInfo also ends binding with visibility
            // untouched.
            if (messageDataBean==null)return;

            // Every optional section is hidden first because view holders are reused across
            // messages. Without this, a card recycled from a type 5 statistics message would still
            // show its statistics block under a notice.
            if (!TextUtils.isEmpty(messageDataBean.getMsgType())){
                llProjectName.setVisibility(View.GONE);
                llNoticeTime.setVisibility(View.GONE);
                tvLeftMessageText.setVisibility(View.GONE);
                llGkywpProjectTileLayout.setVisibility(View.GONE);
                rlNoticeViewDetails.setVisibility(View.GONE);
                llStatistics.setVisibility(View.GONE);
                // msgType is parsed as an integer. A non-numeric value throws
                // NumberFormatException after all sections are hidden, so the outer catch leaves
                // an empty card. An unknown number falls to default with the same empty result.
                switch (Integer.parseInt(messageDataBean.getMsgType())){
                    case 1:
                    case 2:
                        llProjectName.setVisibility(View.VISIBLE);
                        llNoticeTime.setVisibility(View.VISIBLE);
                        tvLeftMessageText.setVisibility(View.VISIBLE);
                        rlNoticeViewDetails.setVisibility(View.VISIBLE);
                        tvNoticeViewDetailsText.setText("进入");
                        // Time is read as epoch milliseconds. A non-numeric time throws inside
                        // this inner try, so with time "abc" the project name and time label are
                        // set, the time text keeps its old value, and the content and button below
                        // still bind.
                        try {
                            tvProjectName.setText("通知社区：");
                            tvProjectNameText.setText(messageDataBean.getProjectName());
                            tvNoticeTime.setText("通知时间：");
                            tvNoticeTimeText.setText(TimeUtils.date2String(new Date(Long.parseLong(messageDataBean.getTime())), "yyyy-MM-dd HH:mm"));
                        } catch (Exception e) {
                            LogUtils.d(e.toString());
                        }
                        tvLeftMessageText.setText(messageDataBean.getContent());
                        // Types 1 and 2 share gksqQuesListExistProject with types 6 to 8 and 13
                        // and differ from them only in the button label.
                        rlNoticeViewDetails.setOnClickListener(v -> gksqQuesListExistProject(messageDataBean));
                        break;
                    // Types 3 and 4 show the project, time and content rows but keep the detail
                    // button hidden, so they have no click action.
                    case 3:
                    case 4:
                        llProjectName.setVisibility(View.VISIBLE);
                        llNoticeTime.setVisibility(View.VISIBLE);
                        tvLeftMessageText.setVisibility(View.VISIBLE);
                        try {
                            tvProjectName.setText("通知社区：");
                            tvProjectNameText.setText(messageDataBean.getProjectName());
                            tvNoticeTime.setText("通知时间：");
                            tvNoticeTimeText.setText(TimeUtils.date2String(new Date(Long.parseLong(messageDataBean.getTime())), "yyyy-MM-dd HH:mm"));
                            // Here the content is set inside the try, so a bad time also leaves
                            // the content text unset.
                            tvLeftMessageText.setText(messageDataBean.getContent());
                        } catch (Exception e) {
                            LogUtils.d(e.toString());
                        }
                        break;
                    case 5:
                        // Type 5 shows the statistics section alone. The project name and period
                        // are prefixed with fixed labels, and the counts and completion go
                        // straight to their text views.
                        llStatistics.setVisibility(View.VISIBLE);
                        try {
                            tvStatisticsProjectNameText.setText("社区名称：" + messageDataBean.getProjectName());
                            tvStatisticsTimeText.setText("统计时间：" + messageDataBean.getAuditSection());
                        } catch (Exception e) {
                            LogUtils.d(e.toString());
                        }
                        tvStatisticsQuestionNumber.setText(messageDataBean.getRequestNum());
                        tvStatisticsAnswerNumber.setText(messageDataBean.getAnswerNum());
                        tvStatisticsFinishingRate.setText(messageDataBean.getCompletion());
                        rlStatisticsViewDetails.setOnClickListener(v -> {
                            Bundle bundle = new Bundle();
                            bundle.putString("web_title", "国科社区审计详情");
                            // The app version code is joined with "&", so the stored
                            // auditDetailUrl is expected to carry a query part already. The page
                            // opens through route "/mine/web/main" with the title and URL in the
                            // bundle.
                            bundle.putString("web_url", messageDataBean.getAuditDetailUrl() + "&appVersion=" + AppUtils.getAppVersionCode());
                            SkipRouterUtil.skipGreen("/mine/web/main",bundle);
                        });
                        break;
                    case 6:
                    case 7:
                    case 8:
                    case 13:
                        llProjectName.setVisibility(View.VISIBLE);
                        llNoticeTime.setVisibility(View.VISIBLE);
                        tvLeftMessageText.setVisibility(View.VISIBLE);
                        rlNoticeViewDetails.setVisibility(View.VISIBLE);
                        tvNoticeViewDetailsText.setText("查看详情");
                        try {
                            tvProjectName.setText("通知社区：");
                            tvProjectNameText.setText(messageDataBean.getProjectName());
                            tvNoticeTime.setText("通知时间：");
                            tvNoticeTimeText.setText(TimeUtils.date2String(new Date(Long.parseLong(messageDataBean.getTime())), "yyyy-MM-dd HH:mm"));
                        } catch (Exception e) {
                            LogUtils.d(e.toString());
                        }
                        tvLeftMessageText.setText(messageDataBean.getContent());
                        rlNoticeViewDetails.setOnClickListener(v -> gksqQuesListExistProject(messageDataBean));
                        break;
                    // Types 9 to 11 and 14 to 17 add the title row and a submit-time label.
                    // Project name and content are set outside the try, so only the time can fail
                    // quietly, and the button goes through checkApplet.
                    case 9:
                    case 10:
                    case 11:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                        llProjectName.setVisibility(View.VISIBLE);
                        llNoticeTime.setVisibility(View.VISIBLE);
                        tvLeftMessageText.setVisibility(View.VISIBLE);
                        rlNoticeViewDetails.setVisibility(View.VISIBLE);
                        tvNoticeViewDetailsText.setText("查看详情");
                        llGkywpProjectTileLayout.setVisibility(View.VISIBLE);
                        tvGkywProjectTile.setText("主题：");
                        tvGkywProjectTileText.setText(messageDataBean.getTitle());
                        tvProjectName.setText("通知社区：");
                        tvProjectNameText.setText(messageDataBean.getProjectName());
                        tvLeftMessageText.setText(messageDataBean.getContent());
                        try {
                            tvNoticeTime.setText("提交时间：");
                            tvNoticeTimeText.setText(TimeUtils.date2String(new Date(Long.parseLong(messageDataBean.getTime())), "yyyy-MM-dd HH:mm"));
                        } catch (Exception e) {
                            LogUtils.d(e.toString());
                        }
                        rlNoticeViewDetails.setOnClickListener(v -> checkApplet(messageDataBean));
                        break;
                    // Type 12 uses the same notice rows and button label as types 6 to 8 and 13,
                    // but its listener reads projectUid directly instead of running the project
                    // check.
                    case 12:
                        llProjectName.setVisibility(View.VISIBLE);
                        llNoticeTime.setVisibility(View.VISIBLE);
                        tvLeftMessageText.setVisibility(View.VISIBLE);
                        rlNoticeViewDetails.setVisibility(View.VISIBLE);
                        tvNoticeViewDetailsText.setText("查看详情");
                        try {
                            tvProjectName.setText("通知社区：");
                            tvProjectNameText.setText(messageDataBean.getProjectName());
                            tvNoticeTime.setText("通知时间：");
                            tvNoticeTimeText.setText(TimeUtils.date2String(new Date(Long.parseLong(messageDataBean.getTime())), "yyyy-MM-dd HH:mm"));
                        } catch (Exception e) {
                        }
                        tvLeftMessageText.setText(messageDataBean.getContent());
                        rlNoticeViewDetails.setOnClickListener(v -> {
                            String projectUid = messageDataBean.getProjectUid();
                            if (!TextUtils.isEmpty(projectUid)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("key_project_uid", messageDataBean.getProjectUid());

                            }

                        });
                        break;
                    default:
                }
            }
        } catch (JSONException | NumberFormatException e) {
            // Parse errors in the content, the bean or msgType are logged, and the card keeps
            // whatever state the steps before the error left.
            io.rong.common.RLog.e("GksqOfficialAccountsMessage", "JSONException " + e.getMessage());
        }

    }

    @Override
    protected boolean onItemClick(ViewHolder holder, GksqOfficialAccountsMessage gksqOfficialAccountsMessage, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // Returning false leaves taps on the bubble unhandled here, so actions come only from the
        // detail buttons set during binding.
        return false;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // Destructing messages are rejected here, so this provider never draws them.
        if (messageContent instanceof GksqOfficialAccountsMessage) {
            GksqOfficialAccountsMessage message = (GksqOfficialAccountsMessage) messageContent;
            return !message.isDestruct();
        }
        return false;
    }

    @Override
    public Spannable getSummarySpannable(Context context, GksqOfficialAccountsMessage gksqOfficialAccountsMessage) {
        if (gksqOfficialAccountsMessage == null) {
            return null;
        }
        // Destructing messages show the burn text. Otherwise the preview is the JSON "content"
        // field, which is an empty string when the key is missing or the JSON is malformed, and
        // null only when the content string itself is null.
        if (gksqOfficialAccountsMessage.isDestruct()) {
            return new SpannableString(context.getString(R.string.rc_message_content_burn));
        }
        String content = "";
        if (gksqOfficialAccountsMessage.getContent() != null) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(gksqOfficialAccountsMessage.getContent());
                content = jsonObject.optString("content");
            } catch (JSONException e) {
                e.printStackTrace();
                io.rong.common.RLog.e("getContentSummary", "JSONException " + e.getMessage());
            }
            return new SpannableString(content);
        }
        return null;
    }
    /**
     * 审计事件处理
     */
    private void checkApplet(GksqOfficialAccountsMessage.GksqOfficialAccountsDataBean  messageDataBean){
        // Existence check used by types 9 to 11 and 14 to 17. Success passes 0, 3 and the audit
        // detail URL to handleYwCheckSuccess. Error code 16005 hands the returned data to
        // handleYwCheckFail, and any other error is shown as a toast.
        GkfwtcTask.getInstance().gkywExistProject(messageDataBean.getProjectUid(),new HttpClientHelper.ResultCallback<GkRTCExistProject>(){

            @Override
            public void onFail(RceErrorCode errorCode, GkRTCExistProject gkRTCExistProject) {
                if (errorCode.getValue()==16005){
                    GkRceUtilsKt.handleYwCheckFail(gkRTCExistProject,0);
                }else {
                    MyToastUtil.show(errorCode.getMessage());
                }

            }
            @Override
            public void onSuccess(GkRTCExistProject gkRTCExistProject) {
                GkRceUtilsKt.handleYwCheckSuccess(gkRTCExistProject,0,3,messageDataBean.getAuditDetailUrl());
            }

        });

    }
    /**
     * 问题事件处理
     */
    private void gksqQuesListExistProject(GksqOfficialAccountsMessage.GksqOfficialAccountsDataBean messageDataBean) {
        // Used by notice types 1, 2, 6 to 8 and 13. Success forwards the request uid and the raw
        // msgType string, the same value that chose the layout, to handleYwCheckSuccessByMsgType.
        // Failure is handled the same way as in checkApplet.
        GkfwtcTask.getInstance().gkywExistProject(messageDataBean.getProjectUid(),new HttpClientHelper.ResultCallback<GkRTCExistProject>(){

            @Override
            public void onFail(RceErrorCode errorCode, GkRTCExistProject gkRTCExistProject) {
                if (errorCode.getValue()==16005){
                    GkRceUtilsKt.handleYwCheckFail(gkRTCExistProject,0);
                }else {
                    MyToastUtil.show(errorCode.getMessage());
                }

            }
            @Override
            public void onSuccess(GkRTCExistProject gkRTCExistProject) {
                GkRceUtilsKt.handleYwCheckSuccessByMsgType(gkRTCExistProject,messageDataBean.getRequestUid(),messageDataBean.getMsgType());
            }

        });

    }

}
