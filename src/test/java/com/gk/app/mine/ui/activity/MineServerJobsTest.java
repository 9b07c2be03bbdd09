package com.gk.app.mine.ui.activity;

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
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import standin.server.FolderServer;
import testing.StandInServer;

/** The 我的 server jobs on good answers from the stand-in: what each screen shows, or what a form sends and does next. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class MineServerJobsTest {

    private static final String PERSONAL = "grzx-api.backend.example";
    private static final String AUTH = "yhzx-api.backend.example";

    @Rule
    public StandInServer server = new StandInServer();

    @Before
    public void startUtilcode() {
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("the screen never showed the answer", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** Waits until the list holds this many rows, lays it out and says whether a row shows the text. */
    static boolean rowsShow(RecyclerView list, int rows, String text) throws InterruptedException {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return shows(list, text);
    }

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
        server.put("cwgl-api.backend.example", "/account/query-balance",
                "{\"code\":200,\"data\":{\"balance\":12.5,\"logonId\":\"a@b.cn\",\"custName\":\"张三\"}}");
        MineFundAccountActivity screen = openRoute(MineFundAccountActivity.class, "/mine/fundAccount", null);
        TextView balance = screen.findViewById(R.id.tv_cor_account_balance);
        waitFor(() -> "12.50".equals(balance.getText().toString()));
        assertTrue(screen.findViewById(R.id.tv_cor_account_withdrawal).isEnabled());
    }

    @Test
    public void ordersShowTheServersTabsAfterAll() throws Exception {
        server.put(PERSONAL, "/orders/getType", "{\"code\":200,\"data\":[{\"tab\":\"视频会见\",\"type\":\"1\"},{\"tab\":\"短信\",\"type\":\"2\"}]}");
        MineOrderTabActivity screen = openRoute(MineOrderTabActivity.class, "/mine/order_list", null);
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("视频会见", tabs.getTabAt(1).getText().toString());
        assertEquals("短信", tabs.getTabAt(2).getText().toString());
    }

    @Test
    public void ticketsListEachTitle() throws Exception {
        server.put(PERSONAL, "/invoiceTitle/getListByUserName", "{\"code\":200,\"data\":[{\"id\":\"1\",\"companyName\":\"甲公司\","
                + "\"taxNumber\":\"91420100\"},{\"id\":\"2\",\"companyName\":\"乙公司\",\"taxNumber\":\"91420200\"}]}");
        MineTicketListActivity screen = openRoute(MineTicketListActivity.class, "/mine/ticket_list", null);
        assertTrue(rowsShow(screen.findViewById(R.id.recycler_view), 2, "乙公司"));
    }

    @Test
    public void cardsListEachCard() throws Exception {
        // Each card row draws the user's code on the chat kit's share address (its feature config).
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("SERVER_CONFIG", "{\"navi_urls\":[],\"features\":{\"qrcode\":{\"share_url\":\"https://rce.example/qr/\"}}}").commit();
        cn.rongcloud.rce.lib.config.FeatureConfigManager.init(RuntimeEnvironment.getApplication(), null, null);
        server.put(PERSONAL, "/electronicCard/getList", "{\"code\":200,\"data\":[{\"id\":\"1\",\"realName\":\"张三\",\"companyName\":\"甲公司\","
                + "\"phoneNumber\":\"13800000000\"},{\"id\":\"2\",\"realName\":\"李四\",\"companyName\":\"乙公司\",\"phoneNumber\":\"13900000000\"}]}");
        MineECardListActivity screen = openRoute(MineECardListActivity.class, "/mine/e_card_list", null);
        assertTrue(rowsShow(screen.findViewById(R.id.recycler_view), 2, "李四"));
    }

    @Test
    public void institutionsListEachInstitution() throws Exception {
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
        MineFirmShowActivity.Companion.launch(host, "firm-1", true);
        MineFirmShowActivity screen = Robolectric.buildActivity(MineFirmShowActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(rowsShow(screen.findViewById(R.id.rv_list), 2, "乙分公司"));
        assertEquals("id=firm-1", server.last("/electronicCard/getSubCompanyCards").query);
    }

    @Test
    public void followsListEachUser() throws Exception {
        server.put(PERSONAL, "/follow/followList", "{\"code\":200,\"data\":{\"currPage\":1,\"pageSize\":20,\"totalCount\":2,\"totalPage\":1,"
                + "\"list\":[{\"nickname\":\"小明\",\"username\":\"u1\"},{\"nickname\":\"小红\",\"username\":\"u2\"}]}}");
        MineGzActivity screen = openRoute(MineGzActivity.class, "/mine/guanzhu", new android.os.Bundle());
        assertTrue(rowsShow(screen.findViewById(R.id.gz_recycle), 2, "小红"));
    }

    @Test
    public void passwordChangeSendsBothPasswordsAndCloses() throws Exception {
        server.put(AUTH, "/users/me/password/by-old-password", "{}");
        MineResetPswTwoActivity screen = openRoute(MineResetPswTwoActivity.class, "/mine/changePwd", null);
        ((EditText) screen.findViewById(R.id.et_password_old)).setText("old12345a");
        ((EditText) screen.findViewById(R.id.et_password_new)).setText("new12345a");
        ((EditText) screen.findViewById(R.id.et_password_last)).setText("new12345a");
        screen.getTitleRightTextView().performClick();
        waitFor(screen::isFinishing);
        FolderServer.Request sent = server.last("/users/me/password/by-old-password");
        assertEquals("PUT", sent.method);
        assertTrue(sent.body, sent.body.contains("\"newPassword\"") && sent.body.contains("\"oldPassword\""));
    }
}
