// Stand-in for the contact card plugin (io.rong.contactcard.IContactCardInfoProvider), written from the app's calls.
package io.rong.contactcard;

import java.util.List;

import io.rong.imlib.model.UserInfo;

/** The app's source of the people a contact card can show. */
public interface IContactCardInfoProvider {
    /** Receives the people found (or null). */
    interface IContactCardInfoCallback {
        void getContactCardInfoCallback(List<? extends UserInfo> list);
    }

    void getContactAllInfoProvider(IContactCardInfoCallback contactInfoCallback);

    void getContactAppointedInfoProvider(String userId, String name, String portraitUri, IContactCardInfoCallback contactInfoCallback);
}
