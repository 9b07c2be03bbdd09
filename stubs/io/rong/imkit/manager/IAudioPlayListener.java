// Stand-in for the IM kit (io.rong.imkit.manager.IAudioPlayListener), written from the app's calls.
package io.rong.imkit.manager;

import android.net.Uri;

public interface IAudioPlayListener {
    void onStart(Uri uri);

    void onStop(Uri uri);

    void onComplete(Uri uri);
}
