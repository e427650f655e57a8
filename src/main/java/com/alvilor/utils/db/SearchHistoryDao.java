/*
 * Reads and writes search history rows through the shared writable database from DatabaseManager.
 * Saving is an upsert keyed by express number: it looks for that number, then updates the matching
 * row or inserts a new one. Loading reads every row, deletes each row whose stored time is 30 days
 * old or more, and returns only the newer rows.
 */
package com.alvilor.utils.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.ui.DateUtil;

import com.alvilor.model.SearchHistoryInfo;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class SearchHistoryDao {

    /**
     * Function:保存搜索单号信息
     */
    public static void saveSearchHistory(SearchHistoryInfo historyInfo) {

        SQLiteDatabase db = DatabaseManager.getInstance().getWritableDatabase();
        String[] selectionArgs = new String[]{String.valueOf(historyInfo.express_num)};
        // This lookup decides between update and insert, because the UNIQUE search_sn column would
        // reject a duplicate insert.
        Cursor cursor = db.query(DBHelper.TABLE_NAME, null, DBHelper.COLUMN_SN + "=?", selectionArgs,
                null, null, null);
        ContentValues values = new ContentValues();
        values.put(DBHelper.COLUMN_COMPANY, historyInfo.company_name);
        values.put(DBHelper.COLUMN_SN,historyInfo.express_num);
        values.put(DBHelper.COLUMN_UPDATE_TIME,historyInfo.time);
        // A first row exists only when this number is already stored. The update then replaces its
        // company and time.
        if (cursor.moveToNext()) {
            db.update(DBHelper.TABLE_NAME,values,DBHelper.COLUMN_SN + "=?", selectionArgs);
        } else {
            db.insert(DBHelper.TABLE_NAME, null, values);
        }
        cursor.close();
    }
    /**
     * This inserts without the existence check. SQLiteDatabase.insert returns -1 instead of
     * throwing when the search_sn constraint rejects the row.
     */
    public static void insertSearchHistory(ContentValues values) {
        SQLiteDatabase db = DatabaseManager.getInstance().getWritableDatabase();
        db.insert(DBHelper.TABLE_NAME, null, values);
    }

    /**
     * Function:加载记录
     */
    public static ArrayList<SearchHistoryInfo> loadSearchHistory() {
        SQLiteDatabase db = DatabaseManager.getInstance().getWritableDatabase();
        Cursor cursor = db.query(DBHelper.TABLE_NAME, null, null, null, null, null, null);
        SearchHistoryInfo historyInfo;
        ArrayList<SearchHistoryInfo> searchHistoryInfos = new ArrayList<>();
        long nowTime = System.currentTimeMillis();

        while (cursor.moveToNext()) {
            historyInfo = new SearchHistoryInfo();
            historyInfo.company_name = cursor.getString(cursor.getColumnIndex(DBHelper.COLUMN_COMPANY));
            historyInfo.express_num = cursor.getString(cursor.getColumnIndex(DBHelper.COLUMN_SN));
            historyInfo.time = cursor.getString(cursor.getColumnIndex(DBHelper.COLUMN_UPDATE_TIME));
            // Elapsed milliseconds since the row's stored time, which is parsed with the
            // "yyyy-MM-dd HH:mm" pattern.
            long duration = nowTime - DateUtil.parseTime(historyInfo.time, "yyyy-MM-dd HH:mm");
            // The 30L literal keeps the product in long. In int, 2,592,000,000 would overflow past
            // 2,147,483,647.
            long limit = 30L * 24 * 60 * 60 * 1000;  // 规定只保留1个月时间

            if(duration >= limit) {  // 规定只保留1个月时间
                deleteSearchHistory(historyInfo.express_num);
            }else {
                Logger.d(historyInfo.express_num);
                searchHistoryInfos.add(historyInfo);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return searchHistoryInfos;
    }

    /**
     * Function:清空记录
     */
    public static void clearSearchHistory() {
        SQLiteDatabase db = DatabaseManager.getInstance().getWritableDatabase();
        // A null where clause removes every row.
        db.delete(DBHelper.TABLE_NAME, null, null);
    }

    /**
     * Function:删除超时记录
     * Call:loadSearchHistory
     */
    public static void deleteSearchHistory(String expressNum) {
        SQLiteDatabase db = DatabaseManager.getInstance().getWritableDatabase();
        // The UNIQUE constraint on search_sn means this removes at most one row.
        db.delete(DBHelper.TABLE_NAME, DBHelper.COLUMN_SN + "=?", new String[]{String.valueOf(expressNum)});
    }
}
