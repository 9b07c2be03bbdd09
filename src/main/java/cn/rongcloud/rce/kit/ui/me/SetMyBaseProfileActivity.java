/*
 * An Android screen that shows the signed-in user's own profile and lets them replace their
 * portrait. onCreate takes the cached StaffInfo, finds the detail container and sets up
 * UploadPortraitUtil, restoring any pending upload file Uri that was saved in the instance-state
 * Bundle. displayViewByStaffInfo fills the profile rows from a StaffInfo, hides empty ones, and
 * attaches copy, call or email popups. After an upload succeeds, the new portrait is saved through
 * UserTask, and then the image view, the IM user cache and an EventBus event are refreshed. The
 * portraitUrl and name fields record changes made here, and setBackResult returns them to the
 * caller as RESULT_OK extras when the user leaves.
 */
package cn.rongcloud.rce.kit.ui.me;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.kit.ui.util.UploadPortraitUtil;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.widget.ListItemTextView;
import cn.rongcloud.widget.LoadingDialog;

import com.dorvarex.lib.config.platform.utils.MyPermissionUtilsKt;
import com.dorvarex.lib.sdk.utils.GkUtils;

import io.rong.imkit.agk.pin.PinEvent;
import io.rong.imkit.widget.dialog.OptionsPopupDialog;
import io.rong.imlib.model.UserInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑自己个人资料界面
 */
public class SetMyBaseProfileActivity extends BaseActivity {

