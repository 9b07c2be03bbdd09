/*
 * Tests the SearchManager singleton using NameModule, which filters a fixed list by substring and
 * answers synchronously through manager.onModuleSearchComplete. A listener records each callback
 * as a string in events. setupSearch registers the modules and gives them an attach tag. A
 * listener must be set before search. Answers count only if their keyword and tag match the
 * current search, and cancelSearch tells each module to stop and drops answers that come later.
 * tearDown calls shutdownSearch because the singleton outlives each test instance.
 */
package cn.rongcloud.searchx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchManagerTest {

    /**
     * Shared by every test in the JVM, which is why tearDown shuts it down.
     */
    private final SearchManager manager = SearchManager.getInstance();
    /**
     * A copy-on-write list, so that reports written from a background thread and reads by the test
     * thread never meet a list in mid-change.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Volatile, so the values written in onAllModulesSearchComplete are visible to the polling
     * await.
     */
    private volatile boolean allDone;
    private volatile boolean allOnMainThread;

    /** A module over a fixed list of names, answering like the app's modules do: back to the manager. */
    private static final class NameModule implements SearchableModule<String> {
        final String name;
        final List<String> data;
        SearchManager manager;
        /**
         * Taken from the manager in onInit. The manager compares it with its current tag, which is
         * how groups, set up earlier, is told apart from other below.
         */
        long attachTag;
        int cancels;

        NameModule(String name, String... data) {
            this.name = name;
            this.data = Arrays.asList(data);
        }

        @Override public void onInit(SearchManager searchManager, Context context) {
            manager = searchManager;
            attachTag = searchManager.getAttachTag();
        }
        @Override public void search(String keyword) {
            List<String> found = new ArrayList<>();
            // Plain substring match: for "li", staff yields [li lei, li ming] and groups yields
            // [li family].
            for (String s : data) if (s.contains(keyword)) found.add(s);
            // Answers at once, on whichever thread search was called on.
            manager.onModuleSearchComplete(this, keyword, found);
        }
        /**
         * Counted so that the test can check cancelSearch reached this module exactly once.
         */
        @Override public void cancelSearch() { cancels++; }
        @Override public long getAttachTag() { return attachTag; }
        @Override public void setAttachTag(long tag) { attachTag = tag; }
        @Override public int getPriority() { return 0; }
        @Override public void onDeInit() { }
        @Override public int getTotalSearchResultCount(List result) { return result.size(); }
        @Override public String getCategoryName(Context context) { return name; }
        @Override public String getSearchWord() { return null; }
        @Override public String getHint(Context context) { return null; }
        @Override public int getItemViewType(String item, int viewType) { return viewType; }
        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, List payloads) { return null; }
        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, String item, boolean previous) { }
        @Override public int getItemCount(List list) { return list.size(); }
        @Override public boolean enableItemClick(String item) { return true; }
        @Override public boolean enableItemLongClick(String item) { return false; }
        @Override public void onItemClick(Context context, BackStackManager b, String item) { }
        @Override public void onItemLongClick(Context context, String item) { }
        @Override public int getPageOffset() { return 0; }
        @Override public void changeOffset() { }
        @Override public void resetOffset() { }
    }

    private final SearchListener listener = new SearchListener() {
        @Override public void onSearchStart(String keyword) { }
        @Override public void onStartSubSearch(SearchableModule p, SearchableModule s, String keyword) {
            // Recorded as "sub parent>child keyword", for example "sub staff>other x".
            events.add("sub " + ((NameModule) p).name + ">" + ((NameModule) s).name + " " + keyword);
        }
        @Override public void onAllModulesSearchComplete(String keyword) {
            events.add("all " + keyword);
            // Remembers which thread the final callback ran on; the assertion requires the main
            // looper.
            allOnMainThread = android.os.Looper.myLooper() == android.os.Looper.getMainLooper();
            allDone = true;
        }
        @Override public void onModuleSearchComplete(SearchableModule m, String keyword, List<?> list) {
            // Recorded as "name keyword list", with the list formatted by List.toString.
            events.add(((NameModule) m).name + " " + keyword + " " + list);
        }
        @Override public void onModuleSearchResultUpdate(SearchableModule m) { }
        @Override public void onModuleSearchResultRemoved(SearchableModule m, Object item) { }
        @Override public void onSearchComplete(String keyword) { }
        @Override public void onResetSearch() { }
    };

    @After
    public void tearDown() {
        manager.shutdownSearch();
    }

    @Test
    public void searchesEveryModuleInTheBackgroundAndReportsEachThenAll() throws Exception {
        NameModule staff = new NameModule("staff", "li lei", "han mei", "li ming");
        NameModule groups = new NameModule("groups", "li family", "team");
        manager.setupSearch(RuntimeEnvironment.getApplication(), Arrays.<SearchableModule>asList(staff, groups));
        manager.setSearchListener(listener);
        // Both modules have priority 0; asking for one returns staff, which is first in the setup
        // list.
        assertEquals(Collections.singletonList(staff), manager.getTopPriorityModules(1));

        manager.search("li");
        cn.rongcloud.rce.testing.RceTestServer.await(() -> allDone); // the results are posted to the main thread
        assertTrue(allDone);
        assertTrue(allOnMainThread); // the screens refresh their lists there
        assertTrue(events.contains("staff li [li lei, li ming]"));
        assertTrue(events.contains("groups li [li family]"));
        assertTrue(events.contains("all li"));
        // Exactly one report per module plus one "all", with no duplicates.
        assertEquals(3, events.size());

        // an answer for another keyword, or from a module of an earlier setup, counts for nothing
        Thread.sleep(5); // the next setup gets a newer tag
        NameModule other = new NameModule("other", "han han");
        // A new setup replaces the whole module set, and the listener is set again right after it.
        manager.setupSearch(RuntimeEnvironment.getApplication(), other);
        manager.setSearchListener(listener);
        events.clear();
        // Only the given module is searched, and both of its reports are already in events when
        // the call returns.
        manager.searchByModule(other, "han");
        assertEquals(Arrays.asList("other han [han han]", "all han"), events);
        events.clear();
        // groups still carries the tag of the first setup, so its answer is dropped even though
        // han is the current keyword.
        manager.onModuleSearchComplete(groups, "han", Collections.singletonList("stale"));
        // other belongs to the current setup, but li is not the current keyword, so this answer is
        // dropped as well.
        manager.onModuleSearchComplete(other, "li", Collections.singletonList("old keyword"));
        assertTrue(events.isEmpty());

        // after a cancel the modules are told and late answers are dropped
        events.clear();
        manager.cancelSearch();
        // The registered module was told to cancel exactly once.
        assertEquals(1, other.cancels);
        // A late answer after the cancel produces no report.
        other.search("han");
        assertTrue(events.isEmpty());

        // startSubSearch reaches the listener's onStartSubSearch even after a cancel, with parent,
        // child and keyword unchanged.
        manager.startSubSearch(staff, other, "x");
        assertEquals(Collections.singletonList("sub staff>other x"), events);
    }

    @Test
    public void refusesAnEmptySetupAndASearchWithoutListener() {
        try {
            // An empty module list is refused with IllegalArgumentException.
            manager.setupSearch(RuntimeEnvironment.getApplication(), Collections.<SearchableModule>emptyList());
            fail("empty module list accepted");
        } catch (IllegalArgumentException expected) {
            // refused
        }
        manager.setupSearch(RuntimeEnvironment.getApplication(), new NameModule("n", "a"));
        // With the listener cleared, the next search throws IllegalStateException instead of
        // running with nowhere to report.
        manager.setSearchListener(null);
        try {
            manager.search("a");
            fail("search without a listener accepted");
        } catch (IllegalStateException expected) {
            // refused
        }
    }
}
