/*
 * Fills ChooseTakeActivity's view fields from the shared activity_choose_send layout and clears
 * them again. bind finds each view by its choose_send id in source, casts it to the field's type
 * and assigns it. unbind nulls the same nine fields. The ids and field names match the sender
 * binder because both screens use one layout.
 */
package com.alvilor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alvilor.R;

public class ChooseTakeActivity$$ViewBinder<T extends com.alvilor.ui.activity.ChooseTakeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the quoted field text only serves ButterKnife's error when an id
   * is absent or the view cannot be cast to the field type. The name field is looked up before the
   * contact icon here, but each lookup is independent, so the order has no effect on the result.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle_base_toolbar, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tvTitle_base_toolbar, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tbBaseTitle_base_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.tbBaseTitle_base_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.etName_activity_choose_send, "field 'etNameActivityChooseSend'");
    target.etNameActivityChooseSend = finder.castView(view, R.id.etName_activity_choose_send, "field 'etNameActivityChooseSend'");
    view = finder.findRequiredView(source, R.id.ivContact_activity_choose_send, "field 'ivContactActivityChooseSend'");
    target.ivContactActivityChooseSend = finder.castView(view, R.id.ivContact_activity_choose_send, "field 'ivContactActivityChooseSend'");
    view = finder.findRequiredView(source, R.id.etPhone_activity_choose_send, "field 'etPhoneActivityChooseSend'");
    target.etPhoneActivityChooseSend = finder.castView(view, R.id.etPhone_activity_choose_send, "field 'etPhoneActivityChooseSend'");
    view = finder.findRequiredView(source, R.id.tvAddress_activity_choose_send, "field 'tvAddressActivityChooseSend'");
    target.tvAddressActivityChooseSend = finder.castView(view, R.id.tvAddress_activity_choose_send, "field 'tvAddressActivityChooseSend'");
    view = finder.findRequiredView(source, R.id.etAddressDetail_activity_choose_send, "field 'etAddressDetailActivityChooseSend'");
    target.etAddressDetailActivityChooseSend = finder.castView(view, R.id.etAddressDetail_activity_choose_send, "field 'etAddressDetailActivityChooseSend'");
    view = finder.findRequiredView(source, R.id.cbDefault_activity_choose_send, "field 'cbDefaultActivityChooseSend'");
    target.cbDefaultActivityChooseSend = finder.castView(view, R.id.cbDefault_activity_choose_send, "field 'cbDefaultActivityChooseSend'");
    view = finder.findRequiredView(source, R.id.tvSure_activity_choose_send, "field 'tvSureActivityChooseSend'");
    target.tvSureActivityChooseSend = finder.castView(view, R.id.tvSure_activity_choose_send, "field 'tvSureActivityChooseSend'");
  }

  /**
   * Nulls every field bind set, so the activity no longer holds these views. Code that uses the
   * fields after this sees null.
   */
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mToolbar = null;
    target.etNameActivityChooseSend = null;
    target.ivContactActivityChooseSend = null;
    target.etPhoneActivityChooseSend = null;
    target.tvAddressActivityChooseSend = null;
    target.etAddressDetailActivityChooseSend = null;
    target.cbDefaultActivityChooseSend = null;
    target.tvSureActivityChooseSend = null;
  }
}
