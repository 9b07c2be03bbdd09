package com.wellenor.prison.base;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrisonReleaseApplicationTest {

    /** The prison sub-app builds its Dagger component on start and injects the app-wide singletons from it. */
    @Test
    public void startingTheSubAppInjectsItsSingletonsFromTheComponent() {
        // Built directly and handed the test's application, rather than being the running
        // application itself.
        PrisonReleaseApplication app = new PrisonReleaseApplication();
        app.setApplication(RuntimeEnvironment.getApplication());
        app.onCreate();

        // onCreate registers this object as the companion's instance.
        assertSame(app, PrisonReleaseApplication.Companion.getInstance());
        assertNotNull(app.getBaseComponent());
        assertNotNull(app.rongManager);
        assertNotNull(app.gson);

        // @Singleton bindings: a second injection from the same component hands out the same objects.
        Object rxBus = app.rxBus;
        Object rongManager = app.rongManager;
        // A second injection from the same component. The instances are compared against those
        // read just before.
        app.getBaseComponent().inject(app);
        assertSame(rxBus, app.rxBus);
        assertSame(rongManager, app.rongManager);
    }
}
