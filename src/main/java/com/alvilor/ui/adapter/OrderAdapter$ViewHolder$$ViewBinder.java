/*
 * Binds the nine TextView fields of OrderAdapter.ViewHolder to the views in an order row, and
 * clears them again. bind looks up each id in source and casts the result into the matching holder
 * field. unbind nulls the same fields. The holder's constructor only asks for this binding for
 * inflated order_item rows, never for the header or footer view, so every id here must exist in
 * that layout.
 */
package com.alvilor.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.alvilor.R;

public class OrderAdapter$ViewHolder$$ViewBinder<T extends com.alvilor.ui.adapter.OrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field takes two steps: findRequiredView locates the id under source, then castView
     * converts it to the field's type. The quoted field name is only used in the library's error
     * message when the id is missing or has the wrong type, so a renamed layout id fails here at
     * bind time rather than later with a null field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvOrderStatus_express_order_item, "field 'tvOrderStatusExpressOrderItem'");
        target.tvOrderStatusExpressOrderItem = finder.castView(view, R.id.tvOrderStatus_express_order_item, "field 'tvOrderStatusExpressOrderItem'");
        view = finder.findRequiredView(source, R.id.tvOrderNum_express_order_item, "field 'tvOrderNumExpressOrderItem'");
        target.tvOrderNumExpressOrderItem = finder.castView(view, R.id.tvOrderNum_express_order_item, "field 'tvOrderNumExpressOrderItem'");
        view = finder.findRequiredView(source, R.id.tvExpressNum_express_order_item, "field 'tvExpressNumExpressOrderItem'");
        target.tvExpressNumExpressOrderItem = finder.castView(view, R.id.tvExpressNum_express_order_item, "field 'tvExpressNumExpressOrderItem'");
        view = finder.findRequiredView(source, R.id.tvReceiveName_express_order_item, "field 'tvReceiveNameExpressOrderItem'");
        target.tvReceiveNameExpressOrderItem = finder.castView(view, R.id.tvReceiveName_express_order_item, "field 'tvReceiveNameExpressOrderItem'");
        view = finder.findRequiredView(source, R.id.tvCompany_express_order_item, "field 'tvCompanyExpressOrderItem'");
        target.tvCompanyExpressOrderItem = finder.castView(view, R.id.tvCompany_express_order_item, "field 'tvCompanyExpressOrderItem'");
        view = finder.findRequiredView(source, R.id.tvCourier_express_order_item, "field 'tvCourierExpressOrderItem'");
        target.tvCourierExpressOrderItem = finder.castView(view, R.id.tvCourier_express_order_item, "field 'tvCourierExpressOrderItem'");
        view = finder.findRequiredView(source, R.id.tvReceiveTime_express_order_item, "field 'tvReceiveTimeExpressOrderItem'");
        target.tvReceiveTimeExpressOrderItem = finder.castView(view, R.id.tvReceiveTime_express_order_item, "field 'tvReceiveTimeExpressOrderItem'");
        view = finder.findRequiredView(source, R.id.tvTakeNum_express_order_item, "field 'tvTakeNumExpressOrderItem'");
        target.tvTakeNumExpressOrderItem = finder.castView(view, R.id.tvTakeNum_express_order_item, "field 'tvTakeNumExpressOrderItem'");
        view = finder.findRequiredView(source, R.id.tvComment_express_order_item, "field 'tvCommentExpressOrderItem'");
        target.tvCommentExpressOrderItem = finder.castView(view, R.id.tvComment_express_order_item, "field 'tvCommentExpressOrderItem'");
    }

    /**
     * Nulls every field set in bind, so the holder keeps no references to the row's views after
     * unbinding; a field added to bind needs a matching line here.
     */
    @Override public void unbind(T target) {
        target.tvOrderStatusExpressOrderItem = null;
        target.tvOrderNumExpressOrderItem = null;
        target.tvExpressNumExpressOrderItem = null;
        target.tvReceiveNameExpressOrderItem = null;
        target.tvCompanyExpressOrderItem = null;
        target.tvCourierExpressOrderItem = null;
        target.tvReceiveTimeExpressOrderItem = null;
        target.tvTakeNumExpressOrderItem = null;
        target.tvCommentExpressOrderItem = null;
    }
}
