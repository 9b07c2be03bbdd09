/*
 * Instead of starting a call, this variant returns the picked staff and phone contacts to its
 * caller. On confirm it fetches StaffInfo for the checked ids, then sets RESULT_OK with both lists
 * and finishes.
 */
package cn.rongcloud.rce.kit.ui.call.conference;

import android.content.Intent;

import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.conference.model.PhoneContact;
import cn.rongcloud.rce.lib.model.StaffInfo;

import java.util.ArrayList;
import java.util.List;

public class CallContactPickAppendActivity extends CallContactPickActivity {

    @Override
    protected void onClickConfirmButton(List<String> checkedStaffIds, final ArrayList<PhoneContact> phoneContacts) {
        // 查询员工信息
        UserTask.getInstance().getStaffInfoList(checkedStaffIds, new SimpleResultCallback<List<StaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<StaffInfo> result) {
                // 员工和手机联系人均回传
                Intent intent = new Intent();
                // The caller must read these two extra keys, which carry phone contacts and full
                // StaffInfo objects rather than ids.
                intent.putParcelableArrayListExtra("selectedPhoneContacts", phoneContacts);
                intent.putParcelableArrayListExtra("selectedContacts", new ArrayList<>(result));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
