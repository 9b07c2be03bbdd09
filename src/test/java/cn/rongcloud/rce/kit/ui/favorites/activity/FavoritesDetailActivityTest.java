/*
 * Drives the favourites screens end to end against a local test server and the signed-in user's
 * database. setUp queues answers for the favourites sync and one colleague's staff lookup, signs
 * in, and waits until that colleague has been fetched so the detail page can show a sender name.
 * Each test opens the favourites list, finds a row by its exact visible text with the view-tree
 * helpers below, clicks it, and builds whatever activity the click recorded. Tests that call the
 * server add their own answers before opening the screen and read the server's request log
 * afterwards.
 */
package cn.rongcloud.rce.kit.ui.favorites.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.kit.ui.file.RceFilePreviewActivity;
import cn.rongcloud.search.SearchBarView;
import cn.rongcloud.rce.kit.ui.forward.ForwardActivity;
import cn.rongcloud.rce.kit.ui.forward.ForwardConst;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;
import io.rong.message.TextMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Saved messages opened from "My favourites": a text's detail page (forward, delete) and a file's preview. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class FavoritesDetailActivityTest {
    /**
     * One fake backend per test instance; tests register answers by path on it and inspect the
     * requests it received.
     */
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        // A text that u2 sent in a private chat, synced into the user's database at sign-in.
        server.answer("/fav/all", "{\"version\":3,\"fav_contents\":[{\"uid\":\"f1\",\"type\":\"RC:TxtMsg\",\"scope\":\"private\","
                + "\"create_dt\":1700000000000,\"update_dt\":1700000000000,\"search_content\":\"周五交周报\",\"content_id\":\"m1\","
                + "\"fav_content\":{\"sender_id\":\"u2\",\"source_type\":0,\"target_id\":\"u2\",\"content_id\":\"m1\","
                + "\"content\":\"{\\\"content\\\":\\\"周五交周报\\\"}\"}},"
                // and a file from the same chat
                + "{\"uid\":\"f2\",\"type\":\"RC:FileMsg\",\"scope\":\"private\",\"create_dt\":1700000001000,\"update_dt\":1700000001000,"
                + "\"search_content\":\"合同.pdf\",\"content_id\":\"m2\",\"fav_content\":{\"sender_id\":\"u2\",\"source_type\":0,"
                + "\"target_id\":\"u2\",\"content_id\":\"m2\",\"content\":\"{\\\"name\\\":\\\"合同.pdf\\\",\\\"size\\\":1536,"
                + "\\\"type\\\":\\\"pdf\\\",\\\"remoteUrl\\\":\\\"https://files.example/m2.pdf\\\"}\"}}]}");
        // Lets the detail page resolve the sender id u2, taken from the synced favourite, to a
        // display name.
        server.answer("/staffs/u2", "{\"id\":\"u2\",\"name\":\"李四\",\"user_type\":0}");
        server.start();
        server.signIn("u1", "张三", "13800000001");
        AtomicReference<StaffInfo> known = new AtomicReference<>();
        // Fetches the sender's record through the app's own task, so it is stored where the
        // screens look it up.
        UserTask.getInstance().getStaffInfoFromServer("u2", new SimpleResultCallback<StaffInfo>() {
            @Override
            public void onSuccessOnUiThread(StaffInfo staff) {
                known.set(staff);
            }
        });
        // Blocks until the UI-thread callback has delivered the record, so no test races the
        // lookup.
        RceTestServer.await(() -> known.get() != null);
    }

    @After
    public void tearDown() {
        // Stops the backend so the next test's server starts with no answers or requests.
        server.shutdown();
    }

    /** Opens "My favourites" as the Me tab does and taps the saved text. */
    private FavoritesDetailActivity openDetail() {
        Intent intent = tap("周五交周报");
        // A text row must lead to the detail page; the file test shows that a file row leads to a
        // different screen.
        assertEquals(FavoritesDetailActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views are filled
        // before the test reads them.
        return Robolectric.buildActivity(FavoritesDetailActivity.class, intent).setup().get();
    }

    /** Opens "My favourites" and taps the row showing {@code text}; returns the screen it starts. */
    private Intent tap(String text) {
        FavoritesListActivity list = Robolectric.buildActivity(FavoritesListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FavoritesListActivity.class)).setup().get();
        // The list fills asynchronously from the local store, so poll; rowWithText lays the tree
        // out again on each check.
        RceTestServer.await(() -> rowWithText(list.getWindow().getDecorView(), text) != null);
        rowWithText(list.getWindow().getDecorView(), text).performClick();
        // Robolectric records the intent instead of launching it; the caller builds the target
        // activity from this intent.
        return shadowOf(list).getNextStartedActivity();
    }

    /**
     * Opens the title bar's option menu and clicks the entry at index; the tests below use 0 to
     * forward and 1 to delete.
     */
    private static void chooseOption(FavoritesDetailActivity detail, int index) {
        detail.findViewById(R.id.imgbtn_nav_option).performClick();
        // The menu appears as an AlertDialog, and the latest one shown is the menu just opened.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        RceTestServer.await(() -> true);
    }

    @Test
    public void theDetailShowsTheSenderAndTextAndForwardsThatMessage() {
        FavoritesDetailActivity detail = openDetail();
        assertEquals("李四", ((TextView) detail.findViewById(R.id.favorites_detail_name)).getText().toString());
        assertEquals("周五交周报", ((TextView) detail.findViewById(R.id.tv_favorites_detail_content)).getText().toString());

        // Forward must hand the saved message itself to ForwardActivity, rebuilt from the synced
        // JSON as a TextMessage with the same text.
        chooseOption(detail, 0);
        Intent forward = shadowOf(detail).getNextStartedActivity();
        assertEquals(ForwardActivity.class.getName(), forward.getComponent().getClassName());
        Message message = forward.getParcelableExtra(ForwardConst.FORWARD_MESSAGE);
        assertEquals("周五交周报", ((TextMessage) message.getContent()).getContent());
    }

    @Test
    public void deletingCloseTheDetailOnceTheServerConfirms() {
        // Answers the delete call for the favourite's uid f1; registered before the screen opens
        // so the call finds it.
        server.answer("/fav/f1", "{}");
        FavoritesDetailActivity detail = openDetail();
        chooseOption(detail, 1);
        // The screen closes only after the server replies, so wait for finishing before checking
        // the request log.
        RceTestServer.await(detail::isFinishing);
        // The DELETE must target the favourite's uid f1, not the message id m1.
        assertTrue(server.requests.stream().anyMatch(r -> r.getMethod().equals("DELETE") && r.getPath().equals("/fav/f1")));
    }

    @Test
    public void aSavedFileOpensInThePreviewWhoseMenuForwardsIt() {
        // A saved file skips the favourites detail page and opens the general file preview.
        Intent intent = tap("合同.pdf");
        assertEquals(RceFilePreviewActivity.class.getName(), intent.getComponent().getClassName());
        RceFilePreviewActivity preview = Robolectric.buildActivity(RceFilePreviewActivity.class, intent).setup().get();
        assertTrue(texts(preview.getWindow().getDecorView()).contains("合同.pdf"));

        // Opens the preview's menu directly; entry 0 forwards the file.
        preview.showDialog();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent forward = shadowOf(preview).getNextStartedActivity();
        assertEquals(ForwardActivity.class.getName(), forward.getComponent().getClassName());
        Message message = forward.getParcelableExtra(ForwardConst.FORWARD_MESSAGE);
        // The forwarded FileMessage keeps the name from the synced content JSON.
        assertEquals("合同.pdf", ((FileMessage) message.getContent()).getName());
    }

    @Test
    public void searchingMyFavouritesFindsTheSavedText() {
        FavoritesListActivity list = Robolectric.buildActivity(FavoritesListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FavoritesListActivity.class)).setup().get();
        // The list's title-bar option button is the entry point to favourites search.
        list.findViewById(R.id.imgbtn_nav_option).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(FavoritesSearchCenterActivity.class.getName(), intent.getComponent().getClassName());
        FavoritesSearchCenterActivity search = Robolectric.buildActivity(FavoritesSearchCenterActivity.class, intent).setup().get();
        ((SearchBarView) search.findViewById(R.id.search_bar)).getEditText().setText("周报");
        // Advances the main looper by one second so work posted by the text change, delayed or
        // not, runs before polling.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RceTestServer.await(() -> texts(search.getWindow().getDecorView()).stream().anyMatch(t -> t.contains("周五交周报")));
        // Only the text matches the query, so the file's name must not appear among the results.
        assertTrue(texts(search.getWindow().getDecorView()).stream().noneMatch(t -> t.contains("合同.pdf")));
    }

    /**
     * Lays the tree out at a fixed 1080x1920 so list rows exist, then gathers every TextView's
     * text in view-tree order.
     */
    private static List<String> texts(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /** The list row (a direct child of a list view) that shows the text. */
    private static View rowWithText(View root, String text) {
        // A RecyclerView only creates its rows during layout, so each call measures and lays out
        // before searching.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return find(root, text);
    }

    /**
     * Depth-first: at a list view it returns the first direct child whose subtree holds a TextView
     * whose text equals the given text exactly; if none matches it keeps recursing into all
     * children, so nested lists are searched too, and null means no match anywhere.
     */
    private static View find(View view, String text) {
        if (view instanceof RecyclerView || view instanceof ListView) {
            ViewGroup list = (ViewGroup) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                List<String> out = new ArrayList<>();
                collect(list.getChildAt(i), out);
                if (out.contains(text)) return list.getChildAt(i);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Appends the text of every TextView in the subtree in pre-order; subclasses such as Button
     * count as well.
     */
    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
