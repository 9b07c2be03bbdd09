/*
 * Shows the detail page of the user whose id comes in the intent, hosting a role-specific fragment
 * in detail_content. initStaffInfo asks UserTask for that user's StaffInfo through two callbacks.
 * Each accepted result is stored in staffInfo, copied into name, alias and portrait, and shown by
 * replacing the fragment. Later changes reach the fragment through onActivityResult and
 * FriendInfoEvent messages from EventBus. These handlers, and the option and call handlers, share
 * the userId, myStaffInfo and fragment fields. The EventBus registration made in onCreate is
 * released in onDestroy.
 */
package cn.rongcloud.contact;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.rongcloud.base.BaseActivity;
import cn.rongcloud.common.CallContext;
import cn.rongcloud.common.Const;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.FriendInfo;
import cn.rongcloud.rce.lib.model.StaffAliasInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserType;

import io.rong.imkit.widget.dialog.OptionsPopupDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserDetailActivity extends BaseActivity {

    /**
     * Keys under which onSaveInstanceState stores the portrait and the shown name.
     */
    public static final String DISPLAY_NAME = "DISPLAY_NAME";
    public static final String PORTRAIT = "PORTRAIT";
    private String userId;

    private StaffInfo staffInfo;
    private StaffInfo myStaffInfo;
    private String alias;
    private String name;
    private String portrait;
    /**
     * Current detail fragment; it stays null until the first StaffInfo is accepted, so callers
     * check it before forwarding updates.
     */
    UserDetailBaseFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rce_activity_user_base_detail);

        final Intent intent = getIntent();
        userId = intent.getStringExtra(Const.USER_ID);

        // Without an id there is nothing to load, so the page closes before any fetch or EventBus
        // registration.
        if (TextUtils.isEmpty(userId)) {
            finish();
            return;
        }

        // Viewing one's own profile hides the action bar option, and the observer set in
        // addFragment keeps it hidden.
        if (!TextUtils.isEmpty(userId) && userId.equals(IMTask.IMKitApi.getCurrentUserId())) {
            actionBar.setOptionVisible(View.GONE);
        }

        initStaffInfo();

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (portrait != null) {
            outState.putString(PORTRAIT, portrait);
        }
        // Stores the alias when one is set, otherwise the real name.
        outState.putString(DISPLAY_NAME, TextUtils.isEmpty(alias) ? name : alias);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        super.onCreateActionBar(actionBar);
        // Keeps the action bar so that onCreate and the option observer can change the option's
        // visibility.
        this.actionBar = actionBar;
    }

    @Override
    public void onOptionClick() {
        Intent intent = new Intent();
        intent.setAction("cn.rongcloud.rce.kit.ui.setting.SetUserProfileActivity");
        intent.putExtra(Const.USER_ID, userId);
        intent.putExtra(Const.USER_ALIAS, alias);
        intent.putExtra(Const.USER_NAME, name);
        // Request code 41 is matched in onActivityResult, which reads the edited alias from the
        // result.
        startActivityForResult(intent, 41);
    }

    private void initStaffInfo() {
        // The viewer's own info, read from the cache; addFragment and the call handlers read its
        // user type.
        myStaffInfo = CacheTask.getInstance().getMyStaffInfo();
        UserTask.getInstance().getStaffInfo(userId,
                new SimpleResultCallback<StaffInfo>() {
                    @Override
                    public void onSuccessOnUiThread(StaffInfo staff) {
                        // Accepts only a strictly newer version: holding version 3, a result at 3
                        // is ignored and one at 4 replaces it.
                        if (staff != null && (staffInfo == null || staffInfo.getVersion() < staff.getVersion())) {
                            staffInfo = staff;
                            addFragment(staffInfo);
                            initBaseStaffInfo(staffInfo);
                            if (fragment != null) {
                                fragment.upDateStaffInfo(staffInfo);
                            }
                        }
                    }
                },
                new SimpleResultCallback<StaffInfo>() {
                    @Override
                    public void onSuccessOnUiThread(final StaffInfo staff) {
                        // This check also accepts an equal version, so holding 3, a result at 3 is
                        // still saved and shown again once the alias list arrives.
                        if (staff != null && (staffInfo == null || staffInfo.getVersion() < staff.getVersion() || staffInfo.getVersion() == staff.getVersion())) {
                            // Saves the fetched staff through UserTask before the alias lookup.
                            UserTask.getInstance().updateOrInsertStaff(staff);
                            UserTask.getInstance().getStaffAliasListFromServer(null, new SimpleResultCallback<List<StaffAliasInfo>>() {
                                @Override
                                public void onSuccessOnUiThread(List<StaffAliasInfo> staffAliasInfos) {
                                    // The first alias entry whose id matches sets the alias; with
                                    // no match, the staff keeps the alias it came with.
                                    for (StaffAliasInfo staffAliasInfo : staffAliasInfos) {
                                        if (TextUtils.equals(staffAliasInfo.getId(), staff.getUserId())) {
                                            staff.setAlias(staffAliasInfo.getAlias());
                                            break;
                                        }
                                    }
                                    // Each accepted result calls addFragment again, which replaces
                                    // the earlier fragment in the container.
                                    staffInfo = staff;
                                    addFragment(staffInfo);
                                    initBaseStaffInfo(staffInfo);
                                    if (fragment != null) {
                                        fragment.upDateStaffInfo(staffInfo);
                                    }
                                }
                            });
                        }
                    }
                }
        );
    }

    /**
     * 添加fragment  用于判断当前的用户角色
     */
    private void addFragment(StaffInfo staffInfo) {
        if (staffInfo != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // For any other user type, fragment keeps its previous value, and if it is null the
            // replace below throws.
            switch (staffInfo.getUserType()) {
                // A visitor being viewed gets the visitor page whoever is viewing.
                case VISITOR:
                    fragment = VisitorDetailFragment.newInstance(staffInfo);
                    break;
                case STAFF:
                case ROBOT:
                    // 查看者是游客身份时，显示游客详情页
                    if (myStaffInfo.getUserType() == UserType.VISITOR) {
                        fragment = VisitorDetailFragment.newInstance(staffInfo);
                    } else {
                        fragment = StaffDetailFragment.newInstance(staffInfo);
                    }
                    break;
                default:
                    break;
            }
            transaction.replace(R.id.detail_content, fragment);
            // Allowing state loss lets the replace run even when the StaffInfo callback arrives
            // after the state was saved.
            transaction.commitAllowingStateLoss();
            // The observer is attached to each newly created fragment, and it never changes the
            // option while one's own profile is shown.
            fragment.setOptionObserver(new UserDetailBaseFragment.OptionShowObserver() {
                @Override
                public void showOption(boolean show) {
                    if (!userId.equals(IMTask.IMKitApi.getCurrentUserId())) {
                        actionBar.setOptionVisible(show ? View.VISIBLE : View.GONE);
                    }
                }
            });
        }
    }

    private void initBaseStaffInfo(StaffInfo staffInfo) {
        // These copies feed onSaveInstanceState and the extras sent by onOptionClick.
        name = staffInfo.getName();
        alias = staffInfo.getAlias();
        portrait = staffInfo.getPortraitUrl();
    }

    private void updateFragmentInfo(Intent data) {
        if (fragment != null) {
            fragment.updateBaseInfo(data);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled here; any other result goes to the superclass.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 41:
                    if (data != null) {
                        // The fragment gets the raw result first, then the alias kept here is
                        // updated from the ALIAS extra.
                        updateFragmentInfo(data);
                        alias = data.getStringExtra(Const.ALIAS);
                    }
                    break;
                case 59:
                    // Fetches the staff info again, and the result goes through the same version
                    // checks.
                    initStaffInfo();
                    break;
                case 1002:
                    if (fragment != null) {
                        // Passes the notes result on unchanged, even when the data intent is null.
                        fragment.updateNotes(data);
                    }
                    break;
                default:
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onEventMainThread(Event.BackToConversationListEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.FriendInfoEvent event) {
        FriendInfo friendInfo = event.getFriendInfo();
        if (fragment != null) {
            fragment.updateFriendInfo(friendInfo);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onCallButtonClick(View view) {
        // Staff viewers use the staff call setting, and every other viewer type uses the visitor
        // one. When calls are enabled, the call-opening screen starts with this user as the only
        // member; otherwise a choice of video or voice is offered.
        boolean conferenceCallEnable = myStaffInfo.getUserType().equals(UserType.STAFF) ?
                FeatureConfigManager.getInstance().conferenceCallEnableAsStaff() :
                FeatureConfigManager.getInstance().conferenceCallEnableAsVisitor();
        if (conferenceCallEnable) {
            ArrayList<String> list = new ArrayList<>();
            list.add(userId);
            Intent intent = new Intent();
            intent.setAction("cn.rongcloud.rce.kit.ui.call.CallOpeningActivity");
            intent.putExtra(Const.FROM_WHERE, Const.FROM_CONVERSATION);
            intent.putStringArrayListExtra(Const.ADD_MEMBERS, list);
            startActivity(intent);
        } else {
            buildMultiDialog();
        }
    }

    public void onCallButtonClickNew(View view) {
        // Takes the same steps as onCallButtonClick.
        boolean conferenceCallEnable = myStaffInfo.getUserType().equals(UserType.STAFF) ?
                FeatureConfigManager.getInstance().conferenceCallEnableAsStaff() :
                FeatureConfigManager.getInstance().conferenceCallEnableAsVisitor();
        if (conferenceCallEnable) {
            ArrayList<String> list = new ArrayList<>();
            list.add(userId);
            Intent intent = new Intent();
            intent.setAction("cn.rongcloud.rce.kit.ui.call.CallOpeningActivity");
            intent.putExtra(Const.FROM_WHERE, Const.FROM_CONVERSATION);
            intent.putStringArrayListExtra(Const.ADD_MEMBERS, list);
            startActivity(intent);
        } else {
            buildMultiDialog();
        }
    }

    private void buildMultiDialog() {
        OptionsPopupDialog.newInstance(this, new String[]{getString(R.string.rce_start_video), getString(R.string.rce_start_voice)})
                .setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                    @Override
                    public void onOptionsItemClicked(int which) {
                        // Indexes follow the option array, so 0 is video and 1 is voice.
                        if (which == 0) {
                            CallContext.startSingleVideoCall(UserDetailActivity.this, userId);
                        } else if (which == 1) {
                            CallContext.startSingleAudioCall(UserDetailActivity.this, userId);
                        }
                    }
                }).show();
    }
}
