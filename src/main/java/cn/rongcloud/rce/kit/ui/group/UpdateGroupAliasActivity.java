/*
 * Edits the current user's alias in one group. The existing alias and the group id arrive as
 * intent extras. The save option in the action bar either finishes unchanged, clears the alias, or
 * sends the new one to the server. A successful change returns the resulting alias under
 * Const.GROUP_ALIAS with RESULT_OK; a failure shows a network error and keeps the page open for
 * another try.
 */
package cn.rongcloud.rce.kit.ui.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.widget.ClearWriteEditText;

/**
 * 我在本群的昵称更新页面
 */

public class UpdateGroupAliasActivity extends BaseActivity {

    private ClearWriteEditText aliasText;

    /**
     * Alias passed in by the caller, possibly null; save compares the input with it.
     */
    private String alias;
    private String groupId;
    private String name;
    private TextView optionsTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_update_group_alias);
        // Const.GROUP_ALIAS is also the key of the returned result, so the caller reads the new
        // value from the same extra it sent.
        alias = getIntent().getStringExtra(Const.GROUP_ALIAS);
        groupId = getIntent().getStringExtra(Const.TARGET_ID);
        name = getIntent().getStringExtra(Const.USER_NAME);
        aliasText = findViewById(R.id.updateGroupAlias);
        if (!TextUtils.isEmpty(alias)) {
            aliasText.setText(alias);
        } else {
            aliasText.setText("");
        }
        //隐藏输入框后面的清除按钮
        aliasText.setClearButtonVisibility(View.GONE);
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        View actionBarView = actionBar.setActionBar(R.layout.rce_actionbar_option_text);
        ((ImageButton) actionBarView.findViewById(R.id.imgbtn_custom_nav_back))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UpdateGroupAliasActivity.this.finish();
                    }
                });
        TextView title = actionBarView.findViewById(R.id.tv_custom_nav_title);
        title.setText(R.string.rce_my_group_alias);
        optionsTextView = actionBarView.findViewById(
                R.id.tv_custom_nav_option);
        optionsTextView.setText(R.string.rce_save);
        optionsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputAlias = aliasText.getText().trim();
                // Example: if the alias arrived as null and the field is left empty, the input ""
                // does not equal null, so the code goes on to clearGroupAlias instead of just
                // finishing.
                if (inputAlias.equals(alias)) {
                    finish();
                    return;
                }
                // An empty input means removing the alias, done by a separate clear call instead
                // of an update with an empty string.
                if (TextUtils.isEmpty(inputAlias)) {
                    clearGroupAlias();
                    return;
                }
                updateGroupAlias(inputAlias);
            }
        });
    }

    /**
     * Sends the new alias for groupId; only on success is the result set and the page closed.
     */
    private void updateGroupAlias(final String newAlias) {
        GroupTask.getInstance().updateGroupAliasToServer(newAlias, groupId, new BooleanResultCallback() {

            @Override
            public void onTrueOnUiThread() {
                Intent intent = new Intent();
                intent.putExtra(Const.GROUP_ALIAS, newAlias);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFalseOnUiThread(RceErrorCode rceErrorCode) {
                super.onFalseOnUiThread(rceErrorCode);
                Toast.makeText(UpdateGroupAliasActivity.this, getString(R.string.rce_group_network_error), Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    /**
     * Clears the alias on the server and returns an empty string as the new alias, so callers read
     * the same key for both outcomes.
     */
    private void clearGroupAlias() {
        GroupTask.getInstance().clearGroupAlias(groupId, new BooleanResultCallback() {

            @Override
            public void onTrueOnUiThread() {
                Intent intent = new Intent();
                intent.putExtra(Const.GROUP_ALIAS, "");
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFalseOnUiThread(RceErrorCode rceErrorCode) {
                super.onFalseOnUiThread(rceErrorCode);
                Toast.makeText(UpdateGroupAliasActivity.this, getString(R.string.rce_group_network_error), Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

}
