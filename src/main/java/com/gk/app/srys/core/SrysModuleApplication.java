/*
 * Module application hook that, during library initialization, only writes one info log line.
 */
package com.gk.app.srys.core;

import com.blankj.utilcode.util.LogUtils;
import com.dorvarex.lib.sdk.base.app.BaseApplication;

public class SrysModuleApplication extends BaseApplication {

    @Override
    protected void initModuleAppLib() {
        LogUtils.i("gkhw app create");
    }
}
