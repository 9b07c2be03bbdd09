// Stand-in for the IM kit 2.x/4.x (io.rong.imkit.widget.provider.PublicServiceMultiRichContentMessageProvider), written from the app's calls.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.model.UIMessage;
import io.rong.message.PublicServiceMultiRichContentMessage;
import io.rong.message.RichContentItem;

/**
 * Legacy provider of a multi-article public account message: the first article's title on top (the card), the
 * other articles' titles in a list below it (ViewHolder.lv, row i = article i + 1). The holder is the view's tag.
 */
public class PublicServiceMultiRichContentMessageProvider extends IContainerItemProvider.MessageProvider<PublicServiceMultiRichContentMessage> {

    public static class ViewHolder {
        public TextView title;
        public ListView lv;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ViewHolder holder = new ViewHolder();
        holder.title = new TextView(context);
        holder.lv = new ListView(context);
        root.addView(holder.title);
        root.addView(holder.lv);
        root.setTag(holder);
        return root;
    }

    @Override
    public void bindView(View v, int position, PublicServiceMultiRichContentMessage content, UIMessage message) {
        if (!(v.getTag() instanceof ViewHolder)) return;
        ViewHolder holder = (ViewHolder) v.getTag();
        List<RichContentItem> items = content == null || content.getMessages() == null ? new ArrayList<>() : content.getMessages();
        holder.title.setText(items.isEmpty() ? "" : items.get(0).getTitle());
        List<String> rest = new ArrayList<>();
        for (int i = 1; i < items.size(); i++) rest.add(items.get(i).getTitle());
        holder.lv.setAdapter(new ArrayAdapter<>(v.getContext(), android.R.layout.simple_list_item_1, rest));
    }

    @Override
    public Spannable getContentSummary(PublicServiceMultiRichContentMessage content) { return new SpannableString(content == null ? "" : content.getMessages().isEmpty() ? "" : content.getMessages().get(0).getTitle()); }

    @Override
    public void onItemClick(View view, int position, PublicServiceMultiRichContentMessage content, UIMessage message) {}
}
