/*
 * Lets the user pick a start and an end time, for either the urgent or the regular mode chosen by
 * two radio buttons, and hands the result back to the launching screen. Start and end fields open
 * a time picker through showTimePicker. Its callback stores the chosen instant in the shared
 * ReceiveTimeInfo under the checked mode, then runs validateTimes without finishing, so errors
 * show at once. The confirm field runs validateTimes with finishing, and on success returnResult
 * sends the info back with RESULT_OK. The picker's opening time, the earliest allowed start and
 * the tomorrow flag all derive from currentTime, which is refreshed only after a start field is
 * tapped.
 */
package com.alvilor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import app.ui.ClickUtil;
import app.ui.DateUtil;
import app.ui.ToastUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvilor.R;
import com.alvilor.model.ReceiveTimeInfo;
import com.alvilor.view.pickerview.TimePickerView;
import com.orhanobut.logger.Logger;

import java.util.Calendar;
import java.util.Date;

public class ReceiveTimeActivity extends BaseActivity {

    @Bind(R.id.tvTitle_base_toolbar)
    TextView mTvTitle;
    @Bind(R.id.tbBaseTitle_base_toolbar)
    Toolbar mToolbar;

    @Bind(R.id.rbtnUrgent_activity_receive_time)
    RadioButton rbtnUrgentActivityReceiveTime;
    @Bind(R.id.rbtnUnUrgent_activity_receive_time)
    RadioButton rbtnUnUrgentActivityReceiveTime;
    @Bind(R.id.tvUrgentStartTime_activity_receive_time)
    TextView tvUrgentStartTimeActivityReceiveTime;
    @Bind(R.id.tvUrgentEndTime_activity_receive_time)
    TextView tvUrgentEndTimeActivityReceiveTime;
    @Bind(R.id.tvStartTime_activity_receive_time)
    TextView tvStartTimeActivityReceiveTime;
    @Bind(R.id.tvEndTime_activity_receive_time)
    TextView tvEndTimeActivityReceiveTime;
    @Bind(R.id.tvSure_activity_receive_time)
    TextView tvSureActivityReceiveTime;
    @Bind(R.id.tvUrgentFee_activity_receive_time)
    TextView tvUrgentFeeActivityReceiveTime;

    /**
     * Lead times are added to currentTime to get the earliest allowed start. At 0 ms for both
     * modes, the earliest start is currentTime itself.
     */
    private long urgentMinLeadTime = 0*60*60*1000;
    private long minLeadTime = 0*60*60*1000;
    /** 订单时长 */
    private long minDuration = 30*60*1000;
    /**
     * Shown in the fee label; it stays empty when the launching intent has no urgent_fee extra.
     */
    private String urgentFee = "";

