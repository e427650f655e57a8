/*
 * Creates and versions the local SQLite database, which holds one search history table with an
 * integer key and a unique search_sn column. SQLiteOpenHelper calls onCreate on first open and
 * onUpgrade when DATABASE_VERSION rises. On upgrade the table is dropped and rebuilt, so all
 * stored history is lost.
 */
package com.alvilor.utils.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
   // 定义数据库中所有表的字段
   public static final String DATABASE_NAME = "AlviLor.db"; // 数据库名
   public static final String TABLE_NAME = "search_history_table"; // 搜索记录表名
   // 记录字段
   public static final String COLUMN_ID = "_id";
   public static final String COLUMN_UPDATE_TIME = "update_time";
   public static final String COLUMN_COMPANY = "search_company";
   public static final String COLUMN_SN = "search_sn";
   public static int DATABASE_VERSION = 1; // 数据库版本

   /**
    * Because search_sn is UNIQUE, a second row with the same number cannot be inserted, so callers
    * check for an existing row before choosing between update and insert.
    */
   private String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
           + COLUMN_ID + " integer primary key," + COLUMN_COMPANY  +  " TEXT NULL, " + COLUMN_SN + " TEXT NULL UNIQUE, "
           + COLUMN_UPDATE_TIME + " TEXT NULL)";

   public DBHelper(Context context) {
      super(context, DATABASE_NAME, null, DATABASE_VERSION);
   }

   @Override
   public void onCreate(SQLiteDatabase db) {
      // 建表
      createTable(db);
   }

   /**
    * 功能：创建搜索记录表
    * */
   private void createTable(SQLiteDatabase db) {
      db.execSQL(CREATE_TABLE_SQL);
   }


   @Override
   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

      // The table is dropped only when the version goes up.
      if (newVersion > oldVersion)
         db.execSQL("drop table if exists " + TABLE_NAME);

      // The IF NOT EXISTS clause makes this a no-op when the table was not dropped.
      onCreate(db);
   }

   // 打开数据库时调用
   @Override
   public void onOpen(SQLiteDatabase db) {
      super.onOpen(db);
   }
}
