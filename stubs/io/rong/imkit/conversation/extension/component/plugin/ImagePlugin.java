// Stand-in for the IM kit (io.rong.imkit.conversation.extension.component.plugin.ImagePlugin), written from the app's calls.
package io.rong.imkit.conversation.extension.component.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import io.rong.imkit.conversation.extension.RongExtension;

/** A plugin of the "more" board that lets the user pick a 图片 from the device (system picker). */
public class ImagePlugin implements IPluginModule {
    public static final int REQUEST_CODE = 0x101;

    @Override
    public Drawable obtainDrawable(Context context) { return null; }

    @Override
    public String obtainTitle(Context context) { return "图片"; }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension, int index) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            // Nothing sends the pick here; the kit's ImagePlugin sends chosen pictures.
            currentFragment.startActivityForResult(intent, REQUEST_CODE);
        } catch (RuntimeException e) {
            io.rong.common.RLog.w("ImagePlugin", "no picker: " + e.getMessage());
        }
    }
}
