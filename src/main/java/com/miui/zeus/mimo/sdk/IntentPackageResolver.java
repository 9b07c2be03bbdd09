/*
 * Picks which installed app should handle an Intent that has a scheme. It queries the matching
 * activities, ranks them when there are several, and binds the Intent to the winner's package.
 * resolveBestActivity does the ranking, and matchesDataAuthority supplies the host test it uses.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 为带 scheme 的 Intent 从系统可解析的 Activity 中选定包名。
 *
 * <ul>
 *   <li>单候选：直接绑定该包名。</li>
 *   <li>多候选：优先指定包名，其次与 {@link Uri#getHost()} 一致的 Activity，再次备选包名，最后按 label 排序的第一个。</li>
 * </ul>
 */
public class IntentPackageResolver {

    private IntentPackageResolver() {
    }

    /**
     * 为带 scheme 的 Intent 填入 {@link Intent#setPackage}。
     * 若无可解析的 Activity，则不修改 Intent。
     */
    public static void bindIntentToResolvedPackage(Intent intent, Context context) {
        if (intent == null || intent.getScheme() == null) {
            return;
        }
        ResolveInfo best = resolveBestActivity(intent, context);
        if (best == null) {
            return;
        }
        intent.setPackage(best.activityInfo.packageName);
    }

    private static ResolveInfo resolveBestActivity(Intent intent, Context context) {
        PackageManager pm = context.getPackageManager();
        // GET_RESOLVED_FILTER makes each ResolveInfo carry its matching IntentFilter, which
        // matchesDataAuthority reads. An empty list passes both size checks and returns null, so
        // the Intent is left unchanged.
        List<ResolveInfo> all = pm.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        if (all == null) {
            return null;
        }
        if (all.size() == 1) {
            return all.get(0);
        }
        if (all.size() > 1) {
            // Sorting by display label sets the order for the host scan and for the last-resort
            // pick. In the first loop, a package listed more than once keeps its last entry in
            // this order.
            Collections.sort(all, new ResolveInfo.DisplayNameComparator(pm));
            ResolveInfo fallbackCandidate = null;
            ResolveInfo preferredCandidate = null;
            for (ResolveInfo resolveInfo : all) {
                if (TextUtils.equals(resolveInfo.activityInfo.packageName, mimo_1011.s.s.s.d(new byte[]{}, ""))) {
                    fallbackCandidate = resolveInfo;
                } else if (TextUtils.equals(resolveInfo.activityInfo.packageName, mimo_1011.s.s.s.d(new byte[]{}, ""))) {
                    preferredCandidate = resolveInfo;
                }
            }
            if (preferredCandidate != null) {
                return preferredCandidate;
            }
            // Example: there are three sorted candidates, none from the preferred package, and
            // only the second matches the Uri host, so the second is returned. If none matched,
            // the fallback package wins when present, and otherwise the first entry by label.
            ResolveInfo hostChoice = null;
            for (ResolveInfo resolveInfo : all) {
                if (matchesDataAuthority(intent, resolveInfo)) {
                    hostChoice = resolveInfo;
                    break;
                }
            }
            if (hostChoice == null) {
                if (fallbackCandidate != null) {
                    return fallbackCandidate;
                }
                hostChoice = all.get(0);
            }
            return hostChoice;
        }
        return null;
    }

    private static boolean matchesDataAuthority(Intent intent, ResolveInfo resolveInfo) {
        Uri data = intent.getData();
        if (data == null) {
            return false;
        }
        // Both checks need the Intent's data Uri, and without it the candidate cannot win on host.
        if (!resolveInfo.filter.hasDataAuthority(data)) {
            return false;
        }
        // On top of what hasDataAuthority accepts, one authority entry's host must equal the Uri
        // host exactly.
        Iterator<IntentFilter.AuthorityEntry> it = resolveInfo.filter.authoritiesIterator();
        while (it != null && it.hasNext()) {
            if (TextUtils.equals(it.next().getHost(), data.getHost())) {
                return true;
            }
        }
        return false;
    }
}
