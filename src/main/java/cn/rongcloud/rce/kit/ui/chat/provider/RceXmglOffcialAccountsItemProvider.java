/*
 * Renders the project-management official-account chat message as a card in the conversation list,
 * and builds its one-line summary. When the card is bound, the message's JSON content is parsed
 * into a data bean, and its numeric msgType (1 to 6) picks the labels for the three info rows and
 * the detail screen the details row opens. Every detail tap first calls getXmglUserType with the
 * project uid. Only a successful reply navigates; a failure shows the returned message as a toast.
 * The summary reads only the "content" field of the same JSON, and burn-after-reading messages get
 * a fixed resource string instead.
 */
package cn.rongcloud.rce.kit.ui.chat.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.agk.util.GkRceUtilsKt;
import cn.rongcloud.rce.lib.GkfwtcTask;
import cn.rongcloud.rce.lib.message.XmglOfficialAccountsMessage;
import cn.rongcloud.rce.lib.model.XmglJudgProjectBean;

import com.blankj.utilcode.util.LogUtils;
import com.dorvarex.lib.config.platform.utils.MyToastUtil;
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener;
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver;

import io.rong.common.RLog;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * provider:ViewHolder提供类
 */
public class RceXmglOffcialAccountsItemProvider extends BaseMessageItemProvider<XmglOfficialAccountsMessage> {
    private static final String TAG = "RceXmglOfficialAccountsItemProvider";