    public static final int REQUEST_CODE_PERMISSION_CAMERA_STORAGE = 101;
    /**
     * Bundle key for the string form of the pending upload file Uri, so the file chosen for upload
     * survives the activity being recreated.
     */
    public static final String UPLOAD_URI = "UPLOAD_URI";
    /**
     * Image view that shows the portrait, both on first display and after a successful portrait
     * update.
     */
    private ImageView personalPortrait;
    /**
     * The current user's record read from CacheTask; it can be null when the cache is empty at
     * creation, so the upload success path reads it again.
     */
    protected StaffInfo staffInfo;
    private UploadPortraitUtil uploadPortrait;
    /**
     * Dialog shown while the server portrait update runs; it stays null until the first upload
     * succeeds, hence the null checks before each dismiss.
     */
    private LoadingDialog updatePortraitLoading;
    /**
     * Set only by updateName and read only by setBackResult, so it holds a name changed on this
     * screen, not the name from staffInfo.
     */
    protected String name;
    /**
     * URL of the portrait applied on this screen (thumbnail first, large image as fallback); when
     * non-empty, setBackResult returns it to the caller.
     */
    private String portraitUrl;
    /**
     * Container for the detail rows; initDetailInfo only locates it.
     */
    protected LinearLayout detailInfoLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_set_base_personal_profile);
        personalPortrait = findViewById(R.id.img_personal_portrait);
        // Must be read before initUploadPortrait, which sets the photo target id only when this
        // record is non-null.
        staffInfo = CacheTask.getInstance().getMyStaffInfo();
        initDetailInfo();
        initUploadPortrait();
        // Restoring comes after initUploadPortrait because it needs the uploadPortrait instance
        // created there.
        if (savedInstanceState != null) {
            String uploadUri = savedInstanceState.getString(UPLOAD_URI);
            // An empty or missing saved string is skipped, so no empty Uri is handed to the upload
            // helper.
            if (!TextUtils.isEmpty(uploadUri)) {
                uploadPortrait.setUploadFileUri(Uri.parse(uploadUri));
            }
        }
    }

    /**
     * Protected hook that only finds the container; an overriding class can add its own rows to
     * detailInfoLayout here.
     */
    protected void initDetailInfo() {
        detailInfoLayout = findViewById(R.id.ll_detail_info);
    }

    /**
     * Hands the number to GkUtils.doCallAidl with this activity as context; both callers pass only
     * non-empty numbers.
     */
    private void dial(String cellPhone) {
        GkUtils.doCallAidl(this, cellPhone);
    }

    /**
     * Does nothing for a null staffInfo. Each profile row is hidden when its field is empty and
     * shown otherwise, and the phone, tel, email and post dividers follow the same test; for
     * example, an empty mobile hides both the cellphone row and its divider. The superior row is
     * filled asynchronously only for STAFF users when the org-structure feature is on; otherwise
     * the department block and the enterprise name row are hidden as well.
     */
    protected void displayViewByStaffInfo(StaffInfo staffInfo, final View view) {
        if (staffInfo != null) {
            final ListItemTextView nameView = view.findViewById(R.id.liv_name);
            final ListItemTextView gkhView = view.findViewById(R.id.liv_gkh);
            final ListItemTextView cellphoneView = (ListItemTextView) view
                    .findViewById(R.id.liv_cellphone);
            final ListItemTextView phoneView = (ListItemTextView) view
                    .findViewById(R.id.liv_phone);
            final ListItemTextView emailView = (ListItemTextView) view
                    .findViewById(R.id.liv_email);
            final ListItemTextView postView = view.findViewById(R.id.liv_post);
            final ListItemTextView livSuperior = (ListItemTextView) view
                    .findViewById(R.id.liv_superior);
            ListItemTextView enterpriseNameView = (ListItemTextView) view
                    .findViewById(R.id.liv_enterprise_name);
            // Loads the portrait first, using its URL or the user id as the load key.
            updatePortraitImage(staffInfo);

            // Name and gkh rows have no divider toggled here; only their own visibility follows
            // the value.
            nameView.setVisibility(TextUtils.isEmpty(staffInfo.getName()) ? View.GONE : View.VISIBLE);
            nameView.setDetail(staffInfo.getName());
            gkhView.setVisibility(TextUtils.isEmpty(staffInfo.getGkh()) ? View.GONE : View.VISIBLE);
            gkhView.setDetail(staffInfo.getGkh());
            cellphoneView.setVisibility(TextUtils.isEmpty(staffInfo.getMobile()) ? View.GONE : View.VISIBLE);
            view.findViewById(R.id.view_divider_phone).setVisibility(
                    TextUtils.isEmpty(staffInfo.getMobile()) ? View.GONE : View.VISIBLE);
            cellphoneView.setDetail(staffInfo.getMobile());
            phoneView.setVisibility(TextUtils.isEmpty(staffInfo.getTel()) ? View.GONE : View.VISIBLE);
            view.findViewById(R.id.view_divider_tel).setVisibility(
                    TextUtils.isEmpty(staffInfo.getTel()) ? View.GONE : View.VISIBLE);
            phoneView.setDetail(staffInfo.getTel());
            emailView.setVisibility(TextUtils.isEmpty(staffInfo.getEmail()) ? View.GONE : View.VISIBLE);
            view.findViewById(R.id.view_divider_email).setVisibility(
                    TextUtils.isEmpty(staffInfo.getEmail()) ? View.GONE : View.VISIBLE);
            emailView.setDetail(staffInfo.getEmail());
            postView.setVisibility(TextUtils.isEmpty(staffInfo.getDuty()) ? View.GONE : View.VISIBLE);
            view.findViewById(R.id.view_divider_post).setVisibility(
                    TextUtils.isEmpty(staffInfo.getDuty()) ? View.GONE : View.VISIBLE);
            postView.setDetail(staffInfo.getDuty());
            // Both conditions must hold: the user type is STAFF and the CONFIG_ORG_STRUCTURE
            // feature is enabled.
            if (UserType.STAFF.equals(staffInfo.getUserType()) && FeatureConfigManager
                    .getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_ORG_STRUCTURE)) {
                if (!TextUtils.isEmpty(staffInfo.getUserId())) {
                    // Fetches a fresh StaffInfo for the supervisor name rather than using the
                    // cached one; only the success path is handled, so the row keeps its layout
                    // state until a result arrives on the UI thread.
                    UserTask.getInstance().getStaffInfo(staffInfo.getUserId(),
                            new SimpleResultCallback<StaffInfo>() {
                                @Override
                                public void onSuccessOnUiThread(StaffInfo staffInfoNew) {
                                    livSuperior.setVisibility(TextUtils
                                            .isEmpty(staffInfoNew.getSupervisorName()) ? View.GONE
                                            : View.VISIBLE);
                                    view.findViewById(R.id.view_divider_superior).setVisibility(
                                            TextUtils.isEmpty(staffInfoNew.getSupervisorName())
                                                    ? View.GONE : View.VISIBLE);
                                    livSuperior.setDetail(staffInfoNew.getSupervisorName());
                                }
                            });
                } else {
                    // Without a user id no lookup can run, so the superior row is hidden while its
                    // divider still follows the cached supervisor name.
                    livSuperior.setVisibility(View.GONE);
                    view.findViewById(R.id.view_divider_superior).setVisibility(TextUtils
                            .isEmpty(staffInfo.getSupervisorName()) ? View.GONE : View.VISIBLE);
                }
            } else {
                // Non-staff users, or org structure switched off: department information, the
                // superior row and the enterprise name are hidden together.
                view.findViewById(R.id.view_divider_depart).setVisibility(View.GONE);
                view.findViewById(R.id.layout_department_Info).setVisibility(View.GONE);
                livSuperior.setVisibility(View.GONE);
                view.findViewById(R.id.view_divider_superior).setVisibility(
                        TextUtils.isEmpty(staffInfo.getSupervisorName()) ? View.GONE : View.VISIBLE);
                enterpriseNameView.setVisibility(View.GONE);
            }

            // Listeners are attached after the rows are filled; they read each row's detail text
            // when tapped, not when attached.
            setViewOnClick(view);

        }
    }

    /**
     * Wires the cellphone, phone and email rows. Each click reads the row's current detail text
     * and opens a two-option popup. Option index 0 copies the text; index 1 dials the number or
     * starts a mail intent, matching the order of the string array. An empty detail opens no
     * popup.
     */
    private void setViewOnClick(View view) {

        final ListItemTextView cellphoneView = (ListItemTextView) view
                .findViewById(R.id.liv_cellphone);
        cellphoneView.setOnClickListener(v -> {
            final String cellPhoneValue = cellphoneView.getDetail();
            // Rows with no value open no popup.
            if (TextUtils.isEmpty(cellPhoneValue)) {
                return;
            }
            OptionsPopupDialog
                    .newInstance(SetMyBaseProfileActivity.this,
                            new String[]{
                                    getString(
                                            cn.rongcloud.contact.R.string.rce_user_copy),
                                    getString(
                                            cn.rongcloud.contact.R.string.rce_user_call)})
                    .setOptionsPopupDialogListener(
                            new OptionsPopupDialog.OnOptionsItemClickedListener() {
                                @Override
                                public void onOptionsItemClicked(
                                        int which) {
                                    if (which == 0) {
                                        // The clipboard service is taken from the application
                                        // context rather than the activity.
                                        ClipboardManager cmb = (ClipboardManager) SetMyBaseProfileActivity.this
                                                .getApplicationContext()
                                                .getSystemService(
                                                        Context.CLIPBOARD_SERVICE);
                                        // The clip is plain text with a null label; only the value
                                        // itself is copied.
                                        cmb.setPrimaryClip(ClipData
                                                .newPlainText(null,
                                                        cellPhoneValue));
                                        Toast.makeText(
                                                SetMyBaseProfileActivity.this,
                                                getString(
                                                        cn.rongcloud.contact.R.string.rce_user_copy_success),
                                                Toast.LENGTH_SHORT)
                                                .show();
                                    } else if (which == 1) {
                                        if (!TextUtils.isEmpty(cellPhoneValue)) {
                                            dial(cellPhoneValue);
                                        }
                                    }
                                }
                            }).show();
        });
        final ListItemTextView phoneView = (ListItemTextView) view
                .findViewById(R.id.liv_phone);
        // Same copy-or-call flow as the cellphone row, applied to the landline value.
        phoneView.setOnClickListener(v -> {
            final String phoneValue = phoneView.getDetail();
            if (TextUtils.isEmpty(phoneValue)) {
                return;
            }
            OptionsPopupDialog
                    .newInstance(SetMyBaseProfileActivity.this,
                            new String[]{
                                    getString(
                                            cn.rongcloud.contact.R.string.rce_user_copy),
                                    getString(
                                            cn.rongcloud.contact.R.string.rce_user_call)})
                    .setOptionsPopupDialogListener(
                            new OptionsPopupDialog.OnOptionsItemClickedListener() {
                                @Override
                                public void onOptionsItemClicked(
                                        int which) {
                                    if (which == 0) {
                                        ClipboardManager cmb = (ClipboardManager) SetMyBaseProfileActivity.this
                                                .getApplicationContext()
                                                .getSystemService(
                                                        Context.CLIPBOARD_SERVICE);
                                        cmb.setPrimaryClip(ClipData
                                                .newPlainText(null,
                                                        phoneValue));
                                        Toast.makeText(
                                                SetMyBaseProfileActivity.this,
                                                getString(
                                                        cn.rongcloud.contact.R.string.rce_user_copy_success),
                                                Toast.LENGTH_SHORT)
                                                .show();
                                    } else if (which == 1) {
                                        if (!TextUtils.isEmpty(phoneValue)) {
                                            dial(phoneValue);
                                        }
                                    }
                                }
                            }).show();
        });
        final ListItemTextView emailView = (ListItemTextView) view
                .findViewById(R.id.liv_email);
        // Same copy flow as the phone rows, but option 1 sends an email instead of dialing.
        emailView.setOnClickListener(v -> {
            final String emailValue = emailView.getDetail();
            if (TextUtils.isEmpty(emailValue)) {
                return;
            }
            OptionsPopupDialog
                    .newInstance(SetMyBaseProfileActivity.this,
                            new String[]{
                                    getString(
                                            cn.rongcloud.contact.R.string.rce_user_copy),
                                    getString(
                                            cn.rongcloud.contact.R.string.rce_user_send_email)})
                    .setOptionsPopupDialogListener(
                            new OptionsPopupDialog.OnOptionsItemClickedListener() {
                                @Override
                                public void onOptionsItemClicked(
                                        int which) {
                                    if (which == 0) {
                                        ClipboardManager cmb = (ClipboardManager) SetMyBaseProfileActivity.this
                                                .getApplicationContext()
                                                .getSystemService(
                                                        Context.CLIPBOARD_SERVICE);
                                        cmb.setPrimaryClip(ClipData
                                                .newPlainText(null,
                                                        emailValue));
                                        Toast.makeText(
                                                SetMyBaseProfileActivity.this,
                                                getString(
                                                        cn.rongcloud.contact.R.string.rce_user_copy_success),
                                                Toast.LENGTH_SHORT)
                                                .show();
                                    } else if (which == 1) {
                                        Intent intent = new Intent(
                                                Intent.ACTION_SENDTO);
                                        intent.setData(Uri
                                                .parse("mailto:"
                                                        + emailValue));
                                        // Checking resolveActivity first avoids the platform
                                        // exception thrown when no app can handle the intent; the
                                        // user gets a toast instead.
                                        if (intent.resolveActivity(getPackageManager()) != null) {
                                            startActivity(intent);
                                        } else {
                                            Toast.makeText(
                                                    SetMyBaseProfileActivity.this,
                                                    getResources()
                                                            .getString(
                                                                    cn.rongcloud.contact.R.string.rce_not_found_email),
                                                    Toast.LENGTH_SHORT)
                                                    .show();

                                        }
                                    }
                                }
                            }).show();
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the pending upload Uri as a string before super runs; a null or empty Uri leaves
        // the Bundle without the key, so onCreate skips the restore.
        Uri fileUri = uploadPortrait.getUploadFileUri();
        if (fileUri != null && !TextUtils.isEmpty(fileUri.toString())) {
            outState.putString(UPLOAD_URI, fileUri.toString());
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Creates the upload helper, binds it to the user id when known, and opens the photo dialog
     * from the set-user-info row only after permissions are granted. It also handles upload
     * results: on success it saves the new portrait to the server and refreshes local state; on
     * failure it shows a toast.
     */
    private void initUploadPortrait() {
        uploadPortrait = new UploadPortraitUtil(this);
        if (staffInfo != null) {
            // Skipped when staffInfo is null, so no target id is set in that case.
            uploadPortrait.getPhotoUtils().setTargetId(staffInfo.getUserId());
        }
        findViewById(R.id.ll_set_user_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo dialog opens only through the callback, which runs after the two
                // external-storage permissions and the camera permission are granted.
                MyPermissionUtilsKt.checkAndRequestPermission(SetMyBaseProfileActivity.this,
                        new Function0<Unit>() {

                            @Override
                            public Unit invoke() {
                                uploadPortrait.showPhotoDialog(true);
                                return null;
                            }
                        }, "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
            }
        });
        uploadPortrait.setUploadPortraitListener(new UploadPortraitUtil.OnUploadPortraitListener() {
            @Override
            public void onUploadSuccess(final String thumbUrl, final String largeUrl,
                    String originUrl) {
                // Reads the cache again in case the record arrived after onCreate.
                if (staffInfo == null) {
                    staffInfo = CacheTask.getInstance().getMyStaffInfo();
                }
                if (staffInfo == null) {
                    Toast.makeText(SetMyBaseProfileActivity.this,
                            getString(R.string.rce_upload_avatar_failure), Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                // The dialog is shown before the server call and dismissed in both the success and
                // failure callbacks.
                updatePortraitLoading = LoadingDialog.create(SetMyBaseProfileActivity.this)
                        .setDetailLabel(
                                getString(R.string.rce_upload_avatar_loading))
                        .show();
                // staffInfo is read from the cache again above when it was null at creation, and
                // the update stops there when no cached record exists yet.
                UserTask.getInstance()
                        .updateStaffPortrait(staffInfo.getUserId(), thumbUrl, largeUrl, new BooleanResultCallback() {
                            @Override
                            public void onTrueOnUiThread() {
                                // Prefers the thumbnail; for example, thumb "" with large "L"
                                // gives portraitUrl "L", which is what the view, the IM cache and
                                // the back result then use.
                                if (!TextUtils.isEmpty(thumbUrl)) {
                                    portraitUrl = thumbUrl;
                                    RceGlideManager.getInstance()
                                            .loadPortrait(portraitUrl, personalPortrait);
                                } else {
                                    portraitUrl = largeUrl;
                                    RceGlideManager.getInstance()
                                            .loadPortrait(portraitUrl, personalPortrait);
                                }
                                // Pushes the same URL into the IM user cache so other screens
                                // showing this user pick up the new portrait.
                                refreshUserInfo(portraitUrl);
                                // The record keeps thumbUrl and largeUrl as given, independent of
                                // which one was chosen for display above.
                                staffInfo.setPortraitUrl(thumbUrl);
                                staffInfo.setPortraitBigUrl(largeUrl);
                                // Notifies EventBus subscribers that user info changed, after the
                                // local record has been updated.
                                EventBus.getDefault().post(new PinEvent.PinUserInfoChangeEvent());
                                if (updatePortraitLoading != null) {
                                    updatePortraitLoading.dismiss();
                                }
                            }

                            @Override
                            public void onFalseOnUiThread(RceErrorCode rceErrorCode) {
                                if (updatePortraitLoading != null) {
                                    updatePortraitLoading.dismiss();
                                }
                            }
                        });
            }

            @Override
            public void onUploadFailed(RceErrorCode rceErrorCode) {
                if (updatePortraitLoading != null) {
                    updatePortraitLoading.dismiss();
                }

                // Error codes are compared by numeric value; only NETWORK_ERROR gets its own
                // message, and every other code shows the generic upload failure.
                if (rceErrorCode.getValue() == RceErrorCode.NETWORK_ERROR.getValue()) {
                    Toast.makeText(SetMyBaseProfileActivity.this,
                            getString(R.string.rce_network_error), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Toast.makeText(SetMyBaseProfileActivity.this,
                            getString(R.string.rce_upload_avatar_failure), Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
    }

    /**
     * Builds an IM UserInfo from staffInfo and the given URL. A non-empty alias overrides the
     * name; for example, name "Li" with alias "Boss" gives "Boss". The local variable shadows the
     * name field, which this method leaves unchanged.
     */
    private void refreshUserInfo(String portraitUrl) {
        String name = staffInfo.getName();
        if (!TextUtils.isEmpty(staffInfo.getAlias())) {
            name = staffInfo.getAlias();
        }
        UserInfo userInfo = new UserInfo(staffInfo.getUserId(), name,
                Uri.parse(portraitUrl));
        IMTask.IMKitApi.refreshUserInfoCache(userInfo);
    }

    /**
     * The result is set before super finishes the activity, so the caller receives it.
     */
    @Override
    public void onBackPressed() {
        setBackResult();
        super.onBackPressed();
    }

    /**
     * Inflates the custom action bar; its back button sets the same result as the system back key,
     * then finishes the activity.
     */
    @Override
    public void onCreateActionBar(BaseActivity.ActionBar actionBar) {
        View customActionBarView = actionBar.setActionBar(R.layout.rce_actionbar_option_text);
        ImageButton backBtn = customActionBarView.findViewById(R.id.imgbtn_custom_nav_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackResult();
                finish();
            }
        });
        TextView title = customActionBarView.findViewById(R.id.tv_custom_nav_title);
        setTitleText(title);
    }

    /**
     * Public so an overriding class can show a different title.
     */
    public void setTitleText(TextView title) {
        title.setText(R.string.rce_setting_personal_info);
    }

    /**
     * When neither a portrait nor a name changed, no result is set and the caller sees the default
     * cancelled result. Otherwise only the non-empty values are added; for example, portraitUrl
     * "u" with a null name gives an intent holding only PORTRAIT.
     */
    private void setBackResult() {
        if (TextUtils.isEmpty(portraitUrl) && TextUtils.isEmpty(name)) {
            return;
        }
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(portraitUrl)) {
            intent.putExtra(Const.PORTRAIT, portraitUrl);
        }
        if (!TextUtils.isEmpty(name)) {
            intent.putExtra(Const.NAME, name);
        }
        setResult(RESULT_OK, intent);
    }

    /**
     * Loads by portrait URL when present; otherwise the user id is passed as the load key. Both
     * cases use the default portrait drawable as the placeholder.
     */
    public void updatePortraitImage(StaffInfo staffInfo) {
        if (!TextUtils.isEmpty(staffInfo.getPortraitUrl())) {
            RceGlideManager.getInstance().loadPortrait(staffInfo.getPortraitUrl(), personalPortrait,
                    R.drawable.rc_default_portrait);
        } else {
            RceGlideManager.getInstance().loadPortrait(staffInfo.getUserId(), personalPortrait,
                    R.drawable.rc_default_portrait);
        }
    }

    /**
     * Shows the new name in the liv_name row of the given view, hiding the row when the name is
     * empty. It reloads the portrait from the current cached record and stores the name so
     * setBackResult returns it.
     */
    public void updateName(String newName, View view) {

        ListItemTextView nameView = view.findViewById(R.id.liv_name);
        nameView.setVisibility(TextUtils.isEmpty(newName) ? View.GONE : View.VISIBLE);
        nameView.setDetail(newName);

        updatePortraitImage(CacheTask.getInstance().getMyStaffInfo());

        name = newName;
    }


}
