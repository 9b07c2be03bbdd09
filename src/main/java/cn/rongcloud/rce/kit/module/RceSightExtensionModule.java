/*
 * Extends the sight extension module so that, after the base onInit has run, the conversation
 * config swaps the stock SightMessageItemProvider for RceSightMessageItemProvider, which then
 * renders those messages.
 */
package cn.rongcloud.rce.kit.module;

import android.content.Context;

import cn.rongcloud.rce.kit.provider.RceSightMessageItemProvider;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.messgelist.provider.SightMessageItemProvider;
import io.rong.sight.SightExtensionModule;

public class RceSightExtensionModule extends SightExtensionModule {

    @Override
    public void onInit(Context context, String appKey) {
        super.onInit(context, appKey);
        RongConfigCenter.conversationConfig()
                .replaceMessageProvider(SightMessageItemProvider.class, new RceSightMessageItemProvider());
    }
}
