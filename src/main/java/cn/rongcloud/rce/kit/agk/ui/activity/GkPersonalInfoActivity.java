/*
 * Shows the signed-in user's profile screen on top of the inherited base profile page. It inflates
 * an extra detail block into the inherited layout and hides the base nickname row and spacer. It
 * then fills the name from staffInfo, and the phone and gkh rows from values cached in MmkvUtil.
 * Tapping the name opens a routed editor with request code 100; onActivityResult passes the
 * returned name to updateName. After drawing from the inherited staffInfo, a server fetch redraws
 * the screen only when it returns a record with a higher version.
 */
package cn.rongcloud.rce.kit.agk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager;
import cn.rongcloud.rce.kit.ui.me.SetMyBaseProfileActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.widget.ListItemTextView;

import com.dorvarex.lib.config.platform.utils.MmkvUtil;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;

public class GkPersonalInfoActivity extends SetMyBaseProfileActivity {

    private ListItemTextView listItemName;
    private ListItemTextView listItemPhone;
    private View view ;

    @Override
    protected void initDetailInfo() {
        // detailInfoLayout, staffInfo and name are inherited fields; none of them is declared in
        // this class.
        super.initDetailInfo();


        // The block is inflated without a parent and attached by hand. It is kept in the field so
        // the async refresh and onActivityResult can redraw into the same view.
        view = LayoutInflater.from(this).inflate(R.layout.rce_view_gk_user_detail_info , null);

        detailInfoLayout.addView(view);
        findViewById(R.id.liv_nickname).setVisibility(View.GONE);
        View viewSpace = findViewById(R.id.view_space);
        viewSpace.setVisibility(View.GONE);

        listItemName = view.findViewById(R.id.liv_name);
        listItemName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 100 must match the check in onActivityResult, or the edited name is
                // never shown.
                SkipRouterUtil.skip("/mine/nick", GkPersonalInfoActivity.this, 100);
            }
        });

        view.findViewById(R.id.liv_ercode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(Const.QR_CODE_TYPE, String.valueOf(QRCodeManager.QRCodeType.RCE_USER));
                SkipRouterUtil.skipGreen("/gkrce/qrcode/show", bundle);
            }
        });

        listItemPhone = view.findViewById(R.id.liv_phone);
        listItemPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipRouterUtil.skipGreen("/mine/changePhone");

            }
        });
        // The default is an empty string, so the row shows a blank detail when nothing is cached.
        String phoneNumber = MmkvUtil.getString("gkfwtc", "user_phone_number", "");
        listItemPhone.setDetail(phoneNumber);

        ((ListItemTextView)view.findViewById(R.id.liv_gkh)).setDetail(MmkvUtil.getString("gkfwtc", "user_gkh_number", ""));

        displayViewByStaffInfo(staffInfo, view);

        // The callback runs on the UI thread. A null result keeps the current display. The version
        // check compares against the original staffInfo field, which is never replaced here, so
        // each fetch is judged against the first value.
        UserTask.getInstance().getStaffInfoFromServer(staffInfo.getUserId(), new SimpleResultCallback<StaffInfo>() {
            @Override
            public void onSuccessOnUiThread(StaffInfo newStaffInfo) {
                if (newStaffInfo == null) {
                    return;
                }
                if (staffInfo.getVersion() < newStaffInfo.getVersion()) {
                    displayViewByStaffInfo(newStaffInfo, view);

                }

            }
        });

    }

    @Override
    protected void displayViewByStaffInfo(StaffInfo staffInfo, View view) {
        // A null record leaves the name and portrait rows unchanged.
        if (staffInfo != null) {
            updatePortraitImage(staffInfo);
            listItemName.setDetail(staffInfo.getName());

        }
    }

    @Override
    public void setTitleText(TextView titleTextView) {
        if (titleTextView != null) {
            titleTextView.setText("个人信息");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The name is applied only for request 100 with RESULT_OK and a non-null Intent; a
        // cancelled edit changes nothing.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String name = data.getStringExtra(Const.NAME);
                    updateName(name, view);
                }
            }
        }
    }

    /**
     * The portrait is reloaded from the cached own staff info rather than from the given name. The
     * new name is stored in the inherited field.
     */
    @Override
    public void updateName(String name, View view) {
        listItemName.setDetail(name);
        updatePortraitImage(CacheTask.getInstance().getMyStaffInfo());
        this.name = name;
    }
}
