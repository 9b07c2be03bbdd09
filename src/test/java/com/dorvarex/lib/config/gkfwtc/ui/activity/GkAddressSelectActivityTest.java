package com.dorvarex.lib.config.gkfwtc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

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
 * The address picker down to the street: opened by launchStreet it saves only with a street chosen; opened by
 * launchCityOrStreet a county is enough. The lists come from the region service (/custom/cities on the chat
 * server's host), here the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class GkAddressSelectActivityTest {

    /** The region service's answer (/api/custom/cities, whatever the pid): the provinces, and the first one's counties and streets. */
    private static final String REGIONS = "{\"code\":10000,\"result\":{\"data\":[{\"province\":{\"id\":33,\"name\":\"浙江省\"},"
            + "\"cities\":[{\"id\":3301,\"name\":\"杭州市\"}],\"countys\":[{\"id\":330106,\"name\":\"西湖区\"}],"
            + "\"streets\":[{\"id\":330106001,\"name\":\"北山街道\"}]},"
            + "{\"province\":{\"id\":32,\"name\":\"江苏省\"},\"cities\":[{\"id\":3201,\"name\":\"南京市\"}]}]}}";

    /** The rows' tap guard keeps its last tap time process-wide: at this test's clock it would swallow a later test's taps. */
    @org.junit.After
    public void forgetTheLastTap() {
        org.robolectric.util.ReflectionHelpers.setStaticField(com.dorvarex.lib.sdk.utils.ActionDebounceUtilKt.class, "lastActionTime", 0L);
    }

    @Rule
    public StandInServer server = new StandInServer();

    private GkAddressSelectActivity open(boolean streetNeeded) throws Exception {
        // Every pid gets this same answer, which fixes the list sizes waited for below: 2
        // provinces, 1 county, 1 street.
        server.put("gkim-api.backend.example", "/api/custom/cities", REGIONS);
        // the rows' tap guard keeps the last tap time of the process, and each test starts its clock anew
        ReflectionHelpers.setStaticField(ActionDebounceUtilKt.class, "lastActionTime", 0L);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        if (streetNeeded) {
            GkAddressSelectActivity.Companion.launchStreet(host, 5);
        } else {
            GkAddressSelectActivity.Companion.launchCityOrStreet(host, 5);
        }
        Intent intent = shadowOf(host).getNextStartedActivity();
        GkAddressSelectActivity activity = Robolectric.buildActivity(GkAddressSelectActivity.class, intent).setup().get();
        // The lists load asynchronously from the server, so the test waits for both provinces
        // before tapping.
        awaitRows(activity, R.id.recycler_address_province, 2);
        tapRow(activity, R.id.recycler_address_province);
        tapRow(activity, R.id.recycler_address_city);
        // Counties load after the city tap, so their list is awaited before its first row is
        // tapped.
        awaitRows(activity, R.id.recycler_address_county, 1);
        tapRow(activity, R.id.recycler_address_county);
        return activity;
    }

    private static void awaitRows(Activity activity, int listId, int rows) {
        RecyclerView list = activity.findViewById(listId);
        // Waits until the count is exactly what the answer holds, not merely until the list is
        // non-empty.
        RceTestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
    }

    private static void tapRow(Activity activity, int listId) {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS); // rows take one tap per 500 ms
        RecyclerView list = activity.findViewById(listId);
        // A RecyclerView creates no view holders until it is measured and laid out. Without this,
        // the position lookup returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The click goes to layout_group inside the row, the view that takes the tap.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_group).performClick();
    }

    private static AddressResultBean saved(Activity activity) {
        // The picked address comes back as a Serializable extra under "address".
        return (AddressResultBean) shadowOf(activity).getResultIntent().getSerializableExtra("address");
    }

    @Test
    public void launchedForAStreetItSavesOnlyWithAStreet() throws Exception {
        GkAddressSelectActivity activity = open(true);
        // A county alone is not enough here, so save leaves the screen open.
        activity.getTitleRightTextView().performClick();
        assertFalse(activity.isFinishing());

        awaitRows(activity, R.id.recycler_address_street, 1);
        // The street list was requested with the chosen county's id as the pid.
        assertEquals("pid=330106", server.last("/custom/cities").query);
        tapRow(activity, R.id.recycler_address_street);
        // 850 ms clears the 800 ms window that the first save tap above opened.
        Thread.sleep(850); // the save button takes one tap per 800 ms (of real time)
        activity.getTitleRightTextView().performClick();
        assertTrue(activity.isFinishing());
        // The street id is the one in the server's answer.
        assertEquals(330106001, saved(activity).getStreetId());
        // getCountryName holds the county's name.
        assertEquals("西湖区", saved(activity).getCountryName());
    }

    @Test
    public void launchedForACityOrStreetACountyIsEnough() throws Exception {
        GkAddressSelectActivity activity = open(false);
        activity.getTitleRightTextView().performClick();
        // In this mode a county is enough, so the first save tap already closes the screen.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // -1 marks that no street was chosen.
        assertEquals(-1, saved(activity).getStreetId());
        assertEquals(330106, saved(activity).getCountryId());
    }
}
