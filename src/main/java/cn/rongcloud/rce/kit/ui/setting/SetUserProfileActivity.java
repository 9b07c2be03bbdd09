/*
 * Settings screen for another user's profile. It edits that user's alias through a child screen
 * and toggles whether the user is a starred contact. It also adds or removes the user as a friend
 * when the friend feature is enabled. onCreate reads the alias and user id from the launching
 * intent and wires the alias row and the star switch. initView and updateMarkState then query
 * FriendTask and UserTask asynchronously and adjust the views in UI-thread callbacks. The
 * broadcasting flag is shared between the switch listener and those callbacks, so switch changes
 * made by code send no requests. On leaving, setBackIntent returns the current alias and whether
 * the star state changed.
 */
package cn.rongcloud.rce.kit.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.contact.InviteFriendActivity;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.agk.util.RouterUtils;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.IntentRequestCode;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.FriendTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.widget.ListItemSwitchButton;
import cn.rongcloud.widget.ListItemTextView;
import cn.rongcloud.widget.PromptDialog;

import com.aries.ui.view.radius.RadiusLinearLayout;

public class SetUserProfileActivity extends BaseActivity {
    private ListItemTextView itemTextViewAlias;
    private ListItemSwitchButton markSwitchButton;
    /**
     * Gate for the switch listener. When false, the next checked-state change is treated as coming
     * from code and sends no star request. The listener sets it back to true after every change,
     * so each false covers exactly one change.
     */
    private boolean broadcasting = true;
    private String alias;
    /**
     * Star state as the server reported it when the screen loaded. setBackIntent compares it with
     * the switch to tell the caller whether the state changed. It is not updated when markContact
     * succeeds.
     */
    private boolean isFavContact;
    /**
     * Id of the user being configured, taken from the USER_ID extra. Every friend and star request
     * uses it.
     */
    private String staffId;
    private ListItemTextView itemTextViewAddFriend;
    private View mView;
    private Button btnDeleteFriend;
    private RadiusLinearLayout mRadiusLinearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_set_user_profile);
        // The alias arrives under USER_ALIAS but is sent back under ALIAS, which are two different
        // keys in Const.
        alias = getIntent().getStringExtra(Const.USER_ALIAS);
        staffId = getIntent().getStringExtra(Const.USER_ID);

        itemTextViewAlias = findViewById(R.id.liv_alias_name);
        itemTextViewAlias.setDetail(alias);
        itemTextViewAlias.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SetUserProfileActivity.this, SetAliasActivity.class);

                intent.putExtra(Const.USER_ALIAS, alias);
                intent.putExtra(Const.USER_ID, staffId);
                // The display name is forwarded straight from this screen's launching intent and
                // is not kept in a field.
                intent.putExtra(Const.USER_NAME, getIntent().getStringExtra(Const.USER_NAME));
                startActivityForResult(intent, IntentRequestCode.SET_STAFF_ALIAS);
            }
        });

        markSwitchButton = findViewById(R.id.lisBtn_mark);
        markSwitchButton.setSwitchButtonChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // A user tap arrives with broadcasting true and sends the request. A change made
                // from a server callback arrives with it false and is skipped.
                if (broadcasting) {
                    markContact(isChecked);
                }
                // Reset on every change, so only the one change right after broadcasting was
                // cleared is suppressed.
                broadcasting = true;
            }
        });

        // Both calls run after the listener is attached, so their callbacks depend on the
        // broadcasting guard.
        initView();
        updateMarkState();
    }

    private void initView() {
        itemTextViewAddFriend = findViewById(R.id.liv_add_friend);
        mView = findViewById(R.id.view_line_add_friend);
        btnDeleteFriend = findViewById(R.id.btn_delete_friend);
        mRadiusLinearLayout = findViewById(R.id.ll_delete_friend);
        // With the friend feature off, the add and delete rows and their separators are hidden.
        // The method then returns before any friend query or click listener is set up.
        if (!FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_FRIEND)) {
            itemTextViewAddFriend.setVisibility(View.GONE);
            mView.setVisibility(View.GONE);
            btnDeleteFriend.setVisibility(View.GONE);
            mRadiusLinearLayout.setVisibility(View.GONE);
            return;
        }


        //true 为 是好友
        FriendTask.getInstance().isFriend(staffId, new SimpleResultCallback<Boolean>() {
            @Override
            public void onSuccessOnUiThread(Boolean result) {
                // A true result shows only the delete button, and false shows only the add row and
                // its divider line. Once the query returns, exactly one of the two actions is
                // visible.
                if (result) {
                    //是好友
                    btnDeleteFriend.setVisibility(View.VISIBLE);
                    mRadiusLinearLayout.setVisibility(View.VISIBLE);
                    //非好友
                    itemTextViewAddFriend.setVisibility(View.GONE);
                    mView.setVisibility(View.GONE);

                } else {
                    //是好友
                    btnDeleteFriend.setVisibility(View.GONE);
                    mRadiusLinearLayout.setVisibility(View.GONE);
                    //非好友
                    itemTextViewAddFriend.setVisibility(View.VISIBLE);
                    mView.setVisibility(View.VISIBLE);

                }
            }
        });

        // These listeners are attached right away, without waiting for isFriend to answer.
        itemTextViewAddFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doAddFriend();
            }
        });

        btnDeleteFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteFriend();
            }
        });
    }

    /**
     * Adding does not happen here. The user id is handed to InviteFriendActivity, and this screen
     * stays open.
     */
    private void doAddFriend() {
        Intent intent = new Intent(this, InviteFriendActivity.class);
        intent.putExtra(Const.USER_ID, staffId);
        startActivity(intent);
    }

    private void deleteFriend() {
        // Asks for confirmation first. The negative handler is empty, so nothing is sent unless
        // the positive button is pressed.
        PromptDialog.newInstance(this, null, getString(R.string.rce_tip_delete_friend),
                getString(R.string.rce_button_delete))
                .setPromptButtonClickedListener(new PromptDialog.OnPromptButtonClickedListener() {
                    @Override
                    public void onPositiveButtonClicked() {
                        // The loading indicator is shown before the request so that both callbacks
                        // of doDeleteFriend can cancel it.
                        showLoading();
                        doDeleteFriend();
                    }

                    @Override
                    public void onNegativeButtonClicked() {
                    }
                }).show();
    }

    private void doDeleteFriend() {
        // Both outcomes cancel the loading dialog. Only success leaves the screen, through
        // RouterUtils.skipToMain. Failure logs the error code and shows a generic failure toast.
        FriendTask.getInstance().deleteFriend(staffId, new BooleanResultCallback() {
            @Override
            public void onTrueOnUiThread() {
                Toast.makeText(SetUserProfileActivity.this, getString(R.string.rce_delete_friend_success), Toast.LENGTH_SHORT).show();
                cancelLoadDialog();
                RouterUtils.skipToMain();
            }

            @Override
            public void onFalseOnUiThread(RceErrorCode errorCode) {
                RceLog.d(TAG, "delete friend failed " + errorCode);
                Toast.makeText(SetUserProfileActivity.this, getString(R.string.rce_operation_failed), Toast.LENGTH_SHORT).show();
                cancelLoadDialog();
            }
        });
    }

    @Override
    public void onCreateActionBar(BaseActivity.ActionBar actionBar) {
        View container = actionBar.setActionBar(R.layout.rce_actionbar_option_text);

        ImageButton backBtn = container.findViewById(R.id.imgbtn_custom_nav_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result extras must be set before finish, otherwise the caller receives no
                // alias or star flag.
                setBackIntent();
                finish();
            }
        });

        TextView titleTv = container.findViewById(R.id.tv_custom_nav_title);
        titleTv.setText(R.string.rce_more_setting);
    }

    private void updateMarkState() {
        // The switch stays unclickable until isStarContact answers, so the user cannot toggle a
        // state that is not known yet. Both callbacks make it clickable again.
        markSwitchButton.setClickable(false);
        UserTask.getInstance().isStarContact(staffId, new BooleanResultCallback() {
            @Override
            public void onTrueOnUiThread() {
                isFavContact = true;
                // Cleared before checking the switch so that, if this change reaches the listener,
                // addStarContact is not sent again.
                broadcasting = false;
                markSwitchButton.setCheckedImmediately(true);
                markSwitchButton.setClickable(true);
            }

            @Override
            public void onFalseOnUiThread(RceErrorCode errorCode) {
                // This branch also handles a failed query, because errorCode is ignored. An error
                // therefore shows the switch as off.
                isFavContact = false;
                markSwitchButton.setCheckedImmediately(false);
                markSwitchButton.setClickable(true);
            }
        });
    }

    /**
     * Used by both exit paths, and it always sets RESULT_OK. ALIAS may hold null when no alias was
     * supplied. When the star state changed, FAV_CONTACT_CHANGED is added and a null alias becomes
     * an empty string. Example: the user loaded as unstarred (isFavContact false) and the switch
     * was turned on, so isOn is true and the flag is sent.
     */
    private void setBackIntent() {
        Intent intent = new Intent();
        intent.putExtra(Const.ALIAS, alias);

        boolean isOn = markSwitchButton.isChecked();
        if (isFavContact != isOn) {
            intent.putExtra(Const.FAV_CONTACT_CHANGED, true);
            intent.putExtra(Const.ALIAS, alias == null ? "" : alias);
        }
        setResult(Activity.RESULT_OK, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK go to the superclass. RESULT_OK results with any request
        // code other than SET_STAFF_ALIAS are dropped here and never reach super.
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        if (requestCode == IntentRequestCode.SET_STAFF_ALIAS) {
            // data and its ALIAS extra must be non-null here, because equals is called on
            // userAlias directly.
            String userAlias = data.getStringExtra(Const.ALIAS);
            // The view and field change only when the alias really differs. The stored alias is
            // what setBackIntent returns.
            if (!userAlias.equals(alias)) {
                alias = userAlias;
                itemTextViewAlias.setDetail(userAlias);
            }

        }
    }


    @Override
    public void onBackPressed() {
        // Hardware back sets the same result as the action bar back button before the activity
        // finishes.
        setBackIntent();
        super.onBackPressed();
    }

    /**
     * Sends the request that matches the new switch position. On success nothing changes, since
     * the switch already shows the new state. On failure, broadcasting is cleared and the switch
     * is flipped back, so the revert does not send the opposite request.
     */
    private void markContact(final boolean isChecked) {
        if (isChecked) {
            UserTask.getInstance().addStarContact(staffId, new BooleanResultCallback() {
                @Override
                public void onTrueOnUiThread() {
                }

                @Override
                public void onFalseOnUiThread(RceErrorCode errorCode) {
                    broadcasting = false;
                    markSwitchButton.setChecked(false);
                }
            });
        } else {
            UserTask.getInstance().deleteStarContact(staffId, new BooleanResultCallback() {
                @Override
                public void onTrueOnUiThread() {
                }

                @Override
                public void onFalseOnUiThread(RceErrorCode errorCode) {
                    broadcasting = false;
                    markSwitchButton.setChecked(true);
                }
            });
        }
    }
}
