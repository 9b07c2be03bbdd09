/*
 * Contract for one link of the SMS action chain and for the chain object it receives; returning
 * true allows the action.
 */
package com.gk.app.gkdx.ui.widget.keyboard.intercept;

public interface SmsInterceptor {
    boolean intercept(SmsChain chain);

    interface SmsChain{

        String getAction();

        boolean proceed(String action);
    }
}
