/*
 * Fills the view fields of an AddAddressActivity from its layout and clears them again, in the
 * form ButterKnife expects of a generated binder. bind looks up each of nine view ids in the
 * source, casts the view to the field's type and stores it on the target. unbind sets the same
 * nine fields back to null. The fields are usable only after the activity's ButterKnife.bind call
 * and before unbind.
 */
package com.alvilor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alvilor.R;

/**
 * Typed on T, so the same binder serves AddAddressActivity and its subclasses. It writes the
 * package-private fields directly, which works because it sits in the activity's package.
 */
public class AddAddressActivity$$ViewBinder<T extends com.alvilor.ui.activity.AddAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description if the id is missing from the source. A
    // layout lacking any of these views therefore fails here rather than later with a null field.
    view = finder.findRequiredView(source, R.id.tvTitle_base_toolbar, "field 'mTvTitle'");
    // castView checks the view against the field's declared type, so an id that points at a
    // different kind of widget fails at this point.
    target.mTvTitle = finder.castView(view, R.id.tvTitle_base_toolbar, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tbBaseTitle_base_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.tbBaseTitle_base_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.etName_activity_add_address, "field 'etNameActivityAddAddress'");
    target.etNameActivityAddAddress = finder.castView(view, R.id.etName_activity_add_address, "field 'etNameActivityAddAddress'");
    view = finder.findRequiredView(source, R.id.ivContact_activity_add_address, "field 'ivContactActivityAddAddress'");
    target.ivContactActivityAddAddress = finder.castView(view, R.id.ivContact_activity_add_address, "field 'ivContactActivityAddAddress'");
    view = finder.findRequiredView(source, R.id.etPhone_activity_add_address, "field 'etPhoneActivityAddAddress'");
    target.etPhoneActivityAddAddress = finder.castView(view, R.id.etPhone_activity_add_address, "field 'etPhoneActivityAddAddress'");
    view = finder.findRequiredView(source, R.id.tvAddress_activity_add_address, "field 'tvAddressActivityAddAddress'");
    target.tvAddressActivityAddAddress = finder.castView(view, R.id.tvAddress_activity_add_address, "field 'tvAddressActivityAddAddress'");
    // This id carries another screen's suffix but is still required to exist in this layout.
    view = finder.findRequiredView(source, R.id.etAddressDetail_activity_choose_send, "field 'etAddressDetailActivityChooseSend'");
    target.etAddressDetailActivityChooseSend = finder.castView(view, R.id.etAddressDetail_activity_choose_send, "field 'etAddressDetailActivityChooseSend'");
    view = finder.findRequiredView(source, R.id.cbDefault_activity_add_address, "field 'cbDefaultActivityAddAddress'");
    target.cbDefaultActivityAddAddress = finder.castView(view, R.id.cbDefault_activity_add_address, "field 'cbDefaultActivityAddAddress'");
    view = finder.findRequiredView(source, R.id.tvSure_activity_add_address, "field 'tvSureActivityAddAddress'");
    target.tvSureActivityAddAddress = finder.castView(view, R.id.tvSure_activity_add_address, "field 'tvSureActivityAddAddress'");
  }

  @Override
  public void unbind(T target) {
    // Drops every reference that bind set, so the target holds no views after unbinding. Reading
    // any of these fields afterwards gives null.
    target.mTvTitle = null;
    target.mToolbar = null;
    target.etNameActivityAddAddress = null;
    target.ivContactActivityAddAddress = null;
    target.etPhoneActivityAddAddress = null;
    target.tvAddressActivityAddAddress = null;
    target.etAddressDetailActivityChooseSend = null;
    target.cbDefaultActivityAddAddress = null;
    target.tvSureActivityAddAddress = null;
  }
}
