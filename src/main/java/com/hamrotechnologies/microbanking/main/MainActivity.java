package com.hamrotechnologies.microbanking.main;

import android.app.Activity;

/** A screen that a notification's tap opens. */
public class MainActivity extends Activity {
}
