/*
 * Public-service business processor whose init only delegates to the base
 * PublicServiceBusinessProcessor, adding no behavior of its own.
 */
package cn.rongcloud.rce.kit.ui.chat.provider;

import android.os.Bundle;

import io.rong.imkit.conversation.messgelist.viewmodel.MessageViewModel;
import io.rong.imkit.feature.publicservice.PublicServiceBusinessProcessor;

public class RcePublicServiceBusinessProcessor extends PublicServiceBusinessProcessor {

    @Override
    public void init(final MessageViewModel viewModel, Bundle bundle) {
        super.init(viewModel,bundle);

    }
}
