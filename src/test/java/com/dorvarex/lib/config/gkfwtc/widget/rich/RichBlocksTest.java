/*
 * Robolectric tests of the rich editors' blocks, each added the way its screen adds it: an
 * uploaded recording becomes an audio block of a question post, and a card picked in
 * MineAddCardActivity becomes a card block of a card introduction. Two more tests build the
 * editors directly, to check that a read-only vote card hides its delete button and that saved
 * text over the editor's limit loads clipped. find walks the view tree to reach blocks that have
 * no id of their own.
 */
package com.dorvarex.lib.config.gkfwtc.widget.rich;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvarex.lib.config.gkfwtc.R;
import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichCardListBean;
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean;
import com.dorvarex.lib.config.gkfwtc.widget.rich.gksq.GksqQesRichEditorView;
import com.dorvarex.lib.config.gkfwtc.widget.rich.mine.MineCardRichEditorView;
import com.dorvarex.lib.config.gkfwtc.widget.rich.mine.RichCardView;
import com.dorvarex.lib.config.gkfwtc.widget.rich.view.RichAudioView;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;
import com.gk.app.gkty.ui.activity.GktyQuestPublishActivity;
import com.gk.app.mine.ui.activity.MineAddCardActivity;
import com.gk.app.mine.ui.activity.MineDescRichActivity;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testing.StandInServer;

/** The rich editors' audio and card blocks, added as the screens add them: a recording in a question post, a picked card in a card introduction. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class RichBlocksTest {

    /**
     * Answers requests the screens send while they load.
     */
    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Depth-first search in pre-order that returns the first view of the type, the root included,
     * or null when none is found.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return (T) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void anUploadedRecordingBecomesAnAudioBlockOfTheQuestion() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts the question screen for result from the host; the next line takes that intent and
        // builds the screen from it by hand.
        GktyQuestPublishActivity.Companion.launch2(host, "p-100", 312, 3, "邻里求助", "说说你的需要", "", "b-1", 6);
        GktyQuestPublishActivity screen = Robolectric.buildActivity(GktyQuestPublishActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();

        // A 75-second recording, which the block shows as 01:15; the first argument is empty.
        screen.audioSuccess("", "https://oss.example/voice/a.mp3", 75);

        GksqQesRichEditorView editor = screen.findViewById(R.id.rich_layout);
        RichAudioView audio = find(editor, RichAudioView.class);
        assertNotNull(audio);
        assertEquals("01:15", ((TextView) audio.findViewById(R.id.rich_audio_during)).getText().toString());
        StringBuilder sent = new StringBuilder();
        // Joins each block as "type:content ", so a single media block with the uploaded address
        // gives exactly the expected string.
        for (RichDetailBean bean : editor.getRichesData()) sent.append(bean.getType()).append(':').append(bean.getContent()).append(' ');
        assertEquals("media:https://oss.example/voice/a.mp3 ", sent.toString());
    }

    @Test
    public void aCardShownReadOnlyHasNoDeleteButton() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Built without attributes, outside any screen.
        GksqQesRichEditorView editor = new GksqQesRichEditorView(host, null);
        RichDetailBean vote = new RichDetailBean();
        vote.setType("more");
        vote.setMoreType("vote");
        vote.setContent("v-1");
        vote.setTitle("周末活动投票");
        ArrayList<RichDetailBean> riches = new ArrayList<>();
        riches.add(vote);
        // The second argument false loads the blocks read-only, and the vote card's delete icon
        // must then be gone.
        editor.initData(riches, false);
        assertEquals(View.GONE, editor.findViewById(R.id.iv_image_delete).getVisibility());
    }

    @Test
    public void aSavedIntroductionTextLongerThanTheLimitLoadsClipped() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MineCardRichEditorView editor = new MineCardRichEditorView(host, null, 0);
        // Sets the editor's text limit to 5000 characters.
        editor.initView(5000, null, null);
        RichDetailBean text = new RichDetailBean();
        text.setType("text");
        // One character over the limit.
        text.setContent("字".repeat(5001));
        ArrayList<RichDetailBean> riches = new ArrayList<>();
        riches.add(text);
        editor.initData(riches, true);
        // The loaded text keeps exactly the first 5000 characters.
        assertEquals("字".repeat(5000), editor.getRichesData().get(0).getContent());
    }

    @Test
    public void aPickedCardBecomesACardBlockOfTheIntroduction() throws Exception {
        // Initialises the blankj utility library with the application before the screen is built.
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        Bundle extras = new Bundle();
        extras.putString("cardId", "card-1");
        extras.putString("channelId", "ch-1");
        extras.putInt("type", 0);
        extras.putString("title", "我的频道");
        // Routes to the introduction screen with the card, channel, type and title extras; the
        // next line catches the started intent.
        SkipRouterUtil.INSTANCE.skip("/mine/desc_rich", extras, null, null);
        Intent open = RouterTestSupport.awaitStarted(RouterTestSupport.currentApplication());
        MineDescRichActivity screen = Robolectric.buildActivity(MineDescRichActivity.class, open).setup().get();

        // The new-card action starts the card picker for result.
        screen.functionRichBarClick("newCard");
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MineAddCardActivity.class.getName(), picker.getComponent().getClassName());
        RichCardListBean card = new RichCardListBean();
        card.setType(1);
        card.setCardId("c-7");
        card.setName("王明的名片");
        ArrayList<RichCardListBean> picked = new ArrayList<>();
        picked.add(card);
        // Returns the pick the way MineAddCardActivity would, as a list under "beanList" with
        // result OK.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("beanList", picked));

        RichCardView block = find(screen.findViewById(R.id.rich_layout), RichCardView.class);
        assertNotNull(block);
        assertEquals("王明的名片", ((TextView) block.findViewById(R.id.tv_card_name)).getText().toString());
        // The card block shows both the card name and its icon.
        assertEquals(View.VISIBLE, block.findViewById(R.id.iv_icon_card).getVisibility());
    }
}
