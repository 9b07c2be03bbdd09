/*
 * Builds a RichEditorView on a plain Robolectric activity, lets RichEditorManager set it up with a
 * 300-character limit, loads saved beans through initData, and reads them back through
 * getRichesData. editorWith does this in a fixed order: it attaches the view as the activity's
 * content, hands the view to the manager, then loads the data. It also keeps the activity
 * controller in hostController so closeHost can take the screen down after each test. summary
 * turns the read-back list into one string that can be compared, and firstImage finds the first
 * image row for clicks and visibility checks.
 */
package com.dorvarex.lib.config.gkfwtc.widget.rich.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dorvarex.lib.config.gkfwtc.R;
import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.gkfwtc.utils.RichEditorManager;
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The rich editor as RichEditorManager sets it up: saved content (images, text) comes back in its order with the empty
 * typing places left out; an image opens the picture viewer; read-only content has no delete buttons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class RichEditorViewTest {

    /**
     * Set by editorWith on each call and null for a test that never builds an editor, which is why
     * closeHost checks it before tearing down.
     */
    private ActivityController<Activity> hostController;
    private Activity host;

    /** Closes the editor's screen: its window would otherwise take layout passes in the next test. */
    @After
    public void closeHost() {
        if (hostController != null) hostController.pause().stop().destroy();
    }

    /**
     * Makes a bean with only its type and content set; the tests use the types "img" and "text".
     */
    private static RichDetailBean item(String type, String content) {
        RichDetailBean bean = new RichDetailBean();
        bean.setType(type);
        bean.setContent(content);
        return bean;
    }

    /**
     * Three saved items in the order image, text, image, so the read-back can show both the order
     * and that no empty typing places were added between them.
     */
    private RichEditorView editor(boolean editable) {
        return editorWith(editable, item("img", "https://img.example/a.png"), item("text", "第一段"),
                item("img", "https://img.example/b.png"));
    }

    /** The editor as RichEditorManager sets it up on a screen (300 characters at most), holding the saved content. */
    private RichEditorView editorWith(boolean editable, RichDetailBean... saved) {
        hostController = Robolectric.buildActivity(Activity.class).setup();
        host = hostController.get();
        RichEditorView view = new RichEditorView(host, null);
        host.setContentView(view);
        RichEditorManager.getInstance().richEditortView(host, view, 300);
        // The varargs are copied into an ArrayList, which can grow, unlike the fixed-size list
        // Arrays.asList returns.
        view.initData(new ArrayList<>(java.util.Arrays.asList(saved)), editable);
        return view;
    }

    /**
     * Writes each bean as type:content followed by a space and trims the last space; an empty list
     * gives an empty string.
     */
    private static String summary(List<RichDetailBean> riches) {
        StringBuilder sb = new StringBuilder();
        for (RichDetailBean bean : riches) {
            sb.append(bean.getType()).append(':').append(bean.getContent()).append(' ');
        }
        return sb.toString().trim();
    }

    /**
     * Looks only at the direct children of the view's first child, the row container, and fails
     * the test if no RichImgView is among them.
     */
    private static RichImgView firstImage(RichEditorView view) {
        ViewGroup container = (ViewGroup) view.getChildAt(0);
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof RichImgView) {
                return (RichImgView) container.getChildAt(i);
            }
        }
        throw new AssertionError("no image");
    }

    @Test
    public void savedContentComesBackInOrderAndAnImageOpensTheViewer() {
        RichEditorView view = editor(true);
        // Three items but a count of 2, because getImgCount counts only the image rows.
        assertEquals(2, view.getImgCount());
        assertEquals("img:https://img.example/a.png text:第一段 img:https://img.example/b.png", summary(view.getRichesData()));

        // Clicks the picture inside the row, not the row itself; idling the main looper lets any
        // posted start run before the started intent is read.
        firstImage(view).findViewById(R.id.rich_media_img).performClick();
        ShadowLooper.idleMainLooper();
        Intent viewer = shadowOf(host).getNextStartedActivity();
        assertEquals("cn.rongcloud.rce.kit.agk.ui.activity.GkImgDetailActivity", viewer.getComponent().getClassName());
        assertEquals("https://img.example/a.png", viewer.getStringExtra("imgUrl"));
        // The default of 0 keeps a missing tag extra apart from the expected 1.
        assertEquals(1, viewer.getIntExtra("tag", 0));
    }

    @Test
    public void aPictureInsertedMidTextNearTheLimitKeepsAllTheText() {
        // 100 plus 195 makes 295 characters, five under the limit, and the cursor is then placed
        // at 100, between the two runs.
        String text = "甲".repeat(100) + "乙".repeat(195);
        RichEditorView view = editorWith(true, item("text", text));
        android.widget.EditText box = (android.widget.EditText) ((ViewGroup) view.getChildAt(0)).getChildAt(0);
        box.setSelection(100);
        // The image splits the text at the cursor, and both halves come back whole, so inserting
        // near the limit drops no characters.
        view.addImgView(item("img", "https://img.example/c.png"));
        assertEquals("text:" + "甲".repeat(100) + " img:https://img.example/c.png text:" + "乙".repeat(195),
                summary(view.getRichesData()));
    }

    @Test
    public void savedTextLongerThanTheLimitLoadsClipped() {
        // 301 characters is one over the limit given to RichEditorManager, and the loaded text
        // keeps only the first 300.
        RichEditorView view = editorWith(true, item("text", "字".repeat(301)));
        assertEquals("text:" + "字".repeat(300), summary(view.getRichesData()));
    }

    @Test
    public void readOnlyContentHasNoDeleteButtons() {
        RichEditorView view = editor(false);
        // Read-only mode sets the delete button to GONE, yet the content reads back exactly as it
        // does in editable mode.
        assertEquals(View.GONE, firstImage(view).findViewById(R.id.rich_media_delete).getVisibility());
        assertEquals("img:https://img.example/a.png text:第一段 img:https://img.example/b.png", summary(view.getRichesData()));
    }
}
