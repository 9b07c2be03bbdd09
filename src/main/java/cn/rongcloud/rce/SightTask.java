/*
 * Registers a new SightExtensionModule with ProviderConfig when the task dispatcher initializes
 * this task, after the base ITask initialization has run.
 */
package cn.rongcloud.rce;

import android.content.Context;

import cn.rongcloud.rce.kit.provider.ProviderConfig;
import cn.rongcloud.rce.lib.ITask;
import cn.rongcloud.rce.lib.TaskDispatcher;

import io.rong.sight.SightExtensionModule;

public class SightTask extends ITask {

    @Override
    protected void onInit(Context context, TaskDispatcher taskDispatcher) {
        super.onInit(context, taskDispatcher);
        ProviderConfig.setSightExtensionModule(new SightExtensionModule());
    }
}
