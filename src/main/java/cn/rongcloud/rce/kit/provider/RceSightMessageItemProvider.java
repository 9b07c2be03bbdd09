/*
 * Sight message item provider that enables read-state display, requests read receipts for sight
 * messages and resolves the summary text through the current activity. After the superclass binds
 * the bubble, the media URL is checked with NetIsolationUtil. When that check intercepts it, the
 * thumbnail is swapped for a grey isolation image and the tag and duration views are hidden.
 */
package cn.rongcloud.rce.kit.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.manager.ActivityLifecycleManager;
import cn.rongcloud.rce.lib.utils.NetIsolationUtil;

import io.rong.imkit.conversation.messgelist.provider.SightMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.message.SightMessage;

import java.util.List;

public class RceSightMessageItemProvider extends SightMessageItemProvider {

    public RceSightMessageItemProvider() {
        super();
        mConfig.showReadState = true;
    }

    @Override
    protected void bindMessageContentViewHolder(
            ViewHolder holder,
            ViewHolder partialViewHolder,
            SightMessage content,
            UiMessage message,
            int position,
            List<UiMessage> list,
            IViewProviderListener<UiMessage> listener) {
        super.bindMessageContentViewHolder(
                holder, partialViewHolder, content, message, position, list, listener);
        // With no media URL there is nothing to check, and returning here also keeps toString from
        // being called on null; the superclass binding is left untouched.
        if (content.getMediaUrl() == null) {
            return;
        }
        View itemView = holder.itemView;
        // This runs after super so that the isolation image overwrites whatever thumbnail the
        // superclass set. This method never makes the tag or duration visible again.
        if (NetIsolationUtil.isIMIsolationDetection(content.getMediaUrl().toString()).isIntercept()) {
            ImageView thumb = itemView.findViewById(R.id.rc_sight_thumb);
            thumb.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.rce_fg_grey_isolation));
            ((ImageView) itemView.findViewById(R.id.rc_sight_tag)).setVisibility(View.GONE);
            ((TextView) itemView.findViewById(R.id.rc_sight_duration)).setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean showReadReceiptRequest(final Message message) {
        // True only for a non-null message whose content is a SightMessage.
        return message != null
                && message.getContent() != null
                && message.getContent() instanceof SightMessage;
    }
    @Override
    public Spannable getSummarySpannable(Context context, SightMessage data) {
        // Prefers the foreground activity for resolving the summary string and falls back to the
        // given context when no activity is tracked.
        Context localeContext = ActivityLifecycleManager.getInstance().getCurrentActivity();
        if (localeContext == null) {
            localeContext = context;
        }
        return new SpannableString(localeContext.getString(R.string.rc_conversation_summary_content_sight));
    }
}
