/*
 * Shows details of a public service account: its name, portrait and description, with a way to
 * open its home page in an in-app web view. onCreate hides the clear-messages entry and requests
 * the info twice. The first request returns through a UI-thread callback that fills the title bar
 * and views. The second, a server fetch, only replaces the stored publicServiceInfo.
 * openPublicService reads whichever copy arrived last.
 */
package cn.rongcloud.rce.kit.ui.chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.oa.RceWebViewActivity;
import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.PublicServiceTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.PublicServiceInfo;

public class PublicServiceChatDetailActivity extends ChatDetailActivity{

	private PublicServiceInfo publicServiceInfo;
	private TextView userNameTextView;
	private ImageView portraitImageView;
	private BaseActivity.ActionBar actionBar;
	private TextView tvDetail;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rce_activity_public_service_chat_detail);
		userNameTextView = findViewById(R.id.tv_user_name);
		portraitImageView = findViewById(R.id.user_portrait);
		tvDetail = findViewById(R.id.tv_detail);
		findViewById(R.id.clearChatMessage).setVisibility(View.GONE);
		// The callback calls setTitle on actionBar, so onCreateActionBar must already have stored
		// it.
		PublicServiceTask.getInstance().getPublicServiceInfo(targetId, new SimpleResultCallback<PublicServiceInfo>() {
			@Override
			public void onSuccessOnUiThread(PublicServiceInfo publicServiceInfo) {
				if (publicServiceInfo != null) {
					PublicServiceChatDetailActivity.this.publicServiceInfo = publicServiceInfo;
					actionBar.setTitle(PublicServiceChatDetailActivity.this.publicServiceInfo.getName());
					userNameTextView.setText(PublicServiceChatDetailActivity.this.publicServiceInfo.getName());
					// A non-empty portrait URL is loaded directly; otherwise the portrait is built
					// from the account id with a default image.
					if (PublicServiceChatDetailActivity.this.publicServiceInfo.getPortraitUrl() != null && !TextUtils.isEmpty(PublicServiceChatDetailActivity.this.publicServiceInfo.getPortraitUrl())) {
						RceGlideManager.getInstance().loadPortrait(Uri.parse(PublicServiceChatDetailActivity.this.publicServiceInfo.getPortraitUrl()), portraitImageView);
					} else {
						RceGlideManager.getInstance().loadPortrait(PublicServiceChatDetailActivity.this.publicServiceInfo.getId(), portraitImageView, R.drawable.rce_default_portrait);
					}
					tvDetail.setText(PublicServiceChatDetailActivity.this.publicServiceInfo.getDescription());
				}
			}
		});
		// Success only refreshes the stored info, not the views; failure is ignored.
		PublicServiceTask.getInstance().getPublicServiceInfoFromServer(targetId, new Callback<PublicServiceInfo>() {
			@Override
			public void onSuccess(PublicServiceInfo publicServiceInfo) {
				if (publicServiceInfo != null) {
					PublicServiceChatDetailActivity.this.publicServiceInfo = publicServiceInfo;
				}
			}

			@Override
			public void onFail(RceErrorCode rceErrorCode) {
			}
		});

		initCommonView();

	}

	@Override
	public void onCreateActionBar(BaseActivity.ActionBar actionBar) {
		super.onCreateActionBar(actionBar);
		// Stored so the info callback in onCreate can set the title later.
		this.actionBar = actionBar;
	}

	public void openPublicService(View view) {
		// With no info yet, or an empty home page URL, the screen closes instead of opening the
		// web view.
		if (publicServiceInfo == null || TextUtils.isEmpty(publicServiceInfo.getHomePageUrl())) {
			finish();
			return;
		}

		Intent intent = new Intent();
		intent.setClass(this, RceWebViewActivity.class);
		// Limits the intent to this app's own package.
		intent.setPackage(view.getContext().getPackageName());
		intent.putExtra("url", publicServiceInfo.getHomePageUrl());
		view.getContext().startActivity(intent);


	}
}
