/*
 * Module application whose library-initialization hook is empty, so it adds no startup work.
 */
package com.gk.app.ygjy.core;

import com.dorvarex.lib.sdk.base.app.BaseApplication;

public class YgjyModuleApplication extends BaseApplication {

    @Override
    protected void initModuleAppLib() {

    }
}
