/*
 * Builds the two full-screen favourite viewers from hand-made intents, with no server or sign-in:
 * a picture pager given a whole message under the extra "message", and a file preview started
 * through its own static start method. Each test checks only what the first screen shows.
 */
package cn.rongcloud.rce.kit.ui.favorites.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.RceApp;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A favourite picture and a favourite file opened full screen from the favourites. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class)
public class FavoritesPreviewScreensTest {

    @Test
    public void aFavouritePictureIsShownAloneWithoutTheChatsMoreButton() {
        // A local thumbnail and image uri plus a remote uri; the test does not need the files to
        // exist.
        ImageMessage picture = ImageMessage.obtain(Uri.parse("file:///sdcard/thumb.jpg"), Uri.parse("file:///sdcard/photo.jpg"));
        picture.setRemoteUri(Uri.parse("https://img.example/photo.jpg"));
        // As ImageMessageFavoritesProvider opens it: the favourite's whole message as "message".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FavoritesPicturePagerActivity.class);
        // Wraps the picture in a private message from u2, the shape the pager reads from
        // "message".
        intent.putExtra("message", Message.obtain("u2", Conversation.ConversationType.PRIVATE, picture));
        FavoritesPicturePagerActivity pager = Robolectric.buildActivity(FavoritesPicturePagerActivity.class, intent).setup().get();
        // One page, for the message's single picture.
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.viewpager)).getAdapter().getCount());
        // The viewer hides its more button.
        assertEquals(View.GONE, pager.findViewById(R.id.more).getVisibility());
    }

    @Test
    public void aFavouriteFileShowsItsNameAndOffersTheDownload() {
        // The path points at a file that need not exist, and the local path is cleared below, so
        // the screen has nothing downloaded to open.
        FileMessage file = FileMessage.obtain(Uri.parse("file:///sdcard/none/季度计划.xlsx"));
        file.setName("季度计划.xlsx");
        file.setFileUrl(Uri.parse("https://files.example/plan.xlsx"));
        file.setSize(4096);
        file.setLocalPath(null);
        // A bare activity to start the preview from; its recorded intent then builds the preview.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Nothing in the app starts this preview yet (the favourites list opens RceFilePreviewActivity); its own start method.
        FavoritesFilePreviewActivity.activityStart(host, file, host.getFilesDir().getAbsolutePath(), "fav1", 7);
        FavoritesFilePreviewActivity preview = Robolectric.buildActivity(FavoritesFilePreviewActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The title bar shows the file's name, and with no local copy the button offers to begin
        // the download.
        assertEquals("季度计划.xlsx", ((TextView) preview.findViewById(R.id.rce_tv_nav_title)).getText().toString());
        assertEquals(preview.getString(R.string.rc_ac_file_preview_begin_download),
                ((Button) preview.findViewById(R.id.rce_ac_btn_download_button)).getText().toString());
    }
}
