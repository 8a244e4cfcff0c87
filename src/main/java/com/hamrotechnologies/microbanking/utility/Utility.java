package com.hamrotechnologies.microbanking.utility;

import android.content.Context;
import android.util.Log;

import com.hamrotechnologies.microbanking.MoboScanApplication;
import com.hamrotechnologies.microbanking.model.TokenResponse;

import java.io.IOException;
import java.util.List;

public class Utility {
    private static final String TAG = "Utility";

    /**
     * Adds the asset path of each file under the asset folder {@code path}, sub-folders included.
     */
    public static void listAssetFiles(String path, Context context, List<String> list) {
        try {
            // A listing failure is caught at the level where it happens, so sibling folders are
            // still listed.
            for (String name : context.getAssets().list(path)) {
                // For example, "bannerImages" and "banner1.png" give "bannerImages/banner1.png".
                String child = path + "/" + name;
                // Only a folder has entries of its own.
                if (context.getAssets().list(child).length > 0) {
                    listAssetFiles(child, context, list);
                } else {
                    list.add(child);
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "Cannot list assets under " + path, e);
        }
    }

    /** The Authorization header value for a stored login token. */
    public static String getToken(TokenResponse tokenResponse) {
        // For example, token "access-1" gives "Bearer access-1".
        return "Bearer " + tokenResponse.getAccessToken();
    }

    /** Drops the stored login tokens, so nothing is sent on the user's behalf any more. */
    public static void logOutUser(Context context) {
        ((MoboScanApplication) context.getApplicationContext()).getDaoSession().getTokenResponseDao().deleteAll();
    }
}
