/*
 * Defines the SQLite schema for the poetry cache: a master table of poems with a like flag and
 * view time, a per-poem sentence table, and a table of poem collections with reading progress.
 * PeotryHelper opens it at the path it builds. Any change of DATABASE_VERSION, up or down, drops
 * and recreates all three tables.
 */
package com.lannotor.zjpeotry.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class PeotryDBHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 2;

    /**
     * There is no primary key here, so inserting the same peotry_id twice stores two rows. isLike
     * holds '0' or '1' as text, and viewTime is stamped at insert by its default.
     */
    private static final String CREATE_TABLE_MASTER_SQL = "create table `tbl_peotry_master` (`peotry_id` int(11)  NOT NULL," +
            "`peotry_name` varchar(200) NOT NULL," +
            "`author_name` varchar(80)," +
            "`isLike` char(1) default '0', " +
            "`author_id` int(11) NOT NULL," +
            "`viewTime` TIMESTAMP default CURRENT_TIMESTAMP)";
    /**
     * The composite key makes each (peotry_id, sentence_idx) pair unique, so a repeated index
     * makes the insert fail.
     */
    private static final String CREATE_TABLE_COUPLET_SQL = "create table `tbl_peotry_couplet` (`peotry_id` int(11) NOT NULL,  " +
            "`sentence_idx` int(11) NOT NULL,  " +
            "`peotry_sentence` varchar(100) NOT NULL,  " +
            "`interpunction` varchar(4) DEFAULT NULL,  " +
            "`pinyin` char(200) DEFAULT NULL,   " +
            " primary key(peotry_id,sentence_idx))";

    private static final String CREATE_TABLE_POEMS_SQL = "create table `tbl_poems` (`poems_id` int(11) NOT NULL, " +
            "`poems_name` varchar(100) NOT NULL, `poems_cover` varchar(100) NOT NULL, " +
            "`poems_count` int DEFAULT 0, `read_idx` int default 0, `read_pos` int default 0, " +
            "`isfav` int default 0, " +
            "`read_time` TIMESTAMP default CURRENT_TIMESTAMP, primary key(poems_id))";

    private static final String DELETE_TABLE_MASTER_SQL = "drop table tbl_peotry_master";
    private static final String DELETE_TABLE_COUPLET_SQL = "drop table tbl_peotry_couplet";
    private static final String DELETE_TABLE_POEMS_SQL = "drop table if exists tbl_poems";

    public PeotryDBHelper(Context context, String name ) {
        // name is passed as the database name, and PeotryHelper hands it a full file path.
        super(context, name, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //创建table
        Log.e("PeotryDBHelper", "create sql:" + CREATE_TABLE_MASTER_SQL);
        db.execSQL(CREATE_TABLE_MASTER_SQL);
        db.execSQL(CREATE_TABLE_COUPLET_SQL);
        db.execSQL(CREATE_TABLE_POEMS_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping these tables loses every stored poem, sentence, like and reading progress
        // before onCreate runs.
        db.execSQL(DELETE_TABLE_MASTER_SQL);
        db.execSQL(DELETE_TABLE_COUPLET_SQL);
        db.execSQL(DELETE_TABLE_POEMS_SQL);
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version drop is handled the same as an upgrade, so all tables are dropped and rebuilt
        // empty.
        onUpgrade(db,oldVersion,newVersion);
    }
}
