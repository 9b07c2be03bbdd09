/*
 * Builds the favourite map preview straight from an intent that carries a LocationMessage under
 * "location" and a UIFavoritesInfo wrapping it under "item_data", then taps the title bar's right
 * view to open the more menu. Choosing the first item must start ForwardActivity with the saved
 * message under ForwardConst.FORWARD_MESSAGE. The test checks that the forwarded message still
 * holds the location's point of interest. No server and no sign-in are needed.
 */
package cn.rongcloud.rce.kit.ui.favorites.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;
import cn.rongcloud.rce.kit.ui.forward.ForwardActivity;
import cn.rongcloud.rce.kit.ui.forward.ForwardConst;
import io.rong.imkit.widget.TitleBar;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.location.message.LocationMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A favourite location on the map (nothing in the app starts it yet; opened with the "location" and "item_data"
 * extras it reads). The map is the map SDK's renderer: the test covers the menu around it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class)
public class FavoritesAMapPreviewActivityTest {

    @Test
    public void theMoreMenuForwardsTheSavedLocation() {
        // The coordinates and the image URI are arbitrary; only the point-of-interest name is
        // checked later.
        LocationMessage place = LocationMessage.obtain(31.23, 121.47, "人民广场", Uri.parse("https://map.example/p.png"));
        Message message = Message.obtain("u2", Conversation.ConversationType.PRIVATE, place);
        UIFavoritesInfo favourite = new UIFavoritesInfo();
        // The favourite wraps the same message whose content is the location, so the forwarded
        // message can be traced back to it.
        favourite.setMessage(message);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FavoritesAMapPreviewActivity.class);
        // Both extras are put, since the screen reads both.
        intent.putExtra("location", place);
        intent.putExtra("item_data", favourite);
        FavoritesAMapPreviewActivity preview = Robolectric.buildActivity(FavoritesAMapPreviewActivity.class, intent).setup().get();

        TitleBar bar = preview.findViewById(cn.rongcloud.rce.kit.R.id.rc_title_bar);
        bar.getRightView().performClick();
        // Item 0 of the dialog the right view opened is the forward entry.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent forward = shadowOf(preview).getNextStartedActivity();
        assertEquals(ForwardActivity.class.getName(), forward.getComponent().getClassName());
        // The message forwarded is the favourite's, still holding the location content.
        Message sent = forward.getParcelableExtra(ForwardConst.FORWARD_MESSAGE);
        assertEquals("人民广场", ((LocationMessage) sent.getContent()).getPoi());
    }
}
