/*
 * Turns the single-contact picker into a contact-card chooser: clicking a staff entry fetches that
 * person's details from the server, returns them to the calling screen as a UserInfo result, and
 * closes.
 */
package cn.rongcloud.contact;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cn.rongcloud.common.Const;
import cn.rongcloud.picker.portal.ContactSinglePickActivity;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.StaffInfo;

import io.rong.imlib.model.UserInfo;

public class ContactCardSinglePickActivity extends ContactSinglePickActivity {
    @Override
    public void onStaffItemClick(String staffId) {
        UserTask.getInstance().getStaffInfoFromSer(staffId, new SimpleResultCallback<StaffInfo>() {
            @Override
            public void onSuccessOnUiThread(StaffInfo staffInfo) {
                // A missing portrait URL becomes an empty string, so Uri.parse always gets text.
                String portraitUri = staffInfo.getPortraitUrl() == null ? "" : staffInfo.getPortraitUrl();
                UserInfo userInfo = new UserInfo(staffInfo.getUserId(), staffInfo.getName(), Uri.parse(portraitUri));
                Intent data = new Intent();
                data.putExtra(Const.CONTACT, userInfo);
                // The caller reads RESULT_OK and takes the UserInfo from the Const.CONTACT extra.
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }
}
