/*
 * Walks the region picker row by row, as a user would, against a local server rule that answers
 * every region call with REGIONS. open() registers that answer, clears the tap guard, launches the
 * picker from a host activity and waits for the province list; tapRow then forces a layout so a
 * row's view exists and clicks it. The first test picks the second city and the second county and
 * checks the query sent and the address handed back on save. The second test picks again from the
 * province header and checks that the city is reset and saving does nothing without a county.
 */
package com.dorvarex.lib.config.gkfwtc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.lib.config.gkfwtc.R;
import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.mvp.bean.AddressResultBean;
import com.dorvarex.lib.sdk.utils.ActionDebounceUtilKt;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import cn.rongcloud.rce.testing.RceTestServer;
import testing.StandInServer;

/**
 * The region picker (project sign-up, institution entry): province, then city, then county; "保存" hands the chosen
 * region back and does nothing before a county is chosen. The lists come from the region service (/custom/cities on
 * the chat server's host), here the stand-in (one answer whatever the pid: the provinces with their cities and the
 * counties).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class GkCitySelectActivityTest {

    /**
     * One province with two cities and two counties; because the same body comes back for every
     * pid, the province list shows one row and the county list shows these two counties whichever
     * city is tapped.
     */
    private static final String REGIONS = "{\"code\":10000,\"result\":{\"data\":[{\"province\":{\"id\":33,\"name\":\"浙江省\"},"
            + "\"cities\":[{\"id\":3301,\"name\":\"杭州市\"},{\"id\":3302,\"name\":\"宁波市\"}],"
            + "\"countys\":[{\"id\":330102,\"name\":\"上城区\"},{\"id\":330106,\"name\":\"西湖区\"}]}]}}";

    /** The rows' tap guard keeps its last tap time process-wide: at this test's clock it would swallow a later test's taps. */
    @org.junit.After
    public void forgetTheLastTap() {
        org.robolectric.util.ReflectionHelpers.setStaticField(com.dorvarex.lib.sdk.utils.ActionDebounceUtilKt.class, "lastActionTime", 0L);
    }

    @Rule
    public StandInServer server = new StandInServer();

    private GkCitySelectActivity open() throws Exception {
        // Registers the body under the path the picker's region calls reach; server.last reads the
        // latest of those requests back in the first test.
        server.put("gkim-api.backend.example", "/api/custom/cities", REGIONS);
        // the rows' tap guard keeps the last tap time of the process, and each test starts its clock anew
        ReflectionHelpers.setStaticField(ActionDebounceUtilKt.class, "lastActionTime", 0L);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GkCitySelectActivity.Companion.navigator(host, 7);
        // The picker was started by the host's startActivity, so its intent is taken from the
        // host's shadow rather than from the router.
        Intent intent = shadowOf(host).getNextStartedActivity();
        GkCitySelectActivity activity = Robolectric.buildActivity(GkCitySelectActivity.class, intent).setup().get();
        RecyclerView provinces = activity.findViewById(R.id.recycler_address_province);
        // The province list fills only after the region call answers, so the test waits until the
        // adapter exists and holds the single province of REGIONS.
        RceTestServer.await(() -> provinces.getAdapter() != null && provinces.getAdapter().getItemCount() == 1);
        return activity;
    }

    /** Taps a row of a list; rows take one tap per 500 ms. */
    private static void tapRow(Activity activity, int listId, int position) {
        // Moves the main looper's clock 600 ms ahead, more than the 500 ms the rows need between
        // accepted taps, so this tap is not dropped as a repeat of the last one.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        RecyclerView list = activity.findViewById(listId);
        // An off-screen RecyclerView has no row views; measuring and laying it out at 480 by 800
        // creates them, so findViewHolderForAdapterPosition returns a holder for the position
        // asked for.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The click goes to the row's layout_group child, not to the item view itself.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layout_group).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aChosenCountyComesBackWithItsCityAndProvince() throws Exception {
        GkCitySelectActivity activity = open();
        assertEquals("选择地区", activity.getTitleCenterTextView().getText().toString());

        tapRow(activity, R.id.recycler_address_province, 0);
        assertEquals("浙江省", text(activity, R.id.tv_province));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recycler_address_city).getVisibility());
        // Position 1 is the second city, id 3302, which the county query below must carry.
        tapRow(activity, R.id.recycler_address_city, 1);
        assertEquals("宁波市", text(activity, R.id.tv_city));
        RecyclerView counties = activity.findViewById(R.id.recycler_address_county);
        // The county list is loaded by a further region call once a city is chosen, so the test
        // waits again, here for two rows.
        RceTestServer.await(() -> counties.getAdapter() != null && counties.getAdapter().getItemCount() == 2);
        // The latest request asked for counties by the chosen city's id, 3302, not the province's
        // 33 or the first city's 3301.
        assertEquals("pid=3302", server.last("/custom/cities").query);
        // Position 1 is the second county, whose id 330106 comes back in the result.
        tapRow(activity, R.id.recycler_address_county, 1);
        assertEquals("西湖区", text(activity, R.id.tv_county));

        // The title's right text is the save action; with a county chosen it sets RESULT_OK with
        // an address extra and finishes.
        activity.getTitleRightTextView().performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        AddressResultBean address = (AddressResultBean) shadowOf(activity).getResultIntent().getSerializableExtra("address");
        // The result carries the province's id, the chosen city's name (the second city, not the
        // first) and the chosen county's id.
        assertEquals(33, address.getProvinceId());
        assertEquals("宁波市", address.getCityName());
        assertEquals(330106, address.getCountryId());
    }

    @Test
    public void aNewProvinceClearsTheCityAndNothingIsSavedBeforeACounty() throws Exception {
        GkCitySelectActivity activity = open();
        tapRow(activity, R.id.recycler_address_province, 0);
        tapRow(activity, R.id.recycler_address_city, 0);
        assertEquals("杭州市", text(activity, R.id.tv_city));
        // The province header brings the province list back, so a province can be picked again;
        // picking the same one still resets the city.
        activity.findViewById(R.id.layout_province_title).performClick();
        tapRow(activity, R.id.recycler_address_province, 0);
        // The city label is back to its placeholder, so the earlier choice of the first city is
        // gone.
        assertEquals("城市", text(activity, R.id.tv_city));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recycler_address_city).getVisibility());

        // No county has been picked since the reset, so the save tap leaves the picker open.
        activity.getTitleRightTextView().performClick();
        assertFalse(activity.isFinishing());
    }
}
