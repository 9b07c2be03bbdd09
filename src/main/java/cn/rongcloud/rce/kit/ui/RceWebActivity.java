/*
 * Opens a web page under a title taken from the intent's title extra. When that extra is empty or
 * absent, the page's own title is used instead.
 */
package cn.rongcloud.rce.kit.ui;

import android.os.Bundle;
import android.text.TextUtils;

import cn.rongcloud.rce.kit.ui.oa.RceWebViewActivity;
import cn.rongcloud.rce.kit.ui.util.Const;

/**
 * Web page with a fixed title (agreements, privacy policy): "url" and "title".
 */
public class RceWebActivity extends RceWebViewActivity {
    private ActionBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(Const.TITLE);
        // titleBar is filled only by onCreateActionBar. If that has not run by this point, the
        // title is not set here.
        if (titleBar != null && !TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
        }
    }

    @Override
    protected boolean usePageTitle() {
        // The page's title takes over only when no title extra was given.
        return TextUtils.isEmpty(getIntent().getStringExtra(Const.TITLE));
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        super.onCreateActionBar(actionBar);
        titleBar = actionBar;
    }
}
