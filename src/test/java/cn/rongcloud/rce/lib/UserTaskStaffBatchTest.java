/*
 * Checks the staff lookup by id list against a local test server. Each test signs in through
 * RceTestServer, sets the answer for /staffs/batch, asks UserTask for the ids and waits for the
 * UI-thread callback before checking the list that came back. The shadowed DbHelper gives the
 * signed-in user a plain SQLite database, so the lookup's database step runs without SQLCipher's
 * native library.
 */
package cn.rongcloud.rce.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Staff looked up by id list (the pickers and the conference member list ask this way): ids missing from the
 * user's database are fetched in one batch from the app server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class UserTaskStaffBatchTest {
    /**
     * Each test gets a new server: setUp starts it and signs in, and tearDown shuts it down, so no
     * answer set in one test carries into the next.
     */
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        server.start();
        server.signIn("u1", "张三", "13800000001");
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * Turns the asynchronous lookup into a blocking call. The callback stores the list in an
     * AtomicReference, and RceTestServer.await waits until that reference is set, because the
     * result is delivered on the UI thread rather than returned.
     */
    private static List<StaffInfo> lookUp(String... ids) {
        AtomicReference<List<StaffInfo>> out = new AtomicReference<>();
        UserTask.getInstance().getStaffInfoList(new ArrayList<>(Arrays.asList(ids)), new SimpleResultCallback<List<StaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<StaffInfo> staff) {
                out.set(staff);
            }
        });
        RceTestServer.await(() -> out.get() != null);
        return out.get();
    }

    @Test
    public void anUnknownColleagueIsFetchedInABatch() {
        server.answer("/staffs/batch", "{\"staffInfoList\":[{\"id\":\"u7\",\"name\":\"赵六\",\"user_type\":0}]}");
        List<StaffInfo> found = lookUp("u7");
        assertEquals(1, found.size());
        assertEquals("赵六", found.get(0).getName());
        // Shows that the name came from the server: the request log holds a call to the batch
        // endpoint.
        assertTrue(server.requests.stream().anyMatch(r -> r.getPath().equals("/staffs/batch")));
    }

    @Test
    public void idsTheServerDoesNotKnowAnswerAnEmptyList() {
        server.answer("/staffs/batch", "{\"staffInfoList\":[]}");
        assertTrue(lookUp("x9").isEmpty());
    }
}
