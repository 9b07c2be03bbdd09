/*
 * Drives the pin screens end to end under Robolectric: the detail, the confirmation lists, the
 * attachment list, the attachment preview and pin creation. Each test registers the app-server
 * answers for pin p1, which pin builds, and opens a screen. It then follows the intent that screen
 * starts through next, because Robolectric records started activities instead of launching them.
 * withText finds visible text by exact match, and RceTestServer.await polls until asynchronous
 * answers have reached the views. Whether the signed-in u1 is the pin's creator decides which
 * controls the detail shows.
 */
package cn.rongcloud.rce.kit.ui.pin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.lib.model.PinAttachmentInfo;
import cn.rongcloud.rce.lib.model.PinReceiverInfo;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;

import com.dorvarex.lib.config.platform.utils.RouterTestSupport;

import io.rong.imkit.agk.pin.PinMessageInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A pin (DING message) as its list's row opens it (PinListAdapter: "messageInfo"), the receivers' confirmations and
 * the attachments it leads to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class PinScreensTest {
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        server.start();
        server.signIn("u1", "张三", "13800000001");
        RouterTestSupport.currentApplication();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * Builds the server's JSON for pin p1 with one attachment; only the creator, the unconfirmed
     * count and the confirmed flag vary. For example, pin("u2", name, 1, false) gives
     * un_confirm_count 1 and confirmed false. The name is spliced in as is, so it must not contain
     * a quote.
     */
    private static String pin(String creator, String creatorName, int unconfirmed, boolean confirmed) {
        return "{\"uid\":\"p1\",\"creator_uid\":\"" + creator + "\",\"creatorName\":\"" + creatorName + "\",\"content\":\"明早九点开会\","
                + "\"attachment_count\":1,\"un_confirm_count\":" + unconfirmed + ",\"confirmed\":" + confirmed
                + ",\"create_dt\":1594000000000,\"send_dt\":1594000000000}";
    }

    /** Opens the detail of pin p1 as a row of the pin list does, with the list's (older) copy of the pin. */
    private PinDetailActivity openDetail(String creator, String creatorName) {
        // The list's copy carries no attachment count or confirmation data, so anything of that
        // kind on the detail can only come from the /pins/p1 answer.
        PinMessageInfo listed = new PinMessageInfo();
        listed.setUid("p1");
        listed.setCreatorId(creator);
        listed.setCreatorName(creatorName);
        listed.setContent("明早九点开会");
        Intent intent = new Intent(RouterTestSupport.currentApplication(), PinDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("messageInfo", listed);
        intent.putExtras(bundle);
        PinDetailActivity detail = Robolectric.buildActivity(PinDetailActivity.class, intent).setup().get();
        // The content shows at once from the extra, before the server answers.
        assertNotNull(withText(detail, "明早九点开会"));
        return detail;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // A screen that started nothing fails with a NullPointerException on the next line; one
        // that started a different screen fails the assertion.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built from the recorded intent, so the new screen sees exactly the extras the previous
        // one passed.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View withText(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /**
     * Searches depth-first in child order and returns the first match, or null when nothing
     * matches.
     */
    private static View find(View v, String text) {
        // Matches the whole text exactly and ignores visibility, so callers check visibility
        // themselves; Buttons are TextViews, so they are found by their label too.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aReceiverConfirmsAPinFromItsDetail() {
        // answer returns the server, so both paths are registered in one chain; the confirm call
        // gets an empty object as its result.
        server.answer("/pins/p1", pin("u2", "李四", 1, false)).answer("/pins/p1/confirm", "{}");
        PinDetailActivity detail = openDetail("u2", "李四");
        // The server's copy brings the attachment count.
        RceTestServer.await(() -> withText(detail, "附件（1）") != null);
        // The signed-in user is u1 and the creator is u2, so this user is a receiver and gets no
        // unconfirmed-count line.
        assertNull(withText(detail, "1人未确认"));
        Button confirm = (Button) withText(detail, "确认收到");
        assertEquals(View.VISIBLE, confirm.getVisibility());

        confirm.performClick();
        // The button hiding shows that the confirm call succeeded; the recorded requests must then
        // hold a POST to the confirm path.
        RceTestServer.await(() -> confirm.getVisibility() == View.GONE);
        assertTrue(server.requests.stream().anyMatch(r -> r.getMethod().equals("POST") && r.getPath().equals("/pins/p1/confirm")));
    }

    @Test
    public void theSenderSeesWhoHasNotConfirmedAndWhoHas() {
        // The creator is u1, the signed-in user, which switches the detail to the sender's view.
        server.answer("/pins/p1", pin("u1", "张三", 1, false));
        // Two receivers: u2 has not confirmed and u3 has, so each of the two lists holds exactly
        // one.
        server.answer("/pins/p1/receivers", "[{\"pin_uid\":\"p1\",\"receiver_uid\":\"u2\",\"name\":\"李四\",\"is_confirmed\":false},"
                + "{\"pin_uid\":\"p1\",\"receiver_uid\":\"u3\",\"name\":\"王五\",\"is_confirmed\":true,\"confirm_dt\":1594000100000}]");
        PinDetailActivity detail = openDetail("u1", "张三");
        RceTestServer.await(() -> withText(detail, "1人未确认") != null);
        // The sender's view hides the confirm button.
        assertEquals(View.GONE, withText(detail, "确认收到").getVisibility());

        withText(detail, "1人未确认").performClick();
        PinConfirmDetailActivity confirmations = next(detail, PinConfirmDetailActivity.class);
        ViewPager pager = confirmations.findViewById(R.id.view_pager_pin_confirm);
        View root = confirmations.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // The ViewPager adds its pages during layout; reading children 0 and 1 assumes that both
        // pages exist and sit in page order.
        root.layout(0, 0, 1080, 1920);
        // Page 0 lists who has not confirmed, page 1 who has.
        ListView unconfirmed = pager.getChildAt(0).findViewById(R.id.list_confirm);
        ListView confirmed = pager.getChildAt(1).findViewById(R.id.list_confirm);
        // The adapter is set only after the receivers' answer arrives, so both its presence and
        // its count are awaited.
        RceTestServer.await(() -> unconfirmed.getAdapter() != null && unconfirmed.getAdapter().getCount() == 1);
        assertEquals("u2", ((PinReceiverInfo) unconfirmed.getAdapter().getItem(0)).getReceiverUid());
        assertEquals(1, confirmed.getAdapter().getCount());
        assertEquals("u3", ((PinReceiverInfo) confirmed.getAdapter().getItem(0)).getReceiverUid());
    }

    @Test
    public void theAttachmentsOfAPinAreListedWithTheirSenderAndOneOpensItsPreview() {
        server.answer("/pins/p1", pin("u2", "李四", 0, true));
        server.answer("/pins/p1/attachments", "[{\"pin_uid\":\"p1\",\"uid\":\"a1\",\"name\":\"plan.pdf\",\"mime_type\":\"application/pdf\","
                + "\"size\":2048,\"url\":\"https://rce.example/f/plan.pdf\",\"create_dt\":1594000000000}]");
        PinDetailActivity detail = openDetail("u2", "李四");
        RceTestServer.await(() -> withText(detail, "附件（1）") != null);
        withText(detail, "附件（1）").performClick();
        PinAttachmentListActivity attachments = next(detail, PinAttachmentListActivity.class);
        // The detail forwards the creator's name, and the rows use it as their sender.
        assertEquals("李四", attachments.getIntent().getStringExtra("creatorName"));
        ListView list = attachments.findViewById(R.id.rce_lv_pin_general_list);
        RceTestServer.await(() -> list.getAdapter().getCount() == 1);
        // A null convertView makes the adapter inflate a fresh row bound to item 0.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("plan.pdf", ((TextView) row.findViewById(R.id.rce_tv_pin_general_title)).getText().toString());
        // The subtitle starts with the sender's name and a space; what follows is not checked.
        assertTrue(((TextView) row.findViewById(R.id.rce_tv_pin_general_subtitle)).getText().toString().startsWith("李四 "));

        // The row click starts the preview, with the attachment as a Parcelable extra under
        // "pinAttachInfo".
        list.performItemClick(row, 0, 0);
        Intent intent = shadowOf(attachments).getNextStartedActivity();
        PinAttachmentInfo info = intent.getParcelableExtra("pinAttachInfo");
        assertEquals("https://rce.example/f/plan.pdf", info.getAttachUrl());
        PinAttachPreviewActivity preview = Robolectric.buildActivity(PinAttachPreviewActivity.class, intent).setup().get();
        assertNotNull(withText(preview, "plan.pdf"));
        // The preview's open-with-another-app button must hand the file's URL to another app as an
        // ACTION_VIEW intent.
        withText(preview, "用其他应用打开").performClick();
        Intent open = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://rce.example/f/plan.pdf", open.getDataString());
    }

    @Test
    public void aNewPinGoesToThePickedReceiversWithoutTheSender() {
        // The picker's choice: u2 and the sender himself (known since sign-in); u2 is looked up on the server.
        String staffs = "{\"staffInfoList\":[{\"id\":\"u2\",\"name\":\"李四\",\"user_type\":0,\"version\":1}]}";
        // /staffs/batch answers with u2's staff record; the POST to /pins returns the created pin.
        server.answer("/staffs/batch", staffs).answer("/pins", pin("u1", "张三", 1, false));
        PinCreateActivity create = Robolectric.buildActivity(PinCreateActivity.class).setup().get();
        TextView send = create.findViewById(R.id.tv_custom_nav_option);
        ((android.widget.EditText) create.findViewById(R.id.rce_et_pin_create)).setText("明早九点开会");
        // No receiver yet: nothing can be sent.
        assertTrue(!send.isEnabled());

        // The receipt row opens the member picker, which the test builds itself from the recorded
        // intent.
        create.findViewById(R.id.rce_rl_pin_receipt).performClick();
        Intent pickIntent = shadowOf(create).getNextStartedActivity();
        assertEquals(PinAddMemberSelectActivity.class.getName(), pickIntent.getComponent().getClassName());
        PinAddMemberSelectActivity pick = Robolectric.buildActivity(PinAddMemberSelectActivity.class, pickIntent).setup().get();
        // Confirms u2 together with the signed-in user; the test then waits for the picker to
        // finish before reading its result intent.
        pick.onClickConfirmButton(new java.util.ArrayList<>(java.util.Arrays.asList("u2", "u1")));
        RceTestServer.await(pick::isFinishing);
        // Delivers the picker's result to the create screen as onActivityResult would, paired with
        // the original request intent.
        shadowOf(create).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        // The count is formatted with 1, because the sender is dropped from the two picked ids.
        assertEquals(create.getString(R.string.rce_pin_receipt_count, 1), ((TextView) create.findViewById(R.id.rce_pin_tv_receipt)).getText().toString());
        assertTrue(send.isEnabled());

        send.performClick();
        // The screen finishes once the POST is answered; the success toast is then the latest one.
        RceTestServer.await(create::isFinishing);
        assertEquals(create.getString(R.string.rce_pin_send_success), RouterTestSupport.latestToast());
        okhttp3.mockwebserver.RecordedRequest post = server.requests.stream()
                .filter(r -> r.getMethod().equals("POST") && r.getPath().equals("/pins")).findFirst().get();
        String body = post.getBody().readUtf8();
        // The body doubles as the failure message; the receivers must be exactly u2 as a JSON
        // array, and the body must carry the typed content.
        assertTrue(body, body.contains("\"receiver_ids\":[\"u2\"]") && body.contains("明早九点开会"));
    }
}
