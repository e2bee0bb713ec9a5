/*
 * Stores string cache entries in the SQLite table tbl_cache through CacheDBHelper, keyed by
 * cache_key, with a server key and an expiry string kept beside the data. initCache must run
 * first; until then mCacheDB is null and each database method does nothing, returning false, "" or
 * "0". Public reads and writes lock on the class object, and each opens the database, runs one
 * statement and closes it. Data is stored as UTF-8 bytes in a blob and decoded on read.
 */
package com.zj.library.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zj.library.dbhelper.CacheDBHelper;

import java.io.UnsupportedEncodingException;

public class CacheHelper {
    private static volatile CacheHelper instance;
    private String mCachePath;
    private CacheDBHelper mCacheDB = null;
    private String mCacheDbFileName;
    /**
     * 10 × 1000 × 60 = 600,000 ms, returned by getCacheTime.
     */
    private long mCacheTime = 10 * 1000 * 60;   //10分钟
    // 缓存数据库文件名称
    private final static String CACHE_DATABASE_NAME = "/cache.db";

    private Context mContext;

    private CacheHelper()
    {
    }

    public static CacheHelper getInstance() {
        if (instance == null) {
            synchronized (CacheHelper.class) {
                if (instance == null) {
                    instance = new CacheHelper();
                }
            }
        }
        return instance;
    }

    public long getCacheTime()
    {
        return this.mCacheTime;
    }

    public boolean cacheIsReady()
    {
        return mCacheDB != null;
    }

    // 初始化缓存
    public void initCache(Context context, String path)
    {
        mCachePath = path;
        mContext = context;
        // The constant starts with a slash, so path is expected without a trailing one: "/data/x"
        // gives "/data/x/cache.db".
        mCacheDbFileName = mCachePath + CACHE_DATABASE_NAME;
        Log.e("CacheHelper", "cache db:" + mCacheDbFileName);
        // Calling initCache again replaces the helper with one for the new path.
        mCacheDB = new CacheDBHelper(mContext, mCacheDbFileName);
    }

    /**
     * Upsert: the existence check and the insert or update share one lock, so concurrent calls
     * through this class don't both insert the same key. Returns false on an SQL failure or before
     * initCache.
     */
    public boolean setCacheData(String cacheKey, String data, String expire, String svrKey)
    {
        synchronized (CacheHelper.class) {
            if (keyIsExists(cacheKey)) {
                return updateCacheData(cacheKey, data, expire, svrKey);
            }

            return addCacheData(cacheKey, data, expire, svrKey);
        }
    }

    public void ClearCache()
    {
        synchronized (CacheHelper.class) {
            if (null != mCacheDB) {
                SQLiteDatabase db = mCacheDB.getWritableDatabase();
                // Deletes every row, then VACUUM rebuilds the file so it actually shrinks;
                // deleting alone leaves it at its old size.
                db.delete("tbl_cache", null, null);
                db.execSQL("VACUUM");   //压缩文件
                db.close();
            }
        }
    }

    /**
     * Called only from setCacheData, under its lock.
     */
    private boolean addCacheData(String cacheKey, String cacheData, String expire, String svrKey)
    {
        if (null != mCacheDB) {
            SQLiteDatabase db = mCacheDB.getWritableDatabase();
            String sql = "insert into tbl_cache (cache_key, svr_key,data,expire) values (?,?,?,?);";
            // If encoding failed, the empty array would be stored, leaving the row with empty data
            // rather than none.
            byte[] b = new byte[0];
            try {
                b = cacheData.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            boolean ret = true;
            try {
                // Arguments follow the column order in the statement; an SQLException, such as a
                // constraint violation, makes the method return false.
                db.execSQL(sql, new Object[]{cacheKey, svrKey, b, expire});
            }catch (SQLException e)
            {
                ret = false;
            }

            db.close();
            return ret;
        }

        return false;
    }

    private boolean updateCacheData(String cacheKey, String cacheData, String expire, String svrKey)
    {
        if (null != mCacheDB) {
            SQLiteDatabase db = mCacheDB.getWritableDatabase();
            // cache_key comes last here because it belongs to the WHERE clause, unlike its first
            // place in the insert.
            String sql = "update tbl_cache set svr_key=?,data=?,expire=? where cache_key=?";
            byte[] b = new byte[0];
            try {
                b = cacheData.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            boolean ret = true;
            try {
                db.execSQL(sql, new Object[]{svrKey, b, expire, cacheKey});
            }catch (SQLException e)
            {
                ret = false;
            }

            db.close();
            return ret;
        }

        return false;
    }

    /**
     * Only whether a row exists matters; the selected expire column is never read.
     */
    private boolean keyIsExists(String cacheKey)
    {
        boolean ret = false;
        if (null != mCacheDB)
        {
            SQLiteDatabase db = mCacheDB.getReadableDatabase();
            Cursor cursor = db.query("tbl_cache", new String[]{"expire"},
                    "cache_key=?",
                    new String[]{cacheKey}, null, null, null);
            ret = cursor.moveToNext();
            cursor.close();
            db.close();
        }
        return ret;
    }

    public String getDataByKey(String cacheKey)
    {
        synchronized(CacheHelper.class) {
            String ret = "";
            if (null != mCacheDB) {
                // After initCache a missing key yields null rather than the "" returned before it,
                // so callers can tell the two cases apart.
                ret = null;
                SQLiteDatabase db = mCacheDB.getReadableDatabase();
                Cursor cursor = db.query("tbl_cache", new String[]{"data"},
                        "cache_key=?",
                        new String[]{cacheKey}, null, null, null);
                if (cursor.moveToNext()) {
                    try {
                        // Reverses the UTF-8 encoding applied when the row was written.
                        ret = new String(cursor.getBlob(0), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                cursor.close();
                db.close();
            }
            return ret;
        }
    }

    public String getSvrKeyByKey(String cacheKey)
    {
        synchronized(CacheHelper.class) {
            String ret = "";
            if (null != mCacheDB) {
                // Same rule as getDataByKey: null for a missing key once the database exists.
                ret = null;
                SQLiteDatabase db = mCacheDB.getReadableDatabase();
                Cursor cursor = db.query("tbl_cache", new String[]{"svr_key"},
                        "cache_key=?",
                        new String[]{cacheKey}, null, null, null);
                if (cursor.moveToNext()) {
                    ret = cursor.getString(0);
                }

                cursor.close();
                db.close();
            }
            return ret;
        }
    }

    public String getExpireByKey(String cacheKey)
    {
        synchronized(CacheHelper.class) {
            // Expiry is kept as text; "0" comes back both before initCache and when the key is
            // absent.
            String ret = "0";
            if (null != mCacheDB) {
                SQLiteDatabase db = mCacheDB.getReadableDatabase();
                Cursor cursor = db.query("tbl_cache", new String[]{"expire"},
                        "cache_key=?",
                        new String[]{cacheKey}, null, null, null);
                if (cursor.moveToNext()) {
                    ret = cursor.getString(0);
                }

                cursor.close();
                db.close();
            }
            return ret;
        }
    }
}
