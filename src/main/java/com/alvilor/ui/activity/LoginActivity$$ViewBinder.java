/*
 * Binds the five view fields of LoginActivity to the views with matching resource ids in source,
 * and clears them again on unbind.
 */
package com.alvilor.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvilor.R;

public class LoginActivity$$ViewBinder<T extends com.alvilor.ui.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field name in its message when an id is missing from
   * source; castView then casts the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etPhone_activity_login, "field 'etPhoneActivityLogin'");
    target.etPhoneActivityLogin = finder.castView(view, R.id.etPhone_activity_login, "field 'etPhoneActivityLogin'");
    view = finder.findRequiredView(source, R.id.etPwd_activity_login, "field 'etPwdActivityLogin'");
    target.etPwdActivityLogin = finder.castView(view, R.id.etPwd_activity_login, "field 'etPwdActivityLogin'");
    view = finder.findRequiredView(source, R.id.btnLogin_activity_login, "field 'btnLoginActivityLogin'");
    target.btnLoginActivityLogin = finder.castView(view, R.id.btnLogin_activity_login, "field 'btnLoginActivityLogin'");
    view = finder.findRequiredView(source, R.id.tvRegister_activity_login, "field 'tvRegisterActivityLogin'");
    target.tvRegisterActivityLogin = finder.castView(view, R.id.tvRegister_activity_login, "field 'tvRegisterActivityLogin'");
    view = finder.findRequiredView(source, R.id.tvForget_activity_login, "field 'tvForgetActivityLogin'");
    target.tvForgetActivityLogin = finder.castView(view, R.id.tvForget_activity_login, "field 'tvForgetActivityLogin'");
  }

  /**
   * Nulling each field drops the activity's references to its views; bind must run again before
   * the fields are used.
   */
  @Override public void unbind(T target) {
    target.etPhoneActivityLogin = null;
    target.etPwdActivityLogin = null;
    target.btnLoginActivityLogin = null;
    target.tvRegisterActivityLogin = null;
    target.tvForgetActivityLogin = null;
  }
}
