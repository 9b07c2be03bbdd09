/*
 * Tests the location-sending screen by opening it the way the app does. The helper starts it for a
 * result from a plain host activity, and the captured intent is then built into a real
 * AMapLocationActivity. Whether a conversation is bound in LocationDelegate3D decides if the
 * screen stays open. tearDown clears that binding. The send control is found by walking the view
 * tree for the title bar.
 */
package io.rong.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.RceApp;
import io.rong.imlib.model.Conversation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Sending a location: the business modules' "location" buttons open it (startAMapLocationActivityForResult). The
 * map itself is the map SDK's renderer, not had here: the tests cover the screen around it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class)
public class AMapLocationActivityTest {

    @After
    public void tearDown() {
        // getInstance hands back one shared delegate, so a conversation bound by one test would
        // otherwise still be bound when the next test opens the screen.
        LocationDelegate3D.getInstance().unBindConversation();
    }

    private static AMapLocationActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The helper only starts the intent from host; shadowOf(host) captures it instead of
        // launching anything.
        cn.rongcloud.rce.kit.agk.util.GkRceUtilsKt.startAMapLocationActivityForResult(host, 3);
        // Building from the captured intent gives the screen exactly the extras the helper put in
        // it.
        return Robolectric.buildActivity(AMapLocationActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** The title bar's right-hand "send" text. */
    private static TextView send(Activity activity) {
        return find(activity.getWindow().getDecorView()).getRightView();
    }

    /**
     * Depth-first over the tree in child order; answers the first TitleBar found, or null when the
     * tree has none.
     */
    private static io.rong.imkit.widget.TitleBar find(android.view.View view) {
        if (view instanceof io.rong.imkit.widget.TitleBar) return (io.rong.imkit.widget.TitleBar) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                io.rong.imkit.widget.TitleBar found = find(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void withoutAChatToSendToTheScreenCloses() {
        // No conversation is bound here, so the screen finishes itself during setup.
        assertTrue(open().isFinishing());
    }

    @Test
    public void aPickedPlaceIsShownAndCanBeSentButNoPlaceCannot() {
        LocationDelegate3D.getInstance().bindConversation(Conversation.ConversationType.PRIVATE, "u2");
        AMapLocationActivity map = open();
        assertFalse(map.isFinishing());

        // Arguments are latitude, longitude, place name and address; the marker label then shows
        // the name.
        map.refreshSelectedLocation(31.23, 121.47, "人民广场", "上海市");
        assertEquals("人民广场", ((TextView) map.findViewById(R.id.rc_ext_location_marker)).getText().toString());
        assertTrue(send(map).isEnabled());

        // This all-zero, all-empty pick counts as no place: send is disabled and the failure toast
        // is shown.
        map.refreshSelectedLocation(0, 0, "", "");
        assertFalse(send(map).isEnabled());
        assertEquals(map.getString(R.string.rc_location_fail), ShadowToast.getTextOfLatestToast());
    }
}
