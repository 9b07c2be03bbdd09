/*
 * Rich content message item provider that turns on read-state display in its config and requests
 * read receipts only for messages whose content is a RichContentMessage.
 */
package cn.rongcloud.rce.kit.provider;

import io.rong.imkit.conversation.messgelist.provider.RichContentMessageItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;

public class RceRichContentMessageItemProvider extends RichContentMessageItemProvider {

  public RceRichContentMessageItemProvider() {
    super();
    mConfig.showReadState = true;
  }

  @Override
  protected boolean showReadReceiptRequest(final Message message) {
    return message != null
        && message.getContent() != null
        && message.getContent() instanceof RichContentMessage;
  }

}
