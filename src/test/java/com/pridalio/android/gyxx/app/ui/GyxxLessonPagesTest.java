/*
 * Signs a student in before each test and opens the lesson screens from a plain host activity
 * through their own runActivity. Each test then finds or adds the lesson fragment and reads its
 * views. Pages with data binding are flushed with executePendingBindings before their texts are
 * compared. The two server-backed tests register the study content first and then wait for it.
 */
package com.pridalio.android.gyxx.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.google.gson.Gson;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.DailyLearnEntity;
import com.pridalio.android.gyxx.app.databinding.FragmentCharBinding;
import com.pridalio.android.gyxx.app.databinding.FragmentParagraphBinding;
import com.pridalio.android.gyxx.app.testing.GyxxTestServer;
import com.pridalio.android.gyxx.app.ui.dailylearn.DailyLearnActivity;
import com.pridalio.android.gyxx.app.ui.dailylearn.fragment.DailySpeechFragment;
import com.pridalio.android.gyxx.app.ui.learn.LearnActivity;
import com.pridalio.android.gyxx.app.ui.learn.fragment.CharFragment;
import com.pridalio.android.gyxx.app.ui.learn.fragment.ParagraphFragment;

import java.util.Collections;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The lesson pages, opened in the screens that hold them (their layouts' scroll views take one child each). */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class GyxxLessonPagesTest {

    private final GyxxTestServer server = new GyxxTestServer();
    private Activity host;

    @Before
    public void signIn() {
        server.signIn("13800000002", false);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() {
        server.shutdown();
    }

    private <T extends Activity> T open(Consumer<Activity> start, Class<T> type) {
        start.accept(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    private static String text(Fragment page, int id) {
        return ((TextView) page.requireView().findViewById(id)).getText().toString();
    }

    /** A character lesson: the server's character opens the character page. */
    @Test
    public void aCharacterLessonOpensItsPage() {
        // The server's content decides which page the learning screen shows; here it leads to the
        // character page, which is looked up by its class name as tag.
        server.data("selfstudy_app/getStudyContent", "{\"sn\":1,\"count\":3,\"type\":1,\"guoyu\":\"人\",\"weiyu\":\"ئادەم\"}");
        LearnActivity screen = open(h -> LearnActivity.runActivity(h, 1, 1), LearnActivity.class);
        // The fragment appears only after the answer arrives on EasyHttp's threads, so the lookup
        // is polled; the extra idle lets its view finish being created.
        GyxxTestServer.await(() -> screen.getSupportFragmentManager().findFragmentByTag(CharFragment.class.getName()) != null);
        ShadowLooper.idleMainLooper();
        Fragment page = screen.getSupportFragmentManager().findFragmentByTag(CharFragment.class.getName());
        // getBinding returns the binding already attached to the fragment's root view, and
        // executePendingBindings applies the bound values at once instead of on the next frame.
        FragmentCharBinding binding = DataBindingUtil.getBinding(page.requireView());
        binding.executePendingBindings();
        assertEquals("人", binding.guoyu.getText().toString());
    }

    /** A paragraph page in the learning screen, as its fragment manager adds a page to the content frame. */
    @Test
    public void aParagraphPageShowsTheLessonsText() {
        server.data("selfstudy_app/getStudyContent", "{\"sn\":1,\"count\":1,\"type\":1,\"guoyu\":\"春天来了。\",\"weiyu\":\"باھار كەلدى.\"}");
        LearnActivity screen = open(h -> LearnActivity.runActivity(h, 1, 1), LearnActivity.class);
        // The paragraph page is added only after the lesson has reached the screen's view model,
        // so the page finds it there when it binds.
        GyxxTestServer.await(() -> LearnActivity.obtainViewModel(screen).learnMaterialEntity.get() != null);
        ParagraphFragment page = new ParagraphFragment();
        // commitNow adds the page to the content frame synchronously, so requireView() below
        // already has a view.
        screen.getSupportFragmentManager().beginTransaction().add(R.id.layout_content, page).commitNow();
        ShadowLooper.idleMainLooper();
        FragmentParagraphBinding binding = DataBindingUtil.getBinding(page.requireView());
        binding.executePendingBindings();
        assertEquals("春天来了。", binding.chinese.getText().toString());
        assertEquals("باھار كەلدى.", binding.uyghor.getText().toString());
    }

    /** A speaking item of the day's learning opens the speaking page with its words. */
    @Test
    public void aDailySpeakingItemOpensItsPage() {
        // Gson builds the item from JSON, so only the fields the page needs are set.
        DailyLearnEntity item = new Gson().fromJson("{\"type\":2,\"guoyu\":\"你好\",\"weiyu\":\"ياخشىمۇسىز\"}", DailyLearnEntity.class);
        AppCompatActivity screen = open(h -> DailyLearnActivity.runActivity(h, Collections.singletonList(item), "30"), DailyLearnActivity.class);
        // No server call is involved, so the speaking page is present right after setup without
        // waiting.
        Fragment page = screen.getSupportFragmentManager().findFragmentByTag(DailySpeechFragment.class.getName());
        assertTrue(page != null && page.isAdded());
        // This page is read through plain findViewById on its view, not through a binding.
        assertEquals("ياخشىمۇسىز", text(page, R.id.uyghor));
    }
}
