/*
 * Web view screen for public service rich content that hides the title bar's right control.
 */
package cn.rongcloud.rce.kit.ui.chat;

import android.os.Bundle;

import io.rong.imkit.activity.RongWebviewActivity;

/**
 * WebViewActivity.
 */
public class RcePublicServiceRichContentActivity extends RongWebviewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mTitleBar != null) {
			mTitleBar.setRightVisible(false);
		}
	}
}
