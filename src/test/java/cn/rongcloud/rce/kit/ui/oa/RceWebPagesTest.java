/*
 * Opens three web activities with the extras their callers pass, then inspects the WebView found
 * in each decor view through its shadow. The checks cover the last loaded URL and the nav title.
 * Titles are delivered by calling the page's WebChromeClient directly, which shows whether a page
 * title replaces the nav title.
 */
package cn.rongcloud.rce.kit.ui.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.kit.ui.RceWebActivity;
import cn.rongcloud.rce.kit.ui.favorites.activity.FavoritesWebViewActivity;
import cn.rongcloud.rce.kit.ui.util.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The chat kit's web pages: a public service menu's page (ChatActivity passes Const.URL), a favourite link
 * (FavoritesListFragment passes "url") and the agreements the login screen opens (MyLoginUtils passes "url" and
 * "title").
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class)
public class RceWebPagesTest {

    private static <T extends Activity> T open(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * A depth-first search that returns the first WebView under the view and null if there is
     * none. The page is located by type, not by id.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_nav_title)).getText().toString();
    }

    @Test
    public void aMenuPageLoadsItsAddressAndTakesThePagesTitle() {
        RceWebViewActivity page = open(RceWebViewActivity.class, Const.URL, "https://oa.example/approve");
        WebView web = webView(page.getWindow().getDecorView());
        assertEquals("https://oa.example/approve", shadowOf(web).getLastLoadedUrl());
        // Robolectric does not run page loads, so the title callback is invoked by hand on the
        // client the activity installed.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "审批");
        assertEquals("审批", title(page));
    }

    @Test
    public void withoutAnAddressThePageCloses() {
        // Without a Const.URL extra the activity finishes while being set up.
        assertTrue(open(RceWebViewActivity.class).isFinishing());
    }

    @Test
    public void anAgreementKeepsItsOwnTitleOverThePages() {
        RceWebActivity page = open(RceWebActivity.class, "url", "https://rce.example/privacy", "title", "隐私政策");
        WebView web = webView(page.getWindow().getDecorView());
        assertEquals("https://rce.example/privacy", shadowOf(web).getLastLoadedUrl());
        assertEquals("隐私政策", title(page));
        // A title reported by the page after opening leaves the given title in place.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Privacy");
        assertEquals("隐私政策", title(page));
    }

    @Test
    public void aFavouriteLinkOpensItsPage() {
        FavoritesWebViewActivity page = open(FavoritesWebViewActivity.class, "url", "https://news.example/a");
        assertEquals("https://news.example/a", shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl());
    }
}
