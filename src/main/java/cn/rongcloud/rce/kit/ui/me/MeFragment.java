/*
 * Builds the "me" tab: the user's portrait and name, links to profile, favorites, settings and
 * moments, an update badge and a moment unread counter. Profile data comes from the cached staff
 * info at view creation, is compared with the server copy on each resume, and is refreshed by the
 * staff observer, event-bus events and the profile editor's result. An update check at view
 * creation reports through the externally set RemindVersionCallback, which also receives moment
 * unread changes. The fragment registers with EventBus in onCreate and with UserTask's observer
 * list in onCreateView, and leaves both in onDestroy.
 */
package cn.rongcloud.rce.kit.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.config.MomentModule;
import cn.rongcloud.rce.kit.ui.IntentRequestCode;
import cn.rongcloud.rce.kit.ui.favorites.activity.FavoritesListActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.kit.ui.util.Utils;
import cn.rongcloud.rce.kit.update.RemindVersionCallback;
import cn.rongcloud.rce.kit.update.UpdateApp;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.AppVersionInfo;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;

import com.quamerel.gkzx.pin.PinEvent;

import io.rong.eventbus.EventBus;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class MeFragment extends Fragment implements View.OnClickListener, UserTask.StaffChangedObserver {

    private final static String TAG = MeFragment.class.getSimpleName();
    private TextView nameTextView;
    private AsyncImageView portraitImageView;
    private StaffInfo staffInfo;
    /**
     * Last result of the update check; stays null until UpdateApp answers.
     */
    private AppVersionInfo versionInfo;
    private String updateUrl;
    private ImageView aboutRed;
    /**
     * Set by the host through setNotificationVersionListener; several paths check it for null
     * before use and others do not.
     */
    private RemindVersionCallback remindCallback;

    private TextView tvMomentRemind;
    private AsyncImageView imgMomentPortrait;

    /**
     * Latest moment unread count from UnReadMsgCountChangedEvent, reused when a moment update
     * event reports to the callback.
     */
    private int remindCount;
    private View viewRemind;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens here rather than in onCreateView so the fragment keeps receiving
        // events while its view is rebuilt; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rce_fragment_me, container, false);
        portraitImageView = view.findViewById(R.id.img_user_portrait);
        nameTextView = view.findViewById(R.id.tv_user_name);
        view.findViewById(R.id.ll_set_user_info).setOnClickListener(this);
        view.findViewById(R.id.liv_me_favorites).setOnClickListener(this);
        view.findViewById(R.id.liv_me_setting).setOnClickListener(this);
        aboutRed = view.findViewById(R.id.rce_about_red);
        view.findViewById(R.id.rce_about_item).setOnClickListener(this);

        View allMoment = view.findViewById(R.id.liv_all_moment);
        View momentFavorites = view.findViewById(R.id.liv_me_moment);

        tvMomentRemind = view.findViewById(R.id.tv_moment_remind);
        imgMomentPortrait = view.findViewById(R.id.img_moment_portrait);

        viewRemind = view.findViewById(R.id.view_moment_remind);

        // Both moment rows get a click listener only when the module is enabled; otherwise they
        // keep their layout visibility and no listener.
        if (MomentModule.isEnabled()) {
            allMoment.setOnClickListener(this);
            allMoment.setVisibility(View.VISIBLE);
            momentFavorites.setOnClickListener(this);
            momentFavorites.setVisibility(View.VISIBLE);
        }

        // The wallet divider follows the red-packet feature flag: hidden when the flag is off,
        // shown when it is on.
        if (!FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_REDPACKET)) {
            view.findViewById(R.id.rce_divider_wallet).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.rce_divider_wallet).setVisibility(View.VISIBLE);
        }

        // The cached staff info seeds the header and is also the base that onResume compares
        // server data against.
        staffInfo = CacheTask.getInstance().getMyStaffInfo();
        if (staffInfo != null) {
            updatePortraitImage(staffInfo);
            nameTextView.setText(staffInfo.getName());
        }
        // Adding the observer here pairs with its removal in onDestroy; onChanged then receives
        // staff changes.
        UserTask.getInstance().addStaffChangedObserverObserver(this);
        RceLog.e(TAG, "目前安装的App的versionCode: " + Utils.getVersionCode(getActivity()));
        UpdateApp.checkUpdate(getActivity(), new Callback<AppVersionInfo>() {
            @Override
            public void onSuccess(AppVersionInfo appVersionInfo) {
                versionInfo = appVersionInfo;
                // A forceUpgrade value of 0 means a reminder; any other value is treated as forced
                // and reports false to the callback.
                if (versionInfo.getForceUpgrade() == 0) {
                    RceLog.e(TAG, "提醒更新");
                    if (remindCallback != null) {
                        remindCallback.onChanged(true);
                        // The red dot on the about row appears only when the installed versionCode
                        // is lower than the server's, for example installed 10 and server 12.
                        if (Utils.getVersionCode(getActivity()) < versionInfo.getVersionCode()) {
                            RceLog.e(TAG, "服务下发下来的versionCode: " + versionInfo.getVersionCode());
                            RceLog.e(TAG, "目前安装的App的versionCode: " + Utils.getVersionCode(getActivity()));
                            aboutRed.setVisibility(View.VISIBLE);
                        }
                        // The download URL is kept only in the reminder path and only when a
                        // callback is set.
                        updateUrl = versionInfo.getDownloadUrl();
                    }
                } else {
                    RceLog.e(TAG, "强制更新");
                    remindCallback.onChanged(false);
                }
            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {
                RceLog.e(TAG, rceErrorCode.toString());
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The server copy is fetched each time the fragment resumes; the field keeps the cached
        // object and is not replaced by the server result.
        UserTask.getInstance().getStaffInfoFromServer(staffInfo.getUserId(), new SimpleResultCallback<StaffInfo>() {
            @Override
            public void onSuccessOnUiThread(StaffInfo staffInfo) {
                // The newer record by version number wins: a cached version 3 and a server version
                // 5 show the server's name and portrait, while equal versions keep the cached
                // ones.
                if (MeFragment.this.staffInfo.getVersion() < staffInfo.getVersion()) {
                    updatePortraitImage(staffInfo);
                    nameTextView.setText(staffInfo.getName());
                } else {
                    updatePortraitImage(MeFragment.this.staffInfo);
                    nameTextView.setText(MeFragment.this.staffInfo.getName());
                }
            }
        });
    }

    /**
     * Observer callback: the alias, when not empty, is shown instead of the name, and the same
     * display name is pushed into the IM kit's user cache.
     */
    @Override
    public void onChanged(StaffInfo staffInfo) {
        updatePortraitImage(staffInfo);
        String userName = staffInfo.getName();
        if (!TextUtils.isEmpty(staffInfo.getAlias())) {
            userName = staffInfo.getAlias();
        }
        nameTextView.setText(userName);
        // Uri.parse is given the raw portrait URL, so conversations show the same avatar and name
        // as this header.
        UserInfo userInfo = new UserInfo(staffInfo.getUserId(), userName, Uri.parse(staffInfo.getPortraitUrl()));
        IMTask.IMKitApi.refreshUserInfoCache(userInfo);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_set_user_info) {
            StaffInfo staffInfo = CacheTask.getInstance().getMyStaffInfo();
            Intent intent;
            // Visitors open the visitor profile editor; any other type, or no cached staff info,
            // opens the staff editor. Both return under the same request code handled in
            // onActivityResult.
            if (staffInfo != null && staffInfo.getUserType() == UserType.VISITOR) {
                intent = new Intent(getActivity(), SetMyVisitorProfileActivity.class);
            } else {
                intent = new Intent(getActivity(), SetMyStaffProfileActivity.class);
            }
            startActivityForResult(intent, IntentRequestCode.SET_UPDATE_PERSONAL_INFO);
        } else if (v.getId() == R.id.liv_me_favorites) {
            startActivity(new Intent(getActivity(), FavoritesListActivity.class));
        } else if (v.getId() == R.id.liv_all_moment) {
            MomentModule.startPublicMomentActivity(v, new SimpleResultCallback<Boolean>() {
                @Override
                public void onSuccessOnUiThread(Boolean isNew) {
                    // The moment reminder avatar and dot are cleared only when the public moment
                    // screen reports true.
                    if (isNew) {
                        imgMomentPortrait.setVisibility(View.GONE);
                        viewRemind.setVisibility(View.GONE);
                    }
                }
            });
        } else if (v.getId() == R.id.liv_me_setting) {
            startActivity(new Intent(getActivity(), SettingActivity.class));
        } else if (v.getId() == R.id.rce_about_item) {
            // the about item has no action here
        } else if (v.getId() == R.id.liv_me_moment) {
            MomentModule.startPrivateMomentActivity(v, RongIMClient.getInstance().getCurrentUserId(), null);
        }
    }

    /**
     * On a new moment, the creator's staff info is loaded to build a default avatar, which is
     * shown with the reminder dot; the callback gets the last known unread count.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(Event.MomentUpdateEvent event) {
       String name= event.getCreatorId();
        UserTask.getInstance().getStaffInfo(name, new SimpleResultCallback<StaffInfo>() {
            @Override
            public void onSuccessOnUiThread(StaffInfo staffInfo) {
                Uri avatar = Uri.parse(DefaultPortraitGenerate.generateDefaultAvatar(staffInfo));
                imgMomentPortrait.setVisibility(View.VISIBLE);
                viewRemind.setVisibility(View.VISIBLE);
                imgMomentPortrait.setAvatar(avatar);
                if (remindCallback != null) {
                    remindCallback.onMomentUnReadMessage(true, remindCount);
                }
            }
        });
    }

    /**
     * Maps the unread count to the badge: zero or less hides it; 1 to 99 shows the number in the
     * narrow badge; 100 to 999 shows the rce_message_unread_count_99 string in the wide badge;
     * above 999 shows rce_no_read_message in the narrow badge.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(Event.UnReadMsgCountChangedEvent event) {
        event.getCreatorId();
        int count = event.getCount();
        remindCount = count;
        if (count <= 0) {
            tvMomentRemind.setVisibility(View.GONE);
            remindCallback.onMomentUnReadMessage(false, remindCount);
        } else if (count > 0 && count < 100) {
            tvMomentRemind.setVisibility(View.VISIBLE);
            setRemindViewParms(true);
            tvMomentRemind.setText(String.valueOf(count));
            remindCallback.onMomentUnReadMessage(true, remindCount);
        } else if (count >= 100 && count <= 999) {
            tvMomentRemind.setVisibility(View.VISIBLE);
            setRemindViewParms(false);
            tvMomentRemind.setText(getString(R.string.rce_message_unread_count_99));
            remindCallback.onMomentUnReadMessage(true, remindCount);
        } else if (count >999) {
            tvMomentRemind.setVisibility(View.VISIBLE);
            setRemindViewParms(true);
            tvMomentRemind.setText(getString(R.string.rce_no_read_message));
            remindCallback.onMomentUnReadMessage(true, remindCount);
        }
    }

    /**
     * The badge width is set from a dimension resource; true selects the 18 size and false the 24
     * size.
     */
    private void setRemindViewParms(boolean isSmall) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvMomentRemind.getLayoutParams();
        if (isSmall){
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.rce_dimen_size_18);
        } else {
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.rce_dimen_size_24);
        }
        tvMomentRemind.setLayoutParams(layoutParams);
    }

    /**
     * Hides the moment avatar and dot and reports false to the callback with the stored unread
     * count.
     */
    public void onEventMainThread(Event.ClearMomentUpdateEvent event) {
        imgMomentPortrait.setVisibility(View.GONE);
        viewRemind.setVisibility(View.GONE);
        if (remindCallback != null) {
            remindCallback.onMomentUnReadMessage(false, remindCount);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the profile editor is read; each extra is applied only
        // when non-empty.
        if (resultCode == Activity.RESULT_OK && requestCode == IntentRequestCode.SET_UPDATE_PERSONAL_INFO) {
            String portrait = data.getStringExtra(Const.PORTRAIT);
            if (!TextUtils.isEmpty(portrait)) {
                portraitImageView.setAvatar(Uri.parse(portrait));
                // Portrait and name changes each post a user-info change event, so when both
                // extras are present the event is posted twice.
                EventBus.getDefault().post(new PinEvent.PinUserInfoChangeEvent());
            }
            String name = data.getStringExtra(Const.NAME);
            if (!TextUtils.isEmpty(name)) {
                nameTextView.setText(name);
                // After a name change the portrait is redrawn from the cache, because a generated
                // default avatar is built from the user id and name.
                updatePortraitImage(CacheTask.getInstance().getMyStaffInfo());
                EventBus.getDefault().post(new PinEvent.PinUserInfoChangeEvent());
            }
        }
    }

    @Override
    public void onDestroy() {
        // Undoes both registrations made in onCreate and onCreateView.
        UserTask.getInstance().removeStaffChangedObserver(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @SuppressWarnings("unused")
    public void onEventMainThread(Event.StaffInfoUpdateEvent event) {
        StaffInfo staffInfo = event.getStaffInfo();
        // Only events for the current user update the header and the stored current-user info;
        // events about other staff are ignored.
        if (staffInfo.getUserId().equals(CacheTask.getInstance().getMyStaffInfo().getUserId())) {
            nameTextView.setText(staffInfo.getName());
            updatePortraitImage(staffInfo);
            UserTask.getInstance().updateCurrentUserInfo(staffInfo);
        }
    }

    /**
     * The host must call this for the version and moment reminders to be delivered.
     */
    public void setNotificationVersionListener(RemindVersionCallback remindVersionListener) {
        this.remindCallback = remindVersionListener;
    }

    /**
     * A non-empty portrait URL is loaded directly; otherwise the avatar is drawn from the user id
     * and name, with rc_default_portrait as the placeholder in both cases.
     */
    private void updatePortraitImage(StaffInfo staffInfo) {
        if (!TextUtils.isEmpty(staffInfo.getPortraitUrl())) {
            portraitImageView.setAvatar(staffInfo.getPortraitUrl(), R.drawable.rc_default_portrait);
        } else {
            portraitImageView.setAvatar(staffInfo.getUserId(), staffInfo.getName(), R.drawable.rc_default_portrait);
        }
    }
}
