/*
 * Adapts file message items: read state is shown, read-receipt requests apply only to FileMessage
 * content, item clicks get no action, and the conversation-list summary is a localized file label
 * followed by the file name.
 */
package cn.rongcloud.rce.kit.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.manager.ActivityLifecycleManager;

import io.rong.imkit.conversation.messgelist.provider.FileMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;

import java.util.List;

/**
 * 文件消息
 */
public class RceFileMessageItemProvider extends FileMessageItemProvider {
    public RceFileMessageItemProvider() {
        super();
        // Set after super() so this flag overrides whatever the parent constructor placed in
        // mConfig.
        mConfig.showReadState = true;
    }

    @Override
    protected boolean showReadReceiptRequest(Message message) {
        return message != null && message.getContent() != null && message.getContent() instanceof FileMessage;
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, FileMessage content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // Replaces the parent's click handling entirely and reports false.
        return false;
    }

    /**
     * conversationList 文字展示
     */
    @Override
    public Spannable getSummarySpannable(Context context, FileMessage content) {
        // The label comes from the current activity's resources when one exists, otherwise from
        // the given context.
        Context activity = ActivityLifecycleManager.getInstance().getCurrentActivity();
        // Null content or an empty name yields only the label.
        if (content != null && !TextUtils.isEmpty(content.getName())) {
            return new SpannableString((activity != null) ? activity.getString(R.string.rc_conversation_summary_content_file) + content.getName() : context.getString(R.string.rc_conversation_summary_content_file) + content.getName());
        }
        return new SpannableString((activity != null) ? activity.getString(R.string.rc_conversation_summary_content_file) : context.getString(R.string.rc_conversation_summary_content_file));
    }
}
