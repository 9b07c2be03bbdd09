/*
 * Checks how the operation area's top-service row responds to loadTopServiceSuccess. The activity
 * is opened with the route's extras, then given a GktyTopServiceLevelBean of role names and
 * modules. The test reads the row's visibility and the item count of the pager's adapter. A
 * "projectManager" role makes the activity append an extra "更多服务" entry to the very list it was
 * given, and modules are paged fifteen to a page.
 */
package com.gk.app.gkty.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.gk.app.gkty.R;
import com.gk.app.gkty.bean.GktyServiceModuleEntity;
import com.gk.app.gkty.bean.GktyTopServiceLevelBean;
import com.gk.app.gkty.contans.GktyConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class GktyOperationAreaActivityTest {

    /** The extras of route "/gkty/opearation_area". */
    private static GktyOperationAreaActivity open() {
        // Same extras the route carries: project id, project name and the project type under
        // GktyConstants.PARAM_NAME_PROTYPE.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GktyOperationAreaActivity.class)
                .putExtra("projectId", "p-100")
                .putExtra("projectName", "幸福小区")
                .putExtra(GktyConstants.PARAM_NAME_PROTYPE, 312);
        return Robolectric.buildActivity(GktyOperationAreaActivity.class, intent).setup().get();
    }

    /**
     * Builds count modules named "服务" followed by their index, with the index also in the
     * fourteenth argument. The remaining arguments are zeros, empty strings, null and an empty
     * list.
     */
    private static ArrayList<GktyServiceModuleEntity> modules(int count) {
        ArrayList<GktyServiceModuleEntity> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new GktyServiceModuleEntity(1, i, -1, "", "服务" + i, "", 0, 0, "", 0, 0, null, "",
                    i, 0, 0, 0, 0, 0, "", "", "", new ArrayList<>(), 0));
        }
        return list;
    }

    /**
     * Returns the adapter's item count, which counts pages, not modules.
     */
    private static int servicePages(GktyOperationAreaActivity screen) {
        return ((RecyclerView) screen.findViewById(R.id.gksq_top_service_recyclerview)).getAdapter().getItemCount();
    }

    @Test
    public void aManagerGetsTheMoreServicesEntryAfterTheProjectsModules() {
        GktyOperationAreaActivity screen = open();

        ArrayList<GktyServiceModuleEntity> fifteen = modules(15);
        ArrayList<String> manager = new ArrayList<>();
        manager.add("projectManager");
        // The activity appends to this same list, so fifteen is inspected after the call rather
        // than copied before it.
        screen.loadTopServiceSuccess(new GktyTopServiceLevelBean(manager, fifteen));

        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_top_service).getVisibility());
        // 15 modules plus the appended entry give 16 items, and at 15 a page that needs two pages.
        assertEquals(16, fifteen.size());
        assertEquals("更多服务", fifteen.get(15).getModuleName());
        assertEquals(2, servicePages(screen)); // 15 a page
    }

    @Test
    public void aMemberSeesOnlyTheProjectsModulesAndNoneHidesTheServiceRow() {
        GktyOperationAreaActivity screen = open();

        // With no manager role nothing is appended, so 15 modules fill exactly one page.
        screen.loadTopServiceSuccess(new GktyTopServiceLevelBean(new ArrayList<>(), modules(15)));
        assertEquals(1, servicePages(screen));

        // An empty module list hides the whole service row instead of showing an empty pager.
        screen.loadTopServiceSuccess(new GktyTopServiceLevelBean(new ArrayList<>(), new ArrayList<>()));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_top_service).getVisibility());
    }
}
