// Stand-in for the Geetest OneLogin SDK (com.geetest.onelogin), written from the app's calls: the answers and page events of a one-tap login.
// onResult gets the JSON answer; the page events do nothing unless overridden.
package com.geetest.onelogin.listener;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.geetest.onelogin.view.GTContainerWithLifecycle;
import com.geetest.onelogin.view.GTGifView;
import com.geetest.onelogin.view.GTVideoView;
import com.geetest.onelogin.view.LoadingImageView;

import org.json.JSONObject;

public abstract class AbstractOneLoginListener {

    public abstract void onResult(JSONObject jsonObject);

    /**
     * This stub never raises these page events, since it has no auth page; the SDK calls them from
     * its page.
     */
    public void onPrivacyClick(String name, String url) {
    }

    public void onLoginButtonClick() {
    }

    public void onRequestTokenSecurityPhone(String phone) {
    }

    public void onSwitchButtonClick() {
    }

    public void onBackButtonClick() {
    }

    public void onLoginLoading() {
    }

    public void onAuthActivityCreate(Activity activity) {
    }

    public void onAuthActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onAuthWebActivityCreate(Activity activity) {
    }

    public void onPrivacyCheckBoxClick(boolean isChecked) {
    }

    public void onAuthActivityViewInit(TextView tvTitle, TextView tvNumber, TextView tvSwitchAccount,
                                       TextView tvLogin, TextView tvSlogan, TextView tvPrivacy,
                                       CheckBox checkBox, RelativeLayout rvCheckBox, RelativeLayout rvTitle,
                                       RelativeLayout rvSecondRoot, RelativeLayout rvMainLayout,
                                       LinearLayout lvPrivacy, RelativeLayout rvLogin,
                                       RelativeLayout rvSwitchAccount, ImageView ivBack, ImageView ivLogo,
                                       LoadingImageView ivLoading, GTGifView gifLoading,
                                       GTContainerWithLifecycle bgContainer, GTVideoView vdoViBackground,
                                       ImageView imageBackground, FrameLayout flRoot) {
    }
}
