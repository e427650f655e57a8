/*
 * Connects the five view fields of the courier-choosing screen to views in its inflated layout,
 * and clears the same five fields again in unbind. bind must run after the layout is set, since
 * every lookup goes by id into source.
 */
package com.alvilor.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvilor.R;

public class ChooseDeliverActivity$$ViewBinder<T extends ChooseDeliverActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView fetches the view by id and fails with an error
   * naming the field if the layout lacks it, then castView converts it to the field's declared
   * type and fails the same way on a mismatch.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle_base_toolbar, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tvTitle_base_toolbar, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tbBaseTitle_base_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.tbBaseTitle_base_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.etPhone_activity_choose_deliver, "field 'etPhoneActivityChooseDeliver'");
    target.etPhoneActivityChooseDeliver = finder.castView(view, R.id.etPhone_activity_choose_deliver, "field 'etPhoneActivityChooseDeliver'");
    view = finder.findRequiredView(source, R.id.tvSearch_activity_choose_deliver, "field 'tvSearchActivityChooseDeliver'");
    target.tvSearchActivityChooseDeliver = finder.castView(view, R.id.tvSearch_activity_choose_deliver, "field 'tvSearchActivityChooseDeliver'");
    view = finder.findRequiredView(source, R.id.rvContent_activity_choose_deliver, "field 'rvContentActivityChooseDeliver'");
    target.rvContentActivityChooseDeliver = finder.castView(view, R.id.rvContent_activity_choose_deliver, "field 'rvContentActivityChooseDeliver'");
  }

  /**
   * Nulling the fields drops the target's references to the views.
   */
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mToolbar = null;
    target.etPhoneActivityChooseDeliver = null;
    target.tvSearchActivityChooseDeliver = null;
    target.rvContentActivityChooseDeliver = null;
  }
}
