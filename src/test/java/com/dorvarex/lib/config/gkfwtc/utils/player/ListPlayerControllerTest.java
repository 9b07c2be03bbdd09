package com.dorvarex.lib.config.gkfwtc.utils.player;

import static org.junit.Assert.assertEquals;

import com.aliyun.loader.MediaLoader;
import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The works list's video preloading (ListPlayerController over AliPlayerPreload and the Aliyun MediaLoader): a new
 * list preloads its videos one after another, each load's end (here an error: no media cache) starting the next;
 * enough buffer of the playing video preloads the one after it, once per video.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class ListPlayerControllerTest {

    /**
     * Every loader event in arrival order, as "failed <url>", "done <url>" or "cancelled <url>";
     * the tests compare the whole list, so order and repeats count.
     */
    private final List<String> heard = new ArrayList<>();
    private ListPlayerController controller;

    @Before
    public void setUp() throws Exception {
        // AliPlayerPreload keeps its instance in a static field; clearing it makes the controller
        // below build a new preloader instead of carrying the previous test's one and its state.
        Field instance = AliPlayerPreload.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null); // one preloader a process: each test starts from a new one
        controller = new ListPlayerController(RuntimeEnvironment.getApplication());
        // Listen in on what the loader tells the preloader (the preloader's own listener still gets it).
        Field field = MediaLoader.class.getDeclaredField("listener");
        field.setAccessible(true);
        // Keep the loader's current listener so each callback below forwards to it; without the
        // forward, a load's end would no longer start the next one.
        MediaLoader.OnLoadStatusListener preloader = (MediaLoader.OnLoadStatusListener) field.get(MediaLoader.getInstance());
        field.set(MediaLoader.getInstance(), new MediaLoader.OnLoadStatusListener() {
            @Override
            public void onError(String url, int code, String msg) {
                heard.add("failed " + url);
                preloader.onError(url, code, msg);
            }

            @Override
            public void onCompleted(String url) {
                heard.add("done " + url);
                preloader.onCompleted(url);
            }

            @Override
            public void onCanceled(String url) {
                heard.add("cancelled " + url);
                preloader.onCanceled(url);
            }
        });
    }

    /**
     * One record per url, in the given order; only the url path is set.
     */
    private static LinkedList<PersonalFxDataRecord> videos(String... urls) {
        LinkedList<PersonalFxDataRecord> list = new LinkedList<>();
        for (String url : urls) {
            PersonalFxDataRecord record = new PersonalFxDataRecord();
            record.setUrlPath(url);
            list.add(record);
        }
        return list;
    }

    @Test
    public void aNewListIsPreloadedOneVideoAfterAnother() {
        controller.setUrl(videos("a.mp4", "b.mp4", "c.mp4"));
        // Four events: a.mp4 twice, then b.mp4 and c.mp4.
        cn.rongcloud.rce.testing.RceTestServer.await(() -> heard.size() >= 4);

        // The first video is asked for twice: the walk starts before any position is recorded.
        assertEquals(Arrays.asList("failed a.mp4", "failed a.mp4", "failed b.mp4", "failed c.mp4"), heard);
    }

    @Test
    public void enoughBufferPreloadsTheNextVideoOncePerSource() throws Exception {
        controller.setUrl(videos("a.mp4", "b.mp4", "c.mp4"));
        cn.rongcloud.rce.testing.RceTestServer.await(() -> heard.size() >= 4); // the new list's walk is over
        heard.clear();

        // Video 0 plays; 4 000 of buffer on it, and any buffer reported for video 1, start
        // nothing.
        controller.changeSource(0);
        controller.updateBufferPosition(0, 4_000);
        controller.updateBufferPosition(1, 9_000);
        // A zero count can't be waited for by condition, so give the preloader a fixed time before
        // checking.
        awaitPreloader();
        assertEquals(0, heard.size());

        // 5 000 on the playing video preloads b.mp4, whose end goes on to c.mp4; 9 000 on the same
        // source must not ask for b.mp4 again.
        controller.updateBufferPosition(0, 5_000);
        controller.updateBufferPosition(0, 9_000);
        cn.rongcloud.rce.testing.RceTestServer.await(() -> heard.size() >= 2);
        assertEquals(Arrays.asList("failed b.mp4", "failed c.mp4"), heard);
    }

    /** moveToSerial runs on the preloader's own thread; then the loader answers on the main thread. */
    private static void awaitPreloader() throws InterruptedException {
        // About 300 ms in all, running the main looper after each sleep so the loader's answers
        // get delivered.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
    }
}
