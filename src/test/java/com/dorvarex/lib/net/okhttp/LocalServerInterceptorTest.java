package com.dorvarex.lib.net.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.gkfwtc.mvp.api.MainGkfwtcApi;
import com.dorvarex.lib.net.utils.RetrofitServiceManager;
import com.wellenor.prison.api.OpenApi;
import com.wellenor.prison.base.PrisonReleaseApplication;
import com.wellenor.prison.di.module.BaseModule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.Retrofit;
import standin.server.FolderServer;
import testing.StandInServer;

/** The setting sends the platform's and the prison module's requests, for their fixed hosts, to the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class LocalServerInterceptorTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void platformAndPrisonRequestsReachTheServerOnThisMachineUnderTheirHosts() throws Exception {
        // Registers the body returned for this host and path.
        server.put("yhzx-api.backend.example", "/users/ipRegion", "{\"code\":200,\"data\":{\"address\":\"湖北省武汉市\"}}");
        server.put("main-api.example", "/ywgk-app/api/dictionary/provinces", "{\"code\":200,\"msg\":\"成功\"}");

        MainGkfwtcApi platform = RetrofitServiceManager.getInstance().creat(MainGkfwtcApi.class);
        assertEquals("湖北省武汉市", platform.getIpInfo().blockingFirst().getModel().getAddress());
        FolderServer.Request sent = server.last("/users/ipRegion");
        // The recorded request keeps the method and the host the request was sent for, so this
        // shows that the host name was kept.
        assertEquals("GET yhzx-api.backend.example", sent.method + " " + sent.host);

        // The prison module's start-up runs with the Robolectric application before its providers
        // are called.
        PrisonReleaseApplication prison = new PrisonReleaseApplication();
        prison.setApplication(RuntimeEnvironment.getApplication());
        prison.onCreate();
        BaseModule module = new BaseModule();
        // The chain runs from the user store to the auth interceptor, then with the logging
        // interceptor into the auth OkHttp client, and with Gson into Retrofit.
        Retrofit base = module.provideRetrofit(module.provideAuthOkHttp(module.provideAuthInterceptor(module.provideUserSP()),
                module.provideLoggingInterceptor(RuntimeEnvironment.getApplication())), module.provideGson());
        assertEquals("成功", base.create(OpenApi.class).getProvinces("cn").blockingFirst().getMsg());
        assertEquals("language=cn", server.last("/ywgk-app/api/dictionary/provinces").query);
    }

    @Test
    public void requestsForThisMachineGoWhereTheyAre() throws Exception {
        okhttp3.mockwebserver.MockWebServer local = new okhttp3.mockwebserver.MockWebServer(); // e.g. the chat kit tests' server
        try {
            // The client has only LocalServerInterceptor, so any rerouting would come from it
            // alone.
            okhttp3.OkHttpClient client = new okhttp3.OkHttpClient.Builder().addInterceptor(LocalServerInterceptor.INSTANCE).build();
            for (String host : new String[]{"localhost", "127.0.0.1"}) {
                // One response is queued for each of the two requests in the loop.
                local.enqueue(new okhttp3.mockwebserver.MockResponse().setBody("here"));
                okhttp3.Request request = new okhttp3.Request.Builder().url("http://" + host + ":" + local.getPort() + "/chat").build();
                assertEquals("here", client.newCall(request).execute().body().string());
            }
            assertNull(server.last("/chat")); // an earlier test's late request may still reach the stand-in
        } finally {
            local.shutdown();
        }
    }
}
