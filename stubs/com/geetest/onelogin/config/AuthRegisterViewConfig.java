// Stand-in for the Geetest OneLogin SDK (com.geetest.onelogin), written from the app's calls: a custom view added to the auth page.
package com.geetest.onelogin.config;

import android.view.View;

import com.geetest.onelogin.listener.CustomInterface;

public class AuthRegisterViewConfig {
    public static final int ROOT_VIEW_ID_BODY = 0;
    public static final int ROOT_VIEW_ID_TITLE_BAR = 1;

    private final View view;
    private final int rootViewId;
    private final CustomInterface customInterface;

    private AuthRegisterViewConfig(Builder b) {
        this.view = b.view;
        this.rootViewId = b.rootViewId;
        this.customInterface = b.customInterface;
    }

    public View getView() { return view; }
    public int getRootViewId() { return rootViewId; }
    public CustomInterface getCustomInterface() { return customInterface; }

    public static class Builder {
        private View view;
        private int rootViewId;
        private CustomInterface customInterface;

        public Builder setView(View view) { this.view = view; return this; }
        public Builder setRootViewId(int rootViewId) { this.rootViewId = rootViewId; return this; }
        public Builder setCustomInterface(CustomInterface customInterface) { this.customInterface = customInterface; return this; }

        public AuthRegisterViewConfig build() {
            return new AuthRegisterViewConfig(this);
        }
    }
}
