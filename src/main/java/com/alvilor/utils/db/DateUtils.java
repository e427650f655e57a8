/*
 * Static helpers that turn times into text: the current local time as "yyyy-MM-dd HH:mm:ss", a
 * millisecond span as day, hour, minute and second parts, and a timestamp string in seconds as a
 * "yyyy-MM-dd" date.
 */
package com.alvilor.utils.db;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public static String getCurrentTime(){
        SimpleDateFormat sDateFormat    =   new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sDateFormat.format(new java.util.Date());
    }

    /**
     * 功能：格式化总耗时
     */
    public static String formatDuration(long time) {
        // hourMillis holds 3,600,000 ms, minuteMillis 60,000 and secondMillis 1,000.
        // 90,061,000 ms gives "1d 1h 1m 1s".
        long hourMillis = 24 * 60 * 60 * 1000 / 24;
        long minuteMillis = hourMillis / 60;
        long secondMillis = minuteMillis / 60;
        // Whole days use 86,400,000 ms each, and the remainder after days feeds the hour, minute
        // and second steps.
        long preDay = time / (24 * 60 * 60 * 1000);
        long preHour = (time % (24 * 60 * 60 * 1000)) / hourMillis;
        long preMin = (time % (24 * 60 * 60 * 1000) % hourMillis) / minuteMillis;
        long preSecond = (time % (24 * 60 * 60 * 1000) % hourMillis % minuteMillis) / secondMillis;
        StringBuffer sb = new StringBuffer();
        // Zero parts are skipped, so 3,600,000 gives "1h " with a trailing space, and any span
        // under 1,000 ms gives an empty string.
        if (preDay > 0) {
            sb.append(preDay);
            sb.append("d ");
        }
        if (preHour > 0) {
            sb.append(preHour);
            sb.append("h ");
        }
        if (preMin > 0) {
            sb.append(preMin);
            sb.append("m ");
        }
        if (preSecond > 0) {
            sb.append(preSecond);
            sb.append("s");
        }
        return sb.toString();
    }

    /**
     * 功能：格式化时间戳为普通时间日期
     */
    public static String formatDate(String timeStamp){

        String dateStr = "";
        // timeStamp must not be null, since equals is called on it.
        if (timeStamp.equals("")) {
            return "";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // The timestamp is in seconds and is scaled by 1,000 for Date, so "86400" becomes
            // 86,400,000 ms. A non-numeric string makes Long.valueOf throw NumberFormatException.
            long seconds = Long.valueOf(timeStamp);
            dateStr = format.format(new Date(seconds * 1000L));
        }
        return dateStr;
    }
}
