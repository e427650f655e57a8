/*
 * Connects a RegisterActivity to its layout's views. bind looks up each of eight views by resource
 * ID in source, casts it to the type of the matching target field and assigns it. unbind sets
 * those same eight fields back to null. bind must run before the activity touches the fields,
 * which RegisterActivity does by calling ButterKnife.bind in onCreate before initViews.
 */
package com.alvilor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alvilor.R;

public class RegisterActivity$$ViewBinder<T extends com.alvilor.ui.activity.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View local is reused for every lookup; each pair of lines finds a view as required, so a
    // missing ID fails here with the quoted field name instead of leaving a null field.
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle_base_toolbar, "field 'tvTitleBaseToolbar'");
    target.tvTitleBaseToolbar = finder.castView(view, R.id.tvTitle_base_toolbar, "field 'tvTitleBaseToolbar'");
    view = finder.findRequiredView(source, R.id.tbBaseTitle_base_toolbar, "field 'tbBaseTitleBaseToolbar'");
    target.tbBaseTitleBaseToolbar = finder.castView(view, R.id.tbBaseTitle_base_toolbar, "field 'tbBaseTitleBaseToolbar'");
    view = finder.findRequiredView(source, R.id.etPhone_activity_register, "field 'etPhoneActivityRegister'");
    target.etPhoneActivityRegister = finder.castView(view, R.id.etPhone_activity_register, "field 'etPhoneActivityRegister'");
    view = finder.findRequiredView(source, R.id.etVerify_activity_register, "field 'etVerifyActivityRegister'");
    target.etVerifyActivityRegister = finder.castView(view, R.id.etVerify_activity_register, "field 'etVerifyActivityRegister'");
    view = finder.findRequiredView(source, R.id.btnVerify_activity_register, "field 'btnVerifyActivityRegister'");
    target.btnVerifyActivityRegister = finder.castView(view, R.id.btnVerify_activity_register, "field 'btnVerifyActivityRegister'");
    view = finder.findRequiredView(source, R.id.etPwd_activity_register, "field 'etPwdActivityRegister'");
    target.etPwdActivityRegister = finder.castView(view, R.id.etPwd_activity_register, "field 'etPwdActivityRegister'");
    view = finder.findRequiredView(source, R.id.tvRegister_activity_register, "field 'tvRegisterActivityRegister'");
    target.tvRegisterActivityRegister = finder.castView(view, R.id.tvRegister_activity_register, "field 'tvRegisterActivityRegister'");
    view = finder.findRequiredView(source, R.id.ivShow_activity_register, "field 'ivShowActivityRegister'");
    target.ivShowActivityRegister = finder.castView(view, R.id.ivShow_activity_register, "field 'ivShowActivityRegister'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to its views; any later use of them in
    // the activity would hit null.
    target.tvTitleBaseToolbar = null;
    target.tbBaseTitleBaseToolbar = null;
    target.etPhoneActivityRegister = null;
    target.etVerifyActivityRegister = null;
    target.btnVerifyActivityRegister = null;
    target.etPwdActivityRegister = null;
    target.tvRegisterActivityRegister = null;
    target.ivShowActivityRegister = null;
  }
}
