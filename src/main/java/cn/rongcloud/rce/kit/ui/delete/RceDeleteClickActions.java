/*
 * Handles the delete action in a conversation's multi-select mode. It collects the messages behind
 * the selected list items, asks the IM centre to delete them on the server for the current
 * conversation, and then leaves edit mode.
 */
package cn.rongcloud.rce.kit.ui.delete;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import io.rong.imkit.IMCenter;
import io.rong.imkit.conversation.extension.component.moreaction.DeleteClickActions;
import io.rong.imkit.conversation.messgelist.viewmodel.MessageViewModel;
import io.rong.imkit.model.UiMessage;
import io.rong.imlib.model.Message;

import java.util.List;

public class RceDeleteClickActions extends DeleteClickActions {

    @Override
    public void onClick(Fragment curFragment) {
        // Getting the view model through the fragment's provider returns the same instance the
        // message list uses, which is what holds the selection.
        MessageViewModel messageViewModel =
                new ViewModelProvider(curFragment).get(MessageViewModel.class);
        List<UiMessage> list = messageViewModel.getSelectedUiMessages();
        // With a null or empty selection nothing is deleted and edit mode stays on.
        if (list != null && list.size() > 0) {
            Message[] messages = new Message[list.size()];
            for (int i = 0; i < list.size(); i++) {
                messages[i] = list.get(i).getMessage();
            }
            // 通过服务器删除
            IMCenter.getInstance()
                    .deleteRemoteMessages(
                            messageViewModel.getCurConversationType(),
                            messageViewModel.getCurTargetId(),
                            messages,
                            null);

            // Edit mode is left as soon as the request is issued; the last argument above is null,
            // so no result is waited for.
            messageViewModel.quitEditMode();
        }
    }
}
