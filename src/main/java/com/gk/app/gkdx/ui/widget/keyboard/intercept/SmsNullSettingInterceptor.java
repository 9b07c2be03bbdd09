/*
 * Stops every action. It asks the callback to initialize the settings, logs the action and returns
 * false without proceeding.
 */
package com.gk.app.gkdx.ui.widget.keyboard.intercept;

import com.blankj.utilcode.util.LogUtils;

/**
 * 短信设置拦截器
 * 未配置短信系统接口参数时做初始请求
 */
public class SmsNullSettingInterceptor implements SmsInterceptor {

    private final ISmsInterceptorBack mBack;

    public SmsNullSettingInterceptor(ISmsInterceptorBack back) {
        this.mBack = back;
    }

    @Override
    public boolean intercept(SmsChain chain) {
        mBack.initSetting();
        LogUtils.e("SmsInterceptor", "SmsNullSettingInterceptor : action=" + chain.getAction());
        // Because it never proceeds, no interceptor placed after it in a chain is reached.
        return false;
    }
}
