/*
 * Edits and publishes a group notice. An optional previous text arrives in the Const.GROUP_NOTICE
 * extra, and the action-bar publish text is enabled only while the input holds non-blank text.
 * Publishing passes a non-cancelable confirmation and a network check before GroupTask sends it.
 * On success it returns RESULT_OK so the caller can close, and leaving with typed text asks for
 * confirmation first.
 */
package cn.rongcloud.group;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.base.BaseActivity;
import cn.rongcloud.common.Const;
import cn.rongcloud.contact.R;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.util.Utils;
import cn.rongcloud.widget.GeneralDialog;

public class GroupNoticeEditActivity extends BaseActivity {
    /**
     * Previous notice text; null when the screen is opened to create a new notice.
     */
    private String groupLastNotice;
    private String groupId;
    private EditText etNotice;
    private TextView rightText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_group_notice_edit);
        groupId = getIntent().getStringExtra(Const.GROUP_ID);
        groupLastNotice = getIntent().getStringExtra(Const.GROUP_NOTICE);
        initView();
    }

    private void initView() {
        etNotice = findViewById(R.id.editText_notice);
        // Places the cursor at the end of the prefilled text. The watcher is added after this, so
        // the prefill itself does not enable publishing; only a later edit does.
        if (groupLastNotice != null) {
            etNotice.setText(groupLastNotice);
            etNotice.setSelection(groupLastNotice.length());
        }
        etNotice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blank or whitespace-only input greys out and disables publish, so an empty
                // notice cannot be sent; non-blank input restores the primary color and enables
                // it.
                if (s == null || s.toString() == null || s.toString().trim().length() == 0) {
                    rightText.setTextColor(getResources().getColor(R.color.rce_group_notice_disable_blue_color));
                    rightText.setEnabled(false);
                } else {
                    rightText.setTextColor(getResources().getColor(R.color.color_primary));
                    rightText.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        View view = actionBar.setActionBar(R.layout.rce_actionbar_group);
        TextView tvTitle = view.findViewById(R.id.tv_nav_group_title);
        tvTitle.setText(getString(R.string.rce_group_notice));
        view.findViewById(R.id.imgbtn_nav_group_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action-bar back button asks only when the trimmed text is non-empty;
                // whitespace alone exits directly.
                if (etNotice.getText() != null && etNotice.getText().toString() != null && etNotice.getText().toString().trim().length() > 0) {
                    GeneralDialog generalDialog = new GeneralDialog(GroupNoticeEditActivity.this, getString(R.string.rce_group_confirm_exit_edit_group_notice), getString(R.string.rce_group_notice_edit_confirm_exit), getString(R.string.rce_group_notice_continue_edit));
                    generalDialog.setPositiveClickListener(new GeneralDialog.OnPositiveClickListener() {
                        @Override
                        public void onPositiveClick() {
                            finish();
                        }
                    });
                    generalDialog.show();
                } else {
                    finish();
                }
            }
        });

        rightText = view.findViewById(R.id.tv_right_text);
        rightText.setText(getString(R.string.rce_group_notice_publish));
        // Publish starts disabled until the text watcher sees non-blank input.
        rightText.setTextColor(getResources().getColor(R.color.rce_group_notice_disable_blue_color));
        rightText.setEnabled(false);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GeneralDialog generalDialog = new GeneralDialog(GroupNoticeEditActivity.this, getString(R.string.rce_group_notice_publish_confirm), getString(R.string.rce_group_notice_publish));
                // The publish confirmation is marked not cancelable, unlike the two exit
                // confirmations.
                generalDialog.setCancelable(false);
                generalDialog.setPositiveClickListener(new GeneralDialog.OnPositiveClickListener() {
                    @Override
                    public void onPositiveClick() {
                        publishNotice();
                    }
                });
                generalDialog.show();
            }
        });

    }

    private void publishNotice() {
        if (!Utils.isNetWorkAvailable(GroupNoticeEditActivity.this)) {
            Toast.makeText(GroupNoticeEditActivity.this, R.string.rce_tips_net_work_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // Sends the full untrimmed text; the null second argument is passed to publishGroupNotice
        // as-is.
        GroupTask.getInstance().publishGroupNotice(groupId, null, etNotice.getText().toString(), new BooleanResultCallback() {
            @Override
            public void onTrueOnUiThread() {
                Toast.makeText(GroupNoticeEditActivity.this, getString(R.string.rce_group_notice_publish_success), Toast.LENGTH_SHORT).show();
                // RESULT_OK makes GroupNoticeActivity finish as well, for its request code 91.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFalseOnUiThread(RceErrorCode errorCode) {
                super.onFalseOnUiThread(errorCode);
                // A manager-only refusal closes the editor without RESULT_OK; other failures keep
                // it open so the user can retry.
                if (RceErrorCode.GROUP_OPERATION_MANAGER_ONLY.equals(errorCode)){
                    String message = getString(R.string.rce_group_manager_only_operate_notice);
                    Toast.makeText(GroupNoticeEditActivity.this, message, Toast.LENGTH_SHORT).show();
                    finish();
                }else {

                    Toast.makeText(GroupNoticeEditActivity.this, getString(R.string.rce_group_notice_publish_fail), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Checks the untrimmed length, so unlike the action-bar back button, whitespace-only text
        // also brings up the confirmation.
        if (etNotice.getText().length() > 0) {
            GeneralDialog generalDialog = new GeneralDialog(this, getString(R.string.rce_group_confirm_exit_edit_group_notice), getString(R.string.rce_group_notice_edit_confirm_exit), getString(R.string.rce_group_notice_continue_edit));
            generalDialog.setPositiveClickListener(new GeneralDialog.OnPositiveClickListener() {
                @Override
                public void onPositiveClick() {
                    finish();
                }
            });
            generalDialog.show();
        } else {
            finish();
        }
    }


}
