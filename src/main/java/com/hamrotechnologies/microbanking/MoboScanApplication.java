package com.hamrotechnologies.microbanking;

import android.app.Application;

import com.hamrotechnologies.microbanking.model.DaoSession;

/** Base application of the banking core: opens the app's database once at process start. */
public class MoboScanApplication extends Application {
    private DaoSession daoSession;

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        // The database file is private to this app. DaoSession creates any missing table, so data
        // access works from the first activity on.
        this.daoSession = new DaoSession(openOrCreateDatabase("mbank.db", MODE_PRIVATE, null));
    }

    public DaoSession getDaoSession() {
        return this.daoSession;
    }
}
