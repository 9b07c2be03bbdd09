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
            mHeaders = root.findViewById(KitViews.id(ctx, "rc_conversationlist_header"));
        } else {
            root = buildInCode(ctx);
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

    protected android.widget.LinearLayout mHeaders;

    /**
     * The list built in code: a header area, then the refresh area (rc_refresh) holding the list and an empty-state
     * panel (message_empty_layout with its login entry message_empty_login), hidden until the app shows it.
     */
    private View buildInCode(Context ctx) {
        android.widget.LinearLayout root = new android.widget.LinearLayout(ctx);
        root.setOrientation(android.widget.LinearLayout.VERTICAL);
        mHeaders = KitViews.withId(new android.widget.LinearLayout(ctx), "rc_conversationlist_header");
        mHeaders.setOrientation(android.widget.LinearLayout.VERTICAL);
        root.addView(mHeaders, new android.widget.LinearLayout.LayoutParams(-1, -2));
        FrameLayout refresh = KitViews.withId(new FrameLayout(ctx), "rc_refresh");
        root.addView(refresh, new android.widget.LinearLayout.LayoutParams(-1, 0, 1f));
        android.widget.RelativeLayout box = new android.widget.RelativeLayout(ctx);
        refresh.addView(box, new FrameLayout.LayoutParams(-1, -1));
        mList = KitViews.withId(new RecyclerView(ctx), "rc_conversation_list");
        box.addView(mList, new android.widget.RelativeLayout.LayoutParams(-1, -1));
        android.widget.LinearLayout empty = KitViews.withId(new android.widget.LinearLayout(ctx), "message_empty_layout");
        empty.setOrientation(android.widget.LinearLayout.VERTICAL);
        empty.setVisibility(View.GONE);
        android.widget.TextView login = KitViews.withId(new android.widget.TextView(ctx), "message_empty_login");
        login.setText("登录");
        empty.addView(login);
        android.widget.RelativeLayout.LayoutParams elp = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        elp.addRule(android.widget.RelativeLayout.CENTER_IN_PARENT);
        box.addView(empty, elp);
        return root;
    }

    /** Puts a view above the list. */
    public void addHeaderView(View view) {
        if (mHeaders != null && view != null) mHeaders.addView(view);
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
