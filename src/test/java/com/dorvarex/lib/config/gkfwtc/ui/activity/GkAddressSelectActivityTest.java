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
import com.dorvarex.lib.config.platform.mvp.bean.AddressSelectBean;
import com.dorvarex.lib.sdk.utils.ActionDebounceUtilKt;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The address picker down to the street: opened by launchStreet it saves only with a street chosen; opened by
 * launchCityOrStreet a county is enough. The lists are what the presenter hands over from the region service
 * (/custom/cities), whose base address the code fixes, so the test gives them to the screen as the presenter does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class GkAddressSelectActivityTest {

    private static final String PROVINCES = "{\"data\":[{\"province\":{\"id\":33,\"name\":\"浙江省\"},"
            + "\"cities\":[{\"id\":3301,\"name\":\"杭州市\"}]}]}";
    private static final String COUNTIES = "{\"data\":[{\"countys\":[{\"id\":330106,\"name\":\"西湖区\"}]}]}";
    private static final String STREETS = "{\"data\":[{\"streets\":[{\"id\":330106001,\"name\":\"北山街道\"}]}]}";

    private static GkAddressSelectActivity open(boolean streetNeeded) {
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
        activity.loadAddressResult(new Gson().fromJson(PROVINCES, AddressSelectBean.class), 1);
        tapRow(activity, R.id.recycler_address_province);
        tapRow(activity, R.id.recycler_address_city);
        activity.loadAddressResult(new Gson().fromJson(COUNTIES, AddressSelectBean.class), 2);
        tapRow(activity, R.id.recycler_address_county);
        return activity;
    }

    private static void tapRow(Activity activity, int listId) {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS); // rows take one tap per 500 ms
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_group).performClick();
    }

    private static AddressResultBean saved(Activity activity) {
        return (AddressResultBean) shadowOf(activity).getResultIntent().getSerializableExtra("address");
    }

    @Test
    public void launchedForAStreetItSavesOnlyWithAStreet() throws InterruptedException {
        GkAddressSelectActivity activity = open(true);
        activity.getTitleRightTextView().performClick();
        assertFalse(activity.isFinishing());

        activity.loadAddressResult(new Gson().fromJson(STREETS, AddressSelectBean.class), 3);
        tapRow(activity, R.id.recycler_address_street);
        Thread.sleep(850); // the save button takes one tap per 800 ms (of real time)
        activity.getTitleRightTextView().performClick();
        assertTrue(activity.isFinishing());
        assertEquals(330106001, saved(activity).getStreetId());
        assertEquals("西湖区", saved(activity).getCountryName());
    }

    @Test
    public void launchedForACityOrStreetACountyIsEnough() {
        GkAddressSelectActivity activity = open(false);
        activity.getTitleRightTextView().performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(-1, saved(activity).getStreetId());
        assertEquals(330106, saved(activity).getCountryId());
    }
}
