/*
 * Forwards the favorites checked in the favorites list. onClick keeps the messages that
 * allowForward accepts. It opens ForwardActivity directly when all were accepted, asks for
 * confirmation first when some were dropped, and shows a hint when none remain.
 * gotoForwardActivity packs the accepted messages into the intent.
 */
package cn.rongcloud.rce.kit.ui.favorites.action;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;
import cn.rongcloud.rce.kit.ui.favorites.fragment.FavoritesListFragment;
import cn.rongcloud.rce.kit.ui.favorites.widget.TextPromptDialog;
import cn.rongcloud.rce.kit.ui.forward.ForwardActivity;
import cn.rongcloud.rce.kit.ui.forward.ForwardConst;
import cn.rongcloud.widget.PromptDialog;

import io.rong.imkit.conversation.extension.component.moreaction.IClickActions;
import io.rong.imkit.model.UiMessage;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

public class FavoritesForwardClickAction implements IClickActions {

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.rce_selector_multi_forward);
    }

    @Override
    public void onClick(final Fragment curFragment) {
        FavoritesListFragment favoritesListFragment = ((FavoritesListFragment) curFragment);
        List<UIFavoritesInfo> checkedFavorites = favoritesListFragment.getCheckedFavorites();
        final List<Message> allowMessagesList = new ArrayList<>();
        // Turns false as soon as any checked item is rejected; rejected items are simply left out
        // of allowMessagesList.
        boolean allAllow = true;
        for (UIFavoritesInfo info : checkedFavorites) {
            if (!allowForward(info.getMessage())) {
                allAllow = false;
            } else {
                allowMessagesList.add(info.getMessage());
            }
        }
        // Example: one voice favorite and two text favorites leave two allowed messages with
        // allAllow false, so the confirmation dialog appears and only the two texts are forwarded
        // if the user confirms.
        if (allowMessagesList.size() > 0) {
            if (allAllow) {
                gotoForwardActivity(curFragment, allowMessagesList);
            } else {
                TextPromptDialog dialog = TextPromptDialog.newInstance(curFragment.getContext(), curFragment.getString(R.string.favorite_list_vc_forward_alert_message));
                dialog.setPromptButtonClickedListener(new TextPromptDialog.OnPromptButtonClickedListener() {
                    @Override
                    public void onPositiveButtonClicked() {
                        gotoForwardActivity(curFragment, allowMessagesList);
                    }

                    @Override
                    public void onNegativeButtonClicked() {

                    }
                });
                dialog.show();
            }

        } else {
            // Nothing is forwardable here; an empty selection keeps allAllow true, so in that case
            // no dialog is shown at all.
            if (!allAllow) {
                PromptDialog dialog = PromptDialog.newInstance(curFragment.getContext(), curFragment.getString(R.string.rce_favorites_voice_forbid_hint));
                dialog.disableCancel();
                dialog.show();
            }

        }
    }

    private void gotoForwardActivity(Fragment curFragment, List<Message> allowMessagesList) {
        Intent intent = new Intent(curFragment.getActivity(), ForwardActivity.class);
        // The cast holds because onClick always builds allowMessagesList as an ArrayList.
        intent.putParcelableArrayListExtra(ForwardConst.FORWARD_MESSAGE_LIST, (ArrayList<? extends Parcelable>) allowMessagesList);
        intent.putExtra(ForwardConst.SINGLE_FORWARD, false);
        // The result returns to this fragment's onActivityResult under request code 53.
        curFragment.startActivityForResult(intent, 53);
    }

    /**
     * A null message or null content counts as forwardable; only a VoiceMessage, or a message
     * whose sending failed or was canceled, is rejected.
     */
    private boolean allowForward(Message message) {
        if (message != null) {
            MessageContent content = message.getContent();
            if (content != null) {
                // 不允许转发语音消息、发送失败或已取消的消息
                if (content instanceof VoiceMessage
                        || message.getSentStatus() == Message.SentStatus.FAILED
                        || message.getSentStatus() == Message.SentStatus.CANCELED) return false;
            }
        }
        return true;
    }

    @Override
    public boolean filter(UiMessage uiMessage) {
        return false;
    }

    @Override
    public String obtainBgColorStr() {
        return "#F3F5F8";
    }

}
