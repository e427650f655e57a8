/*
 * Fills RefundActivity's two EditText fields and its Button from the layout by resource id during
 * bind, and sets all three back to null during unbind. ButterKnife.bind(this) in the activity's
 * onCreate calls bind after setContentView.
 */
package com.alvilor.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.alvilor.R;

public class RefundActivity$$ViewBinder<T extends com.alvilor.ui.activity.RefundActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is absent. castView
    // fails the same way if the view is not the field's type.
    view = finder.findRequiredView(source, R.id.etContent_express_activity_refund, "field 'etContentExpressActivityRefund'");
    target.etContentExpressActivityRefund = finder.castView(view, R.id.etContent_express_activity_refund, "field 'etContentExpressActivityRefund'");
    view = finder.findRequiredView(source, R.id.etPhone_express_activity_refund, "field 'etPhoneExpressActivityRefund'");
    target.etPhoneExpressActivityRefund = finder.castView(view, R.id.etPhone_express_activity_refund, "field 'etPhoneExpressActivityRefund'");
    view = finder.findRequiredView(source, R.id.btnSure_express_activity_refund, "field 'btnSureExpressActivityRefund'");
    target.btnSureExpressActivityRefund = finder.castView(view, R.id.btnSure_express_activity_refund, "field 'btnSureExpressActivityRefund'");
  }

  @Override public void unbind(T target) {
    target.etContentExpressActivityRefund = null;
    target.etPhoneExpressActivityRefund = null;
    target.btnSureExpressActivityRefund = null;
  }
}
