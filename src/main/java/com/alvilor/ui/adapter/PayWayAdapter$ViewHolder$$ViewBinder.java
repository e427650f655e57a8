/*
 * Binds PayWayAdapter.ViewHolder's icon ImageView and name TextView to their ids in a pay_way_item
 * row. unbind nulls them again. Each lookup fails with the quoted field name if the id is missing
 * or the view has the wrong type.
 */
package com.alvilor.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.alvilor.R;

public class PayWayAdapter$ViewHolder$$ViewBinder<T extends com.alvilor.ui.adapter.PayWayAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ivIcon_pay_way_item, "field 'ivIconPayWayItem'");
        target.ivIconPayWayItem = finder.castView(view, R.id.ivIcon_pay_way_item, "field 'ivIconPayWayItem'");
        view = finder.findRequiredView(source, R.id.tvName_pay_way_item, "field 'tvNamePayWayItem'");
        target.tvNamePayWayItem = finder.castView(view, R.id.tvName_pay_way_item, "field 'tvNamePayWayItem'");
    }

    @Override public void unbind(T target) {
        target.ivIconPayWayItem = null;
        target.tvNamePayWayItem = null;
    }
}
