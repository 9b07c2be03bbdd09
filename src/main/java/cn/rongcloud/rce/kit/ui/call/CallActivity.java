/*
 * Hosts the call screen. On first creation it puts a CallLogsFragment into the callLog_content
 * container. On every creation it sets up the action bar and marks the first tab indicator as
 * selected. A click on the create tab opens CallContactPickActivity through its static start
 * helper.
 */
package cn.rongcloud.rce.kit.ui.call;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import cn.rongcloud.common.router.From;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.call.conference.CallContactPickActivity;

public class CallActivity extends BaseActivity {
    private ViewGroup indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_call);
        indicator = (LinearLayout) findViewById(R.id.ll_tab_indicator);
        // The fragment is added only when there is no saved state, because after recreation the
        // fragment manager restores the existing one and adding again would stack a second list.
        if (savedInstanceState == null) {
            CallLogsFragment fragment = new CallLogsFragment();
            FragmentTransaction t = getSupportFragmentManager().beginTransaction();
            t.add(R.id.callLog_content, fragment);
            // Allowing state loss means the commit does not throw if the activity state was
            // already saved.
            t.commitAllowingStateLoss();
        }

        // This runs on every creation, including restores, so the first child of the indicator row
        // must exist.
        indicator.getChildAt(0).setSelected(true);
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        super.onCreateActionBar(actionBar);
        actionBar.setOptionVisible(View.GONE);
        actionBar.setTitle(R.string.rce_call);
    }

    public void onTabIndicatorItemClick(View view) {
        // Only the create item reacts; clicks on any other indicator view fall through and do
        // nothing.
        if (view.getId() == R.id.tiiv_call_create) {
            CallContactPickActivity.startCallContactPickActivityForResult(this,
                    CallContactPickActivity.class,
                    100,
                    null,
                    null,
                    null,
                    16,
                    1,
                    From.CALL_CONTACT_PICK.getFrom());
        }
    }
}
