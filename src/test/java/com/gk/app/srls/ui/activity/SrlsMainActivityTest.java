package com.gk.app.srls.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.gk.app.srls.R;

import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.TaskManager;
import cn.rongcloud.rce.lib.config.EABConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The lawyer sub-app's main screen: it opens under the name the host app gives it, and its close button leaves. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class SrlsMainActivityTest {

    @Test
    public void opensUnderTheSubAppNameAndCloses() {
        // The role request reads the signed-in user from the cache task, as after the app's sign-in start.
        if (TaskManager.getInstance() == null) {
            // Only the first test in a process sets up the task manager; later tests reuse the
            // instance that is already there.
            TaskManager.init(RuntimeEnvironment.getApplication(), new EABConfig.Builder().setAppServer("http://localhost:9/").build());
        }
        TaskManager.getInstance().getDispatcher().init(CacheTask.getInstance());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SrlsMainActivity.class)
                .putExtra("childAppName", "私人律师");
        // setup() runs create, start and resume, so the title has been set from the childAppName
        // extra before it is read.
        SrlsMainActivity screen = Robolectric.buildActivity(SrlsMainActivity.class, intent).setup().get();
        assertEquals("私人律师", ((TextView) screen.findViewById(R.id.srls_main_title)).getText().toString());
        screen.findViewById(R.id.srls_close_image).performClick();
        // isFinishing turns true once finish() is called, even though Robolectric has not
        // destroyed the screen.
        assertTrue(screen.isFinishing());
    }
}
