/*
 * Fills the six TextView fields of ExpressAddressAdapter.ViewHolder from an item view, and clears
 * them again. bind looks up each view by its resource id through the ButterKnife Finder, which
 * fails when the id is missing, and casts the view to the field's type. unbind sets every field
 * back to null, so the holder no longer refers to those views until bind runs again.
 */
package com.alvilor.ui.adapter;

import butterknife.ButterKnife;

import com.alvilor.R;

public class ExpressAddressAdapter$ViewHolder$$ViewBinder<T extends ExpressAddressAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Every lookup is required: an id absent from the layout stops binding. The quoted field
        // name serves only to describe that failure.
        target.tvNameExpressAddressItem = finder.castView(finder.findRequiredView(source, R.id.tvName_express_address_item, "field 'tvNameExpressAddressItem'"), R.id.tvName_express_address_item, "field 'tvNameExpressAddressItem'");
        target.tvPhoneExpressAddressItem = finder.castView(finder.findRequiredView(source, R.id.tvPhone_express_address_item, "field 'tvPhoneExpressAddressItem'"), R.id.tvPhone_express_address_item, "field 'tvPhoneExpressAddressItem'");
        target.tvAddressExpressAddressItem = finder.castView(finder.findRequiredView(source, R.id.tvAddress_express_address_item, "field 'tvAddressExpressAddressItem'"), R.id.tvAddress_express_address_item, "field 'tvAddressExpressAddressItem'");
        target.tvDefExpressAddressItem = finder.castView(finder.findRequiredView(source, R.id.tvDef_express_address_item, "field 'tvDefExpressAddressItem'"), R.id.tvDef_express_address_item, "field 'tvDefExpressAddressItem'");
        target.tvEditExpressAddressItem = finder.castView(finder.findRequiredView(source, R.id.tvEdit_express_address_item, "field 'tvEditExpressAddressItem'"), R.id.tvEdit_express_address_item, "field 'tvEditExpressAddressItem'");
        target.tvDeleteExpressAddressItem = finder.castView(finder.findRequiredView(source, R.id.tvDelete_express_address_item, "field 'tvDeleteExpressAddressItem'"), R.id.tvDelete_express_address_item, "field 'tvDeleteExpressAddressItem'");
    }

    @Override
    public void unbind(T target) {
        // After this the holder's views are all null, so bind must run again before the holder is
        // used.
        target.tvNameExpressAddressItem = null;
        target.tvPhoneExpressAddressItem = null;
        target.tvAddressExpressAddressItem = null;
        target.tvDefExpressAddressItem = null;
        target.tvEditExpressAddressItem = null;
        target.tvDeleteExpressAddressItem = null;
    }
}
