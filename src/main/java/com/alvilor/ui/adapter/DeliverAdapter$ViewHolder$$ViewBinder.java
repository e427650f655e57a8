/*
 * Fills the five view fields of a DeliverAdapter.ViewHolder from a deliver_item row and clears
 * them in unbind. Each id is looked up as required, so a layout missing one makes binding fail.
 * The image and text fields are cast to their declared types, while the divider is kept as a plain
 * View. Any field added to the holder needs a line in both methods.
 */
package com.alvilor.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.alvilor.R;

public class DeliverAdapter$ViewHolder$$ViewBinder<T extends DeliverAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivHeader_deliver_item, "field 'ivHeaderDeliverItem'");
    target.ivHeaderDeliverItem = finder.castView(view, R.id.ivHeader_deliver_item, "field 'ivHeaderDeliverItem'");
    view = finder.findRequiredView(source, R.id.tvName_deliver_item, "field 'tvNameDeliverItem'");
    target.tvNameDeliverItem = finder.castView(view, R.id.tvName_deliver_item, "field 'tvNameDeliverItem'");
    view = finder.findRequiredView(source, R.id.ivPhone_deliver_item, "field 'ivPhoneDeliverItem'");
    target.ivPhoneDeliverItem = finder.castView(view, R.id.ivPhone_deliver_item, "field 'ivPhoneDeliverItem'");
    view = finder.findRequiredView(source, R.id.tvDistance_deliver_item, "field 'tvDistanceDeliverItem'");
    target.tvDistanceDeliverItem = finder.castView(view, R.id.tvDistance_deliver_item, "field 'tvDistanceDeliverItem'");
    view = finder.findRequiredView(source, R.id.viewLine_deliver_item, "field 'viewLineDeliverItem'");
    target.viewLineDeliverItem = view;
  }

  @Override
  public void unbind(T target) {
    target.ivHeaderDeliverItem = null;
    target.tvNameDeliverItem = null;
    target.ivPhoneDeliverItem = null;
    target.tvDistanceDeliverItem = null;
    target.viewLineDeliverItem = null;
  }
}
