// Stand-in for the IM kit (io.rong.imkit.feature.publicservice.PublicServiceExtensionModule), written from the app's calls.
package io.rong.imkit.feature.publicservice;

import io.rong.imkit.conversation.extension.IExtensionModule;
import io.rong.imlib.publicservice.model.PublicServiceProfile;

/** The public account module of the input bar; keeps the menu of the account shown. */
public class PublicServiceExtensionModule implements IExtensionModule {
    private PublicServiceProfile profile;

    public void updateMenu(PublicServiceProfile profile) { this.profile = profile; }

    public PublicServiceProfile getProfile() { return profile; }
}
