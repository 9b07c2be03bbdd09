// Stand-in for the contact card plugin (io.rong.contactcard.ContactCardExtensionModule), written from the app's calls.
package io.rong.contactcard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.rong.contactcard.message.ContactMessage;
import io.rong.imkit.conversation.extension.IExtensionModule;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/** Adds the "contact card" plugin: the app picks a contact (its own screen) and cards open what the app says. */
public class ContactCardExtensionModule implements IExtensionModule {
    /** Opens the app's contact picker for the plugin. */
    public interface IContactCardSelectListProvider {
        void onContactPluginClick(int requestCode, Fragment currentFragment, RongExtension extension, IPluginModule pluginModule);
    }

    /** Told of a tap on a contact card. */
    public interface IContactCardClickListener {
        void onContactCardClick(View view, ContactMessage content);
    }

    private static IContactCardInfoProvider contactInfoProvider;
    private static IContactCardClickListener cardClickListener;
    private final IContactCardSelectListProvider selectListProvider;

    public ContactCardExtensionModule(IContactCardSelectListProvider selectListProvider, IContactCardInfoProvider infoProvider,
                                      IContactCardClickListener clickListener) {
        this.selectListProvider = selectListProvider;
        contactInfoProvider = infoProvider;
        cardClickListener = clickListener;
    }

    public static IContactCardInfoProvider getContactCardInfoProvider() { return contactInfoProvider; }

    public static IContactCardClickListener getContactCardClickListener() { return cardClickListener; }

    @Override
    public void onInit(Context context, String appKey) { RongIMClient.registerMessageType(ContactMessage.class); }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> out = new ArrayList<>();
        out.add(new IPluginModule() {
            @Override
            public Drawable obtainDrawable(Context context) { return null; }

            @Override
            public String obtainTitle(Context context) { return "个人名片"; }

            @Override
            public void onClick(Fragment currentFragment, RongExtension extension, int index) {
                if (selectListProvider != null) selectListProvider.onContactPluginClick(55, currentFragment, extension, this);
            }
        });
        return out;
    }
}
