package com.alvilor.ui.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvilor.R;

public class SearchFragment$$ViewBinder<T extends com.alvilor.ui.fragment.SearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails if the id is missing from the inflated layout, and the field name
    // string goes into that failure message. castView then checks the view's type against the
    // field's type.
    target.tvSubTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvSubTitle_base_toolbar, "field 'tvSubTitle'"), R.id.tvSubTitle_base_toolbar, "field 'tvSubTitle'");
    target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvTitle_base_toolbar, "field 'mTvTitle'"), R.id.tvTitle_base_toolbar, "field 'mTvTitle'");
    target.mToolBar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.tbBaseTitle_base_toolbar, "field 'mToolBar'"), R.id.tbBaseTitle_base_toolbar, "field 'mToolBar'");
    target.etExpressNumExpressFragmentSearch = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.etExpressNum_express_fragment_search, "field 'etExpressNumExpressFragmentSearch'"), R.id.etExpressNum_express_fragment_search, "field 'etExpressNumExpressFragmentSearch'");
    target.ivScanExpressFragmentSearch = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivScan_express_fragment_search, "field 'ivScanExpressFragmentSearch'"), R.id.ivScan_express_fragment_search, "field 'ivScanExpressFragmentSearch'");
    target.tvExpressCompanyExpressFragmentSearch = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvExpressCompany_express_fragment_search, "field 'tvExpressCompanyExpressFragmentSearch'"), R.id.tvExpressCompany_express_fragment_search, "field 'tvExpressCompanyExpressFragmentSearch'");
    target.btnSearchExpressFragmentSearch = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btnSearch_express_fragment_search, "field 'btnSearchExpressFragmentSearch'"), R.id.btnSearch_express_fragment_search, "field 'btnSearchExpressFragmentSearch'");
  }

  /**
   * Runs from ButterKnife.unbind in onDestroyView. Every field set in bind must be nulled here
   * too.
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
