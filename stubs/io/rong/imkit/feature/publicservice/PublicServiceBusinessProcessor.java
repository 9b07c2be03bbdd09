// Stand-in for the IM kit (io.rong.imkit.feature.publicservice.PublicServiceBusinessProcessor), written from the app's calls.
package io.rong.imkit.feature.publicservice;

import android.os.Bundle;

import io.rong.imkit.conversation.messgelist.processor.IConversationBusinessProcessor;
import io.rong.imkit.conversation.messgelist.viewmodel.MessageViewModel;

/** What a public account conversation does when opened. */
public class PublicServiceBusinessProcessor implements IConversationBusinessProcessor {
    @Override
    public void init(MessageViewModel viewModel, Bundle bundle) {}
}
