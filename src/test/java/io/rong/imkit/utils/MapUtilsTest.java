/*
 * Tests the map-app helper under Robolectric. Packages are installed into the shadow package
 * manager so getExistsMaps can find them. The started activities are captured by the shadow
 * application so each route intent's package, flags and URI can be checked without launching
 * anything.
 */
package io.rong.imkit.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapUtilsTest {

    /**
     * Robolectric gives each test a fresh application, so packages installed in one test do not
     * carry over into the other.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void listsTheInstalledMapAppsThenCancel() {
        // With no map app installed, the helper answers null, not an array holding only the cancel
        // entry.
        assertNull(MapUtils.getExistsMaps(app));
        install("com.autonavi.minimap");
        assertArrayEquals(new String[]{"高德地图", "取消"}, MapUtils.getExistsMaps(app));
        install("com.baidu.BaiduMap");
        // The order comes from the helper, not from install order: com.baidu.BaiduMap was
        // installed second but its entry comes first, and cancel stays last.
        assertArrayEquals(new String[]{"百度地图", "高德地图", "取消"}, MapUtils.getExistsMaps(app));
    }

    @Test
    public void routesOpenTheChosenMapAppWithTheDestination() {
        MapUtils.openBaiduRoute(app, 39.9, 116.4, "天安门");
        Intent baidu = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", baidu.getPackage());
        assertEquals(Intent.ACTION_VIEW, baidu.getAction());
        // The helper is called with the application, not an activity, and starting an activity
        // from such a context needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((baidu.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        String uri = baidu.getData().toString();
        assertTrue(uri, uri.startsWith("baidumap://map/direction?"));
        // The destination packs the name, then latitude and longitude in that order: 39.9,116.4 is
        // the first and second arguments of openBaiduRoute.
        assertTrue(uri, uri.contains("destination=name:天安门|latlng:39.9,116.4"));
        assertTrue(uri, uri.contains("coord_type=gcj02"));
        assertTrue(uri, uri.endsWith("&src=" + app.getPackageName()));

        MapUtils.openGaoDeRoute(app, 39.9, 116.4, "天安门");
        // getNextStartedActivity already took the first intent off the queue, so this call reads
        // the one started by openGaoDeRoute.
        Intent gaode = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", gaode.getPackage());
        assertTrue(gaode.hasCategory(Intent.CATEGORY_DEFAULT));
        // The whole URI is compared, so any change to parameter order or to the fixed values
        // sname, dev, m and t breaks this check.
        assertEquals("androidamap://route/?sourceApplication=" + app.getPackageName()
                + "&sname=我的位置&dlat=39.9&dlon=116.4&dname=天安门&dev=0&m=0&t=1", gaode.getData().toString());
    }
}
