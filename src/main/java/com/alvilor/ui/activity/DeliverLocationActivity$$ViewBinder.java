/*
 * Binds three views of the deliver-location screen into a DeliverLocationActivity. bind looks each
 * view up by its resource id in the given source, casts it to the field's type and stores it on
 * the target. unbind sets the same three fields back to null.
 */
package com.alvilor.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps2d.MapView;
import com.alvilor.R;

public class DeliverLocationActivity$$ViewBinder<T extends com.alvilor.ui.activity.DeliverLocationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One view variable is reused for every lookup. Each findRequiredView call fails, naming the
    // quoted field in its message, when the id is not found in the source.
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle_base_toolbar, "field 'tvTitleBaseToolbar'");
    target.tvTitleBaseToolbar = finder.castView(view, R.id.tvTitle_base_toolbar, "field 'tvTitleBaseToolbar'");
    view = finder.findRequiredView(source, R.id.tbBaseTitle_base_toolbar, "field 'tbBaseTitleBaseToolbar'");
    target.tbBaseTitleBaseToolbar = finder.castView(view, R.id.tbBaseTitle_base_toolbar, "field 'tbBaseTitleBaseToolbar'");
    view = finder.findRequiredView(source, R.id.map_activity_deliver_location, "field 'mapActivityDeliverLocation'");
    target.mapActivityDeliverLocation = finder.castView(view, R.id.map_activity_deliver_location, "field 'mapActivityDeliverLocation'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitleBaseToolbar = null;
    target.tbBaseTitleBaseToolbar = null;
    target.mapActivityDeliverLocation = null;
  }
}
