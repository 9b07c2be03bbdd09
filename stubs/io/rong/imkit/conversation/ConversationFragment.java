// Stand-in for the IM kit (io.rong.imkit.conversation.ConversationFragment), written from the app's calls.
package io.rong.imkit.conversation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import io.rong.imkit.IMCenter;
import io.rong.imkit.config.ConversationClickListener;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.messgelist.viewmodel.MessageViewModel;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.utils.KitViews;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * A conversation screen: the messages of the store listed through the registered item providers, and an input bar
 * that sends what is typed. The conversation comes from the arguments or the activity's intent (targetId and
 * ConversationType, or the int conversationType / conversationTypeCode). Views are built in code with the app's ids rc_message_list and rc_extension.
 */
public class ConversationFragment extends Fragment implements IViewProviderListener<UiMessage> {
    protected RecyclerView mList;
    protected MessageListAdapter mAdapter;
    protected RongExtension mRongExtension;
    protected MessageViewModel mMessageViewModel;
    protected Conversation.ConversationType mConversationType;
    protected String mTargetId;

    protected MessageListAdapter onResolveAdapter() { return new MessageListAdapter(this); }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context ctx = inflater.getContext();
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        mList = KitViews.withId(new RecyclerView(ctx), "rc_message_list");
        LinearLayoutManager lm = new LinearLayoutManager(ctx);
        lm.setStackFromEnd(true);
        mList.setLayoutManager(lm);
        root.addView(mList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        mRongExtension = KitViews.withId(new RongExtension(ctx), "rc_extension");
        root.addView(mRongExtension, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mAdapter = onResolveAdapter();
        mList.setAdapter(mAdapter);
        mRongExtension.getSendButton().setOnClickListener(v -> sendTypedText());
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readConversation();
        mMessageViewModel = new ViewModelProvider(this).get(MessageViewModel.class);
        mMessageViewModel.getUiMessageLiveData().observe(getViewLifecycleOwner(), list -> {
            if (mAdapter != null) {
                mAdapter.setDataCollection(list);
                if (list != null && !list.isEmpty()) mList.scrollToPosition(list.size() - 1);
            }
        });
        mMessageViewModel.bindConversation(mConversationType, mTargetId);
        mRongExtension.bindToConversation(mConversationType, mTargetId);
    }

    private void readConversation() {
        Bundle args = getArguments();
        Intent intent = getActivity() == null ? null : getActivity().getIntent();
        Bundle extras = intent == null ? null : intent.getExtras();
        for (Bundle b : new Bundle[]{args, extras}) {
            if (b == null) continue;
            if (mTargetId == null) mTargetId = b.getString(RouteUtils.TARGET_ID);
            if (mConversationType == null) {
                String t = b.getString(RouteUtils.CONVERSATION_TYPE);
                if (!TextUtils.isEmpty(t)) {
                    for (Conversation.ConversationType ct : Conversation.ConversationType.values()) {
                        if (ct.getName().equalsIgnoreCase(t) || ct.name().equalsIgnoreCase(t)) mConversationType = ct;
                    }
                } else if (b.containsKey("conversationType")) {
                    mConversationType = Conversation.ConversationType.setValue(b.getInt("conversationType"));
                } else if (b.containsKey("conversationTypeCode")) {
                    mConversationType = Conversation.ConversationType.setValue(b.getInt("conversationTypeCode"));
                }
            }
        }
    }

    /** Sends the typed text as a TextMessage to this conversation and clears the input. */
    protected void sendTypedText() {
        if (mRongExtension == null || mConversationType == null || mTargetId == null) return;
        String text = mRongExtension.getInputEditText().getText().toString();
        if (TextUtils.isEmpty(text.trim())) return;
        Message message = Message.obtain(mTargetId, mConversationType, TextMessage.obtain(text));
        java.util.List<io.rong.imkit.feature.mention.IExtensionEventWatcher> watchers =
                io.rong.imkit.conversation.extension.RongExtensionManager.getInstance().getExtensionEventWatcher();
        for (io.rong.imkit.feature.mention.IExtensionEventWatcher w : watchers) w.onSendToggleClick(message);
        if (!watchers.contains(this)) onSendToggleClick(message);
        IMCenter.getInstance().sendMessage(message, null, null, null);
        mRongExtension.getInputEditText().setText("");
    }

    /** Called before a typed message goes out (the content may still be changed). */
    public void onSendToggleClick(Message message) {}

    @Override
    public void onViewClick(int clickType, UiMessage data) {
        ConversationClickListener l = RongConfigCenter.conversationConfig().getConversationClickListener();
        if (l != null) l.onMessageClick(getContext(), mList, data.getMessage());
    }

    @Override
    public boolean onViewLongClick(int clickType, UiMessage data) {
        ConversationClickListener l = RongConfigCenter.conversationConfig().getConversationClickListener();
        return l != null && l.onMessageLongClick(getContext(), mList, data.getMessage());
    }

    public List<UiMessage> getMessages() { return mMessageViewModel == null ? null : mMessageViewModel.getUiMessages(); }

    public RongExtension getRongExtension() { return mRongExtension; }

    /**
     * Back pressed on the conversation: true when the fragment used it itself. The stand-in's input bar opens no
     * panels that back would close, so back is left to the activity.
     */
    public boolean onBackPressed() { return false; }
}
