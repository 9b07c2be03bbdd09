/*
 * Binds the ranking adapter straight through createViewHolder and bindViewHolder, with no layout
 * pass, over four rows parsed from JSON. One holder is bound to position 0 and then reused for
 * position 3. This checks that each bind sets the medal and rank views itself, rather than relying
 * on a fresh row.
 */
package com.pridalio.android.gyxx.app.ui.home.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.CountryRankEntity;
import com.pridalio.android.gyxx.app.ui.base.SuperViewHolder;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CountryRankingAdapterTest {

    /** The best three departments get a medal; from the fourth on the rank is written out. */
    @Test
    public void theTopThreeWearMedalsAndTheRestShowTheirRank() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        CountryRankingAdapter adapter = new CountryRankingAdapter(activity);
        list.setAdapter(adapter);
        // The second and third rows have no weiName, so Gson leaves it null; only the first and
        // fourth carry one.
        CountryRankEntity.DataBean[] rows = new Gson().fromJson("[{\"departName\":\"一监区\",\"weiName\":\"甲\",\"averageScore\":98},"
                + "{\"departName\":\"二监区\",\"averageScore\":95},{\"departName\":\"三监区\",\"averageScore\":90},"
                + "{\"departName\":\"四监区\",\"weiName\":\"丁\",\"averageScore\":87}]", CountryRankEntity.DataBean[].class);
        // The data must be set before binding, since bindViewHolder reads the row at the given
        // position.
        adapter.setDataList(Arrays.asList(rows));

        // View type 0 is passed directly; the list is only the parent for inflation and is never
        // laid out.
        SuperViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 0);
        View first = holder.itemView;
        assertEquals(View.VISIBLE, first.findViewById(R.id.adapter_country_ranking_tittle).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.adapter_country_ranking_position).getVisibility());
        assertEquals("一监区", text(first, R.id.adapter_country_ranking_name));
        // averageScore 98 is expected to show as plain "98".
        assertEquals("98", text(first, R.id.adapter_country_ranking_num));

        // The same row, recycled for the fourth place, drops the medal.
        adapter.bindViewHolder(holder, 3);
        View fourth = holder.itemView;
        assertEquals(View.GONE, fourth.findViewById(R.id.adapter_country_ranking_tittle).getVisibility());
        assertEquals(View.VISIBLE, fourth.findViewById(R.id.adapter_country_ranking_position).getVisibility());
        // Position 3 is shown as "4", the index plus one.
        assertEquals("4", text(fourth, R.id.adapter_country_ranking_position));
        assertEquals("丁", text(fourth, R.id.adapter_country_ranking_name_w));
    }

    /**
     * Reads the text of the view with the given id inside a row; it fails with a
     * ClassCastException if that view is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
