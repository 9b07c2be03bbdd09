package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.dorvarex.lib.config.platform.router.AppRouteTable;

import java.util.Map;

/**
 * ARouter's root index of the app (what arouter-compiler generates for a module): every route group is served
 * by {@link AppRouteTable}. ARouter loads this class from its route cache (AppRouteTable.prime).
 */
public class ARouter$$Root$$app implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        // Every group name points at AppRouteTable itself, so ARouter loads each group through
        // that one class. A group not in groups() is never loaded.
        for (String group : AppRouteTable.groups()) {
            routes.put(group, AppRouteTable.class);
        }
    }
}
