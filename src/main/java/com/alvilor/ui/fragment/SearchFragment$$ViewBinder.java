/*
 * Connects SearchFragment's widget fields to views looked up by id in an inflated layout, and
 * clears them again. bind resolves each of the seven ids with findRequiredView, which fails if the
 * id is absent, then castView casts the view to the field's type. unbind sets the same seven
 * fields to null. SearchFragment calls bind through ButterKnife in onCreateView before touching
 * any widget, and unbind in onDestroyView.
 */
package com.alvilor.ui.fragment;

import butterknife.ButterKnife;

import com.alvilor.R;

public class SearchFragment$$ViewBinder<T extends com.alvilor.ui.fragment.SearchFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder resolves each id against source, which is the fragment's root view here. The quoted
   * field name is used only in the error raised when a view is missing or has the wrong type.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.tvSubTitle = finder.castView(finder.findRequiredView(source, R.id.tvSubTitle_base_toolbar, "field 'tvSubTitle'"), R.id.tvSubTitle_base_toolbar, "field 'tvSubTitle'");
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tvTitle_base_toolbar, "field 'mTvTitle'"), R.id.tvTitle_base_toolbar, "field 'mTvTitle'");
    target.mToolBar = finder.castView(finder.findRequiredView(source, R.id.tbBaseTitle_base_toolbar, "field 'mToolBar'"), R.id.tbBaseTitle_base_toolbar, "field 'mToolBar'");
    target.etExpressNumExpressFragmentSearch = finder.castView(finder.findRequiredView(source, R.id.etExpressNum_express_fragment_search, "field 'etExpressNumExpressFragmentSearch'"), R.id.etExpressNum_express_fragment_search, "field 'etExpressNumExpressFragmentSearch'");
    target.ivScanExpressFragmentSearch = finder.castView(finder.findRequiredView(source, R.id.ivScan_express_fragment_search, "field 'ivScanExpressFragmentSearch'"), R.id.ivScan_express_fragment_search, "field 'ivScanExpressFragmentSearch'");
    target.tvExpressCompanyExpressFragmentSearch = finder.castView(finder.findRequiredView(source, R.id.tvExpressCompany_express_fragment_search, "field 'tvExpressCompanyExpressFragmentSearch'"), R.id.tvExpressCompany_express_fragment_search, "field 'tvExpressCompanyExpressFragmentSearch'");
    target.btnSearchExpressFragmentSearch = finder.castView(finder.findRequiredView(source, R.id.btnSearch_express_fragment_search, "field 'btnSearchExpressFragmentSearch'"), R.id.btnSearch_express_fragment_search, "field 'btnSearchExpressFragmentSearch'");
  }

  /**
   * Nulling the fields drops the references to the destroyed view hierarchy, so any callback that
   * reads them afterwards gets null.
   */
  @Override
  public void unbind(T target) {
    target.tvSubTitle = null;
    target.mTvTitle = null;
    target.mToolBar = null;
    target.etExpressNumExpressFragmentSearch = null;
    target.ivScanExpressFragmentSearch = null;
    target.tvExpressCompanyExpressFragmentSearch = null;
    target.btnSearchExpressFragmentSearch = null;
  }
}