    /**
     * Sets the base provider's read-state flag on the shared config, so every item this provider
     * renders asks the base list to show its read state.
     */
    public RceXmglOffcialAccountsItemProvider() {
        mConfig.showReadState = true;
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup viewGroup, int viewType) {

        // attachToRoot is false because the list adapter adds the view itself; the parent is
        // passed only so the layout's own size params apply.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rc_item_xmgl_text_message, viewGroup, false);
        return new ViewHolder(viewGroup.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder contentHolder, ViewHolder parentHolder, XmglOfficialAccountsMessage contentMessage, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        // The six views come from the same content holder and are rebound on each call, because
        // holders are reused as the list scrolls.
        LinearLayout bgLayout = (LinearLayout) contentHolder.getView(R.id.xmgl_message_container_layout);
        TextView noticeTextMsg = (TextView) contentHolder.getView(R.id.message_text);
        TextView messageTitle = (TextView) contentHolder.getView(R.id.xmgl_project_tile_text);
        TextView noticePublisher = (TextView) contentHolder.getView(R.id.xmgl_project_name_text);
        TextView noticeTime = (TextView) contentHolder.getView(R.id.xmgl_notice_time_text);
        RelativeLayout xmgl_view_details1 = (RelativeLayout) contentHolder.getView(R.id.rl_xmgl_view_details1);

        // The payload is read from the UiMessage's content rather than the contentMessage
        // argument, cast to the message type this provider accepts in isMessageViewType.
        XmglOfficialAccountsMessage xmglOfficialAccountsMessage = (XmglOfficialAccountsMessage) message.getContent();

        LogUtils.d("getContent:" + xmglOfficialAccountsMessage.getContent());
        // With no raw content string there is nothing to parse, so binding stops and the views are
        // left as they are.
        if (message.getContent() == null || xmglOfficialAccountsMessage.getContent() == null) {
            return;
        }
        try {
            // The raw content is a JSON string. A malformed string throws JSONException here, and
            // the catch below logs it, so binding ends without touching the views.
            JSONObject jsonObject = new JSONObject(xmglOfficialAccountsMessage.getContent());
            XmglOfficialAccountsMessage.XmglOfficialAccountsMessageDataBean messageDataBean = xmglOfficialAccountsMessage.parseJsonToGkyfDataInfo(jsonObject);
            // A null bean from parseJsonToGkyfDataInfo skips all binding, the same as an empty
            // msgType.
            if (messageDataBean != null) {
                String msgType = messageDataBean.getMsgType();
                if (!TextUtils.isEmpty(msgType)) {
                    // msgType arrives as a string and is parsed to an int so the switch below can
                    // pick the layout. An empty or null msgType skips all binding. A
                    // JSONException or NumberFormatException is caught around this block.
                    int msgTypeValue = Integer.parseInt(msgType);
                    // Cases 1 to 3 label the rows with project name, creator and creation time.
                    // Cases 4 and 5 label a task name with its reporter or completer and the
                    // matching time. Case 6 shows counts of normal and delayed tasks. Cases 1 and
                    // 2 open project detail, 3 to 5 task detail, and 6 the task list.
                    switch (msgTypeValue) {
                        case 1:
                            noticeTextMsg.setText(messageDataBean.getContent());
                            // Each row's text is a label prefix plus the bean value. Here the
                            // label is four characters plus a full-width colon, followed by one
                            // plain space before the value.
                            SpannableString spanString1 = new SpannableString("项目名称： " + messageDataBean.getProjectName());
                            ForegroundColorSpan span11 = new ForegroundColorSpan(Color.parseColor("#ffa4acb9"));
                            // The grey color spans characters 0 to 5, which covers the four label
                            // characters and the colon. The space and the value keep the
                            // TextView's default color. EXCLUSIVE_EXCLUSIVE stops the span from
                            // growing if text is inserted at either edge.
                            spanString1.setSpan(span11, 0, 5, Spannable  .SPAN_EXCLUSIVE_EXCLUSIVE);
                            messageTitle.setText(spanString1);

                            // The three-character label has a U+2000 space between each pair of
                            // characters. The colon therefore sits at index 5, and the span must
                            // end at 6 rather than 5.
                            SpannableString spanString2 = new SpannableString("创\u2000建\u2000人： " + messageDataBean.getFromUserName());
                            ForegroundColorSpan span12 = new ForegroundColorSpan(Color.parseColor("#ffa4acb9"));
                            // If this row's label text changes, the end index must change with it;
                            // an end past the string length makes setSpan throw.
                            spanString2.setSpan(span12, 0, 6, Spannable  .SPAN_EXCLUSIVE_EXCLUSIVE);
                            noticePublisher.setText(spanString2);

                            SpannableString spanString3 = new SpannableString("创建时间： " + messageDataBean.getTime());
                            ForegroundColorSpan span13 = new ForegroundColorSpan(Color.parseColor("#ffa4acb9"));
                            spanString3.setSpan(span13, 0, 5, Spannable  .SPAN_EXCLUSIVE_EXCLUSIVE);
                            noticeTime.setText(spanString3);

                            // The lambda captures this bind's bean, so a reused holder gets a new
                            // listener that replaces the old one on each bind.
                            xmgl_view_details1.setOnClickListener(view -> {
                                xmglGoProjectDetail(messageDataBean);
                            });
                            break;
                        // Case 2 builds exactly the same rows and target as case 1.
                        case 2:
                            noticeTextMsg.setText(messageDataBean.getContent());
                            SpannableString spanString11 = new SpannableString("项目名称： " + messageDataBean.getProjectName());
                            ForegroundColorSpan span111 = new ForegroundColorSpan(Color.parseColor("#ffa4acb9"));
                            spanString11.setSpan(span111, 0, 5, Spannable  .SPAN_EXCLUSIVE_EXCLUSIVE);
                            messageTitle.setText(spanString11);

                            SpannableString spanString21 = new SpannableString("创\u2000建\u2000人： " + messageDataBean.getFromUserName());
                            ForegroundColorSpan span121 = new ForegroundColorSpan(Color.parseColor("#ffa4acb9"));
                            spanString21.setSpan(span121, 0, 6, Spannable  .SPAN_EXCLUSIVE_EXCLUSIVE);
                            noticePublisher.setText(spanString21);

                            SpannableString spanString31 = new SpannableString("创建时间： " + messageDataBean.getTime());
                            ForegroundColorSpan span131 = new ForegroundColorSpan(Color.parseColor("#ffa4acb9"));
                            spanString31.setSpan(span131, 0, 5, Spannable  .SPAN_EXCLUSIVE_EXCLUSIVE);
                            noticeTime.setText(spanString31);

                            xmgl_view_details1.setOnClickListener(view -> {
                                xmglGoProjectDetail(messageDataBean);
                            });
                            break;
                        // Case 3 uses the same project labels as cases 1 and 2, but its tap opens
                        // task detail, keyed by the bean's task uid.
                        case 3:
                            noticeTextMsg.setText(messageDataBean.getContent());
                            SpannableString spanString12 = new SpannableString("项目名称： " + messageDataBean.getProjectName());
                            ForegroundColorSpan span112 = new ForegroundColorSpan(Color.parseColor("#ffa4acb9"));
                            spanString12.setSpan(span112, 0, 5, Spannable  .SPAN_EXCLUSIVE_EXCLUSIVE);
                            messageTitle.setText(spanString12);

                            SpannableString spanString22 = new SpannableString("创\u2000建\u2000人： " + messageDataBean.getFromUserName());
                            ForegroundColorSpan span122 = new ForegroundColorSpan(Color.parseColor("#ffa4acb9"));
                            spanString22.setSpan(span122, 0, 6, Spannable  .SPAN_EXCLUSIVE_EXCLUSIVE);
                            noticePublisher.setText(spanString22);

                            SpannableString spanString4 = new SpannableString("创建时间： " + messageDataBean.getTime());
                            ForegroundColorSpan span14 = new ForegroundColorSpan(Color.parseColor("#ffa4acb9"));
                            spanString4.setSpan(span14, 0, 5, Spannable  .SPAN_EXCLUSIVE_EXCLUSIVE);
                            noticeTime.setText(spanString4);

                            xmgl_view_details1.setOnClickListener(view -> {
                                xmglGoTaskDetail(messageDataBean);
                            });
                            break;
                        // The title row here shows getProjectName under a task-name label, and the
                        // second row names the reporter. The span ends follow the same 5 and 6
                        // rule as above.
                        case 4:
                            noticeTextMsg.setText(messageDataBean.getContent());
                            SpannableString spanString5 = new SpannableString("任务名称： " + messageDataBean.getProjectName());
                            ForegroundColorSpan span5 = new ForegroundColorSpan(Color.parseColor("#ffa4acb9"));
                            spanString5.setSpan(span5, 0, 5, Spannable  .SPAN_EXCLUSIVE_EXCLUSIVE);
                            messageTitle.setText(spanString5);

                            SpannableString spanString6 = new SpannableString("上\u2000报\u2000人： " + messageDataBean.getFromUserName());
                            ForegroundColorSpan span6 = new ForegroundColorSpan(Color.parseColor("#ffa4acb9"));
                            spanString6.setSpan(span6, 0, 6, Spannable  .SPAN_EXCLUSIVE_EXCLUSIVE);
                            noticePublisher.setText(spanString6);

                            SpannableString spanString7 = new SpannableString("上报时间： " + messageDataBean.getTime());
                            ForegroundColorSpan span7 = new ForegroundColorSpan(Color.parseColor("#ffa4acb9"));
                            spanString7.setSpan(span7, 0, 5, Spannable  .SPAN_EXCLUSIVE_EXCLUSIVE);
                            noticeTime.setText(spanString7);
                            xmgl_view_details1.setOnClickListener(view -> {
                                xmglGoTaskDetail(messageDataBean);
                            });
                            break;
                        // The rows follow the case 4 layout, with labels for the person who
                        // completed the task and the completion time.
                        case 5:
                            noticeTextMsg.setText(messageDataBean.getContent());
                            SpannableString spanString8 = new SpannableString("任务名称： " + messageDataBean.getProjectName());
                            ForegroundColorSpan span8 = new ForegroundColorSpan(Color.parseColor("#ffa4acb9"));
                            spanString8.setSpan(span8, 0, 5, Spannable  .SPAN_EXCLUSIVE_EXCLUSIVE);
                            messageTitle.setText(spanString8);

                            SpannableString spanString9 = new SpannableString("完\u2000成\u2000人： " + messageDataBean.getFromUserName());
                            ForegroundColorSpan span9 = new ForegroundColorSpan(Color.parseColor("#ffa4acb9"));
                            spanString9.setSpan(span9, 0, 6, Spannable  .SPAN_EXCLUSIVE_EXCLUSIVE);
                            noticePublisher.setText(spanString9);

                            SpannableString spanString10 = new SpannableString("完成时间： " + messageDataBean.getTime());
                            ForegroundColorSpan span10 = new ForegroundColorSpan(Color.parseColor("#ffa4acb9"));
                            spanString10.setSpan(span10, 0, 5, Spannable  .SPAN_EXCLUSIVE_EXCLUSIVE);
                            noticeTime.setText(spanString10);

                            xmgl_view_details1.setOnClickListener(view -> {
                                xmglGoTaskDetail(messageDataBean);
                            });
                            break;
                        case 6:  //正常/延期任务统计
                            noticeTextMsg.setText(messageDataBean.getContent());
                            SpannableString spanString13 = new SpannableString("项目名称： " + messageDataBean.getProjectName());
                            ForegroundColorSpan span16 = new ForegroundColorSpan(Color.parseColor("#ffa4acb9"));
                            spanString13.setSpan(span16, 0, 5, Spannable  .SPAN_EXCLUSIVE_EXCLUSIVE);
                            messageTitle.setText(spanString13);

                            // The second and third rows are reused to show the normal and delayed
                            // task counts instead of a person and a time. Both labels are four
                            // characters plus a colon, so both spans end at 5.
                            SpannableString spanString14 = new SpannableString("正常任务： " + messageDataBean.getNormalTask());
                            ForegroundColorSpan span17 = new ForegroundColorSpan(Color.parseColor("#ffa4acb9"));
                            spanString14.setSpan(span17, 0, 5, Spannable  .SPAN_EXCLUSIVE_EXCLUSIVE);
                            noticePublisher.setText(spanString14);

                            SpannableString spanString15 = new SpannableString("延期任务： " + messageDataBean.getDelayTask());
                            ForegroundColorSpan span15 = new ForegroundColorSpan(Color.parseColor("#ffa4acb9"));
                            spanString15.setSpan(span15, 0, 5, Spannable  .SPAN_EXCLUSIVE_EXCLUSIVE);
                            noticeTime.setText(spanString15);

                            // Only this case navigates by project uid to the task list rather than
                            // to a single item.
                            xmgl_view_details1.setOnClickListener(view -> {
                                xmglGoTaskListDetail(messageDataBean);
                            });
                            break;
                        // An msgType outside 1 to 6 updates no view and sets no click listener.
                        default:
                            break;
                    }
                }
            }
        } catch (JSONException | NumberFormatException e) {
            // One log line covers both failures: malformed JSON and a msgType that is not a
            // decimal integer.
            RLog.e("XmglOfficialAccountsMessage", "JSONException " + e.getMessage());
        }
    }

    /**
     * Asks the server, through getXmglUserType, about the user's relation to the project before
     * navigating. The reply object is not read; success alone opens the project's task list.
     */
    private void xmglGoTaskListDetail(XmglOfficialAccountsMessage.XmglOfficialAccountsMessageDataBean messageDataBean) {
        // The call completes asynchronously, so navigation happens after the click handler has
        // already returned.
        GkfwtcTask.getInstance().getXmglUserType(messageDataBean.getProjectUid(), new OnSuccessAndFaultObserver<>(new OnLoadDataListener<XmglJudgProjectBean>() {
            @Override
            public void onSuccess(XmglJudgProjectBean data) {
                GkRceUtilsKt.skipToTaskListDetail(messageDataBean.getProjectUid());
            }

            @Override
            public void onFailure(String msg, boolean isNetworkError) {
                // An empty or null failure message is dropped silently, so the tap appears to do
                // nothing.
                if (!TextUtils.isEmpty(msg)) {
                    MyToastUtil.show(msg);
                }
            }
        }));
    }

    /**
     * Same gate as xmglGoTaskListDetail, checked against the project uid.
     */
    private void xmglGoTaskDetail(XmglOfficialAccountsMessage.XmglOfficialAccountsMessageDataBean messageDataBean) {
        GkfwtcTask.getInstance().getXmglUserType(messageDataBean.getProjectUid(), new OnSuccessAndFaultObserver<>(new OnLoadDataListener<XmglJudgProjectBean>() {
            @Override
            public void onSuccess(XmglJudgProjectBean data) {
                // The check used the project uid, but navigation opens the task by the bean's task
                // uid.
                GkRceUtilsKt.skipToTaskDetail(messageDataBean.getTaskUid());
            }

            @Override
            public void onFailure(String msg, boolean isNetworkError) {
                if (!TextUtils.isEmpty(msg)) {
                    MyToastUtil.show(msg);
                }
            }
        }));
    }

    /**
     * Same gate again. On success it opens the project detail screen for the same project uid that
     * was checked.
     */
    private void xmglGoProjectDetail(XmglOfficialAccountsMessage.XmglOfficialAccountsMessageDataBean messageDataBean) {
        GkfwtcTask.getInstance().getXmglUserType(messageDataBean.getProjectUid(), new OnSuccessAndFaultObserver<>(new OnLoadDataListener<XmglJudgProjectBean>() {
            @Override
            public void onSuccess(XmglJudgProjectBean data) {
                GkRceUtilsKt.skipToProjectDetail(messageDataBean.getProjectUid());
            }

            @Override
            public void onFailure(String msg, boolean isNetworkError) {
                if (!TextUtils.isEmpty(msg)) {
                    MyToastUtil.show(msg);
                }
            }
        }));
    }

    /**
     * Returning false reports the whole-item tap as not handled here. Taps on the details row are
     * handled by the listeners set in bindMessageContentViewHolder.
     */
    @Override
    protected boolean onItemClick(ViewHolder viewHolder, XmglOfficialAccountsMessage xmglOfficialAccountsMessage, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        return false;
    }

    /**
     * Burn-after-reading messages return false, so this provider never renders them even though
     * their type matches.
     */
    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof XmglOfficialAccountsMessage && !messageContent.isDestruct();
    }

