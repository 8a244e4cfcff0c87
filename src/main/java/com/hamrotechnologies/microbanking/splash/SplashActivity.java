package com.hamrotechnologies.microbanking.splash;

import android.app.Activity;

/** A screen that a notification's tap opens. */
public class SplashActivity extends Activity {
}
