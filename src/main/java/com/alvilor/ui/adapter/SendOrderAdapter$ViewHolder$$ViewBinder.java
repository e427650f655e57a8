/*
 * Connects the nine TextView fields of SendOrderAdapter.ViewHolder to views inside an order row,
 * and clears them again. bind looks up each view by its resource id, casts it to the field's type
 * and stores it. unbind sets the same nine fields back to null. SendOrderAdapter.ViewHolder
 * reaches this class through ButterKnife.bind.
 */
package com.alvilor.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.alvilor.R;

public class SendOrderAdapter$ViewHolder$$ViewBinder<T extends SendOrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each view is cast and stored before the next
        // lookup overwrites it.
        View view;
        // findRequiredView fails instead of returning null when the id is absent from the source.
        // A row layout missing any of these ids therefore breaks binding at holder creation. The
        // quoted string names the field in that failure message.
        view = finder.findRequiredView(source, R.id.tvOrderNum_send_order_item, "field 'tvOrderNumSendOrderItem'");
        target.tvOrderNumSendOrderItem = finder.castView(view, R.id.tvOrderNum_send_order_item, "field 'tvOrderNumSendOrderItem'");
        view = finder.findRequiredView(source, R.id.tvReceiveName_send_order_item, "field 'tvReceiveNameSendOrderItem'");
        target.tvReceiveNameSendOrderItem = finder.castView(view, R.id.tvReceiveName_send_order_item, "field 'tvReceiveNameSendOrderItem'");
        view = finder.findRequiredView(source, R.id.tvReceivePhone_send_order_item, "field 'tvReceivePhoneSendOrderItem'");
        target.tvReceivePhoneSendOrderItem = finder.castView(view, R.id.tvReceivePhone_send_order_item, "field 'tvReceivePhoneSendOrderItem'");
        view = finder.findRequiredView(source, R.id.tvAddress_send_order_item, "field 'tvAddressSendOrderItem'");
        target.tvAddressSendOrderItem = finder.castView(view, R.id.tvAddress_send_order_item, "field 'tvAddressSendOrderItem'");
        view = finder.findRequiredView(source, R.id.tvDate_send_order_item, "field 'tvDateSendOrderItem'");
        target.tvDateSendOrderItem = finder.castView(view, R.id.tvDate_send_order_item, "field 'tvDateSendOrderItem'");
        view = finder.findRequiredView(source, R.id.tvHour_send_order_item, "field 'tvHourSendOrderItem'");
        target.tvHourSendOrderItem = finder.castView(view, R.id.tvHour_send_order_item, "field 'tvHourSendOrderItem'");
        view = finder.findRequiredView(source, R.id.tvMoney_send_order_item, "field 'tvMoneySendOrderItem'");
        target.tvMoneySendOrderItem = finder.castView(view, R.id.tvMoney_send_order_item, "field 'tvMoneySendOrderItem'");
        view = finder.findRequiredView(source, R.id.tvStatus_send_order_item, "field 'tvStatusSendOrderItem'");
        target.tvStatusSendOrderItem = finder.castView(view, R.id.tvStatus_send_order_item, "field 'tvStatusSendOrderItem'");
        view = finder.findRequiredView(source, R.id.tvReturns_send_order_item, "field 'tvReturnsSendOrderItem'");
        target.tvReturnsSendOrderItem = finder.castView(view, R.id.tvReturns_send_order_item, "field 'tvReturnsSendOrderItem'");
    }

    /**
     * Drops every view reference the holder keeps, so any of these fields read after this call is
     * null until bind runs again.
     */
    @Override
    public void unbind(T target) {
        target.tvOrderNumSendOrderItem = null;
        target.tvReceiveNameSendOrderItem = null;
        target.tvReceivePhoneSendOrderItem = null;
        target.tvAddressSendOrderItem = null;
        target.tvDateSendOrderItem = null;
        target.tvHourSendOrderItem = null;
        target.tvMoneySendOrderItem = null;
        target.tvStatusSendOrderItem = null;
        target.tvReturnsSendOrderItem = null;
    }
}
