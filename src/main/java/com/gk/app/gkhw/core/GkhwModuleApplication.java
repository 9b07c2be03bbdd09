/*
 * Module application subclass whose library-initialisation hook does nothing but write one info
 * log line.
 */
package com.gk.app.gkhw.core;

import com.blankj.utilcode.util.LogUtils;
import com.dorvarex.lib.sdk.base.app.BaseApplication;

/**
 * 模块入口
 *
 */

public class GkhwModuleApplication extends BaseApplication
{
    @Override
    protected void initModuleAppLib()
    {
        LogUtils.i("gkhw app create");

    }
}
