/*
 * Wraps every activity's base context in the moment kit's configuration context before the parent
 * activity attaches it.
 */
package io.rongcloud.moment.kit.activity;

import android.content.Context;

import io.rong.imkit.agk.base.BaseGkRceActivity;
import io.rongcloud.moment.kit.RongMomentKit;

public class BaseActivity extends BaseGkRceActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(RongMomentKit.getInstance().createConfigurationContext(newBase));
    }
}
