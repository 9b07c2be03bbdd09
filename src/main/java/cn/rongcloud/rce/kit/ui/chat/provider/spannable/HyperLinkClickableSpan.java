/*
 * Turns a URL in a chat message into a tappable span in the app's link colour. A tap first offers
 * the URL to the conversation click listener in the kit's conversation config. Only when no
 * listener is set, or the listener does not handle it, does the span open the URL in the built-in
 * web screen, and then only for http or https addresses.
 */
package cn.rongcloud.rce.kit.ui.chat.provider.spannable;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.RceApp;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Message;

public class HyperLinkClickableSpan extends ClickableSpan {

    private final String HTTP = "http";
    private final String HTTPS = "https";

    private Context context;

    private String url;

    private Message message;

    public HyperLinkClickableSpan(Context context, String url, Message message) {
        super();
        this.context = context;
        this.url = url;
        this.message = message;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The colour comes from the application context rather than the stored one; super is not
        // called, so no underline is drawn.
        ds.setColor(ContextCompat.getColor(RceApp.getContext(), R.color.color_008AF3));
    }

    @Override
    public void onClick(View widget) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // True when no listener exists or the listener returned false, meaning the link was not
        // handled there.
        boolean result =
                RongConfigCenter.conversationConfig().getConversationClickListener() == null
                        || !RongConfigCenter.conversationConfig()
                                .getConversationClickListener()
                                .onMessageLinkClick(context, url, message);
        if (result) {
            String temp = url.toLowerCase();
            if (temp.startsWith(HTTP) || temp.startsWith(HTTPS)) {
                RouteUtils.routeToWebActivity(context, url);
            }
        }
    }
}
