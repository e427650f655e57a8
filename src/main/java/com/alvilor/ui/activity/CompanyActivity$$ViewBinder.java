/*
 * Fills the six view fields of a CompanyActivity from its layout and clears them on unbind. Every
 * lookup uses findRequiredView, so the layout must contain each of these ids. castView must also
 * find a widget of each field's declared type, including the custom LetterListView.
 */
package com.alvilor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alvilor.R;

public class CompanyActivity$$ViewBinder<T extends com.alvilor.ui.activity.CompanyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The toolbar is bound here, but CompanyActivity later replaces it in setupViews with the
    // toolbar the base class returns.
    view = finder.findRequiredView(source, R.id.tbBaseTitle_base_toolbar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.tbBaseTitle_base_toolbar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.etSearch_express_activity_company, "field 'etSearchExpressActivityCompany'");
    target.etSearchExpressActivityCompany = finder.castView(view, R.id.etSearch_express_activity_company, "field 'etSearchExpressActivityCompany'");
    view = finder.findRequiredView(source, R.id.tvCancel_express_activity_company, "field 'tvCancelExpressActivityCompany'");
    target.tvCancelExpressActivityCompany = finder.castView(view, R.id.tvCancel_express_activity_company, "field 'tvCancelExpressActivityCompany'");
    view = finder.findRequiredView(source, R.id.rvContent_express_activity_company, "field 'rvContentExpressActivityCompany'");
    target.rvContentExpressActivityCompany = finder.castView(view, R.id.rvContent_express_activity_company, "field 'rvContentExpressActivityCompany'");
    view = finder.findRequiredView(source, R.id.tvOverLay_express_activity_company, "field 'tvOverLayExpressActivityCompany'");
    target.tvOverLayExpressActivityCompany = finder.castView(view, R.id.tvOverLay_express_activity_company, "field 'tvOverLayExpressActivityCompany'");
    view = finder.findRequiredView(source, R.id.mlvContent_express_activity_company, "field 'mlvContentExpressActivityCompany'");
    target.mlvContentExpressActivityCompany = finder.castView(view, R.id.mlvContent_express_activity_company, "field 'mlvContentExpressActivityCompany'");
  }

  @Override
  public void unbind(T target) {
    // Releases all six references so the activity no longer points at its views after unbinding.
    target.mToolBar = null;
    target.etSearchExpressActivityCompany = null;
    target.tvCancelExpressActivityCompany = null;
    target.rvContentExpressActivityCompany = null;
    target.tvOverLayExpressActivityCompany = null;
    target.mlvContentExpressActivityCompany = null;
  }
}