    /**
     * The return value follows these rules: null input or null content gives null,
     * burn-after-reading gives the burn resource text, malformed JSON gives an empty spannable,
     * and otherwise it returns the JSON "content" field.
     */
    @Override
    public Spannable getSummarySpannable(Context context, XmglOfficialAccountsMessage gkhappyfamilyMessage) {
        if (gkhappyfamilyMessage == null) {
            return null;
        }

        // The destruct check comes before any parsing, so a burn-after-reading message never
        // exposes its payload in the summary.
        if (gkhappyfamilyMessage.isDestruct()) {
            return new SpannableString(context.getString(R.string.rc_message_content_burn));
        }


        if (gkhappyfamilyMessage.getContent() != null) {
            try {
                JSONObject jsonObject = new JSONObject(gkhappyfamilyMessage.getContent());
                // optString returns an empty string when "content" is absent, so a valid JSON
                // object without that key gives an empty summary, not null.
                return new SpannableString(jsonObject.optString("content"));
            } catch (JSONException e) {
                e.printStackTrace();
                RLog.e("getContentSummary", "JSONException " + e.getMessage());
                // A parse failure yields an empty spannable instead of null, so the caller still
                // gets a non-null summary.
                return new SpannableString("");
            }
        }
        // Reached only when the message exists, is not burn-after-reading, and has a null content
        // string.
        return null;

    }
}
