/*
 * Extends the contact multi-picker so phone contacts can be picked together with staff for a
 * conference call. onCreate reads the uncheckable phone contacts from the intent and restores the
 * checked ones after recreation. initPickManager then hands both lists to the shared PickManager.
 * The activity registers as a check-status listener to keep the count label current and
 * unregisters in onDestroy. Confirming opens CallOpeningActivity with the chosen staff, minus the
 * current user, and the chosen phone contacts. The phone-contacts entry opens
 * CallPhoneContactPickFragment once READ_CONTACTS is granted.
 */
package cn.rongcloud.rce.kit.ui.call.conference;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.rongcloud.picker.BasePickActivity;
import cn.rongcloud.picker.PickManager;
import cn.rongcloud.picker.portal.ContactMultiPickActivity;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.call.CallOpeningActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.conference.model.PhoneContact;

import io.rong.imkit.utils.PermissionCheckUtil;

import java.util.ArrayList;
import java.util.List;

public class CallContactPickActivity extends ContactMultiPickActivity implements OnPhoneContactItemClickListener, PickManager.OnCheckStatusUpdateListener {
    public static final String UNCHECKABLE_PHONE_CONTACTS = "unCheckable_phone_contacts";
    public static final String CHECKED_PHONE_CONTACTS = "checked_phone_contacts";
    protected CallContactPickFragment contactPickFragment;
    private ArrayList<PhoneContact> unCheckablePhoneContactList = new ArrayList<>();
    protected ArrayList<PhoneContact> checkedPhoneContactList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 获取参数列表
        ArrayList<PhoneContact> phoneContacts = getIntent().getParcelableArrayListExtra(UNCHECKABLE_PHONE_CONTACTS);
        if (phoneContacts != null) {
            unCheckablePhoneContactList = phoneContacts;
        }
        // 重建时恢复选中的手机联系人
        if (savedInstanceState != null) {
            // Restores the list saved in onSaveInstanceState under the same key.
            checkedPhoneContactList = savedInstanceState.getParcelableArrayList(CHECKED_PHONE_CONTACTS);
        }
        super.onCreate(savedInstanceState);
        // 监听员工check状态监听器
        PickManager.getInstance().registerOnCheckStatusUpdateListener(this);
    }

    public static void startCallContactPickActivityForResult(Activity context,
                                                             Class<? extends BasePickActivity> pickActivityClazz,
                                                             int requestCode, ArrayList<String> initialCheckedIds,
                                                             ArrayList<String> uncheckableIds, ArrayList<PhoneContact> phoneContacts, int limit, int selfCheckFlag, int from) {
        // Null inputs become empty lists, so the size arithmetic and the intent extras below work.
        if (uncheckableIds == null) {
            uncheckableIds = new ArrayList<>();
        }
        if (phoneContacts == null) {
            phoneContacts = new ArrayList<>();
        }

        // The limit left for new picks excludes entries already fixed. For example, limit 16 with
        // 3 uncheckable ids and 2 phone contacts gives 16 - 3 - 2 = 11.
        long realLimit = limit - uncheckableIds.size() - phoneContacts.size();
        Intent intent = buildStartPickIntent(context, pickActivityClazz, initialCheckedIds, uncheckableIds, phoneContacts, (int) realLimit, selfCheckFlag, from);
        context.startActivityForResult(intent, requestCode);
    }

    private static Intent buildStartPickIntent(Context context, Class<? extends BasePickActivity> pickActivityClazz, ArrayList<String> initialCheckedIds, ArrayList<String> uncheckableIds, ArrayList<PhoneContact> phoneContacts, int limit, int selfCheckFlag, int from) {
        Intent intent = new Intent(context, pickActivityClazz);
        intent.putExtra("initialCheckedIds", initialCheckedIds);
        intent.putExtra("uncheckableIds", uncheckableIds);
        intent.putExtra("limit", limit);
        intent.putExtra("selfCheckFlag", selfCheckFlag);
        // Stored under the key that onCreate reads back into unCheckablePhoneContactList.
        intent.putParcelableArrayListExtra(UNCHECKABLE_PHONE_CONTACTS, phoneContacts);
        intent.putExtra("from", from);
        return intent;
    }

    @Override
    protected void initPickManager(ArrayList<String> initialCheckedIds, List<String> uncheckableIds, int limit) {
        // 初始化选人管理器, 传入手机联系人
        PickManager.getInstance().startPick(initialCheckedIds, checkedPhoneContactList, uncheckableIds, unCheckablePhoneContactList, limit, getSelfCheckFlag(), true);
    }

    @Override
    protected Fragment onResolvePickFragment() {
        contactPickFragment = new CallContactPickFragment();
        return contactPickFragment;
    }

    @Override
    public void onPickStaffOverMaxLimit(int toCheckCount) {
        Toast.makeText(this, getString(R.string.rce_conference_call_maximum), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void updateCountView() {
        // The count covers staff and phone contacts together, matching what is sent on confirm.
        int selectCount = PickManager.getInstance().getCheckedContactsAndPhones().size();
        countTextView.setText(getString(R.string.rce_selected_contacts_count, selectCount));
        updateCountEnable(selectCount);
    }

    @Override
    protected void onPickSummaryViewClick() {
        Intent intent = new Intent(this, PickedParticipantListActivity.class);
        // Request code 100 is matched in onActivityResult; an OK result there confirms the whole
        // pick.
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onClickConfirmButton(List<String> checkedStaffIds, ArrayList<PhoneContact> phoneContacts) {
        // 员工和手机联系人均传入, 并且发起多方通话
        Intent intent = new Intent(this, CallOpeningActivity.class);
        intent.putParcelableArrayListExtra(Const.ADD_PHONE_CONTACTS, phoneContacts);
        // 删除自己
        checkedStaffIds.remove(CacheTask.getInstance().getMyStaffInfo().getUserId());
        intent.putStringArrayListExtra(Const.ADD_MEMBERS, new ArrayList<>(checkedStaffIds));
        startActivity(intent);
        // Finishes so the picker is not left under the call screen.
        finish();
    }

    @Override
    public void onPhoneContactItemClick() {
        // 申请权限
        if (!PermissionCheckUtil.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS})) {
            return;
        }

        CallPhoneContactPickFragment phoneContactPickFragment = new CallPhoneContactPickFragment();
        // The fragment is added over the same container with a back-stack entry, so Back returns
        // to the staff list; commitAllowingStateLoss avoids an exception if state was already
        // saved.
        getSupportFragmentManager().beginTransaction().add(containerViewId, phoneContactPickFragment).addToBackStack("phoneContactPickFragment").commitAllowingStateLoss();
    }


    @Override
    protected void onClickConfirmButton(List<String> checkedStaffIds) {
        // 不再使用父类方法
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result of the picked-list screen opened with code 100 is handled; other results
        // are ignored.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            onClickConfirmButton();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(CHECKED_PHONE_CONTACTS, checkedPhoneContactList);
    }

    @Override
    public void onCheckStatusUpdate(String id) {
        // Each staff check change refreshes the combined count and the confirm button.
        updateCountView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消监听员工check状态
        PickManager.getInstance().unRegisterOnCheckStatusUpdateListener(this);
    }
}
