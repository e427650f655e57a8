/*
 * Binds the three fields of HotCompanyAdapter.ViewHolder to views in a row, and releases them.
 * bind resolves each required id through the ButterKnife Finder; unbind sets all three fields to
 * null.
 */
package com.alvilor.ui.adapter;

import butterknife.ButterKnife;

import com.alvilor.R;

public class HotCompanyAdapter$ViewHolder$$ViewBinder<T extends HotCompanyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The divider field is a plain View, so unlike the other two it needs no cast.
        target.viewLineExpressHotCompanyItem = finder.findRequiredView(source, R.id.viewLine_express_hot_company_item, "field 'viewLineExpressHotCompanyItem'");
        target.civImgExpressHotCompanyItem = finder.castView(finder.findRequiredView(source, R.id.civImg_express_hot_company_item, "field 'civImgExpressHotCompanyItem'"), R.id.civImg_express_hot_company_item, "field 'civImgExpressHotCompanyItem'");
        target.tvNameExpressHotCompanyItem = finder.castView(finder.findRequiredView(source, R.id.tvName_express_hot_company_item, "field 'tvNameExpressHotCompanyItem'"), R.id.tvName_express_hot_company_item, "field 'tvNameExpressHotCompanyItem'");
    }

    @Override
    public void unbind(T target) {
        target.viewLineExpressHotCompanyItem = null;
        target.civImgExpressHotCompanyItem = null;
        target.tvNameExpressHotCompanyItem = null;
    }
}
