/*
 * Maps the single name gk_view_hideNavbar to a titleBarVisibility(false) call on the IPageListener
 * supplied at construction, and ignores any other name.
 */
package com.gk.app.mine.webview.module;

import android.app.Activity;

import com.gk.app.mine.webview.annotation.JSApi;
import com.gk.app.mine.webview.base.AbsModule;
import com.gk.app.mine.webview.base.ApiCallback;
import com.gk.app.mine.webview.iwebInterface.IPageListener;

@JSApi(names = {"gk_view_hideNavbar"//隐藏导航栏
                })
public class UiStyleModule extends AbsModule {
    private Activity mActivity;
    private IPageListener mListener;

    public UiStyleModule(Activity activity, IPageListener listener) {
        super(activity);
        mActivity = activity;
        mListener = listener;
    }

    @Override
    public void invoke(String name, String jsonStr, ApiCallback callback) {

        switch (name){

            // Only hiding is reachable here, since false is the sole value passed, so no name
            // handled by this module shows the bar again.
            case "gk_view_hideNavbar":
                mListener.titleBarVisibility(false);
                break;
        }
    }
}
