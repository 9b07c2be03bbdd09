/*
 * Renders approval messages in the conversation list. A view holder is inflated from
 * rc_item_approval_message, and bindMessageContentViewHolder then fills in the title, the content,
 * start and end times in the yy/MM/dd HH:mm pattern, and a status label whose text and colour
 * depend on the status code. A tap opens RceWebViewActivity on the URL carried in the message
 * extra, and a long press is consumed without any action. The summary used for push and for the
 * conversation list is the plain message content. isMessageViewType routes only ApprovalMessage
 * instances to this provider.
 */
package cn.rongcloud.rce.kit.provider;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.oa.RceWebViewActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.message.ApprovalMessage;
import cn.rongcloud.rce.lib.utils.RceDateUtils;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.Date;
import java.util.List;

public class ApprovalMessageItemProvider extends BaseMessageItemProvider<ApprovalMessage> {

    /**
     * Status codes compared with ApprovalMessage.getStatus(): 1 is pending approval, 2 is approved
     * and 3 is denied.
     */
    private static final int APPROVING = 1;
    private static final int APPROVED = 2;
    private static final int DENIED = 3;

    public ApprovalMessageItemProvider() {

    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rc_item_approval_message, null);
        return new ViewHolder(viewGroup.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(
            ViewHolder holder,
            ViewHolder parentHolder,
            ApprovalMessage content,
            UiMessage uiMessage,
            int position,
            List<UiMessage> list,
            IViewProviderListener<UiMessage> iViewProviderListener) {
        Message message = uiMessage.getMessage();
        boolean isSent = message.getMessageDirection().equals(Message.MessageDirection.SEND);
        TextView tv_approval_title = holder.getView(R.id.tv_approval_title);
        TextView tv_approval_content = holder.getView(R.id.tv_approval_content);
        TextView tv_approval_start_time = holder.getView(R.id.tv_approval_start_time);
        TextView tv_approval_end_time = holder.getView(R.id.tv_approval_end_time);
        TextView tv_approval_status = holder.getView(R.id.tv_approval_status);
        tv_approval_content.setText(content.getContent());
        tv_approval_title.setText(content.getTitle());
        // getStartTime and getEndTime are wrapped in Date as milliseconds since the epoch. Each is
        // then shown as year/month/day hour:minute with a two-digit year.
        tv_approval_start_time.setText(
                RceDateUtils.formatDate(new Date(content.getStartTime()), "yy/MM/dd HH:mm"));
        tv_approval_end_time.setText(
                RceDateUtils.formatDate(new Date(content.getEndTime()), "yy/MM/dd HH:mm"));
        // Only codes 1 to 3 have a branch. Any other status leaves the status view's text and
        // colour untouched by this method.
        int status = content.getStatus();
        if (status == APPROVING) {
            tv_approval_status.setText(holder.getContext().getString(R.string.rce_approval_need_approving));
            tv_approval_status.setTextColor(
                    holder.getContext().getResources().getColor(R.color.rce_approval_message_need_approving));
        } else if (status == APPROVED) {
            tv_approval_status.setText(holder.getContext().getString(R.string.rce_approval_approved));
            tv_approval_status.setTextColor(
                    holder.getContext().getResources().getColor(R.color.rce_approval_message_approved));
        } else if (status == DENIED) {
            tv_approval_status.setText(holder.getContext().getString(R.string.rce_approval_denied));
            tv_approval_status.setTextColor(
                    holder.getContext().getResources().getColor(R.color.rce_approval_message_denied));
        }
    }

    @Override
    protected boolean onItemClick(
            ViewHolder holder,
            ApprovalMessage content,
            UiMessage uiMessage,
            int position,
            List<UiMessage> list,
            IViewProviderListener<UiMessage> iViewProviderListener) {
        // The URL is read from the message's extra field and passed under Const.URL, with
        // Const.ABOUT set to true. FLAG_ACTIVITY_NEW_TASK lets startActivity work when the
        // holder's context is not an Activity, and setPackage limits the intent to this app's
        // package.
        Intent intent = new Intent(holder.getContext(), RceWebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Const.URL, content.getExtra());
        intent.putExtra(Const.ABOUT, true);
        intent.setPackage(holder.getContext().getPackageName());
        holder.getContext().startActivity(intent);
        // Returning true reports the click as handled.
        return true;
    }

    @Override
    protected boolean onItemLongClick(
            ViewHolder holder,
            ApprovalMessage content,
            UiMessage uiMessage,
            int position,
            List<UiMessage> list,
            IViewProviderListener<UiMessage> iViewProviderListener) {
        // The long press is reported as handled while nothing happens.
        return true;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof ApprovalMessage;
    }

    /*
     * 默认推送和会话页面显示文本
     */
    @Override
    public Spannable getSummarySpannable(Context context, ApprovalMessage message) {
        // getContent is wrapped as it is, with no spans added.
        return new SpannableString(message.getContent());
    }
}
