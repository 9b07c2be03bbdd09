/*
 * Checks the debug screen without the test server, under a plain Application. The storage
 * libraries are initialised first, and the screen's list is laid out so its first row exists.
 * Tapping that row must show an InformationDialog whose list holds the package name and ends with
 * a channel row. findList walks the dialog's view tree to reach that list.
 */
package cn.rongcloud.rce.kit.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.debug.InformationDialog;

import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DebugActivityTest {

    @Before
    public void startStorage() {
        // The configured Application is the framework's own, which initialises nothing. The
        // utility library and MMKV are therefore set up by hand before any screen is built.
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        MMKV.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theDebugScreenListsItsRowsAndTheFirstShowsTheAppVersionInformation() {
        DebugActivity screen = Robolectric.buildActivity(DebugActivity.class).setup().get();
        assertEquals(screen.getString(R.string.rce_about_debug_info),
                ((TextView) screen.findViewById(R.id.tv_nav_title)).getText().toString());

        RecyclerView list = screen.findViewById(R.id.list);
        // A RecyclerView creates its row views only when laid out, so the list is measured and
        // laid out at 1080x1920 before its first child is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View first = list.getChildAt(0);
        assertEquals(screen.getString(R.string.rce_about_debug_app_version),
                ((TextView) first.findViewById(R.id.title)).getText().toString());

        first.performClick();
        // Idling the main looper lets the click's work run, so the dialog is already showing when
        // it is fetched.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof InformationDialog);
        assertTrue(dialog.isShowing());
        ListView rows = findList(dialog.getWindow().getDecorView());
        assertNotNull(rows);
        ListAdapter adapter = rows.getAdapter();
        // Adapter position 2 must be the package line, built as "PackageName: " followed by the
        // package name.
        assertEquals("PackageName: " + screen.getPackageName(), adapter.getItem(2));
        // The channel row closes the list; no channel is packed into this build.
        assertEquals("ChannelName: ", adapter.getItem(adapter.getCount() - 1));
    }

    /**
     * Returns the first ListView in depth-first order, or null if the tree has none; the
     * assertNotNull above checks for that null.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
