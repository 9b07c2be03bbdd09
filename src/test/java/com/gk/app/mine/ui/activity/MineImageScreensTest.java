package com.gk.app.mine.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.gk.app.mine.R;
import com.gk.app.testing.AppScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The account module's picture screens and quiet hours. Nothing in the build starts them (unreached): they open
 * with their launch methods or the extras they read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class MineImageScreensTest {

    @org.junit.Rule
    public testing.StandInServer server = new testing.StandInServer();

    private Application app;
    private Activity host;

    @Before
    public void setUp() {
        app = AppScreens.app();
        // A bare activity that has been set up serves only as the caller, so its shadow can record
        // the intents the launch methods start.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aPictureListOpensAtTheTappedPictureWithoutAConfirmBar() {
        // Three names and index 1 with no callback: the pager should hold all three pages and open
        // on the middle one.
        MineImageActivity.Companion.launch(host, new ArrayList<>(Arrays.asList("a.jpg", "b.jpg", "c.jpg")), 1, null);
        // The launch records the intent on the host rather than starting the viewer, so the viewer
        // is built from that intent.
        MineImageActivity viewer = AppScreens.open(MineImageActivity.class, shadowOf(host).getNextStartedActivity());
        ViewPager pager = viewer.findViewById(R.id.viewpager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, viewer.findViewById(R.id.image_view).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.ll_confirm).getVisibility());
    }

    @Test
    public void aPictureToConfirmIsHandedBackOnConfirm() {
        Uri picture = Uri.fromFile(new File(app.getCacheDir(), "pick.jpg"));
        // Launching with a Uri and request code 7 starts the viewer for a result, which is why the
        // next test line reads the for-result start.
        MineImageActivity.Companion.launch(host, picture, 7, null);
        MineImageActivity viewer = AppScreens.open(MineImageActivity.class, shadowOf(host).getNextStartedActivityForResult().intent);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.ll_confirm).getVisibility());
        viewer.findViewById(R.id.tv_confirm).performClick();
        assertTrue(viewer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        // The confirmed picture comes back under the crop-uri extra as the same Uri that went in.
        assertEquals(picture, shadowOf(viewer).getResultIntent().getParcelableExtra("intent_crop_image_uri"));
    }

    @Test
    public void theCropperShowsTheFrameOfItsTypeAndCancelsWithoutAPicture() throws Exception {
        // The cropper decodes the file it is given, so a real 400×300 JPEG is written to the cache
        // first.
        File source = new File(app.getCacheDir(), "portrait.jpg");
        try (FileOutputStream out = new FileOutputStream(source)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Type 2 chooses the second clip frame; the assertions check that only that frame is
        // visible.
        Intent intent = new Intent(app, MineClipImageActivity.class).putExtra("type", 2).setData(Uri.fromFile(source));
        MineClipImageActivity crop = Robolectric.buildActivity(MineClipImageActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, crop.findViewById(R.id.clipViewLayout2).getVisibility());
        assertEquals(View.GONE, crop.findViewById(R.id.clipViewLayout1).getVisibility());

        crop.findViewById(R.id.btn_cancel).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
    }

    @Test
    public void quietHoursListThePeriodsTheServerHolds() throws Exception {
        // Two periods with the switch on (timeSwitch 1); times are hhmm integers, so 1230 and 1400
        // should show as "12:30-14:00".
        server.put("gkim-api.backend.example", "/api/custom/activeTime", "{\"code\":10000,\"result\":{\"timeSwitch\":1,\"activeTimes\":["
                + "{\"id\":1,\"startTime\":2200,\"endTime\":700,\"dateType\":0},{\"id\":2,\"startTime\":1230,\"endTime\":1400,\"dateType\":3}]}}");
        MineNotDisturbSettingActivity quiet = Robolectric.buildActivity(MineNotDisturbSettingActivity.class,
                new Intent(app, MineNotDisturbSettingActivity.class)).setup().get();
        assertEquals(quiet.getString(R.string.mine_not_disturb_setting),
                ((android.widget.TextView) quiet.findViewById(R.id.common_title_center_text)).getText().toString());
        // the two periods and the add row
        assertTrue(MineServerJobsTest.rowsShow(quiet.findViewById(R.id.rv_time_setting), 3, "12:30-14:00"));
        // With timeSwitch 1 in the reply, the switch view should be in its selected state.
        assertTrue(quiet.findViewById(R.id.tv_switch_not_disturb).isSelected());
    }
}
