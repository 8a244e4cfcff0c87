/*
 * Keeps the device token in the private preferences tmk_preferences, under key device_token.
 */
package com.hamrotechnologies.microbanking.persitance;

import android.content.Context;
import android.content.SharedPreferences;

public class TmkSharedPreferences {
    private final SharedPreferences preferences;

    public TmkSharedPreferences(Context context) {
        this.preferences = context.getSharedPreferences("tmk_preferences", Context.MODE_PRIVATE);
    }

    /**
     * apply() updates memory at once and writes to disk in the background.
     */
    public void setDeviceToken(String deviceToken) {
        this.preferences.edit().putString("device_token", deviceToken).apply();
    }
}
