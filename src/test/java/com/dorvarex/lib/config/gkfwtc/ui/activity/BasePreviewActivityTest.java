package com.dorvarex.lib.config.gkfwtc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.dorvarex.lib.config.gkfwtc.R;
import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PreviewBean;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The picture viewer: it opens on the tapped picture with one dot per picture; a lone picture has no dots; an index
 * past the end opens the first page and an empty list opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class BasePreviewActivityTest {

    private Activity host;

    private static ArrayList<PreviewBean> pictures(int count) {
        ArrayList<PreviewBean> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new PreviewBean("https://img.example/" + i + ".jpg", 0));
        }
        return list;
    }

    private Intent started() {
        return shadowOf(host).getNextStartedActivity();
    }

    private BasePreviewActivity open(Intent intent) {
        return Robolectric.buildActivity(BasePreviewActivity.class, intent).setup().get();
    }

    @Test
    public void opensOnTheTappedPictureWithADotForEach() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        BasePreviewActivity.Companion.navigator(host, pictures(3), "https://img.example/2.jpg");
        BasePreviewActivity activity = open(started());

        assertEquals(2, activity.getPosition());
        LinearLayout dots = activity.findViewById(R.id.function_indicator);
        assertEquals(View.VISIBLE, dots.getVisibility());
        assertEquals(3, dots.getChildCount());
    }

    @Test
    public void edgeCasesOfTheLaunch() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        BasePreviewActivity.Companion.navigator(host, pictures(3), 5);
        assertEquals(0, started().getIntExtra("position", -1));

        BasePreviewActivity.Companion.navigator(host, new ArrayList<>(), 0);
        assertNull(started());

        BasePreviewActivity.Companion.navigator(host, pictures(1), 0);
        BasePreviewActivity single = open(started());
        assertEquals(View.INVISIBLE, single.findViewById(R.id.function_indicator).getVisibility());
    }
}
