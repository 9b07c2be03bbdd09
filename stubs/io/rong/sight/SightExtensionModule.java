// Stand-in for the sight plugin (io.rong.sight.SightExtensionModule), written from the app's calls.
package io.rong.sight;

import android.content.Context;

import io.rong.imkit.conversation.extension.IExtensionModule;

/** The short-video module of the input bar. Recording needs a camera, which is absent here, so it adds no plugin. */
public class SightExtensionModule implements IExtensionModule {
    @Override
    public void onInit(Context context, String appKey) {}
}
