/*
 * Handles taps and long presses on single article items inside rich public-service messages. A tap
 * opens the item's link in the in-app web page. A long press shows a popup of forward, delete and
 * more options, and the chosen index selects the action. Both methods are static and keep no
 * state.
 */
package cn.rongcloud.rce.kit.provider;

import android.content.Intent;
import android.view.View;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.forward.ForwardActivity;
import cn.rongcloud.rce.kit.ui.forward.ForwardConst;
import cn.rongcloud.rce.lib.model.Event;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.dialog.OptionsPopupDialog;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentItem;
import io.rong.message.RichContentMessage;

import org.greenrobot.eventbus.EventBus;

public class PublicServiceItemActionUtil {

    /**
     * Opens the page of one article item in the in-app web view; an item without a link opens nothing.
     */
    public static void startPublicServiceMessageItemView(View view, Message message, RichContentItem richContentItem) {
        if (richContentItem == null || android.text.TextUtils.isEmpty(richContentItem.getUrl())) {
            return;
        }
        Intent intent = new Intent(view.getContext(), cn.rongcloud.rce.kit.ui.oa.RceWebViewActivity.class);
        // The item's link is passed to the web page under the "url" extra.
        intent.putExtra("url", richContentItem.getUrl());
        view.getContext().startActivity(intent);
    }

    public static void onPublicServiceMessageItemLongClick(final View view, final UiMessage message, final RichContentItem richContentItem) {
        // The option order here fixes the indices tested below: 0 forward, 1 delete, 2 more.
        // Reordering the array requires reordering those checks too.
        String[] strings = new String[]{
                view.getContext().getResources().getString(R.string.rce_forward_message),
                view.getContext().getResources().getString(R.string.rce_delete_message),
                view.getContext().getResources().getString(R.string.rce_more_operation)
        };
        // A new popup is built and shown on each long press; choosing an option calls the listener
        // with that option's index.
        OptionsPopupDialog.newInstance(view.getContext(), strings).setOptionsPopupDialogListener
                (new OptionsPopupDialog.OnOptionsItemClickedListener() {
                    @Override
                    public void onOptionsItemClicked(int which) {
                        if (which == 0) {//转发
                            // Forwards only this item: a new rich message is built from its title,
                            // digest, image and link, addressed to the original conversation's
                            // target and type, and handed to the forward screen as a single
                            // forward.
                            RichContentMessage richContentMessage = RichContentMessage.obtain(richContentItem.getTitle(), richContentItem.getDigest(), richContentItem.getImageUrl(), richContentItem.getUrl());
                            Message mMessage = Message.obtain(message.getTargetId(), message.getConversationType(), richContentMessage);
                            Intent intent = new Intent(view.getContext(), ForwardActivity.class);
                            intent.putExtra(ForwardConst.SINGLE_FORWARD, true);
                            intent.putExtra(ForwardConst.FORWARD_MESSAGE, mMessage);
                            view.getContext().startActivity(intent);
                        } else if (which == 1) {//删除消息
                            // Deletes only the pressed message, by its message id.
                            RongIM.getInstance().deleteMessages(message.getConversationType(), message.getTargetId(), new int[]{message.getMessageId()}, null);
                        } else if (which == 2) {//多选、接口抛出长按事件
                            // Hands the pressed UiMessage to EventBus subscribers of
                            // OnCustomLongClickEvent; nothing else happens here.
                            EventBus.getDefault().post(new Event.OnCustomLongClickEvent(message));
                        }
                    }
                }).show();
    }
}
