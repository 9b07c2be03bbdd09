/*
 * Shows the friend requests sent to the user and keeps the list current through EventBus events.
 * onCreate registers with EventBus, builds the list, loads it through initData and clears the
 * unread request count; onDestroy unregisters. initData fetches the request list and either fills
 * NewFriendsListAdapter or shows an empty-state hint. Requests with no name are completed from the
 * server first. Most events simply call initData again, while an accepted request is updated in
 * place through the adapter.
 */
package cn.rongcloud.contact;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.base.BaseActivity;
import cn.rongcloud.rce.lib.FriendTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.FriendRequestInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 好友请求列表显示界面.
 */
public class NewFriendsListActivity extends BaseActivity {

    private ImageView imgEmpty;
    private TextView tvEmpty;
    private RelativeLayout rlEmptyResult;
    private RecyclerView recyclerView;
    private NewFriendsListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_contact_activity_friends_list);
        // Registered before the first load so that no event raised while loading is missed;
        // onDestroy removes the registration.
        EventBus.getDefault().register(this);
        initView();
        initData();
        // A null callback, so the result of clearing the unread count is ignored.
        FriendTask.getInstance().clearFriendRequestUnreadCount(null);
    }

    private void initView() {
        rlEmptyResult = findViewById(R.id.empty_result);
        imgEmpty = findViewById(R.id.img_empty);
        tvEmpty = findViewById(R.id.text_empty);
        findViewById(R.id.divider_1).setVisibility(View.GONE);

        recyclerView = findViewById(R.id.list_friends);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(NewFriendsListActivity.this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new NewFriendsListAdapter();
        // init must run before any addDatas call, since it creates the adapter's data list and
        // inflater; calling addDatas first would throw NullPointerException.
        adapter.init(NewFriendsListActivity.this);
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        FriendTask.getInstance()
                .getFriendRequestList(
                        new SimpleResultCallback<List<FriendRequestInfo>>() {
                            @Override
                            public void onSuccessOnUiThread(List<FriendRequestInfo> friendRequestinfos) {
                                // A null or empty result takes the empty-state branch below.
                                if (null != friendRequestinfos && friendRequestinfos.size() > 0) {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    rlEmptyResult.setVisibility(View.GONE);
                                    // 名称缺失的请求先从服务器补全用户信息再显示
                                    List<FriendRequestInfo> mList = new ArrayList<>(friendRequestinfos);
                                    boolean useCase2 = false;
                                    for (int i = 0; i < mList.size(); i++) {
                                        FriendRequestInfo info = mList.get(i);
                                        if (info.getName() == null || info.getName().isEmpty()) {
                                            // A fixed copy of the index so that each callback
                                            // updates the entry it was started for.
                                            final int finalI = i;
                                            UserTask.getInstance().getStaffInfoFromServer(mList.get(i).getUid(), new SimpleResultCallback<StaffInfo>() {
                                                @Override
                                                public void onSuccessOnUiThread(StaffInfo staffInfo) {
                                                    mList.get(finalI).setName(staffInfo.getName());
                                                    mList.get(finalI).setPortraitUrl(staffInfo.getPortraitUrl());
                                                    // Each callback pushes the whole list again; with
                                                    // two nameless requests the adapter is filled once
                                                    // right away and once per lookup, three times in
                                                    // all.
                                                    adapter.addDatas(mList);
                                                }
                                            });
                                            // If any lookup was started, the list is shown at once
                                            // and refreshed as the callbacks arrive.
                                            useCase2 = true;
                                        }
                                    }
                                    // When no name was missing, the fetched list goes to the
                                    // adapter unchanged; the adapter copies the entries into its
                                    // own list either way.
                                    if (!useCase2) {
                                        adapter.addDatas(friendRequestinfos);
                                    } else {
                                        adapter.addDatas(mList);
                                    }
                                } else {
                                    recyclerView.setVisibility(View.GONE);
                                    rlEmptyResult.setVisibility(View.VISIBLE);
                                    // Assumes the empty-result view sits in a RelativeLayout; the
                                    // top margin is set again each time the empty state is shown.
                                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlEmptyResult.getLayoutParams();
                                    params.topMargin = getResources().getDimensionPixelOffset(R.dimen.rce_dimen_size_120);
                                    rlEmptyResult.setLayoutParams(params);
                                    imgEmpty.setBackgroundResource(R.drawable.rce_ic_no_friend_request);
                                    tvEmpty.setText(R.string.rce_tips_no_friend_request);
                                }
                            }
                        });
    }

    @Override
    public void onCreateActionBar(BaseActivity.ActionBar actionBar) {
        super.onCreateActionBar(actionBar);
        actionBar.setOptionVisible(View.GONE);
        actionBar.setTitle(R.string.rce_new_friends);
    }

    @Override
    public void onBackClick() {
        super.onBackClick();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.FriendRequestEvent eventFriendRequest) {
        // Reloads only when the event reports a nonzero unread count.
        if (eventFriendRequest.getRequestUnreadCount() != 0) {
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.BackToConversationListEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.FriendAcceptRequestEvent event) {
        // Marks the matching request as accepted in the adapter without fetching the list again.
        adapter.onFriendRequestAccepted(event.getUserId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.AliasChangedEvent event) {
        // An empty or null alias does not trigger a reload.
        if (!TextUtils.isEmpty(event.getAlias())) {
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.StaffInfoUpdateEvent event) {
        // Any staff info update reloads the list, since names and portraits come from staff info.
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.FriendRequestUpdateEvent event) {
        // Reloads the list on every request update.
        initData();
    }

}
