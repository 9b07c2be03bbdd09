package cn.rongcloud.rce.kit.ui.serverconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.kit.ui.serverconfig.helper.ServerConfigHelper;
import cn.rongcloud.rce.testing.RceTestServer;

import com.dorvarex.lib.config.platform.utils.RouterTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The chat kit's list of app servers (nothing in the program opens it): an address is added only when it is a web
 * address whose configuration answers (the server is this machine's MockWebServer).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class)
public class ServerConfigTest {
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        server.start();
        RouterTestSupport.currentApplication();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /** Adds the address on the add screen opened from the list's title button; returns the add screen. */
    private static ServerAddActivity add(ServerConfigActivity list, String address) {
        clickText(list.getWindow().getDecorView(), list.getString(R.string.server_add_to));
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(ServerAddActivity.class.getName(), intent.getComponent().getClassName());
        ServerAddActivity add = Robolectric.buildActivity(ServerAddActivity.class, intent).setup().get();
        View root = add.getWindow().getDecorView();
        find(root, EditText.class).setText(address);
        find(root, Button.class).performClick();
        return add;
    }

    @Test
    public void anAddressThatDoesNotAnswerOrIsNoWebAddressIsNotAdded() {
        ServerConfigActivity list = Robolectric.buildActivity(ServerConfigActivity.class).setup().get();
        ServerAddActivity add = add(list, "ftp://files.example");
        assertFalse(add.isFinishing());
        assertTrue(RouterTestSupport.latestToast().startsWith("请输入以 http:// 或 https:// 开头的地址"));

        View root = add.getWindow().getDecorView();
        find(root, EditText.class).setText(server.url() + "nowhere");
        find(root, Button.class).performClick();
        RceTestServer.await(() -> "无法连接该地址".equals(RouterTestSupport.latestToast()));
        assertFalse(add.isFinishing());
        assertNull(ServerConfigHelper.getInstance().getServerListByCache(add));
    }

    private static <V extends View> V find(View v, Class<V> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
