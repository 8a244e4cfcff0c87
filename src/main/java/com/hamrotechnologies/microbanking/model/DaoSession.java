/*
 * Opens both table accessors on one shared SQLiteDatabase; making each accessor creates its table
 * if it is missing, so building a DaoSession is enough to prepare the schema.
 */
package com.hamrotechnologies.microbanking.model;

import android.database.sqlite.SQLiteDatabase;

public class DaoSession {
    private final TokenResponseDao tokenResponseDao;
    private final NoticeDetailDao noticeDetailDao;

    public DaoSession(SQLiteDatabase db) {
        this.tokenResponseDao = new TokenResponseDao(db);
        this.noticeDetailDao = new NoticeDetailDao(db);
    }

    public TokenResponseDao getTokenResponseDao() {
        return this.tokenResponseDao;
    }

    public NoticeDetailDao getNoticeDetailDao() {
        return this.noticeDetailDao;
    }
}
