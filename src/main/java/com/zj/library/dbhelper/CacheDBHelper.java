/*
 * Opens the SQLite cache database at the given file path and creates its single table tbl_cache,
 * keyed by cache_key with svr_key, data and expire columns. onUpgrade does nothing, so raising
 * DB_VERSION changes no schema by itself.
 */
package com.zj.library.dbhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 网络应答缓存库，表 tbl_cache 由 CacheHelper 读写
 */
public class CacheDBHelper extends SQLiteOpenHelper {
    private static final int DB_VERSION = 1;

    public CacheDBHelper(Context context, String dbFilePath) {
        super(context, dbFilePath, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // "if not exists" lets creation run safely on a file that already has the table.
        db.execSQL("create table if not exists tbl_cache (cache_key text primary key, svr_key text, data blob, expire text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
