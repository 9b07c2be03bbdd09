/*
 * Builds a MySearchView on a Robolectric activity with an empty attribute set and registers a
 * listener that stores what it receives. The test types into the inner editSearch field and fires
 * the send action on it directly, then expects the listener to have received exactly the typed
 * text.
 */
package com.dorvarex.lib.sdk.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dorvarex.lib.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The search field of the project member and task screens: the keyboard's send key reports what was typed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MySearchViewTest {

    @Test
    public void theSoftKeyboardsSendKeyReportsTheQuery() {
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MySearchView view = new MySearchView(host, Robolectric.buildAttributeSet().build());
        String[] query = {null};
        // The one-element array lets the lambda write its result out; it stays null if the
        // listener never fires.
        view.setOnEditorActionListener(content -> query[0] = content);
        EditText field = view.findViewById(R.id.editSearch);
        field.setText("王明");
        field.onEditorAction(EditorInfo.IME_ACTION_SEND); // as a soft keyboard delivers it: no key event
        assertEquals("王明", query[0]);
    }
}
