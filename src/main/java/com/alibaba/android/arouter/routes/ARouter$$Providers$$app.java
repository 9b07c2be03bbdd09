package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.dorvarex.lib.config.platform.router.AppRouteTable;

import java.util.Map;

/**
 * ARouter's service index of the app: the services of {@link AppRouteTable} (e.g. "/nim/main"), looked up by
 * their interface. ARouter loads this class from its route cache (AppRouteTable.prime).
 */
public class ARouter$$Providers$$app implements IProviderGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        // The table fills ARouter's map directly; this group adds no entries of its own.
        AppRouteTable.loadProviders(providers);
    }
}
