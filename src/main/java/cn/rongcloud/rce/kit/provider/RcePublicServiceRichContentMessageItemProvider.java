/*
 * Handles taps on public-service rich content messages by opening
 * RcePublicServiceRichContentActivity with the item's URL in a "url" extra, replacing the
 * superclass click behaviour.
 */
package cn.rongcloud.rce.kit.provider;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.rongcloud.rce.kit.ui.chat.RcePublicServiceRichContentActivity;

import io.rong.common.RLog;
import io.rong.imkit.feature.publicservice.provider.PublicServiceRichContentMessageProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.publicservice.message.PublicServiceRichContentMessage;
import io.rong.message.RichContentItem;

import java.util.List;

public class RcePublicServiceRichContentMessageItemProvider
    extends PublicServiceRichContentMessageProvider {

  private static final String TAG = "RcePublicServiceRichContentMessageItemProvider";

  @Override
  protected boolean onItemClick(
      ViewHolder holder,
      PublicServiceRichContentMessage content,
      UiMessage message,
      int position,
      List<UiMessage> list,
      IViewProviderListener<UiMessage> listener) {
    // Defaults to an empty string, so when the message carries no RichContentItem the activity
    // still starts, with an empty url extra, and the problem is only logged.
    String url = "";
    RichContentItem richContentItem = content.getMessage();
    if (richContentItem != null) {
      url = richContentItem.getUrl();
    } else {
      RLog.e(TAG, "onItemClick RichContentItem is Null");
    }

    Context context = holder.getContext();
    Intent intent = new Intent(context, RcePublicServiceRichContentActivity.class);
    intent.putExtra("url", url);
    // An Application context has no task for the new activity to join, so FLAG_ACTIVITY_NEW_TASK
    // is required there; an Activity context starts it in its own task without the flag.
    if (context instanceof Application) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    context.startActivity(intent);
    // Always reports the click as handled once the activity has been started.
    return true;
  }
}
