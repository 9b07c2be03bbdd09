/*
 * Gives burn-after-reading text messages a fixed conversation summary, the burn notice resource,
 * so the list never shows the message body. Every such message yields the same text.
 */
package cn.rongcloud.rce.kit.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.manager.ActivityLifecycleManager;

import io.rong.imkit.feature.destruct.provider.DestructTextMessageItemProvider;
import io.rong.message.TextMessage;

public class RceDestructTextMessageItemProvider extends DestructTextMessageItemProvider{
    @Override
    public Spannable getSummarySpannable(Context context, TextMessage textMessage) {

        // Uses the foreground activity's resources when one exists, otherwise the passed
        // context's; a new SpannableString is returned on each call.
        Context curActivity = ActivityLifecycleManager.getInstance().getCurrentActivity();
        return new SpannableString((curActivity != null) ? curActivity.getString(R.string.rc_conversation_summary_content_burn) : context.getString(R.string.rc_conversation_summary_content_burn));

    }
}
