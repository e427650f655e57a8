/*
 * Binds the send-order fragment's list and pull-to-refresh container by view id. It also clears
 * both fields again. After bind, each field holds a view cast to its declared type;
 * findRequiredView fails when the id is absent, and the quoted text names the field in that
 * failure.
 */
package com.alvilor.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.alvilor.R;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class SendOrderFragment$$ViewBinder<T extends SendOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvContent_fragment_send_order, "field 'rvContentFragmentSendOrder'");
    target.rvContentFragmentSendOrder = finder.castView(view, R.id.rvContent_fragment_send_order, "field 'rvContentFragmentSendOrder'");
    view = finder.findRequiredView(source, R.id.ptrClassicFrameLayout_fragment_send_order, "field 'ptrClassicFrameLayoutFragmentSendOrder'");
    target.ptrClassicFrameLayoutFragmentSendOrder = finder.castView(view, R.id.ptrClassicFrameLayout_fragment_send_order, "field 'ptrClassicFrameLayoutFragmentSendOrder'");
  }

  /**
   * Nulling both fields lets SendOrderFragment's callbacks see, by a null check, that its view is
   * gone.
   */
  @Override
  public void unbind(T target) {
    target.rvContentFragmentSendOrder = null;
    target.ptrClassicFrameLayoutFragmentSendOrder = null;
  }
}
