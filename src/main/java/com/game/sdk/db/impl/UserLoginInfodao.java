/*
 * Singleton data access over a version-1 SQLite database. Saving always inserts a new row, so one
 * username can have several rows. Each read sorts by id descending with limit 1, which makes the
 * newest row win. Cursors are closed by try-with-resources.
 */
package com.game.sdk.db.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.game.sdk.domain.UserInfo;

/**
 * 本地登录账号记录（SQLite），id 自增，最新保存的为最后一条
 */
public class UserLoginInfodao {

    private static final String DB_NAME = "user_login.db";
    private static final String TABLE = "userlogin";
    private static UserLoginInfodao instance;

    private final SQLiteOpenHelper helper;

    private UserLoginInfodao(Context context) {
        // SQLiteOpenHelper opens the file lazily; onCreate runs only the first time the database
        // file is created.
        helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " username TEXT, password TEXT, fast_login_token TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Holds the application context, so the singleton does not keep an activity alive; the first
     * caller's context decides which app's database is used.
     */
    public static synchronized UserLoginInfodao getInstance(Context context) {
        if (instance == null) {
            instance = new UserLoginInfodao(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 最近保存的账号，没有返回 null
     */
    public UserInfo getUserInfoLast() {
        // Newest first with limit "1" returns only the latest row; an empty table gives no first
        // row and the method returns null.
        try (Cursor c = helper.getReadableDatabase().query(TABLE, new String[]{"username", "password"},
                null, null, null, null, "id DESC", "1")) {
            if (!c.moveToFirst()) return null;
            UserInfo info = new UserInfo();
            info.username = c.getString(0);
            info.password = c.getString(1);
            return info;
        }
    }

    /**
     * Returns the password from the newest row for that name, or null when the name has no row.
     */
    public String getPwdByUsername(String username) {
        try (Cursor c = helper.getReadableDatabase().query(TABLE, new String[]{"password"},
                "username=?", new String[]{username}, null, null, "id DESC", "1")) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /**
     * Only checks for existence; with duplicate rows, one match is enough.
     */
    public boolean findUserLoginInfoByName(String username) {
        try (Cursor c = helper.getReadableDatabase().query(TABLE, new String[]{"id"},
                "username=?", new String[]{username}, null, null, null, "1")) {
            return c.moveToFirst();
        }
    }

    /**
     * Plain insert, never an update: saving an existing name adds another row, and later reads
     * prefer it.
     */
    public void saveUserLoginInfo(String username, String password, String fast_login_token) {
        ContentValues values = new ContentValues();
        values.put("username", username);
        values.put("password", password);
        values.put("fast_login_token", fast_login_token);
        helper.getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * Removes every row with that name, including duplicates.
     */
    public void deleteUserLoginByName(String username) {
        helper.getWritableDatabase().delete(TABLE, "username=?", new String[]{username});
    }
}
