/*
 * Shows the details of an available app version and starts its download. The AppVersionInfo comes
 * from the "app_download_version_info" extra. Texts, the click listener and the button's enabled
 * state are set only when that info has a non-empty download URL. Tapping the button disables it
 * and hands the URL to UpdateService.
 */
package cn.rongcloud.rce.kit.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.update.UpdateService;
import cn.rongcloud.rce.lib.model.AppVersionInfo;

public class VersionUpdateActivity extends BaseActivity implements View.OnClickListener {
    private AppVersionInfo versionInfo;
    private Button updateBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_version_update);
        TextView versionTitle = findViewById(R.id.has_new_version);
        updateBtn = findViewById(R.id.rce_update_button);
        TextView introduction = findViewById(R.id.rce_update_introduction);
        TextView updateInfo = findViewById(R.id.rce_release_note);
        versionInfo = (AppVersionInfo) getIntent().getSerializableExtra("app_download_version_info");
        // Without version info or a download URL the screen stays as laid out and the button gets
        // no click listener, so onClick can only run with a usable URL.
        if (versionInfo != null && !TextUtils.isEmpty(versionInfo.getDownloadUrl())) {
            String introductionText = getString(R.string.has_new_version);
            introductionText = String.format(introductionText, versionInfo.getVersionName());
            versionTitle.setText(introductionText);
            introductionText = getString(R.string.rce_update_introduction);
            introductionText = String.format(introductionText, versionInfo.getVersionName());
            introduction.setText(introductionText);
            String updateText = versionInfo.getReleaseNote();
            updateInfo.setText(updateText);
            updateBtn.setOnClickListener(this);
            // The button's enabled state follows the UpdateService.downloadStatus flag at the
            // moment the screen opens.
            updateBtn.setEnabled(UpdateService.downloadStatus);
        }
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        actionBar.setOptionVisible(View.GONE);
        actionBar.setTitle(R.string.rce_version_update);
    }

    /**
     * The button is disabled before the download is built, so further taps on this screen do
     * nothing while the download starts.
     */
    @Override
    public void onClick(View view) {
        updateBtn.setEnabled(false);
        Toast.makeText(this, R.string.downloading_apk, Toast.LENGTH_SHORT).show();
        UpdateService.Builder.create(versionInfo.getDownloadUrl()).build(VersionUpdateActivity.this);
    }
}
