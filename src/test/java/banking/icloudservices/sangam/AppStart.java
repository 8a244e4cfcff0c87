/*
 * Boots the app under Robolectric, stores a login token if one is given, registers a device token,
 * then feeds each push from a JSON-lines file to the messaging service. After outstanding HTTP
 * calls end, it prints the notifications posted, the broadcasts sent, the notices stored and the
 * device token kept.
 */
package banking.icloudservices.sangam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import banking.icloudservices.sangam.firebase.FirebaseUtil;
import banking.icloudservices.sangam.firebase.instanceId.MyFirebaseService;
import banking.icloudservices.sangam.firebase.messaging.MyFirebaseMessagingService;

import com.google.firebase.messaging.RemoteMessage;
import com.hamrotechnologies.microbanking.model.TokenResponse;
import com.hamrotechnologies.microbanking.model.TokenResponseDao;
import com.hamrotechnologies.microbanking.network.NetworkUtil;
import com.hamrotechnologies.microbanking.notice.NoticeDetail;
import com.hamrotechnologies.microbanking.utility.Constant;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start, run by name (see README): runs the app on the pushes in a file, prints what it did. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void run() throws Exception {
        SangamApplication app = (SangamApplication) RuntimeEnvironment.getApplication();
        // These are the values set while the app started, before this run overrides the base URL.
        System.out.println("app started: client id " + Constant.CLIENT_ID + ", FCM project " + Constant.FCM_PROJECT + ", base URL " + NetworkUtil.BASE_URL);
        // NetworkUtil.getInstance() rebuilds its Retrofit on its next call because the URL
        // changed; the default matches BankApiServer started on port 8099.
        NetworkUtil.BASE_URL = System.getProperty("base.url", "http://127.0.0.1:8099/");
        TokenResponseDao tokens = app.getDaoSession().getTokenResponseDao();
        // With a token stored, a new device token is also sent to the server; without one it is
        // only kept, as TokenRegistrationTest checks.
        if (System.getProperty("login") != null) {
            TokenResponse login = new TokenResponse();
            login.setAccessToken(System.getProperty("login"));
            tokens.insert(login);
        }
        System.out.println("this run: " + NetworkUtil.BASE_URL + ", logged in: " + !tokens.loadAll().isEmpty());

        MyFirebaseMessagingService messaging = Robolectric.setupService(MyFirebaseMessagingService.class);
        Robolectric.setupService(MyFirebaseService.class).onTokenRefresh();
        messaging.onNewToken(FirebaseUtil.getToken());
        // Each line must hold one JSON object with optional data and notification objects; a line
        // that does not parse throws and ends the run.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("pushes", "stubs/pushes.jsonl")))) {
            JSONObject push = new JSONObject(line);
            JSONObject data = push.optJSONObject("data");
            JSONObject n = push.optJSONObject("notification");
            Map<String, String> map = new HashMap<>();
            // Values are coerced to strings, since the message data is a string map.
            for (int i = 0; data != null && i < data.names().length(); i++) {
                map.put(data.names().getString(i), data.getString(data.names().getString(i)));
            }
            // The app takes notification and notice ids from the clock.
            Thread.sleep(5);
            // A title or body missing from the notification object becomes an empty string through
            // optString.
            messaging.onMessageReceived(new RemoteMessage(map, n == null ? null : new RemoteMessage.Notification(n.optString("title"), n.optString("body"))));
        }
        // The registration answers on OkHttp's thread.
        Dispatcher calls = ((OkHttpClient) NetworkUtil.getInstance().getRetrofit().callFactory()).dispatcher();
        // Polls every 50 ms until OkHttp runs no calls; this finds the client that made the calls
        // only while BASE_URL is unchanged since then.
        while (calls.runningCallsCount() > 0) {
            Thread.sleep(50);
        }

        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT) + (n.extras.containsKey(Notification.EXTRA_PICTURE) ? " | with picture" : "") + " | tap opens " + shadowOf(n.contentIntent).getSavedIntent().getComponent().getShortClassName());
        }
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            System.out.println("broadcast " + broadcast.getAction() + ": " + broadcast.getStringExtra("notificationTitle"));
        }
        for (NoticeDetail notice : app.getDaoSession().getNoticeDetailDao().loadAll()) {
            System.out.println("stored notice: " + notice.getTitle() + " | " + notice.getDescription() + " | " + notice.getCreated() + " | " + notice.getImage());
        }
        // A logout push from the app's own client id empties the token table, which shows here as
        // not logged in.
        System.out.println("device token " + FirebaseUtil.getToken() + ", kept: " + app.getSharedPreferences("tmk_preferences", 0).getString("device_token", null) + "; still logged in: " + !tokens.loadAll().isEmpty());
    }
}
