/*
 * Ends a multi-contact pick for adding pin members. On confirm it turns the chosen staff IDs into
 * staff records and returns them to the caller as the activity result. It also warns the user when
 * a pick goes past the limit.
 */
package cn.rongcloud.rce.kit.ui.pin;

import android.content.Intent;
import android.os.Parcelable;
import android.widget.Toast;

import cn.rongcloud.picker.portal.ContactMultiPickActivity;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.StaffInfo;

import java.util.ArrayList;
import java.util.List;

public class PinAddMemberSelectActivity extends ContactMultiPickActivity {

    @Override
    protected void onClickConfirmButton(List<String> selectStaffIds) {
        UserTask.getInstance().getStaffInfoList(selectStaffIds, new SimpleResultCallback<List<StaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<StaffInfo> staffInfoList) {
                Intent intent = new Intent();
                // The caller reads the picked staff from the "selectedContacts" extra of the
                // result intent.
                intent.putParcelableArrayListExtra("selectedContacts", (ArrayList<? extends Parcelable>) staffInfoList);
                PinAddMemberSelectActivity.this.setResult(RESULT_OK, intent);
                PinAddMemberSelectActivity.this.finish();
            }
        });
    }

    @Override
    public void onPickStaffOverMaxLimit(int maxCount) {
        // The toast shows the limit from PinConstant, not the maxCount passed in.
        Toast.makeText(
                this,
                getString(
                        R.string.rce_pin_max_receiver_number,
                        PinConstant.getMaxSelectCount()),
                Toast.LENGTH_SHORT)
                .show();
    }
}
