// Stand-in for the Geetest OneLogin SDK (com.geetest.onelogin), written from the app's calls: the look of the auth page. The settings are
// kept as given (the page itself is never shown here: see OneLoginHelper).
package com.geetest.onelogin.config;

import android.graphics.Typeface;

import com.geetest.onelogin.listener.OneLoginAuthListener;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class OneLoginThemeConfig {
    private final Map<String, Object[]> settings;
    private final OneLoginAuthListener authListener;

    private OneLoginThemeConfig(Builder b) {
        this.settings = Collections.unmodifiableMap(new LinkedHashMap<>(b.settings));
        this.authListener = b.authListener;
    }

    /** The arguments given to the builder's setter of this name (e.g. "setNumberView"), or null. */
    public Object[] getSetting(String setterName) {
        Object[] v = settings.get(setterName);
        return v == null ? null : v.clone();
    }

    public OneLoginAuthListener getOneLoginAuthListener() {
        return authListener;
    }

    public static class Builder {
        private final Map<String, Object[]> settings = new LinkedHashMap<>();
        private OneLoginAuthListener authListener;

        private Builder put(String name, Object... args) {
            settings.put(name, args);
            return this;
        }

        public Builder setAuthBGImgPath(String path) { return put("setAuthBGImgPath", path); }
        public Builder setLogoImgView(String img, int width, int height, boolean hidden, int offsetY, int offsetYB, int offsetX) {
            return put("setLogoImgView", img, width, height, hidden, offsetY, offsetYB, offsetX);
        }
        public Builder setNumberView(int color, int size, int offsetY, int offsetYB, int offsetX) {
            return put("setNumberView", color, size, offsetY, offsetYB, offsetX);
        }
        public Builder setSloganView(int color, int size, int offsetY, int offsetYB, int offsetX) {
            return put("setSloganView", color, size, offsetY, offsetYB, offsetX);
        }
        public Builder setSwitchView(String text, int color, int size, boolean hidden, int offsetY, int offsetYB, int offsetX) {
            return put("setSwitchView", text, color, size, hidden, offsetY, offsetYB, offsetX);
        }
        public Builder setLogBtnTextView(String text, int color, int size) { return put("setLogBtnTextView", text, color, size); }
        public Builder setLogBtnLayout(String img, String uncheckedImg, int width, int height, int offsetY, int offsetYB, int offsetX) {
            return put("setLogBtnLayout", img, uncheckedImg, width, height, offsetY, offsetYB, offsetX);
        }
        public Builder setStatusBar(int color, UserInterfaceStyle style, boolean lightColor) { return put("setStatusBar", color, style, lightColor); }
        public Builder setAuthNavReturnImgView(String img, int width, int height, boolean hidden, int offsetX) {
            return put("setAuthNavReturnImgView", img, width, height, hidden, offsetX);
        }
        public Builder setAuthNavLayout(int color, int height, boolean translucent, boolean hidden) {
            return put("setAuthNavLayout", color, height, translucent, hidden);
        }
        public Builder setLogBtnLoadingView(String img, int width, int height, int offsetRight) {
            return put("setLogBtnLoadingView", img, width, height, offsetRight);
        }
        public Builder setPrivacyLayout(int width, int offsetY, int offsetYB, int offsetX, boolean center) {
            return put("setPrivacyLayout", width, offsetY, offsetYB, offsetX, center);
        }
        public Builder setPrivacyCheckBox(String uncheckedImg, String checkedImg, boolean checked, int width, int height, int offsetY) {
            return put("setPrivacyCheckBox", uncheckedImg, checkedImg, checked, width, height, offsetY);
        }
        public Builder setPrivacyClauseView(int baseColor, int clauseColor, int size) { return put("setPrivacyClauseView", baseColor, clauseColor, size); }
        public Builder setPrivacyClauseViewTypeface(Typeface base, Typeface clause) { return put("setPrivacyClauseViewTypeface", base, clause); }
        public Builder setPrivacyClauseTextStrings(String... texts) { return put("setPrivacyClauseTextStrings", (Object[]) texts.clone()); }
        public Builder setPrivacyAddFrenchQuotes(boolean add) { return put("setPrivacyAddFrenchQuotes", add); }
        public Builder setProtocolShakeStyle(ProtocolShakeStyle style) { return put("setProtocolShakeStyle", style); }
        public Builder setOneLoginAuthListener(OneLoginAuthListener listener) { this.authListener = listener; return this; }

        public OneLoginThemeConfig build() {
            return new OneLoginThemeConfig(this);
        }
    }
}
