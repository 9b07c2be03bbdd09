// Stand-in for the IM kit (io.rong.imkit.feature.publicservice.PublicServiceManager), written from the app's calls.
package io.rong.imkit.feature.publicservice;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.publicservice.model.PublicServiceProfile;

/** Cache of public account profiles; misses are asked of the app's provider. */
public class PublicServiceManager {
    public interface PublicServiceProfileProvider {
        PublicServiceProfile getPublicServiceProfile(Conversation.PublicServiceType type, String id);

        /** The profile the app keeps locally (no request); none by default. */
        default PublicServiceProfile getPublicServiceProfileFromDb(Conversation.PublicServiceType type, String id) {
            return null;
        }
    }

    private static final PublicServiceManager INSTANCE = new PublicServiceManager();
    private final Map<String, PublicServiceProfile> profiles = new ConcurrentHashMap<>();
    private PublicServiceProfileProvider provider;

    public static PublicServiceManager getInstance() { return INSTANCE; }

    private IPublicServiceMenuClickListener menuClickListener;

    public void setPublicServiceMenuClickListener(IPublicServiceMenuClickListener listener) { menuClickListener = listener; }

    public IPublicServiceMenuClickListener getPublicServiceMenuClickListener() { return menuClickListener; }

    public void setPublicServiceProfileProvider(PublicServiceProfileProvider provider) { this.provider = provider; }

    public void refreshPublicServiceProfile(PublicServiceProfile profile) {
        if (profile != null && profile.getTargetId() != null) profiles.put(profile.getTargetId(), profile);
    }

    /** The input bar module of public accounts. */
    public PublicServiceExtensionModule getExtensionModule() { return module; }

    private final PublicServiceExtensionModule module = new PublicServiceExtensionModule();

    public PublicServiceProfile getPublicServiceProfile(Conversation.PublicServiceType type, String id) {
        PublicServiceProfile p = profiles.get(id);
        if (p == null && provider != null) {
            p = provider.getPublicServiceProfileFromDb(type, id);
        }
        if (p == null && provider != null) {
            p = provider.getPublicServiceProfile(type, id);
            refreshPublicServiceProfile(p);
        }
        return p;
    }
}
