/*
 * Drives the 我的 screens under Robolectric against a local HTTP server rule that answers each host
 * and path with canned JSON, then checks what each screen draws or what request it sends. Each
 * test registers answers with server.put before a screen is opened through openRoute, a screen's
 * Companion.launch, or a direct Intent. It then waits with await for the asynchronous load and
 * inspects views, server.requests() or server.last. Shared helpers lay lists out at a fixed size
 * so rows exist, search view trees for exact text, tap pop-up buttons and check that one request
 * followed another.
 */
package com.gk.app.mine.ui.activity;

import static testing.StandInServer.await;

import static com.gk.app.mine.ui.activity.MineAccountScreensTest.openRoute;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.gk.app.mine.R;
import com.gk.app.mine.ui.fragment.MineAllOrderFragment;
import com.gk.app.mine.ui.fragment.MineOrderFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


import standin.server.FolderServer;
import testing.StandInServer;

/** The 我的 server jobs on good answers from the stand-in: what each screen shows, or what a form sends and does next. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class MineServerJobsTest {

    /**
     * Hosts that most tests register answers under. server.put takes the host as well as the path,
     * so an answer only reaches a screen whose client calls that host.
     */
    private static final String PERSONAL = "grzx-api.backend.example";
    /**
     * Host of the password, SMS code, institution, feedback and scan-code calls in these tests.
     */
    private static final String AUTH = "yhzx-api.backend.example";
    /**
     * Host of the balance, bill detail and cash-out calls.
     */
    private static final String FINANCE = "cwgl-api.backend.example";

    /** Opens the screen that the launcher starts from a host, as the caller does. */
    static <T extends Activity> T launched(Class<T> screen, java.util.function.Consumer<Activity> launch) {
        // A bare Activity serves as the Context that a screen's Companion.launch starts from.
        // Robolectric records the started Intent instead of opening the screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        launch.accept(host);
        // The recorded Intent is replayed into a real build of the target screen, so the screen
        // gets exactly the extras its launcher put in.
        return Robolectric.buildActivity(screen, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Rule
    public StandInServer server = new StandInServer();

    @Before
    public void startUtilcode() {
        // The utilcode helpers need the application before any screen uses them. @Before runs
        // ahead of every test, so each freshly built Robolectric application is handed over again.
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
    }

    /** Whether the screen asked for {@code then} after {@code first} reached the stand-in (a reload after an action). */
    static boolean askedAfter(StandInServer server, String first, String then) {
        // Iterating the live list while the server thread appends could throw
        // ConcurrentModificationException, so the walk below only ever sees the snapshot.
        java.util.List<FolderServer.Request> sent = new java.util.ArrayList<>(server.requests()); // a copy: the server thread adds to it
        // Only the first request whose path equals first counts, and only requests recorded after
        // it are searched. Paths [getList, delete, getList] with first=delete and then=getList
        // give true, but [getList, delete] gives false, because the earlier getList is ignored.
        for (int i = 0; i < sent.size(); i++) {
            if (sent.get(i).path.equals(first)) return sent.subList(i + 1, sent.size()).stream().anyMatch(r -> r.path.equals(then));
        }
        // The first path was never sent, so the answer is false and an await around this call
        // keeps polling.
        return false;
    }

    /** Waits until the list holds this many rows, lays it out and says whether a row shows the text. */
    static boolean rowsShow(RecyclerView list, int rows, String text) throws InterruptedException {
        // The count must match exactly, so callers pass every adapter item, not just data rows.
        // For example, the all-orders list of three orders plus a footer needs 4. A null adapter
        // short-circuits, so the wait does not throw before the screen attaches one.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        // Under Robolectric a RecyclerView has no child views until it is measured and laid out.
        // An exact 720×1280 pass makes it bind the rows that fit, so getChildAt and the text
        // search below have views to work on.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        // Only bound rows are searched, so a row below the 1280-pixel height would not be found.
        return shows(list, text);
    }

    /**
     * Depth-first search of a view tree for a TextView (or subclass such as EditText or Button)
     * whose whole text equals the given string. Partial matches fail, which is why callers pass
     * labelled texts such as "服刑人员：王五". The search stops at the first hit.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void walletShowsTheBalanceAndLetsItBeWithdrawn() throws Exception {
        // The balance arrives as the number 12.5. The check below expects the screen to render it
        // with two decimals, "12.50". The answer is put before the route opens because the screen
        // asks for it while being set up.
        server.put("cwgl-api.backend.example", "/account/query-balance",
                "{\"code\":200,\"data\":{\"balance\":12.5,\"logonId\":\"a@b.cn\",\"custName\":\"张三\"}}");
        MineFundAccountActivity screen = openRoute(MineFundAccountActivity.class, "/mine/fundAccount", null);
        TextView balance = screen.findViewById(R.id.tv_cor_account_balance);
        // The request completes on another thread, so the text is polled rather than read once.
        await(() -> "12.50".equals(balance.getText().toString()));
        // The withdrawal entry is checked for being enabled once the balance has been shown.
        assertTrue(screen.findViewById(R.id.tv_cor_account_withdrawal).isEnabled());
    }

    @Test
    public void walletShowsTheCommissionAndOpensThePromotionSignedInToTheShop() throws Exception {
        // Two answers on the shop host: the commission for the wallet, and the shop sign-in whose
        // token the promotion tap uses.
        server.put("gksc-front-api.backend.example", "/api/front/user/center/my/promotion", "{\"code\":200,\"data\":{\"brokeragePrice\":\"8.80\"}}");
        server.put("gksc-front-api.backend.example", "/api/front/login/gkfw", "{\"code\":200,\"data\":{\"id\":7,\"token\":\"h5t\"}}");
        MineFundAccountActivity screen = openRoute(MineFundAccountActivity.class, "/mine/fundAccount", null);
        TextView commission = screen.findViewById(R.id.commission_tv);
        await(() -> "8.80".equals(commission.getText().toString()));
        // The tap signs in to the shop and then starts a web screen. Both happen asynchronously,
        // so the next line waits for the started Intent.
        screen.findViewById(R.id.my_promotion_tv).performClick();
        // RouterTestSupport.awaitStarted blocks until the application records a started activity
        // and returns its Intent. Here that is the web screen carrying the promotion page in its
        // web_url extra.
        android.content.Intent web = com.dorvarex.lib.config.platform.utils.RouterTestSupport.awaitStarted(RuntimeEnvironment.getApplication());
        assertEquals("https://shop.example/#/pages/users/user_spread_user/index", web.getStringExtra("web_url"));
        // The token from the sign-in answer ("h5t") ends up in MMKV under the gkfwtc store and key
        // h5_token.
        assertEquals("h5t", com.dorvarex.lib.config.platform.utils.MmkvUtil.getString("gkfwtc", "h5_token", ""));
        // Put back to empty so the token stored here does not show up in other tests that read the
        // same MMKV key.
        com.dorvarex.lib.config.platform.utils.MmkvUtil.putString("gkfwtc", "h5_token", "");
    }

    @Test
    public void ordersShowTheServersTabsAfterAll() throws Exception {
        // Answer for a single kind: two orders of type 1, one unpaid with a money field.
        server.put(PERSONAL, "/orders/byType", "{\"code\":200,\"data\":[{\"id\":\"1\",\"name\":\"张三\",\"payStatus\":\"1\",\"type\":1},"
                + "{\"id\":\"2\",\"name\":\"李四\",\"payStatus\":\"0\",\"money\":\"30\",\"type\":1}]}");
        // In these tests an answer put under a path ending in /index is what the bare path serves.
        // The all-orders list asks /orders and gets these three orders, and the same pattern holds
        // for /users/institution/member and /api/custom/activeTime further down.
        server.put(PERSONAL, "/orders/index", "{\"code\":200,\"data\":[{\"id\":\"1\",\"name\":\"张三\",\"payStatus\":\"1\",\"type\":1},"
                + "{\"id\":\"2\",\"name\":\"李四\",\"payStatus\":\"1\",\"type\":1},{\"id\":\"3\",\"name\":\"王五\",\"payStatus\":\"1\",\"type\":2}]}");
        // The server sends two kinds. The screen puts its own "all" tab first, so three tabs are
        // expected, with the server's kinds at indices 1 and 2.
        server.put(PERSONAL, "/orders/getType", "{\"code\":200,\"data\":[{\"tab\":\"视频会见\",\"type\":\"1\"},{\"tab\":\"短信\",\"type\":\"2\"}]}");
        MineOrderTabActivity screen = openRoute(MineOrderTabActivity.class, "/mine/order_list", null);
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        // Tabs are added after the kinds answer arrives, so the count is polled.
        await(() -> tabs.getTabCount() == 3);
        assertEquals("视频会见", tabs.getTabAt(1).getText().toString());
        assertEquals("短信", tabs.getTabAt(2).getText().toString());
        // "all" lists every order, the server's first kind (the page next to it) its own
        await(() -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MineAllOrderFragment)
                && screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MineOrderFragment));
        // Fragments are found by class in the activity's fragment manager rather than by tag or
        // position. Only one instance of each class is expected, and findFirst takes it.
        MineAllOrderFragment all = (MineAllOrderFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineAllOrderFragment).findFirst().get();
        // Four items means three orders plus the footer. Each name is shown with the "服刑人员：" label
        // in front, so the exact-text search includes it.
        assertTrue(rowsShow(all.requireView().findViewById(R.id.recycler_view), 4, "服刑人员：王五")); // and its footer
        // The all-orders list asks its first page with 50 rows per page.
        assertEquals("page=1&rows=50", server.last("/orders").query);
        MineOrderFragment kind = (MineOrderFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineOrderFragment).findFirst().get();
        assertTrue(rowsShow(kind.requireView().findViewById(R.id.recycler_view), 2, "服刑人员：李四"));
        // A single kind pages by 10 rows and passes the tab's type, here "1" from the first server
        // kind.
        assertEquals("page=1&rows=10&type=1", server.last("/orders/byType").query);
    }

    @Test
    public void allOrdersLoadMoreAsksForTheNextPage() throws Exception {
        // An empty kinds list leaves only the "all" tab, so the only page to wait for is the
        // all-orders fragment.
        server.put(PERSONAL, "/orders/getType", "{\"code\":200,\"data\":[]}");
        server.put(PERSONAL, "/orders/index", "{\"code\":200,\"data\":[{\"id\":\"1\",\"name\":\"张三\",\"payStatus\":\"1\",\"type\":1}]}");
        MineOrderTabActivity screen = openRoute(MineOrderTabActivity.class, "/mine/order_list", null);
        // Waiting for both the first /orders request and the fragment's view means the first page
        // has been asked and the presenter exists before load-more is triggered.
        await(() -> server.last("/orders") != null && screen.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MineAllOrderFragment && f.getView() != null));
        MineAllOrderFragment all = (MineAllOrderFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineAllOrderFragment).findFirst().get();
        // The presenter is read from the private field mPresenter by reflection, so renaming that
        // field breaks this test at run time, not at compile time.
        com.gk.app.mine.mvp.presenter.MineOrderPresenter presenter = org.robolectric.util.ReflectionHelpers.getField(all, "mPresenter");
        // Passing false asks the next page rather than reloading the first. This is the load-more
        // path.
        presenter.getAllOrder(false);
        // Polls on a snapshot of the recorded requests until /orders has been asked twice: the
        // first page, then this one.
        await(() -> new java.util.ArrayList<>(server.requests()).stream().filter(r -> r.path.equals("/orders")).count() == 2);
        // The second request moves to page 2 and keeps 50 rows.
        assertEquals("page=2&rows=50", server.last("/orders").query);
    }

    @Test
    public void ordersShowOnlyAllWhenTheServerSendsNoTabs() throws Exception {
        // A success code with no data field at all. The screen must still come up with its own
        // "all" tab.
        server.put(PERSONAL, "/orders/getType", "{\"code\":200}");
        MineOrderTabActivity screen = openRoute(MineOrderTabActivity.class, "/mine/order_list", null);
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        await(() -> tabs.getTabCount() == 1);
        // The lone tab is the screen's own string resource, not a server kind.
        assertEquals(screen.getString(R.string.mine_order_all), tabs.getTabAt(0).getText().toString());
    }

    @Test
    public void lawyerConsultOrdersListUnderTheirTab() throws Exception {
        // A kind with type "5" is served from the lawyer-consult host. Its answers use code 10000
        // and a result.data list instead of code 200 and data.
        server.put(PERSONAL, "/orders/getType", "{\"code\":200,\"data\":[{\"tab\":\"法律咨询\",\"type\":\"5\"}]}");
        server.put("srls-api.backend.example", "/custom/consult/typeAndList", "{\"code\":10000,\"result\":{\"userType\":1,\"data\":["
                + "{\"uid\":\"c1\",\"lawyerName\":\"王律师\",\"state\":\"1\"},{\"uid\":\"c2\",\"lawyerName\":\"赵律师\",\"state\":\"0\"}]}}");
        MineOrderTabActivity screen = openRoute(MineOrderTabActivity.class, "/mine/order_list", null);
        await(() -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MineOrderFragment && f.getView() != null));
        MineOrderFragment consult = (MineOrderFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineOrderFragment).findFirst().get();
        // Row text is the mine_lawyer format string filled with the lawyer's name. Exact matching
        // therefore depends on that resource.
        assertTrue(rowsShow(consult.requireView().findViewById(R.id.recycler_view), 2, String.format(screen.getString(R.string.mine_lawyer), "赵律师")));
        // The consult list pages with from and size. The first page is from=1 with 10 rows, and
        // type=1 is sent although the tab's own type is "5".
        assertEquals("from=1&size=10&type=1", server.last("/custom/consult/typeAndList").query);
    }

    @Test
    public void lawyerConsultOrdersEmptyOnARefreshWithNoResult() throws Exception {
        server.put(PERSONAL, "/orders/getType", "{\"code\":200,\"data\":[{\"tab\":\"法律咨询\",\"type\":\"5\"}]}");
        server.put("srls-api.backend.example", "/custom/consult/typeAndList", "{\"code\":10000,\"result\":{\"userType\":1,\"data\":["
                + "{\"uid\":\"c1\",\"lawyerName\":\"王律师\",\"state\":\"1\"},{\"uid\":\"c2\",\"lawyerName\":\"赵律师\",\"state\":\"0\"}]}}");
        MineOrderTabActivity screen = openRoute(MineOrderTabActivity.class, "/mine/order_list", null);
        await(() -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MineOrderFragment && f.getView() != null));
        MineOrderFragment consult = (MineOrderFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineOrderFragment).findFirst().get();
        RecyclerView list = consult.requireView().findViewById(R.id.recycler_view);
        String lawyer = String.format(screen.getString(R.string.mine_lawyer), "赵律师");
        assertTrue(rowsShow(list, 2, lawyer));
        // The next answer keeps the success code but has no result, so the refresh brings back
        // nothing.
        server.put("srls-api.backend.example", "/custom/consult/typeAndList", "{\"code\":10000}");
        // onRefresh is called directly, as a pull-to-refresh would, and reloads from the first
        // page.
        consult.onRefresh();
        // Waiting for a single item also waits for the refresh to be applied. The lawyer's row
        // must then be gone.
        assertTrue(!rowsShow(list, 1, lawyer)); // the empty view alone
    }

    @Test
    public void aFailedLawyerConsultLoadMoreAsksForTheSamePageAgain() throws Exception {
        // Kept in a local because the same path is answered twice and then read back with
        // server.last.
        String consults = "/custom/consult/typeAndList";
        server.put(PERSONAL, "/orders/getType", "{\"code\":200,\"data\":[{\"tab\":\"法律咨询\",\"type\":\"5\"}]}");
        server.put("srls-api.backend.example", consults, "{\"code\":10000,\"result\":{\"userType\":1,\"data\":["
                + "{\"uid\":\"c1\",\"lawyerName\":\"王律师\",\"state\":\"1\"}]}}");
        MineOrderTabActivity screen = openRoute(MineOrderTabActivity.class, "/mine/order_list", null);
        await(() -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MineOrderFragment && f.getView() != null));
        MineOrderFragment consult = (MineOrderFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineOrderFragment).findFirst().get();
        // BaseQuickAdapter counts an empty view as an item, so getItemCount alone cannot tell one
        // data row from an empty list. getData on the private mAdapter field shows the loaded
        // rows.
        await(() -> org.robolectric.util.ReflectionHelpers.<com.chad.library.adapter.base.BaseQuickAdapter<?, ?>>getField(consult, "mAdapter")
                .getData().size() == 1); // the answer's row, not the empty view
        assertTrue(rowsShow(consult.requireView().findViewById(R.id.recycler_view), 1, String.format(screen.getString(R.string.mine_lawyer), "王律师")));
        com.gk.app.mine.mvp.presenter.MineOrderPresenter presenter = org.robolectric.util.ReflectionHelpers.getField(consult, "mPresenter");
        // An unparseable body makes the next load fail on the client side, while the server still
        // records the request.
        server.put("srls-api.backend.example", consults, "not json"); // the load-more fails
        // Load-more for kind "5": the presenter moves mPage on to the next page before asking.
        presenter.getOrderList(false, "5");
        // The presenter's private mPage counter returning to 1 shows the failure handler has
        // stepped the page back. Without that, the retry below would skip a page.
        await(() -> org.robolectric.util.ReflectionHelpers.<Integer>getField(presenter, "mPage") == 1); // the failure is handled
        // Snapshot of the request count, so the next wait only ends on a new request.
        int sent = server.requests().size();
        presenter.getOrderList(false, "5");
        await(() -> server.requests().size() > sent);
        // The retry asks from=2 again, the same page that failed, not from=3.
        assertEquals("from=2&size=10&type=1", server.last(consults).query);
    }

    @Test
    public void ticketsListEachTitleAndDeleteOne() throws Exception {
        // Two invoice titles whose ids 1 and 2 come back in the delete query.
        server.put(PERSONAL, "/invoiceTitle/getListByUserName", "{\"code\":200,\"data\":[{\"id\":\"1\",\"companyName\":\"甲公司\","
                + "\"taxNumber\":\"91420100\"},{\"id\":\"2\",\"companyName\":\"乙公司\",\"taxNumber\":\"91420200\"}]}");
        MineTicketListActivity screen = openRoute(MineTicketListActivity.class, "/mine/ticket_list", null);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertTrue(rowsShow(list, 2, "乙公司"));
        server.put(PERSONAL, "/invoiceTitle/deleteById", "{\"code\":200}");
        // getChildAt indexes bound row views, which match adapter positions here only because the
        // list was just laid out from the top. Index 1 is the second title, id 2.
        list.getChildAt(1).findViewById(R.id.tv_delete).performClick();
        // The delete button opens a confirmation pop-up. Nothing is sent until its 删除 button is
        // tapped.
        tapInPopUp(screen, "删除");
        await(() -> server.last("/invoiceTitle/deleteById") != null);
        // The deleted title's id travels in the query, not in a body.
        assertEquals("id=2", server.last("/invoiceTitle/deleteById").query);
    }

    /** The e-card list on two cards (each row draws the user's code on the chat kit's share address, its feature config). */
    private MineECardListActivity eCards() throws Exception {
        // The feature config is read from this SharedPreferences entry. commit writes
        // synchronously, so the value is there before init on the next line reads it.
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("SERVER_CONFIG", "{\"navi_urls\":[],\"features\":{\"qrcode\":{\"share_url\":\"https://rce.example/qr/\"}}}").commit();
        // Must run after the preferences are written and before the list is opened, or rows would
        // be drawn without the share address.
        cn.rongcloud.rce.lib.config.FeatureConfigManager.init(RuntimeEnvironment.getApplication(), null, null);
        server.put(PERSONAL, "/electronicCard/getList", "{\"code\":200,\"data\":[{\"id\":\"1\",\"realName\":\"张三\",\"companyName\":\"甲公司\","
                + "\"phoneNumber\":\"13800000000\"},{\"id\":\"2\",\"realName\":\"李四\",\"companyName\":\"乙公司\",\"phoneNumber\":\"13900000000\"}]}");
        MineECardListActivity screen = openRoute(MineECardListActivity.class, "/mine/e_card_list", null);
        // Helper for the card tests: it fails the calling test if the two cards never appear, and
        // returns the opened screen for further taps.
        assertTrue(rowsShow(screen.findViewById(R.id.recycler_view), 2, "李四"));
        return screen;
    }

    @Test
    public void cardsListEachCard() throws Exception {
        // The checks are all inside the helper. This test only needs the cards to load and render.
        eCards();
    }

    @Test
    public void eCardDeleteAsksThenDeletesAndReloads() throws Exception {
        MineECardListActivity screen = eCards();
        server.put(PERSONAL, "/electronicCard/delete", "{\"code\":200}");
        ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildAt(1).findViewById(R.id.tv_delete).performClick();
        // Confirms in the pop-up layered over the content frame.
        tapInPopUp(screen, "删除");
        // Passes only once the list is asked again after the delete, which shows the screen
        // reloads on success.
        await(() -> askedAfter(server, "/electronicCard/delete", "/electronicCard/getList"));
        // The second card's id is sent in the query.
        assertEquals("id=2", server.last("/electronicCard/delete").query);
    }

    @Test
    public void eCardEditSendsTheCardWithItsIdAndCloses() throws Exception {
        MineECardListActivity list = eCards();
        server.put(PERSONAL, "/electronicCard/update", "{\"code\":200}");
        ((RecyclerView) list.findViewById(R.id.recycler_view)).getChildAt(1).findViewById(R.id.tv_edit).performClick();
        // The edit tap starts the form for a result. Building the form from that recorded Intent
        // hands it the card chosen in the list.
        MineECardAddActivity form = Robolectric.buildActivity(MineECardAddActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        // The form must open filled with the second card's name.
        assertEquals("李四", ((TextView) form.findViewById(R.id.tv_name)).getText().toString());
        // The title bar's right-hand text is the save action.
        form.getTitleRightTextView().performClick();
        // The form finishes only after the update answer arrives, so waiting on isFinishing also
        // waits for the request.
        await(form::isFinishing);
        FolderServer.Request sent = server.last("/electronicCard/update");
        // An edit is sent as PUT to the update path, and its body keeps the card's id so the
        // server updates rather than adds.
        assertEquals("PUT", sent.method);
        assertTrue(sent.body, sent.body.contains("\"id\":\"2\"") && sent.body.contains("\"realName\":\"李四\""));
    }

    @Test
    public void feedbackFormOffersTheServersKinds() throws Exception {
        // This host answers with a bare types list and no code wrapper.
        server.put("ksdh-api.backend.example", "/ywgk-app/api/mailboxes/types", "{\"types\":[{\"id\":1,\"name\":\"产品建议\","
                + "\"type\":\"1\",\"desc\":\"好用的想法\"},{\"id\":2,\"name\":\"其他\",\"type\":\"2\",\"desc\":\"\"}]}");
        android.os.Bundle extras = new android.os.Bundle();
        // messageType 0 opens the kinds list. The feedback test below uses 1 to get the free-text
        // form.
        extras.putInt("messageType", 0);
        MineWriteMessageActivity screen = openRoute(MineWriteMessageActivity.class, "/mine/writeMessage", extras);
        // Three items are two kinds plus the title above them. Each kind row shows name and
        // description joined by a colon, as "产品建议:好用的想法".
        assertTrue(rowsShow(screen.findViewById(R.id.rv_feedback_types), 3, "产品建议:好用的想法")); // and the title above
    }

    @Test
    public void institutionsListEachInstitution() throws Exception {
        // Two institutions with different audit states. Only the list rendering is checked here.
        server.put(AUTH, "/users/institution/list", "{\"code\":200,\"data\":[{\"id\":\"1\",\"name\":\"甲机构\",\"auditStatus\":1},"
                + "{\"id\":\"2\",\"name\":\"乙机构\",\"auditStatus\":0}]}");
        MineInstitutionListActivity screen = openRoute(MineInstitutionListActivity.class, "/mine/institution/list", null);
        assertTrue(rowsShow(screen.findViewById(R.id.rv_list), 2, "乙机构"));
    }

    @Test
    public void firmShowsItsCompanies() throws Exception {
        server.put(PERSONAL, "/electronicCard/getSubCompanyCards", "{\"code\":200,\"data\":[{\"companyName\":\"甲分公司\",\"relationId\":\"r1\"},"
                + "{\"companyName\":\"乙分公司\",\"relationId\":\"r2\"}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The firm id and a flag are passed through the Kotlin companion. The id comes back in the
        // sub-company request below.
        MineFirmShowActivity.Companion.launch(host, "firm-1", true);
        MineFirmShowActivity screen = Robolectric.buildActivity(MineFirmShowActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(rowsShow(screen.findViewById(R.id.rv_list), 2, "乙分公司"));
        // The firm id given at launch is sent as id in the query.
        assertEquals("id=firm-1", server.last("/electronicCard/getSubCompanyCards").query);
    }

    @Test
    public void followsListEachUserAndUnfollowOneReloads() throws Exception {
        // One page of two followed users. Only the second carries hasFollowed 0.
        server.put(PERSONAL, "/follow/followList", "{\"code\":200,\"data\":{\"currPage\":1,\"pageSize\":20,\"totalCount\":2,\"totalPage\":1,"
                + "\"list\":[{\"nickname\":\"小明\",\"username\":\"u1\"},{\"nickname\":\"小红\",\"username\":\"u2\",\"hasFollowed\":0}]}}");
        // Registered before opening so the unfollow tap below finds an answer.
        server.put(PERSONAL, "/follow/saveOrDel", "{\"code\":200}");
        MineGzActivity screen = openRoute(MineGzActivity.class, "/mine/guanzhu", new android.os.Bundle());
        RecyclerView list = screen.findViewById(R.id.gz_recycle);
        assertTrue(rowsShow(list, 2, "小红"));
        // The second row's follow button acts on that user, username u2.
        list.getChildAt(1).findViewById(R.id.qxgz_gz).performClick();
        // The follow change must be followed by a fresh followList request.
        await(() -> askedAfter(server, "/follow/saveOrDel", "/follow/followList"));
        String body = server.last("/follow/saveOrDel").body;
        // The body names the user by username and carries status 0.
        assertTrue(body, body.contains("\"followed\":\"u2\"") && body.contains("\"status\":0"));
    }

    @Test
    public void passwordChangeSendsBothPasswordsAndCloses() throws Exception {
        // An empty JSON object is enough for this call to be taken as success and the screen to
        // close.
        server.put(AUTH, "/users/me/password/by-old-password", "{}");
        MineResetPswTwoActivity screen = openRoute(MineResetPswTwoActivity.class, "/mine/changePwd", null);
        ((EditText) screen.findViewById(R.id.et_password_old)).setText("old12345a");
        ((EditText) screen.findViewById(R.id.et_password_new)).setText("new12345a");
        ((EditText) screen.findViewById(R.id.et_password_last)).setText("new12345a");
        // The title bar's right-hand text submits the change.
        screen.getTitleRightTextView().performClick();
        // Finishing is polled because it happens only after the server answers.
        await(screen::isFinishing);
        FolderServer.Request sent = server.last("/users/me/password/by-old-password");
        assertEquals("PUT", sent.method);
        // Only the presence of both field names is checked, not their values.
        assertTrue(sent.body, sent.body.contains("\"newPassword\"") && sent.body.contains("\"oldPassword\""));
    }

    @Test
    public void billListsEachPaymentUnderItsMonth() throws Exception {
        // One month group holding two payments. Only the details' ids matter to the check.
        server.put(FINANCE, "/account/query-detail", "{\"code\":200,\"data\":[{\"totalChargeAmount\":\"100\",\"totalConsumeAmount\":\"30\","
                + "\"totalCashOutAmount\":\"0\",\"totalRefundAmount\":\"0\",\"month\":\"2026-11\",\"details\":["
                + "{\"paymentTime\":\"2026-11-01\",\"paymentTypeName\":\"支付宝\",\"id\":\"o1\",\"tradeNo\":\"\",\"month\":\"2026-11\",\"typeName\":\"充值\","
                + "\"paymentAccount\":\"\",\"amount\":\"100\",\"remark\":\"\"},{\"paymentTime\":\"2026-11-02\",\"paymentTypeName\":\"余额\",\"id\":\"o2\","
                + "\"tradeNo\":\"\",\"month\":\"2026-11\",\"typeName\":\"消费\",\"paymentAccount\":\"\",\"amount\":\"30\",\"remark\":\"\"}]}]}");
        MyBillActivity screen = openRoute(MyBillActivity.class, "/account/detail", new android.os.Bundle());
        // Three items are the month row plus two payments. A payment row shows its id after the
        // "订单编号：" label, so "订单编号：o2" is the second.
        assertTrue(rowsShow(screen.findViewById(R.id.rcv_detail), 3, "订单编号：o2"));
    }

    @Test
    public void versionLogListsEachVersion() throws Exception {
        // Two past versions under a current version number. Only the versions list becomes rows.
        server.put("ksdh-api.backend.example", "/ywgk-app/api/versions/page", "{\"code\":200,\"data\":{\"versionNumber\":\"3.9.5\",\"versions\":["
                + "{\"versionCode\":\"3.9.4\",\"updatedAt\":\"2026-11-01 10:00\"},{\"versionCode\":\"3.9.3\",\"updatedAt\":\"2026-10-01 10:00\"}]}}");
        MineVersionLogActivity screen = openRoute(MineVersionLogActivity.class, "/mine/versionLog", new android.os.Bundle());
        // Each row prefixes its versionCode with "版本号:".
        assertTrue(rowsShow(screen.findViewById(R.id.recycle_view), 2, "版本号:3.9.3"));
    }

    @Test
    public void jobFilesListEachFile() throws Exception {
        // One page of two files for job j1, with a page size of 100.
        server.put(PERSONAL, "/jobFile/pageByJobId", "{\"code\":200,\"data\":{\"currPage\":1,\"pageSize\":100,\"totalCount\":2,\"totalPage\":1,\"list\":["
                + "{\"id\":\"f1\",\"fileName\":\"简历甲.pdf\",\"fileSize\":1024,\"createTime\":\"2026-12-01\",\"fileType\":\"pdf\",\"jobId\":\"j1\",\"urlPath\":\"\",\"cardId\":\"\"},"
                + "{\"id\":\"f2\",\"fileName\":\"简历乙.pdf\",\"fileSize\":2048,\"createTime\":\"2026-12-02\",\"fileType\":\"pdf\",\"jobId\":\"j1\",\"urlPath\":\"\",\"cardId\":\"\"}]}}");
        // Opened through the launch helper because the screen takes its job id from the
        // companion's launch, not from a route.
        MineJobListActivity screen = launched(MineJobListActivity.class, h -> MineJobListActivity.Companion.launch(h, "j1"));
        assertTrue(rowsShow(screen.findViewById(R.id.jobListRecyclerview), 2, "简历乙.pdf"));
        // The job id passed at launch is sent along with page 1 and 100 rows.
        assertEquals("jobId=j1&page=1&rows=100", server.last("/jobFile/pageByJobId").query);
    }

    /**
     * Shared by the member list and add-member tests. Each test registers it under its own path.
     */
    private static final String MEMBERS = "{\"code\":200,\"data\":[{\"id\":\"m1\",\"realName\":\"张三\",\"phoneNumber\":\"13800000001\"},"
            + "{\"id\":\"m2\",\"realName\":\"李四\",\"phoneNumber\":\"13800000002\"}]}";

    /** Taps this text in the pop-up last shown over the screen (a layer of its content frame). */
    static void tapInPopUp(Activity screen, String text) {
        // A pop-up here is the last child added to the activity's content frame. Searching only
        // that layer keeps the tap off any same-named button on the screen underneath.
        ViewGroup content = screen.findViewById(android.R.id.content);
        // With no pop-up open, the last child is the screen's own layout, and the tap would land
        // there.
        tapText(content.getChildAt(content.getChildCount() - 1), text);
    }

    /** Taps the view showing this text (a pop-up's button). */
    static void tapText(View view, String text) {
        // contentEquals compares the CharSequence directly. Unlike shows, the walk does not stop
        // at a match, so every view with this text gets clicked.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) view.performClick();
        else if (view instanceof ViewGroup) {
            // Keeps recursing into children even after a click, for the reason given at the match
            // above.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) tapText(((ViewGroup) view).getChildAt(i), text);
        }
    }

    @Test
    public void enterpriseMembersListEachMemberAndRemoveOne() throws Exception {
        server.put(PERSONAL, "/electronicCard/getMembers", MEMBERS);
        // Deleting a member answers with an empty data list. The request is what is checked.
        server.put(PERSONAL, "/electronicCard/delMember", "{\"code\":200,\"data\":[]}");
        // The organisation id given at launch becomes parentId in the delete request.
        MineMemberActivity screen = launched(MineMemberActivity.class, h -> MineMemberActivity.Companion.launch(h, "org-1"));
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertTrue(rowsShow(list, 2, "李四"));
        list.getChildAt(1).findViewById(R.id.delete_member_tv).performClick();
        // This confirmation is found from the activity's decor view rather than from the content
        // frame's last layer that tapInPopUp uses.
        tapText(screen.getWindow().getDecorView(), "确认");
        await(() -> server.last("/electronicCard/delMember") != null);
        // The query pairs the organisation id with the removed member's id, m2 for the second row.
        assertEquals("parentId=org-1&childId=m2", server.last("/electronicCard/delMember").query);
    }

    @Test
    public void channelsListEachChannelAndAddOne() throws Exception {
        // Two custom channels with sortNum 1 and 2.
        server.put(PERSONAL, "/electronicCard/appChannelList", "{\"code\":200,\"data\":[{\"id\":\"c1\",\"cardId\":\"card-1\",\"channelName\":\"个人简介\","
                + "\"channelCode\":\"\",\"createTime\":\"\",\"hidden\":0,\"isCustom\":1,\"sortNum\":1},{\"id\":\"c2\",\"cardId\":\"card-1\","
                + "\"channelName\":\"荣誉资质\",\"channelCode\":\"\",\"createTime\":\"\",\"hidden\":0,\"isCustom\":1,\"sortNum\":2}]}");
        MineChannelActivity screen = launched(MineChannelActivity.class, h -> MineChannelActivity.Companion.launch(h, "card-1"));
        assertTrue(rowsShow(screen.findViewById(R.id.recycler_view), 2, "荣誉资质"));
        // The save answer returns the new channel, and the list is expected to show it afterwards.
        server.put(PERSONAL, "/electronicCard/saveChannel", "{\"code\":200,\"data\":{\"id\":\"c3\",\"cardId\":\"card-1\","
                + "\"channelName\":\"合作伙伴\",\"channelCode\":\"\",\"createTime\":\"\",\"hidden\":0,\"isCustom\":1,\"sortNum\":3}}");
        // The add button opens an input with R.id.edit and R.id.tvSure. Both are reached through
        // the decor view below.
        screen.findViewById(R.id.add_channel).performClick();
        View decor = screen.getWindow().getDecorView();
        ((TextView) decor.findViewById(R.id.edit)).setText("合作伙伴");
        decor.findViewById(R.id.tvSure).performClick();
        // Three rows after the save: the two channels plus the one just named.
        assertTrue(rowsShow(screen.findViewById(R.id.recycler_view), 3, "合作伙伴"));
        String body = server.last("/electronicCard/saveChannel").body;
        // With two channels listed, the sent sortNum is 3.
        assertTrue(body, body.contains("\"channelName\":\"合作伙伴\"") && body.contains("\"sortNum\":3"));
    }

    @Test
    public void introductionsListEachTitleAndDeleteTheChosen() throws Exception {
        // Two introductions in channel ch-1 of card card-1.
        server.put(PERSONAL, "/electronicCard/getListByChannelId", "{\"code\":200,\"data\":[{\"id\":\"i1\",\"title\":\"公司简介\",\"textContent\":\"甲\","
                + "\"createTime\":\"\",\"electronicId\":\"card-1\",\"content\":{\"contentList\":[]}},{\"id\":\"i2\",\"title\":\"团队介绍\","
                + "\"textContent\":\"乙\",\"createTime\":\"\",\"electronicId\":\"card-1\",\"content\":{\"contentList\":[]}}]}");
        // Launched with the card id, the channel id and a title for the screen.
        MinePersonalIntroductionActivity screen = launched(MinePersonalIntroductionActivity.class,
                h -> MinePersonalIntroductionActivity.Companion.launch(h, "card-1", "ch-1", "我的频道"));
        assertTrue(rowsShow(screen.findViewById(R.id.recycler_view), 2, "团队介绍"));
        server.put(PERSONAL, "/electronicCard/deleteIntro", "{\"code\":200,\"data\":\"ok\"}");
        // The title's right-hand text is tapped before the select-all and delete controls are
        // used.
        screen.getTitleRightTextView().performClick();
        screen.findViewById(R.id.all_select_ll).performClick();
        screen.findViewById(R.id.delete_introduction).performClick();
        // The delete must be followed by the channel's list being asked again.
        await(() -> askedAfter(server, "/electronicCard/deleteIntro", "/electronicCard/getListByChannelId"));
        String ids = server.last("/electronicCard/deleteIntro").query;
        // %2C is the URL-encoded comma. After replacing it, the ids read in list order with a
        // trailing comma: "introIds=i1,i2,".
        assertTrue(ids, ids.replace("%2C", ",").equals("introIds=i1,i2,"));
    }

    @Test
    public void paperCardsListEachCardAndDeleteOne() throws Exception {
        // Two paper cards holding only photo addresses, so rows have no text to search for.
        server.put(PERSONAL, "/paperCard/getListByUserName", "{\"code\":200,\"data\":[{\"id\":\"p1\",\"cardPhoto\":\"https://img.example/p1.png\"},"
                + "{\"id\":\"p2\",\"cardPhoto\":\"https://img.example/p2.png\"}]}");
        // The /mine/paper_card_add route opens the paper card list.
        PaperCardListActivity screen = openRoute(PaperCardListActivity.class, "/mine/paper_card_add", null);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Waits on the count alone, because rows show images and there is no text for rowsShow to
        // find.
        await(() -> list.getAdapter().getItemCount() == 2);
        // With cards loaded, the title bar's right-hand text is visible.
        assertEquals(View.VISIBLE, screen.getTitleRightTextView().getVisibility());
        server.put(PERSONAL, "/paperCard/deleteById", "{\"code\":200}");
        // Called only for its layout step, so getChildAt below returns bound rows. The boolean
        // result is ignored.
        rowsShow(list, 2, "");
        list.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        // The delete icon opens a pop-up, and the request waits for its 删除 button.
        tapInPopUp(screen, "删除");
        await(() -> server.last("/paperCard/deleteById") != null);
        // The second card's id goes in the query.
        assertEquals("id=p2", server.last("/paperCard/deleteById").query);
    }

    @Test
    public void pointsListEachAward() throws Exception {
        // Two awards of types 1 and 3. Each row's label is chosen by its type, and the check below
        // looks for one of them.
        server.put("jifen-api.backend.example", "/integral/queryIntegralListPage", "{\"code\":200,\"data\":{\"list\":["
                + "{\"type\":1,\"awardNum\":5,\"createTime\":\"2026-12-01\"},{\"type\":3,\"awardNum\":2,\"createTime\":\"2026-12-02\"}]}}");
        // The total sent here, 7, is expected verbatim in tvPoints.
        server.put("jifen-api.backend.example", "/integral/queryAwardNumTotal", "{\"code\":200,\"data\":7}");
        MinePointsListActivity screen = openRoute(MinePointsListActivity.class, "/mine/points/list", new android.os.Bundle());
        assertTrue(rowsShow(screen.findViewById(R.id.rlv), 2, "阅读时长奖励"));
        // The total is loaded by its own request, so it is polled separately from the list.
        await(() -> "7".equals(((TextView) screen.findViewById(R.id.tvPoints)).getText().toString()));
    }

    @Test
    public void fansListEachFollower() throws Exception {
        server.put(PERSONAL, "/follow/followerList", "{\"code\":200,\"data\":{\"currPage\":1,\"pageSize\":20,\"totalCount\":2,\"totalPage\":1,"
                + "\"list\":[{\"nickname\":\"小刚\",\"username\":\"u3\"},{\"nickname\":\"小丽\",\"username\":\"u4\"}]}}");
        android.os.Bundle extras = new android.os.Bundle();
        // flag 1 switches the follow screen to followers, which are asked from followerList
        // instead of followList.
        extras.putInt("flag", 1);
        MineGzActivity screen = openRoute(MineGzActivity.class, "/mine/guanzhu", extras);
        assertTrue(rowsShow(screen.findViewById(R.id.gz_recycle), 2, "小丽"));
    }

    @Test
    public void orderDetailShowsTheOrderAndCancelsIt() throws Exception {
        // The detail path embeds the business id and type, "/orders/b1/video_call". The answer has
        // payStatus "0", which makes the cancel control apply.
        server.put(PERSONAL, "/orders/b1/video_call", "{\"code\":200,\"data\":{\"orderType\":\"可视电话\",\"orderTime\":\"2026-12-01 10:00\",\"orderId\":\"N1\",\"payStatus\":\"0\",\"businessId\":\"b1\",\"businessType\":\"video_call\"}}");
        android.os.Bundle extras = new android.os.Bundle();
        // The extras mirror what the caller passes: an order kind, a business id and a business
        // type. The last two become the request path.
        extras.putInt("orderType", 1);
        extras.putString("businessId", "b1");
        extras.putString("businessType", "video_call");
        MineOrderDetailActivity screen = openRoute(MineOrderDetailActivity.class, "/mine/order/with/detail", extras);
        TextView type = screen.findViewById(R.id.tv_order_type);
        // Polled because the detail request is asynchronous.
        await(() -> "可视电话".equals(type.getText().toString()));
        assertEquals("N1", ((TextView) screen.findViewById(R.id.tv_order_number)).getText().toString());
        // an unpaid order can be cancelled; the detail is asked again after (the stand-in answers both methods alike)
        screen.findViewById(R.id.tv_cancel_order).performClick();
        // Three requests on the detail path: the first detail, the cancellation, and the detail
        // asked again.
        await(() -> server.requests().stream().filter(r -> r.path.equals("/orders/b1/video_call")).count() == 3);
        // The cancellation is the request made with DELETE on the same path.
        assertTrue(server.requests().stream().anyMatch(r -> r.method.equals("DELETE") && r.path.equals("/orders/b1/video_call")));
    }

    @Test
    public void ticketFormSavesTheTitleAndCloses() throws Exception {
        // A null data with code 200 is accepted as a successful save.
        server.put(PERSONAL, "/invoiceTitle", "{\"code\":200,\"data\":null}");
        MineTicketAddActivity form = openRoute(MineTicketAddActivity.class, "/mine/ticket_add", new android.os.Bundle());
        ((TextView) form.findViewById(R.id.tv_company)).setText("国科服务");
        ((TextView) form.findViewById(R.id.tv_tax_number)).setText("91110000");
        ((TextView) form.findViewById(R.id.tv_email)).setText("a@b.cn");
        // The title bar's right-hand text saves the form.
        form.getTitleRightTextView().performClick();
        await(form::isFinishing);
        FolderServer.Request sent = server.last("/invoiceTitle");
        // A new title is created with POST to /invoiceTitle, carrying the company and tax number
        // typed in.
        assertEquals("POST", sent.method);
        assertTrue(sent.body, sent.body.contains("\"companyName\":\"国科服务\"") && sent.body.contains("\"taxNumber\":\"91110000\""));
    }

    @Test
    public void institutionDetailsShowTheRecord() throws Exception {
        // auditStatus "2" with a reason. The screen is expected to show that reason in
        // rejectReasonTv.
        server.put(AUTH, "/users/institution/ins-1", "{\"code\":200,\"data\":{\"id\":\"ins-1\",\"name\":\"阳光社\",\"type\":\"社会团体\","
                + "\"address\":\"北京市\",\"auditStatus\":\"2\",\"reason\":\"材料不全\",\"licenseImg\":\"\",\"licenseNo\":\"L1\",\"phone\":\"\",\"realName\":\"\"}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Launched for a result with the institution id, so the Intent is read with
        // getNextStartedActivityForResult, not getNextStartedActivity.
        MineInstitutionDetailsActivity.Companion.launch(host, "ins-1", 1);
        MineInstitutionDetailsActivity screen = Robolectric.buildActivity(MineInstitutionDetailsActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        TextView reason = screen.findViewById(R.id.rejectReasonTv);
        // The rejection reason is polled since it arrives with the detail answer.
        await(() -> "材料不全".equals(reason.getText().toString()));
        assertEquals("阳光社", ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void institutionMembersListEachMember() throws Exception {
        // Two members. Without the admin flag set, this only checks the list.
        server.put(AUTH, "/users/institution/member", "{\"code\":200,\"data\":[{\"id\":\"1\",\"nickname\":\"张三\",\"gkNumber\":\"g1\"},"
                + "{\"id\":\"2\",\"nickname\":\"李四\",\"gkNumber\":\"g2\"}]}");
        MineInstitutionalMemberActivity screen = openRoute(MineInstitutionalMemberActivity.class, "/mine/institution/member/list", null);
        assertTrue(rowsShow(screen.findViewById(R.id.rv_member), 2, "李四"));
    }

    @Test
    public void institutionMemberDeleteAsksThenDeletesAndDropsTheRow() throws Exception {
        // The admin flag in MMKV is set before the screen opens. The finally block puts it back
        // even if the test fails, so other tests see a non-admin user.
        com.dorvarex.lib.config.platform.utils.MmkvUtil.putBoolean("gkfwtc", "user_ins_admin", true);
        try {
            server.put(AUTH, "/users/institution/member/index", "{\"code\":200,\"data\":[{\"id\":\"1\",\"nickname\":\"张三\"},{\"id\":\"2\",\"nickname\":\"李四\"}]}");
            // A member is deleted by id in the path, here member 2.
            server.put(AUTH, "/users/institution/member/2", "{\"code\":200}");
            MineInstitutionalMemberActivity screen = openRoute(MineInstitutionalMemberActivity.class, "/mine/institution/member/list", null);
            RecyclerView list = screen.findViewById(R.id.rv_member);
            assertTrue(rowsShow(list, 2, "李四"));
            // The second row's delete button, for member 2.
            list.getChildAt(1).findViewById(R.id.tv_delete).performClick();
            tapInPopUp(screen, "删除");
            // Waits until the list is down to one row, with the remaining member still shown.
            assertTrue(rowsShow(list, 1, "张三"));
            // The delete is sent with the DELETE method.
            assertEquals("DELETE", server.last("/users/institution/member/2").method);
        } finally {
            com.dorvarex.lib.config.platform.utils.MmkvUtil.putBoolean("gkfwtc", "user_ins_admin", false);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void institutionMemberAddSendsThePickedPhonesAndReloads() throws Exception {
        // Same admin flag as above, restored in finally.
        com.dorvarex.lib.config.platform.utils.MmkvUtil.putBoolean("gkfwtc", "user_ins_admin", true);
        try {
            server.put(AUTH, "/users/institution/member/index", "{\"code\":200,\"data\":[{\"id\":\"1\",\"nickname\":\"张三\",\"phone\":\"13800000001\"},"
                    + "{\"id\":\"2\",\"nickname\":\"李四\",\"phone\":\"13800000002\"}]}");
            MineInstitutionalMemberActivity screen = openRoute(MineInstitutionalMemberActivity.class, "/mine/institution/member/list", null);
            assertTrue(rowsShow(screen.findViewById(R.id.rv_member), 2, "李四"));
            screen.findViewById(R.id.img_add_member).performClick();
            // the chat kit's contact picker (it lists the kit's contacts, so it needs the kit signed in): its answer, the
            // members it was given plus the one picked
            org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
            // The add button starts the contact picker for a result.
            assertEquals(cn.rongcloud.picker.portal.GkfwContactMultiPickActivity.class.getName(), pick.intent.getComponent().getClassName());
            // The picker is handed the current members in the selectedInfos extra. That list is
            // reused as the picker's answer, so it holds the existing members plus the one added
            // below.
            java.util.ArrayList<io.rong.imkit.agk.bean.GkfwtcContactUserBean> picked =
                    (java.util.ArrayList<io.rong.imkit.agk.bean.GkfwtcContactUserBean>) pick.intent.getSerializableExtra("selectedInfos");
            io.rong.imkit.agk.bean.GkfwtcContactUserBean wang = new io.rong.imkit.agk.bean.GkfwtcContactUserBean();
            wang.setPhoneNumber("13900000003");
            // Only a phone number is set on the new entry, since only phones are sent.
            picked.add(wang);
            // The reload after adding answers with no data. The test checks requests, not the
            // refreshed rows.
            server.put(AUTH, "/users/institution/member/index", "{\"code\":200}");
            // receiveResult delivers the picker's answer to the screen's onActivityResult as if
            // the user had confirmed.
            shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new android.content.Intent().putExtra("selectedInfos", picked));
            // Three requests on the member path: the first load, the add, and the reload after it.
            await(() -> server.requests().stream().filter(r -> r.path.equals("/users/institution/member")).count() == 3);
            // The add is the only POST among the recorded requests.
            FolderServer.Request sent = server.requests().stream().filter(r -> r.method.equals("POST")).findFirst().get();
            // Phones are joined with commas in picked order, existing members first, then the new
            // one.
            assertTrue(sent.body, sent.body.contains("\"phone\":\"13800000001,13800000002,13900000003\""));
        } finally {
            com.dorvarex.lib.config.platform.utils.MmkvUtil.putBoolean("gkfwtc", "user_ins_admin", false);
        }
    }

    /**
     * The list answer's path is a parameter. The delete test also needs an answer at
     * /api/custom/activeTime/2, so there the list answer goes under /index, which the bare path
     * serves.
     */
    private MineNotDisturbSettingActivity quietHours(String path) throws Exception {
        // Switch on with two periods. Times are hhmm integers, so startTime 1230 and endTime 1400
        // are shown as "12:30-14:00".
        server.put("gkim-api.backend.example", path, "{\"code\":10000,\"result\":{\"timeSwitch\":1,\"activeTimes\":["
                + "{\"id\":1,\"startTime\":2200,\"endTime\":700,\"dateType\":0},{\"id\":2,\"startTime\":1230,\"endTime\":1400,\"dateType\":3}]}}");
        // Built from a plain Intent with no extras, not through a route.
        MineNotDisturbSettingActivity quiet = Robolectric.buildActivity(MineNotDisturbSettingActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), MineNotDisturbSettingActivity.class)).setup().get();
        // Three items for two periods. The check finds the second period's row by its formatted
        // times.
        assertTrue(rowsShow(quiet.findViewById(R.id.rv_time_setting), 3, "12:30-14:00"));
        return quiet;
    }

    @Test
    public void quietHoursSwitchOffIsSentAndTheListReloads() throws Exception {
        MineNotDisturbSettingActivity quiet = quietHours("/api/custom/activeTime");
        // Registered after the screen opens, before the switch tap sends the change.
        server.put("gkim-api.backend.example", "/api/custom/active", "{\"code\":10000,\"result\":\"ok\"}");
        // R.id.con1 also appears inside list rows, as the next test shows. An activity-level
        // findViewById returns the first match in the view tree.
        quiet.findViewById(R.id.con1).performClick();
        // The switch change must be followed by the periods being asked again.
        await(() -> askedAfter(server, "/api/custom/active", "/api/custom/activeTime"));
        FolderServer.Request sent = server.last("/api/custom/active");
        assertEquals("PUT", sent.method);
        // The switch was on (1) in the list answer, so the tap sends timeSwitch 0 with PUT.
        assertTrue(sent.body, sent.body.contains("\"timeSwitch\":0"));
    }

    @Test
    public void quietHoursPeriodDeleteAsksThenDeletesAndCloses() throws Exception {
        MineNotDisturbSettingActivity quiet = quietHours("/api/custom/activeTime/index");
        // Deleting the second period goes to its id in the path, 2.
        server.put("gkim-api.backend.example", "/api/custom/activeTime/2", "{\"code\":10000,\"result\":\"ok\"}");
        RecyclerView list = quiet.findViewById(R.id.rv_time_setting);
        // The second row's con1 opens the period editor for a result, and the next step builds it
        // from that Intent.
        list.getChildAt(1).findViewById(R.id.con1).performClick();
        MineTimeSettingActivity period = Robolectric.buildActivity(MineTimeSettingActivity.class,
                shadowOf(quiet).getNextStartedActivityForResult().intent).setup().get();
        period.findViewById(R.id.delete_time_data).performClick();
        // The delete asks for confirmation, and 确定 is found through the editor's decor view.
        tapText(period.getWindow().getDecorView(), "确定");
        await(period::isFinishing);
        assertEquals("DELETE", server.last("/api/custom/activeTime/2").method);
        // RESULT_OK tells the list screen that the period changed.
        assertEquals(Activity.RESULT_OK, shadowOf(period).getResultCode());
    }

    @Test
    public void firmAuditListsTheRequestsAndPassesTheChosenOne() throws Exception {
        // Two pending companies, each identified by its relationId.
        server.put(PERSONAL, "/electronicCard/getAuditCards", "{\"code\":200,\"data\":[{\"companyName\":\"国科一号\",\"relationId\":\"r1\"},"
                + "{\"companyName\":\"国科二号\",\"relationId\":\"r2\"}]}");
        server.put(PERSONAL, "/electronicCard/auditCompany", "{\"code\":200,\"data\":\"ok\"}");
        MineFirmAuditActivity screen = launched(MineFirmAuditActivity.class, h -> MineFirmAuditActivity.Companion.launch(h, "firm-1"));
        RecyclerView list = screen.findViewById(R.id.rv_list);
        assertTrue(rowsShow(list, 2, "国科二号"));
        // Tapping the second row chooses it for the action that follows.
        list.getChildAt(1).performClick();
        screen.findViewById(R.id.tv_pass).performClick();
        await(() -> askedAfter(server, "/electronicCard/auditCompany", "/electronicCard/getAuditCards"));
        String body = server.last("/electronicCard/auditCompany").body;
        // Passing sends authFlag 1 and a list holding only the chosen company's relationId, r2.
        assertTrue(body, body.contains("\"authFlag\":1") && body.contains("\"relationIdList\":[\"r2\"]"));
    }

    @Test
    public void collectionsListEachWork() throws Exception {
        server.put("gkzp-api.backend.example", "/works/queryCollectWorksPage", "{\"code\":200,\"data\":{\"currPage\":1,\"pageSize\":10,"
                + "\"totalCount\":2,\"totalPage\":1,\"list\":[{\"id\":\"w1\",\"nickname\":\"小明\",\"content\":\"春天\",\"fileType\":0,\"likeNum\":3},"
                + "{\"id\":\"w2\",\"nickname\":\"小红\",\"content\":\"夏天\",\"fileType\":0,\"likeNum\":1}]}}");
        android.os.Bundle extras = new android.os.Bundle();
        // flag 0 shows collected works from queryCollectWorksPage.
        extras.putInt("flag", 0);
        MineScActivity screen = openRoute(MineScActivity.class, "/mine/shoucang", extras);
        assertTrue(rowsShow(screen.findViewById(R.id.gz_recycle), 2, "小红"));
    }

    @Test
    public void likesListEachWork() throws Exception {
        server.put("gkzp-api.backend.example", "/works/queryLikeWorksPage", "{\"code\":200,\"data\":{\"currPage\":1,\"pageSize\":10,"
                + "\"totalCount\":2,\"totalPage\":1,\"list\":[{\"id\":\"w1\",\"nickname\":\"小明\",\"content\":\"春天\",\"fileType\":0,\"likeNum\":3},"
                + "{\"id\":\"w2\",\"nickname\":\"小红\",\"content\":\"夏天\",\"fileType\":0,\"likeNum\":1}]}}");
        android.os.Bundle extras = new android.os.Bundle();
        // flag 1 shows liked works, from queryLikeWorksPage.
        extras.putInt("flag", 1);
        MineScActivity screen = openRoute(MineScActivity.class, "/mine/shoucang", extras);
        assertTrue(rowsShow(screen.findViewById(R.id.gz_recycle), 2, "小红"));
    }

    /**
     * One page of two notices, used for both the like and reply tabs. Each notice carries both a
     * like name and a comment name.
     */
    private static final String NOTICES = "{\"code\":200,\"data\":{\"currPage\":1,\"pageSize\":10,\"totalCount\":2,\"totalPage\":1,\"list\":["
            + "{\"id\":\"n1\",\"createTime\":\"2026-12-01\",\"otherContent\":{\"likeName\":\"小明\",\"commentName\":\"小刚\",\"worksContent\":\"春天\"}},"
            + "{\"id\":\"n2\",\"createTime\":\"2026-12-02\",\"otherContent\":{\"likeName\":\"小红\",\"commentName\":\"小丽\",\"worksContent\":\"夏天\"}}]}}";

    @Test
    public void likeMessagesListEachLike() throws Exception {
        // Both tabs ask the same path and differ only in the query, so one answer serves them.
        server.put(PERSONAL, "/usernotice/queryNoticePage", NOTICES);
        MineMessageListActivity screen = openRoute(MineMessageListActivity.class, "/mine/message", new android.os.Bundle());
        // The default tab lists likes and shows each notice's like name.
        assertTrue(rowsShow(screen.findViewById(R.id.rlv), 2, "小红"));
    }

    @Test
    public void replyMessagesListEachComment() throws Exception {
        server.put(PERSONAL, "/usernotice/queryNoticePage", NOTICES);
        MineMessageListActivity screen = openRoute(MineMessageListActivity.class, "/mine/message", new android.os.Bundle());
        // tv2 switches to the replies tab, which loads in its own fragment.
        screen.findViewById(R.id.tv2).performClick();
        await(() -> screen.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.gk.app.mine.ui.fragment.MineMessageReplyFragment && f.getView() != null));
        android.view.View replies = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.gk.app.mine.ui.fragment.MineMessageReplyFragment).findFirst().get().requireView();
        // Reply rows show the comment name from the same notices.
        assertTrue(rowsShow(replies.findViewById(R.id.rlv), 2, "小丽"));
        // String.valueOf turns a request without a query into "null" rather than throwing. The
        // reply tab's request carries noticeType=1.
        assertTrue(server.requests().stream().anyMatch(r -> String.valueOf(r.query).contains("noticeType=1")));
    }

    @Test
    public void addingMembersSendsTheChosenOnesAndCloses() throws Exception {
        // Members who can still join the organisation.
        server.put(PERSONAL, "/electronicCard/getMembersToJoin", MEMBERS);
        server.put(PERSONAL, "/electronicCard/addMembers", "{\"code\":200}");
        MineAddMemberActivity screen = launched(MineAddMemberActivity.class, h -> MineAddMemberActivity.Companion.launch(h, "org-1"));
        assertTrue(rowsShow(screen.findViewById(R.id.recycler_view), 2, "李四"));
        // Select-all picks every listed member before the add button is tapped.
        screen.findViewById(R.id.all_select_ll).performClick();
        screen.findViewById(R.id.add_introduction).performClick();
        await(screen::isFinishing);
        String body = server.last("/electronicCard/addMembers").body;
        // The organisation id from launch and the chosen member ids are sent in list order.
        assertTrue(body, body.contains("\"parentId\":\"org-1\"") && body.contains("\"childIds\":[\"m1\",\"m2\"]"));
    }

    @Test
    public void eCardFormSavesTheCardWithAllItsPhones() throws Exception {
        server.put(PERSONAL, "/electronicCard/save", "{\"code\":200}");
        // Built from a plain Intent with no card, so saving goes to /electronicCard/save rather
        // than the update path.
        MineECardAddActivity form = Robolectric.buildActivity(MineECardAddActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), MineECardAddActivity.class)).setup().get();
        ((TextView) form.findViewById(R.id.tv_name)).setText("张三");
        ((TextView) form.findViewById(R.id.tv_phone)).setText("13800000001");
        ((TextView) form.findViewById(R.id.tv_phone3)).setText("13900000002");
        // The title bar's right-hand text saves the new card.
        form.getTitleRightTextView().performClick();
        await(form::isFinishing);
        String body = server.last("/electronicCard/save").body;
        // The filled phone fields are joined with a comma into one phoneNumber string.
        assertTrue(body, body.contains("\"realName\":\"张三\"") && body.contains("\"phoneNumber\":\"13800000001,13900000002\""));
    }

    @Test
    public void feedbackSendsTheKindAndTextAndCloses() throws Exception {
        // An empty object is taken as a successful submission.
        server.put(AUTH, "/feedbacks", "{}");
        android.os.Bundle extras = new android.os.Bundle();
        // messageType 1 opens the free-text feedback form with a commit button.
        extras.putInt("messageType", 1);
        MineWriteMessageActivity screen = openRoute(MineWriteMessageActivity.class, "/mine/writeMessage", extras);
        ((TextView) screen.findViewById(R.id.et_content_advice)).setText("打开账单页面时一直转圈");
        // The form closes only after the feedback answer comes back.
        screen.findViewById(R.id.bt_commit).performClick();
        await(screen::isFinishing);
        String body = server.last("/feedbacks").body;
        // No kind is tapped, so the sent problem is the one the form starts with, alongside the
        // typed detail.
        assertTrue(body, body.contains("\"problem\":\"功能异常：功能故障或不可使用\"") && body.contains("\"detail\":\"打开账单页面时一直转圈\""));
    }

    @Test
    public void withdrawalSendsTheAmountToTheAccountAndShowsTheResult() throws Exception {
        // The balance answer supplies the payout account and the holder's name that the cash-out
        // request reuses.
        server.put(FINANCE, "/account/query-balance", "{\"code\":200,\"data\":{\"balance\":12.5,\"logonId\":\"13800001234\",\"custName\":\"张三丰\"}}");
        // A successful payout answer. The screen then opens the result screen.
        server.put(FINANCE, "/account/cashout", "{\"code\":200,\"data\":{\"payDate\":\"2026-12-13 10:00\",\"orderId\":\"W1\"}}");
        // This screen's companion launch takes only the host, so a method reference fits the
        // helper.
        MineWithdrawActivity screen = launched(MineWithdrawActivity.class, MineWithdrawActivity.Companion::launch);
        // Waiting for the account to show ensures the balance answer has been applied before the
        // form is submitted.
        await(() -> ((TextView) screen.findViewById(R.id.tv_alipay_account)).getText().toString().contains("13800001234"));
        ((TextView) screen.findViewById(R.id.et_pay_money)).setText("10");
        ((TextView) screen.findViewById(R.id.et_pay_code)).setText("1234");
        screen.findViewById(R.id.tv_pay_submit).performClick();
        await(screen::isFinishing);
        // Amount and code come from the form, and account and name from the balance answer. The
        // name is form-encoded, so its characters travel as percent escapes.
        assertEquals("account=13800001234&amount=10&code=1234&name=%E5%BC%A0%E4%B8%89%E4%B8%B0", server.last("/account/cashout").query);
        // A successful payout opens the result screen.
        assertEquals(MineWithdrawResultActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Searches the cards for 国科 (张三 c1, 李四 c2) and checks 李四's row. */
    private MineAllCardSearchActivity searchCardsAndCheckLiSi() throws Exception {
        // Two electronic cards found for the keyword, with ids c1 and c2.
        server.put(PERSONAL, "/electronicCard/getListByName", "{\"code\":200,\"data\":{\"list\":[{\"type\":1,\"realName\":\"张三\","
                + "\"phoneNumber\":\"13800000001\",\"id\":\"c1\"},{\"type\":1,\"realName\":\"李四\",\"phoneNumber\":\"13800000002\",\"id\":\"c2\"}]}}");
        android.os.Bundle extras = new android.os.Bundle();
        // The keyword is passed in the route's extras, and the search starts as soon as the screen
        // opens.
        extras.putString("keyWord", "国科");
        MineAllCardSearchActivity screen = openRoute(MineAllCardSearchActivity.class, "/mine/card/seach", extras);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The list may hold more than the two cards, so the wait asks for at least two items and
        // only once the list is visible.
        await(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() >= 2);
        // The live item count is passed back so the exact-count wait inside rowsShow passes
        // immediately.
        assertTrue(rowsShow(list, list.getAdapter().getItemCount(), "李四"));
        // Rows are matched by text rather than position, since other items may come before the
        // cards.
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only the row showing the second card has its checkbox tapped.
            if (shows(list.getChildAt(i), "李四")) list.getChildAt(i).findViewById(R.id.select_check).performClick();
        }
        return screen;
    }

    @Test
    public void cardSearchListsTheCardsFoundAndAddsTheChosenOne() throws Exception {
        // electronic cards: a card's own id is its id
        MineAllCardSearchActivity screen = searchCardsAndCheckLiSi();
        server.put(PERSONAL, "/userCollectCard/save", "{\"code\":200}");
        screen.findViewById(R.id.add_introduction).performClick();
        await(screen::isFinishing);
        // The chosen card's own id, c2, is sent as cardId.
        assertTrue(server.last("/userCollectCard/save").body.contains("\"cardId\":\"c2\""));
    }

    @Test
    public void aCardChosenInOneSearchStaysCheckedInTheNext() throws Exception {
        MineAllCardSearchActivity screen = searchCardsAndCheckLiSi();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        com.gk.app.mine.ui.adapter.MineAddCardAdapter cards = (com.gk.app.mine.ui.adapter.MineAddCardAdapter) list.getAdapter();
        // Kept as a reference so the wait below can tell when a new search has replaced the data
        // list.
        java.util.List<?> before = cards.getData();
        ((TextView) screen.findViewById(R.id.search_content)).setText("李");
        // Compares by identity, so the wait ends when the adapter holds a different list object,
        // whatever its contents.
        await(() -> cards.getData() != before);
        // The card checked in the first search is marked selected (1) in the new results too.
        assertTrue(cards.getData().stream().anyMatch(c -> "李四".equals(c.getRealName()) && c.isSelect() == 1));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() throws Exception {
        // The reset flow reads the user's phone number from MMKV, so it is stored before the
        // screens open.
        com.dorvarex.lib.config.platform.utils.MmkvUtil.putString("gkfwtc", "user_phone_number", "13800000001");
        server.put(AUTH, "/sms/verification-codes/verification", "{}");
        server.put(AUTH, "/users/me/password/by-verification-code", "{}");
        MineResetPswTwoActivity change = openRoute(MineResetPswTwoActivity.class, "/mine/changePwd", null);
        // The forgot-password link starts the SMS code screen.
        change.findViewById(R.id.forget_psw).performClick();
        MineResetPswGetCodeActivity code = Robolectric.buildActivity(MineResetPswGetCodeActivity.class,
                shadowOf(change).getNextStartedActivity()).setup().get();
        ((TextView) code.findViewById(R.id.et_verify_number)).setText("1234");
        // Sends the typed code for verification. On success this screen closes and starts the
        // reset screen.
        code.findViewById(R.id.tv_reset_psw_send).performClick();
        await(code::isFinishing);
        // The reset screen is built from the Intent the code screen started.
        MineResetPswOneActivity reset = Robolectric.buildActivity(MineResetPswOneActivity.class,
                shadowOf(code).getNextStartedActivity()).setup().get();
        ((TextView) reset.findViewById(R.id.et_reset_psw)).setText("new12345a");
        reset.findViewById(R.id.tv_reset_psw_send).performClick();
        await(reset::isFinishing);
        // The code typed on the second screen reaches the verification call.
        assertTrue(server.last("/sms/verification-codes/verification").body.contains("\"code\":\"1234\""));
        FolderServer.Request sent = server.last("/users/me/password/by-verification-code");
        assertEquals("PUT", sent.method);
        // The same code is sent again as verificationCode with the new password, using PUT.
        assertTrue(sent.body, sent.body.contains("\"verificationCode\":\"1234\"") && sent.body.contains("\"newPassword\""));
    }

    @Test
    public void qrLoginPermitsTheWebSignInWithTheCodesTicket() throws Exception {
        // The ticket "t1" returned here must come back in the permit request.
        server.put(AUTH, "/scancode/getTicket", "{\"code\":200,\"data\":\"t1\"}");
        server.put(AUTH, "/scancode/permitLogin", "{\"code\":200,\"data\":\"ok\"}");
        android.os.Bundle extras = new android.os.Bundle();
        // The scanned value is split at the hyphen, and only the part before it is sent as the
        // code. "c0de-网页版登录" therefore gives code=c0de.
        extras.putString("targetId", "c0de-网页版登录");
        MineModuleLoginActivity screen = openRoute(MineModuleLoginActivity.class, "/mine/moduleLogin", extras);
        // The tap is made only after the ticket request and its loading dialog are done, so the
        // permit carries the ticket.
        await(() -> server.last("/scancode/getTicket") != null && !screen.getLoadDialog().isShowing()); // the ticket is in
        screen.findViewById(R.id.qr_login_btn).performClick();
        await(screen::isFinishing);
        // The permit request pairs the code from the scanned value with the fetched ticket.
        assertEquals("code=c0de&ticket=t1", server.last("/scancode/permitLogin").query);
    }

    @Test
    public void institutionFormOffersTheServersKinds() throws Exception {
        // Two institution kinds that the form's type picker is expected to list.
        server.put(AUTH, "/users/getInstitutionType", "{\"code\":200,\"data\":[{\"code\":\"1\",\"name\":\"企业/个体户\"},{\"code\":\"2\",\"name\":\"社会团体\"}]}");
        MineInstitutionListActivity list = openRoute(MineInstitutionListActivity.class, "/mine/institution/list", null);
        // The create button starts the entry form, which is built from that Intent.
        list.findViewById(R.id.tv_go_create_institution).performClick();
        MineInstitutionEnterActivity form = Robolectric.buildActivity(MineInstitutionEnterActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // Tapping the type row opens a picker, which fills in once the kinds answer arrives.
        form.findViewById(R.id.con_type).performClick();
        View screen = form.getWindow().getDecorView();
        await(() -> shows(screen, "社会团体"));
        // The picker's title confirms that the kinds appear in the type chooser and not elsewhere
        // on the form.
        assertTrue(shows(screen, "选择机构类型"));
    }
}
