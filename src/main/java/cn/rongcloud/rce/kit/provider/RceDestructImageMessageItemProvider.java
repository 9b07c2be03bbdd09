/*
 * Gives burn-after-reading image messages a fixed conversation summary, the burn notice resource,
 * instead of any image detail. Every image message summarised here yields that same text.
 */
package cn.rongcloud.rce.kit.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.manager.ActivityLifecycleManager;

import io.rong.imkit.feature.destruct.provider.DestructImageMessageItemProvider;
import io.rong.message.ImageMessage;

public class RceDestructImageMessageItemProvider extends DestructImageMessageItemProvider{
    @Override
    public Spannable getSummarySpannable(Context context, ImageMessage imageMessage) {

        // Uses the foreground activity's resources when one exists, otherwise the passed
        // context's; a new SpannableString is returned on each call.
        Context curActivity = ActivityLifecycleManager.getInstance().getCurrentActivity();
        return new SpannableString((curActivity != null) ? curActivity.getString(R.string.rc_conversation_summary_content_burn) : context.getString(R.string.rc_conversation_summary_content_burn));
    }
}
