/*
 * Connects TakeOrderActivity's four view fields to views in its layout through ButterKnife's
 * Finder. bind looks each id up in source, casts the view to the field's declared type and stores
 * it. unbind sets the same four fields back to null, so the activity no longer holds those views.
 */
package com.alvilor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alvilor.R;

public class TakeOrderActivity$$ViewBinder<T extends TakeOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent. The quoted field name in the description
    // string is what that error reports.
    view = finder.findRequiredView(source, R.id.tvTitle_base_toolbar, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tvTitle_base_toolbar, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tbBaseTitle_base_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.tbBaseTitle_base_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tabs_activity_take_order, "field 'tabsActivityTakeOrder'");
    target.tabsActivityTakeOrder = finder.castView(view, R.id.tabs_activity_take_order, "field 'tabsActivityTakeOrder'");
    view = finder.findRequiredView(source, R.id.viewpager_activity_take_order, "field 'viewpagerActivityTakeOrder'");
    target.viewpagerActivityTakeOrder = finder.castView(view, R.id.viewpager_activity_take_order, "field 'viewpagerActivityTakeOrder'");
  }

  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mToolbar = null;
    target.tabsActivityTakeOrder = null;
    target.viewpagerActivityTakeOrder = null;
  }
}
