/*
 * Allows an action only when the permission type codes it needs appear in the supplied list, and
 * then passes it down the chain. Each action maps to one or more type codes, and any single match
 * is enough. A refused action shows a toast and returns false without proceeding.
 */
package com.gk.app.gkdx.ui.widget.keyboard.intercept;

import com.blankj.utilcode.util.LogUtils;
import com.gk.app.gkdx.ui.widget.keyboard.plugin.GkPluginConst;

import java.util.ArrayList;

/**
 * 监狱短信功能是否开启的拦截器
 */
public class SmsJailSettingInterceptor implements SmsInterceptor {

    private final ISmsInterceptorBack mBack;
    //短信权限类型
    private final ArrayList<Integer> mTypes;

    public SmsJailSettingInterceptor(ArrayList<Integer> types, ISmsInterceptorBack back) {
        this.mBack = back;
        this.mTypes = types;
    }

    @Override
    public boolean intercept(SmsChain chain) {
        String action = chain.getAction();
        LogUtils.e("SmsInterceptor", "SmsJailSettingInterceptor : action=" + action);
        if (checkFuncByAction(action)) {
            return chain.proceed(action);
        }
        mBack.showToast("未开通此功能");
        return false;
    }

    //检查action是否处于开通或关闭
    private boolean checkFuncByAction(String action) {
        boolean result = false;
        // A null action throws NullPointerException from the string switch. Any key not listed
        // here, such as the cloud letter plugin, keeps result false and is refused.
        switch (action) {
            case GkPluginConst.PLUGIN_CAMERA:
                result = checkFuncByType(2);
                break;

            case GkPluginConst.PLUGIN_ALBUM:
                // Album passes if either type 2 or type 6 is present; for example, types [6] allow
                // it and types [7] do not.
                result = checkFuncByType(2, 6);
                break;

            case GkPluginConst.PLUGIN_VIDEO:
                result = checkFuncByType(6);
                break;

            case GkPluginConst.PLUGIN_SMS_MOULD:
                result = checkFuncByType(7);
                break;

            case GkPluginConst.PLUGIN_POSTCARD:
                result = checkFuncByType(8);
                break;

            // The more action is allowed whatever the types list holds.
            case SmsActionConst.ACTION_MORE:
                result = true;
                break;

            case SmsActionConst.ACTION_CHANGE_V2T:
            case SmsActionConst.ACTION_MANTEL:
                result = checkFuncByType(1);
                break;

            case SmsActionConst.ACTION_CHANGE_T2V:
                result = checkFuncByType(5);
                break;
        }
        return result;
    }

    /**
     * Returns true at the first code found in the list. If the argument codes or the stored type
     * list are empty, it returns false.
     */
    private boolean checkFuncByType(int... types) {
        for (int type : types) {
            if (mTypes.contains(type)) {
                return true;
            }
        }
        return false;
    }
}
