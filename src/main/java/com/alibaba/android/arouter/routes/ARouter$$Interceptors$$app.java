package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.dorvarex.lib.config.platform.router.AppRouteTable;

import java.util.Map;

/**
 * ARouter's interceptor index of the app: the login interceptor (LoginInterceptorGkfwtcImpl), when it is in
 * the build. ARouter loads this class from its route cache (AppRouteTable.prime).
 */
public class ARouter$$Interceptors$$app implements IInterceptorGroup {
    @Override
    public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
        // The interceptor is looked up at run time. When the table has none, nothing is registered
        // and loading still succeeds.
        Class<?> login = AppRouteTable.find(AppRouteTable.LOGIN_INTERCEPTOR);
        if (login != null) {
            // The key is the priority ARouter orders interceptors by.
            interceptors.put(1, login.asSubclass(IInterceptor.class));
        }
    }
}
