/*
 * Connects the fragment's list and refresh-layout fields to the views with matching ids in the
 * inflated layout, and sets both fields back to null when unbound.
 */
package com.alvilor.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.alvilor.R;

public class TakeOrderFragment$$ViewBinder<T extends com.alvilor.ui.fragment.TakeOrderFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView looks each id up under source and fails with the quoted field description if
   * the view is absent; castView then converts it to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvContent_fragment_take_order, "field 'rvContentFragmentTakeOrder'");
    target.rvContentFragmentTakeOrder = finder.castView(view, R.id.rvContent_fragment_take_order, "field 'rvContentFragmentTakeOrder'");
    view = finder.findRequiredView(source, R.id.ptrClassicFrameLayout_fragment_take_order, "field 'ptrClassicFrameLayoutFragmentTakeOrder'");
    target.ptrClassicFrameLayoutFragmentTakeOrder = finder.castView(view, R.id.ptrClassicFrameLayout_fragment_take_order, "field 'ptrClassicFrameLayoutFragmentTakeOrder'");
  }

  /**
   * Nulling both fields is what the fragment's asynchronous callbacks rely on when they test the
   * refresh layout for null.
   */
  @Override public void unbind(T target) {
    target.rvContentFragmentTakeOrder = null;
    target.ptrClassicFrameLayoutFragmentTakeOrder = null;
  }
}
