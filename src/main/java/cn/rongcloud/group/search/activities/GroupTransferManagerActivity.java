/*
 * Lets the current user pick a new group owner from the member list and hand ownership over.
 * onCreate sets a fixed title and starts two loads: group info arrives through a callback, while
 * members are read from the local database. isDataReady runs after each load and, once both are
 * non-null, drops the current user and passes both to the parent's onDataReady. A tap on a member
 * leads to a confirmation dialog, then a network identity check kept in mDisposables, then the
 * transfer itself. A successful transfer returns RESULT_OK with a flag and finishes; onDestroy
 * clears pending subscriptions.
 */
package cn.rongcloud.group.search.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.rongcloud.contact.R;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.GkfwtcTask;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import cn.rongcloud.util.Utils;
import cn.rongcloud.widget.GeneralDialog;

import com.dorvarex.lib.config.platform.utils.MyToastUtil;
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener;
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class GroupTransferManagerActivity extends GroupMemberListActivity {
    private String title;
    /**
     * Created lazily by addDispose; holds the RxJava subscriptions so releaseDispose can cancel
     * them when the activity is destroyed.
     */
    private CompositeDisposable mDisposables;
    /**
     * Both temp fields start null, and isDataReady does nothing until both have been set.
     */
    private GroupInfo mGroupInfoTemp;
    private List<GroupMemberInfo> memberTemp;

    public void addDispose(Disposable disposable) {
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        mDisposables.add(disposable);
    }

    public void releaseDispose() {
        if (mDisposables != null) {
            // clear disposes every held subscription but leaves the container usable for later
            // adds.
            mDisposables.clear();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before updateActionBar, because the override below always shows this field whatever
        // title argument it receives.
        title = getString(R.string.rce_group_choose_new_owner);
        updateActionBar(false, null, null, title);
        initData();
    }

    private void initData() {
        GroupTask.getInstance().getGroupInfo(getTargetId(), new SimpleResultCallback<GroupInfo>() {
            @Override
            public void onSuccessOnUiThread(GroupInfo groupInfo) {
                mGroupInfoTemp = groupInfo;
                isDataReady();
            }
        });
        // The two loads can finish in either order, so isDataReady is called after each; whichever
        // completes second triggers onDataReady.
        memberTemp = GroupTask.getInstance().getGroupMembersFromDb(getTargetId());
        isDataReady();
    }

    private void isDataReady() {
        if (mGroupInfoTemp != null && memberTemp != null) {
            // Removes the current user so they cannot choose themselves; the break right after
            // remove stops the loop before the iterator advances, which avoids a
            // ConcurrentModificationException.
            for (GroupMemberInfo groupMemberInfo : memberTemp) {
                if (IMTask.IMKitApi.getCurrentUserId().equals(groupMemberInfo.getMemberId())) {
                    memberTemp.remove(groupMemberInfo);
                    break;
                }
            }
            onDataReady(mGroupInfoTemp, memberTemp);
        }
    }

    @Override
    public void onGroupMemberItemClick(String memberId) {
        // Members the parent cannot resolve by id are ignored.
        GroupMemberInfo memberInfo = getGroupMemberInfo(memberId);
        if (memberInfo == null) {
            return;
        }

        // Tapping oneself does nothing; this compares against CacheTask's user id, while
        // isDataReady compared against the IM kit's id.
        if (CacheTask.getInstance().getUserId().equals(memberInfo.getMemberId())) {
            return;
        } else {
            // Resolved once and captured by the dialog listener, so the confirm text and any later
            // toast use the same name.
            String displayName = GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(getTargetId(), memberInfo.getMemberId(), memberInfo.getName());

            GeneralDialog dialog = new GeneralDialog(this, String.format(
                    getString(R.string.rce_group_owner_transfer_confirm), displayName));
            dialog.setPositiveClickListener(new GeneralDialog.OnPositiveClickListener() {
                @Override
                public void onPositiveClick() {
                    // An empty member id shows an error toast instead of starting the check.
                    if (TextUtils.isEmpty(memberInfo.getMemberId())) {
                        MyToastUtil.show("数据异常");
                    } else {
                        transferGroupOwnerCheck(memberInfo.getMemberId(), displayName);
                    }
                }
            });
            dialog.show();
        }
    }


    //把群主转交新群主之前的校验
    private void transferGroupOwnerCheck(final String newOwnerId, final String newOwnerName) {
        // Connectivity is checked first, so nothing is sent offline; the user only sees a toast.
        if (!Utils.isNetWorkAvailable(this)) {
            Toast.makeText(this, R.string.rce_tips_net_work_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // Registered through addDispose so onDestroy can cancel the check if the activity closes
        // before the answer arrives.
        addDispose(GkfwtcTask.getInstance().getCheckIdentity(newOwnerId, new OnSuccessAndFaultObserver<>(new OnLoadDataListener<Integer>() {
            @Override
            public void onSuccess(Integer t) {
                // Only a result of exactly 1 goes on to the transfer; any other value shows a
                // toast naming the chosen member and stops.
                if (t == 1) {//1：已实名认证
                    transferGroupOwnerReal(newOwnerId);
                } else {//未实名认证
                    MyToastUtil.show(newOwnerName + "未完成实名认证，不能成为新群主");
                }
            }

            @Override
            public void onFailure(String msg, boolean isNetworkError) {

            }
        })));
    }

    //群主的真实转交
    private void transferGroupOwnerReal(String userId) {
        // On success the caller receives RESULT_OK with group_owner_transfer_success set to true
        // and the screen closes; on failure it stays open with a toast so another member can be
        // picked.
        GroupTask.getInstance().transferGroupManager(getTargetId(), userId, new BooleanResultCallback() {
            @Override
            public void onTrueOnUiThread() {
                Toast.makeText(GroupTransferManagerActivity.this, getString(R.string.rce_group_owner_transfer_success), Toast.LENGTH_SHORT).show();
                Intent data = new Intent();
                data.putExtra("group_owner_transfer_success", true);
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onFalseOnUiThread(RceErrorCode reason) {
                super.onFalseOnUiThread(reason);
                Toast.makeText(GroupTransferManagerActivity.this, getString(R.string.rce_group_owner_transfer_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void updateActionBar(boolean showSearchEditText, String searchKeyword, String searchHint, String title) {
        // Ignores the title argument and always passes the stored title, so any caller, the parent
        // included, keeps the choose-new-owner title.
        super.updateActionBar(showSearchEditText, searchKeyword, searchHint, this.title);
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so identity checks still in flight no longer call back
        // into the finishing activity.
        releaseDispose();
        super.onDestroy();
    }
}
