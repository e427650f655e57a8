/*
 * Builds a date-and-time picker on PickerDialog whose columns depend on Type. The constructor
 * copies the start Calendar into date, adds the year, month and day wheels only for Type.ALL, then
 * always the hour and minute wheels. Year and month share one listener that rebuilds the day
 * column through fillDays. The copied Calendar is the base for both daysInMonth and selectedDate,
 * which reads the wheels on confirm and keeps every field no wheel shows.
 */
package com.alvilor.view.pickerview;

import android.content.Context;
import android.view.View;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间选择器：底部对话框里按 Type 显示的几列滚轮。
 * Type.ALL：年、月、日、时、分五列；Type.HOURS_MINS：时、分两列。
 * 各列的取值就是该字段本身（年如 2024，月 1-12，日 1-当月天数，时 0-23，分 0-59），
 * 年或月变化时日列的天数跟着变。
 * 点"确定"时，以 setDate 给出的时间（未设置时为打开时刻）为底，换上各列的值，秒和毫秒置 0，
 * 把得到的 Date（及"确定"按钮）交给 OnTimeSelectListener，然后关闭对话框。
 * setDate 传入的 Calendar 只在 build 时读取，不会被修改。
 */
public class TimePickerView {

    public enum Type {
        /** 年月日时分 */
        ALL,
        /** 时分 */
        HOURS_MINS
    }

    /**
     * Default year span; the constructor widens it to include the start year, e.g. a date in 2150
     * gives 1900 to 2150.
     */
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final OnTimeSelectListener timeSelectListener;
    private final PickerDialog pickerDialog;
    private final Calendar date;
    private final boolean cyclic;
    private WheelPicker yearWheel;
    private WheelPicker monthWheel;
    private WheelPicker dayWheel;
    private final WheelPicker hourWheel;
    private final WheelPicker minuteWheel;

    private TimePickerView(Builder builder) {
        this.timeSelectListener = builder.timeSelectListener;
        this.cyclic = builder.cyclic;
        // A copy, so the wheels and the later result use the Calendar's fields and settings as
        // they stood at build time.
        this.date = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
        pickerDialog = new PickerDialog(builder.context, null, null, true);

        // For HOURS_MINS the year, month and day wheels stay null, and selectedDate skips them.
        if (builder.type == Type.ALL) {
            int year = date.get(Calendar.YEAR);
            int startYear = Math.min(START_YEAR, year);
            int endYear = Math.max(END_YEAR, year);
            yearWheel = pickerDialog.addWheel();
            yearWheel.setRange(startYear, endYear, labels(startYear, endYear, "%d年"), year, cyclic);
            monthWheel = pickerDialog.addWheel();
            // Calendar.MONTH counts from 0, so March (2) is shown and stored as 3.
            monthWheel.setRange(1, 12, labels(1, 12, "%02d月"), date.get(Calendar.MONTH) + 1, cyclic);
            dayWheel = pickerDialog.addWheel();
            // fillDays reads the year and month wheels, so it can only run after both are set up.
            fillDays(date.get(Calendar.DAY_OF_MONTH));
            WheelPicker.OnWheelChangedListener monthChanged = new WheelPicker.OnWheelChangedListener() {
                @Override
                public void onWheelChanged(WheelPicker wheel) {
                    // setRange clamps the old day to the new month: day 31 becomes 28 when the
                    // month changes to February 2023.
                    fillDays(dayWheel.getValue());
                }
            };
            yearWheel.setOnWheelChangedListener(monthChanged);
            monthWheel.setOnWheelChangedListener(monthChanged);
        }
        hourWheel = pickerDialog.addWheel();
        // HOUR_OF_DAY is the 24-hour field, matching the 0 to 23 range.
        hourWheel.setRange(0, 23, labels(0, 23, "%02d时"), date.get(Calendar.HOUR_OF_DAY), cyclic);
        minuteWheel = pickerDialog.addWheel();
        minuteWheel.setRange(0, 59, labels(0, 59, "%02d分"), date.get(Calendar.MINUTE), cyclic);

        pickerDialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeSelectListener != null) {
                    // The Date is built at click time from the current wheel values.
                    timeSelectListener.onTimeSelect(selectedDate(), v);
                }
                pickerDialog.dismiss();
            }
        });
    }

    public void show() {
        pickerDialog.show();
    }

    /**
     * 日列换成所选年月的天数，尽量保持原来选中的日
     */
    private void fillDays(int selectedDay) {
        // The day wheel's values run from 1 to the month's length, e.g. 29 for February 2024.
        int days = daysInMonth(yearWheel.getValue(), monthWheel.getValue());
        dayWheel.setRange(1, days, labels(1, days, "%02d日"), selectedDay, cyclic);
    }

    private int daysInMonth(int year, int month) {
        // Cloning keeps the Calendar's kind and time zone; clear and day 1 leave only year and
        // month to decide the maximum.
        Calendar calendar = (Calendar) date.clone();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private Date selectedDate() {
        Calendar calendar = (Calendar) date.clone();
        if (yearWheel != null) {
            // 先把日设为 1，避免换月时日溢出到下个月
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.YEAR, yearWheel.getValue());
            calendar.set(Calendar.MONTH, monthWheel.getValue() - 1);
            // The clamp keeps the day inside the chosen month even if it is larger than the month
            // allows.
            calendar.set(Calendar.DAY_OF_MONTH, Math.min(dayWheel.getValue(),
                    calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        // In HOURS_MINS the date fields stay those of the base Calendar.
        calendar.set(Calendar.HOUR_OF_DAY, hourWheel.getValue());
        calendar.set(Calendar.MINUTE, minuteWheel.getValue());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Inclusive range: labels(1, 12, "%02d月") gives 12 labels, the first "01月"; Locale.US keeps
     * the digits from following the device locale.
     */
    private static String[] labels(int from, int to, String format) {
        String[] labels = new String[to - from + 1];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.format(Locale.US, format, from + i);
        }
        return labels;
    }

    /**
     * 点"确定"时回调所选时间；v 为"确定"按钮
     */
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener timeSelectListener;
        private Calendar date;
        private boolean cyclic = false;
        /**
         * Defaults: all five columns, no wrapping.
         */
        private Type type = Type.ALL;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.timeSelectListener = listener;
        }

        /** 打开时选中的时间，也是未显示字段的取值来源 */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /** 各列是否循环滚动 */
        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        /** 显示哪些列，默认 Type.ALL */
        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
