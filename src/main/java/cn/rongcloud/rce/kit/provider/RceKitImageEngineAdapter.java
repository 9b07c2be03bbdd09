/*
 * Abstract image engine built on the Glide kit engine. Its two portrait-loading overrides pass
 * every argument straight to the superclass, so subclasses get the stock conversation and list
 * portraits and can override either method to change them.
 */
package cn.rongcloud.rce.kit.provider;

import android.content.Context;
import android.widget.ImageView;

import io.rong.imkit.GlideKitImageEngine;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

@SuppressWarnings("AbstractClassNeverImplemented")
public abstract class RceKitImageEngineAdapter extends GlideKitImageEngine {
  @Override
  public void loadConversationPortrait(
      Context context, String s, ImageView imageView, Message message) {
    super.loadConversationPortrait(context, s, imageView, message);
  }

  @Override
  public void loadConversationListPortrait(
      Context context, String s, ImageView imageView, Conversation conversation) {
    super.loadConversationListPortrait(context, s, imageView, conversation);
  }
}
