/*
 * Lets the user choose between Chinese and US English for the app, with a Save action in the
 * action bar. Save is enabled only when the chosen locale differs from the one the screen opened
 * with. Each selection updates the checkmark icons and also sends the matching push language to
 * RongIMClient. Save switches the app locale through RongConfigurationManager and then leaves
 * through RouterUtils. originalLocale and selectedLocale together decide the Save button's state.
 */
package cn.rongcloud.rce.kit.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.agk.util.RouterUtils;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.lib.log.RceLog;

import io.rong.imkit.utils.language.LangUtils.RCLocale;
import io.rong.imkit.utils.language.RongConfigurationManager;
import io.rong.imlib.RongIMClient;

public class SetLanguageActivity extends BaseActivity implements View.OnClickListener {
    private ImageView chineseCheckbox;
    private ImageView englishCheckbox;
    private TextView saveOptionTextView;
    private RCLocale originalLocale;//原本语言 用于判断
    private RCLocale selectedLocale;//新选择语言 用于切换

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_language);

        findViewById(R.id.ll_chinese).setOnClickListener(this);
        findViewById(R.id.ll_english).setOnClickListener(this);
        chineseCheckbox = findViewById(R.id.img_chinese_checkbox);
        englishCheckbox = findViewById(R.id.img_english_checkbox);
        // An automatic locale is shown with Chinese checked. A value other than these three leaves
        // both checkmarks empty and selectedLocale null.
        originalLocale = RongConfigurationManager.getInstance().getAppLocale(this);
        if (originalLocale == RCLocale.LOCALE_CHINA) {
            selectLocale(RCLocale.LOCALE_CHINA);
        } else if (originalLocale == RCLocale.LOCALE_US) {
            selectLocale(RCLocale.LOCALE_US);
        } else if (originalLocale == RCLocale.LOCALE_AUTO) {
            selectLocale(RCLocale.LOCALE_CHINA);
        }
        // Forces Save to start disabled. With LOCALE_AUTO, selectLocale(LOCALE_CHINA) would
        // otherwise have enabled it, since China differs from auto.
        setSaveOptionTextViewClickable(false);
    }

    @Override
    public void onCreateActionBar(ActionBar actionbar) {
        View custom = actionbar.setActionBar(R.layout.rce_actionbar_option_text);

        ImageButton backImgBtn = custom.findViewById(R.id.imgbtn_custom_nav_back);
        backImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView title = custom.findViewById(R.id.tv_custom_nav_title);
        title.setText(R.string.rce_setting_language);

        saveOptionTextView = custom.findViewById(R.id.tv_custom_nav_option);
        saveOptionTextView.setText(R.string.rce_save);
        saveOptionTextView.setOnClickListener(this);
    }

    /**
     * Only LOCALE_CHINA and LOCALE_US change the icons and selectedLocale. The comparison
     * afterwards enables Save exactly when the selection differs from originalLocale. For example,
     * opening in US and tapping Chinese enables Save, and tapping English again disables it.
     */
    private void selectLocale(RCLocale rcLocale) {
        if (rcLocale == RCLocale.LOCALE_CHINA) {
            englishCheckbox.setImageDrawable(null);
            chineseCheckbox.setImageResource(R.drawable.rce_ic_checkbox_full);
            selectedLocale = RCLocale.LOCALE_CHINA;
            isChinese(true);
        } else if (rcLocale == RCLocale.LOCALE_US) {
            chineseCheckbox.setImageDrawable(null);
            englishCheckbox.setImageResource(R.drawable.rce_ic_checkbox_full);
            selectedLocale = RCLocale.LOCALE_US;
            isChinese(false);
        }
        if (selectedLocale == originalLocale) {
            setSaveOptionTextViewClickable(false);
        } else {
            setSaveOptionTextViewClickable(true);
        }
    }

    /**
     * Changes clickability and text color together, so a disabled Save both ignores taps and looks
     * grayed out.
     */
    private void setSaveOptionTextViewClickable(boolean clickable) {
        if (clickable) {
            saveOptionTextView.setClickable(true);
            saveOptionTextView.setTextColor(getResources().getColor(R.color.color_primary));
        } else {
            saveOptionTextView.setClickable(false);
            saveOptionTextView.setTextColor(getResources().getColor(R.color.color_button_disable));
        }
    }

    /**
     * The language rows and the Save option all route here and are told apart by view id.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ll_chinese) {
            selectLocale(RCLocale.LOCALE_CHINA);
            isChinese(true);
        } else if (viewId == R.id.ll_english) {
            selectLocale(RCLocale.LOCALE_US);
            isChinese(false);
        } else if (viewId == R.id.tv_custom_nav_option) {
            // Save applies whichever locale is pending. If selectedLocale is neither of these two,
            // no locale is switched, but the screen still navigates away.
            if (RCLocale.LOCALE_CHINA == selectedLocale) {
                RongConfigurationManager.getInstance().switchLocale(RCLocale.LOCALE_CHINA, this);
                isChinese(true);
            } else if (RCLocale.LOCALE_US == selectedLocale) {
                RongConfigurationManager.getInstance().switchLocale(RCLocale.LOCALE_US, this);
                isChinese(false);
            }
            backToSettingActivity();
        }
    }

    private void backToSettingActivity() {
        //回到设置页面
        RouterUtils.skipToMainWithIndex(2);
        // Passing 0 for both animations suppresses the transition when leaving.
        overridePendingTransition(0, 0);
    }

    /**
     * 根据所选语言设置推送语言
     */
    private void isChinese(boolean isChinese) {
        // The request is asynchronous and both outcomes are only logged, so the screen neither
        // waits on nor reacts to the result.
        if (isChinese) {
            RongIMClient.getInstance().setPushLanguage(RongIMClient.PushLanguage.ZH_CN, new RongIMClient.OperationCallback() {

                @Override
                public void onSuccess() {
                    RceLog.e(SetLanguageActivity.class.getSimpleName(), "set Push language success");
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    RceLog.e(SetLanguageActivity.class.getSimpleName(), "set Push language error");
                }
            });
        } else {
            RongIMClient.getInstance().setPushLanguage(RongIMClient.PushLanguage.EN_US, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    RceLog.e(SetLanguageActivity.class.getSimpleName(), "set Push language success");
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    RceLog.e(SetLanguageActivity.class.getSimpleName(), "set Push language error");
                }
            });
        }
    }

}
