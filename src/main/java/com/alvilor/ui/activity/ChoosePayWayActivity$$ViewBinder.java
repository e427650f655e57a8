/*
 * Connects the title, toolbar and list fields of the payment-method screen to views in its layout,
 * and clears the same three fields again in unbind.
 */
package com.alvilor.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvilor.R;

public class ChoosePayWayActivity$$ViewBinder<T extends ChoosePayWayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched by id as required and then cast to the field's type; a missing id or a
   * wrong type fails with a message naming the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle_base_toolbar, "field 'tvTitleBaseToolbar'");
    target.tvTitleBaseToolbar = finder.castView(view, R.id.tvTitle_base_toolbar, "field 'tvTitleBaseToolbar'");
    view = finder.findRequiredView(source, R.id.tbBaseTitle_base_toolbar, "field 'tbBaseTitleBaseToolbar'");
    target.tbBaseTitleBaseToolbar = finder.castView(view, R.id.tbBaseTitle_base_toolbar, "field 'tbBaseTitleBaseToolbar'");
    view = finder.findRequiredView(source, R.id.rvContent_activity_choose_pay_way, "field 'rvContentActivityChoosePayWay'");
    target.rvContentActivityChoosePayWay = finder.castView(view, R.id.rvContent_activity_choose_pay_way, "field 'rvContentActivityChoosePayWay'");
  }

  /**
   * Nulling the fields drops the target's references to the views.
   */
  @Override public void unbind(T target) {
    target.tvTitleBaseToolbar = null;
    target.tbBaseTitleBaseToolbar = null;
    target.rvContentActivityChoosePayWay = null;
  }
}
