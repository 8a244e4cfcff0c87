package com.hamrotechnologies.microbanking.notification;

import android.app.Activity;

/** A screen that a notification's tap opens. */
public class NotificationAdsActivity extends Activity {
}
