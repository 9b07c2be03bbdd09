// Stand-in for the IM kit (io.rong.imkit.conversation.messgelist.viewmodel.MessageViewModel), written from the app's calls.
package io.rong.imkit.conversation.messgelist.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.rong.imkit.IMCenter;
import io.rong.imkit.model.UiMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/** The messages of one conversation (oldest first) from the store, reloaded on every change; plus multi-select state. */
public class MessageViewModel extends AndroidViewModel {
    private static final int PAGE = 200;

    private final MutableLiveData<List<UiMessage>> uiMessages = new MutableLiveData<>(new ArrayList<>());
    private final MutableLiveData<Boolean> editStatus = new MutableLiveData<>(false);
    private final Runnable reload = this::refresh;
    private Conversation.ConversationType type;
    private String targetId;

    public MessageViewModel(@NonNull Application application) {
        super(application);
        IMCenter.getInstance().addChangeObserver(reload);
    }

    public void bindConversation(Conversation.ConversationType type, String targetId) {
        this.type = type;
        this.targetId = targetId;
        refresh();
    }

    public Conversation.ConversationType getCurConversationType() { return type; }

    public String getCurTargetId() { return targetId; }

    public LiveData<List<UiMessage>> getUiMessageLiveData() { return uiMessages; }

    public List<UiMessage> getUiMessages() { return uiMessages.getValue(); }

    public void refresh() {
        if (type == null || targetId == null) return;
        RongIMClient.getInstance().getHistoryMessages(type, targetId, -1, PAGE, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                List<UiMessage> old = uiMessages.getValue();
                List<UiMessage> out = new ArrayList<>();
                List<Message> ordered = new ArrayList<>(messages);
                Collections.reverse(ordered);
                for (Message m : ordered) {
                    UiMessage ui = new UiMessage(m);
                    if (old != null) for (UiMessage o : old) if (o.getMessageId() == m.getMessageId()) ui.setSelected(o.isSelected());
                    out.add(ui);
                }
                uiMessages.setValue(out);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {}
        });
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, null);
    }

    public List<UiMessage> getSelectedUiMessages() {
        List<UiMessage> out = new ArrayList<>();
        List<UiMessage> all = uiMessages.getValue();
        if (all != null) for (UiMessage m : all) if (m.isSelected()) out.add(m);
        return out;
    }

    public MutableLiveData<Boolean> IsEditStatusLiveData() { return editStatus; }

    public void enterEditState() { editStatus.setValue(true); }

    public void quitEditMode() {
        List<UiMessage> all = uiMessages.getValue();
        if (all != null) for (UiMessage m : all) m.setSelected(false);
        editStatus.setValue(false);
    }

    @Override
    protected void onCleared() { IMCenter.getInstance().removeChangeObserver(reload); }
}
