// Stand-in for the IM kit (io.rong.imkit.feature.forward.ForwardExtensionModule), written from the app's calls.
package io.rong.imkit.feature.forward;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.extension.IExtensionModule;

/** Adds the forward action to the multi-select bar. */
public class ForwardExtensionModule implements IExtensionModule {
    @Override
    public void onInit(android.content.Context context, String appKey) {
        RongConfigCenter.conversationConfig().addMoreClickAction(0, new ForwardClickActions());
    }
}
