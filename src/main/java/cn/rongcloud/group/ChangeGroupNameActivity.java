/*
 * Lets the user rename a group. The current name arrives as an intent extra and fills the edit
 * box, and a text watcher greys out or enables the action-bar save text. Both the save click and
 * the back key can send the new name through GroupTask. On success the activity returns the new
 * name to its caller with RESULT_OK; on failure it closes without setting a result. The watcher
 * uses optionsTextView, which is only assigned in onCreateActionBar, so that method must have run
 * before the user types.
 */
package cn.rongcloud.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.base.BaseActivity;
import cn.rongcloud.common.Const;
import cn.rongcloud.contact.R;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.util.Utils;

import io.rong.imkit.conversation.extension.component.emoticon.AndroidEmoji;

/**
 * 修改群名
 */
public class ChangeGroupNameActivity extends BaseActivity {
    /**
     * Name received from the caller, used to detect an unchanged edit; it is null or empty when no
     * extra was given.
     */
    private String groupName;

    private EditText groupNameText;
    private TextView optionsTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rce_contact_activity_change_group_name);

        groupNameText = findViewById(R.id.changeGroupName);
        groupName = getIntent().getStringExtra(Const.GROUP_NAME);
        if (!TextUtils.isEmpty(groupName)) {
            groupNameText.setText(groupName);
        }

        groupNameText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed, so a box holding only spaces counts as empty and disables the save
                // text.
                String editString = s.toString().trim();

                optionsTextView.setTextColor(editString.length() >= 1 ? getResources().getColor(R.color.color_primary) : getResources().getColor(R.color.color_gray_text));
                optionsTextView.setClickable(editString.length() >= 1);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        View view = actionBar.setActionBar(R.layout.rce_actionbar_option_text);
        ImageButton backImageButton = view.findViewById(R.id.imgbtn_custom_nav_back);
        backImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView titleText = view.findViewById(R.id.tv_custom_nav_title);
        titleText.setText(R.string.rce_group_name);

        optionsTextView = view.findViewById(R.id.tv_custom_nav_option);
        optionsTextView.setText(R.string.rce_save);
        optionsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }

                String changeName = groupNameText.getText().toString().trim();

                // The text returned by AndroidEmoji.ensure, not the raw input, is what the length
                // check, the equality check and the update request below see.
                changeName = AndroidEmoji.ensure(changeName).toString();

                // An empty name skips this check. A one-character name such as "A" shows the
                // length error and the screen stays open.
                if (!TextUtils.isEmpty(changeName) && changeName.length() < 2) {
                    Toast.makeText(ChangeGroupNameActivity.this, R.string.rce_group_name_length_error, Toast.LENGTH_SHORT).show();
                    return;
                }

                // An unchanged name closes the screen without sending a request or setting a
                // result.
                if (changeName.equals(groupName)) {
                    finish();

                    return;
                }

                updateGroupName(changeName);
            }
        });
    }

    private void updateGroupName(final String changeName) {
        String groupId = getIntent().getStringExtra(Const.TARGET_ID);
        GroupTask.getInstance().updateGroupName(groupId, changeName, new BooleanResultCallback() {
            @Override
            public void onTrueOnUiThread() {
                Intent intent = new Intent();
                intent.putExtra(Const.GROUP_NAME, changeName);

                // The caller reads the saved name under the same GROUP_NAME key it used to pass in
                // the old one.
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFalseOnUiThread(RceErrorCode errorCode) {
                // The superclass handling runs first, then the screen closes with no result set,
                // so the caller sees a cancelled result.
                super.onFalseOnUiThread(errorCode);

                finish();
            }
        });
    }


    /**
     * Returns true only when it has started an update, and the update callback then closes the
     * screen. Unlike the save button, it applies no emoji processing, and it treats an empty name
     * as nothing to save.
     */
    private boolean checkPromptSave() {
        String changeName = groupNameText.getText().toString().trim();

        if (!TextUtils.isEmpty(changeName) && !changeName.equals(groupName)) {
            if (changeName.length() < 2) {
                Toast.makeText(ChangeGroupNameActivity.this, R.string.rce_group_name_length_error, Toast.LENGTH_SHORT).show();
                return false;
            }

            updateGroupName(changeName);
            return true;
        }

        return false;
    }

    @Override
    public void onBackPressed() {
        // When no update was started, including after the too-short toast, the normal back
        // behaviour closes the screen.
        if (!checkPromptSave()) {
            super.onBackPressed();
        }
    }
}
