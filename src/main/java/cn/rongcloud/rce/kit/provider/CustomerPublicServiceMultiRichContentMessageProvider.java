/*
 * Extends the stock provider for multi-item public service messages so that taps and long presses
 * are routed to PublicServiceItemActionUtil. A click on the whole message acts on the first rich
 * content item. bindView runs the parent first and then sets listeners on the holder's list view,
 * so that each row acts on a later item.
 */
package cn.rongcloud.rce.kit.provider;

import android.view.View;
import android.widget.AdapterView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.PublicServiceMultiRichContentMessageProvider;
import io.rong.imlib.model.Message;
import io.rong.message.PublicServiceMultiRichContentMessage;
import io.rong.message.RichContentItem;

import java.util.ArrayList;

@ProviderTag(messageContent = PublicServiceMultiRichContentMessage.class, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class CustomerPublicServiceMultiRichContentMessageProvider extends PublicServiceMultiRichContentMessageProvider {

    @Override
    public void bindView(View v, int position, final PublicServiceMultiRichContentMessage content, final UIMessage message) {
        super.bindView(v, position, content, message);
        // Relies on the parent having stored a ViewHolder as the view's tag.
        ViewHolder holder = (ViewHolder) v.getTag();
        final ArrayList<RichContentItem> msgList = content.getMessages();
        // With no items there is nothing to map rows to, so the list listeners are left as they
        // were.
        if (msgList == null || msgList.size() == 0)
            return;
        holder.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long sh) {
                Message tempmsg = message.getMessage();
                // Rows are offset by one against the item list: row 0 opens item 1 and row 1 opens
                // item 2, while item 0 is the one that the whole-message click below opens.
                RichContentItem item = msgList.get(position + 1);
                PublicServiceItemActionUtil.startPublicServiceMessageItemView(v, tempmsg, item);
            }
        });

        holder.lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long sh) {
                RichContentItem item = msgList.get(position + 1);
                PublicServiceItemActionUtil.onPublicServiceMessageItemLongClick(view, message, item);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    @Override
    public void onItemClick(View view, int position, PublicServiceMultiRichContentMessage content, UIMessage uiMessage) {
        // Returns when the list is empty, since get(0) would otherwise throw.
        if (content.getMessages().size() == 0)
            return;
        PublicServiceItemActionUtil.startPublicServiceMessageItemView(view, uiMessage.getMessage(), content.getMessages().get(0));
    }

    @Override
    public void onItemLongClick(View view, int position, PublicServiceMultiRichContentMessage content, UIMessage uiMessage) {
        if (content.getMessages().size() == 0)
            return;
        PublicServiceItemActionUtil.onPublicServiceMessageItemLongClick(view, uiMessage, content.getMessages().get(0));
    }
}
