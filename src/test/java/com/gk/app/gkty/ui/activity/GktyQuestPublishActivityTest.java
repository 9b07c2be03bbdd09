/*
 * Robolectric tests of the post-publishing screen, reached through its companion launch methods
 * from a bare host activity. Because the companion starts the screen for a result, the intent is
 * taken from getNextStartedActivityForResult and then built and set up. New posts show the module
 * title passed at launch, keep titles to 200 characters and submit title and body. Edited posts
 * load their detail and resend their handler, viewer and reminder lists unchanged.
 */
package com.gk.app.gkty.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.gk.app.gkty.R;
import com.gk.app.gkty.testing.ServerWait;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testing.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class GktyQuestPublishActivityTest {

    /**
     * Answers the submit, detail and update paths with the stubbed bodies and records each request
     * for the checks on last(path).
     */
    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void aModulesPostOpensUnderTheModulesTitleAndKeepsTitlesTo200Characters() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The fourth argument is the module title shown in the title bar below.
        GktyQuestPublishActivity.Companion.launch2(host, "p-100", 312, 3, "邻里求助", "说说你的需要", "", "b-1", 6);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        GktyQuestPublishActivity screen = Robolectric.buildActivity(GktyQuestPublishActivity.class, intent).setup().get();

        assertEquals("邻里求助", ((TextView) screen.findViewById(R.id.common_title_center_text)).getText().toString());

        StringBuilder longTitle = new StringBuilder();
        for (int i = 0; i < 210; i++) longTitle.append('字');
        EditText title = screen.findViewById(R.id.tv_title);
        title.setText(longTitle);
        // 210 characters are typed and the field keeps 200, so the limit truncates rather than
        // rejecting the text.
        assertEquals(200, title.getText().length());
    }

    @Test
    public void aModulesPostWithTitleAndTextIsSubmittedAndThePageCloses() throws Exception {
        server.put("gkyf-api.backend.example", "/op/question/submit", "{\"code\":10000,\"msg\":\"ok\"}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GktyQuestPublishActivity.Companion.launch2(host, "p-100", 312, 3, "邻里求助", "说说你的需要", "", "b-1", 6);
        GktyQuestPublishActivity screen = Robolectric.buildActivity(GktyQuestPublishActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) screen.findViewById(R.id.tv_title)).setText("找水管工");
        // The body text goes into the first editable view inside the rich layout.
        ServerWait.firstEdit(screen.findViewById(R.id.rich_layout)).setText("厨房水管漏水");
        screen.findViewById(R.id.common_title_right_text).performClick();

        ServerWait.until(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String sent = server.last("/op/question/submit").body;
        assertTrue(sent, sent.contains("\"projectUid\":\"p-100\"") && sent.contains("找水管工") && sent.contains("厨房水管漏水"));
    }

    /**
     * The loaded post lists its people by type: type 2 s-1 becomes seeUserUids, type 4 h-1 becomes
     * indicateUserUids and type 1 r-1 becomes remindUserUids. Saving without changes resends all
     * three, along with seeType 3.
     */
    @Test
    public void anEditedPostSavedUnchangedKeepsItsHandlersWhoCanSeeAndReminder() throws Exception {
        server.put("gkyf-api.backend.example", "/op/question/q-7", "{\"code\":10000,\"msg\":\"\",\"result\":{\"uid\":\"q-7\",\"title\":\"周末停水\","
                + "\"contentList\":[{\"type\":\"text\",\"content\":\"周六上午停水\"},"
                + "{\"type\":\"more\",\"moreType\":\"remind\",\"title\":\"提醒\",\"meetingTime\":\"2030/01/05 08:00\",\"content\":\"m-1\"}],"
                + "\"userRange\":[{\"type\":2,\"userUid\":\"s-1\",\"userName\":\"孙八\"},{\"type\":4,\"userUid\":\"h-1\",\"userName\":\"赵六\"},"
                + "{\"type\":1,\"userUid\":\"r-1\",\"userName\":\"钱七\"}]}}");
        server.put("gkyf-api.backend.example", "/op/question/update", "{\"code\":10000,\"msg\":\"ok\"}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GktyQuestPublishActivity.Companion.launchEditQues(host, "p-100", 312, "q-7", 5);
        GktyQuestPublishActivity screen = Robolectric.buildActivity(GktyQuestPublishActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        // Saving only after the title appears ensures the detail, and with it the user ranges and
        // reminder, has been loaded.
        ServerWait.until(() -> ServerWait.shows(screen, "周末停水"));
        screen.findViewById(R.id.common_title_right_text).performClick();

        // The unchanged reminder leaves the calendar alone, so the page closes without asking for it.
        ServerWait.until(screen::isFinishing);
        String sent = server.last("/op/question/update").body;
        assertTrue(sent, sent.contains("\"seeType\":3") && sent.contains("\"seeUserUids\":\"s-1\"")
                && sent.contains("\"indicateUserUids\":\"h-1\"") && sent.contains("\"remindUserUids\":\"r-1\""));
    }
}
