// Stand-in for the IM kit (io.rong.imkit.conversation.extension.component.moreaction.DeleteClickActions), written from the app's calls.
package io.rong.imkit.conversation.extension.component.moreaction;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import io.rong.imkit.IMCenter;
import io.rong.imkit.conversation.messgelist.viewmodel.MessageViewModel;
import io.rong.imkit.model.UiMessage;

/** Deletes the selected messages of a conversation. */
public class DeleteClickActions implements IClickActions {
    @Override
    public Drawable obtainDrawable(Context context) { return null; }

    @Override
    public void onClick(Fragment curFragment) {
        MessageViewModel vm = new ViewModelProvider(curFragment).get(MessageViewModel.class);
        List<UiMessage> selected = vm.getSelectedUiMessages();
        int[] ids = new int[selected.size()];
        for (int i = 0; i < ids.length; i++) ids[i] = selected.get(i).getMessageId();
        IMCenter.getInstance().deleteMessages(vm.getCurConversationType(), vm.getCurTargetId(), ids, null);
        vm.quitEditMode();
    }
}
