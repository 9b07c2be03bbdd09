/*
 * Drives the Me module's invoice-title screens under Robolectric: the list, the detail page opened
 * with a serialized ticket under the "info" extra, and the add/edit form. Each test opens a screen
 * by route through openRoute, clicks views and reads the intent the activity started, then builds
 * the next activity from that same intent so the flow goes on screen by screen. The server rule
 * answers request paths with canned JSON and records every request, and the tests count or read
 * those records to check list reloads and the PUT sent on save. Utils.init runs before each test
 * so utilcode has the current application.
 */
package com.gk.app.mine.ui.activity;

import static testing.StandInServer.await;

import static com.gk.app.mine.ui.activity.MineAccountScreensTest.openRoute;
import static com.gk.app.mine.ui.activity.MineAccountScreensTest.toastShown;
import static org.junit.Assert.assertFalse;
import static com.gk.app.mine.ui.activity.MineWalletScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.gk.app.mine.R;

import io.rong.imkit.agk.bean.TicketBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Invoice details (tickets): the list, a ticket's page as the personal page opens it, and the form. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class MineTicketScreensTest {

    /**
     * JUnit makes a new test instance per test, so each test gets a fresh server whose canned
     * answers and recorded requests never carry over.
     */
    @org.junit.Rule
    public testing.StandInServer server = new testing.StandInServer();

    @Before
    public void startUtilcode() {
        // Robolectric creates a new application for every test, so utilcode must be bound to it
        // again each time.
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
    }

    /** The ticket the personal page packs for a row of its own list. */
    private static TicketBean ticket() {
        // Every field is filled and canEdit is true, so the detail page offers its edit action;
        // the 18-character tax number and 16-digit account are long enough to show the
        // four-character grouping.
        TicketBean bean = new TicketBean();
        bean.setId("t1");
        bean.setCompanyName("国科服务");
        bean.setTaxNumber("91110000123456789X");
        bean.setCompanyAddress("北京市");
        bean.setPhone("010-12345678");
        bean.setBankName("工商银行");
        bean.setBankAccount("6222020200001234");
        bean.setEmail("a@b.cn");
        bean.setCanEdit(true);
        return bean;
    }

    @Test
    public void ticketListOffersToAddOneWhenEmpty() {
        // No list response is registered here, and the test expects the adapter's empty layout,
        // which carries the add entry.
        MineTicketListActivity screen = openRoute(MineTicketListActivity.class, "/mine/ticket_list", null);
        assertEquals(screen.getString(R.string.mine_ticket_title), screen.getTitleCenterTextView().getText().toString());
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.recycler_view);
        View empty = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getEmptyLayout();
        assertEquals(screen.getString(R.string.mine_add_ticket),
                ((android.widget.TextView) empty.findViewById(R.id.tv_add)).getText().toString());
        empty.findViewById(R.id.cl_add).performClick();
        // The add entry uses a plain start, not a start for result, so the intent is read with
        // getNextStartedActivity.
        assertEquals(MineTicketAddActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ticketPageShowsTheNumbersInGroupsAndCopiesTheTicket() {
        Bundle extras = new Bundle();
        extras.putSerializable("info", ticket());
        MineTicketDetailActivity screen = openRoute(MineTicketDetailActivity.class, "/mine/ticket_detail", extras);
        assertEquals("国科服务", text(screen, R.id.tv_company));
        // Grouping is by four from the left: the 18 characters of the tax number become 4+4+4+4+2,
        // and the 16-digit account becomes four groups of four.
        assertEquals("9111 0000 1234 5678 9X", text(screen, R.id.tv_tax_number));
        assertEquals("6222 0202 0000 1234", text(screen, R.id.tv_bank_account));
        assertEquals("修改", text(screen, R.id.tv_title_right));
        assertEquals(screen.getString(R.string.mine_copy_ticket), text(screen, R.id.tv_copy_save));

        // The copy puts the company name first, followed by a newline, and holds the tax number
        // without the grouping spaces.
        screen.findViewById(R.id.tv_copy_save).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.startsWith("国科服务\n") && copied.contains("91110000123456789X"));

        // The edit intent carries is_edit true and the same ticket; building the form from it
        // shows the fields filled, with the tax number grouped again.
        screen.findViewById(R.id.tv_title_right).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(MineTicketAddActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("is_edit", false));
        MineTicketAddActivity form = Robolectric.buildActivity(MineTicketAddActivity.class, edit).setup().get();
        assertEquals("9111 0000 1234 5678 9X", text(form, R.id.tv_tax_number));
        assertEquals("北京市", text(form, R.id.tv_company_address));
    }

    @Test
    public void ticketFormNeedsNameTaxNumberAndEmail() {
        // An empty Bundle means no "info", so the form starts blank; each save click checks
        // company, then tax number, then email, and shows the toast for the first one missing.
        MineTicketAddActivity form = openRoute(MineTicketAddActivity.class, "/mine/ticket_add", new Bundle());
        form.getTitleRightTextView().performClick();
        assertTrue(MineAccountScreensTest.shownToasts(), toastShown("请输入公司名称"));
        ((android.widget.TextView) form.findViewById(R.id.tv_company)).setText("国科服务");
        form.getTitleRightTextView().performClick();
        assertTrue(toastShown("请输入税号"));
        ((android.widget.TextView) form.findViewById(R.id.tv_tax_number)).setText("9111 0000");
        // Checking that the email toast is absent before the third click proves that this click,
        // not an earlier one, raised it.
        assertFalse(toastShown("请输入电子邮箱"));
        form.getTitleRightTextView().performClick();
        assertTrue(toastShown("请输入电子邮箱"));

        // The tax-number row opens the shared edit screen with the spaces removed ("9111 0000"
        // becomes "91110000") and a length limit of 40.
        form.findViewById(R.id.ll_tax_number).performClick();
        Intent edit = shadowOf(form).getNextStartedActivity();
        assertEquals(MineEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("91110000", edit.getStringExtra("content"));
        assertEquals(40, edit.getIntExtra("max", 0));
    }

    @Test
    public void aTicketEditedFromItsPageReloadsTheList() throws Exception {
        // Two rows come back and only the first is editable; the list must show both with the
        // first company's name.
        server.put("grzx-api.backend.example", "/invoiceTitle/getListByUserName", "{\"code\":200,\"data\":[{\"id\":\"t1\","
                + "\"companyName\":\"国科服务\",\"taxNumber\":\"91110000123456789X\",\"canEdit\":true},{\"id\":\"t2\",\"companyName\":\"乙公司\"}]}");
        MineTicketListActivity list = openRoute(MineTicketListActivity.class, "/mine/ticket_list", null);
        androidx.recyclerview.widget.RecyclerView rows = list.findViewById(R.id.recycler_view);
        assertTrue(MineServerJobsTest.rowsShow(rows, 2, "国科服务"));
        // A row opens the detail page for a result, so the list can act on what the page returns.
        rows.getChildAt(0).performClick();
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        MineTicketDetailActivity detail = Robolectric.buildActivity(MineTicketDetailActivity.class, open).setup().get();
        detail.findViewById(R.id.tv_title_right).performClick();
        // The form returns RESULT_OK to the detail page, which then finishes; its own result code
        // is what the list receives next.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(detail.isFinishing());
        // Loads are counted before the result is handed over, so the await proves a new list
        // request rather than the first one.
        long loads = server.requests().stream().filter(r -> r.path.endsWith("/getListByUserName")).count();
        shadowOf(list).receiveResult(open, shadowOf(detail).getResultCode(), null);
        await(() -> server.requests().stream().filter(r -> r.path.endsWith("/getListByUserName")).count() > loads);
    }

    @Test
    public void editingATicketUpdatesItOnTheServer() throws Exception {
        // An empty success answer for the save; the form only needs code 200 to finish.
        server.put("grzx-api.backend.example", "/invoiceTitle", "{\"code\":200,\"data\":null}");
        Bundle extras = new Bundle();
        extras.putSerializable("info", ticket());
        MineTicketDetailActivity detail = openRoute(MineTicketDetailActivity.class, "/mine/ticket_detail", extras);
        detail.findViewById(R.id.tv_title_right).performClick();
        MineTicketAddActivity form = Robolectric.buildActivity(MineTicketAddActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
        // Saving the unchanged form sends a PUT with the ticket id and the raw tax number; the
        // request is asynchronous, so the test waits for the form to finish before reading it.
        form.getTitleRightTextView().performClick();
        await(form::isFinishing);
        standin.server.FolderServer.Request sent = server.last("/invoiceTitle");
        assertEquals("PUT", sent.method);
        assertTrue(sent.body, sent.body.contains("\"id\":\"t1\"") && sent.body.contains("\"taxNumber\":\"91110000123456789X\""));
    }
}
