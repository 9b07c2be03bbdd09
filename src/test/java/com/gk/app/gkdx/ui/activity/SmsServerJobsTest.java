package com.gk.app.gkdx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;
import com.gk.app.gkdx.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import testing.StandInServer;

/** The SMS server's lists on good answers of the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class SmsServerJobsTest {

    private static final String HOST = "ksdh-api.backend.example";

    @Rule
    public StandInServer server = new StandInServer();

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String rowText(RecyclerView list, int position, int id) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    private static String service(long prisonerId, String name) {
        return "{\"jailId\":3,\"familyId\":21,\"prisonerId\":" + prisonerId + ",\"blacklist\":0,\"prisonerNumber\":\"A" + prisonerId
                + "\",\"prisonerName\":\"" + name + "\",\"startTime\":\"2026-12-01\",\"endTime\":\"2027-11-30\",\"status\":1,\"type\":1,"
                + "\"charge\":10.0,\"termsService\":\"\",\"tag\":0}";
    }

    @Test
    public void theFamilyServiceListShowsThePrisonersOfTheAnswer() throws Exception {
        server.put(HOST, "/ywgk-app/api/familyMessage/smsMonthlyService/21", "{\"code\":200,\"msg\":\"ok\",\"data\":["
                + service(137, "张三") + "," + service(138, "李四") + "]}");
        Application app = RouterTestSupport.currentApplication();
        Bundle bundle = new Bundle();
        bundle.putLong("familyId", 21L);
        SkipRouterUtil.skipGreen("/gkdx/sms_family_open", bundle);
        SmsFamilyOpenActivity screen = Robolectric.buildActivity(SmsFamilyOpenActivity.class, RouterTestSupport.awaitStarted(app)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 2 && "李四".equals(rowText(list, 1, R.id.gkdx_username)));
        assertEquals("张三", rowText(list, 0, R.id.gkdx_username));
        assertTrue(server.last("/smsMonthlyService/21").query.contains("familyId=21"));
    }
}
