/*
 * Tests the two moments picture screens. In the first test, a fake media provider registered under
 * the MediaStore authority answers the picker's image query with one row. The test clicks that
 * picture in the grid and builds the captured intent into the preview. It then checks the picture
 * and taps done, and feeds the preview's result code back to the picker. In the second test, the
 * new-feed preview is opened straight from extras. One picture is deleted through a confirmation
 * dialog, and back hands the remaining list back.
 */
package io.rongcloud.moment.kit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.rongcloud.rce.kit.RceApp;
import io.rongcloud.moment.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The moments picture screens: the picker's preview of a picture and the preview of a new feed's pictures. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class)
public class MomentPicturesTest {

    /** The phone's pictures as the media provider answers the picker's query: one picture in DCIM. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so the test can set it before Robolectric builds the provider, which query then
         * reads.
         */
        static String path;

        /**
         * Returning true reports that the provider loaded.
         */
        @Override public boolean onCreate() { return true; }
        /**
         * Every argument is ignored: any query, whatever its URI, selection or sort, gets the same
         * one-row cursor.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor rows = new MatrixCursor(new String[]{
                    MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.ImageColumns._ID});
            // Columns are the file path, a date added of 1 and an id of 7; the id reappears as the
            // "/7" in the URI handed back.
            rows.addRow(new Object[]{path, 1, 7});
            return rows;
        }
        /**
         * The write side does nothing: no type, no insert, and zero rows deleted or updated.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void aPictureOfThePickerOpensInItsPreviewWhereCheckingItAndDoneHandItBack() throws IOException {
        // A real three-byte file is written so the path the row points to exists on disk.
        File dcim = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM");
        dcim.mkdirs();
        File picture = new File(dcim, "a.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        Gallery.path = picture.getPath();
        // Registering under MediaStore.AUTHORITY makes content-resolver queries for media URIs
        // reach Gallery.
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);

        // As the new-feed editor's add tile opens the picker.
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), SelectPicturesActivity.class).putExtra("max_checked_size", 9);
        // The max_checked_size extra of 9 is the limit shown later in the done button's text.
        SelectPicturesActivity picker = Robolectric.buildActivity(SelectPicturesActivity.class, pick).setup().get();
        RecyclerView grid = picker.findViewById(R.id.recycle_view);
        // One cursor row gives one grid item.
        assertEquals(1, grid.getAdapter().getItemCount());
        android.view.View root = picker.getWindow().getDecorView();
        // The window is measured and laid out at 1080 by 1920 so the grid binds its first holder;
        // findViewHolderForAdapterPosition gives null for a position that was never laid out.
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The shadow records the started intent instead of opening the preview.
        Intent open = Shadows.shadowOf(picker).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), open.getComponent().getClassName());

        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, open).setup().get();
        // Picture 1 of 1 in the title.
        assertEquals("1/1", ((TextView) preview.findViewById(R.id.tv_left_title)).getText().toString());
        TextView done = preview.findViewById(R.id.btn_done);
        // The format takes the checked count and the limit: 0 of 9 before any check, and done
        // stays disabled.
        assertEquals(preview.getString(R.string.rc_complete_format, 0, 9), done.getText().toString());
        assertFalse(done.isEnabled());

        // Tapping the select area ticks img_check and raises the count to 1 of 9.
        preview.findViewById(R.id.select_check).performClick();
        assertTrue(((CheckBox) preview.findViewById(R.id.img_check)).isChecked());
        assertEquals(preview.getString(R.string.rc_complete_format, 1, 9), done.getText().toString());
        done.performClick();
        // Done finishes the preview, leaving a result code for the picker.
        assertTrue(preview.isFinishing());

        // Done in the preview finishes the picking: the picker hands the checked picture back.
        Shadows.shadowOf(picker).receiveResult(open, Shadows.shadowOf(preview).getResultCode(), null);
        // The data intent passed is null, so the picker builds its answer without reading any
        // result intent from the preview.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(picker).getResultCode());
        // The handed-back entry is the external images content URI with the row's id 7 appended.
        assertEquals(Arrays.asList(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/7"),
                Shadows.shadowOf(picker).getResultIntent().getStringArrayListExtra("key_select_images"));
    }

    @Test
    public void aNewFeedsPicturesPreviewDeletesTheShownOneAfterConfirmingAndHandsBackTheRest() {
        // Nothing in the program opens this preview; opened with the extras it reads (those of ScanPicturesActivity
        // and the index).
        ArrayList<String> pictures = new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg"));
        // The current index is zero-based: 1 selects b.jpg, the second of three.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreatePreviewPictureActivity.class)
                .putStringArrayListExtra("image_uri_all", pictures)
                .putExtra("image_uri_current", "/sdcard/b.jpg")
                .putExtra("current_index", 1);
        CreatePreviewPictureActivity activity = Robolectric.buildActivity(CreatePreviewPictureActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.tv_left_title);
        // Shown one-based, with the total: index 1 of 3 pictures reads "2/3".
        assertEquals("2/3", title.getText().toString());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());

        activity.findViewById(R.id.btn_delete).performClick();
        // The delete tap opens a dialog; the latest one is that confirmation.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.rc_moment_tips_delete_pic), Shadows.shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the delete so the pager and title update before they are read.
        ShadowLooper.idleMainLooper();
        // The one before the deleted picture is shown.
        assertEquals("1/2", title.getText().toString());

        // Back finishes with RESULT_OK and the remaining pictures under selected_images.
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        // The order is kept: a.jpg and c.jpg remain once b.jpg is removed.
        assertEquals(Arrays.asList("/sdcard/a.jpg", "/sdcard/c.jpg"),
                Shadows.shadowOf(activity).getResultIntent().getStringArrayListExtra("selected_images"));
    }
}
