// Stand-in for the IM kit (io.rong.imkit.utils.language.RongConfigurationManager), written from the app's calls.
package io.rong.imkit.utils.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

/** Keeps the app's chosen language (in preferences) and applies it to contexts. */
public class RongConfigurationManager {
    private static final String PREFS = "RongKitConfiguration";
    private static final RongConfigurationManager INSTANCE = new RongConfigurationManager();

    public static RongConfigurationManager getInstance() { return INSTANCE; }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public LangUtils.RCLocale getAppLocale(Context context) {
        return LangUtils.RCLocale.valueOf(prefs(context).getString("app_locale", "auto"));
    }

    public Locale getSystemLocale() { return Locale.getDefault(); }

    public void switchLocale(LangUtils.RCLocale locale, Context context) {
        prefs(context).edit().putString("app_locale", locale.value()).apply();
        Configuration c = context.getResources().getConfiguration();
        c.setLocale(locale.toLocale());
        context.getResources().updateConfiguration(c, context.getResources().getDisplayMetrics());
    }

    /** The context with the chosen language applied (the context itself when none was chosen). */
    public Context getConfigurationContext(Context context) {
        if (context == null) return null;
        LangUtils.RCLocale l = getAppLocale(context);
        if (l == LangUtils.RCLocale.LOCALE_AUTO) return context;
        Configuration c = new Configuration(context.getResources().getConfiguration());
        c.setLocale(l.toLocale());
        return context.createConfigurationContext(c);
    }

    public void setFileMaxSize(Context context, long size) { prefs(context).edit().putLong("file_max_size", size).apply(); }

    public long getFileMaxSize(Context context) { return prefs(context).getLong("file_max_size", 100L * 1024 * 1024); }
}
