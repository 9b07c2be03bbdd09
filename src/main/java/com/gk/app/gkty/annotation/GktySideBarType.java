/*
 * Source-only int constants, checked by the IntDef lint rule, that pick the sidebar kind: service
 * items (1) or the full feature listing (2).
 */
package com.gk.app.gkty.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({GktySideBarType.TYPE_SERVICE, GktySideBarType.TYPE_ALL})
@Retention(RetentionPolicy.SOURCE)
public @interface GktySideBarType {

    /**
     * 侧边栏类型-服务事项
     */
    int TYPE_SERVICE = 1;

    /**
     * 侧边栏类型-功能全览
     */
    int TYPE_ALL = 2;
}
