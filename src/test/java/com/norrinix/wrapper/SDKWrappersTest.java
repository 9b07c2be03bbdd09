/*
 * Runs each ad-network wrapper through applyConfig and then loadAdWithListener, the order the
 * loader uses, with a listener that records the outcome as one string and the thread the failure
 * arrived on. load drains the main looper after the call so that a failure posted there is
 * recorded before the string is returned. Each test gets fresh fields, so failure starts null and
 * a missing callback shows up as a null mismatch.
 */
package com.norrinix.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.norrinix.AdInfo;
import com.norrinix.AdLoadListener;
import com.norrinix.AdLoadResult;
import com.norrinix.AdRequest;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.policy.SplashPolicy;
import com.norrinix.loader.policy.SupperPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/**
 * Each ad network wrapper loads as the Reaper loader asks it (config, then loadAdWithListener); no ad service
 * answers with an ad, so every load ends in the caller's failure callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SDKWrappersTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Holds "code message", such as "-1 request failed", or "loaded" if an ad ever arrives, so
     * that a success also fails the comparison.
     */
    private String failure;
    private Thread failedOn;

    private final AdLoadListener listener = new AdLoadListener() {
        @Override
        public void onLoadSucceed(Activity a, AdLoadResult result) {
            failure = "loaded";
        }

        @Override
        public void onLoadFailed(Activity a, int code, String message) {
            failure = code + " " + message;
            failedOn = Thread.currentThread();
        }
    };

    private String load(ISDKWrapper wrapper, AdRequest request) {
        // Only app_id is configured, so every wrapper starts from the same minimal config.
        wrapper.applyConfig(Collections.singletonMap("app_id", "app"));
        wrapper.loadAdWithListener(activity, request, listener);
        ShadowLooper.idleMainLooper();
        return failure;
    }

    @Test
    public void baiduSplashRequestEndsInTheRequestFailure() {
        SplashPolicy splash = new SplashPolicy(null, new FrameLayout(activity));
        AdRequest request = new AdRequest("2058622", "openapp_adv", "splash", splash, false);
        assertEquals("-1 request failed", load(new BaiduSDKWrapper(RuntimeEnvironment.getApplication()), request));
    }

    @Test
    public void baiduSplashInASuperPolicyIsRequestedOnTheMainThread() {
        // The same splash policy is wrapped in a SupperPolicy; the failure must still arrive, and
        // on the test's own thread.
        SupperPolicy policies = new SupperPolicy().addPolicy(new SplashPolicy(null, new FrameLayout(activity)));
        AdRequest request = new AdRequest("2058622", "openapp_adv", "splash", policies, false);
        assertEquals("-1 request failed", load(new BaiduSDKWrapper(RuntimeEnvironment.getApplication()), request));
        assertEquals(Thread.currentThread(), failedOn);
    }

    @Test
    public void groMoreFeedRequestFailsThroughItsFeedListener() {
        GroMoreSDKWrapper wrapper = new GroMoreSDKWrapper(RuntimeEnvironment.getApplication());
        SupperPolicy policies = new SupperPolicy().addPolicy(new NativePolicy(null, new AdInfo()));
        // The requester is created and started directly instead of through load, so its
        // adLoadFinished flag can be read afterwards.
        RequestSDKWrapper.AsyncAdRequester requester = wrapper.createAdRequester(
                new AdRequest("feed", "original_adv", "feed", policies, false), listener);
        requester.start(activity);
        // Both the finished flag and the NO_SDK failure are checked without idling the looper, so
        // both must be set by the time start returns.
        assertTrue(((GroMoreSDKWrapper.GroMoreAdRequester) requester).adLoadFinished);
        assertEquals("-1 " + GroMoreSDKWrapper.NO_SDK, failure);
    }

    @Test
    public void oppoRequestEndsInNoSdk() {
        // No policy is given; this wrapper fails with its NO_SDK message.
        AdRequest request = new AdRequest("oppo", "video_adv", "reward", null, false);
        assertEquals("-1 " + OPPOSDKWrapper.NO_SDK, load(new OPPOSDKWrapper(RuntimeEnvironment.getApplication()), request));
    }

    @Test
    public void mimoRequestEndsInNoAd() {
        // This wrapper fails with its NO_AD message instead of NO_SDK.
        AdRequest request = new AdRequest("mimo", "video_adv", "reward", null, false);
        assertEquals("-1 " + MIMOSDKWrapper.NO_AD, load(new MIMOSDKWrapper(RuntimeEnvironment.getApplication()), request));
    }
}
