/*
 * Process-wide access layer over the PeotryDBHelper database: it stores poems and their sentences,
 * like flags and the reading progress of poem collections, and reads them back as beans.
 * initPeotry must run first; until then mPeotryDB is null and every method returns false, null or
 * an empty list without touching the database. Each method takes the class lock, opens the
 * database, runs its statement and closes it again. Calls from different threads therefore run one
 * at a time, and no connection is kept between calls.
 */
package com.lannotor.zjpeotry.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lannotor.zjpeotry.model.bean.PeotryContentBean;
import com.lannotor.zjpeotry.model.bean.PeotrySentenceBean;
import com.lannotor.zjpeotry.model.bean.PeotryTitleBean;
import com.lannotor.zjpeotry.model.bean.PoemsReaderStatusBean;

import java.util.ArrayList;
import java.util.List;

public class PeotryHelper {
    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built object
     * to other threads.
     */
    private static volatile PeotryHelper instance = null;
    private String mPeotryPath;
    private Context mContext;
    private static final String CACHE_DATABASE_NAME = "/peotry.db";

    /**
     * Null until initPeotry runs, and every method checks it first.
     */
    private PeotryDBHelper mPeotryDB = null;
    private String mPeotryDBFileName;

    private PeotryHelper(){
    }

    public static PeotryHelper getInstance(){
        // The first check avoids the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from creating two instances.
        if(instance == null){
            synchronized (PeotryHelper.class) {
                if(instance == null){
                    instance = new PeotryHelper();
                }
            }
        }
        return instance;
    }


    /**
     * 初始化
     * @param context
     * @param cachePath
     */
    public void initPeotry(Context context,String cachePath){
        // Calling this again replaces the helper with one for the new path. The file is cachePath
        // plus "/peotry.db", so a cachePath of "abc" gives "abc/peotry.db".
        mPeotryPath = cachePath;
        mContext = context;

        //数据库Cache
        mPeotryDBFileName = mPeotryPath+CACHE_DATABASE_NAME;
        Log.e("CacheHelper", "peotry db:"+mPeotryDBFileName);
        // Creating the helper does not open the file; the first getWritableDatabase or
        // getReadableDatabase call creates or upgrades it.
        mPeotryDB = new PeotryDBHelper(mContext, mPeotryDBFileName);
    }

    /**
     * 把诗集加入书架（tbl_poems），已有时不变；阅读进度记在这一行上
     */
    public boolean addPoems(String poemsId, String poemsName, String poemsCover, int poemsCount) {
        if (mPeotryDB == null) {
            return false;
        }
        synchronized (PeotryHelper.class) {
            SQLiteDatabase db = mPeotryDB.getWritableDatabase();
            // When poems_id is already present, "insert or ignore" leaves the existing row
            // untouched, including its read_idx, read_pos and isfav. A null cover is stored as an
            // empty string because the column is NOT NULL. There is no try/catch here, so a failed
            // insert throws to the caller instead of returning false.
            db.execSQL("insert or ignore into tbl_poems(poems_id,poems_name,poems_cover,poems_count) values(?,?,?,?)",
                    new Object[] {poemsId, poemsName, poemsCover == null ? "" : poemsCover, poemsCount});
            db.close();
        }
        return true;
    }

    public boolean updatePoemsReadState(String poemsId, int readIdx,int readPos){
        boolean bret = true;
        if (mPeotryDB != null) {
            synchronized (PeotryHelper.class) {
                SQLiteDatabase db = mPeotryDB.getWritableDatabase();

                String sql = "update tbl_poems set read_idx=?,read_pos=? where poems_id=?";
                // Both values are bound as strings, and the integer affinity of read_idx and
                // read_pos makes SQLite store them as numbers. If poemsId has no row, the update
                // changes nothing and still returns true, so addPoems must come first.
                String readIdx_str = ""+readIdx;
                String readPos_str = ""+readPos;
                Object[] value = new Object[] {readIdx_str,readPos_str,poemsId};
                // Ending the transaction without setTransactionSuccessful rolls it back, so an
                // exception leaves the row unchanged.
                db.beginTransaction();
                try {
                    db.execSQL(sql, value);
                    db.setTransactionSuccessful();
                } catch (Exception ex) {
                    bret = false;
                    ex.printStackTrace();
                } finally {
                    db.endTransaction();
                }
                db.close();
            }

        } else {
            bret = false;
        }
        return bret;
    }

