package com.gk.app.gkty.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.gk.app.gkty.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class GktyQuestPublishActivityTest {

    @Test
    public void aModulesPostOpensUnderTheModulesTitleAndKeepsTitlesTo200Characters() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GktyQuestPublishActivity.Companion.launch2(host, "p-100", 312, 3, "邻里求助", "说说你的需要", "", "b-1", 6);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        GktyQuestPublishActivity screen = Robolectric.buildActivity(GktyQuestPublishActivity.class, intent).setup().get();

        assertEquals("邻里求助", ((TextView) screen.findViewById(R.id.common_title_center_text)).getText().toString());

        StringBuilder longTitle = new StringBuilder();
        for (int i = 0; i < 210; i++) longTitle.append('字');
        EditText title = screen.findViewById(R.id.tv_title);
        title.setText(longTitle);
        assertEquals(200, title.getText().length());
    }
}
