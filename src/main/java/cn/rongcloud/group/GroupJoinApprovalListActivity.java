package cn.rongcloud.group;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.rongcloud.base.BaseActivity;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.GroupJoinApprovalInfo;

/**
 * The requests to join groups the user manages (opened from the approval robot's conversation; extra "targetId" is
 * that robot): who invited whom into which group, and its state. A pending one can be approved here
 * (GroupTask.groupJoinApproveOperation PASS). Opening the list clears the approval unread count; the option on the
 * bar clears the whole list.
 */
public class GroupJoinApprovalListActivity extends BaseActivity {
    private final List<GroupJoinApprovalInfo> approvals = new ArrayList<>();
    private Adapter adapter;
    private TextView emptyView;

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView = new TextView(this);
        emptyView.setText("暂无入群申请");
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setPadding(0, dp(48), 0, 0);
        emptyView.setVisibility(View.GONE);
        column.addView(emptyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Adapter();
        recyclerView.setAdapter(adapter);
        column.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(column);
        load();
        GroupTask.getInstance().clearApprovalUnreadCount(new BooleanResultCallback() {
            @Override
            public void onTrueOnUiThread() {
            }
        });
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        super.onCreateActionBar(actionBar);
        actionBar.setTitle("入群申请");
        actionBar.setOptionVisible(View.GONE);
        actionBar.setRightTextViewVisible(View.VISIBLE);
        actionBar.setRightTextViewValue("清空");
        actionBar.getRightTextViewVisible().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupTask.getInstance().clearAllApprovalList(new BooleanResultCallback() {
                    @Override
                    public void onTrueOnUiThread() {
                        approvals.clear();
                        show();
                    }
                });
            }
        });
    }

    private void load() {
        GroupTask.getInstance().getGroupJoinApprovalList(new SimpleResultCallback<List<GroupJoinApprovalInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<GroupJoinApprovalInfo> result) {
                approvals.clear();
                if (result != null) {
                    approvals.addAll(result);
                }
                show();
            }

            @Override
            public void onFailOnUiThread(RceErrorCode errorCode) {
                show();
            }
        });
    }

    private void show() {
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(approvals.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private static String stateText(GroupJoinApprovalInfo.GroupJoinApprovalStatus status) {
        if (status == null) {
            return "";
        }
        switch (status) {
            case APPROVED:
                return "已同意";
            case EXPIRED_APPROVAL:
                return "已过期";
            case INVALID_APPROVAL:
                return "已失效";
            case PENDING_APPROVAL:
            default:
                return "";
        }
    }

    private void approve(final GroupJoinApprovalInfo info, final Button button) {
        button.setEnabled(false);
        GroupTask.getInstance().groupJoinApproveOperation(info.getGroupId(), info.getReceiverId(),
                GroupTask.GroupApproveOperation.PASS, new BooleanResultCallback() {
                    @Override
                    public void onTrueOnUiThread() {
                        load();
                    }

                    @Override
                    public void onFalseOnUiThread(RceErrorCode rceErrorCode) {
                        button.setEnabled(true);
                        Toast.makeText(GroupJoinApprovalListActivity.this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private class Adapter extends RecyclerView.Adapter<Adapter.Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(12), dp(8), dp(12), dp(8));
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView portrait = new ImageView(parent.getContext());
            row.addView(portrait, new LinearLayout.LayoutParams(dp(40), dp(40)));
            TextView text = new TextView(parent.getContext());
            text.setPadding(dp(12), 0, dp(12), 0);
            row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView state = new TextView(parent.getContext());
            row.addView(state, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Button approve = new Button(parent.getContext());
            approve.setText("同意");
            row.addView(approve, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new Holder(row, portrait, text, state, approve);
        }

        @Override
        public void onBindViewHolder(@NonNull final Holder holder, int position) {
            final GroupJoinApprovalInfo info = approvals.get(position);
            RceGlideManager.getInstance().loadPortrait(info.getReceiverPortrait(), holder.portrait, 0);
            holder.text.setText(info.getRequesterName() + " 邀请 " + info.getReceiverName() + " 加入群聊 " + info.getGroupName());
            boolean pending = info.getJoinApprovalStatus() == null
                    || info.getJoinApprovalStatus() == GroupJoinApprovalInfo.GroupJoinApprovalStatus.PENDING_APPROVAL;
            holder.state.setText(stateText(info.getJoinApprovalStatus()));
            holder.state.setVisibility(pending ? View.GONE : View.VISIBLE);
            holder.approve.setVisibility(pending ? View.VISIBLE : View.GONE);
            holder.approve.setEnabled(true);
            holder.approve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    approve(info, holder.approve);
                }
            });
        }

        @Override
        public int getItemCount() {
            return approvals.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView portrait;
            final TextView text;
            final TextView state;
            final Button approve;

            Holder(View itemView, ImageView portrait, TextView text, TextView state, Button approve) {
                super(itemView);
                this.portrait = portrait;
                this.text = text;
                this.state = state;
                this.approve = approve;
            }
        }
    }
}
