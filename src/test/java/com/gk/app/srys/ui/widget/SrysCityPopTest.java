/*
 * Drives SrysCityPop in a Robolectric activity through XPopup and taps rows the way a user would.
 * Each result the callback receives goes into a list. The helpers build Province and City beans in
 * which only id, name and parent vary. They lay a list out so its rows exist, then click a row and
 * drain the main looper so the work the click posted runs before the assertions.
 */
package com.gk.app.srys.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gk.app.srys.R;
import com.gk.app.srys.bean.AddressDetail;
import com.gk.app.srys.bean.City;
import com.gk.app.srys.bean.Province;
import com.gk.app.srys.bean.SrysAddressResultBean;
import com.gk.app.srys.bean.SrysAddressSelect;
import com.lxj.xpopup.XPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

/** The city picker of the hospital search (SrysHospitalSearchActivity): a province first, then one of its cities. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SrysCityPopTest {

    /**
     * Only id and name vary; the test never asserts on the other constructor arguments.
     */
    private static Province province(int id, String name) {
        return new Province("", id, "", 1, "", "", name, 0, "", "");
    }

    /**
     * The parent argument ties a city to its province: cities 11 and 12 belong to province 1, city
     * 21 to province 2.
     */
    private static City city(int id, String name, int parent) {
        return new City("", "", id, "", 2, "", "", name, parent, "", "", "");
    }

    /**
     * A RecyclerView creates row views only after measure and layout. The AT_MOST height lets
     * these short lists take their natural height, and layout then uses that height so every row
     * is attached.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    private static void tapRow(RecyclerView list, int position) {
        layOut(list);
        // findViewByPosition returns null for a row that is not laid out, so layOut must run
        // first.
        list.getLayoutManager().findViewByPosition(position).findViewById(R.id.layout_group).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aProvinceOpensItsCitiesAndACityEndsThePickWithBoth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SrysAddressSelect data = new SrysAddressSelect(Arrays.asList(
                new AddressDetail(Arrays.asList(city(11, "广州", 1), city(12, "深圳", 1)), province(1, "广东")),
                new AddressDetail(Arrays.asList(city(21, "北京市", 2)), province(2, "北京"))));
        List<SrysAddressResultBean> results = new ArrayList<>();
        SrysCityPop pop = new SrysCityPop(activity, data, r -> { results.add(r); return Unit.INSTANCE; });
        new XPopup.Builder(activity).asCustom(pop).show();
        // Showing the popup posts work, so idling lets it inflate before its views are looked up.
        ShadowLooper.idleMainLooper();

        RecyclerView provinces = pop.findViewById(R.id.recycler_address_province);
        RecyclerView cities = pop.findViewById(R.id.recycler_address_city);
        // Tapping 广东 should leave the city tab on its placeholder, hide the province list and fill
        // the city list with that province's two cities, with no result yet.
        tapRow(provinces, 0);
        assertEquals("广东", ((TextView) pop.findViewById(R.id.tv_province)).getText().toString());
        assertEquals("请选择", ((TextView) pop.findViewById(R.id.tv_city)).getText().toString());
        assertEquals(View.INVISIBLE, provinces.getVisibility());
        assertEquals(2, cities.getAdapter().getItemCount());
        assertTrue(results.isEmpty());

        // Row 1 is 深圳 (id 12), so the single result pairs province 1 with city 12 and the popup
        // closes.
        tapRow(cities, 1);
        assertEquals(1, results.size());
        SrysAddressResultBean picked = results.get(0);
        assertEquals(1, picked.getProvinceId());
        assertEquals("广东", picked.getProvinceName());
        assertEquals(12, picked.getCityId());
        assertEquals("深圳", picked.getCityName());
        assertFalse(pop.isShow());
    }
}
