// Stand-in for the IM kit (io.rong.imkit.conversationlist.viewmodel.ConversationListViewModel), written from the app's calls.
package io.rong.imkit.conversationlist.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.rong.imkit.IMCenter;
import io.rong.imkit.config.BaseDataProcessor;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.conversationlist.model.GatheredConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/** Loads the conversations of the store into LiveData and reloads when messages come or go. */
public class ConversationListViewModel extends AndroidViewModel {
    private final MutableLiveData<List<BaseUiConversation>> liveData = new MutableLiveData<>(new ArrayList<>());
    private final Runnable reload = () -> getConversationList(false, false);

    public ConversationListViewModel(@NonNull Application application) {
        super(application);
        IMCenter.getInstance().addChangeObserver(reload);
    }

    public LiveData<List<BaseUiConversation>> getConversationListLiveData() { return liveData; }

    public void getConversationList(boolean loadMore, boolean isEventManual) {
        final BaseDataProcessor<Conversation> processor = RongConfigCenter.conversationListConfig().getDataProcessor();
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                List<BaseUiConversation> out = new ArrayList<>();
                List<Conversation.ConversationType> gathered = new ArrayList<>();
                List<Conversation> list = processor.filtered(conversations == null ? new ArrayList<>() : conversations);
                for (Conversation c : list) {
                    if (processor.isGathered(c.getConversationType())) {
                        if (!gathered.contains(c.getConversationType())) {
                            gathered.add(c.getConversationType());
                            out.add(new GatheredConversation(getApplication(), c));
                        }
                    } else {
                        out.add(new BaseUiConversation(getApplication(), c));
                    }
                }
                liveData.setValue(out);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {}
        }, processor.supportedTypes());
    }

    @Override
    protected void onCleared() { IMCenter.getInstance().removeChangeObserver(reload); }
}
