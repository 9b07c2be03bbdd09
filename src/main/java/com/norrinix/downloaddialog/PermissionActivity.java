package com.norrinix.downloaddialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.norrinix.AppMiitInfoManager;
import com.norrinix.loader.ReaperAppMiitInfo;

/**
 * Opens one disclosure page of the ad's app held by AppMiitInfoManager. Extra "firstType":
 * 1 function description, 2 permissions, 3 privacy policy. Finishes right away; without an
 * info or a page address nothing is opened.
 */
public class PermissionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReaperAppMiitInfo info = AppMiitInfoManager.getInstance().getAppMiitInfo();
        // A missing extra or intent gives 1. Any value other than 2 or 3 also opens the function
        // description.
        int type = getIntent() != null ? getIntent().getIntExtra("firstType", 1) : 1;
        String url = null;
        if (info != null) {
            switch (type) {
                case 2:
                    url = info.getPermissionsUrl();
                    break;
                case 3:
                    url = info.getPrivacyUrl();
                    break;
                default:
                    url = info.getFunctionDescUrl();
                    break;
            }
        }
        if (!TextUtils.isEmpty(url)) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception ignored) {
                // No browser on the device: nothing to open.
            }
        }
        // The activity finishes whether or not a page was opened.
        finish();
    }
}
