package com.dorvarex.lib.config.gkfwtc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;

import com.dorvarex.lib.config.gkfwtc.R;
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord;
import com.dorvarex.lib.config.platform.utils.MmkvUtil;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.dorvarex.lib.net.utils.RetrofitServiceManager;

import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import retrofit2.Retrofit;

/**
 * A work's comments (GkfwtcCommentsPopup), opened by the comment icon of a row of the works pager. The works server's
 * host is fixed in code (CommonParamsInterceptor): the app's client gets one last hop that sends that host's requests
 * to a MockWebServer, which lists one comment and takes a posted one (the total then grows to 2).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class WorkCommentsTest {
    private final RceTestServer server = new RceTestServer();
    private final MockWebServer works = new MockWebServer();
    private final List<RecordedRequest> sent = new CopyOnWriteArrayList<>();
    private volatile int total = 1;
    private Retrofit appRetrofit;

    @Before
    public void setUp() throws Exception {
        appRetrofit = ReflectionHelpers.getField(RetrofitServiceManager.getInstance(), "mRetrofit");
        server.start();
        server.signIn("u1", "张三", "13800000001");
        works.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                sent.add(request);
                String path = request.getRequestUrl().encodedPath();
                // the pager asks for the works after the ones it shows: there are none
                String data = path.equals("/works/queryWorksPageByType") ? "\"data\":{\"page\":{\"records\":[]}}"
                        : path.equals("/works/commentWorks") ? "\"message\":\"评论成功\""
                        : path.equals("/works/queryCommentsListByWorkId") ? "\"data\":{\"commentTotalNum\":" + total
                        + ",\"worksCommentPage\":{\"list\":[{\"id\":\"c1\",\"username\":\"u3\",\"nickname\":\"王五\","
                        + "\"content\":\"拍得真好\",\"likeNum\":2,\"likeStatus\":0}]}}" : null;
                if (path.equals("/works/commentWorks")) total = 2;
                return data == null ? new MockResponse().setResponseCode(404)
                        : new MockResponse().setHeader("Content-Type", "application/json").setBody("{\"code\":200," + data + "}");
            }
        });
        works.start();
        HttpUrl here = works.url("/");
        OkHttpClient client = ((OkHttpClient) appRetrofit.callFactory()).newBuilder().addInterceptor(chain -> {
            HttpUrl url = chain.request().url();
            return chain.proceed(!url.host().equals("gkzp-api.backend.example") ? chain.request() : chain.request()
                    .newBuilder().url(url.newBuilder().scheme("http").host(here.host()).port(here.port()).build()).build());
        }).build();
        ReflectionHelpers.setField(RetrofitServiceManager.getInstance(), "mRetrofit", appRetrofit.newBuilder().client(client).build());
        // the user has passed the real-name check (as MineAuthFacePresenter records it): only such users comment
        MmkvUtil.putInt("gkfwtc", "user_user_identity", 1);
    }

    @After
    public void tearDown() throws Exception {
        // the app's client as it was (the sandbox's singletons outlive a test)
        ReflectionHelpers.setField(RetrofitServiceManager.getInstance(), "mRetrofit", appRetrofit);
        works.shutdown();
        GkLoginUtils.updateUserInfo(null);
        server.shutdown();
    }

    /** Taps the row's comment icon; returns the popup's content once it shows the server's count ("共N条评价"). */
    private static View openComments(View row) {
        row.findViewById(R.id.evaluate_img).performClick();
        View popup = (View) ((android.app.Activity) row.getContext()).findViewById(R.id.tvComment).getParent();
        RceTestServer.await(() -> count(popup).endsWith("条评价"));
        return popup;
    }

    private static String count(View popup) {
        return ((TextView) popup.findViewById(R.id.tvCommentSize)).getText().toString();
    }

    private static View laidOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    @Test
    public void aPostedCommentIsSentAndTheRowTakesTheNewTotal() throws Exception {
        View row = WorksPagerTest.firstRow(WorksPagerTest.pictureWork(""));
        View popup = openComments(row);
        assertEquals("共1条评价", count(popup));
        RecyclerView comments = (RecyclerView) laidOut(popup.findViewById(R.id.rlv));
        assertEquals("拍得真好", ((TextView) comments.getChildAt(1).findViewById(R.id.tvContent)).getText().toString());

        popup.findViewById(R.id.tvComment).performClick();
        View screen = popup.getRootView();
        screen.findViewById(R.id.send_tv).performClick();
        assertEquals("回复内容不能为空", RouterTestSupport.latestToast());
        ((EditText) screen.findViewById(R.id.content_et)).setText("我也来评论");
        screen.findViewById(R.id.send_tv).performClick();
        // the comment is sent, then the list is asked again
        RceTestServer.await(() -> count(popup).equals("共2条评价"));
        RecordedRequest post = sent.stream().filter(r -> r.getPath().startsWith("/works/commentWorks")).findFirst().get();
        List<String> fields = Arrays.asList(URLDecoder.decode(post.getBody().readUtf8(), "UTF-8").split("&"));
        assertTrue(fields.toString(), fields.contains("content=我也来评论") && fields.contains("workId=w1"));
        RecyclerView rows = (RecyclerView) laidOut(screen.findViewById(R.id.recyclerView));
        assertEquals("2", ((TextView) rows.getChildAt(0).findViewById(R.id.evaluate_tv)).getText().toString());
    }

    @Test
    public void theAuthorsTakenDownWorkTakesNoComment() {
        MmkvUtil.putString("gkfwtc", "user_user_name", "u2"); // the work's author
        View popup = openComments(WorksPagerTest.firstRow(WorksPagerTest.pictureWork("3")));
        popup.findViewById(R.id.tvComment).performClick();
        assertEquals("作品已被举报下架", RouterTestSupport.latestToast());
        assertNull(popup.getRootView().findViewById(R.id.content_et));
    }

    @Test
    public void aCircleRowTakesTheServersTotalWhenItsCommentsOpen() {
        // the works circle opened on the tapped work (PersonalChangeActivity.launch's extras), its count out of date
        PersonalFxDataRecord work = WorksPagerTest.pictureWork("");
        work.setCommentNum(3);
        Intent intent = new Intent(RouterTestSupport.currentApplication(), PersonalChangeActivity.class)
                .putExtra("bean", work).putExtra("tag", 0);
        PersonalChangeActivity circle = Robolectric.buildActivity(PersonalChangeActivity.class, intent).setup().get();
        RecyclerView rows = (RecyclerView) laidOut(circle.findViewById(R.id.recyclerview));
        openComments(rows.getChildAt(0));
        laidOut(rows);
        assertEquals("1", ((TextView) rows.getChildAt(0).findViewById(R.id.evaluate_tv)).getText().toString());
    }
}
