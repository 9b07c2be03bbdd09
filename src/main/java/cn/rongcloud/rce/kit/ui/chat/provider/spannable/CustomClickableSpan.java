/*
 * Makes a span of text open the user detail screen for one user id when tapped, drawn without an
 * underline. The id is fixed when the span is built and passed to that screen as an intent extra.
 */
package cn.rongcloud.rce.kit.ui.chat.provider.spannable;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.rongcloud.common.Const;
import cn.rongcloud.contact.UserDetailActivity;

import com.dorvarex.lib.sdk.base.app.BaseApplication;

public class CustomClickableSpan extends ClickableSpan {
    private static final String TAG = "CustomClickableSpan";
    private String userId;

    public CustomClickableSpan(String id) {
        userId = id;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The superclass method is not called, so the default link colour is not applied either;
        // only the underline is cleared.
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        // The application context is used instead of the tapped view's context, so
        // FLAG_ACTIVITY_NEW_TASK is required; starting an activity from a non-activity context
        // without it throws.
        Context context = BaseApplication.getContext();
        Intent intent = new Intent(context, UserDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Const.USER_ID, userId);
        context.startActivity(intent);
    }

}
