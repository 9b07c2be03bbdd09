/*
 * Walks gkty's neighbourhood screens in the order a user reaches them: the surround list, a shop's
 * details, the agent's main screen and its share screen, plus the merchant goods screen and its
 * add screen. setUp stores a server config with a share address in the default shared preferences,
 * then initialises the feature config. Screens that a launch helper starts are read from the
 * host's recorded intents. Screens reached by tapping go through the router, so tapAndRoute clicks
 * and then waits for the router to report the started intent. AppScreens.open builds each next
 * screen from that intent.
 */
package com.gk.app.gkty.ui.activity;

import static com.gk.app.testing.AppScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.gk.app.gkty.R;
import com.gk.app.gkty.bean.GktySurroundData;

import cn.rongcloud.rce.lib.config.FeatureConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The neighbourhood (周边) and card-agent screens of gkty, each reached from the one before it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class) // the app's base chain: MMKV and the router
public class GktyAgentScreensTest {

    /**
     * Kept because tapAndRoute passes it to the router wait.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RouterTestSupport.currentApplication();
        // The agent's share code is drawn on the chat kit's share address (its feature config).
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("SERVER_CONFIG", "{\"navi_urls\":[],\"features\":{\"qrcode\":{\"share_url\":\"https://rce.example/qr/\"}}}")
                .commit();
        // commit() writes synchronously, so the stored config is in place before init runs.
        FeatureConfigManager.init(app, null, null);
    }

    private Intent tapAndRoute(Activity screen, int viewId) throws InterruptedException {
        // The tap's navigation goes through the router rather than the activity's own start, so
        // the intent is taken from RouterTestSupport.
        screen.findViewById(viewId).performClick();
        // awaitStarted can throw InterruptedException, so it waits for the start; callers declare
        // the exception.
        return RouterTestSupport.awaitStarted(app);
    }

    @Test
    public void theNeighbourhoodOpensAShopWithItsOwnFiguresAndLeadsToTheAgentScreens() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // launch only records an intent on the host's shadow; nothing runs until open builds the
        // screen from it.
        GktySurroundListActivity.Companion.launch(host, "p-1", 2, false);
        GktySurroundListActivity surround = open(GktySurroundListActivity.class, shadowOf(host).getNextStartedActivity());
        assertNotNull(surround.findViewById(R.id.place_recyclerView));

        // Positional constructor: "35" is the average price, 120 the sold count, "小面馆" the name
        // and "2500" the distance, as the assertions below read them back.
        GktySurroundData shop = new GktySurroundData("", "35", "", 0, 0, "s-1", false, "满100减20", "", "", "小面馆", "", 120,
                "4", "", 0, "长江路1号", "", "2500", "", "");
        GktyShopDetailsActivity.Companion.navigator(surround, "p-1", shop, 2);
        GktyShopDetailsActivity details = open(GktyShopDetailsActivity.class, shadowOf(surround).getNextStartedActivity());
        assertEquals("小面馆", ((TextView) details.findViewById(R.id.tv_shop_name)).getText().toString());
        // Sold 120 and average 35 format as "已售 120  人均 ¥35", with two spaces between the parts.
        assertEquals("已售 120  人均 ¥35", ((TextView) details.findViewById(R.id.tv_shop_sell_number)).getText().toString());
        assertEquals("2km", ((TextView) details.findViewById(R.id.tv_shop_place)).getText().toString()); // 2500 m
        // No phone and no coordinates: neither the call nor the navigation entry is offered.
        assertEquals(View.GONE, details.findViewById(R.id.tv_phone).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.tv_navigation).getVisibility());

        // The agent entry is tapped on the surround list, not on the details screen, which was
        // only inspected.
        Intent toAgent = tapAndRoute(surround, R.id.gksq_go_dlr);
        // The project uid given to launch is passed on through the route.
        assertEquals("p-1", toAgent.getStringExtra("projectUid"));
        GktyAgentMainActivity agent = open(GktyAgentMainActivity.class, toAgent);

        // The QR icon on the agent screen routes to the share screen with the same project uid.
        Intent toShare = tapAndRoute(agent, R.id.imgQr);
        assertEquals("p-1", toShare.getStringExtra("projectUid"));
        GktyAgentShareActivity share = open(GktyAgentShareActivity.class, toShare);
        assertNotNull(share.findViewById(R.id.tvSave));
        // Tapping share opens a dialog whose layout contains the inQr view.
        share.findViewById(R.id.imgShare).performClick(); // the share sheet sends a picture of its avatar and code
        assertNotNull(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.inQr));
    }

    @Test
    public void aMerchantsGoodsScreenIsTitledByTheMerchantAndAddsGoodsForTheSameMerchant() throws Exception {
        // As the agent's merchant list starts it.
        Intent toShop = new Intent(app, GktyAgentShopActivity.class).putExtra("title", "小面馆")
                .putExtra("projectUid", "p-1").putExtra("merchantUid", "mc-3");
        GktyAgentShopActivity goods = open(GktyAgentShopActivity.class, toShop);
        // The title is taken from the "title" extra.
        assertEquals("小面馆", goods.getTitleCenterTextView().getText().toString());

        // The add entry also goes through the router.
        Intent toAdd = tapAndRoute(goods, R.id.cltAdd);
        // The new-goods screen is given the same merchant uid as the goods list.
        assertEquals("mc-3", toAdd.getStringExtra("merchantUid"));
        GktyAgentAddShopActivity add = open(GktyAgentAddShopActivity.class, toAdd);
        assertNotNull(add.findViewById(R.id.tvNum));
    }
}
