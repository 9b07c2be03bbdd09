// Stand-in for the IM SDK (io.rong.imlib.publicservice.model.PublicServiceProfile), written from the app's calls.
package io.rong.imlib.publicservice.model;

import android.net.Uri;

import io.rong.imlib.model.Conversation;

/** A public (service) account: id, name, portrait, introduction, menu. */
public class PublicServiceProfile {
    private String targetId;
    private String name;
    private Uri portraitUri;
    private String introduction;
    private boolean isFollow;
    private Conversation.ConversationType conversationType = Conversation.ConversationType.APP_PUBLIC_SERVICE;
    private PublicServiceMenu menu;

    public String getTargetId() { return targetId; }

    public void setTargetId(String targetId) { this.targetId = targetId; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public Uri getPortraitUri() { return portraitUri; }

    public void setPortraitUri(Uri portraitUri) { this.portraitUri = portraitUri; }

    public String getIntroduction() { return introduction; }

    public void setIntroduction(String introduction) { this.introduction = introduction; }

    public boolean isFollow() { return isFollow; }

    public void setIsFollow(boolean follow) { isFollow = follow; }

    public Conversation.ConversationType getConversationType() { return conversationType; }

    public void setConversationType(Conversation.ConversationType type) { conversationType = type; }

    public void setPublicServiceType(Conversation.ConversationType type) { conversationType = type; }

    public Conversation.PublicServiceType getPublicServiceType() { return Conversation.PublicServiceType.setValue(conversationType.getValue()); }

    public PublicServiceMenu getMenu() { return menu; }

    public void setMenu(PublicServiceMenu menu) { this.menu = menu; }
}
