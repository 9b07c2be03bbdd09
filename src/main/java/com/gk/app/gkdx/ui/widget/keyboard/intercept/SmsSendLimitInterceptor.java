/*
 * Gates actions on a send permission flag. When the flag is set, the action continues down the
 * chain. Otherwise a message chosen by the limit detail's code is shown and the action is refused.
 * The more action is accepted at once and never reaches later interceptors.
 */
package com.gk.app.gkdx.ui.widget.keyboard.intercept;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.gk.app.gkdx.mvp.bean.GkdxSmsLimitBean;

/**
 * 短信发送权限验证拦截器
 */
public class SmsSendLimitInterceptor implements SmsInterceptor {

    private final boolean mPermsState;
    private final GkdxSmsLimitBean mPermsDetail;

    private final ISmsInterceptorBack mBack;

    public SmsSendLimitInterceptor(boolean permsState, GkdxSmsLimitBean permsDetail, ISmsInterceptorBack back) {
        this.mPermsState = permsState;
        this.mPermsDetail = permsDetail;
        this.mBack = back;
    }

    @Override
    public boolean intercept(SmsChain chain) {
        LogUtils.e("SmsInterceptor", "SmsSendLimitInterceptor : action=" + chain.getAction());
        String action = chain.getAction();
        // Returning true here ends the chain early, so no later interceptor sees the more action.
        if (SmsActionConst.ACTION_MORE.equals(action)){
            return true;
        }
        if (mPermsState) {
            return chain.proceed(chain.getAction());
        } else {
            // This is reached only when the flag is false, so the detail must be non-null then.
            // Codes 10004 and 10007 prefer the detail's message and fall back to a fixed text when
            // it is empty.
            switch (mPermsDetail.getLcode()) {

                case 10001:
                    mBack.showToast("短信超过次数");
                    break;

                case 10002:
                    mBack.showServiceOpenHint("您未开通亲情短信服务，立即开通？", "开通");
                    break;

                case 10003:
                    mBack.showFamilyAuthHint();
                    break;

                case 10004:
                    mBack.showToast(TextUtils.isEmpty(mPermsDetail.getLmsg()) ? "不支持使用此功能，请联系服刑人员所在监狱" : mPermsDetail.getLmsg());
                    break;

                case 10007:
                    mBack.showToast(TextUtils.isEmpty(mPermsDetail.getLmsg()) ? "监狱未配置亲情短信收费标准" : mPermsDetail.getLmsg());
                    break;

                case 10008:
                    mBack.showServiceOpenHint("您的亲情短信服务已过期，请续费？", "续费");
                    break;
            }
            // A code not listed, such as 10005, shows nothing but still refuses the action.
            return false;
        }
    }
}
