package com.dorvarex.lib.sdk.base.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.ComponentCallbacks2;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * BaseApplication's start in the main process: the common libraries (ARouter first) come up, then the module
 * start-up, then one instance of each registered logic class, which hears the application's lifecycle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplicationTest.App.class)
public class BaseApplicationTest {

    /**
     * Static because Robolectric builds the application and the logic instances before the test
     * runs; the test reads what their start-up recorded.
     */
    static final List<String> events = new ArrayList<>();

    public static class App extends BaseApplication {
        @Override
        protected void initModuleAppLib() {
            events.add("module");
            // Broken comes first: its throwing onCreate must not prevent Module's.
            registerApplicationLogic(Arrays.asList(Broken.class, Module.class));
        }
    }

    /** A module whose start-up fails. */
    public static class Broken extends BaseAppLogic {
        @Override
        public void onCreate() {
            // Start-up is expected to contain this; if it escaped, Robolectric could not create
            // the application and every test here would fail.
            throw new IllegalStateException("no service");
        }

        @Override
        public void onTrimMemory(int level) {
            events.add("broken trim " + level);
        }
    }

    public static class Module extends BaseAppLogic {
        @Override
        public void onCreate() {
            events.add("module created with " + getApplication().getClass().getSimpleName());
        }

        @Override
        public void onTrimMemory(int level) {
            events.add("module trim " + level);
        }
    }

    @Test
    public void startCreatesEveryModuleAfterTheLibrariesAndForwardsTheLifecycle() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, BaseApplication.getApp());
        // ARouter came up (getInstance throws before init)
        assertNotNull(ARouter.getInstance());
        // a module that fails to start does not stop the others
        assertEquals(Arrays.asList("module", "module created with App"), events);

        // Cleared so that only the lifecycle calls are compared.
        events.clear();
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        // TRIM_MEMORY_UI_HIDDEN is 20; every registered instance, including the one whose onCreate
        // threw, gets it in registration order.
        assertEquals(Arrays.asList("broken trim 20", "module trim 20"), events);
    }
}