    public PoemsReaderStatusBean getPoemsReadStatus(String poemId){
        PoemsReaderStatusBean bean = null;
        if (mPeotryDB != null) {
            synchronized (PeotryHelper.class) {
                SQLiteDatabase db = mPeotryDB.getReadableDatabase();

                // Only the first matching row is read. The result is null when the id is unknown
                // or initPeotry has not run.
                Cursor cursor = db.query("tbl_poems",
                        new String[] {"poems_id","poems_name","poems_cover","poems_count","read_idx","read_pos","read_time"},
                        "poems_id=?", new String[] {poemId}, null, null, null);
                if(cursor.moveToNext()) {
                    bean = new PoemsReaderStatusBean();
                    bean.setPoems_id(cursor.getString(0));
                    bean.setPoems_name(cursor.getString(1));
                    bean.setPoems_cover(cursor.getString(2));
                    bean.setPoems_count(cursor.getInt(3));
                    bean.setRead_idx(cursor.getInt(4));
                    bean.setRead_pos(cursor.getInt(5));
                    bean.setRead_time(cursor.getString(6));
                }
                cursor.close();
                db.close();
            }
        }
        return bean;

    }


    /**
     * 增加诗词Master内容
     * @param peotryId
     * @param peotryName
     * @param authorId
     * @param authorName
     * @return
     */
    private boolean addPeotryMaster(String peotryId, String peotryName, String authorId, String authorName) {
        boolean bret = true;

        if (mPeotryDB != null) {
            synchronized (PeotryHelper.class) {
                SQLiteDatabase db = mPeotryDB.getWritableDatabase();

                // Only four columns are set; isLike and viewTime take their defaults, '0' and the
                // insert time.
                String sql = "insert into tbl_peotry_master (peotry_id, peotry_name,author_id,author_name) values (?,?,?,?);";
                Object[] values = new Object[] {peotryId, peotryName,authorId,authorName};

                db.beginTransaction();
                try {
                        db.execSQL(sql, values);
                    db.setTransactionSuccessful();
                } catch (Exception ex) {
                    bret = false;
                    ex.printStackTrace();
                } finally {
                    db.endTransaction();
                }
                db.close();
            }
        } else {
            bret = false;
        }

        return bret;
    }

    private boolean addPeotrySentence(String peotryId, List<PeotrySentenceBean> couplets) {
        boolean bret = true;

        if (mPeotryDB != null) {
            synchronized (PeotryHelper.class) {
                SQLiteDatabase db = mPeotryDB.getWritableDatabase();

                db.beginTransaction();
                try {
                    String sql = "INSERT INTO tbl_peotry_couplet(peotry_id, sentence_idx, peotry_sentence, interpunction, pinyin) VALUES(?, ?, ?, ?, ?)";
                    // All sentences go in one transaction. If any insert fails, for example on a
                    // repeated sentence_idx, none of them are kept and false is returned.
                    for(PeotrySentenceBean sentenceBean : couplets) {

                        db.execSQL(sql, new Object[]{peotryId, sentenceBean.getIdx(), sentenceBean.getSentence(), sentenceBean.getPunction(), sentenceBean.getPy()});
                    }

                    db.setTransactionSuccessful();
                } catch (Exception ex) {
                    bret = false;
                    ex.printStackTrace();
                } finally {
                    db.endTransaction();
                }
                db.close();
            }
        } else {
            bret = false;
        }

        return bret;
    }


    public boolean insertPeotry(PeotryContentBean peotry) {
        boolean bret = true;

        // The master row and the sentences are written in two separate transactions, so when the
        // sentence step fails the master row remains. If the master insert fails, no sentences are
        // written.
        if(addPeotryMaster(peotry.getId(), peotry.getName(),peotry.getAuthorid(),peotry.getAuthorname())){
            //添加对联内容
            bret = addPeotrySentence(peotry.getId(),peotry.getSentence());
        } else {
            bret=false;
        }

        return bret;
    }

    /**
     * 更新是否喜欢节目
     * @param id
     * @param isLike
     * @return
     */
    public boolean setPeotryIsLike(String id,boolean isLike){
        boolean bRet = true;
        if (mPeotryDB != null) {
            synchronized (PeotryHelper.class) {

                SQLiteDatabase db = mPeotryDB.getWritableDatabase();
                String sql = "update tbl_peotry_master set isLike=?  where peotry_id=?";
                try{
                    // Writes "1" or "0" to match the text that peotryIsLike compares against, and
                    // every master row with this id is updated. Only SQLException is caught here.
                    db.execSQL(sql,new Object[]{isLike?"1":"0", id});

                }catch (SQLException e){
                    bRet =false;
                }
                db.close();
            }
        } else {
            bRet = false;
        }

        return bRet;
    }

