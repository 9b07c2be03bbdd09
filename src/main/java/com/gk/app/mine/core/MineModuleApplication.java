/*
 * Application subclass whose module-library initialisation hook only writes a single info log
 * line.
 */
package com.gk.app.mine.core;

import com.blankj.utilcode.util.LogUtils;
import com.dorvarex.lib.sdk.base.app.BaseApplication;

public class MineModuleApplication extends BaseApplication {

    @Override
    protected void initModuleAppLib() {
        LogUtils.i("ksdh app create");
    }

}
