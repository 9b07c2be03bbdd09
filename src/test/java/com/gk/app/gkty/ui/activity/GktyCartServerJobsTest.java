/*
 * Robolectric tests drive the group-buy post screen and its mall cart against replies registered
 * per host and path on a JUnit rule server. setUp registers the login, cart count and post
 * replies, opens the post as a chat link would, waits for the cart sum and checks that the list
 * has laid out. Each test registers more endpoints, clicks views through tap and waits with
 * ServerWait.until. It then checks the request bodies that server.last recorded and the text the
 * screen shows.
 */
package com.gk.app.gkty.ui.activity;

import static com.gk.app.testing.AppScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.MmkvUtil;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.dorvarex.lib.sdk.utils.ActionDebounceUtilKt;
import com.gk.app.gkty.R;
import com.gk.app.gkty.testing.ServerWait;

import cn.rongcloud.rce.kit.agk.util.GkRceUtilsKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import testing.StandInServer;

/** The mall cart of a group-buy post on good answers: the cart bar, adding a good, buying, and the cart's own
 * list with its count change and delete. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class GktyCartServerJobsTest {
    /**
     * Host under which every cart, order and login endpoint is registered. The post itself comes
     * from a different host.
     */
    private static final String MALL = "gksc-front-api.backend.example";

    /**
     * JUnit builds a fresh server around each test. A later put for the same host and path
     * replaces the earlier reply, which is how some tests swap the post set up here.
     */
    @Rule
    public StandInServer server = new StandInServer();
    private Application app;
    /**
     * Screen under test. Tests that swap the post reply reopen it and reassign this field.
     */
    private GktyOpeDetailActivity post;

    @Before
    public void setUp() throws Exception {
        app = RouterTestSupport.currentApplication();
        // Login reply whose id and token end up under the keys that tearDown removes.
        server.put(MALL, "/api/front/login/gkfw", "{\"code\":200,\"data\":{\"id\":\"h-1\",\"token\":\"t-1\"}}");
        // Count 1 with sum 15.0 makes the cart bar show ¥15.0, the text setUp waits for before any
        // test runs.
        server.put(MALL, "/api/front/cart/count", "{\"code\":200,\"data\":{\"count\":1,\"totalPrice\":15.0}}");
        // Three goods with ids the tests assert on. 茶叶 (11) is not in the cart and has the single
        // spec 101. 蜂蜜 (12) already has one in the cart, spec 102. 红枣 (13) lists a productAttr
        // with two specs, 201 and 202.
        server.put("gkyf-api.backend.example", "/op/question/rq-1", "{\"code\":10000,\"msg\":\"\",\"result\":{\"uid\":\"rq-1\",\"title\":\"社区团购\","
                + "\"bussType\":\"2\",\"power\":[\"1\"],\"productList\":["
                + "{\"id\":11,\"name\":\"茶叶\",\"price\":20,\"groupPrice\":15,\"stock\":5,\"bringUid\":\"b1\",\"cartNum\":0,"
                + "\"productValue\":{\"默认\":{\"id\":101,\"sku\":\"默认\",\"stock\":5}}},"
                + "{\"id\":12,\"name\":\"蜂蜜\",\"price\":30,\"groupPrice\":25,\"stock\":5,\"bringUid\":\"b1\",\"cartNum\":1,"
                + "\"productValue\":{\"默认\":{\"id\":102,\"sku\":\"默认\",\"stock\":5}}},"
                + "{\"id\":13,\"name\":\"红枣\",\"price\":12,\"groupPrice\":10,\"stock\":5,\"bringUid\":\"b1\",\"productAttr\":[{\"attrName\":\"规格\",\"attrValues\":\"小袋,大袋\"}],"
                + "\"productValue\":{\"小袋\":{\"id\":201,\"sku\":\"小袋\",\"stock\":5,\"groupPrice\":10},\"大袋\":{\"id\":202,\"sku\":\"大袋\",\"stock\":5,\"groupPrice\":18}}}]}}");
        GkRceUtilsKt.skipToOperDetail(2, "p-1", "rq-1", "阳光花园"); // as a chat link to the post opens it
        // awaitStarted returns the intent the router started, and open builds the activity from
        // it.
        post = open(GktyOpeDetailActivity.class, RouterTestSupport.awaitStarted(app));
        ServerWait.until(() -> ServerWait.shows(post, "¥15.0")); // the cart's sum
        // Fails setup with an AssertionError unless the list has bound the 蜂蜜 row.
        goodRow("蜂蜜");
    }

    @After
    public void tearDown() {
        // Clears what the login stored so one test's values do not carry into the next.
        MmkvUtil.removeKey("gkfwtc", "h5_token");
        MmkvUtil.removeKey("gkfwtc", "h5_id");
    }

    private static void tap(View v) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // taps count once a second
        ReflectionHelpers.setStaticField(ActionDebounceUtilKt.class, "lastActionTime", 0L); // another test's clock may have set it ahead
        v.performClick();
        // Runs the work the click posted to the main looper before the caller starts waiting.
        ShadowLooper.idleMainLooper();
    }

    private RecyclerView laidOut(RecyclerView rows) {
        // Robolectric lays out nothing on its own, so without this measure and layout the list has
        // no children to search. A 4000-pixel height lets every row in these tests be bound at
        // once.
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 4000);
        return rows;
    }

    /**
     * Searches only the bound children and skips those without a name view. The name must match
     * exactly, and if nothing matches it throws with the name as the message.
     */
    private View goodRow(String name) {
        RecyclerView rows = laidOut(post.findViewById(R.id.gkfwtc_recyclerview));
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i).findViewById(R.id.ope_item_name);
            if (row != null && name.contentEquals(((android.widget.TextView) row).getText())) return rows.getChildAt(i);
        }
        throw new AssertionError(name);
    }

    @Test
    public void aGoodIsAddedToTheCartAndTheCartIsBought() throws Exception {
        // Add reply takes the count to 2 and the sum to 30.0. The order reply's orderNo o-9 must
        // appear in the page URL checked later.
        server.put(MALL, "/api/front/cart/add/new/num", "{\"code\":200,\"data\":{\"count\":2,\"totalPrice\":30.0}}");
        server.put(MALL, "/api/front/order/pre/order/third", "{\"code\":200,\"data\":{\"orderNo\":\"o-9\",\"payPrice\":30.0}}");
        tap(goodRow("茶叶").findViewById(R.id.ope_item_goods_join));
        ServerWait.until(() -> ServerWait.shows(post, "¥30.0"));
        String sent = server.last("/cart/add/new/num").body;
        // The add request carries the good's id, the id of its only spec from productValue, its
        // bringUid, a count of 1 and the post uid as sourceId.
        assertTrue(sent, sent.contains("\"productId\":11") && sent.contains("\"productAttrUnique\":101") && sent.contains("\"bringUid\":\"b1\"")
                && sent.contains("\"cartNum\":1") && sent.contains("\"sourceId\":\"rq-1\""));
        assertEquals("1", ((android.widget.TextView) goodRow("茶叶").findViewById(R.id.ope_goods_count)).getText().toString());
        // Lowering 蜂蜜 goes through this endpoint, and the reply takes the sum back to 15.0.
        server.put(MALL, "/api/front/cart/option/num", "{\"code\":200,\"data\":{\"count\":1,\"totalPrice\":15.0}}");
        tap(goodRow("蜂蜜").findViewById(R.id.ope_goods_minus)); // its only one
        // Once the count reaches zero the row shows its join button again, so the test waits for
        // that instead of for a count.
        ServerWait.until(() -> goodRow("蜂蜜").findViewById(R.id.ope_item_goods_join).getVisibility() == View.VISIBLE);
        sent = server.last("/cart/option/num").body;
        assertTrue(sent, sent.contains("\"productId\":12") && sent.contains("\"productAttrUnique\":102"));

        tap(post.findViewById(R.id.ope_shop_buy_layout));
        // Skips any started intents that carry no web_url until the order page arrives.
        Intent next = RouterTestSupport.awaitStarted(app);
        while (next != null && next.getStringExtra("web_url") == null) next = RouterTestSupport.awaitStarted(app);
        assertEquals("https://shop-app.example/#/pages/goods/order_confirm/index?orderNo=o-9", next.getStringExtra("web_url"));
        // Buying from the cart bar marks the pre-order as coming from the shopping cart.
        assertTrue(server.last("/pre/order/third").body.contains("\"preOrderType\":\"shoppingCart\""));
    }

    @Test
    public void aGoodOfSeveralSpecsIsAddedInTheSpecPicked() throws Exception {
        // Sum 25.0 is the old 15.0 plus the picked spec's group price of 10.
        server.put(MALL, "/api/front/cart/add/new/num", "{\"code\":200,\"data\":{\"count\":2,\"totalPrice\":25.0}}");
        tap(goodRow("红枣").findViewById(R.id.ope_item_goods_join));
        // The spec picker's views are found through the post's window rather than through the
        // list.
        View picker = post.getWindow().getDecorView();
        ServerWait.until(() -> ServerWait.shows(post, "小袋") && ServerWait.shows(post, "确定")); // the first spec, in stock
        // Confirming without changing the default pick adds the first spec, so the request must
        // name 201, not 202.
        tap(picker.findViewById(R.id.pop_confirm));
        ServerWait.until(() -> ServerWait.shows(post, "¥25.0"));
        String sent = server.last("/cart/add/new/num").body;
        assertTrue(sent, sent.contains("\"productId\":13") && sent.contains("\"productAttrUnique\":201"));
    }

    @Test
    public void aGoodOfSeveralSpecsSoldOnlyAtItsOwnPriceCanBeAddedInTheSpecPicked() throws Exception {
        // The only good has no groupPrice on itself or on its specs. Only its plain price of 12 is
        // given.
        server.put("gkyf-api.backend.example", "/op/question/rq-1", "{\"code\":10000,\"msg\":\"\",\"result\":{\"uid\":\"rq-1\",\"title\":\"社区团购\","
                + "\"bussType\":\"2\",\"power\":[\"1\"],\"productList\":["
                + "{\"id\":14,\"name\":\"核桃\",\"price\":12,\"stock\":5,\"bringUid\":\"b1\",\"productAttr\":[{\"attrName\":\"规格\",\"attrValues\":\"散装,礼盒\"}],"
                + "\"productValue\":{\"散装\":{\"id\":301,\"sku\":\"散装\",\"stock\":5},\"礼盒\":{\"id\":302,\"sku\":\"礼盒\",\"stock\":5}}}]}}");
        server.put(MALL, "/api/front/cart/add/new/num", "{\"code\":200,\"data\":{\"count\":2,\"totalPrice\":27.0}}");
        GkRceUtilsKt.skipToOperDetail(2, "p-1", "rq-1", "阳光花园");
        // Reopening is needed because setUp already loaded the earlier post reply.
        post = open(GktyOpeDetailActivity.class, RouterTestSupport.awaitStarted(app));
        ServerWait.until(() -> ServerWait.shows(post, "¥15.0"));
        tap(goodRow("核桃").findViewById(R.id.ope_item_goods_join));
        View picker = post.getWindow().getDecorView();
        // With no group price, the picker shows the plain price as 12.0 and still offers 确定.
        ServerWait.until(() -> ServerWait.shows(post, "散装") && ServerWait.shows(post, "12.0") && ServerWait.shows(post, "确定"));
        tap(picker.findViewById(R.id.pop_confirm));
        ServerWait.until(() -> ServerWait.shows(post, "¥27.0"));
        String sent = server.last("/cart/add/new/num").body;
        assertTrue(sent, sent.contains("\"productId\":14") && sent.contains("\"productAttrUnique\":301"));
    }

    @Test
    public void aGoodOfSeveralSpecsWithoutItsSpecListIsNotOfferedAsBuyable() throws Exception {
        // The specs sit in productValue but no productAttr names them.
        server.put("gkyf-api.backend.example", "/op/question/rq-1", "{\"code\":10000,\"msg\":\"\",\"result\":{\"uid\":\"rq-1\",\"title\":\"社区团购\","
                + "\"bussType\":\"2\",\"power\":[\"1\"],\"productList\":["
                + "{\"id\":15,\"name\":\"枸杞\",\"price\":9,\"stock\":5,\"bringUid\":\"b1\","
                + "\"productValue\":{\"小袋\":{\"id\":401,\"sku\":\"小袋\",\"stock\":5},\"大袋\":{\"id\":402,\"sku\":\"大袋\",\"stock\":5}}}]}}");
        GkRceUtilsKt.skipToOperDetail(2, "p-1", "rq-1", "阳光花园");
        post = open(GktyOpeDetailActivity.class, RouterTestSupport.awaitStarted(app));
        ServerWait.until(() -> ServerWait.shows(post, "¥15.0"));
        tap(goodRow("枸杞").findViewById(R.id.ope_item_goods_join));
        View picker = post.getWindow().getDecorView();
        ServerWait.until(() -> picker.findViewById(R.id.pop_confirm) != null);
        // Instead of 确定, the confirm button carries 已售罄, so nothing can be added.
        assertEquals("已售罄", ((android.widget.TextView) picker.findViewById(R.id.pop_confirm)).getText().toString());
    }

    @Test
    public void theCartListsItsGoodsChangesACountAndDeletesTheLastOfAGood() throws Exception {
        // Two cart lines, 501 with one 茶叶 and 502 with two 蜂蜜. Their total count of 3 gives the
        // header text 已选3件商品.
        server.put(MALL, "/api/front/cart/list/new/num", "{\"code\":200,\"data\":{\"cartInfoList\":["
                + "{\"id\":501,\"productId\":11,\"proName\":\"茶叶\",\"sku\":\"默认\",\"groupPrice\":\"15\",\"cartNum\":1},"
                + "{\"id\":502,\"productId\":12,\"proName\":\"蜂蜜\",\"sku\":\"默认\",\"groupPrice\":\"25\",\"cartNum\":2}],"
                + "\"totalDetail\":{\"count\":3,\"totalPrice\":65.0}}}");
        server.put(MALL, "/api/front/cart/num/select", "{\"code\":200,\"data\":{\"count\":4,\"totalPrice\":90.0}}");
        server.put(MALL, "/api/front/cart/delete/new/select", "{\"code\":200,\"data\":{\"count\":3,\"totalPrice\":75.0}}");
        // Tapping the cart bar text loads the list and opens the pop that getMShopPop returns.
        tap(post.findViewById(R.id.ope_shop_car_tv));
        ServerWait.until(() -> post.getMShopPop() != null && ServerWait.shows(post, "已选3件商品"));
        RecyclerView rows = laidOut(post.getMShopPop().findViewById(R.id.pop_rv));
        assertEquals(2, rows.getAdapter().getItemCount());
        assertTrue(rows.getChildAt(1).findViewById(R.id.ope_goods_add).getHeight() > 0); // a finger can tap the row's buttons
        // The list is requested for this post through a sourceId query parameter.
        assertTrue(server.last("/cart/list/new/num").query.contains("sourceId=rq-1"));

        tap(rows.getChildAt(1).findViewById(R.id.ope_goods_add));
        ServerWait.until(() -> ServerWait.shows(post, "已选4件商品"));
        assertTrue(server.last("/cart/num/select").body.contains("\"id\":502"));
        // The new number is sent as a total, not a step: 502 held 2, so one tap sends 3.
        assertTrue(server.last("/cart/num/select").body.contains("\"number\":3"));

        tap(rows.getChildAt(0).findViewById(R.id.ope_goods_minus)); // its last one
        // Lowering a line that holds one calls delete instead of changing its number, and the row
        // leaves the list.
        ServerWait.until(() -> rows.getAdapter().getItemCount() == 1);
        String sent = server.last("/cart/delete/new/select").body;
        assertTrue(sent, sent.contains("\"ids\":[501]") && sent.contains("\"sourceId\":\"rq-1\""));
    }
}
