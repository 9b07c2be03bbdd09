/*
 * Lets the user pick meeting members from contacts, then turns the chosen ids into staff records
 * off the picker and hands them back to the calling screen. The selection cap comes from feature
 * config, with a built-in default.
 */
package cn.rongcloud.rtc.call;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.widget.Toast;

import cn.rongcloud.picker.portal.ContactMultiPickActivity;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rtc.R;

import java.util.ArrayList;
import java.util.List;

public class RtcMeetingAddMemberSelectActivity extends ContactMultiPickActivity {
    public static final int RTC_MAX_SELECT_NUMBER = 500;

    @Override
    protected void onClickConfirmButton(List<String> checkList) {
        // The activity closes only in the success callback, so it stays open if the lookup never
        // succeeds.
        UserTask.getInstance().getStaffInfoList(checkList, new SimpleResultCallback<List<StaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<StaffInfo> staffInfos) {
                Intent intent = new Intent();
                // Callers read the chosen staff under the "selectedContacts" key.
                intent.putParcelableArrayListExtra("selectedContacts", (ArrayList<? extends Parcelable>) staffInfos);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onPickStaffOverMaxLimit(int maxCount) {
        // The toast shows the limit from getMaxSelectCount, not the passed maxCount.
        Toast.makeText(this, getString(R.string.rce_rtc_max_receiver_number, getMaxSelectCount()), Toast.LENGTH_SHORT).show();
    }

    public static int getMaxSelectCount() {
        int max = FeatureConfigManager.getInstance().getPinMaxReceiverCount();
        // A configured 50 gives 50, while 0 or a negative value gives 500.
        return max > 0 ? max : RTC_MAX_SELECT_NUMBER;
    }
}
