/*
 * Covers the business-card screens of the Me module, each opened by route through
 * MineAccountScreensTest.openRoute, with a StandInServer rule answering network calls. Without a
 * registered reply the lists show their adapters' empty views, and the tests use these to reach
 * the add rows. The last test registers a card-list reply and checks how the card case groups it.
 * Field and row texts are read with MineWalletScreensTest's helpers.
 */
package com.gk.app.mine.ui.activity;

import static com.gk.app.mine.ui.activity.MineAccountScreensTest.openRoute;
import static com.gk.app.mine.ui.activity.MineAccountScreensTest.toastShown;
import static com.gk.app.mine.ui.activity.MineWalletScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.gkfwtc.mvp.bean.ECardBean;
import com.gk.app.mine.R;
import com.gk.app.mine.ui.fragment.MineCardCaseFragment;
import com.gk.app.mine.ui.fragment.MineCardCaseListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Business cards: the e-card list and form, the paper cards, the card case and the card search. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class MineCardScreensTest {

    @org.junit.Rule
    public testing.StandInServer server = new testing.StandInServer();

    @Before
    public void startUtilcode() {
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
    }

    /** The empty view a list screen gives its adapter (no cards: the server can't be had). */
    static View emptyView(android.app.Activity screen) {
        // Each list screen here keeps its list under R.id.recycler_view with a BaseQuickAdapter;
        // any other adapter type would fail this cast.
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getEmptyLayout();
    }

    @Test
    public void eCardListOffersToAddACardAndTheFormNeedsAPhone() {
        MineECardListActivity screen = openRoute(MineECardListActivity.class, "/mine/e_card_list", null);
        assertEquals(screen.getString(R.string.mine_e_card_add_title), screen.getTitleCenterTextView().getText().toString());
        View empty = emptyView(screen);
        assertEquals(screen.getString(R.string.mine_add_e_card), ((TextView) empty.findViewById(R.id.tv_add)).getText().toString());
        // The add row in the empty view starts the form from the list screen itself, so the intent
        // is read from that screen's shadow.
        empty.findViewById(R.id.cl_add).performClick();
        Intent add = shadowOf(screen).getNextStartedActivity();
        MineECardAddActivity form = Robolectric.buildActivity(MineECardAddActivity.class, add).setup().get();
        // The title's right text saves, and with no phone entered the form refuses with the
        // phone-empty toast.
        form.getTitleRightTextView().performClick();
        assertTrue(toastShown("电话号码不能为空"));
    }

    @Test
    public void eCardFormSpreadsTheCardsPhonesOverItsThreeFields() {
        // Of the twelve positional arguments, the tenth holds three phone numbers separated by
        // commas; the name and the company are checked too.
        ECardBean card = new ECardBean("北京市", "1", "国科服务", "1", "2026-01-01", "a@b.cn", "e1", "经理", "1",
                "13800000001,010-1234,13900000002", "张三", "zhangsan");
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), MineECardAddActivity.class).putExtra("info", card);
        MineECardAddActivity form = Robolectric.buildActivity(MineECardAddActivity.class, edit).setup().get();
        // The numbers are split on the commas and kept in order: the first goes to tv_phone, the
        // second to tv_phone2 and the third to tv_phone3.
        assertEquals("13800000001", text(form, R.id.tv_phone));
        assertEquals("010-1234", text(form, R.id.tv_phone2));
        assertEquals("13900000002", text(form, R.id.tv_phone3));
        assertEquals("张三", text(form, R.id.tv_name));
        assertEquals("国科服务", text(form, R.id.tv_company));
    }

    @Test
    public void paperCardsOpenWithAnAddRow() {
        // This route opens the paper card list, with an add button in the title, rather than a
        // form.
        PaperCardListActivity screen = openRoute(PaperCardListActivity.class, "/mine/paper_card_add", null);
        assertEquals(screen.getString(R.string.mine_paper_title), screen.getTitleCenterTextView().getText().toString());
        assertEquals(screen.getString(R.string.mine_add), screen.getTitleRightTextView().getText().toString());
        assertTrue(emptyView(screen).findViewById(R.id.cl_add) != null);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cardCaseSwitchesBetweenListAndCardViews() {
        MineCardCaseListActivity screen = openRoute(MineCardCaseListActivity.class, "/mine/e_card_case_list", null);
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.layout_container) instanceof MineCardCaseListFragment);
        // The right title image swaps the container's fragment. executePendingTransactions applies
        // the swap now, since a commit otherwise runs later on the main thread.
        screen.findViewById(R.id.common_title_right_image).performClick();
        screen.getSupportFragmentManager().executePendingTransactions();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.layout_container) instanceof MineCardCaseFragment);
    }

    @Test
    public void cardSearchStartsWithTheKeywordAndClearsToNoResult() {
        Bundle extras = new Bundle();
        extras.putString("keyWord", "国科");
        MineAllCardSearchActivity screen = openRoute(MineAllCardSearchActivity.class, "/mine/card/seach", extras);
        TextView search = screen.findViewById(R.id.search_content);
        assertEquals("国科", search.getText().toString());
        // Emptying the search box alone brings up the no-data panel and its message.
        search.setText("");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cltNoData).getVisibility());
        assertEquals("暂未查询到该名片", text(screen, R.id.tvNoDataDes));
    }

    @Test
    public void cardCaseGroupsTheCardsUnderTheirInitials() throws Exception {
        // The reply lists the 张三 card before the 李四 card.
        server.put("grzx-api.backend.example", "/userCollectCard/getList", "{\"code\":200,\"data\":{\"list\":["
                + "{\"type\":1,\"realName\":\"张三\",\"phoneNumber\":\"13800000001\",\"cardId\":\"c1\",\"id\":\"1\"},"
                + "{\"type\":1,\"realName\":\"李四\",\"phoneNumber\":\"13800000002\",\"cardId\":\"c2\",\"id\":\"2\"}]}}");
        MineCardCaseListActivity screen = openRoute(MineCardCaseListActivity.class, "/mine/e_card_case_list", null);
        MineCardCaseListFragment list = (MineCardCaseListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.layout_container);
        RecyclerView rows = list.requireView().findViewById(R.id.recycler_view);
        // Rows arrive after an asynchronous load, so the test first waits for at least four and
        // then asserts exactly four: one header per initial plus one row per card.
        testing.StandInServer.await(() -> rows.getAdapter().getItemCount() >= 4);
        assertEquals(4, rows.getAdapter().getItemCount());
        String text = MineWalletScreensTest.rowsText(rows);
        String[] lines = text.split("\n");
        // 李四 falls under L and 张三 under Z, and L comes first even though the reply listed 张三
        // first, so the list is ordered by initial, not by reply order.
        assertEquals(text, "L|", lines[0]);
        assertTrue(text, lines[1].contains("李四|13800000002|"));
        assertEquals(text, "Z|", lines[2]);
        assertTrue(text, lines[3].contains("张三|13800000001|"));
    }
}
