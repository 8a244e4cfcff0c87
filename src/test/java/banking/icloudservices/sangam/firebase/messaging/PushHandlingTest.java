/*
 * Tests what the messaging service does with each kind of push: one from the app's own client id
 * is shown, stored as a notice and broadcast, while one from another client is only shown. It also
 * checks pictures for image pushes, tap intents, logout pushes and notification-only pushes,
 * reading results back through Robolectric shadows and the app's DAOs.
 */
package banking.icloudservices.sangam.firebase.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.hamrotechnologies.microbanking.MoboScanApplication;
import com.hamrotechnologies.microbanking.model.TokenResponse;
import com.hamrotechnologies.microbanking.network.NetworkUtil;
import com.hamrotechnologies.microbanking.notice.NoticeDetail;
import com.hamrotechnologies.microbanking.notification.NotificationAdsActivity;
import com.hamrotechnologies.microbanking.splash.SplashActivity;
import com.hamrotechnologies.microbanking.utility.Constant;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import okio.Buffer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushHandlingTest {
    @Rule
    public final MockWebServer server = new MockWebServer();
    private MoboScanApplication app;
    private MyFirebaseMessagingService service;

    @Before
    public void setUp() {
        app = (MoboScanApplication) RuntimeEnvironment.getApplication();
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
    }

    /**
     * Builds a data-only push from alternating keys and values, so push("title", "T") gives
     * {title=T}; the arguments must come in pairs.
     */
    private static RemoteMessage push(String... keysAndValues) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new RemoteMessage(data, null);
    }

    /**
     * Fails unless exactly one notification is posted, then checks its title and text.
     */
    private Notification shown(String title, String text) {
        List<Notification> notifications = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, notifications.size());
        Notification notification = notifications.get(0);
        assertEquals(title, notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(text, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        return notification;
    }

    private static String tapOpens(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void ownClientPushIsShownStoredAndBroadcast() {
        service.onMessageReceived(push("title", "T", "message", "M", "clientId", Constant.CLIENT_ID));
        // A push from the app's own client id opens the splash screen when tapped.
        assertEquals(SplashActivity.class.getName(), tapOpens(shown("T", "M")));
        List<NoticeDetail> notices = app.getDaoSession().getNoticeDetailDao().loadAll();
        assertEquals(1, notices.size());
        assertEquals("M", notices.get(0).getDescription());
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("notificationBroadcast", broadcast.getAction());
        assertEquals(app.getPackageName(), broadcast.getPackage());
        // The extra key is spelled as the app sends it; the id ties the package-limited broadcast
        // to the stored notice.
        assertEquals(notices.get(0).getId(), broadcast.getIntExtra("notificaitonId", 0));
    }

    @Test
    public void otherClientAdvertisementIsShownButNeitherStoredNorBroadcast() {
        service.onMessageReceived(push("title", "T", "message", "M", "clientId", "OTHER", "type", "Advertisement"));
        // A push from another client with type Advertisement opens NotificationAdsActivity.
        assertEquals(NotificationAdsActivity.class.getName(), tapOpens(shown("T", "M")));
        assertTrue(app.getDaoSession().getNoticeDetailDao().loadAll().isEmpty());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }

    @Test
    public void imagePushShowsThePictureFetchedFromTheServerOrNoneWhenItFails() throws Exception {
        // Answers are served in order: the picture for the first push, then a 404 for the second.
        server.enqueue(new MockResponse().setBody(new Buffer().write(Files.readAllBytes(Paths.get("stubs/images/offer.png")))));
        server.enqueue(new MockResponse().setResponseCode(404));
        // Set before the pushes, so the relative image path is fetched from this server.
        NetworkUtil.BASE_URL = server.url("/").toString();

        service.onMessageReceived(push("title", "T", "message", "M", "clientId", "OTHER", "image", "images/a.png"));
        // The relative image path is requested under BASE_URL, giving /images/a.png on the server.
        assertEquals("/images/a.png", server.takeRequest().getPath());
        // EXTRA_PICTURE is present only when the big-picture style was used.
        assertTrue(shown("T", "M").extras.containsKey(Notification.EXTRA_PICTURE));
        // Cleared so the next shown() sees only the second notification.
        app.getSystemService(NotificationManager.class).cancelAll();

        service.onMessageReceived(push("title", "U", "message", "M", "clientId", "OTHER", "image", "images/b.png"));
        Notification second = shown("U", "M");
        // The 404 leaves no picture, but the notification is still posted.
        assertFalse(second.extras.containsKey(Notification.EXTRA_PICTURE));
        assertEquals("U", shadowOf(second.contentIntent).getSavedIntent().getStringExtra("notificationTitle"));
    }

    @Test
    public void pushesWithoutMessageOrClientIdAreShownEachOpeningItsOwn() throws Exception {
        service.onMessageReceived(push("title", "T", "clientId", Constant.CLIENT_ID));
        // Waits so the two pushes get different clock-based ids and do not replace each other.
        Thread.sleep(2);
        service.onMessageReceived(push("title", "U", "message", "M"));
        // Only the first push, from the app's own client id, is stored; the second has no client
        // id.
        assertEquals(1, app.getDaoSession().getNoticeDetailDao().loadAll().size());
        List<Notification> notifications = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(2, notifications.size());
        for (Notification n : notifications) {
            // Each tap intent carries its own notification's title, so the two PendingIntents were
            // not merged.
            assertEquals(n.extras.getCharSequence(Notification.EXTRA_TITLE), shadowOf(n.contentIntent).getSavedIntent().getStringExtra("notificationTitle"));
        }
    }

    @Test
    public void logoutRemovesTheLoginTokenAndShowsNothing() {
        TokenResponse login = new TokenResponse();
        login.setAccessToken("access-1");
        app.getDaoSession().getTokenResponseDao().insert(login);
        // The message logout from the app's own client drops every stored login token instead of
        // showing anything.
        service.onMessageReceived(push("title", "T", "message", "logout", "clientId", Constant.CLIENT_ID));
        assertTrue(app.getDaoSession().getTokenResponseDao().loadAll().isEmpty());
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    @Test
    public void notificationOnlyPushShowsItsTitleAndBody() {
        // A push with no data and only a notification part shows its title and body.
        service.onMessageReceived(new RemoteMessage(new HashMap<>(), new RemoteMessage.Notification("N", "B")));
        shown("N", "B");
    }
}
