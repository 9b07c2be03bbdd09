/*
 * Base screen that places each subclass layout inside a shared frame with a top bar and a content
 * area. The top bar holds back and option buttons, titles and a right-hand text. onCreate installs
 * the frame, wires the buttons to onBackClick and onOptionClick, and creates a loading dialog.
 * When the screen is opened from a push link, or is rebuilt without a live IM connection, it logs
 * in from the cached user or sends the user to the splash screen. The inner ActionBar edits the
 * frame's views and is passed to onCreateActionBar at the end of onCreate.
 */
package cn.rongcloud.rce.kit.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.agk.util.RouterUtils;
import cn.rongcloud.rce.lib.AuthTask;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.log.RceLog;

import com.dorvarex.lib.config.platform.utils.MyDialogUtilKt;

import io.rong.imkit.RongIM;
import io.rong.imkit.agk.base.BaseGkRceFragmentActivity;
import io.rong.imkit.utils.PermissionCheckUtil;
import io.rong.imkit.utils.language.RongConfigurationManager;
import io.rong.imlib.RongIMClient;

public class BaseActivity extends BaseGkRceFragmentActivity {

    public ActionBar actionBar;
    protected final String TAG = getClass().getSimpleName();
    private ViewGroup actionBarContainer;
    private View actionBarLine;
    private ImageButton backImgBtn;
    private ImageButton optionImgBtn;
    private TextView titleTextView;
    private TextView subTitleTextView;
    private TextView titleRightTextView;
    private ViewGroup titleLinearLayout;
    private ViewGroup contentLinearLayout;
    private TextView tvMidTitle;
    /**
     * True only when the launching URI carries isFromPush=true.
     */
    protected boolean isPush;
    protected Dialog loadingDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Resources for this activity resolve through the configuration context supplied by
        // RongConfigurationManager.
        super.attachBaseContext(RongConfigurationManager.getInstance().getConfigurationContext(newBase));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        RceLog.i(TAG, "onSaveInstanceState, savedInstanceState = " + outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate, savedInstanceState = " + savedInstanceState);

        // super.setContentView installs the frame itself. The overrides below put subclass layouts
        // into ll_content, so subclasses must call setContentView after super.onCreate.
        super.setContentView(R.layout.rce_activity_base);
        actionBarContainer = findViewById(R.id.rl_actionbar);
        actionBarLine = findViewById(R.id.action_bar_divider);
        backImgBtn = findViewById(R.id.imgbtn_nav_back);
        optionImgBtn = findViewById(R.id.imgbtn_nav_option);
        titleTextView = findViewById(R.id.tv_nav_title);
        subTitleTextView = findViewById(R.id.tv_nav_sub_title);
        titleLinearLayout = findViewById(R.id.ll_nav_title);
        contentLinearLayout = findViewById(R.id.ll_content);
        titleRightTextView = findViewById(R.id.tv_right_title);
        tvMidTitle = findViewById(R.id.tv_nav_mid_title);
        // Created on every screen, so showLoading and cancelLoadDialog rely on it being non-null
        // once onCreate has passed this line.
        loadingDialog = MyDialogUtilKt.createLoadingDialog(this, "请稍候...");
        backImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackClick();
            }
        });

        optionImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionClick();
            }
        });
        Uri uri = null;
        String paramsIntent = null;
        Intent intent = this.getIntent();
        if (intent != null) {
            uri = intent.getData();
        }
        //推送过来判断逻辑
        if (uri != null) {
            paramsIntent = uri.getQueryParameter("isFromPush");
        }
        // isFromPush=true sets isPush. isFromPush=false marks an intent that needs login only
        // while the connection is UNCONNECTED. A missing parameter sets neither.
        isPush = paramsIntent != null && paramsIntent.equals("true");
        boolean isPushIntent = paramsIntent != null && paramsIntent.equals("false");
        // Fills the shared IMKitApi if nothing has set it yet, so the connection check below has
        // an instance to query.
        if (IMTask.IMKitApi == null) {
            IMTask.IMKitApi = RongIM.getInstance();
        }
        boolean unConnectedCondition = isPush || (isPushIntent && IMTask.IMKitApi.getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.UNCONNECTED));
        // A restore from saved state counts as invalid whenever the connection is not CONNECTED.
        boolean savedIntentInvalid = savedInstanceState != null && !(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED.equals(RongIM.getInstance().getCurrentConnectionStatus()));//内存回收时走快速登录逻辑，id为空走闪屏页
        // Example: a URI with isFromPush=false while UNCONNECTED, with a cached user id, leads to
        // loginWithCache and the screen carries on. With no cached id, the splash opens and this
        // activity finishes.
        if (unConnectedCondition || savedIntentInvalid) {
            if (TextUtils.isEmpty(CacheTask.getInstance().getUserId())) {
                RouterUtils.skipToSplash();
                finish();
                // Returning here skips onCreateActionBar, so actionBar stays null in the finishing
                // activity.
                return;
            } else {
                AuthTask.getInstance().loginWithCache();
            }
        }
        // Subclasses override onCreateActionBar to configure the bar, and an override must call
        // super for the actionBar field to be set.
        onCreateActionBar(new ActionBar());
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates with ll_content as root, so the layout is attached inside the content area
        // instead of replacing the frame.
        LayoutInflater.from(this).inflate(layoutResID, contentLinearLayout);
    }

    @Override
    public void setContentView(View view) {
        contentLinearLayout.addView(view);
    }

    public void onCreateActionBar(BaseActivity.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void onBackClick() {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 255 is left out of the failure alert. Any other code shows the alert when
        // its permissions are not all granted.
        if (requestCode != 255 && !PermissionCheckUtil.checkPermissions(this, permissions)) {
            PermissionCheckUtil.showRequestPermissionFailedAlter(BaseActivity.this, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a showing dialog from outliving the activity's window.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        RceLog.i(TAG, "onDestroy");
        super.onDestroy();
    }

    public Dialog getLoadDialog() {
        return loadingDialog;
    }

    public void cancelLoadDialog() {
        // Skipped once the activity is finishing; onDestroy dismisses the dialog in that case.
        if (!isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    public void showLoading() {
        if (!isFinishing()) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    public void onOptionClick() {

    }

    /**
     * Bound to the enclosing activity: its methods edit the frame views found in onCreate, so use
     * it only after onCreate has reached onCreateActionBar.
     */
    public class ActionBar {

        public void setBackDrawable(Drawable drawable) {
            backImgBtn.setVisibility(View.VISIBLE);
            backImgBtn.setImageDrawable(drawable);
        }

        public void setOptionDrawable(Drawable drawable) {
            optionImgBtn.setVisibility(View.VISIBLE);
            optionImgBtn.setImageDrawable(drawable);
        }

        public void setRightTextViewVisible(int visible) {
            // Showing the right text, even as INVISIBLE, hides the option button. GONE leaves the
            // option button as it was.
            if (visible == View.VISIBLE || visible == View.INVISIBLE) {
                optionImgBtn.setVisibility(View.GONE);
            }
            titleRightTextView.setVisibility(visible);

        }

        public void setRightTextViewValue(String str) {
            // Null or empty text hides the right text view and leaves its old text in place.
            if (str == null || str.isEmpty()) {
                setRightTextViewVisible(View.GONE);
            } else {
                setRightTextViewVisible(View.VISIBLE);
                titleRightTextView.setText(str);
            }
        }

        public TextView getRightTextViewVisible() {
            return titleRightTextView;
        }

        public void setOptionVisible(int visible) {
            optionImgBtn.setVisibility(visible);
        }

        public void setTitle(String title) {
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(title);
        }

        public void setTitle(int resId) {
            setTitle(getString(resId));
        }

        public void setTitleHide() {
            titleTextView.setVisibility(View.GONE);
        }

        public void setSubTitle(String subTitle) {
            // Null or empty hides the subtitle; otherwise the subtitle is shown in gray.
            if (!TextUtils.isEmpty(subTitle)) {
                subTitleTextView.setVisibility(View.VISIBLE);
                subTitleTextView.setText(subTitle);
                subTitleTextView.setTextColor(getResources().getColor(R.color.color_gray_text));
            } else {
                subTitleTextView.setVisibility(View.GONE);
            }
        }

        public void setActionBarVisibility(int visibility) {
            actionBarContainer.setVisibility(visibility);
        }

        public void setActionBarLineVisibility(int visibility) {
            actionBarLine.setVisibility(visibility);
        }

        public TextView getMiddleTitle() {
            return tvMidTitle;
        }

        public void setMiddleTitle(String title) {
            if (!TextUtils.isEmpty(title)) {
                tvMidTitle.setVisibility(View.VISIBLE);
                tvMidTitle.setText(title);
            } else {
                tvMidTitle.setVisibility(View.GONE);
            }
        }

        public View setActionBar(int layoutRes) {
            backImgBtn.setVisibility(View.GONE);
            optionImgBtn.setVisibility(View.GONE);
            titleLinearLayout.setVisibility(View.GONE);
            // Inflating with actionBarContainer as root attaches the layout and returns the
            // container itself, not the root view of the new layout.
            return LayoutInflater.from(BaseActivity.this).inflate(layoutRes, actionBarContainer);
        }
    }
}
