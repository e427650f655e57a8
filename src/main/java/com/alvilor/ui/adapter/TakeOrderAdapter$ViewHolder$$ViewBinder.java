/*
 * Connects the ten TextView fields of TakeOrderAdapter.ViewHolder, including the pickup code
 * field, to views inside a take order row, and clears them again. bind looks up each view by
 * resource id, casts it to the field's type and assigns it. unbind nulls the same ten fields.
 * TakeOrderAdapter.ViewHolder reaches this class through ButterKnife.bind.
 */
package com.alvilor.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.alvilor.R;

public class TakeOrderAdapter$ViewHolder$$ViewBinder<T extends TakeOrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each view must be cast and stored before the
        // next lookup replaces it.
        View view;
        // findRequiredView fails instead of returning null when the id is missing from the source.
        // A take_order_item layout lacking any of these ids breaks holder creation. The quoted
        // string names the field in the failure message.
        view = finder.findRequiredView(source, R.id.tvOrderNum_take_order_item, "field 'tvOrderNumTakeOrderItem'");
        target.tvOrderNumTakeOrderItem = finder.castView(view, R.id.tvOrderNum_take_order_item, "field 'tvOrderNumTakeOrderItem'");
        view = finder.findRequiredView(source, R.id.tvReceiveName_take_order_item, "field 'tvReceiveNameTakeOrderItem'");
        target.tvReceiveNameTakeOrderItem = finder.castView(view, R.id.tvReceiveName_take_order_item, "field 'tvReceiveNameTakeOrderItem'");
        view = finder.findRequiredView(source, R.id.tvReceivePhone_take_order_item, "field 'tvReceivePhoneTakeOrderItem'");
        target.tvReceivePhoneTakeOrderItem = finder.castView(view, R.id.tvReceivePhone_take_order_item, "field 'tvReceivePhoneTakeOrderItem'");
        view = finder.findRequiredView(source, R.id.tvAddress_take_order_item, "field 'tvAddressTakeOrderItem'");
        target.tvAddressTakeOrderItem = finder.castView(view, R.id.tvAddress_take_order_item, "field 'tvAddressTakeOrderItem'");
        view = finder.findRequiredView(source, R.id.tvDate_take_order_item, "field 'tvDateTakeOrderItem'");
        target.tvDateTakeOrderItem = finder.castView(view, R.id.tvDate_take_order_item, "field 'tvDateTakeOrderItem'");
        view = finder.findRequiredView(source, R.id.tvHour_take_order_item, "field 'tvHourTakeOrderItem'");
        target.tvHourTakeOrderItem = finder.castView(view, R.id.tvHour_take_order_item, "field 'tvHourTakeOrderItem'");
        view = finder.findRequiredView(source, R.id.tvMoney_take_order_item, "field 'tvMoneyTakeOrderItem'");
        target.tvMoneyTakeOrderItem = finder.castView(view, R.id.tvMoney_take_order_item, "field 'tvMoneyTakeOrderItem'");
        view = finder.findRequiredView(source, R.id.tvStatus_take_order_item, "field 'tvStatusTakeOrderItem'");
        target.tvStatusTakeOrderItem = finder.castView(view, R.id.tvStatus_take_order_item, "field 'tvStatusTakeOrderItem'");
        view = finder.findRequiredView(source, R.id.tvTakeNum_take_order_item, "field 'tvTakeNumTakeOrderItem'");
        target.tvTakeNumTakeOrderItem = finder.castView(view, R.id.tvTakeNum_take_order_item, "field 'tvTakeNumTakeOrderItem'");
        view = finder.findRequiredView(source, R.id.tvReturns_take_order_item, "field 'tvReturnsTakeOrderItem'");
        target.tvReturnsTakeOrderItem = finder.castView(view, R.id.tvReturns_take_order_item, "field 'tvReturnsTakeOrderItem'");
    }

    /**
     * Releases every view the holder references. Any of these fields read afterwards is null until
     * bind runs again.
     */
    @Override
    public void unbind(T target) {
        target.tvOrderNumTakeOrderItem = null;
        target.tvReceiveNameTakeOrderItem = null;
        target.tvReceivePhoneTakeOrderItem = null;
        target.tvAddressTakeOrderItem = null;
        target.tvDateTakeOrderItem = null;
        target.tvHourTakeOrderItem = null;
        target.tvMoneyTakeOrderItem = null;
        target.tvStatusTakeOrderItem = null;
        target.tvTakeNumTakeOrderItem = null;
        target.tvReturnsTakeOrderItem = null;
    }
}
