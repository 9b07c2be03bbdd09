/*
 * Activity base without the shared top-bar frame; its only change is wrapping the base context
 * through RongConfigurationManager, as BaseActivity does.
 */
package cn.rongcloud.rce.kit.ui;

import android.content.Context;

import io.rong.imkit.agk.base.BaseGkRceFragmentActivity;
import io.rong.imkit.utils.language.RongConfigurationManager;

public class BaseNoActionbarActivity extends BaseGkRceFragmentActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(RongConfigurationManager.getInstance().getConfigurationContext(newBase));
    }
}
