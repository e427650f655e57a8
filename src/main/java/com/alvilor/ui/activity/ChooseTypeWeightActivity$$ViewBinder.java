/*
 * Fills ChooseTypeWeightActivity's six view fields from its layout and clears them again. bind
 * finds each view by id in source, casts it to the declared field type and assigns it. unbind sets
 * the same fields to null. The layout must already be inflated into source, since every lookup is
 * required.
 */
package com.alvilor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alvilor.R;

public class ChooseTypeWeightActivity$$ViewBinder<T extends com.alvilor.ui.activity.ChooseTypeWeightActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id, or a view that cannot be cast to the field type, makes ButterKnife throw with
   * the quoted field text in its message. None of these fields can end up silently null after a
   * successful bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle_base_toolbar, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tvTitle_base_toolbar, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tbBaseTitle_base_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.tbBaseTitle_base_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.mycvType_activity_activity_choose_type_weight, "field 'mycvTypeActivityActivityChooseTypeWeight'");
    target.mycvTypeActivityActivityChooseTypeWeight = finder.castView(view, R.id.mycvType_activity_activity_choose_type_weight, "field 'mycvTypeActivityActivityChooseTypeWeight'");
    view = finder.findRequiredView(source, R.id.etMessage_activity_activity_choose_type_weight, "field 'etMessageActivityActivityChooseTypeWeight'");
    target.etMessageActivityActivityChooseTypeWeight = finder.castView(view, R.id.etMessage_activity_activity_choose_type_weight, "field 'etMessageActivityActivityChooseTypeWeight'");
    view = finder.findRequiredView(source, R.id.etWeight_activity_activity_choose_type_weight, "field 'etWeightActivityActivityChooseTypeWeight'");
    target.etWeightActivityActivityChooseTypeWeight = finder.castView(view, R.id.etWeight_activity_activity_choose_type_weight, "field 'etWeightActivityActivityChooseTypeWeight'");
    view = finder.findRequiredView(source, R.id.tvSure_activity_activity_choose_type_weight, "field 'tvSureActivityActivityChooseTypeWeight'");
    target.tvSureActivityActivityChooseTypeWeight = finder.castView(view, R.id.tvSure_activity_activity_choose_type_weight, "field 'tvSureActivityActivityChooseTypeWeight'");
  }

  /**
   * Clears exactly the six fields bind set. After this the activity's view fields are null, so
   * code that reads them later finds nothing.
   */
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mToolbar = null;
    target.mycvTypeActivityActivityChooseTypeWeight = null;
    target.etMessageActivityActivityChooseTypeWeight = null;
    target.etWeightActivityActivityChooseTypeWeight = null;
    target.tvSureActivityActivityChooseTypeWeight = null;
  }
}
