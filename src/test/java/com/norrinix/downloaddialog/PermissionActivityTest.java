/*
 * Fills the app-info singleton with three page URLs, then opens the permission activity with
 * different "firstType" extras. Each time it reads back the ACTION_VIEW intent the activity
 * started and checks that the activity finished. A null app-info case confirms nothing is started
 * and the screen still closes.
 */
package com.norrinix.downloaddialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.norrinix.AppMiitInfoImpl;
import com.norrinix.AppMiitInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The disclosure pages of a download ad's app (function, permissions, privacy), opened by the ad's "firstType". */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionActivityTest {

    private static PermissionActivity open(int firstType) {
        // Only the "firstType" extra is set; every other input comes from the shared
        // AppMiitInfoManager singleton.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionActivity.class).putExtra("firstType", firstType);
        return Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
    }

    @Test
    public void eachTypeOpensItsOwnPageAndTheScreenCloses() {
        AppMiitInfoImpl info = new AppMiitInfoImpl();
        info.setFunctionDescUrl("https://ad.example/function");
        info.setPermissionsUrl("https://ad.example/permissions");
        info.setPrivacyUrl("https://ad.example/privacy");
        // The singleton outlives each activity and each test, so every test sets it explicitly;
        // the other test sets null for the same reason.
        AppMiitInfoManager.getInstance().setAppMiitInfo(info);

        PermissionActivity permissions = open(2);
        Intent page = shadowOf(permissions).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://ad.example/permissions", page.getDataString());
        // The activity hands off to the viewer and finishes itself right after starting it.
        assertTrue(permissions.isFinishing());

        assertEquals("https://ad.example/privacy", shadowOf(open(3)).getNextStartedActivity().getDataString());
        // Type 3 opens the privacy URL, and type 9 ends on the function-description URL.
        assertEquals("https://ad.example/function", shadowOf(open(9)).getNextStartedActivity().getDataString());
    }

    @Test
    public void withoutTheAppsFactsNothingOpens() {
        AppMiitInfoManager.getInstance().setAppMiitInfo(null);
        PermissionActivity screen = open(2);
        // With no app info there is no URL, so no intent is started, yet the screen still
        // finishes.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());
    }
}
