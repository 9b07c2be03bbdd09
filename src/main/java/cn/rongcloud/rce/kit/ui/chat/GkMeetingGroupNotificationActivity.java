/*
 * Shows the meeting notices of one group, whose id comes from the launching intent under
 * Const.GROUP_ID, as a vertical list, with an empty-state layout shown instead when there are none
 * or the fetch fails. onCreate builds the list and starts the fetch, then asks for the group info.
 * Only when the current user is the group's manager does it show the action bar's create button
 * and make list items open the edit screen. Both paths start GroupNoticeEditActivity with the same
 * request code, and onActivityResult fetches the list again when that screen returns RESULT_OK.
 */
package cn.rongcloud.rce.kit.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.common.Const;
import cn.rongcloud.group.GroupNoticeEditActivity;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.IntentRequestCode;
import cn.rongcloud.rce.kit.ui.chat.provider.RceGkMeetingNotificationAdapter;
import cn.rongcloud.rce.kit.ui.util.SystemUtil;
import cn.rongcloud.rce.kit.ui.util.Utils;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupNoticeInfo;
import cn.rongcloud.widget.LoadingDialog;

import java.util.List;

/**
 * @描述: 群公告
 */
public class GkMeetingGroupNotificationActivity extends BaseActivity {

    /**
     * Holds the fetched notices; its item click listener is set only after the manager check
     * succeeds.
     */
    private RceGkMeetingNotificationAdapter mAdapter;
    private RecyclerView recycleView;
    /**
     * Shown in place of recycleView when the list is empty or could not be fetched; the two views
     * are always toggled together.
     */
    private LinearLayout linearEmpty;
    private String groupId;
    /**
     * Create button in the action bar, assigned in onCreateActionBar rather than onCreate.
     */
    private TextView rightText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_group_gk_meeting_notification);
        // Every server call and edit intent in this screen reuses this id.
        groupId = getIntent().getStringExtra(Const.GROUP_ID);
        linearEmpty = findViewById(R.id.linear_group_notice_empty);
        recycleView = findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleView.addItemDecoration(new MyDecoration());
        mAdapter = new RceGkMeetingNotificationAdapter(GkMeetingGroupNotificationActivity.this);
        recycleView.setAdapter(mAdapter);
        // The fetch starts before the manager check below, so the list may appear before the
        // create button's visibility is decided.
        getNoticeFromServer();

        // rightText is assigned only in onCreateActionBar, so that callback must already have run
        // before this line. The listener is attached for every user; only the manager check
        // decides whether the button can be seen.
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GkMeetingGroupNotificationActivity.this, GroupNoticeEditActivity.class);
                intent.putExtra(Const.GROUP_ID, groupId);
                startActivityForResult(intent, IntentRequestCode.CREATE_GROUP_NOTICE);
            }
        });

        // The group's manager id is compared with the current user id. On a match the create
        // button shows and tapping a notice opens the editor prefilled with that notice's content;
        // otherwise the button is hidden and items get no click listener from this screen.
        GroupTask.getInstance().getGroupInfo(groupId, new SimpleResultCallback<GroupInfo>() {
            @Override
            public void onSuccessOnUiThread(GroupInfo t) {
                if (t.getManagerId().equals(IMTask.IMKitApi.getCurrentUserId())) {
                    rightText.setVisibility(View.VISIBLE);
                    mAdapter.setOnClickListener(notice -> {
                        Intent intent = new Intent(GkMeetingGroupNotificationActivity.this, GroupNoticeEditActivity.class);
                        intent.putExtra(Const.GROUP_ID, groupId);
                        intent.putExtra(Const.GROUP_NOTICE, notice.getContent());
                        startActivityForResult(intent, IntentRequestCode.CREATE_GROUP_NOTICE);

                    });
                } else {
                    rightText.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        View actionView = actionBar.setActionBar(R.layout.rce_actionbar_group);
        TextView tvGroupTitle = actionView.findViewById(R.id.tv_nav_group_title);
        tvGroupTitle.setText(getString(R.string.rce_group_gk_meeting_notification));
        tvGroupTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        actionView.findViewById(R.id.imgbtn_nav_group_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GkMeetingGroupNotificationActivity.this.finish();
            }
        });

        // Kept in a field so onCreate and the group-info callback can reach the button later.
        rightText = actionView.findViewById(cn.rongcloud.contact.R.id.tv_right_text);
        rightText.setText(getString(cn.rongcloud.contact.R.string.rce_group_notice_create));
    }


    /**
     * Loads the meeting notices for groupId and switches between the list and the empty view. With
     * no network it only shows a toast and returns, leaving whatever was on screen; otherwise a
     * loading dialog covers the request and is dismissed on both success and failure.
     */
    private void getNoticeFromServer() {
        if (!Utils.isNetWorkAvailable(this)) {
            Toast.makeText(this, R.string.rce_tips_net_work_error, Toast.LENGTH_SHORT).show();
            return;
        }

        final LoadingDialog loadingDialog = LoadingDialog.create(this);
        loadingDialog.show();

        GroupTask.getInstance().getGkMeetingNotification(groupId,new SimpleResultCallback<List<GroupNoticeInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<GroupNoticeInfo> groupNoticeInfos) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // A null or empty result is handled like a failure: empty layout visible, list
                // hidden.
                if (groupNoticeInfos != null && groupNoticeInfos.size() > 0) {
                    linearEmpty.setVisibility(View.GONE);
                    recycleView.setVisibility(View.VISIBLE);
                    mAdapter.setAdapterData(groupNoticeInfos);
                } else {
                    linearEmpty.setVisibility(View.VISIBLE);
                    recycleView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailOnUiThread(RceErrorCode code) {
                super.onFailOnUiThread(code);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                linearEmpty.setVisibility(View.VISIBLE);
                recycleView.setVisibility(View.GONE);
            }
        });




    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed save in the edit screen triggers a refetch; a cancelled edit leaves the
        // list as it was.
        if(requestCode == IntentRequestCode.CREATE_GROUP_NOTICE && resultCode == Activity.RESULT_OK){
            getNoticeFromServer();
        }
    }

    /**
     * 添加ItemDecoration 与 Item 之间的高度差
     */
    private static class MyDecoration extends RecyclerView.ItemDecoration {
        public MyDecoration() {
            super();
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Adds a 5dp gap below every item, converted to pixels with the item's own context,
            // and no other offset.
            outRect.set(0, 0, 0, SystemUtil.dp2px(view.getContext(),5));
        }
    }
}
