/*
 * Detects which of two navigation apps are installed and opens a route to a destination in either
 * one. getExistsMaps compares installed package names with mapPackages and returns the matching
 * labels from maps, with a trailing 取消 entry. openBaiduRoute and openGaoDeRoute each build that
 * app's scheme URI, pin the Intent to its package and start it in a new task, catching any
 * failure.
 */
package io.rong.imkit.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class MapUtils {
    /**
     * mapPackages and maps are index-aligned: entry 0 of each names the same app, and
     * getExistsMaps relies on that pairing.
     */
    public static String[] mapPackages = {"com.baidu.BaiduMap", "com.autonavi.minimap"};
    public static String[] maps = {"百度地图", "高德地图"};

    public static String[] getExistsMaps(Context context) {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        List<String> mapsApp = new ArrayList<>();
        List<String> appAll = new ArrayList<>();
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo info = packages.get(i);
                appAll.add(info.packageName);
            }
        }
        // Example: if only mapPackages[1] is installed, the result is {maps[1], "取消"}.
        if (appAll.contains(mapPackages[0])) {
            mapsApp.add(maps[0]);
        }
        if (appAll.contains(mapPackages[1])) {
            mapsApp.add(maps[1]);
        }
        // The cancel entry is added only when at least one map app matched.
        if (mapsApp.size() > 0) {
            mapsApp.add("取消");
        }
        // With no map app installed this returns null rather than an empty array, so callers must
        // null-check.
        String[] result = null;
        if (mapsApp.size() > 0) {
            result = new String[mapsApp.size()];
            mapsApp.toArray(result);
        }
        return result;
    }

    public static void openBaiduRoute(Context context, double dlat, double dlng, String dname) {
        try {
            String appName = context.getApplicationInfo().packageName;
            StringBuffer loc = new StringBuffer();
            // coord_type=gcj02 declares dlat/dlng as GCJ-02 coordinates, and the origin is the
            // app's current-location keyword.
            loc.append("baidumap://map/direction?origin=我的位置&destination=name:").append(dname).append("|latlng:").append(dlat).append(",").append(dlng).append("&coord_type=gcj02");
            loc.append("&mode=transit&sy=3&target=1").append("&src=").append(appName);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse(loc.toString()));
            // Pinning the package means a missing app makes startActivity throw
            // ActivityNotFoundException, which the catch below absorbs.
            intent.setPackage("com.baidu.BaiduMap");
            // NEW_TASK lets a non-Activity Context, such as an application context, start the
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openGaoDeRoute(Context context, double dlat, double dlng, String dname) {
        try {
            String appName = context.getApplicationInfo().packageName;
            StringBuffer loc = new StringBuffer();
            loc.append("androidamap://route/?sourceApplication=").append(appName);
            loc.append("&sname=我的位置").append("&dlat=").append(dlat).append("&dlon=").append(dlng).append("&dname=").append(dname).append("&dev=0&m=0&t=1");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse(loc.toString()));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setPackage("com.autonavi.minimap");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
