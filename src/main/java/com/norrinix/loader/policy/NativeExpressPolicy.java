package com.norrinix.loader.policy;

import com.norrinix.loader.listener.NativeExpressAdListener;

/**
 * Request policy of native express (feed template) ads: type 7, the view size (dp) and the host's listener.
 */
public class NativeExpressPolicy extends AdRequestPolicy {

    /**
     * Type 7 keys this policy in a SupperPolicy.
     */
    public static final int TYPE = 7;

    private final NativeExpressAdListener listener;
    private final int viewWidth;
    private final int viewHeight;

    /**
     * Sizes are kept as given, with no check. 0 or negative values pass through.
     */
    public NativeExpressPolicy(NativeExpressAdListener listener, int viewWidth, int viewHeight) {
        super(TYPE, "POLICY_NAME_NATIVE_EXPRESS");
        this.listener = listener;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    public NativeExpressAdListener getListener() {
        return listener;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }
}
