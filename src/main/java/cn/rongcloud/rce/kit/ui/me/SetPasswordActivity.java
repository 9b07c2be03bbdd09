/*
 * Provides the change-password screen. Each of the three input fields has a TextWatcher that
 * clears the prompt text and enables the action-bar OK option only when all three fields are
 * non-empty. Tapping OK runs local checks in a fixed order and shows the first failure inline. If
 * every check passes, AuthTask.changePassword is called. On success the app routes to the main
 * screen; on failure it shows either a format hint built from the FeatureConfigManager password
 * rules or a toast for a wrong old password.
 */
package cn.rongcloud.rce.kit.ui.me;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.rongcloud.common.util.ToastUtil;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.agk.util.RouterUtils;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.util.Utils;
import cn.rongcloud.rce.lib.AuthTask;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.config.model.Password;
import cn.rongcloud.widget.ClearWriteEditText;

public class SetPasswordActivity extends BaseActivity {
    private ClearWriteEditText originalPasswordClearWriteEditText;
    private ClearWriteEditText newPasswordClearWriteEditText;
    private ClearWriteEditText newPasswordConfirmClearWriteEditText;
    private TextView infoPromptToast;
    private TextView optionsTextView;
    /**
     * Holds the password rules, read once in onCreate and used only to build the format-error
     * hint. The onClick handler declares a local String with the same name, so the code reaches
     * this field through SetPasswordActivity.this.
     */
    private Password password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_set_password);
        findViewById(R.id.ll_content).setBackgroundColor(getResources().getColor(R.color.color_white));
        password = FeatureConfigManager.getInstance().getPassword();
        originalPasswordClearWriteEditText = findViewById(R.id.originPassword);
        newPasswordClearWriteEditText = findViewById(R.id.newPassword);
        newPasswordConfirmClearWriteEditText = findViewById(R.id.confirmPassword);
        infoPromptToast = findViewById(R.id.changePasswordToast);
        initEditTextListener();
    }

    /**
     * Accepts lengths 6 to 16 inclusive and rejects empty or null input; for example, "abc12" has
     * 5 characters and returns false.
     */
    private boolean isPasswordLengthValid(String password) {
        if (TextUtils.isEmpty(password)) {
            return false;
        }

        if (password.length() < 6 || password.length() > 16) {
            return false;
        }

        return true;
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        View actionbarView = actionBar.setActionBar(R.layout.rce_actionbar_option_text);
        ImageButton imgbtnBack = actionbarView.findViewById(R.id.imgbtn_custom_nav_back);
        imgbtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tvActionbarTitle = actionbarView.findViewById(R.id.tv_custom_nav_title);
        tvActionbarTitle.setText(R.string.rce_change_password_title);
        optionsTextView = actionbarView.findViewById(R.id.tv_custom_nav_option);
        optionsTextView.setText(R.string.rce_OK);
        optionsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String originalPssword = originalPasswordClearWriteEditText.getText();
                String password = newPasswordClearWriteEditText.getText().toString();
                String password2 = newPasswordConfirmClearWriteEditText.getText().toString();
                // The checks run in order: empty fields, a space in the old password, mismatched
                // new entries, and an unchanged password. The first one that fails makes the
                // prompt visible with its message and stops before any call to AuthTask.
                if (TextUtils.isEmpty(originalPssword) || TextUtils.isEmpty(password) || TextUtils.isEmpty(password2)) {
                    infoPromptToast.setVisibility(View.VISIBLE);
                    infoPromptToast.setText(R.string.rce_change_password_empty);
                    return;
                }

                // Only the old password is checked for spaces here. The new password's format is
                // judged by changePassword's result, which reports it as
                // USER_PASSWORD_FORMAT_ERROR.
                if (originalPssword.contains(" ")) {
                    infoPromptToast.setVisibility(View.VISIBLE);
                    infoPromptToast.setText(R.string.rce_change_password_contain_spacing);
                    return;
                }

                if (!password.equals(password2)) {
                    infoPromptToast.setVisibility(View.VISIBLE);
                    infoPromptToast.setText(R.string.rce_change_password_not_equal);
                    return;
                }

                // Reusing the old password is rejected locally, before any call to AuthTask.
                if (originalPssword.equals(password)) {
                    infoPromptToast.setVisibility(View.VISIBLE);
                    infoPromptToast.setText(R.string.rce_change_password_equal);
                    return;
                }

                // The new password is the first argument and the original password the second.
                AuthTask.getInstance().changePassword(password, originalPssword, new BooleanResultCallback() {
                    @Override
                    public void onTrueOnUiThread() {
                        RouterUtils.skipToMain();
                        hideKeyBoard();
                    }

                    @Override
                    public void onFalseOnUiThread(RceErrorCode errorCode) {
                        super.onFalseOnUiThread(errorCode);

                        infoPromptToast.setVisibility(View.VISIBLE);
                        // The hint is the error prefix, then the min/max text filled from the
                        // rules, then one item for each rule flag equal to 1, with a comma before
                        // the character and special-character items. For example, with min 8, max
                        // 16, number=1, word=1 and symbol=0, it reads prefix + limit text + number
                        // text + comma + character text. It is built for every failure but shown
                        // only for a format error.
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(getResources().getString(R.string.password_format_error));
                        stringBuilder.append(String.format(getResources().getString(R.string.password_min_max_limit), SetPasswordActivity.this.password.getMinimumLength(), SetPasswordActivity.this.password.getMaxLength()));
                        if (SetPasswordActivity.this.password.getNumber() == 1) {
                            stringBuilder.append(getResources().getString(R.string.password_number));
                        }
                        if (SetPasswordActivity.this.password.getWord() == 1) {
                            stringBuilder.append(getResources().getString(R.string.password_comma));
                            stringBuilder.append(getResources().getString(R.string.password_character));
                        }
                        if (SetPasswordActivity.this.password.getSymbol() == 1) {
                            stringBuilder.append(getResources().getString(R.string.password_comma));
                            stringBuilder.append(getResources().getString(R.string.password_special_character));
                        }

                        if (errorCode.equals(RceErrorCode.USER_PASSWORD_FORMAT_ERROR)) {
                            infoPromptToast.setText(stringBuilder.toString());
                        } else if (errorCode.equals(RceErrorCode.USER_OLD_PASSWORD_INVALID)) {
                            ToastUtil.showToast(R.string.rce_old_password_invalid);
                        }
                    }
                });
            }
        });

        // OK starts disabled and stays that way until handleTextChanged sees all three fields
        // filled.
        setOptionsTextEnable(false);
    }

    /**
     * Clears the prompt text but leaves the view visible, so it keeps its place in the layout
     * until a later check fills it again.
     */
    private void hidePromptToast() {
        if (infoPromptToast.getVisibility() == View.VISIBLE) {
            infoPromptToast.setText(null);
        }
    }

    /**
     * The three watchers are identical, so an edit in any field clears the prompt and recomputes
     * whether OK is enabled.
     */
    private void initEditTextListener() {
        originalPasswordClearWriteEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                hidePromptToast();
                handleTextChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        newPasswordClearWriteEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                hidePromptToast();
                handleTextChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        newPasswordConfirmClearWriteEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                hidePromptToast();
                handleTextChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void handleTextChanged() {
        String originalPssword = originalPasswordClearWriteEditText.getText();
        String password = newPasswordClearWriteEditText.getText();
        String password2 = newPasswordConfirmClearWriteEditText.getText();
        // Only non-emptiness counts here, so a field holding a single space still enables OK; the
        // space check happens on tap.
        setOptionsTextEnable(originalPssword.length() > 0 && password.length() > 0 && password2.length() > 0);
    }

    private void setOptionsTextEnable(boolean isEnable) {
        // Disabling works through setClickable and a colour swap between the primary and
        // disabled-blue colours.
        optionsTextView.setClickable(isEnable);
        optionsTextView.setTextColor(isEnable ? getResources().getColor(R.color.color_primary) : getResources().getColor(R.color.color_button_blue_disabled));
    }

    @Override
    public void onBackClick() {
        // Closes the keyboard using the original-password field before the default back handling
        // runs.
        Utils.closeKeyBoard(this, originalPasswordClearWriteEditText);
        super.onBackClick();
    }

    public void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token from the confirm field identifies the window whose keyboard is hidden;
        // HIDE_NOT_ALWAYS leaves it open if the user opened it explicitly.
        imm.hideSoftInputFromWindow(newPasswordConfirmClearWriteEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
