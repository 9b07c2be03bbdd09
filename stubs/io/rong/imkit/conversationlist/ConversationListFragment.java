// Stand-in for the IM kit (io.rong.imkit.conversationlist.ConversationListFragment), written from the app's calls.
package io.rong.imkit.conversationlist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.rong.imkit.config.ConversationListBehaviorListener;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.conversationlist.viewmodel.ConversationListViewModel;
import io.rong.imkit.utils.KitViews;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imkit.widget.adapter.IViewProviderListener;

/**
 * The conversation list: a RecyclerView of the store's conversations. Uses the app's layout
 * rc_conversationlist_fragment when it has one (its RecyclerView rc_conversation_list), otherwise builds the view in code.
 */
public class ConversationListFragment extends Fragment {
    protected ConversationListAdapter mAdapter;
    protected RecyclerView mList;
    protected ConversationListViewModel mConversationListViewModel;

    protected ConversationListAdapter onResolveAdapter() {
        mAdapter = new ConversationListAdapter();
        return mAdapter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context ctx = inflater.getContext();
        View root;
        int layout = KitViews.layout(ctx, "rc_conversationlist_fragment");
        if (layout != 0) {
            root = inflater.inflate(layout, container, false);
            mList = root.findViewById(KitViews.id(ctx, "rc_conversation_list"));
        } else {
            root = new FrameLayout(ctx);
        }
        if (mList == null) {
            mList = KitViews.withId(new RecyclerView(ctx), "rc_conversation_list");
            if (root instanceof ViewGroup) ((ViewGroup) root).addView(mList, new ViewGroup.LayoutParams(-1, -1));
        }
        mList.setLayoutManager(new LinearLayoutManager(ctx));
        ConversationListAdapter adapter = onResolveAdapter();
        mAdapter = adapter;
        adapter.setItemClickListener(new IViewProviderListener<BaseUiConversation>() {
            @Override
            public void onViewClick(int clickType, BaseUiConversation data) {
                ConversationListBehaviorListener l = RongConfigCenter.conversationListConfig().getListener();
                if (l != null && l.onConversationClick(getContext(), mList, data)) return;
                RouteUtils.routeToConversationActivity(getContext(), data.mCore.getConversationType(), data.mCore.getTargetId());
            }

            @Override
            public boolean onViewLongClick(int clickType, BaseUiConversation data) {
                ConversationListBehaviorListener l = RongConfigCenter.conversationListConfig().getListener();
                return l != null && l.onConversationLongClick(getContext(), mList, data);
            }
        });
        mList.setAdapter(adapter);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mConversationListViewModel = new ViewModelProvider(this).get(ConversationListViewModel.class);
        mConversationListViewModel.getConversationListLiveData().observe(getViewLifecycleOwner(), list -> {
            if (mAdapter != null) mAdapter.setDataCollection(list);
        });
        mConversationListViewModel.getConversationList(false, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mConversationListViewModel != null) mConversationListViewModel.getConversationList(false, false);
    }
}
