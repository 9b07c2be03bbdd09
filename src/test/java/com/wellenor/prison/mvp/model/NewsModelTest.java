/*
 * Checks that NewsModel.getNews answers through the RxCache provider ApiModule builds. A dynamic
 * proxy implements OpenApi so that only getNews works: it records each fetch in `fetched` and
 * answers a newsResultCache whose msg names the page. model(dir) wires NewsModel as the component
 * would, with every other dependency a proxy that throws on any call, so a path that touches one
 * fails the test. Each Reply's Source tells a network fetch (CLOUD) from a memory hit (MEMORY) or
 * a read of the cache files in the directory (PERSISTENCE). The count of fetches proves that no
 * extra calls went out.
 */
package com.wellenor.prison.mvp.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.wellenor.prison.api.FaceApi;
import com.wellenor.prison.api.ImageApi;
import com.wellenor.prison.api.OpenApi;
import com.wellenor.prison.base.BaseView;
import com.wellenor.prison.bean.info.RegisterFileBean;
import com.wellenor.prison.bean.info.newsResultCache;
import com.wellenor.prison.di.module.ApiModule;

import io.reactivex.rxjava3.core.Observable;
import io.rx_cache2.Reply;
import io.rx_cache2.Source;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The prison news list's cache (NewsModel over the RxCache provider that ApiModule builds): a page of a jail's news
 * of one type is fetched once and then answered from memory; another page or type is fetched; a forced refresh
 * (onNet) fetches again; a new start of the app answers from the cache files.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsModelTest {

    /**
     * Every call that reaches the proxy's getNews adds one line here. The list belongs to the test
     * instance, so a test's count starts at zero and covers every model that test builds,
     * including the one built after the restart.
     */
    private final List<String> fetched = new ArrayList<>();

    /**
     * Builds an object of the interface whose every method throws UnsupportedOperationException
     * naming the method, for dependencies the tests must never reach.
     */
    @SuppressWarnings("unchecked")
    private static <T> T nothing(Class<T> api) {
        return (T) Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, (p, m, a) -> {
            throw new UnsupportedOperationException(m.getName());
        });
    }

    /** As the Dagger component builds it: the cache provider from ApiModule, the news api (here answering locally). */
    private NewsModel model(File cacheDir) {
        Context context = RuntimeEnvironment.getApplication();
        // The recorded line reads the arguments by position (0, 2 and 3). The first test expects
        // "page 1 type 3 jail 9" for get(model, 1, 3, true), so these positions carry NewsModel's
        // page, type and jail id.
        OpenApi openApi = (OpenApi) Proxy.newProxyInstance(OpenApi.class.getClassLoader(), new Class<?>[]{OpenApi.class},
                (p, m, a) -> {
                    if (!m.getName().equals("getNews")) {
                        throw new UnsupportedOperationException(m.getName());
                    }
                    // fromCallable defers the work to subscription, so a fetch is recorded only
                    // when the cache actually subscribes to the network source, not when NewsModel
                    // merely builds the observable.
                    return Observable.fromCallable(() -> {
                        fetched.add("page " + a[0] + " type " + a[2] + " jail " + a[3]);
                        newsResultCache answer = new newsResultCache();
                        answer.setCode(200);
                        answer.setMsg("page " + a[0]);
                        return answer;
                    });
                });
        // A BaseView is passed only to construct ApiModule; because it is the throwing proxy, any
        // call the module makes on it fails the test.
        ApiModule module = new ApiModule(nothing(BaseView.class));
        // Each call builds a fresh provider over cacheDir. A second model over the same directory
        // therefore starts with an empty memory layer but sees the files the first model wrote.
        return new NewsModel(openApi, context, new Gson(), module.provideCacheOpenApi(cacheDir),
                nothing(ImageApi.class), nothing(FaceApi.class));
    }

    private static Reply<newsResultCache> get(NewsModel model, int page, int type, boolean onNet) {
        // blockingFirst waits for the first emission, so the Reply's Source shows where that one
        // answer came from; the jail id is 9 on every call.
        return model.getNews(page, type, 9L, onNet).blockingFirst();
    }

    @Test
    public void aPageIsFetchedOnceThenAnsweredFromTheCache() {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "news-cache");
        NewsModel model = model(dir);

        // The first call for page 1 type 3 misses both layers: it adds one fetch and comes back
        // CLOUD.
        Reply<newsResultCache> first = get(model, 1, 3, false);
        assertEquals(Source.CLOUD, first.getSource());
        assertEquals("page 1", first.getData().getMsg());
        assertEquals(Source.MEMORY, get(model, 1, 3, false).getSource());
        // A different page or a different type is a different cache key, so each goes to the
        // network, making three fetches in all.
        assertEquals(Source.CLOUD, get(model, 2, 3, false).getSource());
        assertEquals(Source.CLOUD, get(model, 1, 4, false).getSource());
        assertEquals(3, fetched.size());

        // onNet true forces a fourth fetch even though page 1 type 3 is in memory.
        assertEquals(Source.CLOUD, get(model, 1, 3, true).getSource());
        assertEquals("page 1 type 3 jail 9", fetched.get(3));

        // A new model over the same directory acts as a fresh start: its memory is empty, so page
        // 2 type 3 is read from the files with no fifth fetch.
        Reply<newsResultCache> afterRestart = get(model(dir), 2, 3, false);
        assertEquals(Source.PERSISTENCE, afterRestart.getSource());
        assertEquals("page 2", afterRestart.getData().getMsg());
        assertEquals(4, fetched.size());
    }

    @Test
    public void anUploadedRegistrationFileAnswersItsUrlAndCompletes() throws Exception {
        NewsModel model = model(new File(RuntimeEnvironment.getApplication().getCacheDir(), "news-cache"));
        // toList needs the stream to complete, and the five-second timeout makes a stream that
        // never completes fail the test instead of hanging it.
        List<String> urls = model.uploadRegisterFile(new RegisterFileBean("", "files/card.jpg"), "PROTECTED")
                .map(r -> r.body().getUrl()).toList().timeout(5, TimeUnit.SECONDS).blockingGet();
        assertEquals("files/card.jpg", urls.get(0));
    }
}
