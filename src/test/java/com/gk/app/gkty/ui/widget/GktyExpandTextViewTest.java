package com.gk.app.gkty.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GktyExpandTextViewTest {

    private static GktyExpandTextView view(String text) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GktyExpandTextView view = new GktyExpandTextView(activity);
        view.initWidth(300);
        view.setCloseInNewLine(true);
        view.setOriginalText(text);
        return view;
    }

    private static String longText() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 40; i++) {
            sb.append("服务很好，态度认真负责。");
        }
        return sb.toString();
    }

    @Test
    public void longEvaluationFoldsWithOpenActionAndTapOpensIt() {
        GktyExpandTextView view = view(longText());
        assertTrue(view.getMExpandable());
        assertTrue(view.getText().toString().endsWith("...展开"));

        List<Boolean> heard = new ArrayList<>();
        view.setCollapsedClick(heard::add);
        view.performClick();
        assertFalse(view.isClosed());
        assertTrue(view.getText().toString().startsWith(longText()));
        assertTrue(view.getText().toString().endsWith("\n收起"));
        assertEquals(1, heard.size());
        assertFalse(heard.get(0));
    }

    @Test
    public void shortEvaluationShowsAsIsAndIgnoresTaps() {
        GktyExpandTextView view = view("很好");
        assertFalse(view.getMExpandable());
        view.performClick();
        assertEquals("很好", view.getText().toString());
    }
}
