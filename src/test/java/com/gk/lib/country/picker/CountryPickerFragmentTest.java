/*
 * Drives the sign-in screen's country picker. A phone number is typed, the prefix label clicked,
 * and the fragment under the tag "country" is read as a LinearLayout whose children are the search
 * field and the list. The test checks that the unfiltered list holds Country.getAll(), and that
 * the filter narrows it both by a spelled name and by a dialling code. Picking the remaining row
 * must write "+44" into the prefix, empty the phone field and remove the fragment.
 */
package com.gk.lib.country.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvarex.lib.config.gkfwtc.R;
import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.gkfwtc.ui.input.LoginGkfwtcActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The country code picker as the sign-in screen opens it from the "+86" label of the phone field. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class) // the app's base chain until GkfwtcApplication compiles
public class CountryPickerFragmentTest {

    @Test
    public void searchingAndPickingACountrySetsThePhonePrefixAndClearsTheNumber() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginGkfwtcActivity.class);
        LoginGkfwtcActivity login = Robolectric.buildActivity(LoginGkfwtcActivity.class, intent).setup().get();
        // Lets work posted during setup run before the fields are touched.
        ShadowLooper.idleMainLooper();
        ((EditText) login.findViewById(R.id.input_phonePwd_phone_edit)).setText("13800000000");
        TextView prefix = login.findViewById(R.id.input_phonePwd_phone_tag_code_text);

        prefix.performClick();
        // Fragment transactions commit through the main looper, so it is idled before
        // findFragmentByTag can see the picker.
        ShadowLooper.idleMainLooper();
        CountryPickerFragment picker = (CountryPickerFragment) login.getSupportFragmentManager().findFragmentByTag("country");
        assertNotNull(picker);
        LinearLayout root = (LinearLayout) picker.getView();
        EditText search = (EditText) root.getChildAt(0);
        ListView list = (ListView) root.getChildAt(1);
        // With an empty search, every country is listed.
        assertEquals(Country.getAll().size(), list.getCount());

        // A lowercase spelled name and a "+44" code each narrow the list to a single row, so
        // matching covers both.
        search.setText("xianggang");
        assertEquals(1, list.getCount());
        search.setText("+44");
        assertEquals(1, list.getCount());
        // performItemClick needs a row view, which the adapter's getView supplies for position 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Idling lets the removal of the fragment commit, so the tag lookup below returns null.
        ShadowLooper.idleMainLooper();

        assertEquals("+44", prefix.getText().toString());
        assertEquals("", ((EditText) login.findViewById(R.id.input_phonePwd_phone_edit)).getText().toString());
        assertNull(login.getSupportFragmentManager().findFragmentByTag("country"));
    }
}
