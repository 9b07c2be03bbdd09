/*
 * Shows the user's favourite groups in a list, with a search action and an optional watermark
 * background. setData asks the server first and reads the locally cached list only if that call
 * fails. Either way, a non-empty result becomes GroupItemModel rows in MyGroupAdapter, while an
 * empty or null one hides the list and shows a no-groups message. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy; it reloads on FavGroupUpdateEvent and closes
 * on BackToConversationListEvent.
 */
package cn.rongcloud.contact;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.base.BaseActivity;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.FavGroupInfo;
import cn.rongcloud.searchx.SimpleSearchActivity;
import cn.rongcloud.searchx.modules.FavGroupSearchModule;
import cn.rongcloud.widget.WaterMark;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyGroupActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private MyGroupAdapter recyclerAdapter;
    private RelativeLayout rlEmptyResult;
    private TextView tvEmpty;
    private ImageView imgEmpty;
    private RelativeLayout containerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_contact_activity_my_group);
        containerView = findViewById(R.id.layout_my_group);
        rlEmptyResult = findViewById(R.id.empty_result);
        imgEmpty = findViewById(R.id.img_empty);
        tvEmpty = findViewById(R.id.text_empty);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerAdapter = new MyGroupAdapter(this);
        recyclerView.setAdapter(recyclerAdapter);
        initRecyclerData();
        setListWaterMark();
        // Registration happens after the views and adapter are set up, because the event handlers'
        // setData call writes to them; onDestroy removes it so that events stop reaching a
        // finished activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreateActionBar(BaseActivity.ActionBar actionBar) {
        // The action bar is kept in a field so initRecyclerData can set the title, so this method
        // must have run before onCreate reaches initRecyclerData.
        this.actionBar = actionBar;
        this.actionBar.setOptionDrawable(ContextCompat.getDrawable(this, R.drawable.rce_ic_nav_option_search));
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onOptionClick() {
        // Opens the shared search screen, limited to the favourite-group module.
        SimpleSearchActivity.startSearchActivity(MyGroupActivity.this, FavGroupSearchModule.class);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops further events from calling setData or finish
        // on this activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initRecyclerData() {
        actionBar.setTitle(R.string.rce_contact_my_groups);
        setData();

    }

    private void setData() {
        GroupTask.getInstance().getFavGroupsFromServer(null, new SimpleResultCallback<List<FavGroupInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<FavGroupInfo> list) {
                ArrayList<ItemModel> items = new ArrayList<>();
                // A null list and an empty list are handled alike: the list is hidden and the
                // no-groups image and text are shown.
                if (list != null && list.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    rlEmptyResult.setVisibility(View.GONE);
                    for (FavGroupInfo info : list) {
                        ItemModel.GroupItemModel model = new ItemModel.GroupItemModel(info);
                        items.add(model);
                    }
                    // A new list of rows is built on every load and handed to the adapter whole.
                    recyclerAdapter.setItemModelList(items);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    rlEmptyResult.setVisibility(View.VISIBLE);
                    imgEmpty.setBackgroundResource(R.drawable.rce_ic_no_groups);
                    tvEmpty.setText(R.string.rce_tips_no_groups);
                }
            }

            @Override
            public void onFailOnUiThread(RceErrorCode rceErrorCode) {
                // The cache branch below repeats the server branch's handling of non-empty and
                // empty lists, so a change to one branch's display logic needs the same change in
                // the other.
                super.onFailOnUiThread(rceErrorCode);
                // Fall back to the locally cached favourite groups
                GroupTask.getInstance().getFavGroupList(new SimpleResultCallback<List<FavGroupInfo>>() {
                    @Override
                    public void onSuccessOnUiThread(List<FavGroupInfo> list) {
                        ArrayList<ItemModel> items = new ArrayList<>();
                        if (list != null && list.size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            rlEmptyResult.setVisibility(View.GONE);
                            for (FavGroupInfo info : list) {
                                ItemModel.GroupItemModel model = new ItemModel.GroupItemModel(info);
                                items.add(model);
                            }
                            recyclerAdapter.setItemModelList(items);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            rlEmptyResult.setVisibility(View.VISIBLE);
                            imgEmpty.setBackgroundResource(R.drawable.rce_ic_no_groups);
                            tvEmpty.setText(R.string.rce_tips_no_groups);
                        }
                    }

                });
            }
        });

    }

    private void setListWaterMark() {
        // The watermark is applied only when the CONFIG_WATER_MARK_ENABLE feature is on, and its
        // bitmap becomes the container's background.
        if (FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE)) {
            WaterMark waterMark = new WaterMark.Builder(this).build();
            containerView.setBackground(waterMark.getBitmapDrawable());

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFavGroupUpdate(Event.FavGroupUpdateEvent event) {
        // Any favourite-group change reported elsewhere triggers a full reload, from the server
        // first and then from the cache.
        setData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.BackToConversationListEvent event) {
        // Returning to the conversation list closes this screen.
        finish();
    }

}
