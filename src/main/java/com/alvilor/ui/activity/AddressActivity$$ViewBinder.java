/*
 * Binds AddressActivity's two annotated view fields and clears them again: bind looks up each
 * required id in the source, casts the view to the field's type and assigns it, and unbind sets
 * both fields to null.
 */
package com.alvilor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alvilor.R;

public class AddressActivity$$ViewBinder<T extends com.alvilor.ui.activity.AddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on a missing id instead of returning null, so after bind both fields
    // hold views.
    view = finder.findRequiredView(source, R.id.rvContent_express_activity_address, "field 'rvContentExpressActivityAddress'");
    target.rvContentExpressActivityAddress = finder.castView(view, R.id.rvContent_express_activity_address, "field 'rvContentExpressActivityAddress'");
    view = finder.findRequiredView(source, R.id.tvAddAddress_express_activity_address, "field 'tvAddAddressExpressActivityAddress'");
    target.tvAddAddressExpressActivityAddress = finder.castView(view, R.id.tvAddAddress_express_activity_address, "field 'tvAddAddressExpressActivityAddress'");
  }

  @Override public void unbind(T target) {
    target.rvContentExpressActivityAddress = null;
    target.tvAddAddressExpressActivityAddress = null;
  }
}
