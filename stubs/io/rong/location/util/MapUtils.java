// Stand-in for the location plugin (io.rong.location.util.MapUtils), written from the app's calls.
package io.rong.location.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/** Opens a route in an installed map app (Baidu, Gaode). */
public class MapUtils {
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";
    public static final String PN_GAODE_MAP = "com.autonavi.minimap";
    public static final String[] maps = {"百度地图", "高德地图"};

    /** Names (as in maps) of the map apps installed, or null when there is none. */
    public static String[] getExistsMaps(Context context) {
        List<String> out = new ArrayList<>();
        if (installed(context, PN_BAIDU_MAP)) out.add(maps[0]);
        if (installed(context, PN_GAODE_MAP)) out.add(maps[1]);
        return out.isEmpty() ? null : out.toArray(new String[0]);
    }

    private static boolean installed(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openBaiduRoute(Context context, double lat, double lng, String name) {
        open(context, "baidumap://map/direction?destination=latlng:" + lat + "," + lng + "|name:" + Uri.encode(name) + "&coord_type=gcj02&mode=driving");
    }

    public static void openGaoDeRoute(Context context, double lat, double lng, String name) {
        open(context, "amapuri://route/plan/?dlat=" + lat + "&dlon=" + lng + "&dname=" + Uri.encode(name) + "&dev=0&t=0");
    }

    private static void open(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException ignored) {
            // no map app
        }
    }
}
