/*
 * Copies five views from a ContactActivity layout into its fields and nulls them again on unbind.
 * findRequiredView fails when an id is absent, so these ids must stay in the layout, and each
 * found view is cast to its field's declared type.
 */
package com.alvilor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alvilor.R;

public class ContactActivity$$ViewBinder<T extends com.alvilor.ui.activity.ContactActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle_base_toolbar, "field 'tvTitleBaseToolbar'");
    target.tvTitleBaseToolbar = finder.castView(view, R.id.tvTitle_base_toolbar, "field 'tvTitleBaseToolbar'");
    // The toolbar and title bound here are replaced in ContactActivity.setupViews by the instances
    // the base class returns.
    view = finder.findRequiredView(source, R.id.tbBaseTitle_base_toolbar, "field 'tbBaseTitleBaseToolbar'");
    target.tbBaseTitleBaseToolbar = finder.castView(view, R.id.tbBaseTitle_base_toolbar, "field 'tbBaseTitleBaseToolbar'");
    view = finder.findRequiredView(source, R.id.rvContent_activity_contact, "field 'rvContentActivityContact'");
    target.rvContentActivityContact = finder.castView(view, R.id.rvContent_activity_contact, "field 'rvContentActivityContact'");
    view = finder.findRequiredView(source, R.id.etSearch_activity_contact, "field 'etSearchActivityContact'");
    target.etSearchActivityContact = finder.castView(view, R.id.etSearch_activity_contact, "field 'etSearchActivityContact'");
    view = finder.findRequiredView(source, R.id.tvCancel_activity_contact, "field 'tvCancelActivityContact'");
    target.tvCancelActivityContact = finder.castView(view, R.id.tvCancel_activity_contact, "field 'tvCancelActivityContact'");
  }

  @Override
  public void unbind(T target) {
    // Clears every reference set in bind.
    target.tvTitleBaseToolbar = null;
    target.tbBaseTitleBaseToolbar = null;
    target.rvContentActivityContact = null;
    target.etSearchActivityContact = null;
    target.tvCancelActivityContact = null;
  }
}
