/*
 * Stores and reads access tokens in TOKEN_RESPONSE; AppStart counts a user as logged in while any
 * row exists, and Utility.logOutUser() empties the table.
 */
package com.hamrotechnologies.microbanking.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/** The stored login tokens, in table TOKEN_RESPONSE. */
public class TokenResponseDao {
    private final SQLiteDatabase db;

    TokenResponseDao(SQLiteDatabase db) {
        this.db = db;
        db.execSQL("CREATE TABLE IF NOT EXISTS TOKEN_RESPONSE (ACCESS_TOKEN TEXT)");
    }

    public List<TokenResponse> loadAll() {
        List<TokenResponse> list = new ArrayList<>();
        try (Cursor cursor = this.db.query("TOKEN_RESPONSE", null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                TokenResponse tokenResponse = new TokenResponse();
                tokenResponse.setAccessToken(cursor.getString(0));
                list.add(tokenResponse);
            }
        }
        return list;
    }

    /**
     * The table has no key, so each insert adds a row, even for a token that is already stored.
     */
    public void insert(TokenResponse tokenResponse) {
        ContentValues values = new ContentValues();
        values.put("ACCESS_TOKEN", tokenResponse.getAccessToken());
        this.db.insert("TOKEN_RESPONSE", null, values);
    }

    /**
     * A null where clause removes every row.
     */
    public void deleteAll() {
        this.db.delete("TOKEN_RESPONSE", null, null);
    }
}
