/*
 * A full-screen menu dialog. Every constructor runs init, which sets the layout, stretches the
 * window to the screen size with a transparent background, and makes this object the click
 * listener for five views. onClick maps the four menu items to ids 1, 2, 3 and 5 and passes the id
 * to the callback. A tap on the surrounding content layout maps to 0 and is not reported. Every
 * click then closes the dialog.
 */
package com.pridalio.android.gyxx.app.widget.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.utils.DensityUtils;

public class GlobalMenuDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private View mContentView;
    private View mAccountView;// 账户管理
    private View mSysSettingView;// 系统设置
    private View mExitView;
    private View mModifyView;
    private GlobalMenuCallback callback;

    public void setGlobalMenuCallback(GlobalMenuCallback callback) {
        this.callback = callback;
    }

    public GlobalMenuDialog(Context context) {
        super(context);
        init(context);
    }

    public GlobalMenuDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    public GlobalMenuDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public void init(Context context) {
        mContext = context;
        setContentView(R.layout.dialog_global_menu);
        WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值
        // Sizes the window to the full screen width and height reported by DensityUtils.
        p.width = DensityUtils.getScreenWidth(mContext);    //根据屏幕的宽度设置窗口的大小
        p.height = DensityUtils.getScreenHeight(mContext);    //根据屏幕的高度设置窗口的大小
        getWindow().setAttributes(p);     //设置生效
        // Replaces the theme's window background, so the area around the menu shows this drawable.
        getWindow().setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.g1_5_transparent));
        setCancelable(true);
        initView();
    }

    private void initView() {
        mContentView = findViewById(R.id.grouplist_add_opt_main_layout);
        mAccountView = findViewById(R.id.global_menu_account);
        mSysSettingView = findViewById(R.id.global_menu_system_option);
        mExitView = findViewById(R.id.global_menu_exit);
        mModifyView = findViewById(R.id.global_menu_modify_password);

        mAccountView.setOnClickListener(this);
        mSysSettingView.setOnClickListener(this);
        mExitView.setOnClickListener(this);
        mModifyView.setOnClickListener(this);
        // A tap on the content layout produces id 0, which only closes the menu.
        mContentView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // 0 means no menu item was tapped, and id 4 is never produced. For example, tapping exit
        // sends 5.
        int menuId = 0;

        int viewId = v.getId();
        if (viewId == R.id.global_menu_account) {
            menuId = 1;
        } else if (viewId == R.id.global_menu_modify_password) {
            menuId = 2;
        } else if (viewId == R.id.global_menu_system_option) {
            menuId = 3;
        } else if (viewId == R.id.global_menu_exit) {
            menuId = 5;
        }
        // Without a callback, a tap still closes the dialog.
        if (callback != null && menuId != 0) {
            callback.globalCallback(menuId);
        }

        // Dismisses after the callback, so the callback runs while the dialog is still showing.
        if (isShowing()) {
            dismiss();
        }
    }


    public interface GlobalMenuCallback {
        void globalCallback(int menuId);
    }
}
