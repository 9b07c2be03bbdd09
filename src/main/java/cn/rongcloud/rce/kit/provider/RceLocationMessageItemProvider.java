/*
 * Location message item provider that requests read receipts for location messages. It builds the
 * conversation summary text from the current activity's resources when one is tracked, and from
 * the passed context otherwise.
 */
package cn.rongcloud.rce.kit.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.manager.ActivityLifecycleManager;

import io.rong.imlib.location.message.LocationMessage;
import io.rong.imlib.model.Message;
import io.rong.location.provider.LocationMessageItemProvider;

public class RceLocationMessageItemProvider extends LocationMessageItemProvider {
  @Override
  protected boolean showReadReceiptRequest(final Message message) {
    // True only for a non-null message whose content is a LocationMessage; the instanceof test
    // alone would already reject null content.
    return message != null
        && message.getContent() != null
        && message.getContent() instanceof LocationMessage;
  }
  @Override
  public Spannable getSummarySpannable(Context context, LocationMessage data) {
    // The foreground activity is preferred for resolving the string, and null means no activity is
    // tracked, hence the fallback to the caller's context.
    Context localeContext = ActivityLifecycleManager.getInstance().getCurrentActivity();
    if (localeContext == null) {
      localeContext = context;
    }
    return new SpannableString(localeContext.getString(R.string.rc_message_content_location));
  }
}
