/*
 * Robolectric tests of the chat room list. A StandInServer rule answers each request by host and
 * path and remembers the last request per path. Each test starts the screen through
 * GktyRoomListActivity.Companion.launch from a bare host activity, then builds it from the
 * captured intent so its extras arrive as in the app. ServerWait polls until the list's row count
 * matches. The second test walks from the list to the create screen and back, handing the create
 * screen's result to the list by hand so the list reloads.
 */
package com.gk.app.gkty.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.gk.app.gkty.R;
import com.gk.app.gkty.testing.ServerWait;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import testing.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GktyRoomListActivityTest {

    /**
     * The rule serves the bodies registered with put and records each request, so last(path)
     * exposes the query string or body the screen sent.
     */
    @Rule
    public StandInServer server = new StandInServer();

    @Before
    public void setUp() {
        // the app's start does it (the requests' common parameters are read from it); else an earlier test's is used, or none
        com.tencent.mmkv.MMKV.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theRoomListShowsTheServersRoomsUnderTheirSectionAndManageEntersTheManagingMode() throws Exception {
        // The answer carries code 10000 and two groups under mineGroups; the list draws them as
        // one section head and two room rows, which is why the wait below is for 3.
        server.put("gkyf-api.backend.example", "/op/chatRoom", "{\"code\":10000,\"msg\":\"\",\"result\":{\"mineGroups\":["
                + "{\"groupName\":\"一号楼\",\"groupUid\":\"g-1\",\"onlineCount\":3},{\"groupName\":\"二号楼\",\"groupUid\":\"g-2\"}]}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Launched with project uid p-100 and module type 5; launch only starts an intent on host,
        // so the intent is read back from host's shadow.
        GktyRoomListActivity.Companion.launch(host, "p-100", 5);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals("p-100", intent.getStringExtra(GktyRoomListActivity.PROJECT_UID));

        GktyRoomListActivity screen = Robolectric.buildActivity(GktyRoomListActivity.class, intent).setup().get();
        ServerWait.until(() -> ServerWait.rows(screen, R.id.chat_hall_recyclerview) == 3); // the section head and its two rooms
        // The list request carries the project uid given at launch and an empty keyword.
        assertEquals("projectUid=p-100&keyword=", server.last("/op/chatRoom").query);

        TextView manage = screen.findViewById(R.id.manage_tv);
        // The first tap enters the managing mode (the button then offers to leave it).
        manage.performClick();
        assertEquals("退出管理", manage.getText().toString());
    }

    @Test
    public void aRoomCreatedFromTheListIsPostedForItsProjectAndTheListReloadsWithIt() throws Exception {
        // The JSON is left open so the later answer can append a third group; one group gives a
        // head plus one room, so 2 rows.
        String rooms = "{\"code\":10000,\"msg\":\"\",\"result\":{\"mineGroups\":[{\"groupName\":\"一号楼\",\"groupUid\":\"g-1\"}";
        server.put("gkyf-api.backend.example", "/op/chatRoom", rooms + "]}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GktyRoomListActivity.Companion.launch(host, "p-100", 5);
        GktyRoomListActivity list = Robolectric.buildActivity(GktyRoomListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ServerWait.until(() -> ServerWait.rows(list, R.id.chat_hall_recyclerview) == 2);
        list.findViewById(R.id.add_room_tv).performClick();
        // The intent is captured together with its request so the result can be fed back into the
        // list below.
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        GktyAddChatRoomActivity create = Robolectric.buildActivity(GktyAddChatRoomActivity.class, add.intent).setup().get();
        ((EditText) create.findViewById(R.id.name_et)).setText("三号楼");
        // the same path answers the creation (POST) and the list (GET)
        server.put("gkyf-api.backend.example", "/op/chatRoom", rooms + ",{\"groupName\":\"三号楼\",\"groupUid\":\"g-3\"}]}}");
        // manage_tv on the create screen submits the typed name; the screen finishes once the POST
        // is answered.
        create.findViewById(R.id.manage_tv).performClick();

        ServerWait.until(create::isFinishing);
        String sent = server.last("/op/chatRoom").body;
        // The posted body holds the typed name plus project uid p-100 and module type 5, which
        // come only from the list's launch, so the list must forward them in add.intent.
        assertTrue(sent, sent.contains("\"groupName\":\"三号楼\"") && sent.contains("\"projectUid\":\"p-100\"") && sent.contains("\"moduleType\":5"));
        // Separately built activities pass no results to each other, so the create screen's result
        // code is handed to the list; the server now returns two groups, so the reloaded list
        // shows a head and two rooms.
        shadowOf(list).receiveResult(add.intent, shadowOf(create).getResultCode(), null);
        ServerWait.until(() -> ServerWait.rows(list, R.id.chat_hall_recyclerview) == 3);
    }
}
