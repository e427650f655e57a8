/*
 * Connects the four fields of LogisticsAdapter.ViewHolder to views in a row, and disconnects them.
 * bind finds each required id through the ButterKnife Finder and casts the text and image views.
 * unbind clears all four fields.
 */
package com.alvilor.ui.adapter;

import butterknife.ButterKnife;

import com.alvilor.R;

public class LogisticsAdapter$ViewHolder$$ViewBinder<T extends LogisticsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvTimeExpressLogisticsItem = finder.castView(finder.findRequiredView(source, R.id.tvTime_express_logistics_item, "field 'tvTimeExpressLogisticsItem'"), R.id.tvTime_express_logistics_item, "field 'tvTimeExpressLogisticsItem'");
        target.ivFlowExpressLogisticsItem = finder.castView(finder.findRequiredView(source, R.id.ivFlow_express_logistics_item, "field 'ivFlowExpressLogisticsItem'"), R.id.ivFlow_express_logistics_item, "field 'ivFlowExpressLogisticsItem'");
        target.tvFlowExpressLogisticsItem = finder.castView(finder.findRequiredView(source, R.id.tvFlow_express_logistics_item, "field 'tvFlowExpressLogisticsItem'"), R.id.tvFlow_express_logistics_item, "field 'tvFlowExpressLogisticsItem'");
        // The connecting line is kept as a plain View, so no cast is needed.
        target.viewLineExpressLogisticsItem = finder.findRequiredView(source, R.id.viewLine_express_logistics_item, "field 'viewLineExpressLogisticsItem'");
    }

    @Override
    public void unbind(T target) {
        target.tvTimeExpressLogisticsItem = null;
        target.ivFlowExpressLogisticsItem = null;
        target.tvFlowExpressLogisticsItem = null;
        target.viewLineExpressLogisticsItem = null;
    }
}