    /**
     * Reference instant for the lead-time check, the 18:00 cutoff and the picker's opening time.
     * It is set only inside showTimePicker when refreshPending is true, so validateTimes on
     * confirm compares against the time of the last start tap, not the moment of confirming.
     */
    private long currentTime;
    private ReceiveTimeInfo receiveTimeInfo;
    /**
     * Written by showTimePicker when currentTime is at or after 18:00 today. validateTimes reads
     * it to demand a start no earlier than 08:00 the next day.
     */
    private boolean tomorrow = false;
    /**
     * Both start fields set this before their fast-click check, so even a dropped tap makes the
     * next picker refresh currentTime.
     */
    private boolean refreshPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_time);
        ButterKnife.bind(this);
        if (getIntent() != null && getIntent().hasExtra("urgent_fee")) {
            urgentFee = getIntent().getStringExtra("urgent_fee");
        }
        // initData must run before setListeners, because the listeners use mToolbar and
        // receiveTimeInfo, which initData assigns.
        initData();
        setListeners();
    }

    private void initData() {
        initToolBar("收件时间");
        // Replaces the toolbar views ButterKnife bound with what BaseActivity's getters return
        // after initToolBar.
        mTvTitle = getTitleTextView();
        mToolbar = getToolBar();
        mToolbar.setNavigationIcon(R.drawable.back);
        tvUrgentFeeActivityReceiveTime.setText("加急￥" + urgentFee + "元");
        // One info object per screen: every picker callback writes into it, and returnResult sends
        // this same object back.
        receiveTimeInfo = new ReceiveTimeInfo();
    }

    private void setListeners() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!ClickUtil.isFastClick()){
                    finish();
                }
            }
        });
        tvStartTimeActivityReceiveTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshPending = true;
                if(!ClickUtil.isFastClick()){
                    // Both start fields open the same start picker; the radio button checked when
                    // a time is chosen decides which date gets filled.
                    showTimePicker(true);
                }
            }
        });
        tvUrgentStartTimeActivityReceiveTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshPending = true;
                if(!ClickUtil.isFastClick()){
                    showTimePicker(true);
                }
            }
        });
        tvEndTimeActivityReceiveTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The end picker opens at start plus minDuration, so it cannot open without a
                // start of the checked mode, which is the one the picker fills.
                if ((rbtnUnUrgentActivityReceiveTime.isChecked() ? receiveTimeInfo.getStartDate() : receiveTimeInfo.getUrgentStartDate())==null) {
                    ToastUtil.showShortToast(ReceiveTimeActivity.this, "请先选择起始时间");
                }else{
                    if(!ClickUtil.isFastClick()){
                        showTimePicker(false);
                    }
                }

            }
        });
        tvUrgentEndTimeActivityReceiveTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((rbtnUnUrgentActivityReceiveTime.isChecked() ? receiveTimeInfo.getStartDate() : receiveTimeInfo.getUrgentStartDate())==null) {
                    ToastUtil.showShortToast(ReceiveTimeActivity.this, "请先选择起始时间");
                }else{
                    if(!ClickUtil.isFastClick()){
                        showTimePicker(false);
                    }
                }
            }
        });

        tvSureActivityReceiveTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!ClickUtil.isFastClick()){
                    // On success this ends the screen through returnResult.
                    validateTimes(true);
                }
            }
        });
    }

    /**
     * Checks only the mode that is checked. Start is tested before end because the end check reads
     * the start date. Stops with a toast at the first failure. After each pick finishAfter is
     * false, so the screen stays open and an end not picked yet is no failure.
     */
    private void validateTimes(boolean finishAfter){
        Calendar now = Calendar.getInstance();
        // Built as 08:00 on the day after today. clear() resets every field, and the lenient
        // Calendar rolls date + 1 into the next month on a month's last day. With AM/PM left at
        // AM, setting the 12-hour HOUR field to 8 gives 08:00.
        Calendar tomorrowEight = Calendar.getInstance();
        tomorrowEight.clear();
        tomorrowEight.set(now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DATE) + 1);
        tomorrowEight.set(Calendar.HOUR,8);
        tomorrowEight.set(Calendar.SECOND,0);
        tomorrowEight.set(Calendar.MINUTE,0);
        tomorrowEight.set(Calendar.MILLISECOND,0);

        if(rbtnUnUrgentActivityReceiveTime.isChecked()){
            if (receiveTimeInfo.getStartDate()==null
                    || receiveTimeInfo.getStartDate().getTime() < (currentTime+minLeadTime)) {
                ToastUtil.showShortToast(this, "请重新选择起始时间");
                return;
            }
            // Example: start 09:10 and end 09:30 gives 09:30 < 09:40, so the end is rejected; an
            // end of 09:40 passes.
            if (receiveTimeInfo.getEndDate()==null ? finishAfter
                    : receiveTimeInfo.getEndDate().getTime() < (receiveTimeInfo.getStartDate().getTime() + minDuration)) {
                ToastUtil.showShortToast(this, "请重新选择结束时间");
                return;
            }
            // Example: after 18:00 the picker opens on tomorrow 08:00. Scrolling to 07:30 keeps
            // tomorrow's date, so the start falls below tomorrowEight and is rejected.
            if(tomorrow && receiveTimeInfo.getStartDate().getTime() < tomorrowEight.getTimeInMillis()){
                ToastUtil.showShortToast(this, "请选择8:00之后的时间");
                return;
            }
        }
        if(rbtnUrgentActivityReceiveTime.isChecked()){
            if (receiveTimeInfo.getUrgentStartDate()==null
                    || receiveTimeInfo.getUrgentStartDate().getTime() < (currentTime+urgentMinLeadTime)) {
                ToastUtil.showShortToast(this, "请重新选择起始时间");
                return;
            }
            if (receiveTimeInfo.getUrgentEndDate()==null ? finishAfter
                    : receiveTimeInfo.getUrgentEndDate().getTime() < (receiveTimeInfo.getUrgentStartDate().getTime()+minDuration)) {
                ToastUtil.showShortToast(this, "请重新选择结束时间");
                return;
            }
            if(tomorrow && receiveTimeInfo.getUrgentStartDate().getTime() < tomorrowEight.getTimeInMillis()){
                ToastUtil.showShortToast(this, "请选择8:00之后的时间");
                return;
            }

        }
        if(finishAfter){
            returnResult();
        }

    }

    private void returnResult(){
        // The urgent flag follows the regular-mode button alone, so any state where that button is
        // unchecked is sent as urgent.
        if(rbtnUnUrgentActivityReceiveTime.isChecked()){
            receiveTimeInfo.setUrgent(false);
        }else{
            receiveTimeInfo.setUrgent(true);
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The result is stored under the key receiveTime, holding both modes' dates, with the
        // urgent flag marking the checked mode.
        bundle.putSerializable("receiveTime", receiveTimeInfo);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void showTimePicker(final boolean isStart){
        // Because currentTime is refreshed only here and only when pending, end pickers reuse the
        // currentTime of the last start tap.
        if(refreshPending){
            refreshPending = false;
            currentTime = System.currentTimeMillis();
        }
        final Calendar calendar = Calendar.getInstance();
        Calendar time6Date = Calendar.getInstance();
        time6Date.clear();
        // time6Date becomes 18:00 today: it is cleared and given today's date, then HOUR 18 with
        // AM/PM at AM resolves leniently to 18:00.
        time6Date.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),calendar.get(Calendar.DATE));
        // Sets calendar to the date it already holds, so it still carries the current time of day.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),calendar.get(Calendar.DATE));
        time6Date.set(Calendar.HOUR, 18);
        time6Date.set(Calendar.SECOND, 0);
        time6Date.set(Calendar.MINUTE, 0);
        time6Date.set(Calendar.MILLISECOND, 0);
        Logger.d("currentTime :"+currentTime);
        Logger.d("sixCalendar :"+time6Date.getTimeInMillis());
        // 18:00之后默认从次日8:00开始选择
        if(currentTime >= time6Date.getTimeInMillis()){
            // Example: at 19:30 the picker opens on tomorrow at 08:00. The flag is recomputed each
            // time a picker opens.
            tomorrow = true;
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),calendar.get(Calendar.DATE)+1,8,0);
        }else {
            tomorrow = false;
            // Before 18:00 the picker opens at currentTime plus the lead time, e.g. at 14:20 with
            // the 0 ms lead.
            calendar.setTime(new Date(currentTime + minLeadTime ));
        }

        // End pickers open at start + minDuration instead, e.g. a 09:10 start opens the end picker
        // at 09:40. The end listeners first make sure that start is not null.
        if(!isStart && rbtnUnUrgentActivityReceiveTime.isChecked()){
            calendar.setTime(new Date(receiveTimeInfo.getStartDate().getTime()+minDuration));
        }

        if(!isStart && rbtnUrgentActivityReceiveTime.isChecked()){
            calendar.setTime(new Date(receiveTimeInfo.getUrgentStartDate().getTime()+minDuration));
        }
        // The flag is copied into the result object each time a picker opens, end pickers
        // included.
        receiveTimeInfo.setTomorrow(tomorrow);
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                Calendar selectedDate = Calendar.getInstance();
                // Only hour and minute come from the picker; year, month and day come from
                // calendar as set above. So an end picker opened past midnight (start 23:50,
                // opening at 00:20) keeps the next day. Seconds and milliseconds stay those of the
                // moment of selection.
                selectedDate.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),calendar.get(Calendar.DATE), date.getHours(), date.getMinutes());
                // The TextView shows only HH:mm, while the stored Date keeps the full instant.
                if(isStart && rbtnUnUrgentActivityReceiveTime.isChecked()){
                    receiveTimeInfo.setStartDate(new Date(selectedDate.getTimeInMillis()));
                    tvStartTimeActivityReceiveTime.setText(DateUtil.formatTime(selectedDate.getTimeInMillis(),"HH:mm"));
                }else if(!isStart && rbtnUnUrgentActivityReceiveTime.isChecked()){
                    receiveTimeInfo.setEndDate(new Date(selectedDate.getTimeInMillis()));
                    tvEndTimeActivityReceiveTime.setText(DateUtil.formatTime(selectedDate.getTimeInMillis(),"HH:mm"));
                }else if(isStart && rbtnUrgentActivityReceiveTime.isChecked()){
                    receiveTimeInfo.setUrgentStartDate(new Date(selectedDate.getTimeInMillis()));
                    tvUrgentStartTimeActivityReceiveTime.setText(DateUtil.formatTime(selectedDate.getTimeInMillis(),"HH:mm"));
                }else if(!isStart && rbtnUrgentActivityReceiveTime.isChecked()){
                    receiveTimeInfo.setUrgentEndDate(new Date(selectedDate.getTimeInMillis()));
                    tvUrgentEndTimeActivityReceiveTime.setText(DateUtil.formatTime(selectedDate.getTimeInMillis(),"HH:mm"));
                }
                // Checks after every pick, so a bad choice is reported right away.
                validateTimes(false);
            }
        })
                .setDate(calendar)
                .isCyclic(true)
                .setType(TimePickerView.Type.HOURS_MINS)
                .build();
        pvTime.show();
    }
}
