/*
 * Shows the visitor's own profile in one detail view with the company and divider rows hidden,
 * drawing the cached staff info first and redrawing it if the server returns a newer version. The
 * view is kept in a field so that the async refresh and a name returned through onActivityResult
 * update the same view.
 */
package cn.rongcloud.rce.kit.ui.me;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.IntentRequestCode;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.widget.ListItemTextView;

/**
 * 访客信息
 */
public class SetMyVisitorProfileActivity extends SetMyBaseProfileActivity {
    private View view;

    @Override
    protected void initDetailInfo() {
        super.initDetailInfo();

        view = LayoutInflater.from(this).inflate(R.layout.rce_view_user_detail_info, null);
        detailInfoLayout.addView(view);
        view.findViewById(R.id.liv_enterprise_name).setVisibility(View.GONE);
        view.findViewById(R.id.detail_divider).setVisibility(View.GONE);
        view.findViewById(R.id.view_divider_name).setVisibility(View.GONE);

        displayViewByStaffInfo(staffInfo, view);

        UserTask.getInstance().getStaffInfoFromServer(staffInfo.getUserId(), new SimpleResultCallback<StaffInfo>() {
            @Override
            public void onSuccessOnUiThread(StaffInfo response) {
                // Redraws only when the server version is strictly higher.
                if (staffInfo.getVersion() < response.getVersion())
                    displayViewByStaffInfo(response, view);
            }
        });

        // 游客不能改自己的昵称
        findViewById(R.id.liv_nickname).setVisibility(View.GONE);

        // 游客不能改自己的名字
        ListItemTextView livName = findViewById(R.id.liv_name);
        // The name row shows an arrow, but its click handler is empty, so tapping it starts
        // nothing from here.
        livName.setArrowVisibility(View.VISIBLE);
        livName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new name is applied only for the visitor-rename request with RESULT_OK and a non-null
        // Intent.
        if (requestCode == IntentRequestCode.VISITOR_MODIFY_NAME && resultCode == RESULT_OK && data != null) {
            updateName(data.getStringExtra(Const.NAME), view);
        }
    }
}
