/*
 * Edits a contact's alias: the caller passes the current alias, user id and name as extras, the
 * text field starts with the alias, and saving sends the new value through
 * UserTask.updateStaffAlias. On success the cached UserInfo is refreshed and the new alias is
 * returned to the caller with RESULT_OK. On failure a toast is shown and the screen stays open.
 * Leaving through the toolbar back button or system back goes through checkPromptSave, which may
 * ask whether to save first.
 */
package cn.rongcloud.rce.kit.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.widget.ClearWriteEditText;
import cn.rongcloud.widget.PromptDialog;

import io.rong.imkit.agk.pin.PinEvent;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

import org.greenrobot.eventbus.EventBus;

public class SetAliasActivity extends BaseActivity {
    private String alias;
    private ClearWriteEditText aliasText;
    private String uid;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_alias);

        // Any extra can be null; a null alias leaves the field empty and makes any typed text
        // count as a change.
        alias = getIntent().getStringExtra(Const.USER_ALIAS);
        uid = getIntent().getStringExtra(Const.USER_ID);
        name = getIntent().getStringExtra(Const.USER_NAME);
        aliasText = findViewById(R.id.setAlias);
        if (!TextUtils.isEmpty(alias)){
            aliasText.setText(alias);
        }
        aliasText.setClearButtonVisibility(View.GONE);
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        View actionBarView = actionBar.setActionBar(R.layout.rce_actionbar_option_text);
        ImageButton imageButton = actionBarView.findViewById(R.id.imgbtn_custom_nav_back);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkPromptSave()) {
                    finish();
                }
            }
        });
        TextView tvTitle = actionBarView.findViewById(R.id.tv_custom_nav_title);
        tvTitle.setText(R.string.rce_alias);
        TextView tvOption = actionBarView.findViewById(R.id.tv_custom_nav_option);
        tvOption.setText(R.string.rce_save);
        tvOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local name is the typed alias and shadows the name field; unchanged text
                // closes the screen without a request, while anything else, including empty text,
                // is sent to the server.
                String name = aliasText.getText();
                if (name.equals(alias)) {
                    finish();
                } else {
                    updateContactAlias(name);
                }
            }
        });
    }

    private void updateContactAlias(final String alias) {
        // Posted before the request starts, so listeners get the event whether or not the update
        // succeeds.
        EventBus.getDefault().post(new PinEvent.PinUserInfoChangeEvent());
        UserTask.getInstance().updateStaffAlias(uid, alias, new BooleanResultCallback() {
            @Override
            public void onTrueOnUiThread() {
                // Only a user already in the local cache is updated; the name from the extra is
                // set along with the new alias before the cache is refreshed.
                UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(SetAliasActivity.this.uid);
                if (userInfo != null) {
                    userInfo.setName(SetAliasActivity.this.name);
                    userInfo.setAlias(alias);
                    RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
                }
                Intent data = new Intent();
                data.putExtra(Const.ALIAS, alias);
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onFalseOnUiThread(RceErrorCode errorCode) {
                super.onFalseOnUiThread(errorCode);
                Toast.makeText(SetAliasActivity.this, getString(R.string.rce_network_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private boolean checkPromptSave() {
        final String newAlias = aliasText.getText();
        // No prompt when the text is null, still equals the original alias, or equals the user's
        // name; the caller then finishes directly, so text equal to the name is dropped without
        // asking.
        if (newAlias == null || newAlias.equals(alias) || newAlias.equals(name)) {
            return false;
        }
        PromptDialog dialog = PromptDialog.newInstance(this, "", getString(R.string.rce_prompt_save));
        dialog.setPromptButtonClickedListener(new PromptDialog.OnPromptButtonClickedListener() {
            @Override
            public void onPositiveButtonClicked() {
                updateContactAlias(newAlias);
            }

            @Override
            public void onNegativeButtonClicked() {
                // Cancelling finishes the screen 200 ms later through a Handler on the current
                // thread's looper instead of at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 200);
            }
        });
        dialog.show();
        // Returning true tells both back paths not to finish, leaving the dialog buttons to decide
        // whether the screen closes.
        return true;
    }

    @Override
    public void onBackPressed() {
        if (!checkPromptSave()) {
            finish();
        }
    }
}
