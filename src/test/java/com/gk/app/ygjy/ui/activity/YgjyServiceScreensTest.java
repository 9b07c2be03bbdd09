package com.gk.app.ygjy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gk.app.testing.AppScreens;
import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.gk.app.ygjy.R;
import com.lxj.xpopup.core.BasePopupView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Prison-affairs services (ygjy): the laws-and-rules service lists its six matters; a matter opens its article
 * list under its name, which offers a retry when the prison host can't answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class YgjyServiceScreensTest {

    @Test
    public void theLawsServiceListsItsMattersAndAMatterOpensItsArticlesWithARetryOnFailure() throws InterruptedException {
        Application app = AppScreens.app();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceMainActivity.Companion.launch(home, "法律法规", "service_flfg", 7L);
        ServiceMainActivity service = Robolectric.buildActivity(ServiceMainActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("法律法规", ((TextView) service.findViewById(R.id.common_title_center_text)).getText().toString());
        RecyclerView matters = service.findViewById(R.id.gkfwtc_recyclerview);
        assertEquals(6, matters.getAdapter().getItemCount());

        matters.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        matters.layout(0, 0, 1080, 1920);
        matters.getLayoutManager().findViewByPosition(0).findViewById(R.id.service_layout).performClick();
        Intent intent = shadowOf(service).getNextStartedActivity();
        assertEquals(ServiceDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("punishment", intent.getStringExtra("apiType"));
        assertEquals(7L, intent.getLongExtra("jailId", 0));

        ServiceDetailActivity detail = Robolectric.buildActivity(ServiceDetailActivity.class, intent).setup().get();
        assertEquals(service.getString(R.string.ygjy_service_xfzx),
                ((TextView) detail.findViewById(R.id.common_title_center_text)).getText().toString());
        String popup = AppScreens.awaitPopupText(detail);
        assertNotNull("no retry offered", popup);
        assertTrue(popup, popup.contains("初始化数据失败，请检查网络后重试"));
    }
}
