/*
 * Robolectric tests of the mall screens against canned mall answers: the personal page's shop tab
 * for the user's own shop and for another user's shop, the goods-bringing page, the cart button
 * and the goods tab of the search. setUp marks the user u1 as signed in through MMKV and gives a
 * default mall sign-in answer with token h5t, which single tests replace. Each test opens screens
 * through `open`, which records their controllers for tearDown. Router starts are caught by
 * RouterTestSupport.awaitStarted, and webPage filters those starts down to the one that carries a
 * `web_url`. tearDown clears the sticky events, the tap guard and the MMKV keys, so no test sees
 * state left by an earlier one.
 */
package com.dorvarex.lib.config.gkfwtc.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testing.StandInServer.await;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorvarex.lib.config.event.LoginStateEvent;
import com.dorvarex.lib.config.gkfwtc.R;
import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.gkfwtc.ui.activity.GkMainSearchActivity;
import com.dorvarex.lib.config.gkfwtc.ui.activity.TablePersonalCenterMallShippingActivity;
import com.dorvarex.lib.config.gkfwtc.ui.fragment.searchFragment.GkSearchCommodityFragment;
import com.dorvarex.lib.config.platform.utils.MmkvUtil;
import com.dorvarex.lib.config.platform.utils.MyEventUtils;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import testing.StandInServer;

