/*
 * Walks a shared interceptor list by index. Each proceed call builds the chain for the next index
 * and hands it to the interceptor at the current index. That interceptor decides whether to call
 * proceed again. The action stays the one given when the first chain was built.
 */
package com.gk.app.gkdx.ui.widget.keyboard.intercept;

import java.util.List;

public class RealSmsInterceptorChain implements SmsInterceptor.SmsChain {

    private final String mAction;
    private final int mIndex;
    private final List<SmsInterceptor> mInterceptors;

    public RealSmsInterceptorChain(List<SmsInterceptor> mInterceptors, int index, String action) {
        this.mInterceptors = mInterceptors;
        this.mIndex = index;
        this.mAction = action;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public boolean proceed(String action) {
        // Running past the end of the list throws, so a chain must end with an interceptor that
        // returns without proceeding, such as the end interceptor.
        if (mIndex >= mInterceptors.size()) throw new AssertionError();

        RealSmsInterceptorChain next = new RealSmsInterceptorChain(mInterceptors, mIndex + 1,mAction);
        SmsInterceptor mInterceptor = mInterceptors.get(mIndex);
        return mInterceptor.intercept(next);
    }
}
