/*
 * Receives Firebase push messages, shows them as system notifications and, for this app's client
 * id, stores and rebroadcasts them inside the app. onMessageReceived reads an optional "type" from
 * the data map. It logs the user out when the message text contains "logout". Otherwise it calls
 * sendNotification with a time-derived id, and for a matching client id also calls
 * broadcastNotifications. Notification-only messages take a shorter path with no storage. As in
 * the instance-ID service, onCreate wires a MyFirebasePresenter so onNewToken can forward new
 * tokens.
 */
package banking.icloudservices.sangam.firebase.messaging;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import banking.icloudservices.sangam.R;
import banking.icloudservices.sangam.firebase.instanceId.MyFirebaseContract;
import banking.icloudservices.sangam.firebase.instanceId.MyFirebasePresenter;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.hamrotechnologies.microbanking.MoboScanApplication;
import com.hamrotechnologies.microbanking.main.MainActivity;
import com.hamrotechnologies.microbanking.model.NoticeDetailDao;
import com.hamrotechnologies.microbanking.network.NetworkUtil;
import com.hamrotechnologies.microbanking.notice.NoticeDetail;
import com.hamrotechnologies.microbanking.notification.NotificationAdsActivity;
import com.hamrotechnologies.microbanking.notification.NotificationUtils;
import com.hamrotechnologies.microbanking.persitance.TmkSharedPreferences;
import com.hamrotechnologies.microbanking.splash.SplashActivity;
import com.hamrotechnologies.microbanking.utility.Constant;
import com.hamrotechnologies.microbanking.utility.Utility;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService implements MyFirebaseContract.View {
    private static final String TAG = "MessagingService";
    private MyFirebaseContract.Presenter presenter;

    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
        // The presenter sets the presenter field through setPresenter during construction, which
        // onNewToken relies on.
        new MyFirebasePresenter(this, ((MoboScanApplication) getApplication()).getDaoSession(), new TmkSharedPreferences(getApplicationContext()));
    }

    @Override // com.google.firebase.messaging.FirebaseMessagingService
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d(TAG, "token: " + token);
        // Each new token goes through MyFirebaseModel, which registers it only when a login token
        // is stored.
        this.presenter.registerDeviceToken(token);
    }

    @Override // com.google.firebase.messaging.FirebaseMessagingService
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // type defaults to "Normal" and stays so if the payload has no "type" or JSON conversion
        // throws.
        String type = "Normal";
        Log.e("data", remoteMessage.getData().toString());
        try {
            Map<String, String> myMap = remoteMessage.getData();
            // Wrapping the data map in a JSONObject lets "type" be tested with has and read with
            // getString.
            JSONObject jsonObject = new JSONObject(myMap);
            Log.e("JSON_OBJECT", jsonObject.toString());
            if (jsonObject.has("type")) {
                type = jsonObject.getString("type");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The "notification" entry is dropped before the size check, so it does not count as data
        // payload.
        remoteMessage.getData().remove("notification");
        if (remoteMessage.getData().size() > 0) {
            Log.i(TAG, "Message data payload: " + remoteMessage.getData());
            // Any message containing "logout" logs the user out and shows nothing.
            if (remoteMessage.getData().get("message") != null && remoteMessage.getData().get("message").contains("logout")) {
                Utility.logOutUser(getApplicationContext());
                return;
            }
            // The same int serves as notification id, PendingIntent request code and stored
            // NoticeDetail id; the cast keeps only the low 32 bits, so a time of 4,294,967,301 ms
            // becomes 5 and values can be negative.
            long tim = System.currentTimeMillis();
            // The two calls differ only in the image argument; get returns null for a missing key,
            // so both give the same result.
            if (remoteMessage.getData().get("image") != null) {
                sendNotification((int) tim, remoteMessage.getData().get("title"), remoteMessage.getData().get("message"), remoteMessage.getData().get("date"), remoteMessage.getData().get("image"), remoteMessage.getData().get("clientId"), type);
            } else {
                sendNotification((int) tim, remoteMessage.getData().get("title"), remoteMessage.getData().get("message"), remoteMessage.getData().get("date"), null, remoteMessage.getData().get("clientId"), type);
            }
            // Pushes for other or missing client ids are shown but not stored or broadcast.
            if (Constant.CLIENT_ID.equalsIgnoreCase(remoteMessage.getData().get("clientId"))) {
                broadcastNotifications(remoteMessage.getData().get("title"), remoteMessage.getData().get("message"), remoteMessage.getData().get("date"), (int) tim, remoteMessage.getData().get("image"), remoteMessage.getData().get("clientId"), type);
            }
        } else if (remoteMessage.getNotification() != null) {
            Log.i(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            sendNotification((int) System.currentTimeMillis(), remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), "", null, null, type);
        }
    }

    @Override // com.google.firebase.messaging.FirebaseMessagingService
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    /**
     * Chooses the activity to open, then either hands display to NotificationUtils when there is
     * an image or builds a standard notification itself.
     */
    private void sendNotification(int notificationId, String title, String messageBody, String date, String image, String clientCode, String notificationType) {
        // Starts from SplashActivity; the MainActivity test checks the application context, and an
        // "Advertisement" type overrides both.
        Class target = SplashActivity.class;
        if (getApplicationContext() instanceof MainActivity) {
            target = MainActivity.class;
        }
        // Every call in this class passes a non-null type, because type starts as "Normal" in
        // onMessageReceived.
        if (notificationType.equals("Advertisement")) {
            target = NotificationAdsActivity.class;
        }
        Intent intent = new Intent(this, target);
        // Most of these extra keys, including "notificaitonId", are also put on the broadcast
        // Intent in broadcastNotifications.
        intent.putExtra("HAS_NOTIFICATION", true);
        intent.putExtra("NOTIFICATION_TYPE", notificationType);
        intent.putExtra("notificationTitle", title);
        intent.putExtra("notificationMsg", messageBody);
        intent.putExtra("notificationDateTime", date);
        intent.putExtra("notificaitonId", notificationId);
        intent.putExtra("code", clientCode);
        intent.putExtra("image", image);
        // REORDER_TO_FRONT brings an existing instance of the target activity forward instead of
        // stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // From API 23 the PendingIntent is immutable; older versions get one-shot instead.
        int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_ONE_SHOT;
        // The notification id as request code gives each notification its own PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, flag);
        // With an image, NotificationUtils gets the raw intent and the URL NetworkUtil.BASE_URL +
        // image, for example BASE_URL followed by "a.png"; the PendingIntent built above is unused
        // on this path.
        if (image != null) {
            new NotificationUtils(getApplicationContext()).showNotificationMessage(title, messageBody, date, intent, NetworkUtil.BASE_URL + image);
            return;
        }
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Auto-cancel removes the notification when tapped, and the default notification sound
        // plays.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id)).setSmallIcon(R.drawable.ic_stat_notification_icon).setContentTitle(title).setContentText(messageBody).setAutoCancel(true).setSound(defaultSoundUri).setContentIntent(pendingIntent);
        // The accent colour is set only on API 30 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            notificationBuilder.setColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // On API 26 and above a notification needs a channel, so the channel is ensured before
            // notify is called.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating an existing channel again is harmless.
                NotificationChannel channel = new NotificationChannel(getString(R.string.default_notification_channel_id), getString(R.string.default_channel_name), NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
            }
            // Posting again with the same id replaces the earlier notification rather than adding
            // another.
            notificationManager.notify(notificationId, notificationBuilder.build());
        }
    }

    /**
     * Saves the push as a NoticeDetail unless one with the same id exists, then sends an in-app
     * broadcast whether or not it was saved.
     */
    private void broadcastNotifications(String title, String msg, String date, int id, String image, String clientCode, String notificationType) {
        MoboScanApplication application = (MoboScanApplication) getApplication();
        NoticeDetailDao noticeDetailDao = application.getDaoSession().getNoticeDetailDao();
        List<NoticeDetail> dataList = noticeDetailDao.loadAll();
        boolean containsInsertedNotificaitons = false;
        // Every stored row is compared with the id, so the cost grows with the number of saved
        // notices.
        for (NoticeDetail noticeDetail : dataList) {
            if (noticeDetail.getId() == id) {
                containsInsertedNotificaitons = true;
            }
        }
        // A null or empty title also skips the insert, but the broadcast below still goes out.
        if (!containsInsertedNotificaitons && title != null && !title.isEmpty()) {
            NoticeDetail notificationData = new NoticeDetail();
            notificationData.setTitle(title);
            notificationData.setDescription(msg);
            notificationData.setCreated(date);
            notificationData.setId(id);
            notificationData.setClienCode(clientCode);
            notificationData.setImage(image);
            noticeDetailDao.insert(notificationData);
        }
        Intent pushNotification = new Intent("notificationBroadcast");
        // setPackage limits delivery to receivers inside this app's own package.
        pushNotification.setPackage(getApplicationContext().getPackageName());
        pushNotification.putExtra("HAS_NOTIFICATION", true);
        pushNotification.putExtra("notificationTitle", title);
        pushNotification.putExtra("NOTIFICATION_TYPE", notificationType);
        pushNotification.putExtra("notificationMsg", msg);
        pushNotification.putExtra("notificationDateTime", date);
        pushNotification.putExtra("code", clientCode);
        pushNotification.putExtra("notificaitonId", id);
        // The broadcast carries no image extra, unlike the notification intent.
        getApplicationContext().sendBroadcast(pushNotification);
    }

    @Override // banking.icloudservices.sangam.firebase.instanceId.MyFirebaseContract.View
    public void setPresenter(MyFirebaseContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
