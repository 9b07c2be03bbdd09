package cn.rongcloud.sealmeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cn.rongcloud.common.net.event.NetEvent;
import cn.rongcloud.sealmeeting.base.Event;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.unit.Subunits;
import me.jessyan.autosize.unit.UnitsManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The meeting module's own Application (when the module runs alone): it switches the screen adaptation (AutoSize) to
 * millimetres and hands the meeting server's error codes on to the meeting screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MeetingApp.class)
public class MeetingAppTest {

    /**
     * Filled by EventBus on the main thread and read only after the main looper has been idled.
     */
    private final List<Integer> codes = new ArrayList<>();

    @Subscribe
    public void onCode(Event.ResultCodeSendEvent event) {
        codes.add(event.getCode());
    }

    /** AutoSize's settings are per process: put the defaults back for the next Application. */
    @After
    public void tearDown() {
        // These settings live in a per-process singleton. Without the reset, the next test's
        // Application would start with millimetres only.
        AutoSizeConfig.getInstance().getUnitsManager().setSupportDP(true).setSupportSP(true).setSupportSubunits(Subunits.NONE);
        // The default bus outlives the test, and EventBus throws when a subscriber registers
        // twice.
        EventBus.getDefault().unregister(MeetingApp.getApplication());
        // Only the second test registers the test object, hence the check.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Test
    public void theMeetingAppAdaptsScreensByMillimetresOnly() {
        UnitsManager units = AutoSizeConfig.getInstance().getUnitsManager();
        assertFalse(units.isSupportDP());
        assertFalse(units.isSupportSP());
        assertEquals(Subunits.MM, units.getSupportSubunits());
    }

    @Test
    public void aServerErrorCodeIsPassedOnToTheMeetingScreens() {
        EventBus.getDefault().register(this);
        // The app turns the network layer's NetErrorCodeEvent into the ResultCodeSendEvent that
        // onCode receives, keeping the code 10006.
        EventBus.getDefault().post(new NetEvent.NetErrorCodeEvent(10006));
        // Delivery goes through the main looper, so codes is empty until it is idled.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(10006), codes);
    }
}
