/*
 * Shows a QR code card for either a group join or the current user, chosen by the QR_CODE_TYPE
 * intent extra, and lets the user save the card to the device or transfer it as an image. onCreate
 * binds the views and closes the page with a toast when no QR base URL is configured. It then
 * fills in the name, portrait and caption for the chosen type and draws the code at the image
 * view's layout size. onCreateActionBar stores the action bar that onCreate retitles. Clicks check
 * storage permissions before saving or transferring the card view.
 */
package cn.rongcloud.rce.kit.qrcode;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.agk.util.GkGlideUtilsKt;
import cn.rongcloud.rce.kit.agk.util.GkRceUtilsKt;
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.kit.ui.util.FileUtils;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.StaffInfo;

import io.rong.imkit.utils.PermissionCheckUtil;

import java.net.URLEncoder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 二维码生成页面
 *
 */
@SuppressWarnings("JavadocType")
public class QRCodeGenerateActivity extends BaseActivity implements View.OnClickListener {

  private LinearLayout card;
  private TextView rceQrText;
  private String targetId;
  private ImageView icon;
  private String type;
  private Button transferButton;
  /**
   * Set in onCreateActionBar; onCreate retitles only when it is non-null, so the type-specific
   * title depends on that callback having run first.
   */
  BaseActivity.ActionBar mActionBar;
  private TextView memberCount;
  private TextView saveButton;
  private String name;
  /**
   * Filled asynchronously by the portrait download callback and read once, when the user QR code
   * is generated.
   */
  Bitmap mBitmap = null;

  @SuppressWarnings("MethodLength")
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.rce_activity_qrcode_generate);
    ImageView ivQrCode = findViewById(R.id.rce_qr_code);
    TextView tvName = findViewById(R.id.rce_qr_name);
    icon = findViewById(R.id.rce_qr_icon);
    memberCount = findViewById(R.id.rce_qr_number);
    saveButton = findViewById(R.id.rce_qr_save_phone);
    transferButton = findViewById(R.id.rce_qr_transfer);
    rceQrText = findViewById(R.id.rce_qr_text);
    card = findViewById(R.id.rce_qr_code_card);
    saveButton.setOnClickListener(this);
    transferButton.setOnClickListener(this);
    // A missing or empty extra falls back to the user type, so opening the page without extras
    // shows the current user's code.
    type =
        TextUtils.isEmpty(getIntent().getStringExtra(Const.QR_CODE_TYPE))
            ? String.valueOf(QRCodeManager.QRCodeType.RCE_USER)
            : getIntent().getStringExtra(Const.QR_CODE_TYPE);
    String baseUrl = FeatureConfigManager.getInstance().getQRCodeUrl();
    // An empty configured URL means no code can be shown, so the page closes right away.
    if (TextUtils.isEmpty(baseUrl)) {
      Toast.makeText(this, R.string.rce_unknown_error, Toast.LENGTH_SHORT).show();
      finish();
      return;
    }
    // Types are compared as the string form of the enum constants, so the extra must hold exactly
    // that name; any other value leaves the views unfilled.
    if (String.valueOf(QRCodeManager.QRCodeType.RCE_GROUP_JOIN).equals(type)) {
      if (mActionBar != null) {
        mActionBar.setTitle(getResources().getString(R.string.rce_qrcode_group));
      }
      tvName.setText(getIntent().getStringExtra(Const.GROUP_NAME));
      targetId = getIntent().getStringExtra(Const.TARGET_ID);
      String portraitUrl = getIntent().getStringExtra(Const.GROUP_PORTRAIT);
      int number = getIntent().getIntExtra(Const.GROUP_MEMBER_SIZE, 0);
      RceGlideManager.getInstance().loadPortrait(portraitUrl, icon);
      memberCount.setVisibility(View.VISIBLE);
      transferButton.setVisibility(View.VISIBLE);
      // For example, 12 members gives "12" followed by the rce_person_count string.
      memberCount.setText(number + getResources().getString(R.string.rce_person_count));
      rceQrText.setText(getResources().getString(R.string.rce_join_group_text));
      // Group codes pass true and no logo bitmap. The size comes from layout params, i.e. the
      // layout's declared width and height, because the view has not been measured yet in
      // onCreate.
      ivQrCode.setImageBitmap(
          GkRceUtilsKt.generateQRCodeImage(
              QRCodeManager.QRCodeType.RCE_GROUP_JOIN,
              targetId,
              true,
              ivQrCode.getLayoutParams().width,
              ivQrCode.getLayoutParams().height,
              null));

    } else if (String.valueOf(QRCodeManager.QRCodeType.RCE_USER).equals(type)) {
      if (mActionBar != null) {
        mActionBar.setTitle(getResources().getString(R.string.rce_qrcode_me));
      }
      StaffInfo myStaffInfo = CacheTask.getInstance().getMyStaffInfo();
      memberCount.setVisibility(View.GONE);
      transferButton.setVisibility(View.VISIBLE);
      rceQrText.setText(getResources().getString(R.string.rce_join_me_text));
      if (TextUtils.isEmpty(myStaffInfo.getPortraitUrl())) {
        String portraitUrl =
            "avatar://" + myStaffInfo.getUserId() + URLEncoder.encode(myStaffInfo.getName());
        RceGlideManager.getInstance().loadPortrait(portraitUrl, icon);
      } else {
        RceGlideManager.getInstance().loadPortrait(myStaffInfo.getPortraitUrl(), icon);
        // The bitmap arrives through this callback. If it has not arrived when generateQRCodeImage
        // runs below, mBitmap is still null and the code is drawn without it.
        GkGlideUtilsKt.getUrlToImageBitmap(
            QRCodeGenerateActivity.this,
            myStaffInfo.getPortraitUrl(),
            new Function1<Bitmap, Unit>() {
              @Override
              public Unit invoke(Bitmap bitmap) {
                mBitmap = bitmap;
                return null;
              }
            });
      }
      tvName.setText(myStaffInfo.getName());
      // User codes pass false and the portrait bitmap, if it has already been fetched.
      ivQrCode.setImageBitmap(
          GkRceUtilsKt.generateQRCodeImage(
              QRCodeManager.QRCodeType.RCE_USER,
              myStaffInfo.getUserId(),
              false,
              ivQrCode.getLayoutParams().width,
              ivQrCode.getLayoutParams().height,
              mBitmap));
    }
  }

  @Override
  public void onCreateActionBar(BaseActivity.ActionBar actionBar) {
    super.onCreateActionBar(actionBar);
    mActionBar = actionBar;
    // Generic title, which onCreate replaces with the group or personal title once the action bar
    // is set.
    actionBar.setTitle(getResources().getString(R.string.rce_qrcode));
    mActionBar.setOptionVisible(View.GONE);
  }

  @Override
  public void onClick(View v) {
    // Both storage permissions are needed before either button acts. When they are missing, a
    // click only requests them, and the user must tap again after granting.
    String[] permissions =
        new String[] {
          Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
    if (!PermissionCheckUtil.checkPermissions(this, permissions)) {
      PermissionCheckUtil.requestPermissions(this, permissions);
    } else {
      if (v.getId() == R.id.rce_qr_save_phone) {
        // Saves the whole card layout, including name, portrait and caption, not only the QR
        // image.
        FileUtils.saveViewToImage(this, card, true);
        Toast.makeText(this, R.string.rce_save_success, Toast.LENGTH_SHORT).show();
      } else if (v.getId() == R.id.rce_qr_transfer) GkRceUtilsKt.transferImageToRce(this, card);
    }
  }
}
