/*
 * Drives the open-file route end to end and checks what happens when the reader is left. A Bundle
 * naming a file path, file id and page index is routed, and the intent that starts is built into a
 * live reader activity. Pressing back must then post the read page to the works server and publish
 * a FileProgressChangeEvent. The test class subscribes itself to the event bus so that event lands
 * in the heard field. Registration is wrapped in try/finally so a failed wait does not leave this
 * instance subscribed for later tests.
 */
package com.gk.app.gkty.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.gkfwtc.ui.helper.FileProgressChangeEvent;
import com.dorvarex.lib.config.platform.utils.MyEventUtils;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;

import cn.rongcloud.rce.testing.RceTestServer;
import testing.StandInServer;

/**
 * "/gkty/openfile", as the works pages open a downloaded file: leaving the reader saves the page read (works server,
 * the stand-in) and tells the works lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class GktyOpenFileActivityTest {
    @Rule
    public StandInServer server = new StandInServer();
    /**
     * Written by onEvent when the bus delivers; it stays null until the reader publishes its
     * progress, and the second await polls for that.
     */
    private FileProgressChangeEvent heard;

    @Subscribe
    public void onEvent(FileProgressChangeEvent event) {
        heard = event;
    }

    @Test
    public void leavingTheReaderSavesThePageAndTellsTheWorksLists() throws Exception {
        // The canned success reply for the read-progress endpoint is registered before the route
        // fires, so the back press finds it.
        server.put("gkzp-api.backend.example", "/works/addWorksRead", "{\"code\":200,\"msg\":\"ok\"}");
        Bundle bundle = new Bundle();
        bundle.putString("filePath1", "/sdcard/works/book.pdf");
        bundle.putInt("type", 1);
        bundle.putString("fileId", "f1");
        bundle.putInt("index", 4);
        SkipRouterUtil.skip("/gkty/openfile", bundle);
        // A one-slot array lets the lambda below keep the intent it found, because a lambda cannot
        // assign a local variable.
        Intent[] started = new Intent[1];
        // Routing may not start the activity at once, so this polls the application shadow until
        // an intent appears instead of reading it a single time.
        RceTestServer.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(GktyOpenFileActivity.class.getName(), started[0].getComponent().getClassName());
        GktyOpenFileActivity reader = Robolectric.buildActivity(GktyOpenFileActivity.class, started[0]).setup().get();
        assertEquals("book.pdf", reader.getTitleCenterTextView().getText().toString());

        // Registered only after the reader is set up, so just the event caused by the back press
        // is captured.
        MyEventUtils.register(this);
        try {
            reader.onBackPressed();
            RceTestServer.await(() -> reader.isFinishing() && heard != null);
        } finally {
            MyEventUtils.unregister(this);
        }
        // The body is form-encoded, so it is decoded before the substring checks; the index 4 put
        // in the bundle must come back as page=4.
        String sent = URLDecoder.decode(server.last("/works/addWorksRead").body, "UTF-8");
        assertTrue(sent, sent.contains("fileId=f1") && sent.contains("page=4"));
        assertEquals(4, heard.getFileProgressBean().getCurrPage());
    }
}
