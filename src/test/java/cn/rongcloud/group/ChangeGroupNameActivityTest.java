/*
 * Drives ChangeGroupNameActivity under a plain Application, opened with the group's name and id as
 * extras. It checks the prefilled name and the title, and that the save option is clickable only
 * for non-blank text. It also checks that a one-character name is refused with a toast when
 * leaving.
 */
package cn.rongcloud.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.rongcloud.common.Const;
import cn.rongcloud.contact.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Renaming a group, opened the way the group chat detail opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChangeGroupNameActivityTest {

    /**
     * Puts GROUP_NAME and TARGET_ID in the intent and runs the full create, start and resume
     * setup.
     */
    private ChangeGroupNameActivity open(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeGroupNameActivity.class);
        intent.putExtra(Const.GROUP_NAME, name);
        intent.putExtra(Const.TARGET_ID, "g1");
        return Robolectric.buildActivity(ChangeGroupNameActivity.class, intent).setup().get();
    }

    @Test
    public void opensWithTheCurrentNameAndSavesOnlyWhenThereIsTextAndAnUnchangedNameJustCloses() {
        ChangeGroupNameActivity activity = open("项目组");
        EditText name = activity.findViewById(R.id.changeGroupName);
        TextView save = activity.findViewById(R.id.tv_custom_nav_option);
        assertEquals("项目组", name.getText().toString());
        assertEquals(activity.getString(R.string.rce_group_name),
                ((TextView) activity.findViewById(R.id.tv_custom_nav_title)).getText().toString());

        // Whitespace alone counts as empty, so save is not clickable.
        name.setText("   ");
        assertFalse(save.isClickable());
        name.setText("项目组");
        assertTrue(save.isClickable());

        // Saving the name the group already has finishes the screen at once, even though this test
        // sets up no server.
        save.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aOneCharacterNameIsRefusedAndLeavingKeepsTheOldName() {
        ChangeGroupNameActivity activity = open("项目组");
        ((EditText) activity.findViewById(R.id.changeGroupName)).setText("A");
        // Leaving with a one-character name shows the length error toast and finishes with no
        // result set, which leaves Android's default RESULT_CANCELED.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.rce_group_name_length_error), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(activity).getResultCode());
    }
}
