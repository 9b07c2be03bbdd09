/*
 * Checks that AliPlayerImpl reports a stream it cannot play to its AliLivePlayerObserver through
 * onError, with the ErrorInfo extra carrying the URL that was started.
 */
package com.aliyun.liveplayer.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.aliyun.liveplayer.AliLivePlayer;
import com.aliyun.liveplayer.AliLivePlayerObserver;
import com.aliyun.liveplayer.define.ErrorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AliPlayerImplTest {

    /**
     * Set by the observer; stays null if no error arrives.
     */
    private ErrorInfo heard;

    @Test
    public void aStreamThatCannotPlayReachesTheObserverAsAnError() {
        AliPlayerImpl player = new AliPlayerImpl(RuntimeEnvironment.getApplication(), false);
        player.setObserver(new AliLivePlayerObserver() {
            @Override
            public void onError(AliLivePlayer p, ErrorInfo errorInfo) {
                heard = errorInfo;
            }
        });

        // The .example domain is reserved and resolves nowhere, so this stream cannot play.
        player.start("rtmp://live.example/room/1");
        // The error is delivered through the main looper, so the looper must be idled before heard
        // is checked.
        ShadowLooper.idleMainLooper();

        assertNotNull(heard);
        // The extra identifies the failing stream by the exact URL passed to start.
        assertEquals("rtmp://live.example/room/1", heard.getExtra());
    }
}
