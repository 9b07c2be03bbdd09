/*
 * Signs in against the test server, opens settings and taps the language row, then builds
 * SetLanguageActivity from the started intent. The check images (drawable set or null) and the
 * save option's clickability track the choice from Chinese to English. After saving, the app
 * locale must be US and a route must go to the main screen with tab index 2. tearDown switches the
 * locale back to automatic, so later tests do not run in English.
 */
package cn.rongcloud.rce.kit.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;

import com.dorvarex.lib.config.platform.utils.RouterTestSupport;

import io.rong.imkit.utils.language.LangUtils;
import io.rong.imkit.utils.language.RongConfigurationManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The language screen, from the kit's settings: English chosen and saved switches the app and returns to the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class SetLanguageActivityTest {
    private final RceTestServer server = new RceTestServer();
    private Application app;

    @Before
    public void setUp() {
        server.start();
        server.signIn("u1", "张三", "13800000001");
        app = RouterTestSupport.currentApplication();
    }

    @After
    public void tearDown() {
        RongConfigurationManager.getInstance().switchLocale(LangUtils.RCLocale.LOCALE_AUTO, app);
        server.shutdown();
    }

    @Test
    public void englishChosenAndSavedSwitchesTheAppAndGoesBackToTheMainScreensThirdTab() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.liv_setting_language).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        SetLanguageActivity screen = Robolectric.buildActivity(SetLanguageActivity.class, intent).setup().get();
        ImageView chinese = screen.findViewById(R.id.img_chinese_checkbox);
        ImageView english = screen.findViewById(R.id.img_english_checkbox);
        TextView save = screen.findViewById(R.id.tv_custom_nav_option);
        // No language chosen yet: Chinese is marked, and there is nothing to save.
        assertNotNull(chinese.getDrawable());
        assertNull(english.getDrawable());
        assertFalse(save.isClickable());

        screen.findViewById(R.id.ll_english).performClick();
        assertNull(chinese.getDrawable());
        assertNotNull(english.getDrawable());
        // After English is chosen, the marks swap and save becomes clickable.
        assertTrue(save.isClickable());

        save.performClick();
        // The locale is checked right after the click, so the switch must already have happened.
        // The route to the main screen passes through ARouter's interceptors on their own thread,
        // so it is awaited.
        assertEquals(LangUtils.RCLocale.LOCALE_US, RongConfigurationManager.getInstance().getAppLocale(app));
        Intent main = RouterTestSupport.awaitStarted(app);
        assertEquals("com.dorvarex.lib.config.gkfwtc.ui.activity.MainGkRecActivity", main.getComponent().getClassName());
        // initialTabIndex 2 selects the third tab. -1 is returned only when the extra is missing,
        // so an absent extra fails this assertion.
        assertEquals(2, main.getIntExtra("initialTabIndex", -1));
    }
}
