/*
 * Opens each family-SMS screen through the route helpers and bundles its callers use, builds the
 * started activity, and checks what it shows or starts next. opened waits for the router's intent,
 * checks its target class and sets the screen up. Screen callbacks such as success, sendSuccess
 * and loadSmsResult are called directly with hand-built beans from prison and template, standing
 * in for the answers the server would give.
 */
package com.gk.app.gkdx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.kit.agk.manager.GkwxAudioRecordManager;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;
import com.gk.app.gkdx.R;
import com.gk.app.gkdx.mvp.bean.GkdxDxmb;
import com.gk.app.gkdx.mvp.bean.GkdxDxmbData;
import com.gk.app.gkdx.mvp.bean.GkdxPayBean;
import com.gk.app.gkdx.mvp.bean.GkdxPrisonInfo;
import com.gk.app.gkdx.ui.utils.SmsRouteUtilsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The family-SMS module (gkdx): each screen opens from the route its callers take, with the bundle they build,
 * and shows what its own code sets; requests to the module's fixed host fail here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class SmsScreensTest {

    /**
     * The jail, family and prisoner ids 137, 21 and 9 are the same ones the detail intents below
     * put as longs.
     */
    private static GkdxPrisonInfo prison() {
        GkdxPrisonInfo prison = new GkdxPrisonInfo();
        prison.setJailid(137);
        prison.setFamilyid(21);
        prison.setPrisonerid(9);
        prison.setPrisonername("王五");
        return prison;
    }

    /** Builds the screen the last route started (ARouter goes on from its own thread). */
    private static <T extends Activity> T opened(Application app, Class<T> type) throws InterruptedException {
        // awaitStarted blocks until the router's thread starts something, so the target class can
        // be checked before the screen is built.
        Intent intent = RouterTestSupport.awaitStarted(app);
        assertNotNull("nothing was opened", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        // Lets the screen's posted start-up work run before the test reads it.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Only the price varies between tests: 0.0 gives a free template and 2.5 a paid one. The other
     * arguments are fixed, and the name passed is what the order screen shows in tjName.
     */
    private static GkdxDxmbData template(Double price) {
        return new GkdxDxmbData("A", "天冷加衣", 0L, 1, 55, "", 0, price, 3, "问候", "1", "天冷了");
    }

    @Test
    public void theMainScreenTakesTheModulesNameAndItsMenuOpensTheGuide() throws InterruptedException {
        Application app = RouterTestSupport.currentApplication();
        Intent intent = new Intent(app, SmsMainActivity.class).putExtra("childAppName", "亲情短信");
        SmsMainActivity screen = Robolectric.buildActivity(SmsMainActivity.class, intent).setup().get();
        assertEquals("亲情短信", text(screen, R.id.sms_main_title));

        // The more image shows a PopupWindow, which is read back as the latest one from the
        // application's shadow.
        screen.findViewById(R.id.sms_more_image).performClick();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        // The guide entry opens the web screen with the module's guide address constant and
        // dismisses the menu.
        menu.getContentView().findViewById(R.id.popup_menu_guide_text).performClick();
        Intent guide = RouterTestSupport.awaitStarted(app);
        assertNotNull(guide);
        assertEquals(com.dorvarex.lib.config.gkfwtc.config.GkfwtcCommonConfig.URL_GKDX_GUIDE,
                guide.getStringExtra("web_url"));
        assertFalse(menu.isShowing());
    }

    @Test
    public void aConversationOpensUnderThePrisonersName() throws InterruptedException {
        Application app = RouterTestSupport.currentApplication();
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // skipToSmsDetail starts from the given activity, so the intent is polled from that
        // activity's shadow for up to 15 s, running the main looper each round.
        SmsRouteUtilsKt.skipToSmsDetail(list, 1002, "王五", 21L, 137L, 9L);
        Intent intent = null;
        long end = System.currentTimeMillis() + 15_000;
        while (intent == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            intent = shadowOf(list).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull(intent);
        SmsDetailActivity screen = Robolectric.buildActivity(SmsDetailActivity.class, intent).setup().get();
        assertEquals("王五", screen.getTitleCenterTextView().getText().toString());
    }

    @Test
    public void aVoiceRecordingStillOpenWhenTheConversationClosesIsStoppedSoTheNextOneStarts() {
        Application app = RouterTestSupport.currentApplication();
        Intent intent = new Intent(app, SmsDetailActivity.class).putExtra("title", "王五").putExtra("familyId", 21L)
                .putExtra("jailId", 137L).putExtra("prisonerId", 9L);
        ActivityController<SmsDetailActivity> first = Robolectric.buildActivity(SmsDetailActivity.class, intent).setup();
        // A recording is left open when the first screen is destroyed; the second start must still
        // show its dialog with the timer view.
        GkwxAudioRecordManager.getInstance().startRecordWx(first.get().findViewById(R.id.layout_parent), (path, seconds) -> { });
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        first.pause().stop().destroy();

        SmsDetailActivity second = Robolectric.buildActivity(SmsDetailActivity.class, intent).setup().get();
        GkwxAudioRecordManager.getInstance().startRecordWx(second.findViewById(R.id.layout_parent), (path, seconds) -> { });
        Dialog recording = ShadowDialog.getLatestDialog();
        assertTrue(recording.isShowing());
        assertNotNull(recording.findViewById(cn.rongcloud.rce.kit.R.id.rc_gk_audio_timer));
        // Cancelled at the end, so the shared recorder singleton does not carry an open recording
        // into later tests.
        GkwxAudioRecordManager.getInstance().cancelRecordWx();
    }

    /** A microphone another app holds: the recorder refuses to start. */
    @org.robolectric.annotation.Implements(android.media.MediaRecorder.class)
    public static class BusyMicrophone extends org.robolectric.shadows.ShadowMediaRecorder {
        /**
         * Replaces MediaRecorder.start with a throw, so the recorder's start fails as it would
         * with the microphone in use.
         */
        @org.robolectric.annotation.Implementation
        @Override
        protected void start() {
            throw new IllegalStateException("start failed");
        }
    }

    @Test
    @Config(shadows = BusyMicrophone.class)
    public void aVoiceRecordingThatCannotStartClosesItsDialog() {
        Application app = RouterTestSupport.currentApplication();
        Intent intent = new Intent(app, SmsDetailActivity.class).putExtra("title", "王五").putExtra("familyId", 21L)
                .putExtra("jailId", 137L).putExtra("prisonerId", 9L);
        // BusyMicrophone is applied through this test's own Config, so the other tests keep the
        // normal recorder shadow.
        SmsDetailActivity screen = Robolectric.buildActivity(SmsDetailActivity.class, intent).setup().get();
        GkwxAudioRecordManager.getInstance().startRecordWx(screen.findViewById(R.id.layout_parent), (path, seconds) -> { });
        // The latest dialog is the recording dialog; it is no longer showing after the failed
        // start.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFreeTemplateGoesToAnOrderWithoutFeesAndSendingItClosesTheChain() throws InterruptedException {
        Application app = RouterTestSupport.currentApplication();
        SmsRouteUtilsKt.skipToSmsMould(prison());
        SmsDxmbActivity templates = opened(app, SmsDxmbActivity.class);
        cn.rongcloud.rce.testing.RceTestServer.await(() -> RouterTestSupport.latestToast() != null); // its own list request (fixed host) fails first
        assertEquals("短信模版", templates.getTitleCenterTextView().getText().toString());

        // Fills the list by calling the callback directly with one free template.
        templates.success(0, new GkdxDxmb(1, new ArrayList<>(Collections.singletonList(template(0.0))), 10, 1, 1));
        RecyclerView rows = templates.findViewById(R.id.dxmb_recycle);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        View row = rows.getLayoutManager().findViewByPosition(0);
        // A price of 0.0 makes the price view INVISIBLE, so it keeps its space in the row.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.price).getVisibility());
        // Tapping sy opens the order screen through the router.
        row.findViewById(R.id.sy).performClick();

        SmsSubmitOrderActivity order = opened(app, SmsSubmitOrderActivity.class);
        // A free order: the price shows 0.0 and the wh view is gone.
        assertEquals("0.0", text(order, R.id.tv_price));
        assertEquals("问候", text(order, R.id.tjName));
        assertEquals(View.GONE, order.findViewById(R.id.wh).getVisibility());

        // An empty pay bean for the free order: sending shows the toast and finishes both the
        // order screen and the template list.
        order.sendSuccess(new GkdxPayBean());
        ShadowLooper.idleMainLooper();
        assertEquals("发送成功", RouterTestSupport.latestToast());
        assertTrue(order.isFinishing());
        assertTrue(templates.isFinishing());
    }

    @Test
    public void postcardsShowTheirEmptyStateAndASubjectOpensUnderItsName() throws InterruptedException {
        Application app = RouterTestSupport.currentApplication();
        SmsRouteUtilsKt.skipToPostCard(prison());
        SmsMxpActivity cards = opened(app, SmsMxpActivity.class);
        // An empty list makes the nodata view visible.
        cards.success(0, new ArrayList<>());
        assertEquals(View.VISIBLE, cards.findViewById(R.id.nodata).getVisibility());

        Bundle bundle = new Bundle();
        bundle.putString("subjectId", "3");
        bundle.putString("subjectName", "节日");
        bundle.putSerializable("prison", prison());
        // Opens a subject with its id, its name and the prisoner, the extras the subject screen
        // reads.
        SkipRouterUtil.skip("/gkdx/mxplist", bundle);
        SmsMxpListActivity subject = opened(app, SmsMxpListActivity.class);
        assertEquals("节日", subject.getTitleCenterTextView().getText().toString());
    }

    @Test
    public void anImageWithoutAnAddressClosesAndALocalOneOffersNoSaving() throws InterruptedException {
        Application app = RouterTestSupport.currentApplication();
        // An empty bundle carries no imgUrl, so the screen finishes at once.
        SkipRouterUtil.skip("/gkdx/sms_image_detail", new Bundle());
        SmsImgDetailActivity none = opened(app, SmsImgDetailActivity.class);
        assertTrue(none.isFinishing());

        Bundle bundle = new Bundle();
        bundle.putString("imgUrl", "/sdcard/DCIM/a.jpg");
        // localMedia marks the picture as a file on the device; the bc_tv view is then gone.
        bundle.putBoolean("localMedia", true);
        SkipRouterUtil.skip("/gkdx/sms_image_detail", bundle);
        SmsImgDetailActivity local = opened(app, SmsImgDetailActivity.class);
        assertFalse(local.isFinishing());
        assertEquals(View.GONE, local.findViewById(R.id.bc_tv).getVisibility());
    }

    @Test
    public void theFamilyServiceListSaysThereIsNoDataWhenTheAnswerHasNone() throws InterruptedException {
        Application app = RouterTestSupport.currentApplication();
        Bundle bundle = new Bundle();
        bundle.putLong("familyId", 21L);
        SkipRouterUtil.skipGreen("/gkdx/sms_family_open", bundle);
        SmsFamilyOpenActivity screen = opened(app, SmsFamilyOpenActivity.class);
        assertEquals(screen.getString(R.string.gkdx_sms_family_open_title), screen.getTitleCenterTextView().getText().toString());
        // A null answer gives the toast and leaves the list empty, with no exception thrown.
        screen.loadSmsResult(null);
        assertEquals("暂无数据", RouterTestSupport.latestToast());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void aPaidTemplateGoesToPaymentAndAnOrderWithoutItsIdIsRefused() throws InterruptedException {
        Application app = RouterTestSupport.currentApplication();
        Bundle bundle = new Bundle(); // as the template list builds it for a priced template
        // The order JSON is built by the same helper the template list uses, from the 2.5
        // template.
        bundle.putString("orderInfoJson", com.gk.app.gkdx.ui.utils.SmsUtilsKt.dxmb2orderJson(template(2.5), prison()));
        bundle.putInt("flag", 1);
        bundle.putSerializable("prison", prison());
        SkipRouterUtil.skip("/gkdx/sms_submit", bundle);
        SmsSubmitOrderActivity order = opened(app, SmsSubmitOrderActivity.class);
        assertEquals("2.5", text(order, R.id.tv_price));
        assertEquals(View.VISIBLE, order.findViewById(R.id.wh).getVisibility());

        GkdxPayBean owed = new GkdxPayBean();
        owed.setAmount(2.5);
        owed.setBusinessType("SMS");
        owed.setBusinessId("B-1");
        order.sendSuccess(owed);
        // A priced answer starts the pay screen with the amount, and the order screen stays open.
        Intent pay = shadowOf(order).getNextStartedActivity();
        assertEquals("com.dorvarex.lib.config.gkfwtc.ui.activity.GkPayActivity", pay.getComponent().getClassName());
        assertEquals(2.5, pay.getDoubleExtra("amount", 0), 1e-9);
        assertFalse(order.isFinishing()); // unpaid: the order stays

        // Without a businessId the same answer is refused with a toast, and nothing is started.
        owed.setBusinessId(null);
        order.sendSuccess(owed);
        assertEquals("订单信息错误", RouterTestSupport.latestToast());
        assertEquals(null, shadowOf(order).getNextStartedActivity());
    }
}
