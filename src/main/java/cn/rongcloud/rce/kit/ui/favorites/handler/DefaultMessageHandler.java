/*
 * Passes messages of any content type through unchanged: encodeMessage and decodeMessage are both
 * empty, so nothing is cached, rewritten or restored.
 */
package cn.rongcloud.rce.kit.ui.favorites.handler;

import android.content.Context;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class DefaultMessageHandler extends RceMessageHandler<MessageContent> {
    public DefaultMessageHandler(Context context) {
        super(context);
    }

    @Override
    public void encodeMessage(Message message) {

    }

    @Override
    public void decodeMessage(Message message, MessageContent content) {

    }
}
