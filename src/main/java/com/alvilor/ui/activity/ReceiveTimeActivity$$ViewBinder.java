/*
 * Connects ReceiveTimeActivity to its layout. bind looks up ten views by resource id in the given
 * source and stores each one in the matching package-visible field of the target. unbind sets the
 * same ten fields back to null. ButterKnife.bind(this) in the activity's onCreate reaches bind
 * after setContentView has made the views findable. The activity later reassigns mTvTitle and
 * mToolbar itself, so the values stored here for those two are only their first values.
 */
package com.alvilor.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvilor.R;

/**
 * T is bounded by ReceiveTimeActivity, so each field assignment is type-checked against the
 * activity's declared field types.
 */
public class ReceiveTimeActivity$$ViewBinder<T extends com.alvilor.ui.activity.ReceiveTimeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every field uses the same pair of calls. findRequiredView fails with an error quoting the
    // third argument if the id is absent from source. castView then converts the view to the
    // field's type and fails the same way on a mismatch.
    view = finder.findRequiredView(source, R.id.tvTitle_base_toolbar, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tvTitle_base_toolbar, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tbBaseTitle_base_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.tbBaseTitle_base_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rbtnUrgent_activity_receive_time, "field 'rbtnUrgentActivityReceiveTime'");
    target.rbtnUrgentActivityReceiveTime = finder.castView(view, R.id.rbtnUrgent_activity_receive_time, "field 'rbtnUrgentActivityReceiveTime'");
    view = finder.findRequiredView(source, R.id.rbtnUnUrgent_activity_receive_time, "field 'rbtnUnUrgentActivityReceiveTime'");
    target.rbtnUnUrgentActivityReceiveTime = finder.castView(view, R.id.rbtnUnUrgent_activity_receive_time, "field 'rbtnUnUrgentActivityReceiveTime'");
    view = finder.findRequiredView(source, R.id.tvUrgentStartTime_activity_receive_time, "field 'tvUrgentStartTimeActivityReceiveTime'");
    target.tvUrgentStartTimeActivityReceiveTime = finder.castView(view, R.id.tvUrgentStartTime_activity_receive_time, "field 'tvUrgentStartTimeActivityReceiveTime'");
    view = finder.findRequiredView(source, R.id.tvUrgentEndTime_activity_receive_time, "field 'tvUrgentEndTimeActivityReceiveTime'");
    target.tvUrgentEndTimeActivityReceiveTime = finder.castView(view, R.id.tvUrgentEndTime_activity_receive_time, "field 'tvUrgentEndTimeActivityReceiveTime'");
    view = finder.findRequiredView(source, R.id.tvStartTime_activity_receive_time, "field 'tvStartTimeActivityReceiveTime'");
    target.tvStartTimeActivityReceiveTime = finder.castView(view, R.id.tvStartTime_activity_receive_time, "field 'tvStartTimeActivityReceiveTime'");
    view = finder.findRequiredView(source, R.id.tvEndTime_activity_receive_time, "field 'tvEndTimeActivityReceiveTime'");
    target.tvEndTimeActivityReceiveTime = finder.castView(view, R.id.tvEndTime_activity_receive_time, "field 'tvEndTimeActivityReceiveTime'");
    view = finder.findRequiredView(source, R.id.tvSure_activity_receive_time, "field 'tvSureActivityReceiveTime'");
    target.tvSureActivityReceiveTime = finder.castView(view, R.id.tvSure_activity_receive_time, "field 'tvSureActivityReceiveTime'");
    view = finder.findRequiredView(source, R.id.tvUrgentFee_activity_receive_time, "field 'tvUrgentFeeActivityReceiveTime'");
    target.tvUrgentFeeActivityReceiveTime = finder.castView(view, R.id.tvUrgentFee_activity_receive_time, "field 'tvUrgentFeeActivityReceiveTime'");
  }

  /**
   * Clearing all ten fields lets the target drop its view references; after this, any code that
   * reads those fields gets null.
   */
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mToolbar = null;
    target.rbtnUrgentActivityReceiveTime = null;
    target.rbtnUnUrgentActivityReceiveTime = null;
    target.tvUrgentStartTimeActivityReceiveTime = null;
    target.tvUrgentEndTimeActivityReceiveTime = null;
    target.tvStartTimeActivityReceiveTime = null;
    target.tvEndTimeActivityReceiveTime = null;
    target.tvSureActivityReceiveTime = null;
    target.tvUrgentFeeActivityReceiveTime = null;
  }
}
