package cn.rongcloud.rce.kit.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imlib.model.MessageContent;

/**
 * Base of the group notice providers: a centred grey line of text in the conversation. newView
 * makes the view (with its ViewHolder as tag); subclasses fill it in bindView and give the text
 * in getContentSummary.
 */
public abstract class AbsGroupNotifyMessageProvider<T extends MessageContent> {

    protected static class ViewHolder {
        public TextView contentTextView;
    }

    public View newView(Context context, ViewGroup group) {
        LinearLayout root = new LinearLayout(context);
        root.setGravity(Gravity.CENTER);
        // Padding is 6 dp turned into pixels by screen density, e.g. 6 × 2.0 = 12 px, with the
        // fraction dropped.
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(context);
        text.setTextColor(Color.parseColor("#999999"));
        text.setTextSize(12);
        text.setGravity(Gravity.CENTER);
        root.addView(text);
        ViewHolder holder = new ViewHolder();
        holder.contentTextView = text;
        // Subclasses get the text view back from this tag in bindView, so the holder must stay the
        // root's tag.
        root.setTag(holder);
        return root;
    }

    public abstract void bindView(View view, T content);

    public abstract Spannable getContentSummary(Context context, T content);
}
