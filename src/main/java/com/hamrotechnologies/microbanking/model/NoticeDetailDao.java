/*
 * Maps NoticeDetail objects to rows of NOTICE_DETAIL and back, reading every row at once and
 * inserting one notice at a time.
 */
package com.hamrotechnologies.microbanking.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hamrotechnologies.microbanking.notice.NoticeDetail;

import java.util.ArrayList;
import java.util.List;

/** The stored notices, in table NOTICE_DETAIL. */
public class NoticeDetailDao {
    private final SQLiteDatabase db;

    /**
     * Package-private, so only code in this package, such as DaoSession, makes it; a table that
     * already exists is left as it is, whatever its columns.
     */
    NoticeDetailDao(SQLiteDatabase db) {
        this.db = db;
        db.execSQL("CREATE TABLE IF NOT EXISTS NOTICE_DETAIL (ID INTEGER PRIMARY KEY, TITLE TEXT, DESCRIPTION TEXT, CREATED TEXT, CLIEN_CODE TEXT, IMAGE TEXT)");
    }

    public List<NoticeDetail> loadAll() {
        List<NoticeDetail> list = new ArrayList<>();
        try (Cursor cursor = this.db.query("NOTICE_DETAIL", null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                NoticeDetail noticeDetail = new NoticeDetail();
                // Columns are read by position, 0 to 5, in the order of the CREATE TABLE
                // statement, because the query asks for all columns.
                noticeDetail.setId(cursor.getInt(0));
                noticeDetail.setTitle(cursor.getString(1));
                noticeDetail.setDescription(cursor.getString(2));
                noticeDetail.setCreated(cursor.getString(3));
                noticeDetail.setClienCode(cursor.getString(4));
                noticeDetail.setImage(cursor.getString(5));
                list.add(noticeDetail);
            }
        }
        return list;
    }

    public void insert(NoticeDetail noticeDetail) {
        ContentValues values = new ContentValues();
        // ID is the primary key, so inserting a notice whose id is already stored fails;
        // SQLiteDatabase.insert then returns -1 instead of throwing, and no row is added.
        values.put("ID", noticeDetail.getId());
        values.put("TITLE", noticeDetail.getTitle());
        values.put("DESCRIPTION", noticeDetail.getDescription());
        values.put("CREATED", noticeDetail.getCreated());
        values.put("CLIEN_CODE", noticeDetail.getClienCode());
        values.put("IMAGE", noticeDetail.getImage());
        this.db.insert("NOTICE_DETAIL", null, values);
    }
}