    /**
     * 是否是喜欢的节目
     * @param id
     * @return
     */
    public boolean peotryIsLike(String id){
        String ret = "0";
        boolean bret = false;
        if (mPeotryDB != null) {
            synchronized (PeotryHelper.class) {
                SQLiteDatabase db = mPeotryDB.getReadableDatabase();

                Cursor cursor = db.query("tbl_peotry_master",  new String[] {"isLike"},
                        "peotry_id=?", new String[] {id}, null, null, null);
                if(cursor.moveToNext()) {
                    ret = cursor.getString(0);
                }
                cursor.close();
                db.close();
            }
        }
        // A missing row, or no database, leaves ret at "0", so the poem reads as not liked.
        if(ret.equals("1")) bret = true;
        return bret;
    }

    public List<PeotryTitleBean> getPeotryFavList(boolean isFav,int page){
        List<PeotryTitleBean> list ;
        if (mPeotryDB != null) {
            synchronized (PeotryHelper.class) {
                SQLiteDatabase db = mPeotryDB.getReadableDatabase();
                // Pages hold 20 rows: page 2 gives "limit 40,20", which returns rows 41 to 60 with
                // the newest viewTime first.
                String offset = "limit " +page*20+",";
                offset += "20";
                list = new ArrayList<>();

                String queryTitleListSql;
                // distinct collapses identical rows left by inserting the same poem more than
                // once, since the master table has no key.
                if(isFav)   queryTitleListSql ="select distinct peotry_id,peotry_name,author_name,author_id from tbl_peotry_master where isLike='1' order by viewTime desc "+offset;
                else queryTitleListSql ="select distinct peotry_id,peotry_name,author_name,author_id from tbl_peotry_master order by viewTime desc "+offset;
                Cursor cursor = db.rawQuery(queryTitleListSql,null);

                while (cursor.moveToNext()) {
                    PeotryTitleBean bean = new PeotryTitleBean();
                    bean.setId(cursor.getString(0));
                    bean.setName(cursor.getString(1));
                    bean.setAuthor(cursor.getString(2));
                    list.add(bean);
                }
                cursor.close();
                db.close();
                return list;
            }

        } else {
            return new ArrayList<PeotryTitleBean>();
        }

    }
    public List<PeotryTitleBean> getRecentPeotryList(){
        List<PeotryTitleBean> list ;
        if (mPeotryDB != null) {
            synchronized (PeotryHelper.class) {
                SQLiteDatabase db = mPeotryDB.getReadableDatabase();

                list = new ArrayList<>();

                //distinct peotry_id,peotry_name,author_name,author_id
                Cursor cursor = db.query(true, "tbl_peotry_master",  new String[] {"peotry_id,peotry_name,author_name,author_id"},
                        null, null, "peotry_id",null,"viewTime desc","0,6");


                while (cursor.moveToNext()) {
                    PeotryTitleBean bean = new PeotryTitleBean();
                    bean.setId(cursor.getString(0));
                    bean.setName(cursor.getString(1));
                    bean.setAuthor(cursor.getString(2));
                    list.add(bean);
                }
                cursor.close();
                db.close();
                return list;
            }

        } else {
            return new ArrayList<PeotryTitleBean>();
        }

    }

    public List<PeotrySentenceBean> getPeotrySentenceList(int peotryId) {
        List<PeotrySentenceBean> list ;
        if (mPeotryDB != null) {
            synchronized (PeotryHelper.class) {
                SQLiteDatabase db = mPeotryDB.getReadableDatabase();

                Cursor cursor = db.query("tbl_peotry_couplet", new String[] {"peotry_id","sentence_idx","peotry_sentence"},
                        "peotry_id=?", new String[] {"" + peotryId}, null, null, "sentence_idx");
                list = new ArrayList<>();

                while (cursor.moveToNext()) {
                    PeotrySentenceBean bean = new PeotrySentenceBean();
                    bean.setId(cursor.getString(0));
                    bean.setIdx(cursor.getInt(1));
                    bean.setSentence(cursor.getString(2));
                    list.add(bean);
                }
                cursor.close();
                db.close();
                return list;
            }

        } else {
            // Unlike the other list readers, this returns null rather than an empty list before
            // initPeotry.
            return null;
        }

    }
}
