/*
 * Tests how a new device token is handled: with no login it is only kept; with a login it is sent
 * to the mock server and kept only after a successful answer. A failed registration leaves the
 * token from the last success in place.
 */
package banking.icloudservices.sangam.firebase;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;

import banking.icloudservices.sangam.firebase.instanceId.MyFirebaseService;
import banking.icloudservices.sangam.firebase.messaging.MyFirebaseMessagingService;

import com.google.firebase.iid.FirebaseInstanceId;
import com.hamrotechnologies.microbanking.MoboScanApplication;
import com.hamrotechnologies.microbanking.model.TokenResponse;
import com.hamrotechnologies.microbanking.network.NetworkUtil;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TokenRegistrationTest {
    @Rule
    public final MockWebServer server = new MockWebServer();
    private MoboScanApplication app;

    @Before
    public void setUp() {
        // Set before any call to NetworkUtil.getInstance(), so the registration goes to this
        // test's server; the URL ends with a slash, as Retrofit needs for a base URL.
        NetworkUtil.BASE_URL = server.url("/").toString();
        app = (MoboScanApplication) RuntimeEnvironment.getApplication();
    }

    private String kept() {
        return app.getSharedPreferences("tmk_preferences", 0).getString("device_token", null);
    }

    /** Retrofit calls back on OkHttp's thread. */
    private static void awaitCalls() throws InterruptedException {
        Dispatcher dispatcher = ((OkHttpClient) NetworkUtil.getInstance().getRetrofit().callFactory()).dispatcher();
        while (dispatcher.runningCallsCount() > 0) {
            Thread.sleep(50);
        }
    }

    @Test
    public void withoutLoginTheTokenIsOnlyKept() {
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("t1");
        assertEquals("t1", kept());
        // No login token is stored, so nothing reaches the server.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void withLoginTheTokenIsSentAndKeptOnlyAfterSuccess() throws Exception {
        TokenResponse login = new TokenResponse();
        login.setAccessToken("access-1");
        app.getDaoSession().getTokenResponseDao().insert(login);
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

        // A MockResponse with no settings answers 200 with an empty body.
        server.enqueue(new MockResponse());
        service.onNewToken("t1");
        // Waits at most five seconds; with no request the result is null and the next line fails.
        RecordedRequest request = server.takeRequest(5, SECONDS);
        assertEquals("POST", request.getMethod());
        assertEquals("Bearer access-1", request.getHeader("Authorization"));
        // The fcmProject value comes from Constant.FCM_PROJECT, set when the app started.
        assertEquals("deviceToken=t1&fcmProject=icloudServicesV3", request.getBody().readUtf8());
        // The token is kept from the callback on OkHttp's thread, so reading it before the call
        // ends could still see the old value.
        awaitCalls();
        assertEquals("t1", kept());

        server.enqueue(new MockResponse().setResponseCode(500));
        service.onNewToken("t2");
        assertEquals("deviceToken=t2&fcmProject=icloudServicesV3", server.takeRequest(5, SECONDS).getBody().readUtf8());
        awaitCalls();
        // The 500 answer leaves t1, the token from the last success, in place.
        assertEquals("t1", kept());
    }

    @Test
    public void tokenRefreshRegistersTheInstanceToken() {
        Robolectric.setupService(MyFirebaseService.class).onTokenRefresh();
        assertEquals(FirebaseInstanceId.getInstance().getToken(), kept());
    }
}
