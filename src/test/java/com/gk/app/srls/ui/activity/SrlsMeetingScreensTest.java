/*
 * Robolectric tests that open the meeting-booking screens and check what their views show. Screens
 * are reached in two ways. `route` sends a path and extras through `SkipRouterUtil` and waits for
 * `RouterTestSupport` to report the intent the application started. `forResult` reads the intent a
 * navigator started for result from the bare `host` activity. Each test then builds the screen
 * from that same intent, so the screen's extras reach `onCreate`. The draft test leaves a stored
 * meeting draft behind and clears it in `finally`, so other tests start without it. `toastShown`
 * comes from the case-screen tests.
 */
package com.gk.app.srls.ui.activity;

import static com.gk.app.srls.ui.activity.SrlsCaseScreensTest.toastShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.MmkvUtil;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;
import com.gk.app.srls.R;
import com.gk.app.srls.bean.SrlsLsSubmitBean;
import com.gk.app.srls.bean.SrlsSelectMailListData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/** Booking a meeting with a client: the form, its pickers (prison, meeting centre, lawyer) and the success page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class SrlsMeetingScreensTest {

    private Application app;
    private Activity host;

    @Before
    public void setUp() {
        // Gives the utilcode helpers the Robolectric application before any screen is built, so
        // screens that use them have a context.
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        // This is the application whose started intents `RouterTestSupport.awaitStarted` reports
        // to `route` and to the tests that tap through to a routed screen.
        app = RouterTestSupport.currentApplication();
        // A plain, fully set-up activity used as the caller for the navigator methods, so its
        // shadow records the intents they start.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Blocks until the router has started something, checks that the intent targets `screen`, then
     * builds that activity from the intent so the extras arrive as the screen would see them.
     */
    private <T extends Activity> T route(Class<T> screen, String path, Bundle extras) throws InterruptedException {
        SkipRouterUtil.INSTANCE.skip(path, extras, null, null);
        Intent intent = RouterTestSupport.awaitStarted(app);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Only for navigators that start with a request code; the mail-list and lead-lawyer screens
     * are read with `getNextStartedActivity` instead.
     */
    private <T extends Activity> T forResult(Class<T> screen) {
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void bookingAgainFillsTheFormFromTheEarlierBooking() throws InterruptedException {
        SrlsLsSubmitBean earlier = new SrlsLsSubmitBean();
        earlier.setSusName("李四");
        earlier.setSusIdCard("110101199001011234");
        earlier.setClientInfo("王五");
        earlier.setClientPhone("13800000001");
        earlier.setPrisonName("第一监狱");
        Bundle extras = new Bundle();
        extras.putSerializable("APPLY_FOR_MEETING_DATA", earlier);
        // `IS_TAG` 1 opens the form from the booking under `APPLY_FOR_MEETING_DATA`; the draft
        // test passes 0 and no booking.
        extras.putInt("IS_TAG", 1);
        SrlsMakeMettingActivity form = route(SrlsMakeMettingActivity.class, "/srls/make_metting", extras);
        assertEquals(form.getString(R.string.srls_make_metting_title), form.getTitleCenterTextView().getText().toString());
        assertEquals("李四", ((TextView) form.findViewById(R.id.srls_make_metting_name)).getText().toString());
        assertEquals("110101199001011234", ((TextView) form.findViewById(R.id.srls_make_metting_idcard)).getText().toString());
    }

    @Test
    public void aBookingsLawyerIsKeptInTheDraftAndSentWithTheForm() throws InterruptedException {
        SrlsLsSubmitBean earlier = new SrlsLsSubmitBean();
        earlier.setSusName("李四");
        earlier.setSusIdCard("110101199001011237");
        earlier.setClientInfo("王五");
        earlier.setClientPhone("13800000001");
        earlier.setPrisonName("第一监狱");
        earlier.setCenterName("城东会见中心");
        earlier.setCenterAddress("东路1号");
        // The lawyer fields (`selectTag`, `assistantUid`, `assistantName`) are the ones this test
        // expects to survive the draft round trip.
        earlier.setSelectTag(1);
        earlier.setAssistantUid("g2");
        earlier.setAssistantName("赵律师");
        Bundle extras = new Bundle();
        extras.putSerializable("APPLY_FOR_MEETING_DATA", earlier);
        extras.putInt("IS_TAG", 1);
        // Only the side effect of leaving the screen matters here; the form itself is dropped.
        route(SrlsMakeMettingActivity.class, "/srls/make_metting", extras).onBackPressed(); // kept as the draft
        try {
            Bundle fromDraft = new Bundle();
            // With `IS_TAG` 0 and no booking bean, the only source for the lawyer name checked
            // below is the stored draft.
            fromDraft.putInt("IS_TAG", 0);
            SrlsMakeMettingActivity form = route(SrlsMakeMettingActivity.class, "/srls/make_metting", fromDraft);
            assertEquals("赵律师", ((TextView) form.findViewById(R.id.srls_make_metting_ptls)).getText().toString());
            // Tapping next routes to the following step, and the bean that step receives under
            // `submitBean` must still carry uid "g2" and name "赵律师".
            form.findViewById(R.id.srls_make_metting_next).performClick();
            SrlsLsSubmitBean sent = (SrlsLsSubmitBean) RouterTestSupport.awaitStarted(app).getSerializableExtra("submitBean");
            assertEquals("g2", sent.getAssistantUid());
            assertEquals("赵律师", sent.getAssistantName());
        } finally {
            // Runs even when an assertion fails, so the stored draft cannot prefill forms in other
            // tests.
            com.gk.app.srls.ui.helper.SrlsMakeMettingHelper.clearMettingCachy();
        }
    }

    @Test
    public void prisonAndCentrePickersSearchInTheStoredCity() {
        // Both pickers read the city from MMKV store "gkfwtc", key "city_name", so it must be
        // written before they open.
        MmkvUtil.putString("gkfwtc", "city_name", "上海");
        SrlsJailSearchActivity.Companion.navigator(host, 1, "p1", "第一监狱", 1);
        SrlsJailSearchActivity jails = forResult(SrlsJailSearchActivity.class);
        assertEquals("上海", ((TextView) jails.findViewById(R.id.srls_tv_address)).getText().toString());

        SrlsHjzxSearchActivity.Companion.navigator(host, 2, "c1", "中心", "地址");
        SrlsHjzxSearchActivity centres = forResult(SrlsHjzxSearchActivity.class);
        // Checks the title so this is known to be the centre picker rather than the prison one,
        // since both show the city in the same view id.
        assertEquals("选择会见中心", ((TextView) centres.findViewById(R.id.srls_title)).getText().toString());
        assertEquals("上海", ((TextView) centres.findViewById(R.id.srls_tv_address)).getText().toString());
    }

    @Test
    public void accompanyingLawyerMustBeChosenAndJoinsTheSignedInLawyer() {
        // Opens the picker with an empty selection, so confirming must fail with the toast.
        SrlsSelectMailListActivity.Companion.navigator(host, 1, "", 1);
        SrlsSelectMailListActivity pick = Robolectric.buildActivity(SrlsSelectMailListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        pick.findViewById(R.id.tv_confirm).performClick();
        assertTrue(toastShown("请选择陪同律师！"));

        SrlsSelectMailListData lawyer = new SrlsSelectMailListData("g2", "赵律师", "", "gkh2", false, true);
        SrlsSetLeadLawyerActivity.Companion.navigator(host, lawyer, 1);
        SrlsSetLeadLawyerActivity lead = Robolectric.buildActivity(SrlsSetLeadLawyerActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Expects two rows: the lawyer passed in plus the signed-in lawyer.
        assertEquals(2, ((RecyclerView) lead.findViewById(R.id.select_mail_list_rv)).getAdapter().getItemCount());
        lead.findViewById(R.id.tv_confirm).performClick();
        // A valid choice confirms and closes the screen.
        assertTrue(lead.isFinishing());
    }

    @Test
    public void successPageLeadsToTheMeetingList() throws InterruptedException {
        // Null extras: the success page needs no input to show its title.
        SrlsMettingSuccessActivity done = route(SrlsMettingSuccessActivity.class, "/srls/metting_success", null);
        assertEquals(done.getString(R.string.srls_make_metting_tjcg), done.getTitleCenterTextView().getText().toString());
        done.findViewById(R.id.srls_metting_success_go).performClick();
        Intent list = RouterTestSupport.awaitStarted(app);
        assertEquals(SrlsMeetingWithListActivity.class.getName(), list.getComponent().getClassName());
        SrlsMeetingWithListActivity meetings = Robolectric.buildActivity(SrlsMeetingWithListActivity.class, list).setup().get();
        // Setup must not close the list screen, which shows that the intent from the success page
        // is enough to open it.
        assertTrue(!meetings.isFinishing());
    }

    /** Lays a list out as a frame would and returns its first row. */
    private static android.view.View firstRow(RecyclerView list) {
        // Runs pending main-thread work first so adapter updates posted by the screen are applied
        // before layout.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Exact sizes force the list to measure and lay out its rows; without a layout pass,
        // `getChildAt(0)` would have no row to return.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list.getChildAt(0);
    }

    @Test
    public void prisonSearchTakesItsCityFromTheProvinceAndCityLists() {
        SrlsJailSearchActivity.Companion.navigator(host, 1, "", "", 1);
        SrlsJailSearchActivity jails = forResult(SrlsJailSearchActivity.class);
        // One province with one city, handed straight to `loadAddressSuccelss` so the screen fills
        // its lists without a network load.
        com.gk.app.srls.bean.SrlsAddressSelect places = new com.google.gson.Gson().fromJson(
                "{\"data\":[{\"province\":{\"id\":1,\"name\":\"浙江\"},\"cities\":[{\"id\":11,\"name\":\"杭州\"}]}]}",
                com.gk.app.srls.bean.SrlsAddressSelect.class);
        jails.loadAddressSuccelss(places);
        RecyclerView provinces = jails.findViewById(R.id.recycler_address_province);
        android.view.View province = firstRow(provinces);
        assertEquals("浙江", ((TextView) province.findViewById(R.id.tv_address_name)).getText().toString());
        // Clicking a province is what reveals the city list, checked next.
        province.findViewById(R.id.layout_group).performClick();
        RecyclerView cities = jails.findViewById(R.id.recycler_address_city);
        assertEquals(android.view.View.VISIBLE, cities.getVisibility());
        firstRow(cities).findViewById(R.id.layout_group).performClick();
        // The address text joins province and city names, so "浙江" and "杭州" give "浙江杭州".
        assertEquals("浙江杭州", ((TextView) jails.findViewById(R.id.srls_tv_address)).getText().toString());
    }
}
