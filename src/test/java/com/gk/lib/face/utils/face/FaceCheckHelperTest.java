/*
 * Exercises FaceCheckHelper's permission gate and its batch registration. askFromAFragment hosts a
 * fragment in a FragmentActivity, asks through that fragment, and counts start-callback runs in
 * engineStarts. The first two tests differ only in which permissions the app holds beforehand. The
 * last test runs registerPic on a single-thread executor, waits for it to finish, then drains the
 * main looper so any result posted there arrives before the assertion.
 */
package com.gk.lib.face.utils.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.gk.lib.face.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

/** The permission check before the face engine starts (camera, storage, phone state), as the registration pages ask it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FaceCheckHelperTest {

    /**
     * JUnit makes a new instance for each test, so each test's count starts at zero.
     */
    private final AtomicInteger engineStarts = new AtomicInteger();

    private FragmentActivity askFromAFragment() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment page = new Fragment();
        // commitNow attaches the fragment at once, before requestPermission is given it.
        host.getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
        FaceCheckHelper.INSTANCE.requestPermission(page, host, () -> { engineStarts.incrementAndGet(); return Unit.INSTANCE; });
        // Runs work the helper posted to the main thread, such as a shown dialog or the start
        // callback.
        ShadowLooper.idleMainLooper();
        return host;
    }

    @Test
    public void withAllPermissionsGrantedTheEngineStarts() {
        // All four permissions are held, so the callback runs exactly once.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        askFromAFragment();
        assertEquals(1, engineStarts.get());
    }

    @Test
    public void aRefusedPermissionAsksForSettingsAndLeavesThePage() {
        // Only CAMERA is held; the storage and phone-state permissions are missing, so the engine
        // must not start.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FragmentActivity host = askFromAFragment();

        assertEquals(0, engineStarts.get());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirming the dialog opens this app's details settings and finishes the host page.
        dialog.findViewById(R.id.tv_confirm).performClick();

        Intent settings = shadowOf(host).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertTrue(host.isFinishing());
    }

    @Test
    public void anEmptyBatchReportsAllRegistered() throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        List<Integer> codes = new CopyOnWriteArrayList<>();
        // Empty lists on both sides give exactly one callback, with code 103.
        FaceCheckHelper.INSTANCE.registerPic(executor, host, Collections.emptyList(), Collections.emptyList(),
                code -> { codes.add(code); return Unit.INSTANCE; });
        executor.shutdown();
        // Waits up to 5 seconds for the submitted work; the assertion fails if it has not ended by
        // then.
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(103), codes);
    }
}
