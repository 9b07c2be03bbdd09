/*
 * Route interceptor for ARouter navigation. When isAppLogin in MyLoginUtilsKt reports a logged-in
 * user, every route continues. Otherwise a fixed list of route paths is interrupted and all other
 * paths continue. No state is kept, so the login check runs again on each navigation.
 */
package com.dorvarex.lib.config.gkfwtc.config;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.blankj.utilcode.util.LogUtils;
import com.dorvarex.lib.config.gkfwtc.utils.MyLoginUtilsKt;

/**
 * <pre>
 * This is LoginInterceptorGkfwtcImpl
 * 路由拦截
 * </pre>
 */
public class LoginInterceptorGkfwtcImpl implements IInterceptor {
    /**
     * Sets a routing timeout of 2 on the postcard first, then calls exactly one of onContinue or
     * onInterrupt on the callback for whatever path arrives.
     */
    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        //路由超时时间
        postcard.setTimeout(2);
        // Logged-in users skip the path check entirely, so the case list below only affects
        // navigation without login.
        if (MyLoginUtilsKt.isAppLogin()) {
            callback.onContinue(postcard);
        } else {
            // 未登录时需要拦截的页面
            switch (postcard.getPath()) {
                // Matching is exact string equality on the path, so a route spelled even slightly
                // differently falls to default and opens. A newly added protected page must have
                // its path listed here.
                case "/gkfwtc/account/main":
                case "/gkty/file/helper/list":
                case "/mine/points/list":
                case "/prison/doctor_main":
                case "/gkrce/personal/main":
                case "/mine/fundAccount":
                case "/mine/shoucang":
                case "/gkfwtc/personal_center/set":
                case "/gkty/main":
                case "/mine/changePwd":
                case "/mine/guanzhu":
                case "/srls/main":
                case "/gkhw/metting_search":
                case "/gkrce/qrcode/scan":
                case "/gkrce/qrcode/show":
                case "/mine/versionLog":
                case "/prison/family_register":
                case "/sqjz/main":
                case "/live/main":
                case "/ygjy/service":
                case "/mine/my_information/change":
                case "/gkfwtc/mainSearch":
                case "/mine/setPass":
                case "/mine/logoff":
                case "/gkfwtc/app_coding":
                case "/gyxx/main":
                case "/gkhy/main":
                case "/mine/e_card_case_list":
                case "/xcts/main":
                case "/gkfwtc/login_intercept":
                case "/prison/kshj_main":
                case "/mine/writeMessage":
                case "/gkfwtc/app_store":
                case "/gkfwtc/personal_center/personalise":
                case "/mine/order_list":
                case "/gkfwtc/pin":
                case "/xmgl/project/list":
                case "/mine/cleanStorage":
                case "/gkdx/main":
                case "/yqq/main":
                case "/srys/main":
                case "/prison/main":
                    // Interrupting with a null exception stops the navigation without handing any
                    // error cause to the callback.
                    callback.onInterrupt(null);
                    break;
                default:
                    // Paths that are not listed, meaning pages open to everyone, continue
                    // unchanged.
                    callback.onContinue(postcard);
                    break;
            }
        }
    }


    /**
     * 拦截器的初始化，会在sdk初始化的时候调用该方法，仅会调用一次
     *
     * @param context 上下文
     */
    @Override
    public void init(Context context) {
        // Only logs that setup happened, because the interceptor has nothing to prepare.
        LogUtils.i("IInterceptor", LoginInterceptorGkfwtcImpl.class.getName() + " has init.");
    }
}
