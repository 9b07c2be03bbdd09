package cn.rongcloud.rce.kit.ui.incomingcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The incoming-call card (PhoneListenerService; nothing in the program starts it): while a colleague's number rings,
 * a floating card shows his name, and it goes away when the call is answered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class IncomingCallCardTest {
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        server.start();
        server.signIn("u1", "张三", "13800000001");
        // A colleague stored in the user's database (as after his card has been shown).
        server.answer("/staffs/u2", "{\"id\":\"u2\",\"name\":\"李四\",\"mobile\":\"13800000002\",\"duty\":\"科长\",\"user_type\":0}");
        AtomicReference<StaffInfo> stored = new AtomicReference<>();
        UserTask.getInstance().getStaffInfoFromServer("u2", new SimpleResultCallback<StaffInfo>() {
            @Override
            public void onSuccessOnUiThread(StaffInfo staff) {
                stored.set(staff);
            }
        });
        RceTestServer.await(() -> stored.get() != null);
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void aRingingColleaguesNumberShowsHisCardUntilTheCallIsAnswered() {
        PhoneListenerService service = Robolectric.buildService(PhoneListenerService.class).create().get();
        ShadowTelephonyManager phone = Shadow.extract(service.getSystemService(Context.TELEPHONY_SERVICE));
        ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));

        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "13800000002");
        RceTestServer.await(() -> !windows.getViews().isEmpty());
        List<View> shown = windows.getViews();
        View card = shown.get(shown.size() - 1);
        assertEquals("李四", ((TextView) card.findViewById(R.id.name)).getText().toString());
        assertEquals("科长", ((TextView) card.findViewById(R.id.duty)).getText().toString());

        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "13800000002");
        assertTrue(!windows.getViews().contains(card));
    }
}
