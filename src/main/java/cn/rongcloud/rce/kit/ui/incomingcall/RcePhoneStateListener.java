/*
 * Shows a draggable floating card over other apps while the phone rings, filled with the caller's
 * staff details looked up by the incoming number. onCallStateChanged builds the window parameters
 * and inflates the card on ringing, and removes it when the call goes idle or off-hook. The card
 * is added to the window only inside the lookup callback, after a non-null staff record arrives.
 * If no login session exists but the cache is valid, initView starts a cache login, and
 * onLoginSuccess runs the lookup if the call is still ringing. The constructor registers the
 * listener as a login observer.
 */
package cn.rongcloud.rce.kit.ui.incomingcall;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.AuthTask;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.CompanyTask;
import cn.rongcloud.rce.lib.FriendTask;
import cn.rongcloud.rce.lib.ITask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.CompanyInfo;
import cn.rongcloud.rce.lib.model.LoginInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;

import io.rong.imkit.widget.AsyncImageView;

public class RcePhoneStateListener extends PhoneStateListener
    implements View.OnTouchListener, View.OnClickListener,
    AuthTask.LoginStateObserver {
  private final String TAG = "RcePhoneStateListener";
  private WindowManager wm;
  /**
   * Touch position recorded on ACTION_DOWN; later moves are measured from it.
   */
  private float lastX, lastY;
  private View floatView;
  private TextView nameView;
  private AsyncImageView portrait;
  private RelativeLayout companyItem, departItem;
  private TextView companyView, departmentView;
  private TextView dutyView;

  private Context context;
  /**
   * Last state seen by onCallStateChanged; onLoginSuccess reads it to decide whether a late login
   * should still fill the card.
   */
  private int callState;
  private WindowManager.LayoutParams params;

  /**
   * Number from the latest ringing event; updateUserInfo skips the lookup when it is null or
   * empty.
   */
  private String incomingPhoneNumber;

  RcePhoneStateListener(Context context) {
    this.context = context;
    AuthTask.getInstance().addLoginStateObserver(this);
  }

  @Override public void onCallStateChanged(int state, String incomingNumber) {
    super.onCallStateChanged(state, incomingNumber);
    // Stored before the permission check, so onLoginSuccess sees the current state even when no
    // card can be drawn.
    this.callState = state;
    // From Android 6.0 the overlay permission must be granted by the user; without it nothing is
    // shown or removed for this event.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        && !Settings.canDrawOverlays(context)) {
      return;
    }
    if (state == TelephonyManager.CALL_STATE_RINGING) {
      this.incomingPhoneNumber = incomingNumber;
      wm = (WindowManager) context.getSystemService(
          Context.WINDOW_SERVICE);
      // Fresh parameters on every ring, so a card dragged during an earlier call starts centred
      // again.
      params = new WindowManager.LayoutParams();
      //总是出现在应用程序窗口之上, 兼容8.0
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
      } else {
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
      }
      RceLog.d(TAG, "type:" + params.type);
      // Not focusable and not touch-modal: touches outside the card pass through to the windows
      // behind it.
      params.flags =
          WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
              | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
              | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
      params.width = WindowManager.LayoutParams.WRAP_CONTENT;
      params.height = WindowManager.LayoutParams.WRAP_CONTENT;
      params.x = 0; //不设置的话，默认的是在 Gravity.CENTER 的中心点位置
      params.y = 0;
      params.format = PixelFormat.RGBA_8888;
      params.gravity = Gravity.CENTER;
      initView();
    } else if (state == TelephonyManager.CALL_STATE_IDLE
        || state == TelephonyManager.CALL_STATE_OFFHOOK) {
      // wm stays null until the first ring, and floatView is null when no card was built or it was
      // already closed.
      if (floatView != null && wm != null) {
        RceLog.d(TAG, "remove float window");
        // removeView throws IllegalArgumentException if the card was inflated but never added, for
        // example when the lookup returned no staff; the exception is printed and the reference is
        // still cleared.
        try {
          wm.removeView(floatView);
        } catch (IllegalArgumentException e) {
          e.printStackTrace();
        }
        floatView = null;
      }
    }
  }

  private void initView() {
    // Inflated with no parent because the card is attached to the window manager, not to a view
    // hierarchy.
    floatView = LayoutInflater.from(context).inflate(R.layout.rce_float_view_incoming_call, null);
    floatView.setOnTouchListener(this);
    ImageView close = floatView.findViewById(R.id.iv_close);
    nameView = floatView.findViewById(R.id.name);
    portrait = floatView.findViewById(R.id.portrait);
    companyItem = floatView.findViewById(R.id.company_item);
    companyView = floatView.findViewById(R.id.company_detail);
    departItem = floatView.findViewById(R.id.depart_item);
    departmentView = floatView.findViewById(R.id.depart_detail);
    dutyView = floatView.findViewById(R.id.duty);

    // Non-null login statuses are taken as an active session, so the lookup can run now.
    if (AuthTask.getInstance().getLoginStatuses() != null) {
      RceLog.d(TAG, "connected state.");
      updateUserInfo();
    } else if (CacheTask.getInstance().isCacheValid()) {
      AuthTask.getInstance().loginWithCache();
    }

    close.setOnClickListener(this);
  }

  private void updateUserInfo() {
    // The lookup is asynchronous; its result is applied on the UI thread, and a null staff leaves
    // the card unshown.
    if (!TextUtils.isEmpty(incomingPhoneNumber)) {
      UserTask.getInstance().getStaffInfoByPhoneNumber(incomingPhoneNumber, new SimpleResultCallback<StaffInfo>() {
        @Override public void onSuccessOnUiThread(StaffInfo staff) {
          if (staff != null) {
            // The alias wins over the real name when it is non-empty.
            String nameStr = TextUtils.isEmpty(staff.getAlias()) ? staff.getName() : staff.getAlias();
            nameView.setText(nameStr);
            portrait.setAvatar(staff.getUserId(), R.drawable.rc_default_portrait);
            // The company row is hidden for friends; for others it is shown only when the locally
            // stored company info has a name.
            if (FriendTask.getInstance().isFriend(staff.getUserId())) {
              companyItem.setVisibility(View.GONE);
            } else {
              CompanyInfo info = CompanyTask.getInstance().getCompanyInfoFromDb(staff.getCompanyId());
              if (info != null && !TextUtils.isEmpty(info.getName())) {
                companyView.setText(info.getName());
                companyItem.setVisibility(View.VISIBLE);
              } else {
                companyItem.setVisibility(View.GONE);
              }
            }

            if (!TextUtils.isEmpty(staff.getDepartmentName())) {
              departmentView.setText(staff.getDepartmentName());
              departItem.setVisibility(View.VISIBLE);
            } else {
              departItem.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(staff.getDuty())) {
              dutyView.setText(staff.getDuty());
              dutyView.setVisibility(View.VISIBLE);
            } else {
              dutyView.setVisibility(View.GONE);
            }

            // The call may have ended, clearing floatView, before this callback ran; the check
            // keeps a finished call from getting a card.
            if (wm != null && floatView != null) {
              try {
                wm.addView(floatView, params);
              } catch (IllegalStateException e) {
                RceLog.d(TAG, "FloatView already exist");
              } catch (Exception e) {
                RceLog.d(TAG, "updateUserInfo " + e.getMessage());
              }
              RceLog.d(TAG, "add view to window.");
            }
          }
        }
      });
    }
  }

  @Override public void onClick(View v) {
    if (v.getId() == R.id.iv_close) {
      if (floatView != null) {
        RceLog.d(TAG, "remove float window");
        // The reference is cleared here too, so the idle or off-hook branch later finds nothing to
        // remove.
        wm.removeView(floatView);
        floatView = null;
      }
    }
  }

  @Override public boolean onTouch(View v, MotionEvent event) {
    int action = event.getAction();
    float moveX = event.getX();
    float moveY = event.getY();

    switch (action) {
      case MotionEvent.ACTION_DOWN:
        lastX = moveX;
        lastY = moveY;
        break;
      case MotionEvent.ACTION_MOVE:
        // Distance is taken from the down point, not the previous move, and cast to int before the
        // division: a finger 31.5 px right of the down point gives 31 / 3 = 10 added to params.x
        // on that event.
        params.x += (int)(moveX - lastX) / 3;
        params.y += (int)(moveY - lastY) / 3;
        if (floatView != null) {
          wm.updateViewLayout(floatView, params);
        }
        break;
    }
    return false;
  }

  @Override public void onLoginSuccess() {
    RceLog.d(TAG, "onLoginSuccess");
    // Only a card that still exists during a ringing call is filled; otherwise the reference is
    // dropped so no later lookup adds it.
    if (floatView != null && this.callState == TelephonyManager.CALL_STATE_RINGING) {
      updateUserInfo();
    } else {
      floatView = null;
    }
  }

  @Override public void onLoginFailure(RceErrorCode errorCode, LoginInfo loginInfo) {
    // Dropping the card on a failed login means it is never shown for this call.
    floatView = null;
  }

  @Override public void onConnectSuccess() {

  }

  @Override public void onInactive() {

  }

  @Override public void onReLogin(ITask.ReLoginType reLoginType) {

  }
}
