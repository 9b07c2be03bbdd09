// Stand-in for the IM kit (io.rong.imkit.conversation.messgelist.processor.IConversationBusinessProcessor), written from the app's calls.
package io.rong.imkit.conversation.messgelist.processor;

import android.os.Bundle;

import io.rong.imkit.conversation.messgelist.viewmodel.MessageViewModel;

/** Extra behaviour of one conversation type, run when its screen opens. */
public interface IConversationBusinessProcessor {
    void init(MessageViewModel viewModel, Bundle bundle);
}
