/*
 * Terminal interceptor that accepts every action without calling further down the chain.
 */
package com.gk.app.gkdx.ui.widget.keyboard.intercept;

/**
 * 短信责任链终止
 */
public class SmsEndInterceptor implements SmsInterceptor {

    @Override
    public boolean intercept(SmsChain chain) {
        return true;
    }
}
