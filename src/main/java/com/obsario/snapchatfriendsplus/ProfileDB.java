/*
 * Opens profile.db at schema version 1 and keeps a single profile table whose fields after the
 * autoincrement id are all TEXT. getall_record returns every row through a cursor, insert_record
 * adds a row with bound parameters, and update rewrites five of the columns. The app reads the
 * first row of the cursor as the one profile.
 */
package com.obsario.snapchatfriendsplus;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The profile table. Its columns, in cursor order: 0 id, 1 name, 2 name2, 3 age, 4 gender,
 * 5 email, 6 avatar, 7 noad, 8 infinitadd, 9 timerreduce, 10 vip, 11 uid.
 */
public class ProfileDB extends SQLiteOpenHelper {

    public ProfileDB(Context context) {
        super(context, "profile.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created, so an existing install keeps its old
        // table; a schema change needs a higher version number, and onUpgrade is empty.
        db.execSQL("CREATE TABLE profile (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, name2 TEXT, age TEXT,"
                + " gender TEXT, email TEXT, avatar TEXT, noad TEXT, infinitadd TEXT, timerreduce TEXT, vip TEXT, uid TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor getall_record() {
        // The caller owns the returned cursor and has to close it, as MainActivity does.
        return getReadableDatabase().rawQuery("SELECT * FROM profile", null);
    }

    public void insert_record(String name, String name2, String age, String gender, String email, String avatar,
                              String noad, String infinitadd, String timerreduce, String vip, String uid) {
        // The values are bound to the placeholders in order, so the argument order must match the
        // column list exactly.
        getWritableDatabase().execSQL("INSERT INTO profile (name, name2, age, gender, email, avatar, noad, infinitadd,"
                        + " timerreduce, vip, uid) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{name, name2, age, gender, email, avatar, noad, infinitadd, timerreduce, vip, uid});
    }

    /** Rewrites the profile row's name, name2, age, gender and avatar; the rest stays as inserted. */
    public void update(String name, String name2, String age, String gender, String avatar) {
        // There is no WHERE clause, so every row is changed; this relies on the table holding just
        // the one profile row.
        getWritableDatabase().execSQL("UPDATE profile SET name = ?, name2 = ?, age = ?, gender = ?, avatar = ?",
                new Object[]{name, name2, age, gender, avatar});
    }
}
