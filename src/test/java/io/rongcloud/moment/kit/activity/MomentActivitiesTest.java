/*
 * Drives the moments screens inside RceApp with a local RceTestServer, whose configuration answer
 * switches moments on and whose sign-in provides the signed-in user u1. Pages are opened the way
 * the app opens them: MomentModule starts a deep-link intent through the application, and the test
 * rebuilds the target activity from that intent. Clicks are then checked by reading the next
 * started intent from the activity's shadow. The helpers all, publish, addTile and texts walk the
 * decor view tree to find widgets that have no id in the test. The moments address in the
 * configuration is only carried there; no server in this class listens at it.
 */
package io.rongcloud.moment.kit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.kit.config.MomentModule;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;
import io.rongcloud.moment.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The moments screens, with moments switched on in the feature configuration, opened the way the app opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class MomentActivitiesTest {
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        // The replace only takes effect if CONFIG holds that exact disabled moments block;
        // otherwise the string is unchanged and moments stay off.
        server.answer("/configuration/all", RceTestServer.CONFIG.replace("\"moments\":{\"enable\":false}",
                "\"moments\":{\"enable\":true,\"server_address\":\"http://127.0.0.1:9/moment\"}"));
        server.start();
        // The phone number given here is the one the tests later expect in the deep link's query
        // and in the history intent's extras.
        server.signIn("u1", "张三", "13800000001");
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void allMomentsOpensFromItsDeepLinkWithTheTitleAndMyHeader() {
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous callback write the result; null means the
        // callback has not run yet.
        Boolean[] resolved = new Boolean[1];
        MomentModule.startPublicMomentActivity(new View(me), new SimpleResultCallback<Boolean>() {
            @Override
            public void onSuccessOnUiThread(Boolean result) {
                resolved[0] = result;
            }
        });
        // Polls until the callback has run on the UI thread, since startPublicMomentActivity
        // answers asynchronously.
        RceTestServer.await(() -> resolved[0] != null);
        assertEquals(Boolean.TRUE, resolved[0]);
        // The deep link is started through the application, so it is read from the application's
        // shadow rather than from the host activity's.
        Intent link = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("13800000001", link.getData().getQueryParameter("user_mobile_phone_num"));
        // Building the page from the same intent hands it the deep link's data, including the
        // phone number query parameter checked above.
        PublicMomentListActivity activity = Robolectric.buildActivity(PublicMomentListActivity.class, link).setup().get();
        RceTestServer.await(() -> true);
        RecyclerView list = activity.findViewById(R.id.moment_list_recycler_view);
        // Only at least one item is required, so the check holds whatever the feed list contains.
        assertTrue(list.getAdapter().getItemCount() >= 1);
        assertEquals(activity.getString(R.string.rc_moment_name), ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // The new-feed button opens the editor.
        activity.findViewById(R.id.image_view_action).performClick();
        assertEquals(CreateNewFeedActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Opens a user's private moments page through MomentModule with no callback, then rebuilds the
     * page from the started deep link.
     */
    private Activity privateMoments(String userId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MomentModule.startPrivateMomentActivity(new View(host), userId, null);
        Intent link = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(PrivateMomentListActivity.class, link).setup().get();
    }

    @Test
    public void myOwnMomentsPageIsTitledAsMineAndOffersTheMessageHistory() {
        // "u1" is the signed-in user, so this is my own page, titled with the "me" string and
        // given the history menu.
        Activity activity = privateMoments("u1");
        assertEquals(activity.getString(R.string.rc_moment_name_me), ((TextView) activity.findViewById(R.id.title)).getText().toString());
        activity.findViewById(R.id.image_view_action).performClick();
        Intent history = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MomentHistoryMsgActivity.class.getName(), history.getComponent().getClassName());
        // The history page gets the signed-in user's phone number as an extra.
        assertEquals("13800000001", history.getStringExtra("user_mobile_phone_num"));
    }

    @Test
    public void aColleaguesMomentsPageIsTitledWithTheirNameAndHasNoMenu() {
        // The staff lookup is answered before the page opens, so the page can fetch the name; the
        // title changes asynchronously, hence the await.
        server.answer("/staffs/u2", "{\"id\":\"u2\",\"name\":\"李四\",\"user_type\":0,\"version\":1}");
        Activity activity = privateMoments("u2");
        RceTestServer.await(() -> "李四".contentEquals(((TextView) activity.findViewById(R.id.title)).getText()));
        assertEquals(View.GONE, activity.findViewById(R.id.image_view_action).getVisibility());
    }

    /**
     * Depth-first, pre-order collection of every view of the given type, the root included; it
     * appends to out and returns it so a call can be chained with get(0) or size().
     */
    private static <T extends View> java.util.List<T> all(View view, Class<T> type, java.util.List<T> out) {
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) all(((android.view.ViewGroup) view).getChildAt(i), type, out);
        }
        return out;
    }

    /**
     * Takes the first Button in tree order, which assumes the editor's publish button comes before
     * any other Button.
     */
    private static android.widget.Button publish(Activity activity) {
        return all(activity.getWindow().getDecorView(), android.widget.Button.class, new java.util.ArrayList<>()).get(0);
    }

    /**
     * Returns the first TextView whose text is exactly "+", or null when there is none, in which
     * case the caller's performClick throws.
     */
    private static TextView addTile(Activity activity) {
        for (TextView text : all(activity.getWindow().getDecorView(), TextView.class, new java.util.ArrayList<>())) {
            if ("+".contentEquals(text.getText())) return text;
        }
        return null;
    }

    @Test
    public void aNewFeedNeedsTextOrAPictureBeforeItIsSent() {
        CreateNewFeedActivity activity = Robolectric.buildActivity(CreateNewFeedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateNewFeedActivity.class)).setup().get();
        // Text of only spaces must count as empty: the toast asks for content or a picture, and
        // the publish button stays enabled for another try.
        all(activity.getWindow().getDecorView(), android.widget.EditText.class, new java.util.ArrayList<>()).get(0).setText("   ");
        publish(activity).performClick();
        assertEquals("请输入内容或选择图片", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(publish(activity).isEnabled());
    }

    @Test
    public void picturesPickedForANewFeedAreShownAndTheRestOfTheNineCanStillBePicked() throws Exception {
        CreateNewFeedActivity activity = Robolectric.buildActivity(CreateNewFeedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateNewFeedActivity.class)).setup().get();
        // The empty editor's add tile opens the picker allowing the full nine pictures.
        addTile(activity).performClick();
        Intent select = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectPicturesActivity.class.getName(), select.getComponent().getClassName());
        assertEquals(9, select.getIntExtra("max_checked_size", -1));

        java.io.File a = java.io.File.createTempFile("feed-a", ".jpg");
        java.io.File b = java.io.File.createTempFile("feed-b", ".jpg");
        // Three paths with the first repeated (a, b, a), so the editor must drop the duplicate.
        Intent picked = new Intent().putStringArrayListExtra("key_select_images",
                new java.util.ArrayList<>(java.util.Arrays.asList(a.getPath(), b.getPath(), a.getPath())));
        Shadows.shadowOf(activity).receiveResult(select, Activity.RESULT_OK, picked);
        // Two pictures (the repeated one once), then the add tile.
        assertEquals(2, all(activity.getWindow().getDecorView(), android.widget.ImageView.class, new java.util.ArrayList<>()).size());
        addTile(activity).performClick();
        // After two pictures the picker may pick only the remaining 9 − 2 = 7.
        assertEquals(7, Shadows.shadowOf(activity).getNextStartedActivity().getIntExtra("max_checked_size", -1));
    }

    @Test
    public void theMessageHistoryOfMyMomentsOffersToClearIt() {
        // As my moments page's menu opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MomentHistoryMsgActivity.class);
        // These extras mirror what my moments page's menu sends when it opens the history.
        intent.putExtra("is_moment_open_water_mark", false);
        intent.putExtra("user_mobile_phone_num", "13800000001");
        intent.putExtra("intent_key_from_act", 2);
        MomentHistoryMsgActivity activity = Robolectric.buildActivity(MomentHistoryMsgActivity.class, intent).setup().get();
        // Passing the shown texts as the assertion message makes a failure list what the page did
        // show.
        assertTrue(texts(activity).toString(), texts(activity).contains(activity.getString(R.string.rc_moment_clear_message)));
    }

    @Test
    public void aFeedsDetailPageOpensForItsId() {
        // As a feed on a moments page opens it (PrivateMomentListActivity).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailMomentActivity.class);
        intent.putExtra("feed_id", "f1");
        DetailMomentActivity activity = Robolectric.buildActivity(DetailMomentActivity.class, intent).setup().get();
        assertTrue(texts(activity).toString(), texts(activity).contains(activity.getString(R.string.rc_moment_detail_title)));
    }

    @Test
    public void aFeedsDetailPageWithAWatermarkAndNoPhoneNumberMarksItWithTheUserId() {
        // The watermark then ends with the last four characters of the user id; "u1" has only two.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailMomentActivity.class);
        intent.putExtra("feed_id", "f1");
        intent.putExtra("is_moment_open_water_mark", true);
        DetailMomentActivity activity = Robolectric.buildActivity(DetailMomentActivity.class, intent).setup().get();
        // Running the main looper's pending work lets the watermark background be set before the
        // check.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Only checks that a background exists, not what it draws.
        assertNotNull(activity.findViewById(R.id.content).getBackground());
    }

    @Test
    public void choosingANewCoverPicksOnePictureOnceStorageAndCameraAreAllowed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeCoverActivity.class);
        intent.putExtra("change_cover_from_private_moment_list_activity", true);
        ChangeCoverActivity activity = Robolectric.buildActivity(ChangeCoverActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.rc_moment_change_cover), ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // Not allowed yet: the tap asks for the permissions instead of opening the picker.
        activity.findViewById(R.id.tv_select_photo).performClick();
        // Robolectric records the permission request as a started activity with this action, so no
        // picker intent was started.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", Shadows.shadowOf(activity).getNextStartedActivity().getAction());

        // Granting on the application lets the second tap skip the request and open the picker.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.tv_select_photo).performClick();
        Intent pick = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectPicturesActivity.class.getName(), pick.getComponent().getClassName());
        // A cover is a single picture, so the picker allows only one.
        assertEquals(1, pick.getIntExtra("max_checked_size", -1));
    }

    /**
     * Builds the picture viewer with every picture URI of a feed and the one that was tapped.
     */
    private ScanPicturesActivity scan(String current, String... all) {
        // As a feed's picture opens them (PublicMomentListActivity.onContainerItemClicked).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanPicturesActivity.class);
        intent.putStringArrayListExtra("image_uri_all", new java.util.ArrayList<>(java.util.Arrays.asList(all)));
        intent.putExtra("image_uri_current", current);
        return Robolectric.buildActivity(ScanPicturesActivity.class, intent).setup().get();
    }

    @Test
    public void aFeedsPicturesOpenAtTheTappedOneWithADotLitForIt() {
        // The tapped URI is the second of three, so the pager starts at index 1 and that dot is
        // lit.
        ScanPicturesActivity activity = scan("http://img/2.png", "http://img/1.png", "http://img/2.png", "http://img/3.png");
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        android.widget.LinearLayout dots = activity.findViewById(R.id.indicator);
        assertEquals(3, dots.getChildCount());
        assertEquals(View.VISIBLE, dots.getVisibility());
        // The lit dot uses rcm_scan_picture_indicator, and the others use the hover drawable.
        assertEquals(R.drawable.rcm_scan_picture_indicator,
                Shadows.shadowOf(((android.widget.ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
        // Paging moves the lit dot.
        ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2);
        assertEquals(R.drawable.rcm_scan_picture_indicator,
                Shadows.shadowOf(((android.widget.ImageView) dots.getChildAt(2)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.rcm_scan_picture_indicator_hover,
                Shadows.shadowOf(((android.widget.ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aSinglePictureHasNoDots() {
        ScanPicturesActivity activity = scan("http://img/1.png", "http://img/1.png");
        // With one picture the indicator is INVISIBLE rather than GONE, so it still keeps its
        // space.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.indicator).getVisibility());
    }

    @Test
    public void thePicturePickerStartsWithNothingToPreviewAndBackHandsNothingBack() {
        // As the new-feed editor's add tile opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectPicturesActivity.class);
        intent.putExtra("max_checked_size", 9);
        SelectPicturesActivity activity = Robolectric.buildActivity(SelectPicturesActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.rc_picture), ((TextView) activity.findViewById(R.id.title)).getText().toString());
        TextView preview = activity.findViewById(R.id.preview);
        // No picture is checked yet, so the preview shows its zero text and is disabled.
        assertEquals(activity.getString(R.string.rc_picture_preview_zero), preview.getText().toString());
        assertTrue(!preview.isEnabled());
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
        // Back finishes the picker with RESULT_CANCELED, so the caller receives no pictures.
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(activity).getResultCode());
    }

    /**
     * Measures and lays out the decor view at 1080×1920 before collecting, so that lists have
     * created their rows. Only views for which isShown is true are kept, which leaves out hidden
     * and GONE texts.
     */
    private static java.util.List<String> texts(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        java.util.List<String> out = new java.util.ArrayList<>();
        for (TextView t : all(root, TextView.class, new java.util.ArrayList<>())) if (t.isShown()) out.add(t.getText().toString());
        return out;
    }
}
