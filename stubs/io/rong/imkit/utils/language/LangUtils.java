// Stand-in for the IM kit (io.rong.imkit.utils.language.LangUtils), written from the app's calls.
package io.rong.imkit.utils.language;

import android.content.Context;

import java.util.Locale;

public class LangUtils {
    /** A language the app can be switched to. */
    public static class RCLocale {
        public static final RCLocale LOCALE_CHINA = new RCLocale("zh");
        public static final RCLocale LOCALE_US = new RCLocale("en");
        public static final RCLocale LOCALE_AUTO = new RCLocale("auto");

        private final String value;

        private RCLocale(String value) { this.value = value; }

        public String value() { return value; }

        public Locale toLocale() {
            return this == LOCALE_CHINA ? Locale.SIMPLIFIED_CHINESE : this == LOCALE_US ? Locale.US : Locale.getDefault();
        }

        public static RCLocale valueOf(String value) {
            if (LOCALE_CHINA.value.equals(value)) return LOCALE_CHINA;
            if (LOCALE_US.value.equals(value)) return LOCALE_US;
            return LOCALE_AUTO;
        }
    }

    /** The app's language: the one chosen, else the system's (Chinese or English). */
    public static RCLocale getCurrentLanguage(Context context) {
        RCLocale app = RongConfigurationManager.getInstance().getAppLocale(context);
        if (app != RCLocale.LOCALE_AUTO) return app;
        return "zh".equals(Locale.getDefault().getLanguage()) ? RCLocale.LOCALE_CHINA : RCLocale.LOCALE_US;
    }
}
