package com.gk.app.gkty.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.gk.app.gkty.R;
import com.gk.app.gkty.mvp.bean.GktyInstitutionSearchData;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/** Picking a handling institution: for one project (complaint/repair editors) and among all (adding a plot). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GktyInstitutionSearchScreensTest {

    private Activity host;

    @Before
    public void setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private <T extends Activity> T openStarted(Class<T> type) {
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static ArrayList<GktyInstitutionSearchData> institutions(int count) {
        ArrayList<GktyInstitutionSearchData> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new GktyInstitutionSearchData("", "c-" + i, "物业" + i, "机构" + i, "u-" + i, false));
        }
        return list;
    }

    @Test
    public void aProjectsInstitutionsShowTheInviteRowOnlyWithResults() {
        GktyInstitutionSearchActivity.Companion.launch(host, "p-1", 3);
        GktyInstitutionSearchActivity search = openStarted(GktyInstitutionSearchActivity.class);

        search.getProJect(institutions(2), true);
        assertEquals(View.VISIBLE, search.findViewById(R.id.rv_list).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.invite_user_rl).getVisibility());

        search.getProJect(institutions(0), true);
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_empty).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.invite_user_rl).getVisibility());
    }

    @Test
    public void allInstitutionsOfferTheNextPageOnlyAfterAFullPage() {
        GktyAllInstitutionSearchActivity.Companion.launch(host, 10002);
        GktyAllInstitutionSearchActivity search = openStarted(GktyAllInstitutionSearchActivity.class);
        SmartRefreshLayout refresh = search.findViewById(R.id.smartRefreshLayout);

        search.placeSuccess(institutions(10), true);
        assertEquals(true, (boolean) ReflectionHelpers.getField(refresh, "mEnableLoadMore"));
        search.placeSuccess(institutions(7), true);
        assertEquals(false, (boolean) ReflectionHelpers.getField(refresh, "mEnableLoadMore"));
        search.placeSuccess(institutions(0), true);
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_empty).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.rv_list).getVisibility());
    }
}
