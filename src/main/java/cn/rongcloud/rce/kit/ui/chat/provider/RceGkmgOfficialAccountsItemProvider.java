/*
 * Renders official-account notices whose content is JSON as a text card whose sections depend on
 * msgType, and supplies the conversation summary. The bind method parses the payload with
 * parseJsonToGkmgDataInfo, hides all six optional sections, then shows only those that its msgType
 * case needs and wires the details row to GkmgQuesListExistProject, checkApplet or a web page
 * route. Both click helpers call gkywExistProject asynchronously and hand the result to
 * GkRceUtilsKt handlers. Taps on the item itself are never consumed; only the inner details views
 * respond, through listeners set during binding.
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
import cn.rongcloud.rce.lib.message.GkmgOfficialAccountsMessage;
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
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bound to GkmgOfficialAccountsMessage; isMessageViewType keeps destruct messages out.
 */
public class RceGkmgOfficialAccountsItemProvider extends BaseMessageItemProvider<GkmgOfficialAccountsMessage> {

    private static final String TAG = "RceGkmgTextMessageItemProvider";

    public RceGkmgOfficialAccountsItemProvider() {
        // Clears the base flag so no read state is drawn for these notices.
        mConfig.showReadState = false;
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        // Not attached to parent here; the list adapter adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_gkyw_text_message, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(final ViewHolder holder,
                                                ViewHolder parentHolder,
                                                GkmgOfficialAccountsMessage content,
                                                UiMessage uiMessage,
                                                int position,
                                                List<UiMessage> list,
                                                final IViewProviderListener<UiMessage> listener) {
        // Every view is looked up again on each bind; only the bubble container gets a null check
        // before use.
        LinearLayout gkyw_message_container = (LinearLayout) holder.getView(R.id.gkyw_message_container_layout);
        LinearLayout ll_gkyw_statistics = (LinearLayout) holder.getView(R.id.ll_gkyw_statistics);
        TextView message_text = (TextView) holder.getView(R.id.message_text);
        LinearLayout gkyw_project_name_ll = (LinearLayout) holder.getView(R.id.gkyw_project_name_ll);
        TextView gkyw_project_name = (TextView) holder.getView(R.id.gkyw_project_name);
        TextView gkyw_project_name_text = (TextView) holder.getView(R.id.gkyw_project_name_text);
        LinearLayout gkyw_notice_time_ll = (LinearLayout) holder.getView(R.id.gkyw_notice_time_ll);
        TextView gkyw_notice_time = (TextView) holder.getView(R.id.gkyw_notice_time);
        TextView gkyw_notice_time_text = (TextView) holder.getView(R.id.gkyw_notice_time_text);
        TextView gkyw_notice_view_details_text = (TextView) holder.getView(R.id.gkyw_notice_view_details_text);
        TextView gkyw_project_tile_text = (TextView) holder.getView(R.id.gkyw_project_tile_text);
        TextView gkyw_project_tile = (TextView) holder.getView(R.id.gkyw_project_tile);
        LinearLayout gkyw_project_title_ll = (LinearLayout) holder.getView(R.id.gkyw_project_title_ll);
        RelativeLayout rl_gkyw_view_details = (RelativeLayout) holder.getView(R.id.rl_gkyw_view_details);
        TextView gkyw_statistics_project_name_text = (TextView) holder.getView(R.id.gkyw_statistics_project_name_text);
        TextView gkyw_statistics_time_text = (TextView) holder.getView(R.id.gkyw_statistics_time_text);
        TextView gkyw_statistics_question_number = (TextView) holder.getView(R.id.gkyw_statistics_question_number);
        TextView gkyw_statistics_answer_number = (TextView) holder.getView(R.id.gkyw_statistics_answer_number);
        TextView gkyw_statistics_finishing_rate = (TextView) holder.getView(R.id.gkyw_statistics_finishing_rate);
        RelativeLayout gkyw_statistics_view_details = (RelativeLayout) holder.getView(R.id.gkyw_statistics_view_details);
        GkmgOfficialAccountsMessage gkMessage = (GkmgOfficialAccountsMessage) uiMessage.getContent();
        LogUtils.d("getContent:" + gkMessage.getContent());
        // With no content string, binding stops and the recycled holder keeps its previous look.
        if (uiMessage.getContent() == null || gkMessage.getContent() == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(gkMessage.getContent());
            GkmgOfficialAccountsMessage.GkmgOfficialAccountsDataBean messageDataBean = gkMessage.parseJsonToGkmgDataInfo(jsonObject);
            // A missing msgType returns before the visibility reset below, so earlier sections of
            // a recycled holder stay visible.
            if (messageDataBean == null || TextUtils.isEmpty(messageDataBean.getMsgType())) {
                return;
            }
            // Hides all optional sections first, so a holder that showed the statistics block for
            // type 5 does not keep it when bound to, say, type 3.
            gkyw_project_name_ll.setVisibility(View.GONE);
            gkyw_notice_time_ll.setVisibility(View.GONE);
            message_text.setVisibility(View.GONE);
            gkyw_project_title_ll.setVisibility(View.GONE);
            rl_gkyw_view_details.setVisibility(View.GONE);
            ll_gkyw_statistics.setVisibility(View.GONE);
            // msgType must be numeric. A non-numeric value throws NumberFormatException, which
            // the catch below handles. Values not listed below leave all sections hidden.
            int msgTypeInt = Integer.parseInt(messageDataBean.getMsgType());
            switch (msgTypeInt) {
                // Types 1 and 2 show name, time, body and a details row labelled "进入" that runs
                // the existence check with request uid and msgType.
                case 1:
                case 2:
                    gkyw_project_name_ll.setVisibility(View.VISIBLE);
                    gkyw_notice_time_ll.setVisibility(View.VISIBLE);
                    message_text.setVisibility(View.VISIBLE);
                    rl_gkyw_view_details.setVisibility(View.VISIBLE);
                    gkyw_notice_view_details_text.setText("进入");
                    try {
                        gkyw_project_name.setText("通知支部：");
                        gkyw_project_name_text.setText(messageDataBean.getProjectName());
                        gkyw_notice_time.setText("通知时间：");
                        // The time field is parsed as epoch milliseconds; a missing or non-numeric
                        // value is caught by the inner try so body text and click listener are
                        // still bound, while the time text keeps its earlier value.
                        gkyw_notice_time_text.setText(TimeUtils.date2String(new Date(Long.parseLong(messageDataBean.getTime())), "yyyy-MM-dd HH:mm"));
                    } catch (Exception e) {
                        LogUtils.d(e.toString());
                    }
                    message_text.setText(messageDataBean.getContent());
                    rl_gkyw_view_details.setOnClickListener(v -> {
                        GkmgQuesListExistProject(messageDataBean);
                    });
                    break;
                // Types 3 and 4 have no details row; the body is set inside the inner try, so a
                // bad time also leaves the body unset.
                case 3:
                case 4:
                    gkyw_project_name_ll.setVisibility(View.VISIBLE);
                    gkyw_notice_time_ll.setVisibility(View.VISIBLE);
                    message_text.setVisibility(View.VISIBLE);
                    try {
                        gkyw_project_name.setText("通知支部：");
                        gkyw_project_name_text.setText(messageDataBean.getProjectName());
                        gkyw_notice_time.setText("通知时间：");
                        gkyw_notice_time_text.setText(TimeUtils.date2String(new Date(Long.parseLong(messageDataBean.getTime())), "yyyy-MM-dd HH:mm"));
                        message_text.setText(messageDataBean.getContent());
                    } catch (Exception e) {
                        LogUtils.d(e.toString());
                    }
                    break;

                // Type 5 shows only the statistics block, whose own button opens a web page.
                case 5:
                    //审计消息
                    ll_gkyw_statistics.setVisibility(View.VISIBLE);
                    try {
                        gkyw_statistics_project_name_text.setText("支部名称：" + messageDataBean.getProjectName());
                        gkyw_statistics_time_text.setText("统计时间：" + messageDataBean.getAuditSection());
                    } catch (Exception e) {
                        LogUtils.d(e.toString());
                    }
                    gkyw_statistics_question_number.setText(messageDataBean.getRequestNum());
                    gkyw_statistics_answer_number.setText(messageDataBean.getAnswerNum());
                    gkyw_statistics_finishing_rate.setText(messageDataBean.getCompletion());
                    gkyw_statistics_view_details.setOnClickListener(v -> {
                        Bundle bundle = new Bundle();
                        bundle.putString("web_title", "民革支部审计详情");
                        // The app version code is appended with "&", e.g. versionCode 42 turns
                        // "…?id=7" into "…?id=7&appVersion=42".
                        bundle.putString("web_url", messageDataBean.getAuditDetailUrl() + "&appVersion=" + AppUtils.getAppVersionCode());
                        // The web route reads the title and URL from the bundle keys web_title and
                        // web_url.
                        SkipRouterUtil.skipGreen("/mine/web/main", bundle);
                    });
                    break;

                // Types 13, 6, 7 and 8 match types 1 and 2 except that the details label is
                // "查看详情".
                case 13:
                case 6:
                case 7:
                case 8:
                    gkyw_project_name_ll.setVisibility(View.VISIBLE);
                    gkyw_notice_time_ll.setVisibility(View.VISIBLE);
                    message_text.setVisibility(View.VISIBLE);
                    rl_gkyw_view_details.setVisibility(View.VISIBLE);
                    gkyw_notice_view_details_text.setText("查看详情");
                    try {
                        gkyw_project_name.setText("通知支部：");
                        gkyw_project_name_text.setText(messageDataBean.getProjectName());
                        gkyw_notice_time.setText("通知时间：");
                        gkyw_notice_time_text.setText(TimeUtils.date2String(new Date(Long.parseLong(messageDataBean.getTime())), "yyyy-MM-dd HH:mm"));
                    } catch (Exception e) {
                        LogUtils.d(e.toString());
                    }
                    message_text.setText(messageDataBean.getContent());
                    rl_gkyw_view_details.setOnClickListener(v -> {
                        GkmgQuesListExistProject(messageDataBean);
                    });
                    break;

                // Types 9, 10, 11 and 14 add the title row, label the time "提交时间：" and send
                // details taps to checkApplet instead of the message-type check.
                case 9:
                case 10:
                case 11:
                case 14:
                    gkyw_project_name_ll.setVisibility(View.VISIBLE);
                    gkyw_notice_time_ll.setVisibility(View.VISIBLE);
                    message_text.setVisibility(View.VISIBLE);
                    rl_gkyw_view_details.setVisibility(View.VISIBLE);
                    gkyw_notice_view_details_text.setText("查看详情");
                    gkyw_project_title_ll.setVisibility(View.VISIBLE);
                    gkyw_project_name.setText("通知支部：");
                    gkyw_project_name_text.setText(messageDataBean.getProjectName());
                    gkyw_project_tile.setText("主题：");
                    gkyw_project_tile_text.setText(messageDataBean.getTitle());
                    message_text.setText(messageDataBean.getContent());

                    // Only the time is guarded here; name, title and body were already set above,
                    // so a bad time leaves them in place.
                    try {
                        gkyw_notice_time.setText("提交时间：");
                        gkyw_notice_time_text.setText(TimeUtils.date2String(new Date(Long.parseLong(messageDataBean.getTime())), "yyyy-MM-dd HH:mm"));
                    } catch (Exception e) {
                        LogUtils.d(e.toString());
                    }

                    rl_gkyw_view_details.setOnClickListener(v -> {
                        checkApplet(messageDataBean);
                    });
                    break;

                // Type 12 shows the same sections as types 6 to 8; a failed time parse is ignored
                // without logging.
                case 12:
                    gkyw_project_name_ll.setVisibility(View.VISIBLE);
                    gkyw_notice_time_ll.setVisibility(View.VISIBLE);
                    message_text.setVisibility(View.VISIBLE);
                    rl_gkyw_view_details.setVisibility(View.VISIBLE);
                    gkyw_notice_view_details_text.setText("查看详情");
                    try {
                        gkyw_project_name.setText("通知支部：");
                        gkyw_project_name_text.setText(messageDataBean.getProjectName());
                        gkyw_notice_time.setText("通知时间：");
                        gkyw_notice_time_text.setText(TimeUtils.date2String(new Date(Long.parseLong(messageDataBean.getTime())), "yyyy-MM-dd HH:mm"));
                    } catch (Exception e) {

                    }

                    message_text.setText(messageDataBean.getContent());
                    rl_gkyw_view_details.setOnClickListener(v -> {
                        if (!TextUtils.isEmpty(messageDataBean.getProjectUid())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("key_project_uid", messageDataBean.getProjectUid());
                        }

                    });
                    break;
            }
            // The bubble side follows message direction and is set for every msgType, including
            // values the switch does not list.
            if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
                if (gkyw_message_container != null) {
                    gkyw_message_container.setBackgroundResource(R.drawable.rc_ic_bubble_right);
                }
            } else {
                if (gkyw_message_container != null) {
                    gkyw_message_container.setBackgroundResource(R.drawable.rc_ic_bubble_left);
                }
            }

        } catch (JSONException | NumberFormatException e) {
            // Errors are only logged; any sections made visible before the failure stay as set.
            RLog.e("GkmgOfficialAccountsMessage", "JSONException " + e.getMessage());
        }

    }

    @Override
    protected boolean onItemClick(ViewHolder holder, GkmgOfficialAccountsMessage content, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // Always false, so taps on the card fall through; only the inner details views act.
        return false;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // Only non-destruct GkmgOfficialAccountsMessage instances reach this provider.
        return messageContent instanceof GkmgOfficialAccountsMessage && !messageContent.isDestruct();
    }

    @Override
    public Spannable getSummarySpannable(Context context, GkmgOfficialAccountsMessage officialMessage) {
        // A null message gives no summary.
        if (officialMessage == null) {
            return null;
        }
        if (officialMessage.isDestruct()) {
            return new SpannableString(context.getString(R.string.rc_message_content_burn));
        }
        // The summary is the payload's "content" field. When parsing fails, content stays empty and
        // so does the summary.
        if (officialMessage.getContent() != null) {
            String content = "";
            try {
                JSONObject jsonObject = new JSONObject(officialMessage.getContent());
                content = jsonObject.optString("content");
            } catch (JSONException e) {
                e.printStackTrace();
                RLog.e("getContentSummary", "JSONException " + e.getMessage());
            }
            // Returns an empty SpannableString, not null, when the JSON has no content key or
            // fails to parse.
            return new SpannableString(content);
        } else {
            return null;
        }
    }

    /**
     * Passes projectUid to the check as it is, with no emptiness test; on success asks the shared
     * handler for target 3 with the audit detail URL.
     */
    private void checkApplet(GkmgOfficialAccountsMessage.GkmgOfficialAccountsDataBean messageDataBean) {
        GkfwtcTask.getInstance().gkywExistProject(messageDataBean.getProjectUid(),
                new HttpClientHelper.ResultCallback<GkRTCExistProject>() {
                    @Override
                    public void onFail(RceErrorCode rceErrorCode, GkRTCExistProject gkRTCExistProject) {
                        // Error code 16005 goes to handleYwCheckFail; every other code shows its
                        // message as a toast.
                        if (rceErrorCode.getValue() == 16005) {
                            GkRceUtilsKt.handleYwCheckFail(gkRTCExistProject, 0);
                        } else {

                            MyToastUtil.show(rceErrorCode.getMessage());
                        }

                    }

                    @Override
                    public void onSuccess(GkRTCExistProject gkRTCExistProject) {

                        GkRceUtilsKt.handleYwCheckSuccess(gkRTCExistProject, 0, 3, messageDataBean.getAuditDetailUrl());

                    }
                });
    }

    /**
     * Existence check whose success path hands requestUid and msgType to handleYwCheckSuccessByMsgType,
     * which decides where to go.
     */
    private void GkmgQuesListExistProject(GkmgOfficialAccountsMessage.GkmgOfficialAccountsDataBean messageDataBean) {
        // Error handling matches checkApplet; only the success path differs.
        GkfwtcTask.getInstance().gkywExistProject(messageDataBean.getProjectUid(),
                new HttpClientHelper.ResultCallback<GkRTCExistProject>() {
                    @Override
                    public void onFail(RceErrorCode rceErrorCode, GkRTCExistProject gkRTCExistProject) {
                        if (rceErrorCode.getValue() == 16005) {
                            GkRceUtilsKt.handleYwCheckFail(gkRTCExistProject, 0);
                        } else {
                            MyToastUtil.show(rceErrorCode.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(GkRTCExistProject gkRTCExistProject) {
                        // msgType is handed on as the raw string from the payload, not the parsed
                        // int.
                        GkRceUtilsKt.handleYwCheckSuccessByMsgType(gkRTCExistProject, messageDataBean.getRequestUid(), messageDataBean.getMsgType());

                    }
                });
    }
}
