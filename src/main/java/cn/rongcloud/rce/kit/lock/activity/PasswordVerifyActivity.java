/*
 * Asks the signed-in user to re-enter their account password before a pattern-lock setting
 * changes, then acts according to the mode string passed in the launch intent. onCreate checks
 * that mode and builds the form with the user's portrait and account. It also adds a text watcher
 * that enables the delete, show-password and verify controls only while the field holds text. The
 * verify button sends the typed text to AuthTask.verifyPwd. Success goes to onSuccessAction, which
 * either returns RESULT_OK or opens CreatePatternLockActivity, and failure shows a toast on the UI
 * thread.
 */
package cn.rongcloud.rce.kit.lock.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.util.SystemUtil;
import cn.rongcloud.rce.lib.AuthTask;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;

public class PasswordVerifyActivity extends BaseActivity implements View.OnClickListener {
    private ScrollView mRootLayout;
    private EditText mEditText;
    private View mDelete;
    private View mPasswordVisible;
    private Button mButton;
    private Context mContext;
    /**
     * Extra key the caller must set, with INTENT_DISABLE, INTENT_ENABLE or INTENT_CHANGE as its
     * value; onSuccessAction switches on that value.
     */
    public static final String INTENT_WHAT = "keyWhat";
    public static final String INTENT_DISABLE = "disable";
    public static final String INTENT_ENABLE = "enable";
    public static final String INTENT_CHANGE = "change";
    /**
     * Mode read from the INTENT_WHAT extra. It is never null or empty after onCreate, so the
     * string switch in onSuccessAction runs without a null check.
     */
    private String mWhat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWhat = getIntent().getStringExtra(INTENT_WHAT);
        // A missing or empty mode leaves the screen with nothing to do on success, so it fails
        // fast with a RuntimeException before any view is set up.
        if (TextUtils.isEmpty(mWhat)) {
            throw new RuntimeException("To use this activity, you must put an extra of key INTENT_WHAT with the intent that used to " +
                    "start this activity");
        }

        mContext = this;
        setContentView(R.layout.rce_activity_gesture_verify);
        mRootLayout = findViewById(R.id.root_layout);
        mEditText = findViewById(R.id.verifyPwd);
        mDelete = findViewById(R.id.delete);
        mPasswordVisible = findViewById(R.id.password_visible);
        mButton = findViewById(R.id.verifyButton);
        mDelete.setOnClickListener(this);
        mPasswordVisible.setOnClickListener(this);
        // Both icons stay unclickable until the text watcher sees at least one character, so an
        // empty field cannot be cleared or toggled.
        mDelete.setClickable(false);
        mPasswordVisible.setClickable(false);
            // Runs on every layout pass. When the scroll view has become much shorter than its
            // root view, it scrolls to the bottom so the end of the form stays in view.
            mRootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Example: a root view 1920 px high and a scroll view 1100 px high give a gap
                    // of 820. That triggers the scroll whenever it exceeds the value
                    // SystemUtil.dp2px returns for 100.
                    final int heightDiff = mRootLayout.getRootView().getHeight() - mRootLayout.getHeight();
                    if (heightDiff > SystemUtil.dp2px(mContext, 100)) {
                        mRootLayout.fullScroll(View.FOCUS_DOWN);
                    }
                }
            });


        ImageView imageView = findViewById(R.id.verify_head);
        String portrait = CacheTask.getInstance().getMyStaffInfo().getPortraitUrl();
        // An empty portrait URL falls back to the avatar string that DefaultPortraitGenerate
        // builds from the same staff info, so the loader is not handed an empty URL.
        portrait = TextUtils.isEmpty(portrait) ?
                DefaultPortraitGenerate.generateDefaultAvatar(CacheTask.getInstance().getMyStaffInfo()) : portrait;
        RceGlideManager.getInstance().loadPortrait(portrait, imageView);
        TextView textView = findViewById(R.id.verify_account);
        textView.setText(CacheTask.getInstance().getAccount());

        mEditText.setTypeface(Typeface.DEFAULT);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // One character or more turns the controls on. Emptying the field, including
                // through the delete icon, turns them off again.
                if (s.length() >= 1) {
                    enableButtons();
                } else {
                    disableButtons();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text is sent as is, with no trimming. The Boolean passed to onSuccess
                // is not inspected, so reaching onSuccess alone counts as a match.
                AuthTask.getInstance().verifyPwd(mEditText.getText().toString(), new Callback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        onSuccessAction();
                    }

                    @Override
                    public void onFail(final RceErrorCode errorCode) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A password mismatch gets the app's own localized message; every
                                // other error code shows the message carried by the RceErrorCode.
                                if (errorCode.equals(RceErrorCode.USER_USERNAME_PASSWORD_NOT_MATCH)) {
                                    Toast.makeText(PasswordVerifyActivity.this, R.string.incorrect_password, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(PasswordVerifyActivity.this, errorCode.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        super.onCreateActionBar(actionBar);
        actionBar.setTitle(R.string.rce_security_verification);
        actionBar.setOptionVisible(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.delete) {
            mEditText.setText("");
        } else if (v.getId() == R.id.password_visible) {
            // The cursor position is saved first because changing the input type can move it; it
            // is restored after the switch.
            int selPos = mEditText.getSelectionStart();
            // A visible-password type switches back to hidden; any other type, whatever its extra
            // flags, switches to visible.
            if (isVisiblePasswordInputType(mEditText.getInputType())) {
                mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }

            mEditText.setSelection(selPos);
        }
    }

    private void enableButtons() {
        mDelete.setVisibility(View.VISIBLE);
        mDelete.setClickable(true);
        mPasswordVisible.setClickable(true);
        mButton.setEnabled(true);
    }

    /**
     * The delete icon is hidden as well as made unclickable, while the show-password icon stays
     * visible and only loses clickability.
     */
    private void disableButtons() {
        mDelete.setVisibility(View.INVISIBLE);
        mDelete.setClickable(false);
        mPasswordVisible.setClickable(false);
        mButton.setEnabled(false);
    }

    /**
     * Only the class and variation bits are compared, so extra flags do not change the answer. For
     * example, TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_VISIBLE_PASSWORD |
     * TYPE_TEXT_FLAG_NO_SUGGESTIONS gives true, and TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD
     * gives false.
     */
    private static boolean isVisiblePasswordInputType(int inputType) {
        return (inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION))
                == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }

    private void onSuccessAction() {
        // Disable only reports RESULT_OK to the caller, while enable and change both go on to
        // pattern creation. Any other mode string matches no case and just finishes.
        switch (mWhat) {
            case INTENT_DISABLE:
                setResult(Activity.RESULT_OK);
                break;
            case INTENT_ENABLE:
            case INTENT_CHANGE:
                startActivity(new Intent(this, CreatePatternLockActivity.class));
                break;
        }
        // Finishing in every case removes this screen, so backing out of pattern creation does not
        // return to the password form.
        finish();
    }
}
