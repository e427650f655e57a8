/*
 * Lazily builds one DBHelper from the application context and caches one opened SQLiteDatabase,
 * both in static fields. getInstance must run before either getter, because the getters read
 * dbHelper, which only getInstance creates.
 */
package com.alvilor.utils.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alvilor.AlviLorApplication;

public class DatabaseManager {
    // 管理类实例
    private static DatabaseManager instance = null;
    // 本地数据库实例
    private static DBHelper dbHelper = null;
    // 数据库实例
    private static SQLiteDatabase database = null;


    private DatabaseManager(Context context) {}

    /**
     * 获取数据库管理类实例
     *
     * @return 数据库管理类实例
     */
    public static DatabaseManager getInstance() {
        if (instance == null)
            instance = new DatabaseManager(AlviLorApplication.getInstance());
        if(dbHelper == null)
            dbHelper = new DBHelper(AlviLorApplication.getInstance());
        return instance;
    }

    public SQLiteDatabase getWritableDatabase() {
     // Both getters share this one cached field, so whichever runs first fixes the handle that
     // every later call returns.
     if (database == null) {
        database = dbHelper.getWritableDatabase();
     }
     return database;
    }

    public SQLiteDatabase getReadableDatabase() {
        if (database == null) {
            database = dbHelper.getReadableDatabase();
        }
        return database;
    }

}
