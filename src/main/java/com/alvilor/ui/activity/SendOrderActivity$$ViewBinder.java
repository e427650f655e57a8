/*
 * Binds the title text, the toolbar, the tab strip and the page container into a
 * SendOrderActivity, and nulls all four again on unbind. Each required lookup throws with the
 * quoted field description when the id is missing. castView throws when the view's type differs
 * from the field's type.
 */
package com.alvilor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alvilor.R;

public class SendOrderActivity$$ViewBinder<T extends com.alvilor.ui.activity.SendOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title and toolbar fields are filled here first. SendOrderActivity later overwrites both
    // with the instances BaseActivity returns.
    view = finder.findRequiredView(source, R.id.tvTitle_base_toolbar, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tvTitle_base_toolbar, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tbBaseTitle_base_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.tbBaseTitle_base_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tabs_activity_send_order, "field 'tabsActivitySendOrder'");
    target.tabsActivitySendOrder = finder.castView(view, R.id.tabs_activity_send_order, "field 'tabsActivitySendOrder'");
    view = finder.findRequiredView(source, R.id.viewpager_activity_send_order, "field 'viewpagerActivitySendOrder'");
    target.viewpagerActivitySendOrder = finder.castView(view, R.id.viewpager_activity_send_order, "field 'viewpagerActivitySendOrder'");
  }

  @Override
  public void unbind(T target) {
    target.mTvTitle = null;
    target.mToolbar = null;
    target.tabsActivitySendOrder = null;
    target.viewpagerActivitySendOrder = null;
  }
}
