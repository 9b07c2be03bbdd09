/*
 * Settings screen that sends each row's click to its own sub-screen, or to a confirmation dialog
 * for clearing cache or logging out. When resumed for a staff user, it asks CompanyTask for the
 * user's companies and current company. It shows the divider and the main-company row only when
 * there is more than one company. Results from MainCompanyActivity come back through
 * onActivityResult under REQUEST_MAIN_COMPANY, which reloads the main-company row from the cached
 * StaffInfo.
 */
package cn.rongcloud.rce.kit.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.setting.SecuritySettingActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.CompanyTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.CompanyInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.widget.ListItemTextView;
import cn.rongcloud.widget.PromptDialog;

import io.rong.imkit.utils.language.LangUtils;
import io.rong.imkit.utils.language.RongConfigurationManager;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private PromptDialog confirmQuitLogin;
    /**
     * Request code shared by the startActivityForResult call in setMainCompany and the check in
     * onActivityResult; both must use the same value for the refresh to happen.
     */
    private static final int REQUEST_MAIN_COMPANY = 0;
    private ListItemTextView mSecuritySettingItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_setting);
        initView();

    }

    public void initView() {
        findViewById(R.id.liv_setting_password).setOnClickListener(this);
        mSecuritySettingItem = findViewById(R.id.liv_setting_security);
        findViewById(R.id.liv_setting_notification).setOnClickListener(this);
        findViewById(R.id.liv_setting_clear_cache).setOnClickListener(this);
        findViewById(R.id.liv_setting_security).setOnClickListener(this);
        findViewById(R.id.tv_exit).setOnClickListener(this);
        // The language label is computed only here, during onCreate, not in onResume.
        ListItemTextView setLanguage = findViewById(R.id.liv_setting_language);
        setLanguage.setDetail(getLanguageStr());
        setLanguage.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The rest of onResume runs only for STAFF users, so other user types never see the
        // main-company row or its divider.
        final StaffInfo me = CacheTask.getInstance().getMyStaffInfo();

        //Set the display status of the setting the main company.
        if (me.getUserType() == UserType.STAFF) {
            CompanyTask.getInstance().getStaffCompanyInfos(me.getUserId(), new SimpleResultCallback<List<CompanyInfo>>() {
                @Override
                public void onSuccessOnUiThread(List<CompanyInfo> companyInfos) {
                    if (isMultipleCompany(companyInfos)) {
                        // The divider is only ever made visible here; nothing in this class hides
                        // it again.
                        findViewById(R.id.main_company_divider).setVisibility(View.VISIBLE);
                    }
                }
            });

            CompanyTask.getInstance().getCompanyInfoFromServer(me.getCompanyId(), new SimpleResultCallback<CompanyInfo>() {
                @Override
                public void onSuccessOnUiThread(CompanyInfo companyInfo) {
                    String id = companyInfo.getId();
                    // If the server reports a non-empty company id that differs from the cached
                    // one, the StaffInfo object from CacheTask is updated before the row is
                    // rebuilt from it.
                    if (!TextUtils.isEmpty(id) && !me.getCompanyId().equals(id)) {
                        me.setCompanyId(id);
                    }
                    setMainCompany(me);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Re-reads the cached StaffInfo so the row shows whatever company id it holds after
        // MainCompanyActivity returns OK.
        if (resultCode == RESULT_OK && requestCode == REQUEST_MAIN_COMPANY) {
            setMainCompany(CacheTask.getInstance().getMyStaffInfo());
        }
    }

    /**
     * True only for a non-null list with two or more entries; a null, empty or single-company list
     * gives false.
     */
    private boolean isMultipleCompany(List<CompanyInfo> companyInfos) {
        return companyInfos != null && companyInfos.size() > 1;
    }

    /**
     * An explicit app locale wins: LOCALE_CHINA gives the Chinese label and LOCALE_US gives the
     * English label. Otherwise the system language decides. For example, with no app choice and a
     * system language of "zh" the Chinese label is shown, while "fr" falls through to English.
     */
    private String getLanguageStr(){
        LangUtils.RCLocale rcLocale = RongConfigurationManager.getInstance().getAppLocale(this);
        Locale systemLocale = RongConfigurationManager.getInstance().getSystemLocale();

        if(rcLocale == LangUtils.RCLocale.LOCALE_CHINA){
            return getString(R.string.rce_locale_zh);
        }

        if(rcLocale == LangUtils.RCLocale.LOCALE_US){
            return getString(R.string.rce_locale_en);
        }

        if(systemLocale.getLanguage().equals(Locale.CHINESE.getLanguage())){
            return getString(R.string.rce_locale_zh);
        }
        return getString(R.string.rce_locale_en);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.liv_setting_password) {

            startActivity(new Intent(this, SetPasswordActivity.class));

        } else if (v.getId() == R.id.liv_setting_security) {

            startActivity(new Intent(this, SecuritySettingActivity.class));

        } else if (v.getId() == R.id.liv_setting_notification) {

            startActivity(new Intent(this, SetNotificationActivity.class));

        } else if (v.getId() == R.id.liv_setting_language) {

            startActivity(new Intent(this,SetLanguageActivity.class));

        } else if (v.getId() == R.id.liv_setting_clear_cache) {

            // The clear-cache flow only runs after the user taps the positive button of this
            // prompt; the negative button does nothing.
            final PromptDialog clearCacheTipsDialog = PromptDialog.newInstance(this, "", getString(R.string.rce_clear_cache_prompt), getString(R.string.rce_confirm));
            clearCacheTipsDialog.setPromptButtonClickedListener(new PromptDialog.OnPromptButtonClickedListener() {
                @Override
                public void onPositiveButtonClicked() {
                    // getFilesDir().getParent() is the app's data root, so both paths are sibling
                    // folders of "files" in that root.
                    String webViewPath = SettingActivity.this.getFilesDir().getParent() + "/app_webview";
                    String cachePath = SettingActivity.this.getFilesDir().getParent() + "/cache";
                    trimCache(webViewPath);
                    trimCache(cachePath);
                    // The success toast is shown whatever trimCache did, because neither deletion
                    // result is checked.
                    Toast.makeText(SettingActivity.this, getString(R.string.rce_clear_cache_success), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNegativeButtonClicked() {

                }
            });
            clearCacheTipsDialog.show();

        } else if (v.getId() == R.id.tv_exit) {

            // Kept in a field so logout can cancel the dialog if it is still showing.
            confirmQuitLogin = PromptDialog.newInstance(this, "", getString(R.string.rce_logout_prompt));
            confirmQuitLogin.setPromptButtonClickedListener(new PromptDialog.OnPromptButtonClickedListener() {
                @Override
                public void onPositiveButtonClicked() {
                    logout();
                }

                @Override
                public void onNegativeButtonClicked() {

                }
            });
            confirmQuitLogin.show();
        }
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        // Replaces the default bar with a custom layout; its back button just finishes this
        // activity, and its title is the settings string.
        View actionbar = actionBar.setActionBar(R.layout.rce_actionbar_option_text);
        ImageButton imgBack = actionbar.findViewById(R.id.imgbtn_custom_nav_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.this.finish();
            }
        });
        TextView textView = actionbar.findViewById(R.id.tv_custom_nav_title);
        textView.setText(R.string.rce_me_setting);
    }

    /*
    delete the cache directory.
     */
    private boolean deleteDir(File dir) {
        // Depth-first: every child is removed before its parent. The first failed deletion returns
        // false at once and leaves the remaining siblings in place.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // A plain file, or a directory now emptied, is deleted here; a null argument yields false.
        return dir != null && dir.delete();
    }


    /**
     * Acts only when the path is an existing directory and removes that directory itself, not just
     * its contents. Any exception is printed and swallowed, so a failure never reaches the dialog
     * callback.
     */
    private void trimCache(String path){
        try {
            File dir = new File(path);
            if(dir.isDirectory()){
                deleteDir(dir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes two independent asynchronous requests: one fills in the company name and click
     * handler, the other sets the row's visibility. Either may finish first.
     */
    private void setMainCompany(StaffInfo me) {
        final ListItemTextView li = findViewById(R.id.liv_setting_main_company);
        CompanyTask.getInstance().getCompanyInfoFromServer(me.getCompanyId(), new SimpleResultCallback<CompanyInfo>() {
            @Override
            public void onSuccessOnUiThread(CompanyInfo companyInfo) {
                // Caps the detail width so a long company name does not push the row's layout.
                li.setDetailMaxWidth(getResources().getDimensionPixelSize(R.dimen.rce_dimen_size_183));
                li.setDetail(companyInfo.getName());
                // The row becomes clickable only after the company info has loaded; each call to
                // setMainCompany installs a fresh listener.
                li.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivityForResult(new Intent(SettingActivity.this, MainCompanyActivity.class), REQUEST_MAIN_COMPANY);
                    }
                });
            }
        });
        CompanyTask.getInstance().getStaffCompanyInfos(me.getUserId(), new SimpleResultCallback<List<CompanyInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<CompanyInfo> companyInfos) {
                // Same more-than-one rule as isMultipleCompany; the row is shown but never hidden
                // here.
                if (companyInfos != null && companyInfos.size() > 1) {
                    li.setVisibility(View.VISIBLE);
                }
            }
        });

    }


    /**
     * Dismisses the confirmation dialog if it is still on screen, then hands a bundle with
     * Const.LOGOUT set to true to GkLoginUtils.loginOut before closing this screen.
     */
    private void logout(){
        if(confirmQuitLogin != null && confirmQuitLogin.isShowing()){
            confirmQuitLogin.cancel();
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean(Const.LOGOUT, true);
        GkLoginUtils.loginOut(false, bundle);
        finish();

    }
}
