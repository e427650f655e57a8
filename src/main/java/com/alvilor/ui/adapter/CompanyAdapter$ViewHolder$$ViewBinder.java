/*
 * Fills the eight view fields of a CompanyAdapter.ViewHolder from an inflated company row, and
 * clears them again. bind looks up each id in the source view through the Finder. Where a field is
 * not a plain View, it casts the found view to the field's declared type. unbind sets the same
 * fields to null. Both methods must name the same fields, so a new @Bind field in
 * CompanyAdapter.ViewHolder needs a lookup here and a null assignment in unbind.
 */
package com.alvilor.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.alvilor.R;

public class CompanyAdapter$ViewHolder$$ViewBinder<T extends CompanyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewLine_express_company_item, "field 'viewLineExpressCompanyItem'");
    // The divider is stored as a plain View, so no cast step is needed.
    target.viewLineExpressCompanyItem = view;
    view = finder.findRequiredView(source, R.id.myRvContent_express_company_item, "field 'myRvContentExpressCompanyItem'");
    // castView converts the found view to the field's type, MyRecyclerView here. A view of another
    // type under this id fails at this point rather than later in onBindViewHolder.
    target.myRvContentExpressCompanyItem = finder.castView(view, R.id.myRvContent_express_company_item, "field 'myRvContentExpressCompanyItem'");
    view = finder.findRequiredView(source, R.id.llHotCompany_express_company_item, "field 'llHotCompanyExpressCompanyItem'");
    target.llHotCompanyExpressCompanyItem = finder.castView(view, R.id.llHotCompany_express_company_item, "field 'llHotCompanyExpressCompanyItem'");
    view = finder.findRequiredView(source, R.id.tvTitle_express_company_item, "field 'tvTitleExpressCompanyItem'");
    target.tvTitleExpressCompanyItem = finder.castView(view, R.id.tvTitle_express_company_item, "field 'tvTitleExpressCompanyItem'");
    view = finder.findRequiredView(source, R.id.tvAlpha_express_company_item, "field 'tvAlphaExpressCompanyItem'");
    target.tvAlphaExpressCompanyItem = finder.castView(view, R.id.tvAlpha_express_company_item, "field 'tvAlphaExpressCompanyItem'");
    view = finder.findRequiredView(source, R.id.civCompanyImg_express_company_item, "field 'civCompanyImgExpressCompanyItem'");
    target.civCompanyImgExpressCompanyItem = finder.castView(view, R.id.civCompanyImg_express_company_item, "field 'civCompanyImgExpressCompanyItem'");
    view = finder.findRequiredView(source, R.id.tvCompanyName_express_company_item, "field 'tvCompanyNameExpressCompanyItem'");
    target.tvCompanyNameExpressCompanyItem = finder.castView(view, R.id.tvCompanyName_express_company_item, "field 'tvCompanyNameExpressCompanyItem'");
    view = finder.findRequiredView(source, R.id.llAllCompany_express_company_item, "field 'llAllCompanyExpressCompanyItem'");
    target.llAllCompanyExpressCompanyItem = finder.castView(view, R.id.llAllCompany_express_company_item, "field 'llAllCompanyExpressCompanyItem'");
  }

  @Override
  public void unbind(T target) {
    target.viewLineExpressCompanyItem = null;
    target.myRvContentExpressCompanyItem = null;
    target.llHotCompanyExpressCompanyItem = null;
    target.tvTitleExpressCompanyItem = null;
    target.tvAlphaExpressCompanyItem = null;
    target.civCompanyImgExpressCompanyItem = null;
    target.tvCompanyNameExpressCompanyItem = null;
    target.llAllCompanyExpressCompanyItem = null;
  }
}
