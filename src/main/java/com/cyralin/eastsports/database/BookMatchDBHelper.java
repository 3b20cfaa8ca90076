/*
 * Opens the bookedMatch.db SQLite database through ORMLite. It creates the BookedMatchBean table
 * when the database is first created and hands out one cached DAO keyed by the string match ID. On
 * a version change the table is dropped and recreated, so stored rows are not carried over.
 */
package com.cyralin.eastsports.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * 功  能： 收藏赛事数据相关操作
 */
public class BookMatchDBHelper extends OrmLiteSqliteOpenHelper {
    public static final String BOOK_MATCH_DATABASE_NAME = "bookedMatch.db";
    /**
     * Raising this number makes onUpgrade run on databases created with the older version.
     */
    private static final int DATABASE_VERSION = 1;
    private Dao<BookedMatchBean, String> bookedMatchDao = null;

    public BookMatchDBHelper(Context context) {
        super(context, BOOK_MATCH_DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, BookedMatchBean.class);
        } catch (SQLException e) {
            // The failure is logged rather than thrown, because this override cannot declare
            // SQLException.
            Log.e(BookMatchDBHelper.class.getName(), "Can't create database", e);
        }
    }

    public Dao<BookedMatchBean, String> getSimpleBookedMatchDao() throws SQLException {
        // The DAO is built on the first call and cached in the field for later calls. An
        // SQLException from getDao passes to the caller.
        if (bookedMatchDao == null) {
            bookedMatchDao = getDao(BookedMatchBean.class);
        }
        return bookedMatchDao;
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int i, int i1) {
        try {
            // The true flag makes the drop ignore errors such as a missing table, so the recreate
            // step still runs.
            TableUtils.dropTable(connectionSource, BookedMatchBean.class, true);
            onCreate(sqLiteDatabase, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void close() {

        super.close();
    }
}
