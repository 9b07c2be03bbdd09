package com.gk.app.mine.ui.activity;

import static com.gk.app.mine.ui.activity.MineWalletScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;
import com.gk.app.mine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Publishing a work, opened as the personal page's publish button opens it: the text counter and leaving an empty work. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class MineCreateWorkActivityTest {

    @Test
    public void countsTheTextAndLeavesWhenNothingIsWritten() throws InterruptedException {
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        SkipRouterUtil.INSTANCE.skip("/mine/sczp", new Bundle(), null, null);
        Intent intent = RouterTestSupport.awaitStarted(RouterTestSupport.currentApplication());
        assertEquals(MineCreateWorkActivity.class.getName(), intent.getComponent().getClassName());
        MineCreateWorkActivity screen = Robolectric.buildActivity(MineCreateWorkActivity.class, intent).setup().get();

        ((TextView) screen.findViewById(R.id.tv_ms)).setText("今天天气好");
        assertEquals("5/5000", text(screen, R.id.tv_limit));
        ((TextView) screen.findViewById(R.id.tv_ms)).setText("  ");
        screen.findViewById(R.id.tv_qx).performClick();
        assertTrue(screen.isFinishing());
    }
}
