/*
 * Tests the server list screen, ServerConfigActivity, and its add screen, ServerAddActivity. add()
 * clicks the list's title button and builds the add screen from the started intent. It then types
 * an address and presses the first button, leaving addIntent set so a test can return the result
 * to the list. The add screen rejects non-http addresses at once, checks the rest by requesting
 * /configuration/all, and finishes only when that answers. The saved list is then read through
 * ServerConfigHelper's cache.
 */
package cn.rongcloud.rce.kit.ui.serverconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.kit.ui.serverconfig.bean.ServerConfigBean;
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
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The chat kit's list of app servers (nothing in the program opens it): an address is added only when its
 * configuration answers, and a chosen one is saved after the restart prompt. The servers are this machine's
 * MockWebServer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class)
public class ServerConfigTest {
    private final RceTestServer server = new RceTestServer();
    /**
     * Static so the static add() can record the intent it captured. The first test returns it to
     * the list with receiveResult.
     */
    private static Intent addIntent;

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
        // The title button is found by its shown text, not by id.
        clickText(list.getWindow().getDecorView(), list.getString(R.string.server_add_to));
        Intent intent = shadowOf(list).getNextStartedActivity();
        addIntent = intent;
        assertEquals(ServerAddActivity.class.getName(), intent.getComponent().getClassName());
        ServerAddActivity add = Robolectric.buildActivity(ServerAddActivity.class, intent).setup().get();
        View root = add.getWindow().getDecorView();
        // The add screen's first EditText and first Button in depth-first order are taken as the
        // address field and the confirm button.
        find(root, EditText.class).setText(address);
        find(root, Button.class).performClick();
        return add;
    }

    private static List<String> addresses(ServerConfigActivity list) {
        RecyclerView rows = list.findViewById(R.id.server_list);
        View root = rows.getRootView();
        // Rows are only created when the RecyclerView is laid out, so the whole window is measured
        // and laid out at 1080×1920 first. Without this, getChildCount can be 0. Only rows that
        // fit in that area are read.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            out.add(((TextView) rows.getChildAt(i).findViewById(R.id.server_config_item_address)).getText().toString());
        }
        return out;
    }

    @Test
    public void anAddressWhoseConfigurationAnswersIsAddedToTheList() {
        ServerConfigActivity list = Robolectric.buildActivity(ServerConfigActivity.class).setup().get();
        // The list shows addresses without a trailing slash: a server URL ending in "/" is
        // expected with that slash removed.
        String address = server.url().replaceAll("/$", "");
        ServerAddActivity add = add(list, server.url());
        // The add screen finishes only after the configuration request has answered.
        RceTestServer.await(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertTrue(server.requests.stream().anyMatch(r -> r.getPath().equals("/configuration/all")));

        // Back on the list, the new address is shown.
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, null);
        assertEquals(java.util.Collections.singletonList(address), addresses(list));
    }

    @Test
    public void anAddressThatDoesNotAnswerOrIsNoWebAddressIsNotAdded() {
        ServerConfigActivity list = Robolectric.buildActivity(ServerConfigActivity.class).setup().get();
        // An ftp address fails the http/https check before any request, so the screen stays open
        // and a toast explains why.
        ServerAddActivity add = add(list, "ftp://files.example");
        assertFalse(add.isFinishing());
        assertTrue(RouterTestSupport.latestToast().startsWith("请输入以 http:// 或 https:// 开头的地址"));

        View root = add.getWindow().getDecorView();
        // The same host with an unanswered path: the configuration check fails, the screen stays
        // open, and nothing is cached.
        find(root, EditText.class).setText(server.url() + "nowhere");
        find(root, Button.class).performClick();
        RceTestServer.await(() -> "无法连接该地址".equals(RouterTestSupport.latestToast()));
        assertFalse(add.isFinishing());
        // A null cached list means no server entry was stored.
        assertNull(ServerConfigHelper.getInstance().getServerListByCache(add));
    }

    @Test
    public void aChosenServerIsSavedAfterTheRestartPromptAndLeavingWithoutAChoiceWarns() {
        ServerConfigActivity list = Robolectric.buildActivity(ServerConfigActivity.class).setup().get();
        ServerAddActivity add = add(list, server.url());
        RceTestServer.await(add::isFinishing);
        // A new list screen is built so it reads the cache that now holds the added address.
        list = Robolectric.buildActivity(ServerConfigActivity.class).setup().get();

        // Leaving without a chosen server warns.
        list.findViewById(R.id.server_save).performClick();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(warning.isShowing());
        warning.dismiss();

        RecyclerView rows = list.findViewById(R.id.server_list);
        // Called only for its layout effect, so that row 0 exists before it is clicked.
        addresses(list);
        rows.getChildAt(0).findViewById(R.id.server_config_item_check).performClick();
        list.findViewById(R.id.server_save).performClick();
        // The restart prompt is the first dialog shown after the warning, so the test waits for a
        // latest dialog that is not the warning.
        RceTestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != warning && ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog restart = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the restart prompt is what saves the choice.
        restart.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RceTestServer.await(() -> true);
        List<ServerConfigBean> saved = ServerConfigHelper.getInstance().getServerListByCache(list);
        // The cache holds the single added server, now marked as chosen.
        assertEquals(1, saved.size());
        assertTrue(saved.get(0).isCheck());
    }

    /**
     * A generic depth-first search that returns the first view of the given type, or null.
     */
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
        // Only a shown TextView whose text matches exactly is clicked.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            // performClick is true only when a click listener ran, so a matching view without a
            // listener lets the search go on to later views.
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
