/*
 * Module application subclass; its library-initialisation hook only writes an info log line.
 */
package com.gk.app.srls.core;

import com.blankj.utilcode.util.LogUtils;
import com.dorvarex.lib.sdk.base.app.BaseApplication;

public class SrlsModuleApplication extends BaseApplication
{
    @Override
    protected void initModuleAppLib()
    {
        LogUtils.i("gkhw app create");
    }
}