/** The mall on good answers: a shop tab of the personal page (own and another user's), its goods-bringing page,
 * a goods row opening the goods page with the mall token, and the goods tab of the search; a refused mall sign-in
 * keeps the mall token saved before. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class MallServerJobsTest {
    /**
     * Host that every mall endpoint below is registered under.
     */
    private static final String MALL = "gksc-front-api.backend.example";
    /**
     * A single page of two goods, ids 11 and 12, both from merchant m1; the tests find goods 12 in
     * child 1 and goods 11 in child 0.
     */
    private static final String GOODS = "{\"code\":200,\"data\":{\"limit\":10,\"page\":1,\"total\":2,\"totalPage\":1,\"list\":["
            + "{\"id\":11,\"name\":\"茶叶\",\"positiveRatio\":\"0.9\",\"price\":\"20\",\"sales\":3,\"ficti\":1,\"stock\":5,\"merId\":\"m1\"},"
            + "{\"id\":12,\"name\":\"蜂蜜\",\"positiveRatio\":\"1\",\"price\":\"30\",\"sales\":0,\"ficti\":0,\"stock\":9,\"merId\":\"m1\"}]}}";

    @Rule
    public StandInServer server = new StandInServer();
    /**
     * Controllers of every screen opened by this test, destroyed in tearDown in the order they
     * were opened.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RouterTestSupport.currentApplication();
        // The screens read sign-in state and the user name from the "gkfwtc" MMKV store; the mall
        // sign-in is expected to send u1 as gkId.
        MmkvUtil.putBoolean("gkfwtc", "isLogin", true);
        MmkvUtil.putBoolean("gkfwtc", "isRceLogin", true);
        MmkvUtil.putString("gkfwtc", "user_user_name", "u1");
        // Default mall sign-in answer: id 7, token h5t, userState 2; tests that need a refusal or
        // a different userState register their own answer for this path.
        server.put(MALL, "/api/front/login/gkfw", "{\"code\":200,\"data\":{\"id\":7,\"token\":\"h5t\",\"userState\":2}}");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        // LoginStateEvent is posted sticky, so without this a later test would start with a
        // sign-in it never made.
        EventBus.getDefault().removeAllStickyEvents();
        org.robolectric.util.ReflectionHelpers.setStaticField(com.dorvarex.lib.sdk.utils.ActionDebounceUtilKt.class, "lastActionTime", 0L); // the tap guard's last time, at this test's clock
        // Removes every key the tests write or the screens save, including the h5_token and h5_id
        // that a mall sign-in stores.
        for (String key : new String[]{"isLogin", "isRceLogin", "user_user_name", "h5_token", "h5_id"}) MmkvUtil.removeKey("gkfwtc", key);
    }

    private <T extends FragmentActivity> T open(Class<T> type, Intent intent) {
        // The activity is already resumed when it is stored; tearDown therefore starts from pause.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** The shop tab as the personal page makes it (TablePersonalCenterGkfwtcFragment.mallFragment). */
    private TablePersonalCenterMallCommerceFragment shopTab(String username, boolean isOther) {
        FragmentActivity host = open(FragmentActivity.class, null);
        // Arguments as the personal page passes them: the username, whether the shop belongs to
        // someone else, the opposite flag, and 0.
        TablePersonalCenterMallCommerceFragment tab = TablePersonalCenterMallCommerceFragment.Companion.newInstance(username, isOther, !isOther, 0);
        // commitNow attaches the fragment at once, so requireView works right after this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    private static RecyclerView laidOut(View root, int id) {
        RecyclerView rows = root.findViewById(id);
        // A fixed 720×1280 layout pass is needed before getChildAt can return rows, because
        // Robolectric does not lay out views by itself.
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 1280);
        return rows;
    }

    private Intent webPage() throws InterruptedException {
        // Skips started intents that have no web_url, such as other router starts, until the web
        // page start arrives; the loop ends with null if awaitStarted returns null.
        Intent next = RouterTestSupport.awaitStarted(app);
        while (next != null && next.getStringExtra("web_url") == null) next = RouterTestSupport.awaitStarted(app);
        return next;
    }

    @Test
    public void anotherUsersShopTabListsTheShopsGoods() throws Exception {
        // For another user's shop, u2 is first looked up as a merchant, here m1, before its goods
        // are listed.
        server.put(MALL, "/api/front/merchant/get/merchant/gkId/u2", "{\"code\":200,\"data\":{\"id\":\"m1\",\"name\":\"小店\"}}");
        server.put(MALL, "/api/front/product/selfstore/pro/list", GOODS);
        TablePersonalCenterMallCommerceFragment tab = shopTab("u2", true);
        RecyclerView rows = tab.requireView().findViewById(R.id.recyclerview);
        // The list is checked for being visible as well as filled, so an empty-state view left on
        // top fails the test.
        await(() -> rows.getAdapter().getItemCount() == 2 && rows.getVisibility() == View.VISIBLE);
        // Child 1 is the second goods in the page, 蜂蜜 (id 12).
        assertEquals("蜂蜜", ((TextView) laidOut(tab.requireView(), R.id.recyclerview).getChildAt(1).findViewById(R.id.title_tv)).getText().toString());
        assertEquals(View.VISIBLE, tab.requireView().findViewById(R.id.othergoodsWithGoodsTv).getVisibility());
        // The goods list is asked for u2's goods, and the query is the failure message.
        assertTrue(server.last("/selfstore/pro/list").query, server.last("/selfstore/pro/list").query.contains("gkId=u2"));
    }

    @Test
    public void ownShopTabAfterSignInListsTheGoodsAndARowOpensTheGoodsPage() throws Exception {
        server.put(MALL, "/api/front/product/selfstore/pro/list", GOODS);
        // Posted before the tab is created, so the tab's own mall sign-in runs as it does after a
        // real sign-in.
        MyEventUtils.postSticky(new LoginStateEvent("LoginStateEvent", true)); // as a sign-in leaves it
        TablePersonalCenterMallCommerceFragment tab = shopTab(null, false);
        RecyclerView rows = tab.requireView().findViewById(R.id.recyclerview);
        await(() -> rows.getAdapter().getItemCount() == 2 && rows.getVisibility() == View.VISIBLE);
        // The sign-in sends the MMKV user name u1 as gkId, and the goods list then queries with
        // that same id.
        assertTrue(server.last("/login/gkfw").body.contains("\"gkId\":\"u1\""));
        assertTrue(server.last("/selfstore/pro/list").query.contains("gkId=u1"));
        View row = laidOut(tab.requireView(), R.id.recyclerview).getChildAt(0).findViewById(R.id.item_view);
        // A zero height would mean the row received no layout, and the tap below would not match a
        // real one.
        assertTrue(row.getHeight() > 0); // the row a finger taps
        row.performClick();
        // Goods 11 from merchant m1 opens with source=2 and priceType=0.
        assertEquals("https://mall-app.example/#/pages/goods/goods_details/index?id=11&bringUid=m1&source=2&priceType=0",
                webPage().getStringExtra("web_url"));
        // The token from the sign-in answer has been saved, so the goods page opens with it.
        assertEquals("h5t", MmkvUtil.getString("gkfwtc", "h5_token", ""));
        tab.requireView().findViewById(R.id.my_view_data).performClick(); // 我的数据
        assertEquals("https://mall-app.example/#/pages/store_management/index", webPage().getStringExtra("web_url"));
    }

    @Test
    public void aRefusedMallSignInKeepsTheSavedMallToken() throws Exception {
        server.put(MALL, "/api/front/login/gkfw", "{\"code\":500,\"msg\":\"busy\"}");
        // Saves a token first; the refused sign-in below must leave it untouched.
        MmkvUtil.putString("gkfwtc", "h5_token", "h5t");
        List<Integer> answered = new ArrayList<>();
        // Collects type 2 events from the RxBus; in this test the type 2 event marks the end of
        // the tab's refresh, after the sign-in answer has been handled.
        io.reactivex.disposables.Disposable sub = com.dorvarex.lib.sdk.bus.RxBus.getDefault()
                .toObservable(com.dorvarex.lib.sdk.bus.RxEventEntity.class)
                .subscribe(e -> { if (e.getType() == 2) answered.add(2); }); // the tab's refresh ends with the answer
        MyEventUtils.postSticky(new LoginStateEvent("LoginStateEvent", true));
        shopTab(null, false);
        await(() -> !answered.isEmpty());
        // Disposed before the assertion, so the subscription does not outlive this test.
        sub.dispose();
        assertEquals("h5t", MmkvUtil.getString("gkfwtc", "h5_token", ""));
    }

    @Test
    public void theGoodsBringingPageListsTheGoodsOfferedToBring() throws Exception {
        // userState 3 instead of the default 2; the test then waits for the goods-bringing button
        // to turn visible.
        server.put(MALL, "/api/front/login/gkfw", "{\"code\":200,\"data\":{\"id\":7,\"token\":\"h5t\",\"userState\":3}}");
        server.put(MALL, "/api/front/product/selfstore/pro/list", GOODS);
        server.put(MALL, "/api/front/product/bring/pro/list", GOODS);
        MyEventUtils.postSticky(new LoginStateEvent("LoginStateEvent", true));
        TablePersonalCenterMallCommerceFragment tab = shopTab(null, false);
        // Waits for the sign-in to be sent and for the button to show, because the button only
        // turns visible after the sign-in answer.
        await(() -> server.last("/login/gkfw") != null && tab.requireView().findViewById(R.id.goodsWithGoodsTv).getVisibility() == View.VISIBLE);
        tab.requireView().findViewById(R.id.goodsWithGoodsTv).performClick(); // 带货商品
        // Robolectric does not start the next activity by itself, so the router's intent is caught
        // here and built by hand with `open`.
        Intent intent = RouterTestSupport.awaitStarted(app);
        TablePersonalCenterMallShippingActivity page = open(TablePersonalCenterMallShippingActivity.class, intent);
        RecyclerView rows = page.findViewById(R.id.recyclerview);
        await(() -> rows.getAdapter().getItemCount() == 2 && rows.getVisibility() == View.VISIBLE);
        // The goods-bringing list asks for u1's goods.
        assertTrue(server.last("/bring/pro/list").query, server.last("/bring/pro/list").query.contains("gkId=u1"));
    }

    @Test
    public void thePersonalPagesCartButtonOpensTheCartWithTheMallToken() throws Exception {
        FragmentActivity host = open(FragmentActivity.class, null); // the signed-in main screen's 我的 page
        // The personal page built as the signed-in main screen shows it: no username, no second
        // argument, false, true.
        TablePersonalCenterGkfwtcFragment page = TablePersonalCenterGkfwtcFragment.Companion.newInstance(null, null, false, true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Moves the main looper clock forward one second, so posted start-up work runs before the
        // tap.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // Reset after the idle, so the cart tap is not dropped as a repeat within the tap guard's
        // one-second window.
        org.robolectric.util.ReflectionHelpers.setStaticField(com.dorvarex.lib.sdk.utils.ActionDebounceUtilKt.class, "lastActionTime", 0L); // taps count once a second
        page.requireView().findViewById(R.id.imgCart).performClick();
        assertEquals("https://shop.example/#/pages/order_addcart/order_addcart?source=app", webPage().getStringExtra("web_url"));
        // The cart button runs its own mall sign-in with u1, saves the token it returns, then
        // opens the cart page.
        assertTrue(server.last("/login/gkfw").body.contains("\"gkId\":\"u1\""));
        assertEquals("h5t", MmkvUtil.getString("gkfwtc", "h5_token", ""));
    }

    @Test
    public void theGoodsTabOfASearchListsTheGoodsFoundAndOpensOne() throws Exception {
        // Search goods list with string ids 11 and 12, again from merchant m1.
        server.put(MALL, "/api/front/product/service/home/list", "{\"code\":200,\"data\":{\"list\":["
                + "{\"id\":\"11\",\"merId\":\"m1\",\"name\":\"茶叶\",\"price\":\"20\"},{\"id\":\"12\",\"merId\":\"m1\",\"name\":\"蜂蜜\",\"price\":\"30\"}]}}");
        // The router start is caught by awaitStarted on the next line and built by hand.
        SkipRouterUtil.skipGreen("/gkfwtc/mainSearch", new Bundle());
        GkMainSearchActivity search = open(GkMainSearchActivity.class, RouterTestSupport.awaitStarted(app));
        EditText box = search.findViewById(R.id.et_search);
        box.setText("茶");
        // The editor action runs the search for "茶" as the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ((ViewPager) search.findViewById(R.id.vp_data)).setCurrentItem(5); // the "商品" title
        // Idling lets the pager create and attach the page fragment before the fragment search
        // below.
        ShadowLooper.idleMainLooper();
        Fragment goods = null;
        // Keeps the last GkSearchCommodityFragment found; if none is attached, goods stays null
        // and the next line throws.
        for (Fragment f : search.getSupportFragmentManager().getFragments()) if (f instanceof GkSearchCommodityFragment) goods = f;
        View root = goods.requireView();
        RecyclerView rows = root.findViewById(R.id.rv_list);
        await(() -> rows.getAdapter().getItemCount() == 2);
        // The keyword is sent as UTF-8 percent-encoding of "茶".
        assertTrue(server.last("/service/home/list").query.contains("keyword=%E8%8C%B6"));
        laidOut(root, R.id.rv_list).getChildAt(1).findViewById(R.id.item_commodity).performClick();
        // A search result opens goods 12 with source=1 and no priceType, unlike a row of the shop
        // tab.
        assertEquals("https://shop.example/#/pages/goods/goods_details/index?id=12&bringUid=m1&source=1", webPage().getStringExtra("web_url"));
    }
}
