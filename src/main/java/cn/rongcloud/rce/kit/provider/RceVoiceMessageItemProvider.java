/*
 * Voice message item provider that requests read receipts only for voice messages. It builds the
 * conversation summary string from the current activity when one is tracked, and from the supplied
 * context otherwise.
 */
package cn.rongcloud.rce.kit.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.manager.ActivityLifecycleManager;

import io.rong.imkit.conversation.messgelist.provider.VoiceMessageItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.VoiceMessage;

public class RceVoiceMessageItemProvider extends VoiceMessageItemProvider {
    @Override
    protected boolean showReadReceiptRequest(final Message message) {
        return message != null
                && message.getContent() != null
                && message.getContent() instanceof VoiceMessage;
    }
    @Override
    public Spannable getSummarySpannable(Context context, VoiceMessage data) {
        // A null current activity means none is tracked, so the caller's context resolves the
        // string instead.
        Context localeContext = ActivityLifecycleManager.getInstance().getCurrentActivity();
        if (localeContext == null) {
            localeContext = context;
        }
        return new SpannableString(localeContext.getString(R.string.rc_message_content_voice));
    }
}
