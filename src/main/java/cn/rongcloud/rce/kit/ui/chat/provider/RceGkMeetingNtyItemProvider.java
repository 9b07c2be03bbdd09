/*
 * Shows a meeting notification message as a card listing title, subject, time, meeting number,
 * password and duration, and starts the meeting through the router on tap. Bind and click both
 * parse the JSON content, pass it to GkMeetingNtyMessage.parseJsonToBean and read fields from the
 * returned info object. The password and duration rows are shown or hidden for each message. The
 * click path navigates only when a meeting id and a meeting number are both present. The
 * conversation summary ignores the content and shows the kit's rich-text label for every
 * non-destruct message.
 */
package cn.rongcloud.rce.kit.ui.chat.provider;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.rongcloud.common.router.From;
import cn.rongcloud.common.router.RouterFactory;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.message.GkMeetingNtyMessage;

import io.rong.common.RLog;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RceGkMeetingNtyItemProvider extends BaseMessageItemProvider<GkMeetingNtyMessage> {

    /**
     * Clears the base provider's showReadState flag for these items.
     */
    public RceGkMeetingNtyItemProvider() {
        super();
        mConfig.showReadState = false;
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        // Inflates the meeting card layout; binding looks up its six text views and the password
        // and duration rows.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_gkhy_message, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder,
                                                ViewHolder parentHolder,
                                                GkMeetingNtyMessage gkMeetingNtyMessage,
                                                UiMessage uiMessage,
                                                int i,
                                                List<UiMessage> list,
                                                IViewProviderListener<UiMessage> iViewProviderListener) {

        TextView tvTitle = holder.getView(R.id.tvTitle);
        TextView tvSubjectContent = holder.getView(R.id.tvSubjectContent);
        TextView tvTimeContent = holder.getView(R.id.tvTimeContent);
        TextView tvNumContent = holder.getView(R.id.tvNumContent);
        TextView tvPassContent = holder.getView(R.id.tvPassContent);
        TextView tvDurationContent = holder.getView(R.id.tvDurationContent);
        ConstraintLayout cltPass = holder.getView(R.id.cltPass);
        ConstraintLayout cltDuration = holder.getView(R.id.cltDuration);


        // Content comes from uiMessage, not from the message parameter; a null content string
        // returns before any view changes.
        GkMeetingNtyMessage message = (GkMeetingNtyMessage) uiMessage.getContent();
        if(message.getContent()==null){
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(message.getContent());
            // A null info object sends binding to the branch that clears the texts.
            GkMeetingNtyMessage.GkMeetingNtyInfo gkMeetingNtyInfo = message.parseJsonToBean(jsonObject);
            if (gkMeetingNtyInfo != null) {
                tvTitle.setText(gkMeetingNtyInfo.getTitle());
                tvSubjectContent.setText(gkMeetingNtyInfo.getSubject());
                tvTimeContent.setText(gkMeetingNtyInfo.getTime());
                tvNumContent.setText(gkMeetingNtyInfo.getMeetingNumber());
                // The password text is set before the visibility check, so a hidden row still
                // holds it.
                tvPassContent.setText(gkMeetingNtyInfo.getPassword());

                // The password row is hidden for null, for an empty string and for the literal
                // text "null", which counts the same as no value.
                if(gkMeetingNtyInfo.getPassword()==null||"".equals(gkMeetingNtyInfo.getPassword())||"null".equals(gkMeetingNtyInfo.getPassword())){
                    cltPass.setVisibility(View.GONE);
                }else {
                    cltPass.setVisibility(View.VISIBLE);
                }
                // Duration uses the same three-way check as the password to decide whether its row
                // is visible.
                if(gkMeetingNtyInfo.getDuration()==null||"".equals(gkMeetingNtyInfo.getDuration())||"null".equals(gkMeetingNtyInfo.getDuration())){
                    cltDuration.setVisibility(View.GONE);
                }else {
                    cltDuration.setVisibility(View.VISIBLE);
                }

                // Appends 小时 (hours), so a duration "1.5" shows as 1.5小时.
                tvDurationContent.setText(gkMeetingNtyInfo.getDuration() +"小时");

            } else {
                tvTitle.setText("");
                tvSubjectContent.setText("");
                tvTimeContent.setText("");
                tvNumContent.setText("");
                tvPassContent.setText("");
                tvDurationContent.setText("");
            }
        } catch (JSONException e) {
            RLog.e("GkMeetingNtyMessage", "JSONException " + e.getMessage());
        }
    }

    @Override
    protected boolean onItemClick(ViewHolder holder,
                                  GkMeetingNtyMessage gkMeetingNtyMessage,
                                  UiMessage uiMessage,
                                  int i,
                                  List<UiMessage> list,
                                  IViewProviderListener<UiMessage> iViewProviderListener) {
        if (gkMeetingNtyMessage != null) {

            if(TextUtils.isEmpty(gkMeetingNtyMessage.getContent())){
                return false;
            }else {

                try {
                    JSONObject jsonObject = new JSONObject(gkMeetingNtyMessage.getContent());
                    GkMeetingNtyMessage.GkMeetingNtyInfo gkMeetingNtyInfo = gkMeetingNtyMessage.parseJsonToBean(jsonObject);

                    // The meeting id and number decide whether navigation happens; the password
                    // may be empty and is passed on as is.
                    String meetingId = gkMeetingNtyInfo.getMeetingId();
                    String meetingNumber = gkMeetingNtyInfo.getMeetingNumber();
                    String meetingPwd = gkMeetingNtyInfo.getPassword();

                    if (!TextUtils.isEmpty(meetingId)&&!TextUtils.isEmpty(meetingNumber)){
                        Bundle bundle = new Bundle();
                        bundle.putString("meetingId",meetingId);
                        bundle.putString("meetingNumber",meetingNumber);
                        bundle.putString("meetingPwd",meetingPwd);
                        // meetingFrom records the PIN entry source as a long value.
                        bundle.putLong("meetingFrom",From.PIN.getFrom());
                        // The holder's context is cast to Activity, so the item must be shown
                        // inside an Activity for this router call.
                        RouterFactory.getInstance().toAction((Activity) holder.getContext(), RouterFactory.SEAL_MEETING_START,bundle);
                    }
                    // Returns true whenever the JSON parses, whether or not the meeting was
                    // started.
                    return true;
                } catch (JSONException e) {
                    e.printStackTrace();
                    RLog.e("GkUserPersonalCenterInfoChatMessage", "JSONException " + e.getMessage());
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // Only non-destruct GkMeetingNtyMessage content uses this view type.
        return messageContent instanceof GkMeetingNtyMessage && !messageContent.isDestruct();
    }

    @Override
    public Spannable getSummarySpannable(Context context, GkMeetingNtyMessage gkMeetingNtyMessage) {
        if (gkMeetingNtyMessage == null) {
            return null;
        }
        // Destruct messages show the burn text.
        if (gkMeetingNtyMessage.isDestruct()) {
            return new SpannableString(context.getString(R.string.rc_message_content_burn));
        }
        // All other messages get the fixed rich-text label, so meeting details never appear in the
        // summary.
        return new SpannableString(context.getResources().getString(io.rong.imkit.R.string.rc_message_content_rich_text));
    }
}
